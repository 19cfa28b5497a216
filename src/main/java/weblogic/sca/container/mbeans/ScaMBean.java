package weblogic.sca.container.mbeans;

import javax.management.ObjectName;

/**
 * Management interface of {@link Sca}: what a JMX client reads.
 */
public interface ScaMBean {

	/**
	 * A getter with no parameter, so JMX exposes it as an attribute; the two below are operations.
	 */
	public String[] getConfigFileNames();

	public ObjectName[] getServices(String fName);

	public ObjectName[] getReferences(String fName);
}

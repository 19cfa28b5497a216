/*
 * Registers a Sca holding two config files on a new MBean server and checks what a JMX client
 * reads. Config file names come back in the order they were added. Each file's services and
 * references come back in insertion order, and a file never added gives empty arrays. The same
 * name may belong to several files: s2 and r1 are filed under both.
 */
package weblogic.sca.container.mbeans;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;

import javax.management.MBeanServer;
import javax.management.MBeanServerFactory;
import javax.management.ObjectName;

import org.junit.jupiter.api.Test;

class ScaTest {

	@Test
	void listsConfigFilesWithTheirServicesAndReferencesThroughJmx() throws Exception {
		ObjectName s1 = new ObjectName("test:name=s1"), s2 = new ObjectName("test:name=s2");
		ObjectName r1 = new ObjectName("test:name=r1"), r2 = new ObjectName("test:name=r2");
		Sca sca = new Sca();
		sca.addConfigFile("a.composite");
		sca.addServices("a.composite", s1);
		sca.addServices("a.composite", s2);
		sca.addReferences("a.composite", r1);
		sca.addConfigFile("b.composite");
		sca.addServices("b.composite", s2);
		sca.addReferences("b.composite", r2);
		// r2 goes in before r1, so the expected {r2, r1} shows that references keep insertion
		// order per file and are not sorted.
		sca.addReferences("b.composite", r1);

		// A new server of its own keeps test:type=Sca apart from the platform server's
		// registrations.
		MBeanServer server = MBeanServerFactory.newMBeanServer();
		ObjectName name = new ObjectName("test:type=Sca");
		server.registerMBean(sca, name);
		// This names the single String parameter, so invoke can find getServices and
		// getReferences.
		String[] signature = {String.class.getName()};
		assertArrayEquals(new String[] {"a.composite", "b.composite"}, (String[])server.getAttribute(name, "ConfigFileNames"));
		assertArrayEquals(new ObjectName[] {s1, s2}, (ObjectName[])server.invoke(name, "getServices", new Object[] {"a.composite"}, signature));
		assertArrayEquals(new ObjectName[] {r1}, (ObjectName[])server.invoke(name, "getReferences", new Object[] {"a.composite"}, signature));
		assertArrayEquals(new ObjectName[] {s2}, (ObjectName[])server.invoke(name, "getServices", new Object[] {"b.composite"}, signature));
		assertArrayEquals(new ObjectName[] {r2, r1}, (ObjectName[])server.invoke(name, "getReferences", new Object[] {"b.composite"}, signature));
		// c.composite was never added, so both lookups return empty arrays, not null.
		assertArrayEquals(new ObjectName[0], (ObjectName[])server.invoke(name, "getServices", new Object[] {"c.composite"}, signature));
		assertArrayEquals(new ObjectName[0], (ObjectName[])server.invoke(name, "getReferences", new Object[] {"c.composite"}, signature));
	}
}

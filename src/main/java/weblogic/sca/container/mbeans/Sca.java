package weblogic.sca.container.mbeans;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import javax.management.ObjectName;

/**
 * JMX MBean listing the SCA config files and their service and reference MBeans.
 */
public class Sca implements ScaMBean {

	private List<String> configFileNames;
	/**
	 * Created on first addServices; until then getServices returns an empty array. Each file name
	 * maps to an ArrayList of ObjectNames in insertion order.
	 */
	private HashMap svcMap; // HashMap<file-name, MBean-ObjectNames>
	private HashMap refMap;

	public Sca() {}

	/* 
	 * @return the names of the SCA config files.
	 */
	public String[] getConfigFileNames() {
		return configFileNames.toArray(new String[configFileNames.size()]);
	}

	/* 
	 * @return the ObjectNames of the services mbeans belonging to
	 *          this config file
	 */
  	public ObjectName[] getServices(String fName) {
  		// No map yet or an unknown file name both give a zero-length array.
  		if (svcMap == null)
  			return (new ObjectName[0]);
  		ObjectName[] cMBeans = new ObjectName[svcMap.size()];
  		ArrayList<ObjectName> list = (ArrayList<ObjectName>)svcMap.get(fName);
		if (list == null)
			return (new ObjectName[0]);
		if (list.size() == 0)
			return cMBeans;
		
		// here we know, we have children
		cMBeans = new ObjectName[list.size()];
		for (int i=0; i< list.size(); i++)
			cMBeans[i] = list.get(i);
		return cMBeans;
	}

	/* 
	 * @return the ObjectNames of the reference mbeans belonging to
	 *          this config file
	 */
 	public ObjectName[] getReferences(String fName) {
  		if (refMap == null)
  			return (new ObjectName[0]);
  		ObjectName[] cMBeans = new ObjectName[refMap.size()];
  		ArrayList<ObjectName> list = (ArrayList<ObjectName>)refMap.get(fName);
		if (list == null)
			return (new ObjectName[0]);
		if (list.size() == 0)
			return cMBeans;
		
		// here we know, we have children
		cMBeans = new ObjectName[list.size()];
		for (int i=0; i< list.size(); i++)
			cMBeans[i] = list.get(i);
		return cMBeans;
	}
	
	/**
	 * A file's list is created on its first service; duplicates are kept and order is preserved.
	 */
	public void addServices(String fName, ObjectName child) {
		if (svcMap == null)
			svcMap = new HashMap<String, ArrayList<ObjectName>>();
		
		ArrayList<ObjectName> list = (ArrayList<ObjectName>)svcMap.get(fName);
		if (list == null) {
			list = new ArrayList<ObjectName>();
			svcMap.put(fName, list);
		}
		list.add(child);
	}
	
	/**
	 * Same rules as addServices, for the reference map.
	 */
	public void addReferences(String fName, ObjectName child) {
		if (refMap == null)
			refMap = new HashMap<String, ArrayList<ObjectName>>();
		
		ArrayList<ObjectName> list = (ArrayList<ObjectName>)refMap.get(fName);
		if (list == null) {
			list = new ArrayList<ObjectName>();
			refMap.put(fName, list);
		}
		list.add(child);
	}
	
	/**
	 * Names are appended in call order; duplicates are not filtered.
	 */
	public void addConfigFile(String name) {
		if (configFileNames == null)
			configFileNames = new ArrayList<String>();
		configFileNames.add(name);
	}
}

/*
 * Copies Greeter through CopyClassLoader with an AnnotationAddingVisitor that adds Label(value =
 * "copied"), then prints the annotations the copy carries. It then records one config file with
 * one service and one reference in a Sca, registers it on the platform MBean server, and reads it
 * back through JMX. It reads the file names as an attribute and calls the two lookup operations
 * for each file.
 */
import java.lang.annotation.Annotation;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.management.ManagementFactory;
import java.util.Arrays;
import java.util.Collections;

import javax.management.MBeanServer;
import javax.management.ObjectName;

import weblogic.sca.binding.ws.asmutils.AnnotationAddingVisitor;
import weblogic.sca.binding.ws.asmutils.AnnotationMetadata;
import weblogic.sca.binding.ws.asmutils.CopyClassLoader;
import weblogic.sca.container.mbeans.Sca;

/**
 * Copies a class with an added annotation, then reads a Sca MBean through JMX.
 */
public class Example {

	/**
	 * RUNTIME retention lets getAnnotations on the copy return the added Label.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Label {
		String value();
	}

	public static class Greeter {}

	public static void main(String[] args) throws Exception {
		// The single map entry becomes the one property value = "copied".
		AnnotationMetadata label = new AnnotationMetadata(Label.class, Collections.singletonMap("value", "copied"));
		Class<?> copy = new CopyClassLoader(Example.class.getClassLoader())
				.loadClass(Greeter.class, new AnnotationAddingVisitor(label));
		// Greeter itself declares no annotations, so anything printed here was added to the copy.
		for (Annotation annotation : copy.getAnnotations()) {
			System.out.println(copy.getName() + " copy: " + annotation);
		}

		Sca sca = new Sca();
		sca.addConfigFile("orders.composite");
		// The service and reference are filed under the name given to addConfigFile, so the loop
		// below finds them through that file name.
		sca.addServices("orders.composite", new ObjectName("example:type=Service,name=OrderService"));
		sca.addReferences("orders.composite", new ObjectName("example:type=Reference,name=Inventory"));
		MBeanServer server = ManagementFactory.getPlatformMBeanServer();
		ObjectName name = new ObjectName("example:type=Sca");
		server.registerMBean(sca, name);
		// invoke identifies an operation by name plus parameter type names, and both lookups take
		// one String, so one array serves both.
		String[] signature = {String.class.getName()};
		for (String file : (String[])server.getAttribute(name, "ConfigFileNames")) {
			Object[] params = {file};
			// The cast picks the Arrays.toString(Object[]) overload, so the ObjectNames print
			// instead of the array identity.
			System.out.println(file + " services: " + Arrays.toString((Object[])server.invoke(name, "getServices", params, signature)));
			System.out.println(file + " references: " + Arrays.toString((Object[])server.invoke(name, "getReferences", params, signature)));
		}
	}
}

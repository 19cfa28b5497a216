/*
 * Tests that CopyClassLoader defines a separate class with the same name as Target that carries an
 * annotation the original lacks. It also tests that loading a proxy class, which has no class file
 * to read, gives null.
 */
package weblogic.sca.binding.ws.asmutils;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotSame;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.Proxy;

import org.junit.jupiter.api.Test;

class CopyClassLoaderTest {

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Marker {}

	public static class Target {}

	@Test
	void copiesAClassWithTheAddedAnnotationAndGivesNullWithoutAClassFile() throws Exception {
		CopyClassLoader loader = new CopyClassLoader(getClass().getClassLoader());
		Class<?> copy = loader.loadClass(Target.class, new AnnotationAddingVisitor(Marker.class));
		// Different Class objects with equal names show that the copy was defined by this loader
		// and not delegated to its parent.
		assertNotSame(Target.class, copy);
		assertEquals(Target.class.getName(), copy.getName());
		assertTrue(copy.isAnnotationPresent(Marker.class));
		assertFalse(Target.class.isAnnotationPresent(Marker.class));

		// A JDK dynamic proxy class is generated in memory, so there is no class file resource
		// behind it.
		Class<?> proxyClass = Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] {Runnable.class},
				(proxy, method, args) -> null).getClass();
		assertNull(new CopyClassLoader(getClass().getClassLoader()).loadClass(proxyClass, new AnnotationAddingVisitor(Marker.class)));
	}
}

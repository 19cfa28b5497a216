/*
 * Checks that AsmChildClassGenerator writes a class file for a subclass of Parent into a
 * directory, using package folders, and that the class loads and constructs with Parent as its
 * superclass.
 */
package weblogic.sca.binding.ejb.service;

import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.net.URL;
import java.net.URLClassLoader;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AsmChildClassGeneratorTest {

	public static class Parent {}

	@Test
	void writesALoadableChildClass(@TempDir File dir) throws Exception {
		AsmChildClassGenerator.generateChildClass("generated.Child", Parent.class.getName(), dir);
		assertTrue(new File(dir, "generated/Child.class").isFile());

		// Parent is resolved by the test's loader, so it is the same Class that assertSame
		// compares against.
		URLClassLoader loader = new URLClassLoader(new URL[] {dir.toURI().toURL()}, getClass().getClassLoader());
		Object child = loader.loadClass("generated.Child").getConstructor().newInstance();
		assertSame(Parent.class, child.getClass().getSuperclass());
		loader.close();
	}
}

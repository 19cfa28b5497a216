/*
 * Tests that AnnotationAddingVisitor, applied while CopyClassLoader copies Target, adds an Added
 * annotation built from AnnotationMetadata. One test sets each kind of value: string, boxed int,
 * enum, array, nested metadata and a live annotation instance. The other checks that passing only
 * the class leaves every element at its default, and that a null collection adds no annotation.
 */
package weblogic.sca.binding.ws.asmutils;

import static org.junit.jupiter.api.Assertions.assertArrayEquals;
import static org.junit.jupiter.api.Assertions.assertEquals;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.junit.jupiter.api.Test;

class AnnotationAddingVisitorTest {

	/**
	 * RUNTIME retention lets Inner be read from Source and also as a nested value in the copy.
	 */
	@Retention(RetentionPolicy.RUNTIME)
	public @interface Inner {
		String value() default "default";
	}

	@Retention(RetentionPolicy.RUNTIME)
	public @interface Added {
		String text() default "";
		int number() default 0;
		ElementType kind() default ElementType.TYPE;
		String[] list() default {};
		/**
		 * described and read share the type Inner but are filled from different sources: described
		 * from nested AnnotationMetadata, read from a reflected annotation instance.
		 */
		Inner described() default @Inner;
		Inner read() default @Inner;
	}

	@Inner("read")
	public static class Source {}

	public static class Target {}

	/**
	 * A fresh loader per call gives each test its own copy of Target.
	 */
	private static Class<?> copy(DelegatingClassAdapter adapter) throws Exception {
		return new CopyClassLoader(Target.class.getClassLoader()).loadClass(Target.class, adapter);
	}

	@Test
	void writesEveryKindOfPropertyValue() throws Exception {
		Map<String, Object> inner = new HashMap<String, Object>();
		inner.put("value", "described");
		Map<String, Object> properties = new HashMap<String, Object>();
		properties.put("text", "hello");
		// 42 autoboxes to Integer, which isPrimitiveOrString accepts.
		properties.put("number", 42);
		properties.put("kind", ElementType.FIELD);
		properties.put("list", new String[] {"a", "b"});
		properties.put("described", new AnnotationMetadata(Inner.class, inner));
		// getAnnotation returns an Inner instance whose value is "read", which isAnnotation
		// matches.
		properties.put("read", Source.class.getAnnotation(Inner.class));

		Added added = copy(new AnnotationAddingVisitor(new AnnotationMetadata(Added.class, properties))).getAnnotation(Added.class);
		assertEquals("hello", added.text());
		assertEquals(42, added.number());
		assertEquals(ElementType.FIELD, added.kind());
		assertArrayEquals(new String[] {"a", "b"}, added.list());
		assertEquals("described", added.described().value());
		assertEquals("read", added.read().value());
	}

	@Test
	void classOnlyAddsDefaultsAndNullAddsNothing() throws Exception {
		Added added = copy(new AnnotationAddingVisitor(Added.class)).getAnnotation(Added.class);
		assertEquals("", added.text());
		assertEquals("default", added.read().value());

		// The cast selects the Collection constructor; a bare null would match more than one
		// constructor.
		assertEquals(0, copy(new AnnotationAddingVisitor((Collection<AnnotationMetadata>)null)).getAnnotations().length);
	}
}

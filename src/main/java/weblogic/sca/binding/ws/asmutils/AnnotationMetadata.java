package weblogic.sca.binding.ws.asmutils;

import java.lang.annotation.Annotation;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * An annotation to add to a class: its type and the values of its properties.
 */
public class AnnotationMetadata {

	private final Class annotationClass;
	private final List<AnnotationProperty> annotationProperties = new ArrayList<AnnotationProperty>();

	/**
	 * Each entry of the map becomes one property, its key the name and its value the value.
	 */
	public AnnotationMetadata(Class annotationClass, Map properties) {
		this.annotationClass = annotationClass;
		// Properties follow the map's iteration order. Every key must be a String, or the cast
		// throws.
		for (Object o : properties.entrySet()) {
			Map.Entry entry = (Map.Entry)o;
			annotationProperties.add(new AnnotationProperty((String)entry.getKey(), entry.getValue()));
		}
	}

	public Class getAnnotationClass() {
		return annotationClass;
	}

	/**
	 * Returns the live list, so a caller's changes alter this metadata.
	 */
	public List<AnnotationProperty> getAnnotationProperties() {
		return annotationProperties;
	}

	public static class AnnotationProperty {

		private final String name;
		private final Object value;

		AnnotationProperty(String name, Object value) {
			this.name = name;
			this.value = value;
		}

		public String getName() {
			return name;
		}

		public Object getValue() {
			return value;
		}

		/**
		 * @return true for a String or a boxed primitive.
		 */
		public static boolean isPrimitiveOrString(Object value) {
			return value instanceof String || value instanceof Boolean || value instanceof Character
					|| value instanceof Byte || value instanceof Short || value instanceof Integer
					|| value instanceof Long || value instanceof Float || value instanceof Double;
		}

		/**
		 * True also for an enum constant that has its own body.
		 */
		public static boolean isEnumValue(Object value) {
			return value instanceof Enum;
		}

		/**
		 * An AnnotationMetadata is not an Annotation, so this is false for one.
		 */
		public static boolean isAnnotation(Object value) {
			return value instanceof Annotation;
		}

		/**
		 * Only arrays of a reference type match; an int[] is not an Object[].
		 */
		public static boolean isArray(Object value) {
			return value instanceof Object[];
		}
	}
}

/*
 * Class visitor that, when the visited class ends, writes extra runtime-visible class annotations
 * described by AnnotationMetadata to the delegate before passing visitEnd on. Property values are
 * written recursively: strings and primitives directly, enums by descriptor and constant name,
 * annotation instances through their members read by reflection, nested AnnotationMetadata through
 * the same routine, and arrays one element at a time. It never renames the class.
 */
package weblogic.sca.binding.ws.asmutils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;

import org.objectweb.asm.AnnotationVisitor;
import org.objectweb.asm.Type;

public class AnnotationAddingVisitor extends DelegatingClassAdapter {

	/**
	 * Can be null through the collection constructor; visitEnd then adds nothing.
	 */
	Collection<AnnotationMetadata> annotationsToAdd;

	public AnnotationAddingVisitor(Class annotationToAdd) {
		annotationsToAdd = new ArrayList<AnnotationMetadata>();
		// An empty property map yields an annotation with no values set.
		annotationsToAdd.add(new AnnotationMetadata(annotationToAdd, new HashMap()));
	}

	public AnnotationAddingVisitor(AnnotationMetadata annotationToAdd) {
		annotationsToAdd = new ArrayList<AnnotationMetadata>();
		annotationsToAdd.add(annotationToAdd);
	}

	public AnnotationAddingVisitor(Collection<AnnotationMetadata> annotationsToAdd) {
		this.annotationsToAdd = annotationsToAdd;
	}

	@Override
	public void visitEnd() {

		if (annotationsToAdd != null) {
			for (AnnotationMetadata annot : annotationsToAdd) {
				Class annotationClass = annot.getAnnotationClass();
				// True marks the annotation as visible at runtime.
				AnnotationVisitor av = cv.visitAnnotation(Type.getDescriptor(annotationClass), true);
				visitEnd(av, annot);
				av.visitEnd();
			}
		}

		super.visitEnd();
	}
	
	private void visitEnd(AnnotationVisitor av, AnnotationMetadata annot) {
		List<AnnotationMetadata.AnnotationProperty> annotationProperties = annot.getAnnotationProperties();
		if (annotationProperties != null) {
			for (AnnotationMetadata.AnnotationProperty prop : annotationProperties) {
				visitEnd(av, prop.getName(), prop.getValue());
			}
		}
	}
	
	/**
	 * A value that passes none of the checks below is skipped without error.
	 */
	private void visitEnd(AnnotationVisitor av, String propName, Object propValue) {
		if (AnnotationMetadata.AnnotationProperty.isPrimitiveOrString(propValue)) {
			av.visit(propName, propValue);
		} else if (AnnotationMetadata.AnnotationProperty.isEnumValue(propValue)) {
			Enum enumValue = (Enum)propValue;
			av.visitEnum(propName, Type.getDescriptor(enumValue.getDeclaringClass()), enumValue.name());
		} else if (AnnotationMetadata.AnnotationProperty.isAnnotation(propValue)) {
			Class annotationType = ((Annotation)propValue).annotationType();
			AnnotationVisitor nestedAnnotVisitor = av.visitAnnotation(propName, Type.getDescriptor(annotationType));
			try {
				for (Method member : annotationType.getDeclaredMethods()) {
					// Invoking each declared member on the annotation instance yields that
					// member's value, which is written under the member's name.
					visitEnd(nestedAnnotVisitor, member.getName(), member.invoke(propValue));
				}
			} catch (ReflectiveOperationException e) {
				// Reflection failures are rethrown unchecked, so visitEnd declares no checked
				// exception.
				throw new IllegalArgumentException(e);
			}
			nestedAnnotVisitor.visitEnd();
		} else if (AnnotationMetadata.class.isInstance(propValue)) {
			AnnotationMetadata newAnnot = (AnnotationMetadata)propValue;
			AnnotationVisitor newAnnotVisitor = av.visitAnnotation(propName, Type.getDescriptor(newAnnot.getAnnotationClass()));
			visitEnd(newAnnotVisitor, newAnnot);
			newAnnotVisitor.visitEnd();
		} else if (AnnotationMetadata.AnnotationProperty.isArray(propValue)) {
			AnnotationVisitor arrayPropVisitor = av.visitArray(propName);
			Object[] propArray = (Object[])propValue;
			for (Object item : propArray) {
				// Array elements carry a null name, as ASM requires inside visitArray.
				visitEnd(arrayPropVisitor, null, item);
			}
			arrayPropVisitor.visitEnd();
		} 
	}

	@Override
	public String getNewClassName() {
		// Adding annotations never changes the class name
		return null;
	}
}

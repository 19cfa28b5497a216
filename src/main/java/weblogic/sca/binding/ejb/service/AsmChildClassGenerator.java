/*
 * Writes a class file for a new public class that extends a given superclass and declares only a
 * public no-argument constructor calling the superclass's no-argument constructor.
 * generateChildClass turns dotted names into internal slash form, builds the bytes with ASM
 * through addDefInit, then writes them under outputDirectory at a path built from the class name.
 */
package weblogic.sca.binding.ejb.service;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.objectweb.asm.ClassWriter;
import org.objectweb.asm.MethodVisitor;
import org.objectweb.asm.Opcodes;

final class AsmChildClassGenerator {
	
	static void generateChildClass(String className, String superClassName, File outputDirectory)
				throws IOException {

		String binClassName = binName(className);
		String binSuperClassName = binName(superClassName);

		// Flag 0 makes ASM compute neither frames nor max sizes, so addDefInit must call visitMaxs
		// itself.
		ClassWriter cw = new ClassWriter(0);

		cw.visit(Opcodes.V1_5, Opcodes.ACC_PUBLIC + Opcodes.ACC_SUPER, binClassName, null, binSuperClassName, null);

		addDefInit(cw, binSuperClassName);

		cw.visitEnd();

		byte[] bytes = cw.toByteArray();

		File out = new File(outputDirectory, binClassName.replace('.', File.separatorChar) + ".class");

		File parentDir = out.getParentFile();

		parentDir.mkdirs();

		FileOutputStream fos = new FileOutputStream(out);
		// The finally block closes the stream even when the write throws.
		try {
			fos.write(bytes);
		}
		finally {
			fos.close();
		}
	}

	/**
	 * Internal JVM names use slashes, e.g. "a.b.C" becomes "a/b/C".
	 */
	private static String binName(String fqnClassName) {
		return fqnClassName.replace('.', '/');
	}

	private static void addDefInit(ClassWriter cw, String superClassName) {

		MethodVisitor init = cw.visitMethod(Opcodes.ACC_PUBLIC, "<init>", "()V", null, null);

		init.visitCode();

		// after this point we can load local 0 to access us.
		init.visitVarInsn(Opcodes.ALOAD, 0);

		// init our superclass
		init.visitMethodInsn(Opcodes.INVOKESPECIAL, superClassName, "<init>", "()V");

		init.visitInsn(Opcodes.RETURN);

		// one local (this), max stack is one
		init.visitMaxs(1, 1);

		init.visitEnd();
	}
}

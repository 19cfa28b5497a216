/*
 * Class loader that defines a copy of an existing class, passing its bytecode through a
 * DelegatingClassAdapter. The adapter gets the ClassWriter as its delegate before the reader runs,
 * so it can change the class on the way through. The copy takes the adapter's new name when it
 * renames, and its package is defined first. On an I/O failure it logs a warning and returns null.
 */
package weblogic.sca.binding.ws.asmutils;

import java.io.IOException;
import java.io.InputStream;
import java.util.logging.Logger;

import org.objectweb.asm.ClassReader;
import org.objectweb.asm.ClassWriter;

import weblogic.sca.util.WeblogicScaLogger;

public class CopyClassLoader extends ClassLoader {

	private final Logger LOGGER = Logger.getLogger(this.getClass().getName());

	public CopyClassLoader(ClassLoader parent) {
		super(parent);
	}

	public Class<?> loadClass(Class classToCopy, DelegatingClassAdapter cv) throws ClassNotFoundException {
		LOGGER.fine(WeblogicScaLogger.logInfoCOPYCLASSLOADERCopying(classToCopy.getName()));
		// The leading slash makes the lookup absolute rather than relative to the class's package,
		// e.g. "a.b.C" becomes "/a/b/C.class".
		String resourceName = "/" + classToCopy.getName().replace('.', '/') + ".class";
		try (InputStream classStream = classToCopy.getResourceAsStream(resourceName)) {
			ClassReader cr = new ClassReader(classStream);
			// Passing the reader lets the writer reuse parts of the original class that the
			// adapter leaves unchanged.
			ClassWriter cw = new ClassWriter(cr, 0);
			// Must run before accept, or the adapter would have no delegate to forward to.
			cv.setDelegate(cw);
			cr.accept(cv, 0);
			byte[] classBytes = cw.toByteArray();

			String className = classToCopy.getName();
			if (cv.isRenaming()) {
				className = cv.getNewClassName();
			}

			definePackageForClass(className);
			return defineClass(className, classBytes, 0, classBytes.length);
		}
		catch (IOException e) {
			LOGGER.warning(WeblogicScaLogger.logErrorCOPYCLASSLOADERFailedToCopy(classToCopy.getName(), e.getMessage()));
			return null;
		}
	}

	private void definePackageForClass(String className) {

		// ensure our package exists...
		int lastDot = className.lastIndexOf('.');
		// Names without a dot, in the default package, need no package defined.
		if (lastDot > 0) {
			String pkgName = className.substring(0, lastDot);
			if (pkgName.length() > 0) {
				// The check avoids defining the same package twice in this loader, which
				// definePackage rejects.
				if (getPackage(pkgName) == null) {
					definePackage(pkgName, null, null, null, null, null, null, null);
				}
			}
		}
	}

	@Override
	public Class<?> loadClass(String name) throws ClassNotFoundException {
		return super.loadClass(name);
	}
}

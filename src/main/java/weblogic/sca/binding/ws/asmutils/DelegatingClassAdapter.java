package weblogic.sca.binding.ws.asmutils;

import org.objectweb.asm.ClassVisitor;
import org.objectweb.asm.Opcodes;

/**
 * A small extension to the ASM ClassVisitor that allows the adapter to be
 * constructed without a delegate such that it can be passed to a class loader
 * before the new class (which is built during the ClassLoader call) can be
 * created. The class visitor delegate is set later during the ClassLoader call.
 */
public abstract class DelegatingClassAdapter extends ClassVisitor {

	public DelegatingClassAdapter() {
		super(Opcodes.ASM7, null);
	}
	
	public DelegatingClassAdapter(ClassVisitor cv) {
		super(Opcodes.ASM7, cv);
	}

	/**
	 * Replaces the delegate that receives every forwarded event; must be set before the class is
	 * visited.
	 */
	public void setDelegate(ClassVisitor cv) {
		this.cv = cv;
	}

	/**
	 * Overrides returning true must also return the new name from getNewClassName.
	 */
	public boolean isRenaming() {
		return false;
	}

	/**
	 * Returns the new name of the class; used when {@link #isRenaming()}
	 * returns true.
	 */
	public abstract String getNewClassName();

}

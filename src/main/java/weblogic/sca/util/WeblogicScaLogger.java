package weblogic.sca.util;

/**
 * Message texts of the SCA runtime; callers hand them to their own logger.
 */
public class WeblogicScaLogger {

	public static String logInfoCOPYCLASSLOADERCopying(String className) {
		return "Copying class " + className;
	}

	/**
	 * String concatenation turns a null reason into "null".
	 */
	public static String logErrorCOPYCLASSLOADERFailedToCopy(String className, String reason) {
		return "Failed to copy class " + className + ": " + reason;
	}
}

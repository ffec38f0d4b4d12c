package com.bravoria.dashboard.jaf;

/**
 * This class controls whether debugging information is made available.
 * 
 * When debugging mode is enabled, the {@link #isEnabled} method will return <code> true</code>;
 * when it is disabled, {@link #isEnabled} will return <code> false</code>. Callers may decide
 * whether to print debugging information based on this result.
 * 
 * The constants ENABLE_DEBUGGING and DISABLE_DEBUGGING are the two possible values of the
 * debugging status.
 */
public class Debug {

	// the constants
	protected static int ENABLE_DEBUGGING = 0;
	/**
	 * DEBUG_STATUS holds one of these two values; debugging is off until enableDebugging is
	 * called.
	 */
	protected static int DISABLE_DEBUGGING = 1;

	// the enable/disable variable
	protected static int DEBUG_STATUS = DISABLE_DEBUGGING;

	/**
	 * Enables debugging mode.
	 */
	public static void enableDebugging() {
		DEBUG_STATUS = ENABLE_DEBUGGING;
	}

	/**
	 * Disables debugging mode.
	 */
	public static void disableDebugging() {
		DEBUG_STATUS = DISABLE_DEBUGGING;
	}

	/**
	 * Indicates whether or not debugging mode is currently enabled.
	 */
	public static boolean isEnabled() {
		// The setting is static and shared by every caller in the class loader.
		return (DEBUG_STATUS == ENABLE_DEBUGGING);
	}
}

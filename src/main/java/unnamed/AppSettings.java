/*
 * Global mutable settings: a debug-log switch that starts on, and a map key.
 */
package unnamed;

public class AppSettings {
	public static boolean debugLog = true;
	public static String mapKey = "";
}

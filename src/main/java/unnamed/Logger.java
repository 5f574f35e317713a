/*
 * Writes debug messages under the tag mylog, only while AppSettings.debugLog is true.
 */
package unnamed;

import android.util.Log;

/**
 * 调试日志，AppSettings.debugLog 为开关
 */
public class Logger {
	public static void log(String message) {
		if (AppSettings.debugLog) {
			Log.d("mylog", message);
		}
	}
}

package unnamed;

import android.util.Log;

/**
 * 调试日志，AppConfig2.isEnabled 为开关
 */
public class Logger {
	public static void log(String message) {
		if (AppConfig2.isEnabled) {
			Log.d("mylog", message);
		}
	}
}

/*
 * Tells whether the device runs API 14 or later.
 */
package unnamed;

import android.os.Build;

public class ScrollUtil {
	/** View.setScrollX 需要 API 14 */
	public static boolean isScrollXSupported() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
	}
}

/*
 * Holds one activity and, when apply is called, joins two soft-input flags with a bitwise OR into
 * a single mode for its window.
 */
package unnamed;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 表单界面的窗口样式：打开时不弹出键盘，键盘弹出时界面上移
 */
public class WindowStyler {
	private final Activity activity;

	public WindowStyler(Activity activity) {
		this.activity = activity;
	}

	public void apply() {
		activity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN
				| WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
	}
}

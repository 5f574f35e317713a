/*
 * Static helpers for bottom-sheet transitions: present slides the new screen up while the old one
 * stays, dismiss slides it back down, and push reuses the left slide.
 */
package unnamed;

import android.app.Activity;

import com.zx.baiyuelvyou2014070300011.R;

/**
 * 界面切换动画：从底部弹出、收回，以及进入下一个界面
 */
public class ActivityTransitions {
	public static void present(Activity activity) {
		activity.overridePendingTransition(R.anim.slide_in_bottom, R.anim.stay);
	}

	public static void dismiss(Activity activity) {
		activity.overridePendingTransition(R.anim.stay, R.anim.slide_out_bottom);
	}

	public static void push(Activity activity) {
		ActivityAnimator.playEnterAnimation(activity);
	}
}

/*
 * Static helpers that override the animation of the activity change just started or finished, so
 * each call belongs right after startActivity or finish.
 */
package unnamed;

import android.app.Activity;

import com.zx.baiyuelvyou2014070300011.R;

/**
 * 界面切换动画
 */
public class ActivityAnimator {
	/** 进入下一个界面 */
	public static void playEnterAnimation(Activity activity) {
		activity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
	}

	/** 返回上一个界面 */
	public static void animateBack(Activity activity) {
		activity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
	}

	/** 打开登录界面，从底部弹出 */
	public static void animateLogin(Activity activity) {
		ActivityTransitions.present(activity);
	}
}

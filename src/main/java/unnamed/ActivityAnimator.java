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
}

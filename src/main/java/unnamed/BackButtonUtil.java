/*
 * Static helpers for common screen actions: they decide from the configured home style whether
 * module pages get a back button, start share, dial and mail intents, convert dp to pixels, and
 * show a one-line failure or success dialog.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.support.v4.app.FragmentManager;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.AppConfig;

/**
 * 界面上的常用操作：返回按钮的显示规则、分享、拨号、发邮件、尺寸换算和提示框
 */
public class BackButtonUtil {

	/** 大屏、家具、多彩等首页样式下，模块页面从首页打开，需要返回按钮 */
	public static boolean isBackEnabled() {
		String style = AppState.getInstance().appConfig.getMain_style();
		// True only when the configured style matches one of these four names; any other style
		// gives false.
		return AppConfig.MainStyle.STYLE_BIGSCREEN.getName().equals(style)
				|| AppConfig.MainStyle.STYLE_Furniture.getName().equals(style)
				|| AppConfig.MainStyle.STYLE_Color.getName().equals(style)
				|| AppConfig.MainStyle.STYLE_Colorful.getName().equals(style);
	}

	public static void share(Context context, String title, String text) {
		Intent intent = new Intent(Intent.ACTION_SEND);
		intent.setType("text/plain");
		intent.putExtra(Intent.EXTRA_SUBJECT, title);
		intent.putExtra(Intent.EXTRA_TEXT, text);
		// The chooser lets the user pick the sharing app; the title is used as the chooser heading
		// and the mail subject.
		context.startActivity(Intent.createChooser(intent, title));
	}

	public static void dial(Context context, String phone) {
		// ACTION_DIAL only opens the dialer with the number filled in; the user still places the
		// call.
		context.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + phone)));
	}

	public static void sendEmail(Context context, String address) {
		context.startActivity(new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address)));
	}

	public static int dpToPx(Context context, int dp) {
		// Adding 0.5 before the int cast rounds to the nearest pixel: 3 dp at density 1.5 is 4.5,
		// which gives 5 instead of 4.
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}

	public static void showErrorDialog(FragmentManager fm) {
		MessageDialog.newInstance(R.string.dialog_failed).show(fm, "error");
	}

	public static void showConfirmDialog(FragmentManager fm) {
		MessageDialog.newInstance(R.string.dialog_done).show(fm, "confirm");
	}

	public static class MessageDialog extends DialogFragment {
		static MessageDialog newInstance(int messageRes) {
			MessageDialog dialog = new MessageDialog();
			Bundle args = new Bundle();
			// The message resource id goes into the arguments, which the fragment manager keeps
			// when it recreates the dialog.
			args.putInt("message", messageRes);
			dialog.setArguments(args);
			return dialog;
		}

		@Override
		public Dialog onCreateDialog(Bundle savedInstanceState) {
			return new AlertDialog.Builder(getActivity()).setMessage(getArguments().getInt("message"))
					.setPositiveButton(android.R.string.ok, null).create();
		}
	}
}

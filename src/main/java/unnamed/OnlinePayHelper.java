/*
 * Builds an Alipay order string for one product and runs the blocking PayTask on a new thread,
 * then reports the outcome to the listener on the thread that called pay.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

import com.alipay.sdk.app.PayTask;
import com.zx.baiyuelvyou2014070300011.application.AppState;

/**
 * 支付宝在线支付，支付结果回调给 PayListener
 */
public class OnlinePayHelper {

	public interface PayListener {
		void onPayResult(boolean isNext);
	}

	private Activity activity;
	private PayListener listener;

	public OnlinePayHelper(Activity activity, PayListener listener) {
		this.activity = activity;
		this.listener = listener;
	}

	public void pay(String productId, String subject, String body, double amount) {
		// The trade number joins the product id and the current milliseconds, so repeated payments
		// get distinct numbers; total_fee has two decimals, so 12.5 becomes 12.50.
		final String orderInfo = "partner=\"" + AppState.getInstance().alipayAccount + "\"&seller_id=\""
				+ AppState.getInstance().alipayUserId + "\"&out_trade_no=\"" + productId + "_"
				+ System.currentTimeMillis() + "\"&subject=\"" + subject + "\"&body=\"" + body
				+ "\"&total_fee=\"" + String.format("%.2f", amount) + "\"";
		// Bound to the calling thread, so pay must run on a thread with a Looper, such as the main
		// thread.
		final Handler handler = new Handler();
		new Thread(new Runnable() {
			@Override
			public void run() {
				final String result = new PayTask(activity).pay(orderInfo);
				handler.post(new Runnable() {
					@Override
					public void run() {
						// 9000: 支付成功
						listener.onPayResult(result.contains("resultStatus={9000}"));
					}
				});
			}
		}).start();
	}
}

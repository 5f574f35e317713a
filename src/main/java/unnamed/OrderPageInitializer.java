/*
 * Fills the order page's address field with the signed-in user's address; init needs the layout
 * already set and AppState's user present.
 */
package unnamed;

import android.app.Activity;
import android.widget.EditText;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;

/**
 * 下单页：收货地址取用户的地址
 */
public class OrderPageInitializer {
	private Activity activity;

	public OrderPageInitializer(Activity activity) {
		this.activity = activity;
	}

	public void init() {
		EditText addressEdit = (EditText) activity.findViewById(R.id.buy_product_contect_address);
		addressEdit.setText(AppState.getInstance().user.getAddress());
	}
}

/*
 * Lets a signed-in user order one product. The launching intent supplies the product id, price,
 * name and standard id, and the contact fields are prefilled from the current user. On confirm, a
 * user without an id is sent to the login screen. Otherwise validateInput copies the inputs into
 * fields and the chosen payment type decides the path. Offline payment submits the order straight
 * through OrderSubmitter. Online payment first runs OnlinePayHelper, and onPayResult submits the
 * same order once it reports success. A submit that reports 0 in onLoadComplete closes the screen.
 */
package com.zx.baiyuelvyou2014070300011.base.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.OnlinePayHelper;
import unnamed.OrderPageInitializer;
import unnamed.OrderSubmitter;
import unnamed.ToastUtil;

public class BuyProductActivity extends MyActivity implements View.OnClickListener, OnlinePayHelper.PayListener, DataCallback {

	/**
	 * Replaced in initViews by the intent's "pid" extra.
	 */
	private String productId = "";

	private TextView titleView;

	private TextView priceView;

	private EditText quantityEdit;

	private RadioGroup payGroup;

	private RadioButton onlineRadio;

	private Button okButton;

	private EditText contactNameEdit;
	private EditText contactPhoneEdit;
	private EditText contactAddressEdit;

	/**
	 * Copies of the edit texts, written by validateInput. onPayResult reuses them after the
	 * payment finishes, so they must be filled before payment starts.
	 */
	private String quantity;
	private String contactName;
	private String contactPhone;
	private String contactAddress;
	// -1: not chosen, 0: online payment, 1: offline payment
	private int payType = -1;
	/**
	 * Kept as a string and parsed only for online payment. For example, "12.5" with quantity "2"
	 * gives a total of 25.0.
	 */
	private String price = "";
	private String productName;
	private String standardId;

	/**
	 * Created in initViews with this activity as its callback, so submit results arrive in
	 * onLoadComplete or onLoadError.
	 */
	private OrderSubmitter productOrder;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.buy_product);
		new OrderPageInitializer(this).init();

		initViews();
	}

	private void initViews() {
		productOrder = new OrderSubmitter(this);
		productId = getIntent().getStringExtra("pid");
		price = getIntent().getStringExtra("price");
		productName = getIntent().getStringExtra("productName");
		standardId = getIntent().getStringExtra("standardId");

		titleView = (TextView) this.findViewById(R.id.buy_product_title);
		titleView.setText(productName);

		priceView = (TextView) this.findViewById(R.id.buy_product_price);
		priceView.setText(price + "");

		quantityEdit = (EditText) this.findViewById(R.id.buy_product_num);

		okButton = (Button) this.findViewById(R.id.buy_product_button_ok);
		okButton.setOnClickListener(this);

		contactNameEdit = (EditText) this.findViewById(R.id.buy_product_contect_name);
		contactPhoneEdit = (EditText) this.findViewById(R.id.buy_product_contect_phone);
		contactAddressEdit = (EditText) this.findViewById(R.id.buy_product_contect_address);

		// Name and phone come from the current user but stay editable. validateInput reads
		// whatever the fields hold at confirm time.
		contactNameEdit.setText(AppState.getInstance().user.getNickname());
		contactPhoneEdit.setText(AppState.getInstance().user.getPhone());

		onlineRadio = (RadioButton) this.findViewById(R.id.buy_product_buy_online);
		// The online option is shown only while the app-wide alipaySwitch flag is on. When it is
		// hidden, the offline button (payType 1) is the one left to pick.
		if (AppState.getInstance().alipaySwitch) {
			onlineRadio.setVisibility(View.VISIBLE);
		} else {
			onlineRadio.setVisibility(View.GONE);
		}
		payGroup = (RadioGroup) this.findViewById(R.id.buy_product_radiogroup);

		// Maps the checked radio id to payType. Any other id leaves payType unchanged, so it stays
		// -1 until one of the two buttons is checked.
		payGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				if (checkedId == R.id.buy_product_buy_online) {
					payType = 0;
				}

				if (checkedId == R.id.buy_product_buy_offline) {
					payType = 1;
				}
			}
		});

	}

	@Override
	public void onClick(View v) {
		if (v == okButton) {

			// A null user id means nobody is logged in. The login activity is looked up by class
			// name at runtime; if it cannot be found, the exception is only printed and no order
			// is made.
			if (AppState.getInstance().user.getUserId() == null) {
				try {
					Intent intent = new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
					this.startActivity(intent);
					ActivityAnimator.animateLogin(this);
				} catch (ClassNotFoundException e) {
					e.printStackTrace();
				}
			} else {
				// validateInput must run before the payType checks, because it fills quantity and
				// the contact fields that both payment paths pass on.
				if (validateInput()) {
					if (payType == -1) {
						ToastUtil.show(this, "请选择支付方式");
					} else if (payType == 0) {
						OnlinePayHelper onlinePayHelper = new OnlinePayHelper(this, this);
						// The product title is passed twice, in two separate text arguments. The
						// amount is unit price times quantity; for example, 30 × 3 gives 90.0.
						onlinePayHelper.pay(productId, this.titleView.getText()
								.toString(),
								this.titleView.getText()
										.toString(),
								Double.parseDouble(price)
										* Double.parseDouble(quantity));
					} else if (payType == 1) {
						// The offline path sends payType as the string "1".
						productOrder.submit(productId, quantity, contactName,
								contactPhone, contactAddress, payType + "",
								standardId);
					}
				}
			}
		}

	}

	/**
	 * Copies all four fields into members, then checks them in order: quantity, name, phone,
	 * address. It stops at the first empty one with a toast. It returns true only when all four
	 * are non-empty; text made only of spaces still passes.
	 */
	private boolean validateInput() {

		boolean result = false;

		quantity = quantityEdit.getText().toString();
		contactName = contactNameEdit.getText().toString();
		contactPhone = contactPhoneEdit.getText().toString();
		contactAddress = contactAddressEdit.getText().toString();

		if (quantity.equals("")) {
			ToastUtil.show(this, "");
		} else if (contactName.equals("")) {
			ToastUtil.show(this, "");
		} else if (contactPhone.equals("")) {
			ToastUtil.show(this, "");
		} else if (contactAddress.equals("")) {
			ToastUtil.show(this, "请输入收货地址");
		} else {
			result = true;
		}

		return result;
	}

	@Override
	public void onLoadError(String message) {
		ToastUtil.show(this, message);
	}

	// submits the order once the online payment has gone through
	@Override
	public void onPayResult(boolean isNext) {
		// When isNext is false nothing is submitted, the page stays open and confirm can be tapped
		// again.
		if (isNext) {
			productOrder.submit(productId, quantity, contactName, contactPhone,
					contactAddress, payType + "", standardId);

		}

	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				BuyProductActivity.this.finish();
				ActivityAnimator.animateBack(BuyProductActivity.this);
			}
		});
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	public void onLoadComplete(int error) {
		// Only code 0 is handled. Any other code leaves the screen open without a message.
		switch (error) {
			case 0:
				ToastUtil.show(this, "订单提交成功");
				this.finish();
				ActivityAnimator.playEnterAnimation(this);
				break;

			default:
				break;
		}

	}

}

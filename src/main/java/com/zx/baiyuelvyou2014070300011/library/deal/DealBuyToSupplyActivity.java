/*
 * Collects a supply offer for the buy request chosen in DealBuyDetailActivity and submits it.
 * initViews reads the "supplyid" and "productName" extras, shows them, fills the contact fields
 * from the logged-in user and tracks the chosen payment mode. On a click of the submit button, the
 * four text fields and payMode are checked by validateInput before DealBuyOrderPresenter.submit
 * sends them. payMode starts at -1, so nothing can be submitted until a payment radio button has
 * been checked.
 */
package com.zx.baiyuelvyou2014070300011.library.deal;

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
import unnamed.DealBuyOrderPresenter;
import unnamed.ToastUtil;
import unnamed.WindowStyler;

public class DealBuyToSupplyActivity extends MyActivity implements View.OnClickListener, DataCallback  {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        new WindowStyler(this).apply();
        this.setContentView(R.layout.deal_buy_fillin_info);

        // 初始化界面
        initViews();
    }

    @Override
    protected String getActionBarTitle() {
        return "";
    }

    private void initViews() {

        // Sent by DealBuyDetailActivity; supplyId is passed unchanged to the order presenter on
        // submit.
        supplyId = getIntent().getStringExtra("supplyid");
        productName = getIntent().getStringExtra("productName");
        shopName = getIntent().getStringExtra("");

        // 产品名称
        productView = (TextView) findViewById(R.id.deal_buy_product);
        productView.setText(productName);
        // 商家
        shopView = (TextView) findViewById(R.id.buy_product_shop);
        shopView.setText(shopName);
        // 确认按钮
        submitButton = (Button) findViewById(R.id.deal_buy_product_button_ok);
        submitButton.setOnClickListener(this);
        // 填写价格，数量，联系人，电话
        pricesInput = (EditText) findViewById(R.id.deal_buy_prices);
        numInput = (EditText) findViewById(R.id.deal_buy_num);
        contactNameInput = (EditText) findViewById(R.id.deal_buy_contect_name);
        contactPhoneInput = (EditText) findViewById(R.id.deal_buy_contect_phone);
        // These first values are overwritten at the end of initViews, where the phone comes from
        // getPhone() instead of getTelphone().
        contactNameInput.setText(AppState.getInstance().user.getLinkMan());
        contactPhoneInput.setText(AppState.getInstance().user.getTelphone());
        // 支付方式
        onlinePayButton = (RadioButton) findViewById(R.id.buy_product_buy_online);
        // The online option is shown only when alipaySwitch is on; when it is hidden, the offline
        // option is the only way past the payment check.
        if (AppState.getInstance().alipaySwitch == true) {
            onlinePayButton.setVisibility(View.VISIBLE);
        } else {
            onlinePayButton.setVisibility(View.GONE);
        }
        payModeGroup = (RadioGroup) findViewById(R.id.buy_product_radiogroup);
        payModeGroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Maps the two radio ids to 0 (online) and 1 (offline); any other id leaves
                // payMode unchanged.
                if (checkedId == R.id.buy_product_buy_online) {
                    payMode = 0;
                }
                if (checkedId == R.id.buy_product_buy_offline) {
                    payMode = 1;
                }

            }
        });
        // Takes this activity as its callback, so submit results come back through onLoadComplete
        // or onLoadError below.
        orderPresenter = new DealBuyOrderPresenter(this);
        // 获取登录用户的联系人和电话
        contactNameInput.setText(AppState.getInstance().user.getLinkMan());
        contactPhoneInput.setText(AppState.getInstance().user.getPhone());
    }

    @Override
    public void onClick(View v) {
        if (v == submitButton) {
            // Only a null user id sends the user to login here; a logged-in user goes straight to
            // validation.
            if (AppState.getInstance().user.getUserId() == null) {
                // 未登录，跳转登录页
                Intent intent = null;
                try {
                    intent = new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
                    startActivity(intent);
                    ActivityAnimator.animateLogin(this);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
            } else {
                String pricesOfDemand = pricesInput.getText().toString();
                String numOfDemand = numInput.getText().toString();
                String contactName = contactNameInput.getText().toString();
                String contactPhone = contactPhoneInput.getText().toString();
                // validateInput has already shown its own toast, so a failed check just ends the
                // click.
                if (!validateInput(pricesOfDemand, numOfDemand, contactName, contactPhone)) {
                    return;
                }
                // payMode is sent as text, "0" or "1", since validation has rejected -1.
                orderPresenter.submit(supplyId, pricesOfDemand, numOfDemand,
                        contactName, contactPhone, payMode + "");
            }
        }
    }

    /**
     * Checks the fields in a fixed order and stops at the first failure with its own toast, e.g.
     * price "12" with an empty quantity stops at the quantity. Only exactly empty strings fail, so
     * whitespace-only input passes.
     */
    private boolean validateInput(String pricesOfDemand, String numOfDemand,
                                  String contactName, String contactPhone) {
        boolean validated = false;
        if (pricesOfDemand.equals("")) {
            ToastUtil.show(this, "");
        } else if (numOfDemand.equals("")) {
            ToastUtil.show(this, "");
        } else if (contactName.equals("")) {
            ToastUtil.show(this, "\u8bf7\u8f93\u5165\u8054\u7cfb\u4eba");
        } else if (contactPhone.equals("")) {
            ToastUtil.show(this, "");
        } else if (payMode == -1) {
            ToastUtil.show(this, "\u8bf7\u9009\u62e9\u652f\u4ed8\u65b9\u5f0f");
        } else {
            validated = true;
        }
        return validated;
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DealBuyToSupplyActivity.this.finish();
                ActivityAnimator.animateBack(DealBuyToSupplyActivity.this);
            }
        });
        return true;

    }

    private String supplyId;
    private String productName;
    private String shopName;
    private int payMode = -1; // 0:线上支付; 1:线下支付
    /**
     * 生成订单用到的变量
     */
    private EditText pricesInput; // 填写的商品出价；
    private EditText numInput; // 填写的采购数量
    private EditText contactNameInput; // 填写的联系人姓名
    private EditText contactPhoneInput; // 填写的联系人电话

    private TextView productView; // 产品
    private TextView shopView; // 店铺

    private Button submitButton;

    private DealBuyOrderPresenter orderPresenter;
    private RadioGroup payModeGroup; // 支付方式的组
    private RadioButton onlinePayButton; // 线上支付

    /**
     * Every completion, whatever its status, shows a toast and leaves the form through
     * onBackPressed.
     */
    @Override
    public void onLoadComplete(int nextStatus) {
        ToastUtil.show(this, "");
        onBackPressed();
    }

    @Override
    public void onLoadError(String toastMsg) {
        // Failure keeps the form open with its input, so the user can submit again.
        ToastUtil.show(this, "");
    }
}

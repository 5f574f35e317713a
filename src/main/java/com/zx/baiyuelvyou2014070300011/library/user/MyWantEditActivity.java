/*
 * A form for creating or editing a purchase request, chosen by the intent extras "mode" and
 * "productId". In add mode the contact fields are prefilled from the logged-in user, and submit
 * builds a new WantInfo. In edit mode the record is first loaded through WantPresenter and fills
 * the form when it arrives. Each submit validates the fields, copies them into wantInfo and asks
 * the presenter to submit. The presenter reports back through onLoadComplete with request code 0
 * for a finished submit and 1 for a finished load.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.WantInfo;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.ToastUtil;
import unnamed.WantPresenter;

public class MyWantEditActivity extends MyActivity implements DataCallback {

    private WantPresenter presenter;
    private EditText titleEdit, summaryEdit, addressEdit, emailEdit, phoneEdit, linkmanEdit, priceEdit, quantityEdit;
    private String productId;

    private Button submitButton;
    /**
     * The value "add" selects create behaviour. Any other value, including null, is treated as
     * editing.
     */
    private String mode;

    /**
     * This is null-safe: a missing "mode" extra makes it false, so the activity falls into edit
     * mode.
     */
    private boolean isAddMode() {
        return mode != null && mode.equals("add");
    }

    /**
     * Holds the record being edited. It stays null until a load completes in edit mode, or until
     * submit creates one in add mode.
     */
    private WantInfo wantInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_want_edit);

        presenter = new WantPresenter(this);
        // If reading the extras throws, the activity falls back to add mode with an empty id.
        try {
            productId = getIntent().getStringExtra("productId");
            mode = getIntent().getStringExtra("mode");
        } catch (Exception e) {
            productId = "";
            mode = "add";
        }

        // mode must already be set here, because initViews reads it to decide whether to prefill
        // the contact fields.
        initViews();

        // A load runs only when editing with a non-empty id. For example, mode "edit" with id ""
        // leaves the form blank and wantInfo null, so later submits are ignored.
        if (!isAddMode() && productId != null && !productId.equals("")) {
            setLoading(true);
            presenter.load(productId);
        }
    }

    private void initViews() {
        quantityEdit = (EditText) findViewById(R.id.index_user_want_detail_num);
        titleEdit = (EditText) findViewById(R.id.index_user_want_detail_askbuyName);
        summaryEdit = (EditText) findViewById(R.id.index_user_want_detail_summary);
        addressEdit = (EditText) findViewById(R.id.index_user_want_detail_address);
        emailEdit = (EditText) findViewById(R.id.index_user_want_detail_email);
        phoneEdit = (EditText) findViewById(R.id.index_user_want_detail_mobilephone);
        linkmanEdit = (EditText) findViewById(R.id.index_user_want_detail_linkman);
        priceEdit = (EditText) findViewById(R.id.index_user_want_detail_price);
        submitButton = (Button) findViewById(R.id.user_want_button_ok);
        // The prefill expects AppState's user to be set and copies only the contact fields; the
        // title, price, quantity and summary start empty.
        if (isAddMode()) {
            addressEdit.setText(AppState.getInstance().user.getAddress());
            emailEdit.setText(AppState.getInstance().user.getEmail());
            phoneEdit.setText(AppState.getInstance().user.getPhone());
            linkmanEdit.setText(AppState.getInstance().user.getLinkMan());
        }
        submitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!validateForm()) {
                    return;
                }
                if (isAddMode()) {
                    wantInfo = new WantInfo();
                    // The new object is filled from the form before it is passed to create. It is
                    // then submitted with a null id, whereas the edit branch passes productId.
                    saveFormToInfo();
                    presenter.create(wantInfo);

                    setLoading(true);
                    presenter.submit(null);
                } else {
                    // In edit mode a tap does nothing until the load has delivered a record,
                    // because saveFormToInfo writes into wantInfo.
                    if (wantInfo == null) {
                        return;
                    }
                    saveFormToInfo();

                    setLoading(true);
                    presenter.submit(productId);
                }
            }
        });
    }

    /**
     * Copies every field into wantInfo, which must be non-null. Price and quantity are parsed from
     * text, so text such as "abc" throws NumberFormatException; validateForm only checks that
     * these fields are not empty.
     */
    private void saveFormToInfo() {
        wantInfo.setTitle(titleEdit.getText().toString());
        wantInfo.setAskContent(summaryEdit.getText().toString());
        wantInfo.setAddress(addressEdit.getText().toString());
        wantInfo.setEmail(emailEdit.getText().toString());
        wantInfo.setLinkMobile(phoneEdit.getText().toString());
        wantInfo.setLinkMan(linkmanEdit.getText().toString());
        wantInfo.setPrice(Float.valueOf(priceEdit.getText().toString()));
        wantInfo.setNum(Integer.parseInt(quantityEdit.getText().toString()));
    }

    /**
     * Writes wantInfo back into the form. Price and quantity are turned into text by string
     * concatenation, so a price of 12f shows as "12.0".
     */
    private void fillForm() {

        titleEdit.setText(wantInfo.getTitle());

        priceEdit.setText("" + wantInfo.getPrice());

        quantityEdit.setText("" + wantInfo.getNum());

        summaryEdit.setText(wantInfo.getAskContent());

        linkmanEdit.setText(wantInfo.getLinkMan());

        emailEdit.setText(wantInfo.getEmail());

        phoneEdit.setText(wantInfo.getLinkMobile());

        addressEdit.setText(wantInfo.getAddress());
    }


    // Shows a message for the first empty field; returns true when all fields are filled
    private boolean validateForm() {
        // Only an exact "" is rejected, so a field containing only spaces counts as filled.
        if (titleEdit.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(), "产品名称不能为空");
        } else if (priceEdit.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(), "产品价格不能为空");
        } else if (quantityEdit.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(), "产品数量不能为空");
        } else if (summaryEdit.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(), "产品简介不能为空");
        } else if (linkmanEdit.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(), "联系人不能为空");
        } else if (emailEdit.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(), "邮箱不能为空");
        } else if (phoneEdit.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(), "手机不能为空");
        } else if (addressEdit.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(), "联系地址不能为空");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Code 0 ends the screen with RESULT_OK, which the calling list receives. Code 1 takes the
     * loaded record from the presenter and fills the form. Any other code only clears the loading
     * state.
     */
    @Override
    public void onLoadComplete(int requestCode) {
        setLoading(false);
        if (requestCode == 0) {
            ToastUtil.show(getApplicationContext(), "");
            setResult(RESULT_OK);
            finish();
            ActivityAnimator.animateBack(this);
        } else if (requestCode == 1) {
            wantInfo = presenter.getWantInfo();
            fillForm();
        }
    }

    @Override
    public void onLoadError(String error) {
        setLoading(false);
        // An error hides the loading state and shows the shared error dialog, and the form keeps
        // whatever it held.
        BackButtonUtil.showErrorDialog(getSupportFragmentManager());
    }


    @Override
    protected String getActionBarTitle() {
        return isAddMode() ? "" : "";
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * Each call to finish, including the one from onLoadComplete, plays the back transition.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityAnimator.animateBack(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

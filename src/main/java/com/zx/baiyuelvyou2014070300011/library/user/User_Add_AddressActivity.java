/*
 * Adds or edits one shipping address. The "mode" extra "add" selects adding; any other value,
 * including a missing one, selects editing. In edit mode with a non-empty userId, onCreate asks
 * the presenter to preload, and result code 1 copies the loaded address into the form. Submit
 * validates five fields, copies them into addressInfo, then calls addAddress or updateAddress.
 * Result codes 0 and 2 close the screen with RESULT_OK. Two checkboxes act as a yes/no pair for
 * the default flag, stored as "1" or "0".
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.AddressInfo;

import unnamed.ActivityTransitions;
import unnamed.AddressEditor;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.ToastUtil;

/**
 * 添加、编辑地址
 * */
public class User_Add_AddressActivity extends MyActivity implements DataCallback {
    private EditText nameInput,addressInput,provinceInput,cityInput,phoneInput;
    private Button submitButton;
    private CheckBox defaultYesBox,defaultNoBox;

    /**
     * Taken from the intent. In edit mode it goes to the presenter for both loading and updating;
     * the list screen sends "".
     */
    private String userId;
    private AddressEditor presenter;
    /**
     * One object shared by the checkbox listeners and fillAddressInfo. A successful load (code 1)
     * replaces it with the presenter's address.
     */
    private AddressInfo addressInfo;
    private String mode;

    /**
     * A null mode yields false, so a missing extra means edit mode.
     */
    private boolean isAddMode(){
        if (mode!=null){
            return mode.equals("add");
        }
        return false;
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_address_add);
        presenter = new AddressEditor(this);
        addressInfo = new AddressInfo();
        // A missing extra leaves the field null, which isAddMode treats as edit mode. The catch
        // falls back to add mode with an empty id.
        try {
            userId = getIntent().getStringExtra("userId");
            mode = getIntent().getStringExtra("mode");
        } catch (Exception e) {
            userId = "";
            mode = "add";
        }

        initViews();
        // Preloads only when editing a known id; otherwise the form starts empty.
        if (!isAddMode() && userId!=null && !(userId.equals(""))) {
            setLoading(true);
            presenter.preUpdateAddress(userId);
        }
    }

    private void initViews() {
        nameInput = (EditText)findViewById(R.id.user_name);
        phoneInput = (EditText)findViewById(R.id.iuser_address_phone);
        provinceInput = (EditText)findViewById(R.id.user_address_province);
        addressInput = (EditText)findViewById(R.id.use_address_address);
        submitButton = (Button)findViewById(R.id.index_user_information_submit);
        cityInput = (EditText)findViewById(R.id.user_address_city);
        defaultYesBox = (CheckBox)findViewById(R.id.checkBox_yes);
        defaultNoBox = (CheckBox)findViewById(R.id.checkBox_no);
        
        // In edit mode this copies the still-empty inputs into addressInfo and syncs the
        // checkboxes to its isDefault value.
        if(!isAddMode()) {
        	fillAddressInfo();
        }
        
        defaultYesBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Checking "yes" unchecks "no". The flag follows the yes box, so unchecking it
				// stores "0" even though neither box is then checked.
				if(defaultYesBox.isChecked()) {
					defaultNoBox.setChecked(false);
				}
				addressInfo.setIsDefault(defaultYesBox.isChecked() ? "1" : "0");
			}
		});
        
        defaultNoBox.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Whatever the no box's new state, the flag becomes "0".
				if(defaultNoBox.isChecked()) {
					defaultYesBox.setChecked(false);
				}
				addressInfo.setIsDefault("0");
			}
		});
        
        submitButton.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
                // Any empty field stops submission; validateInput has already shown the toast.
                if (!validateInput()) {
                    return;
                }
                if (isAddMode()) {
                    // Copies the inputs before sending. Add mode hands addressInfo to the
                    // presenter through setAddress, while edit mode passes only userId.
                    fillAddressInfo();
                    presenter.setAddress(addressInfo);
                    setLoading(true);
                    presenter.addAddress(null);
                } else {
                    fillAddressInfo();
                    setLoading(true);
                    presenter.updateAddress(userId);
                }
			}
		});
    }

    /**
     * Copies the five inputs into addressInfo, then sets the checkboxes from isDefault: null or
     * "0" checks "no", "1" checks "yes", and any other value leaves both as they are.
     */
    private void fillAddressInfo() {
        addressInfo.setLinkName(nameInput.getText().toString());
        addressInfo.setLinkPhone(phoneInput.getText().toString());
        addressInfo.setAddress(addressInput.getText().toString());
        addressInfo.setProvince(provinceInput.getText().toString());
        addressInfo.setCity(cityInput.getText().toString());

        if (addressInfo.getIsDefault() == null || addressInfo.getIsDefault().equals("0")) {
            defaultNoBox.setChecked(true);
			defaultYesBox.setChecked(false);
        } else if (addressInfo.getIsDefault().equals("1")) {
        	defaultYesBox.setChecked(true);
        	defaultNoBox.setChecked(false);
		}
    }

    /**
     * The reverse of fillAddressInfo: writes addressInfo into the inputs, using the same checkbox
     * rule.
     */
    private void fillViews() {
        nameInput.setText(addressInfo.getLinkName());
        phoneInput.setText(addressInfo.getLinkPhone());
        addressInput.setText(addressInfo.getAddress());
        provinceInput.setText(addressInfo.getProvince());
        cityInput.setText(addressInfo.getCity());
        if (addressInfo.getIsDefault() == null || addressInfo.getIsDefault().equals("0")) {
            defaultNoBox.setChecked(true);
			defaultYesBox.setChecked(false);
        } else if (addressInfo.getIsDefault().equals("1")) {
        	defaultYesBox.setChecked(true);
        	defaultNoBox.setChecked(false);
		}
    }

    /**
     * Checks name, phone, detail address, province and city in that order. The first empty one
     * shows its toast and returns false; for example, a filled name with an empty phone reports
     * the phone. Only exactly empty text fails, so spaces pass.
     */
    private boolean validateInput() {
        if (nameInput.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(),"姓名不能为空");
        } else if (phoneInput.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(),"手机号不能为空");
        } else if (addressInput.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(),"详细地址不能为空");
        } else if (provinceInput.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(),"所在省份不能为空");
        } else if (cityInput.getText().toString().equals("")) {
            ToastUtil.show(getApplicationContext(),"所在城市不能为空");
        } else {
            return true;
        }
        return false;
    }

    /**
     * Codes 0 and 2 end the screen with success. Code 1 delivers the preloaded address.
     */
    @Override
    public void onLoadComplete(int requestCode) {
        setLoading(false);
        if (requestCode == 0) {
            ToastUtil.show(getApplicationContext(), "");
            // RESULT_OK reaches the caller's onActivityResult, which for the list screen is
            // forwarded to its fragment.
            setResult(RESULT_OK);
            finish();
            ActivityTransitions.dismiss(this);
        } else if (requestCode == 1) {
            addressInfo = presenter.getAddress();
            fillViews();
        } else if (requestCode == 2) {
            ToastUtil.show(getApplicationContext(), "");
            setResult(RESULT_OK);
            finish();
            ActivityTransitions.dismiss(this);
        }
    }

    @Override
    public void onLoadError(String message) {
        // Every failure shows the same error dialog, whatever message is passed.
        setLoading(false);
        BackButtonUtil.showErrorDialog(getSupportFragmentManager());
    }

    @Override
    protected String getActionBarTitle() {
    	if (isAddMode()) {
    		return "";
    	} else {
            return "";
        }
    }

    @Override
    protected boolean showLeftButton(ImageButton btn) {
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
        return true;
    }

    /**
     * Every exit that goes through finish plays the dismiss transition.
     */
    @Override
    public void finish() {
        super.finish();
        ActivityTransitions.dismiss(this);
    }

    /**
     * super.onBackPressed() is followed by an explicit finish(), so the overridden finish and its
     * transition run.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}

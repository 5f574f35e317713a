/*
 * Registration screen with a username field, a password field, a confirmation field and two check
 * boxes that choose the account type. The check boxes act as a pair with at most one checked, and
 * their state is kept in userType as "1", "0", or "-1" for none. submit validates the form and
 * hands username, password and type to RegisterPresenter. On request code 0 the activity stores
 * the entered credentials, sets RESULT_OK, connects RongConnector when the user has an id, and
 * finishes.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.RongConnector;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.DataCallback;
import unnamed.PasswordCodec;
import unnamed.RegisterPresenter;
import unnamed.ToastUtil;

/**
 * 注册
 */
public class RegisterActivity extends MyActivity implements DataCallback {

	private RegisterPresenter presenter;
	private EditText  usernameEdit, passwordEdit,confirmEdit;

	private Button registerButton;
	private CheckBox  userTypeCheck,companyTypeCheck;
	 /**
	  * "-1" means no type is chosen, and submit refuses to register while userType holds that
	  * value.
	  */
	 String userType = "-1";
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_register_activity);
		
		presenter = new RegisterPresenter(this);

		usernameEdit = (EditText) findViewById(R.id.register_username);
		passwordEdit = (EditText) findViewById(R.id.register_password);
		confirmEdit = (EditText) findViewById(R.id.register_againPassword);
		registerButton = (Button) findViewById(R.id.register_register);
		userTypeCheck = (CheckBox)findViewById(R.id.user_check);
		companyTypeCheck = (CheckBox)findViewById(R.id.com_check);
		
		userTypeCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 // Checking this box unchecks the other one, so userType follows the single box the
			 // user left checked. Unchecking it resets userType to "-1".
			 if(userTypeCheck.isChecked()){
				 userType="1";
				 companyTypeCheck.setChecked(false);
			 } else {
				 userType="-1";
			 }
					
				
			}
		});
		companyTypeCheck.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
			 if(companyTypeCheck.isChecked()){
				 userType="0";
				 userTypeCheck.setChecked(false);
			 } else {
				 userType="-1";
			 }
					
				
			}
		});
		
		registerButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				submit();
			}
		});
	}
	
	private void submit(){
			
	 	 String username=usernameEdit.getText().toString();
		 String password=passwordEdit.getText().toString();
		 String confirmPassword=confirmEdit.getText().toString();
		 
		 // Checks run in this order: type, then empty fields, then password match. For example,
		 // with a type chosen and fields "a", "x", "y", the mismatch message is shown. The last
		 // else-if covers every case that reaches it.
		 if(userType.equals("-1")){
				ToastUtil.show(getApplicationContext(), "请选择用户类型");
		 }
		 else if (username.equals("") || password.equals("") ||confirmPassword.equals("")) {
				ToastUtil.show(getApplicationContext(), "信息不能为空");
			}
			else if (password.equals(confirmPassword)) {
				presenter.register(username, password, userType);
				// Loading starts after the request is issued, and onLoadComplete or onLoadError
				// clears it.
				setLoading(true);
			}
			else if (!password.equals(confirmPassword)) {
				ToastUtil.show(getApplicationContext(), "两次密码不同，请检查");
			}
	 }
	 
	 

	@Override
	protected String getActionBarTitle() {
		return "";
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

	@Override
	public void onLoadComplete(int requestCode) {
		// Only code 0 is handled. It reads the fields again, so it relies on them not having
		// changed since submit.
		if (requestCode == 0) {
			setLoading(false);
			
			com.beanu.arad.a.e.a("", usernameEdit.getText().toString());
			// The password goes through PasswordCodec.encode before being handed on, while the
			// username is passed as entered.
			com.beanu.arad.a.e.a("", PasswordCodec.encode(passwordEdit.getText().toString()));
			com.beanu.arad.a.e.a();
			setResult(RESULT_OK);

			// The Rong connection is opened only when AppState holds a non-empty user id, using
			// that user's token.
			if(AppState.getInstance().user.getUserId() != null && !AppState.getInstance().user.getUserId().equals("")){
				RongConnector.connect(AppState.getInstance().user.getRong_token());
			}

			finish();
		} 
	}

	@Override
	public void onLoadError(String error) {
		setLoading(false);
		// The presenter's error text is shown exactly as received.
		ToastUtil.show(getApplicationContext(), error);
	}
}

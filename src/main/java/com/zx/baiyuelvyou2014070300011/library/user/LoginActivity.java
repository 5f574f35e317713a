/*
 * Signs the user in with a username and password, or with a social account when AppState allows
 * it. Both paths show the loading state and call InitApiClient.login, which reports back through
 * the DataCallback methods. On success the entered username and the PasswordCodec-encoded password
 * are passed on for storage, RongConnector connects with the user's token, and the activity
 * returns RESULT_OK and closes. The right button opens registration with request code 1, and a
 * successful registration also ends this screen with RESULT_OK.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.sociallogin.BaiduSocialLogin;
import com.zx.baiyuelvyou2014070300011.InitApiClient;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.RongConnector;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;
import unnamed.ActivityTransitions;
import unnamed.DataCallback;
import unnamed.PasswordCodec;
import unnamed.ToastUtil;

/**
 * 登录
 */
public class LoginActivity extends MyActivity implements DataCallback {
	private EditText usernameEdit, passwordEdit;
	private InitApiClient apiClient;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.login_activity);
		apiClient = new InitApiClient(this);
		usernameEdit = (EditText) findViewById(R.id.login_username);
		passwordEdit = (EditText) findViewById(R.id.login_password);
		((TextView) findViewById(R.id.login_prompt)).setText(AppState.getInstance().loginPrompt);
		findViewById(R.id.login_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Both fields must be non-empty; otherwise only a toast is shown and no request is
				// sent.
				if (usernameEdit.getText().toString().equals("") || passwordEdit.getText().toString().equals("")) {
					ToastUtil.show(getApplicationContext(), getString(R.string.user_empty));
				} else {
					setLoading(true);
					// A password login always passes "0" and an empty string as the last two
					// arguments.
					apiClient.login(usernameEdit.getText().toString(), passwordEdit.getText().toString(), "0", "");
				}
			}
		});
		View socialButton = findViewById(R.id.login_social);
		// The social login button is hidden entirely unless AppState's societyLogin flag is set.
		socialButton.setVisibility(AppState.getInstance().societyLogin ? View.VISIBLE : View.GONE);
		socialButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// 第三方账号有效时用保存的账号登录
				if (BaiduSocialLogin.getInstance(getApplicationContext(), "").isAccessTokenValid("sinaweibo")) {
					// The loading state is cleared again by onLoadComplete or onLoadError.
					setLoading(true);
					apiClient.login("", "", com.beanu.arad.a.e.a("_loginType"), com.beanu.arad.a.e.a("_uuid"));
				} else {
					ToastUtil.show(getApplicationContext(), getString(R.string.user_social_invalid));
				}
			}
		});
	}

	@Override
	public void onLoadComplete(int requestCode) {
		setLoading(false);
		com.beanu.arad.a.e.a("", usernameEdit.getText().toString());
		com.beanu.arad.a.e.a("", PasswordCodec.encode(passwordEdit.getText().toString()));
		com.beanu.arad.a.e.a();
		// The token is read from AppState's user, so that user must be non-null when this callback
		// runs.
		RongConnector.connect(AppState.getInstance().user.getRong_token());
		// RESULT_OK tells the calling screen that the user is now signed in.
		setResult(RESULT_OK);
		finish();
		ActivityTransitions.dismiss(this);
	}

	@Override
	public void onLoadError(String message) {
		setLoading(false);
		ToastUtil.show(getApplicationContext(), message);
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 注册成功即已登录
		if (requestCode == 1 && resultCode == RESULT_OK) {
			// Registering counts as signing in, so the caller gets the same RESULT_OK as after a
			// normal login.
			setResult(RESULT_OK);
			finish();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.user_login);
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
	protected boolean showRightButton(Button rightButton) {
		rightButton.setText(R.string.user_register);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Request code 1 is the code that onActivityResult checks for a finished
				// registration.
				startActivityForResult(new Intent(LoginActivity.this, RegisterActivity.class), 1);
				ActivityAnimator.playEnterAnimation(LoginActivity.this);
			}
		});
		return true;
	}
}

/*
 * Changes the signed-in user's password. The submit button checks the three fields and, if they
 * pass, shows the loading state and hands the old and new passwords to a PasswordPresenter that
 * reports back through the DataCallback methods. On success the new password is encoded with
 * PasswordCodec and passed on for storage, a confirmation toast is shown and the screen closes
 * with the back animation. On error the toast shows the returned message.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.PasswordCodec;
import unnamed.PasswordPresenter;
import unnamed.ToastUtil;

/**
 * 修改密码
 */
public class ChangePasswordActivity extends MyActivity implements DataCallback {
	private EditText oldEdit, newEdit, confirmEdit;
	private PasswordPresenter presenter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.change_password_activity);
		presenter = new PasswordPresenter(this);
		oldEdit = (EditText) findViewById(R.id.password_old);
		newEdit = (EditText) findViewById(R.id.password_new);
		confirmEdit = (EditText) findViewById(R.id.password_confirm);
		findViewById(R.id.password_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				String password = newEdit.getText().toString();
				// Checks run in order: any empty field shows the empty-field toast, then a new
				// password that differs from the confirmation (for example "abc" against "abd")
				// shows the mismatch toast. Only when both checks pass is a request sent.
				if (oldEdit.getText().toString().equals("") || password.equals("") || confirmEdit.getText().toString().equals("")) {
					ToastUtil.show(getApplicationContext(), getString(R.string.user_empty));
				} else if (!password.equals(confirmEdit.getText().toString())) {
					ToastUtil.show(getApplicationContext(), getString(R.string.user_password_differ));
				} else {
					// Both onLoadComplete and onLoadError switch the loading state off again.
					setLoading(true);
					presenter.change(oldEdit.getText().toString(), password);
				}
			}
		});
	}

	@Override
	public void onLoadComplete(int requestCode) {
		setLoading(false);
		// The text is read from newEdit again at completion time, so the value stored is whatever
		// that field holds when the response arrives.
		com.beanu.arad.a.e.a("", PasswordCodec.encode(newEdit.getText().toString()));
		com.beanu.arad.a.e.a();
		ToastUtil.show(getApplicationContext(), getString(R.string.user_password_changed));
		finish();
		ActivityAnimator.animateBack(this);
	}

	@Override
	public void onLoadError(String message) {
		setLoading(false);
		ToastUtil.show(getApplicationContext(), message);
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.user_password_title);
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
}

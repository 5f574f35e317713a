/*
 * An editor for posting a comment on the item named by the intent's id and type. The action-bar
 * right button requires non-empty text and sends a user without an id to the login screen.
 * Otherwise it shows loading and submits through CommentSubmitter. Completion sets RESULT_OK and
 * finishes, which ReviewActivity forwards to its list fragment. An error clears the loading state
 * and shows an error dialog.
 */
package com.zx.baiyuelvyou2014070300011.base.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.CommentSubmitter;
import unnamed.DataCallback;
import unnamed.ToastUtil;

public class WriteReviewActivity extends MyActivity implements DataCallback {

	private CommentSubmitter reviewPresenter;

	private Button saveButton;

	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		this.setContentView(R.layout.enterprise_comment_activity);

		saveButton = (Button) this.findViewById(R.id.enterprise_save_content);
		// id and contentEdit are declared after onCreate, but as fields they are assigned here
		// before any click can read them.
		id = this.getIntent().getStringExtra("");
		type = this.getIntent().getStringExtra("type");

		// For type "1" only the layout's save button is hidden; the action-bar button below still
		// submits.
		if (type.equals("1")) {
			saveButton.setVisibility(View.GONE);
		}

		// This activity is the callback, so the submit result arrives in onLoadComplete or
		// onLoadError.
		reviewPresenter = new CommentSubmitter(this);

		contentEdit = (EditText) this.findViewById(R.id.content);
	}

	private String id;
	private EditText contentEdit;

	protected String getActionBarTitle() {
		return this.getResources().getString(R.string.enterprise_evaluate);
	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		backButton.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				WriteReviewActivity.this.finish();
				ActivityAnimator.animateBack(WriteReviewActivity.this);
			}
		});
		return true;
	}

	@Override
	protected boolean showRightButton(Button rightButton) {
		rightButton.setText(R.string.actionbar_ok);

		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String content = contentEdit.getText().toString();
				if (content.equals("")) {
					ToastUtil.show(WriteReviewActivity.this,
							"");
				} else {
					// The login check runs only after the text is found non-empty. This activity
					// is not finished, so the typed text stays in the field behind the login
					// screen.
					if (AppState.getInstance().user.getUserId() == null) {
						try {
							Intent intent = new Intent(WriteReviewActivity.this, Class.forName("com.zx.baiyuelvyou2014070300011.library.user.LoginActivity"));
							intent.putExtra("tag_form", "review");
							WriteReviewActivity.this.startActivity(intent);
							ActivityAnimator.animateLogin(WriteReviewActivity.this);
						} catch (ClassNotFoundException e) {
							e.printStackTrace();
						}
					} else {
						// Loading is switched on before the submit; both callbacks switch it off.
						setLoading(true);
						reviewPresenter.submitComment(id, type, content);
					}
				}
			}

		});
		return true;
	}

	@Override
	public void onLoadComplete(int error) {
		// Every error code gets the same handling: a toast, RESULT_OK and finish.
		setLoading(false);
		ToastUtil.show(this, "");
		this.setResult(RESULT_OK);
		finish();
	}

	@Override
	public void onLoadError(String message) {
		setLoading(false);
		// Unlike success, an error keeps the screen and its text open so the user can retry.
		BackButtonUtil.showErrorDialog(getSupportFragmentManager());
	}
}

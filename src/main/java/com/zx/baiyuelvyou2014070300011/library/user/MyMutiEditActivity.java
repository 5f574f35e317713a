/*
 * Edits a block of text for the caller. The text arrives in the "content" extra and fills the
 * field. The right button returns the edited text under the same key with RESULT_OK, while the
 * back button leaves without setting a result.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;

/**
 * 多行文字编辑，编辑内容由 content 传入并传回
 */
public class MyMutiEditActivity extends MyActivity {
	private EditText contentEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.muti_edit_activity);
		contentEdit = (EditText) findViewById(R.id.muti_edit_content);
		// A missing extra gives null, and setText(null) leaves the field empty.
		contentEdit.setText(getIntent().getStringExtra("content"));
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.user_company_intro);
	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Leaving this way sets no result, so the caller receives RESULT_CANCELED and no
				// content.
				onBackPressed();
			}
		});
		return true;
	}

	@Override
	protected boolean showRightButton(Button rightButton) {
		rightButton.setText(R.string.user_done);
		rightButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The text goes back under the same "content" key it came in with, so the caller
				// reads both directions with one key.
				setResult(RESULT_OK, new Intent().putExtra("content", contentEdit.getText().toString()));
				finish();
				ActivityAnimator.animateBack(MyMutiEditActivity.this);
			}
		});
		return true;
	}
}

/*
 * Hosts the comment list for one item. The intent's type picks the fragment: "2" gets
 * CommentListFragment, any other value gets TypedCommentListFragment. Both are added under the tag
 * "reviewlist", which is how activity results reach them later. A right button that opens
 * WriteReviewActivity with request code 0 is shown only for type "1".
 */
package com.zx.baiyuelvyou2014070300011.base.common;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;

public class ReviewActivity extends MyActivity {

	private String newsId;
	private String type = "";

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				ReviewActivity.this.onBackPressed();
			}
		});
		return true;
	}

	@Override
	protected String getActionBarTitle() {
		return "";
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.review_activity);
		newsId = this.getIntent().getStringExtra("");
		type = this.getIntent().getStringExtra("type");

		// Adds the fragment only on first creation. After recreation the fragment manager restores
		// the existing one, so adding again would stack a duplicate.
		if (savedInstanceState == null) {
			// The intent must carry "type", because equals is called on it here.
			if (!type.equals("2")) {
				TypedCommentListFragment fragment = TypedCommentListFragment.newInstance(newsId, type);
				getSupportFragmentManager().beginTransaction().add(R.id.news_review_content_fragment, fragment, "reviewlist").commit();
			} else {
				CommentListFragment fragment = CommentListFragment.newInstance(newsId, type);
				getSupportFragmentManager().beginTransaction().add(R.id.news_review_content_fragment, fragment, "reviewlist").commit();
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The write screen was started by this activity, so its result lands here and is passed to
		// the tagged fragment. Both list fragments act only on request code 0 with RESULT_OK.
		getSupportFragmentManager().findFragmentByTag("reviewlist").onActivityResult(requestCode, resultCode, data);
	}

	@Override
	protected boolean showRightButton(Button rightButton) {
		rightButton.setText("");

		rightButton.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(ReviewActivity.this, WriteReviewActivity.class);
				intent.putExtra("", newsId);
				intent.putExtra("type", type);
				// Request code 0 matches the check in both list fragments.
				startActivityForResult(intent, 0);
				ActivityAnimator.playEnterAnimation(ReviewActivity.this);
			}

		});
		// The listener is attached for every type, but the button is reported as shown only for
		// type "1".
		return type.equals("1");
	}
}

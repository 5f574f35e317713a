/*
 * Opens a private conversation screen. It reads targetId and title from the launching intent's
 * data URI, rewrites that data to a conversation/private URI carrying the same two parameters,
 * then inflates the layout and puts the title in its action bar.
 */
package com.zx.baiyuelvyou2014070300011;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import io.rong.imkit.veiw.ActionBar;

public class RongPrivateChatActivity extends FragmentActivity {
	ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);

		// The launching intent must carry a data URI, since getData() is dereferenced directly.
		String targetId = this.getIntent().getData().getQueryParameter("targetId");
		String title = this.getIntent().getData().getQueryParameter("title");

		// The intent data is replaced before the layout is inflated.
		getIntent().setData(Uri.parse("").buildUpon().appendPath("conversation")
			.appendPath("private").appendQueryParameter("targetId", targetId).appendQueryParameter("title", title).build());

		setContentView(R.layout.rong_privatechat_activity);

		actionBar = (ActionBar) findViewById(R.id.rc_actionbar);
		actionBar.getTitleTextView().setText(title);
		actionBar.setOnBackClick(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}
}

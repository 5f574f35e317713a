/*
 * Shows the chat list layout without a window title, using the layout's own action bar, whose back
 * button finishes the activity and whose title is cleared.
 */
package com.zx.baiyuelvyou2014070300011;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.Window;

import io.rong.imkit.veiw.ActionBar;

public class RongChatListActivity extends FragmentActivity {
	ActionBar actionBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Must come before setContentView, or Android rejects the window feature request.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.rong_chatlist_activity);

		actionBar = (ActionBar)findViewById(android.R.id.custom);
		actionBar.setOnBackClick(new View.OnClickListener(){
			@Override
			public void onClick(View v){
				finish();
			}
		});

		actionBar.getTitleTextView().setText("");
	}
}

/*
 * Hosts InformationFragment under the tag "info" and passes every activity result on to it.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

public class User_InformationActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		// Added only on first creation, because after recreation the fragment manager restores it.
		if (savedInstanceState == null) {
			InformationFragment aboutFragment = InformationFragment.newInstance();
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fragment, aboutFragment,
							"info").commit();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return "";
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

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Relies on the fragment having been added with the tag "info" in onCreate.
		getSupportFragmentManager()
				.findFragmentByTag("info")
				.onActivityResult(requestCode, resultCode, data);
	}

}

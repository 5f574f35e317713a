/*
 * Shows company information by putting CompanyInfoFragment, tagged "info", into the shared
 * container, with a title and a back button. Every activity result is passed on to that fragment.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

/**
 * 企业信息
 */
public class MyInformationActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		// Only a fresh start adds the fragment; after recreation the restored fragment keeps the
		// "info" tag.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment, CompanyInfoFragment.newInstance(), "info").commit();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.user_company_info);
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
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Results come to this activity and are passed on by hand to the fragment found by the
		// "info" tag, so that tag must match the one used when the fragment was added.
		getSupportFragmentManager().findFragmentByTag("info").onActivityResult(requestCode, resultCode, data);
	}
}

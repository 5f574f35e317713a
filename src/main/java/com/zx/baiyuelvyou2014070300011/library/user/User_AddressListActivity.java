/*
 * Hosts AddressListFragment under the tag "add_Address". The action bar's image button opens
 * User_Add_AddressActivity in add mode with request code 0, and every activity result is passed to
 * the fragment by that tag.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityTransitions;

public class User_AddressListActivity extends MyActivity {


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		// After recreation the fragment manager restores the fragment itself, so it is added only
		// on first creation to avoid a second copy.
		if (savedInstanceState == null) {
			AddressListFragment addressListFragment = new AddressListFragment();
			getSupportFragmentManager()
					.beginTransaction()
					.add(R.id.fragment, addressListFragment,
							"add_Address").commit();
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
	protected boolean showRightButton(Button btn) {
		// The text button is hidden, and the image button from the activity layout is used
		// instead.
		btn.setVisibility(View.GONE);
		ImageButton b = (ImageButton) findViewById(R.id.actionbar_rightImgbtn);
		b.setVisibility(View.VISIBLE);
		b.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(User_AddressListActivity.this,
						User_Add_AddressActivity.class);
				// An empty id with mode "add" gives a blank form with no preload.
				intent.putExtra("userId", "");
				intent.putExtra("mode", "add");
				startActivityForResult(intent, 0);
				ActivityTransitions.present(User_AddressListActivity.this);
			}
		});
		return true;
	}
	

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The lookup needs the tag used in onCreate; a different tag would yield null here.
		getSupportFragmentManager()
				.findFragmentByTag("add_Address")
				.onActivityResult(requestCode, resultCode, data);
	}

}

/*
 * Shows the favourites list by putting FavoriteListFragment, tagged "favoriteList", into the
 * shared container, and adds a title and a back button.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

/**
 * 我的收藏
 */
public class MyFavoriteActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		// Only a fresh start adds the fragment, so recreation does not create a second list.
		if (savedInstanceState == null) {
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment, FavoriteListFragment.newInstance(), "favoriteList").commit();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.member_favorite);
	}

	@Override
	protected boolean showLeftButton(ImageButton backButton) {
		// The back button does the same as the system back key.
		backButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				onBackPressed();
			}
		});
		return true;
	}
}

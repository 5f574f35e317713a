/*
 * Hosts the comment list fragment for the user's products, with a back button in the action bar.
 * The fragment is added on first creation under the tag "product_CommentList". Activity results
 * are forwarded to the fragment found by that same tag.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

/**
 * 我的产品的评论列表
 */
public class MyProduct_CommentListActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		
		// This is skipped on recreation, since the fragment manager already restores the fragment
		// that was added here.
		if (savedInstanceState == null) {
			CommentListFragment frag = CommentListFragment.newInstance();
			getSupportFragmentManager().beginTransaction().add(R.id.fragment, frag, "product_CommentList").commit();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return "";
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
		CommentListFragment fragment = (CommentListFragment)getSupportFragmentManager().findFragmentByTag("product_CommentList");
		fragment.onActivityResult(requestCode, resultCode, data);
	}
}

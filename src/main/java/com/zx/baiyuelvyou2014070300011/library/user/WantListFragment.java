/*
 * Lists the user's want-to-buy posts through the member-list base, loading the userWantList action
 * as WantInfo rows; each row shows title, price and quantity, and a tap opens the want editor in
 * edit mode.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.WantInfo;

import unnamed.ActivityAnimator;
import unnamed.MemberListLoader;

/**
 * 我的求购列表：点按一行编辑
 */
public class WantListFragment extends MemberListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new MemberListLoader(this, "userWantList", WantInfo.class);
	}

	@Override
	protected void bindRow(View row, Object item) {
		WantInfo want = (WantInfo) item;
		setText(row, R.id.user_list_productlist_name, want.getTitle());
		// Price and quantity are turned into strings before being formatted by the member_price
		// and member_num resources.
		setText(row, R.id.user_list_productlist_price, getString(R.string.member_price, want.getPrice() + ""));
		setText(row, R.id.user_list_item_info, getString(R.string.member_num, want.getNum() + ""));
	}

	@Override
	protected void onItemClick(Object item) {
		Intent intent = new Intent(getActivity(), MyWantEditActivity.class);
		intent.putExtra("productId", ((WantInfo) item).getId());
		intent.putExtra("mode", "edit");
		// Started on the host activity, so the result for request code 0 is delivered to the
		// activity.
		getActivity().startActivityForResult(intent, 0);
		ActivityAnimator.playEnterAnimation(getActivity());
	}
}

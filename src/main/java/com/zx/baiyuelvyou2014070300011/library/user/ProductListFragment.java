/*
 * Lists the company's own products through the member-list base: onCreate sets the inherited
 * loader to the userProductList action with Product rows, rows are drawn by the inherited product
 * binder, and a tap opens the product editor in edit mode.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zx.baiyuelvyou2014070300011.entity.Product;

import unnamed.ActivityAnimator;
import unnamed.MemberListLoader;

/**
 * 本公司的产品列表：点按一行编辑
 */
public class ProductListFragment extends MemberListFragment {

	public static ProductListFragment newInstance() {
		return new ProductListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		loader = new MemberListLoader(this, "userProductList", Product.class);
	}

	@Override
	protected void bindRow(View row, Object item) {
		bindProduct(row, (Product) item);
	}

	@Override
	protected void onItemClick(Object item) {
		Intent intent = new Intent(getActivity(), MyProductEditActivity.class);
		intent.putExtra("", ((Product) item).getId());
		intent.putExtra("mode", "edit");
		// Started on the host activity, so the result for request code 0 goes to the activity's
		// onActivityResult and not to this fragment.
		getActivity().startActivityForResult(intent, 0);
		ActivityAnimator.playEnterAnimation(getActivity());
	}
}

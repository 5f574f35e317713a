/*
 * Lists the products that have comments. It plugs a MemberListLoader for the
 * "userCommentedProductList" request, parsed as Product, into the MemberListFragment load cycle,
 * and tapping a row opens that product's comment detail screen.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.zx.baiyuelvyou2014070300011.entity.Product;

import unnamed.ActivityAnimator;
import unnamed.MemberListLoader;

/**
 * 本公司有评论的产品：点按一行看它的评论
 */
public class CommentListFragment extends MemberListFragment {

	public static CommentListFragment newInstance() {
		return new CommentListFragment();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The loader must be set in onCreate, before the base class calls reload from
		// onActivityCreated.
		loader = new MemberListLoader(this, "userCommentedProductList", Product.class);
	}

	@Override
	protected void bindRow(View row, Object item) {
		// bindProduct shows the image again, which the base adapter hides on every row before this
		// call.
		bindProduct(row, (Product) item);
	}

	@Override
	protected void onItemClick(Object item) {
		Intent intent = new Intent(getActivity(), Product_CommentDetailActivity.class);
		intent.putExtra("productId", ((Product) item).getId());
		getActivity().startActivity(intent);
		ActivityAnimator.playEnterAnimation(getActivity());
	}
}

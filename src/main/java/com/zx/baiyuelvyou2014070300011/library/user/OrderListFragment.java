/*
 * Lists orders inside the MemberListFragment cycle. The orderStatus argument picks the request:
 * none lists the user's own orders, and a value lists seller orders in that status. Each row shows
 * product name, price, quantity and time.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.OrderInfo;

import unnamed.MemberListLoader;

/**
 * 订单列表：没有订单状态时是我买的订单，有状态时是本公司卖出的、处于该状态的订单
 */
public class OrderListFragment extends MemberListFragment {

	public static OrderListFragment newInstance(String orderStatus) {
		OrderListFragment fragment = new OrderListFragment();
		Bundle args = new Bundle();
		args.putString("orderStatus", orderStatus);
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		String orderStatus = getArguments().getString("orderStatus");
		// A null status uses "userOrderList"; any other value uses "userSellerOrderList" and sends
		// the status as the orderStatus parameter.
		if (orderStatus == null) {
			loader = new MemberListLoader(this, "userOrderList", OrderInfo.class);
		} else {
			loader = new MemberListLoader(this, "userSellerOrderList", OrderInfo.class);
			loader.put("orderStatus", orderStatus);
		}
	}

	@Override
	protected void bindRow(View row, Object item) {
		OrderInfo order = (OrderInfo) item;
		setText(row, R.id.user_list_productlist_name, order.getProductName());
		setText(row, R.id.user_list_productlist_price, getString(R.string.member_price, order.getPrice()));
		// The info line is formatted from the member_order_info string with the quantity and the
		// time.
		setText(row, R.id.user_list_item_info, getString(R.string.member_order_info, order.getNum(), order.getTime()));
	}

	@Override
	protected void onItemClick(Object item) {
	}
}

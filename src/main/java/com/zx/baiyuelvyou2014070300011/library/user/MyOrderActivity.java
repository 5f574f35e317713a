/*
 * Shows an order list in the shared container, tagged "orderList", with a title and a back button.
 * The optional orderStatus extra is passed to OrderListFragment, which decides which orders to
 * load.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

/**
 * 我的订单；带 orderStatus 时（CompanyOrderActivity）是本公司处于该状态的订单
 */
public class MyOrderActivity extends MyActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_fragment);
		if (savedInstanceState == null) {
			// With no orderStatus extra the argument is null, and OrderListFragment then loads the
			// buyer's own orders.
			getSupportFragmentManager().beginTransaction()
					.add(R.id.fragment, OrderListFragment.newInstance(getIntent().getStringExtra("orderStatus")), "orderList")
					.commit();
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.member_order);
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
}

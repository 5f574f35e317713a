/*
 * Shows the order list from MyOrderActivity and changes only the action bar title.
 */
package com.zx.baiyuelvyou2014070300011.library.user;

import com.zx.baiyuelvyou2014070300011.R;

/**
 * 本公司的订单，按 orderStatus 分类
 */
public class CompanyOrderActivity extends MyOrderActivity {

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.member_company_order);
	}
}

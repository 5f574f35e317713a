package com.zx.baiyuelvyou2014070300011.base.model.joinus;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;

import unnamed.CultureWebFragment;

/**
 * 加入我们：服务端的招聘页面，与企业文化一样显示在网页里
 */
public class JoinUsFragment extends CultureWebFragment {

	@Override
	protected String getPageUrl() {
		return "http://app.example/mobile.do?act=joinUs&content=content&subsiteCode="
				+ AppState.getInstance().subsiteCode;
	}

	@Override
	protected String getActionBarTitle() {
		return this.getString(R.string.nav_indexW);
	}
}

package com.zx.baiyuelvyou2014070300011.library.user;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;

import unnamed.StringUtil;

/**
 * 类说明:用户中心
 */

public class UserTabFragment extends BaseFragment {

	private CompanyIndexFragment guestFragment = new CompanyIndexFragment();
	private UserCenterFragment loggedInFragment = new UserCenterFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.fragment, loggedInFragment);
		transaction.add(R.id.fragment, guestFragment);
		transaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		Fragment currentFragment = selectFragment();
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		if (!guestFragment.isDetached())
			transaction.detach(guestFragment);
		if (!loggedInFragment.isDetached())
			transaction.detach(loggedInFragment);
		transaction.attach(currentFragment);
		transaction.commit();
	}

	private Fragment selectFragment() {
		if (AppState.getInstance().user == null)
			return guestFragment;
		if (StringUtil.isEmpty(AppState.getInstance().user.getLoginState()))
			return guestFragment;
		if (AppState.getInstance().user.getLoginState().equals("1"))
			return loggedInFragment;
		else
			return guestFragment;
	}

	/** 头像选取的结果交给当前显示的页面 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		selectFragment().onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.activity_fragment, container, false);
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexD);
	}
}

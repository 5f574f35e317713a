/*
 * Hosts two child pages in one container and shows either the company page or the personal page,
 * depending on the login state of AppState's user. Both children are added once in onCreate. Each
 * onResume detaches whichever of them is attached and then attaches the selected one, so a login
 * change takes effect when this fragment resumes. Activity results are forwarded to the child that
 * selectFragment picks at that moment.
 */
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

	/**
	 * Created along with this fragment, so the same two instances are reused on every onResume
	 * switch.
	 */
	private CompanyIndexFragment companyFragment = new CompanyIndexFragment();
	private UserCenterFragment personalFragment = new UserCenterFragment();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		transaction.add(R.id.fragment, personalFragment);
		transaction.add(R.id.fragment, companyFragment);
		transaction.commit();
	}

	@Override
	public void onResume() {
		super.onResume();
		Fragment currentFragment = selectFragment();
		FragmentManager fm = getChildFragmentManager();
		FragmentTransaction transaction = fm.beginTransaction();
		// Both children are detached first, so afterwards only the one attached below can be
		// showing.
		if (!companyFragment.isDetached())
			transaction.detach(companyFragment);
		if (!personalFragment.isDetached())
			transaction.detach(personalFragment);
		transaction.attach(currentFragment);
		transaction.commit();
	}

	private Fragment selectFragment() {
		// A null user, an empty login state, or any state other than "1" selects the company page;
		// only "1" selects the personal page.
		if (AppState.getInstance().user == null)
			return companyFragment;
		if (StringUtil.isEmpty(AppState.getInstance().user.getLoginState()))
			return companyFragment;
		if (AppState.getInstance().user.getLoginState().equals("1"))
			return personalFragment;
		else
			return companyFragment;
	}

	/** 头像选取的结果交给当前显示的页面 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The choice uses the current login state, so a result that arrives after that state has
		// changed goes to the newly selected page.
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

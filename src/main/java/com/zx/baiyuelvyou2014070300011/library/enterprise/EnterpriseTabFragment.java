/*
 * Shows one page per company category, each page holding an EnterpriseListFragment for that
 * category's id. The category list is requested in onCreate, before any view exists, and the pager
 * adapter is built over navPresenter.getNavs() in onViewCreated. When loading finishes, the
 * adapter is told to redraw, and this is skipped while there is no view. Page titles are the
 * category names.
 */
package com.zx.baiyuelvyou2014070300011.library.enterprise;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;
import com.zx.baiyuelvyou2014070300011.entity.NewsNav;

import java.util.List;

import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.NewsNavPresenter;
import unnamed.ToastUtil;

/**
 * EnterpriseTabFragment
 * pages of company categories, one company list per category
 *
 */
public class EnterpriseTabFragment extends BaseFragment implements DataCallback {
	NewsNavPresenter navPresenter;
	EnterprisePagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Categories are requested under "enterpriseTypeList", and loading starts here so it can
		// run while the view is still being built.
		navPresenter = new NewsNavPresenter(this, "enterpriseTypeList");
		navPresenter.load();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.enterprise_tab_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewPager viewPager = (ViewPager) view
				.findViewById(R.id.enterprise_tab_viewPager);

		// The child fragment manager is used, so the page fragments belong to this fragment.
		pagerAdapter = new EnterprisePagerAdapter(getChildFragmentManager(),
				navPresenter.getNavs());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setViewPagerTouchMode(position);
			}
		});
	}

	@Override
	public void onLoadComplete(int taskTag) {
		// If the load ends before onViewCreated, pagerAdapter is still null, but getView is null
		// too, so this guard skips it; the adapter built later reads navPresenter.getNavs() at
		// that point.
		if (getView() != null) {
			pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadError(String message) {
		ToastUtil.show(getActivity(), message);
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexB);
	}

	@Override
	protected boolean showLeftButton(ImageButton btn) {
		if (BackButtonUtil.isBackEnabled()) {
			btn.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					getActivity().onBackPressed();
				}
			});
			return true;
		}
		return false;
	}

	/**
	 * FragmentPagerAdapter calls getItem only when no fragment exists yet for a position, so each
	 * category's list is created once and then kept.
	 */
	static class EnterprisePagerAdapter extends FragmentPagerAdapter {

		List<NewsNav> navs;

		public EnterprisePagerAdapter(FragmentManager fm, List<NewsNav> navs) {
			super(fm);
			this.navs = navs;
		}

		@Override
		public int getCount() {
			return navs.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets a new list fragment carrying its category id.
			return EnterpriseListFragment.newInstance(navs.get(position).getId());
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return navs.get(position).getName();
		}
	}
}

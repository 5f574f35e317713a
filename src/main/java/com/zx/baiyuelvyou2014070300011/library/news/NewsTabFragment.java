/*
 * A tab screen that holds one NewsListFragment per news category in a ViewPager. NewsNavPresenter
 * starts loading the category list in onCreate. The pager adapter is built over that same list in
 * onViewCreated and notified when tag 0 completes, so tabs appear once the categories load.
 * setRetainInstance keeps the presenter and its list across configuration changes.
 */
package com.zx.baiyuelvyou2014070300011.library.news;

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
 * NewsTabFragment
 * pages of news categories, one list page per category
 *
 */
public class NewsTabFragment extends BaseFragment implements DataCallback {
	NewsNavPresenter navPresenter;
	NewsPagerAdapter pagerAdapter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setRetainInstance(true);
		navPresenter = new NewsNavPresenter(this);
		navPresenter.load();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.index_news_fragment, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		ViewPager viewPager = (ViewPager) view
				.findViewById(R.id.index_news_fragment_viewPager);

		pagerAdapter = new NewsPagerAdapter(getChildFragmentManager(),
				navPresenter.getNavs());
		viewPager.setAdapter(pagerAdapter);
		viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				setViewPagerTouchMode(position);
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			}

			@Override
			public void onPageScrollStateChanged(int state) {
			}
		});
	}

	@Override
	public void onLoadComplete(int taskTag) {
		// A result that arrives before the view and adapter exist is skipped. The adapter built
		// later reads the list the presenter has already filled.
		if (getView() != null) {
			if (taskTag == 0)
				pagerAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadError(String message) {
		ToastUtil.show(getActivity(), message);
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexF);
	}

	@Override
	protected boolean showLeftButton(ImageButton btn) {
		// The left button is wired up only when BackButtonUtil reports that back is enabled.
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
	 * Pages come from the shared category list and getCount follows its size, so an empty list
	 * shows no pages until data arrives.
	 */
	static class NewsPagerAdapter extends FragmentPagerAdapter {

		List<NewsNav> navs;

		public NewsPagerAdapter(FragmentManager fm, List<NewsNav> navs) {
			super(fm);
			this.navs = navs;
		}

		@Override
		public int getCount() {
			return navs.size();
		}

		@Override
		public Fragment getItem(int position) {
			// Each page gets its category id and its index, and index 0 is the one that makes the
			// list add the slide header.
			return NewsListFragment.newInstance(navs.get(position).getId(),
					position);
		}

		@Override
		public CharSequence getPageTitle(int position) {
			return navs.get(position).getName();
		}
	}
}

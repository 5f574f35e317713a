/*
 * Lists companies, either of one category or all of them, with pull-to-refresh and paging, and
 * opens a company's detail when it is tapped. The category id travels in the "_typeId_" argument
 * into the presenter, and the adapter shows the presenter's company list. Pulling down calls
 * presenter.refresh and reaching the last item asks for the next page. Both paths end in
 * onLoadComplete or onLoadError, which stop the refresh, hide the footer and redraw.
 */
package com.zx.baiyuelvyou2014070300011.library.enterprise;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ListView;

import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.base.core.RefreshListFragment;
import com.zx.baiyuelvyou2014070300011.entity.Enterprise;

import unnamed.ActivityAnimator;
import unnamed.BackButtonUtil;
import unnamed.DataCallback;
import unnamed.EnterpriseListAdapter;
import unnamed.EnterpriseListPresenter;
import unnamed.ToastUtil;

/**
 * EnterpriseListFragment
 * the companies of one category, or all of them (yellow pages)
 *
 */
public class EnterpriseListFragment extends RefreshListFragment implements com.beanu.arad.pulltorefresh.e.c, com.beanu.arad.pulltorefresh.e.e_2<ListView>, DataCallback {

	private EnterpriseListPresenter presenter;
	private EnterpriseListAdapter listAdapter;

	/**
	 * The category id is stored in the arguments so the fragment still has it when Android
	 * recreates it.
	 */
	public static EnterpriseListFragment newInstance(String typeId) {
		Bundle args = new Bundle();
		args.putString("_typeId_", typeId);
		EnterpriseListFragment fragment = new EnterpriseListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// the yellow pages tab starts without arguments: all companies
		presenter = new EnterpriseListPresenter(this, getArguments() == null ? null : getArguments().getString("_typeId_"));
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		pullListView.setOnRefreshListener(this);
		pullListView.setOnLastItemVisibleListener(this);

		// The adapter is built on presenter.getCompanies(), the list the presenter loads into.
		listAdapter = new EnterpriseListAdapter(getActivity(), presenter.getCompanies());
		getListView().setAdapter(listAdapter);
		getListView().setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				Intent intent = new Intent(getActivity(), EnterpriseDetailActivity.class);
				// The detail screen receives the tapped company's id as "companyID".
				intent.putExtra("companyID", ((Enterprise) parent.getItemAtPosition(position)).getId());
				startActivity(intent);
				ActivityAnimator.playEnterAnimation(getActivity());
			}
		});

		// Only when initState returns 0 does this call k on the pull view and show progress; any
		// other result skips both.
		if (initState(savedInstanceState) == 0) {
			pullListView.k();
			showProgress();
		}
	}

	@Override
	public void a(com.beanu.arad.pulltorefresh.e<ListView> refreshView) {
		// Pull-to-refresh hands the work straight to the presenter, and the result comes back
		// through onLoadComplete or onLoadError.
		presenter.refresh();
	}

	@Override
	public void a_() {
		// load the next page when the last item shows and nothing is loading
		if (presenter.hasNextPage() && !footerLoading) {
			showFooterLoading();
			presenter.loadNextPage();
		}
	}

	@Override
	public void onLoadComplete(int taskTag) {
		// Results that arrive after the view is gone are ignored, so no view is touched then.
		if (getView() != null) {
			pullListView.j();
			showContent();
			hideFooterLoading();
			listAdapter.notifyDataSetChanged();
		}
	}

	@Override
	public void onLoadError(String message) {
		if (getView() != null) {
			pullListView.j();
			showContent();
			hideFooterLoading();
			ToastUtil.show(getActivity(), message);
		}
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexI);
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
}

/*
 * Shows a paged, pull-to-refresh list of reviews. It works like CommentListFragment, except
 * ReviewListLoader receives both the type and the id from the arguments. The loader owns the
 * review list. The fragment asks it to reload on first show and on pull, and to load more when the
 * last row shows. onLoadComplete copies the loader's list into the adapter and resets the
 * indicators; onLoadError only resets them.
 */
package com.zx.baiyuelvyou2014070300011.base.common;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ListView;

import com.beanu.arad.pulltorefresh.PullToRefreshBase;
import com.beanu.arad.pulltorefresh.PullToRefreshBase.OnLastItemVisibleListener;
import com.beanu.arad.pulltorefresh.PullToRefreshBase.OnRefreshListener;
import com.zx.baiyuelvyou2014070300011.base.core.RefreshListFragment;

import unnamed.DataCallback;
import unnamed.ReviewListLoader;
import unnamed.TypedCommentListAdapter;

public class TypedCommentListFragment extends RefreshListFragment implements OnLastItemVisibleListener,
		OnRefreshListener<ListView>, DataCallback {

	public static TypedCommentListFragment newInstance(String id, String type) {
		Bundle args = new Bundle();
		args.putString("_typeId_", id);
		args.putString("_type_", type);

		TypedCommentListFragment fragment = new TypedCommentListFragment();
		fragment.setArguments(args);
		return fragment;
	}

	private ReviewListLoader presenter;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Needs both arguments set by newInstance. Created before onActivityCreated reads the
		// loader's list.
		presenter = new ReviewListLoader(this, getArguments().getString(
				"_type_"), getArguments().getString("_typeId_"));

	}

	private TypedCommentListAdapter listAdapter;

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		getListView().setDividerHeight(0);
		pullListView.setOnRefreshListener(this);
		pullListView.setOnLastItemVisibleListener(this);

		listAdapter = new TypedCommentListAdapter(
				getActivity(), presenter.getReviews());
		getListView().setAdapter(listAdapter);

		// Only an initState result of 0 triggers the first load with the progress view.
		if (initState(savedInstanceState) == 0) {
			showProgress();
			presenter.reload();
		}

	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Matches the request code ReviewActivity uses for the write screen, which returns
		// RESULT_OK after a successful post.
		if (requestCode == 0 && resultCode == Activity.RESULT_OK) {
			pullListView.k();
		}
	}

	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		presenter.reload();
	}

	@Override
	public void onLastItemVisible() {
		// The footerLoading flag keeps a single next-page request in flight at a time.
		if (!footerLoading) {
			showFooterLoading();
			presenter.loadNextPage();
		}
	}

	@Override
	public void onLoadComplete(int error) {
		// Skips all UI work when the view is already gone by the time the loader answers.
		if (getView() != null) {
			if (error == 0) {
				// Re-reads the loader's list so reloaded and appended reviews both appear.
				listAdapter.setData(presenter.getReviews());
				listAdapter.notifyDataSetChanged();

				pullListView.j();
				hideFooterLoading();
			}
			showContent();
		}
	}

	@Override
	public void onLoadError(String error) {
		// The existing rows stay on error; only the pull, footer and content states are reset.
		if (getView() != null) {
			pullListView.j();
			hideFooterLoading();
			showContent();
		}
	}

}

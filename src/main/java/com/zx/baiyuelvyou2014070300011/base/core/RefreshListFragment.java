/*
 * Fragment version of the same list screen. onCreateView inflates listview_layout, caches the
 * progress bar, empty text and pull-to-refresh list, adds a hidden loading footer to the inner
 * ListView and returns the view. The footer and visibility helpers behave as in the activity and
 * need onCreateView to have run first.
 */
package com.zx.baiyuelvyou2014070300011.base.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beanu.arad.pulltorefresh.PullToRefreshListView;
import com.zx.baiyuelvyou2014070300011.R;

public class RefreshListFragment extends BaseFragment {

	protected View footerView;
	protected TextView emptyView;
	protected ProgressBar progressBar;
	protected PullToRefreshListView pullListView;
	protected boolean footerLoading;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// attachToRoot is false because the fragment manager adds the returned view to the
		// container.
		View view = inflater.inflate(R.layout.listview_layout, container, false);

		emptyView = (TextView) view.findViewById(R.id.empty);
		progressBar = (ProgressBar) view.findViewById(R.id.progressbar);
		pullListView = (PullToRefreshListView) view.findViewById(R.id.listView);
		pullListView.setShowIndicator(false);

		footerView = inflater.inflate(R.layout.listview_footer_layout, null);

		getListView().addFooterView(footerView);
		getListView().setHeaderDividersEnabled(false);
		// The footer starts hidden, with footerLoading set to false.
		hideFooterLoading();

		return view;
	}

	protected ListView getListView() {
		return pullListView.getRefreshableView();
	}

	protected void showContent() {
		progressBar.setVisibility(View.GONE);
		pullListView.setVisibility(View.VISIBLE);
	}

	protected void showProgress() {
		progressBar.setVisibility(View.VISIBLE);
		pullListView.setVisibility(View.GONE);
	}

	/**
	 * getString throws IllegalStateException when the fragment is not attached, and getActivity is
	 * needed for the animation, so call this only while attached.
	 */
	protected void showFooterLoading() {
		TextView tips = (TextView) footerView.findViewById(R.id.listview_footer);
		tips.setVisibility(View.VISIBLE);
		tips.setText(getString(R.string.loading));

		View refresh = footerView.findViewById(R.id.refresh);
		refresh.setVisibility(View.VISIBLE);
		refresh.startAnimation(AnimationUtils.loadAnimation(getActivity(), R.anim.refresh));

		footerLoading = true;
	}

	protected void hideFooterLoading() {
		footerView.findViewById(R.id.refresh).setVisibility(View.GONE);
		footerView.findViewById(R.id.refresh).clearAnimation();
		footerView.findViewById(R.id.listview_footer).setVisibility(View.GONE);
		footerLoading = false;
	}
}

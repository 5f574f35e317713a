/*
 * Activity base that shows a pull-to-refresh list from listview_layout with a progress bar, an
 * empty text view and a footer. The footer can show a loading line with a spinning icon.
 * showProgress and showContent switch between the progress bar and the list, and footerLoading
 * tracks whether the footer is in its loading state.
 */
package com.zx.baiyuelvyou2014070300011.base.core;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.beanu.arad.pulltorefresh.PullToRefreshListView;
import com.zx.baiyuelvyou2014070300011.R;

public class PullToRefreshListActivity extends MyActivity {

	protected View footerView;
	protected TextView emptyView;
	protected ProgressBar progressBar;
	protected PullToRefreshListView pullListView;
	protected boolean footerLoading;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// setContentView must come before the view lookups below, which would otherwise return
		// null.
		setContentView(R.layout.listview_layout);

		emptyView = (TextView) findViewById(R.id.empty);
		progressBar = (ProgressBar) findViewById(R.id.progressbar);
		pullListView = (PullToRefreshListView) findViewById(R.id.listView);
		pullListView.setShowIndicator(false);

		footerView = LayoutInflater.from(this).inflate(R.layout.listview_footer_layout, null);

		// The footer is added to the inner ListView from getRefreshableView. On older Android
		// versions a footer must be added before setAdapter, so subclasses should set their
		// adapter after this onCreate.
		getListView().addFooterView(footerView);
		getListView().setHeaderDividersEnabled(false);
		hideFooterLoading();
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

	protected void showFooterLoading() {
		TextView tips = (TextView) footerView.findViewById(R.id.listview_footer);
		tips.setVisibility(View.VISIBLE);
		tips.setText(getString(R.string.loading));

		View refresh = footerView.findViewById(R.id.refresh);
		refresh.setVisibility(View.VISIBLE);
		refresh.startAnimation(AnimationUtils.loadAnimation(this, R.anim.refresh));

		footerLoading = true;
	}

	protected void hideFooterLoading() {
		// Clearing the animation stops the spin; hiding the view alone would leave the animation
		// attached.
		footerView.findViewById(R.id.refresh).setVisibility(View.GONE);
		footerView.findViewById(R.id.refresh).clearAnimation();
		footerView.findViewById(R.id.listview_footer).setVisibility(View.GONE);
		footerLoading = false;
	}
}

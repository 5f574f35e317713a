/*
 * Fragment base built on BaseFragment that triggers loadMore from the scroll position alone,
 * without comparing it to an adapter count.
 */
package com.zx.baiyuelvyou2014070300011.base.core;

import android.widget.AbsListView;

import unnamed.LoadStateAware;

/**
 * 懒加载列表的Fragment基类
 */
public abstract class PagedListFragment extends BaseFragment implements AbsListView.OnScrollListener,LoadStateAware{
    /**
     * Sum of the first and visible positions from the last scroll callback, kept for subclasses.
     */
    protected int lastVisibleItem;

	@Override
    public boolean isRefreshing() {
        return canLoadMore();
    }

    @Override
    public boolean isLoadingMore() {
        return hasNextPage();
    }
	
	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem+visibleItemCount;
        // Example: first 0, visible 10 and total 11 give 10 >= 10. So a list that fits on one
        // screen loads more at once, provided no load is running and canLoadMore is true. An empty
        // visible range never triggers a load.
        if(!isLoading() && isRefreshing() && visibleItemCount != 0  && (visibleItemCount+firstVisibleItem) >= (totalItemCount-1)) {
        	loadMore();
        }
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}
	
	protected abstract void loadMore();
	protected abstract boolean canLoadMore();
	protected abstract boolean hasNextPage();
	protected abstract boolean isLoading();
}

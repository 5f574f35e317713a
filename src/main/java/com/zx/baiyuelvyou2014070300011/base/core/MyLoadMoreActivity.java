/*
 * Activity base for lists that load more rows when scrolled to the end. A subclass supplies the
 * adapter, the load and two state checks, and the scroll state is tracked to report flinging.
 */
package com.zx.baiyuelvyou2014070300011.base.core;

import android.widget.AbsListView;
import android.widget.BaseAdapter;

import unnamed.LoadStateAware;

public abstract class MyLoadMoreActivity extends MyActivity implements AbsListView.OnScrollListener,LoadStateAware{
    protected int lastVisibleItem;
    private boolean flinging=false;

	@Override
    public boolean isRefreshing() {
        return canLoadMore();
    }

    @Override
    public boolean isLoadingMore() {
        return isLoading();
    }
    
    /**
     * 列表当前是否正在快速滚动
     */
    public boolean isFlinging() {
        return flinging;
    }

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		lastVisibleItem = firstVisibleItem+visibleItemCount;
        // loadMore runs only when all of these hold: the last visible position equals the adapter
        // count, no load is in progress, canLoadMore is true, something is visible, and the sum
        // reaches totalItemCount minus one. Example: 20 + 10 = 30 with a count of 30 and a total
        // of 31.
        if(lastVisibleItem == getAdapter().getCount()
        		&& !isLoading()
        		&& isRefreshing() 
        		&& visibleItemCount != 0                    
        		&& (visibleItemCount+firstVisibleItem) >= (totalItemCount-1)) {
        	loadMore();
        }

	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		// Only the fling state sets the flag; idle and touch scrolling both clear it.
		if(scrollState==AbsListView.OnScrollListener.SCROLL_STATE_FLING){
			flinging=true;
		}else{
			flinging=false;
		}
	}
	
	protected abstract void loadMore();
	protected abstract BaseAdapter getAdapter();
	protected abstract boolean canLoadMore();
	protected abstract boolean isLoading();

}

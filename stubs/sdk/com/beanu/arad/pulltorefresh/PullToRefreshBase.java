package com.beanu.arad.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

/**
 * Stand-in for the arad framework's pull-to-refresh base under its readable name, with the
 * listeners under their readable names.
 */
public abstract class PullToRefreshBase<T extends View> extends e<T> {
    public interface OnRefreshListener<V extends View> {
        void onRefresh(PullToRefreshBase<V> refreshView);
    }

    public interface OnLastItemVisibleListener {
        void onLastItemVisible();
    }

    protected PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnRefreshListener(final OnRefreshListener<T> listener) {
        setRefreshListener(() -> listener.onRefresh(this));
    }
}

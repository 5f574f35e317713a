package com.beanu.arad.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ListView;

/**
 * Stand-in for the arad framework's pull-to-refresh list: a ListView that can be pulled to
 * refresh, and tells its listener when its last item shows. Like the library's list, it carries its
 * (here empty) pull-down loading frame as its first header, which is not selectable.
 */
public class PullToRefreshListView extends PullToRefreshBase<ListView> {
    private Runnable lastItemListener;

    public PullToRefreshListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        refreshableView.setOnScrollListener(new AbsListView.OnScrollListener() {
            private int lastSeen = -1;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int first, int visible, int total) {
                boolean lastShows = visible > 0 && first + visible >= total;
                if (lastShows && total != lastSeen && lastItemListener != null) {
                    lastSeen = total;
                    lastItemListener.run();
                } else if (!lastShows) {
                    lastSeen = -1;
                }
            }
        });
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context);
        listView.setId(android.R.id.list);
        listView.addHeaderView(new FrameLayout(context), null, false);
        return listView;
    }

    @Override
    protected boolean isReadyForPull() {
        return refreshableView.getFirstVisiblePosition() == 0
                && (refreshableView.getChildCount() == 0 || refreshableView.getChildAt(0).getTop() >= 0);
    }

    public void setOnLastItemVisibleListener(OnLastItemVisibleListener listener) {
        lastItemListener = listener::onLastItemVisible;
    }

    public void setOnLastItemVisibleListener(e.c listener) {
        lastItemListener = listener::a_;
    }
}

package com.beanu.arad.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

/**
 * Stand-in for the arad framework's pull-to-refresh base under its obfuscated name: a vertical
 * layout with a refreshing indicator over the refreshable view. Pulling the view down from its
 * top, or {@link #k()}, starts a refresh and tells the refresh listener; {@link #j()} ends it.
 */
public abstract class e<T extends View> extends LinearLayout {
    /** Told when the last item of the refreshable view shows. */
    public interface c {
        void a_();
    }

    /** Told when a refresh starts. */
    public interface e_2<V extends View> {
        void a(e<V> refreshView);
    }

    private static final int PULL_DISTANCE = 80;
    private final ProgressBar indicator;
    protected final T refreshableView;
    private Runnable refreshListener;
    private float downY;

    protected e(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        indicator = new ProgressBar(context);
        indicator.setVisibility(GONE);
        addView(indicator, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** Whether the refreshable view shows its first item from the top. */
    protected abstract boolean isReadyForPull();

    public T getRefreshableView() {
        return refreshableView;
    }

    /** This stand-in draws no pull arrows, so there is nothing to show or hide. */
    public void setShowIndicator(boolean show) {
    }

    public void setOnRefreshListener(final e_2<T> listener) {
        refreshListener = () -> listener.a(this);
    }

    void setRefreshListener(Runnable listener) {
        refreshListener = listener;
    }

    /** Starts a refresh: shows the indicator and tells the listener. */
    public void k() {
        indicator.setVisibility(VISIBLE);
        if (refreshListener != null) {
            refreshListener.run();
        }
    }

    /** Ends the refresh. */
    public void j() {
        indicator.setVisibility(GONE);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP && isReadyForPull() && indicator.getVisibility() != VISIBLE
                && event.getY() - downY > PULL_DISTANCE * getResources().getDisplayMetrics().density) {
            k();
        }
        return super.dispatchTouchEvent(event);
    }
}

package com.zx.baiyuelvyou2014070300011.base.support.swipelistveiw;

/**
 * SwipeListView 的行被点按
 */
public interface SwipeItemListener {
	void onItemClick(int position);
}

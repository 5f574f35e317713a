package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's listener for taps on a popup.
 */
public interface PopupClickListener {
}

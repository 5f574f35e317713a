package com.baidu.mapapi.map;

/**
 * Stand-in for the Baidu map SDK's listener for taps on a popup; index is the part of the popup
 * tapped (0: the stand-in's popups have one part).
 */
public interface PopupClickListener {
    void onClickedPopup(int index);
}

package com.baidu.mapapi;

/**
 * Stand-in for the Baidu map SDK's listener for network and key (permission) errors.
 */
public interface MKGeneralListener {
    void onGetNetworkState(int iError);

    void onGetPermissionState(int iError);
}

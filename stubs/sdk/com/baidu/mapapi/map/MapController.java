package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's map controller: it keeps the map's centre, zoom level and
 * whether taps on the map are on.
 */
public class MapController {
    private GeoPoint center;
    private float zoom;
    private boolean clickable;

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public float setZoom(float zoom) {
        this.zoom = zoom;
        return zoom;
    }

    public void enableClick(boolean clickable) {
        this.clickable = clickable;
    }

    GeoPoint getCenter() {
        return center;
    }
}

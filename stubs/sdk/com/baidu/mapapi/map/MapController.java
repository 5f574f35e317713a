package com.baidu.mapapi.map;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's map controller: it keeps the map's centre and zoom level.
 */
public class MapController {
    private GeoPoint center;
    private float zoom;

    public void setCenter(GeoPoint center) {
        this.center = center;
    }

    public float setZoom(float zoom) {
        this.zoom = zoom;
        return zoom;
    }

    GeoPoint getCenter() {
        return center;
    }
}

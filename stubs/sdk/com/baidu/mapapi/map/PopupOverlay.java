package com.baidu.mapapi.map;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.baidu.platform.comapi.basestruct.GeoPoint;

/**
 * Stand-in for the Baidu map SDK's popup layer: it keeps the bubble it shows, where, and the
 * vertical offset. The bubble is an image on the map view; a tap on it tells the listener.
 */
public class PopupOverlay {
    private final MapView mapView;
    private final PopupClickListener listener;
    private ImageView bubble;
    private GeoPoint point;
    private int yOffset;

    public PopupOverlay(MapView mapView, PopupClickListener listener) {
        this.mapView = mapView;
        this.listener = listener;
    }

    public void showPopup(Bitmap bitmap, GeoPoint point, int yOffset) {
        if (bubble == null) {
            bubble = new ImageView(mapView.getContext());
            bubble.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onClickedPopup(0);
                    }
                }
            });
            mapView.addView(bubble);
        }
        bubble.setImageBitmap(bitmap);
        // Point and offset are only kept; unlike the SDK, the bubble is not placed by them.
        this.point = point;
        this.yOffset = yOffset;
    }
}

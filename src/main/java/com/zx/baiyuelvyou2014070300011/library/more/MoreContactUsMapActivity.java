/*
 * Shows a single company location on a map, using the latitude, longitude and company extras sent
 * by MoreContactUsActivity. onCreate converts the coordinates to a GeoPoint and initializes the
 * shared MapManager before the layout with the map view is inflated. It then centres the map at
 * zoom 15 and puts a popup carrying the company name at the same point. onPause, onResume and
 * onDestroy pass the lifecycle on to the map view and to the shared manager's mapManager.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.MapManager;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;

import unnamed.ActivityAnimator;
import unnamed.ViewUtil;

public class MoreContactUsMapActivity extends MyActivity {

    private MapView mapView;
    private MapController mapController;
    private double longitude;
    private double latitude;
    private String company;
    /**
     * Singleton map manager shared with other screens; this activity destroys its mapManager and
     * sets it to null in onDestroy.
     */
    private MapManager appInstance;
    GeoPoint geoPoint;

    // pop
    private TextView popupText = null;
    private PopupOverlay popupOverlay = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A missing coordinate extra defaults to 0.
        longitude = getIntent().getDoubleExtra("longitude", 0);
        latitude = getIntent().getDoubleExtra("latitude", 0);
        company = getIntent().getStringExtra("company");
        // GeoPoint takes integer microdegrees: a latitude of 23.125 becomes 23125000. The int cast
        // truncates toward zero, so digits past the sixth decimal place are dropped.
        geoPoint = new GeoPoint((int) (latitude * 1e6), (int) (longitude * 1e6));

        appInstance = MapManager.getInstance();
        // The manager is initialized before setContentView, so it is set up before the layout
        // containing the MapView is inflated.
        appInstance.init(this);
        setContentView(R.layout.more_nearby_activity);

        mapView = (MapView) findViewById(R.id.bmapsView);
        mapController = mapView.getController();
        mapController.enableClick(true);
        mapController.setZoom(15);
        mapController.setCenter(geoPoint);

        // 创建 弹出泡泡图层
        popupOverlay = new PopupOverlay(mapView, null);

        showPopup(latitude, longitude, company);
    }

    /**
     * Inflates a small layout, sets the company name in its text view, and passes that view
     * through ViewUtil.toBitmap for the overlay, anchored at the same microdegree conversion as
     * the map centre.
     */
    private void showPopup(double latitude, double longitude, String company) {

        LayoutInflater li = getLayoutInflater();
        View view = li.inflate(R.layout.pop_text_view, null);
        popupText = (TextView) view.findViewById(R.id.textcache);

        popupText.setText(company);
        popupOverlay.showPopup(ViewUtil.toBitmap(popupText), new GeoPoint((int) (latitude * 1e6),
                (int) (longitude * 1e6)), 8);
    }

    @Override
    protected String getActionBarTitle() {
        return "商家位置";
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
                ActivityAnimator.animateBack(MoreContactUsMapActivity.this);
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed first. The shared mapManager is then destroyed and set to
        // null, so the null checks in onPause and onResume skip it if those callbacks run
        // afterwards.
        mapView.destroy();
        if (appInstance.mapManager != null) {
            appInstance.mapManager.destroy();
            appInstance.mapManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        mapView.onPause();
        // The shared manager is stopped while paused and started again in onResume, but only while
        // it still exists.
        if (appInstance.mapManager != null) {
            appInstance.mapManager.stop();
        }
        super.onPause();
    }

    @Override
    protected void onResume() {
        mapView.onResume();
        if (appInstance.mapManager != null) {
            appInstance.mapManager.start();
        }
        super.onResume();
    }
}

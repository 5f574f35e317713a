/*
 * Centres a map on the device's last known network location, asks for the companies near it, and
 * puts a tappable name bubble on each one that opens its detail. The map manager is set up before
 * the layout is inflated. This activity's pause, resume and destroy are passed on to the map view
 * and the manager. If no last location is known, the map keeps its default view and no companies
 * are requested.
 */
package com.zx.baiyuelvyou2014070300011.library.more;

import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupClickListener;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.MapManager;
import com.zx.baiyuelvyou2014070300011.base.core.MyActivity;
import com.zx.baiyuelvyou2014070300011.entity.Enterprise;
import com.zx.baiyuelvyou2014070300011.library.enterprise.EnterpriseDetailActivity;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.NearbyPresenter;
import unnamed.ToastUtil;
import unnamed.ViewUtil;

/**
 * 附近商家：地图以本机位置为中心，附近的商家各显示一个名称泡泡，点击进入商家详情
 */
public class MoreNearbyActivity extends MyActivity implements DataCallback {

    private MapView mapView;
    private MapManager appInstance;
    private NearbyPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The shared manager is set up before setContentView inflates the map view.
        appInstance = MapManager.getInstance();
        appInstance.init(this);
        setContentView(R.layout.more_nearby_activity);

        mapView = (MapView) findViewById(R.id.bmapsView);
        mapView.getController().setZoom(14);
        presenter = new NearbyPresenter(this);

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        // Only the last known network location is read, and no new fix is requested, so this can
        // be null or old.
        Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
        if (location != null) {
            // The map point takes integer micro-degrees: for example, latitude 39.915 x 1e6 gives
            // 39915000, and the cast drops any fraction.
            mapView.getController().setCenter(new GeoPoint((int) (location.getLatitude() * 1e6),
                    (int) (location.getLongitude() * 1e6)));
            // The presenter gets plain degrees, not the micro-degree values.
            presenter.load(location.getLatitude(), location.getLongitude());
        }
    }

    @Override
    public void onLoadComplete(int type) {
        // Each company gets its own popup overlay. companyId is copied into a final local so each
        // listener opens its own company.
        for (Enterprise company : presenter.getCompanies()) {
            final String companyId = company.getId();
            // The name label is inflated on its own and turned into a bitmap, because showPopup
            // takes an image.
            TextView popupText = (TextView) getLayoutInflater().inflate(R.layout.pop_text_view, null);
            popupText.setText(company.getCompanyName());
            PopupOverlay popupOverlay = new PopupOverlay(mapView, new PopupClickListener() {
                @Override
                public void onClickedPopup(int index) {
                    Intent intent = new Intent(MoreNearbyActivity.this, EnterpriseDetailActivity.class);
                    intent.putExtra("companyID", companyId);
                    startActivity(intent);
                }
            });
            // mapy is used as latitude and mapx as longitude, each scaled to micro-degrees like
            // the device location; a value that is not a number makes parseDouble throw.
            popupOverlay.showPopup(ViewUtil.toBitmap(popupText), new GeoPoint(
                    (int) (Double.parseDouble(company.getMapy()) * 1e6),
                    (int) (Double.parseDouble(company.getMapx()) * 1e6)), 8);
        }
    }

    @Override
    public void onLoadError(String errorInfo) {
        ToastUtil.show(this, errorInfo);
    }

    @Override
    protected String getActionBarTitle() {
        return getString(R.string.nav_indexN);
    }

    @Override
    protected boolean showLeftButton(ImageButton backButton) {
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back finishes this activity and plays the back animation.
                finish();
                ActivityAnimator.animateBack(MoreNearbyActivity.this);
            }
        });
        return true;
    }

    @Override
    protected void onDestroy() {
        // The map view is destroyed first, then the shared manager is destroyed and its field set
        // to null, so later null checks skip it.
        mapView.destroy();
        if (appInstance.mapManager != null) {
            appInstance.mapManager.destroy();
            appInstance.mapManager = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onPause() {
        // Pause is passed to the map view and, if present, the manager before the base class runs;
        // onResume mirrors this with start.
        mapView.onPause();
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

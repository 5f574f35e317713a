package com.zx.baiyuelvyou2014070300011.base.model.myposition;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.PopupOverlay;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.application.MapManager;
import com.zx.baiyuelvyou2014070300011.base.core.BaseFragment;

import unnamed.ViewUtil;

/**
 * 我身处何方：在地图上标出本机的位置
 */
public class MyPositionFragment extends BaseFragment {
	private MapView mapView;
	private MapManager appInstance;
	private PopupOverlay popupOverlay;
	private LocationManager locationManager;

	private LocationListener locationListener = new LocationListener() {

		@Override
		public void onLocationChanged(Location location) {
			showPosition(location);
		}

		@Override
		public void onStatusChanged(String provider, int status, Bundle extras) {
		}

		@Override
		public void onProviderEnabled(String provider) {
		}

		@Override
		public void onProviderDisabled(String provider) {
		}
	};

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// 先初始化地图管理器，布局里的MapView需要它
		appInstance = MapManager.getInstance();
		appInstance.init(getActivity());
		View view = inflater.inflate(R.layout.my_position_fragment, null);

		mapView = (MapView) view.findViewById(R.id.bmapsView);
		mapView.getController().setZoom(15);
		popupOverlay = new PopupOverlay(mapView, null);

		locationManager = (LocationManager) getActivity().getSystemService(Context.LOCATION_SERVICE);
		Location location = locationManager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
		if (location != null) {
			showPosition(location);
		}
		return view;
	}

	private void showPosition(Location location) {
		GeoPoint geoPoint = new GeoPoint((int) (location.getLatitude() * 1e6),
				(int) (location.getLongitude() * 1e6));
		mapView.getController().setCenter(geoPoint);

		TextView popupText = new TextView(getActivity());
		popupText.setText(R.string.my_position);
		popupOverlay.showPopup(ViewUtil.toBitmap(popupText), geoPoint, 8);
	}

	@Override
	public void onResume() {
		mapView.onResume();
		if (appInstance.mapManager != null) {
			appInstance.mapManager.start();
		}
		locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 60000, 100,
				locationListener);
		super.onResume();
	}

	@Override
	public void onPause() {
		locationManager.removeUpdates(locationListener);
		mapView.onPause();
		if (appInstance.mapManager != null) {
			appInstance.mapManager.stop();
		}
		super.onPause();
	}

	@Override
	public void onDestroyView() {
		mapView.destroy();
		if (appInstance.mapManager != null) {
			appInstance.mapManager.destroy();
			appInstance.mapManager = null;
		}
		super.onDestroyView();
	}

	@Override
	protected String getActionBarTitle() {
		return getString(R.string.nav_indexV);
	}
}

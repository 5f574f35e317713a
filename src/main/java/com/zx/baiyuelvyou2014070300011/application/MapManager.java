/*
 * Creates one shared BMapManager and initialises it with the key from AppSettings. Start-up,
 * network and permission problems are reported to the user as long toasts.
 */
package com.zx.baiyuelvyou2014070300011.application;

import android.content.Context;
import android.widget.Toast;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.MKGeneralListener;

import unnamed.AppSettings;

public class MapManager {
	public BMapManager mapManager;
	public static MapManager instance;

	public static MapManager getInstance() {
		if (instance == null) {
			instance = new MapManager();
		}

		return instance;
	}

	public void init(Context context) {
		// The manager is created only once, so later calls reuse the same BMapManager built with
		// the first context.
		if (mapManager == null) {
			mapManager = new BMapManager(context);
		}

		// init runs on every call, even when the manager already exists. A false result only shows
		// a toast and does not throw.
		if (!mapManager.init(AppSettings.mapKey, new MapListener(context))) {
			Toast.makeText(context, "BMapManager  初始化错误!", Toast.LENGTH_LONG)
					.show();
		}
	}

	class MapListener implements MKGeneralListener {
		private Context context;

		public MapListener(Context context) {
			this.context = context;
		}

		@Override
		public void onGetNetworkState(int iError) {
			// Only codes 2 and 3 show a message; any other network state is ignored.
			if (iError == 2) {
				Toast.makeText(context, "您的网络出错啦！", Toast.LENGTH_LONG).show();
			} else if (iError == 3) {
				Toast.makeText(context, "输入正确的检索条件！", Toast.LENGTH_LONG)
						.show();
			}
		}

		@Override
		public void onGetPermissionState(int iError) {
			if (iError == 300) {
				Toast.makeText(context, "请输入正确的授权Key！", Toast.LENGTH_LONG)
						.show();
			}
		}
	}
}

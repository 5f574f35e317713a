/*
 * Connects the RongIM client with a token, ignoring null or empty tokens; success and failure only
 * write a debug log, so callers get no result.
 */
package com.zx.baiyuelvyou2014070300011;

import android.util.Log;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

public class RongConnector {
	public static void connect(String token) {
		if (token != null && !token.equals("")) {
			RongIM.connect(token, new RongIMClient.ConnectCallback() {
				@Override
				public void onSuccess(String s) {
					Log.d("mylog", "Login successfully.");
				}

				@Override
				public void onError(RongIMClient.ConnectCallback.ErrorCode errorCode) {
					Log.d("mylog", "Login failed.");
				}
			});
		}

	}
}

/*
 * Sets up shared state when the application starts. The subsite code comes from the app_id string
 * resource, AppState gets an empty User so user is not null before login, and JPush starts with
 * debug logging off.
 */
package com.zx.baiyuelvyou2014070300011.application;

import cn.jpush.android.api.JPushInterface;

import com.beanu.arad.AradApplication;
import com.beanu.arad.AradConfig;
import com.zx.baiyuelvyou2014070300011.R;
import com.zx.baiyuelvyou2014070300011.entity.User;

/**
 * 
 * 基板应用配置类
 * 
 */
public class TradeApplication extends AradApplication {

	@Override
	public void onCreate() {
		super.onCreate();
		AppState.getInstance().subsiteCode = getString(R.string.app_id);
		AppState.getInstance().user= new User();
		// 关闭调试日志
		JPushInterface.setDebugMode(false);
		// 初始化 JPush
		JPushInterface.init(this);

	}

	@Override
	protected AradConfig createConfig() {
		return new AradConfig();
	}

}

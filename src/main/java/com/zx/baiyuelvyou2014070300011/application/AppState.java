/*
 * Holds the app-wide values that are filled in at startup and login. Every caller shares one
 * lazily created instance obtained through getInstance.
 */
package com.zx.baiyuelvyou2014070300011.application;

import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.entity.ADItem;
import com.zx.baiyuelvyou2014070300011.entity.AppConfig;
import com.zx.baiyuelvyou2014070300011.entity.NewsNav;
import com.zx.baiyuelvyou2014070300011.entity.SubsiteInfo;
import com.zx.baiyuelvyou2014070300011.entity.User;
import com.zx.baiyuelvyou2014070300011.entity.VersionInfo;

import java.util.ArrayList;
import java.util.List;

/**
 * 
 * 应用内部数据服务类
 * 
 */
public class AppState {
	public String rongAppKey = "";
	public String showImgSwitch = "0";
	public boolean alipaySwitch;
	public boolean pushSwitch;
	public boolean societyLogin;
	public String loginPrompt;
	public String apkUrl;
	public String alipayAccount = "YOUR_ALIPAY_PARTNER_ID";
	public String alipayUserId = "YOUR_ALIPAY_PARTNER_ID";
	public String privateKey = "YOUR_RSA_PRIVATE_KEY";
	public String secretKey ="YOUR_RSA_PUBLIC_KEY";

	public SubsiteInfo subsiteInfo;
	/**
	 * Set from a string resource in TradeApplication.onCreate and sent with each request that
	 * InitApiClient builds.
	 */
	public String subsiteCode;
	public User user;
	public JsonNode configNode;
	/**
	 * These start as empty lists and default objects, so code that reads them before the startup
	 * reply sees empty data rather than null.
	 */
	public List<NewsNav> productTypes = new ArrayList<NewsNav>();
	public List<ADItem> showImgList = new ArrayList<ADItem>();
	public AppConfig appConfig = new AppConfig();
	public VersionInfo apkVersionInfo = new VersionInfo();


	private static AppState instance;

	/**
	 * Private so that getInstance is the only way to obtain the shared object.
	 */
	private AppState() {
	}

	public static AppState getInstance() {
		if (instance == null) {
			instance = new AppState();
		}
		return instance;
	}
}

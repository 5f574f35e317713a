/*
 * Loads the app's startup data into the shared AppState singleton and tracks, through three flags,
 * which parts have arrived. login and initShopping build parameter maps from AppState.subsiteCode
 * and AradCore.deviceInfo and hand them to the inherited request methods. Replies reach onResponse
 * with a section number, and onResponse writes the parsed values into AppState and sets the
 * matching flag. loadInitConfig reads the bundled init.json asset on a background thread, then on
 * the UI thread feeds it to onResponse as section 2 before reporting section 2 to the callback.
 */
package com.zx.baiyuelvyou2014070300011;

import android.content.Context;
import android.os.AsyncTask;

import com.beanu.arad.core.AradCore;
import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.JsonNode;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.entity.ADItem;
import com.zx.baiyuelvyou2014070300011.entity.AppConfig;
import com.zx.baiyuelvyou2014070300011.entity.NewsNav;
import com.zx.baiyuelvyou2014070300011.entity.SubsiteInfo;
import com.zx.baiyuelvyou2014070300011.entity.User;
import com.zx.baiyuelvyou2014070300011.entity.VersionInfo;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import unnamed.AssetUtil;
import unnamed.BaseRequestTask;
import unnamed.DataCallback;
import unnamed.JsonParser;
import unnamed.JsonUtil;

public class InitApiClient extends BaseRequestTask {

    /**
     * Set to true only in onResponse, after its section finishes parsing. Nothing here resets them
     * except setUserLoaded, so once true they stay true.
     */
    private boolean initLoaded;
    private boolean userLoaded;
    private boolean configLoaded;

    /**
     * Kept so InitConfigTask can read the init.json asset.
     */
    private Context context;

    public InitApiClient(Context context) {
        // The context must also implement DataCallback, or this cast throws ClassCastException;
        // that same object then receives the load notifications.
        super((DataCallback) context);
        this.context = context;
    }

    public boolean isUserLoaded() {
        return userLoaded;
    }

    public boolean isInitLoaded() {
        return initLoaded;
    }

    public boolean isConfigLoaded() {
        return configLoaded;
    }

    /**
     * The only setter among the three flags, so outside code can mark user data as loaded or not
     * loaded.
     */
    public void setUserLoaded(boolean userLoaded) {
        this.userLoaded = userLoaded;
    }

    public void loadInitConfig() {
        // A navigation bar that is already present means the config was parsed before, so the flag
        // is set directly. That branch fires no callback, so callers must also check
        // isConfigLoaded.
        if (AppState.getInstance().appConfig.getNavigationBar() == null) {
            InitConfigTask task = new InitConfigTask();
            task.execute();
        } else {
            configLoaded = true;
        }
    }

    /**
     * 登录请求
     */
    public void login(String userName, String password, String type, String picPaths) {
        // These keys form the request contract. specialType and specialUuid pass through
        // unchanged, and null arguments go in as null values because HashMap accepts them.
        Map paramMap = new HashMap<String, String>();
        paramMap.put("act", "login");
        paramMap.put("subsiteCode", AppState.getInstance().subsiteCode);
        paramMap.put("username", userName);
        paramMap.put("password", password);
        paramMap.put("imei", AradCore.deviceInfo.getImei());
        paramMap.put("imsi", AradCore.deviceInfo.getImsi());
        paramMap.put("version", AradCore.deviceInfo.getVersion());
        paramMap.put("phone", AradCore.deviceInfo.getPhoneNumber());
        paramMap.put("phonetype", AradCore.deviceInfo.getPhoneType());
        paramMap.put("specialType", type);
        paramMap.put("specialUuid", picPaths);
        requestSection1(paramMap);
    }

    public void initShopping() {
        Map paramMap = new HashMap<String, String>();
        paramMap.put("act", "initShopping");
        paramMap.put("subsiteCode", AppState.getInstance().subsiteCode);
        // userId is sent empty, so this request does not depend on a logged-in user.
        paramMap.put("userId", "");
        paramMap.put("version", AradCore.deviceInfo.getVersion());
        paramMap.put("imei", AradCore.deviceInfo.getImei());
        paramMap.put("phone", AradCore.deviceInfo.getPhoneNumber());
        paramMap.put("imsi", AradCore.deviceInfo.getImsi());
        paramMap.put("phonetype", AradCore.deviceInfo.getPhoneType());
        requestSection0(paramMap);
    }

    @Override
    public void onResponse(JsonNode node, int section) throws IOException {
        switch (section) {
            case 0:
                // findValue searches the whole tree depth first and returns null when no field
                // matches. Each key read below must therefore be present, or asText throws
                // NullPointerException.
                JsonNode jsonNode = node.findValue("dataList");
                AppState.getInstance().privateKey = jsonNode.findValue("privateKey").asText();
                AppState.getInstance().secretKey = jsonNode.findValue("secretKey").asText();
                AppState.getInstance().alipayAccount = jsonNode.findValue("alipyAccount").asText();
                AppState.getInstance().alipayUserId = jsonNode.findValue("alipyUserId").asText();
                AppState.getInstance().rongAppKey = jsonNode.findValue("rong_appKey").asText();
                String alipaySwitch = jsonNode.findValue("alipySwitch").asText();
                if (alipaySwitch != null) {
                    // Only the last character decides: "0" or "10" turns the switch off, and "1"
                    // turns it on. push_switch and society_login follow the same rule.
                    if (alipaySwitch.endsWith("0")) {
                        AppState.getInstance().alipaySwitch = false;
                    } else {
                        AppState.getInstance().alipaySwitch = true;
                    }
                }
                String pushSwitch = jsonNode.findValue("push_switch").asText();
                if (pushSwitch != null) {
                    if (pushSwitch.endsWith("0")) {
                        AppState.getInstance().pushSwitch = false;
                    } else {
                        AppState.getInstance().pushSwitch = true;
                    }
                }
                String societyLogin = jsonNode.findValue("society_login").asText();
                if (societyLogin != null) {
                    if (societyLogin.endsWith("0")) {
                        AppState.getInstance().societyLogin = false;
                    } else {
                        AppState.getInstance().societyLogin = true;
                    }
                }
                AppState.getInstance().loginPrompt = jsonNode.findValue("loginPrompt").asText();
                AppState.getInstance().apkUrl = jsonNode.findValue("currApkUrl").asText();
                AppState.getInstance().showImgSwitch = jsonNode.findValue("showImgSwitch").asText();

                //解析到ArrayList
                List<NewsNav> productTypes = JsonParser.parseGeneric(node.findValue("productType"),
                        new TypeReference<ArrayList<NewsNav>>() {
                        });
                // productType, showImgList, apkversionInfo and subsiteInfo are looked up on the
                // whole reply, not under dataList, so they may sit anywhere in it.
                AppState.getInstance().productTypes = productTypes;
                //解析到集合List
                List<ADItem> items = JsonParser.parseGeneric(node.findValue("showImgList"), new TypeReference<ArrayList<ADItem>>() {
                });
                AppState.getInstance().showImgList = items;
                //解析一级对象
                VersionInfo versionInfo = JsonParser.parseObject(node.findValue("apkversionInfo"), VersionInfo.class);
                AppState.getInstance().apkVersionInfo = versionInfo;
                SubsiteInfo subsiteInfo = JsonParser.parseObject(node.findValue("subsiteInfo"), SubsiteInfo.class);
                AppState.getInstance().subsiteInfo = subsiteInfo;
                // Set last, so it becomes true only after every field above has parsed without
                // throwing.
                initLoaded = true;
                break;
            case 1: //验证用户信息
                User user = JsonParser.parseObject(node.findValue("userData"), User.class);
                AppState.getInstance().user = user;
                userLoaded = true;
                break;
            case 2: // init.json
                // Section 2 maps the whole document onto AppConfig and replaces the default
                // instance in AppState. If that fills the navigation bar, loadInitConfig takes its
                // else branch on later calls.
                AppConfig appConfig = JsonParser.parseObject(node, AppConfig.class);
                AppState.getInstance().appConfig = appConfig;
                configLoaded = true;
                break;
        }

    }

    /**
     * Runs the asset read off the UI thread. onPostExecute then runs on the UI thread, so AppState
     * is updated and the callback is called there.
     */
    private class InitConfigTask extends AsyncTask<Void, Void, String> {

        @Override
        protected String doInBackground(Void... params) {
            return readInitFile(params);
        }

        @Override
        protected void onPostExecute(String result) {
            handleInitJson(result);
        }

        protected String readInitFile(Void... params) {
            return AssetUtil.readAsset(context, "init.json");
        }

        protected void handleInitJson(String result) {
            super.onPostExecute(result);
            try {
                JsonNode node = JsonUtil.parse(result);
                onResponse(node, 2);
                // Reached only after onResponse succeeds. A parse failure is printed instead, no
                // completion is reported, and configLoaded stays false.
                callback.onLoadComplete(2);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}

/*
 * Splash screen that waits for four loads before moving on: login (or marking the user loaded when
 * no credentials exist), shopping init and config through InitApiClient, and a background listing
 * of the guide assets. Each load finishes with onLoadComplete, which continues only once all four
 * flags are set. It then initializes RongIM with AppState's key, connects with the user's token,
 * and opens GuideActivity or MainActivity. Load errors only show a toast.
 */
package com.zx.baiyuelvyou2014070300011;

import android.app.Activity;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import com.baidu.sociallogin.BaiduSocialLogin;
import com.zx.baiyuelvyou2014070300011.application.AppState;
import com.zx.baiyuelvyou2014070300011.base.model.guide.GuideActivity;

import io.rong.imkit.RongIM;

import java.io.IOException;

import unnamed.ActivityAnimator;
import unnamed.DataCallback;
import unnamed.PasswordCodec;
import unnamed.ToastUtil;

public class StartActivity extends Activity implements DataCallback {

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requested before setContentView, which Android requires.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.start_activity);
        // 获取账户和密码
        String username = com.beanu.arad.a.e.a("");
        String password = com.beanu.arad.a.e.a("");
        String userThree = "";
        String loginType = "0";
        // 第三方账号
        BaiduSocialLogin authBaiduSocialLogin = BaiduSocialLogin.getInstance(getApplicationContext(), "");
        // --是否失效(true代表有效
        //
        if (authBaiduSocialLogin.isAccessTokenValid("sinaweibo") ||
            authBaiduSocialLogin.isAccessTokenValid("")) {
            // Overwritten only while one of the tokens is valid; otherwise userThree stays empty
            // and loginType stays "0".
            userThree = com.beanu.arad.a.e.a("_uuid");
            loginType = com.beanu.arad.a.e.a("_loginType");
        }
        // -- 初始化
        initApiClient = new InitApiClient(this);
        // Login runs when both username and password are non-empty, or when a third-party id
        // exists; otherwise the user flag is set directly so onLoadComplete does not wait on it.
        if ((!username.equals("") && !password.equals("")) || !userThree.equals("")) {
            initApiClient.login(username, PasswordCodec.decode(password), loginType, userThree);
        } else {
            initApiClient.setUserLoaded(true);
        }
        // These loads finish in any order, hence the flag check in onLoadComplete.
        initApiClient.initShopping();
        initApiClient.loadInitConfig();
        new GuideFilesLoader().execute();
    }

    /**
     * Stays null when listing fails or finds nothing, which sends openNextScreen to MainActivity.
     */
    String[] guideFileNames = null;

    private class GuideFilesLoader extends AsyncTask<Void, Void, String[]> {

        @Override
        protected String[] doInBackground(Void... params) {
            return loadGuideFileNames(params);
        }

        protected String[] loadGuideFileNames(Void... params) {
            AssetManager assets = getResources().getAssets();
            String[] fileNames = null;
            try {
                fileNames = assets.list("guide");
            } catch (IOException e) {
                e.printStackTrace();
            }
            return fileNames;
        }

        @Override
        protected void onPostExecute(String[] result) {
            super.onPostExecute(result);
            onGuideFilesLoaded(result);
        }

        protected void onGuideFilesLoaded(String[] result) {
            // Both branches mark the guide as loaded, but only a non-empty list is kept; an empty
            // array leaves guideFileNames null.
            if (result != null && result.length > 0) {
                guideFileNames = result;
                guideLoaded = true;
                onLoadComplete(0);
            } else {
                guideLoaded = true;
                onLoadComplete(0);
            }
        }
    }

    private void openNextScreen() {
        // 需要引导且有引导页时打开引导页

        if (com.beanu.arad.a.e.b("_pdee", true) && guideFileNames != null) {
            Intent intent = new Intent(this, GuideActivity.class);
            intent.putExtra("fileNames", guideFileNames);
            startActivity(intent);
            ActivityAnimator.playEnterAnimation(this);
            finish();
        } else {
            Intent intent;
            try {
                // Loaded by name; a ClassNotFoundException is only logged and leaves the splash
                // open.
                intent = new Intent(this, Class.forName("com.zx.baiyuelvyou2014070300011.MainActivity"));
                startActivity(intent);
                ActivityAnimator.playEnterAnimation(this);
                finish();
            } catch (ClassNotFoundException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onLoadComplete(int result) {
        // InitApiClient receives this activity as its DataCallback; the task here reports too, and
        // nothing proceeds until every flag is true.
        if (this.initApiClient.isUserLoaded() && this.initApiClient.isInitLoaded() && this.initApiClient.isConfigLoaded() && guideLoaded) {
            RongIM.init(getApplication(), AppState.getInstance().rongAppKey, R.drawable.ic_launcher);
            RongConnector.connect(AppState.getInstance().user.getRong_token());
            openNextScreen();
        }

    }

    @Override
    public void onLoadError(String result) {
        ToastUtil.show(StartActivity.this, result);
    }

    /**
     * Set in onPostExecute, so it changes on the main thread.
     */
    boolean guideLoaded = false;
    InitApiClient initApiClient;

}

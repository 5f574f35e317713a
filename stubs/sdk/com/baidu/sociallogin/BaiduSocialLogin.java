package com.baidu.sociallogin;

import android.content.Context;

/**
 * Stand-in for Baidu's social sign-in service, which cannot be reached here: no access token is
 * ever valid.
 */
public class BaiduSocialLogin {
    private static BaiduSocialLogin instance;

    public static BaiduSocialLogin getInstance(Context context, String appKey) {
        if (instance == null) {
            instance = new BaiduSocialLogin();
        }
        return instance;
    }

    public boolean isAccessTokenValid(String mediaType) {
        return false;
    }

    public void cleanAllAccessToken() {
    }
}

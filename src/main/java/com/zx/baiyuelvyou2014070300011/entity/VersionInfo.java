package com.zx.baiyuelvyou2014070300011.entity;

/**
 * The newest app version that the server offers: its version code (compared with the installed
 * one) and its version name.
 */
public class VersionInfo {
    /**
     * An int, so it can be compared numerically with the installed version code.
     */
    private int versionCode;
    private String versionName;

    public int getVersionCode() {
        return versionCode;
    }

    public String getVersionName() {
        return versionName;
    }
}

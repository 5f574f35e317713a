package com.zx.baiyuelvyou2014070300011.entity;

/**
 * The subsite's settings from initShopping: the merchant's phone, the official site and the
 * subsite's city (whose weather the weather page shows).
 */
public class SubsiteInfo {
    /**
     * Getters only, so screens can read these settings but cannot change them.
     */
    private String merchantsTel;
    private String officialSite;
    private String cityName;

    public String getMerchantsTel() {
        return merchantsTel;
    }

    public String getOfficialSite() {
        return officialSite;
    }

    public String getCityName() {
        return cityName;
    }
}

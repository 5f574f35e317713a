package com.zx.baiyuelvyou2014070300011.entity;

/**
 * The subsite's settings from initShopping: the merchant's phone and the official site.
 */
public class SubsiteInfo {
    private String merchantsTel;
    private String officialSite;

    public String getMerchantsTel() {
        return merchantsTel;
    }

    public String getOfficialSite() {
        return officialSite;
    }
}

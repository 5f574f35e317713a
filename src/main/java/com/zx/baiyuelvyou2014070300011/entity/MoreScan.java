package com.zx.baiyuelvyou2014070300011.entity;

/**
 * 扫描商家二维码查到的商家：商家id和名称
 */
public class MoreScan {
    private String userid;
    private String company;

    public String getUserid() {
        return userid;
    }

    public String getCompany() {
        return company;
    }
}

package com.zx.baiyuelvyou2014070300011.entity;

/**
 * 摇一摇摇到的商家：图片、商家id和名称
 */
public class MoreShake {
    private String photo;
    private String userid;
    private String company;

    public String getPhoto() {
        return photo;
    }

    public String getUserid() {
        return userid;
    }

    public String getCompany() {
        return company;
    }
}

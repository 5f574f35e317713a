package com.zx.baiyuelvyou2014070300011.entity;

/**
 * A company as the enterprise screens show it: a row of the company lists and the company's page;
 * on the nearby map, its place (mapx the longitude, mapy the latitude).
 */
public class Enterprise {
    private String id;
    private String companyName;
    private String photo;
    private String companyIntro;
    private String linkMan;
    private String phone;
    private String address;
    private String isFavourites;
    private String mapx;
    private String mapy;

    public String getId() {
        return id;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getPhone() {
        return phone;
    }

    public String getAddress() {
        return address;
    }

    public String getIsFavourites() {
        return isFavourites;
    }

    public void setIsFavourites(String isFavourites) {
        this.isFavourites = isFavourites;
    }

    public String getMapx() {
        return mapx;
    }

    public String getMapy() {
        return mapy;
    }
}

package com.zx.baiyuelvyou2014070300011.entity;

/**
 * 求购信息（列表行与详情）：标题、分类、价格、数量、内容和求购方的联系方式
 */
public class DealBuyDetail {
    private String id;
    private String title;
    private String productTypeMax;
    private String price;
    private String num;
    private String unit;
    private String askContent;
    private String linkMan;
    private String linkMobile;
    private String email;
    private String address;
    private String isFavourites;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getProductTypeMax() {
        return productTypeMax;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getUnit() {
        return unit;
    }

    public String getAskContent() {
        return askContent;
    }

    public String getLinkman() {
        return linkMan;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public String getEmail() {
        return email;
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
}

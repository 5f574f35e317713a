package com.zx.baiyuelvyou2014070300011.entity;

import java.util.List;

/**
 * 供应信息（列表行与详情）：产品、价格、最小采购量、规格、图片和供应公司
 */
public class DealSupplyDetail {
    private String id;
    private String productName;
    private String photo;
    private String price;
    private String oldPrice;
    private String purchaseNum;
    private String unit;
    private String productIntro;
    private String userName;
    private String telphone;
    private String isStandard;
    private List<ProductSpec> standardList;
    private List<ProductImg> imgList;
    private String isFavourites;

    public String getId() {
        return id;
    }

    public String getProductName() {
        return productName;
    }

    public String getPhoto() {
        return photo;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public String getPurchaseNum() {
        return purchaseNum;
    }

    public String getUnit() {
        return unit;
    }

    public String getProductIntro() {
        return productIntro;
    }

    public String getUserName() {
        return userName;
    }

    public String getTelphone() {
        return telphone;
    }

    public String getIsStandard() {
        return isStandard;
    }

    public List<ProductSpec> getStandardList() {
        return standardList;
    }

    public List<ProductImg> getImgList() {
        return imgList;
    }

    public String getIsFavourites() {
        return isFavourites;
    }

    public void setIsFavourites(String isFavourites) {
        this.isFavourites = isFavourites;
    }
}

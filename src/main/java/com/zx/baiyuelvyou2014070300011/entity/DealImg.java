package com.zx.baiyuelvyou2014070300011.entity;

import java.io.Serializable;

/**
 * 供求信息轮播图：信息id、图片地址和名称
 */
public class DealImg implements Serializable {
    private String id;
    private String advImg;
    private String productName;

    public String getId() {
        return id;
    }

    public String getAdvImg() {
        return advImg;
    }

    public String getProductName() {
        return productName;
    }
}

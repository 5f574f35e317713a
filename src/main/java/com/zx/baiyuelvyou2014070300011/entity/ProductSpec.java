package com.zx.baiyuelvyou2014070300011.entity;

import java.io.Serializable;

/**
 * One spec of a product (standardList): its id, what it is (unit, e.g. size) and which one
 * (standard, e.g. L), with its own prices.
 */
public class ProductSpec implements Serializable {
    private String id;
    private String unit;
    private String standard;
    private String price;
    private String oldPrice;

    public String getId() {
        return id;
    }

    public String getUnit() {
        return unit;
    }

    public String getStandard() {
        return standard;
    }

    public String getPrice() {
        return price;
    }

    public String getOldPrice() {
        return oldPrice;
    }
}

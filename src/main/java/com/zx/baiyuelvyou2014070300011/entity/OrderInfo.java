package com.zx.baiyuelvyou2014070300011.entity;

/**
 * An order as the order lists show it: the product, its price, how many, and when.
 */
public class OrderInfo {
    /**
     * All four fields are text, so price and num are shown as received and are never added up
     * here.
     */
    private String productName;
    private String price;
    private String num;
    private String time;

    public String getProductName() {
        return productName;
    }

    public String getPrice() {
        return price;
    }

    public String getNum() {
        return num;
    }

    public String getTime() {
        return time;
    }
}

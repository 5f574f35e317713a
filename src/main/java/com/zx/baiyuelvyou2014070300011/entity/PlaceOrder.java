package com.zx.baiyuelvyou2014070300011.entity;

/**
 * One line of an order (PlaceOrderEntity.proList): the product, how many, and its spec if any.
 */
public class PlaceOrder {
    private String productId;
    private String num;
    private String standardId;

    public PlaceOrder(String productId, String num, String standardId) {
        this.productId = productId;
        this.num = num;
        this.standardId = standardId;
    }
}

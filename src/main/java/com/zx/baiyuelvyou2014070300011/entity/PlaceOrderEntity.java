/*
 * Gathers the data for one order: buyer id and contact, shipping address, trade way, remark, and
 * the list of ordered items. Every field is a plain property with no validation.
 */
package com.zx.baiyuelvyou2014070300011.entity;

import java.util.ArrayList;

public class PlaceOrderEntity {

    String buyerId;
    String buyerLinkMan;
    String buyerLinkMobile;
    String shippingAddress;
    String tradeWay;
    String remark;
    /**
     * Starts as an empty list, so getProList returns null only after setProList(null). The getter
     * hands back this live list, so adding to the result changes this order directly.
     */
    ArrayList<PlaceOrder> proList = new ArrayList<PlaceOrder>();

    public String getBuyerId() {
        return buyerId;
    }

    public void setBuyerId(String buyerId) {
        this.buyerId = buyerId;
    }

    public String getBuyerLinkMan() {
        return buyerLinkMan;
    }

    public void setBuyerLinkMan(String buyerLinkMan) {
        this.buyerLinkMan = buyerLinkMan;
    }

    public String getBuyerLinkMobile() {
        return buyerLinkMobile;
    }

    public void setBuyerLinkMobile(String buyerLinkMobile) {
        this.buyerLinkMobile = buyerLinkMobile;
    }

    public String getShippingAddress() {
        return shippingAddress;
    }

    public void setShippingAddress(String shippingAddress) {
        this.shippingAddress = shippingAddress;
    }

    public String getTradeWay() {
        return tradeWay;
    }

    public void setTradeWay(String tradeWay) {
        this.tradeWay = tradeWay;
    }

    public String getRemark() {
        return remark;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public ArrayList<PlaceOrder> getProList() {
        return proList;
    }

    public void setProList(ArrayList<PlaceOrder> proList) {
        this.proList = proList;
    }

}

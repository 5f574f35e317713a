/*
 * Holds one buy request with its text fields, a float price and an int quantity; every field
 * except id has a setter, so a request filled only through these setters keeps a null id.
 */
package com.zx.baiyuelvyou2014070300011.entity;

/**
 * The member's buy request (a demand): what is wanted, at what price, how many, and the contact.
 */
public class WantInfo {
    /**
     * Only a getter exists for id.
     */
    private String id;
    private String title;
    private String askContent;
    private String address;
    private String email;
    private String linkMobile;
    private String linkMan;
    /**
     * Price and num are primitives, so when never set they read as 0 rather than null.
     */
    private float price;
    private int num;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getAskContent() {
        return askContent;
    }

    public void setAskContent(String askContent) {
        this.askContent = askContent;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getLinkMobile() {
        return linkMobile;
    }

    public void setLinkMobile(String linkMobile) {
        this.linkMobile = linkMobile;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public float getPrice() {
        return price;
    }

    public void setPrice(float price) {
        this.price = price;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }
}

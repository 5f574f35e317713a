/*
 * Holds the logged-in member's data, all as strings read through getters, with setters only for
 * nickname, photo, telphone, sex and birthday, so the other fields can't be changed through this
 * class's methods.
 */
package com.zx.baiyuelvyou2014070300011.entity;

/**
 * The logged-in member; an empty userId means nobody is logged in. loginState "1" is a personal
 * account, other values a company account.
 */
public class User {
    /**
     * The cart's settle and the enterprise favourite button both treat a null userId as nobody
     * logged in and open the login screen instead of going on.
     */
    private String userId;
    /**
     * Settle lets only the value "1" place an order and shows a toast for any other value.
     */
    private String loginState;
    private String loginName;
    /**
     * Settle copies this into the order as the buyer's contact name.
     */
    private String nickname;
    private String creditRating;
    private String photo;
    private String company;
    private String unpaid;
    private String paid;
    private String shipped;
    private String receiving;
    private String rong_token;
    /**
     * Settle sends this as the order's shipping address.
     */
    private String address;
    private String email;
    /**
     * Settle sends this as the buyer's contact mobile; telphone is a separate field that the cart
     * does not read.
     */
    private String phone;
    private String linkMan;
    private String telphone;
    private String sex;
    private String birthday;

    public String getUserId() {
        return userId;
    }

    public String getLoginState() {
        return loginState;
    }

    public String getLoginName() {
        return loginName;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }

    public String getCreditRating() {
        return creditRating;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCompany() {
        return company;
    }

    public String getUnpaid() {
        return unpaid;
    }

    public String getPaid() {
        return paid;
    }

    public String getShipped() {
        return shipped;
    }

    public String getReceiving() {
        return receiving;
    }

    public String getRong_token() {
        return rong_token;
    }

    public String getAddress() {
        return address;
    }

    public String getEmail() {
        return email;
    }

    public String getPhone() {
        return phone;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getSex() {
        return sex;
    }

    public void setSex(String sex) {
        this.sex = sex;
    }

    public String getBirthday() {
        return birthday;
    }

    public void setBirthday(String birthday) {
        this.birthday = birthday;
    }
}

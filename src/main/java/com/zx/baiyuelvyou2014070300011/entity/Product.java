/*
 * Holds one product's data: identity, price and sales text, seller contact and location,
 * descriptions, seven mall image slots plus image and spec lists, and cart state. Each field is a
 * plain property behind a getter and setter with no validation. getCartNum is the one accessor
 * with logic, turning an unset count of 0 into 1.
 */
package com.zx.baiyuelvyou2014070300011.entity;

import java.io.Serializable;
import java.util.List;

import unnamed.PrimaryKey;
import unnamed.NotStored;

/**
 * With Serializable and no serialVersionUID, the JVM derives the version from the class shape, so
 * adding, removing or retyping a field makes earlier serialized instances fail to load.
 */
public class Product implements Serializable {
    /**
     * Marks id for special handling by the PrimaryKey annotation.
     */
    @PrimaryKey
    private String id;
    /**
     * Price, old price and sales figures are stored as strings, not numbers. Nothing here parses
     * or checks their format, so any arithmetic needs the caller to parse them.
     */
    private String price;
    private String photo; //产品图片地址
    private String productName;
    private String companyId;
    private String companyName;
    private String salesNum;
    private String unit;
    private String oldPrice;
    private String sellerNum;


    private String address;
    private String email;
    private String mobile;
    private String telphone;
    private String linkMan;
    private String creditRating;
    private String packIntro;
    private String province;
    private String productIntro;
    private String city;
    private String cityId;
    private String tradeWay;
    /**
     * isFavourites and isStandard hold flags as text, and this class never interprets them.
     */
    private String isFavourites;
    private String agentCode;
    /**
     * num is a count separate from cartNum and has no default: it reads 0 until set, whereas
     * getCartNum never returns 0.
     */
    private int num;
    private String status;

    /**
     * Cart selection flag, false on construction.
     */
    private boolean selected;

    /**
     * Both lists carry the NotStored annotation and stay null until assigned.
     */
    @NotStored
    private List<ProductImg> imgList;

    /**
     * NotStored does not affect Java serialization: as non-transient fields, both lists are
     * written with the product, so their elements must be serializable too, as ProductImg is.
     */
    @NotStored
    private List<ProductSpec> standardList;

    /**
     * Seven fixed image slots kept apart from imgList; each may be null on its own, and nothing
     * here keeps them in step with the list.
     */
    private String mallImgOne;
    private String mallImgTwo;
    private String mallImgThree;
    private String mallImgFour;
    private String mallImgFive;
    private String mallImgSix;
    private String mallImgSeven;

    /**
     * The min and max id and name pairs are independent strings; setting one leaves its partner
     * untouched.
     */
    private String productMinID;
    private String productMinName;
    private String productMaxID;
    private String productMaxName;
    private String isStandard;
    /**
     * Stays 0 in the field after construction until getCartNum or setCartNum writes it.
     */
    private int cartNum;

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    /**
     * Treats 0 as unset: the first read after construction or after setCartNum(0) stores 1 in the
     * field and returns 1, so this getter changes state. Other values pass through: setCartNum(5)
     * reads back 5, and setCartNum(-2) reads back -2.
     */
    public int getCartNum() {
        if (cartNum == 0) {
            cartNum = 1;
        }
        return cartNum;
    }

    public String getSalesNum() {
        return salesNum;
    }

    public void setSalesNum(String salesNum) {
        this.salesNum = salesNum;
    }

    /**
     * Accepts any int with no range check; 0 turns into 1 on the next getCartNum.
     */
    public void setCartNum(int cartNum) {
        this.cartNum = cartNum;
    }

    public String getIsStandard() {
        return isStandard;
    }

    public void setIsStandard(String isStandard) {
        this.isStandard = isStandard;
    }

    /**
     * Returns the stored reference, null until setStandardList runs, so callers must check before
     * iterating.
     */
    public List<ProductSpec> getStandardList() {
        return standardList;
    }

    public void setStandardList(List<ProductSpec> standardList) {
        this.standardList = standardList;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getPhoto() {
        return photo;
    }

    public void setPhoto(String photo) {
        this.photo = photo;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getUnit() {
        return unit;
    }

    public void setUnit(String unit) {
        this.unit = unit;
    }

    public String getOldPrice() {
        return oldPrice;
    }

    public void setOldPrice(String oldPrice) {
        this.oldPrice = oldPrice;
    }

    public String getSellerNum() {
        return sellerNum;
    }

    public void setSellerNum(String sellerNum) {
        this.sellerNum = sellerNum;
    }

    public String getProductIntro() {
        return productIntro;
    }

    public void setProductIntro(String productIntro) {
        this.productIntro = productIntro;
    }

    /**
     * Null until setImgList runs; the stored list itself is returned.
     */
    public List<ProductImg> getImgList() {
        return imgList;
    }

    public void setImgList(List<ProductImg> imgList) {
        this.imgList = imgList;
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

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getTelphone() {
        return telphone;
    }

    public void setTelphone(String telphone) {
        this.telphone = telphone;
    }

    public String getLinkMan() {
        return linkMan;
    }

    public void setLinkMan(String linkMan) {
        this.linkMan = linkMan;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public String getPackIntro() {
        return packIntro;
    }

    public void setPackIntro(String packIntro) {
        this.packIntro = packIntro;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getTradeWay() {
        return tradeWay;
    }

    public void setTradeWay(String tradeWay) {
        this.tradeWay = tradeWay;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getAgentCode() {
        return agentCode;
    }

    public void setAgentCode(String agentCode) {
        this.agentCode = agentCode;
    }

    public String getIsFavourites() {
        return isFavourites;
    }

    public void setIsFavourites(String isFavourites) {
        this.isFavourites = isFavourites;
    }

    public String getMallImgOne() {
        return mallImgOne;
    }

    public void setMallImgOne(String mallImgOne) {
        this.mallImgOne = mallImgOne;
    }

    public String getMallImgTwo() {
        return mallImgTwo;
    }

    public void setMallImgTwo(String mallImgTwo) {
        this.mallImgTwo = mallImgTwo;
    }

    public String getMallImgThree() {
        return mallImgThree;
    }

    public void setMallImgThree(String mallImgThree) {
        this.mallImgThree = mallImgThree;
    }

    public String getMallImgFour() {
        return mallImgFour;
    }

    public void setMallImgFour(String mallImgFour) {
        this.mallImgFour = mallImgFour;
    }

    public String getMallImgFive() {
        return mallImgFive;
    }

    public void setMallImgFive(String mallImgFive) {
        this.mallImgFive = mallImgFive;
    }

    public String getMallImgSix() {
        return mallImgSix;
    }

    public void setMallImgSix(String mallImgSix) {
        this.mallImgSix = mallImgSix;
    }

    public String getMallImgSeven() {
        return mallImgSeven;
    }

    public void setMallImgSeven(String mallImgSeven) {
        this.mallImgSeven = mallImgSeven;
    }

    public String getProductMinID() {
        return productMinID;
    }

    public void setProductMinID(String productMinID) {
        this.productMinID = productMinID;
    }

    public String getProductMaxID() {
        return productMaxID;
    }

    public void setProductMaxID(String productMaxID) {
        this.productMaxID = productMaxID;
    }

    public String getProductMinName() {
        return productMinName;
    }

    public void setProductMinName(String productMinName) {
        this.productMinName = productMinName;
    }

    public String getProductMaxName() {
        return productMaxName;
    }

    public void setProductMaxName(String productMaxName) {
        this.productMaxName = productMaxName;
    }

    public String getCreditRating() {
        return creditRating;
    }

    public void setCreditRating(String creditRating) {
        this.creditRating = creditRating;
    }

    public String getCompanyId() {
        return companyId;
    }

    public void setCompanyId(String companyId) {
        this.companyId = companyId;
    }
}

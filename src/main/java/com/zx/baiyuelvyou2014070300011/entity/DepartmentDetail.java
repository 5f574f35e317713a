package com.zx.baiyuelvyou2014070300011.entity;

/**
 * A department's details: name, address, duty and summary.
 */
public class DepartmentDetail {
    private String name;
    private String address;
    private String businessScope;
    private String companyIntro;

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getBusinessScope() {
        return businessScope;
    }

    public String getCompanyIntro() {
        return companyIntro;
    }
}

package com.zx.baiyuelvyou2014070300011.entity;

/**
 * One contact row from the server: its label and its value.
 */
public class MoreContactUsItem {
    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}

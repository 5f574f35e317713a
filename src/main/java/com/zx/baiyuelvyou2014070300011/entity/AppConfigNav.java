package com.zx.baiyuelvyou2014070300011.entity;

/**
 * One item of the navigation bar in init.json: the module id of a tab.
 */
public class AppConfigNav {
    private String id;

    public String getId() {
        return id;
    }
}

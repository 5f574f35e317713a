package com.zx.baiyuelvyou2014070300011.entity;

/**
 * A row of the department list.
 */
public class DepartmentItem {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

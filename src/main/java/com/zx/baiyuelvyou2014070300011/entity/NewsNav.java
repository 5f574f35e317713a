package com.zx.baiyuelvyou2014070300011.entity;

/**
 * A category with an id and a name: a news category, a product type, or a company category.
 */
public class NewsNav {
    private String id;
    private String name;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }
}

package com.zx.baiyuelvyou2014070300011.entity;

import java.io.Serializable;

/**
 * A slide over the first news category: the article's id, its title and the slide's image.
 */
public class NewsSlideImg implements Serializable {
    private String id;
    private String title;
    private String isChargeImg;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getIsChargeImg() {
        return isChargeImg;
    }
}

package com.zx.baiyuelvyou2014070300011.entity;

import java.io.Serializable;

/**
 * One picture of the image or image-text collection, with its title and text.
 */
public class ImageCollection implements Serializable {
    private String title;
    private String content;
    private String imgPath;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getImgPath() {
        return imgPath;
    }
}

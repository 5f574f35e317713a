package com.zx.baiyuelvyou2014070300011.entity;

/**
 * One picture of the image or image-text collection, with its title and text.
 */
public class ImageCollection {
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

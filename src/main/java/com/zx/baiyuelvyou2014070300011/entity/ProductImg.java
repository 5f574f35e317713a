/*
 * Holds two image path strings, minImgPath and maxImgPath, each independent of the other and null
 * until set. It implements Serializable, as does the Product whose imgList holds it.
 */
package com.zx.baiyuelvyou2014070300011.entity;

import java.io.Serializable;

public class ProductImg implements Serializable{
    private String minImgPath;
    private String maxImgPath;


    public String getMaxImgPath() {
        return maxImgPath;
    }

    public void setMaxImgPath(String maxImgPath) {
        this.maxImgPath = maxImgPath;
    }

    public String getMinImgPath() {
        return minImgPath;
    }

    public void setMinImgPath(String minImgPath) {
        this.minImgPath = minImgPath;
    }
}

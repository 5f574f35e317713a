package com.zx.baiyuelvyou2014070300011.entity;

/**
 * A video: its title and picture in the list and banner, and the video's address in the detail.
 */
public class VideoItem {
    /**
     * Getters only; videoUrl is the one field the list and the banner do not use.
     */
    private String id;
    private String title;
    private String imgPath;
    private String videoUrl;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getVideoUrl() {
        return videoUrl;
    }
}

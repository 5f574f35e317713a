package com.zx.baiyuelvyou2014070300011.entity;

/**
 * A news article: a row of the news list (id, title, image, time) and the detail (author, the
 * URL of its content page, and whether the reader keeps it among the favourites).
 */
public class News {
    private String id;
    private String title;
    private String imgPath;
    private String ptime;
    private String author;
    private String content;
    /**
     * Kept as text, not as a boolean. Its setter lets the held article follow a favourite change
     * without reloading the detail.
     */
    private String isFavourites;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getImgPath() {
        return imgPath;
    }

    public String getPtime() {
        return ptime;
    }

    public String getAuthor() {
        return author;
    }

    public String getContent() {
        return content;
    }

    public String getIsFavourites() {
        return isFavourites;
    }

    public void setIsFavourites(String isFavourites) {
        this.isFavourites = isFavourites;
    }
}

package com.zx.baiyuelvyou2014070300011.entity;

/**
 * A comment on a product or an article: who wrote it, what, and when.
 */
public class Review {
    /**
     * Getters only; all three fields are the text received.
     */
    private String nickname;
    private String content;
    private String time;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}

package com.zx.baiyuelvyou2014070300011.entity;

/**
 * One choice of the vote, with the votes it has so far.
 */
public class VoteItem {
    private String id;
    private String title;
    /**
     * Kept as an int, unlike the text ids, so it can be counted directly.
     */
    private int voteNum;

    public String getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public int getVoteNum() {
        return voteNum;
    }
}

package com.zx.baiyuelvyou2014070300011.entity;

/**
 * The company's sales on one day (dateName yyyy-MM-dd): how many items were sold.
 */
public class Sales {
    /**
     * dateName stays text and is never parsed here; total is an int count for that one day.
     */
    private String dateName;
    private int total;

    public String getDateName() {
        return dateName;
    }

    public int getTotal() {
        return total;
    }
}

package com.zx.baiyuelvyou2014070300011.entity;

/**
 * A favourite (or a search result): the item's type (1 news, 2 product, 3 supply, 4 demand,
 * 5 company), its id and its name.
 */
public class FavoriteInfo {
    /**
     * All four fields are text, so the type code is compared as text, for example "5" and not 5.
     */
    private String id;
    private String type;
    private String infoId;
    private String title;

    public String getId() {
        return id;
    }

    public String getType() {
        return type;
    }

    public String getInfoId() {
        return infoId;
    }

    public String getTitle() {
        return title;
    }
}

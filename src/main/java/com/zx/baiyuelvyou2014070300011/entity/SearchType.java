package com.zx.baiyuelvyou2014070300011.entity;

/**
 *  搜索类型
 */
public enum SearchType {
    /**
     * The constant names themselves are used as the type keys.
     */
    product, //产品
    supply, // 供应
    demand, // 需求
    enterprise, // 企业
    news // 新闻
}

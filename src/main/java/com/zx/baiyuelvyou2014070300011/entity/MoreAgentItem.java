package com.zx.baiyuelvyou2014070300011.entity;

/**
 * 一个代理商：联系人、电话和代理说明
 */
public class MoreAgentItem {
    private String name;
    private String workPhone;
    private String agentContent;

    public String getName() {
        return name;
    }

    public String getWorkPhone() {
        return workPhone;
    }

    public String getAgentContent() {
        return agentContent;
    }
}

/*
 * Pairs one telephone string with a list of MoreAgentItem entries. Both start null, and
 * getAgentList returns the stored reference, so callers must check for null.
 */
package com.zx.baiyuelvyou2014070300011.entity;

import java.util.List;

public class MoreAgent {
    private String merchantsTel;
    private List<MoreAgentItem> agentList;

    public String getMerchantsTel() {
        return merchantsTel;
    }

    public void setMerchantsTel(String merchantsTel) {
        this.merchantsTel = merchantsTel;
    }

    public List<MoreAgentItem> getAgentList() {
        return agentList;
    }

    public void setAgentList(List<MoreAgentItem> agentList) {
        this.agentList = agentList;
    }
}

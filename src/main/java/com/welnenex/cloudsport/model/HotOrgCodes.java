/*
 * Read-only organisation record that can also carry a list of its own type, so one object can hold
 * a tree of organisations.
 */
package com.welnenex.cloudsport.model;

import java.io.Serializable;
import java.util.List;

/**
 * 热门机构
 */
public class HotOrgCodes implements Serializable {

    private String orgCode;
    private String orgName;
    private String industry;
    /**
     * Nested entries of the same type; null when not filled.
     */
    private List<HotOrgCodes> hotOrgList;

    public String getOrgCode() {
        return orgCode;
    }

    public String getOrgName() {
        return orgName;
    }

    public String getIndustry() {
        return industry;
    }

    public List<HotOrgCodes> getHotOrgList() {
        return hotOrgList;
    }
}

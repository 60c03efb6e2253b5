/*
 * Holds a name and code, an organization name and code, and a first letter used as a grouping key;
 * every field has a setter, so callers can build and change instances themselves.
 */
package com.welnenex.cloudsport.model.search;

import java.io.Serializable;

/**
 * 按拼音首字母排序的城市/机构
 */
public class SortModel implements Serializable {

    private String name;
    private String code;
    private String orgName;
    private String orgCode;
    /**
     * Only stored here; this class does no sorting, so callers must fill it and order the list
     * themselves.
     */
    private String firstLetter;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getOrgName() {
        return orgName;
    }

    public void setOrgName(String orgName) {
        this.orgName = orgName;
    }

    public String getOrgCode() {
        return orgCode;
    }

    public void setOrgCode(String orgCode) {
        this.orgCode = orgCode;
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public void setFirstLetter(String firstLetter) {
        this.firstLetter = firstLetter;
    }
}

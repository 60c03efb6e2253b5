/*
 * Holds city-picker data: a code and a name, a nested list of hot cities of this same type, and
 * three lists of SortModel rows. The accessors hand back the stored list references as they are,
 * and every field is null until it is set.
 */
package com.welnenex.cloudsport.model.search;

import java.util.List;

/**
 * 类描述：全部城市
 */
public class SelectCityList {
    private String code; //行政编码
    private String name;  //城市名
    private List<SelectCityList> hotCityList; //热度城市
    private List<SortModel> orgList; //机构列表
    private List<SortModel> sysCodeList;  //城市运动列表
    private List<SortModel> cityList; //城市列表

    /**
     * The accessor pair is named sysList while the field is sysCodeList, so tools that bind by
     * getter see "sysList" and tools that bind by field see "sysCodeList".
     */
    public List<SortModel> getSysList() {
        return sysCodeList;
    }

    public void setSysList(List<SortModel> sysCodeList) {
        this.sysCodeList = sysCodeList;
    }

    public List<SortModel> getOrgList() {
        return orgList;
    }

    public void setOrgList(List<SortModel> orgList) {
        this.orgList = orgList;
    }

    public List<SelectCityList> getHotCityList() {
        return hotCityList;
    }

    public void setHotCityList(List<SelectCityList> hotCityList) {
        this.hotCityList = hotCityList;
    }

    public List<SortModel> getCityList() {
        return cityList;
    }

    public void setCityList(List<SortModel> cityList) {
        this.cityList = cityList;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

}

/*
 * Describes one team row with id, code, level, current and maximum participants and creation date.
 * It can also carry a list of teams as string maps. Values are Strings, null until set.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;
import java.util.Map;

/**
 * 代表队列 model
 */

public class MatchGroupList {

    public String continId;
    public String continCode;
    public String belLevel;//所属水平
    public String memberNum;//当前参与人数
    public String maxNum;//限制参与人数
    public String createDate;//创建时间

    /**
     * Rows here are untyped maps, unlike the typed fields above, so each value is read by key as
     * text.
     */
    public List<Map<String, String>> contingentList;//list


    public void setContingentList(List<Map<String, String>> contingentList) {
        this.contingentList = contingentList;
    }

    public void setContinId(String continId) {
        this.continId = continId;
    }

    public void setContinCode(String continCode) {
        this.continCode = continCode;
    }

    public void setBelLevel(String belLevel) {
        this.belLevel = belLevel;
    }

    public void setMemberNum(String memberNum) {
        this.memberNum = memberNum;
    }

    public void setMaxNum(String maxNum) {
        this.maxNum = maxNum;
    }

    public void setCreateDate(String createDate) {
        this.createDate = createDate;
    }
}

/*
 * Marks calendar days of a competition. Each element has a date, a joined flag and an overdue
 * flag, and an outer instance carries the list of elements of this same class.
 */
package com.welnenex.cloudsport.model.newmatch;

import java.util.List;

/**
 * 赛事详情日历Model
 */

public class MatchClander {

    public List<MatchClander> competionRemindList;//结果列表
    public String competDate;//日期
    public String joinFlag;//是否参赛0：否，1：是
    public String isOverdue;//是否过期 0：否，1：是

    public void setCompetionRemindList(List<MatchClander> competionRemindList) {
        this.competionRemindList = competionRemindList;
    }

    public void setIsOverdue(String isOverdue) {
        this.isOverdue = isOverdue;
    }

    public void setJoinFlag(String joinFlag) {
        this.joinFlag = joinFlag;
    }

    public void setCompetDate(String competDate) {
        this.competDate = competDate;
    }

}

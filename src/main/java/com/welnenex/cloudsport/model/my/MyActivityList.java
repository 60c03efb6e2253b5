/*
 * Holds a list of Sport records for one response; the getter and setter pass the same list
 * reference through, and it stays null until set.
 */
package com.welnenex.cloudsport.model.my;

import com.welnenex.cloudsport.model.sport.Sport;

import java.util.List;

/**
 * 【我的】活动列表返回包装类
 *
 */
public class MyActivityList {
    private List<Sport> activityEntityList;
    public List<Sport> getActivityEntityList() {
        return activityEntityList;
    }

    public void setActivityEntityList(List<Sport> activityEntityList) {
        this.activityEntityList = activityEntityList;
    }

}

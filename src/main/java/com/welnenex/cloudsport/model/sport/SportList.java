/*
 * Wraps one public list of Sport activities; the field and its accessors share the same reference,
 * which is null until set.
 */
package com.welnenex.cloudsport.model.sport;

import java.util.List;

/**
 * 类描述：活动列表
 */
public class SportList {
    public List<Sport> activityEntityList;
    public List<Sport> getActivityEntityList() {
        return activityEntityList;
    }
    public void setActivityEntityList(List<Sport> activityEntityList) {
        this.activityEntityList = activityEntityList;
    }
}

/*
 * Wraps one public list of SportMember entries; direct field access and the accessors share one
 * reference, which is null until set.
 */
package com.welnenex.cloudsport.model.sport;

import java.util.List;

/**
 * 类描述：运动成员列表
 */
public class SportMemberList {
    public List<SportMember> activityMemberList;
    public List<SportMember> getActivityMemberList() {
        return activityMemberList;
    }
    public void setActivityMemberList(List<SportMember> activityMemberList) {
        this.activityMemberList = activityMemberList;
    }
}

/*
 * Bundles a public account page: one map of account details plus lists of activity and club
 * records as String maps. The setters store the given references directly, so later edits to those
 * maps or lists show through the getters.
 */
package com.welnenex.cloudsport.model.publicno;

import java.util.List;
import java.util.Map;

public class PublicNoInfoEntity {
    private Map<String,String> publicInfo;//公众号详情
    private List<Map<String,String>> activityList; //活动详情
    private List<Map<String,String>> clubList;//俱乐部详情

    public List<Map<String, String>> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<Map<String, String>> activityList) {
        this.activityList = activityList;
    }

    public List<Map<String, String>> getClubList() {
        return clubList;
    }

    public void setClubList(List<Map<String, String>> clubList) {
        this.clubList = clubList;
    }

    public Map<String, String> getPublicInfo() {
        return publicInfo;
    }

    public void setPublicInfo(Map<String, String> publicInfo) {
        this.publicInfo = publicInfo;
    }
}

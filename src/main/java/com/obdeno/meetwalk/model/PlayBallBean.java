/*
 * Serializable bean made only of six public list fields, each a list of string-to-string maps,
 * plus one setter per field. It has no getters, so callers read the fields directly. Each field
 * starts null and stays null until its setter runs, so readers must check for null before
 * iterating.
 */
package com.obdeno.meetwalk.model;

import java.io.Serializable;
import java.util.List;
import java.util.Map;

/**
 * 打球首页信息
 */
public class PlayBallBean implements Serializable {

    // 我感兴趣的运动项目类别
    public List<Map<String, String>> sportProjectList = null;
    // 我关注的信息
    public List<Map<String, String>> focusList = null;
    // 系统通知消息
    public List<Map<String, String>> noticeList = null;
    // 教练
    public List<Map<String, String>> coachList = null;
    // 俱乐部
    public List<Map<String, String>> clubList = null;
    // 场地
    public List<Map<String, String>> venueList = null;

    public void setSportProjectList(List<Map<String, String>> sportProjectList) {
        this.sportProjectList = sportProjectList;
    }

    public void setFocusList(List<Map<String, String>> focusList) {
        this.focusList = focusList;
    }

    public void setNoticeList(List<Map<String, String>> noticeList) {
        this.noticeList = noticeList;
    }

    public void setCoachList(List<Map<String, String>> coachList) {
        this.coachList = coachList;
    }

    public void setClubList(List<Map<String, String>> clubList) {
        this.clubList = clubList;
    }

    public void setVenueList(List<Map<String, String>> venueList) {
        this.venueList = venueList;
    }

}

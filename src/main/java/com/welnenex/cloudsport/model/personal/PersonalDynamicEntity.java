/*
 * Extends the common dynamic entity with a display time and the list of users who liked the post,
 * both read-only here.
 */
package com.welnenex.cloudsport.model.personal;

import java.util.List;

/**
 * 个人动态（另有点赞列表和显示时间）
 */
public class PersonalDynamicEntity extends com.welnenex.cloudsport.model.comm.PersonalDynamicEntity {

    private String showTime;
    private List<Praise> praiseList;

    public String getShowTime() {
        return showTime;
    }

    public List<Praise> getPraiseList() {
        return praiseList;
    }
}

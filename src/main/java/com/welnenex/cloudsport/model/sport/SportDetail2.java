/*
 * Bundles an activity's detail data: the Sport itself, its launcher's SportCreateUser profile, an
 * album list and a member list. Each part is a separate reference stored without checks, so any of
 * the four is null until its setter runs.
 */
package com.welnenex.cloudsport.model.sport;

import com.welnenex.cloudsport.model.comm.AlbumEntity;

import java.util.List;

/**
 * 类描述：活动详情Bean
 */
public class SportDetail2 {
    private SportCreateUser activityExtInfo;
    private List<AlbumEntity> albumList; // 相册
    private List<SportMember> activityMemberList;
    private Sport activityInfo;

    public Sport getActivityInfo() {
        return activityInfo;
    }

    public void setActivityInfo(Sport activityInfo) {
        this.activityInfo = activityInfo;
    }

    public SportCreateUser getActivityExtInfo() {
        return activityExtInfo;
    }

    public void setActivityExtInfo(SportCreateUser activityExtInfo) {
        this.activityExtInfo = activityExtInfo;
    }

    public List<AlbumEntity> getAlbumList() {
        return albumList;
    }

    public void setAlbumList(List<AlbumEntity> albumList) {
        this.albumList = albumList;
    }

    public List<SportMember> getActivityMemberList() {
        return activityMemberList;
    }

    public void setActivityMemberList(List<SportMember> activityMemberList) {
        this.activityMemberList = activityMemberList;
    }
}

/*
 * Read-only pairing of one coach's details with that coach's album list; either part is null when
 * the data omits it.
 */
package com.welnenex.cloudsport.model.coach;

import com.welnenex.cloudsport.model.comm.AlbumEntity;
import java.io.Serializable;
import java.util.List;

/**
 * 教练详情
 */
public class CoachDetailEntity implements Serializable {

    private QueryCoach coachInfo;
    private List<AlbumEntity> albumList;

    public QueryCoach getCoachInfo() {
        return coachInfo;
    }

    public List<AlbumEntity> getAlbumList() {
        return albumList;
    }
}

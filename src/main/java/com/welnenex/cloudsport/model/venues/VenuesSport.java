/*
 * Holds one venue activity's id, name and picture path as strings readable only through getters.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

/**
 * 场馆活动
 */
public class VenuesSport implements Serializable {

    private String actId;
    private String actName;
    private String actBigPicPath;

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getActBigPicPath() {
        return actBigPicPath;
    }
}

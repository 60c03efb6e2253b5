/*
 * Holds a venue activity's name, picture path and display start date, but no id, unlike
 * VenuesSport; all are read-only strings.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;

/**
 * 场馆活动
 */
public class VenuesSubSport implements Serializable {

    private String actName;
    private String actBigPicPath;
    private String showStartDate;

    public String getActName() {
        return actName;
    }

    public String getActBigPicPath() {
        return actBigPicPath;
    }

    public String getShowStartDate() {
        return showStartDate;
    }
}

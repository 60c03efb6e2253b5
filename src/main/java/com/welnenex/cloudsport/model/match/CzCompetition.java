/*
 * Describes one competition as a bundle of text values; with getters only, nothing in this class
 * changes them once they are filled.
 */
package com.welnenex.cloudsport.model.match;

import java.io.Serializable;

/**
 * 赛事
 */
public class CzCompetition implements Serializable {

    private String competId;
    private String competName;
    private String bigPicPath;
    private String copetAddress;
    private String sportType;
    /**
     * Kept as text, so any date comparison or formatting must parse it first.
     */
    private String startdate;

    public String getCompetId() {
        return competId;
    }

    public String getCompetName() {
        return competName;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public String getCopetAddress() {
        return copetAddress;
    }

    public String getSportType() {
        return sportType;
    }

    public String getStartdate() {
        return startdate;
    }
}

/*
 * Carries the detail of one event for display, with every value held as a string and exposed only
 * through getters.
 */
package com.welnenex.cloudsport.model.match;

import java.io.Serializable;

/**
 * 赛事详情
 */
public class MatchDetailModel implements Serializable {

    private String eventName;
    /**
     * Status is plain text, not an enum, so callers compare its string value; this class checks
     * nothing.
     */
    private String eventStatus;
    private String projectName;
    private String picPath;
    private String areaAddress;
    private String explain;

    public String getEventName() {
        return eventName;
    }

    public String getEventStatus() {
        return eventStatus;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPicPath() {
        return picPath;
    }

    public String getAreaAddress() {
        return areaAddress;
    }

    public String getExplain() {
        return explain;
    }
}

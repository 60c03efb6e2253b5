/*
 * Describes one training course with status, place, cost, dates and several web addresses, all as
 * read-only strings. The field queryHomeSearchCultivate holds a list of the same type, so one
 * object can wrap a result list while each entry reuses the class.
 */
package com.welnenex.cloudsport.model.train;

import java.io.Serializable;
import java.util.List;

/**
 * 培训信息
 */
public class CzTrain implements Serializable {

    private String cultId;
    private String cultName;
    private String cultPicPath;
    /**
     * The two status fields are separate strings; this class neither links nor checks them.
     */
    private String cultStatus;
    private String relStatus;
    private String address;
    /**
     * Cost is text; parse it before arithmetic, e.g. "200" to 200, and expect a failure on null.
     */
    private String cost;
    private String startDate;
    private String endDate;
    private String createDate;
    private String shareUrl;
    /**
     * These address strings are returned exactly as stored, with no validation or encoding.
     */
    private String culInfoURL;
    private String studentRuleUrl;
    private String tuwenListURL;
    private String videoListURL;
    private List<CzTrain> queryHomeSearchCultivate;

    public String getCultId() {
        return cultId;
    }

    public String getCultName() {
        return cultName;
    }

    public String getCultPicPath() {
        return cultPicPath;
    }

    public String getCultStatus() {
        return cultStatus;
    }

    public String getRelStatus() {
        return relStatus;
    }

    public String getAddress() {
        return address;
    }

    public String getCost() {
        return cost;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public String getCulInfoURL() {
        return culInfoURL;
    }

    public String getStudentRuleUrl() {
        return studentRuleUrl;
    }

    public String getTuwenListURL() {
        return tuwenListURL;
    }

    public String getVideoListURL() {
        return videoListURL;
    }

    public List<CzTrain> getQueryHomeSearchCultivate() {
        return queryHomeSearchCultivate;
    }
}

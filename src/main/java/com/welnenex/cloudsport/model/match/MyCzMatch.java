/*
 * Holds one of the user's competitions and, through list, a collection of the same type, so a
 * single class serves both as the list wrapper and as each entry.
 */
package com.welnenex.cloudsport.model.match;

import java.io.Serializable;
import java.util.List;

/**
 * 我的赛事
 */
public class MyCzMatch implements Serializable {

    private String competId;
    private String competName;
    private String bigPicPath;
    /**
     * Start and end dates are strings; nothing here checks that the start comes before the end.
     */
    private String startdate;
    private String enddate;
    private List<MyCzMatch> list;

    public String getCompetId() {
        return competId;
    }

    public String getCompetName() {
        return competName;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public String getStartdate() {
        return startdate;
    }

    public String getEnddate() {
        return enddate;
    }

    public List<MyCzMatch> getList() {
        return list;
    }
}

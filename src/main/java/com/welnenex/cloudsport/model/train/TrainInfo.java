/*
 * Describes one training class with its item, description, address, time-slot id, contact,
 * per-period cost and name, and two date ranges. All values are strings behind getters only.
 */
package com.welnenex.cloudsport.model.train;

import java.io.Serializable;

/**
 * 培训班信息
 */
public class TrainInfo implements Serializable {

    private String goodId;
    private String goodName;
    private String className;
    private String classDescription;
    private String culAddress;
    private String culTimId;
    /**
     * Phone number kept as text, so leading zeros and symbols are preserved.
     */
    private String mobile;
    private String nickName;
    /**
     * Cost per period as text; parse it, e.g. "300.00" to 300.00, before totaling.
     */
    private String perCost;
    private String perName;
    /**
     * Two start and end pairs are stored; nothing here checks that either start precedes its end.
     */
    private String pstartDate;
    private String pendDate;
    private String tstartDate;
    private String tendDate;

    public String getGoodId() {
        return goodId;
    }

    public String getGoodName() {
        return goodName;
    }

    public String getClassName() {
        return className;
    }

    public String getClassDescription() {
        return classDescription;
    }

    public String getCulAddress() {
        return culAddress;
    }

    public String getCulTimId() {
        return culTimId;
    }

    public String getMobile() {
        return mobile;
    }

    public String getNickName() {
        return nickName;
    }

    public String getPerCost() {
        return perCost;
    }

    public String getPerName() {
        return perName;
    }

    public String getPstartDate() {
        return pstartDate;
    }

    public String getPendDate() {
        return pendDate;
    }

    public String getTstartDate() {
        return tstartDate;
    }

    public String getTendDate() {
        return tendDate;
    }
}

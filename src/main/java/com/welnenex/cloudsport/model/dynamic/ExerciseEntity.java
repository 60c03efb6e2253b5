/*
 * Activity record filled from data plus a local selection flag; the start date, month and day are
 * stored separately as strings.
 */
package com.welnenex.cloudsport.model.dynamic;

import java.io.Serializable;

/**
 * 关联的活动
 */
public class ExerciseEntity implements Serializable {

    private String actId;
    private String actName;
    private String sportType;
    private String proName;
    private String smallPicPath;
    private String startDate;
    /**
     * Month and day are kept apart from startDate and are not derived from it here, so they can
     * disagree if the source sends values that do not match.
     */
    private String month;
    private String day;
    private String attNum;
    /**
     * Starts false, and only setIsSelect changes it.
     */
    private boolean isSelect;

    public String getActId() {
        return actId;
    }

    public String getActName() {
        return actName;
    }

    public String getSportType() {
        return sportType;
    }

    public String getProName() {
        return proName;
    }

    public String getSmallPicPath() {
        return smallPicPath;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getMonth() {
        return month;
    }

    public String getDay() {
        return day;
    }

    public String getAttNum() {
        return attNum;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setIsSelect(boolean isSelect) {
        this.isSelect = isSelect;
    }
}

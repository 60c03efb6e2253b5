/*
 * Holds one training time slot by id with its start and end, all read-only strings.
 */
package com.welnenex.cloudsport.model.train;

import java.io.Serializable;

/**
 * 培训时间段
 */
public class TrainTime implements Serializable {

    private String culTimId;
    private String startDate;
    private String endDate;

    public String getCulTimId() {
        return culTimId;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}

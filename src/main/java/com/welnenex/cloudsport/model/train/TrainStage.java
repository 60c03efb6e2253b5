/*
 * Holds one training period with its id, name, and start and end dates as strings; date order is
 * not checked here.
 */
package com.welnenex.cloudsport.model.train;

import java.io.Serializable;

/**
 * 培训期
 */
public class TrainStage implements Serializable {

    private String culPerId;
    private String perName;
    private String startDate;
    private String endDate;

    public String getCulPerId() {
        return culPerId;
    }

    public String getPerName() {
        return perName;
    }

    public String getStartDate() {
        return startDate;
    }

    public String getEndDate() {
        return endDate;
    }
}

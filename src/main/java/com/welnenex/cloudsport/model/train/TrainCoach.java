/*
 * Holds only a coach id and nickname, a smaller read-only record than CzTrainCoach.
 */
package com.welnenex.cloudsport.model.train;

import java.io.Serializable;

/**
 * 培训教练
 */
public class TrainCoach implements Serializable {

    private String coachId;
    private String nickName;

    public String getCoachId() {
        return coachId;
    }

    public String getNickName() {
        return nickName;
    }
}

/*
 * Holds the outcome of one schedule entry: the winning and losing team ids and names, plus the
 * winner's score as a String.
 */
package com.welnenex.cloudsport.model.newmatch;

/**
 * 晋级详情 model
 */

public class GroupResult {

    public String creleaId;//赛程id
    public String winContinId;//胜方代表队id
    public String winName;//胜方名称
    /**
     * Only the winner's score has a field; there is no loser score here. The value is text to
     * parse before any arithmetic.
     */
    public String winScore;//胜方分数
    public String failureContinId;//负方代表队id
    public String failureName;//负方名称


    public void setCreleaId(String creleaId) {
        this.creleaId = creleaId;
    }

    public void setWinContinId(String winContinId) {
        this.winContinId = winContinId;
    }

    public void setWinName(String winName) {
        this.winName = winName;
    }

    public void setWinScore(String winScore) {
        this.winScore = winScore;
    }

    public void setFailureContinId(String failureContinId) {
        this.failureContinId = failureContinId;
    }

    public void setFailureName(String failureName) {
        this.failureName = failureName;
    }
}

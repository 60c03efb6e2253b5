/*
 * Carries an organization check outcome; result defaults to false, so an unfilled instance reads
 * as a failure with a null failMsg.
 */
package com.welnenex.cloudsport.model.search;

import java.io.Serializable;

/**
 * 机构校验结果
 */
public class CheckOrg implements Serializable {

    private boolean result;
    private String failMsg;

    public boolean isResult() {
        return result;
    }

    public String getFailMsg() {
        return failMsg;
    }
}

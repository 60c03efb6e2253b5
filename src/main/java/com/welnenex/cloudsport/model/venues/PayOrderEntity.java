/*
 * Holds a name and picture with a list of venue order entries; serializing it needs the concrete
 * list and its PayOrderVenueEntity elements to be serializable.
 */
package com.welnenex.cloudsport.model.venues;

import java.io.Serializable;
import java.util.List;

/**
 * 拼场订单
 */
public class PayOrderEntity implements Serializable {

    private String fkName;
    private String bigPicPath;
    private List<PayOrderVenueEntity> payOrderVenueList;

    public String getFkName() {
        return fkName;
    }

    public String getBigPicPath() {
        return bigPicPath;
    }

    public List<PayOrderVenueEntity> getPayOrderVenueList() {
        return payOrderVenueList;
    }
}

/*
 * Extends BaseModel with one map from string keys to lists of VenueSellOrderMxEntity, stored and
 * returned by reference.
 */
package com.welnenex.cloudsport.model.venues;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;
import java.util.Map;

/**
 * 场地开放明细实体类
 */
public class VenuesSellOrderList2 extends BaseModel {

	private static final long serialVersionUID = 8866095085963300457L;

    public Map<String, List<VenueSellOrderMxEntity>> getHourMap() {
        return hourMap;
    }

    public void setHourMap(Map<String, List<VenueSellOrderMxEntity>> hourMap) {
        this.hourMap = hourMap;
    }

    /**
     * Nothing here fixes key format or list order; an absent key returns null, not an empty list.
     */
    private Map<String, List<VenueSellOrderMxEntity>> hourMap;

}

/*
 * Wraps a map from string keys to lists of VenueSellOrderMxEntity2. The key's meaning and ordering
 * are decided by whatever code fills the map.
 */
package com.welnenex.cloudsport.model.venues;

import java.util.List;
import java.util.Map;

public class SellOrderMap {


    public Map<String, List<VenueSellOrderMxEntity2>> getSellOrderMap() {
        return sellOrderMap;
    }

    public void setSellOrderMap(Map<String, List<VenueSellOrderMxEntity2>> sellOrderMap) {
        this.sellOrderMap = sellOrderMap;
    }

    private Map<String, List<VenueSellOrderMxEntity2>> sellOrderMap;

}

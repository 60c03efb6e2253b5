/*
 * Extends BaseModel with a four-level nested map of string keys ending in VenueSellOrderMxEntity.
 * The outer level is typed as HashMap, so callers must supply that class or a subclass.
 */
package com.welnenex.cloudsport.model.venues;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.HashMap;
import java.util.Map;

public class VenuesSellOrderList1 extends BaseModel{
	private static final long serialVersionUID = 190962157414623833L;

	/**
	 * A lookup needs four string keys in turn, and any level may be missing, so each get result
	 * must be null-checked before going deeper.
	 */
	public HashMap<String, Map<String, Map<String, Map<String, VenueSellOrderMxEntity>>>> getHourMap() {
		return hourMap;
	}
	public void setHourMap(
			HashMap<String, Map<String, Map<String, Map<String, VenueSellOrderMxEntity>>>> hourMap) {
		this.hourMap = hourMap;
	}
	private HashMap<String, Map<String, Map<String, Map<String, VenueSellOrderMxEntity>>>> hourMap;
}

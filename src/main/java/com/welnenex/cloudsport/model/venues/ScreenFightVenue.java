package com.welnenex.cloudsport.model.venues;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

/**
 * ClassName: ScreenFightVenue
 */
public class ScreenFightVenue extends BaseModel {

	private static final long serialVersionUID = 1L;
	
	/**
	 * Stays null until setSellsList is called. The getter returns the stored list, not a copy.
	 */
	private List<VenueSellOrderMxEntity> sellsList;

	/**
	 * @return the sellsList
	 */
	public List<VenueSellOrderMxEntity> getSellsList() {
		return sellsList;
	}

	/**
	 * @param sellsList
	 *            the sellsList to set
	 */
	public void setSellsList(List<VenueSellOrderMxEntity> sellsList) {
		this.sellsList = sellsList;
	}

}

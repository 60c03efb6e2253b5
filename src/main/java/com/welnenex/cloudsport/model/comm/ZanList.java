/*
 * Holds a list of Zan items as one model object; the setter stores the given list reference
 * itself, and the getter returns that same list.
 */
package com.welnenex.cloudsport.model.comm;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

public class ZanList extends BaseModel{

	/**
	 * 赞列表实体类
	 */
	private static final long serialVersionUID = -8950143356994210362L;

	/**
	 * 赞列表
	 */
	private List<Zan> praiseList;

	public List<Zan> getPraiseList() {
		return praiseList;
	}

	/**
	 * Until this is called, getPraiseList returns null.
	 */
	public void setPraiseList(List<Zan> praiseList) {
		this.praiseList = praiseList;
	}

	
}

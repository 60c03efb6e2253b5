/*
 * Carries one change of praise state: whether the item is praised, the id it concerns, the
 * resulting count and a type code.
 */
package com.welnenex.cloudsport.model.dynamic;

public class PraiseEvent {
	/*动态点赞状态改变事件：包含 是否赞过，以及赞过之后的个数*/
	private boolean isPraise;
	private String fkId;
	/**
	 * The int fields default to 0 and isPraise defaults to false, so an event whose setters never
	 * ran reads as not praised with a count of zero.
	 */
	private int praiseCount;
	private int praiseType;
	public boolean isPraise() {
		return isPraise;
	}
	public void setIsPraise(boolean isPraise) {
		this.isPraise = isPraise;
	}
	public String getFkId() {
		return fkId;
	}
	public void setFkId(String fkId) {
		this.fkId = fkId;
	}
	public int getPraiseCount() {
		return praiseCount;
	}
	public void setPraiseCount(int praiseCount) {
		this.praiseCount = praiseCount;
	}
	public int getPraiseType() {
		return praiseType;
	}
	public void setPraiseType(int praiseType) {
		this.praiseType = praiseType;
	}
	
	
}

/*
 * Tree node for a sport project, holding a code, a name and a sort key. It also holds children of
 * the same type and a visibility flag that starts false.
 */
package com.welnenex.cloudsport.model;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

/**
 * 
 * 类说明 运动项目
 */
public class SportProjectList extends BaseModel{
	// 用来标志实体类的版本
	private static final long serialVersionUID = 1L;
	private String prosetCode;
	private String prosetName;
	/**
	 * Sort key held as a String; nothing here compares it.
	 */
	private String sortNum;//领小排序 id小的前面排序
	private List<SportProjectList> sportProjectList;//列表信息
	private boolean isVisible=false;//子项目 是否显示

	public boolean isVisible() {
		return isVisible;
	}
	public void setVisible(boolean isVisible) {
		this.isVisible = isVisible;
	}
	public static long getSerialversionuid() {
			return serialVersionUID;
		}
	/**
	 * These accessors read and write sportProjectList under the name codemxList. Bean-style access
	 * therefore sees a codemxList property, while the field is named sportProjectList.
	 */
	public List<SportProjectList> getCodemxList() {
		return sportProjectList;
	}
	public void setCodemxList(List<SportProjectList> codemxList) {
		this.sportProjectList = codemxList;
	}
	public String getProsetCode() {
		return prosetCode;
	}
	public void setProsetCode(String prosetCode) {
		this.prosetCode = prosetCode;
	}
	public String getProsetName() {
		return prosetName;
	}
	public void setProsetName(String prosetName) {
		this.prosetName = prosetName;
	}
	public String getSortNum() {
		return sortNum;
	}
	public void setSortNum(String sortNum) {
		this.sortNum = sortNum;
	}
	
	

	

}

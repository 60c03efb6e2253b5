/*
 * Tree node for a code detail entry. Each node holds a code, a value, a picture path and a sort
 * key, and codemxList holds child nodes of the same type to any depth.
 */
package com.welnenex.cloudsport.model;

import com.welnenex.cloudsport.model.base.BaseModel;

import java.util.List;

/**
 * 
 * 类说明 编码明细 
 */
public class CodemxEntity extends BaseModel{
	// 用来标志实体类的版本
	private static final long serialVersionUID = 1L;
	private String codeMx;
	private String codemxValue;
	private String codemxpicPath;
	/**
	 * The sort key is kept as a String; nothing here parses or compares it.
	 */
	private String codemxSort;//领小排序 id小的前面排序
	private List<CodemxEntity> codemxList;//列表信息
	/**
	 * Starts false on each new instance and changes only through setVisible.
	 */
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
	public List<CodemxEntity> getCodemxList() {
		return codemxList;
	}
	public void setCodemxList(List<CodemxEntity> codemxList) {
		this.codemxList = codemxList;
	}
	public String getCodeMx() {
		return codeMx;
	}
	public void setCodeMx(String codeMx) {
		this.codeMx = codeMx;
	}
	public String getCodemxValue() {
		return codemxValue;
	}
	public void setCodemxValue(String codemxValue) {
		this.codemxValue = codemxValue;
	}
	public String getCodemxpicPath() {
		return codemxpicPath;
	}
	public void setCodemxpicPath(String codemxpicPath) {
		this.codemxpicPath = codemxpicPath;
	}
	public String getCodemxSort() {
		return codemxSort;
	}
	public void setCodemxSort(String codemxSort) {
		this.codemxSort = codemxSort;
	}
	

	

}

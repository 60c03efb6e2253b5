/*
 * Holds a code, its value, a picture path and a sort key, plus a selection flag that starts false.
 * It is Serializable with a fixed version id of 1L.
 */
package com.welnenex.cloudsport.model.mood;

import java.io.Serializable;

/**
 * 下拉菜单实体
 * 
 */
public class CodeMxEntity implements Serializable {
	private static final long serialVersionUID = 1L;
	private String codeMx;
	private String codemxValue;
	private String codemxpicPath;
	/**
	 * The sort key is a String, so ordering by it is lexical: "10" sorts before "9" unless both
	 * are parsed to numbers first.
	 */
	private String codemxSort;
	private boolean isSelect = false;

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

	/**
	 * Under JavaBeans rules this getter and setter pair names the property select, not isSelect.
	 * That matters to any tool that binds by property name.
	 */
	public boolean isSelect() {
		return isSelect;
	}

	public void setSelect(boolean isSelect) {
		this.isSelect = isSelect;
	}

}

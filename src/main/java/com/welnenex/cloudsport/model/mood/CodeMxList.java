/*
 * Wraps a list of CodeMxEntity, held in a package-private field and returned by reference from the
 * getter.
 */
package com.welnenex.cloudsport.model.mood;

import java.util.List;

/**
 * 下拉菜单选中的菜单
 *
 */
public class CodeMxList {

	List<CodeMxEntity> codemxList;

	public List<CodeMxEntity> getCodemxList() {
		return codemxList;
	}

	public void setCodemxList(List<CodeMxEntity> codemxList) {
		this.codemxList = codemxList;
	}
	
	
}

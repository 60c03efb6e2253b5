/*
 * One ranking menu entry that holds just its display name.
 */
package com.mimetra.rtring_c.logic.model;

import java.io.Serializable;

/**
 * 排行菜单
 */
public class MenuModel implements Serializable {

	private String menuName;

	public String getMenuName() {
		return menuName;
	}

	public void setMenuName(String menuName) {
		this.menuName = menuName;
	}

}

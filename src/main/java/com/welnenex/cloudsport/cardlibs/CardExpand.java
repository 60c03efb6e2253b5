/*
 * An expandable part of a card that builds its view from its own layout, exactly as Card does.
 */
package com.welnenex.cloudsport.cardlibs;

import android.content.Context;

/**
 * 卡片的展开区域：同 Card，由自己的布局生成 view 并绑定数据。
 */
public abstract class CardExpand extends Card {

	public CardExpand(Context context, int innerLayout) {
		super(context, innerLayout);
	}
}

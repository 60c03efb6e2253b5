/*
 * Reports which horizontal swipe direction may dismiss a card.
 */
package com.welnenex.cloudsport.cardlibs;

/**
 * 卡片可以向哪个方向滑动删除。
 */
public interface Dismissable {

	enum SwipeDirection {
		LEFT, RIGHT, BOTH
	}

	SwipeDirection getSwipeDirectionAllowed();
}

package com.welnenex.cloudsport.cardlibs;

import android.view.View;

/**
 * Lets callers get the outer view that wraps a card, not only its inner layout.
 */
public interface CardViewInterface {
	/**
	 * @return Returns the corresponding card view
	 */
	public View getInternalOuterView();
}

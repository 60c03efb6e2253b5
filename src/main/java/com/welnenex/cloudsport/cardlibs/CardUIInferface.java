package com.welnenex.cloudsport.cardlibs;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

/**
 * Contract for a card's inner content: one method supplies the inner view for a parent, and the
 * other binds that view's elements.
 */
public interface CardUIInferface {
	
	public View getInnerView(Context mContext, ViewGroup mParent);

	public void setupInnerViewElements(ViewGroup parent, View view);
}

/*
 * Replaces the background call with View.setBackground, available from API 16, and keeps every
 * other behaviour of the base helper.
 */
package com.welnenex.cloudsport.cardlibs;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;

/**
 * API 16 起背景用 setBackground。
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
public class CardViewHelperImplJB extends CardViewHelperImplBase {

	public CardViewHelperImplJB(Context context) {
		super(context);
	}

	@Override
	public void setBackground(View view, Drawable drawable) {
		// Called by setCardSelector and setButtonBackground as well, so they change too.
		view.setBackground(drawable);
	}
}

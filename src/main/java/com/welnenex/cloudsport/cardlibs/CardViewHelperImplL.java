/*
 * Adds real elevation from API 21 by overriding only setElevation, so shadows appear only on those
 * platforms.
 */
package com.welnenex.cloudsport.cardlibs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.view.View;

/**
 * API 21 起卡片有阴影(elevation)。
 */
@TargetApi(Build.VERSION_CODES.LOLLIPOP)
public class CardViewHelperImplL extends CardViewHelperImplKK {

	public CardViewHelperImplL(Context context) {
		super(context);
	}

	@Override
	public void setElevation(View view, float elevation) {
		view.setElevation(elevation);
	}
}

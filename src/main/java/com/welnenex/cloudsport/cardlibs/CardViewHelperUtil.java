/*
 * Picks a CardViewHelper implementation by the running SDK level.
 */
package com.welnenex.cloudsport.cardlibs;

import android.content.Context;
import android.os.Build;

public class CardViewHelperUtil {

	public static CardViewHelper getInstance(Context context) {

		// Levels are checked newest first: above KitKat gets L, KitKat gets KK, Jelly Bean up to
		// KitKat gets JB, and older levels get Base.
		if (Build.VERSION.SDK_INT > Build.VERSION_CODES.KITKAT)
			return new CardViewHelperImplL(context);
		else if (Build.VERSION.SDK_INT == Build.VERSION_CODES.KITKAT)
			return new CardViewHelperImplKK(context);
		else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN)
			return new CardViewHelperImplJB(context);
		else
			return new CardViewHelperImplBase(context);

	}
}

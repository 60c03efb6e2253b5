/*
 * KitKat helper that adds nothing to the Jelly Bean helper it extends; it only passes the context
 * up.
 */
package com.welnenex.cloudsport.cardlibs;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;

@TargetApi(Build.VERSION_CODES.KITKAT)
public class CardViewHelperImplKK extends CardViewHelperImplJB {

	public CardViewHelperImplKK(Context context) {
		super(context);
	}
}

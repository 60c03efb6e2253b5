/*
 * Card view helper for older platforms. Elevation calls do nothing. Backgrounds, selectors and
 * button backgrounds all go through the deprecated setBackgroundDrawable, which subclasses swap
 * for newer calls.
 */
package com.welnenex.cloudsport.cardlibs;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

/**
 * API 16 以前：没有阴影，背景用 setBackgroundDrawable。
 */
@SuppressWarnings("deprecation")
public class CardViewHelperImplBase implements CardViewHelper {

	protected final Context mContext;

	public CardViewHelperImplBase(Context context) {
		mContext = context;
	}

	/**
	 * Left empty on purpose: shadows are not drawn on these platforms.
	 */
	@Override
	public void setElevation(View view, float elevation) {
	}

	@Override
	public void setCardSelector(View view, Drawable drawable) {
		// Routing through setBackground lets a subclass change how every background is applied by
		// overriding that one method.
		setBackground(view, drawable);
	}

	@Override
	public void setBackground(View view, Drawable drawable) {
		view.setBackgroundDrawable(drawable);
	}

	@Override
	public void setButtonBackground(ImageButton button, int resId) {
		// Goes through setBackground as well, so subclass overrides also apply to buttons.
		setBackground(button, mContext.getResources().getDrawable(resId));
	}

	@Override
	public Drawable getResourceFromAttrs(Context context, int attrsResId) {
		// Reads one theme attribute into a one-element array. The recycle must come after
		// getDrawable, and the drawable is null when the theme does not define the attribute.
		TypedArray ta = context.obtainStyledAttributes(new int[] { attrsResId });
		Drawable drawable = ta.getDrawable(0);
		ta.recycle();
		return drawable;
	}
}

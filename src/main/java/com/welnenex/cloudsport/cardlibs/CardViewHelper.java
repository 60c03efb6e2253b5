/*
 * Declares the version-dependent view operations that cards use: elevation, selector and
 * background drawables, image button backgrounds, and resolving a drawable from a theme attribute.
 */
package com.welnenex.cloudsport.cardlibs;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageButton;

public interface CardViewHelper {

	public void setElevation(View view, float elevation);

	public void setCardSelector(View view, Drawable drawable);

	public void setBackground(View view, Drawable drawable);
	
	public void setButtonBackground(ImageButton button, int resId);

	public Drawable getResourceFromAttrs(Context context, int attrsResId);
}

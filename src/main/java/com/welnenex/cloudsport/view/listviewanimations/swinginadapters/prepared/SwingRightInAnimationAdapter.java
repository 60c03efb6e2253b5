/*
 * Supplies the row animation for a list adapter wrapper: each row slides in from the right,
 * starting one full parent width to the right and ending at no offset.
 */
package com.welnenex.cloudsport.view.listviewanimations.swinginadapters.prepared;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.AnimationAdapter;

/**
 * 行从列表右边滑入。
 */
public class SwingRightInAnimationAdapter extends AnimationAdapter {

	public SwingRightInAnimationAdapter(BaseAdapter baseAdapter, long animationDelayMillis) {
		super(baseAdapter, animationDelayMillis);
	}

	@Override
	protected Animator getAnimator(ViewGroup parent, View view) {
		// Example: in a 480-pixel-wide list a row starts at translationX 480 and ends at 0.
		return ObjectAnimator.ofFloat(view, "translationX", parent.getWidth(), 0);
	}
}

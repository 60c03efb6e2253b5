/*
 * Supplies the row animation for a list adapter wrapper: each row slides up into place, starting
 * one full parent height below its slot and ending at no offset.
 */
package com.welnenex.cloudsport.view.listviewanimations.swinginadapters.prepared;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.AnimationAdapter;

/**
 * 行从列表底部滑入。
 */
public class SwingBottomInAnimationAdapter extends AnimationAdapter {

	public SwingBottomInAnimationAdapter(BaseAdapter baseAdapter, long animationDelayMillis) {
		super(baseAdapter, animationDelayMillis);
	}

	@Override
	protected Animator getAnimator(ViewGroup parent, View view) {
		// Example: in an 800-pixel-tall list a row starts at translationY 800 and ends at 0.
		return ObjectAnimator.ofFloat(view, "translationY", parent.getHeight(), 0);
	}
}

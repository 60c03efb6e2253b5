/*
 * Base for cards that build their view from a layout resource given at construction. getInnerView
 * inflates that layout and, when a parent is given, attaches the view to it.
 */
package com.welnenex.cloudsport.cardlibs;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * 卡片：由内部布局生成 view，子类在 setupInnerViewElements 里把数据绑上去。
 */
public abstract class Card implements CardUIInferface {

	protected Context mContext;
	protected int mInnerLayout;

	public Card(Context context, int innerLayout) {
		mContext = context;
		mInnerLayout = innerLayout;
	}

	/** 生成内部布局的 view，有 parent 时加进 parent */
	@Override
	public View getInnerView(Context context, ViewGroup parent) {
		// attachToRoot is false, so the parent's layout params still apply, and adding the view is
		// done below only when a parent exists. With a null parent, the view comes back detached.
		View view = LayoutInflater.from(context).inflate(mInnerLayout, parent, false);
		if (parent != null) {
			parent.addView(view);
		}
		return view;
	}
}

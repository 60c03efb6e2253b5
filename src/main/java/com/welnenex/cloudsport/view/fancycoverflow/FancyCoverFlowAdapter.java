/*
 * A FancyCoverFlow adapter base. getView is final and forwards to getCoverFlowItem, so subclasses
 * implement only that method and receive the recycled view as reusableView.
 */
package com.welnenex.cloudsport.view.fancycoverflow;

import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * FancyCoverFlow 的适配器：子类在 getCoverFlowItem 中给出每一项的视图。
 */
public abstract class FancyCoverFlowAdapter extends BaseAdapter {

	@Override
	public final View getView(int position, View convertView, ViewGroup parent) {
		return getCoverFlowItem(position, convertView, parent);
	}

	public abstract View getCoverFlowItem(int position, View reusableView, ViewGroup parent);
}

/*
 * Feeds the sports cover flow: each item is a fixed-size image loaded from its sport's logoBigUrl.
 * A view and its holder are reused when the cover flow passes one back.
 */
package com.welnenex.cloudsport.activity.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.mydays.FancySport;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.fancycoverflow.FancyCoverFlowAdapter;

import java.util.List;

public class MainFancyCoverAdapter extends FancyCoverFlowAdapter {

	/**
	 * Item size handed to MetricsUtil on every bind; the width goes to both the outer view and the
	 * image.
	 */
	private static final int ITEM_WIDTH = 126;
	private static final int ITEM_HEIGHT = 162;

	private List<FancySport> list;
	private Context	mcontext;

	public MainFancyCoverAdapter(Context context, List<FancySport> list) {
		this.mcontext = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getCoverFlowItem(int position, View reusableView, ViewGroup parent) {
		ViewHolder hold;
		if (reusableView == null) {
			hold = new ViewHolder();
			reusableView = LayoutInflater.from(mcontext).inflate(R.layout.item_fancy_cover, parent, false);
			hold.img = (ImageView) reusableView.findViewById(R.id.item_fc_img);
			reusableView.setTag(hold);
		} else {
			hold = (ViewHolder) reusableView.getTag();
		}

		// Sizing is reapplied on every call, so a reused view always ends up at these dimensions.
		MetricsUtil.setWidthLayoutParams(reusableView, ITEM_WIDTH);
		MetricsUtil.setLayoutParams(hold.img, ITEM_WIDTH, ITEM_HEIGHT);

		// A position past the end of the list hides the image instead of reading the list.
		if (position < list.size()) {
			ViewUtil.bindView(hold.img, list.get(position).logoBigUrl);
			hold.img.setVisibility(View.VISIBLE);
		} else {
			hold.img.setVisibility(View.GONE);
		}
		return reusableView;
	}

	class ViewHolder {
		ImageView img;
	}
}

/*
 * Serves a ViewPager with a fixed list of ImageViews that were built ahead of time, one view per
 * page.
 */
package com.welnenex.cloudsport.adapter.main;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.util.List;

/**
 * 热点图片轮播
 */
public class HotSpotViewPageAdapter extends PagerAdapter {
	private List<ImageView> views;

	public HotSpotViewPageAdapter(List<ImageView> views) {
		this.views = views;
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// The same ImageView instance is added here and removed again in destroyItem. These two
		// calls must stay paired, because a view can have only one parent.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

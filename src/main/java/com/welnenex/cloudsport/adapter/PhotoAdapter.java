/*
 * Supplies a ViewPager with one ImageView per URL in the list. Each page is built on demand, given
 * its URL through ViewUtil.bindView, and removed again when the pager discards it.
 */
package com.welnenex.cloudsport.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 大图浏览：每页一张网络图片
 */
public class PhotoAdapter extends PagerAdapter {
	private List<String> urls;

	public PhotoAdapter(List<String> urls) {
		this.urls = urls;
	}

	@Override
	public int getCount() {
		// The list must not be null here, because size is read directly.
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		// instantiateItem returns the ImageView itself as the page key, so comparing by identity
		// matches a page to its view.
		return view == object;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView image = new ImageView(container.getContext());
		image.setScaleType(ImageView.ScaleType.FIT_CENTER);
		ViewUtil.bindView(image, urls.get(position));
		container.addView(image, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		return image;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}
}

/*
 * A ViewPager that can squash the two pages on either side of a scroll. The adapter registers the
 * object it returned for each position, and onPageScrolled finds the child views for the current
 * and next positions through the adapter's isViewFromObject. Under the Accordion effect it scales
 * those views horizontally, while the Standard effect applies no transform.
 */
package com.welnenex.cloudsport.view.photoviewpager;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashMap;
import java.util.Map;

/**
 * 带翻页特效的 ViewPager：适配器用 setObjectForPosition 登记每页的视图，翻页时按特效变换左右两页。
 */
public class JazzyViewPager extends ViewPager {

	public enum TransitionEffect {
		/** 普通平移 */
		Standard,
		/** 手风琴：左页向右边折起，右页从左边展开 */
		Accordion
	}

	private TransitionEffect mEffect = TransitionEffect.Standard;
	/**
	 * Keyed by page position. It is filled only through setObjectForPosition and is looked up on
	 * every scroll callback.
	 */
	private final Map<Integer, Object> mObjs = new HashMap<Integer, Object>();

	public JazzyViewPager(Context context) {
		super(context);
	}

	public JazzyViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setTransitionEffect(TransitionEffect effect) {
		mEffect = effect;
	}

	/** 登记 position 页对应的对象（instantiateItem 的返回值） */
	public void setObjectForPosition(Object obj, int position) {
		mObjs.put(position, obj);
	}

	/**
	 * Returns null when nothing is registered for the position, when no adapter is set, or when
	 * the page's view is not currently a child, so callers must handle null.
	 */
	private View findViewFromObject(int position) {
		Object o = mObjs.get(position);
		if (o == null || getAdapter() == null) {
			return null;
		}
		for (int i = 0; i < getChildCount(); i++) {
			View v = getChildAt(i);
			if (getAdapter().isViewFromObject(v, o)) {
				return v;
			}
		}
		return null;
	}

	@Override
	protected void onPageScrolled(int position, float offset, int offsetPixels) {
		View left = findViewFromObject(position);
		View right = findViewFromObject(position + 1);
		// Example at offset 0.25: the left page shrinks toward its right edge to scale 0.75, while
		// the right page grows from its left edge to 0.25.
		if (mEffect == TransitionEffect.Accordion) {
			if (left != null) {
				left.setPivotX(left.getWidth());
				left.setPivotY(0);
				left.setScaleX(1 - offset);
			}
			if (right != null) {
				right.setPivotX(0);
				right.setPivotY(0);
				// At offset 0 the pager has settled on the left page; without this case the next
				// page would be left at scale 0.
				right.setScaleX(offset == 0 ? 1 : offset);
			}
		}
		// The transforms are applied before the base scroll handling runs.
		super.onPageScrolled(position, offset, offsetPixels);
	}
}

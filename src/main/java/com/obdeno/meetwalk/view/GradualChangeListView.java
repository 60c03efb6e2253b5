/*
 * A ListView that is its own scroll listener and, on each scroll, scales and fades its first five
 * visible rows, so the top row shrinks away while the rows below grow. onLayout gives each row a
 * height of the view height divided by showItemCount. onScroll records the first row's screen Y
 * and the scroll direction in mScreenY and isScrollToUp. calculateScale turns these into the
 * fraction scale. startScale then sizes each child row between a start and end value by that
 * fraction. Each row must be a LinearLayout containing every view id that startScale looks up.
 */
package com.obdeno.meetwalk.view;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;

public class GradualChangeListView extends ListView implements AbsListView.OnScrollListener {

	private int step = 0;

	// listview第一行的索引
	private int mListViewFirstItem = 0;
	// 记录listview第一行在屏幕上的Y坐标值
	public int mScreenY = 0;

	/**
	 * Fraction of the top row still shown below contentTop, set by calculateScale and capped at 1.
	 */
	private float scale = 0;

	/**
	 * Number of rows meant to fill the height, read from the first styled attribute. It must be
	 * non-zero, or the integer division in onLayout throws.
	 */
	private int showItemCount;
	public int itemHeight;

	public boolean isScrollToUp = false;

	/**
	 * Screen Y offset set by the caller and used as the reference line in calculateScale and
	 * isUpOrDown.
	 */
	private int contentTop = 0;
	
	public GradualChangeListView(Context context) {
		this(context, null);
	}

	public GradualChangeListView(Context context, AttributeSet attrs) {
		this(context, attrs, 0);
	}

	public GradualChangeListView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.GradualChangeListView);
		showItemCount = typedArray.getInt(0, 0);
		typedArray.recycle();
		setOnScrollListener(this);
	}
	
	public void setContentTop(int top){
		this.contentTop = top;
	}
	
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		super.onLayout(changed, l, t, r, b);
		if(changed){
			// The +1 makes showItemCount rows cover at least the full height after integer
			// truncation. For example, height 1000 with 3 rows gives 333+1 = 334.
			itemHeight = this.getHeight() / showItemCount + 1;// GradualChangeListView中Item的高度
			for (int i = 0; i < getChildCount(); i++) {
				LinearLayout view = (LinearLayout) getChildAt(i);
				AbsListView.LayoutParams itemParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, itemHeight);
				view.setLayoutParams(itemParams);
			}
		}
	}
	
	/**
	 * True when the first row's top is no more than half a row above contentTop. For example, with
	 * itemHeight 200 and contentTop 100 it is true once mScreenY >= 0.
	 */
	public boolean isUpOrDown() {
		int center = itemHeight / 2;
		return mScreenY >= contentTop - center;
	}

	private void calculateScale() {
		if(itemHeight != 0){
			// showHeight is how far the first row's bottom lies below contentTop. For example,
			// itemHeight 200, contentTop 100 and mScreenY -20 give 80, and then 8000/200 = 40, so
			// scale is 0.4. Integer maths truncates to whole percent, and only values above 1 are
			// clamped.
			int relHeight = itemHeight - contentTop;//默认显示的高度
			int showHeight = mScreenY + relHeight; //item的下边的距屏幕顶部的距离
			if (isScrollToUp) {
				showHeight += 1;
			}
			scale = (showHeight * 100 / itemHeight);
			scale = scale / 100;
			if (scale > 1) {
				scale = 1;
			}
		}
	}

	/**
	 * position is a child index among the visible rows, not an adapter position. curr works out to
	 * end + (start - end) * scale, so it equals start when scale is 1 and end when scale is 0. For
	 * example, row 1 with start 0.7, end 1.0 and scale 0.4 gives 0.88.
	 */
	private void startScale(int position, float start, float end, boolean isScaleToEnd) {
		View view = getChildAt(position);
		if (view != null) {
			ImageView headImage = (ImageView) view.findViewById(R.id.head_image);
			TextView userName = (TextView) view.findViewById(R.id.username);
			TextView totalMileage = (TextView) view.findViewById(R.id.total_mileage);
			TextView totalMileageUnit = (TextView) view.findViewById(R.id.total_mileage_unit);
			TextView day = (TextView) view.findViewById(R.id.day);
			TextView dayUnit = (TextView) view.findViewById(R.id.day_unit);
			TextView sex = (TextView) view.findViewById(R.id.sex);
			TextView dayMileage = (TextView) view.findViewById(R.id.day_mileage);
			ImageView backslash = (ImageView) view.findViewById(R.id.backslash);
			ImageView verticalLine = (ImageView) view.findViewById(R.id.vertical_line);
			LinearLayout hideLayout = (LinearLayout) view.findViewById(R.id.hide_layout);
			LinearLayout centerLayout = (LinearLayout) view.findViewById(R.id.center_layout);
			LinearLayout layout = (LinearLayout) view.findViewById(R.id.layout);
			float curr = 0;
			if (!isScrollToUp) {
				if (position == 0) {
					curr = end + (start - end) * scale;
				} else {
					curr = end - (end - start) * scale;
				}
			} else {
				if (position == 0) {
					curr = end + (start - end) * scale;
				} else {
					curr = end - (end - start) * scale;
				}
			}
			// setScale also sets alpha to the same value, so the rows fade as they shrink.
			setScale(userName, curr);
			setScale(headImage, curr);
			setScale(totalMileage, curr);
			setScale(totalMileageUnit, curr);
			setScale(day, curr);
			setScale(dayUnit, curr);
			setScale(sex, curr);
			setScale(dayMileage, curr);
			setScale(backslash, curr);
			
			
			// The top row's hidden area fades with scale, and its buttons are clickable only when
			// scale is exactly 1. Row 1 fades the other way and loses clickability when scale is
			// 1. Deeper rows hide theirs.
			if(position == 0){
				hideLayout.setVisibility(View.VISIBLE);
				hideLayout.setAlpha(scale);
				verticalLine.setVisibility(View.VISIBLE);
				verticalLine.setAlpha(scale);
				hideLayout.findViewById(R.id.pk_button).setClickable(scale == 1);
				hideLayout.findViewById(R.id.upvote_button).setClickable(scale == 1);
				
			}else if(position == 1){
				hideLayout.setVisibility(View.VISIBLE);
				hideLayout.setAlpha(1 - scale);
				verticalLine.setVisibility(View.VISIBLE);
				verticalLine.setAlpha(1 - scale);
				if(scale == 1){
					hideLayout.findViewById(R.id.pk_button).setClickable(false);
					hideLayout.findViewById(R.id.upvote_button).setClickable(false);
				}
			}else{
				hideLayout.setVisibility(View.INVISIBLE);
				verticalLine.setVisibility(View.INVISIBLE);
			}
		}
	}
	
	/**
	 * Animates a view from start to end over 500 ms, changing scale and alpha when isScale is
	 * true, or alpha alone otherwise.
	 */
	public void startScaleTo(final View view, float start, float end, final boolean isScale){
		ValueAnimator animator = ValueAnimator.ofFloat(start, end);
		animator.setDuration(500);
		animator.start();
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				// ofFloat animators yield Float values, so the cast holds.
				float value = (Float) animation.getAnimatedValue();
				if(isScale){
					setScale(view, value);
				}else{
					setAlpha(view, value);
				}
			}
		});
	}

	private void setAlpha(View view, float curr) {
		view.setAlpha(curr);
	}

	private void setScale(View view, float curr) {
		view.setScaleX(curr);
		view.setScaleY(curr);
		setAlpha(view, curr);
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
		// A larger first visible index means the content moved up. With the same first row, the
		// change in its screen Y gives the direction, and an unchanged Y keeps the previous
		// direction.
		if (view.getChildCount() > 0) {
			View firstView = view.getChildAt(0);
			int location[] = new int[2];
			firstView.getLocationOnScreen(location);

			if (firstVisibleItem != mListViewFirstItem) {
				if (firstVisibleItem > mListViewFirstItem) {
					isScrollToUp = true;
				} else {
					isScrollToUp = false;
				}
				mListViewFirstItem = firstVisibleItem;
				mScreenY = location[1];
			} else {
				if (mScreenY > location[1]) {
					isScrollToUp = true;
				} else if (mScreenY < location[1]) {
					isScrollToUp = false;
				}
				mScreenY = location[1];
			}
			calculateScale();
		}

		if (step != firstVisibleItem) {
			step = firstVisibleItem;
		}
		// Each row moves toward the size of the row above as the top row leaves. Child 0 goes from
		// 1.0 to 0, child 1 from 0.7 to 1.0, and so on.
		startScale(0, 1.0f, 0.0f, !isScrollToUp);
		startScale(1, 0.7f, 1.0f, !isScrollToUp);
		startScale(2, 0.5f, 0.7f, !isScrollToUp);
		startScale(3, 0.4f, 0.5f, !isScrollToUp);
		startScale(4, 0.3f, 0.4f, !isScrollToUp);
		
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {

	}
}

/*
 * Moves an Activity's page into a frame that also holds a background image and a right-hand menu
 * panel with an avatar, a name and a list. Opening scales the page down around its left or right
 * edge so the background shows beside it, plus the menu panel for the right direction. Closing
 * scales the page back and hides the panel once the animation ends. Swipes and taps are read in
 * dispatchTouchEvent, and nothing happens until attachToActivity has set the page.
 */
package com.welnenex.cloudsport.view.residemenu;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.welnenex.cloudsport.view.RoundImageView;

/**
 * 侧滑菜单：挂到 Activity 的根视图上，打开时页面缩小并移到一侧，露出背景和菜单（头像、昵称、列表）。
 * Activity 需把 dispatchTouchEvent 交给本控件，以便识别横向滑动。
 */
public class ResideMenu extends FrameLayout {

	/**
	 * Also used as indexes into swipeDisabled, so only 0 and 1 are valid directions.
	 */
	public static final int DIRECTION_LEFT = 0;
	public static final int DIRECTION_RIGHT = 1;
	private static final long ANIMATION_DURATION = 250;
	/** 横向滑动超过该距离（dp）才打开或关闭菜单 */
	private static final int SWIPE_DISTANCE_DP = 60;

	private final ImageView backgroundView;
	private final LinearLayout rightMenu;
	private final RoundImageView headView;
	private final TextView nameView;
	private final ListView listView;
	private View contentView;
	private OnMenuListener menuListener;
	/**
	 * The page scale while the menu is open. attachToActivity also reads it once to size the menu
	 * panel.
	 */
	private float scaleValue = 0.5f;
	private boolean opened = false;
	private int openedDirection = DIRECTION_RIGHT;
	/**
	 * Indexed by direction. True blocks opening in that direction by swipe, while openMenu itself
	 * ignores this array.
	 */
	private final boolean[] swipeDisabled = new boolean[2];
	private float downX, downY;
	/**
	 * Set once a move in the current gesture opens or closes the menu. From then on the rest of
	 * the gesture is swallowed until the next down event resets it.
	 */
	private boolean swiped;

	public interface OnMenuListener {
		void openMenu();

		void closeMenu();
	}

	public ResideMenu(Context context) {
		super(context);
		backgroundView = new ImageView(context);
		backgroundView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		// Added first so it sits behind both the menu and the page.
		addView(backgroundView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

		float density = getResources().getDisplayMetrics().density;
		rightMenu = new LinearLayout(context);
		rightMenu.setOrientation(LinearLayout.VERTICAL);
		rightMenu.setGravity(Gravity.CENTER_HORIZONTAL);
		rightMenu.setPadding(0, (int) (40 * density), 0, 0);
		headView = new RoundImageView(context);
		headView.setScaleType(ImageView.ScaleType.CENTER_CROP);
		int headSize = (int) (64 * density);
		rightMenu.addView(headView, new LinearLayout.LayoutParams(headSize, headSize));
		nameView = new TextView(context);
		nameView.setTextColor(Color.WHITE);
		nameView.setGravity(Gravity.CENTER);
		rightMenu.addView(nameView, new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT));
		listView = new ListView(context);
		rightMenu.addView(listView, new LinearLayout.LayoutParams(LayoutParams.MATCH_PARENT, 0, 1f));
		// The panel stays hidden until the menu is opened to the right.
		rightMenu.setVisibility(GONE);
	}

	/** 把 Activity 的页面放进本控件，本控件放到窗口根视图中 */
	public void attachToActivity(Activity activity) {
		ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
		// The decor's first child is taken as the page. It is removed before being added here
		// because a view can have only one parent.
		contentView = decor.getChildAt(0);
		decor.removeViewAt(0);
		// The panel width comes from the scale set at this moment: a scale of 0.5 gives 1 - 0.25 =
		// 0.75 of the screen width. Later setScaleValue calls do not resize the panel.
		int menuWidth = (int) (activity.getResources().getDisplayMetrics().widthPixels * (1 - scaleValue / 2));
		LayoutParams menuParams = new LayoutParams(menuWidth, LayoutParams.MATCH_PARENT, Gravity.RIGHT);
		addView(rightMenu, menuParams);
		// The page is added after the menu, so it is drawn over the menu where they overlap.
		addView(contentView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
		// Inserted at index 0, the slot the page came from.
		decor.addView(this, 0);
	}

	public void setBackground(int resId) {
		backgroundView.setImageResource(resId);
	}

	public void setMenuListener(OnMenuListener listener) {
		this.menuListener = listener;
	}

	/** 打开时页面缩放到的比例 */
	public void setScaleValue(float scaleValue) {
		this.scaleValue = scaleValue;
	}

	public void setSwipeDirectionDisable(int direction) {
		swipeDisabled[direction] = true;
	}

	/** 允许该方向的滑动打开菜单 */
	public void setSwipeDirectionVisibite(int direction) {
		swipeDisabled[direction] = false;
	}

	/** 菜单头部：头像地址和昵称 */
	public void setTitleShow(String headUrl, String name) {
		ImageLoader.getInstance().displayImage(headUrl, headView);
		nameView.setText(name);
	}

	public void setListViewAdapter(ListAdapter adapter) {
		listView.setAdapter(adapter);
	}

	/** 右侧菜单是否显示 */
	public void setRightVisibility(boolean visible) {
		// The panel is shown only if the menu is currently open, and hiding it while open also
		// closes the menu.
		rightMenu.setVisibility(visible && opened ? VISIBLE : GONE);
		if (!visible && opened) {
			closeMenu();
		}
	}

	public void openMenu(int direction) {
		if (contentView == null) {
			return;
		}
		opened = true;
		openedDirection = direction;
		// Only the right direction has a panel; opening to the left shows just the background.
		rightMenu.setVisibility(direction == DIRECTION_RIGHT ? VISIBLE : GONE);
		// 右侧菜单：页面以左边为轴缩小，让出右边
		contentView.setPivotX(direction == DIRECTION_RIGHT ? 0 : contentView.getWidth());
		contentView.setPivotY(contentView.getHeight() / 2f);
		// With pivot 0 and scale 0.5, a 1080-pixel-wide page shrinks into x 0..540 and stays
		// vertically centred.
		contentView.animate().scaleX(scaleValue).scaleY(scaleValue).setDuration(ANIMATION_DURATION).start();
		if (menuListener != null) {
			menuListener.openMenu();
		}
	}

	public void closeMenu() {
		if (contentView == null) {
			return;
		}
		opened = false;
		contentView.animate().scaleX(1f).scaleY(1f).setDuration(ANIMATION_DURATION).withEndAction(new Runnable() {
			@Override
			public void run() {
				// Checked in the end action because the menu may have been reopened during the 250
				// ms animation. Hiding the panel then would remove one that is in use.
				if (!opened) {
					rightMenu.setVisibility(GONE);
				}
			}
		}).start();
		if (menuListener != null) {
			menuListener.closeMenu();
		}
	}

	private boolean inContent(MotionEvent ev) {
		// Maps the scaled page back to screen x: with pivot p and scale s, the page spans p(1-s)
		// to p(1-s)+W*s. For example, pivot 1080 with scale 0.5 gives 540..1080.
		float left = contentView.getPivotX() * (1 - contentView.getScaleX());
		float right = left + contentView.getWidth() * contentView.getScaleX();
		return ev.getX() >= left && ev.getX() <= right;
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (contentView == null) {
			return super.dispatchTouchEvent(ev);
		}
		// 60 dp in pixels, e.g. 120 at density 2; it is recomputed on every event.
		float swipeDistance = SWIPE_DISTANCE_DP * getResources().getDisplayMetrics().density;
		switch (ev.getAction()) {
		case MotionEvent.ACTION_DOWN:
			downX = ev.getX();
			downY = ev.getY();
			swiped = false;
			break;
		case MotionEvent.ACTION_MOVE:
			float dx = ev.getX() - downX;
			// Acts at most once per gesture, and only when the horizontal travel exceeds both the
			// swipe distance and the vertical travel, so vertical scrolling in the page is left
			// alone.
			if (!swiped && Math.abs(dx) > swipeDistance && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
				// 向左滑打开右侧菜单，向右滑打开左侧菜单；菜单打开时反向滑动关闭
				int direction = dx < 0 ? DIRECTION_RIGHT : DIRECTION_LEFT;
				// A swipe toward the side that is already open, or toward a disabled direction,
				// leaves swiped false, and the events go on to the children.
				if (!opened && !swipeDisabled[direction]) {
					swiped = true;
					openMenu(direction);
				} else if (opened && direction != openedDirection) {
					swiped = true;
					closeMenu();
				}
				if (swiped) {
					// The children get a cancel so that a press or scroll they started does not
					// complete after the menu has taken over.
					MotionEvent cancel = MotionEvent.obtain(ev);
					cancel.setAction(MotionEvent.ACTION_CANCEL);
					super.dispatchTouchEvent(cancel);
					cancel.recycle();
					return true;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			// 菜单打开时点在缩小的页面上关闭菜单
			if (opened && !swiped && inContent(ev)) {
				// The page's touch is cancelled first so the tap that closes the menu does not
				// also click whatever lies under it.
				MotionEvent cancel = MotionEvent.obtain(ev);
				cancel.setAction(MotionEvent.ACTION_CANCEL);
				super.dispatchTouchEvent(cancel);
				cancel.recycle();
				closeMenu();
				return true;
			}
			break;
		default:
			break;
		}
		// After a swipe has acted, even the up event is consumed, so the children see nothing more
		// of the gesture.
		if (swiped) {
			return true;
		}
		return super.dispatchTouchEvent(ev);
	}
}

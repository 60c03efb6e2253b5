/*
 * Robolectric tests drive the app's custom list, scroll and grid views with synthetic touches and
 * clicks, then count the listener callbacks. touch sends one single-pointer MotionEvent at x 10
 * and the given y; pull sends down, a midpoint move, a move to the target and up. refreshes and
 * loads are instance counters bumped by the listeners each test installs, and they start at zero
 * because JUnit makes a new instance per test.
 */
package com.welnenex.cloudsport.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.view.drag.DragDelItem;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenu;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuCreator;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuItem;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuListView;
import com.welnenex.cloudsport.view.xlistview.XListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class ListViewsTest {

	private Activity activity;
	private int refreshes, loads;

	@Before
	public void setUp() {
		// setup() yields a resumed Activity used only as the context; the views under test are
		// never attached to it.
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	private static void touch(View v, int action, float y) {
		// Down time and event time are both now, with meta state 0.
		MotionEvent ev = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), action, 10, y, 0);
		v.dispatchTouchEvent(ev);
		// The event goes back to the pool once it has been dispatched.
		ev.recycle();
	}

	private static void pull(View v, float fromY, float toY) {
		touch(v, MotionEvent.ACTION_DOWN, fromY);
		// The midpoint move makes the view see a gradual drag rather than a single jump.
		touch(v, MotionEvent.ACTION_MOVE, (fromY + toY) / 2);
		touch(v, MotionEvent.ACTION_MOVE, toY);
		touch(v, MotionEvent.ACTION_UP, toY);
	}

	private XListView xListView() {
		XListView list = new XListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		list.setXListViewListener(new XListView.IXListViewListener() {
			@Override
			public void onRefresh() {
				refreshes++;
			}

			@Override
			public void onLoadMore() {
				loads++;
			}
		});
		return list;
	}

	@Test
	public void xListViewRefreshesOnPullPastThresholdOnceUntilStopped() {
		XListView list = xListView();
		// 20 px is below the refresh threshold; the 400 px pulls below pass it.
		pull(list, 0, 20); // 不够远
		assertEquals(0, refreshes);
		pull(list, 0, 400);
		pull(list, 0, 400); // 正在刷新，不再回调
		assertEquals(1, refreshes);
		// stopRefresh re-arms the list, so the next long pull counts again.
		list.stopRefresh();
		pull(list, 0, 400);
		assertEquals(2, refreshes);
		list.stopRefresh();
		// With pull refresh disabled, even a long pull adds nothing.
		list.setPullRefreshEnable(false);
		pull(list, 0, 400);
		assertEquals(2, refreshes);
	}

	@Test
	public void xListViewFooterLoadsMoreOnlyWhenEnabledAndNotLoading() {
		XListView list = xListView();
		// 数据两行 + 头部 + 底部：底部是最后一行
		View footerText = ((ViewGroup) list.getAdapter().getView(3, null, list)).getChildAt(0);
		// Load more is off by default, so this click must not call the listener.
		footerText.performClick();
		assertEquals(0, loads);
		list.setPullLoadEnable(true);
		footerText.performClick();
		// A second click while loading is ignored, so loads stays at 1.
		footerText.performClick();
		assertEquals(1, loads);
		// While loading, the footer text switches to the loading label.
		assertEquals("正在加载...", ((TextView) footerText).getText().toString());
		list.stopLoadMore();
		footerText.performClick();
		assertEquals(2, loads);
	}

	@Test
	public void pullToRefreshListCallsPullDownAndCompletes() {
		PullToRefreshListView ptr = new PullToRefreshListView(activity);
		ptr.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				refreshes++;
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				loads++;
			}
		});
		pull(ptr, 0, 400);
		assertEquals(1, refreshes);
		pull(ptr, 0, 400); // 刷新中
		assertEquals(1, refreshes);
		// onRefreshComplete re-arms the view; an upward pull still does nothing until the mode
		// allows it.
		ptr.onRefreshComplete();
		pull(ptr, 400, 0); // 默认只能下拉
		assertEquals(0, loads);
		ptr.setMode(PullToRefreshBase.Mode.BOTH);
		pull(ptr, 400, 0);
		assertEquals(1, loads);
		ptr.onRefreshComplete();
		// DISABLED ignores pulls, so refreshes stays at 1.
		ptr.setMode(PullToRefreshBase.Mode.DISABLED);
		pull(ptr, 0, 400);
		assertEquals(1, refreshes);
	}

	@Test
	public void swipeMenuButtonReportsRowAndIndexAndCloses() {
		SwipeMenuListView list = new SwipeMenuListView(activity);
		list.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b")));
		list.setMenuCreator(new SwipeMenuCreator() {
			@Override
			public void create(SwipeMenu menu) {
				menu.addMenuItem(new SwipeMenuItem(activity));
				// Two items, so the menu view has two children and the second has index 1.
				menu.addMenuItem(new SwipeMenuItem(activity));
			}
		});
		final int[] got = new int[2];
		list.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
			@Override
			public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
				got[0] = position;
				got[1] = index;
				return false;
			}
		});
		// Row 1's view is expected to hold its content as child 0 and the menu as child 1.
		DragDelItem row = (DragDelItem) list.getAdapter().getView(1, null, list);
		LinearLayout menuView = (LinearLayout) row.getChildAt(1);
		assertEquals(2, menuView.getChildCount());
		row.open();
		// No real swipe sets these fields, so they are assigned directly to match an open row at
		// position 1.
		list.mTouchView = row;
		list.mTouchPosition = 1;
		menuView.getChildAt(1).performClick();
		assertEquals(1, got[0]);
		assertEquals(1, got[1]);
		// The click is expected to close the row and reset the touch position to -1.
		assertEquals(false, row.isOpen());
		assertEquals(-1, list.mTouchPosition);
	}

	/** 从列表中间拖到顶后继续拖：内容从到顶处起跟随一半距离 */
	@Test
	public void reboundScrollViewPullStartsAtTheEdge() {
		// 1000 px of content in a 300 px viewport gives a scroll range of 0 to 700.
		ReboundScrollView scroll = new ReboundScrollView(activity);
		View content = new View(activity);
		content.setMinimumHeight(1000);
		scroll.addView(content);
		scroll.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY));
		scroll.layout(0, 0, 300, 300);
		scroll.scrollTo(0, 100);
		assertEquals(100, scroll.getScrollY());
		touch(scroll, MotionEvent.ACTION_DOWN, 100);
		// Moving 150 px down scrolls from 100 back to the top.
		touch(scroll, MotionEvent.ACTION_MOVE, 250);
		assertEquals(0, scroll.getScrollY());
		touch(scroll, MotionEvent.ACTION_MOVE, 260);
		// The second move is 10 px past the move that reached the top, and the content follows
		// half of it: 10 / 2 = 5.
		assertEquals(5f, content.getTranslationY(), 0.01f);
	}

	@Test
	public void myGridViewMeasuresAllRows() {
		MyGridView grid = new MyGridView(activity);
		// One column makes six rows of 50 px.
		grid.setNumColumns(1);
		grid.setAdapter(new ArrayAdapter<String>(activity, android.R.layout.simple_list_item_1, Arrays.asList("a", "b", "c", "d", "e", "f")) {
			@Override
			public View getView(int position, View convertView, ViewGroup parent) {
				View v = super.getView(position, convertView, parent);
				v.setMinimumHeight(50);
				v.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 50));
				return v;
			}
		});
		grid.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.AT_MOST));
		assertEquals(300, grid.getMeasuredHeight());
	}
}

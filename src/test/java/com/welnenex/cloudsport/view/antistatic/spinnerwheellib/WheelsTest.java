/*
 * Robolectric tests for two wheel pickers: AbstractWheel with a NumericWheelAdapter, driven by
 * setCurrentItem and by a synthetic drag, and WheelView, whose adapter is replaced by a shorter
 * one. The AbstractWheel tests share a recorder that stores each (old, new) pair in changes. JUnit
 * makes a new instance for every test method, so changes starts empty in each.
 */
package com.welnenex.cloudsport.view.antistatic.spinnerwheellib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.view.antistatic.spinnerwheellib.adapters.AbstractWheelTextAdapter;
import com.welnenex.cloudsport.view.antistatic.spinnerwheellib.adapters.NumericWheelAdapter;
import com.welnenex.cloudsport.view.wheelview.ArrayWheelAdapter;
import com.welnenex.cloudsport.view.wheelview.WheelView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class WheelsTest {

	private Activity activity;
	private final List<int[]> changes = new ArrayList<int[]>();
	private final OnWheelChangedListener recorder = new OnWheelChangedListener() {
		@Override
		public void onChanged(AbstractWheel wheel, int oldValue, int newValue) {
			changes.add(new int[] { oldValue, newValue });
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** 体重选择（29~130）：选中第 31 项即 60，越界的项被忽略 */
	@Test
	public void setCurrentItemSelectsValueAndNotifies() {
		AbstractWheel wheel = new AbstractWheel(activity);
		// If the adapter covers 29 to 130 inclusive, it holds 102 items at indices 0–101, so index
		// 31 shows 29 + 31 = 60 and index 102 lies one past the end.
		wheel.setViewAdapter(new NumericWheelAdapter(activity, AbstractWheelTextAdapter.TEXT_VIEW_ITEM_RESOURCE, 0, 29, 130));
		wheel.addChangingListener(recorder);

		wheel.setCurrentItem(31);
		assertEquals(31, wheel.getCurrentItem());
		// The wheel starts at index 0, so the single recorded pair is 0 → 31.
		assertEquals(1, changes.size());
		assertEquals(0, changes.get(0)[0]);
		assertEquals(31, changes.get(0)[1]);
		// 5 行中居中的一行显示当前值
		assertEquals("60", ((TextView) wheel.getChildAt(2)).getText().toString());

		// Re-selecting 31 and asking for 102 must both leave the index and the change count as
		// they were.
		wheel.setCurrentItem(31);
		wheel.setCurrentItem(102);
		assertEquals(31, wheel.getCurrentItem());
		assertEquals(1, changes.size());
	}

	/** 向上拖过两行高度，选中后两项 */
	@Test
	public void dragUpMovesToLaterItems() {
		AbstractWheel wheel = new AbstractWheel(activity);
		wheel.setViewAdapter(new NumericWheelAdapter(activity, AbstractWheelTextAdapter.TEXT_VIEW_ITEM_RESOURCE, 0, 0, 9));
		wheel.addChangingListener(recorder);
		wheel.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(500, View.MeasureSpec.EXACTLY));
		wheel.layout(0, 0, 300, 500);
		// Read only after layout, since a child has height 0 until it is laid out.
		int itemHeight = wheel.getChildAt(0).getHeight();

		long t = SystemClock.uptimeMillis();
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, 400, 0));
		// One pixel past two full rows upward. Checking only the last recorded pair leaves room
		// for intermediate steps.
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 100, 400 - 2 * itemHeight - 1, 0));
		wheel.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 100, 400 - 2 * itemHeight - 1, 0));

		assertEquals(2, wheel.getCurrentItem());
		assertEquals(2, changes.get(changes.size() - 1)[1]);
	}

	/** 筛选页的日期轮：换成较短的列表后当前项落到最后一项，监听器收到的是 WheelView 本身 */
	@Test
	public void newShorterAdapterKeepsIndexInRange() {
		final WheelView day = new WheelView(activity);
		final List<WheelView> reported = new ArrayList<WheelView>();
		// Fully qualified because this package has its own OnWheelChangedListener, the type of
		// recorder, whose callback receives an AbstractWheel instead.
		day.addChangingListener(new com.welnenex.cloudsport.view.wheelview.OnWheelChangedListener() {
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				reported.add(wheel);
			}
		});
		day.setAdapter(new ArrayWheelAdapter<String>(new String[] { "1日", "2日", "3日", "4日", "5日" }, 100));
		day.setCurrentItem(4);
		// The new list has indices 0–1, so index 4 is expected to drop to 1. Across
		// setCurrentItem(4) and this swap the test allows exactly one callback.
		day.setAdapter(new ArrayWheelAdapter<String>(new String[] { "1日", "2日" }, 100));

		assertEquals(1, day.getCurrentItem());
		assertEquals(1, reported.size());
		assertSame(day, reported.get(0));
	}
}

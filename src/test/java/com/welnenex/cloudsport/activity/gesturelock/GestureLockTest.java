/*
 * Drives the gesture lock under Robolectric by sending synthetic touch sequences to the line layer
 * that GestureContentView adds to a parent FrameLayout. Each GestureCallBack call is recorded as a
 * string in events, so a test checks the whole callback sequence with one comparison. Verify mode
 * is tested for a match and for a failure that ignores later drawing, and setting mode for the
 * code it reports.
 */
package com.welnenex.cloudsport.activity.gesturelock;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class GestureLockTest {

	private Activity activity;
	/**
	 * JUnit creates a new test instance for each test, so this list starts empty and "[fail]"
	 * means exactly one callback fired.
	 */
	private final List<String> events = new ArrayList<String>();
	private final GestureDrawline.GestureCallBack callBack = new GestureDrawline.GestureCallBack() {
		@Override
		public void onGestureCodeInput(String inputCode) {
			events.add("input:" + inputCode);
		}

		@Override
		public void checkSuccess() {
			events.add("success");
		}

		@Override
		public void checkFail() {
			events.add("fail");
		}
	};

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/** 九宫格边长 300：第 n 个点（1~9）的中心 */
	private static float[] center(int n) {
		// Row-major 3×3 grid of 100-pixel cells: n=5 gives (150,150) and n=7 gives (50,250).
		return new float[] { ((n - 1) % 3) * 100 + 50, ((n - 1) / 3) * 100 + 50 };
	}

	/** 在连线层上依次划过这些点 */
	private View draw(boolean verify, String stored, int... points) {
		FrameLayout parent = new FrameLayout(activity);
		// Side 300 matches center(), and the next line expects the line layer to be the parent's
		// first child after setParentView.
		new GestureContentView(activity, 300, verify, stored, callBack).setParentView(parent);
		View line = parent.getChildAt(0);
		long t = SystemClock.uptimeMillis();
		float[] c = center(points[0]);
		// DOWN lands on the first point, each later point is a MOVE 10 ms apart, and the UP at
		// t+100 on the last point ends the gesture.
		line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, c[0], c[1], 0));
		for (int i = 1; i < points.length; i++) {
			c = center(points[i]);
			line.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, c[0], c[1], 0));
		}
		line.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, c[0], c[1], 0));
		return line;
	}

	@Test
	public void verifyRightCodePasses() {
		draw(true, "1235", 1, 2, 3, 5);
		assertEquals("[success]", events.toString());
	}

	@Test
	public void verifyWrongCodeFailsAndBlocksUntilCleared() {
		GestureDrawline line = (GestureDrawline) draw(true, "1235", 1, 4, 7, 8);
		assertEquals("[fail]", events.toString());
		// 错误状态展示期间的绘制不算数
		long t = SystemClock.uptimeMillis();
		// A tap on point 1 right after the failure leaves the list unchanged, so input is ignored
		// while the error state shows.
		line.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 50, 50, 0));
		line.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, 50, 50, 0));
		assertEquals("[fail]", events.toString());
	}

	/** 设置模式只报告绘制的点序，点不重复计入 */
	@Test
	public void settingModeReportsDrawnCode() {
		// Point 5 is passed twice in a row, and the reported 1596 shows it is counted once.
		draw(false, "", 1, 5, 5, 9, 6);
		assertEquals("[input:1596]", events.toString());
	}
}

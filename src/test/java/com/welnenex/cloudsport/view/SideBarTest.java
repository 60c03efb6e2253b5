/*
 * Robolectric test that feeds SideBar one down, move, move, up gesture and checks two outputs: the
 * letters passed to the listener, collected in a list, and the text and visibility of the TextView
 * handed to setTextView.
 */
package com.welnenex.cloudsport.view;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class SideBarTest {

	/** 27 个字母各 10px：按在 A 上，滑到 Z，抬起后提示框隐藏；同一字母不重复回调 */
	@Test
	public void reportsTouchedLetters() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		SideBar sideBar = new SideBar(activity);
		TextView dialog = new TextView(activity);
		final List<String> letters = new ArrayList<String>();
		sideBar.setTextView(dialog);
		sideBar.setOnTouchingLetterChangedListener(new SideBar.OnTouchingLetterChangedListener() {
			@Override
			public void onTouchingLetterChanged(String s) {
				letters.add(s);
			}
		});
		// An exact 30×270 size splits the height into 27 rows of 10px, so y=15 lies in the second
		// row (10–19) and y=265 in the last (260–269).
		sideBar.measure(View.MeasureSpec.makeMeasureSpec(30, View.MeasureSpec.EXACTLY),
				View.MeasureSpec.makeMeasureSpec(270, View.MeasureSpec.EXACTLY));
		sideBar.layout(0, 0, 30, 270);

		long t = SystemClock.uptimeMillis();
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 15, 15, 0));
		assertEquals(View.VISIBLE, dialog.getVisibility());
		assertEquals("A", dialog.getText().toString());
		// y=17 stays in the same row as y=15, so this move must add nothing, and the jump to 265
		// must add Z alone, with no letters in between.
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 15, 17, 0));
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_MOVE, 15, 265, 0));
		sideBar.dispatchTouchEvent(MotionEvent.obtain(t, t + 30, MotionEvent.ACTION_UP, 15, 265, 0));

		assertEquals("[A, Z]", letters.toString());
		assertEquals(View.INVISIBLE, dialog.getVisibility());
	}
}

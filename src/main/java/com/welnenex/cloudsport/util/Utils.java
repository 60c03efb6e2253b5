/*
 * Sets a ListView's height to fit all its rows, and hides the soft keyboard for the window a view
 * belongs to.
 */
package com.welnenex.cloudsport.util;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * 界面工具
 */
public class Utils {

	/** 按所有行的高度设置列表高度（列表嵌在 ScrollView 中时使用） */
	public static void setListViewHeightBasedOnChildren(ListView listView) {
		ListAdapter adapter = listView.getAdapter();
		if (adapter == null) {
			return;
		}
		int totalHeight = 0;
		for (int i = 0; i < adapter.getCount(); i++) {
			View item = adapter.getView(i, null, listView);
			// getView gets a null convertView, so each row is built fresh. measure(0, 0) passes
			// UNSPECIFIED specs, so the row reports its natural height.
			item.measure(0, 0);
			totalHeight += item.getMeasuredHeight();
		}
		ViewGroup.LayoutParams params = listView.getLayoutParams();
		// Example: 3 rows of 50px with a 2px divider give 150 + 2*2 = 154. An empty adapter gives
		// 0.
		params.height = totalHeight + listView.getDividerHeight() * Math.max(adapter.getCount() - 1, 0);
		listView.setLayoutParams(params);
	}

	/** 隐藏 view 所在窗口的软键盘 */
	public static void hideKeybord(Context context, View view) {
		InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
	}
}

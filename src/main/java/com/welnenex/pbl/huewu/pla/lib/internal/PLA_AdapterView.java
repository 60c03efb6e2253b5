/*
 * Interface whose nested click listener receives the list itself as the parent argument.
 */
package com.welnenex.pbl.huewu.pla.lib.internal;

import android.view.View;
import android.widget.Adapter;

/**
 * 瀑布流列表(pbl.view.XListView)的类型，点击回调把列表自身作为 parent 传出。
 */
public interface PLA_AdapterView<T extends Adapter> {

	interface OnItemClickListener {
		void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id);
	}
}

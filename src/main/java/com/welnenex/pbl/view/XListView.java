/*
 * Pull-to-refresh list for the image wall. It inherits all pull and load-more behaviour and adapts
 * PLA_AdapterView click listeners onto ListView's own click listener.
 */
package com.welnenex.pbl.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListAdapter;

import com.welnenex.pbl.huewu.pla.lib.internal.PLA_AdapterView;

/**
 * 图片墙用的下拉刷新/加载更多列表：行为同 xlistview.XListView（监听器 XListView.IXListViewListener
 * 即其监听器），点击回调用 PLA_AdapterView.OnItemClickListener。
 */
public class XListView extends com.welnenex.cloudsport.view.xlistview.XListView implements PLA_AdapterView<ListAdapter> {

	public XListView(Context context) {
		super(context);
	}

	public XListView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setOnItemClickListener(final PLA_AdapterView.OnItemClickListener listener) {
		// A null listener clears the click handler. Otherwise clicks are forwarded with this list
		// as parent and the position unchanged, so position 0 is the header row.
		super.setOnItemClickListener(listener == null ? null : new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				listener.onItemClick(XListView.this, view, position, id);
			}
		});
	}
}

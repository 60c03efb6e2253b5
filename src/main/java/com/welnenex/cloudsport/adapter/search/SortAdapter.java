/*
 * Feeds an index-style list of SortModel items, grouped by first letter. The catalog header
 * appears only on the first item of each letter group. type decides which name is shown: "1" shows
 * getName(), and any other value shows getOrgName(). setDate replaces both the list and the type,
 * while updateListView replaces only the list, so the type stays the same.
 */
package com.welnenex.cloudsport.adapter.search;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.search.SortModel;

import java.util.ArrayList;
import java.util.List;

/**
 * 按首字母分组的城市/机构列表；type "1" 显示城市名，其它显示机构名
 */
public class SortAdapter extends BaseAdapter {
	private Context context;
	private List<SortModel> list = new ArrayList<SortModel>();
	/**
	 * Defaults to "1", so getName() is used until setDate sets another type.
	 */
	private String type = "1";

	public SortAdapter(Context context) {
		this.context = context;
	}

	public void setDate(List<SortModel> list, String type) {
		// The caller's list is kept by reference, not copied, and null is accepted because
		// getCount treats it as empty.
		this.list = list;
		this.type = type;
		notifyDataSetChanged();
	}

	/** 过滤后刷新 */
	public void updateListView(List<SortModel> list) {
		this.list = list;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return list == null ? 0 : list.size();
	}

	@Override
	public Object getItem(int position) {
		return list.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sort, parent, false);
		}
		SortModel model = list.get(position);
		TextView catalog = (TextView) convertView.findViewById(R.id.catalog);
		// 每组第一个显示字母
		boolean first = position == 0 || !model.getFirstLetter().equals(list.get(position - 1).getFirstLetter());
		// The header shows when the letter differs from the previous item's letter. For example,
		// with letters A, A, B, positions 0 and 2 show a header and position 1 does not. The list
		// must already be sorted by letter, or the same letter gets more than one header.
		catalog.setVisibility(first ? View.VISIBLE : View.GONE);
		// The text is set even when the header is hidden, so a recycled row never shows an old
		// letter once it becomes visible.
		catalog.setText(model.getFirstLetter());
		((TextView) convertView.findViewById(R.id.title)).setText("1".equals(type) ? model.getName() : model.getOrgName());
		return convertView;
	}
}

/*
 * Feeds a list or grid with one cell per HotFocus entry. Each cell gets the entry's picture path
 * and label through ViewUtil.bindView, and a view is inflated only when no recycled one is given.
 */
package com.welnenex.cloudsport.adapter.mood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.mood.HotFocus;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 心情标签
 */
public class MoodSelectAdapter extends BaseAdapter {
	private Context context;
	private List<HotFocus> list;

	public MoodSelectAdapter(Context context, List<HotFocus> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mood_select, parent, false);
		}
		HotFocus item = list.get(position);
		// Both views are bound on every call, so recycled cells carry nothing over from earlier
		// positions.
		ViewUtil.bindView(convertView.findViewById(R.id.mood_pic), item.getFocusPicPath());
		ViewUtil.bindView(convertView.findViewById(R.id.mood_label), item.getLabel());
		return convertView;
	}
}

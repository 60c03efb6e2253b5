/*
 * Feeds a list with one row per selected venue entry, showing the site name and time period. The
 * list passed to the constructor is kept by reference, so the caller changes it and then calls
 * notifyDataSetChanged.
 */
package com.welnenex.cloudsport.adapter.venues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.venues.VenuesSelectedList;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 已选场地（场地名 + 时段）
 */
public class SelectedVenuesAdapter extends BaseAdapter {
	private Context context;
	private List<VenuesSelectedList> list;

	public SelectedVenuesAdapter(Context context, List<VenuesSelectedList> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_selected_venues, parent, false);
		}
		VenuesSelectedList item = list.get(position);
		// Both views are bound for each position, so reused rows never show an earlier selection.
		ViewUtil.bindView(convertView.findViewById(R.id.site_name), item.getSiteName());
		ViewUtil.bindView(convertView.findViewById(R.id.time_period), item.getTimePeriod());
		return convertView;
	}
}

/*
 * Adapter that binds venue rows from a list held by reference; each row shows the logo, name,
 * address and distance. A row view is inflated only when there is none to reuse, and all four
 * fields are set again on every call, so a recycled row keeps no old values.
 */
package com.welnenex.cloudsport.activity.newvenues;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 场馆列表
 */
public class VenuesNewIndexAdapter extends BaseAdapter {
	private Context context;
	private List<Venues> list;

	public VenuesNewIndexAdapter(Context context, List<Venues> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list shows no rows.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_venues_new_index, parent, false);
		}
		Venues item = list.get(position);
		ViewUtil.bindView(convertView.findViewById(R.id.venues_pic), item.getLogoPicPath());
		ViewUtil.bindView(convertView.findViewById(R.id.venues_name), item.getVenName());
		ViewUtil.bindView(convertView.findViewById(R.id.venues_address), item.getVenuAddress());
		// Distance is bound as the model returns it; this adapter does no formatting.
		ViewUtil.bindView(convertView.findViewById(R.id.venues_distance), item.getDistance());
		return convertView;
	}
}

/*
 * Feeds a list with one row per fitness facility, filling picture, name, address and equipment
 * count through ViewUtil.bindView. Tapping a row starts FitnessFacilityDetailMapActivity with that
 * facility's hAreaId as the only extra. Rows are recycled, and each bind sets the click listener
 * again.
 */
package com.welnenex.cloudsport.adapter.facility;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.facility.FitnessFacilityDetailMapActivity;
import com.welnenex.cloudsport.model.facility.FitnessFacilityModel;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 健身设施点列表
 */
public class FitnessFacilityListAdapter extends BaseAdapter {
	private Context context;
	private List<FitnessFacilityModel> list;

	public FitnessFacilityListAdapter(Context context, List<FitnessFacilityModel> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_fitness_facility, parent, false);
		}
		// The item is final so the anonymous click listener can capture it. Because a new listener
		// replaces the old one on every bind, a recycled row always opens the facility it
		// currently shows.
		final FitnessFacilityModel item = list.get(position);
		ViewUtil.bindView(convertView.findViewById(R.id.facility_pic), item.getPicPath());
		ViewUtil.bindView(convertView.findViewById(R.id.facility_name), item.getAreaName());
		ViewUtil.bindView(convertView.findViewById(R.id.facility_address), item.getAreaAddress());
		ViewUtil.bindView(convertView.findViewById(R.id.facility_count), item.getEquipCount());
		// 点击进入设施点详情（与地图列表相同，只传 hAreaId）
		convertView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The receiving activity gets one extra, stored under the key "hAreaId". The
				// adapter's context starts the activity, so it should be an Activity; an
				// application context would also need FLAG_ACTIVITY_NEW_TASK.
				context.startActivity(new Intent(context, FitnessFacilityDetailMapActivity.class).putExtra("hAreaId", item.gethAreaId()));
			}
		});
		return convertView;
	}
}

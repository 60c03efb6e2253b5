/*
 * Feeds a list with one row per IntelligentTrailModel. Each row shows the picture path, point
 * name, address and person count, all through ViewUtil.bindView. Rows are inflated once and then
 * recycled.
 */
package com.welnenex.cloudsport.adapter.trail;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.trail.IntelligentTrailModel;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 智能步道列表
 */
public class IntelligentTrailListAdapter extends BaseAdapter {
	private Context context;
	private List<IntelligentTrailModel> list;

	public IntelligentTrailListAdapter(Context context, List<IntelligentTrailModel> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_intelligent_trail, parent, false);
		}
		IntelligentTrailModel item = list.get(position);
		// All four views are rebound on every call, so a recycled row drops the values of its
		// earlier item. The person count goes to bindView as it comes from the model, with no
		// formatting here.
		ViewUtil.bindView(convertView.findViewById(R.id.trail_pic), item.getPicPath());
		ViewUtil.bindView(convertView.findViewById(R.id.trail_name), item.getPointName());
		ViewUtil.bindView(convertView.findViewById(R.id.trail_address), item.getAreaAddress());
		ViewUtil.bindView(convertView.findViewById(R.id.trail_count), item.getPersonCount());
		return convertView;
	}
}

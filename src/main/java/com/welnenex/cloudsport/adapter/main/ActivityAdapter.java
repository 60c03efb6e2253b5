/*
 * Feeds a list with one row per ExerciseEntity. Each row shows the picture, name, start date and
 * address, read straight from the entity's fields and handed to ViewUtil.bindView. Row views are
 * inflated once and then recycled.
 */
package com.welnenex.cloudsport.adapter.main;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 场馆详情中的活动列表
 */
public class ActivityAdapter extends BaseAdapter {
	private Context context;
	private List<ExerciseEntity> list;

	public ActivityAdapter(Context context, List<ExerciseEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so no rows are drawn until a list is supplied.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_venues_activity, parent, false);
		}
		ExerciseEntity item = list.get(position);
		// These values are fields, not getters, and are passed on exactly as stored, with no
		// formatting here. Every row binds all four views, so a recycled row keeps nothing from
		// its previous item.
		ViewUtil.bindView(convertView.findViewById(R.id.activity_pic), item.playPicPath);
		ViewUtil.bindView(convertView.findViewById(R.id.activity_name), item.actName);
		ViewUtil.bindView(convertView.findViewById(R.id.activity_time), item.startDate);
		ViewUtil.bindView(convertView.findViewById(R.id.activity_address), item.actAddress);
		return convertView;
	}
}

/*
 * Feeds a list with one row per MyPhysiqueModel. Each row shows the small picture, name,
 * reservation time and status, passed to ViewUtil.bindView without changes. The row layout is
 * inflated once and then reused for later positions.
 */
package com.welnenex.cloudsport.adapter.my;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.physique.MyPhysiqueModel;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 我的体质测试预约列表
 */
public class MyPhysiqueListAdapter extends BaseAdapter {
	private Context context;
	private List<MyPhysiqueModel> list;

	public MyPhysiqueListAdapter(Context context, List<MyPhysiqueModel> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_physique, parent, false);
		}
		MyPhysiqueModel item = list.get(position);
		// All four views are rebound for each position, so no stale text or picture stays on a
		// recycled row. The status value is shown as given, without any mapping here.
		ViewUtil.bindView(convertView.findViewById(R.id.physique_pic), item.getSmallPicPath());
		ViewUtil.bindView(convertView.findViewById(R.id.physique_name), item.getPhysiName());
		ViewUtil.bindView(convertView.findViewById(R.id.physique_time), item.getResvTime());
		ViewUtil.bindView(convertView.findViewById(R.id.physique_status), item.getPhysiStatus());
		return convertView;
	}
}

/*
 * Feeds a list with one row per PublicNoClubEntity. Each row shows the logo path, club name and
 * creation date through ViewUtil.bindView. Rows are inflated once and then recycled.
 */
package com.welnenex.cloudsport.adapter.publicno;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.publicno.PublicNoClubEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 公众号下的俱乐部列表
 */
public class PublicNoClubAdapter extends BaseAdapter {
	private Context context;
	private List<PublicNoClubEntity> list;

	public PublicNoClubAdapter(Context context, List<PublicNoClubEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can exist before the data arrives.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_public_no_club, parent, false);
		}
		// The entity is read by position from the list held since construction. Changes made to
		// that list appear once the caller calls notifyDataSetChanged.
		PublicNoClubEntity item = list.get(position);
		ViewUtil.bindView(convertView.findViewById(R.id.club_logo), item.getLogoPicPath());
		ViewUtil.bindView(convertView.findViewById(R.id.club_name), item.getClubName());
		ViewUtil.bindView(convertView.findViewById(R.id.club_date), item.getCreateDate());
		return convertView;
	}
}

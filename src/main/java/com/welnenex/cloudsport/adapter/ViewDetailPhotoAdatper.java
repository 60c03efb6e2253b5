/*
 * Feeds a list or grid with one row per album photo entity. The row layout is inflated only when
 * no recycled view is offered, and the entity's small picture path is passed to ViewUtil.bindView
 * for the photo view.
 */
package com.welnenex.cloudsport.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.sport.AlbumPhotoEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 相册详情中的照片
 */
public class ViewDetailPhotoAdatper extends BaseAdapter {
	private Context context;
	private List<AlbumPhotoEntity> list;

	public ViewDetailPhotoAdatper(Context context, List<AlbumPhotoEntity> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list counts as empty, so the adapter can be built before any data arrives.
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
		// A recycled row is reused as is, so only the bound path changes from one position to the
		// next.
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_view_detail_photo, parent, false);
		}
		AlbumPhotoEntity item = list.get(position);
		ViewUtil.bindView(convertView.findViewById(R.id.photo), item.getSmallpicPath());
		return convertView;
	}
}

/*
 * Base adapter for album entries. setData replaces the list with a copy, addData appends a page,
 * and both notify the view; subclasses supply getCount and getView.
 */
package com.welnenex.cloudsport.adapter;

import android.content.Context;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.model.comm.AlbumEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册瀑布流 adapter 基类：setData 替换数据，addData 追加下一页
 */
public abstract class PSAdapter extends BaseAdapter {
	protected Context mContext;
	public List<AlbumEntity> mVaules;

	public PSAdapter(Context context, int resource) {
		this.mContext = context;
	}

	public void setData(List<AlbumEntity> values) {
		// Copies the input, so later changes to the caller's list do not reach the adapter; null
		// becomes an empty list.
		mVaules = values == null ? new ArrayList<AlbumEntity>() : new ArrayList<AlbumEntity>(values);
		notifyDataSetChanged();
	}

	public void addData(List<AlbumEntity> values) {
		// Lets addData run before any setData.
		if (mVaules == null) {
			mVaules = new ArrayList<AlbumEntity>();
		}
		if (values != null) {
			mVaules.addAll(values);
		}
		notifyDataSetChanged();
	}

	@Override
	public Object getItem(int position) {
		return mVaules.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}
}

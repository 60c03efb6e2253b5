/*
 * List adapter that shows each participant's avatar and nickname from a list held by reference. A
 * row view is inflated only when there is none to reuse, and both fields are bound on every call,
 * so a recycled row always shows the item at its current position.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.newsport.SportMember;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 报名成员头像列表
 */
public class SportJoinerAdapter extends BaseAdapter {
	private Context context;
	private List<SportMember> list;

	public SportJoinerAdapter(Context context, List<SportMember> list) {
		this.context = context;
		this.list = list;
	}

	@Override
	public int getCount() {
		// A null list gives zero rows, so getView is never called on it.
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_joiner, parent, false);
		}
		SportMember item = list.get(position);
		ViewUtil.bindView(convertView.findViewById(R.id.joiner_head), item.smallPicPath);
		ViewUtil.bindView(convertView.findViewById(R.id.joiner_name), item.nickName);
		return convertView;
	}
}

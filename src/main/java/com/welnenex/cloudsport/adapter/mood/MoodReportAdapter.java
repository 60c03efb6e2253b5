/*
 * Feeds a list of code entries, showing each entry's value text. A check mark is shown only when
 * the entry's isSelect() is true. Selection lives in the entities themselves, so a caller that
 * changes it must refresh the list before the mark updates.
 */
package com.welnenex.cloudsport.adapter.mood;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.mood.CodeMxEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 举报/退出原因，选中项显示勾
 */
public class MoodReportAdapter extends BaseAdapter {
	private Context context;
	private List<CodeMxEntity> list;

	public MoodReportAdapter(Context context, List<CodeMxEntity> list) {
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
			convertView = LayoutInflater.from(context).inflate(R.layout.item_mood_report, parent, false);
		}
		CodeMxEntity item = list.get(position);
		ViewUtil.bindView(convertView.findViewById(R.id.name), item.getCodemxValue());
		// The visibility is set both ways on every bind. A recycled row therefore never keeps the
		// check mark from whatever item it showed before.
		convertView.findViewById(R.id.check).setVisibility(item.isSelect() ? View.VISIBLE : View.GONE);
		return convertView;
	}
}

/*
 * Lists club notices from HistoryNotice, each row showing one or two time labels and the notice
 * text. The type given at construction chooses the style for every row: "1" shows only
 * getReleaDates, while any other value shows getReleaDatem and then getReleaDates.
 */
package com.welnenex.cloudsport.adapter.club;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.club.HistoryNotice;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.NoticeTextView;

import java.util.List;

/**
 * 俱乐部公告适配器
 */
public class ClubNoticeAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/** 数据源*/
	private List<HistoryNotice> list;
	private Context mContext;
	/**
	 * Fixed row style; it must be non-null because getView compares it with equals.
	 */
	private String type;

	public ClubNoticeAdapter(Context context,String type,List<HistoryNotice> list) {
		mContext = context;
		this.inflater = LayoutInflater.from(context);
		this.type = type;
		this.list = list;
		MetricsUtil.getCurrentWindowMetrics(mContext);
	}

	@Override
	public int getCount() {
		return list.size();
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
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_club_notice, parent,
					false);
			holder.time1 = (TextView) convertView
					.findViewById(R.id.item_club_notice_time1);
			holder.time2 = (TextView) convertView
					.findViewById(R.id.item_club_notice_time2);
			holder.content = (NoticeTextView) convertView
					.findViewById(R.id.item_club_notice_content);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// time2 visibility is set on every bind, so each row matches the adapter's type whatever
		// the layout's default is.
		if (type.equals("1")) {
			holder.time2.setVisibility(View.GONE);
			ViewUtil.bindView(holder.time1, list.get(position).getReleaDates());
			ViewUtil.bindView(holder.content, list.get(position)
					.getAnnouContent());
		} else {
			holder.time2.setVisibility(View.VISIBLE);
			ViewUtil.bindView(holder.time1, list.get(position).getReleaDatem());
			ViewUtil.bindView(holder.time2, list.get(position).getReleaDates());
			ViewUtil.bindView(holder.content, list.get(position)
					.getAnnouContent());
		}
		return convertView;
	}

	/**
	 * Holds the row's two time labels and its NoticeTextView body, and is kept as the row tag.
	 */
	class ViewHolder {
		private TextView time1;
		private TextView time2;
		private NoticeTextView content;
	}
}

/*
 * Binds the coaches of a training to rows showing a head image, nickname and a second text line,
 * and opens a personal profile page when the head image is tapped. Each row keeps its child views
 * in a holder stored in its tag, so recycled rows skip findViewById. Every bind rewrites the shown
 * fields, the click listener and the sizing of one child view.
 */
package com.welnenex.cloudsport.adapter.train;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.model.train.CzTrainCoach;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CzTrainCoachListAdapter extends BaseAdapter {

	/**
	 * 参数
	 */
	private Context mContext;
	private List<CzTrainCoach> list;
	private LayoutInflater mLayoutInflater;
	private HttpManger http;
	private String trainId;

	public CzTrainCoachListAdapter(Context context, List<CzTrainCoach> list,
			HttpManger http, String trainId) {
		mContext = context;
		this.list = list;
		this.http = http;
		this.trainId = trainId;
		mLayoutInflater = LayoutInflater.from(context);
		// Runs once per adapter, before any getView call reaches MetricsUtil.setLayoutParams.
		MetricsUtil.getCurrentWindowMetrics(context);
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
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (null == convertView) {
			hold = new ViewHold();
			convertView = mLayoutInflater.inflate(
					R.layout.item_cz_train_coach_list, null);
			hold.head = (ImageView) convertView
					.findViewById(R.id.item_cz_train_coach_list_head);
			hold.name = (TextView) convertView
					.findViewById(R.id.item_cz_train_coach_list_name);
			hold.type = (TextView) convertView
					.findViewById(R.id.item_cz_train_coach_list_type);
			hold.view = convertView
					.findViewById(R.id.item_cz_train_coach_list_view);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		ViewUtil.bindView(hold.head, list.get(position).getBigPicPath());
		ViewUtil.bindView(hold.name, list.get(position).getNickName());
		ViewUtil.bindView(hold.type, list.get(position).getProName());
		
		// A new listener replaces the old one on every bind, so a recycled row opens the user at
		// the position it now shows. The list is indexed at click time, so that position must
		// still exist when the head is tapped.
		hold.head.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				Intent intent = new Intent(mContext,PersonalActivity.class);
				intent.putExtra("userId", list.get(position).getUserId());
				mContext.startActivity(intent);
			}
		});

		// Done on every bind rather than only at inflation, so recycled rows are sized the same
		// way as new ones.
		MetricsUtil.setLayoutParams(hold.view, 360, 580);

		return convertView;
	}

	class ViewHold {
		private ImageView head;
		private TextView name;
		private TextView type;
		private View view;
	}

	private void parise(String byAttUserId) {
		Map<String, String> map = new HashMap<String, String>();
		map.put("attType", "6");
		map.put("fkId", trainId);
		map.put("byattUserid", byAttUserId);
		http.httpRequest(211, map, false, null, true, false);
	}
}

/*
 * Binds a list of coaches to rows showing photo, name, age and sex, sport type, venue, years
 * coaching, distance, certificate level and a star image, and gives each row a collapsible grid.
 * Each getView builds a new CoachOperationAdapter for that row's coach and sets it on the row's
 * MyGridView, so the grid's button sends requests for that coach's user id through the shared
 * HttpManger. A header view in the row toggles the grid between shown and hidden and swaps the
 * arrow image to match.
 */
package com.welnenex.cloudsport.adapter.coach;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.MyGridView;

import java.util.List;

/**
 * 我的教练列表
 *
 */
public class MyCoachListAdapter extends BaseAdapter {
	private Context mContext;
	private LayoutInflater inflater;
	private CoachOperationAdapter operationAdapter;
	private List<QueryCoach> list;
	private HttpManger http;
	
	public MyCoachListAdapter(Activity context, List<QueryCoach> list, HttpManger http){
		this.mContext = context;
		inflater = LayoutInflater.from(context);
		this.list = list;
		this.http = http;
		// Called once per adapter, before any row is built; nothing it returns is kept here.
		MetricsUtil.getCurrentWindowMetrics(mContext);
	}

	public int getCount() {
		return list.size();
	}

	public Object getItem(int position) {
		return list.get(position);
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(final int position, View convertView, ViewGroup parent) {
		final ViewHolder holder;
		// Child views are looked up only when a new row is inflated, and the holder stored as the
		// tag is reused afterwards. Every field below must therefore be set on each bind, or a
		// recycled row would keep values from an earlier coach.
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = inflater.inflate(R.layout.item_my_coach_list, parent,false);
			holder.coachHead = (ImageView) convertView.findViewById(R.id.item_coach_head);
			holder.coachName = (TextView) convertView.findViewById(R.id.item_coach_name);
			holder.coachAge = (TextView) convertView.findViewById(R.id.item_coach_age);
			holder.coachLevel = (ImageView) convertView.findViewById(R.id.item_coach_image_level);
			holder.coachLev = (TextView) convertView.findViewById(R.id.item_coach_txt_level);
			holder.coachType = (TextView) convertView.findViewById(R.id.item_coach_type);
			holder.coachTime = (TextView) convertView.findViewById(R.id.item_coach_distance);
			holder.coachAddress = (TextView) convertView.findViewById(R.id.item_coach_venue);
			holder.coachTeachTime = (TextView) convertView.findViewById(R.id.item_coach_time);
			holder.gridView = (MyGridView) convertView.findViewById(R.id.activites_item_gridView);
			holder.upView = convertView.findViewById(R.id.activites_item_upView);
			holder.upCB = (ImageView) convertView.findViewById(R.id.activites_item_upCB);
			
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}

		//头像
		ViewUtil.bindView(holder.coachHead, list.get(position).getSmallPicPath());
		//姓名
		ViewUtil.bindView(holder.coachName, list.get(position).getCoachName());
		//性别
		ViewUtil.bindView(holder.coachAge, list.get(position).getAge(),list.get(position).getSex());
		//运动类型
		ViewUtil.bindView(holder.coachType, list.get(position).getProsetname());
		//地址
		ViewUtil.bindView(holder.coachAddress, list.get(position).getVenueName());
		//执教时间
		ViewUtil.bindView(holder.coachTeachTime, "执教"+list.get(position).getCoaYear()+"年");
		//距离远近
		ViewUtil.bindView(holder.coachTime, list.get(position).getDistance());
		
		ViewUtil.bindView(holder.coachLev, list.get(position).getCertifiLevel());
		// The star string picks an image: "5", "4", "3" and "2" select their matching grade
		// drawables. Any other value, such as "1", null or "6", falls through to the one-star
		// image. Every branch sets a background, so a recycled row never keeps the previous
		// coach's stars.
		if ("5".equals(list.get(position).getStar())) {
			holder.coachLevel.setBackgroundResource(R.drawable.venue_grade_five);
		}else if ("4".equals(list.get(position).getStar())) {
			holder.coachLevel.setBackgroundResource(R.drawable.venue_grade_four);
		}else if ("3".equals(list.get(position).getStar())) {
			holder.coachLevel.setBackgroundResource(R.drawable.venue_grade_three);
		}else if ("2".equals(list.get(position).getStar())) {
			holder.coachLevel.setBackgroundResource(R.drawable.venue_grade_two);
		}else {
			holder.coachLevel.setBackgroundResource(R.drawable.venue_grade_one);
		}
		// Sex "1" selects the boy background; every other value selects the girl background.
		if (list.get(position).getSex().equals("1")) {
			holder.coachAge.setBackgroundResource(R.drawable.coach_boy_bg);
		}else {
			holder.coachAge.setBackgroundResource(R.drawable.coach_girl_bg);
		}

		// A fresh operation adapter is built on every bind, so the grid always targets the coach
		// now at this position. The field holds only the most recently built one.
		operationAdapter = new CoachOperationAdapter(mContext,list.get(position),http,list.get(position).getUserId());

		holder.gridView.setAdapter(operationAdapter);
		
		final ViewHolder clickHolder = holder;
		// Expansion state is held only by the grid's visibility. GONE becomes VISIBLE with the
		// bottom_switch_n arrow, and any other state becomes GONE with bottom_switch_f.
		holder.upView.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				if (clickHolder.gridView.getVisibility() == View.GONE) {
					clickHolder.gridView.setVisibility(View.VISIBLE);
					clickHolder.upCB.setImageResource(R.drawable.bottom_switch_n);
				} else {
					clickHolder.gridView.setVisibility(View.GONE);
					clickHolder.upCB.setImageResource(R.drawable.bottom_switch_f);
				}
			}
		});

		return convertView;
	}
	
	/**
	 * Caches the row's child views. coachLevel holds the star image, coachLev the certificate
	 * text, and coachTime the distance text.
	 */
	class ViewHolder {
		private ImageView coachHead;
		private TextView coachName;
		private TextView coachAge;
		private TextView coachType;
		private TextView coachTime;
		private TextView coachTeachTime;
		private TextView coachAddress;
		private TextView coachLev;
		private ImageView coachLevel;
		private MyGridView gridView;
		private View upView;
		private ImageView upCB;
	}
}

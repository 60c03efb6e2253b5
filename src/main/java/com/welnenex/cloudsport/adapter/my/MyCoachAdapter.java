package com.welnenex.cloudsport.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyCoachAdapter extends BaseAdapter {

	private Context context ;
	private List<QueryCoach> list ;
	/**
	 * Taken once from the library singleton for rateStar, while getView fetches the singleton
	 * itself for the head photo.
	 */
	ImageLoader imageLoader;
	
	public MyCoachAdapter(Context context, List<QueryCoach> list) {
		this.context = context ;
		this.list = list ;
		imageLoader = ImageLoader.getInstance();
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
		return 0;
	}

	class ViewHolder {
		ImageView headIcon;
		TextView coachName;
		TextView coaYear;
		TextView sportType;
		TextView appraisalInfo;
		TextView timeValue;
		TextView certifiLevel;
		TextView tvTime;
		TextView venueName;
		ImageView star;
		Button btnYuyue;
	}
	
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
	
		// Final so that the click listeners created below refer to this row's coach.
		final QueryCoach coach = list.get(position);
		ViewHolder viewHolder = null ;
		if(convertView == null) {
			
			convertView = LayoutInflater.from(context).inflate(R.layout.item_my_coach, parent, false);
			
			viewHolder = new ViewHolder();
			viewHolder.headIcon = (ImageView) convertView.findViewById(R.id.headIcon);
			// 教练姓名
			viewHolder.coachName = (TextView) convertView.findViewById(R.id.coachName);
			// 执教年限
			viewHolder.coaYear = (TextView) convertView.findViewById(R.id.coaYear);
			// 所教项目
			viewHolder.sportType = (TextView) convertView.findViewById(R.id.sportType);
			// 个人简评
			viewHolder.appraisalInfo = (TextView) convertView.findViewById(R.id.appraisalInfo);
			// 场馆名称
			viewHolder.venueName = (TextView) convertView.findViewById(R.id.venueName);
			// 星级
			viewHolder.star = (ImageView) convertView.findViewById(R.id.star);
			// 约课课名
			viewHolder.timeValue = (TextView) convertView.findViewById(R.id.timeValue);
			// 证书等级
			viewHolder.certifiLevel = (TextView) convertView.findViewById(R.id.certifiLevel);
			// 约课时间
			viewHolder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
			// 预约教练
			viewHolder.btnYuyue = (Button) convertView.findViewById(R.id.btnYuyue);
			convertView.setTag(viewHolder);
			
		}
		// Read back from the tag in both branches, so a freshly inflated row uses the holder
		// stored just above.
		viewHolder = (ViewHolder) convertView.getTag();
		
		// No display options are passed, so the loader's configured defaults apply to the photo.
		ImageLoader.getInstance().displayImage(coach.getSmallPicPath(), viewHolder.headIcon);
		
		viewHolder.coachName.setText(coach.getCoachName());
		viewHolder.coaYear.setText("执教" + coach.getCoaYear() + "年");
		viewHolder.sportType.setText(coach.getSportType());
		viewHolder.appraisalInfo.setText(coach.getAppraisalInfo());
		viewHolder.timeValue.setText(coach.getTimeValue());
		viewHolder.certifiLevel.setText(coach.getCertifiLevel());
		// Start and end dates are joined with a spaced dash, so "09:00" and "10:00" give "09:00 -
		// 10:00".
		viewHolder.tvTime.setText(coach.getStartDate() + " - " + coach.getEndDate());
		viewHolder.venueName.setText(coach.getVenueName());
		
		// getStar must hold a decimal integer, and anything else makes Integer.parseInt throw
		// NumberFormatException.
		int star = Integer.parseInt(coach.getStar());
		String sex = coach.getSex();
		
		// Levels 1 to 5 each map to a boy drawable when sex is "1" and to a girl drawable
		// otherwise, null included. A level outside that range matches no case and sets no badge
		// on this bind.
		switch (star) {
		case 1:
			
			if ("1".equals(sex)) {
				rateStar(viewHolder.star, R.drawable.coach_level_1_boy);
			} else {
				rateStar(viewHolder.star, R.drawable.coach_level_1_girl);
			}
			
			break;
		case 2:
			
			if ("1".equals(sex)) {
				rateStar(viewHolder.star, R.drawable.coach_level_2_boy);
			} else {
				rateStar(viewHolder.star, R.drawable.coach_level_2_girl);
			}
			
			break;
		case 3:
			
			if ("1".equals(sex)) {
				rateStar(viewHolder.star, R.drawable.coach_level_3_boy);
			} else {
				rateStar(viewHolder.star, R.drawable.coach_level_3_girl);
			}
			
			break;
		case 4:
			
			if ("1".equals(sex)) {
				rateStar(viewHolder.star, R.drawable.coach_level_4_boy);
			} else {
				rateStar(viewHolder.star, R.drawable.coach_level_4_girl);
			}
			
			break;
		case 5:
			
			if ("1".equals(sex)) {
				rateStar(viewHolder.star, R.drawable.coach_level_5_boy);
			} else {
				rateStar(viewHolder.star, R.drawable.coach_level_5_girl);
			}
			
			break;
		}
		
		// The listener is replaced on each bind, so a recycled view opens the coach that is bound
		// to it now.
		convertView.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(context, CoachActivity.class);
				intent.putExtra("coachId", coach.getCoachId());
				context.startActivity(intent);
				
			}
		});
		
		viewHolder.btnYuyue.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				
				// The chat is opened with the coach's userId, not the coachId that the row click
				// passes.
				context.startActivity(new Intent(context,ChatActivity.class).putExtra("userId", coach.getUserId()));
				
			}
		}); 
		
		
		return convertView;
	}
	
	private void rateStar(ImageView view, int star) {
		
		imageLoader.displayImage("drawable://" + star, view);
		
	}
}

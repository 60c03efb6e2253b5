/*
 * Collects SportMember pages through addData and binds each member to a row with avatar, user
 * name, level badge, a sex badge that shows the age, and hobby project text. Rows are recycled
 * through a ViewHold tag, so every bind must set each view again. Tapping the avatar opens
 * PersonalActivity with the member's user id under "userId". The list starts empty and is never
 * cleared or replaced, so each addData call appends after what is already shown.
 */
package com.welnenex.cloudsport.adapter.sport;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.sport.SportMember;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class MembersListAdapter extends BaseAdapter{
	private Context mcontext;
	/**
	 * Owned by the adapter and created empty, so getCount is 0 until the first addData.
	 */
	private List<SportMember> list=new ArrayList<SportMember>();
	private LayoutInflater mLayoutInflater;
	public MembersListAdapter(Context context) {
		mcontext = context;
		mLayoutInflater=LayoutInflater.from(mcontext);
	}
	/**
	 * Appends rather than replaces, e.g. two calls with 10 members each give 20 rows; one redraw
	 * is requested per call.
	 */
	public void addData(List<SportMember> datas) {
		list.addAll(datas);
		notifyDataSetChanged();
	}
	
	@Override
	public int getCount() {
		return list.size();
	}
	@Override
	public Object getItem(int arg0) {
		return null;
	}
	@Override
	public long getItemId(int arg0) {
		return 0;
	}
	/**
	 * Scratch holder shared across calls and reassigned at the start of each getView.
	 */
	private ViewHold hold;
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		hold=null;
		if (convertView==null) {
			hold=new ViewHold();
			convertView=mLayoutInflater. inflate(R.layout.members_item, null);
			hold.head = (RoundImageView) convertView.findViewById(R.id.head);
			hold.name = (TextView) convertView.findViewById(R.id.name);
			hold.lv = (TextView) convertView.findViewById(R.id.lv);
			hold.sex = (TextView) convertView.findViewById(R.id.sex);
			hold.sportType = (TextView) convertView.findViewById(R.id.sportType);
			convertView.setTag(hold);
		}else{
			hold=(ViewHold) convertView.getTag();
		}
		hold.name.setText(list.get(position).getUserName());//用户名
		// A null or non-numeric member id makes parseInt throw, and the catch clears the lv
		// background. A value outside 1–6 leaves the lv background untouched.
		try {
			// E.g. "3" selects sport_lv3, while " 3" with a leading space makes parseInt throw and
			// clears the badge.
			switch (Integer.parseInt(list.get(position).getActMemid())) {
			case 1:
				hold.lv.setBackgroundResource(R.drawable.sport_lv1);
				break;
			case 2:
				hold.lv.setBackgroundResource(R.drawable.sport_lv2);
				break;
			case 3:
				hold.lv.setBackgroundResource(R.drawable.sport_lv3);
				break;
			case 4:
				hold.lv.setBackgroundResource(R.drawable.sport_lv4);
				break;
			case 5:
				hold.lv.setBackgroundResource(R.drawable.sport_lv5);
				break;
			case 6:
				hold.lv.setBackgroundResource(R.drawable.sport_lv6);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			hold.lv.setBackgroundResource(0);
		}
		//性别
		if (list.get(position).getSex().equals("1")) {
			hold.sex.setBackgroundResource(R.drawable.coach_boy_bg);
		}else{
			hold.sex.setBackgroundResource(R.drawable.coach_girl_bg);
		}
		hold.sex.setText(list.get(position).getAge());
		//运动类型
		if (AbStrUtil.isEmpty(list.get(position).getHobbyProname())) {//未添加运动项目
			hold.sportType.setText(mcontext.getResources().getString(R.string.sport_zwszxq));
		}else {
			hold.sportType.setText(list.get(position).getHobbyProname());
		}
		if (AbStrUtil.isEmpty(list.get(position).getBigPicPath())) {
			// Cancelling the pending load on the recycled avatar stops an earlier row's picture
			// from landing after the image was cleared.
			ImageLoader.getInstance().cancelDisplayTask(hold.head);
			hold.head.setImageDrawable(null);
			if (list.get(position).getSex().equals("1")) {
			}
		}else {
			ImageLoader.getInstance().displayImage(list.get(position).getBigPicPath(), hold.head, MyValueFix.waterfall);
		}
		// pp fixes the index. The listener is replaced on each bind, so it always opens the member
		// shown in the row.
		final int pp = position;
		hold.head.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View arg0) {
				Intent intent=new Intent(mcontext, PersonalActivity.class);
				intent.putExtra("userId", list.get(pp).getUserId());
				mcontext.startActivity(intent);
			}
		});
		return convertView;
	}
	class ViewHold{
		private RoundImageView head;
		private TextView name;
		private TextView lv;
		private TextView sex;
		private TextView sportType;
	}
}

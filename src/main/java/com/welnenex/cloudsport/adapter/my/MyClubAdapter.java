/*
 * Fills item_my_club rows from ClubInfo entries. The small picture loads through Universal Image
 * Loader with MyValueFix.optionsDefault, and text fields show the club name, address, sport type
 * and a date. The actRelType given at construction picks the date label for every row. Holders
 * cached in view tags serve recycled rows.
 */
package com.welnenex.cloudsport.adapter.my;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.MyClubActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.club.ClubInfo;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class MyClubAdapter extends BaseAdapter {
	/**
	 * actRelType 活动关系
	 */
	private int actRelType;
	MyClubActivity mcontext;
	private List<ClubInfo> list;
	LayoutInflater mLayoutInflater;

	public MyClubAdapter(MyClubActivity context, List<ClubInfo> list, int actRelType) {
		mcontext = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(mcontext);
		this.actRelType = actRelType;
	}

	@Override
	public int getCount() {
		return list.size();
	}

	@Override
	public Object getItem(int arg0) {
		return list.get(arg0);
	}

	@Override
	public long getItemId(int arg0) {
		return arg0;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder hold;
		if (convertView == null) {
			convertView = mLayoutInflater.inflate(R.layout.item_my_club, parent, false);
			hold = new ViewHolder();
			hold.head = (ImageView) convertView.findViewById(R.id.head);
			hold.clubName = (TextView) convertView.findViewById(R.id.clubName);
			hold.createDate = (TextView) convertView.findViewById(R.id.createDate);
			hold.clubAddress = (TextView) convertView.findViewById(R.id.clubAddress);
			hold.sportType = (TextView) convertView.findViewById(R.id.sportType);
			convertView.setTag(hold);
		} else {
			hold = (ViewHolder) convertView.getTag();
		}
		ClubInfo clubInfo = list.get(position);
		ImageLoader.getInstance().displayImage(clubInfo.getSmallPicPath(), hold.head, MyValueFix.optionsDefault);
		hold.clubName.setText(clubInfo.getClubName());
		// A value of 1 labels the date as creation time, and 2 or 3 label it as join time. Any
		// other value leaves createDate's text as it was.
		if(1 == actRelType){
			hold.createDate.setText("创建时间："+clubInfo.getShowDate());
		}else if (2 == actRelType){
			hold.createDate.setText("加入时间："+clubInfo.getShowDate());
		}else if(3 == actRelType){
			hold.createDate.setText("加入时间："+clubInfo.getShowDate());
		}
		// Several sport types are cut to the first one plus an ellipsis, so "篮球 足球" becomes
		// "篮球...". A value that starts with a space yields just "...". getSportType must not be
		// null here.
		if (clubInfo.getSportType().contains(" ")) {
			hold.sportType.setText(clubInfo.getSportType().split(" ")[0] + "...");
		} else {
			hold.sportType.setText(clubInfo.getSportType());
		}
		// The address always gets the fixed label, and a null address is written as "null" by
		// concatenation.
		hold.clubAddress.setText("地址：" + clubInfo.getAddress());
		return convertView;
	}

	class ViewHolder {
		ImageView head;
		TextView clubName;
		TextView createDate;
		TextView sportType;
		TextView clubAddress;
	}

}

/*
 * Lists the clubs the user created or joined from MyRelationClub records, each row showing image,
 * sport label, name, address and nickname. Tapping a row opens ClubDetailActivity for that club,
 * with isShowHtml set to false. getSportType condenses long sport values to one label before
 * display.
 */
package com.welnenex.cloudsport.adapter.club;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.model.club.MyRelationClub;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 创建或者参加的俱乐部
 */
public class RelationClubAdapter extends BaseAdapter {

	private Context mContext;
	private LayoutInflater mInflater;
	/** 数据源 */
	private List<MyRelationClub> clubList;

	public RelationClubAdapter(Context context, List<MyRelationClub> clubList) {
		this.mInflater = LayoutInflater.from(context);
		mContext = context;
		this.clubList = clubList;
	}

	@Override
	public int getCount() {
		return clubList.size();
	}

	@Override
	public Object getItem(int position) {
		return clubList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	/**
	 * position is final so the row listener can use it; the club is looked up in clubList when the
	 * tap happens, not when the row is bound.
	 */
	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.activity_club_index_head_item, parent, false);
			holder.clubImage = (ImageView) convertView
					.findViewById(R.id.club_image);
			holder.sportType = (TextView) convertView
					.findViewById(R.id.sport_type);
			holder.clubName = (TextView) convertView
					.findViewById(R.id.club_name);
			holder.clubAddress = (TextView) convertView
					.findViewById(R.id.club_address);
			holder.nickName = (TextView) convertView
					.findViewById(R.id.nick_name);
			holder.operationBtn = (ImageView) convertView
					.findViewById(R.id.operation_btn);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		ViewUtil.bindView(holder.clubImage, clubList.get(position)
				.getBigPicPath());
		holder.sportType.setText(getSportType(clubList.get(position)
				.getSportType()));
		holder.clubName.setText(clubList.get(position).getClubName());
		holder.clubAddress.setText(clubList.get(position).getAddress());
		holder.nickName.setText(clubList.get(position).getNickName());
		holder.operationBtn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
			}
		});
		// The listener is replaced on every bind, so a recycled row opens the club at its current
		// position.
		convertView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, ClubDetailActivity.class);
				intent.putExtra("COMMUNITYID", clubList.get(position).getClubId());
				intent.putExtra("isShowHtml", false);
				mContext.startActivity(intent);
			}
		});
		return convertView;
	}


	/**
	 * Returns "" for null, "综合" for any value longer than three characters, and the value
	 * unchanged otherwise; for example, a four-character value shows as 综合 while a three-character
	 * one is kept. Length counts Java chars, so each Chinese character counts as one.
	 */
	private String getSportType(String sportType) {
		String type = sportType;
		if (type == null)
			return "";
		if (sportType.length() > 3)
			return "综合";
		return type;
	}

	/**
	 * Holds the six child views of a row and is kept in the row's tag.
	 */
	private static class ViewHolder {
		private ImageView clubImage;
		private TextView sportType;
		private TextView clubName;
		private TextView clubAddress;
		private TextView nickName;
		private ImageView operationBtn;
	}

}

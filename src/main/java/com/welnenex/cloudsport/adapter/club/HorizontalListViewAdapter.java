/*
 * Supplies club manager cells, each with a round avatar, a nickname and a net name from
 * ClubManagersList. Tapping the avatar opens PersonalActivity for that manager's userId. Cells are
 * recycled through a ViewHolder kept in the view tag, and the avatar and its click target are
 * rebound on every call.
 */
package com.welnenex.cloudsport.adapter.club;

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
import com.welnenex.cloudsport.model.club.ClubManagersList;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class HorizontalListViewAdapter extends BaseAdapter {
	private LayoutInflater mInflater;
	private Context mContext;
	/** 数据源 */
	private List<ClubManagersList> mList;

	public HorizontalListViewAdapter(Context context,
			List<ClubManagersList> mList) {
		this.mInflater = LayoutInflater.from(context);
		mContext = context;
		this.mList = mList;
	}

	public List<ClubManagersList> getmList() {
		return mList;
	}

	/**
	 * Swaps the data source without redrawing; call notifyDataSetChanged after it.
	 */
	public void setmList(List<ClubManagersList> mList) {
		this.mList = mList;
	}

	@Override
	public int getCount() {
		return mList.size();
	}

	@Override
	public Object getItem(int position) {
		return mList.get(position);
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
			convertView = mInflater.inflate(R.layout.club_horizontal_list_item,
					parent, false);
			// Inflated against the parent for layout params but left unattached, as the adapter
			// view attaches cells itself.
			holder.managerIcon = (RoundImageView) convertView
					.findViewById(R.id.club_manager_head);
			holder.managerName = (TextView) convertView
					.findViewById(R.id.club_manager_name);
			holder.managerLevel = (TextView) convertView
					.findViewById(R.id.club_manager_level);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// A null path still goes through displayImage, so a recycled avatar is replaced by
		// whatever MyValueFix.optionsDefault gives for an empty uri instead of keeping the earlier
		// image.
		if(mList.get(position).getBigPicPath() != null)
			ImageLoader.getInstance().displayImage(mList.get(position).getBigPicPath(), holder.managerIcon, MyValueFix.optionsDefault);
		else
			ImageLoader.getInstance().displayImage(null, holder.managerIcon, MyValueFix.optionsDefault);
		
		// Captured at bind time so that a recycled cell's listener always opens the manager it
		// currently shows.
		final String userId = mList.get(position).getUserId();
		holder.managerIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalActivity.class);
				intent.putExtra("userId", userId);		
				mContext.startActivity(intent);
			}
		});
		
		if(mList.get(position).getNickName() != null)
			holder.managerName.setText(mList.get(position).getNickName());
		if(mList.get(position).getNetName() != null)
			holder.managerLevel.setText(mList.get(position).getNetName());
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		private RoundImageView managerIcon;
		private TextView managerName;
		private TextView managerLevel;
	}

}

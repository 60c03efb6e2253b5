/*
 * Shows club members in a list, each row with a round avatar, a name and a join time taken from
 * ClubMembersList. Tapping the avatar opens PersonalActivity for that member's userId. Rows are
 * recycled through a ViewHolder stored in the view's tag, and the avatar, listener, name and join
 * time are all rewritten on each bind, so a recycled row shows nothing from its earlier member.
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
import com.welnenex.cloudsport.model.club.ClubMembersList;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 俱乐部成员适配器
 */
public class ClubMemberAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	/** 数据源 */
	private List<ClubMembersList> list;

	private Context mContext;

	public ClubMemberAdapter(Context context, List<ClubMembersList> list) {
		this.inflater = LayoutInflater.from(context);
		mContext = context;
		this.list = list;
		MetricsUtil.getCurrentWindowMetrics(mContext);
	}

	public List<ClubMembersList> getList() {
		return list;
	}

	/**
	 * Replaces the list without redrawing; callers must call notifyDataSetChanged afterwards for
	 * the change to show.
	 */
	public void setList(List<ClubMembersList> list) {
		this.list = list;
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
		// Row ids are just positions, so they change whenever the list is reordered.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder;
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflated with the parent so layout params apply, but not attached, since the list
			// view attaches rows itself.
			convertView = inflater.inflate(R.layout.item_club_member_list,
					parent, false);
			holder.memberIcon = (RoundImageView) convertView
					.findViewById(R.id.club_member_head);
			holder.memberName = (TextView) convertView
					.findViewById(R.id.club_member_name);
			holder.joinTime = (TextView) convertView
					.findViewById(R.id.club_member_join_time);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// With a null path the recycled row's avatar is reset to the empty-uri default.
		// The name and join time below are cleared the same way.
		if(list.get(position).getBigPicPath() != null)
			ImageLoader.getInstance().displayImage(list.get(position).getBigPicPath(), holder.memberIcon, MyValueFix.optionsDefault);
		else
			ImageLoader.getInstance().displayImage(null, holder.memberIcon, MyValueFix.optionsDefault);
		
		// The userId is read at bind time and captured, so a recycled row's listener is replaced
		// with the current member's id.
		final String userId = list.get(position).getUserId();
		holder.memberIcon.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(mContext, PersonalActivity.class);
				intent.putExtra("userId", userId);		
				mContext.startActivity(intent);
			}
		});
		
		if(list.get(position).getUserName() != null)
			holder.memberName.setText(list.get(position).getUserName());
		else
			holder.memberName.setText("");
		if(list.get(position).getJoinDate() != null)
			holder.joinTime.setText("加入时间:" + list.get(position).getJoinDate());
		else
			holder.joinTime.setText("");
		return convertView;
	}

	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		private RoundImageView memberIcon;
		private TextView memberName;
		private TextView joinTime;
	}
}

/*
 * Shows one of three kinds of item in a list: exercises, clubs or public accounts, each with a
 * picture, a name and a selection tick. The type passed to the constructor decides which list
 * getCount, getItem and getView read; the other two lists are held but not read. The tick only
 * reflects each entity's isSelect flag, and this adapter never changes that flag.
 */
package com.welnenex.cloudsport.adapter.dynamic;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.model.dynamic.ClubEntity;
import com.welnenex.cloudsport.model.dynamic.ExerciseEntity;
import com.welnenex.cloudsport.model.dynamic.PublicNoEntity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

public class AddRelationAdapter extends BaseAdapter {
	
	/**
	 * Values for type. Each switch below uses them to choose the backing list.
	 */
	public static final int TYPE_EXERCISE = 0;
	public static final int TYPE_CLUB = 1;
	public static final int TYPE_PUBLIC_NO = 2;
	
	private LayoutInflater mInflater;
	private Context mContext;
	
	private List<ExerciseEntity> exerciseList;
	private List<ClubEntity> clubList;
	private List<PublicNoEntity> publicNoList;
	/**
	 * Set only in the constructor. Showing a different kind of item needs a new adapter.
	 */
	private int type;
	
	public AddRelationAdapter(Context context, List<ExerciseEntity> exerciseList, List<ClubEntity> clubList, List<PublicNoEntity> publicNoList, int type) {
		this.mContext = context;
		this.mInflater = LayoutInflater.from(context);
		this.exerciseList = exerciseList;
		this.clubList = clubList;
		this.publicNoList = publicNoList;
		this.type = type;
	}

	public int getCount() {
		// For a type outside the three constants no case matches and the count stays 0, so the
		// list shows no rows. Only the list for the chosen type needs to be non-null here.
		int count = 0;
		switch (type) {
		case TYPE_EXERCISE:
			count = exerciseList.size();
			break;
		case TYPE_CLUB:
			count = clubList.size();
			break;
		case TYPE_PUBLIC_NO:
			count = publicNoList.size();
			break;
		}
		return count;
	}

	public Object getItem(int position) {
		// For an unknown type no case matches and null is returned.
		Object o = null;
		switch (type) {
		case TYPE_EXERCISE:
			o = exerciseList.get(position);
			break;
		case TYPE_CLUB:
			o = clubList.get(position);
			break;
		case TYPE_PUBLIC_NO:
			o = publicNoList.get(position);
			break;
		}
		return o;
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(R.layout.dynamic_add_relation_list_item, parent, false);
			holder.image = (ImageView) convertView.findViewById(R.id.image);
			holder.name = (TextView) convertView.findViewById(R.id.name);
			holder.remark = (TextView) convertView.findViewById(R.id.remark);
			holder.checkBox = (ImageView) convertView.findViewById(R.id.check_box);
			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		// Each branch sets the remark and tick visibility explicitly, so a recycled row never
		// shows the state of an item of another kind or position. Only exercises show a remark;
		// clubs and public accounts hide it.
		switch (type) {
		case TYPE_EXERCISE:
			
			ViewUtil.bindView(holder.image, exerciseList.get(position).getSmallPicPath());
			holder.name.setText(exerciseList.get(position).getActName());
			// The remark joins the sport type and the start date with a full-width colon. For
			// example, a type of "run" and a date of "3-1" give "run：3-1".
			holder.remark.setText(exerciseList.get(position).getSportType() + "：" + exerciseList.get(position).getStartDate());
			holder.remark.setVisibility(View.VISIBLE);
			if (exerciseList.get(position).isSelect()) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			break;
		case TYPE_CLUB:
			
			ViewUtil.bindView(holder.image, clubList.get(position).getSmallPicPath());
			holder.name.setText(clubList.get(position).getClubName());
			holder.remark.setVisibility(View.GONE);
			if (clubList.get(position).isSelect()) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			break;
		case TYPE_PUBLIC_NO:
			
			ViewUtil.bindView(holder.image, publicNoList.get(position).getSmallPicPath());
			holder.name.setText(publicNoList.get(position).getNickName());
			holder.remark.setVisibility(View.GONE);
			if (publicNoList.get(position).isSelect()) {
				holder.checkBox.setVisibility(View.VISIBLE);
			} else {
				holder.checkBox.setVisibility(View.GONE);
			}
			break;
		}
		
		return convertView;
	}
	
	/**
	 * Static, so holders keep no reference to the adapter.
	 */
	private static class ViewHolder {
		private ImageView image;
		private TextView name;
		private TextView remark;
		private ImageView checkBox;
	}

}

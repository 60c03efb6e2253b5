/*
 * Binds training members to rows with a round head image, nickname, a level value, an age badge
 * coloured by sex and a sport name, and opens a member's personal page when the head is tapped.
 * The holder is an instance field overwritten on every getView, so it refers only to the row being
 * bound, while each row keeps its own holder in its tag for reuse.
 */
package com.welnenex.cloudsport.adapter.train;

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
import com.welnenex.cloudsport.model.train.TrainMember;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

public class CzTrainMembersAdapter extends BaseAdapter {
	/**
	 * 参数
	 */
	private Context mcontext;
	private List<TrainMember> list;
	private LayoutInflater mLayoutInflater;
	private ViewHold hold;

	class ViewHold {
		private RoundImageView head;
		private TextView name;
		private TextView lv;
		private TextView sex;
		private TextView sportType;
	}

	/**
	 * 构造函数
	 */
	public CzTrainMembersAdapter(Context context, List<TrainMember> list) {
		mcontext = context;
		this.list = list;
		mLayoutInflater = LayoutInflater.from(context);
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
		hold = null;
		if (null == convertView) {
			hold = new ViewHold();
			convertView = mLayoutInflater.inflate(R.layout.members_item, null);
			hold.head = (RoundImageView) convertView.findViewById(R.id.head);
			hold.name = (TextView) convertView.findViewById(R.id.name);
			hold.lv = (TextView) convertView.findViewById(R.id.lv);
			hold.sex = (TextView) convertView.findViewById(R.id.sex);
			hold.sportType = (TextView) convertView
					.findViewById(R.id.sportType);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		hold.name.setText(list.get(position).getNickName());
		// Appending "" passes text, so the level itself is shown; an int passed alone would go to
		// setText(int), which reads it as a string resource id.
		hold.lv.setText(list.get(position).getCurLevel() + "");
		// getSex must not be null, since equals is called on it; "1" picks coach_boy_bg, any other
		// value coach_girl_bg, and the badge's text is the age.
		if (list.get(position).getSex().equals("1")) {
			hold.sex.setBackgroundResource(R.drawable.coach_boy_bg);
		} else {
			hold.sex.setBackgroundResource(R.drawable.coach_girl_bg);
		}
		hold.sex.setText(list.get(position).getAge());
		// When AbStrUtil.isEmpty reports the name empty, the text falls back to the sport_zwszxq
		// resource.
		if (AbStrUtil.isEmpty(list.get(position).getProname())) {
			hold.sportType.setText(mcontext.getResources().getString(
					R.string.sport_zwszxq));
		} else {
			hold.sportType.setText(list.get(position).getProname());
		}
		if (!AbStrUtil.isEmpty(list.get(position).getSmallPicPath())) {
			ImageLoader.getInstance().displayImage(
					list.get(position).getSmallPicPath(), hold.head,
					MyValueFix.waterfall);
		} else {
			// Without a picture path, any pending load for this reused view is cancelled and its
			// drawable cleared, so an earlier member's image neither stays nor arrives late on
			// this row.
			ImageLoader.getInstance().cancelDisplayTask(hold.head);
			hold.head.setImageDrawable(null);
		}
		final int pp = position;
		hold.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(mcontext, PersonalActivity.class);
				// The member's signId, not a field named userId, goes in the "userId" extra for
				// the profile page.
				intent.putExtra("userId", list.get(pp).getSignId());
				mcontext.startActivity(intent);
			}
		});

		return convertView;
	}
}

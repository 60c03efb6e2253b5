/*
 * Lists competition members as either people or clubs, chosen once per adapter by signType. With
 * "2", a row shows nickname, level, a gender background with the age, and a sport name with a
 * fallback string, and a picture tap opens the person's profile. With any other value, the row
 * hides the gender view, adds a fixed icon to the sport text, and a picture tap opens the club
 * page. Rows are reused through a tagged holder stored in the hold field, which each getView call
 * overwrites before use.
 */
package com.welnenex.cloudsport.adapter.match;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.match.CompetitionMember;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.List;

/**
 * 参赛成员列表,个人或俱乐部
 *
 */
public class CzMatchMembersAdapter extends BaseAdapter {
	private List<CompetitionMember> list;
	private LayoutInflater mLayoutInflater;
	private Context mcontext;
	/**
	 * This value never changes, so all rows take the same branch and the sex view hidden in the
	 * club branch never needs to be shown again on a recycled row.
	 */
	private String signType;

	public CzMatchMembersAdapter(Context mcontext, List<CompetitionMember> list, String signType) {
		super();
		this.mcontext = mcontext;
		this.list = list;
		this.signType = signType;
		this.mLayoutInflater = LayoutInflater.from(mcontext);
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

	/**
	 * Shared by every getView call and only meaningful during the current call.
	 */
	private ViewHold hold;

	class ViewHold {
		private RoundImageView head;
		private TextView name;
		private TextView lv;
		private TextView sex;// 个人时为性别和年龄,俱乐部时隐藏
		private TextView sportType;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		hold = null;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = mLayoutInflater.inflate(R.layout.members_item, null);
			hold.head = (RoundImageView) convertView.findViewById(R.id.head);
			hold.name = (TextView) convertView.findViewById(R.id.name);
			hold.lv = (TextView) convertView.findViewById(R.id.lv);
			hold.sex = (TextView) convertView.findViewById(R.id.sex);
			hold.sportType = (TextView) convertView.findViewById(R.id.sportType);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		if (signType.equals("2")) {
			hold.name.setText(list.get(position).getNickName());
			// Adding "" turns the level into text, e.g. 3 becomes "3".
			hold.lv.setText(list.get(position).getCurLevel() + "");
			// equals is called on getSex, so it must not be null. "1" selects one background and
			// any other value selects the other.
			if (list.get(position).getSex().equals("1")) {
				hold.sex.setBackgroundResource(R.drawable.coach_boy_bg);
			} else {
				hold.sex.setBackgroundResource(R.drawable.coach_girl_bg);
			}
			// The sex view carries the age as its text; the gender appears only through its
			// background.
			hold.sex.setText(list.get(position).getAge());
			// An empty sport name falls back to a string resource.
			if (AbStrUtil.isEmpty(list.get(position).getProname())) {
				hold.sportType.setText(mcontext.getResources().getString(R.string.sport_zwszxq));
			} else {
				hold.sportType.setText(list.get(position).getProname());
			}

			if (AbStrUtil.isEmpty(list.get(position).getSmallPicPath())) {
				ImageLoader.getInstance().displayImage(list.get(position).getSmallPicPath(), hold.head,
						MyValueFix.waterfall);
				if (list.get(position).getSex().equals("1")) {
				}
			} else {
				ImageLoader.getInstance().displayImage(list.get(position).getSmallPicPath(), hold.head,
						MyValueFix.waterfall);
			}
			// pp copies position for the listener. The listener reads the list when tapped, so it
			// uses whatever item is at that index at that time.
			final int pp = position;
			hold.head.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {

					Intent intent = new Intent(mcontext, PersonalActivity.class);
					intent.putExtra("userId", list.get(pp).getSignId());
					mcontext.startActivity(intent);
				}
			});
		} else {

			hold.name.setText(list.get(position).getNickName());
			hold.lv.setText(list.get(position).getCurLevel() + "");
			// Hidden for clubs, since the comment on the field says the gender and age view
			// applies only to individuals.
			hold.sex.setVisibility(View.GONE);
			hold.sportType.setCompoundDrawablesRelativeWithIntrinsicBounds(
					mcontext.getResources().getDrawable(R.drawable.coach_type_three), null, null, null);
			// Unlike the individual branch, no fallback is applied here for an empty sport name.
			hold.sportType.setText(list.get(position).getProname());
			// As in the individual branch, the image is requested here even when the path is
			// empty.
			ImageLoader.getInstance().displayImage(list.get(position).getSmallPicPath(), hold.head,
					MyValueFix.waterfall);

			final int pp = position;
			hold.head.setOnClickListener(new View.OnClickListener() {
				public void onClick(View v) {
					Intent intent = new Intent(mcontext, ClubDetailActivity.class);
					intent.putExtra("COMMUNITYID", list.get(pp).getClubId());
					mcontext.startActivity(intent);
				}
			});
		}
		return convertView;
	}

}

/*
 * Lists competition entrants with a picture, a nickname and a like count, where signType decides
 * whether each entry is a person or a club. Tapping the picture opens either the person's profile
 * or the club page. Tapping the like text when the entry's isAtt flag is "1" sends a like request
 * for this competition through the shared HttpManger. Rows are reused through a tagged holder, so
 * each bind resets the drawables, the text and both listeners.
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
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 参赛名单
 *
 */
public class CzMatchListAdapter extends BaseAdapter {
	private List<CompetitionMember> list;
	private LayoutInflater mLayoutInflater;
	private Context mContext;
	/**
	 * Fixed for the life of the adapter. "2" sends picture taps to PersonalActivity and any other
	 * value sends them to ClubDetailActivity; a null value throws on the first tap.
	 */
	private String signType;
	private HttpManger http;
	/**
	 * Sent as fkId with every like request.
	 */
	private String competId;

	public CzMatchListAdapter(Context context, List<CompetitionMember> list, String signType, HttpManger http,
			String competId) {
		super();
		this.mContext = context;
		this.list = list;
		this.signType = signType;
		this.http = http;
		this.competId = competId;
		this.mLayoutInflater = LayoutInflater.from(mContext);
		MetricsUtil.getCurrentWindowMetrics(context);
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

	class ViewHold {
		private RoundImageView head;
		private TextView name;
		private TextView praise;
		private View view;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		ViewHold hold;
		if (convertView == null) {
			hold = new ViewHold();
			convertView = mLayoutInflater.inflate(R.layout.item_cz_match_list, null);
			hold.head = (RoundImageView) convertView.findViewById(R.id.item_cz_match_list_head);
			hold.name = (TextView) convertView.findViewById(R.id.item_cz_match_list_name);
			hold.praise = (TextView) convertView.findViewById(R.id.item_cz_match_list_praise);
			hold.view = convertView.findViewById(R.id.item_cz_match_list_view);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}
		ImageLoader.getInstance().displayImage(list.get(position).getSmallPicPath(), hold.head,
				MyValueFix.optionsDefault);
		hold.name.setText(list.get(position).getNickName());
		// equals is called on isAtt, so it must not be null. "1" gives one like drawable and any
		// other value gives the other.
		if (list.get(position).getIsAtt().equals("1")) {
			hold.praise.setCompoundDrawablesRelativeWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.cz_match_parise), null, null, null);
		} else {
			hold.praise.setCompoundDrawablesRelativeWithIntrinsicBounds(
					mContext.getResources().getDrawable(R.drawable.cz_match_parise_checked), null, null, null);
		}
		// The count is followed by a suffix, e.g. attNum "7" shows "7 赞".
		hold.praise.setText(list.get(position).getAttNum() + " 赞");
		hold.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				if (signType.equals("2")) {
					Intent intent = new Intent(mContext, PersonalActivity.class);
					intent.putExtra("userId", list.get(position).getSignId());
					mContext.startActivity(intent);
				} else {
					Intent intent = new Intent(mContext, ClubDetailActivity.class);
					intent.putExtra("COMMUNITYID", list.get(position).getClubId());
					mContext.startActivity(intent);
				}
			}
		});
		hold.praise.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// Only entries whose flag is "1" send a request; the row's flag and count are not
				// changed here.
				if (list.get(position).getIsAtt().equals("1")) {
					parise(list.get(position).getSignId());
				}
			}
		});
		// The size is applied again on every bind, using fixed values passed to MetricsUtil.
		MetricsUtil.setLayoutParams(hold.view, 360, 420);
		return convertView;
	}

	/**
	 * 点赞
	 * 
	 * @param byAttUserId
	 */
	private void parise(String byAttUserId) {
		// Builds the request parameters: attType "5", the adapter's competId as fkId, and the
		// tapped entry's signId as byattUserid.
		Map<String, String> map = new HashMap<>();
		map.put("attType", "5");
		map.put("fkId", competId);
		map.put("byattUserid", byAttUserId);
		// Request code 211 and the flags are passed to HttpManger as they stand; this method
		// neither waits for nor reads a reply.
		http.httpRequest(211, map, false, null, true, false);
	}

}

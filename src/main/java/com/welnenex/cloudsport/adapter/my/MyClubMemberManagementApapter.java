/*
 * Lists CommunityMember rows in community_member_management_item with avatar, name, age and a sex
 * icon. managerType decides which control group a row shows: 0 shows the qd group, and any other
 * value shows approve and reject buttons. Each action sends auditStatus 1 from yes, 2 from no, or
 * 3 from remove once the confirmation dialog reports its ok button. Listeners capture the final
 * position, so each click acts on the member bound at that position.
 */
package com.welnenex.cloudsport.adapter.my;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.community.CommunityMember;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.dialog.RemoveCommunityMemberDialog;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;

public class MyClubMemberManagementApapter extends BaseAdapter {

	private Context mcontext;
	private List<CommunityMember> list;

	private String communityId;
	private HttpManger http;
	LayoutInflater mLayoutInflater;
	// 1是群主管理示图，0是普通进群示图
	private int managerType;

	/**
	 * http and communityId are used for every request 405 sent from a row.
	 */
	public MyClubMemberManagementApapter(Context context, List<CommunityMember> list, int managerType, HttpManger http,
			String communityId) {
		mcontext = context;
		this.list = list;
		this.managerType = managerType;
		this.http = http;
		this.communityId = communityId;
		mLayoutInflater = LayoutInflater.from(mcontext);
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
	public View getView(final int position, View convertView, ViewGroup parent) {

		// hold is an instance field shared by every call, so it is reset here and only holds the
		// current row's holder until the next getView.
		hold = null;

		if (convertView == null) {
			hold = new ViewHold();
			// The layout is inflated without a parent, so the item root's layout parameters are
			// not resolved against the list.
			convertView = mLayoutInflater.inflate(R.layout.community_member_management_item, null);
			hold.qd = convertView.findViewById(R.id.qd);
			hold.yesOrNo = convertView.findViewById(R.id.yesOrNo);
			hold.head = (ImageView) convertView.findViewById(R.id.head);
			hold.name = (TextView) convertView.findViewById(R.id.name);
			hold.age = (TextView) convertView.findViewById(R.id.age);
			hold.remove = (TextView) convertView.findViewById(R.id.yqd);
			hold.no = (TextView) convertView.findViewById(R.id.no);
			hold.yes = (TextView) convertView.findViewById(R.id.yes);
			hold.sex = (ImageView) convertView.findViewById(R.id.sex);
			convertView.setTag(hold);
		} else {
			hold = (ViewHold) convertView.getTag();
		}

		ImageLoader.getInstance().displayImage(list.get(position).getBigPicPath(), hold.head, MyValueFix.waterfall);
		hold.name.setText(list.get(position).getUserName());
		hold.age.setText(list.get(position).getAge());

		// A sex of "1" picks head_blue, and any other value, including an empty string, picks
		// head_red. A null sex throws here.
		if (list.get(position).getSex().equals("1")) {
			hold.sex.setImageResource(R.drawable.head_blue);
		} else {
			hold.sex.setImageResource(R.drawable.head_red);
		}

		// 头像点击
		hold.head.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				// The userId is read from the list when the click happens, not when the row is
				// bound.
				Intent intent = new Intent(mcontext, PersonalActivity.class);
				intent.putExtra("userId", list.get(position).getUserId());
				mcontext.startActivity(intent);
			}
		});

		hold.remove.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				RemoveCommunityMemberDialog dialog = new RemoveCommunityMemberDialog(mcontext,
						new RemoveCommunityMemberDialog.RemoveCommunityListener() {
							@Override
							public void refreshPriorityUI(String btnClick) {
								// Only the dialog's ok key sends the removal, and any other key
								// string sends nothing.
								if (btnClick.equals("remove_community_member_ok")) {
									HashMap<String, String> map = new HashMap<String, String>();
									map.put("clubId", communityId);
									map.put("applyUserId", list.get(position).getUserId());
									map.put("auditStatus", "3");

									http.httpRequest(405, map, false, null, true, false);
								}
							}
						});
				dialog.show();

			}
		});

		// With managerType 0 the no and yes listeners are never set, but their group is GONE so
		// neither button can be tapped.
		if (managerType == 0) {// 显示普通的
			hold.qd.setVisibility(View.VISIBLE);
			hold.yesOrNo.setVisibility(View.GONE);
		} else {// 显示按钮
			hold.qd.setVisibility(View.GONE);
			hold.yesOrNo.setVisibility(View.VISIBLE);

			// 拒绝进群
			hold.no.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("clubId", communityId);
					map.put("applyUserId", list.get(position).getUserId());
					map.put("auditStatus", "2");

					// The reject and approve requests differ only in auditStatus. Neither changes
					// the local list, so the rows stay as they are until the caller refreshes the
					// data.
					http.httpRequest(405, map, false, null, true, false);
				}
			});

			// 批准进群
			hold.yes.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					HashMap<String, String> map = new HashMap<String, String>();
					map.put("clubId", communityId);
					map.put("applyUserId", list.get(position).getUserId());
					map.put("auditStatus", "1");
					http.httpRequest(405, map, false, null, true, false);
				}
			});
		}

		return convertView;
	}

	private ViewHold hold;

	class ViewHold {
		TextView remove, no, yes;
		View qd;
		View yesOrNo;

		ImageView head, sex;
		TextView name, age;
	}

}

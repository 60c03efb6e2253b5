/*
 * List adapter for team members that shows each member's avatar and name. The team creator also
 * sees a delete button on every row except their own. A delete tap is passed to the listener with
 * the row position; the adapter never changes its own list.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.newmatch.GroupMember;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.List;

/**
 * 队伍成员头像列表；队长看到其他成员的删除按钮
 */
public class GroupMemberAdapter extends BaseAdapter {
	private Context context;
	/**
	 * User id of the team creator, compared with the logged-in user id to decide who may delete.
	 */
	private String createUserId;
	private List<GroupMember> list;
	private GroupMemberListener listener;

	public interface GroupMemberListener {
		void addMember();

		void deleteMember(int position);
	}

	public GroupMemberAdapter(Context context, String createUserId, List<GroupMember> list, GroupMemberListener listener) {
		this.context = context;
		this.createUserId = createUserId;
		this.list = list;
		this.listener = listener;
	}

	@Override
	public int getCount() {
		// A null list shows as empty, with no rows.
		return list == null ? 0 : list.size();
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
		if (convertView == null) {
			convertView = LayoutInflater.from(context).inflate(R.layout.item_group_member, parent, false);
		}
		GroupMember member = list.get(position);
		ViewUtil.bindView(convertView.findViewById(R.id.member_head), member.smallPicPath);
		ViewUtil.bindView(convertView.findViewById(R.id.member_name), member.nickName);
		View delete = convertView.findViewById(R.id.member_delete);
		// With no login entity, me is null and no delete button shows.
		String me = BodyBuildingUtil.mLoginEntity == null ? null : BodyBuildingUtil.mLoginEntity.getUserId();
		// Example: if the logged-in user created the team, the button shows on every row except
		// the one whose signUserId equals their id.
		boolean canDelete = me != null && me.equals(createUserId) && !me.equals(member.signUserId);
		delete.setVisibility(canDelete ? View.VISIBLE : View.GONE);
		// The listener is set again on each call because a recycled view still holds the handler
		// for its old position.
		delete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				listener.deleteMember(position);
			}
		});
		return convertView;
	}
}

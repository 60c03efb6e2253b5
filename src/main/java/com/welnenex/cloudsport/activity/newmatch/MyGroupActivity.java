/*
 * Shows the groups the logged-in user belongs to as a horizontal row of names, and binds the
 * selected group's stats, medals and members into the page below. Each onResume clears the shared
 * group list and requests it again; onPostHandle receives responses by request type, fills the
 * list and binds the first group. Tapping a name tab updates currentPosition and rebinds the
 * detail views. Dissolving, leaving or removing a member goes through a confirmation dialog and a
 * request. Dissolving closes the screen; leaving or removing reloads the list.
 */
package com.welnenex.cloudsport.activity.newmatch;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.newmatch.GroupMember;
import com.welnenex.cloudsport.model.newmatch.MatchGroup;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.HorizontalListView;
import com.welnenex.cloudsport.view.dialog.MatchDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 我的队伍
 *
 */
public class MyGroupActivity extends BaseActivity implements View.OnClickListener{

	private View rootView;
	private HorizontalListView nameListView;
	private MyGroupCtNameAdapter nameAdapter;
	private View rightView;
	private TextView signCount;
	private Button btn;
	private HorizontalListView headListView;
	private GroupMemberAdapter adapter;
	/**
	 * Index into list of the selected group. The name adapter reads it to highlight a tab, and the
	 * member-removal handler reads it to pick the group id.
	 */
	private int currentPosition = 0;

	/**
	 * The same list object is handed to nameAdapter, so it is only cleared and refilled in place,
	 * never reassigned.
	 */
	private List<MatchGroup> list = new ArrayList<MatchGroup>();
	private HttpManger httpManger;
	/**
	 * Set on each bind and passed to the member manager screen. It stays empty until a group has
	 * been bound.
	 */
	private String currentContinId = "";
	private String createUserId = "";
	/**
	 * Reused across binds and shared with each new GroupMemberAdapter, so member positions from
	 * the adapter index into it.
	 */
	private  List<GroupMember> memberList = new ArrayList<GroupMember>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_group);
		// Responses to httpRequest calls come back to onPostHandle, keyed by the request code
		// passed in.
		httpManger = new HttpManger(this,bHandler,this);
		findViews();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// The list is cleared before refetching because the 80013 handler appends with addAll;
		// returning to the screen would otherwise duplicate every group.
		if(list != null){
			list.clear();
		}
        getMyGroupData();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "我的队伍");
		rightView = findViewById(R.id.rightButton5);
		// The badge button and the whole content area stay hidden until a response shows there is
		// something to display.
		rightView.setVisibility(View.GONE);
		rightView.setOnClickListener(this);
		signCount = (TextView) rightView.findViewById(R.id.count);
		rootView = findViewById(R.id.rootView);
		rootView.setVisibility(View.GONE);
		nameListView = (HorizontalListView) findViewById(R.id.hor_listView);
		nameAdapter = new MyGroupCtNameAdapter(this, list);
		nameListView.setAdapter(nameAdapter);
		headListView = (HorizontalListView) findViewById(R.id.head_listView);
		btn = (Button) findViewById(R.id.bottom_btn);
		btn.setOnClickListener(this);
	}

	/** 获取我的队伍列表 */
	private void getMyGroupData() {
		Map<String, String> map = new HashMap<String, String>();
		// The map is empty, and the response is parsed as a MatchGroup that wraps the actual group
		// list.
		httpManger.httpRequest(80013, map, false, MatchGroup.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			/** 获取我的队伍列表 */
			case 80013:
				MatchGroup contingentSignXXList = (MatchGroup) response;
				 List<MatchGroup> mList = contingentSignXXList.contingentList;
				// If the server returns no groups, nothing is bound and rootView keeps its
				// previous visibility, which is hidden on first load.
				if (mList != null && mList.size() > 0) {
					rootView.setVisibility(View.VISIBLE);
					list.addAll(mList);
					bindGroupDetailData(list.get(0));
				}
				// Selection always returns to the first tab after a reload, so after a member
				// removal the detail view shows group 0 again.
				currentPosition = 0;
				nameAdapter.notifyDataSetChanged();
				break;
				
			// 解散队伍
			case 80008:
				CustomToast.getInstance(this).showToast("您已成功解散队伍~");
				finish();
				break;
			// 成员退队
			case 80006:
				// The list is cleared first for the same duplicate-avoidance reason as in
				// onResume, then the groups are fetched again so counts and members are refreshed.
				list.clear();
				getMyGroupData();
				break;
				
			default:
				break;
			}
		}else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.rightButton5:
			Intent intent = new Intent(this, MatchMemberManagerActivity.class);
			intent.putExtra("continId", currentContinId);
			startActivity(intent);
			break;
		// Once bindGroupDetailData runs it replaces btn's click listener, so this branch is only
		// reached before any group has been bound.
		case R.id.bottom_btn:
			MatchDialog dialog = new MatchDialog(MyGroupActivity.this, R.style.dialog_exit, "确认要解散队伍吗?", new MatchDialog.MatchListener() {
				@Override
				public void refreshPriorityUI(String obj) {
					// MatchDialog reports the confirm action as the string "exit"; other values
					// are ignored.
					if (obj.equals("exit")) {
						CustomToast.getInstance(MyGroupActivity.this).showToast("解散队伍~");
					}
				}
			});
			// The dialog's window is centred before showing. The same four-line setup repeats for
			// every dialog in this class.
			Window dialogWindow = dialog.getWindow();
			WindowManager.LayoutParams lp = dialogWindow.getAttributes();
			dialogWindow.setGravity(Gravity.CENTER);
			dialogWindow.setAttributes(lp);
			dialog.show();
			break;
		default:
			break;
		}
	}
	
	/**============队伍身份信息============*/
	private void bindGroupDetailData(MatchGroup item) {
		currentContinId = item.continId;
		// The badge shows only for a real non-zero count. For example, "3" shows the button with
		// 3, while "0", "" or null hide it.
		if (item.noticeNum != null && !item.noticeNum.isEmpty() && !"0".equals(item.noticeNum)) {
			rightView.setVisibility(View.VISIBLE);
		} else {
			rightView.setVisibility(View.GONE);
		}
		signCount.setText(item.noticeNum);
		ViewUtil.bindView(findViewById(R.id.group_number), item.continCode);
		ViewUtil.bindView(findViewById(R.id.group_dan), item.belLevel);
		ViewUtil.bindView(findViewById(R.id.group_matchs), item.continNum + "场");
		ViewUtil.bindView(findViewById(R.id.group_sort), item.clevelRank);
		ViewUtil.bindView(findViewById(R.id.group_winRate), item.complexWinn);
		ViewUtil.bindView(findViewById(R.id.group_sort_tianti), item.levelRank);
		// An empty medalSum falls back to a zero count, so the text always reads like "共N枚奖章".
		if (AbStrUtil.isEmpty(item.medalSum)) {
			ViewUtil.bindView(findViewById(R.id.medal_count), "共0枚奖章");
		} else {
			ViewUtil.bindView(findViewById(R.id.medal_count), "共" + item.medalSum + "枚奖章");
		}
		// Each medal type shows "未获得" when empty or "0". Otherwise it shows the count, e.g. "2"
		// becomes "2枚"; the four blocks below follow the same rule.
		if (AbStrUtil.isEmpty(item.levelMedal) || "0".equals(item.levelMedal)) {
			ViewUtil.bindView(findViewById(R.id.group_medal_tianti), "未获得");
		} else {
			ViewUtil.bindView(findViewById(R.id.group_medal_tianti), item.levelMedal + "枚");
		}
		if (AbStrUtil.isEmpty(item.honorMedal) || "0".equals(item.honorMedal)) {
			ViewUtil.bindView(findViewById(R.id.group_medal_honor), "未获得");
		} else {
			ViewUtil.bindView(findViewById(R.id.group_medal_honor), item.honorMedal + "枚");
		}
		if (AbStrUtil.isEmpty(item.kempMedal) || "0".equals(item.kempMedal)) {
			ViewUtil.bindView(findViewById(R.id.group_medal_champion), "未获得");
		} else {
			ViewUtil.bindView(findViewById(R.id.group_medal_champion), item.kempMedal + "枚");
		}
		if (AbStrUtil.isEmpty(item.courageMedal) || "0".equals(item.courageMedal)) {
			ViewUtil.bindView(findViewById(R.id.group_medal_courage), "未获得");
		} else {
			ViewUtil.bindView(findViewById(R.id.group_medal_courage), item.courageMedal + "枚");
		}
		if (AbStrUtil.isEmpty(item.conquerMedal) || "0".equals(item.conquerMedal)) {
			ViewUtil.bindView(findViewById(R.id.group_medal_conquer), "未获得");
		} else {
			ViewUtil.bindView(findViewById(R.id.group_medal_conquer), item.conquerMedal + "枚");
		}
		// Shown as current over maximum, e.g. memberNum 3 and maxNum 5 give "3/5".
		ViewUtil.bindView(findViewById(R.id.group_member), item.memberNum + "/" + item.maxNum);
		
		// Only the group's creator gets the dissolve label. The same user-id comparison is made
		// again at click time to choose the dialog.
		if (BodyBuildingUtil.mLoginEntity.getUserId().equals(item.createUser)) {
			btn.setText("解散队伍");
		} else {
			btn.setText("退出队伍");
		}
		// A fresh listener is set on every bind and captures this item, so the button always acts
		// on the group currently shown.
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (BodyBuildingUtil.mLoginEntity.getUserId().equals(item.createUser)) {
					MatchDialog dialog = new MatchDialog(MyGroupActivity.this, R.style.dialog_exit, "确认要解散该队伍吗?", new MatchDialog.MatchListener() {
						@Override
						public void refreshPriorityUI(String obj) {
							// Dissolve sends 80008; on success onPostHandle toasts and finishes
							// the activity.
							if (obj.equals("exit")) {
								// 解散队伍
								dissolutionGroup(item.continId);
							}
						}
					});
					Window dialogWindow = dialog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					dialogWindow.setAttributes(lp);
					dialog.show();
				} else {
					MatchDialog dialog = new MatchDialog(MyGroupActivity.this, R.style.dialog_exit, "确认要退出该队伍吗?", new MatchDialog.MatchListener() {
						@Override
						public    void refreshPriorityUI(String obj) {
							// The user leaves by sending 80006 with their own id; on success the
							// group list is reloaded.
							if (obj.equals("exit")) {
								// 退出队伍
								exitGroup(item.continId, BodyBuildingUtil.mLoginEntity.getUserId());
							}
						}
					});
					Window dialogWindow = dialog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					dialogWindow.setGravity(Gravity.CENTER);
					dialogWindow.setAttributes(lp);
					dialog.show();
				}
			}
		});
		// memberList is emptied and refilled rather than replaced, since the adapter built below
		// holds this same list.
		if (memberList != null) {
			memberList.clear();
		}
		createUserId = item.createUser;
		if (item.contingentMemberList != null && item.contingentMemberList.size() > 0) {
			memberList.addAll(item.contingentMemberList);
		}
		// A new adapter is built for each bind with the creator's id, replacing the previous one
		// on headListView.
		adapter = new GroupMemberAdapter(MyGroupActivity.this, createUserId, memberList, new GroupMemberAdapter.GroupMemberListener() {
			@Override
			public void deleteMember(int position) {
				// position comes from the adapter and indexes memberList, which the adapter
				// shares.
				final GroupMember entity = memberList.get(position);
				MatchDialog dialog = new MatchDialog(MyGroupActivity.this, R.style.dialog_exit, "确认要把" + entity.nickName
						+ "剔出该队伍吗?", new MatchDialog.MatchListener() {
					@Override
					public void refreshPriorityUI(String obj) {
						// The group id is read through currentPosition. That matches item because
						// tab clicks set currentPosition before binding, and the 80013 handler
						// binds index 0 with currentPosition at 0.
						if (obj.equals("exit")) {
							// 成员退队
							exitGroup(list.get(currentPosition).continId, entity.signUserId);
						}
					}
				});
				Window dialogWindow = dialog.getWindow();
				WindowManager.LayoutParams lp = dialogWindow.getAttributes();
				dialogWindow.setGravity(Gravity.CENTER);
				dialogWindow.setAttributes(lp);
				dialog.show();
			}

			@Override
			public void addMember() {
			}
		});
		headListView.setAdapter(adapter);
	}
	
	/** 成员退队 */
	private void exitGroup(String continId,String userId){
		Map<String, String> map = new HashMap<String, String>();
		map.put("continId", continId);
		map.put("signUserId", userId);
		httpManger.httpRequest(80006, map, false, null, true, false);
	}
	
	/** 解散队伍 */
    private void dissolutionGroup(String continId) {
        Map<String, String> map = new HashMap<String, String>();
        map.put("continId", continId);
        map.put("signUserId", BodyBuildingUtil.mLoginEntity.getUserId());
        httpManger.httpRequest(80008, map, false, null, true, false);
    }

	/** 队伍名字横滑 */
	private class MyGroupCtNameAdapter extends BaseAdapter {

		private Context context;
		private List<MatchGroup> list;

		public MyGroupCtNameAdapter(Context context, List<MatchGroup> list) {
			this.context = context;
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
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			final MatchGroup entity = list.get(position);
			ViewHolder holder;
			// Standard view-holder reuse: a row is inflated only when no recycled view is offered,
			// and its child views are cached in the tag.
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(R.layout.item_my_group_title, parent, false);
				holder.view = convertView.findViewById(R.id.root_view);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.img = (ImageView) convertView.findViewById(R.id.img);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			holder.name.setText(entity.ctypeName);
			// The selected tab shows its image with white text, and the others get red text with
			// the image hidden.
			if (currentPosition == position) {
				holder.img.setVisibility(View.VISIBLE);
				holder.name.setTextColor(context.getResources().getColor(R.color.white));
			} else {
				holder.img.setVisibility(View.GONE);
				holder.name.setTextColor(context.getResources().getColor(R.color.red_new));
			}
			// The position is copied into a final local so the click listener can capture it.
			final int post = position;
			holder.view.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// currentPosition is updated before notifyDataSetChanged so the redraw
					// highlights the new tab; then the detail views are rebound for that group.
					currentPosition = post;
					notifyDataSetChanged();
					bindGroupDetailData(entity);
				}
			});
			return convertView;
		}

		class ViewHolder {
			private View view;
			private TextView name;
			private ImageView img;
		}
	}

}

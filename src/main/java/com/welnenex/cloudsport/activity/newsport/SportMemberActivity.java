/*
 * Lists the people taking part in the activity named by the "actId" extra, with its creator shown
 * in a header above the list. Pages of 20 are requested with request 50011, and the createDate of
 * the last member loaded serves as the cursor for the next page. Only the first page binds the
 * header, and each page is appended to a list the adapter shares. Tapping the creator's avatar or
 * a member's avatar asks for the user type (41007), and the reply opens one of two screens, chosen
 * by whether the type is "9".
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newsport.SportMember;
import com.welnenex.cloudsport.model.publicno.UserTypeEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportMemberActivity extends BaseActivity implements View.OnClickListener{

	private HttpManger http;
	private XListView listView;
	private SportMemberListAdapter adapter;
	private List<SportMember> list;
	
	private String sportId;
	/**
	 * Paging cursor: "" asks for the first page; onLoadMore sets it to the createDate of the last
	 * member loaded.
	 */
	private String createDate = "";
	
	private View headView;//活动发起人头
	private RoundImageView createHead;//发起人头像
	private TextView createName;//名字
	private TextView createSex;//年龄性别
	private String createUserId = "";//发起人id
	
	/**
	 * Tells the 41007 reply which id to open: createUserId when true, selectUserId when false.
	 */
	private boolean isCreateUser = true;//是否是发起人
	private String selectUserId = "";//点击的id
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_member);
		http = new HttpManger(this, bHandler, this);
		
		sportId = getIntent().getStringExtra("actId");
		
		findViews();
		getMemberData();
	}

	private void findViews() {
		list = new ArrayList<SportMember>();
		
		ViewUtil.bindView(findViewById(R.id.top_title), "活动参加者");

		// Inflated with no parent; it holds the creator's avatar, name and sex/age fields.
		headView = LayoutInflater.from(SportMemberActivity.this).inflate(R.layout.activity_newsport_member_head, null, false);
		createHead = (RoundImageView) headView.findViewById(R.id.head);
		createHead.setOnClickListener(this);
		createName = (TextView) headView.findViewById(R.id.head_name);
		createSex = (TextView) headView.findViewById(R.id.head_sex);
		
		listView = (XListView) findViewById(R.id.list);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(xListener);
		
		adapter = new SportMemberListAdapter(this, list);
		listView.setAdapter(adapter);
		listView.addHeaderView(headView);
	}

	/**
	 * The page size of 20 sent here must match the < 20 check in onPostHandle that ends paging.
	 */
	private void getMemberData() {
		Map<String, String> body = new HashMap<String, String>();
		body.put("actId", sportId);
		body.put("createDate", createDate);
		body.put("psize", "20");
		http.httpRequest(50011, body, false, SportMember.class, true, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if(isSuccess){
			switch(requestType) {
			case 50011:
				SportMember sportMember = (SportMember) response;
				/** 绑定头部数据*/
				if(AbStrUtil.isEmpty(createDate)){
					ViewUtil.bindView(createHead, sportMember.smallPicPath);
					ViewUtil.bindView(createName, sportMember.nickName);
					// "1" shows 男 and any other value shows 女, e.g. sex "1", age "25" gives "男
					// 25".
					String sex = sportMember.sex.equals("1")?"男":"女";
					ViewUtil.bindView(createSex, sex+" "+sportMember.age);
					createUserId = sportMember.signUserId;
				}
				/** 绑定列表数据*/
				List<Map<String, String>> activityMemberList = sportMember.activityMemberList;
				if (activityMemberList != null && activityMemberList.size() > 0) {
					List<SportMember> mList = new ArrayList<SportMember>();
					for (int i = 0; i < activityMemberList.size(); i++) {
						// Each raw map in the reply is turned into a SportMember before being
						// appended.
						SportMember entity = (SportMember) MapToBeanUtil.toJavaBean(new SportMember(), activityMemberList.get(i));
						mList.add(entity);
					}
					list.addAll(mList);
					// A page shorter than 20, or an empty one, is taken as the last, so
					// pull-to-load is turned off.
					if (activityMemberList.size() < 20) {
						listView.setPullLoadEnable(false);
					}
				} else {
					listView.setPullLoadEnable(false);
				}
				// Both indicators are stopped, since either a refresh or a load-more could have
				// sent the request.
				listView.stopRefresh();
				listView.stopLoadMore();
				adapter.notifyDataSetChanged();
				break;
			/** 获取用户类型*/
			case 41007:
				UserTypeEntity userTypeEntity = (UserTypeEntity)response;
				String userType = userTypeEntity.getUserType();
				String userId = isCreateUser?createUserId:selectUserId;
				// User type "9" opens ToPublicNoActivity; any other type opens
				// ToHisDynamicActivity, both for the same id.
				if ("9".equals(userType)) {
					ToPublicNoActivity(userId);
					return;
				}
				ToHisDynamicActivity(userId);
				break;
			}
			
		}else{
			// Failures of either request type also stop the pull indicators, so they do not keep
			// spinning.
			listView.stopRefresh();
			listView.stopLoadMore();
			if(errorMsg != null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
	
	XListView.IXListViewListener xListener = new XListView.IXListViewListener() {

		@Override
		public void onRefresh() {
			// A refresh clears the cursor and the list and turns paging back on, so the next reply
			// rebinds the header and fills the list from the start.
			createDate = "";
			list.clear();
			adapter.notifyDataSetChanged();
			listView.setPullLoadEnable(true);
			getMemberData();
		}

		@Override
		public void onLoadMore() {
			// With nothing loaded there is no last createDate to page from, so the request is
			// skipped.
			if (list.isEmpty()) {
				listView.stopLoadMore();
				return;
			}
			createDate = list.get(list.size() - 1).createDate;
			getMemberData();
		}
	};
	
	/**
	 * Shares the activity's list object, so addAll and clear there only need notifyDataSetChanged.
	 */
	private class SportMemberListAdapter extends BaseAdapter {

		private List<SportMember> list;
		private Context context;

		public SportMemberListAdapter(Context context, List<SportMember> list) {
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
			final SportMember entity = list.get(position);

			ViewHolder holder = null;

			if (convertView == null) {
				holder = new ViewHolder();

				convertView = LayoutInflater.from(context).inflate(R.layout.item_sport_member_list, parent, false);
				holder.head = (RoundImageView) convertView.findViewById(R.id.head);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.sex = (TextView) convertView.findViewById(R.id.sex);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.line = (TextView) convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// The divider is hidden on the last row only.
			if(list.size()-1 == position){
				holder.line.setVisibility(View.GONE);
			}else{
				holder.line.setVisibility(View.VISIBLE);
			}
			ViewUtil.bindView(holder.head, entity.smallPicPath);
			ViewUtil.bindView(holder.name, entity.nickName);
			String sex = entity.sex.equals("1")?"男":"女";
			ViewUtil.bindView(holder.sex, sex+" "+entity.age);
			ViewUtil.bindView(holder.time, entity.signDate);
			// The listener is made again on each bind so that it captures this row's entity,
			// including when rows are reused.
			holder.head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					selectUserId = entity.signUserId;
					/** 点击列表 */
					isCreateUser = false;
					getUserType(selectUserId);
				}
			});
			return convertView;
		}

	}
	/** 获取用户类型*/
	private void getUserType(String userId) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("userId", userId);
		http.httpRequest(41007, body, false, UserTypeEntity.class, false, false);
	}
	class ViewHolder {
		private RoundImageView head;
		private TextView name;
		private TextView sex;
		private TextView time;
		private TextView line;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		/** 点击发起人头像 */
		case R.id.head:
			isCreateUser = true;
			getUserType(createUserId);
			break;
		}
	}
}

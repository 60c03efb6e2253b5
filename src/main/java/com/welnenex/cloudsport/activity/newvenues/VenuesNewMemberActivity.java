/*
 * Lists the recent bookers of one venue, whose id arrives as the "venuesId" extra, and routes a
 * tap on an avatar to a profile page chosen by the user's type. onCreate sends request 70004 once,
 * and its reply fills the list and the count text. A tap sends request 41007 through getUserType;
 * the reply reads isCreateUser to pick createUserId or selectUserId, then calls ToPublicNoActivity
 * for type "9" or ToHisDynamicActivity for any other type. userTypePending blocks new lookups
 * while one is outstanding.
 */
package com.welnenex.cloudsport.activity.newvenues;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.newvenues.VenuesMember;
import com.welnenex.cloudsport.model.publicno.UserTypeEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenuesNewMemberActivity extends BaseActivity implements
		View.OnClickListener {
	private List<VenuesMember> list;
	private HttpManger http;
	private VenuesMemberListAdapter adapter;
	private ListView listView;
	private String venuesId;
	private TextView orderCount;
	private String createDate = "";
	private String createUserId = "";
	/**
	 * Chooses which id the 41007 reply routes: true for createUserId from the R.id.head click
	 * handled by the activity, false for selectUserId from a row's avatar.
	 */
	private boolean isCreateUser = true;
	private String selectUserId = "";
	/**
	 * Set when a 41007 request is sent and cleared by its reply or by onResume; both click paths
	 * return early while it is set.
	 */
	private boolean userTypePending = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venues_member);
		http = new HttpManger(this, bHandler, this);
		venuesId = getIntent().getStringExtra("venuesId");
		findViews();
		getMemberData();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A reply that never reaches onPostHandle (a dropped repeat tap, a network error) must not
		// block avatar taps for good.
		userTypePending=false;
	}

	private void findViews() {
		list = new ArrayList<VenuesMember>();
		ViewUtil.bindView(findViewById(R.id.top_title), "最近预订");
		listView = (ListView) findViewById(R.id.list);
		adapter = new VenuesMemberListAdapter(this, list);
		listView.setAdapter(adapter);
		orderCount=(TextView) findViewById(R.id.order_menmber);
	}

	private void getMemberData() {
		Map<String, String> params = new HashMap<String, String>();
		params.put("venueId", venuesId);
		http.httpRequest(70004, params, false, VenuesMember.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Cleared before the isSuccess check so a failed lookup unblocks avatar taps just as a
		// successful one does.
		if(requestType==41007){
			userTypePending=false;
		}
		if(isSuccess){
			switch(requestType){
			case 70004:
				VenuesMember venuesMember=(VenuesMember) response;
				List<Map<String, String>> bookUserList = venuesMember.bookUserList;
				// Example: 5 bookers set the text to "5位最近预订者". A null or empty list leaves the
				// count text unchanged. Rows are appended without clearing, since this request is
				// sent only from onCreate.
				if(bookUserList!=null&&bookUserList.size()>0){
					orderCount.setText(bookUserList.size()+"位最近预订者");
					List<VenuesMember> mList=new ArrayList<VenuesMember>();
					for(int i=0;i<bookUserList.size();i++){
						VenuesMember member=new VenuesMember();
						member=(VenuesMember) MapToBeanUtil.toJavaBean(member,bookUserList.get(i));
						mList.add(member);
					}
					list.addAll(mList);
				}
				adapter.notifyDataSetChanged();
				break;
			case 41007:
				//查询用户类型
				UserTypeEntity userTypeEntity=(UserTypeEntity) response;
				String userType = userTypeEntity.getUserType();//用户类型
				//根据用户类型跳转公众号页面或个人动态
				String userId="";
				// isCreateUser is read when the reply arrives, so it must still hold the value set
				// by the tap that sent this request; userTypePending keeps a second tap from
				// changing it first.
				if(isCreateUser){
					userId=createUserId;
				}else{
					userId=selectUserId;
				}
				if("9".equals(userType)){
					ToPublicNoActivity(userId);
				}else{
					ToHisDynamicActivity(userId);
				}
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
	
	private void getUserType(String userId){
		Map<String, String> params = new HashMap<String, String>();
		params.put("userId", userId);
		// Set before the request is sent, so a second tap that comes before the reply is ignored.
		userTypePending=true;
		http.httpRequest(41007, params, false, UserTypeEntity.class, false, false);
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.head:
			if(userTypePending){
				break;
			}
			isCreateUser=true;
			getUserType(createUserId);
			break;
		}
	}

	private class VenuesMemberListAdapter extends BaseAdapter {
		private Context context;
		private List<VenuesMember> list;

		public VenuesMemberListAdapter(Context context,
				List<VenuesMember> memberList) {
			this.context = context;
			this.list = memberList;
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
			ViewHolder holder;
			final VenuesMember entity = list.get(position);
			if (convertView == null) {
				holder = new ViewHolder();
				convertView = LayoutInflater.from(context).inflate(
						R.layout.item_sport_member_list, parent, false);
				holder.head = (RoundImageView) convertView
						.findViewById(R.id.head);
				holder.name = (TextView) convertView.findViewById(R.id.name);
				holder.sex = (TextView) convertView.findViewById(R.id.sex);
				holder.time = (TextView) convertView.findViewById(R.id.time);
				holder.line = (TextView) convertView.findViewById(R.id.line);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			// Both branches are needed because a reused row keeps the separator visibility set for
			// its previous position.
			if (this.list.size() - 1 == position) { // 最后一条不显示分隔线
				holder.line.setVisibility(View.GONE);
			} else {
				holder.line.setVisibility(View.VISIBLE);
			}
			ViewUtil.bindView(holder.head, entity.smallPicPath);
			ViewUtil.bindView(holder.name, entity.nickName);
			// Any sex value other than "1" is shown as 女, and the value must not be null since
			// equals is called on it; the age follows after a space, for example "男 25".
			String s = entity.sex.equals("1") ? "男" : "女";
			ViewUtil.bindView(holder.sex, s + " " + entity.age);
			ViewUtil.bindView(holder.time, entity.bookDate);

			// Set on every bind so a reused row looks up the member it now shows, not the one it
			// showed before.
			holder.head.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View arg0) {
					if(userTypePending){
						return;
					}
					selectUserId = entity.userId;
					isCreateUser=false;
					getUserType(selectUserId);
				}
			});
			return convertView;
		}
	}

	/**
	 * Caches the views of one member row, found once when the row is inflated.
	 */
	class ViewHolder {
		private RoundImageView head;
		private TextView name;
		private TextView sex;
		private TextView time;
		private TextView line;
	}

}

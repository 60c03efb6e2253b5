/*
 * Lists the training classes the logged-in user has applied for, in a swipe-menu list whose single
 * menu action phones the class contact. onCreate prepares trainList, binds ClassAdapter to it and
 * sends one request, 20018, asking for up to 1000 rows, so there is no paging. onPostHandle
 * appends the returned classes and switches between the list and an empty view. It then resets the
 * list's touch fields and installs the menu creator and its click handler. The menu click looks up
 * the tapped row in the same trainList the adapter draws from.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.train.CzTrainMainActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.match.MyCzMatch;
import com.welnenex.cloudsport.model.train.MyCzTrain;
import com.welnenex.cloudsport.model.train.TrainInfo;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenu;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuCreator;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuItem;
import com.welnenex.cloudsport.view.swipelistview.SwipeMenuListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的培训
 */
public class MyCzTrainActivity extends BaseActivity {
	private HttpManger http;
	private ImageView icon;
	
	private TextView topTitle;
	private SwipeMenuListView listView;
	private ClassAdapter adapter;
	private View nothingView;
	private View listV;
	private TextView txt;
	/**
	 * Shared by reference with ClassAdapter; rows added here appear after notifyDataSetChanged.
	 */
	private List<TrainInfo> trainList;
	private List<MyCzMatch> matchList;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		http = new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);
		// Created before findViews because the adapter is built around this list.
		trainList = new ArrayList<TrainInfo>();
		setContentView(R.layout.my_cz_train);
		
		findViews();
		getData();
	}

	private void findViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("我的培训");
		findViewById(R.id.addButton).setVisibility(View.GONE);
		findViewById(R.id.addView).setVisibility(View.GONE);
		
		listView = (SwipeMenuListView) findViewById(R.id.my_cz_match_listView);
		adapter = new ClassAdapter(trainList);
		listView.setAdapter(adapter);
		
		nothingView = findViewById(R.id.my_club_nothingView);
		listV = findViewById(R.id.my_club_View);
		txt = (TextView) findViewById(R.id.my_club_text);
		icon = (ImageView) findViewById(R.id.my_club_icon);
		MetricsUtil.setMargins(icon, 0, 368, 0, 0);
		txt.setText(getClickableSpan("这里什么也没有!\n", "马上去参加培训>>>"));
		txt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCzTrainActivity.this,CzTrainMainActivity.class);
				startActivity(intent);
			}}
		);
	}
	

	private void getData(){
		Map<String, String> body = new HashMap<String, String>();
		body.put("createDate", "");
		// One large page replaces paging, so rows beyond the first 1000 are never requested.
		body.put("pSize", "1000");
		body.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		http.httpRequest(20018, body, false, MyCzTrain.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if(isSuccess){
			switch(requestType){
			
			case 20018://查询我已申请的培训列表
				MyCzTrain myCzTrain = (MyCzTrain) response;
				List<TrainInfo> list = myCzTrain.getClassInfolist();
				
				// Unlike the match screen, an empty result always shows the empty view, because
				// this screen loads only once.
				if(list != null && list.size() > 0){
					trainList.addAll(list);
					listV.setVisibility(View.VISIBLE);
					nothingView.setVisibility(View.GONE);
				}else{
					listV.setVisibility(View.GONE);
					nothingView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				
				// Resets the list's stored touch position to -1 and clears its touch view before a
				// new menu creator is set.
				listView.mTouchPosition = -1;
				listView.mTouchView = null;
				SwipeMenuCreator creator = new SwipeMenuCreator() {

					@Override
					public void create(SwipeMenu menu) {
						// Clears items already on the menu first, so the call item is added to an
						// emptied menu.
						menu.removeMenuItem();
						// create "open" item
						SwipeMenuItem openItem = new SwipeMenuItem(
								getApplicationContext());
						// set item background
						openItem.setBackground(R.color.mysport_2);
						// set item width
						openItem.setWidth(dp2px(70));
						// set item title
						openItem.setTitle("电话\n联系");
						// set item title fontsize
						openItem.setTitleSize(15);
						// set item title font color
						openItem.setTitleColor(Color.WHITE);
						// add to menu
						menu.addMenuItem(openItem);
					}
				};
				// position indexes trainList directly, and index is the item within the row's
				// menu; only index 0, the call item, is handled.
				listView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {

					@Override
					public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
						TrainInfo info = trainList.get(position);
						switch (index) {
						case 0:{
							// call
							if(!info.getMobile().equals("")){
								// ACTION_CALL places the call directly rather than opening the
								// dialer, which on Android requires the CALL_PHONE permission.
								Intent intent = new Intent(Intent.ACTION_CALL, Uri.parse("tel:" + info.getMobile()));
								startActivity(intent);
							}
							break;
						}
						}
						return false;
					}
				});
				listView.setMenuCreator(creator);
				
				break;
			
			}
		}else{
			if(errorMsg != null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
				
		}
	}
	
	/**
	 * Converts dp to pixels using the screen density and truncates the result; at density 2.0,
	 * dp2px(70) gives 140 pixels for the menu item width.
	 */
	private int dp2px(int dp) {
		return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, getResources()
				.getDisplayMetrics());
	}
	
	/**
	 * Draws one row per TrainInfo from the list it is given, which is the activity's trainList,
	 * and uses a view holder so recycled rows skip the findViewById lookups.
	 */
	private class ClassAdapter extends BaseAdapter{
		private List<TrainInfo> list;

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
			// The row position doubles as its id; no stable id from the data is used.
			return position;
		}
		
		public ClassAdapter(List<TrainInfo> classInfolist) {
			list = classInfolist;
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder;
			// Only freshly inflated rows build a holder; recycled rows reuse the one stored in
			// their tag.
			if (convertView == null) {
				convertView = LayoutInflater.from(MyCzTrainActivity.this).inflate(
						R.layout.item_train_class, parent, false);
				holder = new ViewHolder();
				holder.cla = (TextView) convertView
						.findViewById(R.id.item_trainClass_class);
				holder.coach = (TextView) convertView
						.findViewById(R.id.item_trainClass_coach);
				holder.address = (TextView) convertView
						.findViewById(R.id.item_trainClass_address);
				holder.stage = (TextView) convertView
						.findViewById(R.id.item_trainClass_stage);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}
			
			// Each call rebinds all four fields, so a recycled row gets text for its new position.
			ViewUtil.bindView(holder.cla, "[班级]: " + list.get(position).getClassName());
			ViewUtil.bindView(holder.coach, "[教练]: " + list.get(position).getNickName());
			ViewUtil.bindView(holder.address, "[地点]: " + list.get(position).getCulAddress());
			// The stage line joins the period name, the period date range in parentheses, then the
			// class time range, for example "[期别]: P (a-b) c-d".
			ViewUtil.bindView(holder.stage, "[期别]: " +
					list.get(position).getPerName()+" ("+list.get(position).getPstartDate()+"-"+list.get(position).getPendDate()+") "+
					list.get(position).getTstartDate()+"-"+list.get(position).getTendDate());
			
			return convertView;
		}
		
		class ViewHolder {
			TextView cla, coach, address, stage;
		}
	}
}

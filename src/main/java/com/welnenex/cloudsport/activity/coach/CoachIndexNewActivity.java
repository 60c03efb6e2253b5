/*
 * Shows a paged, pull-to-refresh list of coaches fetched with request 1028, and lets the user open
 * a coach, start a chat, or toggle an attention flag from each row. Fetched rows collect in the
 * static currentAllDatas. The row adapter holds that same list object, so clearing or appending to
 * it and then calling notifyDataSetChanged is how the list changes. Paging state is pnum plus
 * createDate, where createDate is the last row's createDate used as a cursor; refresh and new
 * filters reset both, and load-more advances pnum. Filters come back from CoachScreeningActivity
 * through onActivityResult, and every network reply, including the attention toggles 502 and 304,
 * arrives in onPostHandle keyed by request type.
 */
package com.welnenex.cloudsport.activity.coach;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.util.StringUtil;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.coach.CoachList;
import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.AnimationAdapter;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class CoachIndexNewActivity extends BaseActivity implements View.OnClickListener,XListView.IXListViewListener{
	
	/**
	 * Created fresh in onCreate and handed to the adapter, so it holds every page loaded so far
	 * and is what the list draws.
	 */
	public static List<QueryCoach> currentAllDatas;
	/**
	 * Set to the tapped row's coach just before the detail screen opens.
	 */
	public static QueryCoach mCoach;

	private View rightButton;
	/**
	 * Coach and button of the most recent attention tap, kept so onPostHandle can update them when
	 * 502 or 304 returns; a second tap before the reply replaces both.
	 */
	private QueryCoach currentCoach;
	private Button currentGuanzhuButton;
	private XListView mCurrentListView;
	
	private ImageLoader imageLoader;
	private CoachIndexAdatper adapter;
	private XListView listView;
	
	private HashMap<String, String> params;
	private HttpManger http;
	/**
	 * Request code for the filter screen; the detail screen uses 10002, written inline.
	 */
	private final static int REQUEST_CODE = 898;
	
	/**
	 * Page number sent as pnum, starting at 1; a reply for page 1 replaces the list instead of
	 * appending to it.
	 */
	private int pnum = 1;
	/**
	 * Filter values sent with every 1028 request; only the filter screen's result changes them.
	 */
	private String sportType = "";
	private String timeType = "1";
	private String sortType = "1";
	/**
	 * Empty for the first page, then the createDate of the last coach received, sent so the server
	 * can continue after it.
	 */
	private String createDate = "";	
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_coach_index);
		// Must exist before initView, because the adapter built there captures this list object.
		currentAllDatas = new ArrayList<QueryCoach>();
		imageLoader = ImageLoader.getInstance();
		// Created before getData, which sends its request through it.
		http = new HttpManger(this, bHandler, this);
		params  = new HashMap<String, String>();
		initView();
		getData();
	}
	
	private void initView(){
		rightButton = findViewById(R.id.rightButton);
		rightButton.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.listView);
		listView.setXListViewListener(this);
		listView.setPullLoadEnable(true);
		mCurrentListView = listView;
		adapter = new CoachIndexAdatper(currentAllDatas);
		setRightAdapter();
		setTitle("教练");
	}
	
	
	private void setRightAdapter() {
        // Wraps the real adapter so rows swing in from the right over 300 ms; the list view is set
        // on the wrapper before the wrapper is installed.
        AnimationAdapter animAdapter = new SwingRightInAnimationAdapter(adapter, 300L);
        animAdapter.setAbsListView(mCurrentListView);
        mCurrentListView.setAdapter(animAdapter);
	}
	
	private void getData() {
		Configuration mConfiguration = new Configuration(this);
		// A new map on each call, so values from an earlier request never linger.
		params = new HashMap<String, String>();
		params.put("longitude", mConfiguration.getString("geoLng"));
		params.put("latitude", mConfiguration.getString("geoLat"));
		params.put("sportType", sportType);
		params.put("sortType", sortType);
		params.put("timeType", timeType);
		// Page size 10 is the same threshold onPostHandle uses to decide whether more pages exist.
		params.put("psize", "10");
		params.put("pnum", pnum + "");
		params.put("createDate", createDate);
		// Request 1028 is parsed into CoachList and the reply lands in onPostHandle.
		http.httpRequest(1028, params, false,
				CoachList.class, true, false);
	}
	
	
	
	
	/**
	 * Sends request 11304 with the coach id; onPostHandle has no case for it, so only the base
	 * class sees the reply.
	 */
	private void createZixun(String coachId) {
		HashMap<String, String> p = new  HashMap<String, String>();
		p.put("coachId", coachId);
		http.httpRequest(11304, p, false,
                null, false, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1028:
				CoachList venuesList = (CoachList) response;
				List<QueryCoach> coachList = venuesList.getCoachEntityList();
				// Page 1 replaces rather than appends, which is how refresh and new filters drop
				// old rows.
				if(pnum==1){
					currentAllDatas.clear();
				}
				if(coachList!=null&&coachList.size()>0){
					currentAllDatas.addAll(coachList);
					// The last row's createDate becomes the cursor for the next page.
					createDate = coachList.get(coachList.size()-1).getCreateDate();
					// A short page means the end: with psize 10, a reply of 7 coaches turns
					// load-more off, while exactly 10 keeps it on. A null or empty list also turns
					// it off.
					if(coachList.size()<10){
						listView.setPullLoadEnable(false);
					}else{
						listView.setPullLoadEnable(true);
					}
				}else{
					 listView.setPullLoadEnable(false);
				}
				adapter.notifyDataSetChanged();
				// Both indicators are stopped because the same reply serves pull-refresh and
				// load-more.
				listView.stopRefresh();
	            listView.stopLoadMore();
				break;
			case 502:
				// Success is known only from the message text in errorMsg.
				if (errorMsg!=null&&"创建成功".equals(errorMsg)) {
					currentGuanzhuButton.setText("已关注");
					// "0" marks the coach as attended, matching the check in getView, so a later
					// rebind keeps the new label.
					currentCoach.setIsAttention("0");
				} else {
					CustomToast.getInstance(CoachIndexNewActivity.this).showToast("关注失败");
				}
				break;

			case 304:
				if (errorMsg!=null&&"取消成功".equals(errorMsg)) {
					currentGuanzhuButton.setText("关  注");
					// "1" is the state that makes guanzhu send 502 on the next tap.
					currentCoach.setIsAttention("1");
				} else {
					CustomToast.getInstance(CoachIndexNewActivity.this).showToast("取消失败");
				}
				break;

			}
		} else if (requestType == 1028) {
			listView.stopRefresh();
			listView.stopLoadMore();
			// Undoes onLoadMore's increment so the next load-more asks for the same page again; a
			// failed page 3 leaves pnum at 2. Page 1 is never decremented.
			if (pnum > 1) {
				pnum--;
			}
		}
	}
	
	/**
	 * Row adapter reading straight from the list it is given, which is currentAllDatas, so appends
	 * and clears in the activity show after notifyDataSetChanged.
	 */
	private class CoachIndexAdatper extends BaseAdapter {
		private List<QueryCoach> list;
		public CoachIndexAdatper(List<QueryCoach> list) {
			this.list = list;
			list = new ArrayList<QueryCoach>();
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
			// Rows are recycled, so every view field and listener below is set on each call, not
			// only when the row is first inflated.
			final QueryCoach coach = list.get(position);
			if (convertView == null) {
				convertView = LayoutInflater.from(CoachIndexNewActivity.this).inflate(
						R.layout.item_coach_index, parent, false);
				ViewHolder holder = new ViewHolder();
				holder.headIcon = (ImageView) convertView.findViewById(R.id.headIcon);
				holder.coachName = (TextView) convertView.findViewById(R.id.coachName);
				holder.coaYear = (TextView) convertView.findViewById(R.id.coaYear);
				holder.sportType = (TextView) convertView.findViewById(R.id.sportType);
				holder.appraisalInfo = (TextView) convertView.findViewById(R.id.appraisalInfo);
				holder.timeValue = (TextView) convertView.findViewById(R.id.timeValue);
				holder.certifiLevel = (TextView) convertView.findViewById(R.id.certifiLevel);
				holder.tvTime = (TextView) convertView.findViewById(R.id.tvTime);
				holder.venueName = (TextView) convertView.findViewById(R.id.venueName);
				holder.firstImg = (ImageView) convertView.findViewById(R.id.firstImg);
				holder.secondImg = (ImageView) convertView.findViewById(R.id.secondImg);
				holder.btnYuyue = (Button) convertView.findViewById(R.id.btnYuyue);
				holder.btnGuanzhu = (Button) convertView.findViewById(R.id.btnGuanzhu);
				holder.star = (ImageView) convertView.findViewById(R.id.star);
				
				convertView.setTag(holder);
			}
			
			ViewHolder holder = (ViewHolder) convertView.getTag();
			// An empty path cancels any pending load on this recycled ImageView, so an earlier
			// coach's photo cannot arrive late, and then shows a placeholder.
			if(coach.getSmallPicPath().trim().length()==0){
				imageLoader.cancelDisplayTask(holder.headIcon);
				holder.headIcon.setImageResource(com.welnenex.cloudsport.R.drawable.circle1);
			}else{
				ImageLoader.getInstance().displayImage(coach.getSmallPicPath(), holder.headIcon,MyValueFix.optionsDefault);
			}
			holder.headIcon.setBackgroundResource(R.drawable.find3_boy);
			holder.coachName.setText(coach.getCoachName());
			holder.coaYear.setText("执教"+coach.getCoaYear()+"年");
			holder.sportType.setText(coach.getSportType());
			holder.appraisalInfo.setText(coach.getAppraisalInfo());
			holder.timeValue.setText(coach.getTimeValue());
			holder.certifiLevel.setText(coach.getCertifiLevel());
			holder.tvTime.setText(coach.getStartDate()+" - "+coach.getEndDate());
			holder.venueName.setText(coach.getVenueName());
			ImageLoader.getInstance().displayImage(coach.getPubliPathOne(), holder.firstImg,MyValueFix.optionsDefault);
			ImageLoader.getInstance().displayImage(coach.getPubliPathTwo(), holder.secondImg,MyValueFix.optionsDefault);
			int starNum;
			// Unparsable or null star text counts as 0, which the switch below maps to no image;
			// for example "3" with sex "1" picks the level-3 boy drawable, while "6" clears the
			// image.
			try {
				starNum = Integer.parseInt(coach.getStar());
			} catch (NumberFormatException e) {
				starNum = 0;
			}
			String sex = coach.getSex();
			// Only "1" selects the boy drawables; any other value, null included, picks the girl
			// ones.
			if ("1".equals(sex)) {
				holder.headIcon.setBackgroundResource(R.drawable.find3_boy);
				holder.btnGuanzhu.setBackgroundResource(R.drawable.btn_coach_guanzhu);
			} else {
				holder.headIcon.setBackgroundResource(R.drawable.find3_girl);
				holder.btnGuanzhu.setBackgroundResource(R.drawable.btn_coach_guanzhu_girl);
			}
			switch (starNum) {
			case 1:
				holder.star.setImageResource("1".equals(sex) ? R.drawable.coach_level_1_boy
						: R.drawable.coach_level_1_girl);
				break;
			case 2:
				holder.star.setImageResource("1".equals(sex) ? R.drawable.coach_level_2_boy
						: R.drawable.coach_level_2_girl);
				break;
			case 3:
				holder.star.setImageResource("1".equals(sex) ? R.drawable.coach_level_3_boy
						: R.drawable.coach_level_3_girl);
				break;
			case 4:
				holder.star.setImageResource("1".equals(sex) ? R.drawable.coach_level_4_boy
						: R.drawable.coach_level_4_girl);
				break;
			case 5:
				holder.star.setImageResource("1".equals(sex) ? R.drawable.coach_level_5_boy
						: R.drawable.coach_level_5_girl);
				break;
			default:
				holder.star.setImageDrawable(null);
				break;
			}
			// isAttention "0" shows the attended label; any other value shows the plain one.
			if ("0".equals(coach.getIsAttention())) {
				holder.btnGuanzhu.setText("已关注");
			} else {
				holder.btnGuanzhu.setText("关 注");
			}
			//聊天
			holder.btnYuyue.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Reloads the login from the database when the cached user id is empty, before
					// that id is compared below.
					checkLoginInfo();
					// Opens a chat and sends request 11304 only when the coach's user is not the
					// logged-in user; otherwise it shows a toast.
					if(!coach.getUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId())){
						startActivity(new Intent(CoachIndexNewActivity.this, ChatActivity.class).
								putExtra("userId", coach.getUserId()));
						   createZixun(coach.getCoachId());
					}else{
						CustomToast.getInstance(CoachIndexNewActivity.this).showToast("不可以自言自语哦~");
					}
				}
			});
			//关注
			holder.btnGuanzhu.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View v) {
					// Passes the tapped button so the reply can relabel that exact view.
					guanzhu(coach,(Button)v);
				}
			});
			convertView.setOnClickListener(new View.OnClickListener() {
				
				@Override
				public void onClick(View arg0) {
					// Stores the coach in the static field before launching the detail screen,
					// whose result code 10002 is handled in onActivityResult.
					mCoach = coach;
					Intent intent = new Intent(CoachIndexNewActivity.this,CoachActivity.class);
					intent.putExtra("coachId", coach.getCoachId());
					intent.putExtra("from", "coachIndex");
					startActivityForResult(intent, 10002);
				}
			});

			return convertView;
		}
		class ViewHolder {
			ImageView headIcon;
			TextView coachName,coaYear,sportType,appraisalInfo,timeValue,certifiLevel,tvTime,venueName;
			ImageView firstImg,secondImg;
			Button btnYuyue,btnGuanzhu;
			ImageView star;
			
		}
	}
	
	
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data){
	    super.onActivityResult(requestCode, resultCode, data);
	    switch (requestCode) {
		case REQUEST_CODE:
			// A null intent, as when the filter screen closes without confirming, leaves filters
			// and list unchanged.
			if (data!=null&&data.getExtras()!=null) {
				try {
					sportType = data.getExtras().getString("sportType");
					sortType = data.getExtras().getString("sortType");
					timeType = data.getExtras().getString("timeType");
				} catch (Exception e) {
				}
				// A new filter restarts paging with page 1 and an empty cursor, and the list is
				// cleared at once so old rows don't show while the request runs.
				pnum = 1;
				currentAllDatas.clear();
				adapter.notifyDataSetChanged();
				createDate = "";
				getData();
			}
			break;
		case 10002:
			// Only redraws, so changes made to the shared QueryCoach objects while the detail
			// screen was open appear.
			adapter.notifyDataSetChanged();
			break;
		}
	}
	
	
	/**
	 * Sends 502 when isAttention is "1" and 304 otherwise, each with attType 7, the coach id and
	 * the logged-in user id; on success onPostHandle sets isAttention to the opposite state.
	 */
	private void guanzhu(final QueryCoach coach, final Button btn) {
		this.currentCoach = coach;
		this.currentGuanzhuButton = btn;
		HashMap<String, String> httpParams = new HashMap<String, String>();
		httpParams.put("attType", "7");
		httpParams.put("fkId", currentCoach.getCoachId());
		httpParams.put("byattUserid", BodyBuildingUtil.mLoginEntity.getUserId());
		if (currentCoach.getIsAttention().equals("1")) {
			http.httpRequest(502, httpParams, false,
					null, true, false);
		} else {
			http.httpRequest(304, httpParams, false,
					null, true, false);
		}

	}
	
	@Override
	protected void onResume() {
		super.onResume();
	}
	
	@Override
	public void onClick(View v) {
		// Only the title bar's right button is handled; it opens the filter screen for a result.
		if(v == rightButton){
			Intent intent = new Intent(this,CoachScreeningActivity.class);
			intent.putExtra("type", CoachScreeningActivity.COACH);
			startActivityForResult(intent, REQUEST_CODE);
		}
	}

	@Override
	public void onRefresh() {
		// Clearing the cursor and returning to page 1 makes the reply replace the list.
		createDate = "";
		pnum = 1;
		getData();
	}
	@Override
	public void onLoadMore() {
		// Advanced before the request; a failed reply steps it back in onPostHandle.
		pnum++;
		getData();
	}
	/**
	 * 获取缓存的登录信息
	 */
	public void checkLoginInfo() {
		// The database is read only when the cached user id is empty.
		if (!StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId())) {
			DataBaseManager databaseManager = new DataBaseManager(this);
			BodyBuildingUtil.mLoginEntity = databaseManager.selectUserMessage();
		}
	}
}

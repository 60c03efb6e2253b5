/*
 * Lists a club's activities in an XListView with pull-to-refresh and load-more, ten per page,
 * paged by the createDate of the last loaded item. getData sends request 408 with the stored
 * location, the club id and the cursor. onPostHandle appends the reply to mList, which the inner
 * adapter shares, and sets hasMore and the load-more switch from the reply size. onRefresh and a
 * return from the create screen both clear mList and the cursor before reloading. Only a manager
 * (isManager "0") may open the create screen, others get a toast, and tapping a row opens its
 * detail screen by actId.
 */
package com.welnenex.cloudsport.activity.club;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.sport.CreateSportActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.eventbus.EventBus;
import com.welnenex.cloudsport.model.community.CommunityActivitiesList;
import com.welnenex.cloudsport.model.sport.Sport;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.pbl.example.android.bitmapfun.util.ImageFetcher;
import com.welnenex.pbl.huewu.pla.lib.internal.PLA_AdapterView;
import com.welnenex.pbl.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

/**
 * 俱乐部内部活动
 */
public class ClubSportActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	private XListView listView;
	private ImageFetcher mImageFetcher;

	public HttpManger http;

	private View back;
	private View rightButton;

	private TextView topTitle;
	private View createSport;
	boolean ispriceOrder = false;

	private View nothingView, listV;
	private ImageView icon;

	private SportsAdapter adapter;
	/**
	 * Paging cursor; empty for the first page, otherwise the getCreateDate of the last item in
	 * mList, set in onLoadMore.
	 */
	private String createDate = "";

	private String clubId = "";
	private String isManager = "";

	/**
	 * Set from the size of each reply to request 408; when false, onLoadMore only stops the footer.
	 */
	boolean hasMore = false; // 是否还有更多数据，用于上拉

	/**
	 * Backing list shared by reference with SportsAdapter, so it is only cleared or appended to,
	 * and the adapter is notified after each change.
	 */
	private List<Sport> mList = new ArrayList<Sport>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_sport_index);
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler);
		clubId = this.getIntent().getStringExtra("clubId");
		// isManager is read without a default and onClick calls equals on it, so the caller must
		// supply it.
		isManager = this.getIntent().getStringExtra("isManager");
		initView();
		getData();
	}

	private void initView() {
		back = findViewById(R.id.back);

		rightButton = findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);
		back.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("活动");
		createSport = findViewById(R.id.createSport);

		createSport.setOnClickListener(this);
		listView = (XListView) findViewById(R.id.list);
		// Both pull directions start enabled; load-more is turned off by a short page and back on
		// by onRefresh or by a return from the create screen.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		adapter = new SportsAdapter(ClubSportActivity.this, mList);
		mImageFetcher = new ImageFetcher(ClubSportActivity.this, 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				// position is reduced by one before indexing the adapter's list, so position 1
				// opens the first sport.
				Sport sport = adapter.getSportList().get(position - 1);
				Intent intent = new Intent(ClubSportActivity.this, SportDetail2Activity.class);
				intent.putExtra("actId", sport.getActId());
				startActivity(intent);
			}

		});

		nothingView = findViewById(R.id.club_sport_nothingView);
		listV = findViewById(R.id.club_sport_View);
		icon = (ImageView) findViewById(R.id.club_sport_icon);
		MetricsUtil.setMargins(icon, 0, 368, 0, 0);
	}

	/**
	 * 获取俱乐部活动数据
	 */
	public void getData() {
		Configuration mConfiguration = new Configuration(this);
		HashMap<String, String> mMap = new HashMap<String, String>();
		// Location comes from the values stored under geoLng and geoLat in Configuration.
		mMap.put("longiTude", mConfiguration.getString("geoLng"));
		mMap.put("latiTude", mConfiguration.getString("geoLat"));
		mMap.put("psize", "10");
		mMap.put("createDate", createDate);
		mMap.put("clubId", clubId);
		http.httpRequest(408, mMap, false, CommunityActivitiesList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 408:
				CommunityActivitiesList communitylist = (CommunityActivitiesList) response;
				List<Sport> list = communitylist.getClubActivityList();
				// Example: 10 items set hasMore and leave load-more on; 7 items clear hasMore and
				// disable it; a null or empty list does the same and adds nothing.
				if (list != null && list.size() > 0) {
					mList.addAll(list);
					hasMore = list.size() >= 10;
					// 返回的数据不足一页时关闭上拉加载
					if (list.size() < 10) {
						listView.setPullLoadEnable(false);
					}

				} else {
					hasMore = false;
					listView.setPullLoadEnable(false);
				}

				adapter.notifyDataSetChanged();
				// Footer and header indicators are both stopped, whichever gesture started the
				// request.
				listView.stopLoadMore();// 加载结束
				listView.stopRefresh();// 刷新结束
				// The placeholder shows when mList is still empty after the reply, such as for a
				// club with no activities.
				if (mList != null && mList.size() > 0) {
					listV.setVisibility(View.VISIBLE);
					nothingView.setVisibility(View.GONE);
				} else {
					listV.setVisibility(View.GONE);
					nothingView.setVisibility(View.VISIBLE);
				}
				break;
			}
		} else {
			// Failure leaves mList and createDate unchanged, so the next pull asks for the same
			// page again.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
			listView.stopLoadMore();
			listView.stopRefresh();
		}
	}

	@Override
	public void onLoadMore() {
		// The cursor is read from the last loaded row at pull time, so it always follows what is
		// already shown.
		if (hasMore && mList.size() > 0) {
			createDate = mList.get(mList.size() - 1).getCreateDate();
			getData();
		} else {
			listView.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		// Load-more is switched back on first because a short page may have turned it off;
		// clearing mList and createDate makes the reply the first page.
		listView.setPullLoadEnable(true);
		mList.clear();
		adapter.notifyDataSetChanged();
		createDate = "";
		getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Triggered by any result from the create screen. The list and cursor are reset before
		// reloading so the reply is the first page and is not appended to the old rows.
		case 1001:// 创建活动返回
			listView.setPullLoadEnable(true);
			mList.clear();
			adapter.notifyDataSetChanged();
			createDate = "";
			getData();
			// Posts a string event on the default EventBus once the reload request has been sent.
			EventBus.getDefault().post("活动有更新");
			break;
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			onBackPressed();
		} else if (v == createSport) {
			if (isManager.equals("0")) {
				Intent intent = new Intent(this, CreateSportActivity.class);
				// The create screen gets an empty type, attCode "3" and the club id as relFkId;
				// request code 1001 triggers the reload in onActivityResult.
				intent.putExtra("type", "");
				intent.putExtra("attCode", "3");
				intent.putExtra("relFkId", clubId);
				startActivityForResult(intent, 1001);
			} else {
				CustomToast.getInstance(this).showToast("俱乐部的管理员才可以创建哦~");
			}

		}
	}

	/**
	 * Adapter over the activity's mList; it keeps the reference it is given, so changes to mList
	 * show after notifyDataSetChanged.
	 */
	private class SportsAdapter extends BaseAdapter {

		private List<Sport> sportList;

		private SportsAdapter(Context context, List<Sport> list) {
			sportList = list;
		}

		public List<Sport> getSportList() {
			return sportList;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup c) {

			final Sport sport = sportList.get(position);

			// Rows are inflated once and reused through a ViewHolder stored as the view tag; each
			// bind then rewrites texts and images from the current Sport.
			if (convertView == null) {
				convertView = LayoutInflater.from(ClubSportActivity.this).inflate(R.layout.item_sport_index, c, false);
				ViewHolder holder = new ViewHolder();
				holder.sportStatu = (ImageView) convertView.findViewById(R.id.sportStatu);
				holder.sportType = (TextView) convertView.findViewById(R.id.sportType);
				holder.sportName = (TextView) convertView.findViewById(R.id.sportName);
				holder.sportTime = (TextView) convertView.findViewById(R.id.sportTime);
				holder.sportAddress = (TextView) convertView.findViewById(R.id.sportAddress);
				holder.sportDescription = (TextView) convertView.findViewById(R.id.sportDescription);
				holder.sportImage = (ImageView) convertView.findViewById(R.id.sportImage);
				holder.sportCreater = (TextView) convertView.findViewById(R.id.sportCreater);
				holder.sportJoinerAndDis = (TextView) convertView.findViewById(R.id.sportJoinerAndDis);
				convertView.setTag(holder);
			}
			ViewHolder holder = (ViewHolder) convertView.getTag();

			// 状态
			String status = sport.getStatus();
			if ("0".equals(status)) {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sport_zhaomuzhong, holder.sportStatu);
			} else if ("1".equals(status)) {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sport_jinxingzhong, holder.sportStatu);
			} else if ("2".equals(status)) {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sport_yijiesu, holder.sportStatu);
			}
			// 运动类型
			setSportTypeImage(sport, holder.sportType);
			// 活动名称
			holder.sportName.setText(sport.getActName());
			// 活动时间
			holder.sportTime.setText(sport.getShowStartDate() + " - " + sport.getShowEndDate());
			// 活动地址
			holder.sportAddress.setText(sport.getDistrict() + " " + sport.getActAddress());
			// 活动介绍
			holder.sportDescription.setText(sport.getActDescription());
			// 活动图片
			ImageLoader.getInstance().displayImage(sport.getActBigPicPath(), holder.sportImage);
			// 活动发起者
			holder.sportCreater.setText("发起者：" + sport.getNickName());
			// 参与者和距离
			holder.sportJoinerAndDis.setText("参与者(" + sport.getActivityNum() + "/" + sport.getMaxNum() + ")丨距离("
					+ sport.getDistance() + "km)");
			return convertView;
		}

		private void setSportTypeImage(Sport sport, TextView view) {
			String type = sport.getSportType();
			// The background is picked at random on every bind, so it is not tied to the sport
			// type and may change when a row is redrawn; SPORT_TYPE_IMG_IDS must hold at least 18
			// entries.
			view.setBackgroundResource(Constants.SPORT_TYPE_IMG_IDS[getRand()]);
			view.setText(type);
		}

		/**
		 * 获取0-17随机数
		 */
		private int getRand() {
			Random r = new Random();
			int num = r.nextInt(18);
			return num;
		}

		@Override
		public int getCount() {
			return sportList.size();
		}

		@Override
		public Object getItem(int position) {
			return sportList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		class ViewHolder {
			ImageView sportStatu;// 状态
			TextView sportType;
			TextView sportName;
			TextView sportTime;
			TextView sportAddress;
			TextView sportDescription;
			ImageView sportImage;
			TextView sportCreater;
			TextView sportJoinerAndDis;
		}

	}

}

/*
 * Shows a paged list of sport activities for one venue, whose id comes from the "VenuesId" intent
 * extra. onCreate builds the views and sends the first request of type 20024. Each request carries
 * the saved location, a page size of 10 and a createDate cursor, and onPostHandle appends the
 * returned items to mList, which the adapter reads directly. onLoadMore moves the cursor to the
 * last loaded item before requesting again, while onRefresh and a result for request code 1001
 * clear the list first. Tapping a row opens the detail screen for that activity.
 */
package com.welnenex.cloudsport.activity.venues;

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
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.sport.Sport;
import com.welnenex.cloudsport.model.venues.VenuesSportList;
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
 * 馆中那些事
 * 
 */
public class VenuesSportActivity extends BaseActivity implements XListView.IXListViewListener, View.OnClickListener {

	/**
	 * Created in onCreate before getData runs, since every page request is sent through it.
	 */
	public HttpManger http;

	private View back;

	private View rightButton;

	private TextView topTitle;
	
	private View createSport;
	
	/**
	 * Shown only while mList has items; nothingView takes its place when the accumulated list is
	 * empty.
	 */
	private XListView listView;

	private SportsAdapter adapter;

	private ImageFetcher mImageFetcher;
	
	/** 默认按创建时间排序 */
	boolean ispriceOrder = false;

	/** 创建时间 */
	private String createDate = "";
	
	/** 商馆id */
	private String venId = "";
	
	/** 判断有无更多 */
	boolean hasMore = false;

	/** 运动数据列表 */
	private List<Sport> mList = new ArrayList<Sport>();
	
	/** 暂无信息 */
	private View nothingView;
	/**  是否有信息 */
	private View listV;

	private ImageView icon;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sport_index);
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler);
		// If the extra is missing, venId is null and that null is put into the request body as
		// venueId.
		venId = getIntent().getStringExtra("VenuesId");
		// Must run before getData, because onPostHandle uses listView, adapter, listV and
		// nothingView.
		initView();
		getData();
	}

	/**
	 * 初始化各控件
	 */
	private void initView() {
		back = findViewById(R.id.back);
		rightButton = findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);
		back.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("馆中那些事");
		
		createSport = findViewById(R.id.createSport);
		createSport.setVisibility(View.VISIBLE);

		listView = (XListView) findViewById(R.id.list);
		// Pull-to-load starts enabled. onPostHandle turns it off after a short page, and onRefresh
		// turns it back on.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(this);
		// The adapter keeps the same mList reference, so appending to or clearing mList changes
		// what it shows once notifyDataSetChanged is called.
		adapter = new SportsAdapter(this, mList);
		mImageFetcher = new ImageFetcher(this, 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		listView.setAdapter(adapter);
		listView.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(PLA_AdapterView<?> parent, View view, int position, long id) {
				// Subtracts one because the code treats list position 1 as mList index 0, so the
				// list's positions run one ahead of the adapter's.
				Sport sport = adapter.getSportList().get(position-1);
				Intent intent = new Intent(VenuesSportActivity.this, SportDetail2Activity.class);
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
	 * createDate is empty on the first load and after a refresh. When loading more, it holds the
	 * last loaded item's createDate.
	 */
	public void getData() {
		Configuration mConfiguration = new Configuration(this);
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("longiTude", mConfiguration.getString("geoLng"));
		body.put("latiTude", mConfiguration.getString("geoLat"));
		// The page size of 10 must match the threshold of 10 in onPostHandle, or the end of the
		// list is detected wrongly.
		body.put("psize", "10");
		body.put("createDate", createDate);
		body.put("venueId", venId);
		http.httpRequest(20024, body, false, VenuesSportList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// When isSuccess is true the response is parsed and appended. Otherwise only the message in
		// errorMsg, if any, is shown.
		if (isSuccess) {
			switch (requestType) {
			case 20024:
				VenuesSportList venuesSportList = (VenuesSportList) response;
				List<Sport> list = venuesSportList.getVenueActivityList();
				// A page of 10 sets hasMore true and keeps pull-to-load on. A page of 7 sets
				// hasMore false and disables it. An empty or null page only disables loading and
				// leaves hasMore as it was.
				if (list != null && list.size() > 0) {
					// Results are appended, not replaced, which is why onRefresh and
					// onActivityResult clear mList before requesting.
					mList.addAll(list);
					hasMore = list.size() >= 10;
					if (list.size() < 10) {
						listView.setPullLoadEnable(false);
					}
				} else {
					listView.setPullLoadEnable(false);
				}
				// Both indicators are stopped whichever gesture started the request, since a
				// single response type serves refresh and load-more.
				adapter.notifyDataSetChanged();
				listView.stopLoadMore();
				listView.stopRefresh();
				
				// Checks the whole accumulated list, so an empty later page does not hide items
				// already loaded.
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
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}

	}

	/**
	 * 列表数据填充
	 */
	private class SportsAdapter extends BaseAdapter {

		/**
		 * Holds the activity's mList itself, not a copy.
		 */
		private List<Sport> sportList;

		private SportsAdapter(Context context, List<Sport> sportList) {
			this.sportList = sportList;
		}

		public List<Sport> getSportList() {
			return sportList;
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
			// Uses the position as the id, so ids follow the current order of the list rather than
			// the activity.
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Sport sport = sportList.get(position);
			// A holder is built only for freshly inflated rows. Recycled rows reuse the holder
			// stored in their tag, which avoids repeated findViewById calls.
			if (convertView == null) {
				convertView = LayoutInflater.from(VenuesSportActivity.this).inflate(R.layout.item_sport_index, parent, false);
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
			String status = sport.getStatus();
			// Status "0", "1" and "2" pick one of three badge drawables. Any other value,
			// including null, leaves sportStatu untouched, so a recycled row keeps its previous
			// badge.
			if ("0".equals(status)) {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sport_zhaomuzhong, holder.sportStatu);
			} else if ("1".equals(status)) {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sport_jinxingzhong, holder.sportStatu);
			} else if ("2".equals(status)) {
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sport_yijiesu, holder.sportStatu);
			}

			setSportTypeImage(sport, holder.sportType);
			holder.sportName.setText(sport.getActName());
			holder.sportTime.setText(sport.getShowStartDate() + " - " + sport.getShowEndDate());
			holder.sportAddress.setText(sport.getDistrict() + " " + sport.getActAddress());
			holder.sportDescription.setText(sport.getActDescription());
			ImageLoader.getInstance().displayImage(sport.getActBigPicPath(), holder.sportImage);
			holder.sportCreater.setText("发起者：" + sport.getNickName());
			holder.sportJoinerAndDis.setText("参与者(" + sport.getActivityNum() + "/" + sport.getMaxNum()+")丨距离(" + sport.getDistance() + "km)");
			return convertView;
		}

		// 显示运动类型文字，背景图片随机选取
		private void setSportTypeImage(Sport sport, TextView view) {
			String type = sport.getSportType();
			// The background is picked again on every getView call, so the same row can change
			// background when it is re-bound.
			view.setBackgroundResource(Constants.SPORT_TYPE_IMG_IDS[getRand()]);
			view.setText(type);
		}

		private int getRand() {
			// Returns 0 to 17, so Constants.SPORT_TYPE_IMG_IDS needs at least 18 entries or the
			// lookup throws ArrayIndexOutOfBoundsException.
			int i = new Random().nextInt(18);
			return i;
		}

		class ViewHolder {
			ImageView sportStatu;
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

	@Override
	public void onLoadMore() {
		if (hasMore) {
			// Uses the createDate of the last loaded item as the cursor for the next page, and the
			// response is appended after the existing items.
			createDate = mList.get(mList.size() - 1).getCreateDate();
			getData();
		} else {
			// With no more pages, the load-more indicator is stopped at once and no request is
			// sent.
			listView.stopLoadMore();
		}
	}

	@Override
	public void onRefresh() {
		// Re-enables load-more because an earlier short page may have disabled it. It then clears
		// the list and cursor so the response rebuilds the list from the first page.
		listView.setPullLoadEnable(true);
		mList.clear();
		createDate = "";
		getData();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Clears mList but keeps createDate, so this reload carries whatever cursor was last set.
		if (requestCode == 1001) {
			mList.clear();
			getData();
		}
	}

	@Override
	public void onClick(View v) {
		if (v == back) {
			// The back view delegates to onBackPressed, so back-key handling and this button
			// behave the same.
			onBackPressed();
		} else if (v == createSport) {
			
		}
	}
}

/*
 * Shows a paged, pull-to-refresh list of sport activities and opens the detail, filter or create
 * screen from it. getData packs the location, page number, last row's creation date and filter
 * values into one request. onPostHandle receives the reply and, by whether createData is empty,
 * either replaces the adapter's rows or appends to them. onRefresh and the filter result reset
 * createData and pnum before asking again, while onLoadMore moves pnum forward only when the last
 * page was full. The fields createData, pnum and hasMore hold that paging state and are read by
 * each of these methods.
 */
package com.welnenex.cloudsport.activity.sport;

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
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.sport.Sport;
import com.welnenex.cloudsport.model.sport.SportList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.pbl.example.android.bitmapfun.util.ImageFetcher;
import com.welnenex.pbl.huewu.pla.lib.internal.PLA_AdapterView;
import com.welnenex.pbl.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SportIndexPBLActivity extends BaseActivity implements
		XListView.IXListViewListener,View.OnClickListener {
	//自己的listView
	private XListView mAdapterView = null;
	//我的listeView的适配器
	private  SportsAdapter adapter;
	
	/**
	 * Built with bHandler in onCreate, and replies come back through onPostHandle.
	 */
	public HttpManger http;
	/**
	 * One map is reused for every request; getData overwrites all eight keys on each call, so no
	 * value from an earlier call is left behind.
	 */
	HashMap<String, String> sportlist_params;

	private ImageFetcher mImageFetcher;

	private List<Sport> sports;
	/**
	 * Creation date of the last row received; empty means the next reply is a first page and
	 * replaces the list.
	 */
	String createData = "";
	boolean ispriceOrder = false;
	/**
	 * 1-based page number sent as pnum.
	 */
	private int pnum=1;
	/**
	 * True only when the last reply held a full page of 10 rows.
	 */
	boolean hasMore = false;
	private String sportType  = "";
	/**
	 * Default "1", which is also the fallback when the filter screen returns no value; the same
	 * holds for timeType.
	 */
	private String sortType = "1";
	private String timeType = "1";
	private TextView topTitle;
	private View rightButton;
	private View back;
	private View createSport;
	private static final int SCREEN_RESULT = 102;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sport_index);
		initView();
		http = new HttpManger(this, bHandler);
		sportlist_params = new HashMap<String, String>();
		
		mAdapterView = (XListView) findViewById(R.id.list);
		mAdapterView.setPullLoadEnable(true);
		mAdapterView.setPullRefreshEnable(true);
		mAdapterView
				.setXListViewListener(this);
		adapter = new SportsAdapter();
		mImageFetcher = new ImageFetcher(this, 240);
		mImageFetcher.setLoadingImage(R.drawable.empty_photo);
		mAdapterView.setAdapter(adapter);
		mAdapterView
				.setOnItemClickListener(new PLA_AdapterView.OnItemClickListener() {

					public void onItemClick(PLA_AdapterView<?> parent,
							View view, int position, long id) {
						// Row positions are one ahead of the adapter list: position 1 reads index
						// 0.
						Sport sport = adapter.getSportList().get(position-1);
						Intent intent = new Intent(SportIndexPBLActivity.this,
								SportDetail2Activity.class);
						intent.putExtra("actId", sport.getActId());
						// An isUserHtml of "0" sets isShowHtml true, and any other value sets it
						// false.
						if(sport.getIsUserHtml().equals("0")){
							intent.putExtra("isShowHtml", true);
						}else{
							intent.putExtra("isShowHtml", false);
						}
						startActivity(intent);
					}
				});
		// Runs last, after http, the params map and the adapter exist, because the reply writes
		// into the adapter.
		getData();
	}
	private void initView(){
		back = findViewById(R.id.back);
		rightButton = findViewById(R.id.rightButton);
		back.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("活动");
		createSport = findViewById(R.id.createSport);
		createSport.setOnClickListener(this);
	}
	public void getData() {
		// The location is read fresh on every call, so a changed stored position takes effect on
		// the next page.
		Configuration mConfiguration = new Configuration(this);
		sportlist_params.put("longiTude", mConfiguration.getString("geoLng"));
		sportlist_params.put("latiTude", mConfiguration.getString("geoLat"));
		// The page size of 10 matches the full-page check in onPostHandle.
		sportlist_params.put("psize", "10");
		sportlist_params.put("createDate", createData);
		sportlist_params.put("sportType", sportType);
		sportlist_params.put("pnum", pnum+"");
		sportlist_params.put("sortType", sortType);
		sportlist_params.put("timeType", timeType);
		// The reply is parsed as SportList and delivered to onPostHandle.
		http.httpRequest(201, sportlist_params, false,
				SportList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			SportList splist = (SportList) response;
			List<Sport> list = splist.getActivityEntityList();
			// This uses createData as it was when the request went out, since createData changes
			// only below, after the rows are placed.
			if (createData.equals("")) {
				adapter.refresh(list);
			} else {
				adapter.loadMore(list);
			}
			// An empty or missing page turns off pull-to-load.
			if (list == null || list.size() == 0) {
				mAdapterView.setPullLoadEnable(false);
			} else {
				Sport sport = list.get(list.size() - 1);
				// Example: a reply of 10 rows stores the tenth row's date and keeps loading on; a
				// reply of 7 stores the seventh row's date but turns loading off.
				createData = sport.getCreateDate();
				if (list.size() == 10) {
					hasMore = true;
					mAdapterView.setPullLoadEnable(true);
				} else {
					hasMore = false;
					mAdapterView.setPullLoadEnable(false);
				}
			}
		} else {
			// A refused page ends the refresh or load-more. A load-more (page 2 on) gives its page
			// number back, so the next try asks for the same page.
			if (pnum > 1) {
				pnum--;
				mAdapterView.stopLoadMore();
			} else {
				mAdapterView.stopRefresh();
			}
		}
	}

	private class SportsAdapter extends BaseAdapter {

		/**
		 * getSportList returns this same list, so item clicks read the rows as they are displayed.
		 */
		private List<Sport> sportList = new ArrayList<Sport>();

		public List<Sport> getSportList() {
			return sportList;
		}

		/**
		 * Always clears first. With a null list the screen is left empty, and the refresh still
		 * ends.
		 */
		public void refresh(List<Sport> l) {
			sportList.clear();
			if (l != null) {
				sportList.addAll(l);
			}
			notifyDataSetChanged();
			mAdapterView.stopRefresh();
		}

		/**
		 * With null, the rows stay unchanged but the load-more indicator still stops.
		 */
		public void loadMore(List<Sport> l) {
			if (l != null) {
				sportList.addAll(l);
				notifyDataSetChanged();
			}
			mAdapterView.stopLoadMore();
		}

		public int getCount() {
			return sportList.size();
		}

		public Object getItem(int position) {
			return sportList.get(position);
		}

		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			Sport sport = sportList.get(position);
			// A holder is made once per inflated row and reused through the tag when the list
			// hands back a recycled convertView.
			if (convertView == null) {
				convertView = LayoutInflater.from(
						SportIndexPBLActivity.this).inflate(
						R.layout.item_sport_index, parent, false);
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
			// Status "0", "1" and "2" pick three different badge drawables; any other value leaves
			// the badge as the recycled row last showed it.
			if("0".equals(status)){
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sport_zhaomuzhong,holder.sportStatu);
			}else if("1".equals(status)){
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sport_jinxingzhong, holder.sportStatu);
			}else if("2".equals(status)){
				ImageLoader.getInstance().displayImage("drawable://" + R.drawable.sport_yijiesu, holder.sportStatu);
			}
			setSportTypeImage(sport, holder.sportType);
			
			holder.sportName.setText(sport.getActName());
			holder.sportTime.setText(sport.getStartDate()+"-"+sport.getEndDate());
			holder.sportAddress.setText(sport.getDistrict()+" "+sport.getActAddress());
			holder.sportDescription.setText(sport.getActDescription());
			ImageLoader.getInstance().displayImage(sport.getActBigPicPath(), holder.sportImage);
			holder.sportCreater.setText("发起者："+sport.getNickName());
			// Counts and distance are joined as returned, e.g. 3, 10 and 1.5 give
			// "参与者(3/10)丨距离(1.5km)".
			holder.sportJoinerAndDis.setText("参与者("+ sport.getActivityNum()+"/"+ sport.getMaxNum()+")丨距离("+ sport.getDistance()+"km)");
			
			return convertView;
		}
		private void setSportTypeImage(Sport sport,TextView view){
			String type = sport.getSportType();
			// The background is picked at random on each bind, so a row may change colour when it
			// scrolls back into view.
			view.setBackgroundResource(Constants.SPORT_TYPE_IMG_IDS[getRand()]);
			view.setText(type);
		}
		private int getRand(){
			java.util.Random random = new java.util.Random();// 定义随机类
			// Returns 0 to 17, so only the first 18 entries of SPORT_TYPE_IMG_IDS are used.
			int result = random.nextInt(18);
			return result;
		}
		class ViewHolder{
			ImageView sportStatu ;
			TextView sportType ;
			TextView sportName;
			TextView sportTime;
			TextView sportAddress;
			TextView sportDescription;
			ImageView sportImage;
			TextView sportCreater;
			TextView sportJoinerAndDis;
		}
	}

	public void onLoadMore() {
		// Without a full last page this only stops the indicator; no request is sent and pnum
		// stays the same.
		if(hasMore){
			pnum++;
			getData();
		}else{
			mAdapterView.stopLoadMore();
		}
		
	}

	@Override
	public void onRefresh() {
		// Clearing createData sends the reply down the refresh branch, which replaces all rows.
		createData= "";
		pnum =1;
		getData();
	}
	@Override
	public void onClick(View v) {
		if (v == rightButton) {
			Intent intent = new Intent(this,SportScreeningActivity.class);
			intent.putExtra("type", 1);
			// The filter screen gets type 1, and its answer arrives in onActivityResult under
			// SCREEN_RESULT.
			startActivityForResult(intent, SCREEN_RESULT);
		} else if (v == back) {
			onBackPressed();
		} else if (v == createSport) {
			Intent intent = new Intent(this,SportCreateNewActivity.class);
			startActivity(intent);
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case SCREEN_RESULT:
			try {
				// resultCode is not checked; if data is null, the exception is caught and the
				// filters and list stay as they were.
				Bundle bundle = data.getExtras();
				sportType = bundle.getString("sportType", "");
				sortType = bundle.getString("sortType", "1");
				timeType = bundle.getString("timeType", "1");
				// The filters are stored first and paging is then reset, so the reply replaces the
				// whole list.
				createData = "";
				pnum =1;
				getData();
			} catch (Exception e) {
			}

			break;
		}
	}
}

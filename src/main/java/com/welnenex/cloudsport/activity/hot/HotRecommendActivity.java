/*
 * Shows recommended hot spots in a grid and opens a detail screen that matches each tapped item's
 * type. The list is fetched once in onCreate with request 11305 for the logged-in user.
 * onPostHandle stores the response's list in hotList and builds a new MyAdapter over that same
 * list, so the click handler and adapter read the same entries by position. Pull-to-refresh is
 * disabled and its callbacks do nothing.
 */
package com.welnenex.cloudsport.activity.hot;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.HotDetailActivity;
import com.obdeno.meetwalk.activity.base.MyHotSpotList;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.activity.venues.VenuesNewDetailsActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshGridView;

import java.util.HashMap;
import java.util.List;

public class HotRecommendActivity extends BaseActivity {
	private PullToRefreshGridView gridView;
	private MyAdapter adapter;
	private List<MyHotSpotList> hotList;
	private HttpManger http;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hot_recommend);
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		initView();
		getData();
	}

	private void initView() {
		gridView = (PullToRefreshGridView) findViewById(R.id.grid);
		gridView.setMode(PullToRefreshBase.Mode.DISABLED);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				// The grid position indexes hotList directly, since the adapter wraps that same
				// list.
				MyHotSpotList mMyHotSpotList = hotList.get(position);
				Intent intent = new Intent();
				// hotType is compared as a string code, and each code picks the target screen and
				// extra key. For example, "12" opens ClubDetailActivity with the entity id under
				// "COMMUNITYID".
				if (mMyHotSpotList.getHotType().equals("11")) {
					intent.setClass(HotRecommendActivity.this,
							VenuesNewDetailsActivity.class);

					intent.putExtra("VenuesId", mMyHotSpotList.getEntityId());
				} else if (mMyHotSpotList.getHotType().equals("12")) {
					intent.setClass(HotRecommendActivity.this,
							ClubDetailActivity.class);
					intent.putExtra("COMMUNITYID", mMyHotSpotList.getEntityId());
				} else if (mMyHotSpotList.getHotType().equals("13")) {
					intent.setClass(HotRecommendActivity.this, SportDetail2Activity.class);
					intent.putExtra("actId", mMyHotSpotList.getEntityId());
				} else if (mMyHotSpotList.getHotType().equals("14")) {
					intent.setClass(HotRecommendActivity.this, CoachActivity.class);
					intent.putExtra("coachId", mMyHotSpotList.getEntityId());
					intent.putExtra("from","");
				} else if (mMyHotSpotList.getHotType().equals("15")) {
					intent.setClass(HotRecommendActivity.this, HotDetailActivity.class);
					Bundle mBundle = new Bundle();
					// Type "15" passes the whole item, not just its entity id.
					mBundle.putSerializable("myHotPhotoData", mMyHotSpotList);
					intent.putExtras(mBundle);
				} else if (mMyHotSpotList.getHotType().equals("16")) {
					intent.setClass(HotRecommendActivity.this, HotPhotosActivity.class);
					Bundle mBundle = new Bundle();
					
					// Types "16" and "17" both open the photo gallery with this flag, so it reads
					// the item from "recommendData".
					mBundle.putBoolean("fromRecommend", true);
					mBundle.putSerializable("recommendData", mMyHotSpotList);
					intent.putExtras(mBundle);
				} else if (mMyHotSpotList.getHotType().equals("17")) {
					intent.setClass(HotRecommendActivity.this, HotPhotosActivity.class);
					Bundle mBundle = new Bundle();
					
					mBundle.putBoolean("fromRecommend", true);
					mBundle.putSerializable("recommendData", mMyHotSpotList);
					intent.putExtras(mBundle);
				}
				HotRecommendActivity.this.startActivity(intent);
				
			}
			
			
		});

		gridView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<GridView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<GridView> refreshView) {
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<GridView> refreshView) {
			}
		});
	}

	private void getData() {
		HashMap<String, String> map = new HashMap<String, String>();
		// The user id comes from the shared login state in BodyBuildingUtil.
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		// MyHotSpotList.class is passed as the response type; onPostHandle casts the response to
		// it.
		http.httpRequest(11305, map, false,
						MyHotSpotList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
								boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		// A failed request leaves the grid as it was, empty on first load.
		if (!isSuccess) {
		} else {
			switch (requestType) {
				case 11305:
					if (response != null) {
						MyHotSpotList res = (MyHotSpotList) response;
						if (res != null) {
							// The items are the list nested inside the response object, not the
							// response itself.
							hotList = res.getList();
							// Every successful response replaces the adapter, not just its data.
							adapter = new MyAdapter(hotList);
							gridView.setAdapter(adapter);
						}
					}
					break;

				default:
					break;
			}
		}
	}

	private class MyAdapter extends BaseAdapter {

		private List<MyHotSpotList> newsList;

		public MyAdapter(List<MyHotSpotList> newsList) {
			this.newsList = newsList;
		}

		@Override
		public int getCount() {
			// A null list shows an empty grid.
			return newsList == null ? 0 : newsList.size();
		}

		@Override
		public Object getItem(int position) {
			return newsList.get(position);
		}

		@Override
		public long getItemId(int position) {
			return position;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			ViewHolder holder = null;
			// New rows are inflated once and their child views cached in a ViewHolder tag;
			// recycled rows reuse it.
			if (convertView == null) {
				convertView = LayoutInflater.from(HotRecommendActivity.this)
						.inflate(R.layout.item_hot_recommend, parent, false);
				holder = new ViewHolder();
				holder.title = (TextView) convertView.findViewById(R.id.title);
				holder.image = (ImageView) convertView.findViewById(R.id.image);
				convertView.setTag(holder);
			} else {
				holder = (ViewHolder) convertView.getTag();
			}

			holder.title.setText(newsList.get(position).getTitle());
			// Height is set on every bind, recycled rows included.
			MetricsUtil.setHeightLayoutParams(holder.image, 406);
			// fall back to the first picture of the list when there is no cover
			if (newsList.get(position).getImgBigUrl() != null
					&& !newsList.get(position).getImgBigUrl().equals("")) {
				// Primary case: the item's own cover URL is non-empty.
				ViewUtil.bindView(holder.image, newsList.get(position).getImgBigUrl());
			} else if (newsList.get(position).getImgList() != null
					&& !newsList.get(position).getImgList().isEmpty()) {
				// This fallback is used only when the entry has at least one image in its image list.
				ViewUtil.bindView(holder.image, newsList.get(position).getImgList()
						.get(0).getImgBigUrl());
			} else {
				// bindView is still called here rather than skipped, so every position rebinds the
				// reused image view.
				ViewUtil.bindView(holder.image, null);
			}
			return convertView;
		}

		class ViewHolder {
			TextView title;
			ImageView image;
		}
	}
}

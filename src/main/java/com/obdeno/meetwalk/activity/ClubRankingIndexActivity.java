/*
 * Shows a paged ranking of clubs for the logged-in user and opens ClubMemberRankingIndexActivity
 * for a tapped club. getClubIndexData increments pageNum and sends request 6026 with the user id
 * and page number. The reply reaches onPostHandle, which appends to clubRanks, decides whether
 * load-more stays on, and refreshes MyAdapter. Pull-to-refresh empties clubRanks and resets
 * pageNum to 0 before fetching, while load-more fetches the next page; clubRanks and pageNum are
 * the state these callbacks share.
 */
package com.obdeno.meetwalk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimetra.rtring_c.logic.model.ClubListServiceReturnValue;
import com.mimetra.rtring_c.logic.model.ClubRank;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.XListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ClubRankingIndexActivity extends BaseActivity implements
		AbsListView.OnScrollListener, View.OnClickListener {

	private ImageView mIv_back;
	private RelativeLayout mRl_head_view;
	private HttpManger http;
	private XListView listView;
	/**
	 * Rows in server order, appended one page at a time; the item click handler indexes into this
	 * list by list position.
	 */
	private List<ClubRank> clubRanks;
	private MyAdapter myAdapter;
	/**
	 * Number of the last page requested; it starts at 0 so that the first fetch sends page 1.
	 */
	private int pageNum = 0;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_ranking);
		listView = (XListView) findViewById(R.id.pull_refresh_list);
		listView.setOnScrollListener(this);
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The list is cleared and the adapter notified before the refetch, so the list
				// shows empty until the first page returns.
				clubRanks.clear();
				myAdapter.notifyDataSetChanged();
				pageNum = 0;
				getClubIndexData();
			}

			@Override
			public void onLoadMore() {
				getClubIndexData();
			}

			@Override
			public void onPullToLoadMore() {
				getClubIndexData();
			}
		});
		mIv_back = (ImageView) findViewById(R.id.main_fragment_little_logo);
		mIv_back.setOnClickListener(this);
		http = new HttpManger(this, bHandler, ClubRankingIndexActivity.this);
		clubRanks = new ArrayList<ClubRank>();
		myAdapter = new MyAdapter();
		listView.setAdapter(myAdapter);
		// Club id and name are handed over as clubId and club_name, which are the extras
		// ClubMemberRankingIndexActivity reads in onCreate.
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// list positions are shifted by one for the header view
				Intent inten = new Intent(ClubRankingIndexActivity.this,
						ClubMemberRankingIndexActivity.class);
				inten.putExtra("clubId", clubRanks.get(position - 1).getClubId());
				inten.putExtra("club_name", clubRanks.get(position - 1).getClubName());
				startActivity(inten);
			}
		});
		
		getClubIndexData();
	}
	/**
	 * 获取俱乐部的相关内容
	 */
	private void getClubIndexData() {
		// pageNum names the page in flight, and onPostHandle subtracts 1 if the request fails.
		pageNum = pageNum+1;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId",BodyBuildingUtil.mLoginEntity.getUserId());
		map.put("pageNum", pageNum+"");
		// No clubId is sent here, unlike the member request; 6026 is the request type that
		// onPostHandle matches.
		http.httpRequest(6026, map, false,
				ClubListServiceReturnValue.class, true,false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_fragment_little_logo:
			this.finish();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 6026:
				listView.stopRefresh();
				ClubListServiceReturnValue mListBean = (ClubListServiceReturnValue) response;
				if (mListBean != null && mListBean.getDataFromServer().getReturnValue().getList().size() > 0) {
					clubRanks.addAll(mListBean.getDataFromServer().getReturnValue().getList());
					// Page-size check: 10 clubs keep load-more on, while 4 clubs turn it off.
					if (mListBean.getDataFromServer().getReturnValue().getList().size() % 10 == 0) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
				} else {
					listView.setPullLoadEnable(false);
					// This toast appears for any empty reply, including an empty first page.
					CustomToast.getInstance(this).showToast("没有更多俱乐部了！");
				}
				myAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} else {
			// The step back happens for every failed request type, not only 6026, and stopRefresh
			// runs afterwards.
			pageNum = pageNum - 1;
			listView.stopRefresh();
			CustomToast.getInstance(ClubRankingIndexActivity.this).showToast("获取数据失败！");
		}
	}

	@Override
	public void onScrollStateChanged(AbsListView view, int scrollState) {
		
	}

	@Override
	public void onScroll(AbsListView view, int firstVisibleItem,
			int visibleItemCount, int totalItemCount) {
		
	}
	
	static class ViewHolder {
		RelativeLayout rl_club;
		RoundImageView riv_icon;
		TextView tv_rankNo,tv_km,tv_step,tv_club;
	}
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return clubRanks.size();
		}

		@Override
		public Object getItem(int position) {
			return clubRanks.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			// Every row reports id 0, so the id argument of onItemClick carries no information;
			// the click handler uses the position instead.
			return 0;
		}

		@Override
		public View getView(int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(ClubRankingIndexActivity.this).inflate(
						R.layout.listview_club_ranking, null);
				viewHolder = new ViewHolder();
				viewHolder.rl_club = (RelativeLayout) convertView.findViewById(R.id.rl_club);
				viewHolder.riv_icon = (RoundImageView) convertView.findViewById(R.id.riv_icon);
				viewHolder.tv_rankNo = (TextView) convertView.findViewById(R.id.tv_rankNo);
				viewHolder.tv_club = (TextView) convertView.findViewById(R.id.tv_club);
				viewHolder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
				viewHolder.tv_step = (TextView) convertView.findViewById(R.id.tv_step);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Rows 0 to 2 get badge backgrounds and later rows are cleared with 0, which stops a
			// recycled top-row view from showing a badge further down.
			switch(position){
			case 0:
				viewHolder.tv_rankNo.setBackgroundResource(R.drawable.gps_ranking_no2);
				break;
			case 1:
				viewHolder.tv_rankNo.setBackgroundResource(R.drawable.gps_ranking_no3);
				break;
			case 2:
				viewHolder.tv_rankNo.setBackgroundResource(R.drawable.gps_ranking_no2);
				break;
			default:
				viewHolder.tv_rankNo.setBackgroundResource(0);
				break;
			}
			viewHolder.tv_rankNo.setText(clubRanks.get(position).getRanking());
			if(AbStrUtil.isEmpty(clubRanks.get(position).getClubUrl())){
				viewHolder.riv_icon.setBackgroundResource(R.drawable.head);
			}else{
				ImageLoader.getInstance().displayImage(clubRanks.get(position).getClubUrl(),
						viewHolder.riv_icon, MyValueFix.waterfall);
			}
			viewHolder.tv_club.setText(clubRanks.get(position).getClubName());
			// Every '0' character in the gpsline_total_km text is replaced by the club's mileage
			// string, and steps are filled in the same way.
			viewHolder.tv_km.setText(getResources()
					.getString(R.string.gpsline_total_km).toString()
					.replace("0", clubRanks.get(position).getMileage()));
			viewHolder.tv_step.setText(getResources()
					.getString(R.string.gpsline_total_step).toString()
					.replace("0", clubRanks.get(position).getSteps()));
			// Clubs whose join flag is the string "0" get the plain background; any other value
			// gets the highlighted background.
			if(clubRanks.get(position).getIfJoin().equals("0")){
				viewHolder.rl_club.setBackgroundResource(R.drawable.bg_ranking_other);
			}else{
				viewHolder.rl_club.setBackgroundResource(R.drawable.bg_ranking_me);
			}
			return convertView;
		}
	}

}

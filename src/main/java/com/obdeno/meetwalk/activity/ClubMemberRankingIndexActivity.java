/*
 * Shows a paged ranking of the members of one club, whose id and name arrive as intent extras.
 * onCreate binds the views and connects the list's refresh and load-more callbacks to
 * getMemberClubIndexData. That method increments pageNum and sends request 6027. The reply comes
 * back through the onPostHandle override, which appends rows to clubMembers, decides whether
 * load-more stays on, and refreshes MyAdapter. MyAdapter renders clubMembers and highlights the
 * logged-in user's row. clubMembers and pageNum are the state shared by the callbacks; a
 * pull-to-refresh clears both before fetching again.
 */
package com.obdeno.meetwalk.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.mimetra.rtring_c.logic.model.ClubMemberListServiceReturnValue;
import com.mimetra.rtring_c.logic.model.StepRankBean;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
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

public class ClubMemberRankingIndexActivity extends BaseActivity implements
		AbsListView.OnScrollListener, View.OnClickListener {

	private ImageView mIv_back;
	private RelativeLayout mRl_head_view;
	private HttpManger http;
	private XListView listView;
	/**
	 * Rows shown by MyAdapter, in server order; the list grows by one page on each non-empty reply
	 * and is emptied only on pull-to-refresh.
	 */
	private List<StepRankBean> clubMembers;
	private MyAdapter myAdapter;
	/**
	 * Number of the last page requested. It starts at 0 because getMemberClubIndexData increments
	 * it before sending, so the first request asks for page 1.
	 */
	private int pageNum = 0;
	private Button bt_join;
	private String clubId = "";
	private TextView tv_name;
	private String club_name = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_memberclub_ranking);
		// Either extra may be absent and read as null. clubId is sent unchanged in every request
		// and is also passed on to ClubDetailActivity.
		clubId = getIntent().getStringExtra("clubId");
		club_name = getIntent().getStringExtra("club_name");
		listView = (XListView) findViewById(R.id.pull_refresh_list);
		tv_name = (TextView) findViewById(R.id.tv_name);
		tv_name.setText(club_name);
		bt_join = (Button) findViewById(R.id.bt_join);
		bt_join.setOnClickListener(this);
		listView.setOnScrollListener(this);
		// Load-more starts enabled; onPostHandle turns it off once a page comes back short or
		// empty.
		listView.setPullLoadEnable(true);
		listView.setPullRefreshEnable(true);
		listView.setXListViewListener(new XListView.IXListViewListener() {

			@Override
			public void onRefresh() {
				// The list is emptied and the adapter notified before pageNum resets, so the
				// adapter never counts rows that are gone; with pageNum at 0 the next fetch asks
				// for page 1 again.
				clubMembers.clear();
				myAdapter.notifyDataSetChanged();
				pageNum = 0;
				getMemberClubIndexData();
			}

			@Override
			public void onLoadMore() {
				getMemberClubIndexData();
			}

			@Override
			public void onPullToLoadMore() {
				getMemberClubIndexData();
			}
		});
		mIv_back = (ImageView) findViewById(R.id.main_fragment_little_logo);
		mIv_back.setOnClickListener(this);
		// http, clubMembers and myAdapter are all created before the first fetch below, so
		// onPostHandle and the adapter find them in place.
		http = new HttpManger(this, bHandler, ClubMemberRankingIndexActivity.this);
		clubMembers = new ArrayList<StepRankBean>();
		myAdapter = new MyAdapter();
		listView.setAdapter(myAdapter);
		getMemberClubIndexData();
	}
	/**
	 * 获取俱乐部的相关内容
	 */
	private void getMemberClubIndexData() {
		// Incremented before the request, so pageNum always names the page in flight; a failed
		// reply in onPostHandle steps it back so the next load asks for the same page.
		pageNum = pageNum+1;
		Map<String, String> map = new HashMap<String, String>();
		map.put("userId",BodyBuildingUtil.mLoginEntity.getUserId());
		map.put("clubId",clubId);
		map.put("pageNum", pageNum+"");
		// Request type 6027 is the key onPostHandle switches on, and the reply is parsed as
		// ClubMemberListServiceReturnValue.
		http.httpRequest(6027, map, false,
				ClubMemberListServiceReturnValue.class, true,false);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.main_fragment_little_logo:
			this.finish();
			break;
		case R.id.bt_join:
			Intent intent = new Intent(ClubMemberRankingIndexActivity.this,ClubDetailActivity.class);
			// ClubDetailActivity receives the club id under the key COMMUNITYID, not clubId.
			intent.putExtra("COMMUNITYID", clubId);
			startActivity(intent);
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
			case 6027:
				// Ends the refresh indicator whether or not the page has rows.
				listView.stopRefresh();
				ClubMemberListServiceReturnValue mListBean = (ClubMemberListServiceReturnValue) response;
				if (mListBean != null && mListBean.getDataFromServer().getReturnValue().getList().size() > 0) {
					clubMembers.addAll(mListBean.getDataFromServer().getReturnValue().getList());
					// A full page suggests more may follow: 10 rows keep load-more on and 7 rows
					// turn it off. Any multiple of 10, such as 20, also keeps it on.
					if (mListBean.getDataFromServer().getReturnValue().getList().size() % 10 == 0) {
						listView.setPullLoadEnable(true);
					} else {
						listView.setPullLoadEnable(false);
					}
				} else {
					listView.setPullLoadEnable(false);
					// An empty page after earlier rows marks the end of the list, while an empty
					// first page means the club has no members; the two cases show different
					// toasts.
					if(clubMembers != null && clubMembers.size() >0){
						CustomToast.getInstance(this).showToast("没有更多的俱乐部成员了");
					}else{
						CustomToast.getInstance(this).showToast("目前俱乐部还没有成员");
					}
				}
				myAdapter.notifyDataSetChanged();
				break;
			default:
				break;
			}
		} else {
			listView.stopRefresh();
			if (requestType == 6027) {
				// Undoes the increment from getMemberClubIndexData so a retry asks for the same
				// page; failures of other request types leave pageNum alone.
				pageNum = pageNum - 1;
			}
			CustomToast.getInstance(ClubMemberRankingIndexActivity.this).showToast("获取数据失败！");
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
		ImageView im_location;
		RoundImageView riv_icon;
		TextView tv_rankNo,tv_username,tv_km,tv_step;
	}
	/**
	 * Adapter over clubMembers; getItemId returns 0 for every row, so ids do not tell rows apart.
	 */
	class MyAdapter extends BaseAdapter {
		@Override
		public int getCount() {
			return clubMembers.size();
		}

		@Override
		public Object getItem(int position) {
			return clubMembers.get(position);
		}

		@Override
		public long getItemId(int arg0) {
			return 0;
		}

		@Override
		public View getView(final int position, View convertView, ViewGroup arg2) {
			ViewHolder viewHolder = null;
			if (convertView == null) {
				convertView = LayoutInflater.from(ClubMemberRankingIndexActivity.this).inflate(
						R.layout.listview_memberclub_ranking, null);
				viewHolder = new ViewHolder();
				viewHolder.rl_club = (RelativeLayout) convertView.findViewById(R.id.rl_club);
				viewHolder.im_location = (ImageView) convertView.findViewById(R.id.im_location);
				viewHolder.riv_icon = (RoundImageView) convertView.findViewById(R.id.riv_icon);
				viewHolder.tv_rankNo = (TextView) convertView.findViewById(R.id.tv_rankNo);
				viewHolder.tv_username = (TextView) convertView.findViewById(R.id.tv_username);
				viewHolder.tv_km = (TextView) convertView.findViewById(R.id.tv_km);
				viewHolder.tv_step = (TextView) convertView.findViewById(R.id.tv_step);
				convertView.setTag(viewHolder);
			} else {
				viewHolder = (ViewHolder) convertView.getTag();
			}
			// Only the first three rows get a rank badge background. The default case clears it
			// with 0 because a recycled view may still carry a badge from a top row.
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
			// The server's ranking text is shown as given, not derived from the row position.
			viewHolder.tv_rankNo.setText(clubMembers.get(position).getRanking());
			// Without an image URL, the default head drawable is set as the background; otherwise
			// ImageLoader loads the URL using the MyValueFix.waterfall options.
			if(AbStrUtil.isEmpty(clubMembers.get(position).getImgUrl())){
				viewHolder.riv_icon.setBackgroundResource(R.drawable.head);
			}else{
				ImageLoader.getInstance().displayImage(clubMembers.get(position).getImgUrl(),
						viewHolder.riv_icon, MyValueFix.waterfall);
			}
			// A new listener is set on every bind because the view may be recycled; the captured
			// final position ties each click to this row's member.
			viewHolder.riv_icon.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					ToHisDynamicActivity(clubMembers.get(position).getUserId());
				}
			});
			viewHolder.tv_username.setText(clubMembers.get(position).getNickname());
			// String.replace swaps every '0' in the gpsline_total_km text for the mileage string,
			// so the 0 in that text acts as the placeholder; steps are filled in the same way
			// below.
			viewHolder.tv_km.setText(getResources()
					.getString(R.string.gpsline_total_km).toString()
					.replace("0",clubMembers.get(position).getMileage()));
			viewHolder.tv_step.setText(getResources()
					.getString(R.string.gpsline_total_step).toString()
					.replace("0", clubMembers.get(position).getSteps()));
			// The logged-in user's row gets the highlight background and the location marker.
			// Other rows reset both, since recycled views keep their previous settings.
			if(clubMembers.get(position).getUserId().equals(BodyBuildingUtil.mLoginEntity.getUserId())){
				viewHolder.rl_club.setBackgroundResource(R.drawable.bg_ranking_me);
				viewHolder.im_location.setVisibility(View.VISIBLE);
			}else{
				viewHolder.rl_club.setBackgroundResource(R.drawable.bg_ranking_other);
				viewHolder.im_location.setVisibility(View.GONE);
			}
			return convertView;
		}
	}

}

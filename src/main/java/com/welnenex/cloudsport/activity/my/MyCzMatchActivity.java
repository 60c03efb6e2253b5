/*
 * Shows the logged-in user's applied matches as a paged pull-to-refresh list, ten rows per page.
 * onCreate builds the shared matchList and hands it to the adapter in findViews. It then sends the
 * first page request and installs the pull and click listeners. Each getData call sends request
 * 20017 for page pnum, and onPostHandle appends the returned rows to matchList and refreshes the
 * adapter. Pull-down clears the list and restarts at page 1, while pull-up advances pnum; when
 * nothing has loaded, an empty view links to the match screen.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.match.CzMatchActivity;
import com.welnenex.cloudsport.activity.match.CzMatchDetailActivity;
import com.welnenex.cloudsport.adapter.match.CzMyMatchAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.match.MyCzMatch;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的赛事
 */
public class MyCzMatchActivity extends BaseActivity {
	private HttpManger http;
	private ImageView icon;
	
	private TextView topTitle;
	private PullToRefreshListView listView;
	private CzMyMatchAdapter adapter;
	private View nothingView;
	private View listV;
	private TextView txt;
	/**
	 * Owned by the activity and shared by reference with the adapter, so rows added here appear
	 * after notifyDataSetChanged.
	 */
	private List<MyCzMatch> matchList;
	/**
	 * One-based page number sent with each request; only the refresh listeners change it, and a
	 * failed request rolls it back.
	 */
	private int pnum = 1;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		http = new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);
		// Must exist before findViews, which hands this same list to the adapter.
		matchList = new ArrayList<MyCzMatch>();
		setContentView(R.layout.my_cz_match);
		
		findViews();
		getData();
		initListener();

	}

	private void initListener() {
		listView
				.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

					@Override
					public void onPullDownToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Clearing before the request keeps page 1 from being appended after rows
						// already shown.
						matchList.clear();
						adapter.notifyDataSetChanged();
						pnum = 1;
						getData();
					}

					@Override
					public void onPullUpToRefresh(
							PullToRefreshBase<ListView> refreshView) {
						// Advances to the next page; for example, after pages 1 and 2 have loaded,
						// pnum becomes 3 and the new rows are appended after the first twenty.
						pnum++;
						getData();
					}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
            	Intent intent = new Intent(MyCzMatchActivity.this, CzMatchDetailActivity.class);
				// Click positions are one ahead of matchList indexes, so row position 1 opens the
				// match at index 0.
				intent.putExtra("competId", matchList.get(position -1).getCompetId());
				startActivity(intent);
            }
        });
	}

	private void findViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("我的赛事");
		findViewById(R.id.addButton).setVisibility(View.GONE);
		findViewById(R.id.addView).setVisibility(View.GONE);
		
		listView = (PullToRefreshListView) findViewById(R.id.my_cz_match_listView);
		adapter = new CzMyMatchAdapter(this, matchList);
		listView.setAdapter(adapter);
		
		nothingView = findViewById(R.id.my_club_nothingView);
		listV = findViewById(R.id.my_club_View);
		txt = (TextView) findViewById(R.id.my_club_text);
		icon = (ImageView) findViewById(R.id.my_club_icon);
		// Pushes the empty-state icon 368 down from the top through the shared metrics helper.
		MetricsUtil.setMargins(icon, 0, 368, 0, 0);
		txt.setText(getClickableSpan("这里什么也没有!\n", "马上去参加赛事>>>"));
		txt.setOnClickListener(new View.OnClickListener(){

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(MyCzMatchActivity.this,CzMatchActivity.class);
				startActivity(intent);
			}}
		);
	}
	

	private void getData(){
		Map<String, String> body = new HashMap<String, String>();
		body.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		body.put("psize", "10");
		// The page number travels as a string, for example "3".
		body.put("pnum", ""+pnum);
		http.httpRequest(20017, body, false, MyCzMatch.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if(isSuccess){
			switch(requestType){
			
			case 20017://查询我已申请的比赛列表
				MyCzMatch myCzMatch = (MyCzMatch) response;
				List<MyCzMatch> list = myCzMatch.getList();
				// A page with no rows switches to the empty view only when no rows are loaded.
				if(list != null && list.size() > 0){
					matchList.addAll(list);
					listV.setVisibility(View.VISIBLE);
					nothingView.setVisibility(View.GONE);
				}else if(matchList.isEmpty()){
					listV.setVisibility(View.GONE);
					nothingView.setVisibility(View.VISIBLE);
				}
				adapter.notifyDataSetChanged();
				// Called after every successful reply, including an empty page, to end the pull
				// gesture.
				listView.onRefreshComplete();
				break;
			
			}
		}else{
			if(errorMsg != null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
			// Undoes the pull-up increment so the failed page is requested again on the next pull;
			// page 1 is never lowered to 0.
			if(pnum > 1){
				pnum--;
			}
			// Called on failure as well, so the refresh state ends whichever way the request
			// finishes.
			listView.onRefreshComplete();
				
		}
	}
	
}

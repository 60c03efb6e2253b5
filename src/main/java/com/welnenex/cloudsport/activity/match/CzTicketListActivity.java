/*
 * Shows event service tickets ten at a time, with pull-down to reload and pull-up to load more.
 * pnum and mList are the shared state. Pull-down resets pnum to 1 and empties mList, while pull-up
 * advances pnum. Each getData call sends that page number, and onPostHandle appends the returned
 * page to mList. A failed load-more steps pnum back. Tapping a row opens CzMatchDetailActivity for
 * that row's competId.
 */
package com.welnenex.cloudsport.activity.match;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.match.CzElectronicTicketAdapter;
import com.welnenex.cloudsport.model.match.CzService;
import com.welnenex.cloudsport.model.match.CzServiceList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class CzTicketListActivity extends BaseActivity implements View.OnClickListener {
	private HttpManger http;
	/**
	 * A 1-based page number. It is raised before a load-more request and lowered again if that
	 * request fails, so a retry asks for the same page.
	 */
	private int pnum = 1;
	private CzElectronicTicketAdapter adapter;
	private TextView topTitle;
	private PullToRefreshListView listView;
	private List<CzService> mList;
	private View back;
	
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_cz_ticket_list);

		http = new HttpManger(this, bHandler, this);
		mList = new ArrayList<CzService>();

		findViews();
		initListener();
		getData();
	}

	private void findViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("电子票");
		((ImageView) findViewById(R.id.rightButton)).setVisibility(View.GONE);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		listView = (PullToRefreshListView) findViewById(R.id.cz_ticketList_listView);
		// BOTH turns on both gestures, and initListener handles each of them.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		adapter = new CzElectronicTicketAdapter(this, mList);
		listView.setAdapter(adapter);
	}

	
	private void initListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resets to the first page and clears the rows before requesting, so stale rows
				// are not shown under page 1 and pages are not duplicated.
				pnum = 1;
				if (mList != null) {
					mList.clear();
					adapter.notifyDataSetChanged();
				}
				getData();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Worked example: after pages 1 and 2, pnum is 2 and a pull-up requests 3. If that
				// fails, onPostHandle puts pnum back to 2.
				pnum++;
				getData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				Intent intent = new Intent(CzTicketListActivity.this,CzMatchDetailActivity.class);
				// Subtracts one from position to index mList, so the list's first row is treated
				// as not belonging to mList. The tapped entry's competId is the only extra passed
				// on.
				intent.putExtra("competId", mList.get(position - 1).getCompetId());
				startActivity(intent);
			}
		});
	}

	// 获取赛事服务列表(票联)
	private void getData() {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("pnum", pnum + "");
		// The page size is fixed at 10 and sent as a string, as pnum is.
		body.put("psize", 10 + "");
		http.httpRequest(20005, body, false, CzServiceList.class, true, false);
	}

	@SuppressWarnings({ "unused", "unchecked" })
	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 20005:
				CzServiceList servicesList = (CzServiceList) response;
				List<CzService> tList = servicesList.getRaceServiceList();
				// An empty page adds nothing, yet pnum stays advanced, so the next pull-up asks
				// for the page after it.
				if (tList != null && tList.size() > 0) {
					mList.addAll(tList);
				}
				adapter.notifyDataSetChanged();
				listView.onRefreshComplete();
			}
		} else {
			// Only load-more failures roll back. A failed first page leaves pnum at 1.
			if (requestType == 20005 && pnum > 1) {
				pnum--;
			}
			// Runs on every failure so the pull indicator stops even when there is no message to
			// show.
			listView.onRefreshComplete();
			if(errorMsg != null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View arg0) {
		final int id = arg0.getId();
		switch (id) {
		case R.id.back:
			finish();
			break;
		default:
			break;
		}
	}
}

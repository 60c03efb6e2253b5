/*
 * Lists the logged-in user's cards ten at a time and opens a card's detail screen when a row is
 * tapped. getData requests page pnum with request type 8000, and onPostHandle appends each
 * returned page to cardsList, which the adapter reads directly. Pulling down clears the list and
 * restarts at page 1; pulling up asks for the next page. pnum is shared by both gestures and the
 * response handler, which steps it back when a request fails so the same page can be requested
 * again.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.my.MyCardPackageAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.my.MyCard;
import com.welnenex.cloudsport.model.my.MyCardEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCardPackageActivity extends BaseActivity {
	private TextView topTitle;
	private PullToRefreshListView listView;
	private MyCardPackageAdapter adapter;
	private List<MyCard> cardsList;
	/**
	 * 1-based index of the most recently requested page.
	 */
	private int pnum = 1;
	private HttpManger http;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.my_card_package);
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		findViews();
		initListener();
		getData();
	}

	private void initListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> arg0) {
				// The list is emptied and redrawn before the new first page arrives, so the old
				// rows disappear at once.
				cardsList.clear();
				adapter.notifyDataSetChanged();
				pnum = 1;
				getData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> arg0) {
				// The page number advances before the request and is rolled back if the
				// request fails.
				pnum++;
				getData();
			}

		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1,
					int position, long arg3) {
				Intent intent = new Intent(MyCardPackageActivity.this,
						MyCardDetailActivity.class);
				// Positions from the list view run one higher than cardsList indices: position 1
				// opens the first card, at index 0.
				intent.putExtra("cardDetail",
						(Serializable) cardsList.get(position - 1));
				startActivity(intent);
			}
		});
	}

	private void findViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("消费卡/打折卡");
		listView = (PullToRefreshListView) findViewById(R.id.my_card_package_listView);
		// BOTH enables pull-down refresh and pull-up paging.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		cardsList = new ArrayList<MyCard>();
		adapter = new MyCardPackageAdapter(this, cardsList);
		listView.setAdapter(adapter);
	}

	private void getData() {
		Map<String, String> map = new HashMap<String, String>();
		// Requires a logged-in user, because mLoginEntity is dereferenced here.
		map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
		map.put("psize", "10");
		map.put("pnum", "" + pnum);
		http.httpRequest(8000, map, false, MyCardEntity.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 8000:
				MyCardEntity cardEntity = (MyCardEntity) response;
				List<MyCard> list = cardEntity.getMyCardEntity();
				// A null page leaves the list as it was.
				if (list != null) {
					cardsList.addAll(list);
					adapter.notifyDataSetChanged();
				}
				// Ends the refresh indicator whether or not rows were added.
				listView.onRefreshComplete();
				break;
			}
		} else {
			if (requestType == 8000) {
				// Undoes the pull-up increment: after a failed request for page 3, pnum returns to
				// 2, so the next pull-up retries page 3. Page 1 is never lowered.
				if (pnum > 1) {
					pnum--;
				}
				// Stops the refresh indicator on failure too, so the list does not stay in its
				// loading state.
				listView.onRefreshComplete();
			}
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

}

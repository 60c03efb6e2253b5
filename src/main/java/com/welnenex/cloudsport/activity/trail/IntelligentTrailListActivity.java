/*
 * Shows a paged list of trail entries fetched from the server, with pull-to-refresh and
 * pull-to-load-more. onCreate sets up the views and sends the request for the first page.
 * onRefresh and onLoadMore adjust pnum and call getListData. onPostHandle turns each returned map
 * row into a model, appends it to the list the adapter reads, and decides whether more pages may
 * be loaded. pnum is the only paging state, so each request path keeps it in step with what has
 * been loaded.
 */
package com.welnenex.cloudsport.activity.trail;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.trail.IntelligentTrailListAdapter;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.trail.IntelligentTrailMapList;
import com.welnenex.cloudsport.model.trail.IntelligentTrailModel;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class IntelligentTrailListActivity extends BaseActivity implements View.OnClickListener, XListView.IXListViewListener{
	/**
	 * The adapter holds this same list by reference. It is changed in place and then
	 * notifyDataSetChanged is called; the adapter is never replaced.
	 */
	private List<IntelligentTrailModel> intelligentTrailModelList = new ArrayList<IntelligentTrailModel>();
	private IntelligentTrailListAdapter adapter;

	private XListView listView;
	private HttpManger httpManger;

	/**
	 * One-based page index sent as pnum. It is raised before a load-more request and rolled back
	 * if that request fails.
	 */
	private int pnum = 1;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_intelligent_trail_list);

		httpManger = new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);
		findViews();
		startLocation();
		getListData();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title),"智能步道");
		TextView howToPlay = (TextView)findViewById(R.id.how_to_play);
		howToPlay.setOnClickListener(this);
		listView = (XListView)findViewById(R.id.list);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		adapter = new IntelligentTrailListAdapter(this, intelligentTrailModelList);
		listView.setAdapter(adapter);
	}
	
	private void getListData() {
		Map<String, String> body = new HashMap<String, String>();
		Configuration mConfiguration = new Configuration(this);
		body.put("longitude", mConfiguration.getString("geoLng"));
		body.put("latitude", mConfiguration.getString("geoLat"));
		// The page size of 10 pairs with the check in onPostHandle, where a page shorter than 10
		// rows is taken as the last one.
		body.put("psize", 10+"");
		body.put("pnum", pnum+"");
		httpManger.httpRequest(100701, body, false,IntelligentTrailMapList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 100701:
				IntelligentTrailMapList mapList = (IntelligentTrailMapList)response;
				List<Map<String, String>> trailMapList = mapList.getTrailMapList();
				if (trailMapList != null && trailMapList.size() > 0) {
					List<IntelligentTrailModel> mList = new ArrayList<IntelligentTrailModel>();
					for (int i = 0; i < trailMapList.size(); i++) {
						// Each row is a string map copied onto a fresh model by MapToBeanUtil,
						// keeping the order the rows were returned in.
						IntelligentTrailModel intelligentTrailModel = (IntelligentTrailModel)MapToBeanUtil.toJavaBean(new IntelligentTrailModel(), trailMapList.get(i));
						mList.add(intelligentTrailModel);
					}
					if (mList != null && mList.size() > 0) {
						intelligentTrailModelList.addAll(mList);
						// Example: a page of 7 rows turns pull-load-more off. A page of exactly 10
						// keeps it on, so a final page of exactly 10 still allows one more
						// request, which may come back empty.
						if (mList.size()<10) {
							listView.setPullLoadEnable(false);
						}else {
							listView.setPullLoadEnable(true);
						}
					}else {
						listView.setPullLoadEnable(false);
					}
					adapter.notifyDataSetChanged();
				}
				// Both spinners stop whichever gesture started the request. When the page is empty
				// or missing, nothing else changes, and load-more keeps its previous state.
				listView.stopLoadMore();
				listView.stopRefresh();
				break;

			default:
				break;
			}
		}else {
			listView.stopRefresh();
			listView.stopLoadMore();
			// Example: on page 3, onLoadMore raises pnum to 4. If that request fails, pnum drops
			// back to 3, so the next pull asks for page 4 again instead of skipping it. Page 1 is
			// never rolled back, so pnum stays at least 1.
			if (requestType == 100701 && pnum > 1) {
				pnum--;
			}
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onRefresh() {
		// The list is emptied and the adapter notified before the request, so the view clears at
		// once. If the request then fails, the list stays empty until another refresh.
		intelligentTrailModelList.clear();
		adapter.notifyDataSetChanged();
		pnum = 1;
		getListData();
	}

	@Override
	public void onLoadMore() {
		pnum++;
		getListData();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}

/*
 * Shows the user's physique-monitoring records in a pull-to-refresh, paged XListView. getListData
 * asks for page pnum, ten rows per page, under request type 100610. onPostHandle turns each
 * returned map into a MyPhysiqueModel with MapToBeanUtil, appends them to the list the adapter
 * shares, and stops both the refresh and the load-more indicators. onRefresh clears that list and
 * restarts from page 1, while onLoadMore advances pnum first, so each request reads the page
 * number already set.
 */
package com.welnenex.cloudsport.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.my.MyPhysiqueListAdapter;
import com.welnenex.cloudsport.model.my.MyPhysiqueMapList;
import com.welnenex.cloudsport.model.physique.MyPhysiqueModel;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;
import com.welnenex.cloudsport.view.xlistview.XListView.IXListViewListener;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 我的体质监测列表
 *
 */
public class MyPhysiqueListActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {
	private XListView listView;
	/**
	 * The adapter holds this same list, so it is only cleared and appended to, never reassigned; a
	 * new list would leave the adapter showing the old one.
	 */
	private List<MyPhysiqueModel> myPhysiqueModelList = new ArrayList<MyPhysiqueModel>();
	private HttpManger httpManger;
	/**
	 * 1-based page index: reset to 1 on refresh, incremented on each load-more and stepped back
	 * if that request fails.
	 */
	private int pnum = 1;
	private MyPhysiqueListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_physique_list);

		httpManger = new HttpManger(MyPhysiqueListActivity.this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);

		findViews();
		getListData();

	}

	private void findViews() {
		// 绑定顶部标题
		ViewUtil.bindView(findViewById(R.id.top_title), "我的体质监测");

		ImageView physiqueBtn = (ImageView) findViewById(R.id.physique_btn);
		physiqueBtn.setOnClickListener(this);

		listView = (XListView) findViewById(R.id.list);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more starts enabled and is then switched on or off by the size of each page that
		// arrives.
		listView.setPullLoadEnable(true);
		adapter = new MyPhysiqueListAdapter(this, myPhysiqueModelList);
		listView.setAdapter(adapter);

	}

	/** 获取列表数据 */
	private void getListData() {

		Map<String, String> body = new HashMap<String, String>();

		// 每页显示多少条
		body.put("psize", "10");

		// 第几页
		body.put("pnum", pnum + "");

		// The page size of 10 sent here must match the 10 that onPostHandle compares against to
		// detect the last page; changing one without the other misjudges the end of the list.
		httpManger.httpRequest(100610, body,
				false, MyPhysiqueMapList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

		// isSuccess=true为请求成功
		if (isSuccess) {
			switch (requestType) {
			case 100610:

				MyPhysiqueMapList mapList = (MyPhysiqueMapList) response;
				List<Map<String, String>> physiqueMapList = mapList
						.getPhysiqueMap();

				// A null or empty page leaves the list, the load-more setting and the adapter
				// untouched; only the indicators below are stopped.
				if (physiqueMapList != null && physiqueMapList.size() > 0) {
					List<MyPhysiqueModel> mList = new ArrayList<MyPhysiqueModel>();
					for (int i = 0; i < physiqueMapList.size(); i++) {
						MyPhysiqueModel myPhysiqueModel = new MyPhysiqueModel();
						myPhysiqueModel = (MyPhysiqueModel) MapToBeanUtil
								.toJavaBean(myPhysiqueModel,
										physiqueMapList.get(i));
						mList.add(myPhysiqueModel);
					}
					if (null != mList && mList.size() > 0) {
						myPhysiqueModelList.addAll(mList);
						// A short page ends the list. With 23 records the pages hold 10, 10 and 3,
						// and on the third, 3 < 10 disables load-more. A last page of exactly 10
						// keeps it enabled, so one more pull returns nothing.
						if (mList.size() < 10) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					} else {
						listView.setPullLoadEnable(false);
					}
					adapter.notifyDataSetChanged();
				}

				// Both indicators are stopped whichever gesture started the request, since the
				// response does not tell which one it was.
				listView.stopLoadMore();
				listView.stopRefresh();

				break;
			default:
				break;
			}
		} else {

			listView.stopRefresh();
			listView.stopLoadMore();
			// A failed load-more undoes its pnum++ so the next pull asks for the same page. From
			// pnum 2, a failed page 3 request sets pnum back to 2, and the next load-more asks for
			// 3 again. At page 1 nothing is undone.
			if (requestType == 100610 && pnum > 1) {
				pnum--;
			}
			if (errorMsg != null) {
				CustomToast.getInstance(MyPhysiqueListActivity.this).showToast(
						errorMsg.toString());
			}
		}

	}

	@Override
	public void onRefresh() {
		// Clearing and notifying first empties the screen at once; the response then appends page
		// 1 to the empty list.
		myPhysiqueModelList.clear();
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
		case R.id.physique_btn:

			break;

		default:
			break;
		}
	}
}

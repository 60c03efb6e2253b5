/*
 * Shows the user's fitness devices as DeviceModel rows in a paged, pull-to-refresh XListView, with
 * the same paging flow as the physique list. getListData requests page pnum of ten rows under
 * request type 100810 and also sends the logged-in user's role type. onPostHandle converts each
 * returned map to a DeviceModel, appends them to the list the adapter holds, and stops both
 * indicators. onRefresh clears the list and restarts at page 1, and onLoadMore advances the page
 * before requesting.
 */
package com.welnenex.cloudsport.activity.my;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.my.MyRepairListAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.facility.DeviceModel;
import com.welnenex.cloudsport.model.my.MyRepairMapList;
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
 * 我的设备维修列表
 *
 */
public class MyRepairListActivity extends BaseActivity implements
		OnClickListener, IXListViewListener {
	private XListView listView;
	/**
	 * The adapter holds this same list, so it is cleared and appended in place, never reassigned.
	 */
	private List<DeviceModel> deviceModelList = new ArrayList<DeviceModel>();
	private HttpManger httpManger;
	/**
	 * 1-based page index. Refresh resets it to 1, load-more increments it before the request, and
	 * a failed request above page 1 steps it back.
	 */
	private int pnum = 1;
	private MyRepairListAdapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_repair_list);

		httpManger = new HttpManger(MyRepairListActivity.this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);

		findViews();
		getListData();

	}

	private void findViews() {
		// 绑定顶部标题
		ViewUtil.bindView(findViewById(R.id.top_title), "我的健身设备");

		listView = (XListView) findViewById(R.id.list);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		listView.setPullLoadEnable(true);
		adapter = new MyRepairListAdapter(this, deviceModelList);
		listView.setAdapter(adapter);

	}

	/** 获取列表数据 */
	private void getListData() {

		Map<String, String> body = new HashMap<String, String>();

		// 每页显示多少条
		body.put("psize", "10");

		// 第几页
		body.put("pnum", pnum + "");

		// 角色类型
		body.put("roleType", BodyBuildingUtil.mLoginEntity.getRoleType());

		// roleType is read from the static login entity on every page request. psize 10 must match
		// the 10 that onPostHandle compares against to end paging.
		httpManger.httpRequest(100810, body,
				false, MyRepairMapList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

		// isSuccess=true为请求成功
		if (isSuccess) {
			switch (requestType) {

			case 100810:

				MyRepairMapList mapList = (MyRepairMapList) response;
				List<Map<String, String>> equipMapList = mapList
						.getEquipMapList();

				// A null or empty page changes neither the list nor the load-more flag; only the
				// indicators are stopped below.
				if (equipMapList != null && equipMapList.size() > 0) {
					List<DeviceModel> mList = new ArrayList<DeviceModel>();
					for (int i = 0; i < equipMapList.size(); i++) {
						DeviceModel deviceModel = new DeviceModel();
						deviceModel = (DeviceModel) MapToBeanUtil.toJavaBean(
								deviceModel, equipMapList.get(i));
						mList.add(deviceModel);
					}
					if (null != mList && mList.size() > 0) {
						deviceModelList.addAll(mList);
						// For example, a page of 4 devices disables load-more, while a page of 10
						// keeps it on even if it is the last, so one more request returns nothing.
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

				// Both indicators are stopped, since either a refresh or a load-more may have sent
				// this request.
				listView.stopLoadMore();
				listView.stopRefresh();

				break;
			default:
				break;
			}
		} else {

			listView.stopRefresh();
			listView.stopLoadMore();
			// Only a failure of the list request rolls the page back. A failed page 2 returns pnum
			// to 1, so the next load-more retries page 2; a failed refresh at page 1 changes
			// nothing.
			if (requestType == 100810 && pnum > 1) {
				pnum--;
			}
			if (errorMsg != null) {
				CustomToast.getInstance(MyRepairListActivity.this).showToast(
						errorMsg.toString());
			}
		}

	}

	@Override
	public void onRefresh() {
		// The list is emptied and redrawn before the request, so page 1 is appended to an empty
		// list rather than after old rows.
		deviceModelList.clear();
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

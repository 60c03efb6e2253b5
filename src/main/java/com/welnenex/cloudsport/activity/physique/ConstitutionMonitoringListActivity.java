/*
 * Loads monitoring sites near the stored location, ten at a time, into a pull-to-refresh
 * XListView. pnum is the page to request: onRefresh clears the list and resets it to 1, onLoadMore
 * increments it, and a failed 11001 request steps it back. onPostHandle turns each returned map
 * into a ConstitutionMonitoringList row and appends it to the adapter's list. It switches
 * load-more off when a page comes back short or empty.
 */
package com.welnenex.cloudsport.activity.physique;

import android.os.Bundle;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.physique.ConstitutionMonitoringListAdapter;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.physique.ConstitutionMonitoringList;
import com.welnenex.cloudsport.model.physique.ConstitutionMonitoring_List;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 国民体质监侧----监侧列表
 * 
 */
public class ConstitutionMonitoringListActivity extends BaseActivity implements XListView.IXListViewListener {

	private XListView listView;
	private ConstitutionMonitoringListAdapter adapter;
	private HttpManger httpManger;
	/**
	 * This is the adapter's backing list, and only onRefresh clears it.
	 */
	private List<ConstitutionMonitoringList> constitutionMonitoringList = new ArrayList<ConstitutionMonitoringList>();
	
	/**
	 * This is the 1-based page number sent as pnum. It stays in step with the pages already
	 * loaded.
	 */
	private int pnum=1;//页数

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_constitution_monitoring);
		httpManger = new HttpManger(this, bHandler,this);
		findViews();
		getListData();
	}

	/**
	 * 获取控件
	 */
	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "国民体质监测");
		listView = (XListView) findViewById(R.id.lv_constitution_monitoring);
		listView.setXListViewListener(this);
		listView.setPullRefreshEnable(true);
		// Load-more starts enabled, and onPostHandle switches it off once a page holds fewer than
		// 10 rows.
		listView.setPullLoadEnable(true);
		adapter = new ConstitutionMonitoringListAdapter(ConstitutionMonitoringListActivity.this, constitutionMonitoringList);
		listView.setAdapter(adapter);
	}

	/**
	 * 获取列表数据
	 */
	private void getListData() {
		Map<String, String> body = new HashMap<String, String>();
		//设置经纬度
		Configuration mConfiguration = new Configuration(this);
		// The coordinates are read from Configuration under geoLng and geoLat and sent as strings.
		body.put("longitude", mConfiguration.getString("geoLng"));
		body.put("latitude", mConfiguration.getString("geoLat"));
		//分页参数设置
		body.put("psize", "10");
		// psize must match the 10 in onPostHandle's short-page check.
		body.put("pnum", pnum+"");
		httpManger.httpRequest(11001, body, false, ConstitutionMonitoring_List.class, true, false);
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 11001:
				ConstitutionMonitoring_List physiqueList = (ConstitutionMonitoring_List) response;
				List<Map<String, String>> list = physiqueList.getPhyMapList();
				// A null or empty page ends paging by disabling load-more and leaves the existing
				// rows untouched.
				if (list!= null && list.size() > 0) {
					List<ConstitutionMonitoringList> mList = new ArrayList<ConstitutionMonitoringList>();
					ConstitutionMonitoringList constitutionMonitoringList;
					for (int i = 0; i < list.size(); i++) {
						constitutionMonitoringList = new ConstitutionMonitoringList();
						constitutionMonitoringList = (ConstitutionMonitoringList) MapToBeanUtil.toJavaBean(constitutionMonitoringList,list.get(i));
						mList.add(constitutionMonitoringList);
					}
					if (mList != null && mList.size() > 0) {
						this.constitutionMonitoringList.addAll(mList);
						// A page of fewer than 10 rows is taken as the last one. For example, 23
						// sites come back as pages of 10, 10 and 3, and load-more goes off after
						// the third. A full last page leaves it on, so one more pull returns an
						// empty page.
						if (mList.size() < 10) {
							listView.setPullLoadEnable(false);
						} else {
							listView.setPullLoadEnable(true);
						}
					} else {
						listView.setPullLoadEnable(false);
					}
					adapter.notifyDataSetChanged();
				} else {
					listView.setPullLoadEnable(false);
				}
				// Both stop calls run whichever gesture started the request, ending either loading
				// indicator.
				listView.stopLoadMore();
				listView.stopRefresh();
				break;

			default:
				break;
			}
		} else {
			listView.stopRefresh();
			listView.stopLoadMore();
			// This undoes the increment from onLoadMore so a retry asks for the same page. For
			// example, if pnum 3 fails it returns to 2, and the next load-more requests 3 again.
			// Page 1 is never stepped below.
			if (requestType == 11001 && pnum > 1) {
				pnum--;
			}
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onRefresh() {
		// The list is cleared before the request, so it shows empty while page 1 reloads.
		constitutionMonitoringList.clear();
		adapter.notifyDataSetChanged();
		pnum=1;
		getListData();
	}

	@Override
	public void onLoadMore() {
		// pnum is incremented before the request, and onPostHandle rolls it back on failure.
		pnum++;
		getListData();
	}

}

/*
 * Lists the user's orders under three filter tabs and pages through them with pull-to-refresh.
 * Each load is request 6000, carrying the current tab as showFlag, a page size of 10 and a
 * createDate cursor. The cursor is empty for the first page and is the createDate of the last
 * loaded order for the next page. Pull-down and tab changes clear the list and load from the
 * start. The adapter gets the same HttpManger; onPostHandle reloads on 6001, 6002 and 11314 and
 * passes the 6004 payment types to the adapter, though this class itself only sends 6000.
 */
package com.welnenex.cloudsport.activity.my;

import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.my.MyOrderFormAdapter;
import com.welnenex.cloudsport.model.my.MyOrder;
import com.welnenex.cloudsport.model.my.MyOrderFormEntityList;
import com.welnenex.cloudsport.model.my.wallet.PayTypeList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyOrderFormActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * These values are sent as showFlag, so they must match what the server expects for each tab.
	 */
	public static final int TAG_ALL     = 0;
	public static final int TAG_NO      = 1;
	public static final int TAG_PAYMENT = 2;
	
	/**
	 * Starts at -1 so that the first setCurrentTag(TAG_ALL) passes the tag != currentTag check and
	 * triggers the first load.
	 */
	private int currentTag = -1;
	private TextView topTitle;
	private TextView tvAll, tvNoPayment, tvPayment;
	private View     viewTitle;
	
	private PullToRefreshListView listView;
	private HttpManger            http;
	private MyOrderFormAdapter    adapter;
	
	private List<MyOrder> mOrder;
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		
		setContentView(R.layout.my_order_form);
		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		
		findViews();
		initListener();
		
	}

	private void initListener() {
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				// The list is emptied and redrawn before the request so old rows disappear at once
				// instead of mixing with the reloaded page.
				mOrder.clear();
				adapter.notifyDataSetChanged();
				getData("");
			}
			
			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				if (mOrder != null && mOrder.size() > 0) {
					// Next page cursor: the createDate of the last loaded order.
					getData(mOrder.get(mOrder.size() - 1).getCreateDate());
				} else {
					// With nothing loaded there is no cursor to page from, so the spinner is
					// stopped without sending a request.
					listView.onRefreshComplete();
				}
			}
		});
	}
	
	private void findViews() {
		findViewById(R.id.back).setOnClickListener(this);
		topTitle = ((TextView) findViewById(R.id.top_title));
		topTitle.setText("我的订单");
		tvAll          = (TextView) findViewById(R.id.my_order_form_all);
		tvNoPayment    = (TextView) findViewById(R.id.my_order_form_not_payment);
		tvPayment      = (TextView) findViewById(R.id.my_order_form_payment);
		listView       = (PullToRefreshListView) findViewById(R.id.my_order_form_listView);
		
		// Mode.BOTH enables both directions, which the two callbacks above rely on.
		listView.setMode(PullToRefreshBase.Mode.BOTH);
		
		tvAll.setOnClickListener(this);
		tvNoPayment.setOnClickListener(this);
		tvPayment.setOnClickListener(this);
		viewTitle = findViewById(R.id.my_order_form_title);
		
		MetricsUtil.setHeightLayoutParams(viewTitle, 118);
		
		mOrder = new ArrayList<MyOrder>();
		// The adapter wraps mOrder itself, so clears and addAll changes become visible after
		// notifyDataSetChanged.
		adapter = new MyOrderFormAdapter(this, mOrder, http, false);
		listView.setAdapter(adapter);
		// This call performs the first load, which is why onResume skips its first run instead of
		// loading a second time.
		setCurrentTag(TAG_ALL);
	}
	
	private boolean firstResume = true;

	@Override
	protected void onResume() {
		super.onResume();
		// Every resume after the first discards the loaded pages and requests the first page again.
		if (firstResume) {
			firstResume = false;
			return;
		}
		mOrder.clear();
		getData("");
	}
	
	/**
	 * 0 means no tab has been switched yet. The setCurrentTag call in findViews sets this field,
	 * so a tab tap within 500 ms of opening gets the toast.
	 */
	private long lastClickTime = 0;
	private void setCurrentTag(int tag) {
		if (tag != currentTag) {
			long currentClickTime = System.currentTimeMillis();
			// Tab changes are limited to one per 500 ms; for example, a switch at 1000 ms followed
			// by one at 1300 ms shows the toast and keeps the tab.
			if (lastClickTime == 0 || (currentClickTime - lastClickTime) >= 500) {
				lastClickTime = currentClickTime;
				if (true){
					// All three tabs are reset to the unselected colour and background before the
					// chosen one is highlighted.
					tvAll.setTextColor(getResources().getColor(R.color.text4));
					tvNoPayment.setTextColor(getResources().getColor(R.color.text4));
					tvPayment.setTextColor(getResources().getColor(R.color.text4));
					
					tvAll.setBackgroundResource(R.color.nothing);
					tvNoPayment.setBackgroundResource(R.color.nothing);
					tvPayment.setBackgroundResource(R.color.nothing);
				}
				switch (tag) {
					case TAG_ALL:
						if (true){
							tvAll.setBackgroundResource(R.drawable.order_form_background);
							tvAll.setTextColor(Color.parseColor("#fe3c2e"));
						}
						break;
					case TAG_NO:
						if (true){
							tvNoPayment.setBackgroundResource(R.drawable.order_form_background);
							tvNoPayment.setTextColor(Color.parseColor("#fe3c2e"));
						}
						break;
					case TAG_PAYMENT:
						if (true){
							tvPayment.setBackgroundResource(R.drawable.order_form_background);
							tvPayment.setTextColor(Color.parseColor("#fe3c2e"));
						}
						break;
				}
				
				mOrder.clear();
				// currentTag must be set before getData, which reads it into showFlag.
				currentTag = tag;
				getData("");
			} else {
				CustomToast.getInstance(getApplicationContext()).showToast("请勿在短时间内多次请求");
			}
		}
	}

	private void getData(String time) {
		Map<String, String> body = new HashMap<String, String>();
		body.put("showFlag", "" + currentTag);
		body.put("createDate", time);
		body.put("psize", "10");
		http.httpRequest(6000, body, false, MyOrderFormEntityList.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
				case 6000:
					MyOrderFormEntityList source = (MyOrderFormEntityList) response;
					// Replies are appended; notifyDataSetChanged runs even for an empty page, so a
					// list cleared before the request is redrawn empty.
					List<MyOrder> order = source.getMyOrderList();
					if (order != null && order.size() > 0) {
						mOrder.addAll(order);
					}
					adapter.notifyDataSetChanged();
					listView.onRefreshComplete();
					break;
				case 6001:
					// Reloads the current tab from its first page with a fresh list.
					mOrder.clear();
					getData("");
					break;
				case 6002:
					mOrder.clear();
					getData("");
					break;
				case 6004:
                    PayTypeList payTypeList = (PayTypeList) response;
                    adapter.setPayTypeList(payTypeList.payTypeList);
					break;
				case 11314:
					mOrder.clear();
					getData("");
					break;
			}
		} else {
			// Failures stop the spinner too, so the list never stays stuck in its refreshing
			// state.
			listView.onRefreshComplete();
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.back:
				finish();
				break;
			case R.id.my_order_form_all:
				setCurrentTag(TAG_ALL);
				break;
			case R.id.my_order_form_not_payment:
				setCurrentTag(TAG_NO);
				break;
			case R.id.my_order_form_payment:
				setCurrentTag(TAG_PAYMENT);
				break;
		}
	}
}

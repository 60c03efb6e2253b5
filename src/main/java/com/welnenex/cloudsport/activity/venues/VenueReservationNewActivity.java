/*
 * Shows a grid of bookable court slots for one venue and time window, lets the user pick up to a
 * set number of them, and passes the picks to the order confirmation screen. onCreate reads the
 * launch extras, builds the grid and the book button, then sends request 608. onPostHandle loads
 * the returned list into the adapter. Each tap in onItemClick rewrites the tapped entry's isSale
 * code and the selected list, then updateBookButton redraws the button. The grid list and
 * mySelectedGridList hold the same entry objects, so a cell's code and its place in the selected
 * list change together.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.venues.VenuesGridAdapter;
import com.welnenex.cloudsport.model.venues.SellOrderEntityForCZ;
import com.welnenex.cloudsport.model.venues.SellOrderListForCZ;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueReservationNewActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

	HttpManger http;
	
	private GridView myGridView;
	private TextView myBookButton;
	private VenuesGridAdapter myVenuesGridAdapter;
	/**
	 * myGridList is what the adapter shows; mySelectedGridList holds the entries the user has
	 * marked with code "2", in tap order.
	 */
	private List<SellOrderEntityForCZ> myGridList, mySelectedGridList;
	
	/** 前一个页面传过来的参数 */
	private String venueId, venueName, date, startTime, endTime, timeInterval;
	private int venSelCount;	// 最多可选场地数（1为单选）
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		setContentView(R.layout.venues_reservation_new);
		
		// Replies to httpRequest come back through onPostHandle, matched by the request code
		// passed in.
		http = new HttpManger(this, bHandler, this);
		this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		
		myGridList = new ArrayList<SellOrderEntityForCZ>();
		mySelectedGridList = new ArrayList<SellOrderEntityForCZ>();
		
		// initData must run before initView, because the title and the adapter's single-choice
		// flag read startTime, endTime and venSelCount.
		initData();
		initView();
		
		getListData();
	}
	
	private void initData() {
		Intent intent = this.getIntent();
		venueId = intent.getExtras().getString("venueId", "");
		venueName = intent.getExtras().getString("venueName", "");
		date = intent.getExtras().getString("date", "");
		startTime = intent.getExtras().getString("startTime", "");
		endTime = intent.getExtras().getString("endTime", "");
		timeInterval = intent.getExtras().getString("timeInterval", "");
		// venSelCount arrives as a string extra; parseInt throws NumberFormatException if it is
		// absent (default "") or not a whole number.
		venSelCount = Integer.parseInt(intent.getExtras().getString("venSelCount", ""));
	}
	
	/** 页面被回收前保存参数 */
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("venueId", venueId);
		outState.putString("venueName", venueName);
		outState.putString("startTime", startTime);
		outState.putString("endTime", endTime);
		outState.putString("timeInterval", timeInterval);
		outState.putInt("venSelCount", venSelCount);
		
		super.onSaveInstanceState(outState);
	}
	
	/** 页面恢复时取回参数 */
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		venueId = savedInstanceState.getString("venueId");
		venueName = savedInstanceState.getString("venueName");
		startTime = savedInstanceState.getString("startTime");
		endTime = savedInstanceState.getString("endTime");
		timeInterval = savedInstanceState.getString("timeInterval");
		venSelCount = savedInstanceState.getInt("venSelCount");
		
		super.onRestoreInstanceState(savedInstanceState);
	}

	private void initView() {
		((TextView) this.findViewById(R.id.top_title)).setText("预订场地" + "(" + startTime + "-" + endTime + ")");
		myGridView = (GridView) findViewById(R.id.venues_grid_view);
		
		myBookButton = (TextView) findViewById(R.id.book_btn);
		// The button stays disabled until updateBookButton sees at least one selected slot.
		myBookButton.setEnabled(false);
		myBookButton.setOnClickListener(this);
		
		// A venSelCount of 1 puts the adapter in single-choice mode, which onItemClick reads back
		// through isRadio.
		myVenuesGridAdapter = new VenuesGridAdapter(this, myGridList, venSelCount == 1 ? true : false);
		myGridView.setAdapter(myVenuesGridAdapter);
		myGridView.setOnItemClickListener(this);
	}

	private void getListData() {
		Map<String, String> map = new HashMap<String, String>();
		map.put("venueId", venueId);
		map.put("date", date);
		map.put("startTime", startTime);
		map.put("endTime", endTime);
		map.put("timeInterval", timeInterval);
		
		// 608 is the code onPostHandle switches on, and the reply is parsed into
		// SellOrderListForCZ.
		http.httpRequest(608, map, false, SellOrderListForCZ.class, true, false);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.book_btn:
			if (mySelectedGridList != null && mySelectedGridList.size() > 0) {
				Intent intent = new Intent(this, VenuesOrderConfirmationNewActivity.class);
				// The selected entries, each carrying code "2", go across as one Serializable
				// extra.
				intent.putExtra("data", (Serializable) mySelectedGridList);
				intent.putExtra("venueId", venueId);
				intent.putExtra("venueName", venueName);
				intent.putExtra("saleForm", "");
				intent.putExtra("saleDate", date);
				intent.putExtra("startTime", startTime);
				intent.putExtra("endTime", endTime);
				
				startActivity(intent);
			} else {
				CustomToast.getInstance(this).showToast("请至少选择一个场地~");
			}
			break;
		}
	}
	
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
								int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		
		if (isSuccess) {
			switch (requestType) {
			case 608:
				SellOrderListForCZ sellOrderList = (SellOrderListForCZ) response;
				// Replaces the list reference. A null or empty list is still handed to the
				// adapter, and then a toast is shown.
				myGridList = sellOrderList.getOrderSellList();
				
				myVenuesGridAdapter.setList(myGridList);
				myVenuesGridAdapter.notifyDataSetChanged();
				
				if (myGridList == null || myGridList.size() == 0) {
					CustomToast.getInstance(getApplicationContext()).showToast("暂无场地开放信息！");
				}
				break;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// Re-read from the adapter so that position indexes the same list the cells were drawn
		// from.
		myGridList = myVenuesGridAdapter.getList();
		
		// Single choice: tapping any cell whose code is not "1" makes it the only "2" and resets
		// the other non-"1" cells to "0". Cells with "1" are never touched. Tapping the chosen
		// cell again keeps it chosen.
		if (myVenuesGridAdapter.isRadio()) {
			if (!"1".equals(myGridList.get(position).getIsSale())) {
				mySelectedGridList.clear();
				for (int i = 0; i < myGridList.size(); i++) {
					if (!"1".equals(myGridList.get(i).getIsSale())) {
						if (i == position) {
							myGridList.get(i).setIsSale("2");
							mySelectedGridList.add(myGridList.get(i));
						} else {
							myGridList.get(i).setIsSale("0");
						}
					}
				}
			}
		} else {
			// Multiple choice: below the limit a tap toggles a cell between "0" and "2". At the
			// limit, only a "2" can be cleared, and tapping a "0" shows a toast. For example, with
			// venSelCount 3 and two chosen, tapping a "0" adds a third, and the next "0" tap only
			// shows the limit message.
			if (!"1".equals(myGridList.get(position).getIsSale())) {
				if (mySelectedGridList.size() < venSelCount) {
					for (int i = 0; i < myGridList.size(); i++) {
						if (!"1".equals(myGridList.get(i).getIsSale())) {
							if (i == position) {
								if ("0".equals(myGridList.get(i).getIsSale())) {
									myGridList.get(i).setIsSale("2");
									mySelectedGridList.add(myGridList.get(i));
								} else if ("2".equals(myGridList.get(i).getIsSale())) {
									myGridList.get(i).setIsSale("0");
									mySelectedGridList.remove(myGridList.get(i));
								}
							}
						}
					}
				} else if (mySelectedGridList.size() == venSelCount) {
					for (int i = 0; i < myGridList.size(); i++) {
						if (!"1".equals(myGridList.get(i).getIsSale())) {
							if (i == position) {
								if ("0".equals(myGridList.get(i).getIsSale())) {
									CustomToast.getInstance(getApplicationContext()).showToast("最多只可选" + venSelCount + "片场地");
								} else if ("2".equals(myGridList.get(i).getIsSale())) {
									myGridList.get(i).setIsSale("0");
									mySelectedGridList.remove(myGridList.get(i));
								}
							}
						}
					}
				}
			}
		}
		
		// Redraws every cell so the changed codes show, whichever branch ran.
		myVenuesGridAdapter.notifyDataSetChanged();
		
		updateBookButton();
	}
	
	private void updateBookButton() {
		// The label always shows the current count, even when it is zero and the button is
		// disabled.
		myBookButton.setText("已预订(" + mySelectedGridList.size() + ")片");
		
		if (mySelectedGridList.size() > 0) {
			myBookButton.setEnabled(true);
			myBookButton.setBackgroundResource(R.drawable.venues_confirm_btn);
		} else {
			myBookButton.setEnabled(false);
			myBookButton.setBackgroundResource(R.drawable.venues_confirm_btn_gray);
		}
	}
	
}

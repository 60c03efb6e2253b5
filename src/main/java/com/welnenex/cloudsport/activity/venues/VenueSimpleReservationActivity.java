/*
 * Lists sale sessions for a venue in a pull-to-refresh list, lets the user tick any number of them
 * into a cart, and sends the cart to the order confirmation screen. getListData asks request 8001
 * for today's sessions in "MM-dd" form. onPostHandle reformats each sale date, appends the page to
 * mList and clears all ticks. The top-right button empties the cart and opens a filter screen with
 * request code 33, and onActivityResult then reloads page 1 for the date it returns. mList,
 * shoppingCartList and pnum are shared by the list callbacks, the click handlers and the response
 * handler.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.venues.VenueSimpleReservationAdapter;
import com.welnenex.cloudsport.model.venues.SellOrderEntity;
import com.welnenex.cloudsport.model.venues.SellOrderList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import java.io.Serializable;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenueSimpleReservationActivity extends BaseActivity implements
		View.OnClickListener {
	HttpManger http;
	private PullToRefreshListView listView;
	private List<SellOrderEntity> mList;
	private List<SellOrderEntity> shoppingCartList;
	private Button btnOk;
	private String venueId;
	private String venueName;
	private String saleForm;
	/**
	 * Sent as the page number. Pull-down and a filter result reset it to 1, and pull-up adds one.
	 */
	private int pnum = 1; // 当前页
	private VenueSimpleReservationAdapter adapter;
	private TextView rightBtn;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.venues_simple_reservation);

		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);
		mList = new ArrayList<SellOrderEntity>();
		shoppingCartList = new ArrayList<SellOrderEntity>();
		this.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
		initData();
		initView();
		getListData();
		initListener();
		// The adapter is built on mList, which onPostHandle fills in place before calling
		// notifyDataSetChanged.
		adapter = new VenueSimpleReservationAdapter(this, mList);
		listView.setAdapter(adapter);

	}

	private void initListener() {

		// Pull-down empties mList and starts again from page 1. Pull-up asks for the next page,
		// which onPostHandle appends.
		listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

			@Override
			public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
				mList.clear();
				pnum = 1;
				getListData();
			}

			@Override
			public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
				pnum++;
				getListData();
			}
		});
		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
					long arg3) {
				// 列表带下拉头，位置需减一
				if (adapter.getList().get(arg2 - 1).isSelect()) {
					// Each tap flips the row's flag and keeps shoppingCartList in step: unticking
					// removes the mList entry at that index, and ticking appends it.
					adapter.getList().get(arg2 - 1).setSelect(false);
					shoppingCartList.remove(mList.get(arg2 - 1));
				} else {
					adapter.getList().get(arg2 - 1).setSelect(true);
					shoppingCartList.add(mList.get(arg2 - 1));
				}

				adapter.notifyDataSetChanged();
				// Refreshes the count on the confirm button after each toggle.
				setButtonView();
			}
		});
	}

	protected void setButtonView() {
		if (shoppingCartList.size() > 0 && shoppingCartList != null) {
			btnOk.setText("选好了" + "(" + shoppingCartList.size() + ")" + "项");
		} else {
			btnOk.setText("选好了" + "(0" + ")" + "项");
		}

	}

	private void initData() {
		venueId = this.getIntent().getExtras().getString("venueId", "");
		venueName = this.getIntent().getExtras().getString("venueName", "");
		// Missing extras fall back to "", which is then sent as is in requests and intents.
		saleForm = this.getIntent().getExtras().getString("saleForm", "");

	}

	private void initView() {
		((TextView) this.findViewById(R.id.top_title)).setText("预订场地");
		listView = (PullToRefreshListView) this
				.findViewById(R.id.venues_simple_listView);
		// With pulling disabled, the refresh callbacks in initListener stay idle while this mode
		// holds.
		listView.setMode(PullToRefreshBase.Mode.DISABLED);

		btnOk = (Button) this.findViewById(R.id.venues_simple_ok);
		btnOk.setOnClickListener(this);
		// The label starts at zero to match the empty cart.
		btnOk.setText("选好了" + "(0" + ")" + "项");

		//右上角筛选按钮
		rightBtn = (TextView) this.findViewById(R.id.rightButton3);
		rightBtn.setVisibility(View.VISIBLE);
		rightBtn.setOnClickListener(this);


	}

	private void getListData() {
		// Always sends today's month and day as "MM-dd", a page size of 100 and the current pnum.
		SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
		Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
		String date = formatter.format(curDate);
		Map<String, String> map = new HashMap<String, String>();
		map.put("venueId", venueId);
		map.put("pnum", pnum + "");
		map.put("psize", "100");
		map.put("saleDate", date);

		http.httpRequest(8001, map, false, SellOrderList.class, true, false);
	}

	/**
	 * Returns a new list, never null, of the mList entries whose flag is set, in list order.
	 */
	private List<SellOrderEntity> getSelectedData() {
		List<SellOrderEntity> selectList = new ArrayList<SellOrderEntity>();
		for (int i = 0; i < mList.size(); i++) {

			if (mList.get(i).isSelect()) {
				selectList.add(mList.get(i));
			}
		}
		return selectList;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.rightButton3: {
				// The cart and every tick are cleared before the filter opens, so the zero label
				// matches the list.
				shoppingCartList.clear();
				for (int i = 0; i < mList.size(); i++) {
					mList.get(i).setSelect(false);
				}
				adapter.notifyDataSetChanged();
				btnOk.setText("选好了" + "(0" + ")" + "项");
				Intent mapIntent = new Intent(this, ScreeningSiteActivity.class);
				mapIntent.putExtra("type", 10002);
				// Request code 33 is the one onActivityResult checks; the type extra 10002 is
				// passed to the filter screen.
				startActivityForResult(mapIntent, 33);

			}
			break;
			case R.id.venues_simple_ok:

				// The check counts ticked rows in mList, while the extra sent is shoppingCartList,
				// which the item click handler keeps in step with those ticks.
				if (getSelectedData() != null && getSelectedData().size() > 0) {
					Intent intent = new Intent(
							this,
							VenuesOrderConfirmationScreeningActivity.class);
					intent.putExtra("data", (Serializable) shoppingCartList);
					intent.putExtra("venueId", venueId);
					intent.putExtra("venueName", venueName);
					intent.putExtra("saleForm", saleForm);
					startActivity(intent);
				} else {
					CustomToast.getInstance(this).showToast("请至少选择一个场次~");
				}
				break;
		}

	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
								int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
				errorMsg);
		if (isSuccess) {
			switch (requestType) {
				case 8001:
					SellOrderList sellOrderList = (SellOrderList) response;
					List<SellOrderEntity> list = sellOrderList.getOrderSellList();
					if (list != null) {
						for (int i = 0; i < list.size(); i++) {
							// Each saleDate in "yyyy-MM-dd HH:mm:ss" form is rewritten as month
							// and day with 月 and 日 suffixes. onActivityResult turns that form back
							// into "MM-dd". An entry that fails to parse keeps its text, and the
							// stack trace is printed.
							SimpleDateFormat formatter1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
							SimpleDateFormat formatter = new SimpleDateFormat("MM月dd日");
							Date date;
							try {
								date = formatter1.parse(list.get(i).getSaleDate());
								String strTime = formatter.format(date);
								list.get(i).setSaleDate(strTime);
							} catch (ParseException e) {
								e.printStackTrace();
							}
						}
						// Pages accumulate in mList, and the loop then clears the ticks on every
						// row, including rows from earlier pages.
						mList.addAll(list);
						for (int i = 0; i < mList.size(); i++) {
							mList.get(i).setSelect(false);
						}
						adapter.notifyDataSetChanged();
						// onRefreshComplete is called in both branches so the refresh indicator
						// always ends.
						listView.onRefreshComplete();
					} else {
						listView.onRefreshComplete();
					}
					break;
			}
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 33) {
			// Only results that were not cancelled read data, and resultTime is expected to be a
			// String.
			if (resultCode != RESULT_CANCELED) {
				// A new filter always restarts from page 1.
				pnum=1;
				String time = (String) data.getSerializableExtra("resultTime");

				// An empty resultTime reloads today's sessions, the same request getListData
				// builds.
				if (time.isEmpty()) {
					SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
					Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
					String strTime1 = formatter.format(curDate);
					mList.clear();
					adapter.notifyDataSetChanged();
					Map<String, String> map = new HashMap<String, String>();
					map.put("venueId", venueId);
					map.put("saleDate", strTime1);
					map.put("pnum", pnum + "");
					map.put("psize", "100");

					http.httpRequest(8001, map, false, SellOrderList.class, true, false);
				} else {
					mList.clear();
					adapter.notifyDataSetChanged();
					// Keeps the text before the first space and maps "MM月dd日" to "MM-dd", so the
					// reply of a filter in that form becomes the same saleDate format getListData
					// sends.
					String time1 = time.split(" ")[0].replace("月", "-").replace("日", "");
					Map<String, String> map = new HashMap<String, String>();
					map.put("venueId", venueId);
					map.put("saleDate", time1);
					map.put("pnum", pnum + "");
					map.put("psize", "100");

					http.httpRequest(8001, map, false, SellOrderList.class, true, false);
				}
			}
		}


	}
}

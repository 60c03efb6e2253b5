/*
 * Confirms a venue booking before payment. The booking items, venue and amount arrive through
 * intent extras, and each item gets the sale date reformatted for display. The list is shown
 * through BookVenuesOrderAdapter, whose long-click callback removes items. The confirm button
 * posts the remaining items as request 512, and the OrderForm reply decides the next screen: a
 * zero total goes straight to the success screen, and any other total goes to the payment screen
 * with the booking number and payment types. Both paths finish this activity.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaySuccessActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.adapter.venues.BookVenuesOrderAdapter;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.model.venues.SaleOrderMxList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class BookVenuesOrderConfirmationActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnOk;
	private TextView topTitle;
	private ListView listview;
	private BookVenuesOrderAdapter adapter;
	private List<SaleOrderMxList> orderList;
	private String venueId, bookSource, totalAmount, saleDate, venueName,
			bookNumber,orgCode;
	private HttpManger http;
	public static final int PAY = 421;
	private List<PayType> payTypeList;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_venues_order_confime);
		http = new HttpManger(this, bHandler, this);
		initData();
		setDateAndTime();
		initView();
	}

	@SuppressWarnings("unchecked")
	private void initData() {
		Intent intent = this.getIntent();
		orderList = (ArrayList<SaleOrderMxList>) intent
				.getSerializableExtra("data");
		venueId = intent.getStringExtra("venueId");
		bookSource = intent.getStringExtra("bookSource");
		totalAmount = intent.getStringExtra("totalAmount");
		saleDate = intent.getStringExtra("saleDate");
		venueName = intent.getStringExtra("venueName");
		orgCode = intent.getStringExtra("orgCode");
	}

	/**
	 * Must run before initView so the adapter's items already carry the display date; every item
	 * gets the same date.
	 */
	private void setDateAndTime() {
		for (int i = 0; i < orderList.size(); i++) {
			orderList.get(i).setSaleDate(stringFormat(saleDate));
		}

	}

	/**
	 * Splits on '-' and keeps the second and third parts, so "y-mm-dd" becomes "mm月dd日". A value
	 * with fewer than three parts throws ArrayIndexOutOfBoundsException.
	 */
	private String stringFormat(String saleDate) {
		String[] strArray = saleDate.split("-");
		String dateStr = strArray[1] + "月" + strArray[2] + "日";

		return dateStr;
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("data", (Serializable) orderList);
		outState.putString("venueId", venueId);
		outState.putString("bookSource", bookSource);
		outState.putString("totalAmount", totalAmount);
		outState.putString("saleDate", saleDate);
		outState.putString("venueName", venueName);

		super.onSaveInstanceState(outState);
	}

	@SuppressWarnings("unchecked")
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {

		// The system calls this after onCreate, so the adapter built in initView is replaced by
		// one made from the restored list and date.
		orderList = (List<SaleOrderMxList>) savedInstanceState
				.getSerializable("data");
		venueId = savedInstanceState.getString("venueId");
		bookSource = savedInstanceState.getString("bookSource");
		totalAmount = savedInstanceState.getString("totalAmount");
		saleDate = savedInstanceState.getString("saleDate");
		venueName = savedInstanceState.getString("venueName");

		super.onRestoreInstanceState(savedInstanceState);
		adapter = new BookVenuesOrderAdapter(this, orderList, venueName,
				stringFormat(saleDate));
		adapter.setILongclickCallback(new ILongClickCallback());
		listview.setAdapter(adapter);
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("订单确认");

		listview = (ListView) findViewById(R.id.venues_order_confirm_listView);
		btnOk = (Button) findViewById(R.id.venues_order_confirm_ok);
		btnOk.setOnClickListener(this);

		adapter = new BookVenuesOrderAdapter(this, orderList, venueName,
				stringFormat(saleDate));
		adapter.setILongclickCallback(new ILongClickCallback());
		listview.setAdapter(adapter);
	}

	/**
	 * Receives an item position from the adapter and removes that item from orderList. Reattaching
	 * the adapter then makes the ListView redraw without the removed row.
	 */
	class ILongClickCallback implements BookVenuesOrderAdapter.ILongClickCallback {
		@Override
		public void onGoodsChanger(int position) {

			orderList.remove(position);
			listview.setAdapter(adapter);

		}
	}

	/**
	 * The server receives the items still in orderList after any long-click removals, plus the ids
	 * and total read from the intent.
	 */
	private void orderConfirm() {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("saleOrderMxList", orderList);
		body.put("venueId", venueId);
		body.put("bookSource", bookSource);
		body.put("totalAmount", totalAmount);
		body.put("orgCode", orgCode);
		// The response is parsed into OrderForm and handled in onPostHandle under the same request
		// type 512.
		http.httpRequest(512, body, false,
				OrderForm.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 512:
				OrderForm order = (OrderForm) response;
				// The total from the server replaces the one read from the intent and decides the
				// branch below.
				totalAmount = order.getTotalAmount();
				bookNumber = order.getBookNumber();
				Log.e("zzzbookNumber", "111zzzbookNumber:" + bookNumber);
				payTypeList = order.getPayTypeList();
				// Only these four literal spellings count as free; for example "0.00" opens the
				// success screen, while "5.00" opens the payment screen.
				if(totalAmount.equals("0") || totalAmount.equals("0.0") || totalAmount.equals(".0")
						|| totalAmount.equals("0.00")){
					startToSuccess();
				}else{
				Intent intent = new Intent(this, VenuesPaymentActivity.class);
				intent.putExtra("totalAmount", totalAmount);
				intent.putExtra("bookNumber", bookNumber);
				intent.putExtra("payTypeList", (Serializable) payTypeList);
				intent.putExtra("payType", "2");
				intent.putExtra("orgCode", orgCode);
				startActivity(intent);
				finish();
				}
				break;

			}
		} else {
			// A failed request shows the server's message only when one was given.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
	/**启动支付成功界面*/
	private void startToSuccess(){
		Intent intent = new Intent(this, VenuesPaySuccessActivity.class);
		intent.putExtra("type","1");
		startActivity(intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.venues_order_confirm_ok:

			// Long-click removals can empty the list, and an empty order is never sent.
			if (orderList.size() > 0) {
				orderConfirm();
			} else {
				Toast.makeText(getApplicationContext(), "订单为空，请重新选择订单",
						Toast.LENGTH_SHORT).show();
			}

			break;

		}
	}

}

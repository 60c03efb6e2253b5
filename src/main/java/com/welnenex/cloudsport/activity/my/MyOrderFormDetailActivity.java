/*
 * Shows the detail screen for one order passed in through the launching intent. onCreate reads the
 * serialized order under the "orderList" extra and a pay-type list under "payTypeList". findViews
 * then looks up the widgets, and bindView fills them, wrapping the single order in a one-element
 * list for MyOrderFormAdapter, which gets this activity's HttpManger. Responses come back through
 * onPostHandle. On success, request types 6001, 6002 and 11314 close the screen, and 6004 hands
 * the received pay types to the adapter. Any failure shows the error message as a toast.
 */
package com.welnenex.cloudsport.activity.my;

import android.os.Bundle;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.my.MyOrderFormAdapter;
import com.welnenex.cloudsport.model.my.MyOrder;
import com.welnenex.cloudsport.model.my.wallet.PayTypeList;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订单详情
 *
 */
public class MyOrderFormDetailActivity extends BaseActivity {

	private HttpManger http;

	private ListView listView;

	private List<MyOrder> mOrderList;

	private MyOrder order;

	private TextView topTitle;// 顶部控件
	private ImageView orderIcon;
	private TextView orderName, price, state, photo, address, orderNum,
			orderTime, consignee, freight;

	private MyOrderFormAdapter adapter;

	private List<PayType> payTypeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_order_detail);

		// The same manager instance is later handed to the adapter, so the activity and the
		// adapter share one manager and handler.
		http = new HttpManger(this, bHandler, this);

		// 获得被点击的order
		order = (MyOrder) getIntent().getSerializableExtra("orderList");

		// 获取支付方式
		payTypeList = (List<PayType>) getIntent().getSerializableExtra(
				"payTypeList");

		// findViews must run after the order is read, because it already calls setOrderStatus with
		// the order's status. bindView must follow findViews because it writes into the views
		// found there.
		findViews();
		bindView();

	}

	private void bindView() {
		// The adapter takes a list, so the one order is wrapped in a one-element list; it is the
		// only row the ListView shows.
		mOrderList = new ArrayList<MyOrder>();
		mOrderList.add(order);
		adapter = new MyOrderFormAdapter(this, mOrderList, http, true);
		listView.setAdapter(adapter);

		orderNum.setText("订单号:" + order.getBookNumber());
		orderTime.setText("成交时间:" + order.getBookDate());

		// 设置订单总金额(含运费)
		if (order.getTotalAmount() != null
				&& !order.getTotalAmount().equals("")) {
			price.setText("订单金额(含运费):" + order.getTotalAmount() + " 元");
		} else {
			// A null or empty total lands here, so the label reads "--" instead of "null 元" or an
			// empty amount.
			price.setText("订单金额(含运费):--");
		}

	}

	private void findViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("订单详情");

		state = (TextView) findViewById(R.id.order_detail_top_state);
		// state is looked up just before this call because setOrderStatus writes straight into it;
		// moving the call above the lookup would leave state null.
		setOrderStatus(order.getBookStatus());
		price = (TextView) findViewById(R.id.order_detail_top_price);
		freight = (TextView) findViewById(R.id.order_detail_top_yunprice);
		consignee = (TextView) findViewById(R.id.order_detail_top_Consignee);
		address = (TextView) findViewById(R.id.order_detail_top_address);
		photo = (TextView) findViewById(R.id.order_detail_top_photo);
		orderIcon = (ImageView) findViewById(R.id.order_detail_title_icon);
		orderName = (TextView) findViewById(R.id.order_detail_title_name);
		listView = (ListView) findViewById(R.id.order_detail_listview);
		orderNum = (TextView) findViewById(R.id.order_detail_order_num);
		orderTime = (TextView) findViewById(R.id.order_detail_ordet_time);

	}

	/**
	 * Each code is compared with the literal on the left, so a null code matches no branch without
	 * throwing. Codes 4 and 9 both give the same 交易成功 text, and 7 has no entry.
	 */
	private void setOrderStatus(String bookStatus) {
		// 将预定状态码转换为显示文字,未知状态码原样显示
		if ("1".equals(bookStatus)) {
			bookStatus = "待付款";
		} else if ("2".equals(bookStatus)) {
			bookStatus = "已付款";
		} else if ("3".equals(bookStatus)) {
			bookStatus = "发货完成等待收货确认";
		} else if ("4".equals(bookStatus)) {
			bookStatus = "交易成功";
		} else if ("5".equals(bookStatus)) {
			bookStatus = "交易关闭";
		} else if ("6".equals(bookStatus)) {
			bookStatus = "已退货";
		} else if ("8".equals(bookStatus)) {
			bookStatus = "线下交易";
		} else if ("9".equals(bookStatus)) {
			bookStatus = "交易成功";
		}
		state.setText(bookStatus);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		// Successful responses are dispatched by request type; types not listed here are ignored.
		if (isSuccess) {
			switch (requestType) {
			case 6001:
				finish();
				break;
			case 6002:
				finish();
				break;
			case 6004:
				// This local shadows the payTypeList field, so the list read from the intent stays
				// as it was and only the adapter receives the new one.
				PayTypeList payTypeList = (PayTypeList) response;
				adapter.setPayTypeList(payTypeList.payTypeList);
				break;
			case 11314:
				finish();
				break;
			default:
				break;
			}
		} else {
			// Every failed request reaches this branch, whatever its type, so a failed 6004 also
			// ends in just a toast.
			CustomToast.getInstance(MyOrderFormDetailActivity.this).showToast(
					errorMsg.toString());
		}

	}
}

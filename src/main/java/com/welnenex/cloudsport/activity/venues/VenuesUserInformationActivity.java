/*
 * Shows the terms page for one venue ticket in a WebView and submits a single-item order for it.
 * The ticket, venue id, org code and venue name come from intent extras in onCreate, and initView
 * loads the ticket's showUrl and shows its price. The submit button sends request 512, and
 * onPostHandle reads the returned order. A non-zero total opens the payment screen; a zero total
 * goes to the order list; both paths finish this screen. Back, by button or key, steps through
 * WebView history before leaving.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.model.venues.SaleOrderMxList;
import com.welnenex.cloudsport.model.venues.VenuesTicket;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MidLineTextView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class VenuesUserInformationActivity extends BaseActivity implements View.OnClickListener {

	private TextView topTitle;

	private Button submit;

	private WebView webView;

	private MidLineTextView totalPrice;

	/**
	 * Required extra. initView and subMitOrder dereference it without a null check, so a missing
	 * "ticket" extra throws NullPointerException in initView.
	 */
	private VenuesTicket ticket;

	private HttpManger http;

	/** 场馆 id */
	private String venueId;

	/** 机构代号 */
	private String orgCode;

	/** 总价 */
	private String totalAmount;

	/**
	 * Filled from the order response and forwarded to the payment screen.
	 */
	private String bookNumber;

	private String venName;

	/**
	 * Cast to Serializable when put into the intent, so the list the response returns must
	 * implement it or the cast throws.
	 */
	private List<PayType> payTypeList;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.venues_user_information_activity);

		http = new HttpManger(this, bHandler, this);

		ticket = (VenuesTicket) getIntent().getSerializableExtra("ticket");
		venueId = getIntent().getStringExtra("venueId");
		orgCode = getIntent().getStringExtra("orgCode");
		venName = getIntent().getStringExtra("venName");
		initView();

	}

	@Override
	protected void onResume() {
		super.onResume();
	}

	private void initView() {
		findViewById(R.id.back).setOnClickListener(this);

		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("用户须知");

		webView = (WebView) findViewById(R.id.user_information_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());
		// Loads only a non-null, non-empty URL. Otherwise the WebView stays blank and the page can
		// still submit.
		if (ticket.getShowUrl() != null && !ticket.getShowUrl().equals("")) {
			webView.loadUrl(ticket.getShowUrl());
		}
		// Returning true after loadUrl keeps followed links inside this WebView, which builds the
		// history that the back handling walks through.
		webView.setWebViewClient(new WebViewClient() {

			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}

		});

		totalPrice = (MidLineTextView) findViewById(R.id.user_information_totalprice);
		// The same per-item price is sent as both orderPrice and totalAmount when the order is
		// submitted.
		totalPrice.setText("¥" + ticket.getPerperPrice());

		submit = (Button) findViewById(R.id.user_information_submit_btn);
		submit.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				finish();
			}
			break;
		case R.id.user_information_submit_btn:
			subMitOrder();
			break;
		}
	}

	/**
	 * 提交订单
	 */
	private void subMitOrder() {
		// Exactly one sale line with count "1", so the line price equals the order total.
		List<SaleOrderMxList> saleList = new ArrayList<SaleOrderMxList>();
		SaleOrderMxList sale = new SaleOrderMxList();
		sale.setVenuSaleId("");
		sale.setGoodRelId(ticket.getVentBookId());
		sale.setGoodCount("1");// 现在都写1
		// Joins the venue name, the ticket's expiry date and its title with a dash into a single
		// goods name.
		sale.setGoodName(venName + "—" + ticket.getExpireDate() + "—" + ticket.getTitle());
		sale.setOrderPrice(ticket.getPerperPrice());
		sale.setGoodId(ticket.getGoodId());
		sale.setGoodSource("2");
		sale.setStartDate("");
		sale.setEndDate("");
		saleList.add(sale);

		Map<String, Object> body = new HashMap<String, Object>();
		body.put("saleOrderMxList", saleList);
		body.put("venueId", venueId);
		body.put("bookSource", "2");
		body.put("totalAmount", ticket.getPerperPrice());
		body.put("orgCode", orgCode);

		// The response is parsed as OrderForm and handled in onPostHandle under case 512.
		http.httpRequest(512, body, false, OrderForm.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			// This branch parses the created order. The message branch below runs when isSuccess is
			// false.
			case 512:
				OrderForm order = (OrderForm) response;
				// A null total here would throw at the zero check below.
				totalAmount = order.getTotalAmount();
				bookNumber = order.getBookNumber();
				payTypeList = order.getPayTypeList();
				// Zero is detected by string comparison: "0", "0.0", ".0" and "0.00" count as
				// free. Any other spelling, such as "0.000" or "25.00", goes to payment.
				if (!totalAmount.equals("0") && !totalAmount.equals("0.0") && !totalAmount.equals(".0") && !totalAmount.equals("0.00")) {
					Intent intent = new Intent(this, VenuesPaymentActivity.class);
					intent.putExtra("totalAmount", totalAmount);
					intent.putExtra("bookNumber", bookNumber);
					intent.putExtra("payTypeList", (Serializable) payTypeList);
					intent.putExtra("payType", "2");
					intent.putExtra("orgCode", orgCode);
					startActivity(intent);
					// Finishing here means going back from the payment screen does not return to
					// this page.
					finish();
				} else {
					CustomToast.getInstance(this).showToast("订单生成成功~");
					Intent intent = new Intent(this, MyOrderFormActivity.class);
					startActivity(intent);
					finish();
				}
				break;

			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}

	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Returning true consumes the key after a WebView step back. With no history, finish is
		// called and the key still passes to super.onKeyDown.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			}else{
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}

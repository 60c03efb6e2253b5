/*
 * Confirms a purchase of a training course. It reads a TrainInfo from the "trainInfo" extra, shows
 * the unit price, lets the user pick a count and keeps the total in step with that count. The buy
 * button sends the order as request 20015 with the count and the computed total. The reply decides
 * the next screen. A zero total counts as booked and opens the user's order list. Any other total
 * opens the payment screen with the amount, booking number and payment types taken from the reply.
 */
package com.welnenex.cloudsport.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.model.train.TrainInfo;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyAddSubView;

import java.io.Serializable;
import java.text.NumberFormat;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public class CzTrainOrderFormActivity extends BaseActivity implements
		View.OnClickListener {

	private HttpManger http;

	private TextView name;
	private TextView price;
	private TextView totalPrice;
	private TextView topTitle;
	private MyAddSubView addView;
	private ImageView btnOk;
	private View view1;
	private View view2;
	private View view3;
	/**
	 * Number of places ordered. It starts at 1 and is replaced only by a nonzero count from the
	 * add/sub box.
	 */
	private int count = 1;
	private TrainInfo train;
	private String totalAmount;
	private String bookNumber;
	private List<PayType> payTypeList;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_cz_match_ticket_order);
		http = new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);
		// findViews reads train at once, so this extra must be present.
		train = (TrainInfo) getIntent().getSerializableExtra("trainInfo");
		findViews();
	}

	private void findViews() {

		ImageView rightButton = (ImageView) this.findViewById(R.id.rightButton);
		rightButton.setVisibility(View.GONE);

		topTitle = (TextView) this.findViewById(R.id.top_title);
		topTitle.setText("订单确认");
		view1 = this.findViewById(R.id.cz_match_ticket_order_view1);
		view2 = this.findViewById(R.id.cz_match_ticket_order_view2);
		view3 = this.findViewById(R.id.cz_match_ticket_order_view3);
		name = (TextView) this.findViewById(R.id.cz_match_ticket_order_name);
		price = (TextView) this.findViewById(R.id.cz_match_ticket_order_price);
		addView = (MyAddSubView) this
				.findViewById(R.id.cz_match_ticket_order_count);
		totalPrice = (TextView) this
				.findViewById(R.id.cz_match_ticket_order_totalPrice);
		btnOk = (ImageView) this.findViewById(R.id.cz_match_ticket_order_buy);
		btnOk.setOnClickListener(this);

		name.setText(train.getGoodName());

		// The price string is padded for display: "12." shows as "12.0 元" and ".5" as "0.5 元".
		if (train.getPerCost().endsWith(".")) {
			price.setText(train.getPerCost() + "0 元");
		} else if (train.getPerCost().startsWith(".")) {
			price.setText("0" + train.getPerCost() + " 元");
		} else {
			price.setText(train.getPerCost() + " 元");
		}
		// The first total is for a count of 1 and is printed without rounding. An empty price
		// shows 0.
		if (!train.getPerCost().equals("")) {
			totalPrice.setText("合计:"
					+ Double.parseDouble(train.getPerCost())
					+ "元");
		} else {
			totalPrice.setText("合计:" + 0 + "元");
		}

		addView.setAddSubViewListener(new MyAddSubView.AddSubViewListener() {

			@Override
			public void returnEdtNumber(int returnNumber) {
				// A count of 0 is not stored. The box is set back to "1", and count keeps its last
				// value.
				if (returnNumber == 0) {
					addView.setEDTtext("1");
				} else {
					count = returnNumber;
					if (!train.getPerCost().equals("")) {
						totalPrice.setText("合计:"
								+ fomat(Double.parseDouble(train.getPerCost())
										* count)
								+ "元");
					} else {
						totalPrice.setText("合计:0元");
					}
				}
			}
		});

		MetricsUtil.setHeightLayoutParams(view2, 120);
		MetricsUtil.setHeightLayoutParams(view3, 120);
	}

	private double fomat(double amount) {
		// Plain digits only, so the result can be parsed back as a double
		NumberFormat ddf1 = NumberFormat.getNumberInstance(Locale.US);
		ddf1.setGroupingUsed(false);
		// Rounds to at most one decimal. For example, 33.3 * 3 is 99.89999999999999 as a double,
		// which formats as "99.9".
		ddf1.setMaximumFractionDigits(1);
		return Double.parseDouble((ddf1.format(amount)));
	}

	private void orderConfirmat() {
		Map<String, Object> paramsMap = new HashMap<String, Object>();
		paramsMap.put("paySource", "9");
		paramsMap.put("culTimId", train.getCulTimId());
		paramsMap.put("cultName", train.getGoodName());
		// The total is sent as a double's string, so 12.5 * 2 gives "25.0". With no price it is
		// "0".
		if (!train.getPerCost().equals("")) {
			paramsMap.put("totalAmount",
					"" + fomat(Double.parseDouble(train.getPerCost()) * count));
		} else {
			paramsMap.put("totalAmount", "0");
		}
		paramsMap.put("goodId", train.getGoodId());
		paramsMap.put("goodCount", "" + count);
		http.httpRequest(20015, paramsMap,
				false, OrderForm.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 20015:
				OrderForm order = (OrderForm) response;
				totalAmount = order.getTotalAmount();
				bookNumber = order.getBookNumber();
				payTypeList = order.getPayTypeList();
				// Any of these spellings of zero is taken as a free order that needs no payment
				// step.
				if (totalAmount.equals("0") || totalAmount.equals("0.0")
						|| totalAmount.equals(".0") || totalAmount.equals("") || totalAmount.equals("0.00")) {
					CustomToast.getInstance(this).showToast("预定成功~");
					Intent intent = new Intent(this, MyOrderFormActivity.class);
					startActivity(intent);
					Gc();
				} else {
					Intent intent = new Intent(this, VenuesPaymentActivity.class);
					intent.putExtra("totalAmount", totalAmount);
					intent.putExtra("bookNumber", bookNumber);
					// The cast requires the list object returned by the reply to implement
					// Serializable.
					intent.putExtra("payTypeList", (Serializable) payTypeList);
					startActivity(intent);
				}
				break;
			}
		} else {
			// On failure only the message is shown, and the screen stays so the buy button can be
			// pressed again.
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(
						errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.cz_match_ticket_order_buy:
			orderConfirmat();
			break;
		default:
			break;
		}
	}

}

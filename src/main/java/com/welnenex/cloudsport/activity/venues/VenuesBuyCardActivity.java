/*
 * Shows one venue card received as a serializable extra, lets the user choose a quantity and
 * places an order for it. The add/sub listener stores the quantity in currentValue and recomputes
 * both shown prices with times. orderConfirm uses the same helper to build the order total. When
 * the order request succeeds, the OrderForm it returns supplies the amount, booking number and
 * payment type list, which are handed to the payment screen.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.venues.OrderForm;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.model.venues.VenuesCard;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.MyAddSubView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * VenuesBuyCardActivity(购买场馆惠卡界面)
 */
public class VenuesBuyCardActivity extends BaseActivity implements View.OnClickListener {

	private List<PayType> payTypeList;
	/**
	 * Must be present in the "card" extra, since initView reads it at once.
	 */
	private VenuesCard venueCard;

	private TextView topTitle, tvCardName, time, cardNewPrice, cardOldPrice;
	private Button btnBuy;
	private ImageView imgCard;
	private View view1;
	private MyAddSubView addView;

	private HttpManger http;
	/**
	 * Starts at 1 to match the single-unit prices that initView shows; it is sent as goodCount.
	 */
	private int currentValue = 1;
	private String bookNumber;
	private String totalAmount;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_venues_buy_card);
		http = new HttpManger(this, bHandler, this);
		// Runs before initView, which sizes its views through MetricsUtil.
		MetricsUtil.getCurrentWindowMetrics(this);
		venueCard = (VenuesCard) getIntent().getSerializableExtra("card");
		initView();
		initListener();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("购买惠卡");
		view1 = findViewById(R.id.venues_buy_card_view1);
		imgCard = (ImageView) findViewById(R.id.venues_buy_card_pic);
		tvCardName = (TextView) findViewById(R.id.venues_buy_card_name);
		cardNewPrice = (TextView) findViewById(R.id.venues_buy_card_new_price);
		cardOldPrice = (TextView) findViewById(R.id.venues_buy_card_old_price);
		btnBuy = (Button) findViewById(R.id.venues_buy_card_button);
		btnBuy.setOnClickListener(this);
		time = (TextView) findViewById(R.id.venues_buy_card_time);
		// The expiry line is set only when the date is non-null and non-empty; otherwise the
		// layout's own text stays.
		if (venueCard.getValidateDate() != null && !(venueCard.getValidateDate().equals(""))) {
			time.setText("有效期: " + venueCard.getValidateDate());
		}
		addView = (MyAddSubView) findViewById(R.id.venues_buy_card_number);

		// 设置高度
		MetricsUtil.setHeightLayoutParams(view1, 260);
		// 设置图片宽高
		MetricsUtil.setLayoutParams(imgCard, 329, 202);
		// 原价价格加删除线
		cardOldPrice.getPaint().setFlags(cardOldPrice.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);

		// 从上个activity传来的数据
		tvCardName.setText(venueCard.getCardName());
		// The image loads asynchronously into imgCard with the shared default display options.
		ImageLoader.getInstance().displayImage(venueCard.getCardPicpath(), imgCard, MyValueFix.optionsDefault);
		cardNewPrice.setText("￥" + venueCard.getCardSellPrice() + "元");
		cardOldPrice.setText("原价 ￥" + venueCard.getCardPrice() + "元");

	}

	private void initListener() {
		addView.setAddSubViewListener(new MyAddSubView.AddSubViewListener() {
			@Override
			public void returnEdtNumber(int values) {
				if (values == 0) {
					// This branch only resets the field to 1; it changes neither currentValue nor
					// the shown prices.
					addView.setEDTtext("1");
				} else {
					// Shown prices are unit price times count, e.g. 3 × "20" shows
					// "￥60.0元". Both price strings must parse as numbers or this throws.
					cardNewPrice.setText("￥" + times(venueCard.getCardSellPrice(), values) + "元");
					cardOldPrice.setText("原价 ￥" + times(venueCard.getCardPrice(), values) + "元");
					currentValue = values;
				}
			}
		});
	}

	/**
	 * 
	 * orderConfirm(提交惠卡订单)
	 * 
	 * 
	 */
	private void orderConfirm() {
		Map<String, Object> body = new HashMap<String, Object>();
		body.put("paySource", "4");
		body.put("venuCardId", venueCard.getVenueCardId());
		body.put("cardName", venueCard.getCardName());
		// The total is worked out on the client, for example 2 × "19.9" sends "39.8"; the payment
		// screen gets the amount from the server response instead.
		body.put("totalAmount", times(venueCard.getCardSellPrice(), currentValue));
		body.put("goodId", venueCard.getGoodId());
		body.put("goodCount", currentValue + "");

		// Passing OrderForm.class makes the response arrive in onPostHandle as an OrderForm.
		http.httpRequest(8002, body, false, OrderForm.class, true, false);
	}

	/** Unit price times count in exact decimal arithmetic, written as before: "20" × 2 gives "40.0". */
	private static String times(String price, int count) {
		// Trimming allows spaces around the price, for example " 19.9 " × 3 gives "59.7"; text
		// that is not a number throws NumberFormatException.
		return new BigDecimal(price.trim()).multiply(new BigDecimal(count)).doubleValue() + "";
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.venues_buy_card_button:
			orderConfirm();
			break;
		default:
			break;
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 8002:
				// The cast relies on the OrderForm.class given in orderConfirm.
				OrderForm order = (OrderForm) response;
				totalAmount = order.getTotalAmount();
				bookNumber = order.getBookNumber();
				payTypeList = order.getPayTypeList();

				Intent intent = new Intent(this, VenuesPaymentActivity.class);
				intent.putExtra("totalAmount", totalAmount);
				intent.putExtra("bookNumber", bookNumber);
				// The cast needs the returned list to be Serializable, or a ClassCastException is
				// thrown here.
				intent.putExtra("payTypeList", (Serializable) payTypeList);
				intent.putExtra("payType", "2");

				startActivity(intent);
				break;
			default:
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
}

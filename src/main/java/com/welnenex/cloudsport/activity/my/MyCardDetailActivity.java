/*
 * Shows one card passed in the "cardDetail" extra, with its name, image, price and expiry, and
 * opens its venue's details page from the confirm button. onCreate reads the card before initView,
 * which dereferences it, so starting this screen without the extra fails.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.venues.VenuesNewDetailsActivity;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.my.MyCard;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

public class MyCardDetailActivity extends BaseActivity implements
		View.OnClickListener {
	private TextView topTitle, tvCardName, price, time;
	private ImageView imgCard;
	private View view1;
	private Button btnOk;
	/**
	 * Set once in onCreate from the intent and read by initView and onClick.
	 */
	private MyCard card;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_mycard_details);
		// Window metrics are read before initView, whose MetricsUtil sizing calls come after this.
		MetricsUtil.getCurrentWindowMetrics(this);
		card = (MyCard) getIntent().getSerializableExtra("cardDetail");
		initView();
	}

	private void initView() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("惠卡详情");
		view1 = findViewById(R.id.mycard_detail_viewtop);
		imgCard = (ImageView) findViewById(R.id.mycard_detail_pic);
		tvCardName = (TextView) findViewById(R.id.mycard_detail_name);
		price = (TextView) findViewById(R.id.mycard_detail_price);
		time = (TextView) findViewById(R.id.mycard_detail_time);
		btnOk = (Button) findViewById(R.id.mycard_detail_ok);
		btnOk.setOnClickListener(this);
		// Fixed sizes handed to MetricsUtil for the top area and the card picture.
		MetricsUtil.setHeightLayoutParams(view1, 260);
		MetricsUtil.setLayoutParams(imgCard, 329, 202);
		tvCardName.setText(card.getCardname());
		ImageLoader.getInstance().displayImage(card.getCardpicpath(), imgCard,MyValueFix.optionsDefault);
		// A sell price of 50, for example, is shown as "￥50元".
		price.setText("￥" + card.getCardsellprice() + "元");
		time.setText("有效期至:" + card.getValidatedate());
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.mycard_detail_ok:
			Intent intent = new Intent(this, VenuesNewDetailsActivity.class);
			// The venue screen receives the card's venue id under the "VenuesId" key.
			intent.putExtra("VenuesId", card.getVenueid());
			startActivity(intent);
			break;
		default:
			break;
		}
	}

}

/*
 * Shows a fixed booking-success screen with its back control hidden and sends the user to the
 * order list when the order button is tapped. onCreate sets the layout and creates an HttpManger.
 * It then reads the optional "type" extra, reads window metrics and builds the views; getData has
 * no body, so nothing is loaded afterwards.
 */
package com.welnenex.cloudsport.activity.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;

/** 
 * @describe 支付成功页面
 */
public class VenuesPaySuccessActivity extends BaseActivity implements View.OnClickListener{
	private Button btnDingdan;
	// 标头
	private TextView topTitle;
	// 返回按钮
	private View back;
	private HttpManger http;

	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_venues_pay_success);
		http = new HttpManger(this, bHandler, this);
		// getExtras returns null when the intent carries no extras; the resulting exception is
		// swallowed and type stays null.
		try {
			type = getIntent().getExtras().getString("type", "");
		} catch (Exception ex) {
		}
		MetricsUtil.getCurrentWindowMetrics(this);
		initView();
		getData();
	}

	private void getData() {
	}
	
	private TextView tips;
	private TextView tvInfo;
	
	/**
	 * The back control, tips text and divider are hidden, and the info text is fixed to a
	 * booking-success message.
	 */
	private void initView(){
		topTitle = (TextView)findViewById(R.id.top_title);
		topTitle.setText("支付成功");
		back = findViewById(R.id.back);
		back.setVisibility(View.GONE);
		btnDingdan = (Button) findViewById(R.id.success_pay_dingdan);
		btnDingdan.setOnClickListener(this);

		tips = (TextView) findViewById(R.id.success_pay_tips);
		tvInfo = (TextView) findViewById(R.id.success_pay_txt);
		tvInfo.setText("预定成功!");
		tips.setVisibility(View.GONE);
		findViewById(R.id.success_pay_line).setVisibility(View.GONE);
		// Sizes the order button through MetricsUtil, whose window metrics were read for this
		// activity in onCreate before initView ran.
		MetricsUtil.setLayoutParams(btnDingdan, 935, 127);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.success_pay_dingdan:
			// Finishing here removes the success screen from the back stack, so going back from
			// the order list does not return to it.
			Intent intent = new Intent(VenuesPaySuccessActivity.this, MyOrderFormActivity.class);
			startActivity(intent);
			finish();
			break;
		default:break;
		}
	}
}

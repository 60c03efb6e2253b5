/*
 * Shows the refund-completed screen and sets only its title; its onClick switch has just a default
 * branch, so it does nothing for any view.
 */
package com.welnenex.cloudsport.activity.sport;

import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;

/**
 * 
 * 【申请活动退款完成】
 */
public class SportRefundOverActivity extends BaseActivity implements OnClickListener{
	private TextView top_title;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_refund_over);
		top_title = (TextView)findViewById(R.id.top_title);
		top_title.setText(R.string.sport_tel_sqcg);
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		default:
			break;
		}
	}
}

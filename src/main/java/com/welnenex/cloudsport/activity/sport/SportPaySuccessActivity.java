/*
 * Pay-success screen with two exits: btnBack closes it, and scanOther opens the activity list and
 * then closes it. The header's back and right buttons are made invisible, so the page's own exits
 * are these two buttons.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.sport.Sport;
import com.welnenex.cloudsport.net.HttpManger;

public class SportPaySuccessActivity extends BaseActivity implements
		View.OnClickListener {
	private HttpManger http;
	private Button btnBack, scanOther;
	private Sport sport;
	private View back;
	private View rightButton;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sport_pay_sucess);
		http = new HttpManger(SportPaySuccessActivity.this, bHandler, this);
		back = findViewById(R.id.back);
		rightButton = findViewById(R.id.rightButton);
		// INVISIBLE rather than GONE keeps their space in the layout.
		back.setVisibility(View.INVISIBLE);
		rightButton.setVisibility(View.INVISIBLE);
		btnBack = (Button) findViewById(R.id.btnBack);
		scanOther = (Button) findViewById(R.id.scanOther);
		btnBack.setOnClickListener(this);
		scanOther.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		if (v == btnBack) {
			SportPaySuccessActivity.this.finish();
		} else if (v == scanOther) {
			Intent in = new Intent(SportPaySuccessActivity.this,
					SportIndexPBLActivity.class);
			// A new list screen is started, and finish then removes this one from the back stack.
			startActivity(in);
			finish();
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		// Only the base handling runs, and no reply is acted on here.
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

	}

}

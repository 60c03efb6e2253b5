/*
 * Shows a payment success screen with two buttons, one opening the main activity and the other the
 * club index, each followed by a call to Gc.
 */
package com.welnenex.cloudsport.activity.club;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;

/**
 * 付款成功
 */
public class ClubPaySuccessActivity extends BaseActivity implements
		View.OnClickListener {

	private Button btnBack;
	private Button btnScan;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_club_pay_sucess);
		findViews();
	}

	private void findViews() {
		// The header's back and right buttons are made invisible rather than gone, so they still
		// take up their layout space.
		findViewById(R.id.back).setVisibility(View.INVISIBLE);
		findViewById(R.id.rightButton).setVisibility(View.INVISIBLE);
		btnBack = (Button) findViewById(R.id.btnBackToMain);
		btnBack.setOnClickListener(this);
		btnScan = (Button) findViewById(R.id.scanOtherClub);
		btnScan.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		// Buttons are told apart by view id; clicks from any other view do nothing.
		switch (v.getId()) {
		case R.id.btnBackToMain:
			Intent intent = new Intent(this, MainFragmentActivity.class);
			startActivity(intent);
			Gc();
			break;
		case R.id.scanOtherClub:
			Intent intent2 = new Intent(this, ClubIndexActivity.class);
			startActivity(intent2);
			Gc();
			break;

		}
	}

}

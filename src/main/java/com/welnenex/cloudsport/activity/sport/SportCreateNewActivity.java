/*
 * Shows a screen explaining what an activity is, and its button opens ClubCreateAddressActivity
 * with type "1" to begin creating one.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubCreateAddressActivity;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

public class SportCreateNewActivity extends BaseActivity {

	private Button btn;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sport_create);

		MetricsUtil.getCurrentWindowMetrics(this);

		ViewUtil.bindView(findViewById(R.id.top_title), "什么是活动");

		btn = (Button) findViewById(R.id.sport_create_create);
		// The window metrics are read first because setMargins places the button 580 units from
		// the top using them.
		MetricsUtil.setMargins(btn, 0, 580, 0, 0);
		btn.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(SportCreateNewActivity.this,
						ClubCreateAddressActivity.class);
				intent.putExtra("type", "1");
				startActivity(intent);
			}
		});

	}

}

/*
 * Shows two slide switches for privacy options and keeps each switch's state in Configuration
 * under "privacy_verification" and "privacy_see". findViews restores the switches from the stored
 * values, and initListener then saves every change.
 */
package com.welnenex.cloudsport.activity.my;

import android.os.Bundle;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.SlideSwitch;

public class PrivacyActivity extends BaseActivity {

	private SlideSwitch switch1;
	private SlideSwitch switch2;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_privacy);
		// Listeners are attached only after findViews restores the switches, so restoring cannot
		// trigger a save.
		findViews();
		initListener();
	}

	private void initListener() {
		switch1.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
			@Override
			public void onSwitchChanged(SlideSwitch obj, int status) {

				// The status is stored plus one, so status 0 is saved as 1.
				new Configuration(PrivacyActivity.this).putInt(
						"privacy_verification", status + 1);
			}
		});
		switch2.setOnSwitchChangedListener(new SlideSwitch.OnSwitchChangedListener() {
			@Override
			public void onSwitchChanged(SlideSwitch obj, int status) {

				new Configuration(PrivacyActivity.this).putInt("privacy_see",
						status + 1);
			}
		});
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "隐私");
		switch1 = (SlideSwitch) findViewById(R.id.privacy_verification);
		switch1.setTextIsShow(false);
		switch2 = (SlideSwitch) findViewById(R.id.privacy_see);
		switch2.setTextIsShow(false);
		// A stored 1 shows the switch off; any other stored value, including whatever getInt
		// returns for an unset key, shows it on.
		if (new Configuration(this).getInt("privacy_verification") == 1) {
			switch1.setStatus(false);
		} else {
			switch1.setStatus(true);
		}
		if (new Configuration(this).getInt("privacy_see") == 1) {
			switch2.setStatus(false);
		} else {
			switch2.setStatus(true);
		}
	}

}

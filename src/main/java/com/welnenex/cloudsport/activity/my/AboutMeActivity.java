/*
 * Shows the app version, as returned by BodyBuildingUtil.getVersion, under the screen title.
 */
package com.welnenex.cloudsport.activity.my;

import android.os.Bundle;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.ViewUtil;

public class AboutMeActivity extends BaseActivity {

	private TextView code;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_me);
		code = (TextView) findViewById(R.id.about_code);
		// A version of "1.2" is shown as "V 1.2".
		code.setText("V "+BodyBuildingUtil.getVersion(this));
		
		ViewUtil.bindView(findViewById(R.id.top_title), "关于觅动");
	}
}

/*
 * Shows the activity_gotogym screen with the title bar text set to 健身; it holds no other state,
 * data or handlers.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.os.Bundle;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;

public class GoToTheGymActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_gotogym);

		ViewUtil.bindView(findViewById(R.id.top_title), "健身");

	}

}

/*
 * Shows a placeholder screen whose header text is the "title" string from the launching intent's
 * extras, or an empty string when that key is absent.
 */
package com.welnenex.cloudsport.activity;

import android.os.Bundle;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;

public class DevelopIngActiviry extends BaseActivity{
	
	private String title;
	
	
	
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_develop);
		// getExtras() must be non-null, so this screen has to be started with at least one extra.
		title = getIntent().getExtras().getString("title", "");
		
		findViews();
		
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), title);
		
	}
	
}

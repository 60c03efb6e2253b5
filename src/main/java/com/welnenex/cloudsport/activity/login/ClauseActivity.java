/*
 * Shows a fixed text screen: it inflates the layout, sets the title from a string resource and
 * fills the one content TextView from another string resource.
 */
package com.welnenex.cloudsport.activity.login;

import android.os.Bundle;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;

/**
 * 用户协议
 */
public class ClauseActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_clause);
		setTitle(getString(R.string.clause_title));
		((TextView) findViewById(R.id.clause_content)).setText(R.string.clause_content);
	}
}

/*
 * Shows the account retrieval layout with its title set.
 */
package com.welnenex.cloudsport.activity.my;

import android.os.Bundle;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;

public class AccountRetrieveActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_retrieve);
		ViewUtil.bindView(findViewById(R.id.top_title), "账号找回");
	}
}

/*
 * Shows an introduction to organization verification. It reads the window metrics, pushes the
 * button down by 580 through MetricsUtil.setMargins, and opens SelectOrgActivity when the button
 * is tapped.
 */
package com.welnenex.cloudsport.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

/**
 * 
 * @description:创建组织介绍页
 */
public class OrgCodeCreateActivity extends BaseActivity  {
	private Button btn;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_orgcode_create);
		// The window metrics are read before setMargins is applied to the button below.
		MetricsUtil.getCurrentWindowMetrics(OrgCodeCreateActivity.this);
		// 标题名称
		ViewUtil.bindView(findViewById(R.id.top_title), "什么是组织认证");

		btn = (Button) findViewById(R.id.org_create);
		MetricsUtil.setMargins(btn, 0, 580, 0, 0);
		btn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent i = new Intent(OrgCodeCreateActivity.this, SelectOrgActivity.class);
				startActivity(i);
				
			}
		});
	}
}

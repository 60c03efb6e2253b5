/*
 * Sets up a screen with the title "我的动态" and a visible "编辑" button in the title bar. The button is
 * registered to this activity's onClick, whose switch has no cases, so a tap changes nothing.
 */
package com.welnenex.cloudsport.activity.my;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;

public class FriendsInfoActivity extends BaseActivity implements
		View.OnClickListener {

	private TextView top_title;
	private Button titleButton;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.friends_info);
		initView();
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("我的动态");
		titleButton = (Button) findViewById(R.id.titleButton);
		titleButton.setText("编辑");
		titleButton.setVisibility(View.VISIBLE);
		titleButton.setOnClickListener(this);

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		}
	}
}

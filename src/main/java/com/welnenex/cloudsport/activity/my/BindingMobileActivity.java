/*
 * Shows the current phone binding state, which onResume reads from the static login entity. The
 * button opens TiePhoneActivity. When a number is bound it passes type "1" with a plain start;
 * otherwise it passes type "2" and starts the screen for result with request code 10010.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.ViewUtil;

public class BindingMobileActivity extends BaseActivity {

	private ImageView icon;
	private TextView content;
	private TextView phoneNum;
	private Button btnBind;
	private String type;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_binding_mobile);
		type = getIntent().getStringExtra("type");
		findViews();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "绑定手机号");
		icon = (ImageView) findViewById(R.id.bind_mobile_icon);
		content = (TextView) findViewById(R.id.bind_mobile_content);
		phoneNum = (TextView) findViewById(R.id.bind_mobile_num);
		btnBind = (Button) findViewById(R.id.bind_mobile_bind);
		btnBind.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(BindingMobileActivity.this,
						TiePhoneActivity.class);
				// The mode is chosen from the button label, which onResume sets to "解绑并绑定新的手机号"
				// only when a mobile number exists.
				if(btnBind.getText().toString().equals("解绑并绑定新的手机号")){
					intent.putExtra("type", "1");
					startActivity(intent);
				}else{
					intent.putExtra("type", "2");
					startActivityForResult(intent, 10010);
				}
			}
		});
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// A null or empty mobile counts as unbound, which hides the number view. Because this runs
		// on every resume, the screen updates after returning from TiePhoneActivity.
		if(BodyBuildingUtil.mLoginEntity.getMobile() == null || BodyBuildingUtil.mLoginEntity.getMobile().equals("")){
			icon.setImageResource(R.drawable.bind_mobile);
			phoneNum.setVisibility(View.GONE);
			content.setText("当前未绑定手机号");
			btnBind.setText("绑定新的手机号");
		}else{
			icon.setImageResource(R.drawable.binding_mobile);
			phoneNum.setVisibility(View.VISIBLE);
			phoneNum.setText(BodyBuildingUtil.mLoginEntity.getMobile());
			content.setText("手机号绑定成功");
			btnBind.setText("解绑并绑定新的手机号");
		}
	}
}

/*
 * Shows two setting rows, account retrieval and phone binding, which both use the same row layout
 * with textKey and textValue. The binding row's value reflects whether the static login entity has
 * a mobile number. Tapping a row opens the matching screen; the binding screen receives a "type"
 * extra derived from that value.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

public class AccountSettingActivity extends BaseActivity implements
		View.OnClickListener {

	private View retrieve;
	private View binding;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_setting);
		findViews();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "账号设置");
		retrieve = findViewById(R.id.account_retrieve);
		retrieve.setOnClickListener(this);
		((TextView) retrieve.findViewById(R.id.textKey)).setText("账号找回");
		// Both rows are given the same height of 126 through MetricsUtil.
		MetricsUtil.setHeightLayoutParams(retrieve.findViewById(R.id.systemItemView), 126);
		binding = findViewById(R.id.account_binding);
		binding.setOnClickListener(this);
		((TextView) binding.findViewById(R.id.textKey)).setText("绑定手机号");
		MetricsUtil.setHeightLayoutParams(binding.findViewById(R.id.systemItemView), 126);
		// A null or empty mobile on the logged-in entity counts as unbound. The label is set here
		// when the screen is created and refreshed in onResume.
		if(BodyBuildingUtil.mLoginEntity.getMobile() != null && !BodyBuildingUtil.mLoginEntity.getMobile().equals("")){
			((TextView) binding.findViewById(R.id.textValue)).setText("已绑定");
		}else{
			((TextView) binding.findViewById(R.id.textValue)).setText("未绑定");
		}
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Reads the static login entity again, so a mobile number set on another screen shows here
		// once the user returns.
		if(BodyBuildingUtil.mLoginEntity.getMobile() != null && !BodyBuildingUtil.mLoginEntity.getMobile().equals("")){
			((TextView) binding.findViewById(R.id.textValue)).setText("已绑定");
		}else{
			((TextView) binding.findViewById(R.id.textValue)).setText("未绑定");
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.account_retrieve:
			Intent intent = new Intent(AccountSettingActivity.this,
					AccountRetrieveActivity.class);
			startActivity(intent);
			break;
		case R.id.account_binding:
			Intent intent1 = new Intent(AccountSettingActivity.this,
					BindingMobileActivity.class);
			// The type comes from the label shown, not from the entity: "已绑定" sends "1" and
			// anything else sends "2". onResume keeps the label matched to the entity.
			if(((TextView) binding.findViewById(R.id.textValue)).getText().toString().equals("已绑定")){
				intent1.putExtra("type", "1");
			}else{
				intent1.putExtra("type", "2");
			}
			startActivity(intent1);
			break;
		}
	}
}

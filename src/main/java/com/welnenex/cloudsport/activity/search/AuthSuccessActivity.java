/*
 * Confirms that an organization was verified, showing the orgName extra in the title text and in a
 * sentence. Both the button and the back key run backToMain, which sets the static AUTHSUCCESS
 * flag, starts MainFragmentActivity and calls Gc().
 */
package com.welnenex.cloudsport.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.util.ViewUtil;

/**
 * 选择学校/组织认证 认证成功页
 * 
 */
public class AuthSuccessActivity extends BaseActivity {
	// 记录是否为认证成功
	public static boolean AUTHSUCCESS = false;
	private TextView name, butName;
	private Button btnBack;
	private String orgName;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_auth_success);
		// getExtras() must not be null here; a missing "orgName" key falls back to an empty
		// string.
		orgName = getIntent().getExtras().getString("orgName", "");
		findViews();

	}

	private void findViews() {
		// The top back button is hidden, so this screen is left only through backToMain.
		findViewById(R.id.back).setVisibility(View.INVISIBLE);
		findViewById(R.id.rightButton).setVisibility(View.INVISIBLE);// 隐藏右侧按钮
		ViewUtil.bindView(findViewById(R.id.top_title), "认证成功");
		name = (TextView) findViewById(R.id.check_success_name);
		butName = (TextView) findViewById(R.id.check_success_buttomText);
		btnBack = (Button) findViewById(R.id.check_success_btn);
		name.setText(orgName);
		butName.setText(orgName + "已被认证为你的默认组织");
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				backToMain();
			}
		});

	}

	/**
	 * 恢复主界面
	 */
	private void backToMain() {
		// The flag is static, so other screens can read it after this activity is gone; it is set
		// before the main screen starts.
		AUTHSUCCESS = true;
		Intent i = new Intent(this, MainFragmentActivity.class);
		startActivity(i);
		Gc();
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backToMain();
		}
		// super still runs after backToMain, so the default back handling also applies.
		return super.onKeyDown(keyCode, event);
	}
}

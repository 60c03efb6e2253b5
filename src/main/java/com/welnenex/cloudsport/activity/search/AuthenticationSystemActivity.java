/*
 * Runs the organization verification form for the HotOrgCodes object passed in the Intent.
 * Industry "1" is a school and asks for a student number and name; any other value is an
 * organization and asks for a reserved phone number and an invite code. Tapping the button checks
 * that both fields are filled and sends request 20025. On a true result, the org name and code are
 * saved in Configuration and AuthSuccessActivity opens; on a false result, the server's fail
 * message is shown.
 */
package com.welnenex.cloudsport.activity.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.HotOrgCodes;
import com.welnenex.cloudsport.model.search.CheckOrg;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 
 * @description:学校/组织认证页
 */
public class AuthenticationSystemActivity extends BaseActivity implements View.OnClickListener {
	private TextView tip, title;
	private ImageView icon1, icon2;
	private EditText edit1, edit2;
	private Button btnCheck;
	private HttpManger http;
	private HotOrgCodes hotOrgCodes;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_authentiocation_system);
		// 系统初始化加载http
		http = new HttpManger(this, bHandler, this);
		// initData must run first, because findViews reads hotOrgCodes to choose the title, icons
		// and hints.
		initData();
		findViews();

	}

	private void initData() {
		hotOrgCodes =(HotOrgCodes) getIntent().getSerializableExtra("HotOrgCodes");
	}

	private void findViews() {
		findViewById(R.id.rightButton).setVisibility(View.INVISIBLE);// 隐藏右侧按钮
		tip = (TextView) findViewById(R.id.auth_tip);
		title = (TextView) findViewById(R.id.auth_title);
		icon1 = (ImageView) findViewById(R.id.auth_icon1);
		icon2 = (ImageView) findViewById(R.id.auth_icon2);
		edit1 = (EditText) findViewById(R.id.auth_edt1);
		edit2 = (EditText) findViewById(R.id.auth_edt2);
		btnCheck = (Button) findViewById(R.id.auth_check);
		btnCheck.setOnClickListener(this);
		title.setText(hotOrgCodes.getOrgName());
		if (hotOrgCodes.getIndustry().equals("1")) {// 学校
			ViewUtil.bindView(findViewById(R.id.top_title), "校园认证");
			icon1.setImageResource(R.drawable.system_inumber);
			icon2.setImageResource(R.drawable.system_name);
			edit1.setHint("在此输入学号");
			edit2.setHint("在此输入姓名");
			// The tip line is hidden for schools but kept in the layout's space, since it is set
			// to INVISIBLE and not GONE.
			tip.setVisibility(View.INVISIBLE);
		} else {// 组织
			ViewUtil.bindView(findViewById(R.id.top_title), "企业认证");
			icon1.setImageResource(R.drawable.system_mobile);
			icon2.setImageResource(R.drawable.system_invat_code);
			edit1.setHint("输入预留手机号");
			edit2.setHint("输入邀请码");
			tip.setVisibility(View.VISIBLE);
		}
	}
	private void check(){
		Map<String, String> map = new HashMap<String, String>();
		map.put("orgCode", hotOrgCodes.getOrgCode());
		// Both fields always go under stuNo and stuName, whichever kind of organization is chosen.
		map.put("stuNo", edit1.getText().toString());
		map.put("stuName", edit2.getText().toString());
		// The industry code is sent only when it is "1" or "2"; any other value is sent as "2", so
		// industry "3" gives authType "2".
		if (hotOrgCodes.getIndustry().equals("1")||hotOrgCodes.getIndustry().equals("2")) {
			map.put("authType", hotOrgCodes.getIndustry());
		}
		else {
			map.put("authType", "2");
		}
		http.httpRequest(20025, map, false, CheckOrg.class,
				false, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,
			Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 20025:
				CheckOrg mCheckOrg=(CheckOrg) response;
				// A failed HTTP call never gets here; only a parsed CheckOrg with a false result
				// shows getFailMsg.
				if (mCheckOrg.isResult()) {
					// Three Configuration keys are written, all with the same org name or the
					// matching code, before the success screen starts.
					new Configuration(AuthenticationSystemActivity.this).putString("SHOW_MIAN_CODENAME", hotOrgCodes.getOrgName());
					new Configuration(this).putString("curOrgName", hotOrgCodes.getOrgName());
					new Configuration(this).putString("curOrgCode", hotOrgCodes.getOrgCode());
					Intent i = new Intent(this, AuthSuccessActivity.class);
					i.putExtra("orgName", hotOrgCodes.getOrgName());
					startActivity(i);
				} else {
					CustomToast.getInstance(AuthenticationSystemActivity.this).showToast(mCheckOrg.getFailMsg());
				}
				break;
			default:
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(AuthenticationSystemActivity.this).showToast(errorMsg.toString());
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.auth_check:
			// The first field is checked before the second, so one tap shows at most one toast;
			// text made only of spaces counts as filled.
			if (edit1.getText().toString().equals("")) {
				if (hotOrgCodes.getIndustry().equals("1")) {
					CustomToast.getInstance(AuthenticationSystemActivity.this).showToast("请输入学号~");
				} else {
					CustomToast.getInstance(AuthenticationSystemActivity.this).showToast("请输入预留手机号~");
				}
				
			} else if (edit2.getText().toString().equals("")) {
				if (hotOrgCodes.getIndustry().equals("1")) {
					CustomToast.getInstance(AuthenticationSystemActivity.this).showToast("请输入姓名~");
				} else {
					CustomToast.getInstance(AuthenticationSystemActivity.this).showToast("请输入邀请码~");
				}
				
			} else {
				check();
			}
			break;
		default:
			break;
		}
	}
}

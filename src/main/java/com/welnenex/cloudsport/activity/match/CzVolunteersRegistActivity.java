/*
 * Registration form that fills in the name and mobile of the logged-in user, checks that both are
 * present and posts a request of type 20008. The reply comes back through onPostHandle, which
 * closes the screen on success and shows the server message on failure.
 */
package com.welnenex.cloudsport.activity.match;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 志愿者报名：填姓名、身份证号、手机号，以报名接口（20008，signType "1"）提交
 */
public class CzVolunteersRegistActivity extends BaseActivity {
	private EditText name, idNumber, mobile;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_cz_volunteers_regist);
		setTitle("志愿者报名");
		name = (EditText) findViewById(R.id.volunteer_name);
		idNumber = (EditText) findViewById(R.id.volunteer_id_number);
		mobile = (EditText) findViewById(R.id.volunteer_mobile);
		// Reads from the static login entity, so a user must be logged in before this screen
		// opens.
		name.setText(BodyBuildingUtil.mLoginEntity.getNickname());
		mobile.setText(BodyBuildingUtil.mLoginEntity.getMobile());
		findViewById(R.id.volunteer_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only name and mobile are required; an empty ID number is sent as an empty
				// string.
				if (name.getText().toString().trim().length() == 0 || mobile.getText().toString().trim().length() == 0) {
					CustomToast.getInstance(CzVolunteersRegistActivity.this).showToast("请填写姓名和手机号");
					return;
				}
				Map<String, Object> body = new HashMap<String, Object>();
				// competId comes from the launching intent and is null if the caller did not set
				// it.
				body.put("competId", getIntent().getStringExtra("competId"));
				// The same user id is sent twice, as signId and as userId.
				body.put("signId", BodyBuildingUtil.mLoginEntity.getUserId());
				body.put("signType", "1");
				// clubId is always sent empty here.
				body.put("clubId", "");
				body.put("sex", BodyBuildingUtil.mLoginEntity.getSex());
				body.put("userName", name.getText().toString().trim());
				body.put("idNumber", idNumber.getText().toString().trim());
				body.put("mobile", mobile.getText().toString().trim());
				body.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
				// A new request helper is built on each tap; its reply reaches onPostHandle
				// through bHandler.
				new HttpManger(CzVolunteersRegistActivity.this, bHandler, CzVolunteersRegistActivity.this)
						.httpRequest(20008, body, false, null, true, false);
			}
		});
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (requestType == 20008) {
			if (isSuccess) {
				CustomToast.getInstance(this).showToast("报名成功");
				finish();
			} else if (errorMsg != null) {
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
}

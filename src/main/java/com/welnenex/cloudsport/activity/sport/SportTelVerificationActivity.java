/*
 * Two-step phone check. One button requests a code (type 1000) for the number in the field, and
 * the other submits the number and code (type 1005). Both requests use one helper, and
 * onPostHandle shows the outcome as a toast and closes the screen once 1005 succeeds.
 */
package com.welnenex.cloudsport.activity.sport;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.MsgModel;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 支付前的手机验证：发短信验证码（1000），校验（1005）通过后关闭
 */
public class SportTelVerificationActivity extends BaseActivity {
	private EditText mobile, code;
	private HttpManger http;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_sport_tel_verification);
		setTitle("手机验证");
		http = new HttpManger(this, bHandler, this);
		mobile = (EditText) findViewById(R.id.tel_number);
		code = (EditText) findViewById(R.id.tel_code);
		// Filled in from the static login entity; the user can still edit the number before
		// requesting a code.
		mobile.setText(BodyBuildingUtil.mLoginEntity.getMobile());
		findViewById(R.id.tel_get_code).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<String, String>();
				map.put("mobileNumber", mobile.getText().toString().trim());
				// flag is always sent as 3 with this request.
				map.put("flag", "3");
				http.httpRequest(1000, map, false, MsgModel.class, true, false);
			}
		});
		findViewById(R.id.tel_submit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Map<String, String> map = new HashMap<String, String>();
				// The number is read again at submit time, so if it is edited after the code was
				// sent, the new number is submitted.
				map.put("mobile", mobile.getText().toString().trim());
				map.put("vailCode", code.getText().toString().trim());
				http.httpRequest(1005, map, false, null, true, false);
			}
		});
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess && requestType == 1000) {
			CustomToast.getInstance(this).showToast("验证码已发送");
		} else if (isSuccess && requestType == 1005) {
			CustomToast.getInstance(this).showToast("验证成功");
			finish();
		} else if (!isSuccess && errorMsg != null) {
			CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}
}

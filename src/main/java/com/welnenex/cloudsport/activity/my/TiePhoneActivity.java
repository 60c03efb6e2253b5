/*
 * Runs a two-step phone change screen: with type "1" the user proves the old number by SMS code,
 * and a successful reply switches the same screen into bind mode (type "2") for a new number. The
 * send button checks the number with a regex, asks the server for a code and, on success, locks
 * itself behind a 60-second countdown. All server replies come back through onPostHandle, keyed by
 * the request codes 1000, 1005 and 529 passed to HttpManger. After a successful bind the new
 * number becomes the stored userId and the login entity's mobile, and the isForm extra decides
 * where the screen goes next.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.wallet.AddBankCardActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.MsgModel;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TiePhoneActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * "1" means verify the old number; any other value means bind a new one. It is set from the
	 * intent and changed to "2" after a 1005 success.
	 */
	private String type;
	private EditText edtPhone;
	private EditText edtPass;
	private Button btnCom;
	private Button btnSend;
	private Timer timer;
	/**
	 * Seconds left on the resend countdown, touched only on the UI thread inside downTime.
	 */
	private int recLen;
	private HttpManger http;
	/**
	 * Picks the exit route after a successful bind; "0" when the intent does not supply it.
	 */
	private String isForm="0";
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_tie_phone);
		type = getIntent().getStringExtra("type");
		isForm = getIntent().getExtras().getString("isForm", "0");
		http=new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(TiePhoneActivity.this);
		findViews();
	}

	private void findViews() {
		edtPhone = (EditText) findViewById(R.id.tie_phone_edt_phone);
		edtPass = (EditText) findViewById(R.id.tie_phone_edt_pass);
		btnSend = (Button) findViewById(R.id.tie_phone_send);
		btnSend.setOnClickListener(this);
		btnCom = (Button) findViewById(R.id.tie_phone_community);
		btnCom.setOnClickListener(this);
		MetricsUtil.setLayoutParams(btnCom, 952, 122);
		setShow();
	}

	private void setShow() {
		// Both fields are cleared so the old number and code do not carry over when the 1005 reply
		// switches to bind mode.
		edtPhone.setText("");
		edtPass.setText("");
		if (type.equals("1")) {
			btnCom.setText("进行验证");
			edtPhone.setHint("输入旧手机号码");
			ViewUtil.bindView(findViewById(R.id.top_title), "解绑手机号");
		} else {
			btnCom.setText("完成绑定");
			edtPhone.setHint("输入新手机号码");
			ViewUtil.bindView(findViewById(R.id.top_title), "绑定新手机号");
		}
	}
	/**
	 * Ticks once a second starting at once: the first tick shows 59s, tick 60 shows 0s, and tick
	 * 61 takes recLen to -1, which cancels the timer and restores the button.
	 */
	private void downTime() {
		timer = new Timer();
		recLen = 60;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				TiePhoneActivity.this.runOnUiThread(new Runnable() {
					@Override
					public void run() {
						// The decrement runs inside runOnUiThread, so the count and the button
						// change on the same thread.
						recLen--;
						if (recLen < 0) {
							timer.cancel();
							btnSend
									.setBackgroundResource(R.drawable.verification_green);
							btnSend.setClickable(true);
							btnSend.setText("获取\n验证码");
						} else {
							btnSend.setText(recLen + "s");
						}
					}
				});
			}
		}, 0, 1000);
	}
	@Override
	protected void onDestroy() {
		// Cancelling here stops ticks that would otherwise keep updating views after the activity
		// is gone.
		if (timer != null) {
			timer.cancel();
		}
		super.onDestroy();
	}
	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if(isSuccess){
			switch (requestType) {
			// Old number verified; the screen is reused in bind mode rather than opening a new
			// activity.
			case 1005:
				type="2";
				setShow();
				break;
			case 529:
				{new Configuration(TiePhoneActivity.this).putString("userId", edtPhone.getText().toString());
				 BodyBuildingUtil.mLoginEntity.setMobile(edtPhone.getText().toString());
				 new  DataBaseManager(TiePhoneActivity.this).insertUserMessage(BodyBuildingUtil.mLoginEntity);	
				// "2" just closes; "3" and "4" open AddBankCardActivity with isForm "2" and "3"
				// respectively; any other value returns the number to the caller.
				if(isForm.equals("2")){
					finish();
				}else if(isForm.equals("3")){
					Intent i = new Intent(TiePhoneActivity.this,AddBankCardActivity.class);
					i.putExtra("type", "4");
					i.putExtra("isForm", "2");
					startActivity(i);
					finish();
					}
				else if(isForm.equals("4")){
					Intent i = new Intent(TiePhoneActivity.this,AddBankCardActivity.class);
					i.putExtra("type", "4");
					i.putExtra("isForm", "3");
					startActivity(i);
					finish();
					 }else{
						Intent intent = new Intent(TiePhoneActivity.this,BindingMobileActivity.class);
						intent.putExtra("phone", edtPhone.getText().toString());
						// The caller receives result code 10010 with the new number in the "phone"
						// extra.
						setResult(10010, intent);
						finish();}
				break;}
			// Code request accepted; the send button is greyed out and made unclickable until the
			// countdown ends.
			case 1000:
				btnSend.setBackgroundResource(R.drawable.verification_hui);
				btnSend.setClickable(false);
				downTime();
				
				break;

			default:
				break;
			}
			
		}else{
			// Failed replies only show a toast when the server provided a message.
			if(errorMsg!=null){
			CustomToast.getInstance(this).showToast(errorMsg.toString());	
			}
		}
	}
	private void tiePhone() {
		// The typed number must equal the stored userId exactly, so verification only goes ahead
		// for the number already on record.
		if(!edtPhone.getText().toString().equals(new Configuration(this).getString("userId"))){
			CustomToast.getInstance(this).showToast("请输入正确的手机号~");
			return ;
		}
		Map<String, String> map = new HashMap<String, String>();
		map.put("mobile", edtPhone.getText().toString());
		map.put("vailCode", edtPass.getText().toString());
		// Request code 1005 ties this call to the matching case in onPostHandle.
		http.httpRequest(1005, map, false, null, true,false);
	}

	private void bindPhone() {
		HashMap<String, String> body = new HashMap<String, String>();
		body.put("mobileNumber", edtPhone.getText().toString());
		body.put("vailCode", edtPass.getText().toString());
		// Request code 529 ties this call to the bind case in onPostHandle.
		http.httpRequest(529, body, false, null, true,false);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.tie_phone_send:
			String telNumStr = edtPhone.getText().toString();
			// Takes 11 digits that start with 13, 14, 15 (except 154), 17, 18 (except 183 and 184)
			// or 19; for example 13812345678 passes and 15412345678 fails.
			String regExp = "^((14[0-9])|(13[0-9])|(17[0-9])|(19[0-9])|(15[^4,\\D])|(18[0,1,2,5-9]))\\d{8}$";
			Pattern p = Pattern.compile(regExp);
			Matcher m = p.matcher(telNumStr);
			if (AbStrUtil.isEmpty(telNumStr) || telNumStr.length() != 11
					|| !m.find()) {
				CustomToast.getInstance(TiePhoneActivity.this).showToast(
						getResources().getString(R.string.inputTel));
				return;
			}
			hideSoftInputFromWindow();
			Map<String, String> map = new HashMap<String, String>();
			map.put("mobileNumber", telNumStr);
			// The request is sent with flag "3" and expects a MsgModel reply, which comes back as
			// request code 1000.
			map.put("flag", "3");
			http.httpRequest(1000, map, false, MsgModel.class, true,false);
			break;
		case R.id.tie_phone_community:	
			if(edtPhone.getText().toString().equals("")){
				CustomToast.getInstance(TiePhoneActivity.this).showToast(
						getResources().getString(R.string.inputTel));
				return;
			}else if(edtPass.getText().toString().equals("")){
				CustomToast.getInstance(this).showToast("请输入短信验证码~");
				return;
			}
			// Both fields must be non-empty before either request is sent; the type then chooses
			// between verifying and binding.
			if (type.equals("1")) {
			tiePhone();
		    } else {
			bindPhone();
		    };
		default:
			break;
		}

	}

}

/*
 * Runs a bank-card flow whose step is the string `type`: "1" shows the card-entry form, "2" shows
 * only the check form, and any other value shows the SMS-code view and requests a code for the
 * logged-in mobile. `back()` and the next button move `type` between steps and redraw through
 * `setViewShow()`. The shared confirm button has two modes. A six-character code switches it from
 * requesting codes (request 1000, followed by a 60 s countdown) to submitting the code (request
 * 1005). After a successful submit, `onPostHandle` routes on `isForm`.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.gesturelock.GestureLockActivity;
import com.welnenex.cloudsport.activity.my.TiePhoneActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.MsgModel;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

/**
 * @ClassName: AddBankCardActivity
 * @Description: 添加银行卡
 */

public class AddBankCardActivity extends BaseActivity implements View.OnClickListener{
	/**
	 * Modes of the confirm button: in GET_CODE a click requests a new SMS code, and in LOGIN a
	 * click submits the typed code.
	 */
	private static final int BTN_MODE_GET_CODE = 1;
	private static final int BTN_MODE_LOGIN = 2;
	private int currentBtnMode =BTN_MODE_GET_CODE;
	private View addCardView,checkCardView,mainView,messageView;
	private EditText perName,cardNumber,phoneNumber,messageCode;//持卡
	private TextView cardName,messageInfo,messageSend;//银行名称
	private ImageView cardIcon;
	private HttpManger http;
	private Button btnNext,btnAdd,messageAdd;//下一步、确认添加
	private Timer timer;
	/**
	 * Seconds left in the countdown. `downTime` sets it to 60, and each tick lowers it on the UI
	 * thread.
	 */
	private int recLen;
	/**
	 * Step selector that `back()` and `onClick` change before calling `setViewShow()`.
	 */
	private String type = "1";
	/**
	 * Caller marker, read only after a successful request 1005: "2" opens GestureLockActivity, "3"
	 * opens SettingPwdActivity, and any other value stays here.
	 */
	private String isForm ="0";
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_add_bankcard);
		http = new HttpManger(this,bHandler,this);
		// The activity must be started with an extras bundle; the defaults cover only missing
		// keys.
		type = getIntent().getExtras().getString("type", "1");
		isForm = getIntent().getExtras().getString("isForm", "0");
		findViews();
		initListener();
	}

	private void initListener() {
		messageCode.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Exactly 6 characters switches to submit mode and enables the button. Any other
				// length only resets the mode, and the next countdown tick redraws the button.
				if (s.toString().length() == 6) {
					currentBtnMode = BTN_MODE_LOGIN;
					btnAdd.setClickable(true);
					btnAdd.setBackgroundResource(R.drawable.my_button_bg_13);
					btnAdd.setText("确定");
				}else {
					currentBtnMode = BTN_MODE_GET_CODE;
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {}
		});
	}
	private void findViews() {
		findViewById(R.id.back).setOnClickListener(this);
		addCardView = findViewById(R.id.add_cardView1);
		checkCardView = findViewById(R.id.add_cardView2);
		mainView = findViewById(R.id.add_cardView3) ;
		messageView = findViewById(R.id.add_cardView4);
		perName = (EditText)findViewById(R.id.add_bankcard_pername);
		cardNumber =(EditText) findViewById(R.id.add_bankcard_cardnumber);
		cardName =(TextView)findViewById(R.id.add_bankcard_cardname);
		cardIcon = (ImageView)findViewById(R.id.add_bankcard_bankicon);
		phoneNumber=(EditText) findViewById(R.id.add_bankcard_phonenumber);
		btnNext=(Button)findViewById(R.id.add_bankcard_confirm);
		btnNext.setOnClickListener(this);
		btnAdd=(Button)findViewById(R.id.add_bankcard_confirmadd);
		btnAdd.setOnClickListener(this);
		messageInfo=(TextView)findViewById(R.id.add_bankcard_messgeinfo);
		messageCode=(EditText)findViewById(R.id.add_bankcard_verification);
		// This uses the same view id as `btnAdd`, so both fields hold one button.
		messageAdd=(Button)findViewById(R.id.add_bankcard_confirmadd);
		messageAdd.setOnClickListener(this);
		messageSend=(TextView)findViewById(R.id.add_bankcard_sendmessage);
		messageSend.setOnClickListener(this);
		// Runs last because it needs every view bound and `type` already read.
		setViewShow();
	}
	/**
	 * Checks run in order, and the first failure shows its toast and returns false. The phone is
	 * checked only for being non-empty and 11 characters long.
	 */
	private boolean addCardInfo() {
		boolean b = false;
		if (perName.getText().toString().equals("")) {
			CustomToast.getInstance(this).showToast("请输入持卡人姓名~");
		}else if (cardNumber.getText().toString().equals("")) {
			CustomToast.getInstance(this).showToast("请输入银行卡号~");
		}else if (!checkBankCard(cardNumber.getText().toString())) {
			CustomToast.getInstance(this).showToast("请输入正确的银行卡号~");
		}else if (phoneNumber.getText().toString().equals("")) {
			CustomToast.getInstance(this).showToast("请输入银行预留的手机号~");
		}else if (phoneNumber.getText().toString().length()!=11) {
			CustomToast.getInstance(this).showToast("请输入正确的银行预留的手机号~");
		}else {
			b = true;
		}
		return b;
	}
	/**
	 * 校验银行卡卡号
	 * @param cardId
	 * @return
	 */
	public static boolean checkBankCard(String cardId) {
		try {
			// Worked example: for "79927398713" the body "7992739871" yields check digit '3',
			// which matches the last character, so the card is valid. A one-digit card gives an
			// empty body, which throws and returns false.
			char bit = getBankCardCheckCode(cardId.substring(0, cardId.length() - 1));
			return cardId.charAt(cardId.length() - 1) == bit;
		} catch (IllegalArgumentException e) {
			return false;
		}
	}
	/**
	 * 从不含校验位的银行卡卡号采用 Luhm 校验算法获得校验位
	 * @param nonCheckCodeCardId
	 * @return
	 */
	public static char getBankCardCheckCode(String nonCheckCodeCardId){
		// `matches` is tested on the untrimmed text, so surrounding spaces also fail this check.
		if(nonCheckCodeCardId == null || nonCheckCodeCardId.trim().length() == 0
				|| !nonCheckCodeCardId.matches("\\d+")) {
			throw new IllegalArgumentException("Bank card code must be number!");
		}
		char[] chs = nonCheckCodeCardId.trim().toCharArray();
		int luhmSum = 0;
		// `j` counts from the rightmost body digit, and every even `j` is doubled because the
		// check digit will sit to its right.
		for(int i = chs.length - 1, j = 0; i >= 0; i--, j++) {
			int k = chs[i] - '0';
			if(j % 2 == 0) {
				k *= 2;
				// Sums the digits of the doubled value, for example 8 → 16 → 1+6 = 7.
				k = k / 10 + k % 10;
			}
			luhmSum += k;
		}
		// Returns the digit that brings the total to a multiple of 10; for a sum of 67 that is
		// '3'.
		return (luhmSum % 10 == 0) ? '0' : (char)((10 - luhmSum % 10) + '0');
	}
	/**
	 * In step 2 only the reserved phone number is required.
	 */
	private boolean checkCardInfo() {
		boolean b = true;
		if (phoneNumber.getText().toString().equals("")) {
			CustomToast.getInstance(this).showToast("请输入预留手机号码~");
			b = false;
		}
		return b;
	}

	private void setViewShow(){
		if (type.equals("1")) {
			ViewUtil.bindView(findViewById(R.id.top_title),"添加银行卡");
			addCardView.setVisibility(View.VISIBLE);
			checkCardView.setVisibility(View.VISIBLE);
			mainView.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
			btnNext.setText("下一步");
		}else if (type.equals("2")) {
			ViewUtil.bindView(findViewById(R.id.top_title),"核对银行卡信息");	
			addCardView.setVisibility(View.GONE);
			checkCardView.setVisibility(View.VISIBLE);
			mainView.setVisibility(View.VISIBLE);
			messageView.setVisibility(View.GONE);
			btnNext.setText("下一步");
		}else {
			// Shows the first 3 characters, four stars, then everything from index 7. The stored
			// mobile must have at least 7 characters.
			messageInfo.setText("已向绑定手机号"+BodyBuildingUtil.mLoginEntity.getMobile().substring(0, 3)+"****"+BodyBuildingUtil.mLoginEntity.getMobile().substring(7)+"发送短信验证码");
			ViewUtil.bindView(findViewById(R.id.top_title), "身份验证");
			mainView.setVisibility(View.GONE);
			messageView.setVisibility(View.VISIBLE);
			// Entering the SMS step immediately requests a code.
			sendMessage();
		}
	}
	
	/**
	 * 按键响应，返回
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean b = true;
		// The back key runs the step logic instead of the default handling; other keys go to the
		// superclass.
		if (KeyEvent.KEYCODE_BACK == keyCode) {
			back();
			b = false;
		}else {
			b = super.onKeyDown(keyCode, event);
		}
		return b;
	}

	private void back() {
		// Each press undoes one step (3 → 2 → 1), and from step 1 the activity closes.
		if(type.equals("3")){
			type = "2";
			setViewShow();
		}else if (type.equals("2")){
			type = "1";
			setViewShow();
		}else {
			finish();
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response,boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1000:
				// A code was sent, so the button is locked while the countdown runs.
				btnAdd.setClickable(false);
				downTime();
				break;
			case 1005:
				// "1" and any value other than "2" or "3" leave the user on this screen.
				if (!isForm.equals("1")) {
					if (isForm.equals("2")) {
						Intent sIntent = new Intent(AddBankCardActivity.this,GestureLockActivity.class);
						sIntent.putExtra("type", "3");
						startActivity(sIntent);
						finish();
					}else if (isForm.equals("3")) {
						Intent sIntent = new Intent(AddBankCardActivity.this,SettingPwdActivity.class);
						sIntent.putExtra("type", "3");
						startActivity(sIntent);
						finish();
					}
				}
				break;
			default:
				break;
			}
		}else{
			// A failure only shows the server message, and only when there is one.
			if(errorMsg!=null){
				CustomToast.getInstance(this).showToast(errorMsg.toString());
			}
		}
	}
	/**
	 * 发送验证码
	 */
	private void sendMessage(){
		Map<String, String> map = new HashMap<>();
		map.put("mobileNumber", BodyBuildingUtil.mLoginEntity.getMobile());//手机号码
		map.put("flag", "3");
		// The reply is parsed as MsgModel and returns to `onPostHandle` as request 1000.
		http.httpRequest(1000, map, false,MsgModel.class, true, false);
	}
	/**
	 * 短信倒计时
	 */
	private void downTime() {
		// Cancelling the old timer stops a resend from running two countdowns at once.
		if (timer != null) {
			timer.cancel();
		}
		timer = new Timer();
		recLen = 60;
		// The timer fires at once and then every 1000 ms, so the first tick shows "59s". Ticks are
		// posted to the UI thread because TimerTask runs on a background thread.
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recLen--;
						if (currentBtnMode==BTN_MODE_GET_CODE) {
							// On the 61st tick `recLen` reaches -1, so the timer stops and the
							// button offers a resend.
							if (recLen < 0) {
								timer.cancel();
								btnAdd.setClickable(true);
								btnAdd.setText("重新发送");
								btnAdd.setBackgroundResource(R.drawable.my_button_bg_13);
								currentBtnMode =BTN_MODE_GET_CODE;
							} else {
								btnAdd.setText(recLen + "s");
								btnAdd.setClickable(false);
								btnAdd.setBackgroundResource(R.color.chat_gray);
							}
						}else{
							// In submit mode each tick keeps the button as a clickable confirm,
							// and the timer keeps running.
							btnAdd.setClickable(true);
							btnAdd.setText("确定");
							btnAdd.setBackgroundResource(R.drawable.my_button_bg_13);
						}
					}
				});
			}
		}, 0, 1000);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops ticks from touching views after the activity is destroyed.
		if (timer != null) {
			timer.cancel();
		}
	}

	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 10002 is the phone-binding screen opened by the send-message link. Any result redraws
		// the current step, and in the SMS step that sends a new code.
		if (requestCode==10002) {
			setViewShow();
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			back();
			break;
		case R.id.add_bankcard_confirm:
			if (type.equals("1")) {
				if (addCardInfo()) {
					// Valid step-1 data is passed as extras to WithdrawalsActivity, and this
					// screen stays open.
					Intent sIntent = new Intent(AddBankCardActivity.this,WithdrawalsActivity.class);
					sIntent.putExtra("name", perName.getText().toString());
					sIntent.putExtra("card", cardNumber.getText().toString());
					sIntent.putExtra("phone", phoneNumber.getText().toString());
					startActivity(sIntent);
				}
			}else if (type.equals("2")) {
				if (checkCardInfo()) {
					// Moving to step 3 also sends the SMS code, through `setViewShow()`.
					type = "3";
					setViewShow();
				}
			}
			break;
		case R.id.add_bankcard_confirmadd:
			switch (currentBtnMode) {
			case BTN_MODE_GET_CODE:
				sendMessage();
				break;
			case BTN_MODE_LOGIN:
				// Submits the mobile and code as request 1005 without a response class.
				Map<String, String> map = new HashMap<>();
				map.put("mobile", BodyBuildingUtil.mLoginEntity.getMobile());//手机号码
				map.put("vailCode",messageCode.getText().toString());//验证码
				http.httpRequest(1005, map, false,null, true, false);
				break;
			default:
				break;
			}
			break;
		case R.id.add_bankcard_sendmessage:
			Intent intent = new Intent(AddBankCardActivity.this,TiePhoneActivity.class);
			intent.putExtra("type", "2");
			intent.putExtra("isForm", "2");
			startActivityForResult(intent, 10002);
			break;
		default:
			break;
		}
	}
}

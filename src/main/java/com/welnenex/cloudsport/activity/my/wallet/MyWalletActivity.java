/*
 * Wallet screen that asks the server for account balances with request code 21007 every time it
 * resumes, and shows the total. The reply comes back through onPostHandle. On success it copies
 * the gesture-unlock flag, the payment-password flag and two more balance strings into public
 * static fields, which PaymentSettingsActivity reads. On failure it shows the error message as a
 * toast. onClick sends each button to the details, payment settings, recharge or withdrawal
 * screen, and two rows only show a toast.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.my.wallet.MyMoney;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 我的钱包界面
 *
 */
public class MyWalletActivity extends BaseActivity implements View.OnClickListener{
	private TextView  amount; //金额
	private Button rechange; //充值
	private Button takeNow; //提现
	private View set; //设置
	private View card; //电子卡
	private View bankCard; //银行卡
	
	/**
	 * These flags start as empty strings, so they read as not enabled until the first successful
	 * response. After that they hold what the server last sent, and all activities share them.
	 */
	public static String isGustUnlockPswUsed = ""; //是否开启了手势解锁
	public static String isPayPswUsed = "";//是否开启了支付密码
	/**
	 * These stay null until the first successful 21007 response arrives.
	 */
	public static String actRealBalance;
	public static String actGiveBalance;
	
	private HttpManger http;
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.my_wallet);
		// Called before findViews, which asks MetricsUtil for a text size for the top button.
		MetricsUtil.getCurrentWindowMetrics(this);
		// Responses from requests made through this manager arrive in onPostHandle below.
		http = new HttpManger(MyWalletActivity.this, bHandler, this);
		findViews();
	}
	
	private void findViews(){
		amount = (TextView) findViewById(R.id.my_wallet_amount);
		rechange = (Button) findViewById(R.id.my_wallet_rechange);
		rechange.setOnClickListener(this);
		takeNow = (Button) findViewById(R.id.my_wallet_takeNow);
		takeNow.setOnClickListener(this);
		set = findViewById(R.id.set);
		set.setOnClickListener(this);
		card = findViewById(R.id.card);
		card.setOnClickListener(this);
		bankCard = findViewById(R.id.bank_card);
		bankCard.setOnClickListener(this);
		
		//top
		ViewUtil.bindView(findViewById(R.id.top_title), "\u6211\u7684\u94b1\u5305");
		ViewUtil.bindView(findViewById(R.id.top_button), "\u660e\u7ec6");
		((TextView)findViewById(R.id.top_button)).setTextSize(MetricsUtil.getCurrentTextSize(54));
		findViewById(R.id.top_button).setOnClickListener(this);
	}
	
	@Override
	protected void onResume() {
		super.onResume();
		// Reloading on each resume refreshes the balance and the shared flags after returning from
		// the screens this activity opens, such as recharge or payment settings.
		getData();
	}
	
	private void getData(){
		Map<String, String> body = new HashMap<String, String>();
		// The body is empty, and the code 21007 must match the case in onPostHandle.
		http.httpRequest(21007, body, false, MyMoney.class, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1,Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,errorMsg);
		if (isSuccess) {
			switch(requestType){
			case 21007:
				// The response object wraps the real data in its myMoney field.
				MyMoney money = ((MyMoney) response).myMoney;
				amount.setText(money.actTotalBalance);
				isGustUnlockPswUsed = money.isGustUnlockPswUsed; //是否开启手势解锁
				isPayPswUsed = money.isPayPswUsed; //是否开启支付密码
				actRealBalance = money.actRealBalance;
				actGiveBalance = money.actGiveBalance;
				break;
			}
		}else {
			// If errorMsg is null, a failed request shows nothing.
			if(errorMsg != null){
				CustomToast.getInstance(MyWalletActivity.this).showToast(errorMsg.toString());
			}
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.top_button:
			//明细
			Intent intentDetail = new Intent(MyWalletActivity.this, ConsumptionActivity.class);
			startActivity(intentDetail);
			break;
		case R.id.set:
			//支付设置
			Intent intent2 = new Intent(MyWalletActivity.this, PaymentSettingsActivity.class);
			startActivity(intent2);
			break;
		case R.id.my_wallet_rechange:
			//充值
			Intent rechangeIntent = new Intent(MyWalletActivity.this, RechargeActivity.class);
			// The extras are passed as strings, so the target activity must read them with
			// getStringExtra.
			rechangeIntent.putExtra("payType", "4");
			startActivity(rechangeIntent);
			break;
		case R.id.my_wallet_takeNow:
			//提现
			Intent intentBank = new Intent(MyWalletActivity.this, AddBankCardActivity.class);
			intentBank.putExtra("type", "1");
			intentBank.putExtra("isForm", "1");
			startActivity(intentBank);
			break;
		case R.id.bank_card:
			CustomToast.getInstance(MyWalletActivity.this).showToast("\u4eb2\uff0c\u6682\u8bf7\u671f\u5f85\u54e6~");
			break;
		case R.id.card:
			CustomToast.getInstance(MyWalletActivity.this).showToast("\u4eb2\uff0c\u6682\u8bf7\u671f\u5f85\u54e6~");
			break;
		}
	}

}

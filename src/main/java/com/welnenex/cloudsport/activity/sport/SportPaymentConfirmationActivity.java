/*
 * Shows an order summary for the Sport passed in the intent, lets the user pick one of four
 * payment options, and closes itself when a 15-minute countdown runs out. onCreate reads the Sport
 * extra before initView, because initView reads the Sport's name and cost. downTime then starts a
 * Timer whose ticks are posted to the UI thread to update payTheRest. Tapping a check icon marks
 * that option and clears the other three. isOffline, shared by the check listeners and submit,
 * decides whether submit opens SportTelVerificationActivity or only finishes, and onDestroy
 * cancels the timer.
 */
package com.welnenex.cloudsport.activity.sport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.model.sport.Sport;

import java.util.Timer;
import java.util.TimerTask;

public class SportPaymentConfirmationActivity extends BaseActivity {
	
	private TextView top_title;
	/**
	 * Rows 1 to 4 are key/value summary rows and rows 5 to 8 are payment options; each is a
	 * container whose children are looked up inside it, because the rows reuse the same child ids.
	 */
	private View view1,view2,view3,view4,view5,view6,view7,view8;
	private TextView textKey1,textValue1;
	private TextView textKey2,textValue2;
	private TextView textKey3,textValue3;
	private TextView textKey4,textValue4;
	//显示合计
	private TextView all;
	
	private TextView zffs5,zffs6,zffs7,zffs8;
	private TextView zfsm5,zfsm6,zfsm7,zfsm8;
	
	private ImageView check5,check6,check7,check8;
	private ImageView image5,image6,image7,image8;
	
	private Button submit;
	private TextView payTheRest;
	private Sport mSport;
	String telNumStr;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sport_paymentconfirmation);
		top_title = (TextView)findViewById(R.id.top_title);
		top_title.setText(R.string.sport_bmqr);
		// initView calls getActName and getPerCost on this value, so a missing "Sport" extra makes
		// onCreate throw a NullPointerException.
		mSport = (Sport) getIntent().getSerializableExtra("Sport");
		initView();
		// Runs after initView, because every tick writes to payTheRest, which initView looks up.
		downTime();
	}
	/**
	 * 初始化
	 */
	void initView(){
		view1 = findViewById(R.id.view1);
		view2 = findViewById(R.id.view2);
		view3 = findViewById(R.id.view3);
		view4 = findViewById(R.id.view4);
		view5 = findViewById(R.id.view5);
		view6 = findViewById(R.id.view6);
		view7 = findViewById(R.id.view7);
		view8 = findViewById(R.id.view8);
		
		// Scoped lookup: R.id.textKey exists once in each row, so a lookup on the activity alone
		// could not tell the rows apart.
		textKey1 = (TextView) view1.findViewById(R.id.textKey);
		textValue1 = (TextView) view1.findViewById(R.id.textValue);
		textKey1.setText(R.string.sport_ddbh);
		textValue1.setText("351665484631");
		
		textKey2 = (TextView) view2.findViewById(R.id.textKey);
		textValue2 = (TextView) view2.findViewById(R.id.textValue);
		textKey2.setText(R.string.activity_name);
		textValue2.setText(mSport.getActName());
		
		textKey3 = (TextView) view3.findViewById(R.id.textKey);
		textValue3 = (TextView) view3.findViewById(R.id.textValue);
		textKey3.setText("活动费用");
		textValue3.setText(mSport.getPerCost());
		textValue3.setTextColor(getResources().getColor(R.color.zfsysj));
		
		textKey4 = (TextView) view4.findViewById(R.id.textKey);
		textValue4 = (TextView) view4.findViewById(R.id.textValue);
		textKey4.setText("代金券");
		textValue4.setText("选择一张代金券");
		
		//合计
		all = (TextView) findViewById(R.id.all);
		// The total repeats the per-person cost string as it is, so nothing is taken off for the
		// voucher row.
		all.setText("合计:"+mSport.getPerCost()+"元");
		
		zffs5 = (TextView) view5.findViewById(R.id.zffs);
		zfsm5 = (TextView) view5.findViewById(R.id.zfsm);
		zffs5.setText("线下见面支付");
		zfsm5.setText("线下见面支付,面对面付款");
		image5 = (ImageView) view5.findViewById(R.id.image);	
		check5 = (ImageView) view5.findViewById(R.id.check);
		// All four check listeners follow one pattern: the tapped icon gets check_state_1 and the
		// other three get check_state_2, so after any tap exactly one option looks selected.
		check5.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Only the offline option sets isOffline to true. Submit opens
				// SportTelVerificationActivity when it is true and otherwise just finishes.
				isOffline = true;
				check5.setBackgroundResource(R.drawable.check_state_1);
				check6.setBackgroundResource(R.drawable.check_state_2);
				check7.setBackgroundResource(R.drawable.check_state_2);
				check8.setBackgroundResource(R.drawable.check_state_2);
			}
		});
		
		zffs6 = (TextView) view6.findViewById(R.id.zffs);
		zfsm6 = (TextView) view6.findViewById(R.id.zfsm);
		zffs6.setText("慧动卡支付");
		zfsm6.setText("慧动卡支付,让交易更便捷");
		image6 = (ImageView) view6.findViewById(R.id.image);	
		check6 = (ImageView) view6.findViewById(R.id.check);
		check6.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isOffline = false;
				check5.setBackgroundResource(R.drawable.check_state_2);
				check6.setBackgroundResource(R.drawable.check_state_1);
				check7.setBackgroundResource(R.drawable.check_state_2);
				check8.setBackgroundResource(R.drawable.check_state_2);
			}
		});
		
		zffs7 = (TextView) view7.findViewById(R.id.zffs);
		zfsm7 = (TextView) view7.findViewById(R.id.zfsm);
		zffs7.setText("支付宝支付");
		zfsm7.setText("推荐有支付宝的用户使用");
		image7 = (ImageView) view7.findViewById(R.id.image);	
		check7 = (ImageView) view7.findViewById(R.id.check);
		check7.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isOffline = false;
				check5.setBackgroundResource(R.drawable.check_state_2);
				check6.setBackgroundResource(R.drawable.check_state_2);
				check7.setBackgroundResource(R.drawable.check_state_1);
				check8.setBackgroundResource(R.drawable.check_state_2);
			}
		});
		
		zffs8 = (TextView) view8.findViewById(R.id.zffs);
		zfsm8 = (TextView) view8.findViewById(R.id.zfsm);
		zffs8.setText("银联支付");
		zfsm8.setText("支持储蓄卡信用卡,无需开通网银");
		image8 = (ImageView) view8.findViewById(R.id.image);	
		check8 = (ImageView) view8.findViewById(R.id.check);
		check8.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				isOffline = false;
				check5.setBackgroundResource(R.drawable.check_state_2);
				check6.setBackgroundResource(R.drawable.check_state_2);
				check7.setBackgroundResource(R.drawable.check_state_2);
				check8.setBackgroundResource(R.drawable.check_state_1);
			}
		});
		submit = (Button) findViewById(R.id.submit);
		submit.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// isOffline starts false, so if no option has been tapped, submit only finishes.
				if(isOffline){
					Intent intent = new Intent(SportPaymentConfirmationActivity.this,SportTelVerificationActivity.class);
					startActivity(intent);	
				}else{
					finish();
				}
			}
		});
		// Receives the countdown text that the timer task writes on each tick.
		payTheRest = (TextView) findViewById(R.id.payTheRest);
	}
	
	/**
	 * The timer and recLen are shared by the TimerTask and onDestroy; recLen is only changed
	 * inside the UI-thread runnable.
	 */
	private Timer timer;
	private int recLen;

	/**
	 * 时间倒计时
	 */
	private void downTime() {
		timer = new Timer();
		// 900 seconds is 15 minutes. The first tick runs at once and leaves 899, shown as 14:59.
		// Tick 900 leaves 0 and shows 0:00, and tick 901 drops below zero and closes the screen.
		recLen = 900;
		timer.schedule(new TimerTask() {
			@Override
			public void run() {
				// TimerTask.run executes on the Timer's own thread, so the view update and the
				// finish are posted to the UI thread.
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						recLen -- ;
						if(recLen < 0){
							// The timer is cancelled before finish so that no further ticks are
							// scheduled for a closing activity.
							timer.cancel();
							finish();
						}else {
							payTheRest.setText(getResources().getString(R.string.sport_zfsysj)
									+ "   " + getTime(recLen));
						}	
					}
				});
			}
		}, 0,1000);
	}

	/** 
	 * 将全局时间改为 时间字符串的形式 
	 */
	public String getTime(int time){
		// Formats seconds as m:ss with the seconds zero-padded, e.g. 899 gives 14:59 and 65 gives
		// 1:05. From an hour on the hours come first, so 3665 gives 1:01:05.
		String str = null;
		int hour =  time/(60*60);
		// temp is the remainder below one hour, so minute stays in 0..59 and second stays in
		// 0..59.
		int temp = time%(60*60);
		int minute = temp/60;
		int second = temp%60;
		String secondStr;
		if(second<10){
			secondStr = "0" + second;
		}else {
			secondStr = String.valueOf(second);
		}
		str = String.valueOf(minute) + ":" + secondStr;
		return hour > 0 ? hour + ":" + (minute < 10 ? "0" : "") + str : str;
	}
	/**
	 * The four check listeners write this field and submit reads it; Java lets the inner classes
	 * above use a field that is declared lower down.
	 */
	private boolean isOffline = false;

	@Override
	protected void onDestroy() {
		// timer stays null only if downTime never ran; cancelling it stops ticks from reaching a
		// destroyed activity.
		if(timer != null){
			timer.cancel();
		}
		super.onDestroy();
	}
}

/*
 * Runs a 60-second resend countdown on the send button, or opens SettingPwdActivity when a tap
 * comes while the button shows neither idle label. A Timer fires once a second. Each tick lowers
 * recLen on the UI thread and posts message 1 to handler, which draws the count and resets
 * everything once recLen drops below zero.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;

import java.util.Timer;
import java.util.TimerTask;

public class SettingIDActivity extends BaseActivity{
	private Button send;
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_id);
		
		ViewUtil.bindView(findViewById(R.id.top_title),"身份验证");
		send=(Button)findViewById(R.id.send);
		send.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the two idle labels start a countdown. During it the label reads like
				// "42S", so a tap falls to the else branch.
				if(send.getText().equals("发送验证码") || send.getText().equals("重新发送")){
					send.setBackgroundResource(R.drawable.my_button_bg2);
					send.setTextColor(Color.parseColor("#000000"));
					timer = new Timer();
			        // Cancelling the earlier task stops it from also lowering recLen alongside the
			        // new one.
			        if (task != null) {
			            task.cancel();
			        }
			        task = new TimerTask() {
			            public void run() {
			                runOnUiThread(new Runnable() {     
			                    public void run() { 
			                         recLen--;
			                         Message message = new Message();
			                         message.what = 1;
			                         handler.sendMessage(message);     
			                    }     
			                });     
			            }     
			        };

			        timer.schedule(task, 0, 1000);
				}else{
					Intent intent =new Intent(SettingIDActivity.this,SettingPwdActivity.class);
					startActivity(intent);
				}
				
			}
		});
	}
	TimerTask task;
	private Timer timer ;
	private int recLen = 60;
	final Handler handler = new Handler(){
        public void handleMessage(Message msg) {
            switch (msg.what) {
            case 1:
            	send.setText(recLen+"S"); 
	            // The first tick comes at once and shows 59S. The 61st tick, about 60 seconds
	            // later, takes recLen to -1, so the timer stops, recLen goes back to 60 and the
	            // button shows the resend label again.
	            if(recLen < 0){
	                timer.cancel();
	                recLen = 60; 
	                send.setText("重新发送");
	                send.setTextColor(Color.parseColor("#FFFFFF"));
	                send.setBackgroundResource(R.drawable.my_button_bg1);
	            }
                break;
            }
        }
    };
}

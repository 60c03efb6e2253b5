/*
 * Shows the amount just recharged and, on confirm, sends the user on according to flags held in
 * MyWalletActivity. If no payment password is set, a dialog offers to set one, and accepting leads
 * through checkIsBindPhone. If one is set, the wallet opens directly when the gesture-unlock flag
 * is "1"; otherwise the gesture lock screen opens with type "2".
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.gesturelock.GestureLockActivity;
import com.welnenex.cloudsport.activity.my.TiePhoneActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;

public class RechargeDetailActivity extends BaseActivity {
	private TextView cardInfo,amountInfo;
	private Button btnConfirm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_wallet_recharge_detail);
		
		findViews();
	}
	
	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "充值详情");
		// The back button is hidden, leaving the confirm button as the way on.
		findViewById(R.id.back).setVisibility(View.GONE);
		cardInfo		= (TextView) findViewById(R.id.recharge_detail_cardInfo);
		amountInfo		= (TextView) findViewById(R.id.recharge_detail_amountInfo);
		btnConfirm		= (Button) findViewById(R.id.recharge_detail_confirm);
		
		// Reads the static amount that RechargeActivity stored when its order reply arrived.
		amountInfo.setText("¥ "+RechargeActivity.rechAmount);
		
		btnConfirm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if(MyWalletActivity.isPayPswUsed.equals("0")){
					final JoinClubDialog dialog = new JoinClubDialog(RechargeDetailActivity.this, R.style.dialog_exit, "成功设置支付密码后才能正常使用哦！","1",
							 "算了吧", "好的",
							new JoinClubDialog.JoinClubListener() {
								@Override
								public void refreshPriorityUI(String name) {
									 
									// Only the callback name "join_club_ok" continues the flow;
									// any other name does nothing here.
									if (name.equals("join_club_ok")) {
										checkIsBindPhone();
									}
								}

							});
					// The window's own attributes are written back after it is centered, before
					// show.
					Window dialogWindow = dialog.getWindow();
					WindowManager.LayoutParams lp = dialogWindow.getAttributes();
					// 设置显示的位置
					dialogWindow.setGravity(Gravity.CENTER);
					dialogWindow.setAttributes(lp);
					dialog.show();
				}else{
					if(MyWalletActivity.isGustUnlockPswUsed.equals("1")){
						Intent intent=new Intent(RechargeDetailActivity.this, MyWalletActivity.class);
						startActivity(intent);
						Gc();
					}else{
						Intent intent =new Intent(RechargeDetailActivity.this,GestureLockActivity.class);
						intent.putExtra("type", "2");
						startActivity(intent);
						finish();
					}
				} 
				
			}
		});
		
		
	}
	/**
	 * Opens AddBankCardActivity when the logged-in account has a non-empty mobile number, and
	 * TiePhoneActivity otherwise. Either way this screen finishes.
	 */
	private void checkIsBindPhone() {
		if(BodyBuildingUtil.mLoginEntity.getMobile() !=null && !BodyBuildingUtil.mLoginEntity.getMobile().equals("")){
			Intent intent =new Intent(RechargeDetailActivity.this,AddBankCardActivity.class);
			intent.putExtra("type", "4");
			intent.putExtra("isForm", "3");
			startActivity(intent);
			finish();
		}else{
			Intent intent =new Intent(RechargeDetailActivity.this,TiePhoneActivity.class);
			intent.putExtra("type", "2");
			intent.putExtra("isForm", "4");
			startActivity(intent);
			finish();
		}
	}
}

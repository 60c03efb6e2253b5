/*
 * Payment settings screen that shows whether gesture unlock and the payment password are on, and
 * sends the user to set either one. setViewShow runs on every resume and reads the static flags
 * that MyWalletActivity filled from its last response. If a tapped setting is already "1", a
 * confirm dialog appears first. Otherwise, or after the user confirms, checkIsBindPhone opens
 * AddBankCardActivity when the logged-in user has a mobile number, or TiePhoneActivity when not.
 * Its extras record which setting started the flow.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.my.TiePhoneActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.dialog.JoinClubDialog;

/**
 * 支付设置界面
 */
public class PaymentSettingsActivity extends BaseActivity implements View.OnClickListener{
	private View shoushi;  //手势解锁
	private TextView shoushiText;
	private View pwd; //支付密码
	private TextView pwdText;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.payment_settings);
		findViews();
	}
	
	private void findViews(){
		ViewUtil.bindView(findViewById(R.id.top_title), "\u652f\u4ed8\u8bbe\u7f6e");
		shoushi = findViewById(R.id.shoushi);
		shoushi.setOnClickListener(this);
		pwd = findViewById(R.id.pwd);
		pwd.setOnClickListener(this);
		shoushiText = (TextView) findViewById(R.id.shoushi_text);
		pwdText = (TextView) findViewById(R.id.pwd_text);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Running on resume, and not only in onCreate, means the labels pick up flag values
		// refreshed while this screen was hidden.
		setViewShow();
	}
	
	private void setViewShow(){
		// Calling equals on the literal "1" means a null or empty flag shows the not-enabled text
		// and icon instead of failing.
		if(!"1".equals(MyWalletActivity.isGustUnlockPswUsed)){
			//未开启
			shoushiText.setText("\u672a\u5f00\u542f");
			shoushiText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.pay_set_n), null, null, null);
		}else{
			shoushiText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.pay_set_y), null, null, null);
			shoushiText.setText("\u5df2\u5f00\u542f");
		}
		//密码
		if(!"1".equals(MyWalletActivity.isPayPswUsed)){
			//未开启
			pwdText.setText("\u672a\u5f00\u542f");
			pwdText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.pay_set_n), null, null, null);
		}else{
			pwdText.setCompoundDrawablesRelativeWithIntrinsicBounds(getResources().getDrawable(R.drawable.pay_set_y), null, null, null);
			pwdText.setText("\u5df2\u5f00\u542f");
		}
	}
	
	/**
	 * type "1" comes from the gesture row and "2" from the payment password row, and any other
	 * value takes the else branches. For example, type "1" with a bound phone sends type "4" and
	 * isForm "2"; without a phone it sends type "2" and isForm "3".
	 */
	private void checkIsBindPhone(String type){
		//跳转
		if(BodyBuildingUtil.mLoginEntity.getMobile() != null && !BodyBuildingUtil.mLoginEntity.getMobile().equals("")){
			Intent intentBank = new Intent(PaymentSettingsActivity.this, AddBankCardActivity.class);
			intentBank.putExtra("type", "4");
			if(type.equals("1")){
				intentBank.putExtra("isForm", "2");
			}else{
				intentBank.putExtra("isForm", "3");
			}
			startActivity(intentBank);
		}else{
			Intent phoneIntent = new Intent(PaymentSettingsActivity.this, TiePhoneActivity.class);
			phoneIntent.putExtra("type", "2");
			if(type.equals("1")){
				phoneIntent.putExtra("isForm", "3");
			}else{
				phoneIntent.putExtra("isForm", "4");
			}
			startActivity(phoneIntent);
		}
	}
	
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.shoushi:
			// Only the exact string "1" triggers the confirm dialog; the initial empty string goes
			// straight to checkIsBindPhone.
			if(MyWalletActivity.isGustUnlockPswUsed.equals("1")){
				JoinClubDialog dialog = new JoinClubDialog(PaymentSettingsActivity.this, R.style.dialog_exit,"\u662f\u5426\u8981\u91cd\u65b0\u8bbe\u7f6e\u624b\u52bf\u89e3\u9501\u5bc6\u7801","1","\u7b97\u4e86\u5427","\u597d\u7684",new JoinClubDialog.JoinClubListener() {
					@Override
					public void refreshPriorityUI(String clickBtn) {
						// Only the "join_club_ok" result continues the flow; any other clickBtn
						// value does nothing here.
						if(clickBtn.equals("join_club_ok")){
							//按是否绑定手机跳转
							checkIsBindPhone("1");
						}
					}
				});
				// Centers the dialog's window on screen before it is shown.
				Window w = dialog.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				w.setGravity(Gravity.CENTER);//居中显示
				w.setAttributes(lp);
				dialog.show();
			}else{
				//按是否绑定手机跳转
				checkIsBindPhone("1");
			}
			break;
		case R.id.pwd:
			// Same flow as the gesture row, but it uses the payment password flag and passes type
			// "2".
			if(MyWalletActivity.isPayPswUsed.equals("1")){
				JoinClubDialog dialog = new JoinClubDialog(PaymentSettingsActivity.this, R.style.dialog_exit,"\u662f\u5426\u8981\u91cd\u65b0\u8bbe\u7f6e\u652f\u4ed8\u5bc6\u7801","1","\u7b97\u4e86\u5427","\u597d\u7684",new JoinClubDialog.JoinClubListener() {
					@Override
					public void refreshPriorityUI(String clickBtn) {
						if(clickBtn.equals("join_club_ok")){
							checkIsBindPhone("2");
						}
					}
				});
				Window w = dialog.getWindow();
				WindowManager.LayoutParams lp = w.getAttributes();
				w.setGravity(Gravity.CENTER);//居中显示
				w.setAttributes(lp);
				dialog.show();
			}else{
				//按是否绑定手机跳转
				checkIsBindPhone("2");
			}
			break;
		}
	}

}

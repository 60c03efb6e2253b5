/*
 * Collects a six-digit payment password twice on one screen and submits it once both entries
 * match. The next button's label doubles as the step marker: "下一步" means the first entry is being
 * typed and "完成" means the confirmation is being typed, while str1 carries the first entry between
 * the steps. A TextWatcher mirrors how many characters the masked EditText holds as filled dots in
 * six TextViews. After a successful request, onPostHandle sets MyWalletActivity.isPayPswUsed and
 * then either finishes or opens GestureLockActivity, depending on
 * MyWalletActivity.isGustUnlockPswUsed.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.text.method.PasswordTransformationMethod;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.gesturelock.GestureLockActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class SettingPwdActivity extends BaseActivity {

	private Button next;
	private TextView tv0, tv1, tv2, tv3, tv4, tv5, tv6;
	private EditText edit;
	private View pwdView;
	private HttpManger http;
	/**
	 * First entry held until the confirmation step; it is empty before the first step and is reset
	 * to "" on a mismatch.
	 */
	String str1="";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.setting_pwd);
		http = new HttpManger(this, bHandler, this);
		ViewUtil.bindView(findViewById(R.id.top_title), "支付密码设置");
		next = (Button) findViewById(R.id.next);
		next.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// The first entry is stored, the second entry must confirm it
				if (edit.getText().length()!=6) {
					// The length check runs before the label is examined, so neither step advances
					// unless exactly six characters are entered. For example, five digits show
					// this toast and leave the step unchanged.
					CustomToast.getInstance(SettingPwdActivity.this).showToast(
							"请输入6位数字密码~");
				}else if (next.getText().equals("下一步")) {			
					str1= edit.getText().toString();
					next.setText("完成");
					// Clearing the field fires the TextWatcher, which blanks all six dots before
					// the second entry.
					edit.setText("");
					tv0.setText("请再次输入6位支付密码");
				} else if (next.getText().equals("完成")) {
					// Only an exact string match sends request 21004, whose parameters are
					// isPayPswUsed "1" and the stored password.
					if (edit.getText().toString().equals(str1)) {
						Map<String, String> map = new HashMap<String, String>();
						map.put("isPayPswUsed", "1");
						map.put("payPsw", str1);
						http.httpRequest(21004, map,
								false, null, true, false);
					} else {
						// On a mismatch all four pieces of step state (str1, label, prompt and
						// field) go back to their first-step values.
						str1="";
						next.setText("下一步");
						tv0.setText("请输入6位支付密码");
						edit.setText("");
						CustomToast.getInstance(SettingPwdActivity.this).showToast("两次输入不一致，请重新输入~");
					}
				}
			}
		});
		tv1 = (TextView) findViewById(R.id.tv1);
		tv2 = (TextView) findViewById(R.id.tv2);
		tv3 = (TextView) findViewById(R.id.tv3);
		tv4 = (TextView) findViewById(R.id.tv4);
		tv5 = (TextView) findViewById(R.id.tv5);
		tv6 = (TextView) findViewById(R.id.tv6);
		// tv0 is the prompt line and tv1 to tv6 are the dot cells; the click listener reads these
		// fields only when clicked, so assigning them after it is registered is fine.
		tv0 = (TextView) findViewById(R.id.tv0);
		TextWatcher t = new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Clears all six cells and then fills one dot per character. For example, "123"
				// fills tv1 to tv3 and leaves tv4 to tv6 blank; any character past the sixth falls
				// to default and adds nothing.
				String str = s.toString();
				tv1.setText("");
				tv2.setText("");
				tv3.setText("");
				tv4.setText("");
				tv5.setText("");
				tv6.setText("");
				for (int i = 0; i < str.length(); i++) {
					switch (i) {
					case 0:
						tv1.setText("●");
						break;
					case 1:
						tv2.setText("●");
						break;
					case 2:
						tv3.setText("●");
						break;
					case 3:
						tv4.setText("●");
						break;
					case 4:
						tv5.setText("●");
						break;
					case 5:
						tv6.setText("●");
						break;
					default:
						break;
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {

			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		};
		edit = (EditText) findViewById(R.id.edit);
		edit.addTextChangedListener(t);
		// Masks the real digits in the EditText itself; the dot cells are a separate display
		// driven by the watcher.
		edit.setTransformationMethod(PasswordTransformationMethod
				.getInstance());
		pwdView = findViewById(R.id.pwdView);
		// Tapping the dot area focuses the hidden field and passes it to showSoftInputFromWindow.
		pwdView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				edit.setFocusable(true);
				edit.setPressed(true);
				showSoftInputFromWindow(edit);
			}
		});
		findViewById(R.id.back).setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				hideSoftInputFromWindow();
				finish();

			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// The keyboard is hidden first, and the back key is still passed to super so the
			// default handling runs.
			hideSoftInputFromWindow();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

		if (isSuccess) {
			switch (requestType) {
			case 21004:
				CustomToast.getInstance(SettingPwdActivity.this).showToast(
						"恭喜你支付密码设置成功。请牢牢记住，不要泄露哦~");
				MyWalletActivity.isPayPswUsed = "1";
				// equals is called on the static field, so it must be non-null when this response
				// arrives.
				if (MyWalletActivity.isGustUnlockPswUsed.equals("1")) {
					finish();
				} else {
				Intent intent = new Intent(this,
				 GestureLockActivity.class);
				intent.putExtra("type", "2");
				startActivity(intent);
				finish();
				}
				hideSoftInputFromWindow();
				break;
			}
		} else {
			// On failure the field and label are left unchanged, so the user can press "完成" again
			// with the same entry; nothing is shown if errorMsg is null.
			if (errorMsg != null) {
				CustomToast.getInstance(SettingPwdActivity.this).showToast(
						errorMsg.toString());
			}
		}
	}
}

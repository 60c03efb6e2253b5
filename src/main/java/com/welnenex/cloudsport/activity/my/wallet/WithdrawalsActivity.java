/*
 * Submits a bank withdrawal for the card whose name, number and phone arrive as Intent extras. The
 * balance shown and the upper limit checked both come from the static
 * MyWalletActivity.actRealBalance string. checkMoney must pass before request 21009 is sent with
 * the entered amount and the card details. On success it opens MyWalletActivity, calls Gc() and
 * shows a toast; on failure it shows errorMsg.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

public class WithdrawalsActivity extends BaseActivity {
	private TextView balance, time,bankName;
	private EditText edtAmount;
	private Button btnConfirm;
	private HttpManger http;
	private String cardName;
	private String cardNumber;
	private String phone;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_with_drawals);
		http = new HttpManger(this, bHandler, this);
		// getExtras() must be non-null or these reads throw; a missing key yields "" instead.
		cardName = getIntent().getExtras().getString("name", "");
		cardNumber = getIntent().getExtras().getString("card", "");
		phone = getIntent().getExtras().getString("phone", "");
		findViews();
	}

	private void findViews() {
		ViewUtil.bindView(findViewById(R.id.top_title), "提现");
		bankName = (TextView) findViewById(R.id.withDrawals_bank_name);
		// This view is filled with the value passed under "card".
		bankName.setText(cardNumber);
		time = (TextView) findViewById(R.id.withDrawals_time);
		edtAmount = (EditText) findViewById(R.id.withDrawals_amount);
		// A numeric keyboard with the decimal flag, so amounts such as 12.50 can be typed.
		edtAmount.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
		balance = (TextView) findViewById(R.id.withDrawals_balance);
		// Built from three parts: the label text, the balance string and the limit text.
		balance.setText(getClickableSpan("账号可提现余额：",
				MyWalletActivity.actRealBalance,"元，每笔限额50000.00元"));
		btnConfirm = (Button) findViewById(R.id.withDrawals_confirm);
		btnConfirm.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (checkMoney()) {
					Map<String, String> map = new HashMap<String, String>();
					// The amount is sent as the raw text typed, not the parsed double; "100.5" is
					// sent exactly as entered.
					map.put("totalAmount", edtAmount.getText().toString());
					map.put("bankNo", cardNumber);
					map.put("bankRealName", cardName);
					map.put("bankTelephone", phone);
					http.httpRequest(21009, map,
							false, null, true, false);
				}
			}
		});
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

		if (isSuccess) {
			switch (requestType) {
			case 21009:
				Intent intent = new Intent(this, MyWalletActivity.class);
				startActivity(intent);
				Gc();
				CustomToast.getInstance(WithdrawalsActivity.this).showToast(
						"取现成功,请留意预留的手机短信~");
				break;
			}
		} else {
			if (errorMsg != null) {
				CustomToast.getInstance(WithdrawalsActivity.this).showToast(
						errorMsg.toString());
			}
		}
	}

	private boolean checkMoney() {
		// Starts false, so only the final else branch lets the request go ahead.
		boolean flag = false;
		try {
			// Checks run in this order: not positive, above the balance, above 50000. With a
			// balance of "80000", 60000 passes the second check and fails the third; "0" stops at
			// the first.
			if (Double.parseDouble(edtAmount.getText().toString()) <= 0) {
				CustomToast.getInstance(WithdrawalsActivity.this).showToast(
						"取现金额不能为零哦~");
			} else if (Double.parseDouble(edtAmount.getText().toString()) > Double
					.parseDouble(MyWalletActivity.actRealBalance)) {
				CustomToast.getInstance(WithdrawalsActivity.this).showToast(
						"亲，您的余额不足~");
			} else if (Double.parseDouble(edtAmount.getText().toString()) > 50000) {
				CustomToast.getInstance(WithdrawalsActivity.this).showToast(
						"每笔最多取现五万~");
			} else {
				flag = true;
			}
		} catch (Exception e) {
			// Reached when the input or the balance cannot be parsed, for example an empty field,
			// "abc" or a null balance, all of which throw inside parseDouble.
			CustomToast.getInstance(WithdrawalsActivity.this).showToast(
					"请输入正确的金额~");
		}
		return flag;
	}

}

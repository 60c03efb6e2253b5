/*
 * Shows the outcome of a QR scan or a sign-in, chosen by the "type" intent extra read in onCreate.
 * A type of "2" shows a person's name, head image and result text. A type of "3" maps a sign-in
 * status code to a message and an icon. Any other value shows a scan failure. The extras are read
 * before initView, which branches on the same fields. The back key, the back control and the
 * continue button all return to CaptureActivity through backQR, while the remaining button opens
 * MainFragmentActivity.
 */
package com.welnenex.zxing;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.zxing.zxing.CaptureActivity;

public class QRResultActivity extends BaseActivity {
	private TextView top_title;
	private View back;
	private ImageView continueQr;
	private ImageView backToMain;
	private View infoView;
	private ImageView qrResultIcon;
	private TextView qrResult;
	private String type;
	private String name;
	private String headPath;
	private String result;
	private String signStr;
	private String signDate;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.qr_result);
		// The caller must supply "type", because onCreate and initView call equals on it directly;
		// only the extras for that type are read, and the rest stay null.
		type = getIntent().getStringExtra("type");
		if (type.equals("2")) {
			name = getIntent().getStringExtra("name");
			headPath = getIntent().getStringExtra("headPath");
			result = getIntent().getStringExtra("result");
		}
		if (type.equals("3")) {
			signStr = getIntent().getStringExtra("signStr");
			signDate = getIntent().getStringExtra("signDate");
		}
		initView();
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("二维码扫描");
		back = findViewById(R.id.back);
		qrResult = (TextView) findViewById(R.id.qrResult);
		continueQr = (ImageView) findViewById(R.id.jixusaoma);
		backToMain = (ImageView) findViewById(R.id.fanhuishouye);
		infoView = findViewById(R.id.infoView);
		qrResultIcon = (ImageView) findViewById(R.id.qrResultIcon);

		if (type.equals("2")) {
			infoView.setVisibility(View.VISIBLE);
			ViewUtil.bindView(qrResult, result);
			ViewUtil.bindView(findViewById(R.id.head), headPath);
			ViewUtil.bindView(findViewById(R.id.sportName), name);
			qrResultIcon.setBackgroundResource(R.drawable.green_qr_ok);
		} else if (type.equals("3")) {
			// Status codes outside 0 to 3 leave the result text and icon at their layout defaults.
			if (signStr.equals("0")) {//已签到
				ViewUtil.bindView(qrResult, "已签到");
				qrResultIcon.setBackgroundResource(R.drawable.green_qr_ok);
			} else if (signStr.equals("1")) {//早操签到成功
				ViewUtil.bindView(qrResult, "早操签到成功!");
				// When the sign date extra is absent or empty, the second line stays hidden, so
				// only the message and icon change.
				if (signDate != null && !signDate.equals("")) {//有签到时间
					ViewUtil.bindView(findViewById(R.id.qrResult2), signDate);
					findViewById(R.id.qrResult2).setVisibility(View.VISIBLE);
					((TextView) findViewById(R.id.qrResult2))
							.setTextColor(Color.parseColor("#FC6708"));
				}
				qrResultIcon.setBackgroundResource(R.drawable.green_qr_ok);
			} else if (signStr.equals("2")) {//过了签到时间
				ViewUtil.bindView(qrResult, "已过签到时间!");
				qrResult.setTextColor(Color.parseColor("#FC6708"));
				findViewById(R.id.qrResult2).setVisibility(View.VISIBLE);
				ViewUtil.bindView(findViewById(R.id.qrResult2), "请下次按时签到!");
				qrResultIcon.setBackgroundResource(R.drawable.green_qr_error);
			} else if (signStr.equals("3")) {//签到失败
				ViewUtil.bindView(qrResult, "签到失败");
				qrResultIcon.setBackgroundResource(R.drawable.green_qr_error);
			}
		} else {
			// INVISIBLE rather than GONE keeps the info area's space in the layout on failure.
			infoView.setVisibility(View.INVISIBLE);
			ViewUtil.bindView(qrResult, "扫码失败!");
			qrResultIcon.setBackgroundResource(R.drawable.green_qr_error);
		}

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backQR();
			}
		});
		continueQr.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				backQR();
			}
		});
		backToMain.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				Intent intent = new Intent(QRResultActivity.this,
						MainFragmentActivity.class);
				startActivity(intent);
				Gc();
			}
		});
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Consumes the back key by returning true, so the default back handling does not run and
		// the user goes to the scanner instead.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			backQR();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * Shared by the back key, the back control and the continue button, so all three start
	 * CaptureActivity again.
	 */
	private void backQR() {
		Intent intent = new Intent(QRResultActivity.this, CaptureActivity.class);
		startActivity(intent);
		Gc();
	}
}

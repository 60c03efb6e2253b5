/*
 * Shows the signed-in user's own QR code screen: it reads the QR image path and nickname from
 * BodyBuildingUtil.mLoginEntity, binds them to the image and name views, sizes the QR image and
 * white panel through MetricsUtil, and closes when the back control is tapped.
 */
package com.welnenex.zxing;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

public class MyQRActivity extends BaseActivity {
	private TextView top_title;
	private View back;
	private View whiteView;
	private ImageView qrIcon;
	private TextView name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.my_qr);
		// Runs ahead of initView, where the MetricsUtil sizing calls come after it.
		MetricsUtil.getCurrentWindowMetrics(this);
		initView();
	}

	private void initView() {
		top_title = (TextView) findViewById(R.id.top_title);
		top_title.setText("我的二维码");
		back = findViewById(R.id.back);
		whiteView = findViewById(R.id.whiteView);
		qrIcon = (ImageView) findViewById(R.id.my_qr_img);
		name = (TextView) findViewById(R.id.my_qr_name);

		// BodyBuildingUtil.mLoginEntity must already be set when this screen opens, because both
		// getters are called on it directly.
		ViewUtil.bindView(qrIcon, BodyBuildingUtil.mLoginEntity.getQrbigpicPath());
		ViewUtil.bindView(name, BodyBuildingUtil.mLoginEntity.getNickname());

		MetricsUtil.setLayoutParams(qrIcon, 644, 644);
		MetricsUtil.setWidthLayoutParams(whiteView, 904);

		back.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
	}

}

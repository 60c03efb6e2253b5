/*
 * Shows share targets for a ShareModel passed in the serializable extra "shareModel". Each target
 * button stores a mode number and calls ShareUtil.share with the model and its type. The title
 * shows the model's title, cut to 12 characters. On restart, meaning a return from the share
 * target, it dismisses the loading dialog that ShareUtil keeps in a static field.
 */
package com.welnenex.cloudsport.activity.mood;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.share.ShareUtil;
import com.welnenex.cloudsport.util.MetricsUtil;

public class MoodShareActivity extends BaseActivity implements View.OnClickListener {

	private View back;
	private TextView topTitle;
	private ImageView rightBtn;
	private TextView tvWechat;
	private TextView tvWechatMoments;
	private TextView tvSina;
	private TextView tvQQ;
	private TextView topTxt;
	private View llView;

	private ShareModel shareModel;
	private int shareMode;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_mood_share);
		shareModel = (ShareModel) getIntent().getSerializableExtra("shareModel");
		MetricsUtil.getCurrentWindowMetrics(this);
		findViews();

	}

	@Override
	protected void onRestart() {
		// ShareUtil.loadingDialog is static shared state, so it is dismissed and cleared here when
		// the user comes back, keeping it from staying over this screen.
		if (ShareUtil.loadingDialog != null) {
			ShareUtil.loadingDialog.dismiss();
			ShareUtil.loadingDialog = null;
		}
		super.onRestart();
	}

	private void findViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setSingleLine();
		// findViews requires a non-null shareModel. A 15-character title shows its first 12
		// characters followed by "...".
		if (shareModel.getTitle() != null && shareModel.getTitle().length() > 12) {
			topTitle.setText(shareModel.getTitle().subSequence(0, 12) + "...");
		} else {
			topTitle.setText(shareModel.getTitle());
		}
		rightBtn = (ImageView) findViewById(R.id.rightButton);
		rightBtn.setVisibility(View.GONE);
		rightBtn.setOnClickListener(this);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		tvSina = (TextView) findViewById(R.id.mood_share_sina);
		tvSina.setOnClickListener(this);
		tvWechat = (TextView) findViewById(R.id.mood_share_wechat);
		tvWechat.setOnClickListener(this);
		tvWechatMoments = (TextView) findViewById(R.id.mood_share_wechat_memonts);
		tvWechatMoments.setOnClickListener(this);
		tvQQ = (TextView) findViewById(R.id.mood_share_qq);
		tvQQ.setOnClickListener(this);
		topTxt = (TextView) findViewById(R.id.mood_share_txt);
		llView = findViewById(R.id.mood_share_view);
		MetricsUtil.setMargins(topTxt, 0, 302, 0, 0);
		MetricsUtil.setMargins(llView, 82, 130, 82, 0);
	}

	@Override
	public void onClick(View v) {
		// Mode numbers passed to ShareUtil: Sina 1, QQ 2, WeChat 3, Moments 4.
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
		case R.id.mood_share_sina:
			shareMode = 1;
			share();
			break;
		case R.id.mood_share_wechat:
			shareMode = 3;
			share();
			break;
		case R.id.mood_share_wechat_memonts:
			shareMode = 4;
			share();
			break;
		case R.id.mood_share_qq:
			shareMode = 2;
			share();
			break;
		}
	}

	private void share() {
		// Nothing happens if the model is missing or its type is negative.
		if (shareModel != null && shareModel.getType() > -1) {
			ShareUtil.share(this, shareMode, shareModel, shareModel.getType());
		}
	}
}

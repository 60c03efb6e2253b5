/*
 * Shows a sign-up page for either an activity or a club in a WebView and runs the join flow when
 * the button is pressed. The intent extra isForm picks the mode: "1" reads an ExerciseEntity under
 * "sport", "2" reads a ClubInfo and a creator name, and any other value closes the screen.
 * Gathering events go to JoinSportActivity and paid ones to an order screen. Free ones send check
 * request 20026, whose success in onPostHandle chains to the real join: 50005 for activities or
 * 407 for clubs. initData must run before findViews, because findViews reads isForm and the chosen
 * model.
 */
package com.welnenex.cloudsport.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.club.ClubChargeActivity;
import com.welnenex.cloudsport.activity.newsport.JoinSportActivity;
import com.welnenex.cloudsport.activity.newsport.SportIndexNewActivity;
import com.welnenex.cloudsport.activity.sport.SportOrderConfirmActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.club.ClubInfo;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;
import java.util.Map;

/**
 * 参加活动并俱乐部
 * 
 */
public class JoinSportAndClubHtmlActivity extends BaseActivity {

	private HttpManger http;

	private WebView webView;
	private TextView tvShow;
	private Button joinBtn;

	private ClubInfo clubInfo;
	private ExerciseEntity sport;
	private String createUser;
	private String isForm;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_join_sport_club);

		MetricsUtil.getCurrentWindowMetrics(this);
		http = new HttpManger(this, bHandler, this);

		initData();
		findViews();

	}

	private void initData() {
		// The key defaults to "0" when missing, which leads to the finish branch; getExtras()
		// itself must not be null.
		isForm = getIntent().getExtras().getString("isForm", "0");
		if (isForm.equals("1")) {
			sport = (ExerciseEntity) getIntent().getSerializableExtra("sport");
		} else if (isForm.equals("2")) {
			clubInfo = (ClubInfo) getIntent().getSerializableExtra("clubInfo");
			createUser = getIntent().getStringExtra("createUser");
		} else {
			// finish() only schedules closing, so findViews still runs afterwards, and since
			// neither of its branches matches, no page is loaded.
			finish();
		}

	}

	private void findViews() {
		findViewById(R.id.rightButton).setVisibility(View.INVISIBLE);
		joinBtn = (Button) findViewById(R.id.club_sport_join);
		MetricsUtil.setLayoutParams(joinBtn, 402, 102);
		tvShow = (TextView) findViewById(R.id.club_sport_show);
		webView = (WebView) findViewById(R.id.club_sport_webview);
		webView.getSettings().setJavaScriptEnabled(true);
		webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
		webView.getSettings().setLoadsImagesAutomatically(true);
		webView.setWebChromeClient(new WebChromeClient());

		// Both modes use the same title and differ only in the page URL and the caption below it.
		if (isForm.equals("1")) {
			ViewUtil.bindView(findViewById(R.id.top_title), "报名信息及说明");
			webView.loadUrl(sport.htmlUrl);
			tvShow.setText("马上开始活动之行");
		} else if (isForm.equals("2")) {
			ViewUtil.bindView(findViewById(R.id.top_title), "报名信息及说明");
			webView.loadUrl(clubInfo.getHtmlUrl());
			tvShow.setText("更多精彩等你来体验");
		}

		// Links clicked inside the page load in this same WebView, and returning true tells
		// WebView that the app handled the navigation itself.
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return true;
			}
		});

		joinBtn.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (isForm.equals("1")) {// 参加活动
					// For activities, any isCollect other than "1" or "0" matches neither check,
					// so the button does nothing.
					if ("1".equals(sport.isCollect)) {
						// 为活动集结
						Intent intent = new Intent(getApplicationContext(),
								JoinSportActivity.class);
						intent.putExtra("fkId", sport.actId);
						intent.putExtra("isCollect", sport.isCollect);
						intent.putExtra("isToll", sport.isToll);
						intent.putExtra("isForm", isForm);
						intent.putExtra("sport", sport);
						startActivity(intent);
					} else if ("0".equals(sport.isCollect)) {
						// 非集结活动
						if (sport.isToll.equals("0")) {
							// 免费，直接参加
							checkJoin("1", sport.actId);
						} else {
							// 收费，生成订单
							Intent intent = new Intent(JoinSportAndClubHtmlActivity.this,
									 SportOrderConfirmActivity.class);
							intent.putExtra("Sport", sport);
							intent.putExtra("isCollect", sport.isCollect);
							startActivity(intent);
						}
					}
				} else if (isForm.equals("2")) {// 加入俱乐部
					// Unlike the activity branch, a club isCollect with any value other than "1"
					// takes the non-gathering path.
					if ("1".equals(clubInfo.getIsCollect())) {
						// 为俱乐部集结
						Intent intent = new Intent(getApplicationContext(),
								JoinSportActivity.class);
						intent.putExtra("fkId", clubInfo.getClubId());
						intent.putExtra("isCollect", clubInfo.getIsCollect());
						intent.putExtra("isToll", clubInfo.getIsToll());
						intent.putExtra("isForm", isForm);
						intent.putExtra("createUser", createUser);
						intent.putExtra("clubInfo", clubInfo);
						startActivity(intent);
					} else {
						// 非集结活动
						if (clubInfo.getIsToll().equals("0")) {
							// 免费，直接参加
							checkJoin("2", clubInfo.getClubId());
						} else {
							// 收费，生成订单
							Intent intent = new Intent(JoinSportAndClubHtmlActivity.this,
									ClubChargeActivity.class);
							intent.putExtra("clubInfo", clubInfo);
							 intent.putExtra("createUser", clubInfo.getNickName());
							 startActivity(intent);
						}
					}
				}
			}
		});

	}

	/**
	 * 检测是否参加
	 * 
	 * @param type
	 * @param fkId
	 */
	private void checkJoin(String type, String fkId) {
		// Sends joinType ("1" for an activity, "2" for a club) with the target id; the real join
		// request follows in onPostHandle only if this reply succeeds.
		Map<String, String> body = new HashMap<String, String>();
		body.put("joinType", type);
		body.put("fkId", fkId);
		http.httpRequest(20026, body, false, null, true,
				false);
	}

	/**
	 * 加入俱乐部
	 */
	private void joinClub() {
		Map<String, String> body = new HashMap<String, String>();
		// Reads clubInfo, so this works only in club mode; onPostHandle calls it for any isForm
		// other than "1".
		body.put("clubId", clubInfo.getClubId());
		body.put("applyUserId", BodyBuildingUtil.mLoginEntity.getUserId());
		http.httpRequest(407, body, false, null, false, false);
	}

	/**
	 * 参加活动
	 */
	private void joinSport() {
		Map<String, String> body = new HashMap<String, String>();
		// Sends the activity id and its gathering flag, and the result comes back as request
		// 50005.
		body.put("actId", sport.actId);
		body.put("isCollect", sport.isCollect);
		http.httpRequest(50005, body, false, null, true, false);
	}

	@Override
	protected void onPostHandle(int requestType, Object response,
			boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode,
				obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 407:
				CustomToast.getInstance(this).showToast("您已成功加入俱乐部~");
				finish();
				break;
			case 20026:
				// The check passed, so the join request is chosen by mode: the activity join for
				// "1" and the club join otherwise.
				if (isForm.equals("1")) {
					joinSport();
				} else {
					joinClub();
				}
				break;
			case 50005:
				CustomToast.getInstance(this).showToast("您已成功参加活动~");
				// Marks the activity held by SportIndexNewActivity as joined with flag "0"; any
				// exception, such as that static entity being null, is ignored so the screen still
				// closes.
				try {
					SportIndexNewActivity.exerciseEntity.setJoinFlag("0");
				} catch (Exception e) {
				
				}
				finish();
				break;
			}
		} else {
			// On failure, the errorMsg text is shown as a toast when present.
			if (errorMsg != null)
				CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}

}

/*
 * Shows a hot-spot item's HTML page in a WebView and lets the user post a comment on it; a counter
 * button opens HotCommentActivity for the same item. findViews sets up the WebView, loads the
 * item's URL, and switches between the page and an error layout as each load finishes. The back
 * key and the back button walk the WebView history before closing the screen. A successful post
 * raises the item's string comment count and then opens the comment screen with that updated item
 * under the "mMyHotSpotList" extra.
 */
package com.obdeno.meetwalk.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.obdeno.meetwalk.activity.base.MyHotSpotList;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.NetworkUtils;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;

/**
 * 发现-热点-热点详情页面
 */
public class HotDetailActivity extends BaseActivity implements View.OnClickListener {

	private TextView commentBtn, topTitle;
	private WebView webView;
	private View back;
	private RelativeLayout wrongPage;
	private Button btnSend;
	private EditText edt;
	private HttpManger http;
	/**
	 * Set by onReceivedError during a load, then read and cleared in onPageFinished, so each load
	 * decides the error layout afresh.
	 */
	private boolean isError = false;
	Bundle datas;
	MyHotSpotList mMyHotSpotList;
	private String hotId;
	private String loadUrl;

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_hot_detail);
		http = new HttpManger(this, bHandler, this);
		MetricsUtil.getCurrentWindowMetrics(this);
		datas = getIntent().getExtras();
		// The item arrives here under "myHotPhotoData" but is passed on to HotCommentActivity
		// under "mMyHotSpotList".
		mMyHotSpotList = (MyHotSpotList) datas.getSerializable("myHotPhotoData");
		loadUrl = mMyHotSpotList.getHtmlUrl();
		hotId = mMyHotSpotList.getHotId();
		findViews();
	}

	@SuppressLint("SetJavaScriptEnabled")
	private void findViews() {
		topTitle = (TextView) findViewById(R.id.top_title);
		topTitle.setText("热点");
		commentBtn = (TextView) findViewById(R.id.rightText2);
		commentBtn.setVisibility(View.VISIBLE);
		commentBtn.setOnClickListener(this);
		commentBtn.setText(mMyHotSpotList.getCommentCount() + "评论");
		((ImageView) findViewById(R.id.rightButton)).setVisibility(View.GONE);
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		btnSend = (Button) findViewById(R.id.hot_detail_send);
		btnSend.setOnClickListener(this);
		edt = (EditText) findViewById(R.id.hot_detail_mEditTextContent);
		webView = (WebView) findViewById(R.id.hot_detail_webview);
		WebSettings settings = webView.getSettings();
		settings.setJavaScriptEnabled(true);
		// With no network, the WebView reads only from its cache, so it can show only pages cached
		// earlier.
		if (NetworkUtils.isNetworkAvailable(getApplicationContext())) {
			settings.setCacheMode(WebSettings.LOAD_DEFAULT);
		} else {
			settings.setCacheMode(WebSettings.LOAD_CACHE_ONLY);
		}
		// A null or empty URL loads nothing and leaves the WebViewClient unset, so the error
		// layout is never toggled.
		if (loadUrl != null && !"".equals(loadUrl)) {
			webView.loadUrl(loadUrl);
			webView.setWebViewClient(new WebViewClient() {
				@Override
				public void onReceivedError(WebView view, int errorCode,
						String description, String failingUrl) {
					isError = true;
				}

				@Override
				public void onPageFinished(WebView view, String url) {
					if (isError) {
						// wrongPage is bound a few lines below, after loadUrl; this works because
						// the callback runs later on the main thread, after findViews has
						// returned.
						wrongPage.setVisibility(View.VISIBLE);
						webView.setVisibility(View.GONE);
					} else {
						webView.setVisibility(View.VISIBLE);
						wrongPage.setVisibility(View.GONE);
					}
					isError = false;
				}

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Links open in this same WebView rather than a browser, which keeps them in
					// the history that the back key walks.
					view.loadUrl(url);
					return true;
				}
			});
		}

		wrongPage = (RelativeLayout) findViewById(R.id.online_error_btn_retry);
		wrongPage.setOnClickListener(this);
	}

	/*
	 * 用户按键响应 为用户设置手机中的返回键设置一个监听，当用户按下的时候响应。 如果按下并且按的是返回键则返回上一界面。
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			// Back first steps through page history; with none left the screen finishes, and the
			// key is still passed to super.
			if (webView.canGoBack()) {
				webView.goBack();
				return true;
			} else {
				this.finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 执行发送评论操作
	 */
	private void sendComment() {
		// At most 100 characters are accepted; the request is a top-level comment with pubType "0"
		// and the hot id as fkId.
		if (edt.getText().toString().length() > 100) {
			CustomToast.getInstance(this).showToast("评论最多100个字");
		} else {
			HashMap<String, String> map = new HashMap<String, String>();
			map.put("fkId", hotId);
			map.put("commType", "8");
			map.put("content", edt.getText().toString());
			map.put("position", "");
			map.put("bycommUserid", "");
			map.put("albumId", "");
			map.put("pubType", "0");
			http.httpRequest(1012, map, false, null, true,
					false);
		}
	}

	@Override
	protected void onPostHandle(int requestType, Object response, boolean isSuccess,
			int errorCode, Object obj1, Object errorMsg) {
		super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
		if (isSuccess) {
			switch (requestType) {
			case 1012:
				try {
					// The count is stored as a string, so it is parsed, raised and written back,
					// turning "7" into "8". If it does not parse, the label keeps its old value,
					// but the input is still cleared and the comment screen still opens.
					String commentCount = String.valueOf(Integer
							.parseInt(mMyHotSpotList.getCommentCount()) + 1);
					mMyHotSpotList.setCommentCount(commentCount);
					commentBtn.setText(mMyHotSpotList.getCommentCount() + "评论");
				} catch (Exception e) {
				}
				edt.setText("");
				Intent intent = new Intent(this, HotCommentActivity.class);
				Bundle mBundle = new Bundle();
				mBundle.putSerializable("mMyHotSpotList", mMyHotSpotList);
				intent.putExtras(mBundle);
				startActivity(intent);
				break;
			default:
				break;
			}
		} else if (errorMsg != null) {
			CustomToast.getInstance(this).showToast(errorMsg.toString());
		}
	}

	@Override
	public void onClick(View arg0) {
		switch (arg0.getId()) {
		case R.id.back:
			if (webView.canGoBack()) {
				webView.goBack();
			} else {
				this.finish();
			}
			break;
		case R.id.online_error_btn_retry:
			// Retry clears the current view and reloads the item's original URL, not the page last
			// navigated to.
			webView.clearView();
			webView.loadUrl(loadUrl);
			break;
		case R.id.hot_detail_send:
			if (!edt.getText().toString().equals("")) {
				sendComment();
			} else {
				CustomToast.getInstance(this).showToast("请输入评论内容");
			}
			break;
		case R.id.rightText2:
			// The counter label opens the comment list for the same item without posting anything.
			Intent intent = new Intent(this, HotCommentActivity.class);
			Bundle mBundle = new Bundle();
			mBundle.putSerializable("mMyHotSpotList", mMyHotSpotList);
			intent.putExtras(mBundle);
			startActivity(intent);
			break;
		default:
			break;
		}

	}
}

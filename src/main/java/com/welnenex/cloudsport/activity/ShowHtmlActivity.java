/*
 * Shows a web page in a WebView. The "name" extra becomes the title and "loadUrl" is loaded with
 * JavaScript on; without a URL the page stays blank.
 */
package com.welnenex.cloudsport.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;

/**
 * 网页：extras "loadUrl" 为地址，"name" 为标题
 */
public class ShowHtmlActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		setContentView(R.layout.activity_show_html);
		String name = getIntent().getStringExtra("name");
		// A missing name gives an empty title instead of null.
		setTitle(name == null ? "" : name);
		WebView webView = (WebView) findViewById(R.id.webview);
		webView.getSettings().setJavaScriptEnabled(true);
		// 页面内的链接仍在本界面打开
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra("loadUrl");
		if (url != null) {
			webView.loadUrl(url);
		}
	}
}

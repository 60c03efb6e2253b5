/*
 * Shows a title bar over a WebView whose content depends on the integer "type" extra. Types 1 and
 * 2 load bundled HTML assets, type 3 loads the passed "url", and types 4 to 6 enable JavaScript
 * and DOM storage, show a loading dialog and load the live-stream constant or the passed "url".
 * The inner client classes dismiss that dialog when a page finishes and move HTML5 fullscreen
 * video into a separate container in landscape. Both the hardware and on-screen back go through
 * onKeyDown, which steps back through WebView history before leaving. The activity's resume, pause
 * and destroy calls are forwarded to the WebView.
 */
package com.welnenex.cloudsport.activity.base;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.LoadingDialog;

/**
 * 协议、活动详情及网页内容展示
 */
public class PrivateRules extends BaseActivity {

    private TextView top_title;
    private WebView mWebView;
    private View title;
    private View back;
    private FrameLayout video_fullView;// 全屏时视频加载view
    /**
     * The view handed over by onShowCustomView; it is non-null only while a fullscreen video is
     * shown, and inCustomView reports exactly that.
     */
    private View xCustomView;
    /**
     * Kept so onHideCustomView can tell the WebView its fullscreen view has been removed.
     */
    private WebChromeClient.CustomViewCallback xCustomViewCallback;
    /**
     * Read from the "type" extra with default 0, which matches no case, so the title stays unset
     * and nothing is loaded.
     */
    int type;
    /**
     * Created only in cases 4 to 6; in the other cases it stays null, which is why onPageFinished
     * checks it.
     */
    LoadingDialog mLoadingDialog;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_void);
        Log.e("11111", "111111");
        top_title = (TextView) findViewById(R.id.top_title);
        mWebView = (WebView) findViewById(R.id.webView);
        title = findViewById(R.id.title);
        video_fullView = (FrameLayout) findViewById(R.id.video_fullView);
        // Encoding the WebView falls back to for pages that do not declare their own.
        mWebView.getSettings().setDefaultTextEncodingName("gbk");
        // Plain client for types 1 to 3; types 4 to 6 replace it with myWebChromeClient so
        // fullscreen video can be handled.
        mWebView.setWebChromeClient(new WebChromeClient());
        back = findViewById(R.id.back);
        type = getIntent().getIntExtra("type", 0);
        switch (type) {
            case 1:
                top_title.setText("觅动 软件许可及服务协议");
                mWebView.loadUrl("file:///android_asset/register_protocol.html");
                break;
            case 2:
                top_title.setText("隐私条款");
                mWebView.loadUrl("file:///android_asset/private_protocol.html");
                break;
            case 3:
                top_title.setText("活动详情");
                mWebView.loadUrl(getIntent().getStringExtra("url"));
                break;
            case 4://直播
                mWebView.getSettings().setJavaScriptEnabled(true);// 设置使支持javascript脚本
                mWebView.getSettings().setSupportZoom(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.requestFocus();
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setSupportZoom(true);
                mWebView.getSettings().setBuiltInZoomControls(true);
                // Links clicked inside the page are loaded in this WebView, and the first finished
                // page closes the loading dialog shown below.
                mWebView.setWebViewClient(new webViewClient());
                mWebView.setWebChromeClient(new myWebChromeClient());
                top_title.setText("直播");
                mLoadingDialog = new LoadingDialog(this);
                // Shown before loadUrl so it covers the whole first load;
                // webViewClient.onPageFinished dismisses it.
                mLoadingDialog.show();
                mWebView.loadUrl(Constants.VIDEO_URL);
                break;
            case 5://自测
                // Title comes from "titleName", falling back to "自测" when that key is absent.
                String titleName=getIntent().getExtras().getString("titleName","自测");
                mWebView.getSettings().setJavaScriptEnabled(true);// 设置使支持javascript脚本
                mWebView.getSettings().setSupportZoom(true);
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.requestFocus();
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                mWebView.getSettings().setLoadWithOverviewMode(true);
                mWebView.getSettings().setSupportZoom(true);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.setWebViewClient(new webViewClient());
                mWebView.setWebChromeClient(new myWebChromeClient());
                top_title.setText(titleName);
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.show();
                mWebView.loadUrl(getIntent().getStringExtra("url"));

                break;
            case 6:
                mWebView.getSettings().setJavaScriptEnabled(true);// 设置使支持javascript脚本
                mWebView.getSettings().setDomStorageEnabled(true);
                mWebView.requestFocus();
                mWebView.getSettings().setUseWideViewPort(true);
                mWebView.getSettings().setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
                mWebView.getSettings().setLoadWithOverviewMode(true);
                // Unlike types 4 and 5, zoom support is turned off here while built-in zoom
                // controls are still enabled.
                mWebView.getSettings().setSupportZoom(false);
                mWebView.getSettings().setBuiltInZoomControls(true);
                mWebView.setWebViewClient(new webViewClient());
                mWebView.setWebChromeClient(new myWebChromeClient());
                // Type 6 takes its title from the "title" extra rather than "titleName" as type 5
                // does.
                top_title.setText(getIntent().getStringExtra("title"));
                mLoadingDialog = new LoadingDialog(this);
                mLoadingDialog.show();
                mWebView.loadUrl(getIntent().getStringExtra("url"));
                break;
            default:
                break;
        }

        ViewUtil.bindView(findViewById(R.id.top_button), "竖屏");
        // The orientation button stays hidden until myWebChromeClient shows a fullscreen video.
        findViewById(R.id.top_button).setVisibility(View.GONE);
        findViewById(R.id.top_button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The label names the orientation a tap will switch to: in landscape it switches
                // to portrait and shows "横屏", otherwise it switches to landscape and shows "竖屏".
                if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                    ViewUtil.bindView(findViewById(R.id.top_button), "横屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                } else {
                    ViewUtil.bindView(findViewById(R.id.top_button), "竖屏");
                    setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                }
            }
        });
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Reuses the hardware back logic with a null event; any exception falls back
                    // to finishing the activity directly.
                    PrivateRules.this.onKeyDown(KeyEvent.KEYCODE_BACK, null);
                } catch (Exception e) {
                    PrivateRules.this.finish();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean ret;
        // While the WebView has history, back only goes one page back and the event is consumed;
        // otherwise the default activity handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK && mWebView.canGoBack()) {
            mWebView.goBack();
            ret = true;
        } else {
            ret = super.onKeyDown(keyCode, event);
        }
        return ret;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        // The WebView is paused before the activity so page media and timers stop along with it.
        mWebView.onPause();
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        // Destroyed before super.onDestroy; the WebView must not be used after this call.
        mWebView.destroy();
        super.onDestroy();
    }

    /**
     * Installed only for types 4 to 6, so navigation stays inside this WebView and the loading
     * dialog gets closed.
     */
    class webViewClient extends WebViewClient {
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            view.loadUrl(url);
            return false;
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            // Runs after every finished page, not only the first one.
            if (mLoadingDialog != null) {
                mLoadingDialog.dismiss();
            }
        }

    }

    /**
     * True only while a fullscreen custom view is attached.
     */
    public boolean inCustomView() {
        return (xCustomView != null);
    }

    /**
     * Handles HTML5 fullscreen video by swapping the WebView out for video_fullView and back.
     */
    public class myWebChromeClient extends WebChromeClient {
        private View xprogressvideo;

        // 播放网络视频时全屏会被调用的方法
        public void onShowCustomView(View view, WebChromeClient.CustomViewCallback callback) {

            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);// 设置横屏
            mWebView.setVisibility(View.INVISIBLE);// 如果一个视图不想显示，又想占据空间，使用这句
            // 如果视频view已经存在，那么立刻终止
            if (xCustomView != null) {
                // A second fullscreen request while one is already shown is declined at once
                // through its own callback.
                callback.onCustomViewHidden();
                return;
            }
            video_fullView.addView(view);
            xCustomView = view;
            // Both are stored so onHideCustomView can remove this exact view and notify the same
            // callback.
            xCustomViewCallback = callback;
            video_fullView.setVisibility(View.VISIBLE);
            // The orientation toggle is visible only while video is fullscreen; its label shows
            // portrait because the screen was just set to landscape.
            findViewById(R.id.top_button).setVisibility(View.VISIBLE);
            ViewUtil.bindView(findViewById(R.id.top_button), "竖屏");

        }

        // 视频播放退出全屏会被调用的
        public void onHideCustomView() {
            if (xCustomView == null)// 不是全屏播放状态
                return;
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);// 设置竖屏
            xCustomView.setVisibility(View.GONE);
            // The view is removed and the field cleared before the callback runs, so inCustomView
            // already reports false when the WebView takes the video back.
            video_fullView.removeView(xCustomView);
            xCustomView = null;
            video_fullView.setVisibility(View.GONE);
            xCustomViewCallback.onCustomViewHidden();
            mWebView.setVisibility(View.VISIBLE);
            findViewById(R.id.top_button).setVisibility(View.GONE);
            ViewUtil.bindView(findViewById(R.id.top_button), "横屏");
        }

        // 视频加载时进程loading
        public View getVideoLoadingProgressView() {
            if (xprogressvideo == null) {
                LayoutInflater inflater = LayoutInflater.from(PrivateRules.this);
            }
            return xprogressvideo;
        }
    }

}

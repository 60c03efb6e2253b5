/*
 * Shows the signed-in user's card package by asking the server for a page URL and loading it into
 * a WebView. onCreate builds the HttpManger, sets the header title and then calls getData, so the
 * request always goes out after the views exist. getData sends request 12001 with the user id and
 * operate flag "2". The reply arrives in the onPostHandle override, which casts it to the nested
 * CardVloume holder and loads its URL on success.
 */
package com.welnenex.cloudsport.activity;

import android.os.Bundle;
import android.webkit.WebView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.HashMap;

public class CardPackageActivity extends BaseActivity {

    private HttpManger http;
    private WebView mWebView;
    private TextView topTitle;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_card_package);
        http = new HttpManger(this, bHandler, this);

        mWebView = (WebView) findViewById(R.id.card_package_img);

        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("我的卡包");

        getData();

    }

    private void getData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
        params.put("operateFlag", "2");
        // CardVloume.class is passed as the expected response type, and the cast in onPostHandle
        // relies on the reply to 12001 having that type.
        http.httpRequest(12001, params, false, CardVloume.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1,
                                Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode,
                obj1, errorMsg);
        if (isSuccess) {
            CardVloume cardvolune = (CardVloume) response;
            // A null or empty URL leaves the WebView blank instead of loading anything.
            if(cardvolune.getUrl() != null && !cardvolune.getUrl().equals("")){
            	mWebView.loadUrl(cardvolune.getUrl());
            }
        } else {
            // On failure, the errorMsg text is shown as a toast when present.
            if (errorMsg != null)
            	CustomToast.getInstance(this).showToast(errorMsg.toString());
        }
    }

    /**
     * Response holder with a single url field, which onPostHandle reads through getUrl.
     */
    public class CardVloume {
        private String url;

		public String getUrl() {
			return url;
		}

		public void setUrl(String url) {
			this.url = url;
		}
    }
}

/*
 * Shows text passed in by extras and offers a sign-up button. onCreate reads loadUrl, name,
 * cultId, addId and addName, then findViews puts name in the title and loadUrl into a TextView as
 * plain text. The sign button forwards cultId, addName and addId to CzTrainAddressActivity.
 */
package com.welnenex.cloudsport.activity.train;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.MetricsUtil;

public class CzTrainHtmlActivity extends BaseActivity implements
        View.OnClickListener {
    private String loadUrl;
    private String name;
    private TextView topTitle;
    private View back;
    private Button btnSign;
    private TextView webView;
    private String addId = "";
    private String addName = "";
    private String cultId = "";
    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_cz_train_htmll);
        MetricsUtil.getCurrentWindowMetrics(this);
        // getExtras() returns null when the intent carries no extras. The empty catch swallows the
        // resulting exception, leaving cultId, addId and addName at "" and loadUrl and name as
        // already read.
        try {
            loadUrl = getIntent().getStringExtra("loadUrl");
            name = getIntent().getStringExtra("name");
            cultId = getIntent().getExtras().getString("cultId", "");
            addId = getIntent().getExtras().getString("addId", "");
            addName = getIntent().getExtras().getString("addName", "");

        } catch (Exception e) {
        }
        findViews();
    }

    private void findViews() {
        topTitle = (TextView) findViewById(R.id.top_title);
        // The concatenation makes a missing name show as the text "null" rather than failing.
        topTitle.setText(""+name);
        ((ImageView) findViewById(R.id.rightButton))
                .setVisibility(View.GONE);
        back = findViewById(R.id.back);
        back.setOnClickListener(this);
        btnSign = (Button) findViewById(R.id.sign);
        btnSign.setOnClickListener(this);
        webView = (TextView) findViewById(R.id.cz_sport_show_detail_webview);
        // The string is displayed as-is and is never loaded as a page.
        webView.setText(loadUrl);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.back:
                finish();
                break;
            case R.id.sign://我要报名
                // The address id and name are the ones the detail screen took from the tapped
                // address row.
                Intent sign = new Intent (CzTrainHtmlActivity.this,CzTrainAddressActivity.class);
                sign.putExtra("cultId",cultId);
                sign.putExtra("addName",addName);
                sign.putExtra("addId", addId);
                startActivity(sign);
                break;

        }
    }

}

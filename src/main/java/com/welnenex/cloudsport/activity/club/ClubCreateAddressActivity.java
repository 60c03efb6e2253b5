/*
 * Shows one shared application screen whose heading and tip depend on the "type" extra: "1" titles
 * it for an activity and shows the tip view, "2" titles it for a club and hides the tip view.
 */
package com.welnenex.cloudsport.activity.club;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.ViewUtil;

public class ClubCreateAddressActivity extends BaseActivity {
    private String type;
    private View tipView;
    private TextView tipTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_club_create_address);
        // Needs an intent carrying extras, because getExtras() is dereferenced directly. If "type"
        // is missing it reads as "0", which matches neither branch, so the layout's own title and
        // tip are left as they are.
        type = getIntent().getExtras().getString("type", "0");
        tipView = findViewById(R.id.sportTipView);
        tipTitle = (TextView) findViewById(R.id.tipTitle);
        if (type.equals("1")) {
            ViewUtil.bindView(findViewById(R.id.top_title), "申请活动");
            tipView.setVisibility(View.VISIBLE);
            tipTitle.setText("申请活动");
        } else if (type.equals("2")) {
            ViewUtil.bindView(findViewById(R.id.top_title), "申请社团");
            tipView.setVisibility(View.GONE);
            tipTitle.setText("申请社团");
        }
    }
}

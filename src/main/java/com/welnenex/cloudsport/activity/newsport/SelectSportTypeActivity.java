/*
 * Shows which kinds of activity can be created for the identity code it receives, then opens
 * CreateCommonActivity with the chosen kind. The match and train entries depend on the two admin
 * flags. One kind entry is made visible according to the identity code, and the banner text is set
 * to match it. The venue or club id is kept only for identity codes "2" and "3". It is later
 * forwarded as fkId. Unlike the identity screen, this one stays open after launching, so Back
 * returns to it.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.ViewUtil;

/**
 * 请选择要发布活动的类型
 */
public class SelectSportTypeActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Identity code from SelectIdentityActivity: "1" personal, "2" venue admin, "3" club admin,
     * "4" public page. It defaults to "1" when absent.
     */
    private String type;
    private String isEventAdmin;
    private String isTrainAdmin;
    /**
     * Both ids stay "" unless the identity code is "2" or "3", so fkId is never null for the other
     * identities.
     */
    private String venueId = "";
    private String clubId = "";

    private TextView topShow;
    private View commonlView;
    private View venuesView;
    private View clubView;
    private View runView;
    private View matchView;
    private View trainView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_select_sport_type);
        MetricsUtil.getCurrentWindowMetrics(this);
        type = getIntent().getExtras().getString("type","1");
        // A missing admin flag defaults to "1", which hides the matching entry.
        isEventAdmin = getIntent().getExtras().getString("isEventAdmin","1");
        isTrainAdmin = getIntent().getExtras().getString("isTrainAdmin","1");
        if("2".equals(type)){
            venueId = getIntent().getExtras().getString("venueId","");
        }else if("3".equals(type)){
            clubId = getIntent().getExtras().getString("clubId","");
        }
        findViews();
    }

    private void findViews(){
        ViewUtil.bindView(findViewById(R.id.top_title),"请选择要发布活动的类型");
        topShow = (TextView)findViewById(R.id.type_show);
        commonlView = findViewById(R.id.commonView);
        commonlView.setOnClickListener(this);
        venuesView = findViewById(R.id.venuesView);
        venuesView.setOnClickListener(this);
        clubView = findViewById(R.id.clubView);
        clubView.setOnClickListener(this);
        runView = findViewById(R.id.runView);
        runView.setOnClickListener(this);
        matchView = findViewById(R.id.matchView);
        matchView.setOnClickListener(this);
        trainView = findViewById(R.id.trainView);
        trainView.setOnClickListener(this);

        // Only "0" shows these entries. Any other value removes them from the layout.
        if("0".equals(isEventAdmin)){
            matchView.setVisibility(View.VISIBLE);
        }else{
            matchView.setVisibility(View.GONE);
        }
        if("0".equals(isTrainAdmin)){
            trainView.setVisibility(View.VISIBLE);
        }else{
            trainView.setVisibility(View.GONE);
        }

        // At most one of the commonView, venuesView and clubView entries is made visible here, and
        // the others keep their layout visibility. Codes "1" and "4" share commonView. An
        // unrecognised code sets no banner text and reveals none of them.
        if("1".equals(type)){
            topShow.setText("你将以个人身份发起新活动");
            commonlView.setVisibility(View.VISIBLE);
        }else if("2".equals(type)){
            topShow.setText("你将以场地管理员身份发起新活动");
            venuesView.setVisibility(View.VISIBLE);
        }else if("3".equals(type)){
            topShow.setText("你将以社团管理员身份发起新活动");
            clubView.setVisibility(View.VISIBLE);
        }else if("4".equals(type)){
            topShow.setText("你将以公共主页的名义发起新活动");
            commonlView.setVisibility(View.VISIBLE);
        }

    }

    @Override
    public void onClick(View view) {
        Intent intent;
        switch (view.getId()){
            // For CreateCommonActivity, "type" is the activity kind ("1" to "6"),
            // "launchType" passes on the identity code, and "fkId" carries the venue or club id,
            // or "".
            case R.id.commonView:
                intent = new Intent(SelectSportTypeActivity.this,CreateCommonActivity.class);
                intent.putExtra("type","1");
                intent.putExtra("launchType",type);
                intent.putExtra("fkId","");
                // No finish() here, so returning from the create screen lands back on this list.
                startActivity(intent);
                break;
            case R.id.venuesView:
                intent = new Intent(SelectSportTypeActivity.this,CreateCommonActivity.class);
                intent.putExtra("type","2");
                intent.putExtra("launchType",type);
                intent.putExtra("fkId",venueId);
                startActivity(intent);
                break;
            case R.id.clubView:
                intent = new Intent(SelectSportTypeActivity.this,CreateCommonActivity.class);
                intent.putExtra("type","3");
                intent.putExtra("launchType",type);
                intent.putExtra("fkId",clubId);
                startActivity(intent);
                break;
            // The run entry is not tied to one identity. For example, code "3" with clubId "c"
            // sends fkId "c", while code "4" sends "".
            case R.id.runView:
                intent = new Intent(SelectSportTypeActivity.this,CreateCommonActivity.class);
                intent.putExtra("type","6");
                intent.putExtra("launchType",type);
                if("2".equals(type)){
                    intent.putExtra("fkId",venueId);
                }else if("3".equals(type)){
                    intent.putExtra("fkId",clubId);
                }else{
                    intent.putExtra("fkId","");
                }
                startActivity(intent);
                break;
            // The match ("5") and train ("4") entries show only for event or train admins. As
            // with the run entry, fkId follows the identity code.
            case R.id.matchView:
            case R.id.trainView:
                intent = new Intent(SelectSportTypeActivity.this,CreateCommonActivity.class);
                intent.putExtra("type",view.getId() == R.id.matchView ? "5" : "4");
                intent.putExtra("launchType",type);
                intent.putExtra("fkId","2".equals(type) ? venueId : "3".equals(type) ? clubId : "");
                startActivity(intent);
                break;
        }
    }
}

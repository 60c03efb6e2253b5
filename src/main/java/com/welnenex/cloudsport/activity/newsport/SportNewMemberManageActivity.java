/*
 * Shows the members of one activity, identified by the "actId" extra, split into two tabs by audit
 * status, and reloads the list whenever a tab is tapped. getData sends request 50018 with the
 * current auditStatus. onPostHandle receives the reply, copies each raw member map into a
 * SportMember and builds a fresh MemberManagementApapter over them. auditStatus is the shared
 * state: onClick sets it before each reload, and the adapter receives the same value along with
 * the handler and actId.
 */
package com.welnenex.cloudsport.activity.newsport;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.sport.MemberManagementApapter;
import com.welnenex.cloudsport.model.newsport.SportMember;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MapToBeanUtil;
import com.welnenex.cloudsport.view.CustomToast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SportNewMemberManageActivity extends BaseActivity implements View.OnClickListener{

    private HttpManger http;
    private ListView listView;
    private MemberManagementApapter adapter;
    private TextView text1;
    private TextView text2;
    private TextView top_title;
    private ImageView image1;
    private ImageView image2;
    /**
     * Audit status sent with every member query and handed to the adapter. "1" backs the text1 tab
     * and "0" the text2 tab; starting at "1" makes the first load show the text1 tab's members.
     */
    private String auditStatus = "1";
    private String actId;
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sport_member_management);

        http = new HttpManger(this, bHandler, SportNewMemberManageActivity.this);
        // Read before the first getData so the request carries it; if the extra is absent it stays
        // null and goes into the request map as null.
        actId = getIntent().getStringExtra("actId");
        // Views are bound before the first request so the reply handler can use listView.
        initView();
        getData();
    }


    private void initView(){

        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText("成员管理");

        text1 = (TextView)findViewById(R.id.text1);
        text1.setOnClickListener(this);

        text2 = (TextView)findViewById(R.id.text2);
        text2.setOnClickListener(this);

        image1 = (ImageView) findViewById(R.id.image1);
        image2 = (ImageView) findViewById(R.id.image2);

        listView = (ListView) findViewById(R.id.listView);

    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Tab switch: the field is set before getData so both the request and the new adapter
            // use the chosen status; the tapped label is highlighted and its indicator shown while
            // the other is reset.
            case R.id.text1:
                auditStatus = "1";
                text1.setTextColor(getResources().getColor(R.color.red_new));
                text2.setTextColor(Color.parseColor("#4d4d4d"));
                image1.setVisibility(View.VISIBLE);
                image2.setVisibility(View.GONE);
                getData();
                break;

            case R.id.text2:
                auditStatus = "0";
                text1.setTextColor(Color.parseColor("#4d4d4d"));
                text2.setTextColor(getResources().getColor(R.color.red_new));
                image1.setVisibility(View.GONE);
                image2.setVisibility(View.VISIBLE);
                getData();
                break;

            default:
                break;
        }
    }



    private void getData(){

        Map<String, String> map = new HashMap<String, String>();
        map.put("actId", actId);
        // Sends an empty createDate and a page size of "50" on every load.
        map.put("createDate", "");
        map.put("psize", "50");
        map.put("auditStatus", auditStatus);
        // Request 50018 expects a SportMember reply, which arrives in onPostHandle below.
        http.httpRequest(50018, map, false, SportMember.class, true, false);
    }


    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);

        if (isSuccess) {

            switch (requestType) {

                // A successful 50019 reply only reloads the list for the current auditStatus.
                case 50019:

                    getData();
                    break;


                case 50018:
                    SportMember sportMember = (SportMember) response;
                    // The reply carries members as raw key/value maps; each one is copied into a
                    // new SportMember through MapToBeanUtil.
                    List<Map<String , String>> activityMemberList = sportMember.activityMemberList;

                    List<SportMember> mList = new ArrayList<SportMember>();
                    // On a null or empty list mList stays empty, yet the adapter below is still
                    // replaced, so rows from the previous tab are cleared.
                    if (activityMemberList != null && activityMemberList.size() > 0) {

                        for (int i = 0; i < activityMemberList.size(); i++) {

                            SportMember sMember = (SportMember) MapToBeanUtil.toJavaBean(new SportMember(), activityMemberList.get(i));
                            mList.add(sMember);
                        }
                    }

                    // A new adapter is built per reply instead of updating the old one, and it
                    // receives auditStatus as it stands when the reply is handled.
                    adapter = new MemberManagementApapter(SportNewMemberManageActivity.this , mList , auditStatus ,bHandler ,actId );
                    listView.setAdapter(adapter);
                    break;

            }

        } else {

            // A failure with no message shows nothing.
            if (errorMsg != null) {
                CustomToast.getInstance(SportNewMemberManageActivity.this).showToast(errorMsg.toString());
            }
        }

    }



}

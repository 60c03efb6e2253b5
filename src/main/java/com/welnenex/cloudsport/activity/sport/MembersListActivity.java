/*
 * Shows the members who joined a sport activity, under a header that describes the activity's
 * creator. onCreate reads the activity id and creator from the Intent, fills the header, creates
 * the HTTP helper and asks for the first page of members. Each pull-up asks for the next page,
 * using the createDate of the last member received as the cursor. onPostHandle sorts replies by
 * request code: 205 appends members and ends paging on a short or empty page, and 41007 opens a
 * screen for the creator that depends on the creator's role.
 */
package com.welnenex.cloudsport.activity.sport;

import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.sport.MembersListAdapter;
import com.welnenex.cloudsport.fix.MyValueFix;
import com.welnenex.cloudsport.model.publicno.UserTypeEntity;
import com.welnenex.cloudsport.model.sport.SportCreateUser;
import com.welnenex.cloudsport.model.sport.SportMember;
import com.welnenex.cloudsport.model.sport.SportMemberList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.AbStrUtil;
import com.welnenex.cloudsport.view.RoundImageView;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 运动圈子-活动-参加成员
 *
 */
public class MembersListActivity extends BaseActivity {
    /**
     * Sent as psize; a page with fewer rows is taken as the last one, so 7 rows against 10 turns
     * paging off.
     */
    private static final int PSIZE = 10;
    private TextView top_title, line;
    private PullToRefreshListView listView;
    private MembersListAdapter mMembersListAdapter;

    private HttpManger http;
    private String actID = "123";//活动id
    /**
     * Paging cursor: empty asks for the first page, and after each non-empty page it holds the
     * createDate of the last member returned.
     */
    private String createDate = "";
    private TextView sportType;
    /**
     * Comes from the "SportMember" extra; when it is null the header stays as laid out and the
     * avatar gets no click listener.
     */
    private SportCreateUser mSportMember;
    private RoundImageView head;
    private TextView name,lv;
    private TextView sex;

    /**
     * 运动圈子-首页active创建页面-参加成员
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.members_list);
        // Runs first because the header code below and getData use the views it looks up.
        initView();
        actID = getIntent().getStringExtra("actId");
        mSportMember = (SportCreateUser) getIntent().getSerializableExtra("SportMember");
        if (mSportMember != null) {
            // With no picture path nothing is loaded into the avatar; otherwise the image loader
            // fills it asynchronously.
            if(AbStrUtil.isEmpty(mSportMember.getUserBigPicPath())){
                // "1" picks the boy background and any other value the girl one.
                if(mSportMember.getSex().equals("1")){
                    sex.setBackgroundResource(R.drawable.coach_boy_bg);
                }else{
                    sex.setBackgroundResource(R.drawable.coach_girl_bg);
                }
            }else{
                ImageLoader.getInstance().displayImage(mSportMember.getUserBigPicPath(), head, MyValueFix.waterfall);

            }
            head.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Only sends the role lookup; the navigation happens when the 41007 reply
                    // reaches onPostHandle.
                    getUserType();
                }
            });
            name.setText(mSportMember.getNickName());
            if(mSportMember.getSex().equals("1")){
                sex.setBackgroundResource(R.drawable.coach_boy_bg);
            }else{
                sex.setBackgroundResource(R.drawable.coach_girl_bg);
            }

            // The badge shows the age as text over the sex-coloured background.
            sex.setText(mSportMember.getAge());


            // A creator without a level icon is shown as level 1.
            if(AbStrUtil.isEmpty(mSportMember.getLevelIcon())){
                //如果没有等级
                lv.setText("1");
            }else {
                lv.setText(mSportMember.getLevelIcon());
            }
            if(AbStrUtil.isEmpty(mSportMember.getHobbyProname())){
                sportType.setText("保密");
            }else {
                sportType.setText(mSportMember.getHobbyProname());
            }

        }
        // Must exist before getData and getUserType send requests; replies come back through
        // onPostHandle.
        http = new HttpManger(this, bHandler, this);
        createDate = "";
        getData();
    }

    /**
     * 获取用户角色
     */
    private void getUserType() {
        Map<String, String> body = new HashMap<String, String>();
        body.put("userId", mSportMember.getCreateUser());
        // Code 41007 routes the reply to the role branch of onPostHandle.
        http.httpRequest(41007, body, false, UserTypeEntity.class, false, false);
    }

    /**
     * 获取参加成员信息
     */
    private void getData() {
        // Code 205 routes this reply to the member branch of onPostHandle; the same createDate
        // cursor goes out until a reply moves it forward.
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("moudle", "1");
        map.put("actId", actID);
        map.put("createDate", createDate);
        map.put("psize", PSIZE + "");
        http.httpRequest(205, map, false, SportMemberList.class, true, false);
    }

    /**
     * 初始化组件
     */
    void initView() {
        top_title = (TextView) findViewById(R.id.top_title);
        top_title.setText(R.string.sport_cylb);
        line = (TextView) findViewById(R.id.line);
        line.setVisibility(View.GONE);
        listView = (PullToRefreshListView) findViewById(R.id.listView);
        // Only pulling at the list end loads more, which is why the pull-down callback is left
        // empty.
        listView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Each pull-up sends the current cursor, so pages chain in createDate order.
                getData();
            }
        });
        mMembersListAdapter = new MembersListAdapter(this);
        listView.setAdapter(mMembersListAdapter);
        sportType = (TextView) findViewById(R.id.sportType);
        head = (RoundImageView) findViewById(R.id.head);
        name = (TextView) findViewById(R.id.name);
        lv = (TextView) findViewById(R.id.lv);
        sex = (TextView) findViewById(R.id.sex);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess,
                                int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        // The pull-up indicator for a member page is stopped whatever the outcome; other
        // handling happens only when isSuccess is true.
        if (requestType == 205) {
            listView.onRefreshComplete();
        }
        if (isSuccess) {
            switch (requestType) {
                case 205://活动用户查看
                    listView.onRefreshComplete();
                    SportMemberList sl = (SportMemberList) response;
                    if (sl != null) {
                        List<SportMember> activityMemberList = sl.getActivityMemberList();
                        if (activityMemberList != null && activityMemberList.size() > 0) {
                            // Pages are appended, not replaced, so the list grows with each
                            // pull-up.
                            mMembersListAdapter.addData(activityMemberList);
                            // The last row's createDate becomes the cursor for the next pull-up
                            // request.
                            createDate = activityMemberList.get(activityMemberList.size() - 1).getCreateDate();
                            // A full page of 10 keeps paging on, even if the next reply turns out
                            // to be empty.
                            if (activityMemberList.size() < PSIZE) {
                                listView.setMode(PullToRefreshBase.Mode.DISABLED);
                            }
                        } else {
                            // An empty page means no more members, so further pull-ups are turned
                            // off.
                            listView.setMode(PullToRefreshBase.Mode.DISABLED);
                        }
                    } else {
                        // A missing body also ends paging, so the list stops asking.
                        listView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }
                    break;
                case 41007:
                    //用户角色
                    UserTypeEntity userTypeEntity = (UserTypeEntity) response;
                    String userType = userTypeEntity.getUserType();
                    // Role "9" opens the public account screen and any other role opens the
                    // dynamic page; both receive the creator's user id.
                    if ("9".equals(userType)) {
                        ToPublicNoActivity(mSportMember.getCreateUser());
                    } else {
                        ToHisDynamicActivity(mSportMember.getCreateUser());
                    }
                    break;

            }
        }
    }
}

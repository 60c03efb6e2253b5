/*
 * Lists the logged-in user's coaches ten at a time in a pull-to-refresh list under three tabs, of
 * which only the middle one can be selected, while the outer two show a "coming soon" toast.
 * onCreate builds the views, marks the tab, attaches listeners and asks for page 1 with request
 * 7000. onPostHandle appends each returned page to listCoach, which backs the adapter, and ends
 * the refresh. Pull-down empties the rows and restarts at page 1, pull-up asks for the next page,
 * and a failed 7000 request steps pnum back.
 */
package com.welnenex.cloudsport.activity.my;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.coach.MyCoachListAdapter;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.coach.CoachEntityList;
import com.welnenex.cloudsport.model.coach.QueryCoach;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class MyCoachActivity extends BaseActivity implements View.OnClickListener{
    /**
     * Tab identifiers compared with currentTag; setCurrentTag has a highlight case only for
     * TAG_ATTENTION, so passing either other value would leave every tab shown as unselected.
     */
    public static final int TAG_APPOINTMENT = 1;
    public static final int TAG_ATTENTION = 2;
    public static final int TAG_RELEASE = 3;

    private TextView topTitle;
    private ImageView rightButton;
    private PullToRefreshListView listview;
    private TextView text1,text2;
    /**
     * pnum is the 1-based page sent to the server. Pull-down resets it to 1 and pull-up advances
     * it. currentTag starts at 0 and is set to the tab before the first setCurrentTag call.
     */
    private int currentTag,pnum=1;
    private TextView text3;

    private HttpManger http;
    private MyCoachListAdapter adapter;
    /**
     * Rows shown by the adapter; the code only clears this same list or appends to it, never
     * reassigns it, and calls notifyDataSetChanged after each change.
     */
    private List<QueryCoach> listCoach;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.my_coach);
        MetricsUtil.getCurrentWindowMetrics(this);

        // Created before initView, which hands this instance to the adapter.
        http = new HttpManger(this, bHandler, this);

        // initView must run first because initData's setCurrentTag restyles text1 to text3, which
        // are null until found here; initListener only needs the list view from initView.
        initView();
        initData();
        initListener();
        getData();
    }

    public void initView(){

        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("我的教练");

        rightButton = (ImageView) findViewById(R.id.addButton);
        rightButton.setVisibility(View.VISIBLE);
        rightButton.setOnClickListener(this);

        findViewById(R.id.addView).setVisibility(View.GONE);

		listview = (PullToRefreshListView) findViewById(R.id.coach_partic_listView);

        text1 = (TextView) findViewById(R.id.my_coach_text1);
        text2 = (TextView) findViewById(R.id.my_coach_text2);
        text3 = (TextView) findViewById(R.id.my_coach_text3);
        text1.setOnClickListener(this);
        text2.setOnClickListener(this);
        text3.setOnClickListener(this);

        listCoach = new ArrayList<QueryCoach>();
        adapter = new MyCoachListAdapter(this,listCoach,http);
        listview.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    private void initData(){
        // The tag is set first so this call only styles the tabs; onCreate requests page 1.
        currentTag = TAG_ATTENTION;
        setCurrentTag(TAG_ATTENTION);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.my_coach_text1:
                CustomToast.getInstance(this).showToast("亲，敬请期待哦~");
                break;
            case R.id.my_coach_text2:
                setCurrentTag(TAG_ATTENTION);
                break;
            case R.id.my_coach_text3:
                CustomToast.getInstance(this).showToast("亲，敬请期待哦~");
                break;
        }
    }

    private void initListener(){
        listview.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // Old rows are dropped before the request so page 1 replaces them instead of
                // following them; the list stays empty until the reply arrives.
                listCoach.clear();
                adapter.notifyDataSetChanged();

                pnum = 1;
                getData();
            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ListView> refreshView) {
                // pnum moves ahead before the reply comes back; if the request fails, onPostHandle
                // moves it back, so from page 3 a failed pull-up leaves pnum at 3 and the next
                // pull-up asks for page 4 again.
                pnum++;
                getData();
            }
        });

        /**
         * 点击每个item跳转到教练个人主页
         */
        listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent i = new Intent(MyCoachActivity.this,PersonalActivity.class);
                // The row index is position minus one, so clicking position 3 opens the user of
                // listCoach element 2; that user id goes to PersonalActivity as the "userId"
                // extra.
                i.putExtra("userId",listCoach.get(position-1).getUserId());
                startActivity(i);
            }
        });
    }

    /**
     * Every tab is reset to the unselected colour and background before the chosen one is
     * highlighted. Data is fetched only when tag differs from currentTag, so tapping the
     * already-selected middle tab just restyles and reloads nothing.
     */
    private void setCurrentTag(int tag){
        text1.setTextColor(Color.parseColor("#6eba3c"));
        text2.setTextColor(Color.parseColor("#6eba3c"));
        text3.setTextColor(Color.parseColor("#6eba3c"));

        text1.setBackgroundResource(R.drawable.my_sport_title1_1);
        text2.setBackgroundResource(R.drawable.my_sport_title1_2);
        text3.setBackgroundResource(R.drawable.my_sport_title1_3);

        switch (tag){
            case TAG_ATTENTION:
                text2.setTextColor(getResources().getColor(R.color.white));
                text2.setBackgroundResource(R.drawable.my_sport_title2_2);
                break;
        }
        if(tag != currentTag){
            currentTag = tag;
            getData();
        }
    }

    /**
     * Builds the page request from the logged-in user's id, a page size of ten and the current
     * pnum; the reply comes back in onPostHandle as a CoachEntityList under request type 7000.
     */
    private void getData(){
        Map<String, String> map = new HashMap<String, String>();
        map.put("userId", BodyBuildingUtil.mLoginEntity.getUserId());
        map.put("psize", "10");
        map.put("pnum", "" + pnum);

        http.httpRequest(7000, map, false, CoachEntityList.class, true, false);
    }

    @Override
    protected void onPostHandle(int requestType, Object response, boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1, errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 7000:
                    CoachEntityList clubEntityList = (CoachEntityList) response;
                    List<QueryCoach> list = clubEntityList.getCoachEntityList();
                    // A null list adds nothing but still ends the refresh so the pull indicator
                    // stops; an empty list likewise leaves the rows unchanged.
                    if(list != null){
                        listCoach.addAll(list);
                        adapter.notifyDataSetChanged();
                        listview.onRefreshComplete();
                    }else{
                        listview.onRefreshComplete();
                    }
                    break;
                // The adapter shares this http instance, so its requests also come back here.
                // After 7001 the rows are emptied and the first page is fetched again.
                case 7001:
                    CustomToast.getInstance(this).showToast("取消关注成功!");
                    listCoach.clear();
                    adapter.notifyDataSetChanged();
                    pnum = 1;
                    getData();
                    break;
            }
        }else{
            // A failed page load ends the refresh and undoes the pull-up's increment without going
            // below 1: pnum 2 becomes 1, pnum 1 stays 1. A failed pull-down therefore leaves the
            // list it just emptied.
            if(requestType == 7000){
                listview.onRefreshComplete();
                if(pnum > 1){
                    pnum--;
                }
            }
            // Any failed request, 7001 included, shows its error text when one is supplied.
            if(errorMsg != null){
                CustomToast.getInstance(this).showToast(errorMsg.toString());
            }
        }
    }
}

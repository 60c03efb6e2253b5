/*
 * Shows a venue list that is fetched page by page with request type 500 and merged into mList by
 * onPostHandle. getListViewData builds the shared params map from the stored location, sport
 * filter and sort type. onRefresh and onLoadMore then edit that same map and resend it, so
 * getListViewData must run first, as onCreate does. The isAdd and isRepalce flags tell
 * onPostHandle whether a reply appends or replaces. Sort type "1" pages by a createDate cursor and
 * "2" and "3" by a page number; a screening result resets paging and refetches.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.adapter.venues.VenuesListAdapter;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.venues.Venues;
import com.welnenex.cloudsport.model.venues.VenuesList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.AnimationAdapter;
import com.welnenex.cloudsport.view.listviewanimations.swinginadapters.prepared.SwingRightInAnimationAdapter;
import com.welnenex.cloudsport.view.xlistview.XListView;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 场馆主页
 *
 */
public class VenuesIndexActivity extends BaseActivity implements View.OnClickListener,
        XListView.IXListViewListener {

    private TextView topTitle;
    private XListView listView;
    // 场馆列表
    private List<Venues> mList;
    private VenuesListAdapter adapter;
    private ImageView screenButton;
    private HttpManger http;
    /**
     * Request parameters built by getListViewData and kept, so onRefresh and onLoadMore can change
     * only the paging keys and send the same filter and location again.
     */
    private HashMap<String, String> params;

    // 是否加载更多
    private boolean isAdd = false;
    // 是否刷新列表
    private boolean isRepalce = true;

    /**
     * Paging cursor for sort type "1": set to the createDate of the last venue in mList after each
     * non-empty merged reply, and cleared on refresh or on a new screening result.
     */
    private String minCreateDate = "";
    // 跳转场馆推荐筛选状态码
    private static final int VENUES_SCREEN_REQUEST_CODE = 1;
    /**
     * Sort type of the current query, read by onLoadMore and by the empty-reply branch to choose
     * between the createDate cursor and pnum.
     */
    private String currentSortType = DEFAULT_SORT_TYPE;
    private static final String DEFAULT_SORT_TYPE = "3";

    private XListView mCurrentListView;
    private View fightVenues;
    /**
     * Sport filter from the last screening result, sent back to the screening screen so it opens
     * with the same choice.
     */
    private String checkId = "";

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.venues_main_activity);
        http = new HttpManger(this, bHandler, this);
        mList = new ArrayList<Venues>();
        initView();
        initListener();
        getListViewData("", DEFAULT_SORT_TYPE);//加载默认数据
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Builds a fresh params map with the coordinates stored under geoLng and geoLat, the given
     * sport and sort type, and a page size of 10, then sends it. Refreshes and later pages reuse
     * this map, so it is the only place the filter is set.
     */
    private void getListViewData(String sportType, String sortType) {
        // 默认获取，默认方式
        Configuration mConfiguration = new Configuration(this);
        params = new HashMap<String, String>();
        params.put("longiTude",
                mConfiguration.getString("geoLng"));

        params.put("latiTude",
                mConfiguration.getString("geoLat"));
        params.put("sportType", sportType);
        params.put("otherSportType", "");
        params.put("codeMx", sortType);
        params.put("queryKeyWord", "");
        // The page size of 10 is what onPostHandle compares against to decide whether another page
        // may exist.
        params.put("psize", "10");

        // Only the paging key of the chosen sort type is added; for any other sort value neither
        // createDate nor pnum is sent.
        if ("1".equals(sortType)) {
            params.put("createDate", minCreateDate);
        } else if ("2".equals(sortType)) {
            params.put("pnum", "" + pnum);
        } else if ("3".equals(sortType)) {
            params.put("pnum", "" + pnum);
        }

        http.httpRequest(500,
                params, false, VenuesList.class, true,
                false);
    }

    /**
     * Page number for sort types "2" and "3"; it starts at 1, is raised by onLoadMore and is
     * lowered again when a later page comes back empty.
     */
    private int pnum = 1;

    @Override
    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
                errorMsg);
        // The response is parsed only when isSuccess is true.
        if (isSuccess) {
            switch (requestType) {
                case 500: {

                    VenuesList venuesList = (VenuesList) response;
                    List<Venues> list = venuesList.getVenueEntityList();
                    // A non-empty page is merged according to the flags: isAdd appends, otherwise
                    // isRepalce replaces the whole list, and with neither set the page is dropped.
                    // Each flag is cleared once it has been used.
                    if (list != null && list.size() != 0) {
                        if (isAdd) {
                            mList.addAll(list);
                            // The last venue's createDate becomes the cursor for the next
                            // sort-type-1 load.
                            minCreateDate = mList.get(mList.size() - 1)
                                    .getCreateDate();
                            isAdd = false;
                        } else if (isRepalce) {
                            mList.clear();
                            mList.addAll(list);
                            minCreateDate = mList.get(mList.size() - 1)
                                    .getCreateDate();
                            isRepalce = false;
                        }

                        // A short page means the server has run out: for example, 7 items disables
                        // pull-to-load, while exactly 10 keeps it on.
                        if (list.size() < 10) {
                            listView.setPullLoadEnable(false);
                        } else {
                            listView.setPullLoadEnable(true);
                        }
                    } else {
                        // An empty page after onLoadMore raised pnum undoes that raise. For
                        // example, pnum 3 goes back to 2, so the next load asks for page 3 again.
                        if (("2".equals(currentSortType) || "3".equals(currentSortType)) && pnum > 1) {
                            pnum--;
                        }
                        // On an empty refresh the old rows are cleared, so a new filter with no
                        // matches shows an empty list.
                        if (isRepalce) {
                            mList.clear();
                            isRepalce = false;
                            adapter.notifyDataSetChanged();
                        }
                        listView.setPullLoadEnable(false);
                    }
                    adapter.notifyDataSetChanged();
                    // Both spinners are stopped after every successful reply, because the same
                    // request serves both refresh and load-more.
                    listView.stopRefresh();
                    listView.stopLoadMore();
                }
                break;
            }
        }
    }

    private void initListener() {
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                try {
                    Intent intent = new Intent(VenuesIndexActivity.this,
                            VenuesNewDetailsActivity.class);

                    // The clicked position is reduced by one to index mList. Any exception from
                    // the lookup or the launch is caught and printed instead of ending the
                    // activity.
                    intent.putExtra("VenuesId", mList.get(position - 1).getVenueId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void initView() {
        topTitle = (TextView) findViewById(R.id.top_title);
        topTitle.setText("场馆");

        screenButton = (ImageView) findViewById(R.id.rightButton);
        screenButton.setOnClickListener(this);
        findViewById(R.id.map).setOnClickListener(this);

        fightVenues = findViewById(R.id.fightVenues);
        fightVenues.setOnClickListener(this);

        listView = (XListView) findViewById(R.id.pull_refresh_list);
        listView.setXListViewListener(this);
        listView.setPullLoadEnable(true);
        // The adapter is built over mList itself, and later changes to mList are followed by
        // notifyDataSetChanged to show them.
        adapter = new VenuesListAdapter(this, mList);

        // 私有属性
        mCurrentListView = listView;
        setRightAdapter();
    }

    /**
     * 设置私有属性对象的动画
     */
    private void setRightAdapter() {
        AnimationAdapter animAdapter;
        // 私有属性
        animAdapter = new SwingRightInAnimationAdapter(adapter, 300);
        // The animation adapter is given the list view before it is installed as that list's
        // adapter.
        animAdapter.setAbsListView(mCurrentListView);
        // 私有属性
        mCurrentListView.setAdapter(animAdapter);
    }

    /**
     * 回调函数，筛选结果
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // A confirmed screening result resets both paging schemes and marks the next reply as a
        // replacement. It then refetches the first page with the new sport filter and sort type.
        if (requestCode == VENUES_SCREEN_REQUEST_CODE && resultCode == RESULT_OK) {
            isAdd = false;
            isRepalce = true;
            minCreateDate = "";
            pnum = 1;
            checkId = data.getStringExtra("checkId");

            currentSortType = data.getStringExtra("sortType");
            getListViewData(data.getStringExtra("checkId"), currentSortType);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.map:
                Intent it = new Intent(getApplicationContext(),
                        BasicMapActivity.class);
                it.putExtra("type", 15);
                // The current venue list is handed to the map screen as a Serializable extra, with
                // type 15.
                it.putExtra("data", (Serializable) mList);
                startActivity(it);
                break;
            case R.id.rightButton:
                Intent intent = new Intent(this, VenuesScreeningActivity.class);
                intent.putExtra("type", "1002");
                // The screening screen gets the current sort and sport filter, and its result
                // comes back through onActivityResult under VENUES_SCREEN_REQUEST_CODE.
                intent.putExtra("sortType", currentSortType);
                intent.putExtra("checkId", checkId);
                startActivityForResult(intent, VENUES_SCREEN_REQUEST_CODE);
                break;
            case R.id.fightVenues: {
                Intent in = new Intent(this, FightableVenuesActivity.class);
                startActivity(in);
            }
            break;
            default:
                break;
        }
    }

    /**
     * 返回按钮
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back opens MainFragmentActivity and finishes this screen, then still passes the key on
        // to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK)// 返回键
        {
            backToMainActivity();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 返回主界面
     */
    private void backToMainActivity() {
        Intent it = new Intent(getApplicationContext(),
                MainFragmentActivity.class);
        startActivity(it);
        finish();
    }

    /**
     * 下拉刷新的时候调用
     *
     */
    @Override
    public void onRefresh() {
        // Refresh resets both the page number and the cursor in the stored params, whatever the
        // sort type, and flags the reply to replace mList.
        pnum = 1;
        params.put("pnum", "" + pnum);
        minCreateDate = "";
        params.put("createDate", "" + minCreateDate);

        isAdd = false;
        isRepalce = true;
        http.httpRequest(500,
                params, false, VenuesList.class, true,
                false);
    }

    /**
     * 点击加载更多时候 调用
     *
     */
    @Override
    public void onLoadMore() {
        // Only the paging key of the current sort type is advanced; isAdd then makes onPostHandle
        // append the reply instead of replacing the list.
        if ("1".equals(currentSortType)) {
            params.put("createDate", minCreateDate);
        } else if ("2".equals(currentSortType)) {
            pnum++;
            params.put("pnum", "" + pnum);
        } else if ("3".equals(currentSortType)) {
            pnum++;
            params.put("pnum", "" + pnum);
        }

        isAdd = true;
        http.httpRequest(500,
                params, false, VenuesList.class, true,
                false);
    }
}

/*
 * Shows a venue's notices in two lists, today's and earlier ones, loaded ten at a time by request
 * 20023 for the venue id taken from the intent. Each successful reply is appended to the two
 * backing lists, and its last entry's tempDate becomes lastDate, the cursor for the next request.
 * Pulling up at the end of the scroll view asks for another page only while hasMore is set. Once a
 * page comes back short, pulling is switched off. The screen swaps between the lists and an empty
 * view depending on whether either list holds anything.
 */
package com.welnenex.cloudsport.activity.venues;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.adapter.club.ClubNoticeAdapter;
import com.welnenex.cloudsport.model.club.HistoryNotice;
import com.welnenex.cloudsport.model.club.NoticeList;
import com.welnenex.cloudsport.net.HttpManger;
import com.welnenex.cloudsport.util.MetricsUtil;
import com.welnenex.cloudsport.util.Utils;
import com.welnenex.cloudsport.util.ViewUtil;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshBase;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshScrollView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 场馆通知公告
 *
 */
public class VenuesNoticeActivity extends BaseActivity {

    private List<HistoryNotice> todayAnnounceList;
    private List<HistoryNotice> historyAnnounceList;
    private ClubNoticeAdapter adapter1;
    private ClubNoticeAdapter adapter2;
    private ListView listView1;
    private ListView listView2;
    private String venId;
    private HttpManger http;
    /**
     * Cursor for the next page: empty on the first request, and afterwards the tempDate of the
     * last notice received.
     */
    private String lastDate = "";
    /**
     * True only when the last page was full at 10 notices; it gates onPullUpToRefresh.
     */
    private boolean hasMore = false;
    private PullToRefreshScrollView mScrollView;
    private View listV;
    private View nothingView;
    private ImageView icon;
    private TextView txt;

    @Override
    protected void onCreate(Bundle icicle) {
        super.onCreate(icicle);
        setContentView(R.layout.activity_club_notices);

        MetricsUtil.getCurrentWindowMetrics(VenuesNoticeActivity.this);
        http = new HttpManger(VenuesNoticeActivity.this, bHandler, this);
        // VenuesId from the calling screen, sent as venueId on every page request.
        venId = getIntent().getStringExtra("VenuesId");
        todayAnnounceList = new ArrayList<HistoryNotice>();
        historyAnnounceList = new ArrayList<HistoryNotice>();
        findViews();

        getData();
    }

    /**
     * Each call sends the current lastDate, so repeated calls walk forward through the notices
     * instead of reloading the first page.
     */
    private void getData() {
        HashMap<String, String> params = new HashMap<String, String>();
        params.put("venueId", venId);
        params.put("psize", "10");
        params.put("lastDate", lastDate);
        http.httpRequest(20023, params, false,
                NoticeList.class, true, false);
    }

    private void findViews() {
        ViewUtil.bindView(findViewById(R.id.top_title), "公告动态");

        mScrollView = (PullToRefreshScrollView) findViewById(R.id.mScrollView);
        // Only pulling from the end is requested here; the pull-down callback below does nothing.
        mScrollView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        mScrollView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ScrollView>() {

            @Override
            public void onPullDownToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {

            }

            @Override
            public void onPullUpToRefresh(
                    PullToRefreshBase<ScrollView> refreshView) {
                if (hasMore) {
                    getData();
                } else {
                    // With no more pages the pull is ended at once, so the refresh indicator does
                    // not stay shown.
                    mScrollView.onRefreshComplete();
                }
            }
        });
        listView1 = (ListView) findViewById(R.id.club_notice_today);
        listView2 = (ListView) findViewById(R.id.club_notice_ago);

        adapter1 = new ClubNoticeAdapter(VenuesNoticeActivity.this, "1",
                todayAnnounceList);
        adapter2 = new ClubNoticeAdapter(VenuesNoticeActivity.this, "2",
                historyAnnounceList);
        listView1.setAdapter(adapter1);
        listView2.setAdapter(adapter2);
        nothingView = findViewById(R.id.my_club_nothingView);
        listV = findViewById(R.id.my_club_View);
        txt = (TextView) findViewById(R.id.my_club_text);
        icon = (ImageView) findViewById(R.id.my_club_icon);
        MetricsUtil.setMargins(icon, 0, 368, 0, 0);
    }

    @Override
    protected void onPostHandle(int requestType, Object response,
                                boolean isSuccess, int errorCode, Object obj1, Object errorMsg) {
        super.onPostHandle(requestType, response, isSuccess, errorCode, obj1,
                errorMsg);
        if (isSuccess) {
            switch (requestType) {
                case 20023:
                    NoticeList noticeList = (NoticeList) response;
                    List<HistoryNotice> todayList = noticeList
                            .getTodayAnnounceList();
                    List<HistoryNotice> historyList = noticeList
                            .getHistoryAnnounceList();
                    if (todayList != null && todayList.size() > 0) {
                        // New notices are appended and never replace earlier pages, so the lists
                        // grow with each pull.
                        todayAnnounceList.addAll(todayList);
                    }
                    if (historyList != null && historyList.size() > 0) {
                        historyAnnounceList.addAll(historyList);
                    }
                    adapter1.notifyDataSetChanged();
                    adapter2.notifyDataSetChanged();
                    // The list heights are recomputed after notifyDataSetChanged, so they follow
                    // the new row count.
                    Utils.setListViewHeightBasedOnChildren(listView1);
                    Utils.setListViewHeightBasedOnChildren(listView2);
                    mScrollView.onRefreshComplete();
                    hasMore = false;
                    // A full page means more may follow. With 4 today and 6 history items the
                    // total is 10, so hasMore becomes true and lastDate comes from the sixth
                    // history item. With no history items it comes from the last today item
                    // instead. A total of 8 leaves hasMore false.
                    int todayCount = todayList == null ? 0 : todayList.size();
                    int historyCount = historyList == null ? 0 : historyList.size();
                    if (todayCount + historyCount == 10) {
                        hasMore = true;
                        if (historyCount > 0) {
                            lastDate = historyList.get(historyList.size() - 1)
                                    .getTempDate();
                        } else {
                            lastDate = todayList.get(todayList.size() - 1)
                                    .getTempDate();
                        }
                    }
                    // A short page turns pulling off entirely, so this screen makes no further
                    // page requests.
                    if (!hasMore) {
                        mScrollView.setMode(PullToRefreshBase.Mode.DISABLED);
                    }

                    // Visibility depends on the accumulated lists, not just this reply, so an
                    // empty later page keeps earlier notices shown.
                    if ((todayAnnounceList != null && todayAnnounceList.size() > 0)
                            || (historyAnnounceList != null && historyAnnounceList
                            .size() > 0)) {
                        listV.setVisibility(View.VISIBLE);
                        nothingView.setVisibility(View.GONE);
                    } else {
                        listV.setVisibility(View.GONE);
                        nothingView.setVisibility(View.VISIBLE);
                    }
                    break;
            }
        } else {
            // When isSuccess is false, the pull is ended and the message is shown, if there is one.
            mScrollView.onRefreshComplete();
            if (errorMsg != null) {
                CustomToast.getInstance(VenuesNoticeActivity.this).showToast(
                        errorMsg.toString());
            }
        }
    }

}

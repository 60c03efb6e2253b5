/*
 * Robolectric tests that drive the band tabs, ranking, history, track and nearby screens against
 * the server held by ServerTestBase. A test typically answers or fails an action, builds an
 * activity and waits for the request. It then checks the sent parameters and inspects views,
 * started intents or toasts. Answers are registered before the screen that requests them is built.
 * Several tests change the server's answer partway through and call settle between phases.
 */
package com.mimetra.rtring_c.logic.main;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.settle;
import static com.welnenex.cloudsport.TestSupport.next;
import static com.welnenex.cloudsport.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.mimetra.rtring_c.widget.HomeArc;

import com.obdeno.meetwalk.activity.ClubMemberRankingIndexActivity;
import com.obdeno.meetwalk.activity.ClubRankingIndexActivity;
import com.obdeno.meetwalk.activity.NearSportManActivity;
import com.obdeno.meetwalk.activity.SportRecordIndexActivity;
import com.obdeno.meetwalk.activity.StepShareActivity;
import com.obdeno.meetwalk.db.DBManager;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshScrollView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;

/** 手环与运动数据：排行 (全部/俱乐部/成员)、历史分析、轨迹记录、附近的人 */
@RunWith(RobolectricTestRunner.class)
public class WristbandJobsTest extends ServerTestBase {

    /** 定位替身不会定位：把高德的定位回调直接交给界面 */
    static AMapLocation at(double lng, double lat) {
        // The provider is "gps" and only longitude and latitude are set; tests pass the location
        // to onLocationChanged themselves.
        AMapLocation l = new AMapLocation("gps");
        l.setLongitude(lng);
        l.setLatitude(lat);
        return l;
    }

    /** 手环页底部按钮切换页签并改标题 (页签里的子界面 Robolectric 不启动) */
    @Test
    public void bottomButtonsSwitchTabs() {
        WristStrapTabActivity tabs = Robolectric.buildActivity(WristStrapTabActivity.class).setup().get();
        // The achievement tab is current at start; clicking the rank button also sets the shared
        // title to today's ranking.
        assertEquals("成就", tabs.getTabHost().getCurrentTabTag());
        tabs.findViewById(R.id.main_tab_rank).performClick();
        assertEquals("排行", tabs.getTabHost().getCurrentTabTag());
        assertEquals("今日排行", ((TextView) tabs.findViewById(R.id.maptype_title)).getText().toString());
        tabs.findViewById(R.id.main_tab_history).performClick();
        assertEquals("分析", tabs.getTabHost().getCurrentTabTag());
    }

    /** 蓝牙没开时，手环页一打开就请求开启蓝牙 */
    @Test
    public void bluetoothOffAsksToEnableIt() {
        // Bluetooth is reported off before the screen is built, so the check made during setup
        // sees it.
        shadowOf(BluetoothAdapter.getDefaultAdapter()).setEnabled(false);
        WristStrapTabActivity tabs = Robolectric.buildActivity(WristStrapTabActivity.class).setup().get();
        // Only the action of the next started intent is checked.
        assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, shadowOf(tabs).getNextStartedActivity().getAction());
    }

    /** 俱乐部排行 -> 俱乐部成员排行 */
    @Test
    public void clubRankingOpensMemberRanking() {
        server.answer("runSport/queryRunClubSportRank.action", "{\"dataFromServer\":{\"returnValue\":{\"list\":["
                + "{\"clubId\":\"k1\",\"clubName\":\"跑团\",\"ifJoin\":\"0\",\"mileage\":\"99\",\"steps\":\"1000\",\"ranking\":\"1\"}]}}}");
        ClubRankingIndexActivity clubs = Robolectric.buildActivity(ClubRankingIndexActivity.class).setup().get();
        // The first club ranking request asks for page 1.
        assertEquals("1", waitForRequest(server, "runSport/queryRunClubSportRank.action").params.get("pageNum"));
        ((AdapterView<?>) clubs.findViewById(R.id.pull_refresh_list)).performItemClick(null, 1, 0);
        // Clicking position 1 picked the single answered club, and its id k1 travels as the clubId
        // extra.
        Intent members = next(clubs, ClubMemberRankingIndexActivity.class);
        assertEquals("k1", members.getStringExtra("clubId"));

        server.answer("runSport/queryRunClubInnerSportRank.action", "{\"dataFromServer\":{\"returnValue\":{\"list\":[]}}}");
        // The member screen is started with the captured intent, so it queries with the same
        // clubId, and the empty list produces the no-members toast.
        Robolectric.buildActivity(ClubMemberRankingIndexActivity.class, members).setup();
        assertEquals("k1", waitForRequest(server, "runSport/queryRunClubInnerSportRank.action").params.get("clubId"));
        assertEquals("目前俱乐部还没有成员", toast());
    }

    /** 我的轨迹记录 -> 分享轨迹；没有记录时提示 */
    @Test
    public void routeHistoryOpensShareOrSaysEmpty() {
        // One saved track with mileage 5 and duration 00:30:00.
        server.answer("datewalk/querySportTrack.action", "{\"hisSport\":[{\"gps_Id\":\"g1\",\"mileage\":\"5\",\"sportDuration\":\"00:30:00\",\"finishDate\":\"2024-05-01\"}]}");
        SportRecordIndexActivity a = Robolectric.buildActivity(SportRecordIndexActivity.class).setup().get();
        StubServer.Request r = waitForRequest(server, "datewalk/querySportTrack.action");
        assertEquals("1", r.params.get("pageNum"));
        assertEquals("u1", r.params.get("userId"));
        ((ListView) a.findViewById(R.id.pull_refresh_list)).performItemClick(null, 1, 0);
        Intent share = next(a, StepShareActivity.class);
        assertEquals("g1", share.getStringExtra("gps_id"));
        // 10.00 matches mileage 5 over 0.5 hours, formatted with two decimals.
        assertEquals("10.00", share.getStringExtra("pace"));

        // The empty answer serves the second screen; the first screen's request already received
        // the single track.
        server.answer("datewalk/querySportTrack.action", "{\"hisSport\":[]}");
        settle();
        Robolectric.buildActivity(SportRecordIndexActivity.class).setup();
        TestSupport.waitUntil(() -> "您还没有保存过运动轨迹！".equals(toast()));
        assertEquals("您还没有保存过运动轨迹！", toast());
    }

    /** 附近的运动者 (按传入坐标查询)；失败时提示 */
    @Test
    public void nearbySportsPeople() {
        server.answer("datewalk/querySportNearby.action", "{\"list\":[{\"userId\":\"n1\",\"nickName\":\"邻居\",\"distance\":\"200\",\"daySportDistance\":\"3\"}]}");
        NearSportManActivity a = Robolectric.buildActivity(NearSportManActivity.class).setup().get();
        // The coordinates come only from the passed location and are sent as longitude 118.78 and
        // latitude 32.04.
        a.onLocationChanged(at(118.78, 32.04));
        StubServer.Request r = waitForRequest(server, "datewalk/querySportNearby.action");
        assertEquals("118.78", r.params.get("longitude"));
        assertEquals("32.04", r.params.get("latitude"));
        ListView lv = a.findViewById(R.id.lv_sportman);
        // Header and footer rows are subtracted, so the count is just the one answered person.
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());

        // Error code 1 with message x makes the next query fail, and a fresh screen then shows the
        // failure toast.
        server.error("datewalk/querySportNearby.action", 1, "x");
        settle();
        Robolectric.buildActivity(NearSportManActivity.class).setup().get().onLocationChanged(at(1, 2));
        TestSupport.waitUntil(() -> "获取附近的人信息失败！".equals(toast()));
        assertEquals("获取附近的人信息失败！", toast());
    }

    private static final String HISTORY = "datewalk/queryHealthSportHis.action";

    /** 历史分析：有网时按日取 (time_type 1)，显示总步数 (满万以 "万" 计)、走/跑步数、卡路里和日期；切到周再取 */
    @Test
    public void historyShowsDayTotalsThenLoadsWeek() {
        // Day totals are 8000 walk + 4000 run = 12000 steps, shown as 1.2万 because they reach ten
        // thousand; 300 + 200 kcal = 500, shown as 500.0.
        server.answer(HISTORY, "{\"walk_steps\":\"8000\",\"run_steps\":\"4000\",\"walk_kcal\":\"300\",\"run_kcal\":\"200\",\"showDate\":\"2024/05/01\","
                + "\"list\":[{\"walk_steps\":\"8000\",\"run_steps\":\"4000\",\"walk_kcal\":\"300\",\"run_kcal\":\"200\",\"datetime\":\"2024-05-01 08:00:00\"}]}");
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        StubServer.Request day = waitForRequest(server, HISTORY);
        assertEquals("u1", day.params.get("userId"));
        assertEquals("1", day.params.get("time_type"));
        assertEquals("1.2万", text(a, R.id.chart_line_steps));
        // chart_line_km shows the walk steps (8000) and chart_line_run the run steps (4000).
        assertEquals("8000", text(a, R.id.chart_line_km));
        assertEquals("4000", text(a, R.id.chart_line_run));
        assertEquals("500.0", text(a, R.id.chart_bar_steps));
        assertEquals("2024/05/01", text(a, R.id.top_line_tag_right));
        // tv_1th repeats the headline step total.
        assertEquals("1.2万", text(a, R.id.tv_1th));

        settle();
        // The week click sends a new request; waitUntil polls until the latest request carries
        // time_type 2.
        a.findViewById(R.id.step_history_line_week).performClick();
        TestSupport.waitUntil(() -> "2".equals(server.last(HISTORY).params.get("time_type")));
        assertEquals("2", server.last(HISTORY).params.get("time_type"));
    }

    /** 历史分析：已取过的时段用缓存不再请求；空结果提示无数据；取失败提示；手环绑定广播隐藏购买入口 */
    @Test
    public void historyCachesPeriodsAndReportsEmptyOrFailure() {
        server.answer(HISTORY, "{\"walk_steps\":\"10\",\"run_steps\":\"0\",\"walk_kcal\":\"1\",\"run_kcal\":\"0\",\"showDate\":\"2024/05/01\","
                + "\"list\":[{\"walk_steps\":\"10\",\"run_steps\":\"0\",\"walk_kcal\":\"1\",\"run_kcal\":\"0\",\"datetime\":\"2024-05-01 08:00:00\"}]}");
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitForRequest(server, HISTORY);
        // After the first reply, later periods come back empty with showDate 2024/04.
        server.answer(HISTORY, "{\"walk_steps\":\"0\",\"run_steps\":\"0\",\"walk_kcal\":\"0\",\"run_kcal\":\"0\",\"showDate\":\"2024/04\",\"list\":[]}");
        settle();
        a.findViewById(R.id.step_history_line_month).performClick();
        TestSupport.waitUntil(() -> "没有查询到运动数据信息".equals(toast()));
        // The empty month still updates the pie tag date.
        assertEquals("2024/04", text(a, R.id.top_pie_tag_right));
        int sent = server.requests().size();
        a.findViewById(R.id.step_history_line_day).performClick();
        settle();
        // The day was fetched at startup, so returning to it reuses that reply. The request count
        // stays the same and the 10 steps reappear, shown plainly because they are below ten
        // thousand.
        assertEquals("day is cached", sent, server.requests().size());
        assertEquals("10", text(a, R.id.chart_line_steps));

        server.error(HISTORY, 1, "x");
        settle();
        a.findViewById(R.id.step_history_line_year).performClick();
        TestSupport.waitUntil(() -> "获取信息失败".equals(toast()));
        assertEquals("获取信息失败", toast());

        a.sendBroadcast(new Intent("com.android.updatewristband"));
        settle();
        assertEquals(View.GONE, a.findViewById(R.id.tv_nowwristband).getVisibility());
    }

    /** 无网络时只显示今天，由本地 5 分钟步数表算出，不发请求 */
    @Test
    public void historyOfflineShowsTodayFromLocalSteps() {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Every network info is marked disconnected so the screen takes its offline path.
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        // 1200 steps stamped with the current time, so they fall into today.
        new DBManager(app).add(now, 1200);
        try {
            HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
            TestSupport.waitUntil(() -> "1200".equals(text(a, R.id.chart_line_steps)));
            assertEquals("1200", text(a, R.id.chart_line_steps));
            assertEquals("0", text(a, R.id.chart_line_run));
            assertEquals(new SimpleDateFormat("yyyy/MM/dd").format(new Date()), text(a, R.id.top_line_tag_right));
            // No history request reached the server.
            assertNull(server.last(HISTORY));
        } finally {
            // 计步库是进程内单例，不随测试重置
            new DBManager(app).deleteInfo(now, 1200);
        }
    }

    /** 手指在 v 上从顶部往下拉一段再松开 */
    private static void pullDown(View v) {
        long t = SystemClock.uptimeMillis();
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        // Ten moves 100 px apart carry the finger from y 0 to y 1000 before release at 1000, and
        // all events share one timestamp.
        for (int y = 100; y <= 1000; y += 100) {
            v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 0, y, 0));
        }
        v.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 0, 1000, 0));
    }

    /** 成就页下拉刷新，计步都已上传 (不发请求) 时也收起"正在刷新"，可再下拉 */
    @Test
    public void achievementRefreshEndsWhenNothingToUpload() {
        AchieveActivity a = Robolectric.buildActivity(AchieveActivity.class).setup().get();
        settle();
        PullToRefreshScrollView scroll = a.findViewById(R.id.fragment_ble_scrollView);
        pullDown(scroll);
        // The header is read as the first child of the scroll view's first child.
        TextView header = (TextView) ((ViewGroup) scroll.getChildAt(0)).getChildAt(0);
        assertEquals("正在刷新...", header.getText().toString());
        settle();
        assertNull(server.last("runNewSport/createRunHealthSport.action"));
        // Right after release the header shows the refreshing text. After settling, no upload
        // request was sent and the header is gone.
        assertEquals(View.GONE, header.getVisibility());
    }

    private static final String RANK = "datewalk/queryHealthSportRank.action";

    /** 排行页答复里没有俱乐部/地区汇总时，下拉刷新照样从第 1 页重取 */
    @Test
    public void rankingWithoutSummariesRefreshesFromFirstPage() {
        // The reply has self, first and list entries but no club or region summaries.
        server.answer(RANK, "{\"dataFromServer\":{\"returnValue\":{"
                + "\"self\":{\"userId\":\"u1\",\"nickname\":\"我\",\"mileage\":\"2\",\"steps\":\"3000\",\"ranking\":\"8\"},"
                + "\"first\":{\"userId\":\"u2\",\"nickname\":\"冠军\",\"mileage\":\"9\",\"steps\":\"12000\",\"ranking\":\"1\","
                + "\"totalMileage\":\"90\",\"totalSteps\":\"120000\"},"
                + "\"list\":[{\"userId\":\"u3\",\"nickname\":\"亚军\",\"mileage\":\"8\",\"steps\":\"11000\",\"ranking\":\"2\"}]}}}");
        WristStrapTabActivity tabs = Robolectric.buildActivity(WristStrapTabActivity.class).setup().get();
        ActivityController<AllRankingIndexActivity> c = Robolectric.buildActivity(AllRankingIndexActivity.class);
        // With the tab activity as parent, the ranking screen writes today's rank into the tab
        // host's holdon_day view: 今日排名:8, from self.ranking 8.
        shadowOf(c.get()).setParent(tabs);
        AllRankingIndexActivity a = c.setup().get();
        assertEquals("1", waitForRequest(server, RANK).params.get("pageNum"));
        assertEquals("今日排名:8", text(tabs, R.id.holdon_day));

        pullDown(a.findViewById(R.id.pull_refresh_list));
        // Waits for a second ranking request and then checks that it restarted at page 1.
        TestSupport.waitUntil(() -> server.requests().stream().filter(r -> RANK.equals(r.action)).count() == 2);
        assertEquals("1", server.last(RANK).params.get("pageNum"));
    }

    /** 一周只跑步、没有走路时，柱状图照样画出日期 */
    @Test
    public void historyWeekWithoutWalkingDrawsItsColumns() {
        server.answer(HISTORY, "{\"walk_steps\":\"0\",\"run_steps\":\"3000\",\"walk_kcal\":\"0\",\"run_kcal\":\"150\",\"showDate\":\"2024/05\","
                + "\"list\":[{\"walk_steps\":\"0\",\"run_steps\":\"3000\",\"walk_kcal\":\"0\",\"run_kcal\":\"150\",\"datetime\":\"2024-05-01 08:00:00\"}]}");
        HistoryActivity a = Robolectric.buildActivity(HistoryActivity.class).setup().get();
        waitForRequest(server, HISTORY);
        a.findViewById(R.id.step_history_line_week).performClick();
        TestSupport.waitUntil(() -> "2".equals(server.last(HISTORY).params.get("time_type")));
        settle();
        assertEquals("3000", text(a, R.id.chart_line_run));
        View columns = ((ViewGroup) a.findViewById(R.id.linecolumnar)).getChildAt(0);
        // No assertion follows: the test passes if drawing the columns onto a 400 x 400 bitmap
        // does not throw.
        columns.draw(new Canvas(Bitmap.createBitmap(400, 400, Bitmap.Config.ARGB_8888)));
    }

    /** 成就圆环建好时已有当天步数 (12000 里的 6000 步)，不等下次更新也走到 50% */
    @Test
    public void achievementRingBuiltWithStepsRunsToThem() {
        // Target 12000 with 6000 current steps: 6000 / 12000 = 50%, reached without any later
        // update call.
        HomeArc arc = new HomeArc(RuntimeEnvironment.getApplication(), 12000, 6000, "0", "1");
        TestSupport.waitUntil(() -> arc.getScore_text() == 50);
        assertEquals(50, arc.getScore_text());
    }
}

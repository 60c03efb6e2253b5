package com.mimetra.rtring_c.logic.main;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.amap.api.location.AMapLocation;

import com.obdeno.meetwalk.activity.ClubMemberRankingIndexActivity;
import com.obdeno.meetwalk.activity.ClubRankingIndexActivity;
import com.obdeno.meetwalk.activity.NearSportManActivity;
import com.obdeno.meetwalk.activity.SportRecordIndexActivity;
import com.obdeno.meetwalk.activity.StepShareActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.config.BodyBuildingUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** 手环与运动数据：排行 (全部/俱乐部/成员)、轨迹记录、附近的人 (jobs 134, 136, 140, 141) */
@RunWith(RobolectricTestRunner.class)
public class WristbandJobsTest {

    private StubServer server;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login("u1", null);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
        BodyBuildingUtil.mLoginEntity = null;
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    static StubServer.Request req(StubServer s, String action) {
        TestSupport.waitUntil(() -> s.last(action) != null);
        pump();
        return s.last(action);
    }

    static void pump() {
        long end = System.currentTimeMillis() + 400;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    /** 定位替身不会定位：把高德的定位回调直接交给界面 */
    static AMapLocation at(double lng, double lat) {
        AMapLocation l = new AMapLocation("gps");
        l.setLongitude(lng);
        l.setLatitude(lat);
        return l;
    }

    /** 134: 手环页底部按钮切换页签并改标题 (页签里的子界面 Robolectric 不启动) */
    @Test
    public void bottomButtonsSwitchTabs() {
        WristStrapTabActivity tabs = Robolectric.buildActivity(WristStrapTabActivity.class).setup().get();
        assertEquals("成就", tabs.getTabHost().getCurrentTabTag());
        tabs.findViewById(R.id.main_tab_rank).performClick();
        assertEquals("排行", tabs.getTabHost().getCurrentTabTag());
        assertEquals("今日排行", ((TextView) tabs.findViewById(R.id.maptype_title)).getText().toString());
        tabs.findViewById(R.id.main_tab_history).performClick();
        assertEquals("分析", tabs.getTabHost().getCurrentTabTag());
    }

    /** 136: 俱乐部排行 -> 俱乐部成员排行 */
    @Test
    public void clubRankingOpensMemberRanking() {
        server.answer("runSport/queryRunClubSportRank.action", "{\"dataFromServer\":{\"returnValue\":{\"list\":["
                + "{\"clubId\":\"k1\",\"clubName\":\"跑团\",\"ifJoin\":\"0\",\"mileage\":\"99\",\"steps\":\"1000\",\"ranking\":\"1\"}]}}}");
        ClubRankingIndexActivity clubs = Robolectric.buildActivity(ClubRankingIndexActivity.class).setup().get();
        assertEquals("1", req(server, "runSport/queryRunClubSportRank.action").params.get("pageNum"));
        ((AdapterView<?>) clubs.findViewById(R.id.pull_refresh_list)).performItemClick(null, 1, 0);
        Intent members = next(clubs, ClubMemberRankingIndexActivity.class);
        assertEquals("k1", members.getStringExtra("clubId"));

        server.answer("runSport/queryRunClubInnerSportRank.action", "{\"dataFromServer\":{\"returnValue\":{\"list\":[]}}}");
        Robolectric.buildActivity(ClubMemberRankingIndexActivity.class, members).setup();
        assertEquals("k1", req(server, "runSport/queryRunClubInnerSportRank.action").params.get("clubId"));
        assertEquals("目前俱乐部还没有成员", toast());
    }

    /** 140: 我的轨迹记录 -> 分享轨迹；没有记录时提示 */
    @Test
    public void routeHistoryOpensShareOrSaysEmpty() {
        server.answer("datewalk/querySportTrack.action", "{\"hisSport\":[{\"gps_Id\":\"g1\",\"mileage\":\"5\",\"sportDuration\":\"00:30:00\",\"finishDate\":\"2024-05-01\"}]}");
        SportRecordIndexActivity a = Robolectric.buildActivity(SportRecordIndexActivity.class).setup().get();
        StubServer.Request r = req(server, "datewalk/querySportTrack.action");
        assertEquals("1", r.params.get("pageNum"));
        assertEquals("u1", r.params.get("userId"));
        ((ListView) a.findViewById(R.id.pull_refresh_list)).performItemClick(null, 1, 0);
        Intent share = next(a, StepShareActivity.class);
        assertEquals("g1", share.getStringExtra("gps_id"));
        assertEquals("10.00", share.getStringExtra("pace"));

        server.answer("datewalk/querySportTrack.action", "{\"hisSport\":[]}");
        pump();
        Robolectric.buildActivity(SportRecordIndexActivity.class).setup();
        TestSupport.waitUntil(() -> "您还没有保存过运动轨迹！".equals(toast()));
        assertEquals("您还没有保存过运动轨迹！", toast());
    }

    /** 141: 附近的运动者 (按传入坐标查询)；失败时提示 */
    @Test
    public void nearbySportsPeople() {
        server.answer("datewalk/querySportNearby.action", "{\"list\":[{\"userId\":\"n1\",\"nickName\":\"邻居\",\"distance\":\"200\",\"daySportDistance\":\"3\"}]}");
        NearSportManActivity a = Robolectric.buildActivity(NearSportManActivity.class).setup().get();
        a.onLocationChanged(at(118.78, 32.04));
        StubServer.Request r = req(server, "datewalk/querySportNearby.action");
        assertEquals("118.78", r.params.get("longitude"));
        assertEquals("32.04", r.params.get("latitude"));
        ListView lv = a.findViewById(R.id.lv_sportman);
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());

        server.error("datewalk/querySportNearby.action", 1, "x");
        pump();
        Robolectric.buildActivity(NearSportManActivity.class).setup().get().onLocationChanged(at(1, 2));
        TestSupport.waitUntil(() -> "获取附近的人信息失败！".equals(toast()));
        assertEquals("获取附近的人信息失败！", toast());
    }
}

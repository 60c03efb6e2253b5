package com.welnenex.cloudsport.activity.sport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.view.CustomToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.StubServer;

/** 活动（旧版）：列表与筛选、创建校验、详情加入 (jobs.md 70, 71, 72) */
@RunWith(RobolectricTestRunner.class)
public class SportOldJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Field f = CustomToast.class.getDeclaredField("uniqueInstance");
        f.setAccessible(true);
        f.set(null, null);
        server = TestSupport.startServer();
        TestSupport.login("u1", null);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
        BodyBuildingUtil.mLoginEntity = null;
    }

    /** 等服务端收到 action 的请求，再让主线程处理答复 */
    private StubServer.Request req(String action) {
        TestSupport.waitUntil(() -> server.last(action) != null);
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        return server.last(action);
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void listShowsActivitiesAndOpensTheClickedOne() {
        server.answer("activity/queryActivityList.action", "{\"activityEntityList\":[{\"actId\":\"a1\",\"actName\":\"羽毛球\",\"isUserHtml\":\"1\",\"createDate\":\"d1\"},"
                + "{\"actId\":\"a2\",\"actName\":\"篮球\",\"isUserHtml\":\"1\",\"createDate\":\"d2\"}]}");
        SportIndexPBLActivity a = Robolectric.buildActivity(SportIndexPBLActivity.class).setup().get();
        req("activity/queryActivityList.action");
        ListView list = (ListView) a.findViewById(R.id.list);
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SportDetail2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("a2", next.getStringExtra("actId"));
    }

    @Test
    public void filterChosenOnScreeningReloadsTheListWithIt() {
        SportIndexPBLActivity list = Robolectric.buildActivity(SportIndexPBLActivity.class).setup().get();
        req("activity/queryActivityList.action");
        list.findViewById(R.id.rightButton).performClick();
        Intent toScreen = shadowOf(list).getNextStartedActivity();
        assertEquals(SportScreeningActivity.class.getName(), toScreen.getComponent().getClassName());

        server.answer("sportProjectSet/querySportProjectSetList.action", "{\"sportProjectList\":[{\"prosetCode\":\"p9\",\"prosetName\":\"跑步\"}]}");
        SportScreeningActivity screen = Robolectric.buildActivity(SportScreeningActivity.class, toScreen).setup().get();
        req("sportProjectSet/querySportProjectSetList.action");
        screen.findViewById(R.id.screening_sort3).performClick();
        screen.findViewById(R.id.screening_time2).performClick();
        screen.findViewById(R.id.rightButton3).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        int before = server.requests().size();
        shadowOf(list).receiveResult(toScreen, Activity.RESULT_OK, result);
        TestSupport.waitUntil(() -> server.requests().size() > before);
        StubServer.Request r = server.last("activity/queryActivityList.action");
        assertEquals("p9", r.params.get("sportType"));
        assertEquals("3", r.params.get("sortType"));
        assertEquals("3", r.params.get("timeType"));
        assertEquals("1", r.params.get("pnum"));
    }

    @Test
    public void createRefusesMoreThan50People() {
        CreateSportActivity a = Robolectric.buildActivity(CreateSportActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.sportCount).findViewById(R.id.textValue)).setText("60");
        a.findViewById(R.id.submit).performClick();
        assertEquals("活动人数上限为50人", toast());
        assertNull(server.last("activity/createActivity.action"));
    }

    private SportDetail2Activity openDetail(String isCollect, String isToll) {
        server.answer("activity/queryActivityInfoFromFocusPic.action", "{\"activityInfo\":{\"actId\":\"a1\",\"actName\":\"羽毛球\",\"isUserHtml\":\"0\",\"status\":\"0\","
                + "\"isToll\":\"" + isToll + "\",\"isCollect\":\"" + isCollect + "\",\"perCost\":\"20\",\"actGroupid\":\"g1\",\"actAddress\":\"体育馆\"},"
                + "\"activityExtInfo\":{\"isJoin\":\"1\",\"nickName\":\"发起人\",\"sex\":\"1\",\"createUser\":\"u2\"}}");
        SportDetail2Activity a = Robolectric.buildActivity(SportDetail2Activity.class,
                new Intent().putExtra("actId", "a1").putExtra("isShowHtml", false)).setup().get();
        req("activity/queryActivityInfoFromFocusPic.action");
        return a;
    }

    @Test
    public void detailJoinOfFreeActivitySends206WithGroup() {
        SportDetail2Activity a = openDetail("0", "0");
        assertEquals("羽毛球", ((TextView) a.findViewById(R.id.sport_detail_name)).getText().toString());
        TextView join = (TextView) a.findViewById(R.id.sport_detail_join);
        assertEquals("加入", join.getText().toString());
        join.performClick();
        StubServer.Request check = req("activity/checkJoinAct.action");
        assertEquals("1", check.params.get("joinType"));
        assertEquals("a1", check.params.get("fkId"));
        StubServer.Request r = req("activity/createActivityMember.action");
        assertEquals("a1", r.params.get("actId"));
        assertEquals("g1", r.params.get("actGroupId"));
    }

    @Test
    public void detailJoinOfPaidActivityGoesToOrderConfirmation() {
        SportDetail2Activity a = openDetail("0", "1");
        a.findViewById(R.id.sport_detail_join).performClick();
        req("activity/checkJoinAct.action");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SportOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        assertNull(server.last("activity/createActivityMember.action"));
    }
}

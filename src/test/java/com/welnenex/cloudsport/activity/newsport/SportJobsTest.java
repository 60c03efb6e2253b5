package com.welnenex.cloudsport.activity.newsport;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.OnClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.Map;

import server.StubServer;

/** 活动 (新版 exercise) (jobs.md 第 8 部分) */
@RunWith(RobolectricTestRunner.class)
public class SportJobsTest {

    private StubServer server;

    private static final String REASONS = "{\"codemxList\":[{\"codeMx\":\"r1\",\"codemxValue\":\"时间冲突\"},{\"codeMx\":\"r2\",\"codemxValue\":\"其它\"}]}";

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("u1", null);
        Field f = OnClickUtil.class.getDeclaredField("postTime"); // 防连点：上个测试的请求不挡本测试
        f.setAccessible(true);
        f.setLong(null, 0);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
        BodyBuildingUtil.mLoginEntity = null;
    }

    /** 等到服务端收到 action 的请求，再让主线程处理完答复 */
    static StubServer.Request await(StubServer server, String action) {
        TestSupport.waitUntil(() -> server.last(action) != null);
        long end = System.currentTimeMillis() + 600;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        return server.last(action);
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    /** 60: 活动首页：先取我相关的活动 (50002) 再取分页列表 (50001)；点条目进详情 */
    @Test
    public void activityListOpensDetail() {
        server.answer("exercise/queryUserRelActivityList.action", "{\"relActivityList\":[]}");
        server.answer("exercise/queryActivityList.action", "{\"activityList\":[{\"actId\":\"a1\",\"actName\":\"晨跑\",\"pCreateDate\":\"d1\"},{\"actId\":\"a2\",\"actName\":\"夜骑\"}]}");
        SportIndexNewActivity a = open(SportIndexNewActivity.class, new Intent());
        Map<String, String> p = await(server, "exercise/queryActivityList.action").params;
        assertEquals("1", p.get("pnum"));
        assertEquals("10", p.get("psize"));
        ((ListView) a.findViewById(R.id.list)).performItemClick(null, 3, 3);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SportDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a2", detail.getStringExtra("actId"));
    }

    /** 61: 发起活动先查角色 (50003)：非全权管理员先选身份 */
    @Test
    public void createActivityAsksIdentityUnlessFullAdmin() {
        server.answer("exercise/queryUserRoles.action", "{\"role\":{\"isPersonal\":\"1\",\"isVenueAdmin\":\"1\",\"isClubAdmin\":\"0\",\"isPublicAdmin\":\"0\",\"isEventAdmin\":\"0\",\"isTrainAdmin\":\"0\"},\"clubList\":[]}");
        SportIndexNewActivity a = open(SportIndexNewActivity.class, new Intent());
        await(server, "exercise/queryUserRelActivityList.action");
        while (shadowOf(a).getNextStartedActivity() != null) {
            // 丢弃之前打开的界面
        }
        android.view.View header = ((ListView) a.findViewById(R.id.list)).getAdapter().getView(1, null, (ListView) a.findViewById(R.id.list));
        header.findViewById(R.id.create_sport_button).performClick();
        await(server, "exercise/queryUserRoles.action");
        assertEquals(SelectIdentityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 65: 退出活动：须先选原因 (1010 取原因)，50006 成功后返回 RESULT_OK */
    @Test
    public void quitActivityNeedsReason() {
        server.answer("code/queryCodemxList.action", REASONS);
        ExitSportActivity a = open(ExitSportActivity.class, new Intent().putExtra("sportId", "a1"));
        assertEquals("107", await(server, "code/queryCodemxList.action").params.get("code"));
        a.findViewById(R.id.btnExit).performClick();
        assertEquals("请选择一项退出的原因~", toast());
        assertNull(server.last("exercise/cancelJoinActivity.action"));
        ((ListView) a.findViewById(R.id.list)).performItemClick(null, 1, 1);
        a.findViewById(R.id.btnExit).performClick();
        Map<String, String> p = await(server, "exercise/cancelJoinActivity.action").params;
        assertEquals("a1", p.get("actId"));
        assertEquals("r2", p.get("exitReason"));
        assertEquals("u1", p.get("signUserId"));
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    /** 69: 举报活动：选理由后发 50013 (fkId 为活动)，成功后关闭 */
    @Test
    public void reportActivityWithReason() {
        server.answer("code/queryCodemxList.action", REASONS);
        SportReportActivity a = open(SportReportActivity.class, new Intent().putExtra("actId", "a7"));
        assertEquals("116", await(server, "code/queryCodemxList.action").params.get("code"));
        ((ListView) a.findViewById(R.id.mood_report_listview)).performItemClick(null, 0, 0);
        ((android.widget.EditText) a.findViewById(R.id.mood_report_edt)).setText("广告");
        a.findViewById(R.id.rightButton1).performClick();
        Map<String, String> p = await(server, "pubOperate/createReport.action").params;
        assertEquals("a7", p.get("fkId"));
        assertEquals("r1", p.get("repReason"));
        assertEquals("广告", p.get("addDescription"));
        assertEquals("举报成功", toast());
        assertTrue(a.isFinishing());
    }
}

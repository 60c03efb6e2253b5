package com.welnenex.cloudsport.activity.coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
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

/** 教练：列表关注、详情关注与评论 (jobs.md 84, 85) */
@RunWith(RobolectricTestRunner.class)
public class CoachesJobsTest {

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

    private static final String COACH = "{\"coachId\":\"k1\",\"userId\":\"u2\",\"coachName\":\"王教练\",\"smallPicPath\":\"\",\"star\":\"3\",\"sex\":\"1\",\"isAttention\":\"1\",\"createDate\":\"d1\"}";

    private View firstRow(CoachIndexNewActivity a) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void coachListFollowSucceedsOnlyOnTheServerConfirmation() {
        server.answer("coach/queryCoachList.action", "{\"coachEntityList\":[" + COACH + "]}");
        CoachIndexNewActivity a = Robolectric.buildActivity(CoachIndexNewActivity.class).setup().get();
        assertEquals("10", req("coach/queryCoachList.action").params.get("psize"));
        View row = firstRow(a);
        assertEquals("王教练", ((TextView) row.findViewById(R.id.coachName)).getText().toString());

        server.error("attention/createAttent.action", 0, "其它");
        Button follow = (Button) row.findViewById(R.id.btnGuanzhu);
        follow.performClick();
        StubServer.Request r = req("attention/createAttent.action");
        assertEquals("7", r.params.get("attType"));
        assertEquals("k1", r.params.get("fkId"));
        assertEquals("关注失败", toast());

        server.error("attention/createAttent.action", 0, "创建成功");
        int before = server.requests().size();
        follow.performClick();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        req("attention/createAttent.action");
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void coachRowOpensDetailWithCoachId() {
        server.answer("coach/queryCoachList.action", "{\"coachEntityList\":[" + COACH + "]}");
        CoachIndexNewActivity a = Robolectric.buildActivity(CoachIndexNewActivity.class).setup().get();
        req("coach/queryCoachList.action");
        firstRow(a).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CoachActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k1", next.getStringExtra("coachId"));
    }

    @Test
    public void coachDetailUnfollowAndComment() {
        server.answer("coach/queryCoachInfo.action", "{\"coachInfo\":" + COACH.replace("\"isAttention\":\"1\"", "\"isAttention\":\"0\"") + "}");
        CoachActivity a = Robolectric.buildActivity(CoachActivity.class,
                new Intent().putExtra("coachId", "k1").putExtra("from", "coachIndex")).setup().get();
        assertEquals("k1", req("coach/queryCoachInfo.action").params.get("coachId"));
        assertEquals("王教练", ((TextView) a.findViewById(R.id.coachName)).getText().toString());
        Button follow = (Button) a.findViewById(R.id.btnGuanzhu);
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        assertEquals("k1", req("attention/deleteAttent.action").params.get("fkId"));
        assertEquals("关  注", follow.getText().toString());

        a.findViewById(R.id.mood_detail_send).performClick();
        assertEquals("请输入评论内容", toast());
        ((EditText) a.findViewById(R.id.mood_detail_mEditTextContent)).setText("教得好");
        a.findViewById(R.id.mood_detail_send).performClick();
        StubServer.Request r = req("comment/createComment.action");
        assertEquals("7", r.params.get("commType"));
        assertEquals("k1", r.params.get("fkId"));
        assertEquals("评论成功", toast());
    }
}

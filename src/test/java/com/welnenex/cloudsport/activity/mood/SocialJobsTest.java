package com.welnenex.cloudsport.activity.mood;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.dynamic.DynamicDetailsActivity;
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

/** 运动圈：心情列表、发心情、举报、动态详情评论与点赞 (jobs.md 87, 88, 89, 92) */
@RunWith(RobolectricTestRunner.class)
public class SocialJobsTest {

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
    public void moodListShowsPostsAndNearTabReloadsByDistance() {
        server.answer("show/queryShowList.action", "{\"albumList\":[{\"showId\":\"s1\",\"topic\":\"早安\",\"createDate\":\"d1\"},{\"showId\":\"s2\",\"topic\":\"晚安\",\"createDate\":\"d2\"}]}");
        MoodIndexActivity a = Robolectric.buildActivity(MoodIndexActivity.class).setup().get();
        req("show/queryShowList.action");
        ListView list = (ListView) a.findViewById(R.id.mood_listView);
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        int before = server.requests().size();
        a.findViewById(R.id.mood_near).performClick();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        StubServer.Request r = server.last("show/queryShowList.action");
        assertEquals("3", r.params.get("sortType"));
        assertEquals("1", r.params.get("pnum"));
    }

    @Test
    public void postingAMoodNeedsTextThenPostsUnderTheTopicWithAnonymousIdentity() {
        MoodCreateActivity a = Robolectric.buildActivity(MoodCreateActivity.class,
                new Intent().putExtra("hotId", "h1").putExtra("topTitle", "晨练")).setup().get();
        a.findViewById(R.id.rightButton3).performClick();
        assertEquals("请填写发布的内容~", toast());

        server.answer("show/queryHotAnonyInfo.action", "{\"info\":{\"anonyId\":\"an1\",\"anonyName\":\"小兔\"}}");
        a.findViewById(R.id.mood_create_anonymous).performClick();
        assertEquals("1", req("show/queryHotAnonyInfo.action").params.get("sex"));
        assertEquals("小兔", ((TextView) a.findViewById(R.id.mood_name)).getText().toString());

        ((EditText) a.findViewById(R.id.mood_create_edt)).setText("今天跑了5公里");
        a.findViewById(R.id.rightButton3).performClick();
        StubServer.Request r = req("show/createHotShow.action");
        assertEquals("今天跑了5公里", r.params.get("topic"));
        assertEquals("h1", r.params.get("hotId"));
        assertEquals("2", r.params.get("anonyStatus"));
        assertEquals("an1", r.params.get("anonyId"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MoodIndexByDetailedActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("h1", next.getStringExtra("hotId"));
    }

    @Test
    public void reportNeedsAReasonThenSendsItAndCloses() {
        server.answer("code/queryCodemxList.action", "{\"codemxList\":[{\"codeMx\":\"r1\",\"codeName\":\"广告\"},{\"codeMx\":\"r2\",\"codeName\":\"色情\"}]}");
        MoodReportActivity a = Robolectric.buildActivity(MoodReportActivity.class,
                new Intent().putExtra("showId", "s1")).setup().get();
        assertEquals("116", req("code/queryCodemxList.action").params.get("code"));
        a.findViewById(R.id.rightButton1).performClick();
        assertEquals("请选择一项举报理由~", toast());
        assertNull(server.last("report/createReport.action"));

        ListView list = (ListView) a.findViewById(R.id.mood_report_listview);
        list.performItemClick(null, 1, 0);
        a.findViewById(R.id.rightButton1).performClick();
        StubServer.Request r = req("report/createReport.action");
        assertEquals("r2", r.params.get("repReason"));
        assertEquals("s1", r.params.get("fkId"));
        assertEquals("举报成功", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void noteDetailShowsNoteAndPraiseTogglesCount() {
        server.answer("note/queryNoteInfoById.action", "{\"noteEntitys\":{\"noteId\":\"n1\",\"nickName\":\"小李\",\"noteContent\":\"打卡\",\"praiseCount\":\"4\",\"isPraise\":\"0\",\"shareType\":\"\"}}");
        DynamicDetailsActivity a = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent().putExtra("noteId", "n1")).setup().get();
        req("note/queryNoteInfoById.action");
        assertEquals("打卡", ((TextView) a.findViewById(R.id.contentDY)).getText().toString());
        assertEquals("n1", req("pubOperate/queryCommentList.action").params.get("fkId"));

        a.findViewById(R.id.zanDY).performClick();
        StubServer.Request r = req("pubOperate/createPraise.action");
        assertEquals("2", r.params.get("praiseType"));
        assertEquals("n1", r.params.get("fkId"));
        assertEquals("5位用户赞了", ((TextView) a.findViewById(R.id.zanNum)).getText().toString());
        a.findViewById(R.id.zanDY).performClick();
        req("pubOperate/cancelPraise.action");
        assertEquals("4位用户赞了", ((TextView) a.findViewById(R.id.zanNum)).getText().toString());
    }

    @Test
    public void noteCommentRefusesEmptyThenPostsAndReloads() {
        server.answer("note/queryNoteInfoById.action", "{\"noteEntitys\":{\"noteId\":\"n1\",\"praiseCount\":\"0\",\"isPraise\":\"0\",\"shareType\":\"\"}}");
        DynamicDetailsActivity a = Robolectric.buildActivity(DynamicDetailsActivity.class,
                new Intent().putExtra("noteId", "n1")).setup().get();
        req("pubOperate/queryCommentList.action");
        a.findViewById(R.id.reply_btn).performClick();
        assertEquals("评论内容不能为空", toast());
        ((EditText) a.findViewById(R.id.reply_content)).setText("加油");
        int before = server.requests().size();
        a.findViewById(R.id.reply_btn).performClick();
        StubServer.Request r = req("pubOperate/createComment.action");
        assertEquals("加油", r.params.get("content"));
        assertEquals("n1", r.params.get("fkId"));
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        assertEquals("pubOperate/queryCommentList.action", server.requests().get(server.requests().size() - 1).action);
    }
}

package com.welnenex.cloudsport.activity.club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.StubServer;

/** 俱乐部：列表、详情关注与入会、公告、内部活动 (jobs.md 75, 77, 78, 79, 80, 81) */
@RunWith(RobolectricTestRunner.class)
public class ClubsJobsTest {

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

    private static final String DETAIL = "{\"clubInfo\":{\"clubId\":\"c1\",\"clubName\":\"晨跑团\",\"commNum\":\"3\",\"isToll\":\"%s\",\"sportType\":\"跑步\",\"isManager\":\"1\"},"
            + "\"personalExt\":{\"isJoin\":\"1\",\"isAttention\":\"%s\",\"nickName\":\"掌门\"}}";

    private ClubDetailActivity openDetail(String isToll, String isAttention) {
        server.answer("club/queryClubInfoById.action", String.format(DETAIL, isToll, isAttention));
        ClubDetailActivity a = Robolectric.buildActivity(ClubDetailActivity.class,
                new Intent().putExtra("COMMUNITYID", "c1").putExtra("isShowHtml", false)).setup().get();
        req("comment/queryCommentList.action");
        return a;
    }

    @Test
    public void clubListShowsClubsAndOpensTheClickedOne() {
        server.answer("club/queryNewClubList.action", "{\"clubEntityList\":[{\"clubId\":\"c1\",\"clubName\":\"甲\"},{\"clubId\":\"c2\",\"clubName\":\"乙\"}]}");
        ClubIndexActivity a = Robolectric.buildActivity(ClubIndexActivity.class).setup().get();
        assertEquals("10", req("club/queryNewClubList.action").params.get("psize"));
        ListView list = (ListView) a.findViewById(R.id.club_listView);
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClubDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("COMMUNITYID"));
    }

    @Test
    public void detailShowsClubAndUnfollowSends414ThenReloads() {
        ClubDetailActivity a = openDetail("0", "0");
        assertEquals("晨跑团", ((TextView) a.findViewById(R.id.club_detail_name)).getText().toString());
        assertEquals("评论(共3条评论)", ((TextView) a.findViewById(R.id.club_detail_commentCount)).getText().toString());
        Button follow = (Button) a.findViewById(R.id.club_detail_attention);
        assertEquals("已关注", follow.getText().toString());
        int before = server.requests().size();
        follow.performClick();
        StubServer.Request r = req("attention/deleteAttent.action");
        assertEquals("c1", r.params.get("fkId"));
        assertEquals("3", r.params.get("attType"));
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        assertEquals("club/queryClubInfoById.action", server.requests().get(server.requests().size() - 1).action);
    }

    @Test
    public void followDialogConfirmSends413WithPush() {
        ClubDetailActivity a = openDetail("0", "1");
        a.findViewById(R.id.club_detail_attention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        StubServer.Request r = req("attention/createAttent.action");
        assertEquals("c1", r.params.get("fkId"));
        assertEquals("0", r.params.get("isPush"));
    }

    @Test
    public void joiningAPaidClubOpensTheChargeScreen() {
        ClubDetailActivity a = openDetail("1", "1");
        a.findViewById(R.id.club_detail_join).performClick();
        StubServer.Request r = req("activity/checkJoinAct.action");
        assertEquals("2", r.params.get("joinType"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClubChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("掌门", next.getStringExtra("createUser"));
    }

    @Test
    public void joiningAFreeClubConfirmedSends407() {
        ClubDetailActivity a = openDetail("0", "1");
        a.findViewById(R.id.club_detail_join).performClick();
        req("activity/checkJoinAct.action");
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        StubServer.Request r = req("clubone/joinQmjsClub.action");
        assertEquals("c1", r.params.get("clubId"));
        assertEquals("u1", r.params.get("applyUserId"));
    }

    @Test
    public void membersScreenAsksForTheClubMembers() {
        server.answer("clubone/queryClubMemberForAnalyse.action", "{\"clubMembersList\":[],\"clubmManagersList\":[],"
                + "\"clubMemberEntity\":{\"girlsNum\":\"1\",\"girlsRate\":\"0.25\",\"boysNum\":\"3\",\"boysRate\":\"0.75\"}}");
        Robolectric.buildActivity(ClubMembersActivity.class, new Intent().putExtra("clubId", "c1")).setup();
        assertEquals("c1", req("clubone/queryClubMemberForAnalyse.action").params.get("clubId"));
    }

    @Test
    public void addNoticeNeedsTextThenPublishesAndCloses() {
        ClubAddNoticeActivity a = Robolectric.buildActivity(ClubAddNoticeActivity.class,
                new Intent().putExtra("clubId", "c1")).setup().get();
        a.findViewById(R.id.rightButton3).performClick();
        assertEquals("请填写发布的内容~", toast());
        assertNull(server.last("club/createAnnounce.action"));
        EditText edt = findEdit(a);
        edt.setText("周六晨跑");
        a.findViewById(R.id.rightButton3).performClick();
        StubServer.Request r = req("club/createAnnounce.action");
        assertEquals("周六晨跑", r.params.get("annouContent"));
        assertEquals("c1", r.params.get("clubId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void clubActivitiesListedAndOnlyManagersMayCreate() {
        server.answer("clubone/queryClubActivity.action", "{\"clubActivityList\":[{\"actId\":\"a1\",\"actName\":\"夜跑\",\"createDate\":\"2020\"}]}");
        ClubSportActivity a = Robolectric.buildActivity(ClubSportActivity.class,
                new Intent().putExtra("clubId", "c1").putExtra("isManager", "1")).setup().get();
        assertEquals("c1", req("clubone/queryClubActivity.action").params.get("clubId"));
        a.findViewById(R.id.createSport).performClick();
        assertEquals("俱乐部的管理员才可以创建哦~", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static EditText findEdit(Activity a) {
        return (EditText) a.findViewById(R.id.add_notice_edt);
    }
}

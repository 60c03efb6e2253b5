package com.welnenex.cloudsport.activity.newmatch;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.EditText;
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

/** 赛事队伍：浏览、新建、加入、退出、解散 (jobs.md 104) */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest {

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

    private MatchGroupDetailActivity openTeam(String createUser, String joinFlag) {
        server.answer("competition/queryContingentInfo.action", "{\"contingent\":{\"continId\":\"t1\",\"ctypeId\":\"ct1\",\"createUser\":\"" + createUser
                + "\",\"joinFlag\":\"" + joinFlag + "\",\"memberNum\":\"3\",\"maxNum\":\"5\"},\"contingentMembers\":[{\"signUserId\":\"u3\",\"nickName\":\"甲\"}]}");
        MatchGroupDetailActivity a = Robolectric.buildActivity(MatchGroupDetailActivity.class,
                new Intent().putExtra("continId", "t1")).setup().get();
        assertEquals("t1", req("competition/queryContingentInfo.action").params.get("continId"));
        return a;
    }

    @Test
    public void teamListOpensTheTeamDetail() {
        server.answer("competition/queryContingentList.action", "{\"contingentList\":[{\"continId\":\"t1\",\"continCode\":\"A01\",\"memberNum\":\"3\",\"maxNum\":\"5\"}]}");
        MatchGroupActivity a = Robolectric.buildActivity(MatchGroupActivity.class, new Intent().putExtra("ctypeId", "ct1")).setup().get();
        assertEquals("ct1", req("competition/queryContingentList.action").params.get("ctypeId"));
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.group_listview);
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView number = (TextView) row.findViewById(R.id.number);
        assertEquals("A01", number.getText().toString());
        number.performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(MatchGroupDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("t1", next.getStringExtra("continId"));
    }

    @Test
    public void outsiderAppliesToJoin() {
        MatchGroupDetailActivity a = openTeam("u9", "1");
        Button btn = (Button) a.findViewById(R.id.bottom_btn);
        assertEquals("申请加入", btn.getText().toString());
        btn.performClick();
        StubServer.Request r = req("competition/createContingentMember.action");
        assertEquals("t1", r.params.get("continId"));
        assertEquals("ct1", r.params.get("ctypeId"));
        assertEquals("您已申请加入队伍,请耐心等待~", toast());
    }

    @Test
    public void memberQuitsAfterConfirmingAndTeamReloads() {
        MatchGroupDetailActivity a = openTeam("u9", "0");
        Button btn = (Button) a.findViewById(R.id.bottom_btn);
        assertEquals("退出队伍", btn.getText().toString());
        int before = server.requests().size();
        btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        StubServer.Request r = req("competition/quitContingent.action");
        assertEquals("u1", r.params.get("signUserId"));
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        assertEquals("competition/queryContingentInfo.action", server.requests().get(server.requests().size() - 1).action);
    }

    @Test
    public void creatorDissolvesTheTeamAndLeaves() {
        MatchGroupDetailActivity a = openTeam("u1", "0");
        Button btn = (Button) a.findViewById(R.id.bottom_btn);
        assertEquals("解散队伍", btn.getText().toString());
        btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        StubServer.Request r = req("competition/deleteContingent.action");
        assertEquals("t1", r.params.get("continId"));
        assertEquals("您已成功解散队伍~", toast());
        assertTrue(a.isFinishing());
    }

    @Test
    public void createTeamNeedsTypeNamePhoneAndConsent() {
        MatchCreateGroupActivity a = Robolectric.buildActivity(MatchCreateGroupActivity.class, new Intent().putExtra("ctypeId", "ct1")).setup().get();
        Button create = (Button) a.findViewById(R.id.btn_create);
        ((EditText) a.findViewById(R.id.name)).setText("飞人队");
        ((EditText) a.findViewById(R.id.phone)).setText("13900000000");
        assertFalse("no type chosen yet", create.isClickable());

        a.findViewById(R.id.type_more).performClick();
        Intent toType = shadowOf(a).getNextStartedActivity();
        assertEquals(MatchTypeActivity.class.getName(), toType.getComponent().getClassName());
        shadowOf(a).receiveResult(toType, Activity.RESULT_OK,
                new Intent().putExtra("name", "篮球").putExtra("ctypeId", "ct2").putExtra("code", "BB"));
        assertTrue(create.isClickable());
        a.findViewById(R.id.check).performClick();
        assertFalse("consent withdrawn", create.isClickable());
        a.findViewById(R.id.check).performClick();
        assertTrue(create.isClickable());
        create.performClick();
        StubServer.Request r = req("competition/createContingent.action");
        assertEquals("ct2", r.params.get("ctypeId"));
        assertEquals("BB", r.params.get("ctypeCode"));
        assertEquals("飞人队", r.params.get("actName"));
        assertEquals("13900000000", r.params.get("conMobile"));
        assertEquals("队伍创建成功~", toast());
        assertTrue(a.isFinishing());
    }
}

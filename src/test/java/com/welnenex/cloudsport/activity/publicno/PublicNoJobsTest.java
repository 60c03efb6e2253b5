/*
 * Tests the public-account screens (activity list, club list and detail) against the shared
 * StubServer. Each test registers a reply for an action before building the screen. It then clicks
 * views and waits for the requests those clicks produce, checking the parameters sent and the row
 * text drawn afterwards. The helper open() loads the activity list with rows built by act() and
 * checks the first-page request. The helper row() redraws a single row from the adapter. Replies
 * or errors registered later in a test govern the next requests for that action.
 */
package com.welnenex.cloudsport.activity.publicno;

import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.newsport.JoinSportActivity;
import com.welnenex.cloudsport.activity.sport.SportOrderConfirmActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import server.StubServer;

/** 公众号赞助的活动 (参加/感兴趣/邀请) 与隶属社团 */
@RunWith(RobolectricTestRunner.class)
public class PublicNoJobsTest extends ServerTestBase {

    /**
     * This list action is used by open() and by the load-more test.
     */
    private static final String ACTS = "publicNo/queryPublicNoActList.action";

    /**
     * Builds one activityList entry as JSON text. The five arguments fill actId, joinFlag,
     * isCollect, isToll and isAddAudit, and every other field is fixed. Because attNum is "4", the
     * interest counter starts at 4. The values are concatenated without escaping, so they must not
     * contain quotes.
     */
    private static String act(String id, String joinFlag, String isCollect, String isToll, String isAddAudit) {
        return "{\"actId\":\"" + id + "\",\"actName\":\"夜跑\",\"joinFlag\":\"" + joinFlag + "\",\"isShowHtml\":\"0\",\"isCollect\":\"" + isCollect
                + "\",\"isToll\":\"" + isToll + "\",\"isAddAudit\":\"" + isAddAudit + "\",\"attFlag\":\"1\",\"attNum\":\"4\",\"launchType\":\"4\",\"userId\":\"p1\"}";
    }

    /**
     * Registers the list reply before building the screen, because the screen requests the list
     * during setup.
     */
    private PublicNoSportIndexActivity open(String... acts) {
        server.answer(ACTS, "{\"activityList\":[" + String.join(",", acts) + "]}");
        PublicNoSportIndexActivity a = Robolectric.buildActivity(PublicNoSportIndexActivity.class, new Intent().putExtra("pubUserId", "p1")).setup().get();
        StubServer.Request r = waitForRequest(server, ACTS);
        assertEquals("p1", r.params.get("pubId"));
        // An empty pCreateDate marks a request for the first page, starting from the beginning.
        assertEquals("", r.params.get("pCreateDate"));
        return a;
    }

    /**
     * Calls getView with a null convertView, so each call returns a fresh view built from the
     * adapter's current data. This is why tests call row() again after a click to see updated
     * text. The position is shifted past the headers: with one header, position 0 maps to adapter
     * index 1.
     */
    private static View row(PublicNoSportIndexActivity a, int position) {
        ListView list = a.findViewById(R.id.list);
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** 参加免费、需审核的活动后显示待审核；感兴趣计数加一；站内邀请发出邀请；社团列表进入社团 */
    @Test
    public void publicAccountActivitiesJoinFollowInviteAndClubs() {
        // The flags make the activity joinable, free (isToll 0), without a sign-up form (isCollect
        // 0) and audited (isAddAudit 1). Joining should therefore post createActivityMember and
        // change the label to 待审核.
        PublicNoSportIndexActivity a = open(act("a1", "1", "0", "0", "1"));
        View row = row(a, 0);
        assertEquals("参加", text(row, R.id.sport_join_text));
        row.findViewById(R.id.sport_join).performClick();
        StubServer.Request join = waitForRequest(server, "exercise/createActivityMember.action");
        assertEquals("a1", join.params.get("actId"));
        assertEquals("0", join.params.get("isCollect"));
        assertEquals("待审核", text(row(a, 0), R.id.sport_join_text));

        row = row(a, 0);
        row.findViewById(R.id.sport_interest_view).performClick();
        // This is checked before waiting for the request, so the count goes from 4 to 5 on the
        // click itself rather than after the server replies.
        assertEquals("5人对它有兴趣", text(row, R.id.sport_interest_number));
        StubServer.Request follow = waitForRequest(server, "pubOperate/createAttent.action");
        assertEquals("1", follow.params.get("attType"));
        assertEquals("a1", follow.params.get("fkId"));

        row.findViewById(R.id.sport_invitation).performClick();
        // Choosing rl_me in the invitation dialog sends createInvite with invType "1".
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_me).performClick();
        StubServer.Request invite = waitForRequest(server, "pubOperate/createInvite.action");
        assertEquals("a1", invite.params.get("actId"));
        assertEquals("1", invite.params.get("invType"));

        server.answer("publicNo/queryPublicNoClubList.action", "{\"clubList\":[{\"clubId\":\"k1\",\"clubName\":\"跑团\",\"createDate\":\"2024-05-01\"}]}");
        PublicNoClubIndexActivity clubs = Robolectric.buildActivity(PublicNoClubIndexActivity.class, new Intent().putExtra("pubUserId", "p1")).setup().get();
        assertEquals("p1", waitForRequest(server, "publicNo/queryPublicNoClubList.action").params.get("pubId"));
        ((ListView) clubs.findViewById(R.id.club_list)).performItemClick(null, 1, 0);
        Intent club = shadowOf(clubs).getNextStartedActivity();
        assertEquals(ClubDetailActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("k1", club.getStringExtra("COMMUNITYID"));
    }

    /** 参加的分支：免审核直接已参加；收费活动去下单；要填报名信息的去报名页；已参加的不再发请求；取消兴趣计数减一 */
    @Test
    public void joinBranchesByCollectTollAndAudit() {
        // Four rows cover the join branches. a1 is free with no audit, a2 is paid, a3 needs the
        // sign-up form, and a4 has joinFlag "0".
        PublicNoSportIndexActivity a = open(act("a1", "1", "0", "0", "0"), act("a2", "1", "0", "1", "0"),
                act("a3", "1", "1", "0", "0"), act("a4", "0", "0", "0", "0"));
        row(a, 0).findViewById(R.id.sport_join).performClick();
        waitForRequest(server, "exercise/createActivityMember.action");
        assertEquals("已参加", text(row(a, 0), R.id.sport_join_text));

        row(a, 1).findViewById(R.id.sport_join).performClick();
        Intent order = shadowOf(a).getNextStartedActivity();
        assertEquals(SportOrderConfirmActivity.class.getName(), order.getComponent().getClassName());
        row(a, 2).findViewById(R.id.sport_join).performClick();
        Intent form = shadowOf(a).getNextStartedActivity();
        assertEquals(JoinSportActivity.class.getName(), form.getComponent().getClassName());
        assertEquals("a3", form.getStringExtra("actId"));
        // The request count is recorded so the test can show that clicking a4 sends nothing.
        int before = server.requests().size();
        row(a, 3).findViewById(R.id.sport_join).performClick();
        TestSupport.settle();
        assertEquals(before, server.requests().size());
        assertEquals(null, shadowOf(a).getNextStartedActivity());

        View row = row(a, 3);
        row.findViewById(R.id.sport_interest_view).performClick();
        // The second click undoes the first, so the count goes 4, then 5, then back to 4. The
        // label returns to 感兴趣 and deleteAttent is sent.
        row.findViewById(R.id.sport_interest_view).performClick();
        assertEquals("4人对它有兴趣", text(row, R.id.sport_interest_number));
        assertEquals("感兴趣", text(row, R.id.sport_interest));
        waitForRequest(server, "pubOperate/deleteAttent.action");
    }

    /**
     * Waits until at least n requests with this action have been recorded, counting ones sent
     * earlier in the test. It then settles so the UI has handled the last reply.
     */
    private void waitForRequests(String action, int n) {
        TestSupport.waitUntil(() -> server.requests().stream().filter(q -> q.action.equals(action)).count() >= n);
        TestSupport.settle();
    }

    /** 列表底部的 "查看更多" */
    private static void clickFooter(ListView lv) {
        ((android.view.ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0).performClick();
    }

    /** 首页没取到时点 "查看更多"：社团和活动都从头取，列出取到的条目 */
    @Test
    public void loadMoreAfterFailedFirstPageAsksFromStart() {
        // Error code 1 makes the first page fail. A good reply is registered only after that
        // request has been seen, so the footer click gets data.
        server.error("publicNo/queryPublicNoClubList.action", 1, "服务繁忙");
        PublicNoClubIndexActivity clubs = Robolectric.buildActivity(PublicNoClubIndexActivity.class, new Intent().putExtra("pubUserId", "p1")).setup().get();
        waitForRequest(server, "publicNo/queryPublicNoClubList.action");
        server.answer("publicNo/queryPublicNoClubList.action", "{\"clubList\":[{\"clubId\":\"k1\",\"clubName\":\"跑团\",\"createDate\":\"2024-05-01\"}]}");
        ListView clubList = clubs.findViewById(R.id.club_list);
        clickFooter(clubList);
        waitForRequests("publicNo/queryPublicNoClubList.action", 2);
        // Because no first page was loaded, load-more sends an empty createDate and starts from
        // the beginning.
        assertEquals("", server.last("publicNo/queryPublicNoClubList.action").params.get("createDate"));
        assertEquals(3, clubList.getAdapter().getCount()); // 表头 + 一个社团 + 表尾

        server.error(ACTS, 1, "服务繁忙");
        PublicNoSportIndexActivity acts = Robolectric.buildActivity(PublicNoSportIndexActivity.class, new Intent().putExtra("pubUserId", "p1")).setup().get();
        waitForRequest(server, ACTS);
        server.answer(ACTS, "{\"activityList\":[" + act("a1", "1", "0", "0", "0") + "]}");
        ListView actList = acts.findViewById(R.id.list);
        clickFooter(actList);
        waitForRequests(ACTS, 2);
        // The activity list follows the same rule, with pCreateDate empty after a failed first
        // page.
        assertEquals("", server.last(ACTS).params.get("pCreateDate"));
        assertEquals("参加", text(row(acts, 0), R.id.sport_join_text));
    }

    /** 公众号详情：资料未到时点发帖不动作；资料没有点赞数时显示 赞(0) */
    @Test
    public void publicAccountDetailWithoutInfoAndWithoutPraiseCount() {
        // No queryPublicInfo reply is registered before this first detail screen, so the
        // create_note click starts no screen.
        PublicNoDetailActivity empty = Robolectric.buildActivity(PublicNoDetailActivity.class, new Intent().putExtra("pubUserId", "p1")).setup().get();
        waitForRequest(server, "publicNo/queryPublicInfo.action");
        empty.findViewById(R.id.create_note).performClick();
        assertEquals(null, shadowOf(empty).getNextStartedActivity());

        // The reply includes praFlag but no praise count, so the praise label has to fall back to
        // 0.
        server.answer("publicNo/queryPublicInfo.action", "{\"publicInfo\":{\"pubNoId\":\"p1\",\"nickName\":\"体育局\",\"praFlag\":\"1\"}}");
        PublicNoDetailActivity a = Robolectric.buildActivity(PublicNoDetailActivity.class, new Intent().putExtra("pubUserId", "p1")).setup().get();
        // Two requests are expected because the first detail screen already sent one.
        waitForRequests("publicNo/queryPublicInfo.action", 2);
        assertEquals("赞(0)", text(a, R.id.public_no_detail_prise));
    }
}

/*
 * Robolectric tests that drive the match, team, record, ladder and linked-competition screens
 * against the stub HTTP server from ServerTestBase. Each test first registers canned JSON with
 * server.answer (or server.error) for an action path, then builds the activity, waits for the
 * matching request with waitForRequest, and checks the request parameters, the rendered views,
 * dialogs and the next started intent. Answers must be registered before the click or launch that
 * triggers the request, because a later answer only affects later requests. Request counts taken
 * before a click are compared after waitUntil, which detects reloads or their absence. The
 * expected parameters assume the signed-in user id is u1, as the quit and dissolve assertions
 * show.
 */
package com.welnenex.cloudsport.activity.newmatch;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.ViewFlipper;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.main.MainFragmentActivity;
import com.welnenex.cloudsport.activity.match.LyMatchDetailActivity;
import com.welnenex.cloudsport.activity.newmatch.clander.CalendarAdapter;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.activity.common.CreateCommentActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.util.Date;

import server.StubServer;

/** 赛事：赛事页签、报名、队伍 (浏览/新建/加入/退出/解散/审批)、记录、成绩、天阶、关联赛事 */
@RunWith(RobolectricTestRunner.class)
public class MatchJobsTest extends ServerTestBase {

    /**
     * Runs before every test so that toast() only reports a toast raised by the current test;
     * approvalWorksAgainAfterANetworkFailure waits for toast() to become non-null and relies on
     * this reset.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetCustomToast();
    }

    /**
     * Opens the team detail screen for team t1 (type ct1) with a chosen creator and joinFlag and a
     * single member u3. The current user u1 is therefore never in the member list. The tests trace
     * the button text it yields: creator u9 with joinFlag "1" gives 申请加入, creator u9 with "0"
     * gives 退出队伍, and creator u1 with "0" gives 解散队伍.
     */
    private MatchGroupDetailActivity openTeam(String createUser, String joinFlag) {
        server.answer("competition/queryContingentInfo.action", "{\"contingent\":{\"continId\":\"t1\",\"ctypeId\":\"ct1\",\"createUser\":\"" + createUser
                + "\",\"joinFlag\":\"" + joinFlag + "\",\"memberNum\":\"3\",\"maxNum\":\"5\"},\"contingentMembers\":[{\"signUserId\":\"u3\",\"nickName\":\"甲\"}]}");
        // setup() carries the activity through create, start and resume, which is what sends the
        // info query. The intent extra continId must come back as the request parameter of the
        // same name.
        MatchGroupDetailActivity a = Robolectric.buildActivity(MatchGroupDetailActivity.class,
                new Intent().putExtra("continId", "t1")).setup().get();
        assertEquals("t1", waitForRequest(server, "competition/queryContingentInfo.action").params.get("continId"));
        return a;
    }

    @Test
    public void teamListOpensTheTeamDetail() {
        // A single team with code A01 is enough to check both the row text and that the click
        // passes the team id t1 rather than the code.
        server.answer("competition/queryContingentList.action", "{\"contingentList\":[{\"continId\":\"t1\",\"continCode\":\"A01\",\"memberNum\":\"3\",\"maxNum\":\"5\"}]}");
        MatchGroupActivity a = Robolectric.buildActivity(MatchGroupActivity.class, new Intent().putExtra("ctypeId", "ct1")).setup().get();
        assertEquals("ct1", waitForRequest(server, "competition/queryContingentList.action").params.get("ctypeId"));
        android.widget.ListView list = (android.widget.ListView) a.findViewById(R.id.group_listview);
        // The first data row sits after any header views, so the position is offset by
        // getHeaderViewsCount() rather than being 0.
        android.view.View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        TextView number = (TextView) row.findViewById(R.id.number);
        assertEquals("A01", number.getText().toString());
        // The click target is the team number label inside the row, not the row itself. The
        // started intent is read back through the Robolectric shadow, so no real activity launch
        // is needed.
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
        // The join request must carry both the team id from the intent and the type id ct1 that
        // was only present in the info response, so the screen has to have kept the loaded
        // contingent.
        StubServer.Request r = waitForRequest(server, "competition/createContingentMember.action");
        assertEquals("t1", r.params.get("continId"));
        assertEquals("ct1", r.params.get("ctypeId"));
        assertEquals("您已申请加入队伍,请耐心等待~", toast());
    }

    @Test
    public void memberQuitsAfterConfirmingAndTeamReloads() {
        MatchGroupDetailActivity a = openTeam("u9", "0");
        Button btn = (Button) a.findViewById(R.id.bottom_btn);
        assertEquals("退出队伍", btn.getText().toString());
        // The count is taken before the click so the wait below can require two new requests: the
        // quit itself and the follow-up reload of the team info.
        int before = server.requests().size();
        btn.performClick();
        // Quitting goes through a confirmation dialog; the request is only sent after its exit
        // button is pressed.
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        StubServer.Request r = waitForRequest(server, "competition/quitContingent.action");
        // The member quitting is the signed-in user u1, not the team's only listed member u3.
        assertEquals("u1", r.params.get("signUserId"));
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        // The most recent request must be a fresh info query, which shows the screen reloads the
        // team after a successful quit instead of closing.
        assertEquals("competition/queryContingentInfo.action", server.requests().get(server.requests().size() - 1).action);
    }

    @Test
    public void creatorDissolvesTheTeamAndLeaves() {
        // Passing u1 as creator makes the current user the captain, which turns the bottom button
        // into the dissolve action.
        MatchGroupDetailActivity a = openTeam("u1", "0");
        Button btn = (Button) a.findViewById(R.id.bottom_btn);
        assertEquals("解散队伍", btn.getText().toString());
        btn.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        StubServer.Request r = waitForRequest(server, "competition/deleteContingent.action");
        assertEquals("t1", r.params.get("continId"));
        assertEquals("您已成功解散队伍~", toast());
        // Unlike quitting, dissolving finishes the activity, because the team no longer exists to
        // be reloaded.
        assertTrue(a.isFinishing());
    }

    @Test
    public void createTeamNeedsTypeNamePhoneAndConsent() {
        // The intent type ct1 is replaced later by the type picked on MatchTypeActivity, so the
        // create request is expected to carry ct2.
        MatchCreateGroupActivity a = Robolectric.buildActivity(MatchCreateGroupActivity.class, new Intent().putExtra("ctypeId", "ct1")).setup().get();
        Button create = (Button) a.findViewById(R.id.btn_create);
        ((EditText) a.findViewById(R.id.name)).setText("飞人队");
        ((EditText) a.findViewById(R.id.phone)).setText("13900000000");
        // Name and phone are filled but no type has been chosen yet, so the create button must
        // stay unclickable.
        assertFalse("no type chosen yet", create.isClickable());

        a.findViewById(R.id.type_more).performClick();
        Intent toType = shadowOf(a).getNextStartedActivity();
        assertEquals(MatchTypeActivity.class.getName(), toType.getComponent().getClassName());
        // Simulates MatchTypeActivity returning RESULT_OK with name, ctypeId and code extras.
        // Receiving this result is what makes the button clickable, since consent is already given
        // at this point.
        shadowOf(a).receiveResult(toType, Activity.RESULT_OK,
                new Intent().putExtra("name", "篮球").putExtra("ctypeId", "ct2").putExtra("code", "BB"));
        assertTrue(create.isClickable());
        // Consent starts checked; toggling the check box twice shows the button follows its state
        // both ways.
        a.findViewById(R.id.check).performClick();
        assertFalse("consent withdrawn", create.isClickable());
        a.findViewById(R.id.check).performClick();
        assertTrue(create.isClickable());
        create.performClick();
        StubServer.Request r = waitForRequest(server, "competition/createContingent.action");
        assertEquals("ct2", r.params.get("ctypeId"));
        // The picked code BB is sent as ctypeCode, and the team name and phone are sent as actName
        // and conMobile.
        assertEquals("BB", r.params.get("ctypeCode"));
        assertEquals("飞人队", r.params.get("actName"));
        assertEquals("13900000000", r.params.get("conMobile"));
        assertEquals("队伍创建成功~", toast());
        assertTrue(a.isFinishing());
    }

    /**
     * Builds the view for a data row by position, skipping header views. Each call creates a new
     * view from the adapter, so callers re-fetch a row to see state that changed after a click.
     */
    private static View row(ListView list, int position) {
        return list.getAdapter().getView(list.getHeaderViewsCount() + position, null, list);
    }

    /** 赛事页签：首个项目的统计 (空值显示 0)，按项目和月份取提醒；点有赛事的日子 ("05" 即 5 日) 进入当日成绩 */
    @Test
    public void competitionTabShowsProjectAndOpensDayResults() {
        // The home page answer is stubbed because the main activity loads it on start before the
        // match tab is selected.
        server.answer("home/queryHomePage.action", "{\"userInfo\":{\"nickName\":\"小明\"},\"rankList\":[{\"myRank\":\"9\"}]}");
        server.answer("competition/queryHomeCompetition.action", "{\"competitionTypeList\":[{\"ctypeId\":\"ct1\",\"ctypeName\":\"男单\",\"isOpen\":\"1\","
                + "\"isJoin\":\"1\",\"belLevel\":\"1\",\"realScore\":\"120\",\"continNum\":\"\"}],\"advertList\":[]}");
        // One remind entry with competDate "05" marks the 5th of the requested month as a match
        // day.
        server.answer("competition/queryCompetitionRemind.action", "{\"competionRemindList\":[{\"competDate\":\"05\",\"isOverdue\":\"0\"}]}");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_match)).setChecked(true);
        StubServer.Request remind = waitForRequest(server, "competition/queryCompetitionRemind.action");
        // The remind query is sent for the current month in yyyy-MM form, so the expected value is
        // computed from the clock. Around midnight at a month's end the two clocks could disagree.
        String month = new SimpleDateFormat("yyyy-MM").format(new Date());
        assertEquals("ct1", remind.params.get("ctypeId"));
        assertEquals(month, remind.params.get("date"));
        assertEquals("120", text(main, R.id.match_jifen));
        // continNum is an empty string in the response, and the count view shows "0" for it;
        // realScore 120 appears unchanged in the points view.
        assertEquals("0", text(main, R.id.match_count));

        // Activities started during setup are cleared so that the next started intent can only
        // come from the calendar click.
        shadowOf(main).clearNextStartedActivities();
        GridView grid = (GridView) ((ViewFlipper) main.findViewById(R.id.flipper)).getChildAt(0);
        CalendarAdapter cal = (CalendarAdapter) grid.getAdapter();
        // The grid position is computed from the adapter's start position, so the test does not
        // depend on which weekday the current month starts. The chosen offset must land on the
        // cell for day 05, which the date extra below confirms.
        grid.performItemClick(null, cal.getStartPositon() - 7 + 4, 0);
        Intent day = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchResultActivity.class.getName(), day.getComponent().getClassName());
        assertEquals("ct1", day.getStringExtra("ctypeId"));
        // The day clicked is combined with the current month, giving e.g. 2024-06-05 for a June
        // run.
        assertEquals(month + "-05", day.getStringExtra("date"));
    }

    /** 赛事页签上选中项目的 "寻找队伍" 按该项目打开队伍列表 */
    @Test
    public void findTeamOpensTeamsOfSelectedProject() {
        server.answer("competition/queryHomeCompetition.action", "{\"competitionTypeList\":[{\"ctypeId\":\"ct1\",\"ctypeName\":\"男单\",\"isOpen\":\"1\","
                + "\"isJoin\":\"1\",\"belLevel\":\"1\"}],\"advertList\":[]}");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        ((RadioButton) main.findViewById(R.id.tab_match)).setChecked(true);
        // Waiting for the remind request confirms the match tab has loaded its project list before
        // the cover-flow adapter is read.
        waitForRequest(server, "competition/queryCompetitionRemind.action");
        // The cover flow lives in the fragment hosted in main_content, so it is reached through
        // the fragment's view rather than the activity.
        android.widget.AdapterView<?> cover = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.fancyCoverFlow);
        // Position 0 is the only project, ct1; its find-team button must open the team list for
        // that type.
        cover.getAdapter().getView(0, null, cover).findViewById(R.id.find_group).performClick();
        Intent teams = shadowOf(main).getNextStartedActivity();
        assertEquals(MatchGroupActivity.class.getName(), teams.getComponent().getClassName());
        assertEquals("ct1", teams.getStringExtra("ctypeId"));
    }

    /** 赛事信息 (月赛、每队费用)；报名按每队费用下单，需付费时进入支付 (payType 2) */
    @Test
    public void competitionSignUpOpensPayment() {
        // continSystem "2" is expected to render as 月赛 and averCost "50" as 50元/队. relType "2" is
        // expected to make the bottom button read 报名参赛.
        server.answer("competition/queryCompetitionInfo.action", "{\"competition\":{\"continSystem\":\"2\",\"ctypeName\":\"篮球\",\"ctypeId\":\"ct1\","
                + "\"averCost\":\"50\",\"relType\":\"2\",\"thePlace\":\"五台山\",\"startDate\":\"2024-06-01\",\"explain\":\"说明\"}}");
        server.answer("payment/createCompetitionOrder.action", "{\"totalAmount\":\"50\",\"bookNumber\":\"B1\",\"payTypeList\":[]}");
        MatchDetailActivity a = Robolectric.buildActivity(MatchDetailActivity.class, new Intent().putExtra("matchId", "m1")).setup().get();
        // The matchId extra is sent to the server as creleaId.
        assertEquals("m1", waitForRequest(server, "competition/queryCompetitionInfo.action").params.get("creleaId"));
        assertEquals("月赛", text(a, R.id.match_format));
        assertEquals("50元/队", text(a, R.id.match_cost));
        Button join = (Button) a.findViewById(R.id.btn_join);
        assertEquals("报名参赛", join.getText().toString());
        join.performClick();
        // The order is placed with the per-team cost from the info response as totalAmount.
        StubServer.Request order = waitForRequest(server, "payment/createCompetitionOrder.action");
        assertEquals("m1", order.params.get("creleaId"));
        assertEquals("50", order.params.get("totalAmount"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesPaymentActivity.class.getName(), pay.getComponent().getClassName());
        // A non-zero total leads to the payment screen with payType "2" and the booking number
        // from the order response. The detail screen finishes after handing off.
        assertEquals("2", pay.getStringExtra("payType"));
        assertEquals("B1", pay.getStringExtra("bookNumber"));
        assertTrue(a.isFinishing());
    }

    /** 免费报名 ("0.00") 不去支付，提示并重取赛事，已报名则按钮点了无动作；"寻找队伍" 打开该类别的队伍 */
    @Test
    public void competitionSignUpFreeEntryAndFindTeamBranches() {
        // continSystem "1" is expected to render as 周赛. The order answer returns a total of
        // "0.00", which is the free-entry case.
        server.answer("competition/queryCompetitionInfo.action", "{\"competition\":{\"continSystem\":\"1\",\"ctypeId\":\"ct1\",\"averCost\":\"0\",\"relType\":\"2\"}}");
        server.answer("payment/createCompetitionOrder.action", "{\"totalAmount\":\"0.00\",\"bookNumber\":\"B2\",\"payTypeList\":[]}");
        MatchDetailActivity a = Robolectric.buildActivity(MatchDetailActivity.class, new Intent().putExtra("matchId", "m1")).setup().get();
        waitForRequest(server, "competition/queryCompetitionInfo.action");
        assertEquals("周赛", text(a, R.id.match_format));
        // Replaces the info answer before the click so the reload that follows a free sign-up
        // receives continSystem "3" (年赛) and relType "1" (already signed up).
        server.answer("competition/queryCompetitionInfo.action", "{\"competition\":{\"continSystem\":\"3\",\"ctypeId\":\"ct1\",\"averCost\":\"0\",\"relType\":\"1\"}}");
        int before = server.requests().size();
        a.findViewById(R.id.btn_join).performClick();
        waitForRequest(server, "payment/createCompetitionOrder.action");
        assertEquals("您已成功参加该赛事~", toast());
        // Two new requests are required: the order and the reload of the competition info. settle
        // then lets the UI apply the reloaded data.
        TestSupport.waitUntil(() -> server.requests().size() >= before + 2);
        TestSupport.settle();
        assertEquals("年赛", text(a, R.id.match_format));
        // With relType "1" the button shows 您所在的队伍已报名, and clicking it must do nothing.
        assertEquals("您所在的队伍已报名", text(a, R.id.btn_join));
        int reloaded = server.requests().size();
        a.findViewById(R.id.btn_join).performClick();
        TestSupport.settle();
        // No request may follow the click, no activity may start, and the screen must stay open.
        assertEquals("already signed up: no new order", reloaded, server.requests().size());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertFalse(a.isFinishing());

        // relType "3" turns the same button into 寻找队伍. The type ct7 must be what the team list
        // receives.
        server.answer("competition/queryCompetitionInfo.action", "{\"competition\":{\"continSystem\":\"1\",\"ctypeId\":\"ct7\",\"averCost\":\"0\",\"relType\":\"3\"}}");
        MatchDetailActivity find = Robolectric.buildActivity(MatchDetailActivity.class, new Intent().putExtra("matchId", "m2")).setup().get();
        // The check waits on the button text because the new screen's info request could not be
        // singled out by waitForRequest; the same action was already requested by the earlier
        // screen.
        TestSupport.waitUntil(() -> "寻找队伍".equals(text(find, R.id.btn_join)));
        find.findViewById(R.id.btn_join).performClick();
        Intent teams = shadowOf(find).getNextStartedActivity();
        assertEquals(MatchGroupActivity.class.getName(), teams.getComponent().getClassName());
        assertEquals("ct7", teams.getStringExtra("ctypeId"));
    }

    /**
     * Action path for the current user's team list, shared by the stub answers and the
     * last-request checks.
     */
    private static final String MY_TEAMS = "competition/queryMyContingentList.action";

    /**
     * Builds the my-teams response for team t1 with the given creator. Members are u1 (the current
     * user) and u3. noticeNum 2 makes the notice button visible. The medal fields give the traced
     * texts: medalSum 4 shows 共4枚奖章, levelMedal 3 shows 3枚, and honorMedal 0 shows 未获得.
     */
    private String myTeam(String creator) {
        return "{\"contingentList\":[{\"continId\":\"t1\",\"continCode\":\"A01\",\"ctypeName\":\"篮球\",\"createUser\":\"" + creator + "\",\"noticeNum\":\"2\","
                + "\"memberNum\":\"3\",\"maxNum\":\"5\",\"medalSum\":\"4\",\"levelMedal\":\"3\",\"honorMedal\":\"0\","
                + "\"contingentMemberList\":[{\"signUserId\":\"u1\",\"nickName\":\"我\"},{\"signUserId\":\"u3\",\"nickName\":\"甲\"}]}]}";
    }

    /** 我的队伍：统计和奖章 (0 为未获得)；有通知时进入成员审批，同意即从待审列表移除 */
    @Test
    public void myTeamShowsStatsAndApprovesApplicant() {
        server.answer(MY_TEAMS, myTeam("u1"));
        MyGroupActivity a = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        waitForRequest(server, MY_TEAMS);
        // memberNum 3 and maxNum 5 are joined as "3/5".
        assertEquals("3/5", text(a, R.id.group_member));
        assertEquals("共4枚奖章", text(a, R.id.medal_count));
        assertEquals("3枚", text(a, R.id.group_medal_tianti));
        assertEquals("未获得", text(a, R.id.group_medal_honor));
        // With creator u1 the current user is captain, so the bottom button offers dissolving.
        assertEquals("解散队伍", text(a, R.id.bottom_btn));
        View notice = a.findViewById(R.id.rightButton5);
        assertEquals(View.VISIBLE, notice.getVisibility());
        notice.performClick();
        Intent manage = shadowOf(a).getNextStartedActivity();
        assertEquals(MatchMemberManagerActivity.class.getName(), manage.getComponent().getClassName());
        assertEquals("t1", manage.getStringExtra("continId"));

        // Two pending applicants are returned. The agree click below approves the first, u4, and
        // that row leaves the list.
        server.answer("competition/queryAuditContinMembers.action", "{\"contingentMembers\":[{\"signUserId\":\"u4\",\"nickName\":\"乙\",\"memberNum\":\"3\",\"maxNum\":\"5\"},"
                + "{\"signUserId\":\"u5\",\"nickName\":\"丙\",\"memberNum\":\"3\",\"maxNum\":\"5\"}]}");
        // The manager screen is started from the exact intent captured above, so the continId
        // carried by the notice button is what the audit request uses.
        MatchMemberManagerActivity m = Robolectric.buildActivity(MatchMemberManagerActivity.class, manage).setup().get();
        assertEquals("t1", waitForRequest(server, "competition/queryAuditContinMembers.action").params.get("continId"));
        ListView list = m.findViewById(R.id.manager_listview);
        // The row count excludes header and footer views so that only applicant rows are counted.
        assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        View first = row(list, 0);
        assertEquals("乙", text(first, R.id.name));
        first.findViewById(R.id.agree).performClick();
        StubServer.Request audit = waitForRequest(server, "competition/auditContingentMember.action");
        assertEquals("u4", audit.params.get("signUserId"));
        // An approval is sent as auditStatus "1" together with the applicant and team ids.
        assertEquals("1", audit.params.get("auditStatus"));
        assertEquals("t1", audit.params.get("continId"));
        // The approved row is removed locally, leaving one row, and 丙 moves up to position 0.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("丙", text(row(list, 0), R.id.name));
    }

    /**
     * APPLICANTS lists the pending join requests; AUDIT approves one of them.
     */
    private static final String APPLICANTS = "competition/queryAuditContinMembers.action";
    private static final String AUDIT = "competition/auditContingentMember.action";

    /**
     * Opens the member manager for team t1 with two applicants, u4 then u5, and returns its list
     * once loaded. Each test that calls this gets a fresh screen.
     */
    private ListView applicants() {
        server.answer(APPLICANTS, "{\"contingentMembers\":[{\"signUserId\":\"u4\",\"nickName\":\"乙\"},{\"signUserId\":\"u5\",\"nickName\":\"丙\"}]}");
        MatchMemberManagerActivity m = Robolectric.buildActivity(MatchMemberManagerActivity.class, new Intent().putExtra("continId", "t1")).setup().get();
        waitForRequest(server, APPLICANTS);
        return m.findViewById(R.id.manager_listview);
    }

    /**
     * Counts data rows only, leaving out header and footer views.
     */
    private static int rows(ListView list) {
        return list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** 同意一行后马上点另一行：第二下不算，审批和移除的都是第一行 */
    @Test
    public void quickSecondApprovalLeavesTheOtherApplicant() {
        ListView list = applicants();
        row(list, 0).findViewById(R.id.agree).performClick();
        // The second tap comes before the first audit has completed; it must neither send u5's
        // approval nor remove u5's row.
        row(list, 1).findViewById(R.id.agree).performClick();
        assertEquals("u4", waitForRequest(server, AUDIT).params.get("signUserId"));
        // One row remains, and it is 丙, so only u4 was removed.
        assertEquals(1, rows(list));
        assertEquals("丙", text(row(list, 0), R.id.name));
    }

    /** 审批因网络失败没有答复，之后仍能再审批 */
    @Test
    public void approvalWorksAgainAfterANetworkFailure() {
        ListView list = applicants();
        // Points requests at a loopback port with no listener so the audit call fails with no
        // reply. The value is restored below before the second attempt.
        Constants.SERVER = "http://127.0.0.1:1/";
        row(list, 0).findViewById(R.id.agree).performClick();
        // The failure is reported by a toast; waiting for it and settling ensures the failed
        // request has fully finished before the retry.
        TestSupport.waitUntil(() -> toast() != null);
        TestSupport.settle();
        Constants.SERVER = server.url();
        // Row 0 is still 乙, because the failed approval did not remove it. The retry must be
        // accepted and send u4's audit.
        row(list, 0).findViewById(R.id.agree).performClick();
        assertEquals("u4", waitForRequest(server, AUDIT).params.get("signUserId"));
        // After the successful retry, u4 is removed and 丙 becomes row 0.
        assertEquals("丙", text(row(list, 0), R.id.name));
    }

    /** 队伍列表没取到时点 "查看更多" 不崩溃，也不发请求 */
    @Test
    public void teamListLoadMoreAfterFailedLoad() {
        // The initial list request returns error code 1, so the screen has no loaded list and no
        // paging state.
        server.error("competition/queryContingentList.action", 1, "查询失败");
        MatchGroupActivity a = Robolectric.buildActivity(MatchGroupActivity.class, new Intent().putExtra("ctypeId", "ct1")).setup().get();
        waitForRequest(server, "competition/queryContingentList.action");
        int before = server.requests().size();
        // The listener field is read directly because the test shares the activity's package.
        // Calling onLoadMore must not send any request.
        a.listener.onLoadMore();
        TestSupport.settle();
        assertEquals(before, server.requests().size());
    }

    /** 搜索队伍时前一次搜索的答复未处理就又输入：只显示最新搜索的队伍 */
    @Test
    public void teamSearchShowsOnlyTheLatestSearch() throws Exception {
        MatchGroupActivity a = Robolectric.buildActivity(MatchGroupActivity.class, new Intent().putExtra("ctypeId", "ct1")).setup().get();
        waitForRequest(server, "competition/queryContingentList.action");
        // Real time passes between the initial load and each edit, so every typed search is sent
        // with the answer registered just before it.
        Thread.sleep(600);
        // The A search is answered with team A01 and the B search with team B02. Only B02 may
        // appear at the end.
        server.answer("competition/queryContingentList.action", "{\"contingentList\":[{\"continId\":\"t1\",\"continCode\":\"A01\"}]}");
        EditText search = a.findViewById(R.id.edit_search);
        search.setText("A");
        Thread.sleep(600);
        server.answer("competition/queryContingentList.action", "{\"contingentList\":[{\"continId\":\"t2\",\"continCode\":\"B02\"}]}");
        search.setText("B");
        // Waits until the last list request carries continCode "B", then settles so any late reply
        // to the A search has also been handled.
        TestSupport.waitUntil(() -> "B".equals(server.last("competition/queryContingentList.action").params.get("continCode")));
        TestSupport.settle();
        ListView list = a.findViewById(R.id.group_listview);
        assertEquals(1, rows(list));
        // A single row showing B02 proves the earlier A01 reply did not replace or join the latest
        // results.
        assertEquals("B02", text(row(list, 0), R.id.number));
    }

    /** 队长可踢出队员 (不能踢自己)，确认后退队并重取队伍；队长解散后离开；非队长只能退出 */
    @Test
    public void myTeamCaptainRemovesMemberOrDissolves() {
        server.answer(MY_TEAMS, myTeam("u1"));
        MyGroupActivity a = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        waitForRequest(server, MY_TEAMS);
        // The member head list follows the response order: position 0 is u1 (the captain),
        // position 1 is u3.
        android.widget.AdapterView<?> heads = a.findViewById(R.id.head_listView);
        View me = heads.getAdapter().getView(0, null, heads);
        View other = heads.getAdapter().getView(1, null, heads);
        // The captain's own entry hides the delete control, so the captain cannot remove themself.
        assertTrue(me.findViewById(R.id.member_delete).getVisibility() != View.VISIBLE);
        int before = server.requests().size();
        other.findViewById(R.id.member_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        StubServer.Request quit = waitForRequest(server, "competition/quitContingent.action");
        // Removing a member reuses the quit action with the removed member's id u3 and the team
        // id.
        assertEquals("u3", quit.params.get("signUserId"));
        assertEquals("t1", quit.params.get("continId"));
        // Two new requests are required, the quit and the reload of my teams, and the last one
        // must be the reload.
        TestSupport.waitUntil(() -> server.requests().size() >= before + 2);
        assertEquals(MY_TEAMS, server.requests().get(server.requests().size() - 1).action);
        TestSupport.settle();

        // The same screen, still showing u1 as creator, now dissolves the team; the request
        // carries the captain's id.
        a.findViewById(R.id.bottom_btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.exit).performClick();
        StubServer.Request dissolve = waitForRequest(server, "competition/deleteContingent.action");
        assertEquals("u1", dissolve.params.get("signUserId"));
        assertEquals("您已成功解散队伍~", toast());
        assertTrue(a.isFinishing());

        // The team is now answered with creator u9, so a new screen shows the member view. settle
        // first lets the dissolved screen finish its work.
        server.answer(MY_TEAMS, myTeam("u9"));
        TestSupport.settle();
        MyGroupActivity member = Robolectric.buildActivity(MyGroupActivity.class).setup().get();
        // Waiting on the button text avoids depending on which my-teams request is answered first.
        TestSupport.waitUntil(() -> "退出队伍".equals(text(member, R.id.bottom_btn)));
        assertEquals("退出队伍", text(member, R.id.bottom_btn));
    }

    /** 比赛记录：打开即取历史，点对手进入其队伍；统计页签只在首次切到时取一次 */
    @Test
    public void recordsListHistoryAndStatisticsOnce() {
        server.answer("competition/queryCompetitionHistory.action", "{\"competitionHistory\":[{\"ctypeName\":\"篮球\",\"failureName\":\"B02\","
                + "\"failureContinId\":\"t2\",\"result\":\"胜\",\"competDate\":\"2024-05-01\"}]}");
        server.answer("competition/queryCompetitionCounting.action", "{\"competitionCounting\":[{\"ctypeName\":\"篮球\",\"currCompWinPercent\":\"60%\"}]}");
        MatchRecordActivity a = Robolectric.buildActivity(MatchRecordActivity.class).setup().get();
        waitForRequest(server, "competition/queryCompetitionHistory.action");
        ListView history = a.findViewById(R.id.record_listview);
        View first = row(history, 0);
        assertEquals("胜", text(first, R.id.item_result));
        // Clicking the team number in a history row opens that team's detail with the opponent's
        // id.
        first.findViewById(R.id.item_number).performClick();
        Intent team = shadowOf(a).getNextStartedActivity();
        assertEquals(MatchGroupDetailActivity.class.getName(), team.getComponent().getClassName());
        assertEquals("t2", team.getStringExtra("continId"));

        // Switching to the statistics tab shows its list, hides the history list, and triggers the
        // first counting request.
        a.findViewById(R.id.txt2).performClick();
        waitForRequest(server, "competition/queryCompetitionCounting.action");
        ListView stats = a.findViewById(R.id.statist_listview);
        assertEquals(View.VISIBLE, stats.getVisibility());
        assertEquals(View.GONE, history.getVisibility());
        assertEquals("60%", text(row(stats, 0), R.id.this_season_winRate));
        // Switching away and back must not fetch the counts again.
        a.findViewById(R.id.txt1).performClick();
        a.findViewById(R.id.txt2).performClick();
        TestSupport.settle();
        // The whole request log is scanned, so both a repeated fetch and a late one after settle
        // would raise the count above 1.
        int counts = 0;
        for (StubServer.Request r : server.requests()) {
            if (r.action.equals("competition/queryCompetitionCounting.action")) {
                counts++;
            }
        }
        assertEquals(1, counts);
    }

    /** 当日成绩：按日期和类别取成绩、以 "日期+类别" 取笔记；点赞后笔记标为已赞 */
    @Test
    public void dayResultsShowScoresAndNotesCanBeLiked() {
        // One venue with one result row; the test checks the venue name in the header list.
        server.answer("competition/queryCompetitionResult.action", "{\"competitionResultList\":[{\"thePlace\":\"五台山\",\"competitionResultBList\":"
                + "[{\"resultList\":[{\"winName\":\"A01\",\"winScore\":\"3:1\",\"failureName\":\"B02\",\"winContinId\":\"t1\",\"failureContinId\":\"t2\"}]}]}]}");
        server.answer("note/queryActivityNoteListInfo.action", "{\"noteList\":[{\"noteId\":\"n1\",\"nickName\":\"小李\",\"noteContent\":\"精彩\","
                + "\"isPraise\":\"0\",\"praiseCount\":\"1\",\"commentCount\":\"0\",\"shareType\":\"\"}]}");
        MatchResultActivity a = Robolectric.buildActivity(MatchResultActivity.class, new Intent().putExtra("ctypeId", "ct1")
                .putExtra("ctypeName", "男单").putExtra("date", "2024-05-05")).setup().get();
        StubServer.Request result = waitForRequest(server, "competition/queryCompetitionResult.action");
        // The date extra is sent as searchDate together with ctypeId.
        assertEquals("2024-05-05", result.params.get("searchDate"));
        assertEquals("ct1", result.params.get("ctypeId"));
        // The note list key is the date followed directly by the type name, e.g. 2024-05-05 + 男单
        // gives 2024-05-05男单.
        assertEquals("2024-05-05男单", waitForRequest(server, "note/queryActivityNoteListInfo.action").params.get("fkid"));
        // The title is that same key followed by 比赛记录.
        assertEquals("2024-05-05男单比赛记录", text(a, R.id.top_title));
        ListView places = a.findViewById(R.id.head_listView);
        assertEquals("五台山", text(places.getAdapter().getView(0, null, places), R.id.address));

        ListView notes = a.findViewById(R.id.result_listView);
        View note = row(notes, 0);
        assertEquals("精彩", text(note, R.id.content));
        note.findViewById(R.id.zan).performClick();
        StubServer.Request praise = waitForRequest(server, "pubOperate/createPraise.action");
        assertEquals("n1", praise.params.get("fkId"));
        // A note praise is sent with the note id as fkId and praiseType "2".
        assertEquals("2", praise.params.get("praiseType"));
        // The row is rebuilt from the adapter so its text color reflects the praised state stored
        // after the request; a liked note shows in red_new.
        assertEquals(a.getResources().getColor(R.color.red_new), ((TextView) row(notes, 0).findViewById(R.id.zan)).getCurrentTextColor());
    }

    /** 天阶：类别列表进入排位 (标题去掉 "队伍")，按排位类型第 1 页取；切换类型重取第 1 页 */
    @Test
    public void ladderTypesOpenRankingByType() {
        server.answer("competition/queryCompetitionType.action", "{\"competitionType\":[{\"ctypeName\":\"篮球队伍\",\"ctypeId\":\"ct1\",\"sprojectId\":\"sp1\",\"proName\":\"篮球\"}]}");
        MatchScalaTypeActivity types = Robolectric.buildActivity(MatchScalaTypeActivity.class).setup().get();
        waitForRequest(server, "competition/queryCompetitionType.action");
        ListView list = types.findViewById(R.id.scalaType_listView);
        // Position 0 is the only type, and its sprojectId sp1 is passed to the ranking screen.
        list.performItemClick(null, 0, 0);
        Intent ranking = shadowOf(types).getNextStartedActivity();
        assertEquals("sp1", ranking.getStringExtra("sprojectId"));

        server.answer("competition/queryContingentRanking.action", "{\"contingentRanking\":[{\"continId\":\"t5\",\"continCode\":\"A05\",\"rankNum\":\"1\"}]}");
        // The ranking screen is built from the exact intent the type list produced, so all extras
        // it needs come from that click.
        MatchScalaRankingActivity a = Robolectric.buildActivity(MatchScalaRankingActivity.class, ranking).setup().get();
        StubServer.Request first = waitForRequest(server, "competition/queryContingentRanking.action");
        assertEquals("篮球天阶排位", text(a, R.id.top_title));
        // The first load uses rankType "1" on page 1 for the type's ctypeId.
        assertEquals("1", first.params.get("rankType"));
        assertEquals("1", first.params.get("pnum"));
        assertEquals("ct1", first.params.get("ctypeId"));
        View top = row((ListView) a.findViewById(R.id.ranging_listview), 0);
        assertEquals("A05", text(top, R.id.item_number));
        // Clicking a ranked team's number opens that team by its continId t5.
        top.findViewById(R.id.item_number).performClick();
        assertEquals("t5", shadowOf(a).getNextStartedActivity().getStringExtra("continId"));

        // Selecting the third ranking type refetches with rankType "3" and resets the page to "1".
        a.findViewById(R.id.rlView3).performClick();
        TestSupport.waitUntil(() -> "3".equals(server.last("competition/queryContingentRanking.action").params.get("rankType")));
        assertEquals("1", server.last("competition/queryContingentRanking.action").params.get("pnum"));
    }

    /** 关联赛事：详情与评论；回复别人的评论后重取评论；长按自己的评论确认删除 */
    @Test
    public void linkedCompetitionCommentsReplyAndDelete() {
        server.answer("competition/queryNewCompetitionInfo.action", "{\"competitionMap\":{\"eventName\":\"城市马拉松\",\"eventStatus\":\"1\",\"areaAddress\":\"玄武湖\",\"explain\":\"全程\"}}");
        server.answer("comment/queryCommentList.action", "{\"commentList\":[{\"commId\":\"c1\",\"createUser\":\"u8\",\"nickName\":\"阿强\",\"sex\":\"1\",\"content\":\"加油\"},"
                + "{\"commId\":\"c2\",\"createUser\":\"u1\",\"nickName\":\"我\",\"sex\":\"0\",\"content\":\"好\"}]}");
        LyMatchDetailActivity a = Robolectric.buildActivity(LyMatchDetailActivity.class, new Intent().putExtra("eventId", "e1")).setup().get();
        assertEquals("e1", waitForRequest(server, "competition/queryNewCompetitionInfo.action").params.get("eventId"));
        StubServer.Request comments = waitForRequest(server, "comment/queryCommentList.action");
        // Comments for a linked competition use commType "17" with the event id as fkId; deleting
        // uses the same type.
        assertEquals("17", comments.params.get("commType"));
        assertEquals("e1", comments.params.get("fkId"));
        assertEquals("城市马拉松", text(a, R.id.sport_detail_name));
        assertEquals("玄武湖", text(a, R.id.sport_detail_address));

        ListView list = a.findViewById(R.id.sport_detail_listView);
        // List positions run one ahead of the comments, so position 1 is c1 by 阿强 (u8) and
        // position 2 is c2 by the current user u1.
        list.performItemClick(null, 1, 0);
        Intent reply = shadowOf(a).getNextStartedActivity();
        assertEquals(CreateCommentActivity.class.getName(), reply.getComponent().getClassName());
        // Replying to someone else's comment opens the comment editor prefilled with 回复 and that
        // user's nickname.
        assertEquals("回复 阿强:", reply.getStringExtra("str"));
        int before = server.requests().size();
        // The editor's text comes back in the "String" extra. Receiving the result sends the
        // reply.
        shadowOf(a).receiveResult(reply, Activity.RESULT_OK, new Intent().putExtra("String", "一起跑"));
        StubServer.Request sent = waitForRequest(server, "comment/createComment.action");
        // The reply targets the comment c1 as fkId and the event e1 as albumId.
        assertEquals("c1", sent.params.get("fkId"));
        assertEquals("e1", sent.params.get("albumId"));
        assertEquals("一起跑", sent.params.get("content"));
        // The create and the following comment reload make two new requests, and the reload must
        // be the last one.
        TestSupport.waitUntil(() -> server.requests().size() >= before + 2);
        assertEquals("comment/queryCommentList.action", server.requests().get(server.requests().size() - 1).action);
        TestSupport.settle();

        list.performItemClick(null, 2, 0);
        // Tapping one's own comment starts no reply editor.
        assertNull(shadowOf(a).getNextStartedActivity());
        // A long press on one's own comment opens a confirmation dialog, and only its confirm
        // button sends the delete for c2.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 2, 0);
        ShadowDialog.getLatestDialog().findViewById(R.id.confirm).performClick();
        StubServer.Request delete = waitForRequest(server, "comment/deleteComment.action");
        assertEquals("c2", delete.params.get("commId"));
        assertEquals("17", delete.params.get("commType"));
    }
}

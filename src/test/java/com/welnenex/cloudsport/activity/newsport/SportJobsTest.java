/*
 * Robolectric tests for the exercise screens: the activity list, identity and type selection,
 * create and edit forms, the new and old detail pages, joining, paid orders, member management,
 * photos and several row-recycling cases. The server field and the open, next, text and
 * waitForRequest helpers come from ServerTestBase and TestSupport. Canned replies are written with
 * single quotes and converted by json, and bean turns the same notation into model objects for
 * intent extras. answerRow and pickTime stand for the child screens and time dialogs that forms
 * open. Multi-screen tests build each activity from the intent its predecessor started, so extras
 * pass as the app sets them.
 */
package com.welnenex.cloudsport.activity.newsport;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.open;
import static com.welnenex.cloudsport.TestSupport.next;
import static com.welnenex.cloudsport.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Dialog;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.NumberPicker;

import com.google.gson.Gson;
import com.welnenex.cloudsport.activity.JoinSportAndClubHtmlActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.activity.sport.SportOrderConfirmActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.welnenex.cloudsport.model.ChatUploadImg;
import com.welnenex.cloudsport.model.MapBean;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.model.newsport.ClubRole;
import com.welnenex.cloudsport.model.newsport.ExerciseEntity;
import com.welnenex.cloudsport.model.newsport.RoleEntity;
import com.welnenex.cloudsport.model.newsport.SportPhoto;
import com.welnenex.cloudsport.model.newsport.VenueRole;

import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** 活动 (新版 exercise) */
@RunWith(RobolectricTestRunner.class)
public class SportJobsTest extends ServerTestBase {

    /**
     * Two reason rows with codes r1 and r2. The quit test picks list position 1 (r2) and the
     * report test position 0 (r1), so positions map straight to rows with no header.
     */
    private static final String REASONS = "{\"codemxList\":[{\"codeMx\":\"r1\",\"codemxValue\":\"时间冲突\"},{\"codeMx\":\"r2\",\"codemxValue\":\"其它\"}]}";

    /** 活动首页：先取我相关的活动 (50002) 再取分页列表 (50001)；点条目进详情 */
    @Test
    public void activityListOpensDetail() {
        // The related-activities reply is empty, so only the paged list fills the screen. The
        // first page request carries pnum "1" and psize "10".
        server.answer("exercise/queryUserRelActivityList.action", "{\"relActivityList\":[]}");
        server.answer("exercise/queryActivityList.action", "{\"activityList\":[{\"actId\":\"a1\",\"actName\":\"晨跑\",\"pCreateDate\":\"d1\"},{\"actId\":\"a2\",\"actName\":\"夜骑\"}]}");
        SportIndexNewActivity a = open(SportIndexNewActivity.class, new Intent());
        Map<String, String> p = waitForRequest(server, "exercise/queryActivityList.action").params;
        assertEquals("1", p.get("pnum"));
        assertEquals("10", p.get("psize"));
        ((ListView) a.findViewById(R.id.list)).performItemClick(null, 3, 3);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(SportDetailNewActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("a2", detail.getStringExtra("actId"));
    }

    /** 发起活动先查角色 (50003)：非全权管理员先选身份 */
    @Test
    public void createActivityAsksIdentityUnlessFullAdmin() {
        // Only the personal and venue flags are "1", and this combination sends the user to
        // SelectIdentityActivity instead of a form.
        server.answer("exercise/queryUserRoles.action", "{\"role\":{\"isPersonal\":\"1\",\"isVenueAdmin\":\"1\",\"isClubAdmin\":\"0\",\"isPublicAdmin\":\"0\",\"isEventAdmin\":\"0\",\"isTrainAdmin\":\"0\"},\"clubList\":[]}");
        SportIndexNewActivity a = open(SportIndexNewActivity.class, new Intent());
        waitForRequest(server, "exercise/queryUserRelActivityList.action");
        // Drains every queued start so the assertion below sees only the one caused by the create
        // click.
        while (shadowOf(a).getNextStartedActivity() != null) {
            // 丢弃之前打开的界面
        }
        // getView(1) builds the header row that holds the create button, and the click goes
        // through that freshly built view rather than an on-screen row.
        android.view.View header = ((ListView) a.findViewById(R.id.list)).getAdapter().getView(1, null, (ListView) a.findViewById(R.id.list));
        header.findViewById(R.id.create_sport_button).performClick();
        waitForRequest(server, "exercise/queryUserRoles.action");
        assertEquals(SelectIdentityActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 退出活动：须先选原因 (1010 取原因)，50006 成功后返回 RESULT_OK */
    @Test
    public void quitActivityNeedsReason() {
        server.answer("code/queryCodemxList.action", REASONS);
        ExitSportActivity a = open(ExitSportActivity.class, new Intent().putExtra("sportId", "a1"));
        // The reasons lookup uses code "107" here and "116" on the report screen, with the same
        // reply shape.
        assertEquals("107", waitForRequest(server, "code/queryCodemxList.action").params.get("code"));
        a.findViewById(R.id.btnExit).performClick();
        // With no reason chosen, the exit button only toasts, and server.last confirms nothing was
        // sent.
        assertEquals("请选择一项退出的原因~", toast());
        assertNull(server.last("exercise/cancelJoinActivity.action"));
        ((ListView) a.findViewById(R.id.list)).performItemClick(null, 1, 1);
        a.findViewById(R.id.btnExit).performClick();
        Map<String, String> p = waitForRequest(server, "exercise/cancelJoinActivity.action").params;
        assertEquals("a1", p.get("actId"));
        assertEquals("r2", p.get("exitReason"));
        assertEquals("u1", p.get("signUserId"));
        // After cancelJoinActivity succeeds the screen sets RESULT_OK and finishes, so a caller's
        // onActivityResult can refresh.
        assertEquals(Activity.RESULT_OK, shadowOf(a).getResultCode());
        assertTrue(a.isFinishing());
    }

    /** 举报活动：选理由后发 50013 (fkId 为活动)，成功后关闭 */
    @Test
    public void reportActivityWithReason() {
        server.answer("code/queryCodemxList.action", REASONS);
        SportReportActivity a = open(SportReportActivity.class, new Intent().putExtra("actId", "a7"));
        assertEquals("116", waitForRequest(server, "code/queryCodemxList.action").params.get("code"));
        ((ListView) a.findViewById(R.id.mood_report_listview)).performItemClick(null, 0, 0);
        ((android.widget.EditText) a.findViewById(R.id.mood_report_edt)).setText("广告");
        // rightButton1 submits the report. fkId is the actId extra, repReason is the chosen row's
        // code, and addDescription is the typed text.
        a.findViewById(R.id.rightButton1).performClick();
        Map<String, String> p = waitForRequest(server, "pubOperate/createReport.action").params;
        assertEquals("a7", p.get("fkId"));
        assertEquals("r1", p.get("repReason"));
        assertEquals("广告", p.get("addDescription"));
        assertEquals("举报成功", toast());
        assertTrue(a.isFinishing());
    }

    /** 答复体：单引号写的 JSON */
    static String json(String json) {
        // Swaps every single quote for a double quote, for example {'a':'b'} becomes {"a":"b"}.
        // Values in test JSON therefore cannot contain an apostrophe.
        return json.replace('\'', '"');
    }

    /**
     * Plain Gson parsing after the quote swap. Fields missing from the JSON keep Java defaults.
     */
    static <T> T bean(String json, Class<T> c) {
        return new Gson().fromJson(json(json), c);
    }

    /**
     * kv alternates key and expected value, and the key doubles as the assertion message. An
     * absent parameter reads as null and fails any non-null expectation. An odd-length kv throws
     * on kv[i + 1].
     */
    static void assertParams(Map<String, String> params, String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            assertEquals(kv[i], kv[i + 1], params.get(kv[i]));
        }
    }

    static void type(Activity a, int id, String s) {
        ((EditText) a.findViewById(id)).setText(s);
    }

    /** 点一行，取它以 startActivityForResult 打开的界面，并以 resultCode 带 data 返回 */
    static void answerRow(Activity a, int rowId, int resultCode, Intent data) {
        // Robolectric's receiveResult matches the started intent to its startActivityForResult
        // request code and calls onActivityResult with the given result code and data. If the
        // click started nothing, started is null and this fails.
        a.findViewById(rowId).performClick();
        Intent started = shadowOf(a).getNextStartedActivity();
        shadowOf(a).receiveResult(started, resultCode, data);
    }

    /** 点时间行，在时间对话框中把年份往后调 yearsAhead 年再确定 */
    static void pickTime(Activity a, int rowId, int yearsAhead) {
        // The first NumberPicker found depth-first in the dialog's decor view is treated as the
        // year wheel. Moving it forward keeps the chosen time in the future. Callers push end
        // times two years ahead against one year for start times, so end sorts after start.
        a.findViewById(rowId).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        NumberPicker year = firstPicker(d.getWindow().getDecorView());
        year.setValue(year.getValue() + yearsAhead);
        d.findViewById(R.id.sf_timepicker_sure).performClick();
    }

    /**
     * A pre-order depth-first search that returns the first NumberPicker under v, or null if there
     * is none, in which case pickTime fails on year.getValue().
     */
    private static NumberPicker firstPicker(View v) {
        if (v instanceof NumberPicker) {
            return (NumberPicker) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                NumberPicker p = firstPicker(((ViewGroup) v).getChildAt(i));
                if (p != null) {
                    return p;
                }
            }
        }
        return null;
    }

    /** 场地管理员身份 (一个场地) 直接选类型，场地活动、培训活动都带场地 id 进创建页 */
    @Test
    public void venueAdminIdentityLeadsToVenueActivityForm() {
        // With these role flags and a single venue, the personal entry is hidden and the venue
        // entry leads straight to type selection, carrying the venue.
        ArrayList<VenueRole> venues = new ArrayList<>();
        venues.add(bean("{'venueId':'v1','venName':'奥体'}", VenueRole.class));
        RoleEntity role = bean("{'isPersonal':'1','isVenueAdmin':'0','isClubAdmin':'1','isPublicAdmin':'1','isEventAdmin':'1','isTrainAdmin':'0'}", RoleEntity.class);
        SelectIdentityActivity a = open(SelectIdentityActivity.class, new Intent().putExtra("role", role).putExtra("venueList", venues).putExtra("clubList", new ArrayList<ClubRole>()));
        assertEquals(View.GONE, a.findViewById(R.id.personalView).getVisibility());
        a.findViewById(R.id.venuesView).performClick();
        Intent typeIntent = next(a, SelectSportTypeActivity.class);
        SelectSportTypeActivity t = open(SelectSportTypeActivity.class, typeIntent);
        assertEquals("你将以场地管理员身份发起新活动", text(t, R.id.type_show));
        assertEquals(View.VISIBLE, t.findViewById(R.id.trainView).getVisibility());
        assertEquals(View.GONE, t.findViewById(R.id.matchView).getVisibility());
        t.findViewById(R.id.venuesView).performClick();
        // The venue type produces type "2", launchType "2" and fkId v1 from the venue list.
        Intent create = next(t, CreateCommonActivity.class);
        assertEquals("2", create.getStringExtra("type"));
        assertEquals("2", create.getStringExtra("launchType"));
        assertEquals("v1", create.getStringExtra("fkId"));
        // next consumed the first form intent, so this click's intent is the one read next.
        // Training gets type "4" with the same venue id.
        t.findViewById(R.id.trainView).performClick();
        Intent train = next(t, CreateCommonActivity.class);
        assertEquals("4", train.getStringExtra("type"));
        assertEquals("v1", train.getStringExtra("fkId"));
    }

    /** 创建场地活动：缺类型被拦下；类型、名称、图片、时间、地点填好后发 50004 (场地身份发为 launchType 3)，成功回到活动首页 */
    @Test
    public void createActivitySendsFilledForm() {
        // Submitting with nothing filled stops at the type check. Each later row is answered with
        // the result code that row's handler accepts. The type reply holds three entries, and p1,
        // flagged isVisible, is the one sent as the chosen sportType.
        CreateCommonActivity a = open(CreateCommonActivity.class, new Intent().putExtra("type", "2").putExtra("launchType", "2").putExtra("fkId", "v1"));
        a.findViewById(R.id.btnCommunit).performClick();
        assertEquals("请选择活动类型", toast());
        ArrayList<SportProjectList> types = new ArrayList<>();
        types.add(bean("{'prosetCode':'p0','prosetName':'篮球'}", SportProjectList.class));
        types.add(bean("{'prosetCode':'p1','prosetName':'跑步','isVisible':true}", SportProjectList.class));
        types.add(bean("{'prosetCode':'p9','prosetName':'其它'}", SportProjectList.class));
        answerRow(a, R.id.sportType, 1, new Intent().putExtra("codemxList", types));
        answerRow(a, R.id.sportName, 2, new Intent().putExtra("String", "周末跑"));
        // With type and name set but no image, the next check in order is the picture.
        a.findViewById(R.id.btnCommunit).performClick();
        assertEquals("请上传活动图片", toast());
        // The upload result supplies both the activity id (fkid img1) and actPicPath (bigpicpath).
        answerRow(a, R.id.sportImage, 1102, new Intent().putExtra("path", "/p.jpg")
                .putExtra("data", bean("{'fkid':'img1','bigpicpath':'b.jpg','smallpicpath':'s.jpg'}", ChatUploadImg.class)));
        pickTime(a, R.id.sportStartTime, 1);
        pickTime(a, R.id.sportEndTime, 2);
        pickTime(a, R.id.sportRegistStartTime, 1);
        pickTime(a, R.id.sportRegistEndTime, 2);
        // actAddress is joined from city, district and building with spaces, and the province is
        // left out. actPosition comes from the separate address row.
        answerRow(a, R.id.sportGPSAddress, 33, new Intent().putExtra("map", bean("{'province':'江苏省','city':'南京市','district':'建邺区','building':'奥体',"
                + "'latitude':'32.0','longitude':'118.7'}", MapBean.class)));
        answerRow(a, R.id.sportAddress, 13, new Intent().putExtra("String", "东门"));
        a.findViewById(R.id.btnCommunit).performClick();
        Map<String, String> p = waitForRequest(server, "exercise/createActivity.action").params;
        // launchType is sent as "3" even though the intent passed "2" for the venue identity.
        // maxNum "50" is a form default, since no row set it.
        assertParams(p, "actId", "img1", "actName", "周末跑", "sportType", "p1", "sportTypeName", "跑步", "launchType", "3", "attCode", "2", "relFkId", "v1",
                "actAddress", "南京市 建邺区 奥体", "actPosition", "东门", "city", "南京市", "actPicPath", "b.jpg", "maxNum", "50");
        // A lexicographic compare orders these date strings because both use the same format, and
        // the end was pushed one more year than the start.
        assertTrue(p.get("endDate").compareTo(p.get("startDate")) > 0);
        assertEquals("活动创建成功", toast());
        next(a, SportIndexNewActivity.class);
    }

    /** 编辑我的活动：需审核 (1) 显示"需要"；改名后 50020 带原活动的 id、时间与审核值，成功后关闭 */
    @Test
    public void editActivityKeepsLoadedTimes() {
        // isAddAudit "1" is shown as the "required" label on the examine row. The update request
        // keeps the loaded times, sends the key "sighupEnd" as the app spells it, uses the
        // entity's userId as relFkId, and sends empty longiTude and bigPicPath because the entity
        // has none.
        ExerciseEntity e = bean("{'actId':'a1','attCode':'1','launchType':'1','userId':'u1','actName':'旧名','maxNum':'20','isRepApply':'0',"
                + "'startDate':'2030-05-01 08:00','endDate':'2030-05-01 10:00','signupBegin':'2030-04-01 08:00','signupEnd':'2030-04-30 08:00',"
                + "'actAddress':'南京 玄武区','actPosition':'体育馆','isToll':'0','actRange':'1','isAddAudit':'1','sportType':'跑步','actDescription':'说明','status':'0'}", ExerciseEntity.class);
        EditSportNewActivity a = open(EditSportNewActivity.class, new Intent().putExtra("entity", e));
        assertEquals("需要", text(a.findViewById(R.id.sportIsExamine), R.id.textValue));
        answerRow(a, R.id.sportName, 2, new Intent().putExtra("String", "新名"));
        a.findViewById(R.id.btnCommunit).performClick();
        assertParams(waitForRequest(server, "exercise/updateActivity.action").params, "actId", "a1", "actName", "新名", "startDate", "2030-05-01 08:00",
                "endDate", "2030-05-01 10:00", "sighupEnd", "2030-04-30 08:00", "relFkId", "u1", "actPosition", "体育馆", "longiTude", "", "bigPicPath", "",
                "isAddAudit", "1");
        assertEquals("活动编辑成功", toast());
        assertTrue(a.isFinishing());
    }

    /**
     * A shared detail reply with attNum "5" as the interest baseline. joinFromDetailSends50005
     * rewrites isCollect with String.replace, which relies on that substring appearing once.
     */
    private static final String DETAIL = "{'exercise':{'actId':'a1','attCode':'1','createUserName':'张三','actPosition':'体育馆','actAddress':'南京','attFlag':'1',"
            + "'attNum':'5','actNum':'3','joinFlag':'1','inviteNum':'0','isAddAudit':'0','isCollect':'0','isToll':'0','isShowHtml':'0','userId':'u2','startDate':'2030-05-01'}}";

    /** 活动详情：50009 后取扩展信息 (50010) 并显示；点感兴趣发 50007，人数加一 */
    @Test
    public void activityDetailShowsAndMarksInterest() {
        // The info request for the actId comes first, then the extended info request, and only
        // then is the scroll view visible.
        server.answer("exercise/queryActivityInfo.action", json(DETAIL));
        server.answer("exercise/queryActivityExtendInfo.action", json("{'sponsorList':[],'memberList':[],'photoList':[]}"));
        server.answer("note/queryActivityNoteListInfo.action", json("{'noteList':[]}"));
        SportDetailNewActivity a = open(SportDetailNewActivity.class, new Intent().putExtra("actId", "a1"));
        assertEquals("a1", waitForRequest(server, "exercise/queryActivityInfo.action").params.get("actId"));
        assertEquals("a1", waitForRequest(server, "exercise/queryActivityExtendInfo.action").params.get("actId"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.detail_scroll).getVisibility());
        assertEquals("张三", text(a, R.id.creater_name));
        assertEquals("体育馆", text(a, R.id.address_name));
        a.findViewById(R.id.sport_detail_interest).performClick();
        // The interest click sends attType "1" with the activity as fkId. The label changes and
        // the count goes from 5 to 6 locally.
        assertParams(waitForRequest(server, "pubOperate/createAttent.action").params, "attType", "1", "fkId", "a1");
        assertEquals("有兴趣", text(a, R.id.sport_detail_interest));
        assertEquals("6", text(a, R.id.interest_count));
    }

    /** 报名页 (不收集信息、免费)：先查能否参加 (20026)，再参加 (50005)，成功后关闭 */
    @Test
    public void joinFreeActivityFromNoticePage() {
        // For a free activity that collects nothing, the web view loads htmlUrl, and join runs
        // checkJoinAct (joinType "1") and then createActivityMember with isCollect "0" directly,
        // with no form.
        ExerciseEntity s = bean("{'actId':'a1','isCollect':'0','isToll':'0','htmlUrl':'http://127.0.0.1/join.html'}", ExerciseEntity.class);
        JoinSportAndClubHtmlActivity h = open(JoinSportAndClubHtmlActivity.class, new Intent().putExtra("isForm", "1").putExtra("sport", s));
        assertEquals("http://127.0.0.1/join.html", shadowOf((android.webkit.WebView) h.findViewById(R.id.club_sport_webview)).getLastLoadedUrl());
        h.findViewById(R.id.club_sport_join).performClick();
        assertParams(waitForRequest(server, "activity/checkJoinAct.action").params, "joinType", "1", "fkId", "a1");
        assertParams(waitForRequest(server, "exercise/createActivityMember.action").params, "actId", "a1", "isCollect", "0");
        assertEquals("您已成功参加活动~", toast());
        assertTrue(h.isFinishing());
    }

    /** 需收集信息的活动：表单 (11 位手机、身份证 15/18 位) 齐全才可提交，50005 带活动 id 与报名信息 */
    @Test
    public void joinFormNeedsValidFieldsAndSendsActivityId() {
        // isCollect "1" sends join to JoinSportActivity. A 10-digit emergency phone keeps the
        // button unclickable, and the 11-digit one enables it. sex "1" is the form default.
        ExerciseEntity s = bean("{'actId':'a2','isCollect':'1','isToll':'0','htmlUrl':''}", ExerciseEntity.class);
        JoinSportAndClubHtmlActivity h = open(JoinSportAndClubHtmlActivity.class, new Intent().putExtra("isForm", "1").putExtra("sport", s));
        h.findViewById(R.id.club_sport_join).performClick();
        JoinSportActivity a = open(JoinSportActivity.class, next(h, JoinSportActivity.class));
        type(a, R.id.user_name, "李四");
        type(a, R.id.phone_number, "13800000000");
        type(a, R.id.emergency_contact_name, "王五");
        type(a, R.id.age, "30");
        type(a, R.id.identity_card, "320102199001011234");
        type(a, R.id.emergency_contact_phone, "1390000000");
        assertFalse(a.findViewById(R.id.join_btn).isClickable());
        type(a, R.id.emergency_contact_phone, "13900000000");
        assertTrue(a.findViewById(R.id.join_btn).isClickable());
        a.findViewById(R.id.join_btn).performClick();
        assertParams(waitForRequest(server, "exercise/createActivityMember.action").params, "actId", "a2", "isCollect", "1", "userName", "李四",
                "urgentMobile", "13900000000", "idNumber", "320102199001011234", "sex", "1");
        assertEquals("加入成功", toast());
    }

    /** 收费活动确认订单：50016 后带 pay_sport 去支付 */
    @Test
    public void paidActivityOrderGoesToPayment() {
        // totalAmount equals perCost 25 for goodCount "1". The reply's bookNumber and the payType
        // "pay_sport" are handed on to VenuesPaymentActivity.
        server.answer("payment/createChargeActOrder.action", json("{'totalAmount':'25','bookNumber':'BA3','payTypeList':[]}"));
        ExerciseEntity s = bean("{'actId':'a3','perCost':'25','orgCode':'O1','isCollect':'0','actName':'夜跑','createUserName':'张三'}", ExerciseEntity.class);
        SportOrderConfirmActivity a = open(SportOrderConfirmActivity.class, new Intent().putExtra("Sport", s).putExtra("isCollect", "0"));
        assertEquals("活动：夜跑", text(a, R.id.actName));
        a.findViewById(R.id.btn_submit_order).performClick();
        assertParams(waitForRequest(server, "payment/createChargeActOrder.action").params, "actId", "a3", "totalAmount", "25", "orgCode", "O1", "goodCount", "1");
        Intent pay = next(a, VenuesPaymentActivity.class);
        assertEquals("BA3", pay.getStringExtra("bookNumber"));
        assertEquals("pay_sport", pay.getStringExtra("payType"));
    }

    /**
     * Counts the recorded requests for one action, which tests use to detect a reload after an
     * operation.
     */
    private long count(String action) {
        return server.requests().stream().filter(r -> r.action.equals(action)).count();
    }

    /** 成员管理：待审核页签 (auditStatus 0) 通过一人发 50019 后重新取成员 */
    @Test
    public void approveApplicantReloadsMembers() {
        // The screen first loads with auditStatus "1", and in that tab each row's approve controls
        // are hidden. The canned reply stays the same for every load, so u5 is listed again after
        // switching tabs.
        String members = "exercise/queryActivityAuditStatusMember.action";
        server.answer(members, json("{'activityMemberList':[{'signUserId':'u5','nickName':'小明','age':'20','sex':'1','isAttend':'1','mobile':'138'}]}"));
        SportNewMemberManageActivity a = open(SportNewMemberManageActivity.class, new Intent().putExtra("actId", "a1"));
        assertParams(waitForRequest(server, members).params, "actId", "a1", "auditStatus", "1");
        ListView list = a.findViewById(R.id.listView);
        assertEquals(View.GONE, list.getAdapter().getView(0, null, list).findViewById(R.id.yesOrNo).getVisibility());
        a.findViewById(R.id.text2).performClick();
        // waitUntil returns whether the condition became true, so the tab switch is confirmed by
        // the last request carrying auditStatus "0". settle then lets that load finish before
        // loads is sampled.
        assertTrue(TestSupport.waitUntil(() -> "0".equals(server.last(members).params.get("auditStatus"))));
        TestSupport.settle();
        long loads = count(members);
        View row = ((ListView) a.findViewById(R.id.listView)).getAdapter().getView(0, null, list);
        row.findViewById(R.id.yes).performClick();
        assertParams(waitForRequest(server, "exercise/auditActivityMember.action").params, "actId", "a1", "applyUserId", "u5", "auditStatus", "1");
        // Approving sends auditStatus "1" for u5, and a further members request after the snapshot
        // proves the list was fetched again.
        assertTrue(TestSupport.waitUntil(() -> count(members) > loads));
    }

    /** 我的活动：先取参加的 (actRelType 2)，点条目进详情；切到创建的 (1) 为空时显示去创建的提示 */
    @Test
    public void myActivitiesByTab() {
        String mine = "exercise/queryMyActivityList.action";
        server.answer(mine, json("{'myActivityList':[{'actId':'a9','actName':'晨跑','status':'0','joinFlag':'0','isShowHtml':'0','isCollect':'0','isToll':'0'}]}"));
        SportNewMyActivity a = open(SportNewMyActivity.class, new Intent().putExtra("userId", "u1").putExtra("sex", "1"));
        // The joined tab (actRelType "2") loads first. Item position 0 opens a9 directly, because
        // this list has no leading rows.
        assertParams(waitForRequest(server, mine).params, "actRelType", "2", "userId", "u1");
        ((ListView) a.findViewById(R.id.listView)).performItemClick(null, 0, 0);
        assertEquals("a9", next(a, SportDetailNewActivity.class).getStringExtra("actId"));
        // The empty reply is scripted before switching to the created tab (actRelType "1"), so
        // that load shows the empty view with its prompt to create.
        server.answer(mine, json("{'myActivityList':[]}"));
        a.findViewById(R.id.text2).performClick();
        assertTrue(TestSupport.waitUntil(() -> "1".equals(server.last(mine).params.get("actRelType"))));
        TestSupport.settle();
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_sport_nothingView).getVisibility());
        assertTrue(text(a, R.id.my_sport_text).contains("马上去创建活动"));
    }

    /** 场地照片：50012 的照片数不含添加格；点第二张照片进大图，序号去掉添加格 */
    @Test
    public void photoGridOpensBigPhotoAtRightIndex() {
        // With isJoin true the grid holds an extra add cell, so 2 photos give 3 cells while the
        // count label still says 2. Clicking cell 2 opens position 1 in the big view, because the
        // add cell is subtracted, and imgList carries only the 2 photos.
        server.answer("pubOperate/queryPhotoList.action", json("{'photoList':[{'photoId':'ph1','smallPicPath':''},{'photoId':'ph2','smallPicPath':''}]}"));
        SportPictureListActivity a = open(SportPictureListActivity.class, new Intent().putExtra("isJoin", true).putExtra("fkId", "v1").putExtra("photoSource", "6"));
        assertParams(waitForRequest(server, "pubOperate/queryPhotoList.action").params, "fkId", "v1", "photoSource", "6");
        assertEquals("场地照片", text(a, R.id.top_title));
        assertEquals("2张照片", text(a, R.id.picture_count));
        GridView grid = a.findViewById(R.id.gridview);
        assertEquals(3, grid.getAdapter().getCount());
        grid.getAdapter().getView(2, null, grid).findViewById(R.id.img).performClick();
        Intent big = next(a, SportBigPhotoActivity.class);
        assertEquals(1, big.getIntExtra("position", -1));
        assertEquals(2, ((List<?>) big.getSerializableExtra("imgList")).size());
    }

    /** 我的活动的 "+"：先查角色 (50003)，带角色与场地、俱乐部列表进身份选择 */
    @Test
    public void myActivitiesPlusReachesIdentityPicker() {
        // The roles reply here carries a venueList, and its first venue's id reaches type
        // selection as the "venueId" extra.
        server.answer("exercise/queryUserRoles.action", json("{'role':{'isPersonal':'0','isVenueAdmin':'0','isClubAdmin':'1','isPublicAdmin':'1',"
                + "'isEventAdmin':'1','isTrainAdmin':'1'},'venueList':[{'venueId':'v1','venName':'奥体'}],'clubList':[]}"));
        SportNewMyActivity a = open(SportNewMyActivity.class, new Intent().putExtra("userId", "u1").putExtra("sex", "1"));
        waitForRequest(server, "exercise/queryMyActivityList.action");
        a.findViewById(R.id.rightButton4).performClick();
        waitForRequest(server, "exercise/queryUserRoles.action");
        SelectIdentityActivity s = open(SelectIdentityActivity.class, next(a, SelectIdentityActivity.class));
        s.findViewById(R.id.venuesView).performClick();
        assertEquals("v1", next(s, SelectSportTypeActivity.class).getStringExtra("venueId"));
    }

    /**
     * Values the join form accepts: 11-digit phones and an 18-character ID number.
     */
    static void fillForm(Activity a, String idNumber) {
        type(a, R.id.user_name, "李四");
        type(a, R.id.phone_number, "13800000000");
        type(a, R.id.emergency_contact_name, "王五");
        type(a, R.id.emergency_contact_phone, "13900000000");
        type(a, R.id.age, "30");
        type(a, R.id.identity_card, idNumber);
    }

    /** 详情页参加需填信息的免费活动：报名页读详情传的 actId，提交发 50005 */
    @Test
    public void joinFromDetailSends50005() {
        // With isCollect switched to "1", join on the new detail page opens the form, and the form
        // sends the actId it received from detail.
        server.answer("exercise/queryActivityInfo.action", json(DETAIL.replace("'isCollect':'0'", "'isCollect':'1'")));
        server.answer("exercise/queryActivityExtendInfo.action", json("{'sponsorList':[],'memberList':[],'photoList':[]}"));
        SportDetailNewActivity d = open(SportDetailNewActivity.class, new Intent().putExtra("actId", "a1"));
        waitForRequest(server, "exercise/queryActivityExtendInfo.action");
        d.findViewById(R.id.sport_detail_join).performClick();
        JoinSportActivity a = open(JoinSportActivity.class, next(d, JoinSportActivity.class));
        fillForm(a, "320102199001011234");
        a.findViewById(R.id.join_btn).performClick();
        assertParams(waitForRequest(server, "exercise/createActivityMember.action").params, "actId", "a1", "isCollect", "1", "userName", "李四");
        assertEquals("加入成功", toast());
    }

    /** 身份证号末位为 X 时报名按钮可点，50005 带该号码 */
    @Test
    public void idNumberEndingInXAccepted() {
        // An 18-character ID ending in X enables the button and is sent unchanged.
        JoinSportActivity a = open(JoinSportActivity.class, new Intent().putExtra("actId", "a2").putExtra("isCollect", "1").putExtra("isToll", "0"));
        fillForm(a, "32010219900101123X");
        assertTrue(a.findViewById(R.id.join_btn).isClickable());
        a.findViewById(R.id.join_btn).performClick();
        assertEquals("32010219900101123X", waitForRequest(server, "exercise/createActivityMember.action").params.get("idNumber"));
    }

    /** 我的→订单→活动订单进旧版详情 (活动 a1 带 info，创建者张三)，点加入并等 20026 答复 */
    private SportDetail2Activity joinOnOldDetail(String info) {
        // The order row is taken at getHeaderViewsCount because the pull-to-refresh list puts
        // header views first. info is spliced after 'status':'0', so it must be comma-separated
        // 'key':'value' pairs with no trailing comma. The returned detail still has the screen its
        // join started waiting in its queue.
        server.answer("payment/queryMyOrderList.action", json("{'myOrderList':[{'bookId':'8','bookSource':'1','bookStatus':'5','sourceId':'a1','payOrderMxList':[]}]}"));
        server.answer("activity/queryActivityInfoFromFocusPic.action", json("{'activityInfo':{'actId':'a1','isUserHtml':'0','status':'0'," + info + "},"
                + "'activityExtInfo':{'isJoin':'1','sex':'1','createUser':'u2','nickName':'张三'}}"));
        server.answer("payment/createChargeActOrder.action", json("{'totalAmount':'25','bookNumber':'BA1','payTypeList':[]}"));
        MyOrderFormActivity o = open(MyOrderFormActivity.class, new Intent());
        waitForRequest(server, "payment/queryMyOrderList.action");
        ListView lv = ((PullToRefreshListView) o.findViewById(R.id.my_order_form_listView)).getRefreshableView();
        lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv).findViewById(R.id.item_my_order_title_name).performClick();
        SportDetail2Activity d = open(SportDetail2Activity.class, next(o, SportDetail2Activity.class));
        waitForRequest(server, "activity/queryActivityInfoFromFocusPic.action");
        d.findViewById(R.id.sport_detail_join).performClick();
        waitForRequest(server, "activity/checkJoinAct.action");
        return d;
    }

    /** 旧版详情加入需填信息的免费活动：报名页选女，50005 带 actId 与 sex=2 */
    @Test
    public void joinFromOrderOldDetailSendsChosenSex() {
        // A free activity that collects information goes to the form, and choosing woman_rb sends
        // sex "2".
        SportDetail2Activity d = joinOnOldDetail("'isToll':'0','isCollect':'1'");
        JoinSportActivity a = open(JoinSportActivity.class, next(d, JoinSportActivity.class));
        fillForm(a, "320102199001011234");
        a.findViewById(R.id.woman_rb).performClick();
        a.findViewById(R.id.join_btn).performClick();
        assertParams(waitForRequest(server, "exercise/createActivityMember.action").params, "actId", "a1", "sex", "2", "userName", "李四");
    }

    /** 旧版详情加入不填信息的收费活动：订单确认显示该活动，提交发 50016 带 actId 与 totalAmount */
    @Test
    public void chargedJoinFromOldDetailOrders() {
        // A paid activity that collects nothing skips the form and goes straight to order
        // confirmation, which shows the name and creator from the detail reply.
        SportDetail2Activity d = joinOnOldDetail("'isToll':'1','isCollect':'0','actName':'夜跑','perCost':'25'");
        SportOrderConfirmActivity c = open(SportOrderConfirmActivity.class, next(d, SportOrderConfirmActivity.class));
        assertEquals("活动：夜跑", text(c, R.id.actName));
        assertEquals("创建者：张三", text(c, R.id.creater));
        c.findViewById(R.id.btn_submit_order).performClick();
        assertParams(waitForRequest(server, "payment/createChargeActOrder.action").params, "actId", "a1", "totalAmount", "25", "isCollect", "0");
    }

    /** 旧版详情加入需填信息的收费活动：报名页选女，经订单确认发 50016，带所填信息与 sex=2 */
    @Test
    public void chargedFormJoinFromOldDetailOrders() {
        // A paid activity that collects information passes through the form and then the order
        // screen, and the order request carries the form's fields.
        SportDetail2Activity d = joinOnOldDetail("'isToll':'1','isCollect':'1','perCost':'25'");
        JoinSportActivity a = open(JoinSportActivity.class, next(d, JoinSportActivity.class));
        fillForm(a, "320102199001011234");
        a.findViewById(R.id.woman_rb).performClick();
        a.findViewById(R.id.join_btn).performClick();
        SportOrderConfirmActivity c = open(SportOrderConfirmActivity.class, next(a, SportOrderConfirmActivity.class));
        c.findViewById(R.id.btn_submit_order).performClick();
        assertParams(waitForRequest(server, "payment/createChargeActOrder.action").params, "actId", "a1", "totalAmount", "25", "sex", "2",
                "userName", "李四", "mobile", "13800000000", "idNumber", "320102199001011234");
    }

    /** 大图滑到第二张 (自己的) 点更多可删它，50015 带它的 id；删后再点更多对的是剩下的那张 */
    @Test
    public void photoMoreActsOnShownPhoto() {
        ArrayList<SportPhoto> photos = new ArrayList<>();
        photos.add(bean("{'photoId':'ph1','isSelf':'0','bigPicPath':''}", SportPhoto.class));
        photos.add(bean("{'photoId':'ph2','isSelf':'1','bigPicPath':''}", SportPhoto.class));
        // The viewer starts at position 0 and is moved to position 1, the photo with isSelf "1",
        // so the more dialog shows the delete row.
        SportBigPhotoActivity a = open(SportBigPhotoActivity.class, new Intent().putExtra("imgList", photos).putExtra("position", 0));
        ((ViewPager) a.findViewById(R.id.viewPager)).setCurrentItem(1);
        a.findViewById(R.id.rightButton3).performClick();
        View delete = ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete);
        assertEquals(View.VISIBLE, delete.getVisibility());
        delete.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        // photoIdList is sent as a JSON array of ids. The title then reads current over total,
        // 1/1, and the remaining photo has isSelf "0", so delete is hidden.
        assertEquals("[\"ph2\"]", waitForRequest(server, "pubOperate/deletePhoto.action").params.get("photoIdList"));
        assertEquals("1/1", text(a, R.id.top_title));
        a.findViewById(R.id.rightButton3).performClick();
        assertEquals(View.GONE, ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete).getVisibility());
    }

    /** 打球：答复没有轮播时点运动类型页签，按该类型重新取 (1044) */
    @Test
    public void playBallTabWithoutBannersReloadsThatSport() {
        // The reply has no banners. Clicking the second sport tab reloads the home with that tab's
        // prosetCode, p2, as sportType.
        server.answer("home/queryPlayBallHome.action", json("{'sportProjectList':[{'prosetCode':'p1','prosetName':'篮球'},{'prosetCode':'p2','prosetName':'足球'}]}"));
        PlayABallActivity a = open(PlayABallActivity.class, new Intent());
        waitForRequest(server, "home/queryPlayBallHome.action");
        GridView tabs = a.findViewById(R.id.grid);
        tabs.getAdapter().getView(1, null, tabs).findViewById(R.id.name).performClick();
        assertTrue(TestSupport.waitUntil(() -> "p2".equals(server.last("home/queryPlayBallHome.action").params.get("sportType"))));
    }

    /** 大图：删掉唯一一张照片后再点更多，不再弹出操作框 */
    @Test
    public void bigPhotoMoreAfterDeletingTheOnlyPhoto() {
        ArrayList<SportPhoto> photos = new ArrayList<>();
        photos.add(bean("{'photoId':'ph1','isSelf':'1','bigPicPath':''}", SportPhoto.class));
        SportBigPhotoActivity a = open(SportBigPhotoActivity.class, new Intent().putExtra("imgList", photos).putExtra("position", 0));
        a.findViewById(R.id.rightButton3).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.rl_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        waitForRequest(server, "pubOperate/deletePhoto.action");
        // After the only photo is deleted the title reads 0/0. The reference comparison proves
        // that the more button opened no new dialog.
        assertEquals("0/0", text(a, R.id.top_title));
        Dialog last = ShadowDialog.getLatestDialog();
        a.findViewById(R.id.rightButton3).performClick();
        assertTrue(last == ShadowDialog.getLatestDialog());
    }

    /** 详情页先感兴趣 (50007) 再取消 (50008)，人数回到原数 */
    @Test
    public void detailInterestThenRemoveRestoresCount() {
        // No extended-info reply is scripted here. Interest then uninterest restores the label,
        // and the count returns from 6 to 5.
        server.answer("exercise/queryActivityInfo.action", json(DETAIL));
        SportDetailNewActivity a = open(SportDetailNewActivity.class, new Intent().putExtra("actId", "a1"));
        waitForRequest(server, "exercise/queryActivityExtendInfo.action");
        a.findViewById(R.id.sport_detail_interest).performClick();
        waitForRequest(server, "pubOperate/createAttent.action");
        a.findViewById(R.id.sport_detail_interest).performClick();
        waitForRequest(server, "pubOperate/deleteAttent.action");
        assertEquals("感兴趣", text(a, R.id.sport_detail_interest));
        assertEquals("5", text(a, R.id.interest_count));
    }

    /** 详情页参加免费活动 (50005)，扩展信息没有成员列表时显示自己为参加者 */
    @Test
    public void detailJoinWithNoMemberListShowsSelf() {
        server.answer("exercise/queryActivityInfo.action", json(DETAIL));
        // The extended reply lacks memberList. After joining, the screen shows itself as joined
        // with exactly one member in its memberList field.
        server.answer("exercise/queryActivityExtendInfo.action", json("{'sponsorList':[],'photoList':[]}"));
        SportDetailNewActivity a = open(SportDetailNewActivity.class, new Intent().putExtra("actId", "a1"));
        waitForRequest(server, "exercise/queryActivityExtendInfo.action");
        a.findViewById(R.id.sport_detail_join).performClick();
        waitForRequest(server, "exercise/createActivityMember.action");
        assertEquals("已参加", text(a, R.id.sport_detail_join));
        assertEquals(View.VISIBLE, a.findViewById(R.id.sportMemberView).getVisibility());
        assertEquals(1, a.memberList.size());
    }

    /** 收费活动下单返回 (111, RESULT_OK) 后活动列表从第一页重取，不带旧的翻页游标 */
    @Test
    public void listReloadAfterPaidJoinStartsFromTop() {
        // Ten rows fill a whole page of psize 10, so the list holds a paging cursor taken from
        // pCreateDate. isToll "1" makes each row's join open order confirmation.
        StringBuilder rows = new StringBuilder();
        for (int i = 1; i <= 10; i++) {
            rows.append(i > 1 ? "," : "").append("{'actId':'a").append(i).append("','pCreateDate':'d").append(i)
                    .append("','joinFlag':'1','isShowHtml':'0','isCollect':'0','isToll':'1','isAddAudit':'0'}");
        }
        server.answer("exercise/queryActivityList.action", json("{'activityList':[" + rows + "]}"));
        SportIndexNewActivity a = open(SportIndexNewActivity.class, new Intent());
        waitForRequest(server, "exercise/queryActivityList.action");
        TestSupport.row((ListView) a.findViewById(R.id.list), 0).findViewById(R.id.sport_join).performClick();
        Intent order = next(a, SportOrderConfirmActivity.class);
        shadowOf(a).receiveResult(order, Activity.RESULT_OK, new Intent());
        // The RESULT_OK result triggers a second list request, which must be page 1 with an empty
        // createDate, not the cursor from the first page.
        assertTrue(TestSupport.waitUntil(() -> count("exercise/queryActivityList.action") == 2));
        assertParams(server.last("exercise/queryActivityList.action").params, "pnum", "1", "createDate", "");
    }

    /** 活动参加者：首页取失败后点查看更多，不崩溃 */
    @Test
    public void memberLoadMoreAfterFailedFirstPage() {
        // The first page fails. The footer is the adapter's last item, and clicking its first
        // child must neither crash nor send another members request, so the count stays 1.
        server.error("exercise/queryActivityMember.action", 1, "系统繁忙");
        SportMemberActivity a = open(SportMemberActivity.class, new Intent().putExtra("actId", "a1"));
        waitForRequest(server, "exercise/queryActivityMember.action");
        ListView list = a.findViewById(R.id.list);
        View footer = list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        ((ViewGroup) footer).getChildAt(0).performClick();
        TestSupport.settle();
        assertEquals(1, count("exercise/queryActivityMember.action"));
    }

    /** 走跑地点：三行填了名字，删掉中间一行再加一行，新行是空的 */
    @Test
    public void runPointDeleteThenAddGivesBlankRow() {
        SportRunPointLimitActivity a = open(SportRunPointLimitActivity.class, new Intent());
        ListView list = a.findViewById(R.id.list);
        String[] names = {"东门", "南门", "西门"};
        // Rows are built fresh with a null convertView, so the text typed into them must reach the
        // adapter's data for later getView calls to show it, and the assertions rely on that.
        for (int i = 0; i < 3; i++) {
            ((EditText) list.getAdapter().getView(i, null, list).findViewById(R.id.point_address)).setText(names[i]);
        }
        // Deleting the middle row leaves the first and third names. The add click then appends a
        // blank row at the end, so the list holds 3 rows with the third name at index 1 and the
        // blank at index 2.
        list.getAdapter().getView(1, null, list).findViewById(R.id.delect_icon).performClick();
        list.getAdapter().getView(1, null, list).findViewById(R.id.point_add).performClick();
        assertEquals(3, list.getAdapter().getCount());
        assertEquals("西门", ((EditText) list.getAdapter().getView(1, null, list).findViewById(R.id.point_address)).getText().toString());
        assertEquals("", ((EditText) list.getAdapter().getView(2, null, list).findViewById(R.id.point_address)).getText().toString());
    }

    /** 场地活动的人均费用改回免费后，是否审核又可切换 */
    @Test
    public void freeAgainLetsAuditBeToggled() {
        CreateCommonActivity a = open(CreateCommonActivity.class, new Intent().putExtra("type", "2").putExtra("launchType", "2").putExtra("fkId", "v1"));
        // Setting a cost of 20 and then 0 checks that returning to free makes the audit row
        // toggleable again, so one click sets it to the required label.
        answerRow(a, R.id.sportPerCost, 505, new Intent().putExtra("perCost", "20"));
        answerRow(a, R.id.sportPerCost, 505, new Intent().putExtra("perCost", "0"));
        a.findViewById(R.id.sportIsExamine).performClick();
        assertEquals("需要", text(a.findViewById(R.id.sportIsExamine), R.id.textValue));
    }

    /** 成员管理：没留手机号的成员行复用给留了手机号的成员时，号码照常显示 */
    @Test
    public void recycledMemberRowShowsMobileAgain() {
        String members = "exercise/queryActivityAuditStatusMember.action";
        server.answer(members, json("{'activityMemberList':[{'signUserId':'u5','nickName':'小明','age':'20','sex':'1','isAttend':'1','mobile':''},"
                + "{'signUserId':'u6','nickName':'小红','age':'21','sex':'2','isAttend':'0','mobile':'139'}]}"));
        SportNewMemberManageActivity a = open(SportNewMemberManageActivity.class, new Intent().putExtra("actId", "a1"));
        waitForRequest(server, members);
        ListView list = a.findViewById(R.id.listView);
        // The first member has an empty mobile, so its tel view is INVISIBLE. That same row view
        // is then passed as convertView for the second member, whose tel must become visible again
        // with its number.
        View row = list.getAdapter().getView(0, null, list);
        assertEquals(View.INVISIBLE, row.findViewById(R.id.tel).getVisibility());
        row = list.getAdapter().getView(1, row, list);
        assertEquals("139", text(row, R.id.tel));
        assertEquals(View.VISIBLE, row.findViewById(R.id.tel).getVisibility());
    }
}

/*
 * Robolectric tests that drive the Mine tabs, the personal page, visitors, profile and hobby
 * editing, wristband booking, the QR page, friend search, the friend feed, system messages,
 * favourites and album paging against a scripted StubServer. Each test gets a fresh server and a
 * logged-in user u1 from setUp, and tearDown undoes both. The usual order is to script an answer
 * with server.answer or server.error before the action that sends the request, then wait for that
 * request and check its params, then inspect views, toasts, stored data or the next started
 * activity through Robolectric shadows. A second click of the same kind within one test needs
 * resetThrottle first, because OnClickUtil keeps its last-click time in a static field shared by
 * every screen.
 */
package com.welnenex.cloudsport.activity.main;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.RadioButton;

import com.hyphenate.chatuidemo.ui.AddFriendActivity;
import com.obdeno.meetwalk.activity.MyYuyueActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.club.ClubIndexActivity;
import com.welnenex.cloudsport.activity.common.FriendsDynamicActivity;
import com.welnenex.cloudsport.activity.common.VisitorsActivity;
import com.welnenex.cloudsport.activity.my.MyCoachNewActivity;
import com.welnenex.cloudsport.activity.my.MyCzMatchActivity;
import com.welnenex.cloudsport.activity.my.MyCzTrainActivity;
import com.welnenex.cloudsport.activity.my.HobbySelectActivity;
import com.welnenex.cloudsport.activity.my.MyFavoriteActivity;
import com.welnenex.cloudsport.activity.my.MyHobboyActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.my.MySettingActivity;
import com.welnenex.cloudsport.activity.my.PersonalActivity;
import com.welnenex.cloudsport.activity.my.SystemSettingActivity;
import com.welnenex.cloudsport.activity.publicno.PublicNoDetailActivity;
import com.welnenex.cloudsport.activity.sysmsg.SysMessageActivity;
import com.welnenex.cloudsport.activity.sysmsg.SysMessageDetailActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;
import com.welnenex.cloudsport.model.SystemMessageBaen;
import com.welnenex.cloudsport.util.OnClickUtil;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.welnenex.zxing.MyQRActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;

import server.StubServer;

/** “我的”页、个人资料与社交身份 */
@RunWith(RobolectricTestRunner.class)
public class MineProfileJobsTest {

    /**
     * Created anew in setUp and stopped in tearDown. Tests script replies through it and read back
     * what was sent with requests(), last() and waitForRequest().
     */
    private StubServer server;

    /**
     * Runs before each test. The server is started before login so that every screen opened later
     * has it to talk to.
     */
    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        // The extra JSON fragment gives the logged-in user a stored signature. The edit tests
        // expect this value to be sent unchanged in updatePersonInfo.
        TestSupport.login("u1", "\"signature\":\"旧签名\"");
    }

    /** 同类请求 500ms 内只发一次 (静态计时)：模拟时间已过 */
    private static void resetThrottle() throws Exception {
        // The field is read by reflection. setLong with a null receiver works only because
        // postTime is static.
        Field f = OnClickUtil.class.getDeclaredField("postTime");
        f.setAccessible(true);
        // Zero puts the last post time as far back as possible, so the next throttled click is let
        // through.
        f.setLong(null, 0);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
        // The login entity is static, so it would leak into the next test unless it is cleared
        // here.
        BodyBuildingUtil.mLoginEntity = null;
    }

    /** 打开主界面并切到某个 tab，返回该 tab 的 fragment 视图 */
    private static View openTab(MainFragmentActivity main, int tabId, Class<?> fragmentClass) {
        ((RadioButton) main.findViewById(tabId)).setChecked(true);
        // Runs the queued main-looper work, such as the fragment switch caused by checking the
        // tab, so that getFragments already holds the tab's fragment.
        shadowOf(Looper.getMainLooper()).idle();
        // Drops any activity started during setup or the tab switch, so that the next
        // getNextStartedActivity reflects only the test's own click.
        shadowOf(main).clearNextStartedActivities();
        // The first fragment of the requested class is returned. If none is attached, the test
        // fails with an AssertionError naming the class.
        for (Fragment f : main.getSupportFragmentManager().getFragments()) {
            if (fragmentClass.isInstance(f)) {
                return f.getView();
            }
        }
        throw new AssertionError(fragmentClass + " not shown");
    }

    /**
     * Returns null when the click starts nothing. Callers then call getComponent on it, so a dead
     * row fails with a NullPointerException rather than a readable assert.
     */
    private static Intent clickAndNext(MainFragmentActivity main, View v) {
        v.performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    // ---- 我的 (旧版)：头像按用户类型打开公众号或个人页，各行入口 ----

    @Test
    public void mineTabAvatarOpensPublicAccountOrPersonalPageByUserType() throws Exception {
        // Uses the older account tab. Here the avatar click asks the server for the user type
        // before choosing where to go.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        View mine = openTab(main, R.id.tab_account, MainMineFragment.class);
        assertEquals("测试用户", text(mine, R.id.userName));
        // With userType 9 the avatar opens the public account page and passes the user's own id as
        // pubUserId.
        server.answer("publicNo/queryUserType.action", "{\"userType\":\"9\"}");
        mine.findViewById(R.id.userHead).performClick();
        assertEquals("u1", TestSupport.waitForRequest(server, "publicNo/queryUserType.action").params.get("userId"));
        Intent pub = shadowOf(main).getNextStartedActivity();
        assertEquals(PublicNoDetailActivity.class.getName(), pub.getComponent().getClassName());
        assertEquals("u1", pub.getStringExtra("pubUserId"));

        // A type of 1 should route the same avatar click to the personal page instead.
        server.answer("publicNo/queryUserType.action", "{\"userType\":\"1\"}");
        // Counting requests first and waiting for the count to grow ties the checks below to the
        // second click, not to the request already logged by the first.
        int before = server.requests().size();
        // Without this, the second avatar click falls inside the throttle window and sends
        // nothing.
        resetThrottle();
        mine.findViewById(R.id.userHead).performClick();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        TestSupport.waitForRequest(server, "publicNo/queryUserType.action");
        Intent personal = shadowOf(main).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("u1", personal.getStringExtra("userId"));
    }

    @Test
    public void mineTabRowsOpenTheirScreens() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        View mine = openTab(main, R.id.tab_account, MainMineFragment.class);
        // Each clickAndNext takes its own started intent off the queue, so every assert sees only
        // the intent started by its own row. No server answers are scripted for these rows.
        assertEquals(ClubIndexActivity.class.getName(), clickAndNext(main, mine.findViewById(R.id.my_club)).getComponent().getClassName());
        assertEquals(MyFavoriteActivity.class.getName(), clickAndNext(main, mine.findViewById(R.id.my_favorite)).getComponent().getClassName());
        assertEquals(MyOrderFormActivity.class.getName(), clickAndNext(main, mine.findViewById(R.id.my_order)).getComponent().getClassName());
        assertEquals(MyQRActivity.class.getName(), clickAndNext(main, mine.findViewById(R.id.my_qr)).getComponent().getClassName());
        assertEquals(SystemSettingActivity.class.getName(), clickAndNext(main, mine.findViewById(R.id.my_setting)).getComponent().getClassName());
    }

    // ---- 我的 (新版)：各行直接打开，教练页带上用户资料 ----

    @Test
    public void newMineTabRowsOpenDirectlyWithUserExtras() {
        // Uses the newer tab_mine. No queryUserType answer is scripted here, and the personal
        // intent is read straight after the avatar click.
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        View mine = openTab(main, R.id.tab_mine, MainNewMineFragment.class);
        Intent personal = clickAndNext(main, mine.findViewById(R.id.userHead));
        assertEquals(PersonalActivity.class.getName(), personal.getComponent().getClassName());
        assertEquals("u1", personal.getStringExtra("userId"));
        assertEquals(SysMessageActivity.class.getName(), clickAndNext(main, mine.findViewById(R.id.my_msg_btn)).getComponent().getClassName());
        Intent coach = clickAndNext(main, mine.findViewById(R.id.my_coach_btn));
        assertEquals(MyCoachNewActivity.class.getName(), coach.getComponent().getClassName());
        assertEquals("u1", coach.getStringExtra("userId"));
        // The coach page gets sex "1" and the nickname from the login fixture. The same sex value
        // shows as 男 in the edit screen.
        assertEquals("1", coach.getStringExtra("sex"));
        assertEquals("测试用户", coach.getStringExtra("nickName"));
        assertEquals(SystemSettingActivity.class.getName(), clickAndNext(main, mine.findViewById(R.id.my_setting_btn)).getComponent().getClassName());
    }

    @Test
    public void newMineTabMatchAndTrainRowsOpenTheirScreens() {
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        View mine = openTab(main, R.id.tab_mine, MainNewMineFragment.class);
        assertEquals(MyCzMatchActivity.class.getName(), clickAndNext(main, mine.findViewById(R.id.my_match_btn)).getComponent().getClassName());
        assertEquals(MyCzTrainActivity.class.getName(), clickAndNext(main, mine.findViewById(R.id.my_train_btn)).getComponent().getClassName());
    }

    // ---- 个人主页 ----

    @Test
    public void personalPageLoadsOthersProfileWithoutEditButtons() {
        // The answer is scripted before the activity is built, because setup() already sends the
        // homepage request during creation.
        server.answer("personalVisitor/queryPersonalHomePage.action", "{\"personalInfoList\":[{\"nickName\":\"阿强\",\"sex\":\"1\",\"age\":\"30\",\"height\":\"180\",\"weight\":\"75\","
                + "\"sigNature\":\"爱跑步\",\"proName\":\"江苏\",\"cityName\":\"南京\",\"districtName\":\"鼓楼\",\"conStellName\":\"\",\"sexUalityName\":\"\","
                + "\"hobbyProname\":\"跑步\",\"movieHobbyName\":\"\",\"musicHobbyName\":\"\",\"storyHobbyName\":\"\",\"isCoach\":\"1\",\"isCLubMan\":\"1\",\"bigpicPath\":\"\"}]}");
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class,
                new Intent().putExtra("userId", "u2")).setup().get();
        StubServer.Request r = TestSupport.waitForRequest(server, "personalVisitor/queryPersonalHomePage.action");
        assertEquals("u2", r.params.get("userId"));
        assertEquals("阿强", text(page.findViewById(R.id.personal_headView), R.id.personal_name));
        assertEquals("爱跑步", text(page.findViewById(R.id.personal_headView), R.id.personal_hobby));
        // The viewed user u2 is not the logged-in u1, so the basic-info edit button stays hidden.
        assertEquals(View.GONE, page.findViewById(R.id.personal_basicInfoEdt).getVisibility());
        // The loaded nickname is cached in Configuration under "me_nickname" plus the user id,
        // which gives "me_nicknameu2" here.
        assertEquals("阿强", new Configuration(page).getString("me_nicknameu2"));
    }

    @Test
    public void personalPageWithoutUserIdClosesAtOnce() {
        // An empty userId makes the page finish during setup. No request is scripted because none
        // is expected to be needed.
        PersonalActivity page = Robolectric.buildActivity(PersonalActivity.class,
                new Intent().putExtra("userId", "")).setup().get();
        assertTrue(page.isFinishing());
    }

    // ---- 访客 ----

    @Test
    public void visitorsListsRecentAndEarlierAndOpensVisitor() {
        // The recent list has one visitor (v1) and the earlier list has two (v2, v3). Each list
        // feeds its own ListView.
        server.answer("personalVisitor/queryMyVisitorList.action", "{\"curVisitorList\":[{\"visitorUserId\":\"v1\",\"nickName\":\"甲\"}],"
                + "\"agoVisitorList\":[{\"visitorUserId\":\"v2\",\"nickName\":\"乙\"},{\"visitorUserId\":\"v3\",\"nickName\":\"丙\"}]}");
        VisitorsActivity visitors = Robolectric.buildActivity(VisitorsActivity.class,
                new Intent().putExtra("userId", "u1")).setup().get();
        // The page owner is sent under byvisitorUserId, not userId.
        assertEquals("u1", TestSupport.waitForRequest(server, "personalVisitor/queryMyVisitorList.action").params.get("byvisitorUserId"));
        ListView today = (ListView) visitors.findViewById(R.id.visitorTodayList);
        ListView before = (ListView) visitors.findViewById(R.id.visitorBeforeList);
        assertEquals(1, today.getAdapter().getCount());
        assertEquals(2, before.getAdapter().getCount());
        // Positions are zero-based, so position 1 in the earlier list is the second entry, v3.
        before.performItemClick(null, 1, 1);
        Intent next = shadowOf(visitors).getNextStartedActivity();
        assertEquals(PersonalActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("v3", next.getStringExtra("userId"));
    }

    // ---- 编辑资料 ----

    @Test
    public void editingSexSendsOnlyThatFieldAndSavesUser() {
        // An empty Bundle is passed as extras. The sex row shows 男 because the login fixture's sex
        // is "1".
        MySettingActivity edit = Robolectric.buildActivity(MySettingActivity.class,
                new Intent().putExtras(new Bundle())).setup().get();
        View sexRow = edit.findViewById(R.id.sexView);
        assertEquals("男", text(sexRow, R.id.textValue));
        sexRow.performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        // The picker is told the current sex is male.
        assertTrue(picker.getBooleanExtra("isMan", false));
        // Request code 11 is the sex picker's code, and the chosen value comes back under the key
        // "String". Value "2" is expected to display as 女.
        shadowOf(edit).receiveResult(picker, 11, new Intent().putExtra("String", "2"));
        StubServer.Request r = TestSupport.waitForRequest(server, "user/updatePersonInfo.action");
        assertEquals("2", r.params.get("sex"));
        // Only the edited field carries a new value. The nickname goes as an empty string, while
        // the signature carries the stored login value.
        assertEquals("", r.params.get("nickName"));
        assertEquals("旧签名", r.params.get("signature"));
        assertEquals("女", text(sexRow, R.id.textValue));
        assertEquals("修改成功", toast());
        // A successful update must change both the static login entity and the user row in the
        // local database.
        assertEquals("2", BodyBuildingUtil.mLoginEntity.getSex());
        assertEquals("2", new DataBaseManager(edit).selectUserMessage().getSex());
    }

    @Test
    public void editFailureShowsMessageAndKeepsStoredUser() {
        // The server answers this action with error code 1 and its own message. The screen is
        // expected to show its generic failure toast instead.
        server.error("user/updatePersonInfo.action", 1, "昵称已存在");
        MySettingActivity edit = Robolectric.buildActivity(MySettingActivity.class,
                new Intent().putExtras(new Bundle())).setup().get();
        edit.findViewById(R.id.nickNameView).performClick();
        Intent picker = shadowOf(edit).getNextStartedActivity();
        // Request code 9 is the nickname picker's code.
        shadowOf(edit).receiveResult(picker, 9, new Intent().putExtra("String", "新名字"));
        assertEquals("新名字", TestSupport.waitForRequest(server, "user/updatePersonInfo.action").params.get("nickName"));
        assertEquals("修改失败", toast());
        // After a failed update, the in-memory nickname keeps the fixture value.
        assertEquals("测试用户", BodyBuildingUtil.mLoginEntity.getNickname());
    }

    // ---- 兴趣爱好 ----

    @Test
    public void musicHobbyPickerAllowsThreeAndSendsPickedCodes() {
        MyHobboyActivity hobby = Robolectric.buildActivity(MyHobboyActivity.class,
                new Intent().putExtras(new Bundle())).setup().get();
        hobby.findViewById(R.id.musicView).performClick();
        Intent toPicker = shadowOf(hobby).getNextStartedActivity();
        server.answer("code/queryCodemxList.action", "{\"codemxList\":[{\"codeMx\":\"m1\",\"codemxValue\":\"流行\"},"
                + "{\"codeMx\":\"m2\",\"codemxValue\":\"摇滚\"},{\"codeMx\":\"m3\",\"codemxValue\":\"古典\"},{\"codeMx\":\"m4\",\"codemxValue\":\"爵士\"}]}");
        HobbySelectActivity picker = Robolectric.buildActivity(HobbySelectActivity.class, toPicker).setup().get();
        // Music hobbies are loaded with code 127. The same number is later the picker's result
        // code.
        assertEquals("127", TestSupport.waitForRequest(server, "code/queryCodemxList.action").params.get("code"));
        // Confirming with nothing picked is refused with a toast, and no result is set.
        picker.findViewById(R.id.rightButton3).performClick();
        assertEquals("请选择一项兴趣", toast());
        ListView lv = (ListView) picker.findViewById(R.id.hobby_select_listview);
        // Four rows are clicked against a limit of three. Rows 0 to 2 (m1 to m3) get selected, and
        // the fourth click is refused with the toast below.
        for (int i = 0; i < 4; i++) {
            lv.getAdapter().getView(i, null, lv).performClick();
        }
        assertEquals("不能再选择更多了", toast());
        // Unselecting index 1 removes m2 and leaves m1 and m3.
        lv.getAdapter().getView(1, null, lv).performClick(); // 取消第二项
        picker.findViewById(R.id.rightButton3).performClick();
        assertEquals(127, shadowOf(picker).getResultCode());
        // The two activities are built separately, so the picker's result is handed to the hobby
        // screen by hand with the original request intent.
        shadowOf(hobby).receiveResult(toPicker, 127, shadowOf(picker).getResultIntent());
        StubServer.Request r = TestSupport.waitForRequest(server, "user/updatePersonInfo.action");
        // Picked codes are joined with a trailing comma, giving "m1,m3,". The unchanged movie
        // hobby goes empty.
        assertEquals("m1,m3,", r.params.get("musicHobby"));
        assertEquals("", r.params.get("movieHobby"));
        // The row shows the picked names, each followed by a space.
        assertEquals("流行 古典 ", text(hobby.findViewById(R.id.musicView), R.id.textValue));
        assertEquals("修改成功", toast());
    }

    // ---- 预约手环 ----

    private static final String DISTRICT = "pointsmall/queryDistrictPro.action";

    /** 在地区弹窗里选第一项 (省、市、区县三次请求同一 action，按请求数等待) */
    private void pickRegion(MyYuyueActivity yuyue, int viewId, String code, String name, String preCode) {
        // Province, city and district all use the same action, so the reply is scripted again
        // before each click.
        server.answer(DISTRICT, "{\"districtProList\":[{\"code\":\"" + code + "\",\"name\":\"" + name + "\"}]}");
        int before = server.requests().size();
        yuyue.findViewById(viewId).performClick();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        // preCode holds the parent's code. It is empty for the province, then 32 for the city,
        // then 3201 for the district.
        assertEquals(preCode, TestSupport.waitForRequest(server, DISTRICT).params.get("preCode"));
        // getLatestDialog returns the region dialog the click just opened.
        ListView regions = (ListView) ShadowDialog.getLatestDialog().findViewById(R.id.listview);
        regions.performItemClick(null, 0, 0);
        // The content root is passed because the text helper looks the view up under a parent.
        assertEquals(name, text(yuyue.findViewById(android.R.id.content), viewId));
    }

    @Test
    public void wristbandReservationChecksFormPicksRegionAndSubmits() {
        MyYuyueActivity yuyue = Robolectric.buildActivity(MyYuyueActivity.class).setup().get();
        ((EditText) yuyue.findViewById(R.id.yuyue_name)).setText("王五");
        ((EditText) yuyue.findViewById(R.id.yuyue_telephone)).setText("15412345678");
        // The first number is rejected by the phone check, so nothing is sent.
        yuyue.findViewById(R.id.yuyue_ok).performClick();
        assertEquals("请填写正确的号码", toast());
        ((EditText) yuyue.findViewById(R.id.yuyue_telephone)).setText("13912345678");
        yuyue.findViewById(R.id.yuyue_ok).performClick();
        // With a valid phone, the next failing check is the missing province, before any address
        // check.
        assertEquals("请选择省", toast());
        pickRegion(yuyue, R.id.yuyue_sheng, "32", "江苏", "");
        pickRegion(yuyue, R.id.yuyue_shi, "3201", "南京", "32");
        pickRegion(yuyue, R.id.yuyue_xianqu, "320106", "鼓楼", "3201");
        ((EditText) yuyue.findViewById(R.id.yuyue_address)).setText("中山路1号");
        // A reply with flag true is expected to give the success toast and close the screen.
        server.answer("pointsmall/addOneBraceletSchedual.action", "{\"flag\":true}");
        yuyue.findViewById(R.id.yuyue_ok).performClick();
        StubServer.Request r = TestSupport.waitForRequest(server, "pointsmall/addOneBraceletSchedual.action");
        assertEquals("王五", r.params.get("userName"));
        assertEquals("13912345678", r.params.get("userTel"));
        assertEquals("32", r.params.get("provCode"));
        assertEquals("3201", r.params.get("cityCode"));
        assertEquals("320106", r.params.get("distrCode"));
        assertEquals("中山路1号", r.params.get("addr"));
        assertEquals("预约成功", toast());
        assertTrue(yuyue.isFinishing());
    }

    // ---- 我的二维码 ----

    @Test
    public void myQrShowsOwnNickname() {
        MyQRActivity qr = Robolectric.buildActivity(MyQRActivity.class).setup().get();
        // The QR page shows the nickname of the logged-in user from the login fixture.
        assertEquals("测试用户", text(qr.findViewById(android.R.id.content), R.id.my_qr_name));
    }

    // ---- 按手机号加好友 ----

    @Test
    public void addFriendSearchesByMobileAndListsResults() {
        server.answer("user/queryFriendsByMobile.action", "{\"friendList\":[{\"userId\":\"f1\",\"nickName\":\"小张\"}]}");
        AddFriendActivity add = Robolectric.buildActivity(AddFriendActivity.class).setup().get();
        EditText phone = (EditText) add.findViewById(R.id.friend_phone);
        phone.setText("13700001111");
        // The search is started from the keyboard's search action, not from a button.
        phone.onEditorAction(android.view.inputmethod.EditorInfo.IME_ACTION_SEARCH);
        assertEquals("13700001111", TestSupport.waitForRequest(server, "user/queryFriendsByMobile.action").params.get("mobile"));
        ListView list = (ListView) add.findViewById(R.id.friends_listView);
        assertEquals(1, list.getAdapter().getCount());
        assertEquals("小张", text(list.getAdapter().getView(0, null, list), R.id.user_name));
    }

    // ---- 好友动态 ----

    @Test
    public void friendsDynamicDefaultsToOwnFeedAndListsAnswer() {
        // No userId extra is passed, so the feed is expected to load the logged-in user's own
        // dynamics.
        server.answer("personalVisitor/queryUserVisitorNewDynamic.action", "{\"visitorDynamicList\":[{\"nickName\":\"小周\",\"content\":\"今天跑了五公里\",\"praFlag\":\"1\",\"dynamicType\":\"1\",\"showName\":\"周末约跑\",\"fkId\":\"a1\",\"sex\":\"1\",\"createDate\":\"2026-12-01 08:00:00\"}]}");
        FriendsDynamicActivity feed = Robolectric.buildActivity(FriendsDynamicActivity.class).setup().get();
        StubServer.Request r = TestSupport.waitForRequest(server, "personalVisitor/queryUserVisitorNewDynamic.action");
        assertEquals("u1", r.params.get("userId"));
        // The first page is requested with an empty createdate.
        assertEquals("", r.params.get("createdate"));
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.dynamicList)).getRefreshableView();
        // The inner ListView of PullToRefreshListView carries header views that its adapter
        // counts. Data rows therefore start at index header.
        int header = list.getHeaderViewsCount();
        assertEquals(1, list.getAdapter().getCount() - header);
        assertEquals("今天跑了五公里", text(list.getAdapter().getView(header, null, list), R.id.content));
    }

    // ---- 系统消息 ----

    @Test
    public void systemMessageIsReadThenClubApplicationApprovedAndRemoved() {
        SystemMessageBaen msg = new SystemMessageBaen();
        // A message with flag 8 is a club join request. userId holds the club id and fromUserId
        // holds the applicant, and these become clubId and applyUserId in the audit request.
        msg.setFlag("8");
        msg.setUserId("club5");
        msg.setFromUserId("u8");
        msg.setMessage("小李申请加入社团");
        new DataBaseManager(RuntimeEnvironment.getApplication()).insertSystemMessage(msg);
        assertEquals(1, new DataBaseManager(RuntimeEnvironment.getApplication()).selectAllSystemMessageCount());
        SysMessageActivity list = Robolectric.buildActivity(SysMessageActivity.class).setup().get();
        ListView lv = (ListView) list.findViewById(R.id.sys_msg_list);
        assertEquals(1, lv.getAdapter().getCount());
        // Opening the item drops the count to zero. The row itself is only checked as gone after
        // approval.
        lv.performItemClick(null, 0, 0);
        assertEquals(0, new DataBaseManager(list).selectAllSystemMessageCount());
        Intent toDetail = shadowOf(list).getNextStartedActivity();
        SysMessageDetailActivity detail = Robolectric.buildActivity(SysMessageDetailActivity.class, toDetail).setup().get();
        // For a flag 8 message, the first button offers approval.
        assertEquals("同意", text(detail.findViewById(android.R.id.content), R.id.button1));
        detail.findViewById(R.id.button1).performClick();
        StubServer.Request r = TestSupport.waitForRequest(server, "club/auditClubMember.action");
        assertEquals("club5", r.params.get("clubId"));
        assertEquals("u8", r.params.get("applyUserId"));
        // auditStatus "1" means approve. After this, the detail closes and the stored message is
        // deleted.
        assertEquals("1", r.params.get("auditStatus"));
        assertTrue(detail.isFinishing());
        assertTrue(new DataBaseManager(detail).selectAllSystemMessage().isEmpty());
    }

    // ---- 收藏夹 ----

    @Test
    public void favouritesListOpenAndDelete() {
        server.answer("publicNo/queryCollectPublicNoList.action", "{\"publicNoList\":[{\"pubNoId\":\"p1\",\"userId\":\"pu1\",\"nickName\":\"健身房\"},"
                + "{\"pubNoId\":\"p2\",\"userId\":\"pu2\",\"nickName\":\"游泳馆\"}]}");
        MyFavoriteActivity fav = Robolectric.buildActivity(MyFavoriteActivity.class).setup().get();
        // The list is fetched with a page size of 100 in one request.
        assertEquals("100", TestSupport.waitForRequest(server, "publicNo/queryCollectPublicNoList.action").params.get("psize"));
        ListView lv = (ListView) fav.findViewById(R.id.public_no_list);
        ListAdapter adapter = lv.getAdapter();
        assertEquals(2, adapter.getCount());
        lv.performItemClick(null, 1, 1);
        // The detail intent uses the entry's userId (pu2), not its pubNoId.
        assertEquals("pu2", shadowOf(fav).getNextStartedActivity().getStringExtra("pubUserId"));
        // The delete control is found by position: the first child of the row's second child.
        // Changing the row layout breaks this lookup.
        ViewGroup row = (ViewGroup) adapter.getView(0, null, lv);
        ((ViewGroup) row.getChildAt(1)).getChildAt(0).performClick();
        StubServer.Request del = TestSupport.waitForRequest(server, "pubOperate/deleteCollect.action");
        // The collect entry is deleted by pubNoId (p1), with collType "1".
        assertEquals("p1", del.params.get("fkId"));
        assertEquals("1", del.params.get("collType"));
        // The adapter drops the entry locally, so the remaining row is 游泳馆.
        assertEquals(1, adapter.getCount());
        assertEquals("游泳馆", text(adapter.getView(0, null, lv), R.id.public_no_name));
    }

    /**
     * Builds an albumList JSON with ids a{from} to a{from+count-1}. Each entry's pcreateDate day
     * equals its index, so albums(10, 10) yields a10 to a19.
     */
    private static String albums(int from, int count) {
        StringBuilder sb = new StringBuilder("{\"albumList\":[");
        for (int i = from; i < from + count; i++) {
            sb.append(i == from ? "" : ",").append("{\"albumId\":\"a").append(i).append("\",\"pcreateDate\":\"2026-01-").append(i)
                    .append("\",\"sex\":\"1\",\"createUser\":\"u1\",\"nickName\":\"测试用户\",\"smallpicPath\":\"\"}");
        }
        return sb.append("]}").toString();
    }

    /** 自己的相册翻到第二页后离开再回来，重新取的第一页替换已载入的照片，不接在后面 */
    @Test
    public void ownAlbumShownAgainAfterLoadMoreReplacesPhotos() throws Exception {
        // The page loads the profile before anything else, so the homepage answer is scripted
        // first.
        server.answer("personalVisitor/queryPersonalHomePage.action", "{\"personalInfoList\":[{\"nickName\":\"测试用户\",\"sex\":\"1\",\"age\":\"30\",\"height\":\"180\",\"weight\":\"75\","
                + "\"sigNature\":\"\",\"proName\":\"江苏\",\"cityName\":\"南京\",\"districtName\":\"鼓楼\",\"conStellName\":\"\",\"sexUalityName\":\"\","
                + "\"hobbyProname\":\"\",\"movieHobbyName\":\"\",\"musicHobbyName\":\"\",\"storyHobbyName\":\"\",\"isCoach\":\"1\",\"isCLubMan\":\"1\",\"bigpicPath\":\"\"}]}");
        server.answer("album/queryAlbumList.action", albums(10, 10));
        org.robolectric.android.controller.ActivityController<PersonalActivity> c = Robolectric.buildActivity(PersonalActivity.class,
                new Intent().putExtra("userId", "u1")).setup();
        PersonalActivity page = c.get();
        TestSupport.waitForRequest(server, "personalVisitor/queryPersonalHomePage.action");
        // Clicking text3 in the header loads the album. The first page is requested with an empty
        // pcreateDate.
        page.findViewById(R.id.personal_headView).findViewById(R.id.text3).performClick();
        assertEquals("", TestSupport.waitForRequest(server, "album/queryAlbumList.action").params.get("pcreateDate"));
        ListView album = (ListView) page.findViewById(R.id.albumListView);
        // The album list is wrapped in a HeaderViewListAdapter because of the load-more footer.
        // getWrappedAdapter counts photos only.
        android.widget.HeaderViewListAdapter adapter = (android.widget.HeaderViewListAdapter) album.getAdapter();
        assertEquals(10, adapter.getWrappedAdapter().getCount());

        server.answer("album/queryAlbumList.action", albums(20, 3));
        resetThrottle();
        ((ViewGroup) adapter.getView(adapter.getCount() - 1, null, album)).getChildAt(0).performClick(); // 查看更多
        // Paging is keyed by the last loaded album's pcreateDate. After page one (a10 to a19), the
        // next request must carry a19's date.
        TestSupport.waitUntil(() -> "2026-01-19".equals(server.last("album/queryAlbumList.action").params.get("pcreateDate")));
        TestSupport.settle();
        // The three new albums are appended: 10 + 3 = 13.
        assertEquals(13, adapter.getWrappedAdapter().getCount());

        server.answer("album/queryAlbumList.action", albums(10, 10));
        resetThrottle();
        int before = server.requests().size();
        // Pausing and resuming reloads the first page with an empty pcreateDate.
        c.pause().resume();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        assertEquals("", TestSupport.waitForRequest(server, "album/queryAlbumList.action").params.get("pcreateDate"));
        // The reload replaces the list rather than appending to it, so the count is 10, not 13 +
        // 10 = 23.
        assertEquals(10, adapter.getWrappedAdapter().getCount());
    }
}

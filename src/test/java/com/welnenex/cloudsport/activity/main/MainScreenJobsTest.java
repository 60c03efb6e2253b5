/*
 * Exercises the main screen and the screens reached from it under Robolectric against a stub
 * server. Each test registers canned JSON answers per action, starts an activity and waits for the
 * request it expects. It then checks request parameters, rendered views, stored settings, toasts
 * and the next started activity. Home rows are built straight from the main list adapter, so every
 * row() call yields a fresh view. Where a second request of the same kind must go out, the static
 * click throttle is reset and the request count is noted first, so the wait targets the new
 * request.
 */
package com.welnenex.cloudsport.activity.main;

import static com.welnenex.cloudsport.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Adapter;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.hyphenate.chatuidemo.ui.AddFriendActivity;
import com.mimetra.rtring_c.logic.main.WristStrapTabActivity;
import com.obdeno.meetwalk.activity.StepCounterActivity;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.CardPackageActivity;
import com.welnenex.cloudsport.activity.MyDays.TodaySportActivity;
import com.welnenex.cloudsport.activity.ShowHtmlActivity;
import com.welnenex.cloudsport.activity.ViewDetailActivity;
import com.welnenex.cloudsport.activity.appointments.AppointmentsIndexActivity;
import com.welnenex.cloudsport.activity.common.FriendsDynamicActivity;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.coach.CoachActivity;
import com.welnenex.cloudsport.activity.facility.FitnessFacilityListActivity;
import com.welnenex.cloudsport.activity.mood.MoodIndexActivity;
import com.welnenex.cloudsport.activity.my.MyCardPackageActivity;
import com.welnenex.cloudsport.activity.newsport.GoToTheGymActivity;
import com.welnenex.cloudsport.activity.newsport.PlayABallActivity;
import com.welnenex.cloudsport.activity.newvenues.VenuesIndexNewActivity;
import com.welnenex.cloudsport.activity.physique.ConstitutionMonitoringListActivity;
import com.welnenex.cloudsport.activity.ranking.RankingActivity;
import com.welnenex.cloudsport.activity.search.AuthSuccessActivity;
import com.welnenex.cloudsport.activity.search.AuthenticationSystemActivity;
import com.welnenex.cloudsport.activity.search.SearchActivtiy;
import com.welnenex.cloudsport.activity.search.SelectOrgActivity;
import com.welnenex.cloudsport.activity.search.SearchHotActivity;
import com.welnenex.cloudsport.activity.search.SelectCityActivity;
import com.welnenex.cloudsport.activity.trail.IntelligentTrailListActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.util.OnClickUtil;
import com.welnenex.cloudsport.view.HorizontalListView;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.StubServer;

/** 主界面与首页 */
@RunWith(RobolectricTestRunner.class)
public class MainScreenJobsTest extends ServerTestBase {

    private static final String HOME = "home/queryHomePage.action";
    /**
     * Five focus entries with dataType 3, 0, 4, 9 and 5 cover each focus branch tested below;
     * integralUrl feeds the exchange link, and featureList is empty.
     */
    private static final String HOME_BODY = "{\"userInfo\":{\"nickName\":\"小明\",\"weight\":\"61.5\",\"BMI\":\"21.3\",\"integralUrl\":\"http://127.0.0.1/jf\"},"
            + "\"rankList\":[{\"myRank\":\"12\",\"itemName\":\"跑步\"},{\"myRank\":\"3\",\"rankNum\":\"100\",\"itemName\":\"骑行\"}],"
            + "\"homeFocusEntityList\":[{\"dataType\":\"3\",\"fkId\":\"c1\"},{\"dataType\":\"0\",\"htmlUrl\":\"http://127.0.0.1/ad\"},"
            + "{\"dataType\":\"4\",\"fkId\":\"k2\"},{\"dataType\":\"9\"},{\"dataType\":\"5\",\"fkId\":\"x\"}],"
            + "\"featureList\":[]}";

    /** 同类请求 500ms 内只发一次 (静态计时)：模拟时间已过 */
    private static void resetThrottle() throws Exception {
        // postTime is static, so setLong takes null as the target; zero makes the last send look
        // long past.
        Field f = OnClickUtil.class.getDeclaredField("postTime");
        f.setAccessible(true);
        f.setLong(null, 0);
    }

    private MainFragmentActivity startWithHome() {
        // The answer is registered before the activity is built because the home request goes out
        // during setup.
        server.answer(HOME, HOME_BODY);
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TestSupport.waitForRequest(server, HOME);
        return main;
    }

    private static View row(MainFragmentActivity main, int position) {
        ListView list = (ListView) main.findViewById(R.id.main_list);
        // A null convertView makes the adapter inflate and bind a new row, so clicks act on a view
        // the list never showed.
        return list.getAdapter().getView(position, null, list);
    }

    private static String nextClass(Activity a) {
        // getNextStartedActivity removes the intent it returns, so consecutive calls walk through
        // started activities in order; null means nothing else was started.
        Intent i = shadowOf(a).getNextStartedActivity();
        return i == null ? null : i.getComponent().getClassName();
    }

    // ---- 首页数据 ----

    @Test
    public void homeFeedShowsUserRanksWeightAndFocusFromAnswer() {
        MainFragmentActivity main = startWithHome();
        // Four rows: 0 user info, 1 pager with rank and weight pages, 2 focus strip, 3 shortcuts.
        assertEquals(4, ((ListView) main.findViewById(R.id.main_list)).getAdapter().getCount());
        assertEquals("小明", text(row(main, 0), R.id.name));
        ViewPager pager = (ViewPager) row(main, 1).findViewById(R.id.pager);
        View rank = (View) pager.getAdapter().instantiateItem(pager, 0);
        View weight = (View) pager.getAdapter().instantiateItem(pager, 1);
        // The first rankList entry gives the national rank; the second entry gives
        // provinceRanking1 (myRank 3), provinceRanking2 (rankNum 100) and name2.
        assertEquals("12", text(rank, R.id.nationRanking));
        assertEquals("3", text(rank, R.id.provinceRanking1));
        assertEquals("100", text(rank, R.id.provinceRanking2));
        assertEquals("骑行", text(rank, R.id.name2));
        assertEquals("61.5", text(weight, R.id.weight));
        assertEquals("21.3", text(weight, R.id.bmi));
        HorizontalListView focus = (HorizontalListView) row(main, 2).findViewById(R.id.focus_list);
        assertEquals(View.VISIBLE, focus.getVisibility());
        // All five focus entries are listed, including dataType 9 without fkId and dataType 5.
        assertEquals(5, focus.getAdapter().getCount());
    }

    @Test
    public void homeFeedWithoutFocusHidesStripAndKeepsRankDefaults() {
        // No homeFocusEntityList and a single rank entry.
        server.answer(HOME, "{\"userInfo\":{\"nickName\":\"小红\"},\"rankList\":[{\"myRank\":\"9\"}]}");
        MainFragmentActivity main = Robolectric.buildActivity(MainFragmentActivity.class).setup().get();
        TestSupport.waitForRequest(server, HOME);
        assertEquals("小红", text(row(main, 0), R.id.name));
        assertEquals(View.GONE, row(main, 2).findViewById(R.id.focus_list).getVisibility());
        ViewPager pager = (ViewPager) row(main, 1).findViewById(R.id.pager);
        View rank = (View) pager.getAdapter().instantiateItem(pager, 0);
        // With only one rank entry the page keeps its defaults instead of showing that entry's
        // myRank 9.
        assertTrue(!"9".equals(text(rank, R.id.nationRanking)));
    }

    // ---- 首页焦点图、积分兑换网页 ----

    @Test
    public void focusItemsAndExchangeOpenTheirScreens() {
        MainFragmentActivity main = startWithHome();
        // Drops activities started during setup so each pop below belongs to a click.
        shadowOf(main).clearNextStartedActivities();
        HorizontalListView strip = (HorizontalListView) row(main, 2).findViewById(R.id.focus_list);
        Adapter focus = strip.getAdapter();
        focus.getView(0, null, strip).findViewById(R.id.item_img).performClick();
        Intent club = shadowOf(main).getNextStartedActivity();
        // dataType 3 opens the club detail with fkId as COMMUNITYID.
        assertEquals(ClubDetailActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("c1", club.getStringExtra("COMMUNITYID"));
        focus.getView(1, null, strip).findViewById(R.id.item_img).performClick();
        Intent ad = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowHtmlActivity.class.getName(), ad.getComponent().getClassName());
        // dataType 0 opens the web page at htmlUrl.
        assertEquals("http://127.0.0.1/ad", ad.getStringExtra("loadUrl"));
        focus.getView(2, null, strip).findViewById(R.id.item_img).performClick();
        Intent coach = shadowOf(main).getNextStartedActivity();
        assertEquals(CoachActivity.class.getName(), coach.getComponent().getClassName());
        // dataType 4 opens the coach screen with fkId as coachId.
        assertEquals("k2", coach.getStringExtra("coachId"));
        focus.getView(3, null, strip).findViewById(R.id.item_img).performClick();
        // dataType 9 opens the venues index with no id.
        assertEquals(VenuesIndexNewActivity.class.getName(), nextClass(main));
        focus.getView(4, null, strip).findViewById(R.id.item_img).performClick();
        // dataType 5 starts nothing.
        assertNull(nextClass(main));

        row(main, 0).findViewById(R.id.exchange).performClick();
        Intent exchange = shadowOf(main).getNextStartedActivity();
        assertEquals(ShowHtmlActivity.class.getName(), exchange.getComponent().getClassName());
        // The exchange link on row 0 uses userInfo.integralUrl.
        assertEquals("http://127.0.0.1/jf", exchange.getStringExtra("loadUrl"));
        assertEquals("积分兑换", exchange.getStringExtra("name"));
    }

    // ---- 首页快捷入口、打球页 ----

    @Test
    public void shortcutsOpenRankingTodaySportBallStepAndGym() {
        MainFragmentActivity main = startWithHome();
        shadowOf(main).clearNextStartedActivities();
        // The ranking entry sits on the pager row (row 1), not on the shortcut row.
        row(main, 1).findViewById(R.id.sortView).performClick();
        assertEquals(RankingActivity.class.getName(), nextClass(main));
        View shortcuts = row(main, 3);
        shortcuts.findViewById(R.id.mainNew4View1).performClick();
        assertEquals(TodaySportActivity.class.getName(), nextClass(main));
        shortcuts.findViewById(R.id.start_play_ball).performClick();
        assertEquals(PlayABallActivity.class.getName(), nextClass(main));
        shortcuts.findViewById(R.id.step_start).performClick();
        assertEquals(StepCounterActivity.class.getName(), nextClass(main));
        shortcuts.findViewById(R.id.start_bodybuilding).performClick();
        assertEquals(GoToTheGymActivity.class.getName(), nextClass(main));
    }

    @Test
    public void playBallLoadsHubAndOpensNoticeTarget() {
        // The notice jumps with type 4 and its fkId, and the answer carries no coach data.
        server.answer("home/queryPlayBallHome.action", "{\"noticeList\":[{\"desContent\":\"周末篮球赛\",\"jumpType\":\"4\",\"fkId\":\"club9\"}]}");
        PlayABallActivity ball = Robolectric.buildActivity(PlayABallActivity.class).setup().get();
        StubServer.Request r = TestSupport.waitForRequest(server, "home/queryPlayBallHome.action");
        // sportType is sent empty and longiTude is the fixed value asserted here.
        assertEquals("", r.params.get("sportType"));
        assertEquals("118.7913", r.params.get("longiTude"));
        assertEquals(View.VISIBLE, ball.findViewById(R.id.scrollView).getVisibility());
        assertEquals("周末篮球赛", ((TextView) ball.findViewById(R.id.notice_content)).getText().toString());
        // The coach block stays hidden when the answer has no coach data.
        assertEquals(View.GONE, ball.findViewById(R.id.coachView).getVisibility());
        ball.findViewById(R.id.notice_content).performClick();
        Intent club = shadowOf(ball).getNextStartedActivity();
        // Here jumpType 4 opens the club detail, while focus dataType 4 on the home page opens the
        // coach screen.
        assertEquals(ClubDetailActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("club9", club.getStringExtra("COMMUNITYID"));
    }

    // ---- 弧形菜单 ----

    @Test
    public void arcMenuOpensWristbandTabs() {
        MainFragmentActivity main = startWithHome();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.arc_menu).performClick();
        assertEquals(WristStrapTabActivity.class.getName(), nextClass(main));
    }

    // ---- 全局搜索 ----

    @Test
    public void searchShowsHotLabelsResultsOrNoneAndSavesHistory() throws Exception {
        server.answer("home/queryHotLabels.action", "{\"hotLabelList\":[{\"name\":\"跑步\"},{\"name\":\"羽毛球\"}]}");
        SearchActivtiy search = Robolectric.buildActivity(SearchActivtiy.class).setup().get();
        TestSupport.waitForRequest(server, "home/queryHotLabels.action");
        // Two hot labels in the answer give two grid cells.
        assertEquals(2, ((android.widget.GridView) search.findViewById(R.id.search_hot)).getAdapter().getCount());
        ((android.widget.EditText) search.findViewById(R.id.search_edt)).setText("游泳");
        search.findViewById(R.id.search_btn).performClick();
        StubServer.Request r = TestSupport.waitForRequest(server, "home/searchGlobal.action");
        assertEquals("游泳", r.params.get("queryKeyWord"));
        assertEquals("32.0567", r.params.get("latiTude"));
        // Before any searchGlobal answer is registered, the search shows the empty-result text
        // with the keyword quoted.
        assertEquals("暂未搜索到有关\"游泳\"等信息！", ((TextView) search.findViewById(R.id.hd_search_none_tv)).getText().toString());
        // History is stored as comma-terminated keywords, so one search gives "游泳,".
        assertEquals("游泳,", search.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", null));

        server.answer("home/searchGlobal.action", "{\"showEntityList\":[{\"topic\":\"晨泳打卡\",\"sex\":\"2\",\"showDate\":\"2026-12-01\"}]}");
        resetThrottle();
        // Counting requests first lets the wait below tell the new search apart from the one
        // already recorded.
        int before = server.requests().size();
        search.findViewById(R.id.search_btn).performClick();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        TestSupport.waitForRequest(server, "home/searchGlobal.action");
        assertEquals(View.VISIBLE, search.findViewById(R.id.hd_search_lv).getVisibility());
        assertEquals(View.GONE, search.findViewById(R.id.hd_search_none_tv).getVisibility());
        // Searching the same keyword again leaves history unchanged, so a keyword is not stored
        // twice.
        assertEquals("游泳,", search.getSharedPreferences("search_history", Context.MODE_PRIVATE).getString("history", null));
    }

    // ---- 选择城市 ----

    @Test
    public void selectCityListsCitiesSortedAndReturnsPickedOne() {
        server.answer("home/queryCityList.action", "{\"cityList\":[{\"name\":\"苏州市\",\"code\":\"320500\",\"firstLetter\":\"S\"},{\"name\":\"南京市\",\"code\":\"320100\",\"firstLetter\":\"N\"}]}");
        SelectCityActivity city = Robolectric.buildActivity(SelectCityActivity.class).setup().get();
        // The city list is requested with switchType "1".
        assertEquals("1", TestSupport.waitForRequest(server, "home/queryCityList.action").params.get("switchType"));
        ListView list = (ListView) city.findViewById(R.id.city_listView);
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(3, list.getAdapter().getCount()); // 表头 + 两个城市
        // The answer lists 苏州 first, but the list sorts by pinyin (南京 N, 苏州 S) after the header
        // row, so position 2 is 苏州.
        list.performItemClick(null, 2, 2); // 按拼音排序：南京、苏州
        Configuration c = new Configuration(city);
        assertEquals("苏州市", c.getString(SelectCityActivity.CITYNAME));
        assertEquals("320500", c.getString(SelectCityActivity.CITYCODE));
        assertEquals("苏州市", c.getString("SHOW_MIAN_CODENAME"));
        // Result code 333 carries the picked name back; pickedCityIsShownAndHomeReloaded below
        // delivers the same code to the main screen.
        assertEquals(333, shadowOf(city).getResultCode());
        assertEquals("苏州市", shadowOf(city).getResultIntent().getStringExtra("name"));
        // Picking a city stores its name and code, sets the result and finishes the screen.
        assertTrue(city.isFinishing());
    }

    // ---- 学校/组织认证 ----

    @Test
    public void schoolAuthenticationStoresOrgAndOpensSuccess() {
        server.answer("home/queryHotOrgCodes.action", "{\"hotOrgList\":[{\"orgName\":\"南京大学\",\"orgCode\":\"NJU\",\"industry\":\"1\"}]}");
        SelectOrgActivity orgs = Robolectric.buildActivity(SelectOrgActivity.class).setup().get();
        TestSupport.waitForRequest(server, "home/queryHotOrgCodes.action");
        ListView list = (ListView) orgs.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        // The intent started by the org list click becomes the launch intent, so the auth screen
        // gets the picked org.
        AuthenticationSystemActivity auth = Robolectric.buildActivity(AuthenticationSystemActivity.class,
                shadowOf(orgs).getNextStartedActivity()).setup().get();
        assertEquals("南京大学", ((TextView) auth.findViewById(R.id.auth_title)).getText().toString());
        auth.findViewById(R.id.auth_check).performClick();
        // Submitting with empty fields shows the student-number prompt toast.
        assertEquals("请输入学号~", ((TextView) org.robolectric.shadows.ShadowToast.getLatestToast().getView()).getText().toString());
        ((android.widget.EditText) auth.findViewById(R.id.auth_edt1)).setText("2026001");
        ((android.widget.EditText) auth.findViewById(R.id.auth_edt2)).setText("张三");
        server.answer("user/createAuth.action", "{\"result\":true}");
        auth.findViewById(R.id.auth_check).performClick();
        StubServer.Request r = TestSupport.waitForRequest(server, "user/createAuth.action");
        assertEquals("NJU", r.params.get("orgCode"));
        assertEquals("2026001", r.params.get("stuNo"));
        assertEquals("张三", r.params.get("stuName"));
        // orgCode comes from the picked org, stuNo and stuName from the two fields, and authType
        // is "1".
        assertEquals("1", r.params.get("authType"));
        assertEquals("南京大学", new Configuration(auth).getString(SelectCityActivity.ORGNAME));
        assertEquals("NJU", new Configuration(auth).getString(SelectCityActivity.ORGCODE));
        // After a true result the org is saved to Configuration and the success screen opens with
        // the org name.
        Intent success = shadowOf(auth).getNextStartedActivity();
        assertEquals(AuthSuccessActivity.class.getName(), success.getComponent().getClassName());
        assertEquals("南京大学", success.getStringExtra("orgName"));
    }

    // ---- 主界面 tab 与入口按钮 ----

    @Test
    public void tabsSwitchBetweenHomeAndFragments() {
        MainFragmentActivity main = startWithHome();
        ((RadioButton) main.findViewById(R.id.tab_match)).setChecked(true);
        // Tab changes run fragment work through the main looper, so it is idled before views are
        // read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, main.findViewById(R.id.main_home).getVisibility());
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_content).getVisibility());
        // The tab_match button shows MainHealthFragment in main_content and hides the home list.
        assertTrue(main.getSupportFragmentManager().findFragmentById(R.id.main_content) instanceof MainHealthFragment);
        ((RadioButton) main.findViewById(R.id.tab_mine)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        // The mine tab shows the user name asserted here.
        assertEquals("测试用户", ((TextView) main.findViewById(R.id.userName)).getText().toString());
        ((RadioButton) main.findViewById(R.id.tab_home)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, main.findViewById(R.id.main_home).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.main_content).getVisibility());
    }

    /** 赛事页签再显示时重取项目：每个项目只列一次；复用参赛项目的视图画未参赛项目时不留星级 */
    @Test
    public void matchTabShownAgainListsProjectsOnce() {
        String match = "competition/queryHomeCompetition.action";
        server.answer(match, "{\"competitionTypeList\":[{\"ctypeId\":\"ct1\",\"ctypeName\":\"男单\",\"isOpen\":\"1\",\"isJoin\":\"0\",\"belLevel\":\"1\"},"
                + "{\"ctypeId\":\"ct2\",\"ctypeName\":\"女单\",\"isOpen\":\"1\",\"isJoin\":\"1\"}],\"advertList\":[]}");
        MainFragmentActivity main = startWithHome();
        ((RadioButton) main.findViewById(R.id.tab_match)).setChecked(true);
        // The remind request marks that the match tab has loaded before the test switches away.
        TestSupport.waitForRequest(server, "competition/queryCompetitionRemind.action");
        ((RadioButton) main.findViewById(R.id.tab_home)).setChecked(true);
        ((RadioButton) main.findViewById(R.id.tab_match)).setChecked(true);
        // Switching back to the match tab must fetch the competition list a second time; the
        // stream counts every recorded request for that action.
        TestSupport.waitUntil(() -> server.requests().stream().filter(q -> q.action.equals(match)).count() >= 2);
        TestSupport.settle();
        android.widget.AdapterView<?> cover = main.getSupportFragmentManager().findFragmentById(R.id.main_content).getView().findViewById(R.id.fancyCoverFlow);
        // Two types in the answer give two cover items after the refetch, so a repeated fetch does
        // not append a second copy.
        assertEquals(2, cover.getAdapter().getCount());
        View joined = cover.getAdapter().getView(0, null, cover);
        assertEquals(View.VISIBLE, joined.findViewById(R.id.medal_xing).getVisibility());
        // Position 0 (with belLevel) shows the star; passing its view as convertView for position
        // 1 (without belLevel) must hide it.
        assertEquals(View.GONE, cover.getAdapter().getView(1, joined, cover).findViewById(R.id.medal_xing).getVisibility());
    }

    @Test
    public void entryButtonsOpenTheirScreens() {
        MainFragmentActivity main = startWithHome();
        shadowOf(main).clearNextStartedActivities();
        // ids and targets are parallel arrays of nine entries, and each click must start exactly
        // the class at the same index.
        int[] ids = { R.id.main_search, R.id.main_circle, R.id.main_appointments,
                R.id.main_physique, R.id.main_facility, R.id.main_trail, R.id.main_card_package, R.id.main_card,
                R.id.main_friend };
        Class<?>[] targets = { SearchActivtiy.class, MoodIndexActivity.class, AppointmentsIndexActivity.class,
                ConstitutionMonitoringListActivity.class,
                FitnessFacilityListActivity.class, IntelligentTrailListActivity.class, MyCardPackageActivity.class,
                CardPackageActivity.class, AddFriendActivity.class };
        for (int i = 0; i < ids.length; i++) {
            main.findViewById(ids[i]).performClick();
            assertEquals(targets[i].getName(), nextClass(main));
        }
        main.findViewById(R.id.main_hot).performClick();
        Intent hot = shadowOf(main).getNextStartedActivity();
        assertEquals(SearchHotActivity.class.getName(), hot.getComponent().getClassName());
        // The hot entry opens the hot search with an empty searchName extra.
        assertEquals("", hot.getStringExtra("searchName"));
    }

    @Test
    public void friendsDynamicOpensFromEntryRowAndLoadsOwnFeed() {
        server.answer("personalVisitor/queryUserVisitorNewDynamic.action", "{\"visitorDynamicList\":[{\"dynamicId\":\"d5\",\"nickName\":\"小王\",\"showDate\":\"3分钟前\",\"content\":\"晨跑\",\"chanNum\":\"4\",\"praFlag\":\"1\",\"dynamicType\":\"5\"}]}");
        server.answer("album/queryAlbumDetail.action", "{\"albumPhotoList\":[],\"praiseList\":[]}");
        MainFragmentActivity main = startWithHome();
        shadowOf(main).clearNextStartedActivities();
        main.findViewById(R.id.main_friends_dynamic).performClick();
        // TestSupport.next returns the intent started toward FriendsDynamicActivity, which becomes
        // the launch intent for the feed.
        FriendsDynamicActivity feed = Robolectric.buildActivity(FriendsDynamicActivity.class, TestSupport.next(main, FriendsDynamicActivity.class)).setup().get();
        // The feed is requested with userId "u1".
        assertEquals("u1", TestSupport.waitForRequest(server, "personalVisitor/queryUserVisitorNewDynamic.action").params.get("userId"));
        // 相册动态 (dynamicType 5) 点开看详情
        TestSupport.row(((PullToRefreshListView) feed.findViewById(R.id.dynamicList)).getRefreshableView(), 0).findViewById(R.id.rightBlock).performClick();
        Intent detail = TestSupport.next(feed, ViewDetailActivity.class);
        // For dynamicType 5, the row's dynamicId is passed to the detail screen as albumId.
        assertEquals("d5", detail.getStringExtra("albumId"));
        // 没有 albumEntity 时头部取自这一行
        ViewDetailActivity album = TestSupport.open(ViewDetailActivity.class, detail);
        // The header joins nickName, showDate, content and chanNum from the row, since the album
        // answer has no albumEntity.
        assertEquals("小王 3分钟前 晨跑 4", text(album, R.id.nickName) + " " + text(album, R.id.date) + " " + text(album, R.id.des) + " " + text(album, R.id.zanNum));
        assertEquals("d5", TestSupport.waitForRequest(server, "album/queryAlbumDetail.action").params.get("albumId"));
        // The same id goes out as albumId for the album detail and as fkId for the comment list.
        assertEquals("d5", TestSupport.waitForRequest(server, "comment/queryCommentList.action").params.get("fkId"));
    }

    @Test
    public void refusedAccountTabRequestShowsServerMessage() {
        // Clears the previous toast so the assertion below reads the toast this test raises.
        TestSupport.resetCustomToast();
        // An error reply with code 1 and a message for the user-type action.
        server.error("publicNo/queryUserType.action", 1, "用户状态异常");
        MainFragmentActivity main = startWithHome();
        ((RadioButton) main.findViewById(R.id.tab_account)).setChecked(true);
        shadowOf(Looper.getMainLooper()).idle();
        main.findViewById(R.id.userHead).performClick();
        TestSupport.waitForRequest(server, "publicNo/queryUserType.action");
        // A refused request shows the server's own message as a toast.
        assertEquals("用户状态异常", TestSupport.toast());
    }

    @Test
    public void pickedCityIsShownAndHomeReloaded() throws Exception {
        MainFragmentActivity main = startWithHome();
        // Before a pick, the city label shows 南京市.
        assertEquals("南京市", text(main.findViewById(android.R.id.content), R.id.main_city));
        main.findViewById(R.id.main_city).performClick();
        Intent pick = shadowOf(main).getNextStartedActivity();
        assertEquals(SelectCityActivity.class.getName(), pick.getComponent().getClassName());
        int before = server.requests().size();
        // The reload after the pick is a second home request, so the static throttle is reset
        // first.
        resetThrottle();
        // Result code 333 with a name, as SelectCityActivity returns it.
        shadowOf(main).receiveResult(pick, 333, new Intent().putExtra("name", "苏州市"));
        TestSupport.waitUntil(() -> server.requests().size() > before);
        assertEquals("苏州市", text(main.findViewById(android.R.id.content), R.id.main_city));
        // The first request after the pick is the home action, so the home page reloads for the
        // new city.
        assertEquals(HOME, server.requests().get(before).action);
    }

    /** 排行：分类下没有名次时仍显示我的里程；没有分类的答复不闪退 */
    @Test
    public void rankingWithoutRowsForTheCategoryStillShowsMyMileage() {
        String rank = "runNewSport/queryRunSportRank.action";
        // rankList has an entry for category "5" with no rows; mymileAge must still show.
        server.answer(rank, "{\"mymileAge\":\"12.5\",\"rankItemList\":[{\"itemType\":\"1\",\"styleType\":\"2\"}],\"rankList\":{\"5\":[]}}");
        RankingActivity a = Robolectric.buildActivity(RankingActivity.class).setup().get();
        TestSupport.waitForRequest(server, rank);
        assertEquals("12.5", text(a, R.id.myMileAgeTv));

        server.answer(rank, "{\"mymileAge\":\"3\"}");
        RankingActivity empty = Robolectric.buildActivity(RankingActivity.class).setup().get();
        // Polls the label instead of the request, so the wait ends only once the second activity
        // has applied its answer, which has no categories and no rank lists.
        TestSupport.waitUntil(() -> "3".equals(text(empty, R.id.myMileAgeTv)));
        assertEquals("3", text(empty, R.id.myMileAgeTv));
    }

    /** 好友动态：点赞后重绘的行与点开的相册详情都显示加一后的赞数；点赞人没有性别时列表照常显示 */
    @Test
    public void likedFeedRowKeepsRaisedCountAndLikerWithoutSexIsShown() {
        server.answer("personalVisitor/queryUserVisitorNewDynamic.action", "{\"visitorDynamicList\":[{\"dynamicId\":\"d5\",\"nickName\":\"小王\",\"content\":\"晨跑\",\"chanNum\":\"4\",\"praFlag\":\"1\",\"dynamicType\":\"5\"}]}");
        server.answer("album/queryAlbumDetail.action", "{\"albumPhotoList\":[],\"praiseList\":[{\"prauserid\":\"u3\"}]}");
        FriendsDynamicActivity feed = Robolectric.buildActivity(FriendsDynamicActivity.class).setup().get();
        TestSupport.waitForRequest(server, "personalVisitor/queryUserVisitorNewDynamic.action");
        ListView list = ((PullToRefreshListView) feed.findViewById(R.id.dynamicList)).getRefreshableView();
        View row = TestSupport.row(list, 0);
        // Liking raises chanNum from 4 to 5.
        row.findViewById(R.id.chanNum).performClick();
        // The row is rebuilt from the adapter, so 5 must come from the adapter data, not only from
        // the clicked view.
        assertEquals("5", text(TestSupport.row(list, 0), R.id.chanNum));
        // The click goes to the row view built before the like; the detail it opens must still
        // show 5.
        row.findViewById(R.id.rightBlock).performClick();
        ViewDetailActivity album = TestSupport.open(ViewDetailActivity.class, TestSupport.next(feed, ViewDetailActivity.class));
        assertEquals("5", text(album, R.id.zanNum));
        TestSupport.waitForRequest(server, "album/queryAlbumDetail.action");
        HorizontalListView likers = (HorizontalListView) album.findViewById(R.id.zan_list);
        assertEquals(1, likers.getAdapter().getCount());
        // The liker has only prauserid and no sex; building its view must finish without an
        // exception.
        likers.getAdapter().getView(0, null, likers);
    }
}

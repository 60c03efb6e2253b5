/*
 * Robolectric tests that drive the appointment, public-account and hot-tip screens through their
 * views and check both the requests sent to the stub server and the UI that follows. Each test
 * primes answers or errors for an action path, builds an activity with setup(), clicks views, then
 * blocks on waitForRequest or waitUntil before asserting request params and the updated text.
 * Screens are chained by taking the next started Intent from the shadow, then either feeding a
 * result back with receiveResult or building the next activity from that Intent.
 * AppointmentsIndexActivity.sportEntity is a static that the list, the detail screen and these
 * tests share: openAppointment writes it directly, and assertions read it back to see what a
 * screen changed.
 */
package com.welnenex.cloudsport.activity.appointments;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.google.gson.Gson;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.obdeno.meetwalk.activity.HotCommentActivity;
import com.obdeno.meetwalk.activity.HotDetailActivity;
import com.obdeno.meetwalk.activity.base.MyHotSpotList;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;
import com.welnenex.cloudsport.activity.hot.HotPhotosActivity;
import com.welnenex.cloudsport.activity.hot.HotRecommendActivity;
import com.welnenex.cloudsport.activity.publicno.PublicNoDetailActivity;
import com.welnenex.cloudsport.activity.search.SearchHotActivity;
import com.welnenex.cloudsport.activity.sport.SportDetail2Activity;
import com.welnenex.cloudsport.model.MapBean;
import com.welnenex.cloudsport.model.yue.SportEntityList;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshGridView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;


import server.StubServer;

/** 约运动与公众号：发起约运动、公众号收藏 、约运动列表与详情、热点推荐与详情评论 */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsJobsTest extends ServerTestBase {

    @Before
    public void setUp() throws Exception {
        // Clears the captured toast so toast() reports only what this test's screens show.
        TestSupport.resetCustomToast();
    }

    /**
     * A subject alone is rejected; once a map result supplies a building, the chosen time and pay
     * options are posted and the index screen starts.
     */
    @Test
    public void createAppointmentNeedsAPlaceThenPostsChoices() {
        AppointmentsCreatActivity a = Robolectric.buildActivity(AppointmentsCreatActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.content)).setText("周末打球");
        a.findViewById(R.id.create).performClick();
        assertEquals("请选择约的地点", toast());
        // A null last request proves the place check runs before any network call, not as a
        // server-side refusal.
        assertNull(server.last("sport/createSport.action"));

        a.findViewById(R.id.address).performClick();
        // The address click starts the map picker; its Intent is kept so receiveResult can route
        // the fake pick back to the same request.
        Intent toMap = shadowOf(a).getNextStartedActivity();
        MapBean place = new MapBean();
        place.setProvince("江苏省");
        place.setCity("南京市");
        place.setDistrict("玄武区");
        place.setBuilding("五台山体育馆");
        // The screen must accept result code 33 with a MapBean under the "map" extra; the
        // province, city and district are filled but only the building is expected to appear.
        shadowOf(a).receiveResult(toMap, 33, new Intent().putExtra("map", place));
        assertEquals("五台山体育馆", ((TextView) a.findViewById(R.id.address)).getText().toString());
        // time2 and set3 are expected to become failDateType "2" and payType "4" in the request
        // asserted below.
        a.findViewById(R.id.time2).performClick();
        a.findViewById(R.id.set3).performClick();
        a.findViewById(R.id.create).performClick();
        StubServer.Request r = waitForRequest(server, "sport/createSport.action");
        assertEquals("周末打球", r.params.get("subject"));
        assertEquals("2", r.params.get("failDateType"));
        assertEquals("4", r.params.get("payType"));
        assertEquals("五台山体育馆", r.params.get("address"));
        // The index screen starts only after the create request succeeds.
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointmentsIndexActivity.class.getName(), next.getComponent().getClassName());
    }

    /**
     * With collFlag "1" in the answer, the first click must create a collect rather than delete
     * one, and the second click deletes it.
     */
    @Test
    public void publicAccountShowsInfoAndCollectToggles() {
        server.answer("publicNo/queryPublicInfo.action", "{\"publicInfo\":{\"pubNoId\":\"p1\",\"nickName\":\"体育局\",\"praNum\":\"2\",\"praFlag\":\"1\",\"collFlag\":\"1\"}}");
        PublicNoDetailActivity a = Robolectric.buildActivity(PublicNoDetailActivity.class,
                new Intent().putExtra("pubUserId", "pu1")).setup().get();
        // The pubUserId extra is sent as pubId, while collect requests use the pubNoId from the
        // answer as fkId.
        assertEquals("pu1", waitForRequest(server, "publicNo/queryPublicInfo.action").params.get("pubId"));
        assertEquals("体育局", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        TextView collect = (TextView) a.findViewById(R.id.public_no_detail_collect);
        collect.performClick();
        StubServer.Request r = waitForRequest(server, "pubOperate/createCollect.action");
        assertEquals("p1", r.params.get("fkId"));
        assertEquals("已收藏", collect.getText().toString());
        collect.performClick();
        assertEquals("p1", waitForRequest(server, "pubOperate/deleteCollect.action").params.get("fkId"));
        assertEquals("收藏", collect.getText().toString());
    }

    /**
     * Builds one appointment as JSON; only appointUserId and cFlag vary, and the rest is fixed
     * (appointId ap1, commNum 2, payType 4, sex 1, no commenters). Tests compare the owner with
     * u1, the userId the requests carry, to get the owner view or the participant view.
     */
    private static String appointment(String owner, String cFlag) {
        return "{\"appointId\":\"ap1\",\"appointUserId\":\"" + owner + "\",\"sex\":\"1\",\"isAnony\":\"1\",\"appointStatus\":\"0\",\"relFlag\":\"2\","
                + "\"nickName\":\"小张\",\"subject\":\"打羽毛球\",\"keywordTypeVal\":\"羽毛球\",\"address\":\"体育馆\",\"distance\":\"1.5\",\"showDate\":\"5分钟\","
                + "\"commentUserList\":[],\"cFlag\":\"" + cFlag + "\",\"payType\":\"4\",\"commNum\":\"2\",\"appointDate\":\"周六\",\"usersmallPath\":\"\"}";
    }

    @Test
    public void appointmentListFiltersByTheScreeningChoicesAndOpensTheDetail() {
        server.answer("sport/querySportList.action", "{\"sportEntityList\":[" + appointment("u2", "0") + "]}");
        AppointmentsIndexActivity a = Robolectric.buildActivity(AppointmentsIndexActivity.class).setup().get();
        StubServer.Request first = waitForRequest(server, "sport/querySportList.action");
        // The first query uses sortType "3" and page "1" with no screening params.
        assertEquals("3", first.params.get("sortType"));
        assertEquals("1", first.params.get("pnum"));
        ListView list = (ListView) a.findViewById(R.id.listView);
        // Header and footer views count as adapter positions, so they are subtracted to leave the
        // data rows: 1 here.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

        a.findViewById(R.id.rightButton).performClick();
        Intent toScreen = shadowOf(a).getNextStartedActivity();
        // The screening screen is built from the Intent the index started, so it gets the same
        // extras and request.
        AppointmentsScreeningActivity screen = Robolectric.buildActivity(AppointmentsScreeningActivity.class, toScreen).setup().get();
        screen.findViewById(R.id.sex3).performClick();
        screen.findViewById(R.id.give4).performClick();
        screen.findViewById(R.id.type2).performClick();
        screen.findViewById(R.id.rightText).performClick();
        // Result code 1 is what the index receives from the confirm button and answers with a new
        // query.
        assertEquals(1, shadowOf(screen).getResultCode());
        // The request count is taken first so that waitUntil waits for the new query and does not
        // match the first page.
        int before = server.requests().size();
        shadowOf(a).receiveResult(toScreen, 1, shadowOf(screen).getResultIntent());
        TestSupport.waitUntil(() -> server.requests().size() > before);
        StubServer.Request r = server.last("sport/querySportList.action");
        // The choices map as sex3 to sex "2", give4 to payType "4" and type2 to appointType "2".
        assertEquals("2", r.params.get("sex"));
        assertEquals("4", r.params.get("payType"));
        assertEquals("2", r.params.get("appointType"));
        // Lets the filtered answer reach the list before a row is clicked.
        TestSupport.settle();

        // Position getHeaderViewsCount() is the first data row; clicking it stores that row in the
        // static sportEntity and starts the detail screen.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        assertEquals(AppointmentsDetailActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("ap1", AppointmentsIndexActivity.sportEntity.getAppointId());
    }

    /**
     * Primes both detail queries before setup(), because the screen asks for comments as soon as
     * it is created, and returns once the comment query for ap1 (commType 6) has arrived.
     */
    private AppointmentsDetailActivity openAppointment(String owner, String cFlag) {
        AppointmentsIndexActivity.sportEntity = new Gson().fromJson(appointment(owner, cFlag), SportEntityList.class);
        server.answer("comment/queryCommentList.action", "{\"commentList\":[]}");
        server.answer("sport/queryAnonyCommentList.action", "{\"anonyComment\":{\"appoCommId\":\"e1\",\"commComent\":\"很准时\"}}");
        AppointmentsDetailActivity a = Robolectric.buildActivity(AppointmentsDetailActivity.class).setup().get();
        StubServer.Request r = waitForRequest(server, "comment/queryCommentList.action");
        assertEquals("6", r.params.get("commType"));
        assertEquals("ap1", r.params.get("fkId"));
        return a;
    }

    @Test
    public void ownerClosesTheAppointment() {
        AppointmentsDetailActivity a = openAppointment("u1", "1");
        // When the owner is the signed-in user, no evaluation dialog opens on entry.
        assertFalse(ShadowDialog.getLatestDialog() instanceof AppointmentsEvaluationDialog);
        // payType "4" from the fixture is shown as this label.
        assertEquals("AA制", ((TextView) a.findViewById(R.id.appointTypeVal)).getText().toString());
        Button meet = (Button) a.findViewById(R.id.meetBtn);
        assertEquals("结束", meet.getText().toString());
        meet.performClick();
        assertEquals("ap1", waitForRequest(server, "sport/updateCloseSport.action").params.get("appointId"));
        // Closing makes the button show the closed text, become unclickable and set appointStatus
        // "1" on the shared entity, so the list sees the change without a reload.
        assertEquals("已结束", meet.getText().toString());
        assertFalse(meet.isClickable());
        assertEquals("1", AppointmentsIndexActivity.sportEntity.getAppointStatus());
    }

    /**
     * With cFlag "1" and another owner, the evaluation dialog opens on entry, prefilled from the
     * anonymous comment answer.
     */
    @Test
    public void participantEvaluatesOnEntryAndJoinsTheCommentersThenMayChat() {
        AppointmentsDetailActivity a = openAppointment("u2", "1");
        Dialog evaluation = ShadowDialog.getLatestDialog();
        assertTrue(evaluation instanceof AppointmentsEvaluationDialog);
        // The anonymous comment query sends the entity's sex "1".
        assertEquals("1", waitForRequest(server, "sport/queryAnonyCommentList.action").params.get("sex"));
        EditText words = (EditText) evaluation.findViewById(R.id.editText);
        assertEquals("很准时", words.getText().toString());
        // Clearing the prefilled text must give the empty-content toast instead of a request.
        words.setText("");
        evaluation.findViewById(R.id.ll_ok).performClick();
        assertEquals("请输入评论内容~", toast());
        words.setText("守约");
        evaluation.findViewById(R.id.ll_ok).performClick();
        StubServer.Request r = waitForRequest(server, "comment/createComment.action");
        assertEquals("守约", r.params.get("content"));
        assertEquals("6", r.params.get("commType"));
        assertEquals("ap1", r.params.get("fkId"));
        // The count is raised on the screen, not refetched: commNum 2 plus the new comment gives
        // 3.
        assertEquals("全部评论 (3)", ((TextView) a.findViewById(R.id.sl)).getText().toString());
        SportEntityList entity = AppointmentsIndexActivity.sportEntity;
        assertEquals("3", entity.getCommNum());
        // cFlag drops to "0" so the dialog is not offered again, and the current user u1 is put
        // first in commentUserList.
        assertEquals("0", entity.getcFlag());
        assertEquals("u1", entity.getCommentUserList().get(0).getUserId());

        Button meet = (Button) a.findViewById(R.id.meetBtn);
        // After evaluating, the action button opens a chat with the owner, u2.
        assertEquals("约TA", meet.getText().toString());
        meet.performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra("userId"));
    }

    /**
     * Each hotType leads to its own screen: 12 opens the club with entityId as COMMUNITYID, 13
     * opens the sport detail with entityId as actId, and 15 opens the tip detail with the whole
     * item serialized.
     */
    @Test
    public void recommendedTipsOpenTheScreenOfTheirType() {
        server.answer("hot/queryReferralHotList.action", "{\"list\":["
                + "{\"hotId\":\"h1\",\"hotType\":\"12\",\"entityId\":\"c1\",\"title\":\"晨跑团\",\"imgBigUrl\":\"\",\"imgList\":[{\"imgBigUrl\":\"\"}]},"
                + "{\"hotId\":\"h2\",\"hotType\":\"13\",\"entityId\":\"a1\",\"title\":\"夜跑\",\"imgBigUrl\":\"\",\"imgList\":[{\"imgBigUrl\":\"\"}]},"
                + "{\"hotId\":\"h3\",\"hotType\":\"15\",\"entityId\":\"\",\"title\":\"跑步小贴士\",\"imgBigUrl\":\"\",\"imgList\":[{\"imgBigUrl\":\"\"}]}]}");
        HotRecommendActivity a = Robolectric.buildActivity(HotRecommendActivity.class).setup().get();
        // No userId is set by the test, yet u1 must be sent.
        assertEquals("u1", waitForRequest(server, "hot/queryReferralHotList.action").params.get("userId"));
        // The pull-to-refresh wrapper holds the real GridView, whose adapter has no header rows,
        // so positions 0 to 2 match the answer order.
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.grid)).getRefreshableView();
        assertEquals(3, grid.getAdapter().getCount());
        grid.performItemClick(null, 0, 0);
        Intent club = shadowOf(a).getNextStartedActivity();
        assertEquals(ClubDetailActivity.class.getName(), club.getComponent().getClassName());
        assertEquals("c1", club.getStringExtra("COMMUNITYID"));
        grid.performItemClick(null, 1, 0);
        Intent sport = shadowOf(a).getNextStartedActivity();
        assertEquals(SportDetail2Activity.class.getName(), sport.getComponent().getClassName());
        assertEquals("a1", sport.getStringExtra("actId"));
        grid.performItemClick(null, 2, 0);
        Intent tip = shadowOf(a).getNextStartedActivity();
        assertEquals(HotDetailActivity.class.getName(), tip.getComponent().getClassName());
        assertEquals("h3", ((MyHotSpotList) tip.getSerializableExtra("myHotPhotoData")).getHotId());
    }

    @Test
    public void moreTipsSearchSendsTheKeywordAndListsTheNews() {
        // focusList is empty, so the single newsList item is the only data row.
        server.answer("hot/queryHotList.action", "{\"newsList\":[{\"hotId\":\"h1\",\"hotType\":\"15\",\"title\":\"跑步小贴士\",\"imgBigUrl\":\"\",\"imgList\":[]}],\"focusList\":[]}");
        SearchHotActivity a = Robolectric.buildActivity(SearchHotActivity.class,
                new Intent().putExtra("searchName", "跑步")).setup().get();
        StubServer.Request r = waitForRequest(server, "hot/queryHotList.action");
        assertEquals("跑步", r.params.get("queryKeyWord"));
        assertEquals("1", r.params.get("pageNum"));
        ListView list = (ListView) a.findViewById(R.id.search_hot_listView);
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }

    /**
     * The comment count on the button comes from commentCount and is raised locally after sending;
     * the comments screen then shows the same count.
     */
    @Test
    public void tipCommentNeedsTextThenCountsItAndOpensTheComments() {
        MyHotSpotList hot = new Gson().fromJson("{\"hotId\":\"h1\",\"title\":\"跑步小贴士\",\"commentCount\":\"5\",\"htmlUrl\":\"\"}", MyHotSpotList.class);
        HotDetailActivity a = Robolectric.buildActivity(HotDetailActivity.class,
                new Intent().putExtra("myHotPhotoData", hot)).setup().get();
        TextView count = (TextView) a.findViewById(R.id.rightText2);
        assertEquals("5评论", count.getText().toString());
        a.findViewById(R.id.hot_detail_send).performClick();
        assertEquals("请输入评论内容", toast());
        ((EditText) a.findViewById(R.id.hot_detail_mEditTextContent)).setText("有用");
        a.findViewById(R.id.hot_detail_send).performClick();
        StubServer.Request r = waitForRequest(server, "comment/createComment.action");
        assertEquals("8", r.params.get("commType"));
        assertEquals("h1", r.params.get("fkId"));
        assertEquals("有用", r.params.get("content"));
        // commentCount 5 plus the comment just sent gives 6, with no new query for the count.
        assertEquals("6评论", count.getText().toString());
        Intent toComments = shadowOf(a).getNextStartedActivity();
        assertEquals(HotCommentActivity.class.getName(), toComments.getComponent().getClassName());

        // The list answer has one comment, but the heading must read 6, so the count is taken from
        // the data passed in the Intent and not from the list size.
        server.answer("comment/queryCommentList.action", "{\"commentList\":[{\"commId\":\"m1\",\"createUser\":\"u1\",\"nickName\":\"测试用户\",\"content\":\"有用\",\"sex\":\"1\"}]}");
        HotCommentActivity comments = Robolectric.buildActivity(HotCommentActivity.class, toComments).setup().get();
        StubServer.Request list = waitForRequest(server, "comment/queryCommentList.action");
        assertEquals("h1", list.params.get("fkId"));
        assertEquals("8", list.params.get("commType"));
        assertEquals("全部评论(6)", ((TextView) comments.findViewById(R.id.comment_count)).getText().toString());
        ListView listView = (ListView) comments.findViewById(R.id.hot_comment_listview);
        assertEquals(1, listView.getAdapter().getCount() - listView.getHeaderViewsCount() - listView.getFooterViewsCount());
    }

    /**
     * The building alone is enough to pass the place check.
     */
    @Test
    public void appointmentIsSentWithTheChosenVisibility() {
        AppointmentsCreatActivity a = Robolectric.buildActivity(AppointmentsCreatActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.content)).setText("夜跑");
        a.findViewById(R.id.address).performClick();
        MapBean place = new MapBean();
        place.setBuilding("玄武湖");
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 33, new Intent().putExtra("map", place));
        // look2 is expected to send visibleRange "2".
        a.findViewById(R.id.look2).performClick();
        a.findViewById(R.id.create).performClick();
        assertEquals("2", waitForRequest(server, "sport/createSport.action").params.get("visibleRange"));
    }

    /**
     * Praise uses praiseType "8" for tips, and the count is raised locally from praiseCount 3 to
     * 4.
     */
    @Test
    public void praiseOnATipPhotoSetSendsThePraiseAndCountsIt() {
        MyHotSpotList hot = new Gson().fromJson("{\"hotId\":\"h1\",\"title\":\"拉伸图解\",\"praiseCount\":\"3\",\"commentCount\":\"0\"}", MyHotSpotList.class);
        HotPhotosActivity a = Robolectric.buildActivity(HotPhotosActivity.class,
                new Intent().putExtra("myHotPhotoData", hot)).setup().get();
        a.findViewById(R.id.hotPraiseCount).performClick();
        StubServer.Request r = waitForRequest(server, "pubOperate/createPraise.action");
        assertEquals("h1", r.params.get("fkId"));
        assertEquals("8", r.params.get("praiseType"));
        assertEquals("4", ((TextView) a.findViewById(R.id.hotPraiseCount)).getText().toString());
    }

    /** 推荐里没有任何图片的条目也列出标题 */
    @Test
    public void recommendedTipWithoutPicturesShowsItsTitle() {
        // An empty imgList must still produce a row with the title.
        server.answer("hot/queryReferralHotList.action", "{\"list\":[{\"hotId\":\"h1\",\"hotType\":\"15\",\"title\":\"跑步小贴士\",\"imgBigUrl\":\"\",\"imgList\":[]}]}");
        HotRecommendActivity a = Robolectric.buildActivity(HotRecommendActivity.class).setup().get();
        waitForRequest(server, "hot/queryReferralHotList.action");
        GridView grid = ((PullToRefreshGridView) a.findViewById(R.id.grid)).getRefreshableView();
        // getView(0, null, grid) builds the first cell directly, so the check needs no layout
        // pass.
        assertEquals("跑步小贴士", ((TextView) grid.getAdapter().getView(0, null, grid).findViewById(R.id.title)).getText().toString());
    }

    /** 运动贴士点底部"查看更多"一页页往下取 */
    @Test
    public void moreTipsLoadTheFollowingPages() {
        // Ten rows are answered for every page; the same answer serves each page that follows.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"hotId\":\"h").append(i).append("\",\"hotType\":\"15\",\"title\":\"贴士\",\"imgBigUrl\":\"\",\"imgList\":[]}");
        }
        server.answer("hot/queryHotList.action", "{\"newsList\":[" + page + "],\"focusList\":[]}");
        SearchHotActivity a = Robolectric.buildActivity(SearchHotActivity.class,
                new Intent().putExtra("searchName", "跑步")).setup().get();
        waitForRequest(server, "hot/queryHotList.action");
        ListView list = (ListView) a.findViewById(R.id.search_hot_listView);
        for (String next : new String[]{"2", "3"}) {
            ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
            // Waiting on pageNum, not on the request count, confirms the page goes up by exactly
            // one per click: 2, then 3.
            TestSupport.waitUntil(() -> next.equals(server.last("hot/queryHotList.action").params.get("pageNum")));
            TestSupport.settle();
            assertEquals(next, server.last("hot/queryHotList.action").params.get("pageNum"));
        }
    }

    /** 周边约运动翻下一页被服务端拒绝后，再翻仍取那一页 */
    @Test
    public void refusedNearbyPageIsAskedAgainOnTheNextTry() {
        // Page 1 succeeds, page 2 is refused with a toast, and the next attempt must ask for page
        // 2 again, so a failure must not move the page counter.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append(appointment("u2", "0"));
        }
        server.answer("sport/querySportList.action", "{\"sportEntityList\":[" + page + "]}");
        AppointmentsIndexActivity a = Robolectric.buildActivity(AppointmentsIndexActivity.class).setup().get();
        assertEquals("1", waitForRequest(server, "sport/querySportList.action").params.get("pnum"));
        server.error("sport/querySportList.action", 1, "服务繁忙");
        // onLoadMore is called directly instead of scrolling the list to the end.
        a.onLoadMore();
        assertTrue(TestSupport.waitUntil(() -> "2".equals(server.last("sport/querySportList.action").params.get("pnum"))));
        TestSupport.settle();
        assertEquals("服务繁忙", toast());
        int before = server.requests().size();
        // The same ten rows are answered again so the retry succeeds.
        server.answer("sport/querySportList.action", "{\"sportEntityList\":[" + page + "]}");
        a.onLoadMore();
        assertTrue(TestSupport.waitUntil(() -> server.requests().size() > before));
        // The retry repeats pnum "2" rather than going on to "3".
        assertEquals("2", server.last("sport/querySportList.action").params.get("pnum"));
    }
}

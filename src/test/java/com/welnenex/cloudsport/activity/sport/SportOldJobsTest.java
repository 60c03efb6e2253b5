/*
 * Exercises the older sport screens against the StubServer. These include the activity list
 * (loading, filtering, pull-to-refresh and load-more), creation checks, the detail screen's join
 * paths, editing by status, payment confirmation, refund and comment deletion. Each test registers
 * replies, builds the screen, waits for the requests it sends and then asserts on parameters,
 * toast text, started intents or whether the screen is finishing. The helpers openDetail() and
 * sport() supply a detail reply and a Sport object, and edge() reads the list's header or footer
 * text. The custom toast is reset before each test, so toast() only reports messages from the
 * current test.
 */
package com.welnenex.cloudsport.activity.sport;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.common.InputStringActivity;
import com.welnenex.cloudsport.model.sport.Sport;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;

import server.StubServer;

/** 活动（旧版）：列表与筛选、创建校验、详情加入 、编辑、报名确认与退款 */
@RunWith(RobolectricTestRunner.class)
public class SportOldJobsTest extends ServerTestBase {

    /**
     * Resetting here stops a toast left over from an earlier test from satisfying this test's
     * toast assertions.
     */
    @Before
    public void setUp() throws Exception {
        TestSupport.resetCustomToast();
    }

    @Test
    public void listShowsActivitiesAndOpensTheClickedOne() {
        server.answer("activity/queryActivityList.action", "{\"activityEntityList\":[{\"actId\":\"a1\",\"actName\":\"羽毛球\",\"isUserHtml\":\"1\",\"createDate\":\"d1\"},"
                + "{\"actId\":\"a2\",\"actName\":\"篮球\",\"isUserHtml\":\"1\",\"createDate\":\"d2\"}]}");
        SportIndexPBLActivity a = Robolectric.buildActivity(SportIndexPBLActivity.class).setup().get();
        waitForRequest(server, "activity/queryActivityList.action");
        ListView list = (ListView) a.findViewById(R.id.list);
        // Subtracting the header and footer views leaves only the data rows: two, matching the
        // reply.
        assertEquals(2, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        // Position 2 is the second data row (a2), because the header takes position 0.
        list.performItemClick(null, 2, 0);
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SportDetail2Activity.class.getName(), next.getComponent().getClassName());
        assertEquals("a2", next.getStringExtra("actId"));
    }

    /** 招募中 (status 0) 的活动行显示招募中的状态图 */
    @Test
    public void recruitingRowShowsItsStatusIcon() {
        server.answer("activity/queryActivityList.action", "{\"activityEntityList\":[{\"actId\":\"a1\",\"actName\":\"羽毛球\",\"status\":\"0\",\"createDate\":\"d1\"}]}");
        SportIndexPBLActivity a = Robolectric.buildActivity(SportIndexPBLActivity.class).setup().get();
        waitForRequest(server, "activity/queryActivityList.action");
        ImageView statu = (ImageView) TestSupport.row((ListView) a.findViewById(R.id.list), 0).findViewById(R.id.sportStatu);
        assertTrue(String.valueOf(ImageLoader.getInstance().getLoadingUriForView(statu)).startsWith("drawable://" + R.drawable.sport_zhaomuzhong + "_"));
    }

    @Test
    public void filterChosenOnScreeningReloadsTheListWithIt() {
        SportIndexPBLActivity list = Robolectric.buildActivity(SportIndexPBLActivity.class).setup().get();
        waitForRequest(server, "activity/queryActivityList.action");
        list.findViewById(R.id.rightButton).performClick();
        Intent toScreen = shadowOf(list).getNextStartedActivity();
        assertEquals(SportScreeningActivity.class.getName(), toScreen.getComponent().getClassName());

        server.answer("sportProjectSet/querySportProjectSetList.action", "{\"sportProjectList\":[{\"prosetCode\":\"p9\",\"prosetName\":\"跑步\"}]}");
        SportScreeningActivity screen = Robolectric.buildActivity(SportScreeningActivity.class, toScreen).setup().get();
        waitForRequest(server, "sportProjectSet/querySportProjectSetList.action");
        // No sport type is clicked, yet the reload carries p9, the only project the stub returned.
        // Clicking sort3 and time2 yields sortType "3" and timeType "3" in the request.
        screen.findViewById(R.id.screening_sort3).performClick();
        screen.findViewById(R.id.screening_time2).performClick();
        screen.findViewById(R.id.rightButton3).performClick();
        Intent result = shadowOf(screen).getResultIntent();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());

        int before = server.requests().size();
        // The screening result is delivered to the list as if the screening screen had returned.
        // The earlier request count lets the test wait for the reload this triggers.
        shadowOf(list).receiveResult(toScreen, Activity.RESULT_OK, result);
        TestSupport.waitUntil(() -> server.requests().size() > before);
        StubServer.Request r = server.last("activity/queryActivityList.action");
        assertEquals("p9", r.params.get("sportType"));
        assertEquals("3", r.params.get("sortType"));
        assertEquals("3", r.params.get("timeType"));
        // A filtered reload starts again from page 1.
        assertEquals("1", r.params.get("pnum"));
    }

    @Test
    public void createRefusesMoreThan50People() {
        CreateSportActivity a = Robolectric.buildActivity(CreateSportActivity.class).setup().get();
        ((TextView) a.findViewById(R.id.sportCount).findViewById(R.id.textValue)).setText("60");
        a.findViewById(R.id.submit).performClick();
        assertEquals("活动人数上限为50人", toast());
        assertNull(server.last("activity/createActivity.action"));
    }

    private SportDetail2Activity openDetail(String isCollect, String isToll) {
        // The reply is built from isCollect and isToll. Note the reply field is named actGroupid,
        // while the join request later sends it as actGroupId.
        server.answer("activity/queryActivityInfoFromFocusPic.action", "{\"activityInfo\":{\"actId\":\"a1\",\"actName\":\"羽毛球\",\"isUserHtml\":\"0\",\"status\":\"0\","
                + "\"isToll\":\"" + isToll + "\",\"isCollect\":\"" + isCollect + "\",\"perCost\":\"20\",\"actGroupid\":\"g1\",\"actAddress\":\"体育馆\"},"
                + "\"activityExtInfo\":{\"isJoin\":\"1\",\"nickName\":\"发起人\",\"sex\":\"1\",\"createUser\":\"u2\"}}");
        SportDetail2Activity a = Robolectric.buildActivity(SportDetail2Activity.class,
                new Intent().putExtra("actId", "a1").putExtra("isShowHtml", false)).setup().get();
        waitForRequest(server, "activity/queryActivityInfoFromFocusPic.action");
        return a;
    }

    @Test
    public void detailJoinOfFreeActivitySends206WithGroup() {
        SportDetail2Activity a = openDetail("0", "0");
        assertEquals("羽毛球", ((TextView) a.findViewById(R.id.sport_detail_name)).getText().toString());
        TextView join = (TextView) a.findViewById(R.id.sport_detail_join);
        assertEquals("加入", join.getText().toString());
        join.performClick();
        StubServer.Request check = waitForRequest(server, "activity/checkJoinAct.action");
        assertEquals("1", check.params.get("joinType"));
        assertEquals("a1", check.params.get("fkId"));
        StubServer.Request r = waitForRequest(server, "activity/createActivityMember.action");
        assertEquals("a1", r.params.get("actId"));
        assertEquals("g1", r.params.get("actGroupId"));
    }

    @Test
    public void detailJoinOfPaidActivityGoesToOrderConfirmation() {
        SportDetail2Activity a = openDetail("0", "1");
        a.findViewById(R.id.sport_detail_join).performClick();
        waitForRequest(server, "activity/checkJoinAct.action");
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(SportOrderConfirmActivity.class.getName(), next.getComponent().getClassName());
        // For a paid activity, the check is followed by the order confirmation screen instead of a
        // member request.
        assertNull(server.last("activity/createActivityMember.action"));
    }

    /**
     * Builds a Sport in the given status. The start and end dates lie in 2030, and perCost "20" is
     * what the payment screen totals as 合计:20元.
     */
    private static Sport sport(String status) {
        Sport s = new Sport();
        s.setActId("a1");
        s.setStatus(status);
        s.setActName("羽毛球");
        s.setSportType("羽毛球");
        s.setDistrict("玄武区");
        s.setActAddress("体育馆");
        s.setStartDate("2030-01-01 08:00");
        s.setEndDate("2030-01-01 10:00");
        s.setShowStartDate("1月1日 08:00");
        s.setShowEndDate("1月1日 10:00");
        s.setMaxNum("10");
        s.setPerCost("20");
        s.setActDescription("老规矩");
        s.setActSmallPicPath("");
        return s;
    }

    @Test
    public void editRecruitingActivitySendsNewHeadcountAndCloses() {
        EditingSportActivity a = Robolectric.buildActivity(EditingSportActivity.class,
                new Intent().putExtra("sport", sport("0"))).setup().get();
        a.findViewById(R.id.sportCount).performClick();
        Intent toInput = shadowOf(a).getNextStartedActivity();
        assertEquals(InputStringActivity.class.getName(), toInput.getComponent().getClassName());
        // The edit screen opens the input screen with type 4 and reads the result as code 4 with
        // the value in the "String" extra.
        assertEquals(4, toInput.getIntExtra("type", 0));
        shadowOf(a).receiveResult(toInput, 4, new Intent().putExtra("String", "20"));
        a.findViewById(R.id.submit).performClick();
        StubServer.Request r = waitForRequest(server, "activity/updateActivity.action");
        assertEquals("a1", r.params.get("actId"));
        assertEquals("20", r.params.get("maxNum"));
        assertEquals("2030-01-01 08:00", r.params.get("startDate"));
        // createUser is not among the Sport fields set above, so this value does not come from the
        // passed Sport.
        assertEquals("u1", r.params.get("createUser"));
        assertEquals("活动修改成功", toast());
        // A successful update shows the success toast and then finishes the edit screen.
        assertTrue(a.isFinishing());
    }

    @Test
    public void editingDependsOnStatusAndARefusedEditStaysOpen() {
        // Status "2" is refused during setup: the screen shows the cannot-edit toast and is
        // already finishing.
        EditingSportActivity ended = Robolectric.buildActivity(EditingSportActivity.class,
                new Intent().putExtra("sport", sport("2"))).setup().get();
        assertEquals("当前活动无法编辑！", toast());
        assertTrue(ended.isFinishing());

        EditingSportActivity started = Robolectric.buildActivity(EditingSportActivity.class,
                new Intent().putExtra("sport", sport("1"))).setup().get();
        // For status "1", the headcount and start fields are hidden, but submit still sends the
        // end date.
        assertEquals(View.GONE, started.findViewById(R.id.sportCount).getVisibility());
        assertEquals(View.GONE, started.findViewById(R.id.sportStart).getVisibility());
        // Error code 1 turns submit into the failure toast, and the screen stays open so the user
        // can try again.
        server.error("activity/updateActivity.action", 1, "不能修改");
        started.findViewById(R.id.submit).performClick();
        assertEquals("2030-01-01 10:00", waitForRequest(server, "activity/updateActivity.action").params.get("endDate"));
        assertEquals("活动修改失败", toast());
        assertFalse(started.isFinishing());
    }

    @Test
    public void paymentConfirmationCountsDownAndOnlyOfflinePayNeedsThePhoneCheck() throws Exception {
        // This screen reads the Sport under the key "Sport", while the edit screen uses "sport".
        SportPaymentConfirmationActivity a = Robolectric.buildActivity(SportPaymentConfirmationActivity.class,
                new Intent().putExtra("Sport", sport("0"))).setup().get();
        try {
            assertEquals("合计:20元", ((TextView) a.findViewById(R.id.all)).getText().toString());
            TextView rest = (TextView) a.findViewById(R.id.payTheRest);
            // Waits for the countdown's first tick, which shows 14:59.
            assertTrue(TestSupport.waitUntil(() -> rest.getText().toString().endsWith("14:59")));
            // Choosing view5's option makes submit open SportTelVerificationActivity and leaves
            // this screen open. Choosing view7's option afterwards makes submit finish the screen
            // without starting anything.
            a.findViewById(R.id.view5).findViewById(R.id.check).performClick();
            a.findViewById(R.id.submit).performClick();
            assertEquals(SportTelVerificationActivity.class.getName(),
                    shadowOf(a).getNextStartedActivity().getComponent().getClassName());
            assertFalse(a.isFinishing());
            a.findViewById(R.id.view7).findViewById(R.id.check).performClick();
            a.findViewById(R.id.submit).performClick();
            assertNull(shadowOf(a).getNextStartedActivity());
            assertTrue(a.isFinishing());
        } finally {
            // The countdown Timer is cancelled in finally, so it does not keep running after the
            // test, even when an assertion fails. It is reached by reflection because the field is
            // private.
            Field timer = SportPaymentConfirmationActivity.class.getDeclaredField("timer");
            timer.setAccessible(true);
            ((java.util.Timer) timer.get(a)).cancel();
        }
    }

    @Test
    public void refundApplicationOpensTheDoneScreen() {
        SportRefundActivity a = Robolectric.buildActivity(SportRefundActivity.class).setup().get();
        // Two options are chosen before submit, which then opens the refund-done screen.
        a.findViewById(R.id.view4).performClick();
        a.findViewById(R.id.view6).performClick();
        a.findViewById(R.id.submit).performClick();
        assertEquals(SportRefundOverActivity.class.getName(),
                shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 创建活动：先选可见范围 (组织) 再填人数，可见范围不被清掉 */
    @Test
    public void createKeepsRangeAfterHeadcount() {
        CreateSportActivity a = Robolectric.buildActivity(CreateSportActivity.class).setup().get();
        a.findViewById(R.id.sportLook).performClick();
        // The range picker answers with result code 404, range "2" and text 组织. The headcount
        // result that follows (code 4) must leave this text in place.
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 404, new Intent().putExtra("range", "2").putExtra("text", "组织"));
        a.findViewById(R.id.sportCount).performClick();
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), 4, new Intent().putExtra("String", "20"));
        assertEquals("20", ((TextView) a.findViewById(R.id.sportCount).findViewById(R.id.textValue)).getText().toString());
        assertEquals("组织", ((TextView) a.findViewById(R.id.sportLook).findViewById(R.id.textValue)).getText().toString());
    }

    /** 筛选页没有取到运动类型时，确定仍带回排序与时间 */
    @Test
    public void screeningWithoutSportTypesStillReturnsSortAndTime() {
        // The "{}" reply has no sportProjectList, so no sport type is available, but confirming
        // still returns the chosen sortType.
        server.answer("sportProjectSet/querySportProjectSetList.action", "{}");
        SportScreeningActivity screen = Robolectric.buildActivity(SportScreeningActivity.class, new Intent().putExtra("type", 1)).setup().get();
        waitForRequest(server, "sportProjectSet/querySportProjectSetList.action");
        screen.findViewById(R.id.screening_sort3).performClick();
        screen.findViewById(R.id.rightButton3).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(screen).getResultCode());
        assertEquals("3", shadowOf(screen).getResultIntent().getStringExtra("sortType"));
        assertTrue(screen.isFinishing());
    }

    /** 查看评论：删掉唯一的评论后重取 (1011) 无列表，列表变空 */
    @Test
    public void deletingTheOnlyCommentEmptiesTheList() {
        server.answer("comment/queryCommentList.action", "{\"commentList\":[{\"commId\":\"c1\",\"createUser\":\"u1\",\"nickName\":\"测试用户\",\"sex\":\"1\",\"pubType\":\"0\",\"content\":\"好\"}]}");
        LookCommentActivity a = Robolectric.buildActivity(LookCommentActivity.class, new Intent().putExtra("actId", "a1")).setup().get();
        waitForRequest(server, "comment/queryCommentList.action");
        ListView list = (ListView) a.findViewById(R.id.listView);
        assertEquals(1, list.getAdapter().getCount());
        server.answer("comment/queryCommentList.action", "{}");
        // A long click on row 0 opens a dialog whose delete button sends deleteComment for c1. The
        // list is then fetched again. The second fetch gets "{}", which leaves the adapter empty.
        list.getOnItemLongClickListener().onItemLongClick(list, null, 0, 0);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.delete).performClick();
        assertEquals("c1", waitForRequest(server, "comment/deleteComment.action").params.get("commId"));
        assertTrue(TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.action.equals("comment/queryCommentList.action")).count() == 2));
        TestSupport.settle();
        assertEquals(0, list.getAdapter().getCount());
    }

    private static final String LIST = "activity/queryActivityList.action";

    /** 列表的头 (position 0) 或底 (最后一个) 里的文字 */
    private static TextView edge(ListView list, int position) {
        // Builds the header or footer afresh with a null convertView. Its first child is the
        // TextView that holds the label.
        return (TextView) ((ViewGroup) list.getAdapter().getView(position, null, list)).getChildAt(0);
    }

    /** 下拉刷新答复无列表：列表清空，刷新收起 */
    @Test
    public void refreshWithNoListEmptiesTheListAndEndsTheRefresh() {
        server.answer(LIST, "{\"activityEntityList\":[{\"actId\":\"a1\",\"createDate\":\"d1\"},{\"actId\":\"a2\",\"createDate\":\"d2\"}]}");
        SportIndexPBLActivity a = Robolectric.buildActivity(SportIndexPBLActivity.class).setup().get();
        waitForRequest(server, LIST);
        ListView list = (ListView) a.findViewById(R.id.list);
        server.answer(LIST, "{}");
        // Dragging 500 pixels down from the top starts a refresh, and the header switches to
        // 正在刷新... before the reply arrives.
        TestSupport.drag(list, 0, 500);
        assertEquals("正在刷新...", edge(list, 0).getText().toString());
        TestSupport.waitUntil(() -> TestSupport.count(server, LIST) == 2);
        TestSupport.settle();
        // The "{}" refresh reply removes both earlier rows, and the header returns to 下拉刷新.
        assertEquals(0, list.getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
        assertEquals("下拉刷新", edge(list, 0).getText().toString());
    }

    /** 下拉刷新时连不上服务器：报网络错误，刷新收起 */
    @Test
    public void refreshWithoutNetworkEndsTheRefresh() {
        SportIndexPBLActivity a = Robolectric.buildActivity(SportIndexPBLActivity.class).setup().get();
        waitForRequest(server, LIST);
        ListView list = (ListView) a.findViewById(R.id.list);
        // With the server stopped, the refresh request fails. The network-error toast appears and
        // the header resets.
        server.stop();
        TestSupport.drag(list, 0, 500);
        assertEquals("正在刷新...", edge(list, 0).getText().toString());
        assertTrue(TestSupport.waitUntil(() -> a.getString(R.string.net_error).equals(toast())));
        assertEquals("下拉刷新", edge(list, 0).getText().toString());
    }

    /** 加载更多被服务端拒绝：底部恢复"查看更多"，再点仍取第 2 页 */
    @Test
    public void refusedLoadMoreRetriesTheSamePage() {
        StringBuilder rows = new StringBuilder();
        // Builds ten rows, a0 to a9, for the first page. A comma goes before every row except the
        // first.
        for (int i = 0; i < 10; i++) {
            rows.append(i == 0 ? "" : ",").append("{\"actId\":\"a").append(i).append("\",\"createDate\":\"d").append(i).append("\"}");
        }
        server.answer(LIST, "{\"activityEntityList\":[" + rows + "]}");
        SportIndexPBLActivity a = Robolectric.buildActivity(SportIndexPBLActivity.class).setup().get();
        waitForRequest(server, LIST);
        ListView list = (ListView) a.findViewById(R.id.list);
        // The footer TextView is rendered once and kept, so the later clicks and the text check
        // all act on this same view.
        TextView footer = edge(list, list.getAdapter().getCount() - 1);
        server.error(LIST, 1, "系统繁忙");
        footer.performClick();
        TestSupport.waitUntil(() -> TestSupport.count(server, LIST) == 2);
        TestSupport.settle();
        // The refused load asked for page 2, and the footer returns to 查看更多. Clicking again asks
        // for page 2 once more, so a refusal does not advance the page number.
        assertEquals("2", server.last(LIST).params.get("pnum"));
        assertEquals("查看更多", footer.getText().toString());
        server.answer(LIST, "{}");
        footer.performClick();
        TestSupport.waitUntil(() -> TestSupport.count(server, LIST) == 3);
        assertEquals("2", server.last(LIST).params.get("pnum"));
    }
}

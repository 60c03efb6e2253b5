/*
 * Drives the venue, booking and shared-booking screens under Robolectric against a scripted
 * server, one scenario per test. Each test first queues a canned reply per action with
 * `server.answer` or `server.error`. It then opens a screen and waits for the matching request so
 * it can check the parameters sent. Next it clicks views and checks toasts, dialog text or the
 * next started intent. Rows are built straight from adapters, so no test depends on scrolling or
 * on layout unless it calls `layOut` first. Replies queued with `answer` stay in place for later
 * requests to the same action until a test replaces them, so each test queues its replies before
 * the screen sends the request that reads them.
 */
package com.welnenex.cloudsport.activity.venues;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.open;
import static com.welnenex.cloudsport.TestSupport.next;
import static com.welnenex.cloudsport.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assume.assumeTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.my.venues.MyVenuesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.GridView;

import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.welnenex.cloudsport.view.wheelview.WheelView;

import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;
import java.util.List;
import java.util.Map;

/** 场馆 (旧版) 与拼场 */
@RunWith(RobolectricTestRunner.class)
public class OldVenuesJobsTest extends ServerTestBase {

    /** 旧版场馆列表：默认排序 3 取第 1 页 (500)，点条目进场馆详情 */
    @Test
    public void oldVenueListOpensDetail() {
        // Two venues in the reply, so after the list binds, the data rows are the first and the
        // second venue in reply order.
        server.answer("venue/queryVenueList.action", "{\"venueEntityList\":[{\"venueId\":\"v1\",\"venName\":\"一馆\"},{\"venueId\":\"v2\",\"venName\":\"二馆\"}]}");
        // The empty intent opens the list with no filter, which is what makes the default sort and
        // page parameters checked below the ones sent.
        VenuesIndexActivity a = open(VenuesIndexActivity.class, new Intent());
        // Waiting for the request, rather than asserting at once, lets the screen's load run
        // before the parameters and the list are read.
        Map<String, String> p = waitForRequest(server, "venue/queryVenueList.action").params;
        assertEquals("3", p.get("codeMx"));
        assertEquals("1", p.get("pnum"));
        ListView list = a.findViewById(R.id.pull_refresh_list);
        assertTrue(list.getAdapter().getCount() >= 2);
        // Position 2 opens the second venue, so the list has one leading row ahead of the data:
        // position 1 would open v1.
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesNewDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v2", detail.getStringExtra("VenuesId"));
    }

    /** 旧版场馆列表：地图按钮带已加载的场馆打开地图 (type 15) */
    @Test
    public void oldVenueListMapButtonOpensMap() {
        // Same two-venue reply as the previous test; the map must receive what the list loaded,
        // not a separate fetch.
        server.answer("venue/queryVenueList.action", "{\"venueEntityList\":[{\"venueId\":\"v1\",\"venName\":\"一馆\"},{\"venueId\":\"v2\",\"venName\":\"二馆\"}]}");
        VenuesIndexActivity a = open(VenuesIndexActivity.class, new Intent());
        waitForRequest(server, "venue/queryVenueList.action");
        // The map button is clicked only after the reply is in, so the intent carries both loaded
        // venues.
        a.findViewById(R.id.map).performClick();
        Intent map = next(a, com.welnenex.cloudsport.activity.map.BasicMapActivity.class);
        assertEquals(15, map.getIntExtra("type", 0));
        // The size check of 2 ties the map's data extra to the two entries of the reply above.
        assertEquals(2, ((List<?>) map.getSerializableExtra("data")).size());
    }

    /** 我的场馆：预订页签 (soucreType 1) 为空时显示空页，点提示去预订场馆 */
    @Test
    public void myVenuesEmptyScheduleLeadsToVenueList() {
        // An empty venueList is the case under test: the screen must fall back to its empty view.
        server.answer("myVenue/queryMyVenue.action", "{\"venueList\":[]}");
        MyVenuesActivity a = open(MyVenuesActivity.class, new Intent().putExtra("userId", "u1").putExtra("sex", "1"));
        Map<String, String> p = waitForRequest(server, "myVenue/queryMyVenue.action").params;
        // The key is spelled soucreType in the request, and the assertion keeps that spelling.
        assertEquals("1", p.get("soucreType"));
        assertEquals("u1", p.get("userId"));
        // The empty view is visible only because the list came back empty; with any entry this
        // check would fail.
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_venue_nothingView).getVisibility());
        a.findViewById(R.id.my_venue_text).performClick();
        assertEquals(VenuesIndexActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 答复体：单引号写的 JSON */
    static String json(String json) {
        // Swaps every single quote for a double quote, so `{'a':'b'}` becomes `{"a":"b"}`. Values
        // therefore must not contain a single quote, or it turns into a stray double quote and
        // breaks the JSON.
        return json.replace('\'', '"');
    }

    /**
     * Inflates a fresh row by calling the adapter with no view to recycle. The row is not attached
     * to the list, so it works before any layout has run; each call returns a new view, not the
     * one on screen.
     */
    static View row(android.widget.AbsListView list, int index) {
        return list.getAdapter().getView(index, null, list);
    }

    /**
     * Takes key/value pairs in order, such as `"venueId", "v1", "pnum", "1"`, and checks each
     * key's value in the map. An odd count of strings throws ArrayIndexOutOfBoundsException on the
     * last key.
     */
    static void assertParams(Map<String, String> params, String... kv) {
        for (int i = 0; i < kv.length; i += 2) {
            // The key is passed as the assertion message, so a failure names the parameter that
            // differed; a missing key reads as null and fails unless the expected value is null.
            assertEquals(kv[i], kv[i + 1], params.get(kv[i]));
        }
    }

    /** 让确认页的列表排出每一行 (合计金额由各行的 getView 记下) */
    static void layOut(Activity a) {
        // Measuring and laying out the whole decor view makes every list in the window build its
        // rows, which runs the getView calls that record per-row amounts.
        View root = a.getWindow().getDecorView();
        // EXACTLY specs fix the window at 1080 by 4000 pixels, tall enough for the two-row and
        // three-row confirmation lists these tests lay out; measure has to come before layout.
        root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, 1080, 4000);
    }

    /** 馆中那些事：招募中 (status 0) 的活动行显示招募中的状态图 */
    @Test
    public void venueSportRowShowsStatusIcon() {
        // A single activity with status 0, so the first data row is the one whose icon is checked.
        server.answer("venueOne/queryVenueActivity.action", json("{'venueActivityList':[{'actId':'a1','actName':'晨跑','status':'0'}]}"));
        VenuesSportActivity a = open(VenuesSportActivity.class, new Intent().putExtra("VenuesId", "v1"));
        waitForRequest(server, "venueOne/queryVenueActivity.action");
        // Index 1 is the first data row; index 0 is a leading row ahead of the data.
        View statu = row((ListView) a.findViewById(R.id.list), 1).findViewById(R.id.sportStatu);
        assertTrue(String.valueOf(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getLoadingUriForView((android.widget.ImageView) statu))
                .startsWith("drawable://" + R.drawable.sport_zhaomuzhong + "_"));
    }

    /** 旧版场馆详情：504 的场馆与分馆 (两个分馆时第三格隐藏)，点第二个分馆进分馆详情 */
    @Test
    public void oldVenueDetailShowsBranchesAndOpensOne() {
        // Two branches in otherVenueList, each with its own venueId and orgCode, so the branch
        // click can be traced to the second entry's values.
        server.answer("venueOne/queryVenue.action", json("{'venue':{'venName':'总馆','star':'3','mobile':'025','sportType':'羽毛球','venuAddress':'南京','introduce':'介绍'},"
                + "'venueCardsList':[],'otherVenueCardsList':[],'albumList':[],'otherVenueList':[{'venueId':'s1','venName':'分馆一','orgCode':'O2'},"
                + "{'venueId':'s2','venName':'分馆二','orgCode':'O3'}]}"));
        VenuesDetailsActivity a = open(VenuesDetailsActivity.class, new Intent().putExtra("VenuesId", "v1").putExtra("orgCode", "O1"));
        // Both the venue id and the org code from the intent must reach the request.
        assertParams(waitForRequest(server, "venueOne/queryVenue.action").params, "venueId", "v1", "orgCode", "O1");
        View root = a.getWindow().getDecorView();
        assertEquals("总馆", text(root, R.id.venues_detail_venues_name));
        assertEquals("分馆二", text(root, R.id.venues_detail_fenguanName2));
        // With only two branches the third slot is hidden, not left empty on screen.
        assertEquals(View.GONE, a.findViewById(R.id.venues_detail_fenguanView3).getVisibility());
        // Clicking the second branch photo must pass that branch's own id and org code (s2 and
        // O3), not the parent's.
        a.findViewById(R.id.venues_detail_fenguanPhoto2).performClick();
        Intent sub = next(a, VenuesSubDetailsActivity.class);
        assertEquals("s2", sub.getStringExtra("subVenuesId"));
        assertEquals("O3", sub.getStringExtra("subOrgCode"));
    }

    /** 新版场馆详情：1011 的评论计数；发评论 (1012, pubType 0) 后从第一页重取评论；馆中活动进活动列表 */
    @Test
    public void venueDetailCommentsPostedAndReloaded() {
        // saleForm 1 and every list empty keep the details screen to its header; only the comment
        // list carries data.
        server.answer("venueOne/queryVenueDetails.action", json("{'venue':{'venName':'奥体','saleForm':'1'},'photoList':[],'activityList':[],'venueTicketbookList':[],"
                + "'otherVenueCardsList':[],'venueCardsList':[],'saleVenueBookEntityList':[],'serviceInfoList':[]}"));
        // One comment whose pagecommDate is p1; a request that pages on from this comment would
        // carry p1, which the check after posting tells apart from a fresh first page.
        server.answer("comment/queryCommentList.action", json("{'commentList':[{'commId':'c1','content':'好','nickName':'甲','sex':'1','createUser':'u2','pagecommDate':'p1'}]}"));
        VenuesNewDetailsActivity a = open(VenuesNewDetailsActivity.class, new Intent().putExtra("VenuesId", "v1"));
        // Comments are asked for with commType 2 and the venue id as fkId.
        assertParams(waitForRequest(server, "comment/queryCommentList.action").params, "commType", "2", "fkId", "v1");
        waitForRequest(server, "venueOne/queryVenueDetails.action");
        // The count in the heading comes from the one-entry comment list above.
        assertEquals("评论(共1条评论)", text(a.getWindow().getDecorView(), R.id.venues_comment_number));
        ((EditText) a.findViewById(R.id.venues_detail_mEditTextContent)).setText("不错");
        // Request count taken before sending, so the wait below can see both the create request
        // and the reload that follows it.
        int before = server.requests().size();
        a.findViewById(R.id.venues_detail_send).performClick();
        assertParams(waitForRequest(server, "comment/createComment.action").params, "fkId", "v1", "content", "不错", "pubType", "0");
        // Two more requests at least: the createComment call and the comment-list reload.
        assertTrue(TestSupport.waitUntil(() -> server.requests().size() >= before + 2));
        // An empty pagecommDate on the last comment-list request shows the reload restarted from
        // the first page instead of paging from p1.
        assertEquals("", server.last("comment/queryCommentList.action").params.get("pagecommDate"));
        // The activities link passes the same venue id on to the activity list.
        a.findViewById(R.id.venues_detail_sportMore).performClick();
        assertEquals("v1", next(a, VenuesSportActivity.class).getStringExtra("VenuesId"));
    }

    /**
     * Two sessions priced 30 and 25.5 with different venType values; selecting both totals 55.5.
     */
    private static final String SESSIONS = json("{'sellOrderList':[{'sellOrderMxId':'m1','orderPrice':'30','saleDate':'2024-05-01 00:00:00','venType':'1',"
            + "'startDate':'08:00','endDate':'09:00','ticketName':'散客','goodId':'g1'},{'sellOrderMxId':'m2','orderPrice':'25.5','saleDate':'2024-05-01 00:00:00',"
            + "'venType':'2','startDate':'09:00','endDate':'10:00','ticketName':'散客','goodId':'g2'}]}");

    /** 按场次预订：未选提示；选两场后确认，510 的总价为两场之和，去支付 */
    @Test
    public void sessionBookingSumsSelectedSessions() {
        // Both replies are queued before the screen opens; the order reply's totalAmount is not
        // what the request's total is checked against.
        server.answer("venue/querySellOrders.action", SESSIONS);
        server.answer("payment/createOrderInfo.action", json("{'totalAmount':'55.5','bookNumber':'BS1','payTypeList':[]}"));
        VenueSimpleReservationActivity a = open(VenueSimpleReservationActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体").putExtra("saleForm", "2"));
        assertParams(waitForRequest(server, "venue/querySellOrders.action").params, "venueId", "v1", "pnum", "1");
        // Confirming with nothing selected only shows a toast and starts no screen.
        a.findViewById(R.id.venues_simple_ok).performClick();
        assertEquals("请至少选择一个场次~", toast());
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.venues_simple_listView)).getRefreshableView();
        // Positions 1 and 2 select the two sessions; position 0 is the pull-to-refresh list's
        // leading row.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        // The button label counts selections: two clicks, two sessions.
        assertEquals("选好了(2)项", text(a.getWindow().getDecorView(), R.id.venues_simple_ok));
        a.findViewById(R.id.venues_simple_ok).performClick();
        // The confirmation screen is opened with the exact intent the booking screen started.
        VenuesOrderConfirmationScreeningActivity c = open(VenuesOrderConfirmationScreeningActivity.class, next(a, VenuesOrderConfirmationScreeningActivity.class));
        // Rows must be laid out here because the confirmation total is built from the rows'
        // getView calls.
        layOut(c);
        c.findViewById(R.id.venues_order_confirm_ok).performClick();
        Map<String, String> p = waitForRequest(server, "payment/createOrderInfo.action").params;
        // 30 + 25.5 = 55.5 is sent as the total; paySource 2 marks an order placed from this
        // confirmation screen.
        assertParams(p, "totalAmount", "55.5", "venueId", "v1", "paySource", "2");
        // The second session's id in the order items shows both selections were carried through.
        assertTrue(p.get("saleOrderMxList").contains("m2"));
        assertEquals("BS1", next(c, VenuesPaymentActivity.class).getStringExtra("bookNumber"));
    }

    /**
     * Three courts: 1号 (40) and 3号 (50) are open, 2号 has isSale 1 and is sold.
     */
    private static final String COURTS = json("{'sellOrderList':[{'certainVenuName':'1号','isSale':'0','venType':'1','sellOrderMxList':[{'sellOrderMxId':'x1','orderPrice':'40','venuSaleId':'vs1','goodId':'g1','venType':'1'}]},"
            + "{'certainVenuName':'2号','isSale':'1','venType':'1','sellOrderMxList':[{'sellOrderMxId':'x2','orderPrice':'40','venuSaleId':'vs1','goodId':'g2'}]},"
            + "{'certainVenuName':'3号','isSale':'0','venType':'2','sellOrderMxList':[{'sellOrderMxId':'x3','orderPrice':'50','venuSaleId':'vs1','goodId':'g3','venType':'2'}]}]}");

    /**
     * Builds the court screen's intent. venSelCount sets how many courts may be held at once; the
     * time window and interval go to the request unchanged.
     */
    private static Intent courts(String selCount) {
        return new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体").putExtra("date", "05-01").putExtra("startTime", "08:00")
                .putExtra("endTime", "10:00").putExtra("timeInterval", "1").putExtra("venSelCount", selCount);
    }

    /** 按场地与时段预订：已售场地点了无效，选两片后确认，510 带所选场次与时段，去支付 */
    @Test
    public void courtBookingSendsChosenCourts() {
        // This action is registered with a leading slash, and waits and lookups use the same
        // string.
        server.answer("/venue/querySellOrdersCZ.action", COURTS);
        server.answer("payment/createOrderInfo.action", json("{'totalAmount':'90','bookNumber':'BC2','payTypeList':[]}"));
        VenueReservationNewActivity a = open(VenueReservationNewActivity.class, courts("2"));
        assertParams(waitForRequest(server, "/venue/querySellOrdersCZ.action").params, "date", "05-01", "startTime", "08:00", "endTime", "10:00");
        GridView grid = a.findViewById(R.id.venues_grid_view);
        // Position 1 is the sold 2号, so this click must change nothing.
        grid.performItemClick(null, 1, 1);
        // The grid has no leading row: position 0 is 1号 and position 2 is 3号.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        // Two courts held after three clicks, because the sold one was refused.
        assertEquals("已预订(2)片", text(a.getWindow().getDecorView(), R.id.book_btn));
        a.findViewById(R.id.book_btn).performClick();
        VenuesOrderConfirmationNewActivity c = open(VenuesOrderConfirmationNewActivity.class, next(a, VenuesOrderConfirmationNewActivity.class));
        layOut(c);
        c.findViewById(R.id.venues_order_confirm_ok).performClick();
        Map<String, String> p = waitForRequest(server, "payment/createOrderInfo.action").params;
        // 40 + 50 = 90.0; the trailing .0 shows the total is computed as a double on the client,
        // not taken from the reply's '90'.
        assertParams(p, "totalAmount", "90.0", "startTime", "08:00", "endTime", "10:00");
        String items = p.get("saleOrderMxList");
        // The chosen courts x1 and x3 are sent and the sold x2 is not.
        assertTrue(items.contains("x1") && items.contains("x3") && !items.contains("x2"));
        assertEquals("BC2", next(c, VenuesPaymentActivity.class).getStringExtra("bookNumber"));
    }

    /** 单选场地 (venSelCount 1) 时换选只留最后一片；多选到上限时再选被拒 */
    @Test
    public void courtSelectionLimit() {
        server.answer("/venue/querySellOrdersCZ.action", COURTS);
        // With venSelCount 1 the grid behaves like a radio group.
        VenueReservationNewActivity radio = open(VenueReservationNewActivity.class, courts("1"));
        waitForRequest(server, "/venue/querySellOrdersCZ.action");
        GridView grid = radio.findViewById(R.id.venues_grid_view);
        // Picking 1号 then 3号 swaps the choice, so the count stays at 1.
        grid.performItemClick(null, 0, 0);
        grid.performItemClick(null, 2, 2);
        assertEquals("已预订(1)片", text(radio.getWindow().getDecorView(), R.id.book_btn));

        // The replace pattern uses double quotes because COURTS already went through json();
        // making 2号 unsold lets the third click hit the cap rather than the sold rule.
        server.answer("/venue/querySellOrdersCZ.action", COURTS.replace("\"isSale\":\"1\"", "\"isSale\":\"0\""));
        VenueReservationNewActivity multi = open(VenueReservationNewActivity.class, courts("2"));
        GridView g = multi.findViewById(R.id.venues_grid_view);
        // Waits on the new screen's grid until it holds all three courts from the new reply.
        TestSupport.waitUntil(() -> g.getAdapter().getCount() == 3);
        // Settling lets pending main-thread work finish before the clicks.
        TestSupport.settle();
        g.performItemClick(null, 0, 0);
        g.performItemClick(null, 1, 1);
        g.performItemClick(null, 2, 2);
        // With a cap of 2, the third click is refused with this toast.
        assertEquals("最多只可选2片场地", toast());
        assertEquals("已预订(2)片", text(multi.getWindow().getDecorView(), R.id.book_btn));
    }

    /** 旧版预订 (孤立界面)：日期从早到晚，第一天不能再往前；选一格后带所选场次去确认 */
    @Test
    public void legacyReservationPicksSlotByDate() {
        // One court block (A场) with four hourly slots under key '1'; the same map is reused for
        // both days.
        String hours = json("{'1':{'A场':{'09':{'orderPrice':'20','sellOrderMxId':'h9'},'10':{'orderPrice':'20','sellOrderMxId':'h10'},"
                + "'11':{'orderPrice':'20','sellOrderMxId':'h11'},'12':{'orderPrice':'20','sellOrderMxId':'h12'}}}}");
        // The later day key comes first in the reply, yet the screen must start on the earlier
        // day. The closing braces are appended raw because they hold no quotes for json() to
        // convert.
        server.answer("/venue/querySellOrders.action", json("{'hourMap':{'05月02日':") + hours + json(",'05月01日':") + hours + "}}");
        VenueReservationActivity a = open(VenueReservationActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体").putExtra("saleForm", "1"));
        assertParams(waitForRequest(server, "/venue/querySellOrders.action").params, "venueId", "v1", "saleForm", "1");
        // The first day shown is the earlier one, so the days are ordered rather than kept in
        // reply order.
        assertEquals("05月01日", text(a.getWindow().getDecorView(), R.id.data));
        // Moving back from the first day is refused with a toast.
        a.findViewById(R.id.dataBack).performClick();
        assertEquals("已经到最前面了", toast());
        a.findViewById(R.id.yes).performClick();
        assertEquals("请至少选择一个场地~", toast());
        // time1 in the first row picks one slot, which is the one item sent on to confirmation.
        row((ListView) a.findViewById(R.id.listView), 0).findViewById(R.id.time1).performClick();
        a.findViewById(R.id.yes).performClick();
        Intent confirm = next(a, VenuesOrderConfirmationActivity.class);
        // Exactly one selected slot in the data extra.
        assertEquals(1, ((List<?>) confirm.getSerializableExtra("data")).size());
        assertEquals("v1", confirm.getStringExtra("venueId"));
    }

    /** 发起拼场：选可拼场地进发起页，加拼场要求，AA 付费发 11308 后关闭 */
    @Test
    public void startSharedBookingWithRequirement() {
        // One focus venue with one bookable court; its ids and price must reach the create request
        // unchanged.
        server.answer("venue/queryFightVenueList.action", json("{'focusVenueList':[{'fkName':'奥体','bigPicPath':'','payOrderVenueList':[{'orderVenId':'ov1','perPrice':'80',"
                + "'sellOrderMxId':'sm1','certainVenuName':'1号','bookDate':'05-01','startDate':'08:00','endDate':'09:00'}]}]}"));
        FightableVenuesActivity f = open(FightableVenuesActivity.class, new Intent());
        // psize 2000 asks for everything in one page.
        assertEquals("2000", waitForRequest(server, "venue/queryFightVenueList.action").params.get("psize"));
        ((ListView) row((ListView) f.findViewById(R.id.list), 0).findViewById(R.id.groupList)).performItemClick(null, 0, 0);
        VenuesAddActivity a = open(VenuesAddActivity.class, next(f, VenuesAddActivity.class));
        a.findViewById(R.id.requirement).performClick();
        Intent reqIntent = next(a, AddFightVenuesRequirementActivity.class);
        // The requirement screen is opened from the intent the add screen started, so its result
        // can be handed back below.
        AddFightVenuesRequirementActivity req = open(AddFightVenuesRequirementActivity.class, reqIntent);
        ((EditText) req.findViewById(R.id.content)).setText("自带球拍");
        // rightButton3 saves the text and finishes with a result.
        req.findViewById(R.id.rightButton3).performClick();
        // Robolectric does not route results between these activities on its own, so the
        // requirement screen's result code and intent are delivered to the add screen by hand.
        shadowOf(a).receiveResult(reqIntent, shadowOf(req).getResultCode(), shadowOf(req).getResultIntent());
        // check_aa picks the AA cost type, sent as costType 1.
        a.findViewById(R.id.check_aa).performClick();
        a.findViewById(R.id.btnOk).performClick();
        // payType 0 is sent because no other payment option was ticked, and fightNum 1 is sent by
        // the screen with no input from the test.
        assertParams(waitForRequest(server, "venue/createVenueFight.action").params, "orderVenId", "ov1", "sellOrderMxId", "sm1", "perPrice", "80",
                "costType", "1", "payType", "0", "fightNum", "1", "fightDescription", "自带球拍");
        assertEquals("发布拼场成功", toast());
        assertTrue(a.isFinishing());
    }

    /** 自定义人均费用：空价被拦下，小数截到一位；自由加入不收费、支付方式为空 */
    @Test
    public void sharedBookingPriceRules() {
        Intent in = new Intent().putExtra("orderVenId", "ov1").putExtra("totalPrice", "80").putExtra("sellOrderMxId", "sm1");
        VenuesAddActivity a = open(VenuesAddActivity.class, in);
        // An empty custom price is rejected with a toast before any request.
        a.findViewById(R.id.btnOk).performClick();
        assertEquals("请输入自定义价格", toast());
        ((EditText) a.findViewById(R.id.etPrice)).setText("12.345");
        // With 12.345 typed, the request carries one decimal place, 12.3; a custom price is
        // costType 3.
        a.findViewById(R.id.btnOk).performClick();
        // Only the first screen in this test sends a request here, so waitForRequest finds this
        // one.
        assertParams(waitForRequest(server, "venue/createVenueFight.action").params, "costType", "3", "perCost", "12.3", "payType", "0");
        VenuesAddActivity free = open(VenuesAddActivity.class, in);
        // Free joining picks costType 2 and makes the in-person choice after it irrelevant.
        free.findViewById(R.id.check_free).performClick();
        free.findViewById(R.id.check_pay_in_person).performClick();
        free.findViewById(R.id.btnOk).performClick();
        // Polls the last create request because an earlier create request from this test is
        // already in the log.
        assertTrue(TestSupport.waitUntil(() -> "2".equals(server.last("venue/createVenueFight.action").params.get("costType"))));
        // A free booking sends an empty payType even though pay-in-person was ticked.
        assertEquals("", server.last("venue/createVenueFight.action").params.get("payType"));
    }

    /**
     * Two joinable fights, 30 and 45.5. The %s is the second fight's payType, filled with
     * String.format after json() has run; the string holds no other % sign.
     */
    private static final String FIGHTS = json("{'fightSellList':[{'fightId':'f1','perCost':'30','payType':'0','venueType':'1','saleDay':'05-01','startDate':'08:00',"
            + "'endDate':'09:00','certainVenuName':'1号','goodId':'g1'},{'fightId':'f2','perCost':'45.5','payType':'%s','venueType':'2','saleDay':'05-01',"
            + "'startDate':'09:00','endDate':'10:00','certainVenuName':'2号','goodId':'g2'}]}");

    /** 加入拼场：勾两场合计金额进确认页，确认后 510 (paySource 10) 再去线上支付 */
    @Test
    public void joinSharedBookingPaysOnline() {
        // Both fights pay online (payType 0), so they can be combined.
        server.answer("venue/queryFightSellList.action", String.format(FIGHTS, "0"));
        server.answer("payment/createOrderInfo.action", json("{'totalAmount':'75.5','bookNumber':'BF1','payTypeList':[]}"));
        SelectFightVenuesActivity a = open(SelectFightVenuesActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体"));
        // The first load sends an empty date and an empty court filter.
        assertParams(waitForRequest(server, "venue/queryFightSellList.action").params, "venueId", "v1", "date", "", "venuSaleId", "");
        ListView list = a.findViewById(R.id.list);
        row(list, 0).findViewById(R.id.checkBox).performClick();
        row(list, 1).findViewById(R.id.checkBox).performClick();
        // Each checkbox click adds one, giving the count of 2.
        assertEquals("已选择（2）", text(a.getWindow().getDecorView(), R.id.selected));
        a.findViewById(R.id.selected).performClick();
        Intent confirm = next(a, VenuesOrderConfirmationActivity.class);
        // 30 + 45.5 = 75.5 is passed to confirmation, and the shared payType goes with it.
        assertEquals("75.5", confirm.getStringExtra("totalAmount"));
        assertEquals("0", confirm.getStringExtra("payType"));
        VenuesOrderConfirmationActivity c = open(VenuesOrderConfirmationActivity.class, confirm);
        // Confirming shows a dialog first; the order is placed only after its OK.
        c.findViewById(R.id.venues_order_confirm_ok).performClick();
        // getLatestDialog returns the dialog just shown by the confirm click.
        Dialog d = ShadowDialog.getLatestDialog();
        assertTrue(text(d.getWindow().getDecorView(), R.id.join_club__content).contains("线上支付给拼场发起者"));
        d.findViewById(R.id.join_club_ok).performClick();
        Map<String, String> p = waitForRequest(server, "payment/createOrderInfo.action").params;
        // paySource 10 marks an order from joined fights; the total matches the sum computed on
        // the selection screen.
        assertParams(p, "paySource", "10", "totalAmount", "75.5", "venueId", "v1");
        // The second fight's id is among the order items.
        assertTrue(p.get("saleOrderMxList").contains("f2"));
        assertEquals("BF1", next(c, VenuesPaymentActivity.class).getStringExtra("bookNumber"));
    }

    /** 拼场确认：长按删去一场后，提示与 510 的总价只算余下的一场 */
    @Test
    public void sharedBookingTotalDropsRemovedSlot() {
        server.answer("payment/createOrderInfo.action", json("{'totalAmount':'45.5','bookNumber':'BF2','payTypeList':[]}"));
        // Entities are built with Gson straight from JSON, so the confirmation screen gets the
        // same model objects the selection screen would send.
        java.util.ArrayList<com.welnenex.cloudsport.model.venues.SelectVenuesEntity> slots = new java.util.ArrayList<>(java.util.Arrays.asList(new com.google.gson.Gson().fromJson(
                json("[{'fightId':'f1','perCost':'30','payType':'0','venueType':'1'},{'fightId':'f2','perCost':'45.5','payType':'0','venueType':'2'}]"),
                com.welnenex.cloudsport.model.venues.SelectVenuesEntity[].class)));
        // The intent carries the stale total 75.5 for both rows; the checks below require the
        // screen to recompute it after a row is removed.
        VenuesOrderConfirmationActivity c = open(VenuesOrderConfirmationActivity.class, new Intent().putExtra("data", slots).putExtra("venueId", "v1")
                .putExtra("venueName", "奥体").putExtra("totalAmount", "75.5").putExtra("payType", "0"));
        // Long-clicking row 0 removes f1 (30), leaving f2 at 45.5.
        row((ListView) c.findViewById(R.id.venues_order_confirm_listView), 0).performLongClick();
        c.findViewById(R.id.venues_order_confirm_ok).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // 75.5 − 30 = 45.5: the dialog's last line shows only the remaining row.
        assertTrue(text(d.getWindow().getDecorView(), R.id.join_club__content).endsWith("\n45.5元"));
        d.findViewById(R.id.join_club_ok).performClick();
        // The order request also carries 45.5, not the 75.5 from the intent.
        assertEquals("45.5", waitForRequest(server, "payment/createOrderInfo.action").params.get("totalAmount"));
    }

    /** 未选提示；所选拼场支付方式不同 (线上与见面) 时提示且不进确认页 */
    @Test
    public void sharedBookingRejectsMixedPayTypes() {
        // Second fight set to payType 1 (in person), first stays online.
        server.answer("venue/queryFightSellList.action", String.format(FIGHTS, "1"));
        SelectFightVenuesActivity a = open(SelectFightVenuesActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体"));
        waitForRequest(server, "venue/queryFightSellList.action");
        // Nothing ticked yet: only the toast, no dialog.
        a.findViewById(R.id.selected).performClick();
        assertEquals("请选择一片拼场", toast());
        ListView list = a.findViewById(R.id.list);
        row(list, 0).findViewById(R.id.checkBox).performClick();
        row(list, 1).findViewById(R.id.checkBox).performClick();
        // Online plus in-person is a mix, so a dialog blocks the step.
        a.findViewById(R.id.selected).performClick();
        Dialog d = ShadowDialog.getLatestDialog();
        // The dialog names the in-person choice made by the second tick.
        assertEquals("每笔订单仅支持一种支付方式\n您已选择见面支付", text(d.getWindow().getDecorView(), R.id.join_club__content));
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /**
     * Shared by the booking tests so replies, waits and lookups all use the same action string.
     */
    private static final String SELL_ORDERS = "/venue/queryVenueSellOrder.action";

    /** 订场页：两个售卖日，第一天选中 */
    private static Intent bookVenues() {
        // Builds the day strip passed in the intent: two sale days, with only the first selected.
        java.util.ArrayList<com.welnenex.cloudsport.model.venues.Fight> days = new java.util.ArrayList<>();
        for (String d : new String[] {"2024-05-01", "2024-05-02"}) {
            com.welnenex.cloudsport.model.venues.Fight f = new com.welnenex.cloudsport.model.venues.Fight();
            f.setSaleDate(d);
            // For a value shaped yyyy-MM-dd, substring(5) keeps the MM-dd part.
            f.setSaleDateYr(d.substring(5));
            f.setWeek("周三");
            // days is empty only on the first pass, so exactly one day starts selected.
            f.setSelect(days.isEmpty());
            days.add(f);
        }
        return new Intent().putExtra("venuesId", "v1").putExtra("venueName", "奥体").putExtra("fightEntity", days);
    }

    /** 第一行第一格 (单片场地的表) */
    private static View firstCell(BookVenuesActivity a) {
        // Row 0 of the outer list holds an inner grid of cells for one court.
        GridView cells = row((ListView) a.findViewById(R.id.mListView), 0).findViewById(R.id.venues_list);
        // The clickable part of each cell is text_layout, not the cell root.
        return row(cells, 0).findViewById(R.id.text_layout);
    }

    /** 订场：选了一片场地后换到没有可订场地的日子，已选的场地不再随新日期提交 */
    @Test
    public void bookingDayWithoutCourtsDropsEarlierSelection() {
        // One open court (isBook 0) priced 60 on the first day.
        server.answer(SELL_ORDERS, json("{'sellOrderMap':{'1号':[{'venuSaleId':'s1','sellOrderMxId':'m1','orderPrice':'60','venType':'1',"
                + "'startDate':'08:00','endDate':'09:00','certainVenuName':'1号','goodId':'g1','isBook':'0','isFight':'1'}]}}"));
        BookVenuesActivity a = open(BookVenuesActivity.class, bookVenues());
        assertParams(waitForRequest(server, SELL_ORDERS).params, "venueId", "v1", "date", "2024-05-01");
        firstCell(a).performClick();
        // Selecting the cell adds 60 to the running total.
        assertEquals("¥ 60", text(a, R.id.total_number));

        // The second day has no courts at all.
        server.answer(SELL_ORDERS, json("{'sellOrderMap':{}}"));
        // Clicking the second day's cell in the date strip triggers a reload for that day.
        row((GridView) a.findViewById(R.id.date_list), 1).findViewById(R.id.date_layout).performClick();
        // Polls the last request's date because an earlier request to the same action is already
        // in the log.
        assertTrue(TestSupport.waitUntil(() -> "2024-05-02".equals(server.last(SELL_ORDERS).params.get("date"))));
        TestSupport.settle();
        assertEquals("该日期已无可预订场地", toast());
        // The earlier court does not carry over to the new day, so submitting finds nothing
        // selected.
        a.findViewById(R.id.btn_submit).performClick();
        assertEquals("请至少选择一个场地~", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** 订场：在线支付 (payType 0) 的拼场可以加入，提示里写明在线支付；到场支付 (1) 的只提示当面支付 */
    @Test
    public void bookingFightSlotFollowsItsPayType() {
        // One fight slot (isFight 0) costing 25 per person; %s is its payType, filled by
        // String.format before json() swaps the quotes.
        String fight = "{'sellOrderMap':{'1号':[{'venuSaleId':'s1','fightId':'f1','perCost':'25','payType':'%s','costType':'1','fightNum':'4','remainNum':'2',"
                + "'fightDescription':'自带球拍','venType':'1','startDate':'08:00','endDate':'09:00','certainVenuName':'1号','goodId':'g1','isBook':'1','isFight':'0'}]}}";
        // payType 0 is the online case.
        server.answer(SELL_ORDERS, json(String.format(fight, "0")));
        BookVenuesActivity a = open(BookVenuesActivity.class, bookVenues());
        waitForRequest(server, SELL_ORDERS);
        // Clicking a fight slot opens a notice dialog before the slot is added.
        firstCell(a).performClick();
        Dialog notice = ShadowDialog.getLatestDialog();
        // The notice lists the payment method as its third point.
        assertTrue(text(notice.getWindow().getDecorView(), R.id.dialog_content).contains("3.支付方式：在线支付"));
        notice.findViewById(R.id.dialog_ok).performClick();
        // After OK the per-person cost 25 becomes the total.
        assertEquals("¥ 25", text(a, R.id.total_number));

        // payType 1 is the in-person case, opened on a second screen.
        server.answer(SELL_ORDERS, json(String.format(fight, "1")));
        BookVenuesActivity inPerson = open(BookVenuesActivity.class, bookVenues());
        // The second screen's request is the second one to this action in the log.
        assertTrue(TestSupport.waitUntil(() -> server.requests().stream().filter(r -> r.action.equals(SELL_ORDERS)).count() == 2));
        TestSupport.settle();
        firstCell(inPerson).performClick();
        // An in-person fight shows this refusal instead of the notice.
        assertEquals("该拼场不支持在线支付，需要当面支付", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.join_club__content));
        // The total stays at zero because the slot was not added.
        assertEquals("¥ 0", text(inPerson, R.id.total_number));
    }

    /** 确认页不先排出全部行就确认，510 的总价仍是所有行之和 */
    @Test
    public void orderConfirmTotalCountsRowsNotYetDrawn() {
        // Builds two JSON arrays of eight rows each; the comma is added before every element but
        // the first.
        StringBuilder cz = new StringBuilder("["), sessions = new StringBuilder("[");
        for (int i = 0; i < 8; i++) {
            // Each court row holds one item at 40, so eight rows total 320.0.
            cz.append(i > 0 ? "," : "").append(json("{'venType':'1','venName':'1号','sellOrderMxList':[{'sellOrderMxId':'x" + i + "','orderPrice':'40','venuSaleId':'vs1','venType':'1'}]}"));
            sessions.append(i > 0 ? "," : "").append(json("{'sellOrderMxId':'m" + i + "','orderPrice':'25.5','venType':'1','saleDate':'2024-05-01'}"));
        }
        com.google.gson.Gson gson = new com.google.gson.Gson();
        server.answer("payment/createOrderInfo.action", json("{'totalAmount':'1','bookNumber':'B1','payTypeList':[]}"));
        // No layOut call before confirming, so rows that were never drawn must still count.
        VenuesOrderConfirmationNewActivity c = open(VenuesOrderConfirmationNewActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体")
                .putExtra("data", new java.util.ArrayList<>(java.util.Arrays.asList(gson.fromJson(cz + "]", com.welnenex.cloudsport.model.venues.SellOrderEntityForCZ[].class))))
                .putExtra("saleDate", "2024-05-01").putExtra("startTime", "08:00").putExtra("endTime", "09:00"));
        // The confirm click comes straight after opening, with no layout pass.
        c.findViewById(R.id.venues_order_confirm_ok).performClick();
        // 8 × 40 = 320.0 in the request; the reply's totalAmount of '1' plays no part.
        assertEquals("320.0", waitForRequest(server, "payment/createOrderInfo.action").params.get("totalAmount"));
        // Same check for sessions: eight rows at 25.5.
        VenuesOrderConfirmationScreeningActivity s = open(VenuesOrderConfirmationScreeningActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体")
                .putExtra("data", new java.util.ArrayList<>(java.util.Arrays.asList(gson.fromJson(sessions + "]", com.welnenex.cloudsport.model.venues.SellOrderEntity[].class)))));
        s.findViewById(R.id.venues_order_confirm_ok).performClick();
        assertTrue(TestSupport.waitUntil(() -> TestSupport.count(server, "payment/createOrderInfo.action") == 2));
        // 8 × 25.5 = 204.0 on the second order request.
        assertEquals("204.0", server.last("payment/createOrderInfo.action").params.get("totalAmount"));
    }

    /** 订单行：价格过千不因千分位崩溃，逗号作小数点的地区也照常算合计 */
    @Test
    public void orderRowsBindLargePricesAndCommaLocales() {
        // A plain activity serves only as a context for the adapters.
        Activity a = org.robolectric.Robolectric.buildActivity(Activity.class).setup().get();
        com.welnenex.cloudsport.model.venues.SaleOrderMxList sale = new com.google.gson.Gson().fromJson(json("{'orderPrice':'1200','venType':'1'}"),
                com.welnenex.cloudsport.model.venues.SaleOrderMxList.class);
        View row = new com.welnenex.cloudsport.adapter.venues.BookVenuesOrderAdapter(a, java.util.Arrays.asList(sale), "奥体", "05月01日")
                .getView(0, null, new android.widget.FrameLayout(a));
        // 1200 is shown as 1200 with no grouping separator.
        assertEquals("合计：1200元", text(row, R.id.item_venues_order_total_price));
        // Saves the default locale so it can be restored whatever happens below.
        java.util.Locale was = java.util.Locale.getDefault();
        // GERMANY uses a comma as its decimal separator, which is the case under test.
        java.util.Locale.setDefault(java.util.Locale.GERMANY);
        try {
            com.welnenex.cloudsport.model.venues.VenueSellOrderMxEntity mx = new com.google.gson.Gson().fromJson(json("{'orderPrice':'25.5','venType':'1'}"),
                    com.welnenex.cloudsport.model.venues.VenueSellOrderMxEntity.class);
            row = new com.welnenex.cloudsport.adapter.venues.VenuesOrderNewAdapter(a, java.util.Arrays.asList(mx), "奥体", "05月01日")
                    .getView(0, null, new android.widget.FrameLayout(a));
            // 25.5 still shows as 25.5 under a comma-decimal locale.
            assertEquals("合计：25.5元", text(row, R.id.item_venues_order_total_price));
        } finally {
            // Restoring in finally stops a failure here from leaving later tests in the German
            // locale.
            java.util.Locale.setDefault(was);
        }
    }

    /** 自定义人均费用只填 "." 或截成零 ("0.05" 截为 "0.0") 都被拦下，不崩溃也不发 11308 */
    @Test
    public void sharedBookingRejectsDotAndCutZeroPrice() {
        VenuesAddActivity a = open(VenuesAddActivity.class, new Intent().putExtra("orderVenId", "ov1").putExtra("totalPrice", "80").putExtra("sellOrderMxId", "sm1"));
        // "." is no number, and "0.05" cut to one place becomes "0.0"; both must be rejected the
        // same way.
        for (String price : new String[] {".", "0.05"}) {
            ((EditText) a.findViewById(R.id.etPrice)).setText(price);
            a.findViewById(R.id.btnOk).performClick();
            assertEquals("请输入正确的自定义价格", toast());
        }
        TestSupport.settle();
        // Settling first lets any queued request reach the log before it is counted; none may have
        // been sent.
        assertEquals(0, TestSupport.count(server, "venue/createVenueFight.action"));
    }

    /** 旧版场馆列表：加载更多取到空页后仍重取同一页；之后换筛选，列表换成新结果而不接在旧的后面 */
    @Test
    public void oldVenueListEmptyMorePageThenNewFilterReplaces() {
        // One action string reused for every reply, wait and lookup in this test.
        String action = "venue/queryVenueList.action";
        server.answer(action, "{\"venueEntityList\":[{\"venueId\":\"v1\",\"venName\":\"一馆\"},{\"venueId\":\"v2\",\"venName\":\"二馆\"}]}");
        VenuesIndexActivity a = open(VenuesIndexActivity.class, new Intent());
        waitForRequest(server, action);
        // From here load-more gets an empty page.
        server.answer(action, "{\"venueEntityList\":[]}");
        // Two load-more rounds: the request count reaches 2, then 3.
        for (int n = 2; n <= 3; n++) {
            // want is a final copy of n for use inside the lambda.
            final int want = n;
            a.onLoadMore();
            assertTrue(TestSupport.waitUntil(() -> TestSupport.count(server, action) == want));
            TestSupport.settle();
            // Both rounds ask for page 2: an empty page does not advance the page number.
            assertEquals("2", server.last(action).params.get("pnum"));
        }
        // The filtered search returns a single new venue.
        server.answer(action, "{\"venueEntityList\":[{\"venueId\":\"v3\",\"venName\":\"三馆\"}]}");
        a.findViewById(R.id.rightButton).performClick();
        // The filter screen's intent is taken, then an OK result with sport s1 and sort 2 is
        // delivered by hand.
        shadowOf(a).receiveResult(next(a, VenuesScreeningActivity.class), Activity.RESULT_OK, new Intent().putExtra("checkId", "s1").putExtra("sortType", "2"));
        // The list reloads with the chosen sport in sportType.
        assertTrue(TestSupport.waitUntil(() -> "s1".equals(server.last(action).params.get("sportType"))));
        TestSupport.settle();
        ((ListView) a.findViewById(R.id.pull_refresh_list)).performItemClick(null, 1, 1);
        // Position 1 is the new v3; had the results been appended, position 1 would still be v1.
        assertEquals("v3", next(a, VenuesNewDetailsActivity.class).getStringExtra("VenuesId"));
    }

    /** 分馆详情：只有一个活动时也显示活动区 */
    @Test
    public void subVenueShowsSingleActivity() {
        // Exactly one activity in activityList.
        server.answer("venueOne/queryOtherVenue.action", json("{'venue':{'venName':'分馆','star':'3','saleForm':'1'},'activityList':[{'actName':'晨跑','showStartDate':'05-01'}]}"));
        VenuesSubDetailsActivity a = open(VenuesSubDetailsActivity.class, new Intent().putExtra("subVenuesId", "s1").putExtra("subOrgCode", "O2"));
        waitForRequest(server, "venueOne/queryOtherVenue.action");
        // The activity area is shown and the empty placeholder hidden for a single entry.
        assertEquals(View.VISIBLE, a.findViewById(R.id.venue_sub_detail_sport_view).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.venue_sub_detail_sport_none).getVisibility());
        assertEquals("晨跑", text(a, R.id.venues_sub_detail_activite_name));
    }

    /** 回到可拼场地列表时重取失败：旧场地行不再显示 (点旧行会越界崩溃) */
    @Test
    public void fightableVenuesDropOldRowsWhenReloadFails() {
        server.answer("venue/queryFightVenueList.action", json("{'focusVenueList':[{'fkName':'奥体','bigPicPath':'','payOrderVenueList':[{'orderVenId':'ov1','perPrice':'80',"
                + "'sellOrderMxId':'sm1','certainVenuName':'1号','bookDate':'05-01','startDate':'08:00','endDate':'09:00'}]}]}"));
        // A controller, not open(), so the test can pause and resume the screen to trigger a
        // reload.
        org.robolectric.android.controller.ActivityController<FightableVenuesActivity> c = org.robolectric.Robolectric.buildActivity(FightableVenuesActivity.class, new Intent()).setup();
        waitForRequest(server, "venue/queryFightVenueList.action");
        ListView list = c.get().findViewById(R.id.list);
        // Running the main looper for 100 ms lets the list lay out its children.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // One child row for the one focus venue.
        assertEquals(1, list.getChildCount());
        // The next request to this action fails with code 1.
        server.error("venue/queryFightVenueList.action", 1, "网络错误");
        // Pause and resume makes the screen fetch again.
        c.pause().resume();
        assertTrue(TestSupport.waitUntil(() -> TestSupport.count(server, "venue/queryFightVenueList.action") == 2));
        TestSupport.settle();
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(100));
        // After the failed reload the list shows no rows rather than the old one.
        assertEquals(0, list.getChildCount());
    }

    /** 线上加免费按线上支付；再勾见面支付的被拦下；回到页面重取失败后勾选从 1 算起 */
    @Test
    public void sharedBookingPayTypeSurvivesFreeRowAndFailedReload() {
        // Three fights: f1 online (0), f2 free with an empty payType, f3 in person (1).
        server.answer("venue/queryFightSellList.action", json("{'fightSellList':[{'fightId':'f1','perCost':'30','payType':'0','startDate':'08:00','endDate':'09:00','certainVenuName':'1号'},"
                + "{'fightId':'f2','perCost':'0','payType':'','startDate':'09:00','endDate':'10:00','certainVenuName':'2号'},"
                + "{'fightId':'f3','perCost':'20','payType':'1','startDate':'10:00','endDate':'11:00','certainVenuName':'3号'}]}"));
        // A controller again, so a pause and resume can trigger the reload at the end.
        org.robolectric.android.controller.ActivityController<SelectFightVenuesActivity> c = org.robolectric.Robolectric.buildActivity(SelectFightVenuesActivity.class,
                new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体")).setup();
        SelectFightVenuesActivity a = c.get();
        waitForRequest(server, "venue/queryFightSellList.action");
        ListView list = a.findViewById(R.id.list);
        // f1 and f2 together: the free row does not change the online choice.
        row(list, 0).findViewById(R.id.checkBox).performClick();
        row(list, 1).findViewById(R.id.checkBox).performClick();
        a.findViewById(R.id.selected).performClick();
        // The confirmation intent still carries payType 0; next() takes that intent, so the later
        // null check sees only later starts.
        assertEquals("0", next(a, VenuesOrderConfirmationActivity.class).getStringExtra("payType"));
        // f3 (in person) joins the online selection.
        row(list, 2).findViewById(R.id.checkBox).performClick();
        a.findViewById(R.id.selected).performClick();
        assertEquals("每笔订单仅支持一种支付方式\n您已选择见面支付", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.join_club__content));
        // The mixed selection starts no screen.
        assertNull(shadowOf(a).getNextStartedActivity());

        // The reload after resume fails.
        server.error("venue/queryFightSellList.action", 1, "网络错误");
        // Resuming the screen sends the reload request.
        c.pause().resume();
        assertTrue(TestSupport.waitUntil(() -> TestSupport.count(server, "venue/queryFightSellList.action") == 2));
        TestSupport.settle();
        // The same ListView object is used, rebuilt from the failed reload.
        row(list, 0).findViewById(R.id.checkBox).performClick();
        // The count starts again from 1: nothing selected earlier survives the failed reload.
        assertEquals("已选择（1）", text(a.getWindow().getDecorView(), R.id.selected));
    }

    /** 筛选拼场：滚动复用格子不改选中的场地；勾上再取消后确认，不带场地 */
    @Test
    public void fightFilterKeepsChosenVenueAndDropsUnchecked() {
        // Two courts in the filter grid, vs1 and vs2.
        server.answer("venue/queryVenueSells.action", json("{'sellsList':[{'venuSaleId':'vs1','certainVenuName':'1号'},{'venuSaleId':'vs2','certainVenuName':'2号'}]}"));
        ScreenFightVenuesActivity a = open(ScreenFightVenuesActivity.class, new Intent().putExtra("venueId", "v1"));
        waitForRequest(server, "venue/queryVenueSells.action");
        GridView grid = a.findViewById(R.id.grid);
        // Row 0's view is kept to be recycled below.
        View cell = row(grid, 0);
        row(grid, 1).findViewById(R.id.checkBox).performClick();
        // Binding row 1 into row 0's old view mimics scrolling reuse; the choice of vs2 must stay
        // as it was.
        grid.getAdapter().getView(1, cell, grid);
        a.findViewById(R.id.OK).performClick();
        // OK returns the chosen court id in venuSaleId.
        assertEquals("vs2", shadowOf(a).getResultIntent().getStringExtra("venuSaleId"));
        // A fresh row-1 view is clicked again, clearing the tick.
        row(grid, 1).findViewById(R.id.checkBox).performClick();
        a.findViewById(R.id.OK).performClick();
        // With nothing ticked, an empty venuSaleId is returned.
        assertEquals("", shadowOf(a).getResultIntent().getStringExtra("venuSaleId"));
    }

    /** 选两场后开筛选又退回 (无结果) 时已选清空，确认只提示未选 */
    @Test
    public void sessionFilterCancelledDropsSelection() {
        // Same two-session reply as the session booking test.
        server.answer("venue/querySellOrders.action", SESSIONS);
        VenueSimpleReservationActivity a = open(VenueSimpleReservationActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体").putExtra("saleForm", "2"));
        waitForRequest(server, "venue/querySellOrders.action");
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.venues_simple_listView)).getRefreshableView();
        // Positions 1 and 2 select both sessions, past the leading row.
        list.performItemClick(null, 1, 1);
        list.performItemClick(null, 2, 2);
        // rightButton3 opens the filter screen.
        a.findViewById(R.id.rightButton3).performClick();
        // next() takes the filter screen's intent and no result is delivered, as when backing out.
        next(a, ScreeningSiteActivity.class);
        // The earlier picks are gone once the filter is opened, so confirming only toasts.
        a.findViewById(R.id.venues_simple_ok).performClick();
        assertEquals("请至少选择一个场次~", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** 旧版预订：场馆没有可订的日子 (hourMap 为空) 时日期空着，下一天与下一步只提示 */
    @Test
    public void legacyReservationWithoutDates() {
        // An empty hourMap: the venue has no bookable days.
        server.answer("/venue/querySellOrders.action", json("{'hourMap':{}}"));
        VenueReservationActivity a = open(VenueReservationActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体").putExtra("saleForm", "1"));
        waitForRequest(server, "/venue/querySellOrders.action");
        // The date label stays empty.
        assertEquals("", text(a.getWindow().getDecorView(), R.id.data));
        // Moving to the next day from an empty range is refused.
        a.findViewById(R.id.dataLast).performClick();
        assertEquals("已经到最后面了", toast());
        a.findViewById(R.id.yes).performClick();
        assertEquals("请至少选择一个场地~", toast());
    }

    /** 旧版预订：多场 (saleForm 2) 的场次按另一种表返回，本页不按单场的表去读，照样开着 */
    @Test
    public void legacyReservationOfMultiSaleFormStaysOpen() {
        // Here a day maps to a list, not to the court-to-hour map the one-site form reads.
        server.answer("/venue/querySellOrders.action", json("{'hourMap':{'05月01日':[{'orderPrice':'20','sellOrderMxId':'h9'}]}}"));
        VenueReservationActivity a = open(VenueReservationActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体").putExtra("saleForm", "2"));
        assertParams(waitForRequest(server, "/venue/querySellOrders.action").params, "venueId", "v1", "saleForm", "2");
        // The screen stays open and simply has nothing selected.
        a.findViewById(R.id.yes).performClick();
        assertEquals("请至少选择一个场地~", toast());
    }

    /** 筛选场地：选了昨天 (1 号时选上个月) 就确认，提示早于当前时间，不往下走 */
    @Test
    public void siteFilterRejectsPastDay() {
        // The test's choice of wheel item depends on today's day and month.
        Calendar now = Calendar.getInstance();
        // On the first day of the year no earlier day can be picked, so the test is skipped there.
        assumeTrue("1 月 1 日没有更早的日子可选", now.get(Calendar.DAY_OF_YEAR) > 1);
        ScreeningSiteNewActivity a = open(ScreeningSiteNewActivity.class, new Intent().putExtra("venueId", "v1").putExtra("venueName", "奥体")
                .putExtra("startTime", "08:00").putExtra("endTime", "22:00").putExtra("timeInterval", "1").putExtra("venSelCount", "2"));
        // Day wheel index 0 is taken as day 1, so index (day − 2) is yesterday: on day 15 that is
        // index 13, day 14. On day 1 the month wheel moves instead. Calendar.MONTH is zero-based,
        // so in the third month it reads 2, and index 1 selects the second month.
        if (now.get(Calendar.DAY_OF_MONTH) > 1) {
            ((WheelView) a.findViewById(R.id.venues_day)).setCurrentItem(now.get(Calendar.DAY_OF_MONTH) - 2);
        } else {
            ((WheelView) a.findViewById(R.id.venues_month)).setCurrentItem(now.get(Calendar.MONTH) - 1);
        }
        // Confirming a past time shows a toast and starts nothing.
        a.findViewById(R.id.venues_confirm_btn).performClick();
        assertEquals("选定时间早于当前时间，请重新选择", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }
}

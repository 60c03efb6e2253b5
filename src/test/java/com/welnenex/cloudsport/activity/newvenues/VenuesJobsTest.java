/*
 * Robolectric tests drive the new venue screens against the stubbed server inherited from
 * ServerTestBase. Each test registers a canned JSON reply per action path and opens an activity
 * with an intent. It then waits for the request the screen should send, checks that request's
 * parameters, and simulates taps. Results are checked through the next started activity's intent,
 * a shown text or a toast. Stubs are set before the screen opens because loading starts on open,
 * and a later answer for the same path is set before the screen that should receive it is opened.
 */
package com.welnenex.cloudsport.activity.newvenues;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.open;
import static com.welnenex.cloudsport.TestSupport.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.payment.VenuesPaySuccessActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.activity.venues.BookVenuesOrderConfirmationActivity;
import com.welnenex.cloudsport.activity.venues.VenuesBuyCardActivity;
import com.welnenex.cloudsport.activity.venues.VenuesCardActivity;
import com.welnenex.cloudsport.activity.venues.VenuesScreeningActivity;
import com.welnenex.cloudsport.model.venues.SaleOrderMxList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.view.View;
import android.webkit.WebView;

import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.venues.VenuesNewDetailsActivity;
import com.welnenex.cloudsport.activity.venues.VenuesUserInformationActivity;


import java.util.ArrayList;
import java.util.Map;

/** 场馆 (新版) */
@RunWith(RobolectricTestRunner.class)
public class VenuesJobsTest extends ServerTestBase {

    /**
     * Returns the class name of the next queued started activity. Robolectric's
     * getNextStartedActivity removes the intent from the queue, so two calls see two different
     * launches, and with no launch queued the chained getComponent call fails.
     */
    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** 场馆首页：先取约定场馆 (70002) 再取列表 (70001)；点条目进详情；筛选结果按新条件重新取列表 */
    @Test
    public void venueListLoadsAfterBookedStripAndFollowsFilter() {
        // The booked-venue strip is stubbed too, though only the list request is awaited and
        // checked.
        server.answer("venueNew/queryBookVenueList.action", "{\"bookVenueList\":[{\"venueId\":\"b1\",\"venName\":\"约定馆\"}]}");
        server.answer("venueNew/queryVenueList.action", "{\"venueEntityList\":[{\"venueId\":\"v1\",\"venName\":\"一馆\"},{\"venueId\":\"v2\",\"venName\":\"二馆\"}]}");
        VenuesIndexNewActivity a = open(VenuesIndexNewActivity.class, new Intent());
        // With no filter chosen, the first request carries codeMx 3 and page number 1.
        Map<String, String> p = waitForRequest(server, "venueNew/queryVenueList.action").params;
        assertEquals("3", p.get("codeMx"));
        assertEquals("1", p.get("pnum"));
        ListView list = a.findViewById(R.id.list);
        // Position 3 opening v2 means two positions come before the venue rows, so position 2
        // would be v1 and position 3 is v2.
        list.performItemClick(null, 3, 3);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v2", detail.getStringExtra("VenuesId"));

        // The filter button must launch the screening screen, whose result is then fed back by
        // hand.
        a.findViewById(R.id.rightButton6).performClick();
        Intent screen = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesScreeningActivity.class.getName(), screen.getComponent().getClassName());
        // receiveResult delivers this intent to the activity's result handler. The test expects
        // checkId s9 to be sent as sportType and sortType 2 as codeMx.
        shadowOf(a).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("checkId", "s9").putExtra("sortType", "2"));
        // The reload is asynchronous, so waitUntil polls. server.last reads the newest list
        // request, not the first one from opening.
        assertTrue(TestSupport.waitUntil(() -> "s9".equals(server.last("venueNew/queryVenueList.action").params.get("sportType"))));
        assertEquals("2", server.last("venueNew/queryVenueList.action").params.get("codeMx"));
    }

    /** 场馆详情：显示 70003 的场馆，点赞 (50014) 加一、再点取消 (70005) 减一，电话直接拨出 */
    @Test
    public void venueDetailShowsVenueAndTogglesPraise() {
        // The counts feed the summary line as praise, comment and share numbers in that order.
        // With praFlag 1, the first tap is expected to add a praise.
        server.answer("venueNew/queryVenueInfo.action", "{\"venue\":{\"venName\":\"奥体中心\",\"praNum\":\"12\",\"commNum\":\"3\",\"inviteNum\":\"2\","
                + "\"praFlag\":\"1\",\"mobile\":\"02512345\",\"saleForm\":\"1\",\"detailAddress\":\"南京市建邺区江东中路222号\"}}");
        VenuesNewDetailActivity a = open(VenuesNewDetailActivity.class, new Intent().putExtra("VenuesId", "v1"));
        assertEquals("v1", waitForRequest(server, "venueNew/queryVenueInfo.action").params.get("venueId"));
        assertEquals("奥体中心", text(a, R.id.venues_name));
        assertEquals("南京市建邺区江东中路222号", text(a, R.id.address_name));
        a.findViewById(R.id.venues_praise_view).performClick();
        Map<String, String> p = waitForRequest(server, "pubOperate/createPraise.action").params;
        // The praise call names the venue by its id as fkId, with praiseType 5.
        assertEquals("5", p.get("praiseType"));
        assertEquals("v1", p.get("fkId"));
        // The count changes locally after the praise call, 12 becoming 13, without reloading the
        // venue.
        assertEquals("13次赞 3次评论 2人分享", text(a, R.id.praise_comm_share_count));
        // A second tap on the same view must send the cancel call instead and bring the count back
        // to 12.
        a.findViewById(R.id.venues_praise_view).performClick();
        waitForRequest(server, "pubOperate/cancelPraise.action");
        assertEquals("12次赞 3次评论 2人分享", text(a, R.id.praise_comm_share_count));
        a.findViewById(R.id.mobileView).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        // ACTION_CALL, not ACTION_DIAL, is expected, so the number is dialed rather than only
        // shown in the dialer.
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02512345", call.getDataString());
    }

    /**
     * Builds the extras the confirmation screen reads: one 08:00 to 09:00 slot parsed by Gson into
     * SaleOrderMxList, passed as the ArrayList extra data. totalAmount 60 equals that single
     * slot's price.
     */
    private Intent confirmation(String venueId) {
        ArrayList<SaleOrderMxList> items = new ArrayList<>();
        items.add(new Gson().fromJson("{\"sellOrderMxId\":\"m1\",\"orderPrice\":\"60\",\"venType\":\"1\",\"startDate\":\"08:00\",\"endDate\":\"09:00\"}", SaleOrderMxList.class));
        return new Intent().putExtra("data", items).putExtra("venueId", venueId).putExtra("bookSource", "2")
                .putExtra("totalAmount", "60").putExtra("saleDate", "2024-05-01").putExtra("venueName", "奥体中心").putExtra("orgCode", "O1");
    }

    /** 预订确认：512 下单后去支付 (带订单号与支付方式)；金额为零直接到支付成功页 */
    @Test
    public void bookingConfirmationPaysOrSkipsPaymentWhenFree() {
        // A nonzero total with a pay type list is expected to lead to the payment screen.
        server.answer("payment/createMixOrder.action", "{\"totalAmount\":\"60\",\"bookNumber\":\"BK9\",\"payTypeList\":[{\"paytypeId\":\"w1\",\"payType\":\"1\"}]}");
        BookVenuesOrderConfirmationActivity a = open(BookVenuesOrderConfirmationActivity.class, confirmation("v1"));
        a.findViewById(R.id.venues_order_confirm_ok).performClick();
        Map<String, String> p = waitForRequest(server, "payment/createMixOrder.action").params;
        assertEquals("v1", p.get("venueId"));
        // The slot list is posted as one JSON string, so the check looks for the slot id by
        // substring.
        assertTrue(p.get("saleOrderMxList").contains("\"sellOrderMxId\":\"m1\""));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("BK9", pay.getStringExtra("bookNumber"));
        // The payment intent carries payType 2 together with the returned booking number BK9.
        assertEquals("2", pay.getStringExtra("payType"));

        // The zero amount arrives as the string 0.00 with no pay type list, and must still count
        // as free.
        server.answer("payment/createMixOrder.action", "{\"totalAmount\":\"0.00\",\"bookNumber\":\"BK10\"}");
        BookVenuesOrderConfirmationActivity free = open(BookVenuesOrderConfirmationActivity.class, confirmation("v2"));
        free.findViewById(R.id.venues_order_confirm_ok).performClick();
        // peekNextStartedActivity leaves the intent queued, so started can still take it on the
        // next line.
        assertTrue(TestSupport.waitUntil(() -> shadowOf(free).peekNextStartedActivity() != null));
        assertEquals(VenuesPaySuccessActivity.class.getName(), started(free));
    }

    /** 场馆惠卡：70007 的卡进购买页，买两张按单价乘数量下单 (8002) 后去支付 */
    @Test
    public void venueCardBoughtForCountTimesPrice() {
        // The card sells for 20 with an original price of 30, so two cards total 40.
        server.answer("venueNew/queryVenueCardList.action", "{\"venueCardsList\":[{\"venueCardId\":\"c1\",\"cardName\":\"年卡\",\"cardSellPrice\":\"20\",\"cardPrice\":\"30\",\"goodId\":\"g1\"}]}");
        server.answer("payment/createOrderInfo.action", "{\"totalAmount\":\"40\",\"bookNumber\":\"BC1\"}");
        VenuesCardActivity cards = open(VenuesCardActivity.class, new Intent().putExtra("VenuesId", "v1"));
        assertEquals("v1", waitForRequest(server, "venueNew/queryVenueCardList.action").params.get("venueId"));
        ListView list = cards.findViewById(R.id.venues_father_listView);
        // The card list has no header here, so position 0 is the first card.
        list.performItemClick(null, 0, 0);
        Intent buy = shadowOf(cards).getNextStartedActivity();
        assertEquals(VenuesBuyCardActivity.class.getName(), buy.getComponent().getClassName());
        // Opening the buy screen with the very intent the card list built checks that the card
        // extras carry over.
        VenuesBuyCardActivity a = open(VenuesBuyCardActivity.class, buy);
        // One tap on add raises the count from 1 to 2, giving 20 × 2 = 40, posted as 40.0.
        a.findViewById(R.id.btn_addsubview_add).performClick();
        a.findViewById(R.id.venues_buy_card_button).performClick();
        Map<String, String> p = waitForRequest(server, "payment/createOrderInfo.action").params;
        // The card id is sent under the key venuCardId, spelled as the request expects.
        assertEquals("c1", p.get("venuCardId"));
        assertEquals("2", p.get("goodCount"));
        assertEquals("40.0", p.get("totalAmount"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("BC1", pay.getStringExtra("bookNumber"));
    }

    /** 列表第 index 行 (含列表头) 的视图 */
    static View row(ListView list, int index) {
        // Builds a fresh row with a null convertView. When a list has headers, ListView.getAdapter
        // returns the header-wrapping adapter, so index 0 is the header and the first data row is
        // index 1.
        return list.getAdapter().getView(index, null, list);
    }

    /** 场地活动：70008 按场馆取列表；免费且无需收集信息的活动点参加发 50005，无需审核即显示已参加 */
    @Test
    public void venueActivityJoinedDirectlyWhenFree() {
        // The activity is free, collects no information and needs no audit, which is the case
        // where tapping join should sign up at once.
        server.answer("venueNew/queryVeneueActivityList.action", "{\"activityList\":[{\"actId\":\"a1\",\"actName\":\"晨跑\",\"joinFlag\":\"1\","
                + "\"isShowHtml\":\"0\",\"isCollect\":\"0\",\"isToll\":\"0\",\"isAddAudit\":\"0\",\"attFlag\":\"1\",\"attNum\":\"5\"}]}");
        VenuesNewSportActivity a = open(VenuesNewSportActivity.class, new Intent().putExtra("venuesId", "v1"));
        Map<String, String> p = waitForRequest(server, "venueNew/queryVeneueActivityList.action").params;
        assertEquals("v1", p.get("venueId"));
        // The first page is asked for with an empty pCreateDate.
        assertEquals("", p.get("pCreateDate"));
        ListView list = a.findViewById(R.id.list);
        // Index 1 is the first activity because index 0 is the list header.
        row(list, 1).findViewById(R.id.sport_join).performClick();
        p = waitForRequest(server, "exercise/createActivityMember.action").params;
        assertEquals("a1", p.get("actId"));
        assertEquals("0", p.get("isCollect"));
        // The row is rebuilt from the adapter, so the joined text must come from the updated item
        // data, not only from the tapped view.
        assertEquals("已参加", ((TextView) row(list, 1).findViewById(R.id.sport_join_text)).getText().toString());
    }

    /** 最近预订：70006 按日期分组，点组内场馆进该场馆的订单 */
    @Test
    public void recentBookingsGroupedByDateOpenVenueOrders() {
        // bookVenueList is an object keyed by date, each key holding that day's venues, and each
        // key becomes one group row.
        server.answer("venueNew/queryAllBookVenueList.action", "{\"bookVenueList\":{\"2024-05-01\":[{\"venueId\":\"v7\",\"venName\":\"七馆\"}]}}");
        VenuesNewMyActivity a = open(VenuesNewMyActivity.class, new Intent());
        Map<String, String> p = waitForRequest(server, "venueNew/queryAllBookVenueList.action").params;
        // The first page sends an empty bookdate and a page size of 10.
        assertEquals("", p.get("bookdate"));
        assertEquals("10", p.get("psize"));
        ListView list = a.findViewById(R.id.list);
        View group = row(list, 1);
        assertEquals("2024-05-01", ((TextView) group.findViewById(R.id.date)).getText().toString());
        ((ListView) group.findViewById(R.id.list)).performItemClick(null, 0, 0);
        Intent orders = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesNewOrderActivity.class.getName(), orders.getComponent().getClassName());
        assertEquals("v7", orders.getStringExtra("venuesId"));
        assertEquals("七馆", orders.getStringExtra("name"));
    }

    /** 场馆订单：已付款的取消 (11314) 后重新加载；待付款的取支付渠道 (6004) 后去支付 */
    @Test
    public void venueOrdersCancelPaidAndPayPending() {
        // bookStatus 2 is shown as paid and 1 as pending, and the pending order also carries
        // orgCode O8 for the pay type lookup.
        server.answer("venueNew/queryPayOrderByVenueId.action", "{\"orderList\":[{\"bookId\":\"7\",\"bookNumber\":\"BN7\",\"bookStatus\":\"2\",\"totalAmount\":\"30\",\"goodCount\":\"1\",\"payOrderMxList\":[]},"
                + "{\"bookId\":\"8\",\"bookNumber\":\"BN8\",\"bookStatus\":\"1\",\"orgCode\":\"O8\",\"totalAmount\":\"20\",\"goodCount\":\"1\",\"payOrderMxList\":[]}]}");
        server.answer("payment/queryPayTypes.action", "{\"payTypeList\":[{\"paytypeId\":\"w1\",\"payType\":\"1\"}]}");
        VenuesNewOrderActivity a = open(VenuesNewOrderActivity.class, new Intent().putExtra("venuesId", "v7").putExtra("name", "七馆"));
        assertEquals("v7", waitForRequest(server, "venueNew/queryPayOrderByVenueId.action").params.get("venueId"));
        ListView list = a.findViewById(R.id.list);
        View paid = row(list, 1);
        assertEquals("已付款", ((TextView) paid.findViewById(R.id.item_state)).getText().toString());
        // Snapshot of the request count: cancel plus reload must add at least two requests.
        int before = server.requests().size();
        paid.findViewById(R.id.item_btn2).performClick();
        Map<String, String> p = waitForRequest(server, "myVenue/cancelMyVenueFight.action").params;
        assertEquals("BN7", p.get("bookNumber"));
        assertEquals("1", p.get("cancelType"));
        assertTrue(server.requests().size() >= before + 2); // 取消后重新加载订单
        // After the reload the same stub returns both orders again, so row 2 is the pending BN8.
        row(list, 2).findViewById(R.id.item_btn1).performClick();
        // The pay type lookup must use the org code of the order being paid.
        assertEquals("O8", waitForRequest(server, "payment/queryPayTypes.action").params.get("orgCode"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("BN8", pay.getStringExtra("bookNumber"));
    }

    /** 场馆门票：详情页先列两张、展开后全列；买第三张进用户须知，免费票下单 (512) 后到我的订单 */
    @Test
    public void ticketBoughtAfterNoticeGoesToOrdersWhenFree() {
        // Three tickets are returned, but the details page should list only two until more is
        // tapped. The third ticket is free and has a notice page.
        server.answer("venueOne/queryVenueDetails.action", "{\"venue\":{\"venName\":\"奥体\",\"saleForm\":\"2\"},\"photoList\":[],\"activityList\":[],"
                + "\"otherVenueCardsList\":[],\"venueCardsList\":[],\"saleVenueBookEntityList\":[],\"serviceInfoList\":[],\"venueTicketbookList\":["
                + "{\"title\":\"早场\",\"perperPrice\":\"10\",\"ventBookId\":\"t1\"},{\"title\":\"午场\",\"perperPrice\":\"12\",\"ventBookId\":\"t2\"},"
                + "{\"title\":\"体验\",\"perperPrice\":\"0\",\"ventBookId\":\"t3\",\"goodId\":\"g3\",\"expireDate\":\"2030-01-01\",\"showUrl\":\"http://127.0.0.1/notice.html\"}]}");
        // A zero total on this order is expected to skip payment and go to my orders.
        server.answer("payment/createMixOrder.action", "{\"totalAmount\":\"0\",\"bookNumber\":\"BT3\"}");
        VenuesNewDetailsActivity d = open(VenuesNewDetailsActivity.class, new Intent().putExtra("VenuesId", "v1"));
        waitForRequest(server, "venueOne/queryVenueDetails.action");
        ListView tickets = d.findViewById(R.id.venue_tickectListView);
        assertEquals(2, tickets.getAdapter().getCount());
        d.findViewById(R.id.venues_ticket_more).performClick();
        assertEquals(3, tickets.getAdapter().getCount());
        // The ticket list has no header, since its count equals the ticket count, so index 2 is
        // the free ticket t3.
        row(tickets, 2).findViewById(R.id.item_ticket_buy).performClick();
        Intent notice = shadowOf(d).getNextStartedActivity();
        assertEquals(VenuesUserInformationActivity.class.getName(), notice.getComponent().getClassName());
        VenuesUserInformationActivity a = open(VenuesUserInformationActivity.class, notice);
        // The Robolectric WebView shadow records the last URL loaded, which must be the ticket's
        // showUrl.
        assertEquals("http://127.0.0.1/notice.html", shadowOf((WebView) a.findViewById(R.id.user_information_webview)).getLastLoadedUrl());
        a.findViewById(R.id.user_information_submit_btn).performClick();
        Map<String, String> p = waitForRequest(server, "payment/createMixOrder.action").params;
        assertEquals("v1", p.get("venueId"));
        // The ticket id is sent as goodRelId inside the slot list, and the total is the free price
        // 0.
        assertEquals("0", p.get("totalAmount"));
        assertTrue(p.get("saleOrderMxList").contains("\"goodRelId\":\"t3\""));
        // The success toast and the jump to my orders replace the payment step for a free ticket.
        assertEquals("订单生成成功~", toast());
        assertEquals(MyOrderFormActivity.class.getName(), started(a));
    }

    /** 场馆详情两张照片：轮播左右两页都有自己的视图，不留空白页 */
    @Test
    public void venueDetailWithTwoPhotosShowsBothNeighbourPages() {
        // Two photos are returned and every other list is left empty.
        server.answer("venueOne/queryVenueDetails.action", "{\"venue\":{\"venName\":\"奥体\",\"saleForm\":\"2\"},\"photoList\":[{\"publiPath\":\"a.png\"},{\"publiPath\":\"b.png\"}],"
                + "\"activityList\":[],\"otherVenueCardsList\":[],\"venueCardsList\":[],\"saleVenueBookEntityList\":[],\"serviceInfoList\":[],\"venueTicketbookList\":[]}");
        VenuesNewDetailsActivity d = open(VenuesNewDetailsActivity.class, new Intent().putExtra("VenuesId", "v1"));
        waitForRequest(server, "venueOne/queryVenueDetails.action");
        // Three child views are expected for two photos.
        assertEquals(3, ((android.view.ViewGroup) d.findViewById(R.id.venue_detail_topImg_gallery)).getChildCount());
    }

    /** 场馆订单：滚动复用的行从待付款换成已发货 (3) 时不再露出“去付款” */
    @Test
    public void recycledOrderRowHidesPayButtonForShippedOrder() {
        // A pending order comes first and a shipped order, status 3, second.
        server.answer("venueNew/queryPayOrderByVenueId.action", "{\"orderList\":[{\"bookId\":\"8\",\"bookNumber\":\"BN8\",\"bookStatus\":\"1\",\"totalAmount\":\"20\",\"goodCount\":\"1\",\"payOrderMxList\":[]},"
                + "{\"bookId\":\"9\",\"bookNumber\":\"BN9\",\"bookStatus\":\"3\",\"totalAmount\":\"30\",\"goodCount\":\"1\",\"payOrderMxList\":[]}]}");
        VenuesNewOrderActivity a = open(VenuesNewOrderActivity.class, new Intent().putExtra("venuesId", "v7").putExtra("name", "七馆"));
        waitForRequest(server, "venueNew/queryPayOrderByVenueId.action");
        ListView list = a.findViewById(R.id.list);
        // The pending row shows its pay button.
        View pending = row(list, 1);
        assertEquals(View.VISIBLE, pending.findViewById(R.id.item_btn1).getVisibility());
        // Passing the pending row as convertView forces the adapter to reuse it for the shipped
        // order, so the state text and the button visibility must both be reset.
        View shipped = list.getAdapter().getView(2, pending, list);
        assertEquals("发货完成等待收货确认", ((TextView) shipped.findViewById(R.id.item_state)).getText().toString());
        assertEquals(View.GONE, shipped.findViewById(R.id.item_btn1).getVisibility());
    }

    /** 最近预订首页取失败后点“查看更多”：从头再取，不崩溃 */
    @Test
    public void recentBookingsLoadMoreAfterFailedFirstPage() {
        // The first page fails with error code 1, and its message must appear as a toast.
        server.error("venueNew/queryAllBookVenueList.action", 1, "服务忙");
        VenuesNewMyActivity a = open(VenuesNewMyActivity.class, new Intent());
        waitForRequest(server, "venueNew/queryAllBookVenueList.action");
        assertEquals("服务忙", toast());
        // The next reply succeeds, so the load more tap has data to show.
        server.answer("venueNew/queryAllBookVenueList.action", "{\"bookVenueList\":{\"2024-05-01\":[{\"venueId\":\"v7\",\"venName\":\"七馆\"}]}}");
        int before = server.requests().size();
        // The last adapter position is the footer, whose first child is the load more control
        // tapped below.
        ListView list = a.findViewById(R.id.list);
        ((android.view.ViewGroup) row(list, list.getAdapter().getCount() - 1)).getChildAt(0).performClick(); // 查看更多
        // Waits for any new request, since load more starts its fetch asynchronously.
        TestSupport.waitUntil(() -> server.requests().size() > before);
        // With no page loaded before, load more must start over with an empty bookdate instead of
        // a date taken from missing data.
        assertEquals("", waitForRequest(server, "venueNew/queryAllBookVenueList.action").params.get("bookdate"));
        assertEquals("2024-05-01", ((TextView) row(list, 1).findViewById(R.id.date)).getText().toString());
    }

    /** 惠卡单价带小数时，显示与 8002 的总价都是精确的单价乘数量 (19.9 × 3 = 59.7) */
    @Test
    public void venueCardDecimalPriceTotalIsExact() {
        // The card is passed straight in as an extra, so no card list request is needed.
        server.answer("payment/createOrderInfo.action", "{\"totalAmount\":\"59.7\",\"bookNumber\":\"BC3\"}");
        VenuesBuyCardActivity a = open(VenuesBuyCardActivity.class, new Intent().putExtra("card", new Gson().fromJson(
                "{\"venueCardId\":\"c1\",\"cardName\":\"次卡\",\"cardSellPrice\":\"19.9\",\"cardPrice\":\"33.3\",\"goodId\":\"g1\"}", com.welnenex.cloudsport.model.venues.VenuesCard.class)));
        // Two taps raise the count from 1 to 3: 19.9 × 3 = 59.7 for the price and 33.3 × 3 = 99.9
        // for the original price.
        a.findViewById(R.id.btn_addsubview_add).performClick();
        a.findViewById(R.id.btn_addsubview_add).performClick();
        assertEquals("￥59.7元", text(a, R.id.venues_buy_card_new_price));
        assertEquals("原价 ￥99.9元", text(a, R.id.venues_buy_card_old_price));
        a.findViewById(R.id.venues_buy_card_button).performClick();
        Map<String, String> p = waitForRequest(server, "payment/createOrderInfo.action").params;
        assertEquals("3", p.get("goodCount"));
        // The posted total must read exactly 59.7, matching the shown price.
        assertEquals("59.7", p.get("totalAmount"));
    }
}

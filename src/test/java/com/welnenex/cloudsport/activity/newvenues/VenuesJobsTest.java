package com.welnenex.cloudsport.activity.newvenues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.payment.VenuesPaySuccessActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.activity.venues.BookVenuesOrderConfirmationActivity;
import com.welnenex.cloudsport.activity.venues.VenuesBuyCardActivity;
import com.welnenex.cloudsport.activity.venues.VenuesCardActivity;
import com.welnenex.cloudsport.activity.venues.VenuesScreeningActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.venues.SaleOrderMxList;
import com.welnenex.cloudsport.util.OnClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import server.StubServer;

/** 场馆 (新版) (jobs.md 第 6 部分) */
@RunWith(RobolectricTestRunner.class)
public class VenuesJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = TestSupport.startServer();
        TestSupport.login("u1", null);
        Field f = OnClickUtil.class.getDeclaredField("postTime"); // 防连点：上个测试的请求不挡本测试
        f.setAccessible(true);
        f.setLong(null, 0);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
        BodyBuildingUtil.mLoginEntity = null;
    }

    /** 等到服务端收到 action 的请求，再让主线程处理完答复 */
    static StubServer.Request await(StubServer server, String action) {
        TestSupport.waitUntil(() -> server.last(action) != null);
        long end = System.currentTimeMillis() + 600;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        return server.last(action);
    }

    static <T extends Activity> T open(Class<T> c, Intent intent) {
        return Robolectric.buildActivity(c, intent).setup().get();
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static String started(Activity a) {
        return shadowOf(a).getNextStartedActivity().getComponent().getClassName();
    }

    /** 43: 场馆首页：先取约定场馆 (70002) 再取列表 (70001)；点条目进详情；筛选结果按新条件重新取列表 */
    @Test
    public void venueListLoadsAfterBookedStripAndFollowsFilter() {
        server.answer("venueNew/queryBookVenueList.action", "{\"bookVenueList\":[{\"venueId\":\"b1\",\"venName\":\"约定馆\"}]}");
        server.answer("venueNew/queryVenueList.action", "{\"venueEntityList\":[{\"venueId\":\"v1\",\"venName\":\"一馆\"},{\"venueId\":\"v2\",\"venName\":\"二馆\"}]}");
        VenuesIndexNewActivity a = open(VenuesIndexNewActivity.class, new Intent());
        Map<String, String> p = await(server, "venueNew/queryVenueList.action").params;
        assertEquals("3", p.get("codeMx"));
        assertEquals("1", p.get("pnum"));
        ListView list = a.findViewById(R.id.list);
        list.performItemClick(null, 3, 3);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesNewDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v2", detail.getStringExtra("VenuesId"));

        a.findViewById(R.id.rightButton6).performClick();
        Intent screen = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesScreeningActivity.class.getName(), screen.getComponent().getClassName());
        shadowOf(a).receiveResult(screen, Activity.RESULT_OK, new Intent().putExtra("checkId", "s9").putExtra("sortType", "2"));
        assertTrue(TestSupport.waitUntil(() -> "s9".equals(server.last("venueNew/queryVenueList.action").params.get("sportType"))));
        assertEquals("2", server.last("venueNew/queryVenueList.action").params.get("codeMx"));
    }

    /** 44: 场馆详情：显示 70003 的场馆，点赞 (50014) 加一、再点取消 (70005) 减一，电话直接拨出 */
    @Test
    public void venueDetailShowsVenueAndTogglesPraise() {
        server.answer("venueNew/queryVenueInfo.action", "{\"venue\":{\"venName\":\"奥体中心\",\"praNum\":\"12\",\"commNum\":\"3\",\"inviteNum\":\"2\","
                + "\"praFlag\":\"1\",\"mobile\":\"02512345\",\"saleForm\":\"1\"}}");
        VenuesNewDetailActivity a = open(VenuesNewDetailActivity.class, new Intent().putExtra("VenuesId", "v1"));
        assertEquals("v1", await(server, "venueNew/queryVenueInfo.action").params.get("venueId"));
        assertEquals("奥体中心", text(a, R.id.venues_name));
        a.findViewById(R.id.venues_praise_view).performClick();
        Map<String, String> p = await(server, "pubOperate/createPraise.action").params;
        assertEquals("5", p.get("praiseType"));
        assertEquals("v1", p.get("fkId"));
        assertEquals("13次赞 3次评论 2人分享", text(a, R.id.praise_comm_share_count));
        a.findViewById(R.id.venues_praise_view).performClick();
        await(server, "pubOperate/cancelPraise.action");
        assertEquals("12次赞 3次评论 2人分享", text(a, R.id.praise_comm_share_count));
        a.findViewById(R.id.mobileView).performClick();
        Intent call = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_CALL, call.getAction());
        assertEquals("tel:02512345", call.getDataString());
    }

    private Intent confirmation(String venueId) {
        ArrayList<SaleOrderMxList> items = new ArrayList<>();
        items.add(new Gson().fromJson("{\"sellOrderMxId\":\"m1\",\"orderPrice\":\"60\",\"venType\":\"1\",\"startDate\":\"08:00\",\"endDate\":\"09:00\"}", SaleOrderMxList.class));
        return new Intent().putExtra("data", items).putExtra("venueId", venueId).putExtra("bookSource", "2")
                .putExtra("totalAmount", "60").putExtra("saleDate", "2024-05-01").putExtra("venueName", "奥体中心").putExtra("orgCode", "O1");
    }

    /** 48: 预订确认：512 下单后去支付 (带订单号与支付方式)；金额为零直接到支付成功页 */
    @Test
    public void bookingConfirmationPaysOrSkipsPaymentWhenFree() {
        server.answer("payment/createMixOrder.action", "{\"totalAmount\":\"60\",\"bookNumber\":\"BK9\",\"payTypeList\":[{\"paytypeId\":\"w1\",\"payType\":\"1\"}]}");
        BookVenuesOrderConfirmationActivity a = open(BookVenuesOrderConfirmationActivity.class, confirmation("v1"));
        a.findViewById(R.id.venues_order_confirm_ok).performClick();
        Map<String, String> p = await(server, "payment/createMixOrder.action").params;
        assertEquals("v1", p.get("venueId"));
        assertTrue(p.get("saleOrderMxList").contains("\"sellOrderMxId\":\"m1\""));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("BK9", pay.getStringExtra("bookNumber"));
        assertEquals("2", pay.getStringExtra("payType"));

        server.answer("payment/createMixOrder.action", "{\"totalAmount\":\"0.00\",\"bookNumber\":\"BK10\"}");
        BookVenuesOrderConfirmationActivity free = open(BookVenuesOrderConfirmationActivity.class, confirmation("v2"));
        free.findViewById(R.id.venues_order_confirm_ok).performClick();
        assertTrue(TestSupport.waitUntil(() -> shadowOf(free).peekNextStartedActivity() != null));
        assertEquals(VenuesPaySuccessActivity.class.getName(), started(free));
    }

    /** 50: 场馆惠卡：70007 的卡进购买页，买两张按单价乘数量下单 (8002) 后去支付 */
    @Test
    public void venueCardBoughtForCountTimesPrice() {
        server.answer("venueNew/queryVenueCardList.action", "{\"venueCardsList\":[{\"venueCardId\":\"c1\",\"cardName\":\"年卡\",\"cardSellPrice\":\"20\",\"cardPrice\":\"30\",\"goodId\":\"g1\"}]}");
        server.answer("payment/createOrderInfo.action", "{\"totalAmount\":\"40\",\"bookNumber\":\"BC1\"}");
        VenuesCardActivity cards = open(VenuesCardActivity.class, new Intent().putExtra("VenuesId", "v1"));
        assertEquals("v1", await(server, "venueNew/queryVenueCardList.action").params.get("venueId"));
        ListView list = cards.findViewById(R.id.venues_father_listView);
        list.performItemClick(null, 0, 0);
        Intent buy = shadowOf(cards).getNextStartedActivity();
        assertEquals(VenuesBuyCardActivity.class.getName(), buy.getComponent().getClassName());
        VenuesBuyCardActivity a = open(VenuesBuyCardActivity.class, buy);
        a.findViewById(R.id.btn_addsubview_add).performClick();
        a.findViewById(R.id.venues_buy_card_button).performClick();
        Map<String, String> p = await(server, "payment/createOrderInfo.action").params;
        assertEquals("c1", p.get("venuCardId"));
        assertEquals("2", p.get("goodCount"));
        assertEquals("40.0", p.get("totalAmount"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("BC1", pay.getStringExtra("bookNumber"));
    }
}

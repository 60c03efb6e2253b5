/*
 * Robolectric tests for the wallet, payment, card and order screens: each test scripts stub server
 * answers, opens a screen through TestSupport.open, then asserts on recorded request parameters,
 * toasts and the next started intent. MyWalletActivity keeps the balance and the two password
 * switches in static fields that other screens read, so setUp resets them and some tests set them
 * directly to choose a branch. Answers are registered before the screen opens, since the screens
 * tested here request on opening. Order tests reach the private list adapter through reflection to
 * build and recycle rows directly.
 */
package com.welnenex.cloudsport.activity.my.wallet;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.gesturelock.GestureLockActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import android.webkit.WebView;

import com.google.gson.Gson;
import com.welnenex.cloudsport.activity.CardPackageActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaySuccessActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.adapter.my.MyOrderFormAdapter;
import com.welnenex.cloudsport.model.venues.PayType;
import com.welnenex.cloudsport.activity.my.MyCardDetailActivity;
import com.welnenex.cloudsport.activity.my.MyCardPackageActivity;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.welnenex.cloudsport.activity.venues.VenuesNewDetailsActivity;
import com.welnenex.cloudsport.model.my.MyCard;

import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Map;

import server.StubServer;

/** 钱包、支付与订单 */
@RunWith(RobolectricTestRunner.class)
public class WalletJobsTest extends ServerTestBase {

    /**
     * The wallet switches and withdrawable balance are static, so they outlive any single
     * activity; resetting them gives each test the same starting state, with both passwords off
     * and no known balance.
     */
    @Before
    public void setUp() throws Exception {
        MyWalletActivity.isGustUnlockPswUsed = "0";
        MyWalletActivity.isPayPswUsed = "0";
        MyWalletActivity.actRealBalance = null;
    }

    /**
     * Fills a text field by id, standing in for the user typing into it.
     */
    static void type(Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** 钱包显示 21007 的余额并记下开关与可提现余额 */
    @Test
    public void walletShowsBalance() {
        // One answer carries the displayed total and the values the wallet copies into its static
        // fields for other screens.
        server.answer("myMoney/queryMyMoneyInfo.action", "{\"myMoney\":{\"actTotalBalance\":\"88.50\",\"isGustUnlockPswUsed\":\"1\",\"isPayPswUsed\":\"0\",\"actRealBalance\":\"80.00\"}}");
        MyWalletActivity a = open(MyWalletActivity.class, new Intent());
        waitForRequest(server, "myMoney/queryMyMoneyInfo.action");
        assertEquals("88.50", ((TextView) a.findViewById(R.id.my_wallet_amount)).getText().toString());
        // These static copies are what the payment settings and withdrawal screens later read.
        assertEquals("1", MyWalletActivity.isGustUnlockPswUsed);
        assertEquals("80.00", MyWalletActivity.actRealBalance);
        // The top button opens the consumption record list.
        a.findViewById(R.id.top_button).performClick();
        assertEquals(ConsumptionActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 消费记录分页：不足 10 条时停止加载更多，下一页以最后一条的 createDate 为游标 */
    @Test
    public void consumptionListPagesByLastCreateDate() {
        // Two records, fewer than the page size of 10, make up the first page.
        server.answer("/myMoney/queryMyMoneyTransDetailInfo.action", "{\"myMoneyTransDetailList\":[{\"transRemark\":\"充值\",\"createDate\":\"d1\"},{\"transRemark\":\"场馆\",\"createDate\":\"d2\"}]}");
        ConsumptionActivity a = open(ConsumptionActivity.class, new Intent());
        StubServer.Request r = waitForRequest(server, "/myMoney/queryMyMoneyTransDetailInfo.action");
        // The first page has no cursor, so createDate is sent empty together with the page size of
        // 10.
        assertEquals("", r.params.get("createDate"));
        assertEquals("10", r.params.get("psize"));
        ListView list = a.findViewById(R.id.card_record_listview);
        // The adapter is filled after the response arrives, so the test polls until both rows are
        // present.
        TestSupport.waitUntil(() -> list.getAdapter().getCount() >= 2);
        // Calling onLoadMore directly checks the cursor logic: the next request must send d2, the
        // createDate of the last record shown.
        a.onLoadMore();
        assertTrue(TestSupport.waitUntil(() -> "d2".equals(server.last("/myMoney/queryMyMoneyTransDetailInfo.action").params.get("createDate"))));
    }

    /** 充值：去掉银联方式，金额截到两位小数，流水号为空时提示 */
    @Test
    public void rechargeSendsTruncatedAmountAndReportsMissingSerial() {
        // The list holds a payType 3 entry and a payType 2 entry; only one row is expected, since
        // the payType 3 entry is dropped.
        server.answer("myMoney/queryPayTypes.action", "{\"payTypeList\":[{\"paytypeId\":\"p3\",\"payType\":\"3\",\"payName\":\"银联\"},{\"paytypeId\":\"p2\",\"payType\":\"2\",\"payName\":\"支付宝\"}]}");
        // The empty payTn is the missing serial case that should produce the toast checked at the
        // end.
        server.answer("myMoney/createRechargeMyMoney.action", "{\"bookNumber\":\"B1\",\"payTn\":\"\"}");
        RechargeActivity a = open(RechargeActivity.class, new Intent().putExtra("payType", "4"));
        waitForRequest(server, "myMoney/queryPayTypes.action");
        assertEquals(1, ((ListView) a.findViewById(R.id.recharge_listView)).getAdapter().getCount());
        type(a, R.id.recharge_amount, "12.345");
        a.findViewById(R.id.recharge_confirm).performClick();
        Map<String, String> p = waitForRequest(server, "myMoney/createRechargeMyMoney.action").params;
        // 12.345 is sent as 12.34, so the third decimal is cut off rather than rounded up.
        assertEquals("12.34", p.get("totalAmount"));
        // With the payType 3 entry removed, the remaining entry p2 is the one sent.
        assertEquals("p2", p.get("paytypeId"));
        assertEquals("流水号获取失败~", toast());
    }

    /** 提现：超过余额被拦下，合规金额发 21009 并回到钱包 */
    @Test
    public void withdrawChecksBalanceThenSends() {
        // Sets the withdrawable balance directly, as the wallet screen would after its query.
        MyWalletActivity.actRealBalance = "100";
        WithdrawalsActivity a = open(WithdrawalsActivity.class, new Intent()
                .putExtra("name", "张三").putExtra("card", "6222").putExtra("phone", "13800000000"));
        type(a, R.id.withDrawals_amount, "150");
        a.findViewById(R.id.withDrawals_confirm).performClick();
        // 150 exceeds the balance of 100, so the screen stops with a toast and the null below
        // shows no withdrawal request was sent.
        assertEquals("亲，您的余额不足~", toast());
        assertNull(server.last("myMoney/takeMyMoney.action"));
        type(a, R.id.withDrawals_amount, "60");
        a.findViewById(R.id.withDrawals_confirm).performClick();
        // 60 is within the balance, so the request goes out with the typed amount and the card
        // number passed in the intent.
        Map<String, String> p = waitForRequest(server, "myMoney/takeMyMoney.action").params;
        assertEquals("60", p.get("totalAmount"));
        assertEquals("6222", p.get("bankNo"));
        assertEquals(MyWalletActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 选银行卡：点一行带该行的卡号进提现页 */
    @Test
    public void selectedCardRowOpensWithdrawalForThatCard() {
        SelectBankCardActivity a = open(SelectBankCardActivity.class, new Intent());
        ListView list = a.findViewById(R.id.select_bankcard_listview);
        // Builds the first row from the adapter and writes a card number into it, because the
        // click handler reads the number from the clicked row's view.
        View row = list.getAdapter().getView(0, null, list);
        ((TextView) row.findViewById(R.id.item_select_bankcard_number)).setText("6222");
        list.performItemClick(row, 0, 0);
        // The withdrawal screen is opened with the intent the click produced, so the number must
        // travel through that intent.
        WithdrawalsActivity w = open(WithdrawalsActivity.class, TestSupport.next(a, WithdrawalsActivity.class));
        assertEquals("6222", TestSupport.text(w, R.id.withDrawals_bank_name));
    }

    /** 支付密码输两次一致才发 21004；成功后未开手势密码则去设置手势 */
    @Test
    public void payPasswordTwiceThenGestureSetup() {
        SettingPwdActivity a = open(SettingPwdActivity.class, new Intent());
        // The first entry is kept; a different second entry is rejected with a toast.
        type(a, R.id.edit, "123456");
        a.findViewById(R.id.next).performClick();
        type(a, R.id.edit, "654321");
        a.findViewById(R.id.next).performClick();
        assertEquals("两次输入不一致，请重新输入~", toast());
        // After the mismatch two matching entries are typed in a row, and only then is the request
        // sent.
        type(a, R.id.edit, "123456");
        a.findViewById(R.id.next).performClick();
        type(a, R.id.edit, "123456");
        a.findViewById(R.id.next).performClick();
        assertEquals("123456", waitForRequest(server, "myMoney/createOrModifyPayPsw.action").params.get("payPsw"));
        // Success marks the pay password as on in the shared static field.
        assertEquals("1", MyWalletActivity.isPayPswUsed);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Because setUp left the gesture password off, success continues to gesture setup with
        // type 2.
        assertEquals(GestureLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("2", next.getStringExtra("type"));
    }

    /** 设置手势密码：同一图案画两次，发 21003 并记下已开启 */
    @Test
    public void gestureDrawnTwiceIsSaved() {
        GestureLockActivity a = open(GestureLockActivity.class, new Intent().putExtra("type", "2"));
        View line = ((FrameLayout) a.findViewById(R.id.container)).getChildAt(0);
        // Each of the three columns is one third of nine tenths of the screen width; at a width of
        // 320 pixels that is 288 / 3 = 96 pixels per cell.
        int block = a.getResources().getDisplayMetrics().widthPixels * 9 / 10 / 3;
        for (int round = 0; round < 2; round++) {
            // Indices run row by row from 0; cells 0, 1, 2 and 4 are the top row and the centre,
            // and the request below is expected to send them as 1235, each shifted up by one.
            int[] points = {0, 1, 2, 4};
            long t = android.os.SystemClock.uptimeMillis();
            for (int i = 0; i < points.length; i++) {
                // Touches land at cell centres: with 96-pixel cells, index 4 gives column 1 and
                // row 1, so x = y = 96 + 48 = 144.
                float x = (points[i] % 3) * block + block / 2f, y = (points[i] / 3) * block + block / 2f;
                int action = i == 0 ? MotionEvent.ACTION_DOWN : MotionEvent.ACTION_MOVE;
                line.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, x, y, 0));
                if (i == points.length - 1) {
                    // The last point also gets an up event, which ends the stroke so the pattern
                    // is taken as complete.
                    line.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, x, y, 0));
                }
            }
            // Polling with a condition that is already true gives pending main thread work a
            // chance to run between the two drawings.
            TestSupport.waitUntil(() -> true);
        }
        // The pattern is sent only after the second drawing matches the first.
        Map<String, String> p = waitForRequest(server, "myMoney/createOrModifyGusterGusturePsw.action").params;
        assertEquals("1235", p.get("gustureUnlockPsw"));
        assertEquals("1", MyWalletActivity.isGustUnlockPswUsed);
        assertTrue(a.isFinishing());
    }

    /** 钱包开关还不知道时 (钱包没取到)，支付设置里手势和支付密码都显示未开启 */
    @Test
    public void paymentSettingsShowOffWhileStateUnknown() {
        // Empty strings stand for switch states that were never fetched, which this test expects
        // to show as off, just like 0.
        MyWalletActivity.isGustUnlockPswUsed = "";
        MyWalletActivity.isPayPswUsed = "";
        PaymentSettingsActivity a = open(PaymentSettingsActivity.class, new Intent());
        assertEquals("未开启", TestSupport.text(a, R.id.shoushi_text));
        assertEquals("未开启", TestSupport.text(a, R.id.pwd_text));
    }

    /** 添加银行卡：Luhn 校验不过被拦下，卡号正确则带卡信息去提现 */
    @Test
    public void bankCardCheckedByLuhnBeforeWithdrawal() {
        // Type 1 with isForm 1 is the add-card path that moves on to withdrawal.
        AddBankCardActivity a = open(AddBankCardActivity.class, new Intent().putExtra("type", "1").putExtra("isForm", "1"));
        type(a, R.id.add_bankcard_pername, "张三");
        // 79927398710 fails the Luhn checksum, so the screen stops with a toast.
        type(a, R.id.add_bankcard_cardnumber, "79927398710");
        type(a, R.id.add_bankcard_phonenumber, "13800000000");
        a.findViewById(R.id.add_bankcard_confirm).performClick();
        assertEquals("请输入正确的银行卡号~", toast());
        // 79927398713 passes the Luhn checksum, so the card number is carried into the withdrawal
        // intent.
        type(a, R.id.add_bankcard_cardnumber, "79927398713");
        a.findViewById(R.id.add_bankcard_confirm).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(WithdrawalsActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("79927398713", next.getStringExtra("card"));
    }

    /** 忘记手势密码：短信验证码 (1000) 校验通过 (1005) 后重新设置手势 */
    @Test
    public void smsVerificationLeadsToGestureReset() {
        // This path sends the SMS code on opening, to the logged-in user's number, before anything
        // is typed.
        AddBankCardActivity a = open(AddBankCardActivity.class, new Intent().putExtra("type", "4").putExtra("isForm", "2"));
        assertEquals("13800000000", waitForRequest(server, "commons/sendMessage.action").params.get("mobileNumber"));
        type(a, R.id.add_bankcard_verification, "246810");
        a.findViewById(R.id.add_bankcard_confirmadd).performClick();
        // The typed code goes to the check endpoint, and only after it passes does the gesture
        // screen open with type 3.
        assertEquals("246810", waitForRequest(server, "user/checkVailCode.action").params.get("vailCode"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(GestureLockActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("3", next.getStringExtra("type"));
    }

    /** 钱包支付：21010 后输入支付密码，21008 成功进入场馆支付成功页 */
    @Test
    public void walletPaymentWithPasswordOpensSuccessScreen() {
        // A positive remaining time of 600 keeps the payment screen open.
        server.answer("payment/getRemainTime.action", "{\"count\":\"600\"}");
        ArrayList<PayType> types = new ArrayList<>();
        // A single wallet pay type is passed in the intent, so choosing the wallet option sends
        // its id w1.
        types.add(new Gson().fromJson("{\"paytypeId\":\"w1\",\"payType\":\"1\",\"payName\":\"钱包\"}", PayType.class));
        VenuesPaymentActivity a = open(VenuesPaymentActivity.class, new Intent().putExtra("totalAmount", "30")
                .putExtra("bookNumber", "BK1").putExtra("orgCode", "O1").putExtra("payType", "2").putExtra("payTypeList", types));
        assertEquals("BK1", waitForRequest(server, "payment/getRemainTime.action").params.get("bookNumber"));
        a.findViewById(R.id.venues_payment_radio_huidongcard).performClick();
        a.findViewById(R.id.venues_payment_buttom).performClick();
        // Placing the order sends the chosen pay type and the orgCode from the intent, and then a
        // password dialog opens.
        Map<String, String> p = waitForRequest(server, "payment/paymentOrder.action").params;
        assertEquals("w1", p.get("paytypeId"));
        assertEquals("O1", p.get("orgCode"));
        android.app.Dialog d = ShadowDialog.getLatestDialog();
        ((EditText) d.findViewById(R.id.dialog_pay_edit)).setText("123456");
        d.findViewById(R.id.dialog_pay_ok).performClick();
        // The password from the dialog and the amount from the intent go out together in the
        // wallet payment request.
        p = waitForRequest(server, "payment/walletPayResult.action").params;
        assertEquals("123456", p.get("payPsw"));
        assertEquals("30", p.get("totalAmount"));
        assertEquals(VenuesPaySuccessActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 支付剩余时间已过 (负数) 时支付页直接关闭 */
    @Test
    public void expiredPaymentClosesScreen() {
        // A negative remaining time means the payment window has passed.
        server.answer("payment/getRemainTime.action", "{\"count\":\"-1\"}");
        VenuesPaymentActivity a = open(VenuesPaymentActivity.class, new Intent().putExtra("totalAmount", "30").putExtra("bookNumber", "BK1"));
        waitForRequest(server, "payment/getRemainTime.action");
        assertTrue(a.isFinishing());
    }

    /**
     * Row 0 is a venue order waiting for payment; row 1 has bookStatus 5 and is the row the delete
     * button is used on.
     */
    private static final String ORDERS = "{\"myOrderList\":[{\"bookId\":\"7\",\"bookNumber\":\"BN7\",\"bookSource\":\"2\",\"bookStatus\":\"1\","
            + "\"orgCode\":\"O1\",\"totalAmount\":\"30\",\"bookDate\":\"2020-01-01 10:00:00\",\"fkName\":\"体育馆\",\"payOrderMxList\":[]},"
            + "{\"bookId\":\"8\",\"bookNumber\":\"BN8\",\"bookSource\":\"1\",\"bookStatus\":\"5\",\"fkName\":\"跑步\",\"payOrderMxList\":[]}]}";

    /**
     * The adapter field is private, so reflection is the only way to reach it; the throwaway
     * FrameLayout only serves as the parent view for inflation.
     */
    private static View orderRow(MyOrderFormActivity a, int position) throws Exception {
        Field f = MyOrderFormActivity.class.getDeclaredField("adapter");
        f.setAccessible(true);
        return ((MyOrderFormAdapter) f.get(a)).getView(position, null, new FrameLayout(a));
    }

    /** 我的订单：按状态出按钮，待付款关闭 (6001)、已关闭删除 (6002)，成功后重新加载；去付款带支付方式进支付页 */
    @Test
    public void orderButtonsFollowStatus() throws Exception {
        server.answer("payment/queryMyOrderList.action", ORDERS);
        server.answer("payment/queryPayTypes.action", "{\"payTypeList\":[{\"paytypeId\":\"w1\",\"payType\":\"1\"}]}");
        MyOrderFormActivity a = open(MyOrderFormActivity.class, new Intent());
        // The all-orders tab loads with showFlag 0.
        assertEquals("0", waitForRequest(server, "payment/queryMyOrderList.action").params.get("showFlag"));
        View row = orderRow(a, 0);
        assertEquals("待付款", ((TextView) row.findViewById(R.id.item_my_order_title_state)).getText().toString());
        // On a pending order the second button closes it, and the request carries that order's
        // bookSource, 2.
        row.findViewById(R.id.item_my_order_form_btn2).performClick();
        assertEquals("2", waitForRequest(server, "payment/closeOrder.action").params.get("bookSource"));
        // The count is taken before the delete so the reload can be seen as extra requests beyond
        // the delete itself.
        int loads = server.requests().size();
        orderRow(a, 1).findViewById(R.id.item_my_order_form_btn2).performClick();
        assertEquals("8", waitForRequest(server, "payment/delOrder.action").params.get("bookId"));
        assertTrue(server.requests().size() > loads + 1); // 删除成功后重新加载第一页
        // The row built earlier for order BN7 is reused; its first button fetches pay types for
        // that order's orgCode and then opens payment.
        row.findViewById(R.id.item_my_order_form_btn1).performClick();
        assertEquals("O1", waitForRequest(server, "payment/queryPayTypes.action").params.get("orgCode"));
        Intent pay = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesPaymentActivity.class.getName(), pay.getComponent().getClassName());
        assertEquals("BN7", pay.getStringExtra("bookNumber"));
    }

    /** 订单标签 500 毫秒内连切被拒，之后切到待付款按 showFlag=1 重新加载 */
    @Test
    public void orderTabsRejectQuickSwitch() throws Exception {
        MyOrderFormActivity a = open(MyOrderFormActivity.class, new Intent());
        // The click comes right after the screen opened, inside the 500 ms window, so it is
        // refused with a toast.
        a.findViewById(R.id.my_order_form_not_payment).performClick();
        assertEquals("请勿在短时间内多次请求", toast());
        // Waiting 600 ms moves past the 500 ms window, so the next click is accepted.
        Thread.sleep(600);
        a.findViewById(R.id.my_order_form_not_payment).performClick();
        assertTrue(TestSupport.waitUntil(() -> "1".equals(server.last("payment/queryMyOrderList.action").params.get("showFlag"))));
    }

    /** 地区卡券：12001 返回的地址在网页中打开 */
    @Test
    public void couponPageLoadsReturnedUrl() {
        // The card page loads whatever URL the answer returns, here a local address that is never
        // fetched.
        server.answer("cardVolume/queryCardVolumeUrl.action", "{\"url\":\"http://127.0.0.1/card.html\"}");
        CardPackageActivity a = open(CardPackageActivity.class, new Intent());
        assertEquals("u1", waitForRequest(server, "cardVolume/queryCardVolumeUrl.action").params.get("userId"));
        // The shadow records the last URL given to the WebView, which is enough to prove the URL
        // was passed on.
        assertEquals("http://127.0.0.1/card.html", shadowOf((WebView) a.findViewById(R.id.card_package_img)).getLastLoadedUrl());
    }

    /** 惠卡详情：显示卡名、售价与有效期，确定进该卡场馆的详情 */
    @Test
    public void cardDetailShowsCardAndOpensVenue() {
        // Builds the card the list screen would pass, with the venueid that the confirm button
        // needs.
        MyCard card = new Gson().fromJson("{\"cardname\":\"羽毛球卡\",\"cardsellprice\":\"20\",\"validatedate\":\"2030-01-01\",\"venueid\":\"v3\"}", MyCard.class);
        MyCardDetailActivity a = open(MyCardDetailActivity.class, new Intent().putExtra("cardDetail", card));
        assertEquals("羽毛球卡", ((TextView) a.findViewById(R.id.mycard_detail_name)).getText().toString());
        // Price and date are shown with fixed text around the raw values, for example 20 becomes
        // ￥20元.
        assertEquals("￥20元", ((TextView) a.findViewById(R.id.mycard_detail_price)).getText().toString());
        assertEquals("有效期至:2030-01-01", ((TextView) a.findViewById(R.id.mycard_detail_time)).getText().toString());
        a.findViewById(R.id.mycard_detail_ok).performClick();
        Intent venue = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesNewDetailsActivity.class.getName(), venue.getComponent().getClassName());
        // The venue id goes out under the key VenuesId, taken from the card's venueid.
        assertEquals("v3", venue.getStringExtra("VenuesId"));
    }

    /** 卡包：8000 取第一页，列出两张卡，点第二张带该卡进惠卡详情 */
    @Test
    public void cardPackageListsCardsAndOpensOne() {
        server.answer("card/queryMyCard.action", "{\"myCardList\":[{\"cardname\":\"游泳卡\",\"cardsellprice\":\"10\",\"validatedate\":\"2030-01-01\"},"
                + "{\"cardname\":\"羽毛球卡\",\"cardsellprice\":\"20\",\"validatedate\":\"2030-06-01\"}]}");
        MyCardPackageActivity a = open(MyCardPackageActivity.class, new Intent());
        Map<String, String> p = waitForRequest(server, "card/queryMyCard.action").params;
        assertEquals("u1", p.get("userId"));
        // The first page is requested with pnum 1.
        assertEquals("1", p.get("pnum"));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.my_card_package_listView)).getRefreshableView();
        // The pull-to-refresh list wraps its adapter to add header rows, so the card count is read
        // from the wrapped adapter.
        assertEquals(2, ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount());
        assertEquals("羽毛球卡", TestSupport.text(TestSupport.row(list, 1), R.id.item_venues_card_name));
        // The list's header row is counted in the position, so position 2 is expected to open the
        // second card, index 1.
        list.performItemClick(null, 2, 2);
        assertEquals("羽毛球卡", ((MyCard) TestSupport.next(a, MyCardDetailActivity.class).getSerializableExtra("cardDetail")).getCardname());
    }

    /** 待付款订单的行被复用给已发货 (3) 的订单时，不再留着去付款按钮 */
    @Test
    public void recycledOrderRowHidesPayForShippedOrder() throws Exception {
        // Changes the second order's bookStatus from 5 to 3, a shipped order, so a recycled view
        // has to switch its buttons.
        server.answer("payment/queryMyOrderList.action", ORDERS.replace("\"bookStatus\":\"5\"", "\"bookStatus\":\"3\""));
        MyOrderFormActivity a = open(MyOrderFormActivity.class, new Intent());
        waitForRequest(server, "payment/queryMyOrderList.action");
        Field f = MyOrderFormActivity.class.getDeclaredField("adapter");
        f.setAccessible(true);
        MyOrderFormAdapter adapter = (MyOrderFormAdapter) f.get(a);
        // The view built for the pending order, with its pay button showing, is passed back as the
        // convert view for the shipped order, as a scrolling list would do.
        View row = adapter.getView(1, adapter.getView(0, null, new FrameLayout(a)), new FrameLayout(a));
        assertEquals("发货完成等待收货确认", ((TextView) row.findViewById(R.id.item_my_order_title_state)).getText().toString());
        // The shipped order must hide the pay button, so a recycled row cannot leave a payment
        // action on an order that is no longer pending.
        assertEquals(View.GONE, row.findViewById(R.id.item_my_order_form_btn1).getVisibility());
    }
}

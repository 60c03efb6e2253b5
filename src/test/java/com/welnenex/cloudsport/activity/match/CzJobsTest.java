/*
 * Drives the competition and training screens under Robolectric against the stub server held in
 * the inherited `server` field. Each test registers a canned JSON reply for an action path, builds
 * an activity or taps a view, waits for the matching request, then checks its parameters, the
 * rendered text or the intent the screen starts next. Replies are registered before `setup()` or
 * the tap that sends the request, because most tests wait for that request right after the
 * activity is built. One test points the static `Constants.SERVER` at a closed port and then
 * restores it, so that field is state shared between tests. The helpers build detail and list
 * replies, count recorded requests per action and count list rows without headers and footers.
 */
package com.welnenex.cloudsport.activity.match;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.settle;
import static com.welnenex.cloudsport.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.map.BasicMapActivity;
import com.welnenex.cloudsport.activity.my.MyCzMatchActivity;
import com.welnenex.cloudsport.activity.my.MyCzTrainActivity;
import com.welnenex.cloudsport.activity.my.MyOrderFormActivity;
import com.welnenex.cloudsport.activity.train.CzTrainAddressActivity;
import com.welnenex.cloudsport.activity.train.CzTrainClassActivity;
import com.welnenex.cloudsport.activity.train.CzTrainDetailActivity;
import com.welnenex.cloudsport.activity.train.CzTrainHtmlActivity;
import com.welnenex.cloudsport.activity.train.CzTrainMainActivity;
import com.welnenex.cloudsport.activity.train.CzTrainMembersActivity;
import com.welnenex.cloudsport.activity.train.CzTrainOrderFormActivity;
import com.welnenex.cloudsport.activity.train.ScreeningDataActivity;
import com.welnenex.cloudsport.activity.payment.VenuesPaymentActivity;
import com.welnenex.cloudsport.config.Constants;
import com.welnenex.cloudsport.model.match.CzService;
import com.welnenex.cloudsport.model.train.TrainInfo;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Set;
import java.util.TreeSet;

import server.StubServer;

/** 城市赛事与政府培训 */
@RunWith(RobolectricTestRunner.class)
public class CzJobsTest extends ServerTestBase {

    /**
     * Competition detail action. `detail()` answers it, and tests count it to see when the screen
     * reloads after a join or a praise.
     */
    private static final String DETAIL = "czactivity/queryCompetitionDetail.action";
    private static final String JOIN = "czactivity/joinCompetition.action";
    /**
     * Both the address step and the class step of training enrolment use this one action. They
     * differ only by `isMark`: 1 asks for addresses and 6 asks for classes.
     */
    private static final String TRAIN_SELECT = "cultivate/queryCultivatePeriodAndClass.action";

    /**
     * Counts every request recorded for the action, so repeats each add one, and returns 0 if
     * there are none. Used with `waitUntil` to detect reloads: after one join, DETAIL reaches 2,
     * the first load plus the reload.
     */
    static int count(StubServer s, String action) {
        int n = 0;
        for (StubServer.Request r : s.requests()) {
            if (r.action.equals(action)) {
                n++;
            }
        }
        return n;
    }

    /**
     * Registers a detail reply and opens the detail screen for `c7`. `twoList` is pasted raw as
     * the `memberListTwo` JSON array, so callers must pass valid array text such as "[]".
     * `competType` "1" gives the personal path and "2" the team path in these tests. `perCost` is
     * empty. The method returns once the request is recorded; rendering may still be pending.
     */
    private CzMatchDetailActivity detail(String competType, String twoList) {
        server.answer(DETAIL, "{\"competitionEntity\":{\"competName\":\"城市马拉松\",\"competType\":\"" + competType
                + "\",\"status\":\"1\",\"isJoin\":\"0\",\"perCost\":\"\",\"sex\":\"1\",\"joinNum\":\"0\",\"mobile\":\"025\",\"copetAddress\":\"玄武湖\"},"
                + "\"memberListTwo\":" + twoList + "}");
        // `c7` is the `competId` that the join and praise requests below are expected to echo.
        CzMatchDetailActivity a = Robolectric.buildActivity(CzMatchDetailActivity.class,
                new Intent().putExtra("competId", "c7")).setup().get();
        waitForRequest(server, DETAIL);
        return a;
    }

    /** 我的赛事列表 -> 赛事详情；赛事首页按页签取赛事和服务 */
    @Test
    public void myCompetitionsOpenDetailAndHomeLoadsTabs() {
        // Registered before the build, because `setup()` is followed at once by the wait for this
        // query.
        server.answer("czactivity/queryMyCompetition.action", "{\"list\":[{\"competId\":\"c7\",\"competName\":\"城市马拉松\"}]}");
        MyCzMatchActivity my = Robolectric.buildActivity(MyCzMatchActivity.class).setup().get();
        StubServer.Request r = waitForRequest(server, "czactivity/queryMyCompetition.action");
        assertEquals("u1", r.params.get("userId"));
        // The first load asks for page 1.
        assertEquals("1", r.params.get("pnum"));
        ((PullToRefreshListView) my.findViewById(R.id.my_cz_match_listView)).getRefreshableView().performItemClick(null, 1, 0);
        // The click above at position 1 reaches the single row, so the detail intent must carry
        // that row's `competId`.
        assertEquals("c7", next(my, CzMatchDetailActivity.class).getStringExtra("competId"));

        // The service reply is registered now, but this action is only requested after the
        // cooperation tab is tapped.
        server.answer("czactivity/queryCompetitionRaceService.action", "{\"raceServiceList\":["
                + "{\"raceServiceId\":\"s1\",\"raceTitle\":\"电子票A\",\"price\":\"10\"},{\"raceServiceId\":\"s2\",\"raceTitle\":\"电子票B\",\"price\":\"20\"}]}");
        CzMatchActivity home = Robolectric.buildActivity(CzMatchActivity.class).setup().get();
        // The home screen's first load sends `competCategory` 1. The service tab later sends 2.
        assertEquals("1", waitForRequest(server, "czactivity/queryCompetition.action").params.get("competCategory"));
        home.findViewById(R.id.cz_match_cooperation).performClick();
        waitForRequest(server, "czactivity/queryCompetitionRaceService.action");
        // The second ticket slot must show the second list entry, not the first.
        assertEquals("电子票B", ((TextView) home.findViewById(R.id.cz_electronic_ticket_name2)).getText().toString());
        home.findViewById(R.id.cz_electronic_ticket_buy2).performClick();
        // The buy button of slot 2 passes that service's object as a serializable extra, so its id
        // must be `s2`.
        assertEquals("s2", ((CzService) next(home, CzMatchOrderFormActivity.class).getSerializableExtra("tickect")).getRaceServiceId());
    }

    /** 个人赛直接报名，报名后重新取详情 */
    @Test
    public void personalCompetitionSignsUpAndReloads() {
        // A personal competition with an empty ranking list.
        CzMatchDetailActivity a = detail("1", "[]");
        assertEquals("个人报名", ((TextView) a.findViewById(R.id.cz_match_detail_personal)).getText().toString());
        // An empty `perCost` is rendered as the label checked here, not as a number.
        assertEquals("免费", ((TextView) a.findViewById(R.id.cz_match_detail_money)).getText().toString());
        a.findViewById(R.id.cz_match_detail_personal).performClick();
        StubServer.Request join = waitForRequest(server, JOIN);
        // A personal sign-up sends `signType` 2, and the user id goes in `signId`.
        assertEquals("2", join.params.get("signType"));
        assertEquals("u1", join.params.get("signId"));
        assertEquals("c7", join.params.get("competId"));
        // A second DETAIL request shows that the screen reloaded after the join. The assert that
        // follows turns a timeout into a clear failure.
        TestSupport.waitUntil(() -> count(server, DETAIL) == 2);
        assertEquals(2, count(server, DETAIL));
    }

    /** 团体赛先查我创建的社团：一个社团直接以它报名，没有社团则提示 */
    @Test
    public void teamCompetitionJoinsWithMyOnlyClubOrWarnsWithoutClub() {
        // Registered before the tap so the team path finds exactly one club that the user created.
        server.answer("czactivity/queryCompetitionClub.action", "{\"clubList\":[{\"clubId\":\"k3\",\"clubName\":\"跑团\"}]}");
        CzMatchDetailActivity a = detail("2", "[]");
        a.findViewById(R.id.cz_match_detail_personal).performClick();
        assertEquals("u1", waitForRequest(server, "czactivity/queryCompetitionClub.action").params.get("userId"));
        StubServer.Request join = waitForRequest(server, JOIN);
        // A team sign-up sends `signType` 3 and the club's id instead of the user id.
        assertEquals("3", join.params.get("signType"));
        assertEquals("k3", join.params.get("clubId"));

        // The reply is swapped to an empty club list. `settle()` lets the reload from the first
        // join finish before the second tap.
        server.answer("czactivity/queryCompetitionClub.action", "{\"clubList\":[]}");
        settle();
        a.findViewById(R.id.cz_match_detail_personal).performClick();
        TestSupport.waitUntil(() -> "您不是社团创建者~".equals(toast()));
        assertEquals("您不是社团创建者~", toast());
    }

    /** 榜单点赞 (attType 5)；榜单、报名人员列表按赛事和报名类型查询 */
    @Test
    public void rankingPraiseAndMemberLists() {
        // One ranked member with 4 praises, whose `signId` `s9` must show up as the praised user.
        CzMatchDetailActivity a = detail("1", "[{\"signId\":\"s9\",\"nickName\":\"张三\",\"attNum\":\"4\",\"isAtt\":\"1\"}]");
        // The label is formatted as attNum, a space, then the praise suffix: "4" becomes "4 赞".
        assertEquals("4 赞", ((TextView) a.findViewById(R.id.cz_match_detail_list_praise1)).getText().toString());
        a.findViewById(R.id.cz_match_detail_list_praise1).performClick();
        StubServer.Request praise = waitForRequest(server, "attention/createAttent.action");
        // A ranking praise uses `attType` 5. The praised user is the member's `signId` and `fkId`
        // is the competition.
        assertEquals("5", praise.params.get("attType"));
        assertEquals("s9", praise.params.get("byattUserid"));
        assertEquals("c7", praise.params.get("fkId"));

        a.findViewById(R.id.cz_match_detail_list_more).performClick();
        Intent list = next(a, CzMatchListActivity.class);
        // The "more" link of a personal competition passes `signType` 2 to the list screen.
        assertEquals("2", list.getStringExtra("signType"));
        server.answer("competitionMember/queryCompetitionMemberList.action",
                "{\"competitionMemberList\":[{\"signId\":\"s9\",\"nickName\":\"张三\",\"attNum\":\"4\",\"isAtt\":\"1\"},{\"signId\":\"s8\",\"nickName\":\"李四\",\"attNum\":\"1\",\"isAtt\":\"0\"}]}");
        CzMatchListActivity l = Robolectric.buildActivity(CzMatchListActivity.class, list).setup().get();
        StubServer.Request r = waitForRequest(server, "competitionMember/queryCompetitionMemberList.action");
        assertEquals("c7", r.params.get("competId"));
        assertEquals("2", r.params.get("signType"));
        // Both members become grid cells. The grid adds no header, so the adapter count equals the
        // member count.
        assertEquals(2, ((GridView) l.findViewById(R.id.cz_match_list_gridView)).getAdapter().getCount());
    }

    /** 电子票列表；下单按张数算总价，订单建好进入支付 */
    @Test
    public void ticketListAndOrderGoesToPayment() {
        // A single ticket priced 25, used for the row count below.
        server.answer("czactivity/queryCompetitionRaceService.action", "{\"raceServiceList\":[{\"raceServiceId\":\"s1\",\"raceTitle\":\"电子票A\",\"price\":\"25\"}]}");
        CzTicketListActivity list = Robolectric.buildActivity(CzTicketListActivity.class).setup().get();
        StubServer.Request r = waitForRequest(server, "czactivity/queryCompetitionRaceService.action");
        assertEquals("1", r.params.get("pnum"));
        ListView lv = ((PullToRefreshListView) list.findViewById(R.id.cz_ticketList_listView)).getRefreshableView();
        // The adapter also counts the list's header and footer views, so subtracting them leaves
        // the data rows: here 1.
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());

        // Builds the ticket object straight from JSON instead of through the list screen. `goodId`
        // `g1` is set for the order request.
        CzService ticket = new Gson().fromJson("{\"raceServiceId\":\"s1\",\"raceTitle\":\"电子票A\",\"price\":\"25\",\"goodId\":\"g1\"}", CzService.class);
        CzMatchOrderFormActivity order = Robolectric.buildActivity(CzMatchOrderFormActivity.class,
                new Intent().putExtra("tickect", ticket)).setup().get();
        ((EditText) order.findViewById(R.id.edt_addsubview)).setText("3");
        // Quantity 3 × price 25 = 75. It is shown with one decimal, "75.0", because the total is
        // computed as a floating-point value.
        assertEquals("合计:75.0元", ((TextView) order.findViewById(R.id.cz_match_ticket_order_totalPrice)).getText().toString());
        // `ORDER_510` is declared further down. It is a static final constant, so its place in the
        // class does not matter.
        server.answer(ORDER_510, "{\"bookNumber\":\"B1\",\"totalAmount\":\"75.0\"}");
        order.findViewById(R.id.cz_match_ticket_order_buy).performClick();
        StubServer.Request o = waitForRequest(server, ORDER_510);
        assertEquals("3", o.params.get("goodCount"));
        assertEquals("75.0", o.params.get("totalAmount"));
        // Ticket orders send `paySource` 8.
        assertEquals("8", o.params.get("paySource"));
        // The `bookNumber` from the order reply is handed to the payment screen.
        assertEquals("B1", next(order, VenuesPaymentActivity.class).getStringExtra("bookNumber"));
    }

    /** 城市赛事的地址打开地图 (type 20000)：标题为赛事地址，按地址查位置 (此处查不到，提示无数据) */
    @Test
    public void competitionAddressOpensMap() {
        CzMatchDetailActivity a = detail("1", "[]");
        a.findViewById(R.id.cz_match_detail_address).performClick();
        Intent map = next(a, BasicMapActivity.class);
        // The map is opened with type 20000, which the map screen uses to choose its title and its
        // address search.
        assertEquals(20000, map.getIntExtra("type", 0));
        BasicMapActivity m = Robolectric.buildActivity(BasicMapActivity.class, map).setup().get();
        assertEquals("赛事地址", TestSupport.text(m, R.id.top_title));
        // Waits for any toast, then expects the no-data message because the address lookup finds
        // nothing.
        TestSupport.waitUntil(() -> toast() != null);
        assertEquals("没有找到相关数据", toast());
    }

    /** 电子票一行进入它的赛事详情 */
    @Test
    public void ticketRowOpensCompetitionDetail() {
        // The ticket row carries its own `competId`, which the list passes on when the row is
        // tapped.
        server.answer("czactivity/queryCompetitionRaceService.action", "{\"raceServiceList\":[{\"raceServiceId\":\"s1\",\"competId\":\"c7\",\"raceTitle\":\"电子票A\"}]}");
        CzTicketListActivity list = Robolectric.buildActivity(CzTicketListActivity.class).setup().get();
        waitForRequest(server, "czactivity/queryCompetitionRaceService.action");
        ((PullToRefreshListView) list.findViewById(R.id.cz_ticketList_listView)).getRefreshableView().performItemClick(null, 1, 0);
        assertEquals("c7", next(list, CzMatchDetailActivity.class).getStringExtra("competId"));
    }

    /** 赛事详情没取到时，报名、分享、地址、头像、电话和两个更多都不崩溃也不跳转 */
    @Test
    public void detailThatFailedToLoadIgnoresTaps() {
        // Makes the detail request fail with code 1, so the screen has no competition to act on.
        server.error(DETAIL, 1, "赛事不存在");
        CzMatchDetailActivity a = Robolectric.buildActivity(CzMatchDetailActivity.class,
                new Intent().putExtra("competId", "c7")).setup().get();
        waitForRequest(server, DETAIL);
        // The seven tappable views of the detail screen: sign-up, share, address, head image,
        // phone and both "more" links.
        int[] ids = {R.id.cz_match_detail_personal, R.id.rightButton4, R.id.cz_match_detail_address, R.id.community_detail_president_head,
                R.id.cz_match_detail_creater_phone, R.id.cz_match_detail_member_more, R.id.cz_match_detail_list_more};
        for (int id : ids) {
            a.findViewById(id).performClick();
        }
        // `getNextStartedActivity` returns null only if none of the seven taps started an
        // activity.
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    /** 点赞后重取的榜单变短，多出的那行不再显示 */
    @Test
    public void rankingRowsFollowTheReloadedList() {
        // `one` is reused in the reload reply so the first ranking row survives the reload.
        String one = "{\"signId\":\"s9\",\"nickName\":\"张三\",\"attNum\":\"4\",\"isAtt\":\"1\"}";
        // Two ranked members, so the second row view is shown.
        CzMatchDetailActivity a = detail("1", "[" + one + ",{\"signId\":\"s8\",\"nickName\":\"李四\",\"attNum\":\"1\",\"isAtt\":\"1\"}]");
        assertEquals(View.VISIBLE, a.findViewById(R.id.cz_match_detail_list_view2).getVisibility());
        // The reload reply is registered before the praise tap. The reload that follows the praise
        // then gets a list with only one member.
        server.answer(DETAIL, "{\"competitionEntity\":{\"competName\":\"城市马拉松\",\"competType\":\"1\",\"status\":\"1\",\"isJoin\":\"0\",\"perCost\":\"\","
                + "\"sex\":\"1\",\"joinNum\":\"0\"},\"memberListTwo\":[" + one + "]}");
        a.findViewById(R.id.cz_match_detail_list_praise1).performClick();
        waitForRequest(server, "attention/createAttent.action");
        // Two DETAIL requests means the reload after the praise has been sent.
        TestSupport.waitUntil(() -> count(server, DETAIL) == 2);
        settle();
        // The second row is hidden with INVISIBLE, not GONE, once the reloaded list no longer has
        // a second entry.
        assertEquals(View.INVISIBLE, a.findViewById(R.id.cz_match_detail_list_view2).getVisibility());
    }

    private static final String COMPETITIONS = "czactivity/queryCompetition.action";

    /**
     * Builds a competition list reply with `n` entries `c0` to `c(n-1)`. For example, n = 2 gives
     * `c0` and `c1`, and n = 0 gives an empty array.
     */
    private static String competitions(int n) {
        StringBuilder sb = new StringBuilder("{\"competitionList\":[");
        for (int i = 0; i < n; i++) {
            // A comma goes before every entry except the first, which keeps the array valid JSON.
            sb.append(i == 0 ? "" : ",").append("{\"competId\":\"c").append(i).append("\",\"competName\":\"赛事").append(i).append("\"}");
        }
        return sb.append("]}").toString();
    }

    /**
     * Data rows only: the adapter count minus the list's header and footer views.
     */
    private static int rows(ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** 赛事列表第 2 页不足 10 条，"查看更多" 随之收起 */
    @Test
    public void competitionListStopsPagingAfterShortPage() {
        // A full first page of 10 entries, so the screen expects more pages.
        server.answer(COMPETITIONS, competitions(10));
        CzMatchActivity home = Robolectric.buildActivity(CzMatchActivity.class).setup().get();
        waitForRequest(server, COMPETITIONS);
        ListView lv = home.findViewById(R.id.cz_match_listView);
        // The second page has only 3 entries, fewer than 10, which marks the end of the list.
        server.answer(COMPETITIONS, competitions(3));
        // Calls the load-more callback directly instead of simulating a scroll to the bottom.
        home.onLoadMore();
        // The load-more request must ask for page 2.
        TestSupport.waitUntil(() -> "2".equals(server.last(COMPETITIONS).params.get("pnum")));
        settle();
        // 10 + 3 = 13: the second page is appended to the first, not swapped in for it.
        assertEquals(13, rows(lv));
        // The last adapter position is the footer. Its first child, the "see more" view, is GONE
        // after the short page.
        View footer = lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv);
        assertEquals(View.GONE, ((android.view.ViewGroup) footer).getChildAt(0).getVisibility());
    }

    /** 赛事页签的答复还没处理就切到服务页签，服务列表只有服务页签的答复 */
    @Test
    public void tabSwitchDropsTheEarlierTabsReply() throws Exception {
        server.answer(COMPETITIONS, competitions(1));
        CzMatchActivity home = Robolectric.buildActivity(CzMatchActivity.class).setup().get();
        // A wall-clock wait gives the first tab's request time to be answered. No `settle()` runs
        // before the switch.
        Thread.sleep(600);
        home.findViewById(R.id.cz_match_service).performClick();
        // Both tabs use the same action, so the switch shows up as the second request for it.
        TestSupport.waitUntil(() -> count(server, COMPETITIONS) == 2);
        settle();
        // The service tab sends `competCategory` 2.
        assertEquals("2", server.last(COMPETITIONS).params.get("competCategory"));
        // `competitions(1)` answered both requests. One row, not two, shows that the first tab's
        // reply was not added as well.
        assertEquals(1, rows((ListView) home.findViewById(R.id.cz_match_listView)));
    }

    /** 赛事页签的请求因网络失败没有答复，之后切到服务页签照常显示 */
    @Test
    public void tabShowsAfterAnEarlierRequestFailedOnTheNetwork() {
        // Port 1 on loopback has no listener, so the first load fails on the network.
        Constants.SERVER = "http://127.0.0.1:1/";
        CzMatchActivity home = Robolectric.buildActivity(CzMatchActivity.class).setup().get();
        // The network failure is reported as a toast.
        TestSupport.waitUntil(() -> toast() != null);
        settle();
        // The server address is put back before the next request, because the static field is
        // shared with later tests.
        Constants.SERVER = server.url();
        server.answer(COMPETITIONS, competitions(2));
        home.findViewById(R.id.cz_match_service).performClick();
        waitForRequest(server, COMPETITIONS);
        assertEquals(2, rows((ListView) home.findViewById(R.id.cz_match_listView)));
    }

    /** 轮播的每一页都有自己的视图 (两张焦点图时左右两页也在)，点哪页就进入哪页的详情 */
    private static Set<String> tapBannerPages(android.app.Activity a, ViewPager pager, Class<?> detail, String extra) {
        // Three child pages even for two banner items, because the pages to the left and right are
        // built too.
        assertEquals(3, pager.getChildCount());
        // The TreeSet sorts the ids and drops repeats. Three pages over two items therefore print
        // as two sorted ids.
        Set<String> ids = new TreeSet<String>();
        for (int i = 0; i < pager.getChildCount(); i++) {
            // Each tap must start one detail activity. `next` takes it, so the next tap is checked
            // on its own.
            pager.getChildAt(i).performClick();
            ids.add(next(a, detail).getStringExtra(extra));
        }
        return ids;
    }

    /** 赛事首页两张焦点图：点哪张就进入它自己的赛事，不按下标取赛事列表 */
    @Test
    public void competitionBannerOpensItsOwnCompetition() {
        server.answer(COMPETITIONS, competitions(2));
        // The banner ids `h1`/`h2` differ from the list ids `c0`/`c1`. A banner that used the list
        // entry at its index would give the wrong ids. The reply key is spelled `competid`.
        server.answer("czactivity/queryCompetitianPic.action", "{\"competitionPicList\":[{\"competid\":\"h1\"},{\"competid\":\"h2\"}]}");
        CzMatchActivity home = Robolectric.buildActivity(CzMatchActivity.class).setup().get();
        waitForRequest(server, COMPETITIONS);
        waitForRequest(server, "czactivity/queryCompetitianPic.action");
        assertEquals("[h1, h2]", tapBannerPages(home, (ViewPager) home.findViewById(R.id.cz_match_topViewPager),
                CzMatchDetailActivity.class, "competId").toString());
    }

    /**
     * The order-creation action. Training orders use the same path as a literal further down.
     */
    private static final String ORDER_510 = "payment/createOrderInfo.action";

    /** 我的培训 (空则显示空页)；培训首页列表与焦点图进入培训详情 */
    @Test
    public void myTrainingsAndTrainingHome() {
        // An empty class list should show the screen's "nothing" view.
        server.answer("cultivate/queryOrderedByUserClassInfo.action", "{\"classInfolist\":[]}");
        MyCzTrainActivity my = Robolectric.buildActivity(MyCzTrainActivity.class).setup().get();
        assertEquals("u1", waitForRequest(server, "cultivate/queryOrderedByUserClassInfo.action").params.get("userId"));
        assertEquals(View.VISIBLE, my.findViewById(R.id.my_club_nothingView).getVisibility());

        server.answer("cultivate/queryHomeSearchCultivate.action", "{\"queryHomeSearchCultivate\":[{\"cultId\":\"t1\",\"cultName\":\"游泳班\",\"createDate\":\"d1\"}]}");
        server.answer("cultivate/queryCultivateFocusList.action", "{\"queryCultivateFocusList\":[{\"cultId\":\"t9\"}]}");
        CzTrainMainActivity home = Robolectric.buildActivity(CzTrainMainActivity.class).setup().get();
        waitForRequest(server, "cultivate/queryHomeSearchCultivate.action");
        waitForRequest(server, "cultivate/queryCultivateFocusList.action");
        ListView lv = ((PullToRefreshListView) home.findViewById(R.id.cz_train_listView)).getRefreshableView();
        // Position 2 reaches the single training row `t1` in this list.
        lv.performItemClick(null, 2, 0);
        assertEquals("t1", next(home, CzTrainDetailActivity.class).getStringExtra("trainId"));
        // Tapping the focus image opens the banner's training `t9`, not the list row.
        home.findViewById(R.id.community_image).performClick();
        assertEquals("t9", next(home, CzTrainDetailActivity.class).getStringExtra("trainId"));
    }

    /** 培训首页两张焦点图：左右两页都显示，点哪张进入哪个培训 */
    @Test
    public void trainingHomeBannerWithTwoItemsShowsBothNeighbours() {
        // Two focus items, so the pager must still show both neighbours.
        server.answer("cultivate/queryCultivateFocusList.action", "{\"queryCultivateFocusList\":[{\"cultId\":\"t8\"},{\"cultId\":\"t9\"}]}");
        CzTrainMainActivity home = Robolectric.buildActivity(CzTrainMainActivity.class).setup().get();
        waitForRequest(server, "cultivate/queryCultivateFocusList.action");
        assertEquals("[t8, t9]", tapBannerPages(home, (ViewPager) home.findViewById(R.id.community_gallery),
                CzTrainDetailActivity.class, "trainId").toString());
    }

    /** 培训首页下拉刷新：清掉的旧行当即告知列表；请求失败，"正在刷新" 照样收起；空列表上拉也收起 */
    @Test
    public void trainingHomePullDownThatFailsEndsTheRefresh() {
        server.answer("cultivate/queryHomeSearchCultivate.action", "{\"queryHomeSearchCultivate\":[{\"cultId\":\"t1\",\"cultName\":\"游泳班\",\"createDate\":\"d1\"}]}");
        CzTrainMainActivity home = Robolectric.buildActivity(CzTrainMainActivity.class).setup().get();
        waitForRequest(server, "cultivate/queryHomeSearchCultivate.action");
        PullToRefreshListView pull = home.findViewById(R.id.cz_train_listView);
        ListView lv = pull.getRefreshableView();
        // The refresh that follows gets an error reply instead of data.
        server.error("cultivate/queryHomeSearchCultivate.action", 1, "网络不给力");
        // Dragging from 0 to 1000 pulls the list down and starts a refresh.
        TestSupport.drag(pull, 0, 1000);
        // Right after the old rows are cleared, the list's count already matches the adapter, so
        // the list has been told about the change.
        assertEquals(lv.getAdapter().getCount(), lv.getCount());
        TestSupport.waitUntil(() -> "网络不给力".equals(toast()));
        // Position 0 is the refresh header. Its first child, the "refreshing" view, is GONE even
        // though the request failed.
        assertEquals(View.GONE, ((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(0).getVisibility());
        // Dragging up on the now empty list starts a load-more. The footer, the pull view's second
        // child, must collapse as well.
        TestSupport.drag(pull, 1000, 0);
        assertEquals(View.GONE, ((ViewGroup) pull.getChildAt(1)).getChildAt(0).getVisibility());
    }

    /** 培训首页下拉刷新时连不上服务器：报网络错误，"正在刷新" 照样收起 */
    @Test
    public void trainingHomePullDownWithoutNetworkEndsTheRefresh() {
        CzTrainMainActivity home = Robolectric.buildActivity(CzTrainMainActivity.class).setup().get();
        waitForRequest(server, "cultivate/queryHomeSearchCultivate.action");
        waitForRequest(server, "cultivate/queryCultivateFocusList.action");
        PullToRefreshListView pull = home.findViewById(R.id.cz_train_listView);
        ListView lv = pull.getRefreshableView();
        // Stopping the server makes the next refresh fail to connect.
        server.stop();
        TestSupport.drag(pull, 0, 1000);
        // `waitUntil` returns whether the condition was met, so the assert fails if the
        // network-error toast never appears.
        assertTrue(TestSupport.waitUntil(() -> home.getString(R.string.net_error).equals(toast())));
        assertEquals(View.GONE, ((ViewGroup) lv.getAdapter().getView(0, null, lv)).getChildAt(0).getVisibility());
    }

    /** 培训详情：地点简介页可报名；已结束的培训不能报名 */
    @Test
    public void trainingDetailAddressPageAndEndedTraining() {
        // An open training (`cultStatus` 1) that costs 100, with one address whose name is under
        // `cul_addressj`.
        server.answer("cultivate/queryCultivateInfo.action", "{\"queryCultivateInfo\":{\"cultId\":\"t1\",\"cultName\":\"游泳班\",\"cultStatus\":\"1\",\"relStatus\":\"1\",\"cost\":\"100\"},"
                + "\"addList\":[{\"culAddId\":\"a1\",\"cul_addressj\":\"奥体\",\"add_description\":\"简介\"}]}");
        CzTrainDetailActivity a = Robolectric.buildActivity(CzTrainDetailActivity.class,
                new Intent().putExtra("trainId", "t1")).setup().get();
        assertEquals("t1", waitForRequest(server, "cultivate/queryCultivateInfo.action").params.get("cultId"));
        // The cost is shown as "费用: " + cost + "元".
        assertEquals("费用: 100元", ((TextView) a.findViewById(R.id.cz_train_detail_money)).getText().toString());
        a.findViewById(R.id.cz_train_detail_buy).performClick();
        // Buy opens address selection for this training.
        assertEquals("t1", next(a, CzTrainAddressActivity.class).getStringExtra("cultId"));
        android.widget.AdapterView<?> addresses = a.findViewById(R.id.cz_train_detail_addressListView);
        // The address list has no header, so position 0 is address `a1`.
        addresses.performItemClick(null, 0, 0);
        Intent html = next(a, CzTrainHtmlActivity.class);
        assertEquals("a1", html.getStringExtra("addId"));
        CzTrainHtmlActivity page = Robolectric.buildActivity(CzTrainHtmlActivity.class, html).setup().get();
        // Sign-up on the address page passes the address id and name on to address selection.
        page.findViewById(R.id.sign).performClick();
        Intent sign = next(page, CzTrainAddressActivity.class);
        assertEquals("a1", sign.getStringExtra("addId"));
        assertEquals("奥体", sign.getStringExtra("addName"));

        // Lets earlier work finish before the detail reply is replaced for the second screen.
        settle();
        // `cultStatus` 3 is the status this screen treats as ended.
        server.answer("cultivate/queryCultivateInfo.action", "{\"queryCultivateInfo\":{\"cultId\":\"t2\",\"cultName\":\"篮球班\",\"cultStatus\":\"3\",\"relStatus\":\"1\",\"cost\":\"0\"},\"addList\":[]}");
        CzTrainDetailActivity ended = Robolectric.buildActivity(CzTrainDetailActivity.class,
                new Intent().putExtra("trainId", "t2")).setup().get();
        // Waits until the latest detail request is for `t2`, so the ended training is the one on
        // screen.
        TestSupport.waitUntil(() -> server.last("cultivate/queryCultivateInfo.action").params.get("cultId").equals("t2"));
        settle();
        ended.findViewById(R.id.cz_train_detail_buy).performClick();
        // An ended training only shows a toast and starts nothing.
        assertEquals("培训已经结束~", toast());
        assertNull(shadowOf(ended).getNextStartedActivity());
    }

    /** 培训详情的成员更多进入该培训的成员列表 (20016) */
    @Test
    public void trainingDetailOpensMembers() {
        server.answer("cultivate/queryCultivateInfo.action", "{\"queryCultivateInfo\":{\"cultId\":\"t1\",\"cultName\":\"游泳班\"},\"addList\":[]}");
        CzTrainDetailActivity a = Robolectric.buildActivity(CzTrainDetailActivity.class,
                new Intent().putExtra("trainId", "t1")).setup().get();
        waitForRequest(server, "cultivate/queryCultivateInfo.action");
        a.findViewById(R.id.cz_train_detail_member_more).performClick();
        // The members screen gets the training id through this intent.
        Intent members = next(a, CzTrainMembersActivity.class);
        server.answer("cultivate/queryCultivateTopMember.action", "{\"topCultivateMemberList\":[{\"nickName\":\"张三\",\"sex\":\"1\"}]}");
        CzTrainMembersActivity m = Robolectric.buildActivity(CzTrainMembersActivity.class, members).setup().get();
        // The member query is sent with the `cultId` carried from the detail screen.
        assertEquals("t1", waitForRequest(server, "cultivate/queryCultivateTopMember.action").params.get("cultId"));
        ListView lv = ((PullToRefreshListView) m.findViewById(R.id.listView)).getRefreshableView();
        // Data rows only, without the pull list's header and footer: the one member.
        assertEquals(1, lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount());
    }

    /** 选地点 (筛选页返回下标) 再选班级，同意须知后下单；免费培训直接预定成功 */
    @Test
    public void enrolPicksAddressThenClassAndFreeOrderIsBooked() {
        CzTrainAddressActivity a = Robolectric.buildActivity(CzTrainAddressActivity.class,
                new Intent().putExtra("cultId", "t1")).setup().get();
        // No address has been picked yet, so continuing only shows a prompt.
        a.findViewById(R.id.selected).performClick();
        assertEquals("请选择培训地点~", toast());
        server.answer(TRAIN_SELECT, "{\"addressList\":[{\"culAddId\":\"a1\",\"cul_address\":\"奥体\"},{\"culAddId\":\"a2\",\"cul_address\":\"五台山\"}]}");
        a.findViewById(R.id.train_add_addView).performClick();
        StubServer.Request r = waitForRequest(server, TRAIN_SELECT);
        // `isMark` 1 asks for the training's addresses.
        assertEquals("1", r.params.get("isMark"));
        assertEquals("t1", r.params.get("cultId"));
        Intent pick = next(a, ScreeningDataActivity.class);
        // The address names go to the picker as a string array in reply order. Index 1 is the
        // second address.
        assertEquals("五台山", pick.getStringArrayExtra("myData")[1]);
        // Simulates the picker returning index 1 for request code 10001.
        shadowOf(a).receiveResult(pick, 10001, new Intent().putExtra("newValue", 1));
        assertEquals("五台山", ((TextView) a.findViewById(R.id.train_add_addTv)).getText().toString());
        a.findViewById(R.id.selected).performClick();
        Intent classes = next(a, CzTrainClassActivity.class);
        // Index 1 maps back to the second address id, `a2`.
        assertEquals("a2", classes.getStringExtra("addId"));

        // This reply is registered after the address step, so the class screen's request gets the
        // class list.
        server.answer(TRAIN_SELECT, "{\"classInfolist\":[{\"goodId\":\"g5\",\"goodName\":\"游泳初级\",\"className\":\"一班\",\"culTimId\":\"tm1\",\"perCost\":\"\",\"classDescription\":\"须知\"}]}");
        settle();
        CzTrainClassActivity c = Robolectric.buildActivity(CzTrainClassActivity.class, classes).setup().get();
        // `isMark` 6 asks for the classes at the chosen address.
        TestSupport.waitUntil(() -> "6".equals(server.last(TRAIN_SELECT).params.get("isMark")));
        settle();
        assertEquals("a2", server.last(TRAIN_SELECT).params.get("culAddId"));
        ((ListView) c.findViewById(R.id.trainclass_listView)).performItemClick(null, 1, 0);
        // The item click above opens a notice dialog. Its OK button confirms the class and opens
        // the order form.
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        TrainInfo info = (TrainInfo) next(c, CzTrainOrderFormActivity.class).getSerializableExtra("trainInfo");
        assertEquals("g5", info.getGoodId());

        // A zero total, so no payment step is expected.
        server.answer("payment/createOrderInfo.action", "{\"bookNumber\":\"B2\",\"totalAmount\":\"0\"}");
        CzTrainOrderFormActivity o = Robolectric.buildActivity(CzTrainOrderFormActivity.class,
                new Intent().putExtra("trainInfo", info)).setup().get();
        // An empty `perCost` gives a total of "0", with no decimal, unlike the ticket total.
        assertEquals("合计:0元", ((TextView) o.findViewById(R.id.cz_match_ticket_order_totalPrice)).getText().toString());
        o.findViewById(R.id.cz_match_ticket_order_buy).performClick();
        StubServer.Request order = waitForRequest(server, "payment/createOrderInfo.action");
        assertEquals("0", order.params.get("totalAmount"));
        // The class's time id `tm1` travels from the class list through the order form into the
        // request.
        assertEquals("tm1", order.params.get("culTimId"));
        assertEquals("预定成功~", toast());
        // A free order goes straight to the order list instead of the payment screen.
        next(o, MyOrderFormActivity.class);
    }

    /** 带着地点进入筛选，重置后可以重新选地点 */
    @Test
    public void enrolAfterResetCanPickTheAddressAgain() {
        // Enters with an address already chosen.
        CzTrainAddressActivity a = Robolectric.buildActivity(CzTrainAddressActivity.class,
                new Intent().putExtra("cultId", "t1").putExtra("addId", "a1").putExtra("addName", "奥体")).setup().get();
        // Reset clears the preset address so it can be picked again.
        a.findViewById(R.id.clear).performClick();
        server.answer(TRAIN_SELECT, "{\"addressList\":[{\"culAddId\":\"a2\",\"cul_address\":\"五台山\"}]}");
        a.findViewById(R.id.train_add_addView).performClick();
        StubServer.Request r = waitForRequest(server, TRAIN_SELECT);
        assertEquals("1", r.params.get("isMark"));
        // The new address list has one entry, so it is at index 0.
        assertEquals("五台山", next(a, ScreeningDataActivity.class).getStringArrayExtra("myData")[0]);
    }

    /** 培训的教练列表里没有星级的教练照常显示 */
    @Test
    public void trainingCoachWithoutAStarRatingIsListed() {
        // An empty `star` and an empty image path must not stop the coach from being listed.
        server.answer("cultivate/queryCultivateCoachList.action", "{\"queryCultivateCoachList\":[{\"coachId\":\"k1\",\"coachName\":\"王教练\",\"smallPicPath\":\"\",\"star\":\"\",\"sex\":\"1\"}]}");
        com.welnenex.cloudsport.activity.train.CzTrainCoachListActivity a = Robolectric.buildActivity(
                com.welnenex.cloudsport.activity.train.CzTrainCoachListActivity.class,
                new Intent().putExtra("cultId", "t1").putExtra("trainName", "游泳班")).setup().get();
        assertEquals("t1", waitForRequest(server, "cultivate/queryCultivateCoachList.action").params.get("cultId"));
        // Takes the view for row 0 so the rendered name can be checked.
        View row = TestSupport.row((ListView) a.findViewById(R.id.listView), 0);
        assertEquals("王教练", ((TextView) row.findViewById(R.id.coachName)).getText().toString());
    }

    /** 详情没取到时点报名不闪退，页面留着 */
    @Test
    public void trainingDetailThatFailedToLoadIgnoresSignUp() {
        // The training detail request fails, so the screen has no training data.
        server.error("cultivate/queryCultivateInfo.action", 1, "网络不给力");
        CzTrainDetailActivity a = Robolectric.buildActivity(CzTrainDetailActivity.class,
                new Intent().putExtra("trainId", "t1")).setup().get();
        waitForRequest(server, "cultivate/queryCultivateInfo.action");
        a.findViewById(R.id.cz_train_detail_buy).performClick();
        // The failed-load screen starts nothing when buy is tapped.
        assertNull(shadowOf(a).getNextStartedActivity());
        // The screen is not finishing, so the page stays open after the failed load and the tap.
        assertEquals(false, a.isFinishing());
    }
}

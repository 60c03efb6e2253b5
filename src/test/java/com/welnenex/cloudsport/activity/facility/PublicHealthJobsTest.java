/*
 * Robolectric tests for the public health screens: physique monitoring sites and booking, fitness
 * facilities, equipment repair reports and nearby trails. Each test gets its own stub server from
 * setUp, logged in as u1 with role type "1", with coordinates stored in Configuration that the
 * location queries are expected to send; tearDown stops the server. Tests stub replies per action,
 * build activities, click views, and follow a flow by building the next activity from the intent
 * the previous one started. Paging tests serve a first page of ten items, click the footer to load
 * more, and check which page number is asked for after empty or failed replies.
 */
package com.welnenex.cloudsport.activity.facility;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static com.welnenex.cloudsport.TestSupport.settle;
import static com.welnenex.cloudsport.TestSupport.next;
import static com.welnenex.cloudsport.TestSupport.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.my.MyPhysiqueListActivity;
import com.welnenex.cloudsport.activity.my.MyRepairListActivity;
import com.welnenex.cloudsport.activity.physique.ConstitutionMonitoringDetailsActivity;
import com.welnenex.cloudsport.activity.physique.ConstitutionMonitoringListActivity;
import com.welnenex.cloudsport.activity.physique.ConstitutionMonitoringOrderActivity;
import com.welnenex.cloudsport.activity.trail.IntelligentTrailListActivity;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.facility.FitnessFacilityCodeSelectorList;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import server.StubServer;

/** 公共健康服务：体质监测、健身设施、报修、智能步道 */
@RunWith(RobolectricTestRunner.class)
public class PublicHealthJobsTest {

    /**
     * Action shared by the equipment code lookup tests.
     */
    private static final String CODE = "health/queryHealthEquipmentByCode.action";

    private StubServer server;

    @Before
    public void setUp() {
        // A new server per test, stopped in tearDown, keeps stubbed replies and recorded requests
        // from carrying over between tests.
        server = TestSupport.startServer();
        // The role type in this login payload is what the repair list later sends as roleType.
        TestSupport.login("u1", "\"roleType\":\"1\"");
        // The stored longitude and latitude are the values the site, facility and trail list
        // queries are checked to carry.
        Configuration c = new Configuration(RuntimeEnvironment.getApplication());
        c.putString(Configuration.GEOLNG, "118.78");
        c.putString(Configuration.GEOLAT, "32.04");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** 列表的数据行 (去掉表头、表尾) */
    static int rows(ListView lv) {
        // Example: 10 data items and one footer give an adapter count of 11, and this returns 10.
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** 列表底部的 "查看更多" */
    static View footer(ListView lv) {
        // The footer sits at the last adapter position; its first child is the load-more view that
        // tests click and whose visibility they read. A null convertView builds a new view on each
        // call.
        return ((android.view.ViewGroup) lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).getChildAt(0);
    }

    /** action 的请求已有 n 个并且答复已处理，返回最后一个 */
    private StubServer.Request waitForRequests(String action, int n) {
        // Counting first matters because waitForRequest alone could return an earlier request for
        // the same action; once n exist it picks the last and waits for its reply.
        TestSupport.waitUntil(() -> server.requests().stream().filter(q -> q.action.equals(action)).count() >= n);
        return waitForRequest(server, action);
    }

    /** 10 个 key 为 idKey 的条目 */
    static String tenItems(String idKey) {
        // Builds a comma-separated list of JSON objects, e.g. tenItems("physiId") gives
        // {"physiId":"x0"},…,{"physiId":"x9"}; the comma goes before every item but the first, and
        // callers add the brackets.
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            b.append(i == 0 ? "" : ",").append("{\"").append(idKey).append("\":\"x").append(i).append("\"}");
        }
        return b.toString();
    }

    /** 下一页没有监测点时 "查看更多" 收起，不再往后翻 */
    @Test
    public void emptyNextPageOfSitesEndsLoadMore() {
        server.answer("health/queryHealthPhysiqueList.action", "{\"phyMapList\":[" + tenItems("physiId") + "]}");
        ConstitutionMonitoringListActivity list = Robolectric.buildActivity(ConstitutionMonitoringListActivity.class).setup().get();
        waitForRequest(server, "health/queryHealthPhysiqueList.action");
        ListView lv = list.findViewById(R.id.lv_constitution_monitoring);
        // The next page is stubbed as empty before the footer click so the second request gets it.
        server.answer("health/queryHealthPhysiqueList.action", "{\"phyMapList\":[]}");
        footer(lv).performClick();
        // The second query must ask for page "2"; after its empty reply the ten rows stay and the
        // footer is hidden.
        assertEquals("2", waitForRequests("health/queryHealthPhysiqueList.action", 2).params.get("pnum"));
        assertEquals(10, rows(lv));
        assertEquals(View.GONE, footer(lv).getVisibility());
    }

    /** 加载下一页失败后再点 "查看更多" 仍取那一页 */
    @Test
    public void failedNextPageOfFacilitiesIsAskedAgain() {
        server.answer("health/queryHealthAreaList.action", "{\"healthMapList\":[" + tenItems("hAreaId") + "]}");
        FitnessFacilityListActivity list = Robolectric.buildActivity(FitnessFacilityListActivity.class).setup().get();
        waitForRequest(server, "health/queryHealthAreaList.action");
        ListView lv = list.findViewById(R.id.list);
        // An error with code 1 is stubbed for page 2.
        server.error("health/queryHealthAreaList.action", 1, "服务繁忙");
        footer(lv).performClick();
        // After the failure the page number must not move on: the retry below again asks for "2",
        // and its one item brings the rows from 10 to 11.
        assertEquals("2", waitForRequests("health/queryHealthAreaList.action", 2).params.get("pnum"));
        server.answer("health/queryHealthAreaList.action", "{\"healthMapList\":[{\"hAreaId\":\"h11\"}]}");
        footer(lv).performClick();
        assertEquals("2", waitForRequests("health/queryHealthAreaList.action", 3).params.get("pnum"));
        assertEquals(11, rows(lv));
    }

    /** 按所在坐标取监测点，点开详情显示监测点信息 */
    @Test
    public void physiqueSitesNearMeOpenDetail() {
        server.answer("health/queryHealthPhysiqueList.action", "{\"phyMapList\":[{\"physiId\":\"p1\",\"physiName\":\"奥体监测点\"}]}");
        ConstitutionMonitoringListActivity list = Robolectric.buildActivity(ConstitutionMonitoringListActivity.class).setup().get();
        StubServer.Request r = waitForRequest(server, "health/queryHealthPhysiqueList.action");
        assertEquals("118.78", r.params.get("longitude"));
        assertEquals("32.04", r.params.get("latitude"));
        ListView lv = list.findViewById(R.id.lv_constitution_monitoring);
        assertEquals(1, rows(lv));
        row(lv, 0).performClick();
        // next returns the intent started for the given activity class, here carrying the site id
        // of the clicked row.
        Intent detail = next(list, ConstitutionMonitoringDetailsActivity.class);
        assertEquals("p1", detail.getStringExtra("physiId"));

        // Two entries in itemMapList must give two items in the details list, whose raw adapter
        // count is compared.
        server.answer("health/queryHealthPhysiqueInfo.action", "{\"resvStatus\":\"0\",\"physiqueMap\":{\"physiName\":\"奥体监测点\",\"contactPhone\":\"025-1\"},"
                + "\"itemMapList\":[{\"itemName\":\"肺活量\"},{\"itemName\":\"握力\"}]}");
        ConstitutionMonitoringDetailsActivity d = Robolectric.buildActivity(ConstitutionMonitoringDetailsActivity.class, detail).setup().get();
        assertEquals("p1", waitForRequest(server, "health/queryHealthPhysiqueInfo.action").params.get("physiId"));
        assertEquals("025-1", ((TextView) d.findViewById(R.id.tv_constitution_monitoring_details_phone)).getText().toString());
        assertEquals(2, ((ListView) d.findViewById(R.id.lv_constitution_monitoring_details)).getAdapter().getCount());
    }

    /** 已预约的监测点：提示并关闭详情 */
    @Test
    public void alreadyBookedSiteClosesDetail() {
        // A reply with resvStatus "1" alone must toast and finish the detail.
        server.answer("health/queryHealthPhysiqueInfo.action", "{\"resvStatus\":\"1\"}");
        ConstitutionMonitoringDetailsActivity d = Robolectric.buildActivity(ConstitutionMonitoringDetailsActivity.class,
                new Intent().putExtra("physiId", "p1")).setup().get();
        waitForRequest(server, "health/queryHealthPhysiqueInfo.action");
        assertEquals("已经预约成功", toast());
        assertTrue(d.isFinishing());
    }

    /** 未预约的监测点：立即预约 -> 预约页提交发 11003 */
    @Test
    public void bookingUnbookedSiteSends11003() {
        server.answer("health/queryHealthPhysiqueInfo.action", "{\"resvStatus\":\"0\",\"physiqueMap\":{\"physiName\":\"奥体监测点\",\"openTime\":\"周一至周五\"}}");
        ConstitutionMonitoringDetailsActivity d = Robolectric.buildActivity(ConstitutionMonitoringDetailsActivity.class,
                new Intent().putExtra("physiId", "p1")).setup().get();
        waitForRequest(server, "health/queryHealthPhysiqueInfo.action");
        // With resvStatus "0" the order button must be visible.
        assertEquals(View.VISIBLE, d.findViewById(R.id.tv_constitution_monitoring_details_order).getVisibility());
        d.findViewById(R.id.tv_constitution_monitoring_details_order).performClick();
        ConstitutionMonitoringOrderActivity o = Robolectric.buildActivity(ConstitutionMonitoringOrderActivity.class,
                next(d, ConstitutionMonitoringOrderActivity.class)).setup().get();
        assertEquals("奥体监测点", ((TextView) o.findViewById(R.id.tv_physique_order_position)).getText().toString());
        // Both gender buttons are clicked, so the group must end on the last one; the request then
        // carries resvSex "2" for it.
        o.findViewById(R.id.rb_physique_gender_man).performClick();
        o.findViewById(R.id.rb_physique_gender_woman).performClick();
        assertEquals(R.id.rb_physique_gender_woman, ((RadioGroup) o.findViewById(R.id.rg_physique_order_gender)).getCheckedRadioButtonId());
        ((EditText) o.findViewById(R.id.et_physique_order_monitoring_name)).setText("张三");
        ((EditText) o.findViewById(R.id.et_physique_order_monitoring_phone)).setText("13912345678");
        o.findViewById(R.id.tv_submit_order).performClick();
        StubServer.Request r = waitForRequest(server, "health/createHealthPhysiqueReserve.action");
        assertEquals("p1", r.params.get("physiId"));
        assertEquals("张三", r.params.get("resvName"));
        assertEquals("13912345678", r.params.get("mobile"));
        // resvTime is not entered on the form; it must equal the openTime from the detail reply,
        // passed along through the intent.
        assertEquals("周一至周五", r.params.get("resvTime"));
        assertEquals("2", r.params.get("resvSex"));
        assertEquals("预约成功", toast());
        assertTrue(o.isFinishing());
    }

    /** 我的体质测试预约，错误时提示服务端信息 */
    @Test
    public void myPhysiqueBookingsAndServerError() {
        server.answer("health/queryMyPhysiqueReserveList.action", "{\"physiqueMap\":[{\"physiId\":\"p1\",\"physiName\":\"奥体\",\"resvTime\":\"2024-05-01\"}]}");
        MyPhysiqueListActivity a = Robolectric.buildActivity(MyPhysiqueListActivity.class).setup().get();
        assertEquals("1", waitForRequest(server, "health/queryMyPhysiqueReserveList.action").params.get("pnum"));
        assertEquals(1, rows((ListView) a.findViewById(R.id.list)));

        // The error is stubbed after the first screen loaded; settle lets that screen finish
        // before a second instance is built to receive the error.
        server.error("health/queryMyPhysiqueReserveList.action", 1, "未登录");
        settle();
        MyPhysiqueListActivity b = Robolectric.buildActivity(MyPhysiqueListActivity.class).setup().get();
        // The failure is observed through the toast, which must carry the server's message; the
        // second screen must then list no rows.
        TestSupport.waitUntil(() -> "未登录".equals(toast()));
        assertEquals("未登录", toast());
        assertEquals(0, rows((ListView) b.findViewById(R.id.list)));
    }

    /** 附近健身设施列表 -> 设施点详情 (器材列表) */
    @Test
    public void facilitiesNearMeOpenDetail() {
        server.answer("health/queryHealthAreaList.action", "{\"healthMapList\":[{\"hAreaId\":\"h1\",\"areaName\":\"玄武湖健身点\"}]}");
        FitnessFacilityListActivity list = Robolectric.buildActivity(FitnessFacilityListActivity.class).setup().get();
        StubServer.Request r = waitForRequest(server, "health/queryHealthAreaList.action");
        // Only latitude is checked here; longitude is checked in the physique and trail tests.
        assertEquals("32.04", r.params.get("latitude"));
        ListView lv = list.findViewById(R.id.list);
        assertEquals(1, rows(lv));
        row(lv, 0).performClick();
        Intent detail = next(list, FitnessFacilityDetailMapActivity.class);
        assertEquals("h1", detail.getStringExtra("hAreaId"));

        server.answer("health/queryHealthAreaInfo.action", "{\"healthMap\":{\"areaName\":\"玄武湖健身点\",\"equipCount\":\"5\"},"
                + "\"equipMapList\":[{\"equipName\":\"单杠\",\"equipCode\":\"E1\"}]}");
        FitnessFacilityDetailMapActivity d = Robolectric.buildActivity(FitnessFacilityDetailMapActivity.class, detail).setup().get();
        assertEquals("h1", waitForRequest(server, "health/queryHealthAreaInfo.action").params.get("hAreaId"));
        // The label is built from equipCount "5" plus a unit suffix.
        assertEquals("5种器材", ((TextView) d.findViewById(R.id.equip_count)).getText().toString());
        assertEquals(View.VISIBLE, d.findViewById(R.id.device_list_layout).getVisibility());
    }

    /** 输入器材编码 -> 报修表单 -> 提交；描述为空不提交 */
    @Test
    public void reportBrokenEquipmentByCode() {
        FitnessFacilitySelectCodeActivity s = Robolectric.buildActivity(FitnessFacilitySelectCodeActivity.class).setup().get();
        // With the code box empty the click must only toast; no reply is stubbed yet.
        s.findViewById(R.id.bt_device_next).performClick();
        assertEquals("编码号不能为空！", toast());
        server.answer(CODE, "{\"equipmentStatus\":\"0\",\"equipMap\":{\"equipCode\":\"E1\",\"equipName\":\"单杠\",\"areaName\":\"玄武湖\"}}");
        ((EditText) s.findViewById(R.id.et_device_code)).setText("E1");
        s.findViewById(R.id.bt_device_next).performClick();
        assertEquals("E1", waitForRequest(server, CODE).params.get("equipCode"));
        Intent form = next(s, FitnessFacilityRepairActivity.class);
        // The lookup result reaches the repair form as a serializable extra whose equipment name
        // must match the reply.
        assertEquals("单杠", ((FitnessFacilityCodeSelectorList) form.getSerializableExtra("fitnessFacilityCodeSelectorList")).getEquipName());

        FitnessFacilityRepairActivity r = Robolectric.buildActivity(FitnessFacilityRepairActivity.class, form).setup().get();
        r.findViewById(R.id.bt_submit).performClick();
        assertEquals("损坏的设施描述不能为空！", toast());
        // server.last is null here, so the empty description sent nothing.
        assertNull(server.last("health/repairHealthEquipment.action"));
        ((EditText) r.findViewById(R.id.et_input_details)).setText("断了");
        r.findViewById(R.id.bt_submit).performClick();
        StubServer.Request rep = waitForRequest(server, "health/repairHealthEquipment.action");
        assertEquals("E1", rep.params.get("equipCode"));
        assertEquals("断了", rep.params.get("repairRemarks"));
        assertEquals("已经报修成功", toast());
    }

    /** 已报修的器材：返回状态给扫码页并关闭 */
    @Test
    public void equipmentAlreadyReportedReturnsStatus() {
        // With equipmentStatus "1" the selector must not open the form but return RESULT_OK with
        // that status to its caller and finish.
        server.answer(CODE, "{\"equipmentStatus\":\"1\"}");
        FitnessFacilitySelectCodeActivity s = Robolectric.buildActivity(FitnessFacilitySelectCodeActivity.class).setup().get();
        ((EditText) s.findViewById(R.id.et_device_code)).setText("E2");
        s.findViewById(R.id.bt_device_next).performClick();
        waitForRequest(server, CODE);
        assertEquals(Activity.RESULT_OK, shadowOf(s).getResultCode());
        assertEquals("1", shadowOf(s).getResultIntent().getStringExtra("equipmentStatus"));
        assertTrue(s.isFinishing());
    }

    /** 我的报修列表按角色查询 */
    @Test
    public void myRepairReports() {
        server.answer("health/queryMyEquipmentList.action", "{\"equipMapList\":[{\"equipName\":\"单杠\",\"equipCode\":\"E1\",\"equipStatus\":\"3\"},{\"equipName\":\"双杠\",\"equipCode\":\"E2\",\"equipStatus\":\"2\"}]}");
        MyRepairListActivity a = Robolectric.buildActivity(MyRepairListActivity.class).setup().get();
        // roleType comes from the login payload in setUp.
        assertEquals("1", waitForRequest(server, "health/queryMyEquipmentList.action").params.get("roleType"));
        assertEquals(2, rows((ListView) a.findViewById(R.id.list)));
    }

    /** 附近智能步道 */
    @Test
    public void trailsNearMe() {
        server.answer("trail/queryTrailList.action", "{\"trailMapList\":[{\"trailId\":\"r1\",\"pointName\":\"明城墙步道\"}]}");
        IntelligentTrailListActivity a = Robolectric.buildActivity(IntelligentTrailListActivity.class).setup().get();
        StubServer.Request r = waitForRequest(server, "trail/queryTrailList.action");
        assertEquals("118.78", r.params.get("longitude"));
        assertEquals(1, rows((ListView) a.findViewById(R.id.list)));
    }

    /** 步道下一页没取到，再上拉还取那一页 */
    @Test
    public void trailsPageThatFailedIsAskedForAgain() {
        // Builds a full first page of ten trails, r0 to r9, inline because each item also needs a
        // pointName, which tenItems cannot add.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"trailId\":\"r").append(i).append("\",\"pointName\":\"步道\"}");
        }
        server.answer("trail/queryTrailList.action", "{\"trailMapList\":[" + page + "]}");
        IntelligentTrailListActivity a = Robolectric.buildActivity(IntelligentTrailListActivity.class).setup().get();
        waitForRequest(server, "trail/queryTrailList.action");
        ListView list = (ListView) a.findViewById(R.id.list);
        // The error stays stubbed for both loop passes, so every load-more attempt fails.
        server.error("trail/queryTrailList.action", 1, "网络不给力");
        for (int i = 0; i < 2; i++) {
            int before = server.requests().size();
            ((android.view.ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
            // Waits for a new request, then settle lets its failed reply be handled before the
            // page number is read.
            TestSupport.waitUntil(() -> server.requests().size() > before);
            TestSupport.settle();
            // Both attempts must ask for page "2", so a failed page is never skipped.
            assertEquals("2", server.last("trail/queryTrailList.action").params.get("pnum"));
        }
    }

    /** 报修列表滚动时，复用 "已报修" 行的其它状态设备不带出旧状态 */
    @Test
    public void recycledRepairRowDropsOldStatus() {
        // Item 0 has status "3" and item 1 status "1"; only the first is expected to show the
        // reported label.
        server.answer("health/queryMyEquipmentList.action", "{\"equipMapList\":[{\"equipName\":\"单杠\",\"equipCode\":\"E1\",\"equipStatus\":\"3\"},{\"equipName\":\"双杠\",\"equipCode\":\"E2\",\"equipStatus\":\"1\"}]}");
        MyRepairListActivity a = Robolectric.buildActivity(MyRepairListActivity.class).setup().get();
        waitForRequest(server, "health/queryMyEquipmentList.action");
        ListView list = (ListView) a.findViewById(R.id.list);
        View first = row(list, 0);
        assertEquals("已报修", TestSupport.text(first, R.id.equip_status));
        // Unwrapping the adapter lets item 1 be addressed by data position without header offsets.
        android.widget.ListAdapter rows = ((android.widget.HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
        // Passing the first row as convertView recycles it for item 1; its status text must be
        // cleared to empty rather than keep the reported label.
        assertEquals("", TestSupport.text(rows.getView(1, first, list), R.id.equip_status));
    }
}

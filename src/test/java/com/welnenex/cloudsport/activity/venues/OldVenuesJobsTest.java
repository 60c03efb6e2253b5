package com.welnenex.cloudsport.activity.venues;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.my.venues.MyVenuesActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.util.OnClickUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.lang.reflect.Field;
import java.util.Map;

import server.StubServer;

/** 场馆 (旧版) 与拼场 (jobs.md 第 7 部分) */
@RunWith(RobolectricTestRunner.class)
public class OldVenuesJobsTest {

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

    /** 51: 旧版场馆列表：默认排序 3 取第 1 页 (500)，点条目进场馆详情 */
    @Test
    public void oldVenueListOpensDetail() {
        server.answer("venue/queryVenueList.action", "{\"venueEntityList\":[{\"venueId\":\"v1\",\"venName\":\"一馆\"},{\"venueId\":\"v2\",\"venName\":\"二馆\"}]}");
        VenuesIndexActivity a = open(VenuesIndexActivity.class, new Intent());
        Map<String, String> p = await(server, "venue/queryVenueList.action").params;
        assertEquals("3", p.get("codeMx"));
        assertEquals("1", p.get("pnum"));
        ListView list = a.findViewById(R.id.pull_refresh_list);
        assertTrue(list.getAdapter().getCount() >= 2);
        list.performItemClick(null, 2, 2);
        Intent detail = shadowOf(a).getNextStartedActivity();
        assertEquals(VenuesNewDetailsActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("v2", detail.getStringExtra("VenuesId"));
    }

    /** 57: 我的场馆：预订页签 (soucreType 1) 为空时显示空页，点提示去预订场馆 */
    @Test
    public void myVenuesEmptyScheduleLeadsToVenueList() {
        server.answer("myVenue/queryMyVenue.action", "{\"venueList\":[]}");
        MyVenuesActivity a = open(MyVenuesActivity.class, new Intent().putExtra("userId", "u1").putExtra("sex", "1"));
        Map<String, String> p = await(server, "myVenue/queryMyVenue.action").params;
        assertEquals("1", p.get("soucreType"));
        assertEquals("u1", p.get("userId"));
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_venue_nothingView).getVisibility());
        a.findViewById(R.id.my_venue_text).performClick();
        assertEquals(VenuesIndexActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }
}

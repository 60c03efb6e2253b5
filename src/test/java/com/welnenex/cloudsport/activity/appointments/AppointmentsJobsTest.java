package com.welnenex.cloudsport.activity.appointments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.publicno.PublicNoDetailActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.model.MapBean;
import com.welnenex.cloudsport.view.CustomToast;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import server.StubServer;

/** 约运动与公众号：发起约运动、公众号收藏 (jobs.md 96, 100) */
@RunWith(RobolectricTestRunner.class)
public class AppointmentsJobsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        Field f = CustomToast.class.getDeclaredField("uniqueInstance");
        f.setAccessible(true);
        f.set(null, null);
        server = TestSupport.startServer();
        TestSupport.login("u1", null);
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
        BodyBuildingUtil.mLoginEntity = null;
    }

    /** 等服务端收到 action 的请求，再让主线程处理答复 */
    private StubServer.Request req(String action) {
        TestSupport.waitUntil(() -> server.last(action) != null);
        long end = System.currentTimeMillis() + 500;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
        return server.last(action);
    }

    private static String toast() {
        return ShadowToast.getLatestToast() == null ? null
                : ((TextView) ShadowToast.getLatestToast().getView()).getText().toString();
    }

    @Test
    public void createAppointmentNeedsAPlaceThenPostsChoices() {
        AppointmentsCreatActivity a = Robolectric.buildActivity(AppointmentsCreatActivity.class).setup().get();
        ((EditText) a.findViewById(R.id.content)).setText("周末打球");
        a.findViewById(R.id.create).performClick();
        assertEquals("请选择约的地点", toast());
        assertNull(server.last("sport/createSport.action"));

        a.findViewById(R.id.address).performClick();
        Intent toMap = shadowOf(a).getNextStartedActivity();
        MapBean place = new MapBean();
        place.setProvince("江苏省");
        place.setCity("南京市");
        place.setDistrict("玄武区");
        place.setBuilding("五台山体育馆");
        shadowOf(a).receiveResult(toMap, 33, new Intent().putExtra("map", place));
        assertEquals("五台山体育馆", ((TextView) a.findViewById(R.id.address)).getText().toString());
        a.findViewById(R.id.time2).performClick();
        a.findViewById(R.id.set3).performClick();
        a.findViewById(R.id.create).performClick();
        StubServer.Request r = req("sport/createSport.action");
        assertEquals("周末打球", r.params.get("subject"));
        assertEquals("2", r.params.get("failDateType"));
        assertEquals("4", r.params.get("payType"));
        assertEquals("五台山体育馆", r.params.get("address"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(AppointmentsIndexActivity.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void publicAccountShowsInfoAndCollectToggles() {
        server.answer("publicNo/queryPublicInfo.action", "{\"publicInfo\":{\"pubNoId\":\"p1\",\"nickName\":\"体育局\",\"praNum\":\"2\",\"praFlag\":\"1\",\"collFlag\":\"1\"}}");
        PublicNoDetailActivity a = Robolectric.buildActivity(PublicNoDetailActivity.class,
                new Intent().putExtra("pubUserId", "pu1")).setup().get();
        assertEquals("pu1", req("publicNo/queryPublicInfo.action").params.get("pubId"));
        assertEquals("体育局", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        TextView collect = (TextView) a.findViewById(R.id.public_no_detail_collect);
        collect.performClick();
        StubServer.Request r = req("pubOperate/createCollect.action");
        assertEquals("p1", r.params.get("fkId"));
        assertEquals("已收藏", collect.getText().toString());
        collect.performClick();
        assertEquals("p1", req("pubOperate/deleteCollect.action").params.get("fkId"));
        assertEquals("收藏", collect.getText().toString());
    }
}

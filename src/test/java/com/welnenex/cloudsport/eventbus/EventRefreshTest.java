/*
 * The test checks that an open ClubDetailActivity fetches its club detail again when a string
 * event is posted on the default EventBus, and that it stops doing so once destroyed. The stub
 * server inherited from ServerTestBase answers the detail action. Counting the recorded requests
 * for that action shows whether a reload happened.
 */
package com.welnenex.cloudsport.eventbus;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.club.ClubDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.StubServer;

/** 事件总线：俱乐部活动有更新时 (ClubSportActivity 发出)，开着的俱乐部详情页重新取详情；关掉的页不再收 */
@RunWith(RobolectricTestRunner.class)
public class EventRefreshTest extends ServerTestBase {

    private static final String DETAIL = "club/queryClubInfoById.action";

    @Before
    public void setUp() {
        // The canned detail is registered before the page is built, so the first load gets a valid
        // answer.
        server.answer(DETAIL, "{\"clubInfo\":{\"clubId\":\"c1\",\"clubName\":\"晨跑团\",\"commNum\":\"3\",\"isToll\":\"0\",\"sportType\":\"跑步\",\"isManager\":\"1\"},"
                + "\"personalExt\":{\"isJoin\":\"1\",\"isAttention\":\"0\",\"nickName\":\"掌门\"}}");
    }

    /**
     * Only requests for DETAIL are counted; other actions the page sends are ignored.
     */
    private int detailRequests() {
        int n = 0;
        for (StubServer.Request r : server.requests()) {
            n += r.action.equals(DETAIL) ? 1 : 0;
        }
        return n;
    }

    @Test
    public void openClubPageReloadsOnUpdateAndClosedOneDoesNot() {
        ActivityController<ClubDetailActivity> page = Robolectric.buildActivity(ClubDetailActivity.class,
                new Intent().putExtra("COMMUNITYID", "c1")).setup();
        TestSupport.waitForRequest(server, DETAIL);
        assertEquals(1, detailRequests());

        EventBus.getDefault().post("活动有更新");
        // The test waits for the reload, then settles so that a stray third request would show up
        // in the next assertion.
        TestSupport.waitUntil(() -> detailRequests() == 2);
        TestSupport.settle();
        assertEquals(2, detailRequests());
        // The reload still carries the club id that arrived as the COMMUNITYID extra.
        assertEquals("c1", server.last(DETAIL).params.get("clubId"));

        page.pause().stop().destroy();
        // After destroy, the same post must add no request, so the count stays at 2.
        EventBus.getDefault().post("活动有更新");
        TestSupport.settle();
        assertEquals(2, detailRequests());
    }
}

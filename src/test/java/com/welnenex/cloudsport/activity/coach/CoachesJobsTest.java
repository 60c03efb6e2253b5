/*
 * Robolectric tests that drive the coach screens against the stub server held by the base class.
 * Each test stubs a reply for an action with answer or error, builds an activity and waits for the
 * matching request. It then checks request parameters, rendered rows, toasts and the intent of the
 * next started activity. Most tests share the COACH JSON record, changed per case with
 * String.replace to flip the follow flag, blank the star or add an age field. Row views come
 * straight from the list adapter, so clicks go to freshly inflated views.
 */
package com.welnenex.cloudsport.activity.coach;

import static com.welnenex.cloudsport.TestSupport.count;
import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.hyphenate.chatuidemo.ui.ChatActivity;
import com.welnenex.cloudsport.activity.my.MyCoachActivity;
import com.welnenex.cloudsport.activity.my.MyCoachNewActivity;
import com.welnenex.cloudsport.view.pulltorefresh.PullToRefreshListView;
import com.nostra13.universalimageloader.core.ImageLoader;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;


import server.StubServer;

/** 教练：列表关注、详情关注与评论 、我的教练 */
@RunWith(RobolectricTestRunner.class)
public class CoachesJobsTest extends ServerTestBase {

    @Before
    public void setUp() throws Exception {
        // Clears the toast record before each test so toast() reports only a message raised by the
        // current test.
        TestSupport.resetCustomToast();
    }

    /**
     * One coach record reused as list item and detail payload; variants are made by text
     * replacement, so each replace target must match this string exactly, quotes included, or the
     * variant stays equal to the original.
     */
    private static final String COACH = "{\"coachId\":\"k1\",\"userId\":\"u2\",\"coachName\":\"王教练\",\"smallPicPath\":\"\",\"star\":\"3\",\"sex\":\"1\",\"isAttention\":\"1\",\"createDate\":\"d1\"}";

    /**
     * Position getHeaderViewsCount() is the first data item, since header views come before data
     * in the adapter; a null convertView makes the adapter inflate a new row.
     */
    private View firstRow(CoachIndexNewActivity a) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        return list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
    }

    @Test
    public void coachListFollowSucceedsOnlyOnTheServerConfirmation() {
        server.answer("coach/queryCoachList.action", "{\"coachEntityList\":[" + COACH + "]}");
        CoachIndexNewActivity a = Robolectric.buildActivity(CoachIndexNewActivity.class).setup().get();
        // The list must be fetched with a page size of "10".
        assertEquals("10", waitForRequest(server, "coach/queryCoachList.action").params.get("psize"));
        View row = firstRow(a);
        assertEquals("王教练", ((TextView) row.findViewById(R.id.coachName)).getText().toString());

        // First attempt: the server answers with code 0 and a message other than the success text,
        // and the screen must show the follow-failed toast.
        server.error("attention/createAttent.action", 0, "其它");
        Button follow = (Button) row.findViewById(R.id.btnGuanzhu);
        follow.performClick();
        StubServer.Request r = waitForRequest(server, "attention/createAttent.action");
        // The follow is expected to send type "7" with the coach id, not the user id, as the key.
        assertEquals("7", r.params.get("attType"));
        assertEquals("k1", r.params.get("fkId"));
        assertEquals("关注失败", toast());

        // Second attempt keeps code 0 but sends the success message; only this reply must turn the
        // button to the followed label, so the outcome depends on the message, not on the code
        // alone.
        server.error("attention/createAttent.action", 0, "创建成功");
        int before = server.requests().size();
        follow.performClick();
        // Waiting for the request count to grow first stops waitForRequest from matching the
        // createAttent request of the failed click.
        TestSupport.waitUntil(() -> server.requests().size() > before);
        waitForRequest(server, "attention/createAttent.action");
        assertEquals("已关注", follow.getText().toString());
    }

    @Test
    public void coachRowOpensDetailWithCoachId() {
        server.answer("coach/queryCoachList.action", "{\"coachEntityList\":[" + COACH + "]}");
        CoachIndexNewActivity a = Robolectric.buildActivity(CoachIndexNewActivity.class).setup().get();
        waitForRequest(server, "coach/queryCoachList.action");
        firstRow(a).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CoachActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k1", next.getStringExtra("coachId"));
    }

    @Test
    public void coachDetailUnfollowAndComment() {
        // The detail reply carries the coach with the attention flag switched from "1" to "0";
        // with that flag the button is expected to read as followed and a click to send
        // deleteAttent.
        server.answer("coach/queryCoachInfo.action", "{\"coachInfo\":" + COACH.replace("\"isAttention\":\"1\"", "\"isAttention\":\"0\"") + "}");
        CoachActivity a = Robolectric.buildActivity(CoachActivity.class,
                new Intent().putExtra("coachId", "k1").putExtra("from", "coachIndex")).setup().get();
        assertEquals("k1", waitForRequest(server, "coach/queryCoachInfo.action").params.get("coachId"));
        assertEquals("王教练", ((TextView) a.findViewById(R.id.coachName)).getText().toString());
        Button follow = (Button) a.findViewById(R.id.btnGuanzhu);
        assertEquals("已关注", follow.getText().toString());
        follow.performClick();
        assertEquals("k1", waitForRequest(server, "attention/deleteAttent.action").params.get("fkId"));
        // The unfollowed label has two spaces between its characters and must match exactly.
        assertEquals("关  注", follow.getText().toString());

        // Sending with an empty box must only toast; the comment request is checked only after
        // text is entered.
        a.findViewById(R.id.mood_detail_send).performClick();
        assertEquals("请输入评论内容", toast());
        ((EditText) a.findViewById(R.id.mood_detail_mEditTextContent)).setText("教得好");
        a.findViewById(R.id.mood_detail_send).performClick();
        StubServer.Request r = waitForRequest(server, "comment/createComment.action");
        // Comments on a coach use type "7" and the coach id as key, the same pair the list's
        // follow sends.
        assertEquals("7", r.params.get("commType"));
        assertEquals("k1", r.params.get("fkId"));
        assertEquals("评论成功", toast());
    }

    /**
     * Opens the my-coaches screen for u1 on its consulted tab and waits for that tab's query,
     * which must ask for page size "200"; callers read rows from the returned activity.
     */
    private MyCoachNewActivity openMyCoaches(String advisoryBody) {
        // currentTag is static and outlives one activity, so it is reset so each test starts on
        // tab 0 whatever an earlier test left.
        MyCoachNewActivity.currentTag = 0;
        server.answer("coach/queryAdvisoryCoach.action", advisoryBody);
        MyCoachNewActivity a = Robolectric.buildActivity(MyCoachNewActivity.class,
                new Intent().putExtra("userId", "u1")).setup().get();
        assertEquals("200", waitForRequest(server, "coach/queryAdvisoryCoach.action").params.get("psize"));
        return a;
    }

    @Test
    public void myConsultedCoachesOpenTheCoachAndEmptyFollowedTabLinksToTheIndex() {
        MyCoachNewActivity a = openMyCoaches("{\"coachEntityList\":[" + COACH + "]}");
        ListView list = (ListView) a.findViewById(R.id.listView);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The adapter row is a container whose first child holds the coach views and takes the
        // click.
        assertEquals("王教练", ((TextView) ((ViewGroup) row).getChildAt(0).findViewById(R.id.coachName)).getText().toString());
        ((ViewGroup) row).getChildAt(0).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(CoachActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("k1", next.getStringExtra("coachId"));
        // The "from" extra must be "myCoach" here, whereas the detail tests open it with
        // "coachIndex".
        assertEquals("myCoach", next.getStringExtra("from"));

        // Switching to the second tab with an empty reply must show the empty view and a link back
        // to the coach index.
        server.answer("coach/queryAttentionCoach.action", "{\"coachEntityList\":[]}");
        a.findViewById(R.id.text2).performClick();
        waitForRequest(server, "coach/queryAttentionCoach.action");
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_coach_nothingView).getVisibility());
        TextView link = (TextView) a.findViewById(R.id.my_coach_text);
        assertTrue(link.getText().toString().contains("马上去关注教练"));
        link.performClick();
        assertEquals(CoachIndexNewActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /** 我的教练：3 星男教练的星级图是男教练 3 星 */
    @Test
    public void myCoachRowShowsItsStarRating() {
        MyCoachNewActivity a = openMyCoaches("{\"coachEntityList\":[" + COACH + "]}");
        ListView list = (ListView) a.findViewById(R.id.listView);
        ImageView star = (ImageView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.star);
        // Universal Image Loader keys a view's loading URI as the URI plus an underscore and the
        // target size, so only the prefix up to the underscore is compared.
        assertTrue(String.valueOf(ImageLoader.getInstance().getLoadingUriForView(star)).startsWith("drawable://" + R.drawable.coach_level_3_boy + "_"));
    }

    @Test
    public void consultingACoachOpensTheChatAndTellsTheServer() {
        MyCoachNewActivity a = openMyCoaches("{\"coachEntityList\":[" + COACH + "]}");
        ListView list = (ListView) a.findViewById(R.id.listView);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        // The consult button must both start the chat with the coach's user id and report the
        // consultation with the coach id.
        row.findViewById(R.id.btnYuyue).performClick();
        Intent chat = shadowOf(a).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals("u2", chat.getStringExtra("userId"));
        assertEquals("k1", waitForRequest(server, "coach/createCoachAdvisory.action").params.get("coachId"));
    }

    @Test
    public void legacyFollowedCoachUnfollowFromTheRowGridThenReloads() {
        // Adds an age field ahead of star for the legacy list.
        server.answer("coach/queryAttentionCoach.action", "{\"coachEntityList\":[" + COACH.replace("\"star\"", "\"age\":\"30\",\"star\"") + "]}");
        MyCoachActivity a = Robolectric.buildActivity(MyCoachActivity.class).setup().get();
        StubServer.Request first = waitForRequest(server, "coach/queryAttentionCoach.action");
        // The legacy screen gets no user id in its intent, so "u1" comes from the logged-in state
        // set up outside this test.
        assertEquals("u1", first.params.get("userId"));
        assertEquals("1", first.params.get("pnum"));
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.coach_partic_listView)).getRefreshableView();
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        GridView ops = (GridView) row.findViewById(R.id.activites_item_gridView);
        // The first cell of the row's operation grid is the unfollow action.
        View unfollow = ops.getAdapter().getView(0, null, ops);
        assertEquals("取消关注", ((TextView) unfollow.findViewById(R.id.label)).getText().toString());
        // Counted before the click; the later wait for more than before + 1 requests covers
        // deleteAttent plus one more, and that last request must be a reload of the followed list.
        int before = server.requests().size();
        unfollow.performClick();
        StubServer.Request r = waitForRequest(server, "attention/deleteAttent.action");
        // Unlike the list's follow, this unfollow keys on the coach's user id "u2" with type "4".
        assertEquals("4", r.params.get("attType"));
        assertEquals("u2", r.params.get("byattUserid"));
        assertEquals("取消关注成功!", toast());
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        assertEquals("coach/queryAttentionCoach.action", server.requests().get(server.requests().size() - 1).action);
    }


    /**
     * Counts only data items by unwrapping the adapter; the cast holds only while the list's
     * adapter is a HeaderViewListAdapter.
     */
    private static int rows(ListView list) {
        return ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter().getCount();
    }

    @Test
    public void coachListRefreshShowsEachCoachOnce() {
        server.answer("coach/queryCoachList.action", "{\"coachEntityList\":[" + COACH + "]}");
        CoachIndexNewActivity a = Robolectric.buildActivity(CoachIndexNewActivity.class).setup().get();
        waitForRequest(server, "coach/queryCoachList.action");
        // A refresh is triggered by calling onRefresh directly; after the second query and settle
        // the list must still hold one row, so a refresh replaces the data instead of appending
        // the coach again.
        a.onRefresh();
        TestSupport.waitUntil(() -> count(server, "coach/queryCoachList.action") == 2);
        TestSupport.settle();
        assertEquals(1, rows((ListView) a.findViewById(R.id.listView)));
    }

    @Test
    public void coachWithoutAStarRatingIsListed() {
        // A blank star value must not stop the row from being built.
        server.answer("coach/queryCoachList.action", "{\"coachEntityList\":[" + COACH.replace("\"star\":\"3\"", "\"star\":\"\"") + "]}");
        CoachIndexNewActivity a = Robolectric.buildActivity(CoachIndexNewActivity.class).setup().get();
        waitForRequest(server, "coach/queryCoachList.action");
        assertEquals("王教练", ((TextView) firstRow(a).findViewById(R.id.coachName)).getText().toString());
    }

    @Test
    public void coachScreeningConfirmWithoutSportTypesKeepsTheScreen() {
        // No reply is stubbed for the sport project query, so confirm is pressed with no sport
        // type chosen and the screen must stay open.
        CoachScreeningActivity a = Robolectric.buildActivity(CoachScreeningActivity.class,
                new Intent().putExtra("type", 2)).setup().get();
        waitForRequest(server, "sportProjectSet/querySportProjectSetList.action");
        a.findViewById(R.id.rightButton3).performClick();
        assertFalse(a.isFinishing());
    }

    @Test
    public void coachDetailWithoutCoachInfoStaysOpenAndSendsNoComment() {
        // An empty object gives the detail no coachInfo; the album label keeps its default text,
        // and sending a comment must neither post createComment nor close the screen.
        server.answer("coach/queryCoachInfo.action", "{}");
        CoachActivity a = Robolectric.buildActivity(CoachActivity.class,
                new Intent().putExtra("coachId", "k1").putExtra("from", "coachIndex")).setup().get();
        waitForRequest(server, "coach/queryCoachInfo.action");
        assertEquals("教练相册", ((TextView) a.findViewById(R.id.photoNum)).getText().toString());
        ((EditText) a.findViewById(R.id.mood_detail_mEditTextContent)).setText("教得好");
        a.findViewById(R.id.mood_detail_send).performClick();
        TestSupport.settle();
        assertNull(server.last("comment/createComment.action"));
        assertFalse(a.isFinishing());
    }

    @Test
    public void legacyFollowedCoachesListTheFirstPageOnce() {
        server.answer("coach/queryAttentionCoach.action", "{\"coachEntityList\":[" + COACH.replace("\"star\"", "\"age\":\"30\",\"star\"") + "]}");
        MyCoachActivity a = Robolectric.buildActivity(MyCoachActivity.class).setup().get();
        waitForRequest(server, "coach/queryAttentionCoach.action");
        // settle lets any further page load finish, so a repeated first page would show as extra
        // rows.
        TestSupport.settle();
        ListView list = ((PullToRefreshListView) a.findViewById(R.id.coach_partic_listView)).getRefreshableView();
        // Data rows are the adapter count less header and footer views; one coach in the reply
        // must give exactly one.
        assertEquals(1, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());
    }
}

/*
 * Robolectric tests for the club screens: the club list and filter, detail follow and join,
 * notices, club activities, creating a club, the two my-club screens and member auditing. Each
 * test primes stub-server answers or errors, builds the screen, clicks or touches views, then
 * waits for the matching request before checking its params and the UI. openDetail and openMyClubs
 * fill the JSON templates and return once the first query is seen. menuButton and loadMore reach
 * controls inside adapter rows, and the two type helpers build sport-type results or fill form
 * fields. Some tests assert the last request's action to prove that a change was followed by a
 * reload.
 */
package com.welnenex.cloudsport.activity.club;

import static com.welnenex.cloudsport.TestSupport.count;
import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.waitForRequest;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.ServerTestBase;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.my.community.MyClubMemberManagementActivity;
import com.welnenex.cloudsport.activity.sport.SportTypeActivity;
import com.welnenex.cloudsport.model.SportProjectList;
import com.welnenex.cloudsport.model.club.ClubInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;

import server.StubServer;

/** 俱乐部：列表、详情关注与入会、公告、内部活动 、申请创建、我的俱乐部、成员审核 */
@RunWith(RobolectricTestRunner.class)
public class ClubsJobsTest extends ServerTestBase {

    @Before
    public void setUp() throws Exception {
        TestSupport.resetCustomToast();
    }

    /**
     * The first %s is isToll and the second is isAttention; isJoin is fixed at "1" and isManager
     * at "1". The tests treat isAttention "0" as already followed and isJoin "1" as not yet
     * joined.
     */
    private static final String DETAIL = "{\"clubInfo\":{\"clubId\":\"c1\",\"clubName\":\"晨跑团\",\"commNum\":\"3\",\"isToll\":\"%s\",\"sportType\":\"跑步\",\"isManager\":\"1\"},"
            + "\"personalExt\":{\"isJoin\":\"1\",\"isAttention\":\"%s\",\"nickName\":\"掌门\"}}";

    /**
     * isShowHtml is false so the screen uses its native view; the method returns once the comment
     * list request is seen, which comes after the detail query.
     */
    private ClubDetailActivity openDetail(String isToll, String isAttention) {
        server.answer("club/queryClubInfoById.action", String.format(DETAIL, isToll, isAttention));
        ClubDetailActivity a = Robolectric.buildActivity(ClubDetailActivity.class,
                new Intent().putExtra("COMMUNITYID", "c1").putExtra("isShowHtml", false)).setup().get();
        waitForRequest(server, "comment/queryCommentList.action");
        return a;
    }

    @Test
    public void clubListShowsClubsAndOpensTheClickedOne() {
        server.answer("club/queryNewClubList.action", "{\"clubEntityList\":[{\"clubId\":\"c1\",\"clubName\":\"甲\"},{\"clubId\":\"c2\",\"clubName\":\"乙\"}]}");
        ClubIndexActivity a = Robolectric.buildActivity(ClubIndexActivity.class).setup().get();
        // The first page asks for psize "10".
        assertEquals("10", waitForRequest(server, "club/queryNewClubList.action").params.get("psize"));
        ListView list = (ListView) a.findViewById(R.id.club_listView);
        // Waits for at least four adapter positions, which includes the two answered clubs as well
        // as non-data positions.
        TestSupport.waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() >= 4);
        // The click goes to the built row view itself, not through performItemClick, so it reaches
        // the listener the adapter binds on each row.
        list.getAdapter().getView(list.getHeaderViewsCount(), null, list).performClick();
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClubDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("c1", next.getStringExtra("COMMUNITYID"));
    }

    /**
     * isAttention "0" shows the followed state, so a click unfollows at once, with no dialog.
     */
    @Test
    public void detailShowsClubAndUnfollowSends414ThenReloads() {
        ClubDetailActivity a = openDetail("0", "0");
        assertEquals("晨跑团", ((TextView) a.findViewById(R.id.club_detail_name)).getText().toString());
        assertEquals("评论(共3条评论)", ((TextView) a.findViewById(R.id.club_detail_commentCount)).getText().toString());
        Button follow = (Button) a.findViewById(R.id.club_detail_attention);
        assertEquals("已关注", follow.getText().toString());
        int before = server.requests().size();
        follow.performClick();
        StubServer.Request r = waitForRequest(server, "attention/deleteAttent.action");
        assertEquals("c1", r.params.get("fkId"));
        // Clubs use attType "3" for attention requests.
        assertEquals("3", r.params.get("attType"));
        // before + 1 waits past the delete request for one more request, which must be the detail
        // reload.
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        assertEquals("club/queryClubInfoById.action", server.requests().get(server.requests().size() - 1).action);
    }

    /**
     * isAttention "1" makes the button open a confirm dialog, and confirming sends createAttent
     * with isPush "0".
     */
    @Test
    public void followDialogConfirmSends413WithPush() {
        ClubDetailActivity a = openDetail("0", "1");
        a.findViewById(R.id.club_detail_attention).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        StubServer.Request r = waitForRequest(server, "attention/createAttent.action");
        assertEquals("c1", r.params.get("fkId"));
        assertEquals("0", r.params.get("isPush"));
    }

    /**
     * For a paid club (isToll "1"), the join check with joinType "2" leads to the charge screen,
     * and the creator passed is personalExt's nickName.
     */
    @Test
    public void joiningAPaidClubOpensTheChargeScreen() {
        ClubDetailActivity a = openDetail("1", "1");
        a.findViewById(R.id.club_detail_join).performClick();
        StubServer.Request r = waitForRequest(server, "activity/checkJoinAct.action");
        assertEquals("2", r.params.get("joinType"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClubChargeActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("掌门", next.getStringExtra("createUser"));
    }

    /**
     * For a free club the join check is followed by a confirm dialog, and the join request carries
     * the club id and the signed-in user u1.
     */
    @Test
    public void joiningAFreeClubConfirmedSends407() {
        ClubDetailActivity a = openDetail("0", "1");
        a.findViewById(R.id.club_detail_join).performClick();
        waitForRequest(server, "activity/checkJoinAct.action");
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        StubServer.Request r = waitForRequest(server, "clubone/joinQmjsClub.action");
        assertEquals("c1", r.params.get("clubId"));
        assertEquals("u1", r.params.get("applyUserId"));
    }

    @Test
    public void membersScreenAsksForTheClubMembers() {
        server.answer("clubone/queryClubMemberForAnalyse.action", "{\"clubMembersList\":[],\"clubmManagersList\":[],"
                + "\"clubMemberEntity\":{\"girlsNum\":\"1\",\"girlsRate\":\"0.25\",\"boysNum\":\"3\",\"boysRate\":\"0.75\"}}");
        Robolectric.buildActivity(ClubMembersActivity.class, new Intent().putExtra("clubId", "c1")).setup();
        assertEquals("c1", waitForRequest(server, "clubone/queryClubMemberForAnalyse.action").params.get("clubId"));
    }

    /**
     * An empty notice gives a toast and no request; a filled one is posted with the club id from
     * the extra and closes the screen.
     */
    @Test
    public void addNoticeNeedsTextThenPublishesAndCloses() {
        ClubAddNoticeActivity a = Robolectric.buildActivity(ClubAddNoticeActivity.class,
                new Intent().putExtra("clubId", "c1")).setup().get();
        a.findViewById(R.id.rightButton3).performClick();
        assertEquals("请填写发布的内容~", toast());
        assertNull(server.last("club/createAnnounce.action"));
        EditText edt = findEdit(a);
        edt.setText("周六晨跑");
        a.findViewById(R.id.rightButton3).performClick();
        StubServer.Request r = waitForRequest(server, "club/createAnnounce.action");
        assertEquals("周六晨跑", r.params.get("annouContent"));
        assertEquals("c1", r.params.get("clubId"));
        assertTrue(a.isFinishing());
    }

    @Test
    public void clubActivitiesListedAndOnlyManagersMayCreate() {
        server.answer("clubone/queryClubActivity.action", "{\"clubActivityList\":[{\"actId\":\"a1\",\"actName\":\"夜跑\",\"createDate\":\"2020\",\"status\":\"1\"}]}");
        ClubSportActivity a = Robolectric.buildActivity(ClubSportActivity.class,
                new Intent().putExtra("clubId", "c1").putExtra("isManager", "1")).setup().get();
        assertEquals("c1", waitForRequest(server, "clubone/queryClubActivity.action").params.get("clubId"));
        ListView list = (ListView) a.findViewById(R.id.list);
        // Status "1" must load the sport_jinxingzhong drawable; Universal Image Loader's loading
        // key adds a size suffix after "_", so only the prefix is compared.
        ImageView statu = (ImageView) list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.sportStatu);
        assertTrue(String.valueOf(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getLoadingUriForView(statu))
                .startsWith("drawable://" + R.drawable.sport_jinxingzhong + "_"));
        // Even with the isManager extra set to "1", creating is refused with a toast and nothing
        // starts.
        a.findViewById(R.id.createSport).performClick();
        assertEquals("俱乐部的管理员才可以创建哦~", toast());
        assertNull(shadowOf(a).getNextStartedActivity());
    }

    private static EditText findEdit(Activity a) {
        return (EditText) a.findViewById(R.id.add_notice_edt);
    }

    /**
     * The visible flag marks which item the type picker returns as chosen.
     */
    private static SportProjectList type(String name, boolean visible) {
        SportProjectList t = new SportProjectList();
        t.setProsetName(name);
        t.setVisible(visible);
        return t;
    }

    /**
     * Fills a form field by id; it shares the name with the list-item builder above but is an
     * unrelated overload.
     */
    private static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /**
     * The four text fields alone keep the create button unclickable; choosing a sport type enables
     * it.
     */
    @Test
    public void createClubNeedsTheRequiredFieldsThenApplies() {
        ClubCreateActivity a = Robolectric.buildActivity(ClubCreateActivity.class).setup().get();
        ImageView create = (ImageView) a.findViewById(R.id.create_btn);
        type(a, R.id.club_name, "晨跑团");
        type(a, R.id.chief_name, "张三");
        type(a, R.id.club_phone, "13800000000");
        type(a, R.id.club_introduce, "每天晨跑");
        assertFalse(create.isClickable());
        a.findViewById(R.id.sport_type).performClick();
        Intent toType = shadowOf(a).getNextStartedActivity();
        assertEquals(SportTypeActivity.class.getName(), toType.getComponent().getClassName());
        ArrayList<SportProjectList> types = new ArrayList<>();
        types.add(type("篮球", false));
        types.add(type("跑步", true));
        types.add(type("其它项目", false));
        // Of the three types only the visible one, "跑步", becomes the chosen sport type.
        shadowOf(a).receiveResult(toType, Activity.RESULT_OK, new Intent().putExtra("codemxList", types));
        assertEquals("跑步", ((TextView) a.findViewById(R.id.sport_type)).getText().toString());
        assertTrue(create.isClickable());
        // Turning on clubIsCollect is expected to send isCollect "1".
        a.findViewById(R.id.clubIsCollect).performClick();
        create.performClick();
        StubServer.Request r = waitForRequest(server, "club/applyClub.action");
        assertEquals("晨跑团", r.params.get("clubName"));
        assertEquals("跑步", r.params.get("sportTypeName"));
        assertEquals("张三", r.params.get("manName"));
        assertEquals("1", r.params.get("isCollect"));
        assertEquals("创建社团申请已发送，审核成功后即可上线！", toast());
        assertTrue(a.isFinishing());
    }

    /**
     * No text fields are filled here; the test covers only how the last type is labelled and what
     * a refusal does.
     */
    @Test
    public void createClubLastTypeReadsOtherAndARefusalKeepsTheForm() {
        ClubCreateActivity a = Robolectric.buildActivity(ClubCreateActivity.class).setup().get();
        a.findViewById(R.id.sport_type).performClick();
        ArrayList<SportProjectList> types = new ArrayList<>();
        types.add(type("篮球", false));
        types.add(type("其它项目", true));
        shadowOf(a).receiveResult(shadowOf(a).getNextStartedActivity(), Activity.RESULT_OK, new Intent().putExtra("codemxList", types));
        // The visible item "其它项目" is shown in the shorter form "其它".
        assertEquals("其它", ((TextView) a.findViewById(R.id.sport_type)).getText().toString());
        server.error("club/applyClub.action", 1, "社团名称已存在");
        // performClick calls the listener whether or not the view is clickable, so the request
        // goes out with an empty form.
        a.findViewById(R.id.create_btn).performClick();
        waitForRequest(server, "club/applyClub.action");
        assertEquals("社团名称已存在", toast());
        // The server's message is shown as a toast and the form stays open for another try.
        assertFalse(a.isFinishing());
    }

    /**
     * %s is isToll; clubGroupId is empty and the other fields are fixed.
     */
    private static final String MY_CLUB = "{\"clubId\":\"c1\",\"clubName\":\"晨跑团\",\"isToll\":\"%s\",\"sportType\":\"跑步\","
            + "\"showDate\":\"d1\",\"address\":\"南京\",\"nickName\":\"掌门\",\"clubGroupId\":\"\",\"foundDate\":\"2020\"}";

    /**
     * Uses the fully qualified my-package MyClubActivity, which is a different screen from the
     * unqualified MyClubActivity in this package.
     */
    private com.welnenex.cloudsport.activity.my.MyClubActivity openMyClubs(String isToll) {
        server.answer("club/queryMyClubList.action", "{\"clubEntityList\":[" + String.format(MY_CLUB, isToll) + "]}");
        com.welnenex.cloudsport.activity.my.MyClubActivity a = Robolectric.buildActivity(com.welnenex.cloudsport.activity.my.MyClubActivity.class,
                new Intent().putExtra("userId", "u1")).setup().get();
        waitForRequest(server, "club/queryMyClubList.action");
        return a;
    }

    /** 左滑菜单第 index 个按钮 (SwipeMenuListView 的行 = 内容 + 菜单) */
    private static TextView menuButton(Activity a, int index) {
        ListView list = (ListView) a.findViewById(R.id.listView);
        // Builds a fresh row for the first data item; the menu buttons read from it carry the
        // listeners the adapter binds.
        ViewGroup row = (ViewGroup) list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        return (TextView) ((ViewGroup) row.getChildAt(1)).getChildAt(index);
    }

    @Test
    public void myClubsQuitAFreeClubAfterTwoConfirmations() {
        com.welnenex.cloudsport.activity.my.MyClubActivity a = openMyClubs("0");
        // The default tab is joined clubs, actRelType "2".
        assertEquals("2", server.last("club/queryMyClubList.action").params.get("actRelType"));
        TextView quit = menuButton(a, 0);
        assertEquals("退出", quit.getText().toString());
        quit.performClick();
        // The first dialog's rightButton confirms leaving and opens the reasons dialog.
        ShadowDialog.getLatestDialog().findViewById(R.id.rightButton).performClick();
        android.app.Dialog reasons = ShadowDialog.getLatestDialog();
        reasons.findViewById(R.id.ok).performClick();
        // Confirming with no reason chosen or typed only shows a toast.
        assertEquals("请选择或输入退出原因", toast());
        ((android.widget.RadioButton) reasons.findViewById(R.id.radio2)).setChecked(true);
        int before = server.requests().size();
        reasons.findViewById(R.id.ok).performClick();
        StubServer.Request r = waitForRequest(server, "clubone/updateClubMember.action");
        assertEquals("c1", r.params.get("clubId"));
        assertEquals("u1", r.params.get("userId"));
        assertEquals("最近比较忙，没有时间", r.params.get("exitReason"));
        assertEquals("您已成功退出俱乐部~", toast());
        // On success the reasons dialog is dismissed and, after the update request, the list is
        // queried again.
        assertFalse(reasons.isShowing());
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        assertEquals("club/queryMyClubList.action", server.requests().get(server.requests().size() - 1).action);
    }

    @Test
    public void myFollowedClubsUnfollowAndJoinAPaidClubGoesToCharge() {
        com.welnenex.cloudsport.activity.my.MyClubActivity a = openMyClubs("1");
        // text3 switches to the followed tab, actRelType "3", whose menu holds unfollow at index 0
        // and join at index 1.
        a.findViewById(R.id.text3).performClick();
        assertEquals("3", waitForRequest(server, "club/queryMyClubList.action").params.get("actRelType"));
        menuButton(a, 0).performClick();
        StubServer.Request r = waitForRequest(server, "attention/deleteAttent.action");
        assertEquals("3", r.params.get("attType"));
        assertEquals("c1", r.params.get("fkId"));
        assertEquals("已取消关注", toast());

        menuButton(a, 1).performClick();
        assertEquals("2", waitForRequest(server, "activity/checkJoinAct.action").params.get("joinType"));
        Intent next = shadowOf(a).getNextStartedActivity();
        assertEquals(ClubChargeActivity.class.getName(), next.getComponent().getClassName());
        // The charge screen gets the whole club as a serialized ClubInfo under "clubInfo".
        assertEquals("c1", ((ClubInfo) next.getSerializableExtra("clubInfo")).getClubId());
    }

    /**
     * Another user's list, with sex "2", changes the title, hides the add button and shows an
     * empty view that links to the club index.
     */
    @Test
    public void anotherUsersEmptyClubListLinksToTheClubIndex() {
        server.answer("club/queryMyClubList.action", "{\"clubEntityList\":[]}");
        com.welnenex.cloudsport.activity.my.MyClubActivity a = Robolectric.buildActivity(com.welnenex.cloudsport.activity.my.MyClubActivity.class,
                new Intent().putExtra("userId", "u2").putExtra("sex", "2")).setup().get();
        assertEquals("u2", waitForRequest(server, "club/queryMyClubList.action").params.get("userId"));
        assertEquals("她的俱乐部", ((TextView) a.findViewById(R.id.top_title)).getText().toString());
        assertEquals(View.INVISIBLE, a.findViewById(R.id.addButton).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.my_club_nothingView).getVisibility());
        a.findViewById(R.id.my_club_text).performClick();
        assertEquals(ClubIndexActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    /**
     * This screen uses queryNewMyClubList: on the joined tab the popup only tells the user to
     * contact the club head, while on the followed tab it unfollows and reloads.
     */
    @Test
    public void newMyClubsUnfollowFromThePopupReloadsTheFollowedTab() {
        server.answer("club/queryNewMyClubList.action", "{\"clubEntityList\":[{\"clubId\":\"c1\",\"clubName\":\"晨跑团\",\"isToll\":\"1\",\"createDate\":\"d1\"}]}");
        MyClubActivity a = Robolectric.buildActivity(MyClubActivity.class).setup().get();
        assertEquals("2", waitForRequest(server, "club/queryNewMyClubList.action").params.get("actRelType"));
        ListView list = (ListView) a.findViewById(R.id.club_list);
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        assertEquals("晨跑团", ((TextView) row.findViewById(R.id.club_name)).getText().toString());
        row.findViewById(R.id.operation_btn).performClick();
        View popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals("退出社团", ((TextView) popup.findViewById(R.id.groupContent1)).getText().toString());
        popup.findViewById(R.id.group1).performClick();
        assertEquals("退出社团请联系掌门人!", toast());
        // A null here shows that quitting from this popup never reaches the server.
        assertNull(server.last("clubone/updateClubMember.action"));

        a.findViewById(R.id.rlView2).performClick();
        assertEquals("3", waitForRequest(server, "club/queryNewMyClubList.action").params.get("actRelType"));
        row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
        row.findViewById(R.id.operation_btn).performClick();
        popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        int before = server.requests().size();
        popup.findViewById(R.id.group1).performClick();
        assertEquals("c1", waitForRequest(server, "attention/deleteAttent.action").params.get("fkId"));
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        StubServer.Request reload = server.last("club/queryNewMyClubList.action");
        // The reload after unfollowing sends an empty createDate, so paging restarts from the top
        // of the followed tab.
        assertEquals("", reload.params.get("createDate"));
        assertEquals("3", reload.params.get("actRelType"));
    }

    /**
     * The joined list uses auditStatus "1" and the pending tab uses "0"; approving sends
     * auditStatus "1" with the applicant's id and then reloads.
     */
    @Test
    public void managerApprovesAPendingMemberThenTheListReloads() {
        server.answer("club/queryClubMemberAuditStatus.action", "{\"clubMemberList\":[{\"userId\":\"u9\",\"userName\":\"小王\",\"age\":\"20\",\"sex\":\"1\",\"bigPicPath\":\"\"}]}");
        MyClubMemberManagementActivity a = Robolectric.buildActivity(MyClubMemberManagementActivity.class,
                new Intent().putExtra("communityId", "c1").putExtra("communityCreateTime", "2020")).setup().get();
        StubServer.Request joined = waitForRequest(server, "club/queryClubMemberAuditStatus.action");
        assertEquals("1", joined.params.get("auditStatus"));
        assertEquals("c1", joined.params.get("clubId"));
        a.findViewById(R.id.community_member_manager_tag2).performClick();
        TestSupport.waitUntil(() -> "0".equals(server.last("club/queryClubMemberAuditStatus.action").params.get("auditStatus")));
        TestSupport.settle();
        // The pending-tab fragment is taken to be the last one added, so the list is looked up
        // there.
        java.util.List<android.support.v4.app.Fragment> fragments = a.getSupportFragmentManager().getFragments();
        ListView list = (ListView) fragments.get(fragments.size() - 1).getView().findViewById(R.id.communit_member_manager_listView);
        View row = list.getAdapter().getView(0, null, list);
        assertEquals("小王", ((TextView) row.findViewById(R.id.name)).getText().toString());
        // Pending rows show the yes/no buttons.
        assertEquals(View.VISIBLE, row.findViewById(R.id.yesOrNo).getVisibility());
        int before = server.requests().size();
        row.findViewById(R.id.yes).performClick();
        StubServer.Request r = waitForRequest(server, "club/auditClubMember.action");
        assertEquals("1", r.params.get("auditStatus"));
        assertEquals("u9", r.params.get("applyUserId"));
        TestSupport.waitUntil(() -> server.requests().size() > before + 1);
        assertEquals("club/queryClubMemberAuditStatus.action", server.requests().get(server.requests().size() - 1).action);
    }

    /** 加载更多：点列表底部的"查看更多" */
    private static void loadMore(ListView list) {
        // The last adapter position is the footer row; its first child carries the "more" click.
        ViewGroup footer = (ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list);
        footer.getChildAt(0).performClick();
    }


    /**
     * Touch events go through the clickable check, unlike performClick, so a real tap on the
     * disabled button must send nothing.
     */
    @Test
    public void createButtonOfAnEmptyFormDoesNotSendOnATap() {
        ClubCreateActivity a = Robolectric.buildActivity(ClubCreateActivity.class).setup().get();
        View create = a.findViewById(R.id.create_btn);
        long t = android.os.SystemClock.uptimeMillis();
        create.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
        create.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        TestSupport.settle();
        assertNull(server.last("club/applyClub.action"));
    }

    @Test
    public void introduceToggleStartsCollapsedOnEveryDetailPage() {
        // Both pages start collapsed, so a single click on each shows the collapse text; a toggle
        // state left by the first page would make the second click collapse it.
        ClubDetailActivity first = openDetail("0", "1");
        first.findViewById(R.id.club_detail_moreIntroduce).performClick();
        assertEquals("收起详情", ((TextView) first.findViewById(R.id.club_detail_moreIntroduce)).getText().toString());
        ClubDetailActivity second = openDetail("0", "1");
        second.findViewById(R.id.club_detail_moreIntroduce).performClick();
        assertEquals("收起详情", ((TextView) second.findViewById(R.id.club_detail_moreIntroduce)).getText().toString());
    }

    @Test
    public void afterJoiningOnlyTheMemberBarShows() {
        ClubDetailActivity a = openDetail("0", "1");
        assertEquals(View.VISIBLE, a.findViewById(R.id.club_detail_bottomView1).getVisibility());
        a.findViewById(R.id.club_detail_join).performClick();
        waitForRequest(server, "activity/checkJoinAct.action");
        // The answer is switched to isJoin "0" before confirming, so the reload after joining
        // returns the joined state.
        server.answer("club/queryClubInfoById.action", String.format(DETAIL, "0", "1").replace("\"isJoin\":\"1\"", "\"isJoin\":\"0\""));
        int before = count(server, "club/queryClubInfoById.action");
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        TestSupport.waitUntil(() -> count(server, "club/queryClubInfoById.action") > before);
        TestSupport.settle();
        // Once joined, the bar for non-members is gone and the member bar shows.
        assertEquals(View.GONE, a.findViewById(R.id.club_detail_bottomView1).getVisibility());
        assertEquals(View.VISIBLE, a.findViewById(R.id.club_detail_bottomView2).getVisibility());
    }

    @Test
    public void clubFilterWithNoClubsShowsTheEmptyView() {
        server.answer("club/queryNewClubList.action", "{\"clubEntityList\":[{\"clubId\":\"c1\",\"clubName\":\"甲\"}]}");
        ClubIndexActivity a = Robolectric.buildActivity(ClubIndexActivity.class).setup().get();
        waitForRequest(server, "club/queryNewClubList.action");
        assertEquals(View.GONE, a.findViewById(R.id.imageToast).getVisibility());
        a.findViewById(R.id.rightButton).performClick();
        Intent toFilter = shadowOf(a).getNextStartedActivity();
        assertEquals(ClubScreeningActivity.class.getName(), toFilter.getComponent().getClassName());
        server.answer("club/queryNewClubList.action", "{\"clubEntityList\":[]}");
        // Result code 10003 carries the filter, and its sportType "s9" must be sent in the new
        // query.
        shadowOf(a).receiveResult(toFilter, 10003, new Intent().putExtra("sportType", "s9").putExtra("sportName", "篮球").putExtra("codeMx", "4"));
        TestSupport.waitUntil(() -> "s9".equals(server.last("club/queryNewClubList.action").params.get("sportType")));
        TestSupport.settle();
        // An empty filtered result shows the image hint and hides the list.
        assertEquals(View.VISIBLE, a.findViewById(R.id.imageToast).getVisibility());
        assertEquals(View.GONE, a.findViewById(R.id.club_listView).getVisibility());
    }

    @Test
    public void clubScreeningConfirmWithoutSportTypesKeepsTheScreen() {
        ClubScreeningActivity a = Robolectric.buildActivity(ClubScreeningActivity.class).setup().get();
        // No sport-type answer is primed, so the picker has no types, and confirming must leave
        // the screen open.
        waitForRequest(server, "sportProjectSet/querySportProjectSetList.action");
        a.findViewById(R.id.rightButton3).performClick();
        assertFalse(a.isFinishing());
    }

    @Test
    public void clubActivitiesLoadTheNextPageAfterTheLastOne() {
        // Ten activities with createDate d0 to d9 give the footer a full page to continue from.
        StringBuilder page = new StringBuilder();
        for (int i = 0; i < 10; i++) {
            page.append(i == 0 ? "" : ",").append("{\"actId\":\"a").append(i).append("\",\"actName\":\"夜跑\",\"createDate\":\"d").append(i).append("\"}");
        }
        server.answer("clubone/queryClubActivity.action", "{\"clubActivityList\":[" + page + "]}");
        ClubSportActivity a = Robolectric.buildActivity(ClubSportActivity.class,
                new Intent().putExtra("clubId", "c1").putExtra("isManager", "1")).setup().get();
        waitForRequest(server, "clubone/queryClubActivity.action");
        loadMore((ListView) a.findViewById(R.id.list));
        TestSupport.waitUntil(() -> count(server, "clubone/queryClubActivity.action") == 2);
        // The next page uses the last row's createDate, d9, as its cursor.
        assertEquals("d9", server.last("clubone/queryClubActivity.action").params.get("createDate"));
    }

    /**
     * Builds n notices whose tempDate runs from t0 to t(n-1); the last one is the paging cursor.
     */
    private static String notices(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) {
            b.append(i == 0 ? "" : ",").append("{\"annouId\":\"n").append(i).append("\",\"annouContent\":\"晨跑\",\"tempDate\":\"t").append(i).append("\"}");
        }
        return "{\"historyAnnounceList\":[" + b + "]}";
    }

    @Test
    public void noticesReloadedAfterPublishingCanPageAgain() {
        String notices = "clubAnnounce/queryClubAnnounceList.action";
        // 新公告发出的 EventBus 事件也让前面测试留下的详情页重新取详情
        server.answer("club/queryClubInfoById.action", String.format(DETAIL, "0", "1"));
        server.answer(notices, notices(5));
        ClubNoticeActivity a = Robolectric.buildActivity(ClubNoticeActivity.class,
                new Intent().putExtra("clubId", "c1").putExtra("isManager", "0")).setup().get();
        waitForRequest(server, notices);
        a.findViewById(R.id.rightButton5).performClick();
        Intent add = TestSupport.next(a, ClubAddNoticeActivity.class);
        server.answer(notices, notices(10));
        // A RESULT_OK from the add screen reloads the list, which now answers ten notices.
        shadowOf(a).receiveResult(add, Activity.RESULT_OK, new Intent());
        TestSupport.waitUntil(() -> count(server, notices) == 2);
        TestSupport.settle();
        View scroll = a.findViewById(R.id.mScrollView);
        long t = android.os.SystemClock.uptimeMillis();
        // A drag from y 1000 up to y 0 on the scroll view triggers loading the next page.
        scroll.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 1000, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_MOVE, 10, 0, 0));
        scroll.onTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, 10, 0, 0));
        TestSupport.waitUntil(() -> count(server, notices) == 3);
        // lastDate t9 comes from the reloaded ten-item list, so the reload must replace the paging
        // cursor taken from the first five.
        assertEquals("t9", server.last(notices).params.get("lastDate"));
    }

    @Test
    public void memberManagementRecreatedShowsOneList() {
        server.answer("club/queryClubMemberAuditStatus.action", "{\"clubMemberList\":[]}");
        ActivityController<MyClubMemberManagementActivity> c = Robolectric.buildActivity(MyClubMemberManagementActivity.class,
                new Intent().putExtra("communityId", "c1").putExtra("communityCreateTime", "2020")).setup();
        waitForRequest(server, "club/queryClubMemberAuditStatus.action");
        // Recreating restores the fragments from saved state; exactly one must be left visible,
        // not one per creation.
        c.recreate();
        TestSupport.settle();
        int shown = 0;
        for (android.support.v4.app.Fragment f : c.get().getSupportFragmentManager().getFragments()) {
            if (!f.isHidden()) {
                shown++;
            }
        }
        assertEquals(1, shown);
    }

    /** 成员页：没有 publicPath、只有 bigPicPath 的管理员也加载头像 */
    @Test
    public void managerWithOnlyBigPicturePathGetsAvatarLoaded() {
        // The manager has no publicPath, only bigPicPath, and the loading key must start with that
        // path.
        server.answer("clubone/queryClubMemberForAnalyse.action", "{\"clubMembersList\":[],\"clubmManagersList\":[{\"userId\":\"m1\",\"nickName\":\"老张\",\"bigPicPath\":\"http://example.invalid/m1.jpg\"}],"
                + "\"clubMemberEntity\":{\"girlsNum\":\"1\",\"girlsRate\":\"0.25\",\"boysNum\":\"3\",\"boysRate\":\"0.75\"}}");
        ClubMembersActivity a = Robolectric.buildActivity(ClubMembersActivity.class, new Intent().putExtra("clubId", "c1")).setup().get();
        waitForRequest(server, "clubone/queryClubMemberForAnalyse.action");
        android.widget.GridView managers = (android.widget.GridView) a.findViewById(R.id.club_manager_list);
        ImageView head = (ImageView) managers.getAdapter().getView(0, null, managers).findViewById(R.id.club_manager_head);
        assertTrue(String.valueOf(com.nostra13.universalimageloader.core.ImageLoader.getInstance().getLoadingUriForView(head))
                .startsWith("http://example.invalid/m1.jpg"));
    }
}

/*
 * Robolectric tests for the walking and running screens, each building a real activity against a
 * local stub server started per test and checking the requests it sends, the screens it opens, its
 * toasts, preferences and local database rows. setUp logs in user u1 with a weight of 60 and
 * preloads the achievement answer; tearDown stops the server. Requests are found through req,
 * which waits for a matching action, settles the main looper and then returns the newest match,
 * while last checks without waiting. Location fixes are passed straight into the screens'
 * onLocationChanged, and the helpers below build the intents, fixes and track points the tests
 * share.
 */
package com.obdeno.meetwalk.activity;

import static com.welnenex.cloudsport.TestSupport.toast;
import static com.welnenex.cloudsport.TestSupport.settle;
import static com.welnenex.cloudsport.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.obdeno.meetwalk.db.GPSPositionModule;
import com.obdeno.meetwalk.db.GPSRunDao;
import com.obdeno.meetwalk.db.GPSRunModule;
import com.obdeno.meetwalk.model.RecStranger;
import com.obdeno.meetwalk.view.camera.CameraContainer;
import com.welnenex.cloudsport.activity.mood.MoodShareActivity;
import com.welnenex.cloudsport.share.ShareModel;
import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.activity.setting.SettingHeightActivity;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.database.DataBaseManager;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.List;

import server.StubServer;

/** 走跑：计步主页、跑者资料、设置、跑步中 (距离/暂停/结束)、跑中拍照、跑完保存 (在线/离线)、分享与分段配速、离线记录补传 */
@RunWith(RobolectricTestRunner.class)
public class WalkRunJobsTest {

    /**
     * Action prefixes used by several tests; matching is by prefix, so a query string the app
     * appends still matches.
     */
    private static final String SAVE_RUN = "runNewSport/createRunSport.action";
    private static final String TARGETS = "target/queryTeamPersonalByUserId.action";
    private static final String STRANGER = "run/switchToStranger.action";

    /**
     * Fresh for each test; answer registers a canned body for an action and error makes that
     * action fail with a code and message.
     */
    private StubServer server;
    private Context app;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        // The fragment gives the logged-in user a weight of 60, which the calorie check in the run
        // test and the failed weight edit both depend on.
        TestSupport.login("u1", "\"weight\":\"60\"");
        app = RuntimeEnvironment.getApplication();
        // Registered for every test because the achievement screen asks for this info when it
        // opens.
        server.answer("runNewSport/queryAchieveInfo.action", "{\"achieveInfo\":{\"achieveName\":\"坚持不懈\",\"promptName\":\"继续加油\"}}");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
    }

    /** action 可带 "?userId=" 之类的查询串，按前缀找 */
    StubServer.Request req(String action) {
        // Waiting first and settling second lets follow-up requests from the same action arrive,
        // so the second lookup returns the newest one rather than the first seen.
        TestSupport.waitUntil(() -> last(action) != null);
        settle();
        return last(action);
    }

    StubServer.Request last(String action) {
        // Scans the requests in arrival order and keeps overwriting found, so the result is the
        // latest match; null when nothing matches, which tests use to prove a request was never
        // sent.
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) {
            if (r.action.startsWith(action)) {
                found = r;
            }
        }
        return found;
    }

    private Intent finishedRun(String mileage, String duration) {
        // One point at the coordinates the stored-run test also uses; the extras mirror what the
        // running screen hands over, with mileage in kilometres and duration as hh:mm:ss.
        GPSPositionModule p = new GPSPositionModule();
        p.setLat("32.04");
        p.setLng("118.78");
        p.setTs("1700000000");
        return new Intent().putExtra("mileage", mileage).putExtra("sportDuration", duration).putExtra("sportType", "1")
                .putExtra("isTryRun", "1").putExtra("fkId", "").putExtra("isQualify", "1").putExtra("timeConsum", "600")
                .putExtra("gpsPositionModules", new Object[]{p});
    }

    /** 计步主页取推荐的人和好友；没填身体资料先去填，填过则开始试跑 */
    @Test
    public void stepHubLoadsPeopleAndStartsRunOrAsksProfile() {
        StepCounterActivity a = Robolectric.buildActivity(StepCounterActivity.class).setup().get();
        req("run/queryRecommendStrangers.action");
        // The friend list is expected to start at page 1.
        assertEquals("1", req("run/queryMyFriendList.action").params.get("pageNum"));
        a.findViewById(R.id.startrun).performClick();
        next(a, StepUserInfoActivity.class);
        // Storing 1 under this key marks the profile as filled, the same value the profile screen
        // writes when it opens, so the second click starts the run instead.
        new Configuration(a).putInt("StepUserInfoActivity", 1);
        a.findViewById(R.id.startrun).performClick();
        assertEquals("1", next(a, StartStepActivity.class).getStringExtra("isTryRun"));
    }

    /** 跑者资料：选身高后上传，成功后写入会话和本地用户表；失败提示 */
    @Test
    public void runnerProfileHeightIsSavedToSessionAndDb() {
        StepUserInfoActivity a = Robolectric.buildActivity(StepUserInfoActivity.class).setup().get();
        // Merely opening the profile screen stores 1, which is what lets the hub skip it next
        // time.
        assertEquals(1, new Configuration(a).getInt("StepUserInfoActivity"));
        a.findViewById(R.id.heightView).performClick();
        Intent pick = next(a, SettingHeightActivity.class);
        // Request code 13 carries a height; the upload sends weight as an empty value, as asserted
        // below.
        shadowOf(a).receiveResult(pick, 13, new Intent().putExtra("String", "180"));
        StubServer.Request r = req("user/updatePersonInfo.action");
        assertEquals("180", r.params.get("height"));
        assertEquals("", r.params.get("weight"));
        assertEquals("修改成功", toast());
        assertEquals("180", BodyBuildingUtil.mLoginEntity.getHeight());
        assertEquals("180", new DataBaseManager(app).selectUserMessage().getHeight());

        // From here the update action fails with code 1; settle lets earlier work finish before
        // the next result is delivered.
        server.error("user/updatePersonInfo.action", 1, "x");
        settle();
        // Code 14 carries a weight of 70; after the failure the session must still hold the login
        // weight of 60.
        shadowOf(a).receiveResult(pick, 14, new Intent().putExtra("String", "70"));
        TestSupport.waitUntil(() -> "修改失败".equals(toast()));
        assertEquals("修改失败", toast());
        assertEquals("60", BodyBuildingUtil.mLoginEntity.getWeight());
    }

    /** 遇见陌生人开关：服务端确认后才翻转并保存；关闭要先确认 */
    @Test
    public void meetStrangersSwitchFlipsOnlyAfterServerAnswer() {
        StepSettingActivity a = Robolectric.buildActivity(StepSettingActivity.class).setup().get();
        // The first click asks the server with isToStranger 0 and, once answered, stores 1 under
        // step_setting1.
        a.findViewById(R.id.step_setting_slide1).performClick();
        assertEquals("0", req(STRANGER).params.get("isToStranger"));
        assertEquals(1, new Configuration(a).getInt("step_setting1"));
        settle();
        a.findViewById(R.id.step_setting_slide1).performClick();
        // Turning it back needs the confirm button in the dialog; the wait checks that the newest
        // request carries 1 before the stored 0 is read.
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_step_voice_btn).performClick();
        TestSupport.waitUntil(() -> server.requests().size() >= 2 && "1".equals(last(STRANGER).params.get("isToStranger")));
        settle();
        assertEquals(0, new Configuration(a).getInt("step_setting1"));

        // With the action failing, the click only shows the server's message and the stored value
        // stays 0, so the switch flips only on success.
        server.error(STRANGER, 1, "网络繁忙");
        settle();
        a.findViewById(R.id.step_setting_slide1).performClick();
        TestSupport.waitUntil(() -> "网络繁忙".equals(toast()));
        assertEquals(0, new Configuration(a).getInt("step_setting1"));
    }

    /** 跑完在线保存并分享：无目标时直接上传 (米)，成功后进入分享页 */
    @Test
    public void finishedRunIsSavedOnlineThenShared() {
        // An empty target list means no target prompt stands between the click and the upload.
        server.answer(TARGETS, "{\"runTargetList\":[]}");
        server.answer(SAVE_RUN, "{\"result\":true,\"gps_Id\":\"g9\"}");
        StepAchievementActivity a = Robolectric.buildActivity(StepAchievementActivity.class, finishedRun("2.5", "00:30:00")).setup().get();
        assertEquals("2.5", req("runNewSport/queryAchieveInfo.action").params.get("mileAge"));
        a.findViewById(R.id.saveShare).performClick();
        // Accepts the user id either appended to the action path or sent as a parameter.
        assertTrue(req(TARGETS).action.endsWith("u1") || "u1".equals(last(TARGETS).params.get("userId")));
        StubServer.Request save = req(SAVE_RUN);
        // 2.5 km is uploaded in metres: 2.5 × 1000 gives 2500.0, written as a double.
        assertTrue(save.params.get("runSportList").contains("\"mileage\":\"2500.0\""));
        // The gps_Id in the save answer becomes the share screen's gps_id extra.
        assertEquals("g9", next(a, StepShareActivity.class).getStringExtra("gps_id"));
        assertTrue(a.isFinishing());
    }

    /** 均速超过 28 km/h 先提示不计入排行，确认后才上传 */
    @Test
    public void tooFastRunWarnsBeforeSaving() {
        server.answer(TARGETS, "{\"runTargetList\":[]}");
        // 10 km in 10 minutes is 60 km/h, above the 28 km/h limit.
        StepAchievementActivity a = Robolectric.buildActivity(StepAchievementActivity.class, finishedRun("10", "00:10:00")).setup().get();
        a.findViewById(R.id.save).performClick();
        req(TARGETS);
        // The target query has run but no save has: the warning dialog is waiting.
        assertNull(last(SAVE_RUN));
        // Confirming the warning is what lets the upload go out.
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        req(SAVE_RUN);
    }

    /** 无网络时跑步记录存本地；有网络的界面恢复时补传，成功才删除本地记录 */
    @Test
    public void offlineRunIsKeptLocallyAndUploadedOnResume() {
        // Every network the shadow reports is marked disconnected, so the app's connectivity check
        // finds none.
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        StepAchievementActivity a = Robolectric.buildActivity(StepAchievementActivity.class, finishedRun("2.5", "00:30:00")).setup().get();
        a.findViewById(R.id.save).performClick();
        // The save flow again shows a dialog that must be confirmed before the record is stored.
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        assertEquals("保存成功", toast());
        assertEquals("2500.0", new DataBaseManager(app).selectSportRecords().get(0).getMileage());
        // 2.5 km over 0.5 h gives 5.
        assertEquals("km/h from the kilometres", "5", new DataBaseManager(app).selectSportRecords().get(0).getAverageSpeed());
        // Points are looked up by the record's sport_time; the single point from finishedRun is
        // stored.
        assertEquals(1, new DataBaseManager(app).selectSportPoints(new DataBaseManager(app).selectSportRecords().get(0).getSport_time()).size());
        assertNull(last(SAVE_RUN));

        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
        // Network is back but uploads fail: opening the settings screen triggers the retry, and
        // the local record must survive the failure.
        server.error(SAVE_RUN, 1, "x");
        Robolectric.buildActivity(StepSettingActivity.class).setup();
        assertTrue(req(SAVE_RUN).params.get("runSportList").contains("\"mileage\":\"2500.0\""));
        assertEquals(1, new DataBaseManager(app).selectSportRecords().size());

        server.answer(SAVE_RUN, "{\"result\":true}");
        settle();
        // Counted after settle so the wait below ends only on a request made by the second
        // settings screen.
        int before = server.requests().size();
        Robolectric.buildActivity(StepSettingActivity.class).setup();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        settle();
        // A successful retry deletes the stored record.
        assertEquals(0, new DataBaseManager(app).selectSportRecords().size());
    }

    /** 成就页打开时补传离线记录 (也是 5407)：补传成功删除本地记录，成就页不当作自己的保存而关闭 */
    @Test
    public void backgroundUploadOfStoredRunsLeavesAchievementScreenOpen() {
        // The stored record carries fkId f7 and a mileage already in metres.
        new DataBaseManager(app).insertSportRecords("u1", "118.78", "32.04", "1", "00:30:00", "2500.0", "5",
                "2024-05-01 08:00:00", "1", "f7", "1", "600");
        server.answer(SAVE_RUN, "{\"result\":true}");
        StepAchievementActivity a = Robolectric.buildActivity(StepAchievementActivity.class, finishedRun("2.5", "00:30:00")).setup().get();
        // The upload is built from the stored row, so its fkId is f7 rather than the empty fkId in
        // the intent.
        assertTrue("stored fkId, not the column name", req(SAVE_RUN).params.get("runSportList").contains("\"fkId\":\"f7\""));
        assertEquals(0, new DataBaseManager(app).selectSportRecords().size());
        // The successful answer belongs to the background upload, so the screen, which closes
        // after its own save, stays open.
        assertFalse(a.isFinishing());
    }

    /** 播报语音：选中的语音存入本地库，再进设置页仍是选中 (默认语音不勾) */
    @Test
    public void chosenVoiceIsSavedAndReadBack() {
        // One voice, with an empty localPath.
        server.answer("run/queryVoiceList.action", "{\"voiceList\":[{\"voiceName\":\"女声\",\"localPath\":\"\"}]}");
        StepVoiceSettingActivity a = Robolectric.buildActivity(StepVoiceSettingActivity.class).setup().get();
        req("run/queryVoiceList.action");
        ListView list = a.findViewById(R.id.voice_list_view);
        // Clicking the first row's view stands in for tapping the list item and stores the choice.
        list.getAdapter().getView(0, null, list).performClick();
        StepVoiceSettingActivity again = Robolectric.buildActivity(StepVoiceSettingActivity.class).setup().get();
        // A second screen reads the saved choice back, so the default voice's tick stays hidden.
        assertEquals(View.GONE, again.findViewById(R.id.step_Voice_img2).getVisibility());
    }

    /** 已选的约跑对象：点一下头像即选中，确认后交回 */
    @Test
    public void oneTapChoosesRunPartner() {
        RecStranger p = new RecStranger();
        p.setUserId("s1");
        ArrayList<RecStranger> picked = new ArrayList<>();
        picked.add(p);
        // Type 5 shows the already chosen partners passed in selectRecList.
        StartStepToastActivity a = Robolectric.buildActivity(StartStepToastActivity.class, new Intent().putExtra("type", 5)
                .putExtra("selectRecList", picked)).setup().get();
        GridView grid = a.findViewById(R.id.gridView);
        // A single tap on the head view selects the partner.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.head).performClick();
        a.findViewById(R.id.ok).performClick();
        // The returned list holds the one chosen partner.
        assertEquals(1, ((List<?>) shadowOf(a).getResultIntent().getSerializableExtra("resultList")).size());
    }

    /** 约跑提示 (type 2)：里程、总数和胜数各进各的栏 */
    @Test
    public void runInviteShowsEachFigureInItsOwnLabel() {
        // The message is comma separated and its fourth field splits on '$'; the test expects 5,
        // 12 and 7 from that field in the mileage, total and wins labels.
        StartStepToastActivity a = Robolectric.buildActivity(StartStepToastActivity.class, new Intent().putExtra("type", 2)
                .putExtra("message", "小李,,x,5$x$12$7$r1")).setup().get();
        assertEquals("5", ((TextView) a.findViewById(R.id.view2_mileage)).getText().toString());
        assertEquals("12", ((TextView) a.findViewById(R.id.view2_all)).getText().toString());
        assertEquals("7", ((TextView) a.findViewById(R.id.view2_victory)).getText().toString());
    }

    /** 保存 GPS 轨迹成功 (5407) 后上传本次运动的 5 分钟记录 (6305)；分享时带上轨迹地图的截图 */
    @Test
    public void savedRouteUploadsItsFiveMinuteRows() {
        // A stored five-minute row for u1 in state 2 with a distance of 500, starting when the run
        // starts.
        GPSRunModule m = new GPSRunModule();
        m.set_user_id("u1");
        m.setStart_time("2024-05-01 08:00:00");
        m.setState(2);
        m.setDistance(500);
        m.setCurrenttime("2024-05-01 08:05:00");
        GPSRunDao.getInstance(app).saveInfos(m);
        server.answer(TARGETS, "{\"runTargetList\":[]}");
        server.answer(SAVE_RUN, "{\"result\":true,\"gps_Id\":\"g9\"}");
        GPSRouteActivity a = Robolectric.buildActivity(GPSRouteActivity.class, new Intent().putExtra("sportDistance", "2.5")
                .putExtra("sportTime", "00:30:00").putExtra("sportType", "1")
                .putExtra("gpsPositionModules", new Object[]{point("32.04", "1700000000")})).setup().get();
        a.findViewById(R.id.tv_dosave).performClick();
        req(SAVE_RUN);
        // Once the save succeeds, the row is uploaded in gpsData with mileage 500, the stored
        // distance unchanged.
        assertTrue(req("runNewSport/createRunHealthSport.action").params.get("gpsData").contains("\"mileage\":\"500\""));
        a.findViewById(R.id.tv_doshare).performClick();
        ShareModel model = (ShareModel) next(a, MoodShareActivity.class).getSerializableExtra("shareModel");
        assertTrue("map picture (the map view draws nothing here)", model.getImageUrl().endsWith("gps_route_map.png"));
    }

    // ---- 跑步中、跑中拍照、分享跑步 ----

    private static final String FRIENDS = "run/queryRunFriends.action";
    /**
     * Slogan action shared by startRun and the slogan test.
     */
    private static final String SLOGAN = "run/queryRandomSlogan.action";

    /** 定位替身不会定位：把高德定位点交给界面自己的回调 */
    private static AMapLocation fix(double lat, float accuracy) {
        // Longitude is fixed, so consecutive fixes differ only in latitude; 0.01 degree of
        // latitude is about 1.11 km, the step behind every expected kilometre string.
        AMapLocation l = new AMapLocation("gps");
        l.setLatitude(lat);
        l.setLongitude(118.78);
        l.setAccuracy(accuracy);
        return l;
    }

    private StartStepActivity startRun() {
        // Both answers are registered before the screen is built so its first fetches receive
        // them.
        server.answer(SLOGAN, "{\"sloganEntity\":{\"slogContent\":\"跑起来\"},\"photoMoodEntity\":{\"slogContent\":\"拍一张\"}}");
        server.answer(FRIENDS, "{\"runFriendsList\":[{\"runUserId\":\"f1\",\"nickname\":\"阿强\",\"totalMileage\":\"3\"}]}");
        StartStepActivity a = Robolectric.buildActivity(StartStepActivity.class, new Intent().putExtra("isTryRun", "1")
                .putExtra("fkId", "").putExtra("isQualify", "1")).setup().get();
        // Returning only after the friends request lets callers inspect the friend list straight
        // away.
        req(FRIENDS);
        return a;
    }

    private static String km(Activity a) {
        // The kilometre label as shown, with two decimals.
        return ((TextView) a.findViewById(R.id.step_kmCount)).getText().toString();
    }

    /** 侧滑菜单里的约跑好友列表 (菜单视图没有 id) */
    private static ListView friendList(View v) {
        // Depth-first over the view tree; the first list that already has an adapter wins, and
        // null means none was found.
        if (v instanceof ListView && ((ListView) v).getAdapter() != null) {
            return (ListView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                ListView found = friendList(((ViewGroup) v).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static GPSPositionModule point(String lat, String ts) {
        // ts is read in milliseconds, as the split test shows: 330000 becomes 05:30.
        GPSPositionModule p = new GPSPositionModule();
        p.setLat(lat);
        p.setLng("118.78");
        p.setTs(ts);
        return p;
    }

    /** 跑步中：列出约跑好友并可点赞；定位点累计公里数，结束时带距离等进入成就页 */
    @Test
    public void runInProgressTracksDistanceAndFinishes() {
        StartStepActivity a = startRun();
        ListView friends = friendList(a.getWindow().getDecorView());
        assertEquals(1, friends.getAdapter().getCount());
        View row = friends.getAdapter().getView(0, null, friends);
        // The friend's totalMileage of 3 appears as today's kilometres.
        assertEquals("今日公里：3公里", ((TextView) row.findViewById(R.id.step_count)).getText().toString());
        row.findViewById(R.id.zans).performClick();
        assertEquals("f1", req("run/pushSysMgs.action").params.get("praUserId"));

        // Three fixes 0.01 degree apart: two segments of about 1.11 km give 2.22.
        a.onLocationChanged(fix(32.00, 10));
        a.onLocationChanged(fix(32.01, 10));
        a.onLocationChanged(fix(32.02, 10));
        assertEquals("2.22", km(a));
        a.findViewById(R.id.step_camera).performClick();
        Intent shot = next(a, CameraActivity.class);
        assertEquals("2.22", shot.getStringExtra("distance"));
        // 60 × 1.25 × 2.22 = 166.5, shown as 166, so the fraction is dropped.
        assertEquals("weight 60 x 1.25 x km", "166", shot.getStringExtra("calorie"));
        // Clicking the ring ends the run.
        a.findViewById(R.id.ringPercentView).performClick();
        Intent done = next(a, StepAchievementActivity.class);
        assertEquals("2.22", done.getStringExtra("mileage"));
        assertEquals("1", done.getStringExtra("isTryRun"));
        assertEquals("0", done.getStringExtra("isOK"));
        // All three fixes are handed over as the track.
        assertEquals(3, ((Object[]) done.getSerializableExtra("gpsPositionModules")).length);
        assertTrue(a.isFinishing());
    }

    /** 跑步中取一条口号 (22002) 并显示 */
    @Test
    public void runFetchesAndShowsSlogan() {
        StartStepActivity a = startRun();
        req(SLOGAN);
        assertEquals("跑起来", ((TextView) a.findViewById(R.id.step_zan)).getText().toString());
    }

    /** 跑步中：精度差的点最多连丢 3 个；暂停期间走的路不计；没走就结束直接关闭，不进成就页 */
    @Test
    public void runDropsPoorFixesSkipsPausedStretchAndEndsWithoutDistance() {
        StartStepActivity a = startRun();
        // The first fix sets the starting point.
        a.onLocationChanged(fix(32.00, 10));
        // Three fixes with accuracy 100 jump a whole degree away; they are dropped, so the
        // distance stays 0.00.
        for (int i = 0; i < 3; i++) {
            a.onLocationChanged(fix(33.00, 100));
        }
        assertEquals("0.00", km(a));
        // The fourth poor fix in a row is accepted: 32.00 to 32.01 gives 1.11.
        a.onLocationChanged(fix(32.01, 100));
        assertEquals("fourth poor fix is kept", "1.11", km(a));

        // After pausing and resuming, the next fix only becomes a new start, so the 2.22 km from
        // 32.01 to 32.03 is not added.
        a.findViewById(R.id.step_stop).performClick();
        a.findViewById(R.id.step_restart).performClick();
        a.onLocationChanged(fix(32.03, 10));
        assertEquals("stretch walked while paused is not counted", "1.11", km(a));
        // 32.03 to 32.04 adds 1.11, giving 2.22.
        a.onLocationChanged(fix(32.04, 10));
        assertEquals("2.22", km(a));

        // A second run with no fixes: ending it closes the screen without starting the achievement
        // screen.
        StartStepActivity idle = startRun();
        idle.findViewById(R.id.ringPercentView).performClick();
        assertNull(shadowOf(idle).getNextStartedActivity());
        assertTrue(idle.isFinishing());
    }

    /** 跑中拍照 (相机凭走跑页给的距离/时长/卡路里作水印)；拍完选分享则上传照片并进入分享页；返回时交回照片路径 */
    @Test
    public void runPhotoIsWatermarkedUploadedAndReturned() throws Exception {
        // The extras the running screen puts on the camera intent.
        Intent shot = new Intent().putExtra("distance", "1.11").putExtra("calorie", "83").putExtra("duration", "00:05:30");
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, shot).setup().get();
        assertEquals("1.11", ((TextView) cam.findViewById(R.id.camera_movement_distance)).getText().toString());
        assertEquals("83", ((TextView) cam.findViewById(R.id.camera_calorie)).getText().toString());
        File photo = new File(app.getFilesDir(), "run.png");
        // java.awt writes a real 8×8 PNG on the JVM side, giving the camera flow a readable file.
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(8, 8, java.awt.image.BufferedImage.TYPE_INT_RGB);
        javax.imageio.ImageIO.write(img, "png", photo);
        // The static path is where the camera flow reads the taken picture from.
        CameraContainer.imagePath = photo.getAbsolutePath();
        // The capture callbacks are called directly, since the preview never takes a picture here.
        cam.onTakePictureEnd(null);
        cam.onAnimtionEnd(null, false);
        // Answered before the dialog is confirmed so the upload finds it.
        server.answer("commons/uploadPic.action", "{\"bigpicpath\":\"http://127.0.0.1/p/big.jpg\"}");
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        StubServer.Request up = req("commons/uploadPic.action");
        assertEquals("u1", up.params.get("userid"));
        assertEquals("share", up.params.get("modulename"));
        assertTrue(up.files.containsKey("image"));
        // The upload is asynchronous; the share screen starts only after its answer arrives.
        TestSupport.waitUntil(() -> shadowOf(cam).peekNextStartedActivity() != null);
        ShareModel model = (ShareModel) next(cam, MoodShareActivity.class).getSerializableExtra("shareModel");
        // The uploaded big picture's URL becomes the share link.
        assertEquals("http://127.0.0.1/p/big.jpg", model.getUrl());

        cam.findViewById(R.id.btn_back).performClick();
        // Back after a photo returns OK with the taken paths.
        assertEquals(Activity.RESULT_OK, shadowOf(cam).getResultCode());
        Object[] paths = (Object[]) shadowOf(cam).getResultIntent().getSerializableExtra("photoPaths");
        assertEquals(photo.getAbsolutePath(), paths[0]);
    }

    /** 跑中拍照：没拍照就返回不交结果 */
    @Test
    public void cameraWithoutPhotoReturnsNoResult() {
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("distance", "0.00")
                .putExtra("duration", "00:00:00").putExtra("calorie", "0")).setup().get();
        cam.findViewById(R.id.btn_back).performClick();
        // With no photo taken, back returns RESULT_CANCELED and closes.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(cam).getResultCode());
        assertTrue(cam.isFinishing());
    }

    /** 跑中拍照：换到前置摄像头后，照片按前置传感器的方向旋正 (传感器右边朝上) */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void frontCameraPhotoIsTurnedUpright() {
        // Native graphics mode makes Bitmap pixels, JPEG coding and rotation real, which this
        // pixel check needs.
        CameraActivity cam = Robolectric.buildActivity(CameraActivity.class, new Intent().putExtra("distance", "0.00")
                .putExtra("duration", "00:00:00").putExtra("calorie", "0")).setup().get();
        // Switch to the front camera before saving.
        cam.findViewById(R.id.btn_switch_camera).performClick();
        // A 64×32 frame, left half red and right half blue, as the sensor would deliver it.
        Bitmap sensor = Bitmap.createBitmap(64, 32, Bitmap.Config.ARGB_8888);
        sensor.eraseColor(Color.RED);
        Paint blue = new Paint();
        blue.setColor(Color.BLUE);
        new Canvas(sensor).drawRect(32, 0, 64, 32, blue);
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        sensor.compress(Bitmap.CompressFormat.JPEG, 100, jpeg);
        // savePicture is not public on the container, so it is called by reflection with the JPEG
        // bytes.
        Bitmap photo = ReflectionHelpers.callInstanceMethod(cam.findViewById(R.id.container), "savePicture",
                ReflectionHelpers.ClassParameter.from(byte[].class, jpeg.toByteArray()));
        // Width 32 from a 64-wide frame means a quarter turn; with blue on top, the sensor's right
        // side ends up upward.
        assertEquals(32, photo.getWidth());
        int top = photo.getPixel(16, 4);
        // Loose colour bounds allow for JPEG loss.
        assertTrue("top is blue, was " + Integer.toHexString(top), Color.blue(top) > 200 && Color.red(top) < 60);
    }

    /** 分享跑步：显示距离/配速和寄语，本地无轨迹向服务端取；生成分享链接后进入分享页 (标题超 12 字截断)，QQ 分享替身回应失败 */
    @Test
    public void runShareFetchesTrackCreatesLinkAndShares() {
        // Two positions 330 seconds apart (1000 and 331000 ms) and about 1.11 km apart.
        server.answer("runNewSport/queryRunSportTrackDetail.action", "{\"positions\":[{\"lat\":\"32.00\",\"lng\":\"118.78\",\"ts\":\"1000\"},"
                + "{\"lat\":\"32.01\",\"lng\":\"118.78\",\"ts\":\"331000\"}]}");
        server.answer("runNewSport/createRunShareInfo.action", "{\"shareUrl\":\"http://127.0.0.1/s/g9\"}");
        StepShareActivity a = Robolectric.buildActivity(StepShareActivity.class, new Intent().putExtra("gps_id", "g9")
                .putExtra("mileage", "1.11").putExtra("sportDuration", "00:05:30").putExtra("pace", "4'57\"")
                .putExtra("share_1", "坚持不懈").putExtra("share_2", "继续加油")).setup().get();
        assertEquals("1.11", ((TextView) a.findViewById(R.id.distanceKm)).getText().toString());
        // share_2 is the text shown as the info line.
        assertEquals("继续加油", ((TextView) a.findViewById(R.id.info)).getText().toString());
        // No local track was passed, so the screen asks the server using gps_id and the session
        // user.
        StubServer.Request track = req("runNewSport/queryRunSportTrackDetail.action");
        assertEquals("g9", track.params.get("gps_id"));
        assertEquals("u1", track.params.get("userId"));

        a.findViewById(R.id.startShare).performClick();
        StubServer.Request link = req("runNewSport/createRunShareInfo.action");
        // The link is created for the same run id, sent as sportId.
        assertEquals("g9", link.params.get("sportId"));
        ShareModel model = (ShareModel) next(a, MoodShareActivity.class).getSerializableExtra("shareModel");
        assertEquals("http://127.0.0.1/s/g9", model.getUrl());
        assertEquals("继续加油", model.getText());

        // A 15-character title; the title bar should keep the first 12 and add "...".
        model.setTitle("我的第一次城市夜跑十公里全记录");
        MoodShareActivity share = Robolectric.buildActivity(MoodShareActivity.class, new Intent().putExtra("shareModel", model)).setup().get();
        assertEquals("我的第一次城市夜跑十公里...", ((TextView) share.findViewById(R.id.top_title)).getText().toString());
        // The QQ share stub answers with a failure, which surfaces as the toast below.
        share.findViewById(R.id.mood_share_qq).performClick();
        TestSupport.waitUntil(() -> "分享失败".equals(toast()));
        assertEquals("分享失败", toast());
    }

    /** 分段配速：每满 1 公里一行，累计用时、该公里配速，与上一公里比慢 "+" 快 "-" */
    @Test
    public void splitsShowPerKilometrePaceAndDifference() {
        // Each step of 0.009 degree is about 1.0 km; the millisecond times put the full kilometres
        // at 05:30, 11:30 and 16:30, and the last 0.003 degree (about 0.33 km) remains a partial
        // kilometre.
        List<GPSPositionModule> track = new ArrayList<>();
        track.add(point("32.0000", "0"));
        track.add(point("32.0090", "330000"));
        track.add(point("32.0180", "690000"));
        track.add(point("32.0270", "990000"));
        track.add(point("32.0300", "1100000"));
        StepShareActivity share = Robolectric.buildActivity(StepShareActivity.class, new Intent().putExtra("mileage", "3.3")
                .putExtra("gpsPositionModules", track.toArray())).setup().get();
        // The pace button starts the split screen; its intent is then used to build that screen.
        share.findViewById(R.id.pace_btn).performClick();
        StepSubsectionActivity a = Robolectric.buildActivity(StepSubsectionActivity.class, next(share, StepSubsectionActivity.class)).setup().get();
        ListView list = a.findViewById(R.id.listView);
        // Four items; the test reads positions 1 to 3 as the kilometres and leaves position 0
        // unchecked.
        assertEquals(4, list.getAdapter().getCount());
        // Kilometre 2 takes 6' against 5'30", hence +30"; kilometre 3 takes 5' against 6', hence
        // -1'; the first has nothing to compare and shows "-".
        String[][] rows = {{"1公里", "05:30", "-", "5'30\""}, {"2公里", "11:30", "+30\"", "6'"}, {"3公里", "16:30", "-1'", "5'"}};
        for (int k = 1; k <= 3; k++) {
            View row = list.getAdapter().getView(k, null, list);
            int[] ids = {R.id.tv1, R.id.tv2, R.id.tv3, R.id.tv4};
            for (int c = 0; c < 4; c++) {
                assertEquals("km " + k + " col " + c, rows[k - 1][c], ((TextView) row.findViewById(ids[c])).getText().toString());
            }
        }
    }

    /** 跑步中：暂停期间收到的定位点也不计距离 (恢复后第一段同样不计) */
    @Test
    public void fixesReceivedWhilePausedAddNoDistance() {
        StartStepActivity a = startRun();
        // 32.00 to 32.01 adds 1.11.
        a.onLocationChanged(fix(32.00, 10));
        a.onLocationChanged(fix(32.01, 10));
        a.findViewById(R.id.step_stop).performClick();
        // A fix received while paused is ignored, so the distance stays 1.11.
        a.onLocationChanged(fix(32.02, 10));
        assertEquals("1.11", km(a));
        a.findViewById(R.id.step_restart).performClick();
        // The first fix after resuming only sets a new start; 32.03 to 32.04 then adds 1.11,
        // giving 2.22.
        a.onLocationChanged(fix(32.03, 10));
        a.onLocationChanged(fix(32.04, 10));
        assertEquals("2.22", km(a));
    }

    /** 附近的人今天跑了 10 公里 (以 0 结尾) 照实显示，不说没运动 */
    @Test
    public void nearbyRunnerWithTenKilometresTodayShowsThem() {
        // Today's distance is given as "10", a value ending in 0.
        server.answer("datewalk/querySportNearby.action", "{\"list\":[{\"userId\":\"n1\",\"nickName\":\"邻居\",\"distance\":\"0.5\",\"daySportDistance\":\"10\"}]}");
        NearSportManActivity a = Robolectric.buildActivity(NearSportManActivity.class).setup().get();
        // The list is fetched once a location arrives.
        a.onLocationChanged(fix(32.04, 10));
        req("datewalk/querySportNearby.action");
        ListView lv = a.findViewById(R.id.lv_sportman);
        // Skips the header views to reach the first data row.
        View row = lv.getAdapter().getView(lv.getHeaderViewsCount(), null, lv);
        // The distance is shown with one decimal.
        assertEquals("今天运动了10.0公里", TestSupport.text(row, R.id.tv_sportdistance));
    }

    /** 俱乐部成员排行一页取失败后，再点"查看更多"仍取这一页，不跳页 */
    @Test
    public void failedMemberPageIsAskedForAgain() {
        String members = "runSport/queryRunClubInnerSportRank.action";
        // The first page fails.
        server.error(members, 1, "x");
        ClubMemberRankingIndexActivity a = Robolectric.buildActivity(ClubMemberRankingIndexActivity.class,
                new Intent().putExtra("clubId", "k1").putExtra("club_name", "跑团")).setup().get();
        assertEquals("1", req(members).params.get("pageNum"));
        // Later answers return an empty list.
        server.answer(members, "{\"dataFromServer\":{\"returnValue\":{\"list\":[]}}}");
        settle();
        int before = server.requests().size();
        ListView list = a.findViewById(R.id.pull_refresh_list);
        ((ViewGroup) list.getAdapter().getView(list.getAdapter().getCount() - 1, null, list)).getChildAt(0).performClick();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        // Still page 1, since the failed page was never counted as loaded.
        assertEquals("1", req(members).params.get("pageNum"));
    }
}

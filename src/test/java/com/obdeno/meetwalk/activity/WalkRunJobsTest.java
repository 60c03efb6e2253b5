package com.obdeno.meetwalk.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.widget.TextView;
import android.widget.Toast;

import com.obdeno.meetwalk.db.GPSPositionModule;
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
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.StubServer;

/** 走跑：计步主页、跑者资料、设置、跑完保存 (在线/离线)、离线记录补传 (jobs 126-133) */
@RunWith(RobolectricTestRunner.class)
public class WalkRunJobsTest {

    private static final String SAVE_RUN = "runNewSport/createRunSport.action";
    private static final String TARGETS = "target/queryTeamPersonalByUserId.action";
    private static final String STRANGER = "run/switchToStranger.action";

    private StubServer server;
    private Context app;

    @Before
    public void setUp() {
        server = TestSupport.startServer();
        TestSupport.login("u1", "\"weight\":\"60\"");
        app = RuntimeEnvironment.getApplication();
        server.answer("runNewSport/queryAchieveInfo.action", "{\"achieveInfo\":{\"achieveName\":\"坚持不懈\",\"promptName\":\"继续加油\"}}");
    }

    @After
    public void tearDown() {
        TestSupport.stopServer(server);
        BodyBuildingUtil.mLoginEntity = null;
    }

    static String toast() {
        Toast t = ShadowToast.getLatestToast();
        return t == null ? null : ((TextView) t.getView()).getText().toString();
    }

    /** action 可带 "?userId=" 之类的查询串，按前缀找 */
    StubServer.Request req(String action) {
        TestSupport.waitUntil(() -> last(action) != null);
        pump();
        return last(action);
    }

    StubServer.Request last(String action) {
        StubServer.Request found = null;
        for (StubServer.Request r : server.requests()) {
            if (r.action.startsWith(action)) {
                found = r;
            }
        }
        return found;
    }

    static void pump() {
        long end = System.currentTimeMillis() + 400;
        TestSupport.waitUntil(() -> System.currentTimeMillis() > end);
    }

    static Intent next(Activity a, Class<?> cls) {
        Intent i = shadowOf(a).getNextStartedActivity();
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return i;
    }

    private Intent finishedRun(String mileage, String duration) {
        GPSPositionModule p = new GPSPositionModule();
        p.setLat("32.04");
        p.setLng("118.78");
        p.setTs("1700000000");
        return new Intent().putExtra("mileage", mileage).putExtra("sportDuration", duration).putExtra("sportType", "1")
                .putExtra("isTryRun", "1").putExtra("fkId", "").putExtra("isQualify", "1").putExtra("timeConsum", "600")
                .putExtra("gpsPositionModules", new Object[]{p});
    }

    /** 126: 计步主页取推荐的人和好友；没填身体资料先去填，填过则开始试跑 */
    @Test
    public void stepHubLoadsPeopleAndStartsRunOrAsksProfile() {
        StepCounterActivity a = Robolectric.buildActivity(StepCounterActivity.class).setup().get();
        req("run/queryRecommendStrangers.action");
        assertEquals("1", req("run/queryMyFriendList.action").params.get("pageNum"));
        a.findViewById(R.id.startrun).performClick();
        next(a, StepUserInfoActivity.class);
        new Configuration(a).putInt("StepUserInfoActivity", 1);
        a.findViewById(R.id.startrun).performClick();
        assertEquals("1", next(a, StartStepActivity.class).getStringExtra("isTryRun"));
    }

    /** 127: 跑者资料：选身高后上传，成功后写入会话和本地用户表；失败提示 */
    @Test
    public void runnerProfileHeightIsSavedToSessionAndDb() {
        StepUserInfoActivity a = Robolectric.buildActivity(StepUserInfoActivity.class).setup().get();
        assertEquals(1, new Configuration(a).getInt("StepUserInfoActivity"));
        a.findViewById(R.id.heightView).performClick();
        Intent pick = next(a, SettingHeightActivity.class);
        shadowOf(a).receiveResult(pick, 13, new Intent().putExtra("String", "180"));
        StubServer.Request r = req("user/updatePersonInfo.action");
        assertEquals("180", r.params.get("height"));
        assertEquals("", r.params.get("weight"));
        assertEquals("修改成功", toast());
        assertEquals("180", BodyBuildingUtil.mLoginEntity.getHeight());
        assertEquals("180", new DataBaseManager(app).selectUserMessage().getHeight());

        server.error("user/updatePersonInfo.action", 1, "x");
        pump();
        shadowOf(a).receiveResult(pick, 14, new Intent().putExtra("String", "70"));
        TestSupport.waitUntil(() -> "修改失败".equals(toast()));
        assertEquals("修改失败", toast());
        assertEquals("60", BodyBuildingUtil.mLoginEntity.getWeight());
    }

    /** 128: 遇见陌生人开关：服务端确认后才翻转并保存；关闭要先确认 */
    @Test
    public void meetStrangersSwitchFlipsOnlyAfterServerAnswer() {
        StepSettingActivity a = Robolectric.buildActivity(StepSettingActivity.class).setup().get();
        a.findViewById(R.id.step_setting_slide1).performClick();
        assertEquals("0", req(STRANGER).params.get("isToStranger"));
        assertEquals(1, new Configuration(a).getInt("step_setting1"));
        pump();
        a.findViewById(R.id.step_setting_slide1).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.dialog_step_voice_btn).performClick();
        TestSupport.waitUntil(() -> server.requests().size() >= 2 && "1".equals(last(STRANGER).params.get("isToStranger")));
        pump();
        assertEquals(0, new Configuration(a).getInt("step_setting1"));

        server.error(STRANGER, 1, "网络繁忙");
        pump();
        a.findViewById(R.id.step_setting_slide1).performClick();
        TestSupport.waitUntil(() -> "网络繁忙".equals(toast()));
        assertEquals(0, new Configuration(a).getInt("step_setting1"));
    }

    /** 131: 跑完在线保存并分享：无目标时直接上传 (米)，成功后进入分享页 */
    @Test
    public void finishedRunIsSavedOnlineThenShared() {
        server.answer(TARGETS, "{\"runTargetList\":[]}");
        server.answer(SAVE_RUN, "{\"result\":true,\"gps_Id\":\"g9\"}");
        StepAchievementActivity a = Robolectric.buildActivity(StepAchievementActivity.class, finishedRun("2.5", "00:30:00")).setup().get();
        assertEquals("2.5", req("runNewSport/queryAchieveInfo.action").params.get("mileAge"));
        a.findViewById(R.id.saveShare).performClick();
        assertTrue(req(TARGETS).action.endsWith("u1") || "u1".equals(last(TARGETS).params.get("userId")));
        StubServer.Request save = req(SAVE_RUN);
        assertTrue(save.params.get("runSportList").contains("\"mileage\":\"2500.0\""));
        assertEquals("g9", next(a, StepShareActivity.class).getStringExtra("gps_id"));
        assertTrue(a.isFinishing());
    }

    /** 131: 均速超过 28 km/h 先提示不计入排行，确认后才上传 */
    @Test
    public void tooFastRunWarnsBeforeSaving() {
        server.answer(TARGETS, "{\"runTargetList\":[]}");
        StepAchievementActivity a = Robolectric.buildActivity(StepAchievementActivity.class, finishedRun("10", "00:10:00")).setup().get();
        a.findViewById(R.id.save).performClick();
        req(TARGETS);
        assertNull(last(SAVE_RUN));
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        req(SAVE_RUN);
    }

    /** 131 + 133: 无网络时跑步记录存本地；有网络的界面恢复时补传，成功才删除本地记录 */
    @Test
    public void offlineRunIsKeptLocallyAndUploadedOnResume() {
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.DISCONNECTED);
        }
        StepAchievementActivity a = Robolectric.buildActivity(StepAchievementActivity.class, finishedRun("2.5", "00:30:00")).setup().get();
        a.findViewById(R.id.save).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.join_club_ok).performClick();
        assertEquals("保存成功", toast());
        assertEquals("2500.0", new DataBaseManager(app).selectSportRecords().get(0).getMileage());
        assertEquals(1, new DataBaseManager(app).selectSportPoints(new DataBaseManager(app).selectSportRecords().get(0).getSport_time()).size());
        assertNull(last(SAVE_RUN));

        for (NetworkInfo info : cm.getAllNetworkInfo()) {
            shadowOf(info).setConnectionStatus(NetworkInfo.State.CONNECTED);
        }
        server.error(SAVE_RUN, 1, "x");
        Robolectric.buildActivity(StepSettingActivity.class).setup();
        assertTrue(req(SAVE_RUN).params.get("runSportList").contains("\"mileage\":\"2500.0\""));
        assertEquals(1, new DataBaseManager(app).selectSportRecords().size());

        server.answer(SAVE_RUN, "{\"result\":true}");
        pump();
        int before = server.requests().size();
        Robolectric.buildActivity(StepSettingActivity.class).setup();
        TestSupport.waitUntil(() -> server.requests().size() > before);
        pump();
        assertEquals(0, new DataBaseManager(app).selectSportRecords().size());
    }
}

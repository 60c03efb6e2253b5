/*
 * Robolectric tests pin the local store's saving rules and the Configuration defaults. db() builds
 * a fresh DataBaseManager over the test application on every call, so each assertion also shows
 * that rows written through one instance are read back through another. The logged-in user held in
 * the static BodyBuildingUtil.mLoginEntity is shared state that a message query can refill, so it
 * is cleared after every test. The helpers build messages, sport projects, weigh-ins and GPS
 * points with only the fields each rule looks at.
 */
package com.welnenex.cloudsport.database;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import com.google.gson.Gson;
import com.obdeno.meetwalk.db.GPSPositionModule;
import com.welnenex.cloudsport.TestSupport;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Configuration;
import com.welnenex.cloudsport.model.SystemMessageBaen;
import com.welnenex.cloudsport.model.login.LoginEntity;
import com.welnenex.cloudsport.model.mydays.RelSport;
import com.welnenex.cloudsport.model.myweight.MyWeightRecord;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

/** 本地库 DataBaseManager 的保存规则 (系统消息归属、今日运动、体重、离线轨迹点) 与 Configuration 的南京默认值 */
@RunWith(RobolectricTestRunner.class)
public class LocalStoresRulesTest {

    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() {
        // Without this reset, the user reloaded in one test would still be set when the next test
        // starts.
        BodyBuildingUtil.mLoginEntity = null;
    }

    /**
     * A new manager per call is deliberate: data must survive across instances for these
     * assertions to pass.
     */
    private DataBaseManager db() {
        return new DataBaseManager(app);
    }

    private void message(String text) throws InterruptedException {
        // The JSON is built by plain concatenation, so text must not contain quotes or
        // backslashes.
        db().insertSystemMessage(new Gson().fromJson("{\"message\":\"" + text + "\",\"flag\":\"1\"}", SystemMessageBaen.class));
        // Two inserts in the same millisecond would share a key, so the 5 ms pause keeps the keys
        // distinct and in insertion order.
        Thread.sleep(5); // 消息以插入的毫秒时间为键
    }

    @Test
    public void messagesBelongToTheUserWhoIsReloadedAfterRestart() throws Exception {
        // u8's message is written while u8 is the stored user, so it must not show up in u7's
        // list.
        db().insertUserMessage(TestSupport.login("u8", null));
        message("别人的");
        db().insertUserMessage(TestSupport.login("u7", null));
        message("第一条");
        message("第二条");

        // 进程重启后内存里的用户是空的：从本地用户表取回 u7
        BodyBuildingUtil.mLoginEntity = new LoginEntity();
        // The query is expected to refill the empty in-memory user with u7, the user stored last,
        // before it filters messages by owner.
        List<SystemMessageBaen> list = db().selectAllSystemMessage();

        assertEquals("u7", BodyBuildingUtil.mLoginEntity.getUserId());
        // Three messages were stored, but only u7's two belong to the reloaded user.
        assertEquals(2, list.size());
        // Newest first: the message inserted last comes back at index 0.
        assertEquals("第二条", list.get(0).getMessage());
        // Index 1 is the older message, and its date acts as its key; after this update the count
        // drops from 2 to 1.
        db().updateSystemMessage("1", list.get(1).getDate());
        assertEquals(1, db().selectAllSystemMessageCount());
    }

    private static RelSport project(String id, String name) {
        RelSport r = new RelSport();
        r.setId(id);
        r.setProName(name);
        return r;
    }

    @Test
    public void recentSportProjectsAreKeptOncePerProject() {
        db().insertTodaySportHistory(project("r1", "跑步"));
        // The same project is inserted twice, and it must collapse into one row.
        db().insertTodaySportHistory(project("r1", "跑步"));
        db().insertTodaySportHistory(project("r2", "游泳"));

        // A null id selects everything: r1 once plus r2 gives 2.
        assertEquals(2, db().selectTodaySportHistory(null).size());
        assertEquals("游泳", db().selectTodaySportHistory("r2").get(0).proName);
    }

    private static MyWeightRecord weight(String date, String kg) {
        MyWeightRecord w = new MyWeightRecord();
        w.showDate = date;
        w.weightData = kg;
        return w;
    }

    @Test
    public void laterWeighInOfTheSameDayReplacesTheEarlier() {
        db().insertMyWeightRecord(weight("2016-03-01", "70.0"));
        db().insertMyWeightRecord(weight("2016-03-02", "71.0"));
        // Same date as the previous weigh-in, so 70.5 overwrites 71.0 and only two dated rows
        // remain.
        db().insertMyWeightRecord(weight("2016-03-02", "70.5"));

        assertEquals(2, db().selectMyWeightRecord(null).size());
        List<MyWeightRecord> day = db().selectMyWeightRecord("2016-03-02");
        assertEquals(1, day.size());
        assertEquals("70.5", day.get(0).weightData);
    }

    private static GPSPositionModule point(String run, String ts, String lng, boolean pause) {
        GPSPositionModule p = new GPSPositionModule();
        p.setRecordTimeStamp(run);
        p.setTs(ts);
        p.setLat("32.04");
        p.setLng(lng);
        p.setPauseP(pause);
        return p;
    }

    @Test
    public void offlineRunPointsComeBackInTimeOrderForTheirRunOnly() {
        // Points are stored out of time order (ts ending 020 before 010), and one point belongs to
        // run2 and must be filtered out.
        db().insertSportPoints(Arrays.asList(point("run1", "1456880020", "118.79", true),
                point("run1", "1456880010", "118.78", false), point("run2", "1456880015", "118.70", false)));

        List<GPSPositionModule> points = db().selectSportPoints("run1");

        assertEquals(2, points.size());
        // Sorted by ts ascending, the point ending in 010 (lng 118.78) comes first.
        assertEquals("118.78", points.get(0).getLng());
        // The pause flag survives the round trip in both states.
        assertEquals(true, points.get(1).isPauseP());
        assertEquals(false, points.get(0).isPauseP());
    }

    @Test
    public void nanjingHoldsUntilALocationIsStored() {
        // A new Configuration with nothing stored falls back to the Nanjing defaults.
        Configuration c = new Configuration(app);
        assertEquals("南京", c.getCityName());
        assertEquals("118.7913", c.getString(Configuration.GEOLNG));
        // An empty stored city code still yields the default, so blank counts as unset.
        c.putString(Configuration.CITYCODE, "");
        assertEquals("320100", c.getCityCode());

        // Once non-empty values are stored, they win over the defaults.
        c.putString(Configuration.CITYCODE, "310100");
        c.putString(Configuration.GEOLAT, "31.23");
        assertEquals("310100", c.getCityCode());
        assertEquals("31.23", c.getString(Configuration.GEOLAT));
    }
}

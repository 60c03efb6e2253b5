/*
 * Robolectric tests for the local step and GPS stores: the 5-minute step table behind DBManager,
 * the GPS run and track-point DAOs, and route smoothing. setUp and tearDown both clear the
 * database helper and DAO singletons so every test opens its storage against the current test
 * Application, and setUp writes user "u1" into the "state" preferences. Step rows are written
 * through DBManager instances whose hour and minute are forced to each row's own time, then read
 * back as "start~end=steps" strings taken from what Gson would serialize for upload. The GPS tests
 * save runs and points through the DAO singletons and check what is still pending upload, what
 * counts for a day, and that per-point fields survive storage.
 */
package com.obdeno.meetwalk.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Context;

import com.google.gson.Gson;
import com.obdeno.meetwalk.model.GPSRouteHisInfo;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** 计步 5 分钟表的上传时段与上传标记 (StepService / AchieveActivity / HistoryActivity)，GPS 运动与轨迹的本地存储 */
@RunWith(RobolectricTestRunner.class)
public class StepStoreRulesTest {

    /**
     * Robolectric application for the running test; the step and GPS stores are built from it.
     */
    private Application app;

    @Before
    public void setUp() throws Exception {
        // Clearing before the test as well as after means no singleton left over from an earlier
        // test class can still hold a database tied to an older Application.
        resetSingletons();
        app = RuntimeEnvironment.getApplication();
        // commit() writes synchronously, so the user id is already stored before any store reads
        // it.
        app.getSharedPreferences("state", Context.MODE_PRIVATE).edit().putString("userId", "u1").commit();
    }

    @After
    public void tearDown() throws Exception {
        resetSingletons();
    }

    /**
     * Sets DatabaseHelper.mInstance and the private static "dao" field of both DAO classes to null
     * through reflection, so the next getInstance call builds them again; without this the second
     * test would reuse instances created for the first test's Application.
     */
    private static void resetSingletons() throws Exception {
        DatabaseHelper.mInstance = null;
        for (Class<?> dao : new Class<?>[]{GPSRunDao.class, GPSPositionDao.class}) {
            java.lang.reflect.Field f = dao.getDeclaredField("dao");
            f.setAccessible(true);
            f.set(null, null);
        }
    }

    /** 在 hour:minute 时建的 DBManager (它按建立时的时刻定 5 分钟格) */
    private DBManager at(String user, int hour, int minute) {
        // The user, hour and minute fields are overwritten after construction, so the slot is
        // chosen from these values and not from the current clock.
        DBManager db = new DBManager(app);
        db.loginUserId = user;
        db.hour = hour;
        db.minute = minute;
        return db;
    }

    /**
     * Reads the hour and minute from a "yyyy-MM-dd HH:mm:ss" string, e.g. "2016-03-02 10:37:12"
     * gives substring(11,13) = "10" and substring(14,16) = "37", then adds the steps through a
     * manager set to that time.
     */
    private void add(String user, String time, int steps) {
        at(user, Integer.parseInt(time.substring(11, 13)), Integer.parseInt(time.substring(14, 16))).add(time, steps);
    }

    /** 上传时 Gson 写出的字段 */
    private static String sent(Object o, String field) {
        // If the object has no such field, or it is null, Gson leaves it out of the tree, get
        // returns null and the call throws, so the test fails instead of comparing an empty value.
        return new Gson().toJsonTree(o).getAsJsonObject().get(field).getAsString();
    }

    /**
     * Flattens each row to "start~end=steps" so a whole list can be checked with one equality,
     * e.g. "2016-03-02 10:35:00~2016-03-02 10:40:00=12".
     */
    private static List<String> windows(List<PhoneData> list) {
        List<String> w = new ArrayList<>();
        for (PhoneData p : list) {
            w.add(p.getStartTime() + "~" + sent(p, "endTime") + "=" + p.getSteps());
        }
        return w;
    }

    @Test
    public void pendingBucketsAreUploadedAsFiveMinuteWindows() {
        // Rows are added out of time order and the expected list keeps that same order, so the
        // query is checked to return rows in insertion order, not sorted by time.
        add("u1", "2016-03-02 10:37:12", 12);
        add("u1", "2016-03-02 10:02:00", 3);
        add("u1", "2016-03-02 10:06:00", 4);
        add("u1", "2016-03-02 10:57:30", 5);
        add("u1", "2016-03-02 23:58:00", 6);
        // Same slot as the first u1 row but for another user; its 99 steps must not appear in u1's
        // list.
        add("u2", "2016-03-02 10:37:00", 99);

        // Worked slots: 10:37:12 falls in 10:35–10:40, 10:57:30 ends exactly at 11:00:00, and
        // 23:58 ends at 00:00 of the next day, so the end time moves to the 3rd; that row is
        // pending even though it lies after the 11:00 query time.
        List<PhoneData> pending = at("u1", 11, 0).query5MinuteStepService("2016-03-02 11:00:00");

        assertEquals(Arrays.asList(
                "2016-03-02 10:35:00~2016-03-02 10:40:00=12",
                "2016-03-02 10:00:00~2016-03-02 10:05:00=3",
                "2016-03-02 10:05:00~2016-03-02 10:10:00=4",
                "2016-03-02 10:55:00~2016-03-02 11:00:00=5",
                "2016-03-02 23:55:00~2016-03-03 00:00:00=6"), windows(pending));
        // Step rows are uploaded with sport type "1".
        assertEquals("1", pending.get(0).getSportType());
    }

    @Test
    public void uploadedAndLocallyReadBucketsCountByNetwork() {
        add("u1", "2016-03-02 08:01:00", 30);
        add("u1", "2016-03-02 09:12:00", 20);
        DBManager db = at("u1", 9, 30);
        // The 08:01 and 09:12 rows are in different slots, so two pending rows: 30 in 08:00–08:05
        // and 20 in 09:10–09:15.
        List<PhoneData> all = db.query5MinuteStepService("2016-03-02 09:30:00");
        assertEquals(2, all.size());

        // 没网时读过的格记 9：没网不再算入当天步数，有网仍算 (等上传)
        db.updateLocValue(all);
        // Without network the marked rows drop out, so 30 + 20 gives 0; with network both still
        // count, giving 50.
        assertEquals(0, db.queryDayStep("2016-03-02 09:30:00", false));
        assertEquals(50, db.queryDayStep("2016-03-02 09:30:00", true));
        assertTrue(db.query5MinuteStepService("2016-03-02 09:30:00").isEmpty());

        // 上传成功的格记 1：不再上传，也不再计入；之后再标 9 不改回
        db.updateValue(all.subList(0, 1));
        db.updateLocValue(all);
        // After the first row (30 steps) is marked uploaded, only the second row's 20 remain in
        // the day total, and the later local mark did not turn the uploaded row back into a
        // pending one.
        assertEquals(20, db.queryDayStep("2016-03-02 09:30:00", true));
        assertEquals(Arrays.asList("2016-03-02 09:10:00~2016-03-02 09:15:00=20"),
                windows(db.queryContentCurrent5MinuteStepService("2016-03-02 09:30:00")));
    }

    @Test
    public void dayWindowsHoldOnlyThatDayOfTheUser() {
        // Rows on the day before and the day after, and the u2 row, bracket the queried day and
        // must all be excluded.
        add("u1", "2016-03-01 23:50:00", 1);
        add("u1", "2016-03-02 08:01:00", 7);
        add("u1", "2016-03-02 08:03:00", 2);
        add("u2", "2016-03-02 09:00:00", 5);
        add("u1", "2016-03-02 09:40:00", 8);
        add("u1", "2016-03-03 07:00:00", 9);

        // The 08:01 and 08:03 rows share the 08:00–08:05 slot and come back as one entry, so u1
        // has exactly two windows on the 2nd: 08:00 and 09:40.
        List<PhoneData> day = at("u1", 12, 0).queryDay5MinuteStepService("2016-03-02 00:00:00");

        assertEquals(2, day.size());
        assertEquals("2016-03-02 08:00:00", day.get(0).getStartTime());
        assertEquals("2016-03-02 09:40:00~2016-03-02 09:45:00=8", windows(day).get(1));
    }

    /** 格里已上传 200 步后再走 300 步：更新只改未上传的行，当天该格合计 500 */
    @Test
    public void stepsAfterAnUploadInTheSameSlotAddUp() {
        // The manager is fixed at 10:37, so every write in this test lands in the 10:35–10:40
        // slot.
        DBManager db = at("u1", 10, 37);
        db.add("2016-03-02 10:36:00", 200);
        // Marks the 200-step row as uploaded, so the next add has to open a new, unuploaded row in
        // the same slot.
        db.updateValue(db.query5MinuteStepService("2016-03-02 10:37:00"));
        db.add("2016-03-02 10:37:00", 1);
        // The new value is what query5MinuteStep reports plus 299; the expected total of 500 holds
        // only if that update changes the 1-step unuploaded row to 300 and leaves the uploaded 200
        // untouched.
        db.updateStep("2016-03-02 10:38:00", db.query5MinuteStep("2016-03-02 10:38:00") + 299);
        assertEquals(Arrays.asList("2016-03-02 10:35:00~2016-03-02 10:40:00=500"),
                windows(db.queryDay5MinuteStepService("2016-03-02 00:00:00")));
    }

    /**
     * Builds one unsynced GPS run row; distance becomes the mileage string and the end time is set
     * through setCurrenttime.
     */
    private static GPSRunModule run(String user, String start, int state, int distance, String end) {
        GPSRunModule m = new GPSRunModule();
        m.set_user_id(user);
        m.setStart_time(start);
        m.setState(state);
        m.setDistance(distance);
        m.setCurrenttime(end);
        m.setSync_to_server(0);
        return m;
    }

    @Test
    public void gpsRunRowsAreUploadedOnceAndStayInTheirDay() {
        GPSRunDao dao = GPSRunDao.getInstance(app);
        assertTrue(dao.saveInfos(run("u1", "2016-03-02 08:00:00", 1, 500, "2016-03-02 08:05:00")));
        dao.saveInfos(run("u1", "2016-03-02 08:05:00", 4, 300, "2016-03-02 08:10:00"));
        dao.saveInfos(run("u1", "2016-03-03 09:00:00", 2, 900, "2016-03-03 09:05:00"));
        dao.saveInfos(run("u2", "2016-03-02 08:00:00", 2, 700, "2016-03-02 08:05:00"));

        // All three u1 rows are pending, including the state 4 row and the row on the 3rd; u2's
        // row is not.
        List<GpsData> pending = dao.getGPSRunPhoneDataInfo("u1");
        assertEquals(3, pending.size());
        assertEquals("2016-03-02 08:00:00", pending.get(0).getStartTime());
        // The end time is read through Gson, i.e. as it would be uploaded, and comes from the
        // currenttime set in run.
        assertEquals("2016-03-02 08:05:00", sent(pending.get(0), "endTime"));
        assertEquals("1", pending.get(0).getSportType());
        assertEquals("500", pending.get(0).getMileage());

        // After syncing, u1 has nothing pending while u2's row stays pending, so the mark applies
        // only to the rows passed in.
        assertTrue(dao.getUpdateSync_to_server(pending));
        assertTrue(dao.getGPSRunPhoneDataInfo("u1").isEmpty());
        assertEquals(1, dao.getGPSRunPhoneDataInfo("u2").size());

        // 当天的运动 (已上传的也算)，不含状态 4 和别的日子
        List<GpsData> day = dao.getDaySportData("u1", "2016-03-02 00:00:00");
        assertEquals(1, day.size());
        assertEquals("500", day.get(0).getMileage());
    }

    /**
     * Builds a track point with a fixed timestamp and speed; only coordinates, pause flag and km
     * vary between points.
     */
    private static GPSPositionModule point(String lat, String lng, boolean pause, String km) {
        GPSPositionModule p = new GPSPositionModule();
        p.setLat(lat);
        p.setLng(lng);
        p.setTs("1456880000");
        p.setPauseP(pause);
        p.setKm(km);
        p.setSp("3.5");
        return p;
    }

    @Test
    public void routeLineKeepsItsPointsWithPauses() {
        GPSRouteHisInfo line = new GPSRouteHisInfo();
        line.setGps_Id("g1");
        line.setMileage("2.5");
        GPSPositionDao dao = GPSPositionDao.getInstance(app);
        // The first point has a null km and no pause, the second a pause and km "1", so the checks
        // cover both values of each field.
        dao.insertGPSLineAndPositions(Arrays.asList(point("32.04", "118.78", false, null), point("32.05", "118.79", true, "1")),
                "u1", line, "", "", true);

        List<GPSPositionModule> points = dao.getGPSLinePositions("g1");
        assertEquals(2, points.size());
        assertEquals("118.79", points.get(1).getLng());
        assertFalse(points.get(0).isPauseP());
        assertTrue(points.get(1).isPauseP());
        assertEquals("1", points.get(1).getKm());
        // Points are looked up by the line's gps id, so an id that was never saved gives an empty
        // list, not an error.
        assertTrue(dao.getGPSLinePositions("g2").isEmpty());
    }

    /** 轨迹平滑: 跳点之后的正常点以它前面保留的点为邻, 不以更早被舍的折返点为邻 */
    @Test
    public void smoothingAfterAJumpUsesTheKeptNeighbour() {
        List<GPSPositionModule> points = new ArrayList<GPSPositionModule>();
        // Longitudes step 0 → 0.02 → 0.01 (back) → 0.1 (jump) → 0.11 → 0.12 along latitude 0, and
        // every point gets the same strength of 0.5.
        for (String lng : new String[]{"0", "0.02", "0.01", "0.1", "0.11", "0.12"}) {
            GPSPositionModule p = point("0", lng, false, null);
            p.setStrength(0.5);
            points.add(p);
        }
        List<GPSPositionModule> smooth = new com.obdeno.meetwalk.util.route.Routine(points).smooth();
        // One of the six points is dropped, and the fourth kept point must stay at longitude 0.11
        // within 1e-9, i.e. it is not shifted toward a discarded neighbour.
        assertEquals(5, smooth.size());
        assertEquals(0.11, Double.parseDouble(smooth.get(3).getLng()), 1e-9);
    }
}

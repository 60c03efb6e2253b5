/*
 * Tests sleep analysis of band records. Two tests feed DLPSportData sequences straight to
 * SleepAnalyzer and compare the resulting states. The other two build server SportRecord lists in
 * GMT, pass them through SleepDataHelper.querySleepDatas2 and DatasProcessHelper.countSportData,
 * and check per-day sleep totals and bed and get-up times. Results depend on the default time
 * zone, which setUp and tearDown swap around each test.
 */
package com.mimetra.band.sleep;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.mimetra.band.dto.SportRecord;
import com.mimetra.band.ui.DatasProcessHelper;
import com.mimetra.band.ui.DetailChartCountData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.TimeZone;

/** 手环睡眠分析：SleepAnalyzer 判定浅睡/深睡，DatasProcessHelper 按天统计（成就页 AchieveActivity 的睡眠计算） */
public class SleepRulesTest {

    private TimeZone saved;

    @Before
    public void setUp() {
        // Saving the zone lets tearDown restore it even when a test changes it again, as the
        // summer-time test does.
        saved = TimeZone.getDefault();
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Shanghai"));
    }

    @After
    public void tearDown() {
        TimeZone.setDefault(saved);
    }

    /** 从 begin 秒起接连加入 n 条同样的记录，返回下一条的开始时间 */
    private static int add(List<DLPSportData> list, int begin, int n, int state, int duration, int steps, int distance) {
        // Records are back to back: each begin is the previous begin plus its duration.
        for (int i = 0; i < n; i++) {
            DLPSportData d = new DLPSportData();
            d.setState(state);
            d.setBegin(begin);
            d.setDuration(duration);
            d.setSteps(steps);
            d.setDistance(distance);
            list.add(d);
            begin += duration;
        }
        return begin;
    }

    private static int[] states(List<DLPSportData> list) {
        int[] s = new int[list.size()];
        for (int i = 0; i < s.length; i++) {
            s[i] = list.get(i).getState();
        }
        return s;
    }

    @Test
    public void quietNightBecomesLightAndDeepSleepUntilWalkingAndShortRestIsNotSleep() {
        List<DLPSportData> list = new ArrayList<>();
        // The timeline is six 600 s rests (1 h), two 1800 s rests (1 h), a 300 s walk with 100
        // steps, then two 600 s rests; each rest carries 2 steps.
        int t = add(list, 1456840800, 6, SleepAnalyzer.IDLE, 600, 2, 0);
        t = add(list, t, 2, SleepAnalyzer.IDLE, 1800, 2, 0);
        t = add(list, t, 1, SleepAnalyzer.WALKING, 300, 100, 80);
        add(list, t, 2, SleepAnalyzer.IDLE, 600, 2, 0);

        // Read against the test name: the 10-minute rests become 4, the 30-minute rests become 5,
        // the walk keeps 1, and the 20 minutes of rest after the walk become 6.
        int[] expected = {4, 4, 4, 4, 4, 4, 5, 5, 1, 6, 6};
        assertArrayEquals(expected, states(new SleepAnalyzer().calcSleep(list)));
        // 已分析过的数据再算一遍，结果不变
        assertArrayEquals(expected, states(new SleepAnalyzer().calcSleep(list)));
    }

    @Test
    public void restUnderFortyFiveMinutesOrWithoutAnyMovementIsNotSleep() {
        List<DLPSportData> shortRest = new ArrayList<>();
        // Six 300 s rests total 30 minutes, below the 45-minute minimum in the test name.
        add(shortRest, 1456840800, 6, SleepAnalyzer.IDLE, 300, 2, 0);
        assertArrayEquals(new int[]{6, 6, 6, 6, 6, 6}, states(new SleepAnalyzer().calcSleep(shortRest)));

        // 8 小时只有 8 步（手环没戴着）：不算睡眠
        List<DLPSportData> offWrist = new ArrayList<>();
        // Eight 1800 s records with one step each give 8 steps in total.
        add(offWrist, 1456840800, 8, SleepAnalyzer.IDLE, 1800, 1, 200);
        assertArrayEquals(new int[]{6, 6, 6, 6, 6, 6, 6, 6}, states(new SleepAnalyzer().calcSleep(offWrist)));
    }

    /** 服务端的一条记录（start_time 为 GMT） */
    private static SportRecord record(String gmt, int state, int duration, int steps, int distance) {
        SportRecord r = new SportRecord();
        r.setStart_time(gmt);
        r.setState(String.valueOf(state));
        r.setDuration(String.valueOf(duration));
        r.setStep(String.valueOf(steps));
        r.setDistance(String.valueOf(distance));
        return r;
    }

    private static int gmtSeconds(String time) throws Exception {
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        // Parses in GMT so the result does not depend on the default zone the tests set.
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        // Epoch milliseconds are divided by 1000 and narrowed to int seconds.
        return (int) (f.parse(time).getTime() / 1000);
    }

    @Test
    public void nightCountsForTheDayItEndsWithBedAndGetUpTimes() throws Exception {
        // 北京时间 3月1日 22:00 入睡：2 小时 10 分钟一条，6 小时半小时一条，3月2日 06:00 起床走动
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        List<SportRecord> records = new ArrayList<>();
        // 14:00 GMT is 22:00 in Shanghai. Twelve 600 s records reach 16:00 GMT, and twelve 1800 s
        // records then reach 22:00 GMT, which is 06:00 local on March 2, where the walk record
        // starts.
        long t = f.parse("2016-03-01 14:00:00").getTime();
        for (int i = 0; i < 24; i++) {
            int duration = i < 12 ? 600 : 1800;
            records.add(record(f.format(t), 0, duration, 2, 0));
            t += duration * 1000L;
        }
        records.add(record(f.format(t), 1, 300, 100, 80));

        List<DLPSportData> analysed = SleepDataHelper.querySleepDatas2(records);
        DetailChartCountData day1 = DatasProcessHelper.countSportData(analysed, "2016-03-01");
        // The whole night is expected under March 2, the day it ends, and nothing under March 1.
        DetailChartCountData day2 = DatasProcessHelper.countSportData(analysed, "2016-03-02");

        assertEquals(0f, day1.soft_sleep_duration, 0);
        assertEquals(0f, day1.deep_sleep_duration, 0);
        // 30 秒为单位：浅睡 2 小时加每条深睡的前 5 分钟，共 3 小时；深睡 5 小时
        assertEquals(360f, day2.soft_sleep_duration, 0);
        // 360 + 600 = 960 units of 30 s, which is the full 8 hours of rest.
        assertEquals(600f, day2.deep_sleep_duration, 0);
        // Bed and get-up times are compared with the local wall-clock time parsed as GMT: 22:00
        // GMT here, not the actual instant 14:00 GMT.
        assertEquals(gmtSeconds("2016-03-01 22:00:00"), day2.gotoBedTime);
        assertEquals(gmtSeconds("2016-03-02 06:00:00"), day2.getupTime);
        assertEquals(100, day2.walking_steps);
        assertEquals(0, day1.walking_steps);
    }

    @Test
    public void summerTimeNightKeepsLocalBedAndGetUpTimes() throws Exception {
        // 柏林夏令时 (UTC+2)：当地 7月1日 22:00 入睡，7月2日 06:00 起床走动
        TimeZone.setDefault(TimeZone.getTimeZone("Europe/Berlin"));
        SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        f.setTimeZone(TimeZone.getTimeZone("GMT"));
        List<SportRecord> records = new ArrayList<>();
        // 20:00 GMT is 22:00 in Berlin summer time. The same 2 h plus 6 h sequence ends at 04:00
        // GMT, which is 06:00 local.
        long t = f.parse("2016-07-01 20:00:00").getTime();
        for (int i = 0; i < 24; i++) {
            int duration = i < 12 ? 600 : 1800;
            records.add(record(f.format(t), 0, duration, 2, 0));
            t += duration * 1000L;
        }
        records.add(record(f.format(t), 1, 300, 100, 80));

        DetailChartCountData day = DatasProcessHelper.countSportData(SleepDataHelper.querySleepDatas2(records), "2016-07-02");
        // The expected values again encode local wall-clock times as GMT seconds, so the two-hour
        // offset must not appear in them.
        assertEquals(gmtSeconds("2016-07-01 22:00:00"), day.gotoBedTime);
        assertEquals(gmtSeconds("2016-07-02 06:00:00"), day.getupTime);
        // Only the 8-hour total is checked here, not its split into light and deep sleep.
        assertEquals(960f, day.soft_sleep_duration + day.deep_sleep_duration, 0);
    }
}

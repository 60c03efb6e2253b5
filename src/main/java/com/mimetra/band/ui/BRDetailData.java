/*
 * Holds one segment of band activity on a timeline of 30-second units, split into a day number
 * (2880 units per day), an offset within that day and a length. A segment is built from raw unit
 * ranges or from a DLPSportData, whose epoch-second times are shifted by the machine's time zone
 * and whose analyzer states are remapped to the STATE_ constants. getStart and getEnd rebuild
 * absolute positions.
 */
package com.mimetra.band.ui;

import com.mimetra.band.sleep.DLPSportData;
import com.mimetra.band.sleep.SleepAnalyzer;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.TimeZone;

public class BRDetailData {
    /**
     * 天序号，一天为2880个30秒单位
     */
    private transient int dayIndex;
    /**
     * 投影到X轴的值
     */
    private int begin;
    /**
     * 曲线跨度
     */
    private int duration;
    /**
     * The DLPSportData constructor maps analyzer states onto values 3 to 6.
     */
    public static final int STATE_IDLE = 0;
    public static final int STATE_WALKING = 1;
    public static final int STATE_RUNNING = 2;
    public static final int STATE_SLEEP_ACTIVE = 3;
    public static final int STATE_SLEEP_LIGHT = 4;
    public static final int STATE_SLEEP_DEEP = 5;
    public static final int STATE_REAL_IDLE = 6;
    private int state;
    private transient boolean isSleep;
    private int steps;
    private int distance;

    /**
     * Transient, like dayIndex and isSleep, so Java serialization skips them. They are only set
     * through their setters.
     */
    private transient int stepsPart;
    private transient int distancePart;

    public BRDetailData(int dayIndex, boolean isSleep, int state, int begin, int duration, int steps, int distance) {
        this.dayIndex = dayIndex;
        this.isSleep = isSleep;
        this.state = state;
        this.begin = begin;
        this.duration = duration;
        this.steps = steps;
        this.distance = distance;
    }

    /**
     * beg and end are absolute unit counts. For example, beg 5770 and end 5790 give dayIndex 2,
     * begin 10 and duration 20. If end is before beg, duration is negative.
     */
    public BRDetailData(int beg, int end, int state, boolean isSleep, int step, int dist) {
        dayIndex = beg / 2880;
        begin = beg % 2880;
        duration = end - beg;
        this.state = state;
        this.isSleep = isSleep;
        this.steps = step;
        this.distance = dist;
    }

    public BRDetailData() {
    }
    /**
     * Light and deep sleep also set isSleep. Active and real idle only change the state. Any other
     * analyzer state is copied unchanged, with isSleep false.
     */
    public BRDetailData(DLPSportData sportData) {
        int state = sportData.getState();
        boolean isSleep = false;
        if (sportData.getState() == SleepAnalyzer.LIGHT_SLEEP){
            state=BRDetailData.STATE_SLEEP_LIGHT;
            isSleep = true;
        } else if (sportData.getState() == SleepAnalyzer.DEEP_SLEEP){
            state=BRDetailData.STATE_SLEEP_DEEP;
            isSleep = true;
        } else if (sportData.getState() == SleepAnalyzer.ACTIVE) {
            state=BRDetailData.STATE_SLEEP_ACTIVE;
        } else if (sportData.getState() == SleepAnalyzer.REAL_IDLE) {
            state=BRDetailData.STATE_REAL_IDLE;
        }
        TimeZone timeZone = TimeZone.getDefault(); //获取机器时区
        // The offset at the record's begin time includes daylight saving time.
        int offset = timeZone.getOffset(sportData.getBegin() * 1000L); //当前时区的和标准时间(GMT)的差，毫秒数

        // Offset seconds are added before dividing by 30, so the units count local time. For
        // example, begin 86400 with offset 28800000 ms gives (86400+28800)/30 = 3840, which is
        // dayIndex 1, begin 960.
        int beg = (int)((sportData.getBegin() + offset/1000)/30L);
        // The end reuses the offset taken at the begin time.
        int end = (int)((sportData.getEnd()+offset/1000)/30L);
        int step = sportData.getSteps();
        int dist = sportData.getDistance();

        dayIndex = beg / 2880;
        begin = beg % 2880;
        duration = end - beg;
        this.state = state;
        this.isSleep = isSleep;
        this.steps = step;
        this.distance = dist;
    }

    public int getDistancePart() {
        return distancePart;
    }
    public void setDistancePart(int distancePart) {
        this.distancePart = distancePart;
    }
    public int getStepsPart() {
        return stepsPart;
    }
    public void setStepsPart(int stepsPart) {
        this.stepsPart = stepsPart;
    }


    @Override
    public String toString() {
        return "BRDetailData [begin=" + getDayTime(dayIndex, begin)
                + ", isSleep=" + isSleep + ", state=" + state
                + ", begin=" + begin + ", duration="
                + duration + ", steps=" + steps + ", distance=" + distance + ", dayindex=" + dayIndex + "]";
    }

    public int getDayIndex() {
        return dayIndex;
    }

    public void setDayIndex(int dayIndex) {
        this.dayIndex = dayIndex;
    }

    public boolean isSleep() {
        return isSleep;
    }

    public void setSleep(boolean isSleep) {
        this.isSleep = isSleep;
    }

    public int getState() {
        return state;
    }

    public void setState(int state) {
        this.state = state;
    }

    public int getBegin() {
        return begin;
    }

    public void setBegin(int begin) {
        this.begin = begin;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getSteps() {
        return steps;
    }

    public void setSteps(int steps) {
        this.steps = steps;
    }

    public int getDistance() {
        return distance;
    }

    public void setDistance(int distance) {
        this.distance = distance;
    }


    /**
     * Reverses the day split: 1*2880+960 = 3840.
     */
    public int getStart() {
        return dayIndex * 2880 + begin;
    }

    public int getEnd() {
        return dayIndex * 2880 + begin + duration;
    }

    /**
     * Converts units to seconds and then to milliseconds. Formatting in GMT keeps the zone offset
     * already folded into the units, so the text shows the machine's local clock time.
     */
    public String getDayTime(int dayIndex, int begin) {
        Date d = new Date((dayIndex * 2880 * 30 + begin * 30) * 1000L);
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        sdf1.setTimeZone(TimeZone.getTimeZone("GMT"));
        return sdf1.format(new Date(d.getTime()));
    }
}

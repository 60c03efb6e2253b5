/*
 * Static string helpers for dates and times. They format epoch values, convert between 年/月/日 text
 * and dash-separated dates, and build "time ago" labels from epoch seconds or formatted strings.
 * Others give day-offset labels, compare an HH:mm time with the current clock, and turn seconds
 * into an hours:minutes:seconds string. Each call builds its own SimpleDateFormat and reads the
 * system clock and default time zone, so no state is shared.
 */
package com.obdeno.meetwalk.util;

import android.annotation.SuppressLint;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;

@SuppressLint("SimpleDateFormat")
public class TimeUtil {

    /**
     * 将时间戳格式化为时间字符串
     *
     * @return
     */
    public static String getNowTime(long nowtime) {
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = new Date();
        // nowtime is in milliseconds since the epoch.
        date.setTime(nowtime);
        String str = timeFormat.format(date);
        return str;
    }

    /**
     * 获取文件时间名称
     *
     * @return 返回
     */
    public static String getNowTime_filename() {
        // Has no spaces or colons, and sorts by text in time order.
        SimpleDateFormat timeFormat = new SimpleDateFormat("yyyyMMdd_HHmmss");
        Date date = new Date();
        date.setTime(System.currentTimeMillis());
        String str = timeFormat.format(date);
        return str;
    }

    /**
     * 时间格式转换
     *
     * @return
     */
    public static String getDateTime(String nowtime) {
        // 年 and 月 become dashes and 日 is removed, which roughly undoes getChineseDateTime, apart
        // from the space that method keeps.
        String src = nowtime.replace("年", "-").replace("月", "-").replace("日", "");
        return src;
    }


    /**
     * 格式化中国的时间
     */
    public static String getChineseDateTime(String datetime) {
        // replaceFirst takes a regex, but "-" and " " are literal there. Each call hits the first
        // remaining match, so the first dash becomes 年, the next becomes 月, and the first space
        // becomes "日 ". If there is no space, no 日 is added.
        String src = datetime.replaceFirst("-", "年").replaceFirst("-", "月").replaceFirst(" ", "日 ");
        return src;
    }

    /**
     * 获取时间差值
     *
     * @param time
     * @return
     */
    public static String getLastTime(long time) {
        long last_second = 0;
        // 现在时间
        last_second = System.currentTimeMillis() / 1000 - time;
        StringBuilder last_time = new StringBuilder();
        if (last_second > 60) {
            int minute = (int) (last_second / 60);
            // Hours start only above 60 minutes, so 3600 s gives "60分钟前" and 3660 s gives "1小时前".
            if (minute > 60) {
                int hour = minute / 60;
                if (hour > 24) {
                    // 如果一周内的时间
                    if (hour < 168) {
                        // Covers elapsed hours from 25 to 167. For example 100000 s gives minute
                        // 1666 and hour 27, so day 1, hours 3 and mins 46, which is "1天前,3:46"
                        // (elapsed time, not clock time).
                        int day = hour / 24;
                        int hours = hour % 24;
                        int mins = minute % 60;
                        String tempmins;
                        if (mins < 10) {
                            tempmins = "0" + mins;
                        } else {
                            tempmins = "" + mins;
                        }
                        last_time.append(day + "天前," + hours + ":" + tempmins);
                    } else {
                        // Older than 168 hours falls back to the absolute time. "HH" is a 24-hour
                        // clock.
                        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // time 以秒为单位
                        String date = sdf.format(new Date(time * 1000L));
                        last_time.append(date);
                    }
                } else {
                    last_time.append(hour + "小时前");
                }
            } else {
                last_time.append(minute + "分钟前");
            }
        } else {
            last_time = last_time.append(last_second + "秒前");
        }
        return last_time.toString();
    }

    /**
     * 获取时间差值
     *
     * @param time
     * @return
     */
    public static String getLastTime(String time) {
        // Uses the same thresholds as the long version, but the day label shows the input's own
        // HH:mm (characters 11 to 16), and older times show the input cut to minutes. Returns null
        // if the text does not match the pattern.
        SimpleDateFormat sdf1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {
            Date datetime = sdf1.parse(time);
            long last_second = 0;
            // 现在时间
            last_second = System.currentTimeMillis() / 1000 - datetime.getTime() / 1000;
            StringBuilder last_time = new StringBuilder();
            if (last_second > 60) {
                int minute = (int) (last_second / 60);
                if (minute > 60) {
                    int hour = minute / 60;
                    if (hour > 24) {
                        // 如果一周内的时间
                        if (hour < 168) {
                            int day = hour / 24;
                            last_time.append(day + "天前," + time.substring(11, 16));
                        } else {
                            last_time.append(time.substring(0, 16));
                        }
                    } else {
                        last_time.append(hour + "小时前");
                    }
                } else {
                    last_time.append(minute + "分钟前");
                }
            } else {
                last_time = last_time.append(last_second + "秒前");
            }
            return last_time.toString();
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 日历
     *
     * @param i
     * @param Type
     * @return
     */
    public static String getday(int i, int Type) {
        Date date = new Date();
        Calendar cd = new GregorianCalendar();
        SimpleDateFormat formatter = null;
        // Only Type 0 and 1 assign a formatter.
        switch (Type) {
            case 0:
                formatter = new SimpleDateFormat("MM月dd日");
                break;
            case 1:
                formatter = new SimpleDateFormat("yyyy-MM-dd");
                break;
        }
        cd.setTime(date);
        // Moves the date by i days, so a negative i moves backwards, for example -1 gives
        // yesterday.
        cd.add(Calendar.DATE, i);
        date = cd.getTime();
        String dateString = formatter.format(date);
        cd.add(Calendar.DATE, -i);
        return dateString;

    }

    //                        判断那个时间大
    public static boolean toComparetime(String time) {
        SimpleDateFormat sdf = new SimpleDateFormat("HHmm");
        Calendar mCal = Calendar.getInstance();
        String s = sdf.format(mCal.getTime());
        // Compares the times as HHmm integers, for example "09:30" gives 930 and a current 14:15
        // gives 1415, so false. The result is true only when the given time is strictly later
        // today.
        String d1 = time.replace(":", "");
        int d1Number = Integer.parseInt(d1);
        int d2Number = Integer.parseInt(s);
        if (d1Number > d2Number) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * Hours are not capped at 24. Each part is zero-padded to two digits, for example 3725 gives
     * "01:02:05" and 45296 gives "12:34:56".
     */
    public static String secondFormat(long sec) {
        String retValue = "";
        if (sec / 3600 < 10) {
            if ((sec % 3600) / 60 < 10) {
                if (sec % 60 < 10) {
                    retValue = "0" + sec / 3600 + ":" + "0" + (sec % 3600) / 60 + ":" + "0" + sec % 60;

                } else {
                    retValue = "0" + sec / 3600 + ":" + "0" + (sec % 3600) / 60 + ":" + sec % 60;

                }
            } else {
                if (sec % 60 < 10) {
                    retValue = "0" + sec / 3600 + ":" +  (sec % 3600) / 60 + ":" + "0" + sec % 60;

                } else {
                    retValue = "0" + sec / 3600 + ":" + (sec % 3600) / 60 + ":" +  sec % 60;
                }
            }
        } else { // 十小时及以上
            if ((sec % 3600) / 60 < 10) {
                if (sec % 60 < 10) {
                    retValue = sec / 3600 + ":" + "0" + (sec % 3600) / 60 + ":" + "0" + sec % 60;
                }else {
                    retValue = sec / 3600 + ":" + "0" + (sec % 3600) / 60 + ":" + sec % 60;
                }
            } else {
                if (sec % 60 < 10) {
                    retValue = sec / 3600 + ":" + (sec % 3600) / 60 + ":" + "0" + sec % 60;
                }else {
                    retValue = sec / 3600 + ":" + (sec % 3600) / 60 + ":" + sec % 60;
                }
            }
        }
        return retValue;
    }
}

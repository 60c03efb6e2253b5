/*
 * Stateless static helpers for string checks, decimal and date formatting, layering two bitmaps,
 * great-circle distance, image cache clearing, converting minutes to a clock string, and proximity
 * tests against lists of SchoolStartEndPosition. A few helpers call each other: getReturn uses
 * stringIsNotNull and getDistance, getBitmapBianKuang uses decodeBitmap and drawableToBitmap, and
 * chageTime uses stringIsNotNull. Each formatter is built inside its call, so nothing is shared
 * between threads.
 */
package com.obdeno.meetwalk.util;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;

import com.amap.api.services.core.LatLonPoint;
import com.obdeno.meetwalk.model.SchoolStartEndPosition;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class MethodUtil {

    /**
     * 字符串是否不为空
     *
     * @param str
     * @return
     */
    public static boolean stringIsNotNull(String str) {
        // The literal text "null" counts as empty, so "null" and "" both give false, while " "
        // gives true.
        return str != null && str.length() > 0 && !"null".equals(str);
    }

    /**
     * 返回一位小数点
     *
     * @param ff
     * @return
     */
    public static String returnOnePoint(float ff) {
        // The pattern keeps exactly one decimal, for example 3.14f gives "3.1" and 2f gives "2.0".
        // The separator comes from the default locale.
        DecimalFormat decimalFormat = new DecimalFormat("0.0");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
        String senger = decimalFormat.format(ff);// 将传进来的float四舍五入
        return senger;
    }

    /**
     * 返回二位小数点
     *
     * @param ff
     * @return
     */
    public static String returnTwoPoint(float ff) {
        // This gives the same output as returnTwoPointTwo, for example 1.5f gives "1.50" and
        // 0.126f gives "0.13".
        DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
        String senger = decimalFormat.format(ff);// 将传进来的float四舍五入
        return senger;
    }

    /**
     * 返回二位小数点
     *
     * @param ff
     * @return
     */
    public static String returnTwoPointTwo(float ff) {
        DecimalFormat decimalFormat = new DecimalFormat("0.00");// 构造方法的字符格式这里如果小数不足2位,会以0补足.
        String senger = decimalFormat.format(ff);// 将传进来的float四舍五入
        return senger;
    }

    /**
     * 返回当前系统时间到秒
     *
     * @return
     */
    public static String getCurrentTime() {
        // A new SimpleDateFormat is made on each call because instances of that class are not
        // thread-safe. The device's default time zone applies.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 返回当前系统时间格式到日
     *
     * @return
     */
    public static String getCurrentTimeTwo() {
        // The result is a six-digit year and month, a slash, the two-digit day and a trailing
        // slash, shaped like a nested directory path.
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMM/dd/");
        Date curDate = new Date(System.currentTimeMillis());// 获取当前时间
        return formatter.format(curDate);
    }

    /**
     * 这个方法是在一个bitmap里面添加另一个bitmap,达到bitmap的叠加
     *
     * @param c
     * @param bm
     * @param res :绘制资源文件的id
     * @return
     */
    public static Bitmap getBitmapBianKuang(Context c, Bitmap bm, int res) {

        Bitmap bitmap1 = decodeBitmap(c, res);// 获取到需要添加的bitmap

        Drawable[] array = new Drawable[2];// 新建一个Drawable数组用来存放添加的bitmap,也就是bitmap组
        array[0] = new BitmapDrawable(bitmap1);// 边框
        array[1] = new BitmapDrawable(bm);// 需要变化的头像

        // The first layer is drawn first, so the frame lies underneath and the avatar is painted
        // on top of it.
        LayerDrawable la = new LayerDrawable(array);// 生成一个叠加图片，他会按顺读去添加图片
        // 设置四边的边框偏移，（相对bitmap1）！！重点
        la.setLayerInset(0, 0, 0, 0, 0);
        // The avatar layer is inset 5 pixels on every side, so a 5-pixel band of the frame stays
        // visible around it.
        la.setLayerInset(1, 5, 5, 5, 5);
        return drawableToBitmap(la);
    }

    public static Bitmap drawableToBitmap(Drawable drawable) {

        // ARGB_8888 is used for any drawable that is not opaque, so transparency survives. RGB_565
        // is used for opaque ones, at half the memory per pixel. The intrinsic width and height
        // must be positive or createBitmap throws.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                        : Bitmap.Config.RGB_565);
        Canvas canvas = new Canvas(bitmap);
        // Without bounds the drawable has nothing to fill, so the bounds are set to the full
        // bitmap size.
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return bitmap;
    }

    public static Bitmap decodeBitmap(Context c, int res) {
        return BitmapFactory.decodeResource(c.getResources(), res);
    }

    /**
     * 根据经纬度返回距离公里
     *
     * @param LonA
     * @param LatA
     * @param LonB
     * @param LatB
     * @return
     */
    public static String getReturn(double LonA, double LatA, String LonB,
                                   String LatB) {
        // Stays "0" if either B coordinate is null, empty or "null", or if parsing throws.
        String result = "0";
        try {
            if (stringIsNotNull(LonB) && stringIsNotNull(LatB)) {
                double mLongB = Double.parseDouble(LonB);
                double mLatB = Double.parseDouble(LatB);
                double r = getDistance(LonA, LatA, mLongB, mLatB);
                // "#.#" keeps at most one decimal and drops a trailing zero, for example 12.0
                // gives "12" and 12.34 gives "12.3".
                DecimalFormat df = new DecimalFormat("#.#");
                result = df.format(r);
            }
        } catch (Exception e) {
            e.printStackTrace();

        }
        return "" + result;
    }

    /**
     * Uses the spherical law of cosines with a mean Earth radius in kilometres, so the result is
     * in km. Longitude comes before latitude in the arguments.
     */
    public static double getDistance(double LonA, double LatA, double LonB,
                                     double LatB) {
        double MLonA = LonA;
        double MLonB = LonB;
        double MLatA = LatA;
        double MLatB = LatB;
        double R = 6371.004;
        // For example, A=(0,0) and B=(1,0) give C=cos(1°), then acos gives 0.017453 rad, times R
        // is about 111.2 km.
        double C = Math.sin(rad(MLatA)) * Math.sin(rad(MLatB)) + Math.cos(rad(MLatA))
                * Math.cos(rad(MLatB)) * Math.cos(rad(MLonA - MLonB));
        // Rounding can push C a little past ±1 for identical or nearly identical points, which
        // would make acos return NaN.
        C = Math.max(-1.0, Math.min(1.0, C));
        return (R * Math.acos(C));
    }

    private static double rad(double d) {
        return d * Math.PI / 180.0;
    }

    /**
     * 清楚二级缓存
     */
    public static void clearCache() {
        ImageLoader.getInstance().clearDiscCache();
        ImageLoader.getInstance().clearMemoryCache();
    }

    /**
     * 转换时间格式(到时:分:秒)
     *
     * @param time
     * @return
     */
    public static String chageTime(String time) {
        // The input is a whole number of minutes. For example "125" gives hour 2 and minute 5, so
        // "02:05:00", and "1500" gives "25:00:00". Seconds are always "00". Non-numeric text
        // throws NumberFormatException.
        String newTime;
        if (MethodUtil.stringIsNotNull(time)) {
            int min = Integer.parseInt(time);
            int hour = min / 60;// 时
            int newMin = min % 60;// 分
            if (hour >= 10) {
                if (newMin >= 10) {
                    newTime = hour + ":" + newMin + ":00";
                } else {
                    newTime = hour + ":0" + newMin + ":00";
                }
            } else {
                if (newMin >= 10) {
                    newTime = "0" + hour + ":" + newMin + ":00";
                } else {
                    newTime = "0" + hour + ":0" + newMin + ":00";
                }
            }
        } else {
            newTime = "00:00:00";
        }
        return newTime;
    }

    /**
     * 取得时间中的小时
     *
     * @param dateTime
     * @return
     */
    public static int lastHour(String dateTime) {
        //拿到位置
        int myLocation = dateTime.indexOf(":");
        //取得小时
        String hourTextOne = dateTime.substring(myLocation - 2, myLocation - 1);
        // Uses the two characters before the first colon, for example "08:30" yields the single
        // digit "8", giving 8, while "18:30" parses "18".
        String hourTextTwo = dateTime.substring(myLocation - 1, myLocation);
        String hourText = dateTime.substring(myLocation - 2, myLocation);
        int hour;
        if (!"0".equals(hourTextOne)) {
            hour = Integer.parseInt(hourText);
        } else {
            hour = Integer.parseInt(hourTextTwo);
        }
        return hour;
    }

    /**
     * 判断时间最后十分钟返回TRUE
     *
     * @return
     */
    public static boolean lastMinute(String dateTime) {
        boolean isLast = false;
        int myLocation = dateTime.indexOf(":");
        // Only minute text of exactly "50" or "55" counts, so "10:52" gives false.
        String minteText = dateTime.substring(myLocation + 1, myLocation + 3);
        if ("50".equals(minteText) || "55".equals(minteText)) {
            isLast = true;
        }
        return isLast;
    }

    /**
     * 处理较大的数字
     *
     * @param value
     * @return
     */
    public static String formatMaxValue(int value) {
        DecimalFormat st = new DecimalFormat("0.0");
        String mValue = new String();
        // Integer division makes this true for 10000 and above only. For example 123456 gives
        // 12.3456, formatted as "12.3万", while 9999 stays "9999".
        if (value / 10000 > 0) {
            double b = Double.parseDouble("" + value) / 10000;
            mValue = st.format(b) + "万";
        } else {
            mValue = value + "";
        }
        return mValue;
    }

    /**
     * 格式化柱形图的最大值
     *
     * @param maxv
     * @return
     */
    public static String formatColumMaxValue(Float maxv) {
        DecimalFormat st = new DecimalFormat("0.0");
        String mValue = new String();
        // maxv is unboxed here, so it must not be null. The threshold is strict, so 10000f gives
        // "10000.0", and 12345f gives "1.2万".
        if (maxv > 10000) {
            double b = Double.parseDouble("" + maxv) / 10000;
            mValue = st.format(b) + "万";
        } else {
            mValue = "" + st.format(maxv);
        }
        return mValue;
    }

    /**
     * 已发布运动-第一段 从第一段减去第二段
     *
     * @return
     */
    public static boolean returnPointFirst(
            List<SchoolStartEndPosition> arrayPoint,
            LatLonPoint currentLatLonPoint) {
        boolean isReturn = false;
        if (arrayPoint != null) {
            if (arrayPoint.size() > 0) {
                // Start coordinates and offset are parsed from strings on each pass, and a
                // malformed value throws NumberFormatException.
                for (SchoolStartEndPosition mLatLonPoint : arrayPoint) {
                    //开始位置
                    LatLonPoint STARTPOSITION1 = new LatLonPoint(
                            Double.parseDouble(mLatLonPoint
                                    .getStartLatitude()), Double
                            .parseDouble(mLatLonPoint
                                    .getStartLongitude()));
                    // 比较公式
                    double offset = Double.parseDouble(mLatLonPoint
                            .getOffSet());

                    // The match area is a square box of ±offset degrees, not a circle. For
                    // example, offset 0.001, start (30.0, 120.0) and current (30.0005, 119.9992)
                    // give differences of 0.0005 and 0.0008, both below 0.001, so it returns true.
                    if (Math.abs(STARTPOSITION1.getLatitude()
                            - currentLatLonPoint.getLatitude()) < offset) {
                        if (Math.abs(STARTPOSITION1.getLongitude()
                                - currentLatLonPoint.getLongitude()) < offset) {
                            isReturn = true;
                            // Returns on the first entry that matches. A null or empty list, or no
                            // match, gives false.
                            return isReturn;
                        }
                    }
                }
            } else {
                isReturn = false;
            }
        } else {
            isReturn = false;
        }
        return isReturn;
    }


    /**
     * 已发布运动-第二段 从第一段减去第二段
     *
     * @return
     */
    public static boolean returnPointSecond(
            List<SchoolStartEndPosition> arrayPoint,
            LatLonPoint currentLatLonPoint) {
        boolean isReturn = false;
        if (arrayPoint != null) {
            if (arrayPoint.size() > 0) {
                for (SchoolStartEndPosition mLatLonPoint : arrayPoint) {
                    //结束位置
                    LatLonPoint STARTPOSITION2 = new LatLonPoint(
                            Double.parseDouble(mLatLonPoint
                                    .getEndLatitude()), Double
                            .parseDouble(mLatLonPoint
                                    .getEndLongitude()));
                    // 比较公式
                    double offset = Double.parseDouble(mLatLonPoint
                            .getOffSet());
                    // Same square-box test as returnPointFirst, but against each entry's end
                    // coordinates.
                    if (Math.abs(STARTPOSITION2.getLatitude()
                            - currentLatLonPoint.getLatitude()) < offset) {
                        if (Math.abs(STARTPOSITION2.getLongitude()
                                - currentLatLonPoint.getLongitude()) < offset) {
                            isReturn = true;
                            return isReturn;
                        }
                    }
                }
            } else {
                isReturn = false;
            }
        } else {
            isReturn = false;
        }
        return isReturn;
    }
}

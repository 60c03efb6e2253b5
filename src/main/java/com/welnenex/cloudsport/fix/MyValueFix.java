/*
 * Turns raw server values into display text and holds the shared image-loading options for the
 * Universal Image Loader. fix is the entry point: its type key picks seconds-to-date,
 * seconds-to-elapsed-text or date-string-to-month-day formatting, and each case is passed to a
 * static helper. getSportDetailTime builds a start–end range and drops the end fields that match
 * the start. The three DisplayImageOptions are built when the class loads and are stored in a
 * static map, which imageOptions reads by key.
 */
package com.welnenex.cloudsport.fix;

import android.annotation.SuppressLint;

import com.welnenex.cloudsport.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

public class MyValueFix {
	static MyValueFix myValueFix;

	/**
	 * The static block below fills this map under the keys default, optionsRound and waterfall.
	 * Static initializers run in textual order, so all three options already exist when the block
	 * puts them.
	 */
	static Map<String, DisplayImageOptions> imageOptions=new HashMap<String, DisplayImageOptions>();

	public static DisplayImageOptions optionsDefault = new DisplayImageOptions.Builder()
			.showImageOnLoading(R.drawable.empty_photo)
			.showImageForEmptyUri(R.drawable.empty_photo)
			.cacheOnDisk(true)
			.considerExifParams(true)
			.build();

	public static DisplayImageOptions optionsRound = new DisplayImageOptions.Builder()
			.showImageForEmptyUri(R.drawable.empty_photo)
			.showStubImage(R.drawable.ic_launcher)
			.cacheInMemory()
			.cacheOnDisc()
			.build();
	public static DisplayImageOptions waterfall = new DisplayImageOptions.Builder() 
		.showImageForEmptyUri(R.drawable.empty_photo)
		.showStubImage(R.drawable.default_head_img)
		.cacheInMemory()
		.cacheOnDisc()
		.build();

	static{
		//安卓开源框架加载图片参数设置
		imageOptions.put("default", optionsDefault);
		imageOptions.put("optionsRound", optionsRound);
		imageOptions.put("waterfall", waterfall);
	}
	/**
	 * The instance is created on the first call and reused after that. It has no fields, so it
	 * only gives access to fix and imageOptions.
	 */
	public static MyValueFix getInstance() {
		if (myValueFix == null) {
			myValueFix = new MyValueFix();
		}
		return myValueFix;
	}
	//数据转换
	public Object fix(Object value,String type){
		// A null value returns null, and a type other than the three keys returns the value
		// unchanged. The time type treats the value as epoch seconds and scales it to milliseconds
		// here. The neartime type passes seconds, because converTime does its own scaling.
		// Long.parseLong throws NumberFormatException when the value is not a whole number.
		if(value==null)
			value=null;
		else if("time".equals(type))
			value=getStandardTime(Long.parseLong(value.toString())*1000, "yyyy-MM-dd");
		else if("neartime".equals(type))
			value=converTime(Long.parseLong(value.toString())); 
		else if("mmhh".equals(type))
			value=getStandardTime(value.toString(),"yyyy-MM-dd HH:mm"); 
		return value;
	}
	/**
	 * 将秒级时间戳转换成x时间前
	 */
	public static String converTime(long timestamp) {
		String retime = "刚刚";
		long currentSeconds = System.currentTimeMillis();
		// The current milliseconds minus the timestamp (scaled from seconds) are divided back into
		// seconds. For example, a timestamp 90000 s old gives 90000 > 86400, so the result is 1天前.
		// The comparisons are strict: exactly 86400 falls to the hour branch as 24小时前, and exactly
		// 60 s stays 刚刚. A future timestamp gives a negative gap, which is also 刚刚.
		long timeGap = (currentSeconds - timestamp * 1000) / 1000;// 与现在时间相差秒数
		if (timeGap > 24 * 60 * 60) {// 1天以上
			retime = timeGap / (24 * 60 * 60) + "天前";
		} else if (timeGap > 60 * 60) {// 1小时-24小时
			retime = timeGap / (60 * 60) + "小时前";
		} else if (timeGap > 60) {// 1分钟-59分钟
			retime = timeGap / 60 + "分钟前";
		} else {// 1分钟以内
			retime = "刚刚";
		}
		return retime;
	}

	@SuppressLint("SimpleDateFormat")
	public static String getStandardTime(long timestamp,String mod) {
		// 转换类型
		SimpleDateFormat sdf = new SimpleDateFormat(mod);
		Date date = new Date(timestamp);
		// 转换
		sdf.format(date);
		return sdf.format(date);
	}
	// 时间字符串转换成 x月x日  HH:mm
	public static String getStandardTime(String timestamp,String mode) {
		String time = "";
		// 转换类型
		SimpleDateFormat sdf = new SimpleDateFormat(mode);
		// 转换
		Date date;
		// Month and day are not padded, while hour and minute are zero-padded: month 1, day 8,
		// 09:05 gives 1月8日  09:05. A ParseException is printed and the empty string is returned.
		try {
			date = sdf.parse(timestamp);
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			String min= cal.get(Calendar.MINUTE) < 10 ? "0"+ cal.get(Calendar.MINUTE) : "" + cal.get(Calendar.MINUTE);
			String hour = cal.get(Calendar.HOUR_OF_DAY) < 10 ? "0" + cal.get(Calendar.HOUR_OF_DAY) : "" + cal.get(Calendar.HOUR_OF_DAY);
			time = (cal.get(Calendar.MONTH) + 1) + "月"+ cal.get(Calendar.DATE) + "日  "+hour+":"+min;
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return time;
	}
	/**
	 * 返回 Schedule中 start date -end date
	 */
	public static String getSportDetailTime(String start, String end) {
		StringBuffer result = new StringBuffer();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
		// Text appended before a ParseException stays in the result. A bad start gives an empty
		// string; a bad end gives the formatted start followed by -.
		try {
			Date startdate;
			startdate = sdf.parse(start);
			Calendar cal = Calendar.getInstance();
			cal.setTime(startdate);
			String min= cal.get(Calendar.MINUTE) < 10 ? "0"+ cal.get(Calendar.MINUTE) : "" + cal.get(Calendar.MINUTE);
			int startMonth = cal.get(Calendar.MONTH) + 1;
			int startDay = cal.get(Calendar.DAY_OF_MONTH);
			int startHour = cal.get(Calendar.HOUR_OF_DAY);
			String startHourS = startHour < 10 ? "0" + startHour : ""
					+ startHour;
			String time = startMonth + "月" + startDay + "日" + "  " + startHourS
					+ ":" + min;
			result.append(time + "-");
			Date enddate = sdf.parse(end);
			Calendar endcal = Calendar.getInstance();
			endcal.setTime(enddate);
			int endMonth = endcal.get(Calendar.MONTH) + 1;
			int endtDay = endcal.get(Calendar.DAY_OF_MONTH);
			int endHour = endcal.get(Calendar.HOUR_OF_DAY);
			// The end is shortened at the first field that differs, checked in the order month,
			// day, hour, minute. The year is never compared. When all four match, nothing follows
			// the dash, and the minute-only case appends : and the minute with no hour.
			String endHourS = endHour < 10 ? "0" + endHour : "" + endHour;
			
			//比较开始结束时间日期
			if (startMonth != endMonth) {
				/*
				 * m1 1月8日 12:00-- 2月8日 12:00
				 */
				result.append(endMonth + "月");
				result.append(endtDay + "日 ");
				result.append(endHourS);
				if(endcal.get(Calendar.MINUTE)<10)
					result.append(":0"+endcal.get(Calendar.MINUTE));
				else
					result.append(":"+endcal.get(Calendar.MINUTE));
			} else if (startDay != endtDay) {
				/*
				 * m2 1月8日 12:00-- 9日 12:00
				 */
				result.append(endtDay + "日 ");
				result.append(endHourS);
				if(endcal.get(Calendar.MINUTE)<10)
					result.append(":0"+endcal.get(Calendar.MINUTE));
				else
					result.append(":"+endcal.get(Calendar.MINUTE));
			} else if (startHour != endHour) {
				/*
				 * m3 1月8日 12:30-- 14:00
				 */
				result.append(endHourS);
				if(endcal.get(Calendar.MINUTE)<10)
					result.append(":0"+endcal.get(Calendar.MINUTE));
				else
					result.append(":"+endcal.get(Calendar.MINUTE));
			} else if (cal.get(Calendar.MINUTE) != endcal.get(Calendar.MINUTE)) {
				/*
				 * m4 1月8日 12:30-- 12:40
				 */
				if(endcal.get(Calendar.MINUTE)<10)
					result.append(":0"+endcal.get(Calendar.MINUTE));
				else
					result.append(":"+endcal.get(Calendar.MINUTE));
			}
		} catch (ParseException e) {
			e.printStackTrace();
		}

		return result.toString();
	}
	//安卓开源框架加载图片
	public DisplayImageOptions imageOptions(String type){
		// Only null maps to "default". Every other type returns its registered entry, or null
		// when no entry has that key.
		return type==null?imageOptions.get("default"):imageOptions.get(type);
	}
}

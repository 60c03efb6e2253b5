/*
 * Splits date ranges into single days, loads records from SportRecord lists or from
 * user_device_record, runs SleepAnalyzer, and sums light and deep sleep seconds into hours.
 * querySleepDatas2 runs the analysis, while querySleepDatas only loads one night's raw records.
 * Start times become epoch seconds: getTime2 reads them as GMT and getTime reads them in the JVM
 * default zone.
 */
package com.mimetra.band.sleep;

import com.eva.epc.common.util.CommonUtils;
import com.eva.epc.db.DBShell;
import com.mimetra.band.dto.SportRecord;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Vector;

public class SleepDataHelper
{

	public static final SimpleDateFormat DATE_PATTERN_sdfYYMMDD = new SimpleDateFormat(
			"yyyy-MM-dd");
	/**
	 * 按天分割日期区间，不足一天的舍弃。
	 * 
	 * @param startDate
	 * @param endDate
	 * @return 每个元素包含两个值：
	 * 				第零个元素为 ：区间起始
	 * 				第一个元素为： 区间截止
	 * 			区间不足一天时返回null
	 * @throws Exception
	 */
	public static String[][] spliteDateRangeToEveryDayForQuerySleep(
			String startDate, String endDate) throws Exception
	{
		String[][] ret = null;
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// 转换为日期函数
		Date s = sdf
				.parse(startDate);
		Date e = sdf
				.parse(endDate);

		GregorianCalendar gs = new GregorianCalendar();
		gs.setTime(s);
		GregorianCalendar ge = new GregorianCalendar();
		// ge starts one day after gs and advances with it, so each pair covers one day.
		ge.setTime(s);
		ge.add(Calendar.DATE, 1);

		// n天内
		int dayDelta = (int) Math.round((e.getTime() - s.getTime()) / 1000d / 60 / 60 / 24);//不足一天舍弃。
		if (dayDelta > 0)
		{
			ret = new String[dayDelta][2];
			for (int i = 0; i < dayDelta; i++)
			{
				String startD = sdf
						.format(gs.getTime());
				String endD = sdf
						.format(ge.getTime());

				ret[i][0] = startD;
				ret[i][1] = endD;

				gs.add(Calendar.DATE, 1);
				ge.add(Calendar.DATE, 1);
			}
		}
		return ret;
	}
	
	/**
	 * 
	 * @param sleepWithSecond 秒数
	 * @return double[0]: 睡眠时长 , double[1] :深度睡眠时长
	 */
	public static double[] getSleepSumWithHour(double sleepWithSecond[])
	{
		double[] ds=null;
		
		// Expects exactly two values in seconds, such as the pair from getSleepSum; any other
		// input returns null. For example, {27000, 5400} gives {7.5, 1.5}.
		if(sleepWithSecond!=null&&sleepWithSecond.length==2)
		{
			// 睡眠时长
			double sleepMinuteH =getHourWithSecond(sleepWithSecond[0]);
			// 深度睡眠时长
			double deepSleepMinuteH = getHourWithSecond(sleepWithSecond[1]);
			
			ds=new double[]{sleepMinuteH,deepSleepMinuteH};
		}
		
		return ds;
	}
	/**
	 * 
	 * @param sleepDatas
	 * @return double[0]: 浅睡眠时长（秒） , double[1] :深度睡眠时长（秒）
	 */
	public static double[] getSleepSum(List<DLPSportData> sleepDatas)
	{
		// Only the light and deep sleep totals reach the result, and null or empty input returns
		// null.
		double[] ret=null;
		if (sleepDatas != null && sleepDatas.size() > 0)
		{
			/**
			 * 睡眠时间
			 */
			double run_time = 0.0;
			double run_dist = 0.0;
			double run_step = 0.0;

			double walk_time = 0.0;
			double walk_dist = 0.0;
			double walk_step = 0.0;

			double active_sleep_time = 0.0;
			double light_sleep_time = 0.0;
			double deep_sleep_time = 0.0;
			
			for (DLPSportData brsd : sleepDatas)
			{
				switch (brsd.getState())
				{
					// 走动
					case SleepAnalyzer.WALKING:
						walk_time += brsd.getDuration();
						walk_step += brsd.getSteps();
						walk_dist += brsd.getDistance();
						break;
					// 跑动
					case SleepAnalyzer.RUNNING:
						run_time += brsd.getDuration();
						run_step += brsd.getSteps();
						run_dist += brsd.getDistance();
						break;
					// 醒
					case SleepAnalyzer.ACTIVE:
						active_sleep_time += brsd.getDuration() ;
						walk_time += brsd.getDuration();
						walk_step += brsd.getSteps();
						walk_dist += brsd.getDistance();
						break;

					// 浅睡
					case SleepAnalyzer.LIGHT_SLEEP:
						light_sleep_time += brsd.getDuration();
						break;
					// 深睡：其中300秒计为浅睡
					case SleepAnalyzer.DEEP_SLEEP:
						// For example, a 1200 s deep record adds 900 s to deep sleep and 300 s to
						// light sleep.
						deep_sleep_time += brsd.getDuration() - 300;
						light_sleep_time += 300 ;
						break;
					// 没睡
					case SleepAnalyzer.REAL_IDLE:
						break;
					// 未知.什么也不做。
					case SleepAnalyzer.UNKNOW:
						break;
				
					default:
						break;
				}

			}
			ret=new double[] { light_sleep_time , deep_sleep_time  };
		}
		return ret;
	}
	
	/**
	 * 
	 * @param sleepDatas
	 * @return double[0]: 浅睡眠时长  、double[1] :深度睡眠时长
	 */
	public static double[] getSleepSumWithSportRecord(List<SportRecord> sleepDatas)
	{
		double[] ret=null;
		if (sleepDatas != null && sleepDatas.size() > 0)
		{
			/**
			 * 睡眠时间
			 */
			double deep_sleep_time = 0.0;
			double light_sleep_time = 0.0;
			
			for (SportRecord brsd : sleepDatas)
			{
				// Unlike getSleepSum, this method moves no 300 s from deep to light sleep, and it
				// ignores other states.
				if("5".equals(brsd.getState()))
					deep_sleep_time +=(double)(CommonUtils.getIntValue(brsd.getDuration()));
				else if("4".equals(brsd.getState()))
					light_sleep_time += (double)(CommonUtils.getIntValue(brsd.getDuration()));
			}
			ret=new double[] { light_sleep_time , deep_sleep_time  };
		}
		return ret;
	}
	
	/**
	 * @param minute 分钟
	 * @return 小时，保留一位小数
	 */
	public static double getHourWithMinute(double minute) {
		return CommonUtils.getScaledDoubleValue(minute / 60d , 1 );
	}
	
	public static double getHourWithSecond(double second) {
		// For example, 5400 s gives 1.5 hours.
		return CommonUtils.getScaledDoubleValue(second / 60d / 60d , 1 );
	}
	public static double getMinuteWithSecond(double second) {
		return CommonUtils.getScaledDoubleValue(second / 60d , 1 );
	}

	public static List<DLPSportData> querySleepDatas2(List<SportRecord> sportDatas)
	{
		// Null input returns null, and an empty list comes back empty. Integer.parseInt throws
		// NumberFormatException on a non-integer state, duration, step or distance.
		if (sportDatas != null)
		{
			List<DLPSportData> records = new ArrayList<DLPSportData>();

			for (SportRecord d : sportDatas)
			{
				DLPSportData sport = new DLPSportData();

				sport.setState(Integer.parseInt(d.getState()));
				sport.setBegin(getTime2(d.getStart_time()));
				sport.setDuration(Integer.parseInt(d.getDuration()));
				sport.setSteps(Integer.parseInt(d.getStep()));
				sport.setDistance(Integer.parseInt(d.getDistance()));
				records.add(sport);
			}
			// 按睡眠周期结算
			SleepAnalyzer sa = new SleepAnalyzer();
			records = sa.calcSleep(records);
			return records;
		}
		return null;
	}

	/**
	 * @param db
	 * @param startDate
	 * @param endDate
	 * @param user_id
	 * @return
	 * @throws Exception
	 */
	public static List<DLPSportData> querySleepDatas(DBShell db,String startDate,String endDate,String user_id) throws Exception
	{
		long t = System.currentTimeMillis();

		List<DLPSportData> records = new ArrayList<DLPSportData>();
		GregorianCalendar gc = new GregorianCalendar();
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		gc.setTime(sdf.parse(startDate));
		gc.add(Calendar.DATE, -1);

		String s=sdf.format(gc.getTime());
		
		gc.setTime(sdf.parse(endDate));
		gc.add(Calendar.DATE, -1);

		// 只允许数字拼入SQL，防止SQL注入
		if (user_id == null || !user_id.matches("[+-]?\\d+"))
			return records;

		// The window runs from 14:00 on the day before startDate to 04:00 on the day before
		// endDate, with both ends exclusive. A start of D and an end of D+1 select D-1 14:00 to D
		// 04:00.
		String sql="SELECT state,convert(char(19),start_time,20),duration,step,distance ";
		sql+=" FROM user_device_record WHERE user_id="+user_id+" and datediff(second,start_time,'"+s+" 14:00:00')<0 ";
		sql+=" and datediff(second,start_time,'"+sdf.format(gc.getTime())+" 04:00:00')>0 "; 
		sql+=" order by start_time ";
		
		Vector<Vector> reocrd = db.queryData(sql);
		System.out.println(">>>>>>>>数据查询耗时：" + (System.currentTimeMillis() - t));
		
		t = System.currentTimeMillis();

		// Columns are read in select order, and states stay as stored because calcSleep is not run
		// here.
		for(Vector row:reocrd)
        {
	        	int col=0;
	        	DLPSportData sport = new DLPSportData();
	        	sport.setState(Integer.parseInt(String.valueOf(row.get(col++))));
	            
	        	int time = getTime(String.valueOf(row.get(col++)));
	        	
	        	sport.setBegin(time);
	            sport.setDuration(Integer.parseInt(String.valueOf(row.get(col++))));
	            sport.setSteps(Integer.parseInt(String.valueOf(row.get(col++))));
	            sport.setDistance(Integer.parseInt(String.valueOf(row.get(col++))));
	            records.add(sport);
        }

		System.out.println(">>>>>>>>SSS数据计算耗时：" + (System.currentTimeMillis() - t));
		return records;
	}

	/**
	 * Counts epoch seconds with the time parsed as GMT, and returns 0 when parsing fails.
	 */
	private static int getTime2(String date) {
		Date d;
		int seconds = 0;
		SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		sdf2.setTimeZone(TimeZone.getTimeZone("GMT"));
		try {
			d = sdf2.parse(date);
			TimeZone.getDefault();
			seconds = (int) (d.getTime()/1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		return seconds;
	}
	
	/**
	 * Like getTime2, but parses in the default zone; it also returns 0 on failure.
	 */
	public static int getTime(String date)
	{
		DateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int seconds = 0;
		Date d;
		try {
			d = dd.parse(date);
			seconds =(int)(d.getTime()/1000);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		
		return seconds;
	}

	
	/**
	 * Formats epoch seconds in the default zone, which is the reverse of getTime.
	 */
	private static String getStringTime(int time){
		DateFormat dd = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		return dd.format(new Date((long)time*1000));

	}

}

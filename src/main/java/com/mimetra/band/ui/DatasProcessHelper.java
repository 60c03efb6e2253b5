/*
 * Turns band sport records into per-day figures. It builds daily summaries of work, run and sleep,
 * and it counts activity and sleep for one day from records kept in 30-second units. Date strings
 * are parsed as yyyy-MM-dd in the default time zone and turned into epoch seconds, then into local
 * 30-second units and day indices (2880 units per day). Every countSportData overload ends in the
 * per-day counter, which folds the records into one shared DetailChartCountData. The parseReport
 * methods build on that counter and turn its unit counts into hours for a SleepData, while
 * mergeSrcData separately packs records into 5-minute chart slices.
 */
package com.mimetra.band.ui;

import com.eva.epc.common.util.CommonUtils;
import com.mimetra.band.dto.DaySynopic;
import com.mimetra.band.dto.SleepData;
import com.mimetra.band.dto.SportRecord;
import com.mimetra.band.sleep.DLPSportData;
import com.mimetra.band.sleep.SleepDataHelper;
import com.mimetra.utils._Utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.TimeZone;

public class DatasProcessHelper
{
	public final static String DATE_FORMAT_YYYY_MM_DD = "yyyy-MM-dd";
	
	/**
	 * Moves date by dayOffset calendar days in the default time zone, and a negative offset goes
	 * back. Across a daylight-saving change the clock time is kept rather than adding exactly 24
	 * hours.
	 */
	public static Date afterDate(Date date, int dayOffset)
	{
		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.add(Calendar.DATE, dayOffset); // date +dayOffset
		return cal.getTime();
	}

	/** 1天的秒数 */
	public static final int ONE_DAY = 24 * 3600;
	/** 1小时的秒数 */
	public static final int ONE_HOUR = 3600;

	/**
	 * 根据硬件手表的秒数和每日时间值，计算硬件设备的“今天”。
	 * @param deviceTimeStamp T 硬件手表上的秒数（从1970-01-01起）
	 * @param deviceDayTime T2 设置给硬件的每日时间（一天中的秒数）
	 * @return T1 硬件设备上显示的 "今天" 的天的起始时间戳（即硬件设备当天的 00:00:00.000）
	 */
	public static long calcDeviceToday(long deviceTimeStamp, long deviceDayTime)
	{
		// 原始硬件手表的时间戳
		long T = deviceTimeStamp;
		// 原始硬件手表在一天中的时间
		long t = T % ONE_DAY;
		// 设置给硬件的一天中的时间
		long t2 = deviceDayTime;
		// 计算delta_T
		long Delta_T = t2 - t;
		// Folds the gap into -12 h..+12 h, so the setting is read as the nearest such time.
		// Example: a clock at 23:00 (t=82800) with a setting of 01:00 (t2=3600) gives -79200,
		// which becomes 7200. T+7200 then crosses midnight, so the next day's 00:00 is returned.
		if (Delta_T > (ONE_DAY / 2)) // ∆T>12 hours
			Delta_T = Delta_T - ONE_DAY;
		else if (Delta_T < -(ONE_DAY / 2)) // ∆T<-12 hours
			Delta_T = Delta_T + ONE_DAY;
		// 计算"准确时间"
		long T1 = ((T + Delta_T) / ONE_DAY);
		// 硬件设备对应的“今天”的数据天标识即为当天的0点0时秒数
		long T0 = T1 * ONE_DAY;

		// Whole days times ONE_DAY. Division truncates toward zero, so this is the day start for
		// non-negative T + Delta_T.
		return T0;
	}

	/**
	 * 根据服务器返回的运动记录List<SportRecord>，计算出“总运动耗时”秒数。
	 * @param datas 服务器返回的运动记录List<SportRecord>
	 * @return 所有运动记录对象中的“运动耗时”之和
	 */
	public static long cascatedSportDataDuration(List<SportRecord> datas)
	{
		// Null or empty input gives 0. Each duration goes through CommonUtils.getIntValue and is
		// summed in a long.
		long duraionSum = 0;
		if (datas != null && datas.size() > 0)
		{
			for (SportRecord sr : datas)
				duraionSum += CommonUtils.getIntValue(sr.getDuration());
		}
		return duraionSum;
	}
	
	/**
	 * 用<b>针对睡眠算法计算结果集D（保留时分秒信息，但里面的运动数值无任何意义）</b>、
	 * 回填刷新原始sql中取出的完整sport数据，目的是要完整sport结果集复制进行了睡眠状态计算。
	 */
	public static List<SportRecord> putSleepStateFromSleepResult(List<SportRecord> datasNoSleepState, List<DLPSportData> datasHasSleepState)
	{
		// Pairs the lists by index, so both must hold the same records in the same order. The
		// state is written into the SportRecord objects themselves, and the first list is
		// returned.
		if(datasNoSleepState != null && datasHasSleepState != null)
		{
			// On a size mismatch nothing is written and the list comes back untouched.
			if(datasNoSleepState.size() != datasHasSleepState.size())
			{
				System.out.println("【回填睡眠state出错了】datasNoSleepState.size()="+datasNoSleepState.size()+" [!=] datasHasSleepState.size()="+datasHasSleepState.size()+"！");
				return datasNoSleepState;
			}
			else
			{
				for(int i = 0 ; i < datasNoSleepState.size() ; i++)
				{
					SportRecord sr = datasNoSleepState.get(i);
					DLPSportData sd = datasHasSleepState.get(i);
					
					// A null entry on either side is skipped, and that record keeps its old state.
					if(sr != null && sd != null)
					{
						// 回填state（相当于刷新了数据）
						sr.setState(String.valueOf(sd.getState()));
					}
				}
				return datasNoSleepState;
			}
		}
		else
		{
			// If either list is null, the first argument is returned as is, which may be null.
			System.out.println("【回填睡眠state出错了】datasNoSleepState="+datasNoSleepState + ",datasHasSleepState=" + datasHasSleepState + "！");
			return datasNoSleepState;
		}
	}
	
	/**
	 * 将服务器的所返回的运动记录集合，按日聚合成每日的"摘要数据"。
	 * 
	 * @param originalSportDatas sql从数据库中直接查询出的原始的sport数据集合
	 * @return 按日聚合的"摘要数据"
	 */
	public static List<DaySynopic> convertSportDatasToSynopics(List<SportRecord> originalSportDatas)
	{
		// One summary is made per run of consecutive records with the same local date, so input
		// must be grouped by date; a date that appears again later gives a second entry. Null or
		// empty input gives an empty list.
		List<DaySynopic> dsFromSportDatas = new ArrayList<DaySynopic>();
		
		if (originalSportDatas != null && originalSportDatas.size() > 0)
		{
			// 函数内作用域变量的定义
			String theDate = null;	// 每日数据的日期
			// 睡眠相关计算环境变量
			int sleepSecond = 0;			// 睡眠时长
			int deepSleepSencond = 0;	// 深睡时长
			int run_duration = 0;
			int run_step = 0;
			int run_distance = 0;
			int work_duration = 0;
			int work_step = 0;
			int work_distance = 0;
			// 遍历原始运动数据用于计算**每日**的运动摘要
			for(int i = 0 ; i < originalSportDatas.size() ; i++)
			{
				SportRecord dayOriginal = originalSportDatas.get(i);
				String state = dayOriginal.getState(); // 数据表中存的是string

				// 每日日期
				if (theDate == null)
				{
					theDate = dayOriginal.getLocalDate();
				}
				else if(!theDate.equals(dayOriginal.getLocalDate()))
				{
					// The date changed, so the totals gathered so far belong to theDate. They are
					// written out before the counters are cleared and theDate moves to the new
					// record's date.
					DaySynopic ds = new DaySynopic();
					ds.setData_date(theDate);
					ds.setData_date2(theDate + " 00:00:00.000");	
					ds.setRun_duration(String.valueOf(run_duration));
					ds.setRun_step(String.valueOf(run_step));
					ds.setRun_distance(String.valueOf(run_distance));
					ds.setWork_duration(String.valueOf(work_duration));
					ds.setWork_step(String.valueOf(work_step));
					ds.setWork_distance(String.valueOf(work_distance));
					// Sleep minutes are rounded here, as they are for the last day.
					ds.setSleepMinute(String.valueOf(CommonUtils.getScaledDoubleValue(sleepSecond/60d,0)));
					ds.setDeepSleepMiute(String.valueOf(CommonUtils.getScaledDoubleValue(deepSleepSencond/60d,0)));
					dsFromSportDatas.add(ds);
					
					sleepSecond = 0;
					deepSleepSencond = 0;
					run_duration = 0;
					run_step = 0;
					run_distance = 0;
					work_duration = 0;
					work_step = 0;
					work_distance = 0;
					theDate = dayOriginal.getLocalDate();
				}
				
				// 该条运动记录的状态
				try
				{
					//静坐+站立 
					if(String.valueOf(1).equals(state))
					{
						// States are compared as strings. "1" adds to the work totals, "2" to the
						// run totals, "4" to sleep seconds and "5" to deep-sleep seconds; any
						// other state, including null, adds to no total but still sets the date.
						work_duration += CommonUtils.getIntValue(dayOriginal.getDuration());
						work_step += CommonUtils.getIntValue(dayOriginal.getStep());
						work_distance += CommonUtils.getIntValue(dayOriginal.getDistance());
					}
					else if(String.valueOf(2).equals(state))//快走+跑步 
					{
						run_duration += CommonUtils.getIntValue(dayOriginal.getDuration());
						run_step += CommonUtils.getIntValue(dayOriginal.getStep());
						run_distance += CommonUtils.getIntValue(dayOriginal.getDistance());
					}
					else if(String.valueOf(4).equals(state))
					{
						// Sleep uses duration only, so steps and distance of sleep records are not
						// counted.
						sleepSecond += CommonUtils.getIntValue(dayOriginal.getDuration());
					}
					else if(String.valueOf(5).equals(state))
					{
						deepSleepSencond += CommonUtils.getIntValue(dayOriginal.getDuration());
					}
				}
				catch(Exception e)
				{
					// A failing record is logged and left out; sums added before the failure stay.
					System.out.println(">>【日转月计算时异常】"+e.getMessage());
				}
				
				// 最后一条记录：输出最后一天的摘要
				if(i == originalSportDatas.size() - 1)
				{
					// Runs at the last index after that record was added, so the final day is
					// written here. With a single record this is the only summary.
					DaySynopic ds = new DaySynopic();
					ds.setData_date(theDate);
					ds.setData_date2(theDate + " 00:00:00.000");
					ds.setRun_duration(String.valueOf(run_duration));
					ds.setRun_step(String.valueOf(run_step));
					ds.setRun_distance(String.valueOf(run_distance));
					ds.setWork_duration(String.valueOf(work_duration));
					ds.setWork_step(String.valueOf(work_step));
					ds.setWork_distance(String.valueOf(work_distance));
					ds.setSleepMinute(String.valueOf(CommonUtils.getScaledDoubleValue(sleepSecond/60d,0)));
					ds.setDeepSleepMiute(String.valueOf(CommonUtils.getScaledDoubleValue(deepSleepSencond/60d,0)));
					dsFromSportDatas.add(ds);
					
					sleepSecond = 0;
					deepSleepSencond = 0;
					run_duration = 0;
					run_step = 0;
					run_distance = 0;
					work_duration = 0;
					work_step = 0;
					work_distance = 0;
				}
			}
		}
		
		// The result is printed to standard output before it is returned, even when empty.
		System.out.println(">>【日转月计算结果】共有"+dsFromSportDatas.size()+"日：");
		for(DaySynopic ss : dsFromSportDatas) {
			System.out.println(">>【日转月计算结果】"+ss.toString());
		}
		
		return dsFromSportDatas;
	}
	
	/**
     * 统计 begin 到 end 日期之间的运动和睡眠数据。
     * @throws ParseException
     */
    public static DetailChartCountData countSportData(List<DLPSportData> dlpList, String begin, String end) throws ParseException
    {
            // Both dates are parsed at local midnight. With end one day after begin, exactly one
            // day is counted, because the day loop stops before end's day index.
            Date startDate = new SimpleDateFormat(DatasProcessHelper.DATE_FORMAT_YYYY_MM_DD).parse(begin);
            Date endDate = new SimpleDateFormat(DatasProcessHelper.DATE_FORMAT_YYYY_MM_DD).parse(end);
            return countSportData(dlpList, (int)(startDate.getTime() / 1000), (int)(endDate.getTime() / 1000));
    }
	public static DetailChartCountData countSportData(List<DLPSportData> dlpList,String begin) throws ParseException
	{
		Date startDate = new SimpleDateFormat(DatasProcessHelper.DATE_FORMAT_YYYY_MM_DD).parse(begin);
		// End is the next day's midnight, so exactly one day index is processed.
		Date endDate = afterDate(startDate, 1);
		return countSportData(dlpList, (int)(startDate.getTime() / 1000), (int)(endDate.getTime() / 1000));
	}

	public static DetailChartCountData countSportData(List<DLPSportData> dlpList,int begin,int end)
	{
		List<BRDetailData> src = new ArrayList<>();
		DetailChartCountData count = new DetailChartCountData();
		TimeZone t = TimeZone.getDefault();
		// Local seconds are divided by 30, so beg and en count 30-second units. 2880 units make
		// one day (2880 * 30 = 86400). getOffset is in milliseconds and includes daylight saving
		// at that time, as in BRDetailData. Example: UTC+8 adds 28800 seconds.
		int beg = (t.getOffset(begin * 1000L)/1000+begin)/30;
		int en = (t.getOffset(end * 1000L)/1000+end)/30;
		// Local midnight gives a whole multiple of 2880, so beg = 2880*N gives day N.
		int dayIndex = beg/2880;
		int endIndex = en/2880;
		// All records are converted once, and the full list goes to each day's pass, which selects
		// its own day by index.
		for(DLPSportData data:dlpList){
			src.add(new BRDetailData(data));
		}
		// Every day writes into the same count object. Walking and running sums add up over days,
		// while sleep totals and bed times can be overwritten by later days.
		for (int i = dayIndex;i<endIndex;i++) {
			countSportData(i, src, count);
		}
		return count;
	}
	
	static int SLICE_TIME_FOR_DAILY_VIEW = (5 * 60);	// 单位：秒，柱图默认每格5分钟
	static int CURSOR_POSITION = 280;
	public static List<BRDetailData> mergeSrcData(List<BRDetailData> src,int dayIndex)
	{
		// Start of the previous day in local seconds. Slices are counted from here, so dayIndex
		// itself begins at slice 288.
		int _pre_day_start_time = (dayIndex-1)*2880*30;
		// -1 marks that no record has been taken yet.
		int last_time_index = -1;
		// tmpSport is the bar being built, and its stepsPart and distancePart hold its first and
		// last slice. tmpSportLast is the bar stored before it.
		BRDetailData tmpSport = null;
		BRDetailData tmpSportLast = null;
		List<BRDetailData> tempList = new ArrayList<>();
		List<BRDetailData> result = new ArrayList<>();
		int time_index;
		if(src != null)
		{
			for(BRDetailData sport:src)
			{
				if(last_time_index == -1)
				{
					// Start and duration are 30-second units, so *30 gives seconds. Example: a
					// start 10 units after dayIndex's midnight gives (86400+300)/300 = slice 289,
					// and an earlier start is clamped to slice 0.
					time_index = ((sport.getStart()*30) -_pre_day_start_time)/SLICE_TIME_FOR_DAILY_VIEW;
					if(time_index < 0)
					{
						time_index = 0;
					}
					// Last slice of the record; the -1 keeps an end on a slice boundary in the
					// slice before. Example: 10 units from slice 289 gives 86999/300 = 289.
					last_time_index = ((sport.getStart()*30+sport.getDuration()*30 - _pre_day_start_time-1)/SLICE_TIME_FOR_DAILY_VIEW);
					tmpSport = sport;
					tmpSport.setStepsPart(time_index);
				}
				else
				{
					time_index = ((sport.getStart()*30) -_pre_day_start_time)/SLICE_TIME_FOR_DAILY_VIEW;
					// Same state, starting no more than one slice after the bar's end, so the
					// record joins the bar. The source object is changed in place and the first
					// slice stays.
					if((sport.getState() == tmpSport.getState()) && (time_index-last_time_index <= 1))
					{
						tmpSport.setDuration(tmpSport.getDuration()+sport.getDuration());
						tmpSport.setDistance(tmpSport.getDistance()+sport.getDistance());
						tmpSport.setSteps(tmpSport.getSteps()+sport.getSteps());
					}
					else
					{
						// Same state but with a gap, so the bar closes at its last slice and the
						// record starts a new one.
						if(sport.getState() == tmpSport.getState())
						{
							tmpSport.setDistancePart(last_time_index);
						}
						else
						{
							// A different state starting in the slice where the bar ends would
							// share that slice, so one side gives way.
							if(time_index == last_time_index)
							{	
								// 两种状态一直，但是在一个时间片显示不下，要提前视图覆盖
								if(last_time_index > tmpSport.getStepsPart()) 
								{
									// The bar spans more than one slice, so it ends one slice
									// early.
									tmpSport.setDistancePart(last_time_index-1);
								}
								// 前众状态占用了本状态区域，要优先本状态
								else if(tmpSportLast!= null && tmpSportLast.getDistancePart() < tmpSport.getStepsPart()-1)
								{
									// The bar is one slice wide and the bar before ends at least
									// two slices earlier, so the bar moves back into the free
									// slice.
									tmpSport.setStepsPart(tmpSport.getStepsPart()-1);
									tmpSport.setDistancePart(last_time_index-1);
								}
								// 本状态和前状态都有优先级，保本状态，新状态提前
								else if(tmpSportLast!= null && tmpSportLast.getStepsPart() < tmpSport.getStepsPart()-1)
								{
									// The bar before starts at least two slices earlier, so it
									// gives up its last slice and the current bar moves back into
									// it.
									tmpSportLast.setDistancePart(tmpSportLast.getDistancePart()-1);
									tmpSport.setStepsPart(tmpSport.getStepsPart()-1);
									tmpSport.setDistancePart(last_time_index-1);
								}
								else
								{
									// 新状态只占一个时间片，并入当前状态
									if(((sport.getStart()*30+sport.getDuration()*30 - _pre_day_start_time-1)/SLICE_TIME_FOR_DAILY_VIEW) <= time_index)
									{
										// No room to move, so a new record ending within this
										// slice is absorbed and the bar takes its state. The end
										// is set without the -1, and continue skips the shared end
										// update.
										tmpSport.setDuration(tmpSport.getDuration()+sport.getDuration());
										tmpSport.setDistance(tmpSport.getDistance()+sport.getDistance());
										tmpSport.setSteps(tmpSport.getSteps()+sport.getSteps());
										tmpSport.setState(sport.getState());
										last_time_index = ((sport.getStart()*30+sport.getDuration()*30 - _pre_day_start_time)/SLICE_TIME_FOR_DAILY_VIEW);
										continue;
									}
									else // 本状态在一个时间片显示不开,新状态提前一个时间片推进
									{
										// A longer new record starts one slice later, so each bar
										// keeps a slice of its own.
										time_index = time_index+1;
										tmpSport.setDistancePart(last_time_index);
									}
								}
							}
							else
							{
								tmpSport.setDistancePart(last_time_index);
							}
						}
						// The finished bar is stored, and the current record becomes the new bar
						// starting at time_index.
						tempList.add(tmpSport);
						tmpSportLast = tmpSport;
						tmpSport = sport;
						tmpSport.setStepsPart(time_index);
					}
					// The bar's end follows the latest record, whether it was merged or opened a
					// new bar.
					last_time_index = ((sport.getStart()*30+sport.getDuration()*30 - _pre_day_start_time-1)/SLICE_TIME_FOR_DAILY_VIEW);
				}
			}
			if(tmpSport != null)
			{
				tmpSport.setDistancePart(last_time_index);
				tempList.add(tmpSport);
			}
			//修复跨天睡眠状态
			for (int i = 0; i < tempList.size(); i++) {
				// Keeps only bars on dayIndex. A sleep bar from an earlier day whose end falls in
				// dayIndex is replaced by a new dayIndex record, built with 0 and the end counted
				// in units from that day's start.
				if (tempList.get(i).getDayIndex()<dayIndex && tempList.get(i).getEnd()/2880==dayIndex &&tempList.get(i).isSleep()) {
					BRDetailData tmp = tempList.get(i);
					result.add(new BRDetailData(dayIndex, tmp.isSleep(), tmp.getState(), 0, tmp.getEnd()-(dayIndex*2880), tmp.getSteps(), tmp.getDistance()));
				}
				if (tempList.get(i).getDayIndex()==dayIndex) {
					result.add(tempList.get(i));
				}
			}

			return result;
		}
		// A null src gives an empty list.
		return result;
	}
	
	

	/**
	 * Reads every record in src in order but adds figures only for records on dayIndx; the day
	 * before matters for sleep across midnight. Durations stay in 30-second units and times are
	 * stored in seconds. Returns records with state 1, 2, 4 or 5, or null for empty src.
	 */
	public static List<BRDetailData> countSportData(int dayIndx,List<BRDetailData> src,DetailChartCountData count)
	{
		//标识数据是否是同一时间(今天and 昨天)
		int day_index_bak = 0;
		//标识睡觉(true  or  activity)
		boolean sleep = false;
		// Sleep flag of the previous record; a change marks falling asleep or waking.
		boolean sleepStateBak = false;
		// Steps since the last wake-up, used to tell a short get-up from the final one.
		int sleep_gap_step = 0;
		//标识睡觉开始时间
		int inSleepTime = 0;
		//标识睡觉最终结束时间
		int outSleepTime = 0;
		//标识上床最终时间
		int gotoBedTime = 0;
		//标识起床最终时间
		int getupTime = 0;
		//标识睡眠时间
		float tmp_soft_sleep = 0;
		//标识深睡时间
		float tmp_deep_sleep = 0;
		List<BRDetailData> tmp = new ArrayList<>();
		if(src.size() == 0)
			return null;
		for(BRDetailData data : src)
		{

			if(data.getState() == 1 || data.getState() == 2 || data.getState() == 4 || data.getState() == 5)
				tmp.add(data);
			// Starts at the first record's day and then tracks the previous record's day.
			if(day_index_bak == 0)
				day_index_bak = data.getDayIndex();
			switch (data.getState())
			{
			case 1:
				sleep = false;
				if(data.getDayIndex() == dayIndx)//今天运动数据、步数、时间统计
				{
					count.walking_distance += data.getDistance();
					count.walking_steps += data.getSteps();
					count.walking_duration += data.getDuration();
				}
				// Gap steps count on every day, not only dayIndx.
				sleep_gap_step += data.getSteps();
				break;
			case 2:
				sleep = false;
				if(data.getDayIndex() == dayIndx)//今天运动数据、步数、时间统计
				{
					count.runing_distance += data.getDistance();
					count.runing_steps += data.getSteps();
					count.runing_duation += data.getDuration();
				}
				sleep_gap_step += data.getSteps();
				break;
			case 3:
				sleep = false;
				if(data.getDayIndex() > dayIndx){
					
				}
				break;
			case 4:
				sleep = true;
				if(data.getDayIndex() == dayIndx)
				{
					count.soft_sleep_duration += data.getDuration();
				}
				// tmp_soft_sleep and tmp_deep_sleep hold the current sleep streak, including the
				// day before but not the next day.
				if(data.getDayIndex() != (dayIndx+1))
				{
					tmp_soft_sleep += data.getDuration();
				}
				break;
			case 5:
				sleep = true;
				// 深睡的前10个单位计为浅睡
				if(data.getDayIndex() == dayIndx)
				{
					// Example: a deep record of 25 units adds 10 to light and 15 to deep sleep,
					// and one of 6 units adds 6 to light only.
					if(data.getDuration() >= 10)
					{
						count.soft_sleep_duration += 10;
						count.deep_sleep_duration += (data.getDuration()-10);
					}
					else
						count.soft_sleep_duration += data.getDuration();
				}
				if(data.getDayIndex() != (dayIndx+1))
				{
					if(data.getDuration() >= 10){
						tmp_deep_sleep += (data.getDuration()-10);
						tmp_soft_sleep += 10;
					}
					else
					{
						tmp_soft_sleep += data.getDuration();
					}
				}
				break;
			default:
				sleep = false;
				break;
			}
			//切换状态
			if(sleep != sleepStateBak)
			{
				if(sleep)
				{
					// If the last get-up was under 1200 units (10 hours) ago with fewer than 200
					// steps since, it is cleared so the next wake-up replaces it.
					inSleepTime = data.getStart();
					if(inSleepTime - getupTime < 1200 && sleep_gap_step < 200)
					{
						getupTime = 0;
					}
				}
				else
				{
					// Waking resets the streak and gap steps. After the record's day start, the
					// first wake-up and its sleep start are kept unless already set; otherwise
					// both are cleared.
					outSleepTime = data.getStart();
					tmp_soft_sleep = 0;
					tmp_deep_sleep = 0;
					sleep_gap_step = 0;
					if(outSleepTime > (data.getDayIndex()*2880))
					{
						if(getupTime == 0)
							getupTime = outSleepTime;
						if(gotoBedTime == 0)
							gotoBedTime = inSleepTime;
					}
					else
					{
						gotoBedTime = 0;
						getupTime = gotoBedTime;
 					}
					inSleepTime = 0;
				}
				sleepStateBak = sleep;
			}

			//跨天
			if(day_index_bak != data.getDayIndex())
			{
				// Entering the day after dayIndx-1 sets dayIndx's sleep to the running streak, so
				// sleep begun before midnight counts for dayIndx.
				if(day_index_bak == (dayIndx-1))
				{
					count.soft_sleep_duration = tmp_soft_sleep;
					count.deep_sleep_duration = tmp_deep_sleep;
				}
				else if(day_index_bak == dayIndx)
				{
					// Leaving dayIndx takes off the part of a streak still running at midnight and
					// stores the times, with *30 turning units into seconds.
					count.soft_sleep_duration -= tmp_soft_sleep;
					count.deep_sleep_duration -= tmp_deep_sleep;
					count.getupTime = getupTime*30;
					count.gotoBedTime = gotoBedTime*30;
				}
				// Times are cleared for each new day.
				getupTime = 0;
				gotoBedTime = 0;
				day_index_bak = data.getDayIndex();
				
			}
		}
		// Records ending on dayIndx have no later day change, so the times are stored here.
		if(day_index_bak == dayIndx)
		{
			count.getupTime = getupTime*30;
			count.gotoBedTime = gotoBedTime*30;
		}
		return tmp;
	}
	
	public static DetailChartCountData countSportData(List<DLPSportData> dlpList, String begin, int offset) throws ParseException
	{
		Date startDate = new SimpleDateFormat(DatasProcessHelper.DATE_FORMAT_YYYY_MM_DD).parse(begin);
		Date endDate = _Utils.afterDate(startDate, 1);
		return countSportData(dlpList, (int)(startDate.getTime() / 1000), (int)(endDate.getTime() / 1000), offset);
	}
	
	public static DetailChartCountData countSportData(List<DLPSportData> dlpList,int begin,int end,int offset)
	{
		List<BRDetailData> src = new ArrayList<>();
		DetailChartCountData count = new DetailChartCountData();
		// offset is in milliseconds and is one fixed shift for both ends. Example: 28800000 adds
		// 28800 seconds, which is 960 units.
		int beg = (offset/1000+begin)/30;
		int en = (offset/1000+end)/30;
		
		int dayIndex = beg/2880;
		int endIndex = en/2880;
		for(DLPSportData data:dlpList){
			src.add(new BRDetailData(data));
		}
		for (int i = dayIndex;i<endIndex;i++) {		
			countSportData(i, src, count);
		}
		return count;
	}
	
    /**
     * @param xReportValuesDatas
     * @param startDateInLocal
     * @param offset
     * @return
     */
    public static SleepData parseReportForDaySleepDataFromServer(List<SportRecord> xReportValuesDatas,String startDateInLocal ,int offset)
	{		
		SleepData sleepData = new SleepData();
    	double ssm = 0,qsm = 0;
    	int gotobedtime = 0,getuptime = 0;
    	List<DLPSportData> dlpList = SleepDataHelper.querySleepDatas2(xReportValuesDatas);
    	System.out.println("startDateInLocal=="+startDateInLocal);
    	try{
    		DetailChartCountData count = DatasProcessHelper.countSportData(dlpList, startDateInLocal,offset);
    		// Counts are 30-second units, so /2 gives minutes and /60 gives hours. Example: 960
    		// units give 480 minutes, or 8.0 hours.
    		double[] ret2 = {(count.soft_sleep_duration/2f)/60f,(count.deep_sleep_duration/2f)/60f};
    		
    		// Times come from the counter in seconds, or 0 if none was found.
    		gotobedtime = count.gotoBedTime;//上床时间
        	getuptime = count.getupTime;//起床时间
    		if(ret2 != null)
    		{
    			qsm = ret2[0];
        		ssm = ret2[1];
        		System.out.println("计算睡眠时间-> [浅睡时间："+ret2[0]+"深睡时间："+ret2[1]);
    		}
    	}catch (ParseException e) {
		}
    	
    	// After a ParseException the values stay 0, but the date is still set.
    	sleepData.setDate(startDateInLocal);
    	sleepData.setSleep(qsm);
    	sleepData.setDeepSleep(ssm);
    	sleepData.setGotoBedTime(gotobedtime);//上床时间
    	sleepData.setGetupTime(getuptime);//起床时间
    	return sleepData;
	}
    /**
     * @param xReportValuesDatas
     * @param startDateInLocal
     * @return
     */
    public static SleepData parseReportForDaySleepDataFromServer(List<SportRecord> xReportValuesDatas,String startDateInLocal)
	{
		SleepData sleepData = new SleepData();
    	double ssm = 0,qsm = 0;
    	int gotobedtime = 0,getuptime = 0;
    	List<DLPSportData> dlpList = SleepDataHelper.querySleepDatas2(xReportValuesDatas);
    	try{
    		// Same as the overload above, except the day is shifted by the default time zone and a
    		// parse error is printed.
    		DetailChartCountData count = DatasProcessHelper.countSportData(dlpList, startDateInLocal);
    		gotobedtime = count.gotoBedTime;//上床时间
        	getuptime = count.getupTime;//起床时间
    		double[] ret2 = {(count.soft_sleep_duration/2f)/60f,(count.deep_sleep_duration/2f)/60f};
    		if(ret2 != null)
    		{
    			qsm = ret2[0];
        		ssm = ret2[1];
    		}
    	}catch (ParseException e) {
    		System.out.println(e.getMessage());
		}
    	sleepData.setDate(startDateInLocal);
    	sleepData.setSleep(qsm);
    	sleepData.setDeepSleep(ssm);
    	sleepData.setGotoBedTime(gotobedtime);//上床时间
    	sleepData.setGetupTime(getuptime);//起床时间
    	return sleepData;
	}

}

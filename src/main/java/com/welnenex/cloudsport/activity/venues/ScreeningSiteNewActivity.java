/*
 * Lets the user pick a month, day, start time and end time for a venue, then passes the choice on
 * to VenueReservationNewActivity. onCreate reads the venue's opening range and slot mode from the
 * intent. It builds the start list from that range and the end list from the centred start, then
 * sets up the four wheels and their listeners. The selected fields follow the wheels: each
 * listener writes its own field, and the month and start listeners also rebuild and recentre the
 * day or end wheel that depends on them. On confirm, checkDate compares the choice with the time
 * captured at creation.
 */
package com.welnenex.cloudsport.activity.venues;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.welnenex.cloudsport.R;
import com.welnenex.cloudsport.activity.base.BaseActivity;
import com.welnenex.cloudsport.view.CustomToast;
import com.welnenex.cloudsport.view.wheelview.ArrayWheelAdapter;
import com.welnenex.cloudsport.view.wheelview.OnWheelChangedListener;
import com.welnenex.cloudsport.view.wheelview.WheelView;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class ScreeningSiteNewActivity extends BaseActivity implements View.OnClickListener {
	private View back;
	private TextView confirm;
	
	private WheelView monthWheelView;//月份
	private WheelView dayWheelView;//日期
	private WheelView startTimeWheelView;//开始时间
	private WheelView endTimeWheelView;//结束时间
	
	/**
	 * Set once by getDate when the screen is created; checkDate compares against these, not
	 * against the time of the tap.
	 */
	private int currentYear;//当前年份	
	private int currentMonth;//当前月份	
	private int currentDay;//当前日期	
	private int currentHour;//当前小时	
	private int currentMinute;//当前分钟
	
	private String[] monthArray = { "1月", "2月", "3月", "4月", "5月", "6月", "7月", "8月", "9月", "10月", "11月", "12月" };//月份
	private String[] dayArray = new String[0];//日期
	private String[] startTimeArray = new String[0];//开始时间
	private String[] endTimeArray = new String[0];//结束时间
	/**
	 * Each listener keeps one of these in step with its wheel; onClick and checkDate read them.
	 */
	private String selectedMonth;//选中的月份
	private String selectedDay;//选中的日期
	private String selectedStartTime;//选中的开始时间
	private String selectedEndTime;//选中的结束时间
	
	private String venueId;//场地ID
	private String venueName;//场地名称
	/**
	 * Expected as hour:minute text, because both generators split on ':' and read index 1.
	 */
	private String startTime;//场地开始时间
	private String endTime;//场地结束时间
	/**
	 * Slot mode read by both generators: "0" gives half-hour steps, "1" whole-hour steps, and any
	 * other value gives empty lists.
	 */
	private String timeInterval;//时间间隔
	private String venSelCount;//场地所选数
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_screening_site_new);
		
		getData();
		getDate();
		startTimeArray = list2String(getStartTimeArray(startTime, endTime));
		// The end list follows the start wheel's centred choice, which setWheelView selects.
		endTimeArray = list2String(getEndTimeArray(startTimeArray[startTimeArray.length / 2], endTime));
		// findView needs both time arrays built, since setWheelView gives them to the adapters;
		// initSelectedDate runs last because it reads the wheels' current items.
		findView();
		initListener();
		
		initSelectedDate();
	}
	
	@Override
	protected void onResume() {
		getStartTimeArray(startTime, endTime);
		getEndTimeArray(startTime, endTime);
		super.onResume();
	}

	private void getData () {
		Intent intent = getIntent();
		// A missing extra falls back to an empty string.
		venueId = intent.getExtras().getString("venueId", "");
		venueName = intent.getExtras().getString("venueName", "");
		startTime = intent.getExtras().getString("startTime", "");
		endTime = intent.getExtras().getString("endTime", "");
		timeInterval = intent.getExtras().getString("timeInterval", "");
		venSelCount = intent.getExtras().getString("venSelCount", "");
	}
	
	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putString("venueId", venueId);
		outState.putString("venueName", venueName);
		outState.putString("startTime", startTime);
		outState.putString("endTime", endTime);
		outState.putString("timeInterval", timeInterval);
		outState.putString("venSelCount", venSelCount);
		super.onSaveInstanceState(outState);
	}
	
	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		// Android calls this after onStart, so the wheels built in onCreate come from the intent
		// extras, not from these values.
		venueId = savedInstanceState.getString("venueId");
		venueName = savedInstanceState.getString("venueName");
		startTime = savedInstanceState.getString("startTime");
		endTime = savedInstanceState.getString("endTime");
		timeInterval = savedInstanceState.getString("timeInterval");
		venSelCount = savedInstanceState.getString("venSelCount");
		super.onRestoreInstanceState(savedInstanceState);
	}
	
	private void getDate () {
		Calendar calendar = Calendar.getInstance();
		currentYear = calendar.get(Calendar.YEAR);
		currentMonth = calendar.get(Calendar.MONTH) + 1;//从零开始计算
		currentDay = calendar.get(Calendar.DAY_OF_MONTH);
		currentHour = calendar.get(Calendar.HOUR_OF_DAY);
		currentMinute = calendar.get(Calendar.MINUTE);
	}
	
	private void findView () {
		TextView tv = (TextView) findViewById(R.id.top_title);
		tv.setText("筛选场地");
		
		back = findViewById(R.id.back);
		back.setOnClickListener(this);
		confirm = (TextView) findViewById(R.id.venues_confirm_btn);
		confirm.setOnClickListener(this);
		
		monthWheelView = (WheelView) findViewById(R.id.venues_month);//月份
		dayWheelView = (WheelView) findViewById(R.id.venues_day);//日期
		startTimeWheelView = (WheelView) findViewById(R.id.venues_start_time);//开始时间
		endTimeWheelView = (WheelView) findViewById(R.id.venues_end_time);//结束时间

		// Listeners are not attached yet, so moving the month wheel here does not rebuild the day
		// list; the next line does it by hand, and currentDay - 1 always fits the current month's
		// days.
		setWheelView(monthWheelView, monthArray);//月份设置
		monthWheelView.setCurrentItem(currentMonth - 1);
		dayArray = getDay(monthWheelView.getCurrentItem());//日期设置
		setWheelView(dayWheelView, dayArray);
		dayWheelView.setCurrentItem(currentDay - 1);
		setWheelView(startTimeWheelView, startTimeArray);//开始时间设置
		setWheelView(endTimeWheelView, endTimeArray);//结束时间设置
	}
	
	private void initSelectedDate () {//初始化选中的日期和时间
		selectedMonth = monthArray[currentMonth - 1];
		// Index currentDay - 1 matches the item findView selected; the time fields read the
		// wheels, which setWheelView left at their centres.
		selectedDay = dayArray[currentDay - 1];
		selectedStartTime = startTimeArray[startTimeWheelView.getCurrentItem()];
		selectedEndTime = endTimeArray[endTimeWheelView.getCurrentItem()];
	}
	
	public void initListener() {
		monthWheelView.addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						selectedMonth = monthArray[newValue];
						dayArray = getDay(newValue);
						// A month change replaces and recentres the day list, so an earlier day is
						// not kept: March gives 31 items and index 15, "16日".
						dayWheelView.setAdapter(new ArrayWheelAdapter<String>(dayArray, getWindowManager().getDefaultDisplay().getWidth() / 4));
						dayWheelView.setCurrentItem(dayArray.length / 2);
						selectedDay = dayArray[dayArray.length / 2];
					}

				});
		dayWheelView.addChangingListener(new OnWheelChangedListener() {
					@Override
					public void onChanged(WheelView wheel, int oldValue, int newValue) {
						selectedDay = dayArray[newValue];
					}

				});
		startTimeWheelView.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedStartTime = startTimeArray[newValue];
				// Rebuilding from the new start keeps every end after it: a 09:00 start on an
				// 08:00–10:30 half-hour venue gives 09:30, 10:00, 10:30, centred on 10:00.
				endTimeArray = list2String(getEndTimeArray(selectedStartTime, endTime));
				endTimeWheelView.setAdapter(new ArrayWheelAdapter<String>(endTimeArray, getWindowManager().getDefaultDisplay().getWidth() / 4));
				endTimeWheelView.setCurrentItem(endTimeArray.length / 2);
				selectedEndTime = endTimeArray[endTimeArray.length / 2];
			}
		});
		endTimeWheelView.addChangingListener(new OnWheelChangedListener() {
			
			@Override
			public void onChanged(WheelView wheel, int oldValue, int newValue) {
				selectedEndTime = endTimeArray[newValue];
			}
		});
	}

	private void setWheelView(WheelView wheelView, String[] data) {
		// Shared setup: seven visible rows, no wrap-around, a quarter of the display width given
		// to the adapter, and the middle item selected (length 5 gives index 2).
		wheelView.setVisibleItems(7);
		wheelView.setCyclic(false);
		wheelView.setAdapter(new ArrayWheelAdapter<String>(data, getWindowManager().getDefaultDisplay().getWidth() / 4));
		wheelView.setCurrentItem(data.length / 2);
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back:
			finish();
			break;
			
		case R.id.venues_confirm_btn:
			// Only a passing choice starts the next screen; this activity is not finished, so
			// going back returns here.
			if (checkDate()) {
				Intent intent = new Intent(this, VenueReservationNewActivity.class);
				intent.putExtra("venueId", venueId);
				intent.putExtra("venueName", venueName);
				// Carries only month and day as MM-dd; no year is sent.
				intent.putExtra("date", getDate(selectedMonth, selectedDay));
				intent.putExtra("startTime", selectedStartTime);
				intent.putExtra("endTime", selectedEndTime);
				intent.putExtra("timeInterval", timeInterval);
				intent.putExtra("venSelCount", venSelCount);
				startActivity(intent);
			} else {
				CustomToast.getInstance(getApplicationContext()).showToast("选定时间早于当前时间，请重新选择");
			}
			break;

		default:
			break;
		}
	}
	
	/**
	 * In mode "0" it lists each half hour from opening to 30 minutes before closing: 08:00–10:30
	 * gives 08:00, 08:30, 09:00, 09:30, 10:00, and a 10:00 close stops at 09:30. In mode "1" it
	 * lists each hour from the opening hour up to, but not including, the closing hour, keeping
	 * the opening minute: 08:00–10:30 gives 08:00, 09:00.
	 */
	private List<String> getStartTimeArray (String startTime, String endTime) {
		String[] values1 = startTime.split(":");
		String[] values2 = endTime.split(":");
		int startHour = getHour(values1[0]);
		String startMinute = values1[1];
		int endHour = getHour(values2[0]);
		String endMinute = values2[1];
		
		List<String> startTimeList = new ArrayList<String>();
		String[] minuteTime = {"00", "30"};
		for (int i=startHour; i<=endHour; i++) {
			if ("0".equals(timeInterval)) {
				for (int j=0; j<2; j++) {
					if (i == startHour) {
						// An opening on the half hour adds only that one slot for the first hour.
						if (startMinute.equals(minuteTime[1])) {
							startTimeList.add(setHour(i) + ":" + minuteTime[1]);
							break;
						} else if (startMinute.equals(minuteTime[0])) {
							startTimeList.add(setHour(i) + ":" + minuteTime[j]);
						}
					} else if (i == endHour) {
						// At the closing hour, ":00" adds nothing and ":30" adds only the ":00"
						// slot.
						if ("00".equals(endMinute)) {
							break;
						} else if ("30".equals(endMinute)) {
							startTimeList.add(setHour(i) + ":" + minuteTime[0]);
							break;
						}
					} else {
						startTimeList.add(setHour(i) + ":" + minuteTime[j]);
					}
				}
			} else if ("1".equals(timeInterval)) {
				if (i == endHour) {
					continue;
				} else {
					startTimeList.add(setHour(i) + ":" + startMinute);
				}
			}
		}
		return startTimeList;
	}
	
	/**
	 * In mode "0" every end lies at least 30 minutes after the given start: 09:00 with a 10:30
	 * close gives 09:30, 10:00, 10:30, and a 09:30 start adds nothing in its own hour. In mode "1"
	 * it lists each later hour up to the closing hour with the closing minute: 09:00 to 11:00
	 * gives 10:00, 11:00.
	 */
	private List<String> getEndTimeArray (String startTime, String endTime) {
		String[] values1 = startTime.split(":");
		String[] values2 = endTime.split(":");
		int startHour = getHour(values1[0]);
		String startMinute = values1[1];
		int endHour = getHour(values2[0]);
		String endMinute = values2[1];
		
		List<String> endTimeList = new ArrayList<String>();		
		String[] minuteTime = {"00", "30"};
		for (int i=startHour; i<=endHour; i++) {
			if ("0".equals(timeInterval)) {
				for (int j=0; j<2; j++) {
					if (i == startHour) {
						if (startMinute.equals(minuteTime[0])) {
							endTimeList.add(setHour(i) + ":" + minuteTime[1]);
							break;
						} else if (startMinute.equals(minuteTime[1])) {
							continue;
						}
					} else if (i == endHour) {
						if (minuteTime[0].equals(endMinute)) {
							endTimeList.add(setHour(i) + ":" + minuteTime[0]);
							break;
						} else if (minuteTime[1].equals(endMinute)) {
							endTimeList.add(setHour(i) + ":" + minuteTime[j]);
						}
					} else {
						endTimeList.add(setHour(i) + ":" + minuteTime[j]);
					}
				}
			} else if ("1".equals(timeInterval)) {
				if (i == startHour) {
					continue;
				} else {
					endTimeList.add(setHour(i) + ":" + endMinute);
				}
			}
		}
		return endTimeList;
	}
	
	/**
	 * Integer.parseInt accepts a leading zero, so "08" gives 8; checkDate also parses minutes with
	 * this.
	 */
	private int getHour (String hour) {
		if (hour.startsWith("0")) {
			hour.replace("0", "");
		}
		return Integer.parseInt(hour);
	}
	
	private String setHour (int input) {
		// Pads to two digits: 9 gives "09", 14 stays "14".
		return input < 10 ? "0" + input : "" + input;
	}
	
	private String[] list2String (List<String> inputList) {
		int size = inputList.size();
		String[] str = inputList.toArray(new String[size]);
		return str;
	}
	
	/**
	 * Strips the unit characters and pads each part: "3月" and "5日" become "03-05".
	 */
	private String getDate (String month, String day) {
		String tempMonth = month.replace("月", "");
		tempMonth = tempMonth.length() == 1 ? "0" + tempMonth : tempMonth;
		String tempDay = day.replace("日", "");
		tempDay = tempDay.length() == 1 ? "0" + tempDay : tempDay;
		return tempMonth + "-" + tempDay;
	}
	
	/**
	 * position is the zero-based month index from the month wheel; February (1) checks only the
	 * current year, and an index outside 0–11 gives an empty array.
	 */
	private String[] getDay (int position) {
		int day = 0;
		switch (position) {
		case 0:
		case 2:
		case 4:
		case 6:
		case 7:
		case 9:
		case 11:
			day = 31;
			break;
		case 1:
			if (isLeapYear()) {
				day = 29;
			} else {
				day = 28;
			}
			break;
		case 3:
		case 5:
		case 8:
		case 10:
			day = 30;
			break;

		default:
			break;
		}
		String[] tempDay = new String[day];
		for (int i=0; i<day; i++) {
			tempDay[i] = (i + 1) + "日"; 
		}
		
		return tempDay;
	}
	
	private boolean isLeapYear () {
		// Gregorian rule: 2000 is a leap year, 1900 is not, 2024 is.
		if (currentYear % 100 == 0) {
			if (currentYear % 400 == 0) {
				return true;
			}
		} else {
			if (currentYear % 4 == 0) {
				return true;
			}
		}
		return false;
	}
	
	/**
	 * This rejects a month and day before today, and on today a start earlier than now; the year
	 * is never compared. At 14:20, a 14:00 start is rejected and a 15:00 start passes.
	 */
	private boolean checkDate () {
		// Month and day are parsed by stripping their unit, so "12月" gives 12. The third branch
		// reads the minute the same way: at 14:20 a 14:30 start passes, since 20 > 30 is false.
		if ((currentMonth > Integer.parseInt(selectedMonth.replace("月", "")))
				|| ((currentMonth == Integer.parseInt(selectedMonth.replace("月", "")))
				&& (currentDay > Integer.parseInt(selectedDay.replace("日", ""))))) {
			return false;
		} else if ((currentMonth == Integer.parseInt(selectedMonth.replace("月", "")))
				&& (currentDay == Integer.parseInt(selectedDay.replace("日", "")))
				&& (currentHour > getHour(selectedStartTime.split(":")[0]))) {
			return false;
		} else if ((currentMonth == Integer.parseInt(selectedMonth.replace("月", "")))
				&& (currentDay == Integer.parseInt(selectedDay.replace("日", "")))
				&& (currentHour == getHour(selectedStartTime.split(":")[0]))
				&& (currentMinute > getHour(selectedStartTime.split(":")[1]))) {
			return false;
		} else {
			return true;
		}
		
	}
}

/*
 * Stores step counts per user in the SQLite table stepinfo, with each row tagged by a five-minute
 * slot, and reads them back as totals, upload batches, grouped summaries and debug listings. A
 * DBManager fixes the user id and the year, month, week, hour and minute at construction. Inserts
 * and slot matches use those captured values, not the time string passed in;
 * syncServiceLocationData alone takes its slot from its argument. The to_server column carries
 * upload state: add writes 0, syncServiceLocationData writes 1, updateValue and
 * updateAfterHandLoopUpload set 1, and updateLocValue sets 9 on rows not already 1. The
 * query*Service methods turn rows into PhoneData intervals whose ids callers pass back to
 * updateValue or updateLocValue.
 */
package com.obdeno.meetwalk.db;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdeno.meetwalk.util.StringUtil;
import com.mimetra.rtring_c.logic.main.TestStepDB;
import com.welnenex.cloudsport.config.BodyBuildingUtil;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class DBManager {
	/**
	 * Kept as a field but never assigned here; all database work goes through db.
	 */
	private DatabaseHelper helper;
	private SQLiteDatabase db;
	/**
	 * Captured once in the constructor and reused for the object's whole life, so a long-lived
	 * instance keeps stamping the hour and slot it was built in. month is made 1-based because
	 * Calendar.MONTH counts from 0.
	 */
	int year, month, week, hour, minute;
	/**
	 * Used as the userid filter by most queries and written into every inserted row.
	 */
	String loginUserId;
	/**
	 * Width of a slot in minutes: minute / meanValue gives slot 0 to 11, for example minute 37
	 * gives 37 / 5 = 7. The interval builders multiply back, so slot 7 starts at minute 35.
	 */
	int meanValue = 5;

	SharedPreferences mState;

	public DBManager(Context context) {
		// The writable handle comes from DatabaseHelper.getInstance and stays open until closeDB.
		db = DatabaseHelper.getInstance(context).getWritableDatabase();
		Calendar cal = Calendar.getInstance();
		year = cal.get(Calendar.YEAR);
		month = cal.get(Calendar.MONTH) + 1;
		week = cal.get(Calendar.WEEK_OF_YEAR);
		hour = cal.get(Calendar.HOUR_OF_DAY);
		minute = cal.get(Calendar.MINUTE);

		// The user id is read from the private preferences file "state" under key "userId".
		mState = context.getSharedPreferences("state", Context.MODE_PRIVATE);
		loginUserId = mState.getString("userId", "");
		// Fallback order when the stored id counts as empty by StringUtil.isNotEmpty: the id on
		// BodyBuildingUtil.mLoginEntity, then the literal "demo_user", so loginUserId is never
		// left empty.
		if (!StringUtil.isNotEmpty(loginUserId)) {
			if (StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity.getUserId())) {
				loginUserId = BodyBuildingUtil.mLoginEntity.getUserId();
			} else {
				loginUserId = "demo_user";
			}
		}

	}

	public void add(String time, int step) {
		db.beginTransaction();
		try {
			// Values are positional: null lets SQLite assign _id, and the rest must follow the
			// table's column order. year through minute come from construction time rather than
			// from time, and the trailing 0 marks the row as not uploaded.
			db.execSQL(
					"INSERT INTO stepinfo VALUES(null,?, ?, ? , ? , ? , ? ,? , ? ,?)",
					new Object[] { loginUserId, time, step, year, month, week,
							hour, minute / meanValue, 0 });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			// Runs even after an exception; because setTransactionSuccessful was then skipped, the
			// insert is rolled back and the error is only printed.
			db.endTransaction();
		}
	}


	/**
	 * Matches rows not yet uploaded on the date part of time and on the hour and slot taken at construction. A time
	 * shorter than 10 characters throws inside the try and is only logged.
	 */
	public void updateStep(String time, int step) {
		try {
			ContentValues cv = new ContentValues();
			cv.put("steps", step);
			cv.put("currenttime", time);

			String returnTime = time.substring(0, 10);
			// The hour and slot are concatenated into the SQL as integers. The LIKE pattern
			// "%date%" matches the date anywhere in currenttime.
			db.update("stepinfo", cv, "userid=? and currenttime like ? and hour="
					+ hour + " and minute=" + minute / meanValue + " and to_server=0",
					new String[] { loginUserId, "%" + returnTime + "%" });
		} catch (Exception e) {
			Log.e("ERROR", "更新步数出错");
		}
	}

	public void syncServiceLocationData(String serviceDate, int steps) {
		db.beginTransaction();
		try {
			// currenttime is compared as text, which orders correctly only for zero-padded
			// "yyyy-MM-dd HH:mm:ss" values. Every row of this user at or before serviceDate is
			// removed and replaced by the single row inserted next.
			db.delete("stepinfo", "userid=? and currenttime <= ?",
					new String[] { loginUserId, serviceDate });

			// The slot is taken from characters 14 to 16 of serviceDate, its minutes: "2016-03-02
			// 10:37:00" gives "37", so slot 37 / 5 = 7. A shorter or non-numeric date throws
			// before setTransactionSuccessful, so the delete is rolled back too. The trailing 1
			// marks the row as already on the server.
			db.execSQL(
					"INSERT INTO stepinfo VALUES(null,?, ?, ? , ? , ? , ? ,? , ? ,?)",
					new Object[] {loginUserId, serviceDate, steps, year, month, week,
							hour, Integer.parseInt(serviceDate.substring(14, 16))
									/ meanValue, 1 });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	/** "yyyy-MM-dd HH" 的下一个整点，如 "2016-03-02 23" 为 "2016-03-03 00:00:00"（第 11 格的结束时间） */
	private static String nextHour(String current) {
		try {
			SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd HH");
			// Parses and formats in the default time zone and adds exactly one hour in
			// milliseconds, so hour 23 rolls into the next day. A parse failure returns the start
			// of the same hour instead.
			return f.format(new Date(f.parse(current).getTime() + 3600 * 1000)) + ":00:00";
		} catch (ParseException e) {
			return current + ":00:00";
		}
	}

	public void deleteInfo(String time, int step) {
		// Only rows whose currenttime equals time exactly are deleted.
		db.delete("stepinfo", "userid=? and currenttime = ?",
				new String[] { loginUserId, time });
	}

	public List<Integer> queryAll() {
		List<Integer> mList = new ArrayList<Integer>();
		List<String> mListString = new ArrayList<String>();
		// There is no ORDER BY, so the list follows whatever order SQLite returns the rows in.
		Cursor c = db.rawQuery("SELECT steps,currenttime FROM stepinfo where userid=?", new String[] { loginUserId });
		while (c.moveToNext()) {
			int mcs = c.getInt(c.getColumnIndex("steps"));
			String mcc = c.getString(c.getColumnIndex("currenttime"));
			mList.add(mcs);
			mListString.add(mcc);
		}
		c.close();
		Log.v("size:", mList.size() + ":" + mListString.size());
		return mList;
	}

	public int query5MinuteStep(String time) {
		String timeSub = time.substring(0, 10);
		int currentStep = 0;
		Cursor c = db.rawQuery(
				"SELECT steps,currenttime,hour,minute FROM stepinfo where userid=?"
						+ " and currenttime like ? and hour=" + hour + " and minute=" + minute
						/ meanValue + " and to_server=0",
				new String[] { loginUserId, "%" + timeSub + "%" });
		// If several rows match, the last one read wins; with no match the result stays 0.
		while (c.moveToNext()) {
			currentStep = c.getInt(c.getColumnIndex("steps"));
		}
		c.close();
		return currentStep;
	}

	public List<PhoneData> query5MinuteStepService(String time) {
		List<PhoneData> mListPhoneData = new ArrayList<PhoneData>();
		String timeSub = time.substring(0, 10);
		int currentStep;
		String currentTime;
		int currentHour;
		int currentMinute;
		int id;
		String timeWhere = "";
		int currentMin = minute / meanValue;
		if (currentMin >= 1 && currentMin <= 11) {
			timeWhere = " and minute<" + currentMin;
		} else {
			timeWhere = " and minute>" + currentMin;
		}
		
		// Only rows with to_server = 0 are read, across all dates, and the time argument does not
		// narrow the query.
		Cursor c = db.rawQuery(
				"SELECT _id,steps,currenttime,hour,minute FROM stepinfo where userid=?"
						+ " and to_server=0", new String[] { loginUserId });
		while (c.moveToNext()) {
			id = c.getInt(c.getColumnIndex("_id"));
			currentStep = c.getInt(c.getColumnIndex("steps"));
			currentTime = c.getString(c.getColumnIndex("currenttime"));
			currentHour = c.getInt(c.getColumnIndex("hour"));
			currentMinute = c.getInt(c.getColumnIndex("minute"));
			String startTime, endTime;
			// current is the "yyyy-MM-dd HH" prefix, cut at the first colon. For "2016-03-02
			// 10:37:12" with slot 7, the interval is "2016-03-02 10:35:00" to "2016-03-02
			// 10:40:00".
			String current = currentTime.substring(0,
					currentTime.indexOf(":"));

			// The branches exist for zero padding: slots 2 to 10 give two-digit start and end
			// minutes, and slot 11 ends at the next full hour via nextHour, which also handles
			// hour 23. Slot 1 gives start "05" and end "10". Slot 0 gives "00" to "05".
			if (currentMinute > 1) {
				startTime = current + ":" + meanValue * currentMinute + ":"
						+ "00";

				if (currentMinute != 11) {
					endTime = current + ":"
							+ (meanValue * (currentMinute + 1)) + ":00";
				} else if (currentHour != 23) {
					endTime = nextHour(current);
				} else {
					endTime = nextHour(current);
				}
			} else if (currentMinute == 1) {
				startTime = current + ":" + "0" + meanValue * currentMinute
						+ ":00";
				endTime = current + ":" + (meanValue * (currentMinute + 1))
						+ ":00";
			} else {
				startTime = current + ":" + "0" + meanValue * currentMinute
						+ ":00";
				endTime = current + ":" + "0" + (meanValue * (currentMinute + 1))
						+ ":00";
			}

			// Each row yields one entry; _id is kept so callers can mark exactly these rows with
			// updateValue or updateLocValue. Sport type is always "1".
			PhoneData mPhoneData = new PhoneData();
			mPhoneData.setId(id);
			mPhoneData.setStartTime(startTime);
			mPhoneData.setSteps(currentStep + "");
			mPhoneData.setEndTime(endTime);
			mPhoneData.setSportType("1");

			mListPhoneData.add(mPhoneData);
		}
		c.close();
		return mListPhoneData;
	}

	public List<PhoneData> queryContentCurrent5MinuteStepService(String time) {
		List<PhoneData> mListPhoneData = new ArrayList<PhoneData>();
		String timeSub = time.substring(0, 10);
		int currentStep;
		String currentTime;
		int currentHour;
		int currentMinute;
		int id;
		String timeWhere = "";
		int currentMin = minute / meanValue;
		if (currentMin >= 1 && currentMin <= 11) {
			timeWhere = " and minute<=" + currentMin;
		} else {
			timeWhere = " and minute>=" + currentMin;
		}
		// Unlike query5MinuteStepService, this reads every row whose to_server is not 1, so rows
		// marked 9 by updateLocValue are included along with 0.
		Cursor c = db.rawQuery(
				"SELECT _id,steps,currenttime,hour,minute FROM stepinfo where userid=?"
						+ " and to_server !=1", new String[] { loginUserId });
		while (c.moveToNext()) {
			id = c.getInt(c.getColumnIndex("_id"));
			currentStep = c.getInt(c.getColumnIndex("steps"));
			currentTime = c.getString(c.getColumnIndex("currenttime"));
			currentHour = c.getInt(c.getColumnIndex("hour"));
			currentMinute = c.getInt(c.getColumnIndex("minute"));
			String startTime, endTime;
			String current = currentTime.substring(0,
					currentTime.indexOf(":"));

			if (currentMinute > 1) {
				startTime = current + ":" + meanValue * currentMinute + ":"
						+ "00";

				if (currentMinute != 11) {
					endTime = current + ":"
							+ (meanValue * (currentMinute + 1)) + ":00";
				} else if (currentHour != 23) {
					endTime = nextHour(current);
				} else {
					endTime = nextHour(current);
				}
			} else if (currentMinute == 1) {
				startTime = current + ":" + "0" + meanValue * currentMinute
						+ ":00";
				endTime = current + ":" + (meanValue * (currentMinute + 1))
						+ ":00";
			} else {
				startTime = current + ":" + "0" + meanValue * currentMinute
						+ ":00";
				endTime = current + ":" + "0" + (meanValue * (currentMinute + 1))
						+ ":00";
			}

			PhoneData mPhoneData = new PhoneData();
			mPhoneData.setId(id);
			mPhoneData.setStartTime(startTime);
			mPhoneData.setSteps(currentStep + "");
			mPhoneData.setEndTime(endTime);
			mPhoneData.setSportType("1");

			mListPhoneData.add(mPhoneData);
		}
		c.close();
		return mListPhoneData;
	}

	public List<PhoneData> queryDay5MinuteStepService(String time) {
		List<PhoneData> mListPhoneData = new ArrayList<PhoneData>();
		int currentStep;
		String currentTime;
		int currentHour;
		int currentMinute;
		int id;

		String timeSub = time.substring(0, 10);
		Cursor c = null;
		try {
			SimpleDateFormat sdf18 = new SimpleDateFormat(
					"yyyy-MM-dd HH:mm:ss");
			Date date1 = null;
			// Dates are parsed and formatted in the default time zone. A ParseException here skips
			// the query, and the method returns an empty list.
			date1 = sdf18.parse(time);

			// The lower bound is the bare date "yyyy-MM-dd", which sorts before any time on that
			// day. The upper bound is time plus 24 hours, so time "2016-03-02 08:00:00" selects
			// rows up to "2016-03-03 08:00:00", with any to_server value.
			long tomorrowDate = date1.getTime() + 24 * 60 * 60 * 1000;
			Date date2 = new Date(tomorrowDate);
			String tomorrowTime = sdf18.format(date2);

			c = db.rawQuery(
					"SELECT _id,steps,currenttime,hour,minute FROM stepinfo where userid=?"
							+ " and currenttime>=? and currenttime<= ?",
					new String[] { loginUserId, timeSub, tomorrowTime });
			while (c.moveToNext()) {
				id = c.getInt(c.getColumnIndex("_id"));
				currentStep = c.getInt(c.getColumnIndex("steps"));
				currentTime = c.getString(c.getColumnIndex("currenttime"));
				currentHour = c.getInt(c.getColumnIndex("hour"));
				currentMinute = c.getInt(c.getColumnIndex("minute"));
				String startTime, endTime;
				String current = currentTime.substring(0,
						currentTime.indexOf(":"));

				if (currentMinute > 1) {
					startTime = current + ":" + meanValue * currentMinute + ":"
							+ "00";

					if (currentMinute != 11) {
						endTime = current + ":"
								+ (meanValue * (currentMinute + 1)) + ":00";
					} else if (currentHour != 23) {
						endTime = nextHour(current);
					} else {
						endTime = nextHour(current);
					}
				} else if (currentMinute == 1) {
					startTime = current + ":" + "0" + meanValue * currentMinute
							+ ":00";
					endTime = current + ":" + (meanValue * (currentMinute + 1))
							+ ":00";
				} else {
					startTime = current + ":" + "0" + meanValue * currentMinute
							+ ":00";
					endTime = current + ":" + "0"
							+ (meanValue * (currentMinute + 1)) + ":00";
				}

				PhoneData mPhoneData = new PhoneData();
				mPhoneData.setId(id);
				mPhoneData.setStartTime(startTime);
				mPhoneData.setSteps(currentStep + "");
				mPhoneData.setEndTime(endTime);
				mPhoneData.setSportType("1");
				// Only a row matching the start time of the entry just added is merged, so merging
				// depends on rows of one slot arriving next to each other. The query has no ORDER
				// BY to guarantee that.
				if (mListPhoneData.size() > 0
						&& mPhoneData.getStartTime().equals(
								mListPhoneData.get(mListPhoneData.size() - 1)
										.getStartTime())) {
					// a later row of the same slot (steps after an upload): add its steps to the previous entry
					PhoneData last = mListPhoneData.get(mListPhoneData.size() - 1);
					last.setSteps((Integer.parseInt(last.getSteps()) + currentStep) + "");
				} else {

					mListPhoneData.add(mPhoneData);
				}

			}
			c.close();
		} catch (ParseException e) {
			e.printStackTrace();
		} finally {
			// Covers a RuntimeException thrown mid-loop, such as from a short currenttime or a
			// non-numeric step string.
			if (c != null && !c.isClosed()) {
				c.close();
			}
		}

		return mListPhoneData;
	}

	public void updateValue(List<PhoneData> mListPhone) {
		db.beginTransaction();
		try {
			
			// All ids are marked in one transaction, so an exception on any row leaves every row
			// unchanged.
			for (int i = 0; i < mListPhone.size(); i++) {
				PhoneData mPhoneData = mListPhone.get(i);
				ContentValues cv = new ContentValues();
				cv.put("to_server", 1);
				db.update("stepinfo", cv,
						"userid=? and _id=" + mPhoneData.getId(), new String[] { loginUserId });
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			db.endTransaction();
		}
	}

	public void updateLocValue(List<PhoneData> mListPhone) {
		db.beginTransaction();
		Cursor c = null;
		try {
			for (int i = 0; i < mListPhone.size(); i++) {
				// Each id is looked up first so that rows already at 1 are not downgraded. Only
				// rows at 0 or 9 are set to 9.
				c = db.rawQuery(
						"SELECT _id,to_server FROM stepinfo where userid=?"
								+ " and _id ='"
								+ mListPhone.get(i).getId() + "' ", new String[] { loginUserId });
				while (c.moveToNext()) {

					if (c.getInt(c.getColumnIndex("to_server")) != 1) {
						PhoneData mPhoneData = mListPhone.get(i);
						ContentValues cv = new ContentValues();
						cv.put("to_server", 9);
						db.update("stepinfo", cv, "userid=? and _id=" + mPhoneData.getId(),
								new String[] { loginUserId });

					}

				}
				// Each cursor is closed inside the loop; the finally block closes the last one
				// again and swallows any error from that or from ending the transaction.
				c.close();
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			try {
				if (c != null) {
					c.close();
				}
				if (db != null) {
					db.endTransaction();
				}

			} catch (Exception e) {

			}
		}
	}

	public int queryDayStep(String time, boolean hasnet) {
		String timeSub = time.substring(0, 10);
		int currentStep = 0;
		Cursor c;
		// With a network, the sum counts rows at 0 and 9, leaving out uploaded rows. Without one,
		// it counts only rows still at 0. The column is read by its expression text "sum(steps)".
		if (hasnet) {
			c = db.rawQuery(
					"SELECT sum(steps) FROM stepinfo where userid=?"
							+ " and currenttime like ? and to_server !=1",
					new String[] { loginUserId, "%" + timeSub + "%" });
			while (c.moveToNext()) {
				currentStep = c.getInt(c.getColumnIndex("sum(steps)"));
			}
			c.close();
		} else {
			c = db.rawQuery(
					"SELECT sum(steps) FROM stepinfo where userid=?"
							+ " and currenttime like ? and to_server =0",
					new String[] { loginUserId, "%" + timeSub + "%" });
			while (c.moveToNext()) {
				currentStep = c.getInt(c.getColumnIndex("sum(steps)"));
			}
			c.close();
		}

		return currentStep;
	}

	/**
	 * Sets the to_server column of the given row to 1, marking it as uploaded.
	 */
	public void updateAfterHandLoopUpload(int _id) {
		db.beginTransaction();
		try {
			ContentValues cv = new ContentValues();
			cv.put("to_server", 1);
			// The id is concatenated into the WHERE clause, and the user filter still applies, so
			// another user's row with this _id is untouched.
			db.update("stepinfo", cv, "userid=? and _id=" + _id, new String[] { loginUserId });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		} finally {

			db.endTransaction();

		}
	}

	public int querySumStep() {
		int sumStep = 0;
		Cursor c = db.rawQuery("SELECT sum(steps) FROM stepinfo where userid=?",
				new String[] { loginUserId });
		while (c.moveToNext()) {
			// The aggregate always returns a single row, so the loop body runs once and reads
			// column 0.
			sumStep = c.getInt(0);
		}
		c.close();
		return sumStep;
	}

	public String queryCurrentTime(String time) {
		String currentTime = "";
		Cursor c = null;

		// Rows are ordered only by hour, so the loop returns the currenttime of a row in the
		// highest hour, and "" when the user has no rows. Ties within that hour fall to SQLite's
		// order.
		c = db.rawQuery(
				"SELECT currenttime FROM stepinfo where userid=? order by hour",
				new String[] { loginUserId });

		while (c.moveToNext()) {
			currentTime = c.getString(c.getColumnIndex("currenttime"));

		}
		c.close();

		return currentTime;
	}

	public List<StepsBean> queryOrderByDay(String time) {
		String timeSub = time.substring(0, 10);
		// The WHERE has no userid condition, so rows of every user on that date are returned.
		Cursor c = db.rawQuery(
				"SELECT userid,steps,currenttime,year,month,week,hour FROM stepinfo where currenttime like ?",
				new String[] { "%" + timeSub + "%" });
		List<StepsBean> mListSteps = new ArrayList<StepsBean>();
		while (c.moveToNext()) {
			String userid = c.getString(c.getColumnIndex("userid"));
			int currentStep = c.getInt(c.getColumnIndex("steps"));
			String currentTime = c.getString(c.getColumnIndex("currenttime"));
			int year = c.getInt(c.getColumnIndex("year"));
			int month = c.getInt(c.getColumnIndex("month"));
			int week = c.getInt(c.getColumnIndex("week"));
			int hour = c.getInt(c.getColumnIndex("hour"));
			StepsBean mStepsBean = new StepsBean();
			mStepsBean.setUserid(userid);
			mStepsBean.setCurrenttime(currentTime);
			mStepsBean.setSteps(currentStep);
			mStepsBean.setYear(year);
			mStepsBean.setMonth(month);
			mStepsBean.setWeek(week);
			mStepsBean.setHour(hour);
			mListSteps.add(mStepsBean);
		}
		c.close();
		return mListSteps;
	}

	public List<StepsBean> queryOrderByWeek() {
		
		// strftime('%Y%W') groups by year and Monday-based week number, which works only when
		// currenttime is a format SQLite parses. Unparsable values give NULL and fall into one
		// group. currenttime, year, month, week and hour come from one row of each group that
		// SQLite picks.
		Cursor c = db.rawQuery(
				"select sum(steps),currenttime,year,month,week,hour FROM stepinfo where userid=?"
						+ " group by strftime('%Y%W',currenttime)",
				new String[] { loginUserId });
		List<StepsBean> mListSteps = new ArrayList<StepsBean>();
		while (c.moveToNext()) {
			int currentStep = c.getInt(c.getColumnIndex("sum(steps)"));
			String currentTime = c.getString(c.getColumnIndex("currenttime"));
			int year = c.getInt(c.getColumnIndex("year"));
			int month = c.getInt(c.getColumnIndex("month"));
			int week = c.getInt(c.getColumnIndex("week"));
			int hour = c.getInt(c.getColumnIndex("hour"));
			StepsBean mStepsBean = new StepsBean();
			mStepsBean.setCurrenttime(currentTime);
			mStepsBean.setSteps(currentStep);
			mStepsBean.setYear(year);
			mStepsBean.setMonth(month);
			mStepsBean.setWeek(week);
			mStepsBean.setHour(hour);
			mListSteps.add(mStepsBean);
		}
		c.close();
		return mListSteps;
	}

	public List<StepsBean> queryOrderByMonth() {
		// Groups by year and month of currenttime; the non-summed columns behave as in
		// queryOrderByWeek.
		Cursor c = db
				.rawQuery(
						"select sum(steps),currenttime,year,month,week,hour FROM stepinfo where userid=?"
								+ " group by strftime('%Y%m',currenttime)",
						new String[] { loginUserId });
		List<StepsBean> mListSteps = new ArrayList<StepsBean>();
		while (c.moveToNext()) {
			int currentStep = c.getInt(c.getColumnIndex("sum(steps)"));
			String currentTime = c.getString(c.getColumnIndex("currenttime"));
			int year = c.getInt(c.getColumnIndex("year"));
			int month = c.getInt(c.getColumnIndex("month"));
			int week = c.getInt(c.getColumnIndex("week"));
			int hour = c.getInt(c.getColumnIndex("hour"));
			StepsBean mStepsBean = new StepsBean();
			mStepsBean.setCurrenttime(currentTime);
			mStepsBean.setSteps(currentStep);
			mStepsBean.setYear(year);
			mStepsBean.setMonth(month);
			mStepsBean.setWeek(week);
			mStepsBean.setHour(hour);
			mListSteps.add(mStepsBean);
		}
		c.close();
		return mListSteps;
	}

	public void deleteTable() {
		// After this, any query on stepinfo throws an SQLite exception until the table exists
		// again.
		db.execSQL("DROP TABLE stepinfo");
	}

	public void closeDB() {
		// Every later call on this instance fails, since db is not reopened.
		db.close();
	}
	
	
	public List<TestStepDB> queryTestDayDbDayStep(String time) {
		String timeSub = time.substring(0, 10);
		List<TestStepDB> listInfos = new ArrayList<TestStepDB>();
		// Debug listing for every user on the date. to_server "0" is labeled not uploaded, "9"
		// read locally, and any other value uploaded.
		Cursor c = db.rawQuery("SELECT userid,currenttime,steps,to_server FROM stepinfo where  currenttime like ? ", new String[] { "%" + timeSub + "%" });
		while (c.moveToNext()) {
			TestStepDB testdb = new TestStepDB();
			testdb.setUserid("id:"+c.getString(0));
			testdb.setCurrenttime("" + c.getString(1));
			testdb.setSteps(c.getString(2));
			if(c.getString(3).equals("0")){
				testdb.setIsUptoService("上传到服务器：NO");
			}else if(c.getString(3).equals("9")){
				testdb.setIsUptoService("本地读取：YES");
			}else{
				testdb.setIsUptoService("上传到服务器：YES");
			}
			listInfos.add(testdb);
		}
		c.close();
		return listInfos;
	}
	
	public List<TestStepDB> queryTestAllDayDbDayStep() {

		List<TestStepDB> listInfos = new ArrayList<TestStepDB>();
		// The date is written into the SQL literal rather than passed as an argument, so this
		// listing always shows that one day.
		Cursor c = db.rawQuery("SELECT userid,currenttime,steps,to_server FROM stepinfo  where currenttime like '%2015-08-18%'", null);
		while (c.moveToNext()) {
			TestStepDB testdb = new TestStepDB();
			testdb.setUserid("id:"+c.getString(0));
			testdb.setCurrenttime("" + c.getString(1));
			testdb.setSteps(c.getString(2));
			if(c.getString(3).equals("0")){
				testdb.setIsUptoService("上传到服务器：NO");
			}else if(c.getString(3).equals("9")){
				testdb.setIsUptoService("读取本地：YES");
			}else{
				testdb.setIsUptoService("上传到服务器：YES");
			}
			listInfos.add(testdb);
		}
		c.close();
		return listInfos;
	}
	
	public List<TestStepDB> queryTestGPSAllDayDbDayStep() {
		
		List<TestStepDB> listInfos = new ArrayList<TestStepDB>();
		SimpleDateFormat DATE_PATTERN_sdfYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
		// Today's date in the default time zone; the pattern already yields 10 characters, so
		// subSequence keeps it whole. The date is concatenated into the SQL.
		String time = "" + DATE_PATTERN_sdfYYMMDD.format(new Date()).subSequence(0, 10);
		// Reads the GPSRunInfo table rather than stepinfo; its distance is stored in the steps
		// field of each TestStepDB.
		Cursor c = db.rawQuery("SELECT _user_id,start_time,distance,sync_to_server FROM GPSRunInfo  where currenttime like '%"+ time + "%' ", null);
		while (c.moveToNext()) {
			TestStepDB testdb = new TestStepDB();
			testdb.setUserid("id:"+c.getString(0));
			testdb.setCurrenttime("" + c.getString(1));
			testdb.setSteps(""+c.getInt(2));
			if(c.getString(3).equals("0")){
				testdb.setIsUptoService("上传到服务器：NO");
			}else if(c.getString(3).equals("9")){
				testdb.setIsUptoService("读取本地：YES");
			}else{
				testdb.setIsUptoService("上传到服务器：YES");
			}
			listInfos.add(testdb);
		}
		c.close();
		return listInfos;
	}
	
	public List<TestStepDB> queryTestPhoneAllDayDbDayStep() {
		
		List<TestStepDB> listInfos = new ArrayList<TestStepDB>();
		SimpleDateFormat DATE_PATTERN_sdfYYMMDD = new SimpleDateFormat("yyyy-MM-dd");
		String time = "" + DATE_PATTERN_sdfYYMMDD.format(new Date()).subSequence(0, 10);
		// Same listing as queryTestDayDbDayStep, fixed to today, over every user's rows in
		// stepinfo.
		Cursor c = db.rawQuery("SELECT userid,currenttime,steps,to_server FROM stepinfo  where currenttime like '%"+ time + "%' ", null);
		while (c.moveToNext()) {
			TestStepDB testdb = new TestStepDB();
			testdb.setUserid("id:"+c.getString(0));
			testdb.setCurrenttime("" + c.getString(1));
			testdb.setSteps(""+c.getInt(2));
			if(c.getString(3).equals("0")){
				testdb.setIsUptoService("上传到服务器：NO");
			}else if(c.getString(3).equals("9")){
				testdb.setIsUptoService("读取本地：YES");
			}else{
				testdb.setIsUptoService("上传到服务器：YES");
			}
			listInfos.add(testdb);
		}
		c.close();
		return listInfos;
	}

}

/*
 * Stores run records in the GPSRunInfo SQLite table and reads back the rows not yet marked as
 * uploaded, either as full GPSRunModule objects or as GpsData upload items. One shared instance
 * comes from getInstance, and every data method is synchronized on it, opens a fresh database
 * through getConnection and closes it in its finally block. Unsynced rows are those with
 * sync_to_server=0: the read methods select them, getUpdateSync_to_server sets them to 1 either
 * for a whole user or for the _id of each GpsData returned, and delete removes a user's rows still
 * at 0. Failures are printed and reported as false or as an empty or partial list.
 */
package com.obdeno.meetwalk.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

@SuppressLint("SimpleDateFormat")
public class GPSRunDao {
	private Context context;
	/**
	 * Created lazily by getInstance; the context passed on the first call is the one kept for
	 * every later database open, and later context arguments are ignored.
	 */
	private static GPSRunDao dao = null;
	private GPSRunDao(Context context) {
		this.context = context;
	}

	public static GPSRunDao getInstance(Context context) {

		if (GPSRunDao.dao == null) {
			GPSRunDao.dao = new GPSRunDao(context);
		}
		return GPSRunDao.dao;
	}

	/**
	 * Builds a new DatabaseHelper on each call and returns its database, or null if opening
	 * throws; each caller closes what it receives.
	 */
	public SQLiteDatabase getConnection() {
		SQLiteDatabase conn = null;
		try {
			DatabaseHelper dbHelper = new DatabaseHelper(context);
			conn = dbHelper.getReadableDatabase();
		} catch (Exception e) {
		}
		return conn;
	}

	// 保存多条记录
	public synchronized void saveInfos(List<GPSRunModule> pcs) {
		SQLiteDatabase db = this.getConnection();
		try {
			// Each row is a separate statement with no enclosing transaction, so an exception
			// partway leaves the earlier rows inserted and skips the remaining ones.
			for (GPSRunModule pc : pcs) {
				db.execSQL(
						"insert into GPSRunInfo(_user_id,start_time, state,step,duration,distance,sync_to_server,currenttime,calorie) values (?,?,?,?,?,?,?,?,?)",
						new Object[] { pc.get_user_id(), pc.getStart_time(),
								pc.getState(), pc.getStep(), pc.getDuration(),
								pc.getDistance(), pc.getSync_to_server(),
								pc.getCurrenttime(), pc.getCalorie() });
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
		}
	}

	// 保存一条记录
	public synchronized boolean saveInfos(GPSRunModule pcs) {
		SQLiteDatabase db = this.getConnection();
		try {
			db.execSQL(
					"insert into GPSRunInfo(_user_id,start_time, state,step,duration,distance,sync_to_server,currenttime,calorie) values (?,?,?,?,?,?,?,?,?)",
					new Object[] { pcs.get_user_id(), pcs.getStart_time(),
							pcs.getState(), pcs.getStep(), pcs.getDuration(),
							pcs.getDistance(), pcs.getSync_to_server(),
							pcs.getCurrenttime(), pcs.getCalorie() });
		} catch (Exception e) {
			e.printStackTrace();
			// Any exception, including one from a null connection returned by getConnection,
			// yields false; the finally block still runs before the method returns.
			return false;
		} finally {
			if (db != null) {
				db.close();
			}
		}
		return true;
	}

	// 获取跑步数据详情的List
	public synchronized List<GPSRunModule> getGPSRunInfos(String user_id) {
		List<GPSRunModule> gMList = new ArrayList<GPSRunModule>();
		SQLiteDatabase db = this.getConnection();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select _user_id,start_time, state,step,duration,distance,sync_to_server,currenttime,calorie from GPSRunInfo where _user_id=? and sync_to_server=0",
							new String[] { user_id });
			// Columns are read by position, so these indexes must stay in the same order as the
			// select list above.
			while (cursor.moveToNext()) {
				GPSRunModule module = new GPSRunModule();
				module.set_user_id(cursor.getString(0));
				module.setStart_time(cursor.getString(1));
				module.setState(cursor.getInt(2));
				module.setStep(cursor.getInt(3));
				module.setDuration(cursor.getInt(4));
				module.setDistance(cursor.getInt(5));
				module.setSync_to_server(cursor.getInt(6));
				module.setCurrenttime(cursor.getString(7));
				module.setCalorie(cursor.getString(8));
				gMList.add(module);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return gMList;
	}

	//修改上传标记
	public synchronized boolean getUpdateSync_to_server(String user_id) {
		SQLiteDatabase db = this.getConnection();
		try {
			// 更新数据库
			db.execSQL(
					"update GPSRunInfo set sync_to_server=1 where _user_id=? and sync_to_server=0",
					new Object[] { user_id });
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			// 关闭数据库
			if (db != null) {
				db.close();
			}
		}
		return true;
	}
	
	//获取轨迹数据上传封装格式
	public synchronized List<GpsData> getGPSRunPhoneDataInfo(String user_id) {
		List<GpsData> gMList = new ArrayList<GpsData>();
		SQLiteDatabase db = this.getConnection();
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select _id,start_time, state,distance,currenttime from GPSRunInfo where _user_id=? and sync_to_server=0",
							new String[] { user_id });
			while (cursor.moveToNext()) {
				GpsData module = new GpsData();
				// The row _id is carried along so that getUpdateSync_to_server(List) can later
				// mark exactly these rows as uploaded.
				module.setId(cursor.getInt(0));
				module.setStartTime(cursor.getString(1));
				// state and distance are read as integers and stored as decimal strings, so a
				// distance of 1500 becomes "1500"; currenttime is used as the end time.
				module.setSportType(cursor.getInt(2)+"");
				module.setMileage(cursor.getInt(3)+"");
				module.setEndTime(cursor.getString(4));
				gMList.add(module);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return gMList;
	}

	//修改上传标记
	public synchronized boolean getUpdateSync_to_server(List<GpsData> gpsDatas) {
		SQLiteDatabase db = this.getConnection();
		// All updates commit together: setTransactionSuccessful is reached only if every row
		// updates, otherwise endTransaction rolls them all back.
		db.beginTransaction();
		try {
			for (GpsData gpsData : gpsDatas) {
				// 更新数据库
				db.execSQL(
						"update GPSRunInfo set sync_to_server=1 where _id=?",
						new Object[] { gpsData.getId()});
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			db.endTransaction();
			// 关闭数据库
			if (db != null) {
				db.close();
			}
		}
		return true;
	}
	
	
	//获取当天所有运动
	public synchronized List<GpsData> getDaySportData(String user_id,String startdata) {
		List<GpsData> gMList = new ArrayList<GpsData>();
		SQLiteDatabase db = this.getConnection();
		// The bounds are compared as text, which matches time order only because this pattern's
		// fields are fixed-width and run from year down to second.
		SimpleDateFormat sdf18 = new SimpleDateFormat(
				"yyyy-MM-dd HH:mm:ss");
		Cursor cursor = null;
		try {
			cursor = db
					.rawQuery(
							"select _id,start_time, state,distance,currenttime from GPSRunInfo where _user_id=? and start_time>=? and start_time<=? and state != 4",
							new String[] { user_id,
									sdf18.format(new Date(sdf18.parse(startdata)
											.getTime())),
									sdf18.format(new Date(sdf18.parse(startdata)
											.getTime() + 1000 * 60 * 60 * 24)) });
			while (cursor.moveToNext()) {
				GpsData module = new GpsData();
				module.setId(cursor.getInt(0));
				module.setStartTime(cursor.getString(1));
				module.setSportType(cursor.getInt(2)+"");
				module.setMileage(cursor.getInt(3)+"");
				module.setEndTime(cursor.getString(4));
				gMList.add(module);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (db != null) {
				db.close();
			}
			if (cursor != null) {
				cursor.close();
			}
		}
		return gMList;
	}
	
	
	
	//删除
		public synchronized boolean delete(String user_id) {
			SQLiteDatabase db = this.getConnection();
			try {
				// Only rows still waiting for upload are removed; rows already marked 1 are kept.
				db.delete("GPSRunInfo", "_user_id=? and sync_to_server=0",
						new String[] { user_id });
			} catch (Exception e) {
				e.printStackTrace();
				return false;
			} finally {
				if (db != null)
					db.close();
			}
			return true;
		}
	

}

/*
 * Data access for recorded GPS routes: one route row in GPSLineInfo and its points in
 * GPSPositionInfo, linked by gps_Id. Each public method opens a fresh database through
 * getConnection, which also resolves the current user id, does its work, and closes the database
 * in finally. insertGPSLineAndPositions writes a route and its points in one transaction, and
 * getGPSLinePositions reads the points back. updateGPSids renames a route id and sets
 * sync_to_server to 1, and delete removes this user's routes still at 0 together with their
 * points.
 */
package com.obdeno.meetwalk.db;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.obdeno.meetwalk.model.GPSRouteHisInfo;
import com.obdeno.meetwalk.util.StringUtil;
import com.welnenex.cloudsport.config.BodyBuildingUtil;
import com.welnenex.cloudsport.config.Constants;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * GPS轨迹的数据库操作类
 * 
 */
@SuppressLint("SimpleDateFormat")
public class GPSPositionDao {

	private Context context;
	SharedPreferences mState;
	String loginUserId;
	private static GPSPositionDao dao = null;

	private GPSPositionDao(Context context) {
		this.context = context;
	}

	/**
	 * Lazily creates a single instance without locking; the first Context passed in is kept for
	 * all later calls.
	 */
	public static GPSPositionDao getInstance(Context context) {
		if (dao == null) {
			dao = new GPSPositionDao(context);
		}
		return dao;
	}

	/**
	 * 获得数据库连接
	 * 
	 * @return SQLiteDatabase
	 */
	public SQLiteDatabase getConnection() {
		// Each call builds a new DatabaseHelper and readable database and refreshes loginUserId as
		// a side effect; insertGPSLineAndPositions depends on that refresh for its user column.
		SQLiteDatabase sqliteDatabase = null;
		try {
			sqliteDatabase = new DatabaseHelper(context).getReadableDatabase();
			// The user id comes first from the "userId" entry in the "state" preferences, then
			// from the logged-in entity's id, and last from the fixed "sampleuser" value.
			mState = context.getSharedPreferences("state", Context.MODE_PRIVATE);
			loginUserId = mState.getString("userId", "");
			if (!StringUtil.isNotEmpty(loginUserId)) {
				if (StringUtil.isNotEmpty(BodyBuildingUtil.mLoginEntity
						.getUserId())) {
					loginUserId = BodyBuildingUtil.mLoginEntity.getUserId();
				} else {
					loginUserId = "sampleuser";
				}
			}
			
		} catch (Exception e) {
		}
		// An exception thrown before the database opens leaves the result null; one thrown
		// afterwards still returns the open database.
		return sqliteDatabase;
	}
	
	/**
	 * 把sync_to_server改为1
	 * 
	 * @param user_id
	 * @return
	 */
	public synchronized boolean getUpdateSync_to_server(String user_id) {
		SQLiteDatabase database = getConnection();
		try {
			// Only this user's rows still at 0 change, so repeated calls have no further effect
			// and still return true when nothing matched.
			database.execSQL("update GPSLineInfo set sync_to_server=1 where _user_id=? and sync_to_server=0", new Object[] { user_id });
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return true;
	}

	/**
	 * 删除GPS轨迹数据
	 * 
	 * @param user_id
	 * @return
	 */
	public synchronized boolean delete(String user_id) {
		SQLiteDatabase database = getConnection();
		try {
			// Points are deleted first because their subquery finds gps_Id values through the
			// unsynced route rows; deleting the routes first would empty that subquery and leave
			// the points behind.
			database.delete("GPSPositionInfo", "gps_Id in (select gps_Id from GPSLineInfo where _user_id=? and sync_to_server=0)", new String[] { user_id });
			database.delete("GPSLineInfo", "_user_id=? and sync_to_server=0", new String[] { user_id });
		} catch (Exception e) {
			e.printStackTrace();
			return false;
		} finally {
			if (database != null) {
				database.close();
			}
		}
		return true;
	}
	
	/**
	 * 保存本次GPS轨迹数据
	 * 
	 */
	@SuppressWarnings({ "unused" })
	public void insertGPSLineAndPositions(List<GPSPositionModule> positions,String userId, GPSRouteHisInfo gpsLineInfo,String targetId,String teamId,boolean asyc_toService) {
		// The transaction commits the route row and all its points together; on any exception
		// setTransactionSuccessful is skipped, and endTransaction rolls all of them back.
		SQLiteDatabase db = getConnection();
		db.beginTransaction();
		try {
			SimpleDateFormat sdf18 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

			// 保存GPS轨迹
			if (gpsLineInfo != null) {
				// Points are saved only when gpsLineInfo is non-null. This positional insert
				// follows the GPSLineInfo column order: null lets _id autoincrement, the user id
				// comes from loginUserId, empty strings replace missing target and team ids, and
				// the finish timestamp fills currenttime.
				db.execSQL("INSERT INTO GPSLineInfo VALUES(null,?, ?, ? , ? , ? , ? ,? , ? ,?,?,?,?,?,?)",
						new Object[] { loginUserId, gpsLineInfo.getGps_Id(),
								gpsLineInfo.getType(),
								gpsLineInfo.getFinishDate(),
								gpsLineInfo.getFinishTime(),
								gpsLineInfo.getMileage(),
								gpsLineInfo.getSportDuration(),
								gpsLineInfo.getKcal(),
								gpsLineInfo.getShare_1(),(gpsLineInfo.getShare_2()),
								(StringUtil.isNotEmpty(targetId)?targetId:""), 
								(StringUtil.isNotEmpty(teamId)?teamId:""),
								(asyc_toService?1 : 0),
								gpsLineInfo.getFinishTimestamp()
								
								});
				if(Constants.IsShowLog){
				   Log.d("DBManager", "GPS轨迹存放在本地数据库成功");
				}

				// 保存GPS轨迹中的所有坐标点数据
				if (positions != null && positions.size() > 0) {
					for (GPSPositionModule position : positions) {
						// Each point takes the route's gps_Id. A pause is stored as "1" and a
						// non-pause as an empty string, and currenttime is the insert time in
						// yyyy-MM-dd HH:mm:ss format rather than the point's own time.
						db.execSQL("INSERT INTO GPSPositionInfo VALUES(null,?, ?, ? , ? , ? , ? ,? , ? ,?)", 
								new Object[] { gpsLineInfo.getGps_Id(),
									  	(StringUtil.isNotEmpty(position.getTs())?position.getTs():""),
										position.getLat(), 
										position.getLng(), 
										(position.isPauseP()?"1":""), 
										(StringUtil.isNotEmpty(position.getKm())?position.getKm():""), 
										(StringUtil.isNotEmpty(position.getT())?position.getT():""), 
										position.getSp(), 
										sdf18.format(new Date())
								});
					}
				}
				if(Constants.IsShowLog){
				  Log.d("DBManager", "GPS坐标点存放在本地数据库成功");
				}
			}
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
		
		} finally {

			// endTransaction runs on both success and failure, so the transaction is closed before
			// the database is.
			db.endTransaction();

			if (db != null) {
				db.close();
			}
		}
	}

	/**
	 * 获取GPS轨迹
	 * 
	 * @return
	 */
	public List<GPSPositionModule> getGPSLinePositions(String gps_id) {

		SQLiteDatabase db = getConnection();
		List<GPSPositionModule> list = new ArrayList<GPSPositionModule>();
		Cursor mCursor = null;
		try {
			String sql = "select ts, lat,lng,pauseP,km,t,sp from GPSPositionInfo where gps_Id=?";
			// The query has no ORDER BY, so rows come back in no guaranteed order.
			mCursor = db.rawQuery(sql, new String[] { gps_id });
			while (mCursor.moveToNext()) {
				GPSPositionModule info = new GPSPositionModule();
				info.setTs(mCursor.getString(0));
				info.setLat(mCursor.getString(1));
				info.setLng(mCursor.getString(2));
				// Maps the stored pause marker back: only "1" gives true, so the empty string
				// written on insert reads as false.
				info.setPauseP(mCursor.getString(3).equals("1")?true:false);
				info.setKm(mCursor.getString(4));
				info.setT(mCursor.getString(5));
				info.setSp(mCursor.getString(6));
				list.add(info);
			}
		} catch (Exception e) {
			e.printStackTrace();
		} finally {
			if (mCursor != null) {
				mCursor.close();
			}
			if (db != null) {
				db.close();
			}
		}
		// Errors are printed and swallowed, so the caller receives whatever points were read
		// before the error, possibly an empty list.
		return list;
	}
	
	/**
	 * 修改本地生成的GPS轨迹ID
	 * 
	 * @return
	 */
	public boolean updateGPSids(String oldgps_id,String newgps_id) {
		SQLiteDatabase db = getConnection();
		db.beginTransaction();
		try {
			// Both tables change in one transaction so that a route and its points keep the same
			// id; the same statement also sets the route's sync_to_server to 1.
			db.execSQL("update GPSLineInfo set sync_to_server=1,gps_Id =? where gps_Id=?",new Object[] { newgps_id,oldgps_id });
			db.execSQL("update GPSPositionInfo set gps_Id =? where gps_Id=?",new Object[] { newgps_id,oldgps_id });
			db.setTransactionSuccessful();
		} catch (Exception e) {
			e.printStackTrace();
			// The finally block still runs after this return and ends the transaction without
			// success, so both updates roll back.
			return false;
		} finally {
			db.endTransaction();
			if (db != null) {
				db.close();
			}
		}
		return true;
	}
}

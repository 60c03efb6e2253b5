/*
 * SQLiteOpenHelper for the myStep.db file at schema version 6, creating four tables: step records,
 * GPS runs, GPS route lines, and GPS route points tied to a line by gps_Id. getInstance hands out
 * one shared, lazily built instance under a class lock, while the public constructor still allows
 * separate instances. On a version upgrade only the line and point tables are dropped and rebuilt,
 * so their rows are lost while stepinfo and GPSRunInfo keep their data and columns.
 */
package com.obdeno.meetwalk.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class DatabaseHelper extends SQLiteOpenHelper {

	private static final String DATABASE_NAME = "myStep.db";
	
	/**
	 * Raising this number makes Android call onUpgrade on existing installs, passing the old and
	 * new values.
	 */
	private static final int DATABASE_VERSION = 6;
	
	static DatabaseHelper mInstance=null;
	public static synchronized DatabaseHelper getInstance(Context context) {
		if (mInstance==null){
			mInstance=new DatabaseHelper(context);
		}
		return mInstance;
	}
	public DatabaseHelper(Context context) {
		super(context, DATABASE_NAME, null, DATABASE_VERSION);
	}

	@Override
	public void onCreate(SQLiteDatabase db) {
		// IF NOT EXISTS leaves an existing table untouched, so running this again does not fail.
		String CREATE_TABLE = "CREATE TABLE IF NOT EXISTS stepinfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "userid VARCHAR,currenttime VARCHAR,steps INTEGER,year INTEGER,month INTEGER,"
				+ "week INTEGER,hour INTEGER,minute INTEGER,to_server INTEGER)";
		db.execSQL(CREATE_TABLE);
		
		String create_table2 = "CREATE TABLE IF NOT EXISTS GPSRunInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "_user_id VARCHAR,start_time TEXT,state INTEGER,step INTEGER,duration INTEGER,"
				+ "distance INTEGER,calorie VARCHAR,sync_to_server INTEGER,currenttime VARCHAR)";
		db.execSQL(create_table2);
		
		// Positional INSERT statements into GPSLineInfo depend on this exact column order.
		String CREATE_GPSLINE_TABLE = "CREATE TABLE IF NOT EXISTS GPSLineInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "_user_id VARCHAR,gps_Id VARCHAR,type VARCHAR,finishDate VARCHAR,finishTime VARCHAR,"
				+ "mileage VARCHAR,sportDuration VARCHAR,kcal VARCHAR,share_1 VARCHAR,share_2 VARCHAR,"
				+ "targetId VARCHAR,teamId VARCHAR,sync_to_server INTEGER,currenttime VARCHAR)";
		db.execSQL(CREATE_GPSLINE_TABLE);
		
		String CREATE_GPSPOINT_TABLE = "CREATE TABLE IF NOT EXISTS GPSPositionInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "gps_Id VARCHAR,ts VARCHAR,lat VARCHAR,lng VARCHAR,pauseP VARCHAR,km VARCHAR,"
				+ "t VARCHAR,sp VARCHAR,currenttime VARCHAR)";
		db.execSQL(CREATE_GPSPOINT_TABLE);
		
	}

	@Override
	public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
		// oldVersion and newVersion are not consulted, so an upgrade from any version performs the
		// same drop and recreate.
		db.execSQL("DROP TABLE IF EXISTS GPSLineInfo");
		// This definition must match the one in onCreate, because new installs get their tables
		// from onCreate and upgraded installs get them from here.
		String CREATE_GPSLINE_TABLE = "CREATE TABLE IF NOT EXISTS GPSLineInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "_user_id VARCHAR,gps_Id VARCHAR,type VARCHAR,finishDate VARCHAR,finishTime VARCHAR,"
				+ "mileage VARCHAR,sportDuration VARCHAR,kcal VARCHAR,share_1 VARCHAR,share_2 VARCHAR,"
				+ "targetId VARCHAR,teamId VARCHAR,sync_to_server INTEGER,currenttime VARCHAR)";
		db.execSQL(CREATE_GPSLINE_TABLE);
		
		db.execSQL("DROP TABLE IF EXISTS GPSPositionInfo");
		String CREATE_GPSPOINT_TABLE = "CREATE TABLE IF NOT EXISTS GPSPositionInfo(_id INTEGER PRIMARY KEY AUTOINCREMENT,"
				+ "gps_Id VARCHAR,ts VARCHAR,lat VARCHAR,lng VARCHAR,pauseP VARCHAR,km VARCHAR,"
				+ "t VARCHAR,sp VARCHAR,currenttime VARCHAR)";
		db.execSQL(CREATE_GPSPOINT_TABLE);
	}

}

/*
 * Stores chat lines in SQLite, with one database file per user named from DemoHelper's current
 * user name plus "_demo.db". The open helper is built lazily on the first call after start-up or
 * after closeDB, so the user name set at that moment fixes the file. closeDB, called on logout,
 * drops the helper so the next user opens their own file. Every public method is synchronized on
 * the single shared instance.
 */
package com.hyphenate.chatuidemo.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.hyphenate.chatuidemo.DemoHelper;

import java.util.ArrayList;
import java.util.List;

/**
 * 聊天本地库：每个登录用户一个库（用户名_demo.db），保存会话消息
 */
public class DemoDBManager {
	private static DemoDBManager dbMgr = new DemoDBManager();
	private SQLiteOpenHelper dbHelper;

	public static synchronized DemoDBManager getInstance() {
		return dbMgr;
	}

	/**
	 * If no user name is set when the helper is first built, string concatenation makes the file
	 * "null_demo.db".
	 */
	private synchronized SQLiteDatabase db(Context context) {
		if (dbHelper == null) {
			dbHelper = new SQLiteOpenHelper(context.getApplicationContext(),
					DemoHelper.getInstance().getCurrentUserName() + "_demo.db", null, 1) {
				@Override
				public void onCreate(SQLiteDatabase db) {
					// One table with no key column; rows are matched by conversation and ordered
					// by time.
					db.execSQL("CREATE TABLE message (conversation TEXT, sender TEXT, content TEXT, time INTEGER)");
				}

				@Override
				public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
				}
			};
		}
		return dbHelper.getWritableDatabase();
	}

	/** 保存一条消息 */
	public synchronized void saveMessage(Context context, String conversation, String sender, String content) {
		ContentValues values = new ContentValues();
		values.put("conversation", conversation);
		values.put("sender", sender);
		values.put("content", content);
		// Insert time in milliseconds is the only sort key getMessages uses.
		values.put("time", System.currentTimeMillis());
		db(context).insert("message", null, values);
	}

	/** 会话中的消息，按时间先后，每条为 {发送者, 内容} */
	public synchronized List<String[]> getMessages(Context context, String conversation) {
		List<String[]> list = new ArrayList<String[]>();
		// Example: rows for conversation "a" saved at times 5 and 2 come back with the time-2 row
		// first. Element 0 of each array is the sender and element 1 is the content. An unknown
		// conversation gives an empty list.
		Cursor c = db(context).query("message", new String[] { "sender", "content" }, "conversation=?",
				new String[] { conversation }, null, null, "time");
		while (c.moveToNext()) {
			list.add(new String[] { c.getString(0), c.getString(1) });
		}
		// The cursor is closed before returning, so the database holds no open result.
		c.close();
		return list;
	}

	/** 清空所有会话的消息 */
	public synchronized void deleteAllMessages(Context context) {
		// Removes every row of every conversation; the table itself stays.
		db(context).delete("message", null, null);
	}

	public synchronized void closeDB() {
		if (dbHelper != null) {
			dbHelper.close();
			// Setting the helper to null makes the next db call build a new one, so a closed
			// helper is never reused.
			dbHelper = null;
		}
	}
}

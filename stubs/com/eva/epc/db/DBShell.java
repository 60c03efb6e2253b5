// Replacement for the eva framework (com.eva.*, not served): small working class with the members the app calls.
package com.eva.epc.db;

import android.app.ActivityThread;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.Vector;

/** 数据库查询外壳：在应用的 SQLite 库（cloudsport.db）上执行 SQL，每行返回一个字符串 Vector */
public class DBShell {
    private static final String DB_NAME = "cloudsport.db";

    public Vector<Vector> queryData(String sql) throws Exception {
        SQLiteDatabase db = SQLiteDatabase.openOrCreateDatabase(
                ActivityThread.currentApplication().getDatabasePath(DB_NAME), null);
        Vector<Vector> rows = new Vector<>();
        try (Cursor c = db.rawQuery(sql, null)) {
            while (c.moveToNext()) {
                Vector<String> row = new Vector<>();
                for (int i = 0; i < c.getColumnCount(); i++) row.add(c.getString(i));
                rows.add(row);
            }
        } finally {
            db.close();
        }
        return rows;
    }
}

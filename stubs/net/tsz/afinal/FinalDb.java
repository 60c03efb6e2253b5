// Replacement for afinal's FinalDb (net.tsz.afinal, not served): a small ORM over SQLite by reflection on the bean's fields.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;

/**
 * 实体存取：每个类一张表（类全名中的 . 换成 _），每个字段一列；
 * 主键为名为 id 或 _id 的字段（数字型自增），没有时取第一个字段。
 */
public class FinalDb {
    private static final String DB_NAME = "afinal.db";
    private final SQLiteDatabase db;

    private FinalDb(SQLiteDatabase db) {
        this.db = db;
    }

    public static FinalDb create(Context context) {
        return new FinalDb(context.openOrCreateDatabase(DB_NAME, Context.MODE_PRIVATE, null));
    }

    public void save(Object entity) {
        Class<?> c = entity.getClass();
        Field id = idField(c);
        ContentValues cv = values(entity);
        Object idValue = get(id, entity);
        if (isAutoId(id) && (idValue == null || ((Number) idValue).longValue() == 0)) cv.remove('"' + id.getName() + '"');
        long row = db.insert(table(c), null, cv);
        // Writes the generated row id back into the entity. afinal's own save does not do this;
        // only its saveBindId does.
        if (isAutoId(id) && row > 0) {
            set(id, entity, id.getType() == int.class || id.getType() == Integer.class ? (Object) (int) row : (Object) row);
        }
    }

    public void update(Object entity) {
        Class<?> c = entity.getClass();
        Field id = idField(c);
        db.update(table(c), values(entity), id.getName() + "=?", new String[]{String.valueOf(get(id, entity))});
    }

    public <T> List<T> findAll(Class<T> c) {
        List<T> list = new ArrayList<>();
        try (Cursor cur = db.query(table(c), null, null, null, null, null, null)) {
            while (cur.moveToNext()) {
                T e = c.getDeclaredConstructor().newInstance();
                for (Field f : fields(c)) {
                    int i = cur.getColumnIndex(f.getName());
                    if (i < 0 || cur.isNull(i)) continue;
                    Class<?> t = f.getType();
                    Object v;
                    if (t == int.class || t == Integer.class) v = cur.getInt(i);
                    else if (t == long.class || t == Long.class) v = cur.getLong(i);
                    else if (t == boolean.class || t == Boolean.class) v = cur.getInt(i) != 0;
                    else if (t == float.class || t == Float.class) v = cur.getFloat(i);
                    else if (t == double.class || t == Double.class) v = cur.getDouble(i);
                    else v = cur.getString(i);
                    set(f, e, v);
                }
                list.add(e);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        return list;
    }

    /** 按需建表，返回表名 */
    private String table(Class<?> c) {
        String name = c.getName().replace('.', '_');
        Field id = idField(c);
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(name).append(" (");
        for (Field f : fields(c)) {
            if (sql.charAt(sql.length() - 1) != '(') sql.append(", ");
            sql.append('"').append(f.getName()).append("\" ");
            if (f.equals(id)) sql.append(isAutoId(f) ? "INTEGER PRIMARY KEY AUTOINCREMENT" : "TEXT PRIMARY KEY");
            else sql.append(columnType(f.getType()));
        }
        db.execSQL(sql.append(')').toString());
        return name;
    }

    private static String columnType(Class<?> t) {
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) return "REAL";
        if (t == String.class) return "TEXT";
        return "INTEGER";
    }

    private static List<Field> fields(Class<?> c) {
        List<Field> list = new ArrayList<>();
        for (Field f : c.getDeclaredFields()) {
            int m = f.getModifiers();
            if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()) continue;
            Class<?> t = f.getType();
            if (t.isPrimitive() || t == String.class || Number.class.isAssignableFrom(t) || t == Boolean.class) {
                f.setAccessible(true);
                list.add(f);
            }
        }
        return list;
    }

    private static Field idField(Class<?> c) {
        List<Field> fs = fields(c);
        for (Field f : fs) {
            if (f.getName().equals("id") || f.getName().equals("_id")) return f;
        }
        if (fs.isEmpty()) throw new IllegalStateException(c.getName() + " has no field to store");
        // Falls back to the first stored field as the key. afinal itself throws when a class has
        // no @Id field and no field named id or _id, and this replacement also ignores @Id.
        return fs.get(0);
    }

    private static boolean isAutoId(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static ContentValues values(Object entity) {
        ContentValues cv = new ContentValues();
        for (Field f : fields(entity.getClass())) {
            Object v = get(f, entity);
            String k = '"' + f.getName() + '"';
            if (v == null) cv.putNull(k);
            else if (v instanceof Boolean) cv.put(k, (Boolean) v ? 1 : 0);
            else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
            else if (v instanceof Number) cv.put(k, ((Number) v).longValue());
            else cv.put(k, v.toString());
        }
        return cv;
    }

    private static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }
}

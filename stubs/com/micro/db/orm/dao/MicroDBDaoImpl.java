// Stand-in for the MicroAndroid ORM DAO: maps @Column fields to rows; values always go in as bound arguments.
package com.micro.db.orm.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.micro.db.orm.annotation.Column;
import com.micro.db.orm.annotation.Id;
import com.micro.db.orm.annotation.Table;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class MicroDBDaoImpl<T> {
    private final SQLiteOpenHelper helper;
    private final Class<T> clazz;
    private final String table;
    private final List<Field> columns = new ArrayList<Field>();
    private Field idField;
    private SQLiteDatabase db;
    private boolean inTransaction;

    public MicroDBDaoImpl(SQLiteOpenHelper helper, Class<T> clazz) {
        this.helper = helper;
        this.clazz = clazz;
        this.table = clazz.getAnnotation(Table.class).name();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (f.getAnnotation(Column.class) == null) continue;
                f.setAccessible(true);
                columns.add(f);
                if (f.getAnnotation(Id.class) != null) idField = f;
            }
        }
    }

    public void startWritableDatabase(boolean transaction) {
        db = helper.getWritableDatabase();
        inTransaction = transaction;
        if (transaction) db.beginTransaction();
    }

    public void startReadableDatabase() {
        db = helper.getReadableDatabase();
        inTransaction = false;
    }

    /** Commits an open transaction and closes the database. */
    public void closeDatabase() {
        if (db == null) return;
        if (inTransaction && db.inTransaction()) {
            db.setTransactionSuccessful();
            db.endTransaction();
        }
        inTransaction = false;
        helper.close();
        db = null;
    }

    /** Inserts the entity (an integral id of 0 is left to AUTOINCREMENT and written back); returns the row id or -1. */
    public long insert(T entity) {
        ContentValues cv = values(entity);
        boolean autoId = idField != null && isAutoId(entity);
        if (autoId) cv.remove(name(idField));
        long row = db().insert(quote(table), null, cv);
        if (autoId && row != -1) {
            try {
                if (idField.getType() == long.class || idField.getType() == Long.class) idField.set(entity, row);
                else idField.set(entity, (int) row);
            } catch (IllegalAccessException ignored) {
            }
        }
        return row;
    }

    /** All rows of the table, in insertion order. */
    public List<T> queryList() {
        List<T> out = new ArrayList<T>();
        Cursor cur = db().query(quote(table), null, null, null, null, null, null);
        try {
            while (cur.moveToNext()) {
                T e = clazz.newInstance();
                for (Field f : columns) {
                    int i = cur.getColumnIndex(name(f));
                    if (i >= 0 && !cur.isNull(i)) f.set(e, read(cur, i, f.getType()));
                }
                out.add(e);
            }
        } catch (ReflectiveOperationException ex) {
            throw new IllegalStateException(ex);
        } finally {
            cur.close();
        }
        return out;
    }

    /** Updates the row with the entity's @Id value; returns the number of rows changed. */
    public int update(T entity) {
        if (idField == null) return 0;
        ContentValues cv = values(entity);
        String id = cv.getAsString(name(idField));
        cv.remove(name(idField));
        return db().update(quote(table), cv, quote(name(idField)) + "=?", new String[]{id});
    }

    /** Deletes rows matching where (with ? placeholders) and args; returns the number deleted. */
    public int delete(String whereClause, String[] whereArgs) {
        return db().delete(quote(table), whereClause, whereArgs);
    }

    private SQLiteDatabase db() {
        if (db == null) db = helper.getWritableDatabase();
        return db;
    }

    private boolean isAutoId(T entity) {
        try {
            Object v = idField.get(entity);
            return v == null || (v instanceof Number && ((Number) v).longValue() == 0);
        } catch (IllegalAccessException e) {
            return false;
        }
    }

    private ContentValues values(T entity) {
        ContentValues cv = new ContentValues();
        try {
            for (Field f : columns) {
                Object v = f.get(entity);
                String k = name(f);
                if (v == null) cv.putNull(k);
                else if (v instanceof Integer || v instanceof Short || v instanceof Byte) cv.put(k, ((Number) v).intValue());
                else if (v instanceof Long) cv.put(k, (Long) v);
                else if (v instanceof Float || v instanceof Double) cv.put(k, ((Number) v).doubleValue());
                else if (v instanceof Boolean) cv.put(k, ((Boolean) v) ? 1 : 0);
                else if (v instanceof byte[]) cv.put(k, (byte[]) v);
                else cv.put(k, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        return cv;
    }

    private static Object read(Cursor c, int i, Class<?> t) {
        if (t == int.class || t == Integer.class) return c.getInt(i);
        if (t == long.class || t == Long.class) return c.getLong(i);
        if (t == short.class || t == Short.class) return c.getShort(i);
        if (t == byte.class || t == Byte.class) return (byte) c.getInt(i);
        if (t == float.class || t == Float.class) return c.getFloat(i);
        if (t == double.class || t == Double.class) return c.getDouble(i);
        if (t == boolean.class || t == Boolean.class) return c.getInt(i) != 0;
        if (t == byte[].class) return c.getBlob(i);
        return c.getString(i);
    }

    private static String name(Field f) {
        return f.getAnnotation(Column.class).name();
    }

    private static String quote(String identifier) {
        return "\"" + identifier.replace("\"", "\"\"") + "\"";
    }
}

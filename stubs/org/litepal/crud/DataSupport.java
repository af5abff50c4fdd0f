// Small working replacement for LitePal's DataSupport: one table per model class (named after the class),
// one column per non-static, non-transient field of a simple type; values always go in as SQL parameters.
package org.litepal.crud;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.litepal.LitePal;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class DataSupport {
    private static final Map<Class<?>, List<Field>> COLUMNS = new HashMap<Class<?>, List<Field>>();
    private long baseObjId;

    public static class ClusterQuery {
        private final String where;
        private final String[] args;

        ClusterQuery(String[] conditions) {
            where = conditions.length > 0 ? conditions[0] : null;
            args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        }

        public <T> List<T> find(Class<T> modelClass) {
            List<Field> fields = columns(modelClass);
            List<T> result = new ArrayList<T>();
            // Rows always come back ordered by id, whereas LitePal's ClusterQuery adds no ordering
            // unless order() is called.
            Cursor c = LitePal.getDatabase().query(quote(modelClass), null, where, args, null, null, "id");
            try {
                Constructor<T> ctor = modelClass.getDeclaredConstructor();
                ctor.setAccessible(true);
                while (c.moveToNext()) {
                    T row = ctor.newInstance();
                    ((DataSupport) row).baseObjId = c.getLong(c.getColumnIndexOrThrow("id"));
                    for (Field f : fields) read(c, c.getColumnIndexOrThrow(f.getName()), f, row);
                    result.add(row);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            } finally {
                c.close();
            }
            return result;
        }
    }

    public static ClusterQuery where(String... conditions) {
        return new ClusterQuery(conditions);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        columns(modelClass);
        String where = conditions.length > 0 ? conditions[0] : null;
        String[] args = conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
        return LitePal.getDatabase().delete(quote(modelClass), where, args);
    }

    public synchronized boolean save() {
        ContentValues values = new ContentValues();
        try {
            for (Field f : columns(getClass())) {
                Object v = f.get(this);
                String k = f.getName();
                if (v == null) values.putNull(k);
                else if (v instanceof Boolean) values.put(k, (Boolean) v ? 1 : 0);
                else if (v instanceof Date) values.put(k, ((Date) v).getTime());
                else if (v instanceof Character) values.put(k, v.toString());
                else if (v instanceof Float || v instanceof Double) values.put(k, ((Number) v).doubleValue());
                else if (v instanceof Number) values.put(k, ((Number) v).longValue());
                else values.put(k, v.toString());
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        SQLiteDatabase db = LitePal.getDatabase();
        if (baseObjId > 0 && db.update(quote(getClass()), values, "id = ?", new String[]{String.valueOf(baseObjId)}) > 0) {
            return true;
        }
        long id = db.insert(quote(getClass()), null, values);
        if (id == -1) return false;
        baseObjId = id;
        return true;
    }

    private static String quote(Class<?> modelClass) {
        return "\"" + modelClass.getSimpleName() + "\"";
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class || t == char.class || t == Character.class) return "TEXT";
        if (t == float.class || t == double.class || t == Float.class || t == Double.class) return "REAL";
        if (t.isPrimitive() || t == Integer.class || t == Long.class || t == Short.class || t == Byte.class
                || t == Boolean.class || t == Date.class) return "INTEGER";
        return null;
    }

    /** Column fields of the class; creates its table, or adds missing columns, on first use. */
    static synchronized List<Field> columns(Class<?> modelClass) {
        List<Field> fields = COLUMNS.get(modelClass);
        if (fields != null) return fields;
        fields = new ArrayList<Field>();
        for (Class<?> c = modelClass; c != null && c != DataSupport.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isSynthetic()
                        || f.getName().equalsIgnoreCase("id") || sqlType(f.getType()) == null) continue;
                f.setAccessible(true);
                fields.add(f);
            }
        }
        SQLiteDatabase db = LitePal.getDatabase();
        StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS " + quote(modelClass) + " (id INTEGER PRIMARY KEY AUTOINCREMENT");
        for (Field f : fields) sql.append(", \"").append(f.getName()).append("\" ").append(sqlType(f.getType()));
        db.execSQL(sql.append(')').toString());
        Set<String> existing = new HashSet<String>();
        Cursor c = db.rawQuery("PRAGMA table_info(" + quote(modelClass) + ")", null);
        while (c.moveToNext()) existing.add(c.getString(c.getColumnIndexOrThrow("name")).toLowerCase());
        c.close();
        // Missing columns are added the first time a class is used in each process, while LitePal
        // changes tables only when the version in litepal.xml is raised.
        for (Field f : fields) {
            if (!existing.contains(f.getName().toLowerCase())) {
                db.execSQL("ALTER TABLE " + quote(modelClass) + " ADD COLUMN \"" + f.getName() + "\" " + sqlType(f.getType()));
            }
        }
        COLUMNS.put(modelClass, fields);
        return fields;
    }

    private static void read(Cursor c, int i, Field f, Object row) throws IllegalAccessException {
        Class<?> t = f.getType();
        if (c.isNull(i)) {
            if (!t.isPrimitive()) f.set(row, null);
        } else if (t == int.class || t == Integer.class) f.set(row, c.getInt(i));
        else if (t == long.class || t == Long.class) f.set(row, c.getLong(i));
        else if (t == short.class || t == Short.class) f.set(row, c.getShort(i));
        else if (t == byte.class || t == Byte.class) f.set(row, (byte) c.getInt(i));
        else if (t == float.class || t == Float.class) f.set(row, c.getFloat(i));
        else if (t == double.class || t == Double.class) f.set(row, c.getDouble(i));
        else if (t == boolean.class || t == Boolean.class) f.set(row, c.getInt(i) != 0);
        else if (t == Date.class) f.set(row, new Date(c.getLong(i)));
        else if (t == char.class || t == Character.class) f.set(row, c.getString(i).charAt(0));
        else f.set(row, c.getString(i));
    }
}

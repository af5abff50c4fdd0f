// Stand-in for the MicroAndroid ORM open helper: creates one table per annotated model class.
package com.micro.db.orm;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.micro.db.orm.annotation.Column;
import com.micro.db.orm.annotation.Id;
import com.micro.db.orm.annotation.Table;

import java.lang.reflect.Field;

public class MicroDBHelper extends SQLiteOpenHelper {
    private final Class<?>[] models;

    public MicroDBHelper(Context context, String name, SQLiteDatabase.CursorFactory factory, int version,
                         Class<?>[] models) {
        super(context, name, factory, version);
        this.models = models;
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        for (Class<?> m : models) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS \"")
                    .append(m.getAnnotation(Table.class).name()).append("\" (");
            boolean first = true;
            for (Class<?> c = m; c != null && c != Object.class; c = c.getSuperclass()) {
                for (Field f : c.getDeclaredFields()) {
                    Column col = f.getAnnotation(Column.class);
                    if (col == null) continue;
                    Class<?> t = f.getType();
                    boolean integral = t == int.class || t == long.class || t == Integer.class || t == Long.class
                            || t == short.class || t == byte.class || t == boolean.class || t == Boolean.class;
                    String type = col.type().length() > 0 ? col.type()
                            : integral ? "INTEGER"
                            : (t == float.class || t == double.class || t == Float.class || t == Double.class) ? "REAL"
                            : t == byte[].class ? "BLOB" : "TEXT";
                    if (!first) sql.append(", ");
                    first = false;
                    sql.append('"').append(col.name()).append("\" ").append(type);
                    if (f.getAnnotation(Id.class) != null) {
                        sql.append("INTEGER".equalsIgnoreCase(type) ? " PRIMARY KEY AUTOINCREMENT" : " PRIMARY KEY");
                    }
                }
            }
            db.execSQL(sql.append(')').toString());
        }
    }

    /** Drops and recreates the model tables. */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        for (Class<?> m : models) {
            db.execSQL("DROP TABLE IF EXISTS \"" + m.getAnnotation(Table.class).name() + "\"");
        }
        onCreate(db);
    }
}

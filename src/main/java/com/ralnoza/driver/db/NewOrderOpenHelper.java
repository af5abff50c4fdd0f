/*
 * Opens the SQLite database "neworder.db" at schema version 1 and, when the database is first
 * created, creates its one table, neworderinfo, with an autoincrementing integer userid key and a
 * time text column.
 */
package com.ralnoza.driver.db;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class NewOrderOpenHelper extends SQLiteOpenHelper {

    public NewOrderOpenHelper(Context context) {
        super(context,"neworder.db",null,1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        //onCreate（）只在数据库第一次创建时被调用，以后无论如何，该方法都不会再被调用
        db.execSQL("create table neworderinfo(userid integer primary key autoincrement," +
                "time varchar(20))");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }
}

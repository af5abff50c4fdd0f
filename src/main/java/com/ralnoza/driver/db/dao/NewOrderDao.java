/*
 * Adds, deletes and lists new-order records in the neworderinfo table of NewOrderOpenHelper's
 * database. Each method opens its own database handle, keeps it in the shared sql field and closes
 * it before returning, so no connection stays open between calls.
 */
package com.ralnoza.driver.db.dao;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.ralnoza.driver.db.NewOrderOpenHelper;
import com.ralnoza.driver.model.NewOrderBean;
import com.micro.utils.D;

import java.util.ArrayList;
import java.util.List;

public class NewOrderDao {

    private NewOrderOpenHelper helper;
    private SQLiteDatabase sql;

    public NewOrderDao(Context context) {
        helper = new NewOrderOpenHelper(context);
    }
    //增加newisorder到数据库
    public void addNewOrder(String id, long time) {
        sql = helper.getWritableDatabase();
        ContentValues value = new ContentValues();
        // The id string goes into the integer primary key userid, where SQLite's column affinity
        // stores numeric text as an integer; inserting an id that already exists makes insert fail
        // and return -1 instead of replacing the row.
        value.put("userid",id);
        // The long time value is stored in the varchar time column, so queryAll reads it back as
        // text.
        value.put("time",time);
        sql.insert("neworderinfo",null,value);
        sql.close();
    }
    //删除newisorder到数据库
    public void deleteNewOrder(String id) {
        sql = helper.getWritableDatabase();
        sql.delete("neworderinfo","userid=?",new String[]{id});
        sql.close();
    }

    public List<NewOrderBean> queryAll() {
        List<NewOrderBean> neworderlist = new ArrayList<>();
        sql = helper.getReadableDatabase();
        // Columns are requested in the order userid, time, and the getString(0) and getString(1)
        // calls below depend on that order.
        Cursor cursor = sql.query("neworderinfo",new String[]{"userid","time"},null,null,null,null,null);
        while (cursor.moveToNext()) {
            String id = cursor.getString(0);
            String time = cursor.getString(1);
            D.getCurrentDate("yyyy-MM-dd HH:mm:ss");
            NewOrderBean orderbean = new NewOrderBean(id, time);
            // Each row adds one NewOrderBean with its id and time. The list length matches the row
            // count, and an empty table gives an empty list.
            neworderlist.add(orderbean);
        }
        cursor.close();
        sql.close();
        return neworderlist;
    }
}

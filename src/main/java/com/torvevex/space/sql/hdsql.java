/*
 * Opens a local SQLite database through Android's helper, creating three record tables on first
 * use and, when an older database is found, adding the number and date columns so the tables match
 * the current schema.
 */
package com.torvevex.space.sql;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

public class hdsql extends SQLiteOpenHelper{

    public hdsql(Context context) {
        // Version 2: a database stored at version 1 triggers onUpgrade when it is first opened.
        super(context, "haidai.db", null, 2);
    }
    @Override
    public void onCreate(SQLiteDatabase db) {
        //建立数据库
        db.execSQL("create table Popular(_id integer primary key autoincrement,brandName String,number integer,date datetime)");
        db.execSQL("create table History(_id integer primary key autoincrement,brandName String,number integer,date datetime)");
        db.execSQL("create table HistoryList(_id integer primary key autoincrement," +
                "brandName String,brandId String,commName String," +
                "cmCommId String,specName String, cmSpecId String," +
                "imageName String,extName String,number integer,date datetime)");
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        //版本1的History、HistoryList没有number、date列
        db.execSQL("alter table History add column number integer");
        db.execSQL("alter table History add column date datetime");
        db.execSQL("alter table HistoryList add column number integer");
        db.execSQL("alter table HistoryList add column date datetime");
    }
}

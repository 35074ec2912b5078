/*
 * Keeps a list of recently used brand names in the History table. add first removes any rows with
 * the same name and then inserts it, so a repeated name moves to the newest _id instead of
 * appearing twice. query reads back the 15 newest names as beans with only the brand name filled.
 * Each call opens the database through this object's own hdsql helper.
 */
package com.torvevex.space.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.space.bean.Popular;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;

public class historyinfoDao {
    private Context mcontext;
    private hdsql my;

    public historyinfoDao(Context mcontext) {
        this.mcontext = mcontext;
        // Each DAO builds its own helper over the same database file, so all three DAOs see the
        // tables created in hdsql.
        my = new hdsql(mcontext);
    }
    /*
    //增加数据
    先判断有没有这个数据，如果有就先删除旧记录，再insert
    */

    public void add(String brandName) {

        // Only the row count of this lookup drives the decision below; an exact name match is
        // required.
        Cursor cursor = my.getReadableDatabase().query("History", new String[]{
                        "_id", "brandName"}, "brandName=?",
                new String[]{brandName}, null, null, "_id desc");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    cursor.getInt(0); //获取第一列的值,第一列的索引从0开始
                }
                cursor.close();
                //删除旧记录
               del(brandName);
            }
        }
        SQLiteDatabase dbWriter = my.getWritableDatabase();
        dbWriter.execSQL("insert into History(brandName) values(?);",
                new Object[]{brandName});
        dbWriter.close();
    }
    //删除数据
    public boolean del(String brandname) {
        boolean flag;
        try {
            SQLiteDatabase dbWriter = my.getWritableDatabase();
            //执行删除数据语法
            dbWriter.execSQL("delete from History where brandName=?",
                    new Object[]{brandname});

            dbWriter.close();
            flag = true;
        } catch (Exception ex) {
            flag = false;
        }
        return flag;
    }

    //修改数据
    public void update(String brandName, int number) {
        java.sql.Date now = new java.sql.Date(System.currentTimeMillis());
        java.sql.Timestamp ts = new java.sql.Timestamp(now.getTime());
        SQLiteDatabase dbWriter = my.getWritableDatabase();
        //执行修改数据的SQL语法
        dbWriter.execSQL("update History set number=? ,date=?" +
                        " where brandName=?;",
                new Object[]{number, ts, brandName});
        dbWriter.close();
    }

    //查询所有数据
    public ArrayList<Popular.PopularArrayBean> query() {
        ArrayList<Popular.PopularArrayBean> list = new ArrayList<>();
        SQLiteDatabase dbWriter = my.getWritableDatabase();
        //执行查询数据的SQL语法
        Cursor c = dbWriter.rawQuery("select * from History " +
                " order by _id " +
                " desc limit 0,15" , null);
        // moveToFirst is false on an empty table, so an empty list comes back; column 1 is
        // brandName because History has only _id and brandName.
        if (c.moveToFirst()) {
            do {
                Popular.PopularArrayBean user = new Popular.PopularArrayBean();
                c.getString(0);
                user.setBrandName(c.getString(1));
                list .add(user);
            } while (c.moveToNext());
        }
        return list;
    }
}

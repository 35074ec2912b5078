/*
 * Stores recently viewed product entries in HistoryList, one row per brand, commodity and spec
 * name triple. add looks up rows that match all three names, deletes them through del, and then
 * inserts the full record so the entry gets the newest _id. querylist reads the five newest rows
 * back into full beans, while query returns up to 20 newest rows with only the brand name set. The
 * column indices used in the reads follow the column order of the CREATE TABLE in hdsql.
 */
package com.torvevex.space.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.space.bean.Popular;
import com.torvevex.space.bean.cmPkrBcsArray;

import java.sql.Date;
import java.sql.Timestamp;
import java.util.ArrayList;

public class historyinfoDaoList {
    private Context mcontext;
    private hdsql my;

    public historyinfoDaoList(Context mcontext) {
        this.mcontext = mcontext;
        my = new hdsql(mcontext);
    }
    /*
    //增加数据
    先判断有没有这个数据，如果有就先删除旧记录，再insert
    */

    public void add(cmPkrBcsArray.CmPkrBcsArrayBean data) {

        // A match needs brandName, commName and specName all equal, so two entries with the same
        // brand but a different spec stay as separate rows.
        Cursor cursor = my.getReadableDatabase().query("HistoryList", new String[]{
                        "_id", "brandName",
                        "brandId","commName",
                        "cmCommId","specName",
                        "cmSpecId","imageName",
                        "extName"}, "brandName=? and commName=? and specName=?",
                new String[]{data.getBrandName()
                        ,data.getCommName()
                        ,data.getSpecName()
                }, null, null, "_id desc");
        if (cursor != null) {
            if (cursor.getCount() > 0) {
                while (cursor.moveToNext()) {
                    cursor.getInt(0); //获取第一列的值,第一列的索引从0开始
                }
                cursor.close();
                //删除旧记录
               del(data.getBrandName()
                       ,data.getCommName()
                       ,data.getSpecName()
               );
            }
        }
        SQLiteDatabase dbWriter = my.getWritableDatabase();
        // The eight values follow the column list in order, so the brandId column receives
        // getCmBrandId; _id is assigned by autoincrement.
        dbWriter.execSQL("insert into HistoryList(brandName," +
                "brandId,commName," +
                "cmCommId,specName," +
                "cmSpecId,imageName," +
                "extName) values(?,?,?,?,?,?,?,?);",
                new Object[]{data.getBrandName(),
                        data.getCmBrandId(),data.getCommName(),
                        data.getCmCommId(),data.getSpecName(),
                        data.getCmSpecId(),data.getImageName(),
                        data.getExtName()
                });
        dbWriter.close();
    }
    //删除数据
    public boolean del(String brandName,String commName,String specName) {
        boolean flag;
        try {
            SQLiteDatabase dbWriter = my.getWritableDatabase();
            //执行删除数据语法
            dbWriter.execSQL("delete from HistoryList where brandName=? and commName=? and specName=?",
                    new Object[]{brandName,commName,specName});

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
        dbWriter.execSQL("update HistoryList set number=? ,date=?" +
                        " where brandName=?;",
                new Object[]{number, ts, brandName});
        dbWriter.close();
    }

    //查询所有数据
    public ArrayList<Popular.PopularArrayBean> query() {
        ArrayList<Popular.PopularArrayBean> list = new ArrayList<>();
        SQLiteDatabase dbWriter = my.getWritableDatabase();
        //执行查询数据的SQL语法
        Cursor c = dbWriter.rawQuery("select * from HistoryList " +
                " order by _id " +
                " desc limit 0,20" , null);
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


    //查询最近的数据
    public ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean> querylist() {
        ArrayList<cmPkrBcsArray.CmPkrBcsArrayBean> list = new ArrayList<>();
        SQLiteDatabase dbWriter = my.getWritableDatabase();
        //执行查询数据的SQL语法
        Cursor c = dbWriter.rawQuery("select * from HistoryList " +
                " order by _id " +
                " desc limit 0,5" , null);
        if (c.moveToFirst()) {
            do {
                cmPkrBcsArray.CmPkrBcsArrayBean data =new cmPkrBcsArray.CmPkrBcsArrayBean();
                c.getString(0);
                // Indices 1 to 8 follow the HistoryList column order from hdsql, brandName through
                // extName, so adding or reordering columns there would shift these reads.
                data.setBrandName(c.getString(1));
                data.setCmBrandId(c.getString(2));
                data.setCommName(c.getString(3));
                data.setCmCommId(c.getString(4));
                data.setSpecName(c.getString(5));
                data.setCmSpecId(c.getString(6));
                data.setImageName(c.getString(7));
                data.setExtName(c.getString(8));
                list .add(data);
            } while (c.moveToNext());
        }
        return list;
    }
}

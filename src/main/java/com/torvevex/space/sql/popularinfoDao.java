/*
 * Counts how often each brand is recorded in the Popular table and ranks the brands by that count.
 * add increments the count of a known brand through update, which also refreshes its date, or
 * inserts a new brand with count 1 and the current timestamp. query returns up to 20 brands whose
 * date falls within the last six days, highest count first. The cutoff for that window is the
 * string built by getNextDay.
 */
package com.torvevex.space.sql;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.torvevex.space.bean.Popular;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;

public class popularinfoDao {
    private Context mcontext;
    private hdsql my;

    public popularinfoDao(Context mcontext) {
        this.mcontext = mcontext;
        my = new hdsql(mcontext);
    }
    /*
    //增加数据
    先判断有没有这个数据，如果有就update,没有就insert
    */

    public void add(String brandName, int number) {
        System.out.println("数据库进来ADD");
        Cursor cursor = my.getReadableDatabase().query("Popular", new String[]{
                        "_id", "brandName", "number"}, "brandName=?",
                new String[]{brandName}, null, null, "_id desc");
        System.out.println("数据库进来判断");
        // If several rows share the name, the loop keeps brandName and number from the last row
        // read, which under "_id desc" ordering is the row with the lowest _id.
        if (cursor != null && cursor.getCount() > 0) {
            while (cursor.moveToNext()) {
                cursor.getInt(0); //获取第一列的值,第一列的索引从0开始
                brandName = cursor.getString(1);//获取第2列的值
                number = cursor.getInt(2);//获取第三列的值
            }
            cursor.close();
            //执行update更新
            System.out.println("数据库存在执行update");
            // A brand stored with number 4, for example, becomes 5, and its date moves to now,
            // which keeps it inside query's six-day window; update matches by name, so every row
            // with that brand receives the same values.
            update(brandName,number+1);
        }else{
            System.out.println("数据库不存在执行ADD");
            java.sql.Date now = new java.sql.Date(System.currentTimeMillis());
            java.sql.Timestamp ts = new java.sql.Timestamp(now.getTime());
            SQLiteDatabase dbWriter = my.getWritableDatabase();
            // A new brand starts at 1, so the first call counts as one occurrence.
            dbWriter.execSQL("insert into Popular(brandName,number,date) values(?,?,?);",
                    new Object[]{brandName,1,ts});
            dbWriter.close();
        }
    }
//删除数据
    public boolean del(String brandName) {
        boolean flag;
        try {
            SQLiteDatabase dbWriter = my.getWritableDatabase();
            //执行删除数据语法
            dbWriter.execSQL("delete from Popular where brandName=?;",
                    new Object[]{brandName});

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
        dbWriter.execSQL("update Popular set number=? ,date=?" +
                        " where brandName=?;",
                new Object[]{number, ts, brandName});
        dbWriter.close();
    }

    //查询所有数据
    public ArrayList<Popular.PopularArrayBean> query() {
        ArrayList<Popular.PopularArrayBean> list = new ArrayList<>();
        SQLiteDatabase dbWriter = my.getWritableDatabase();
        System.out.println("数据库看看时间："+getNextDay(-6));
        //执行查询数据的SQL语法
        Cursor c = dbWriter.rawQuery("select * from Popular where " +
                " date>=? " +
                " order by number" +
                " desc limit 0,20" , new String[]{getNextDay(-6)});
        if (c.moveToFirst()) {
            do {
                Popular.PopularArrayBean user = new Popular.PopularArrayBean();
                c.getString(0);
                user.setBrandName(c.getString(1));
                // number is read as an int and stored in the bean as its decimal string.
                user.setNumber(String.valueOf(c.getInt(2)));
                list .add(user);
            } while (c.moveToNext());
        }
        return list;
    }

    /**
     * Returns the current local time shifted by xz days and formatted as yyyy-MM-dd HH:mm:ss, so a
     * negative xz goes back in time. At 14:00, for example, xz = -6 gives 14:00 six days earlier,
     * and Calendar.add rolls the month and year across their boundaries.
     */
    public String getNextDay(int xz){
        java.util.Date date=new java.util.Date(System.currentTimeMillis());
        // 为获取当前系统时间
        Calendar cal = Calendar.getInstance();

        cal.setTime(date);
        cal.add(Calendar.DAY_OF_MONTH, xz);
        // 按偏移天数得到的日期
        java.util.Date date1=cal.getTime();

        SimpleDateFormat simpleDateFormat1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        return simpleDateFormat1.format(date1);
    }
}

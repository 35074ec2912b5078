/*
 * Reads and writes a currency code, and also a username with a state flag, in the private
 * preferences file "userinfo.txt", the same file UserInfo writes.
 */
package com.torvevex.space.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class currencyCodeRW {

    public static String currencyCodeRead(Context context) {
        try {
            SharedPreferences sp = context.getSharedPreferences("userinfo.txt",
                    Context.MODE_PRIVATE);
            String username = sp.getString("currencyCodeRW","");
            // A missing or empty stored value falls back to "CNY", and so does any exception.
            if(username.equals("")||username.equals(null)){
                username="CNY";
            }
            return username;

        } catch (Exception e) {
            e.printStackTrace();
            return "CNY";
        }

    }

    public static boolean currencyCodeWrite(Context context, String username) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("userinfo.txt",
                    Context.MODE_PRIVATE).edit();
            editor.putString("currencyCodeRW",username);
            // commit() writes synchronously, but its result is ignored, so true means only that no
            // exception was thrown.
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Writes the same "username" and "state" keys as UserInfo.saveUserInfo_android.
     */
    public static boolean saveUserInfo_android(Context contextHomeTabActivity, String jsGetJava) {
        try {
            SharedPreferences.Editor editor = contextHomeTabActivity.getSharedPreferences("userinfo.txt",
                    Context.MODE_PRIVATE).edit();
            editor.putString("username",jsGetJava);
            editor.putString("state","1");
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}

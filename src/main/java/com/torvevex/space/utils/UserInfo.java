/*
 * Stores a username in the private preferences file "userinfo.txt" and sets the "state" key to
 * "1". The same file also holds the currency code written by currencyCodeRW.
 */
package com.torvevex.space.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class UserInfo {

    public static boolean saveUserInfo_android(Context contextHomeTabActivity, String jsGetJava) {
        try {
            SharedPreferences.Editor editor = contextHomeTabActivity.getSharedPreferences("userinfo.txt",
                    Context.MODE_PRIVATE).edit();
            editor.putString("username",jsGetJava);
            editor.putString("state","1");
            // commit() writes synchronously, but its boolean result is ignored, so true means only
            // that no exception was thrown.
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

}

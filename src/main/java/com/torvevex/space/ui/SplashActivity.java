/*
 * Picks the first screen from the "userinfo.txt" preferences. A "state" of "1" means a saved
 * login, whose JSON under "username" is parsed into the global login before MainActivity starts.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

/** Launcher: restores the saved login from userinfo.txt and opens MainActivity, or LognActivity without one. */
public class SplashActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        SharedPreferences sp = getSharedPreferences("userinfo.txt", MODE_PRIVATE);
        if (sp.getString("state", "").equals("1")) {
            MyApplication.loginBean_success = new Gson().fromJson(sp.getString("username", ""), LoginBean_success.class);
            startActivity(new Intent(this, MainActivity.class));
        } else {
            startActivity(new Intent(this, LognActivity.class));
        }
        // Finishes in both cases, so Back does not return to this launcher screen.
        finish();
    }
}

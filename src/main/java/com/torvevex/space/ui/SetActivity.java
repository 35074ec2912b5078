/*
 * Settings screen. One click handler serves the back button, cache clearing and the about entry,
 * choosing the action by view id.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;

import com.torvevex.space.R;
import com.torvevex.space.utils.DataCleanManager2;
import com.torvevex.space.utils.ToastUtils;

/** 设置: clear the cache, about. */
public class SetActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The activity is the listener for all three views, and onClick tells them apart by id.
        findViewById(R.id.fanhui).setOnClickListener(this);
        findViewById(R.id.clearCache).setOnClickListener(this);
        findViewById(R.id.about).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.clearCache:
                // Empties the app's cache directory through DataCleanManager2. The toast is shown
                // once the call returns, without checking the outcome.
                DataCleanManager2.clear(getCacheDir());
                ToastUtils.toast(getApplicationContext(), "缓存已清除");
                break;
            case R.id.about:
                // Opens the about screen on top of this one, without closing settings.
                startActivity(new Intent(this, AboutActivity.class));
                break;
        }
    }
}

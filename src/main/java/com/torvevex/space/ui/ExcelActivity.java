/*
 * Portrait menu screen without a title bar: tapping the overview row opens TripOverViewActivity
 * with a system fade-in and fade-out transition, and the back row finishes the activity, returning
 * to the screen that started it.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;

import com.torvevex.space.R;

public class ExcelActivity extends AppCompatActivity {
    private LinearLayout overview,stock,fanhui;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_excel);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        overview=(LinearLayout) findViewById(R.id.overview);
        stock=(LinearLayout) findViewById(R.id.stock);
        fanhui=(LinearLayout) findViewById(R.id.fanhui);
        overview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Started with startActivity, not for a result, so nothing is returned to this
                // screen.
                Intent intent=new Intent(getApplicationContext(),TripOverViewActivity.class);
                startActivity(intent);
                overridePendingTransition(android. R.anim.fade_in ,android. R.anim.fade_out);
            }
        });
        stock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }
}

/*
 * Template screen whose onCreate fixes the setup order for every subclass.
 */
package com.torvevex.space.base;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;

/**
 * Base screen: sets the layout from intiLayout(), then calls initView() and initData().
 */
public abstract class BaseActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Called before setContentView, since window features must be requested before content is
        // added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(intiLayout());
        // Runs after setContentView, so views in the layout can be looked up here.
        initView();
        initData();
    }

    public abstract int intiLayout();

    public abstract void initView();

    public abstract void initData();
}

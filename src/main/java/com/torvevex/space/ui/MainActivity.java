/*
 * Hosts the five main tabs and switches their fragments by showing the selected one and hiding the
 * rest in a single transaction, so a fragment keeps its state once it is created. Each fragment is
 * created on first selection and added with its tag. On recreation, onCreate first looks each
 * fragment up by tag, so a fragment the FragmentManager restored is reused instead of being added
 * a second time. A static reference makes the live activity reachable through getIn, and date
 * re-runs MyApplication.setUser.
 */
package com.torvevex.space.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevex.space.Fragment.BkFragment;
import com.torvevex.space.Fragment.CommodityStockFragment;
import com.torvevex.space.Fragment.EpFragment;
import com.torvevex.space.Fragment.PcFragment;
import com.torvevex.space.Fragment.UserFragment;
import com.torvevex.space.R;
import com.torvevex.space.utils.MyApplication;

/** 首页: 叫货 / 采购 / 发货 / 库存 / 我的 five bottom tabs, switched with show/hide. */
public class MainActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Set in onCreate and cleared in onDestroy only if it still points at this object, so a newer
     * instance created before the old one is destroyed keeps its reference.
     */
    private static MainActivity instance;

    /**
     * The tag order must match the tab id order in onCreate and the cases in newFragment, since
     * index i ties all three together.
     */
    private static final String[] TAGS = {"BkFragment", "PcFragment", "EpFragment", "CommodityStockFragment", "UserFragment"};
    private Fragment[] fragments = new Fragment[TAGS.length];
    private TextView[] tabs = new TextView[TAGS.length];

    public static MainActivity getIn() {
        return instance;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        instance = this;
        MyApplication.setUser();
        MyApplication.addDestoryActivity(this, "MainActivity");

        int[] ids = {R.id.tab_bk, R.id.tab_pc, R.id.tab_ep, R.id.tab_stock, R.id.tab_user};
        for (int i = 0; i < ids.length; i++) {
            tabs[i] = (TextView) findViewById(ids[i]);
            tabs[i].setOnClickListener(this);
            // Gives back a fragment restored from saved state, or null on a fresh start, and
            // select then creates the missing ones on demand.
            fragments[i] = getSupportFragmentManager().findFragmentByTag(TAGS[i]);
        }
        // Tab 0 is selected on every creation, including recreation after a restore.
        select(0);
    }

    /** Refreshes the user's values (SYS_USER_ID, image addresses) from MyApplication.loginBean_success. */
    public void date() {
        MyApplication.setUser();
    }

    @Override
    public void onClick(View v) {
        // Clicks are matched by object identity against the stored tab views, and a click on any
        // other view changes nothing.
        for (int i = 0; i < tabs.length; i++) {
            if (tabs[i] == v) {
                select(i);
            }
        }
    }

    private void select(int index) {
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction ft = fm.beginTransaction();
        for (int i = 0; i < fragments.length; i++) {
            if (i == index) {
                if (fragments[i] == null) {
                    fragments[i] = newFragment(i);
                    // Adding the fragment with its tag is what lets findFragmentByTag find it
                    // again after recreation.
                    ft.add(R.id.main_container, fragments[i], TAGS[i]);
                } else {
                    ft.show(fragments[i]);
                }
                tabs[i].setTextColor(getResources().getColor(R.color.colorPrimary));
            } else {
                if (fragments[i] != null) {
                    ft.hide(fragments[i]);
                }
                tabs[i].setTextColor(getResources().getColor(R.color.huise));
            }
        }
        // A single commit applies the add or show for the chosen tab together with the hides for
        // all other tabs.
        ft.commit();
    }

    private Fragment newFragment(int index) {
        switch (index) {
            case 0:
                return new BkFragment();
            case 1:
                return new PcFragment();
            case 2:
                return new EpFragment();
            case 3:
                return new CommodityStockFragment();
            // default handles index 4, and any other index also gets a UserFragment.
            default:
                return new UserFragment();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (instance == this) {
            instance = null;
        }
    }
}

/*
 * Hosts three fragments, SearchPcFragment, SearchEpFragment and SearchRrFragment, in a ViewPager
 * whose tab bar is a NavitationLayout with one title per fragment. The trip, SKU and SPU ids
 * arrive as intent extras and are kept in public static fields, which code outside this activity
 * can read without an instance. Picking a trip in TripSelectorActivity updates the static cdTripId
 * and the label, and the back key or back button finishes the screen.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.Fragment.SearchMoreListFragment.SearchEpFragment;
import com.torvevex.space.Fragment.SearchMoreListFragment.SearchPcFragment;
import com.torvevex.space.Fragment.SearchMoreListFragment.SearchRrFragment;
import com.torvevex.space.R;
import com.torvevex.space.bar.NavitationLayout;
import com.torvevex.space.bar.ViewPagerAdapter;
import com.torvevex.space.selector.TripSelectorActivity;

import java.util.ArrayList;
import java.util.List;

public class SearchMoreListActivity extends AppCompatActivity{
    private NavitationLayout navitationLayout;
    private ViewPager viewPager1;
    List<Fragment> fragments1;
    private LinearLayout xingcheng;
    private LinearLayout finsh;
    String TripName;
    /**
     * Static, so one value is shared by all instances and outlives this activity.
     */
    public static String cdTripId;
    public static String skuId;
    public static String spuId;
    private TextView shijian;
    private TextView title;
    /**
     * Never read in this class.
     */
    String tripName = "";
    ViewPagerAdapter viewPagerAdapter1 ;
    SearchPcFragment searchPcFragment = new SearchPcFragment();
    SearchEpFragment searchEpFragment = new SearchEpFragment();
    SearchRrFragment searchRrFragment = new SearchRrFragment();
    /**
     * Three titles for the three fragments added to fragments1 below.
     */
    String[] titles1 = {"采购单", "发货单", "收款单"};
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //软键盘弹出时平移布局
        Window window = getWindow();
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The bundle is used without a null check, so the activity must be started with extras;
        // the keys here are SkuId and SpuId, capitalized, unlike cdTripId.
        Bundle bundle = this.getIntent().getExtras();
        SearchMoreListActivity.cdTripId = bundle.getString("cdTripId");
        TripName = bundle.getString("TripName");
        skuId = bundle.getString("SkuId");
        SearchMoreListActivity.spuId = bundle.getString("SpuId");
//返回
        ((LinearLayout) findViewById(R.id.fanhui)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
//行程选择
        xingcheng = (LinearLayout) findViewById(R.id.xingcheng);
        shijian = (TextView) findViewById(R.id.shijian);
        // Refers to the same fanhui view whose click listener is set above.
        finsh = (LinearLayout) findViewById(R.id.fanhui);
        shijian.setText(TripName);
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                intent.putExtra("riqi", shijian.getText());
                intent.putExtra("code", "1");
                intent.putExtra("attribute", "yc");
                startActivityForResult(intent, 1);
            }
        });
        viewPager1 = (ViewPager) findViewById(R.id.viewpager1);
        navitationLayout = (NavitationLayout) findViewById(R.id.bar1);
        //Fragment添加到集合
        fragments1= new ArrayList<>();
        fragments1.add(searchPcFragment);
        fragments1.add(searchEpFragment);
        fragments1.add(searchRrFragment);
        //创建ViewPager的适配器对象
        viewPagerAdapter1 = new ViewPagerAdapter(getSupportFragmentManager(), fragments1);
        //为ViewPager对象添加适配器
        viewPager1.setAdapter(viewPagerAdapter1);
        navitationLayout.setViewPager(this, titles1, viewPager1, R.color.huise, R.color.colorPrimary, 16, 16, 0, 80,true);
        navitationLayout.setBgLine(this, 1, R.color.baise);//底部横线
        navitationLayout.setNavLine(this, 2, R.color.colorPrimary,0);//间隙线
    }
    //行程选择回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request 1 is handled; it updates the label and the static cdTripId but starts no
        // reload in this class.
        if (requestCode == 1) {
            if (data != null) {
                shijian.setText(data.getStringExtra("riqi"));
                cdTripId = data.getStringExtra("ID");
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    @Override
    public void onResume() {
        super.onResume();
    }
    //监听到用户按下返回键
    @Override
    public boolean onKeyDown ( int keyCode, KeyEvent event){
        // Finishes on the first back press and ignores key repeats, so holding the key does not
        // run finish again.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            this.finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}

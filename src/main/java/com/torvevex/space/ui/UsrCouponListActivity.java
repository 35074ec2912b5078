/*
 * Shows the signed-in user's coupons as a list that pages in 20 rows at a time. onCreate wires the
 * back button, pull-to-refresh and scroll-to-load, then asks for the first page. Each request URL
 * joins MyApplication.CouponList_url, the user id, today's date from shijian() and the
 * startRow/noOfRows window held in min and max. huoqu replaces couponList with the response and
 * reattaches the adapter. homehuoqu2 appends a later page to that same couponList, so it needs a
 * successful huoqu first. MyAdapterlist reads couponList directly each time it counts or draws
 * rows.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.R;
import com.torvevex.space.bean.CouponList;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//个人我的界面优惠券列表
public class UsrCouponListActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener {
    LoadListView lv;
    MyAdapterlist adapter;
    CouponList couponList;
    String code;
    private LinearLayout fanhui;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * min is the startRow sent to the server and max the page size. Loading more moves min forward
     * by 20, and a failed or empty page moves it back.
     */
    int min = 0;
    int max = 20;
    int arraysize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_usrcoupon_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        getIntent();
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("优惠券");
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The adapter is not attached here. huoqu attaches it once the first response is parsed,
        // and until then couponList is null.
        adapter = new MyAdapterlist();
        lv = (LoadListView) findViewById(R.id.lv);
        //刷新
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        //刷新转的圆圈的大小
        swipeRefreshLayout.setSize(25);
        //刷新
        swipeRefreshLayout.setOnRefreshListener(this);
        //刷新
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets the window to rows 0 to 19 and reloads through huoqu, which
                // replaces the whole list rather than appending. SwipeRefreshLayout keeps a single
                // listener, so this one replaces the activity set just above and is the one that
                // runs.
                min = 0;
                max = 20;
                //刷新
                huoqu(MyApplication.CouponList_url + MyApplication.SYS_USER_ID + "&currentDate=" + shijian() + "&startRow=" + min + "&noOfRows=" + max);
            }
        });

        //加载更多
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {

            @Override
            public void onLoading() {
                // Advance the window before requesting. With max fixed at 20, the second page asks
                // for startRow=20 and the third for 40. homehuoqu2 undoes this step if that page
                // fails or comes back empty.
                min = min + 20;
                //加载
                homehuoqu2(MyApplication.CouponList_url + MyApplication.SYS_USER_ID + "&currentDate=" + shijian() + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
        //获取优惠券列表第一页
        huoqu(MyApplication.CouponList_url + MyApplication.SYS_USER_ID + "&currentDate=" + shijian() + "&startRow=" + min + "&noOfRows=" + max);
    }

    @Override
    public void onRefresh() {
        // Only resets the window. Pulls are handled by the anonymous listener set after this one
        // in onCreate.
        min = 0;
        max = 20;
    }

    //获取优惠券网络数据并重新设置适配器
    public void huoqu(String huoqu) {
        System.out.println("优惠券选择器URL："+huoqu);
        RequestParams params = new RequestParams(huoqu);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The parsed response replaces couponList outright, so a refresh drops any pages
                // appended by homehuoqu2.
                couponList = gson.fromJson(result.toString(), CouponList.class);
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                // Setting the adapter again makes the list rebuild its rows from the new
                // couponList.
                lv.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // On failure couponList keeps what it held before. Both the spinner and
                // LoadListView's loading state are released so the user can pull or scroll again.
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                Toast.makeText(UsrCouponListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //加载更多优惠券并追加到列表
    public void homehuoqu2(String huoqu) {
        System.out.println("URL地址" + huoqu);
        RequestParams params = new RequestParams(huoqu);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CouponList couponList1 = gson.fromJson(result.toString(), CouponList.class);
                // An empty page means no more rows, so min steps back to make the next scroll ask
                // for the same startRow again. Example: min goes from 20 to 40 on load, the page
                // is empty, and min returns to 20.
                if (couponList1.getUsrCouponArray().size() <= 0) {
                    min = min - 20;
                }
                // New rows land after the existing ones, which assumes huoqu has already filled
                // couponList. notifyDataSetChanged makes the list show them.
                couponList.getUsrCouponArray().addAll(couponList1.getUsrCouponArray());
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // Roll back the window so the failed page is requested again on the next scroll.
                min = min - 20;
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Formats the device's current date as year-month-day, which every request sends as
     * currentDate.
     */
    public String shijian() {
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd");
        Date curDate = new Date(System.currentTimeMillis());//获取当前时间
        SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
        String str = formatter.format(curDate);
        return str;
    }

    public class MyAdapterlist extends BaseAdapter {


        @Override
        public int getCount() {
            int size = 0;
            try {
                // Any exception here, such as couponList still being null before the first
                // response, counts as an empty list.
                size = couponList.getUsrCouponArray().size();
            } catch (Exception e) {
                return 0;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Hands back the position rather than a coupon. getView reads rows straight from
            // couponList.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a layout is inflated only when none is passed in, and every text
            // field below is rewritten so no old content remains.
            if (convertView == null) {
                convertView = ((LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.use_coupon_item1, null);
            }
            TextView expiryDate = (TextView) convertView.findViewById(R.id.expiryDate);
            TextView unusableReason = (TextView) convertView.findViewById(R.id.unusableReason);
            TextView couponAmount = (TextView) convertView.findViewById(R.id.couponAmount);
            TextView tab = (TextView) convertView.findViewById(R.id.tab);
            TextView typeName = (TextView) convertView.findViewById(R.id.typeName);
                // Each row shows the expiry as "use before" that date, the minimum spend as
                // "usable over" that many yuan, then the coupon amount and type name.
                expiryDate.setText("限" + couponList.getUsrCouponArray().get(position).getExpiryDate() + "前使用");
                unusableReason.setText("满" + couponList.getUsrCouponArray().get(position).getAmountMin() + "元可用");
                couponAmount.setText(couponList.getUsrCouponArray().get(position).getAmountCoupon());
                typeName.setText(couponList.getUsrCouponArray().get(position).getTypeName());
            return convertView;
        }
    }
}

/*
 * Lets the user pick a coupon for an order and returns it to the screen that opened it. The caller
 * passes an order amount, a typeCode and a result code in the intent extras. These go into every
 * request to MyApplication.PkrCoupon_url along with the user id, today's date and the paging
 * window in min and max. huoqu loads or reloads the first page into prkCouponBean and attaches the
 * adapter, and homehuoqu2 appends later pages. Tapping a usable row sends that coupon back through
 * setResult and closes the screen. The adapter shades each row by its isUsable flag.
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
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.R;
import com.torvevex.space.bean.PrkCouponBean;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//优惠券列表选择器
public class UsrCouponSelectorActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener {
    LoadListView lv;
    MyAdapterlist adapter;
    PrkCouponBean prkCouponBean;
    String code;//这个code为使用优惠券返回界面所传过来的key 判断是哪个界面
    String AmountDisc;//订单金额
    String typeCode;
    private LinearLayout fanhui;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * min is the startRow sent to the server and max the page size of 20. Loading more advances
     * min by 20, and an empty or failed page steps it back. arraysize follows the total row count
     * after each successful load.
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
        // getExtras must not be null, so this screen has to be started with its extras. code is
        // parsed later with Integer.valueOf, so it must hold a decimal integer or tapping a usable
        // coupon throws NumberFormatException.
        Bundle bundle = getIntent().getExtras();
        AmountDisc = bundle.getString("AmountDisc");
        typeCode = bundle.getString("typeCode");
        code = bundle.getString("code");
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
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
                // replaces the list. This listener replaces the activity set just above, since
                // SwipeRefreshLayout keeps only one.
                min = 0;
                max = 20;
                //刷新
                huoqu(MyApplication.PkrCoupon_url + MyApplication.SYS_USER_ID + "&currentDate=" + shijian() + "&typeCode=" + typeCode + "&amountAp=" + AmountDisc + "&startRow=" + min + "&noOfRows=" + max);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only coupons whose isUsable is the string "1" can be chosen. Tapping any other
                // row does nothing and the screen stays open.
                if (prkCouponBean.getUsrPkrCouponArray().get(position).getIsUsable().equals("1")) {//优惠券可用
                    Intent intent = new Intent();
                    // The coupon travels back as a Serializable extra named
                    // "UsrPkrCouponArrayBean", so its class must implement Serializable or this
                    // cast fails.
                    intent.putExtra("UsrPkrCouponArrayBean", (Serializable) prkCouponBean.getUsrPkrCouponArray().get(position));
                    // The numeric code from the extras becomes the result code in place of a
                    // standard result, so the caller must match on the value it sent.
                    setResult(Integer.valueOf(code), intent);
                    System.out.println("执行到关闭页面");
                    finish();
                }
            }
        });
        //加载更多
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {

            @Override
            public void onLoading() {
                // Advance the window before requesting. The second page asks for startRow=20 and
                // the third for 40, with AmountDisc and typeCode sent unchanged each time.
                min = min + 20;
                //加载
                homehuoqu2(MyApplication.PkrCoupon_url + MyApplication.SYS_USER_ID + "&currentDate=" + shijian() + "&typeCode=" + typeCode + "&amountAp=" + AmountDisc + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
        //获取优惠券列表第一页
        huoqu(MyApplication.PkrCoupon_url + MyApplication.SYS_USER_ID + "&currentDate=" + shijian() + "&typeCode=" + typeCode + "&amountAp=" + AmountDisc + "&startRow=" + min + "&noOfRows=" + max);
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
        RequestParams params = new RequestParams(huoqu);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The response replaces prkCouponBean outright, so a refresh drops any pages
                // appended by homehuoqu2.
                prkCouponBean = gson.fromJson(result.toString(), PrkCouponBean.class);
                arraysize = prkCouponBean.getUsrPkrCouponArray().size();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                // Setting the adapter again makes the list rebuild its rows from the new
                // prkCouponBean.
                lv.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // The previous prkCouponBean stays in place. Only the refresh spinner is released
                // here.
                swipeRefreshLayout.setRefreshing(false);
                Toast.makeText(UsrCouponSelectorActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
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
        RequestParams params = new RequestParams(huoqu);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PrkCouponBean prkCouponBean1 = gson.fromJson(result.toString(), PrkCouponBean.class);
                // An empty page means no more rows, so min steps back to make the next scroll ask
                // for the same startRow. Example: min goes from 20 to 40, the page is empty, and
                // min returns to 20.
                if (prkCouponBean1.getUsrPkrCouponArray().size() <= 0) {
                    min = min - 20;
                }
                // New rows are appended after the existing ones, which assumes huoqu has already
                // filled prkCouponBean. notifyDataSetChanged then makes the list show them.
                prkCouponBean.getUsrPkrCouponArray().addAll(prkCouponBean1.getUsrPkrCouponArray());
                arraysize = prkCouponBean.getUsrPkrCouponArray().size();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // Roll back the window so the failed page is requested again, and release
                // LoadListView's loading state so another scroll can trigger it.
                min = min - 20;
                lv.setLoadComplete();
                Toast.makeText(UsrCouponSelectorActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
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

    //MyAdapterlist 适配器
    public class MyAdapterlist extends BaseAdapter {


        @Override
        public int getCount() {
            int size = 0;
            try {
                // Any exception here, such as prkCouponBean still being null before the first
                // response, counts as an empty list.
                size = prkCouponBean.getUsrPkrCouponArray().size();
            } catch (Exception e) {
                return 0;
            }
            return size;
        }

        @Override
        public Object getItem(int position) {
            // Hands back the position rather than a coupon. The click listener and getView read
            // prkCouponBean by position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are recycled: a layout is inflated only when none is passed in.
            if (convertView == null) {
                convertView = ((LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(
                        R.layout.use_coupon_item1, null);
            }
            TextView expiryDate = (TextView) convertView.findViewById(R.id.expiryDate);
            TextView unusableReason = (TextView) convertView.findViewById(R.id.unusableReason);
            TextView couponAmount = (TextView) convertView.findViewById(R.id.couponAmount);
            TextView typeName = (TextView) convertView.findViewById(R.id.typeName);
            TextView tab = (TextView) convertView.findViewById(R.id.tab);
            // Both branches set every text and every color. Without that, a recycled row would
            // keep the red or grey of the coupon it showed before.
            if (prkCouponBean.getUsrPkrCouponArray().get(position).getIsUsable().equals("1")) {//优惠券可用
                // A usable coupon shows its minimum spend as the condition, its amount and tab in
                // red, and its type name in black.
                expiryDate.setText("限" + prkCouponBean.getUsrPkrCouponArray().get(position).getExpiryDate() + "前使用");
                unusableReason.setText("满" + prkCouponBean.getUsrPkrCouponArray().get(position).getAmountMin() + "元可用");
                couponAmount.setText(prkCouponBean.getUsrPkrCouponArray().get(position).getAmountCoupon());
                couponAmount.setTextColor(Color.parseColor("#FF0000"));
                tab.setTextColor(Color.parseColor("#FF0000"));
                typeName.setText(prkCouponBean.getUsrPkrCouponArray().get(position).getTypeName());
                typeName.setTextColor(Color.parseColor("#000000"));
            } else {//优惠券不可用
                // An unusable coupon is greyed out, and the server's unusableReason replaces the
                // minimum-spend line.
                expiryDate.setText("限" + prkCouponBean.getUsrPkrCouponArray().get(position).getExpiryDate() + "前使用");
                unusableReason.setText(prkCouponBean.getUsrPkrCouponArray().get(position).getUnusableReason());
                couponAmount.setText(prkCouponBean.getUsrPkrCouponArray().get(position).getAmountCoupon());
                couponAmount.setTextColor(Color.parseColor("#8F8F8F"));
                tab.setTextColor(Color.parseColor("#8F8F8F"));
                typeName.setText(prkCouponBean.getUsrPkrCouponArray().get(position).getTypeName());
                typeName.setTextColor(Color.parseColor("#8F8F8F"));
            }
            return convertView;
        }
    }
}

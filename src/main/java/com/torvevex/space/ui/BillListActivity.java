/*
 * Shows the signed-in user's bills as a paged, pull-to-refresh list, with each row opening a
 * detail screen. onCreate wires the views and fetches the first page through huoqu, which replaces
 * the shared billBean and attaches the adapter. Scrolling to the end advances the min offset and
 * calls homehuoqu2, which appends the next page to that same billBean list and refreshes the
 * adapter. The adapter, the item-click handler and both loaders all read billBean, so it holds the
 * single list of rows on screen.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.R;
import com.torvevex.space.bean.BillBean;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.UTC;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Also registers itself as the refresh listener, but onCreate then replaces that registration with
 * an anonymous listener.
 */
public class  BillListActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener{
    private LinearLayout fanhui;
    private SwipeRefreshLayout swipeRefreshLayout;

    MyAdapterlist adapter;
    LoadListView lv;

    /**
     * Row offset sent as startRow; it moves up by 20 for each load-more and goes back to 0 on
     * refresh.
     */
    int min=0;
    /**
     * Sent as noOfRows, so it is the page size rather than an upper row index; nothing here
     * changes it from 20.
     */
    int max=20;
    int arraysize=0;
    String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        // A window feature has to be requested before any content view is set, or the framework
        // throws, so this comes before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_usrcoupon_list);

        // 竖屏设置
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        getIntent();

        // 返回键
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                finish();
            }
        });

        TextView title = (TextView) findViewById(R.id.title);
        title.setText("账单");

        adapter = new MyAdapterlist();

        lv = (LoadListView) findViewById(R.id.lv);
        swipeRefreshLayout = (SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);

        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);

        swipeRefreshLayout.setOnRefreshListener(this);
        // SwipeRefreshLayout keeps only one listener, so this one replaces the registration just
        // above and is what a pull gesture triggers. It rewinds paging to the first 20 rows and
        // reloads them through huoqu, which discards the rows loaded so far.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {

            @Override
            public void onRefresh() {
                min = 0;
                max = 20;
                huoqu(MyApplication.BillList_url+MyApplication.SYS_USER_ID + "&startRow=" + min + "&noOfRows=" + max);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            // The position indexes billBean's list directly, so it works only while the adapter
            // and billBean hold the same list, which is the case because the adapter reads
            // billBean on every call.
            @Override
            public void onItemClick(AdapterView<?> parent, final View view,
                                    int position, long id) {

                //进入账单明细界面
                Intent intent = new Intent(getApplicationContext(),BillDetailsActivity.class);
                intent.putExtra("usrBillId",billBean.getUsrBillArray().get(position).getUsrBillId());
                // Request code 2 has no handling of its own; onActivityResult below only calls
                // super.
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

            }
        });

        // 加载更多数据命令
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {

            @Override
            public void onLoading() {
                // Worked case: after the first page min is 0, so this asks for
                // startRow=20&noOfRows=20. If that page is empty or fails, homehuoqu2 takes min
                // back to 0, so the next scroll requests startRow=20 again instead of skipping
                // rows.
                min += 20;
                homehuoqu2(MyApplication.BillList_url+MyApplication.SYS_USER_ID + "&startRow=" + min + "&noOfRows=" + max);

            }
        });

        // 填充最初的数据
        huoqu(MyApplication.BillList_url+MyApplication.SYS_USER_ID + "&startRow=" + min + "&noOfRows=" + max);
    }


    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Only resets the paging counters and issues no request. The layout does not call it,
        // because the anonymous listener set in onCreate replaced this one.
        min = 0;
        max = 20;
    }

    /**
     * Shared between the loaders, the adapter and the click handler. It stays null until the first
     * successful huoqu response, and the adapter's getCount covers that gap by reporting 0.
     */
    BillBean billBean;

    /**
     * Loads a page and replaces the whole list with it; onCreate uses it for the first page and
     * pull-to-refresh for reloading.
     */
    public void huoqu(String url){
        System.out.println("优惠券选择器URL："+url);

        RequestParams params = new RequestParams(url);
        // The GET is asynchronous, so onCreate returns before any data is parsed and the list
        // starts out empty.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Gson builds a new BillBean from the response body, and the rows loaded before it
                // are discarded.
                billBean = gson.fromJson(result.toString(), BillBean.class);

                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // Resets the list's loading state so that a later scroll to the end can start
                // another load-more.
                lv.setLoadComplete();
                // Setting the adapter again rebinds the list to the freshly replaced billBean.
                lv.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                swipeRefreshLayout.setRefreshing(false);
                // billBean is left as it was on failure, so rows from an earlier load stay on
                // screen.
                Toast.makeText(getApplicationContext(), "加载失败，请检查网络", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }

    /**
     * 加载更多账单数据
     */
    public void homehuoqu2(String url) {
        System.out.println("URL地址"+url);
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();

                BillBean billBean2 = gson.fromJson(result.toString(), BillBean.class);
                // An empty page means the end of the data, so the offset is stepped back by one
                // page and the next scroll asks for the same range again.
                if (billBean2.getUsrBillArray().size()<=0) {
                    min-=20;
                }

                // The new rows are appended in place, so the adapter and the click handler see
                // them at once through billBean.
                billBean.getUsrBillArray().addAll(billBean2.getUsrBillArray()) ;

                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // The offset is rolled back so the failed range is requested again on the next
                // scroll.
                min -= 20;
                lv.setLoadComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });

    }


    /**
     * Binds each bill in billBean's list to a row of bill_item1, picking its icon, labels, sign
     * and colours from the partner code, trade type and trade status.
     */
    public class MyAdapterlist extends BaseAdapter {
        @Override
        public int getCount() {
            // The catch returns 0 while billBean is still null before the first response, or when
            // its list is null.
            try {
                return billBean.getUsrBillArray().size();
            }catch (Exception e){
                return 0;
            }

        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the bill; other code reads bills straight from
            // billBean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // 加载列表项布局
            if (convertView == null) {
                LayoutInflater layoutInflater = (LayoutInflater) getApplication()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutInflater.inflate(
                        R.layout.bill_item1, null);
            }

            // 支付方式图标
            ImageView IMG = (ImageView) convertView.findViewById(R.id.IMG);

            // 账单号
            TextView billNo = (TextView) convertView.findViewById(R.id.billNo);

            // 描述
            TextView billDesc = (TextView) convertView
                    .findViewById(R.id.billDesc);

            // 交易时间
            TextView ppTradeDatetime = (TextView) convertView
                    .findViewById(R.id.ppTradeDatetime);

            // 账单金额
            TextView amount = (TextView) convertView
                    .findViewById(R.id.amount);

            // 交易状态
            TextView ppTradeStatus = (TextView) convertView
                    .findViewById(R.id.ppTradeStatus);

            // Only partner code "WXPAY" gets the wx_pay icon, and any other code gets ali_pay. The
            // equals calls in this method need the partner code, trade type and trade status to be
            // non-null.
            if (billBean.getUsrBillArray().get(position).getPpPartnerCode().equals("WXPAY")) {
                IMG.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(), R.drawable.wx_pay));
            } else {
                IMG.setImageDrawable(ContextCompat.getDrawable(
                        getApplicationContext(), R.drawable.ali_pay));
            }


            // The prefix on the bill number comes from the trade type. REFUND, UNFREEZE and
            // PFREEZE each add a label, and any other type shows the plain number.
            if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("REFUND")){
                billNo.setText("退款"+billBean.getUsrBillArray().get(position).getBillNo());
            }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("UNFREEZE")){
                billNo.setText("解冻"+billBean.getUsrBillArray().get(position).getBillNo());
            }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("PFREEZE")){
                billNo.setText("授权"+billBean.getUsrBillArray().get(position).getBillNo());
            }else{
                billNo.setText(billBean.getUsrBillArray().get(position).getBillNo());
            }



            // 描述
            billDesc.setText(billBean.getUsrBillArray().get(position).getBillDesc());

            // 交易时间
            ppTradeDatetime.setText(UTC.utc2Localf(billBean.getUsrBillArray().get(position).getPpTradeDatetime()));

            //账单金额
            if (billBean.getUsrBillArray().get(position).getPpTradeType().equals("PAY")){
                amount.setText("- ¥ "+Division.qianweifengetwo(billBean.getUsrBillArray().get(position).getAmount()));
                amount.setTextColor(Color.parseColor("#8F8F8F"));

            }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("AUTH_2_PAY")){
                amount.setText("- ¥ "+Division.qianweifengetwo(billBean.getUsrBillArray().get(position).getAmount()));
                amount.setTextColor(Color.parseColor("#8F8F8F"));

            }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("UNFREEZE")){
                amount.setText("+¥ "+Division.qianweifengetwo(billBean.getUsrBillArray().get(position).getAmount()));
                amount.setTextColor(Color.parseColor("#426BF2"));

            }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("PFREEZE")){
                amount.setText("-¥ "+Division.qianweifengetwo(billBean.getUsrBillArray().get(position).getAmount()));
                amount.setTextColor(Color.parseColor("#8F8F8F"));

            }else{
                amount.setText("+ ¥ "+Division.qianweifengetwo(billBean.getUsrBillArray().get(position).getAmount()));
                amount.setTextColor(Color.parseColor("#426BF2"));

            }




            // Status codes map as follows. C, E, N and P show their text, while F, R and S hide
            // the label. E and N use red and the rest use grey. For E, N and S the wording depends
            // on the trade type, with PAY and AUTH_2_PAY sharing one wording and any type not
            // named falling into the refund wording.
            if (billBean.getUsrBillArray().get(position).getPpTradeStatus().equals("C")) {
                ppTradeStatus.setText("交易关闭");
                ppTradeStatus.setVisibility(View.VISIBLE);
                ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
            } else if (billBean.getUsrBillArray().get(position).getPpTradeStatus().equals("E")) {
                if (billBean.getUsrBillArray().get(position).getPpTradeType().equals("PAY") || billBean.getUsrBillArray().get(position).getPpTradeType().equals("AUTH_2_PAY")){
                    ppTradeStatus.setText("付款失败");
                }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("PFREEZE")){
                    ppTradeStatus.setText("冻结失败");
                }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("UNFREEZE")){
                    ppTradeStatus.setText("解冻失败");
                }else{
                    ppTradeStatus.setText("退款失败");
                }

                ppTradeStatus.setVisibility(View.VISIBLE);
                ppTradeStatus.setTextColor(Color.parseColor("#FF0000"));
            } else if (billBean.getUsrBillArray().get(position).getPpTradeStatus().equals("F")) {
                // The text and colour are set even though the label is hidden, so a recycled row
                // carries them only until it is shown again.
                ppTradeStatus.setText("转入退款");
                ppTradeStatus.setVisibility(View.GONE);
                ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
            } else if (billBean.getUsrBillArray().get(position).getPpTradeStatus().equals("N")) {
                if (billBean.getUsrBillArray().get(position).getPpTradeType().equals("PAY") || billBean.getUsrBillArray().get(position).getPpTradeType().equals("AUTH_2_PAY")){
                    ppTradeStatus.setText("未付款");
                }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("PFREEZE")){
                    ppTradeStatus.setText("未冻结");
                }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("UNFREEZE")){
                    ppTradeStatus.setText("未解冻");
                }else{
                    ppTradeStatus.setText("未退款");
                }

                ppTradeStatus.setVisibility(View.VISIBLE);
                ppTradeStatus.setTextColor(Color.parseColor("#FF0000"));
            } else if (billBean.getUsrBillArray().get(position).getPpTradeStatus().equals("P")) {
                ppTradeStatus.setText("处理中");
                ppTradeStatus.setVisibility(View.VISIBLE);
                ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
            } else if (billBean.getUsrBillArray().get(position).getPpTradeStatus().equals("R")) {
                ppTradeStatus.setText("已撤销");
                ppTradeStatus.setVisibility(View.GONE);
                ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
            } else if (billBean.getUsrBillArray().get(position).getPpTradeStatus().equals("S")) {
                if (billBean.getUsrBillArray().get(position).getPpTradeType().equals("PAY") || billBean.getUsrBillArray().get(position).getPpTradeType().equals("AUTH_2_PAY")){
                    ppTradeStatus.setText("已付款");
                }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("PFREEZE")){
                    ppTradeStatus.setText("已冻结");
                }else if(billBean.getUsrBillArray().get(position).getPpTradeType().equals("UNFREEZE")){
                    ppTradeStatus.setText("已解冻");
                }else{
                    ppTradeStatus.setText("已退款");
                }

                // A successful trade hides the status label, so in the normal case a row shows
                // only the amount.
                ppTradeStatus.setVisibility(View.GONE);
                ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
            }

            return convertView;
        }
    }
    /**
     * Adds nothing to the default handling, so returning from the detail screen does not reload
     * the list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }
}

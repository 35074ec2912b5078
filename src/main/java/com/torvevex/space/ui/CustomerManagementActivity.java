/*
 * Lists the current user's customers with their balances and opens UpdateBalanceActivity for the
 * customer that is tapped. huoqu fetches the list from CustomerList_url plus SYS_USER_ID, and both
 * onResume and pull-to-refresh trigger it. The parsed csCustomerArrayBean is shared by the
 * adapter, which draws the rows, and the item click handler, which reads the tapped customer's
 * name and id. onCreate itself loads nothing, so the first load and every reload after the edit
 * screen closes run through onResume.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.csCustomerArrayBean;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 客户管理：客户及其余额列表，点击修改客户（期初余额、名称、联系人）
 */
public class CustomerManagementActivity extends AppCompatActivity {

    private ListView lv;
    private MyAdapterlist adapter = new MyAdapterlist();
    /**
     * Null until the first response arrives; while it is null the adapter reports 0 rows, so no
     * click can reach the array.
     */
    private csCustomerArrayBean customerBean;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_management);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LinearLayout fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // A position indexes getCsCustomerArray directly, which holds because getCount
                // returns that array's size and the list has no header rows.
                Intent intent = new Intent(getApplicationContext(), UpdateBalanceActivity.class);
                intent.putExtra("CustomerName", customerBean.getCsCustomerArray().get(position).getCustomerName());
                intent.putExtra("csCustomerId", customerBean.getCsCustomerArray().get(position).getCsCustomerId());
                // The result code is not read here; the updated balance appears because onResume
                // reloads the list when this screen comes back to the front.
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                huoqu(MyApplication.CustomerList_url + MyApplication.SYS_USER_ID);
            }
        });
    }

    public void huoqu(String url) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                customerBean = new Gson().fromJson(result, csCustomerArrayBean.class);
                // The refresh spinner is stopped on both success and error, so a pull never leaves
                // it running; onCancelled does not touch it.
                swipeRefreshLayout.setRefreshing(false);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("CustomerManagementActivity失败" + ex);
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            return customerBean == null ? 0 : customerBean.getCsCustomerArray().size();
        }

        @Override
        public Object getItem(int position) {
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_customer, null);
            }
            // Each row reads its customer once, then shows the name and the balance, formatted by
            // Division.qianweifengetwo and followed by the currency code.
            csCustomerArrayBean.CsCustomerArrayBean item = customerBean.getCsCustomerArray().get(position);
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(item.getCustomerName());
            ((TextView) convertView.findViewById(R.id.tv_value)).setText("余额：" + Division.qianweifengetwo(item.getBalance()) + item.getCurrencyCode());
            return convertView;
        }
    }

    //从修改页返回时重新获取余额
    @Override
    protected void onResume() {
        super.onResume();
        // onResume always runs after onCreate, so this call also performs the first load when the
        // screen opens.
        huoqu(MyApplication.CustomerList_url + MyApplication.SYS_USER_ID);
    }
}

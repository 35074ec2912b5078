/*
 * Shows the receipts of the signed-in user as a paged list, filtered by trip and by the search
 * box, and opens a receipt's detail screen on tap. Pull-to-refresh, each search edit and every
 * onResume call huoqu, which replaces the whole list. Reaching the end of the list calls
 * homehuoqu2, which appends the next page. Paging state lives in min, max and arraysize.
 * rrListBean is the one list that the adapter, the item click handler and both loaders share. A
 * trip picked in the selector resets arraysize so that the onResume that follows reloads only the
 * first page.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.RrListBean;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 收款单列表：按行程筛选、搜索、分页，点击进入收款单详情
 */
public class RrListActivity extends AppCompatActivity {

    private LoadListView lv;
    private MyAdapterlist adapter;
    /**
     * Holds the loaded receipts. It is null until the first response arrives, replaced by huoqu,
     * and grown in place by homehuoqu2.
     */
    private RrListBean rrListBean;
    private TextView shijian;
    private EditText editText;
    /**
     * Trip filter sent as cdTripId. It is set from the user's saved settings in onCreate and from
     * the trip selector's "ID" extra.
     */
    private String TripID = "";
    /**
     * min is the start row of the last page asked for, and max is the page size. For example,
     * after two load-mores min is 40, so rows 40 to 59 were requested.
     */
    private int min = 0, max = 20;
    /**
     * Count of rows currently loaded. onResume uses it to reload the same number of rows.
     */
    private int arraysize = 0;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        LinearLayout fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        editText = (EditText) findViewById(R.id.edit);
        adapter = new MyAdapterlist();
        lv = (LoadListView) findViewById(R.id.lv);
        shijian = (TextView) findViewById(R.id.shijian);

        //默认行程，为空时显示全部
        TripID = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
        String lastTripName = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName();
        // A missing or empty saved trip name shows the "全部" label.
        if (lastTripName == null || lastTripName.equals("")) {
            shijian.setText("全部");
        } else {
            shijian.setText(lastTripName);
        }

        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Paging restarts, so the next load-more begins again at row max.
                min = 0;
                huoqu(url(0, max));
            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each edit throws away the paging and requests the first page with the new
                // searchText.
                min = 0;
                huoqu(url(0, max));
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout xingcheng = (LinearLayout) findViewById(R.id.xingcheng);
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//选择行程
                Intent intent = new Intent(RrListActivity.this, TripSelectorActivity.class);
                // The current label goes out as "riqi", and request code 1 is the one
                // onActivityResult handles.
                intent.putExtra("riqi", shijian.getText().toString());
                intent.putExtra("code", "1");
                intent.putExtra("attribute", "yc");
                startActivityForResult(intent, 1);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), ReceiptActivity.class);
                // The position indexes straight into rrListBean, the same list the adapter draws.
                intent.putExtra("rpReceiptId", rrListBean.getRpReceiptArray().get(position).getRpReceiptId());
                // Request code 2 has no branch in onActivityResult, but onResume reloads the list
                // when this screen returns.
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Advances to the next page. From min 0 it becomes 20, asking for 20 rows starting
                // at row 20.
                min += max;
                homehuoqu2(url(min, max));
            }
        });
    }

    private String url(int startRow, int noOfRows) {
        // Only the search text is URL-encoded. The user id and TripID are appended as they are.
        return MyApplication.RrList_url + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString())
                + "&cdTripId=" + TripID + "&startRow=" + startRow + "&noOfRows=" + noOfRows;
    }

    /**
     * 获取列表数据
     */
    public void huoqu(String URL) {
        RequestParams params = new RequestParams(URL);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The whole list is replaced, so this serves the first page, the refresh and the
                // resume reload alike.
                rrListBean = new Gson().fromJson(result, RrListBean.class);
                arraysize = rrListBean.getRpReceiptArray().size();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                // The adapter is attached on the first successful response and only notified after
                // that.
                if (lv.getAdapter() == null) {
                    lv.setAdapter(adapter);
                } else {
                    adapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("RrListActivity失败" + ex);
                // On failure the previous list stays on screen and only the spinner stops.
                swipeRefreshLayout.setRefreshing(false);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //加载更多
    public void homehuoqu2(String URL) {
        RequestParams params = new RequestParams(URL);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                RrListBean more = new Gson().fromJson(result, RrListBean.class);
                // An empty page steps min back so the next load-more asks for the same offset
                // again. For example, an empty page at 40 makes min 20, and the next onLoading
                // makes it 40 again.
                if (more.getRpReceiptArray().size() <= 0) {
                    min = min - max;
                }
                // Appends to the list from an earlier huoqu response, which must already be set.
                rrListBean.getRpReceiptArray().addAll(more.getRpReceiptArray());
                arraysize = rrListBean.getRpReceiptArray().size();
                adapter.notifyDataSetChanged();
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("RrListActivity失败" + ex);
                // A failed page is undone the same way, so the next scroll to the end retries that
                // offset.
                min = min - max;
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

    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            // Zero rows until the first response, so the list can be drawn before any data
            // arrives.
            return rrListBean == null ? 0 : rrListBean.getRpReceiptArray().size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the receipt bean.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Recycled rows are reused, and a new row is inflated only when none is handed in.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.item_rr_list, null);
            }
            RrListBean.RpReceiptArrayBean item = rrListBean.getRpReceiptArray().get(position);
            ((TextView) convertView.findViewById(R.id.customerName)).setText(item.getCustomerName());
            ((TextView) convertView.findViewById(R.id.rrDate)).setText(item.getRrDate());
            ((TextView) convertView.findViewById(R.id.tripName)).setText(item.getTripName());
            ((TextView) convertView.findViewById(R.id.amountRr)).setText("收款：" + Division.qianweifengetwo(item.getAmountRr()) + item.getCurrencyCode());
            ((TextView) convertView.findViewById(R.id.depositOffset)).setText("定金抵扣：" + Division.qianweifengetwo(item.getDepositOffset()) + item.getCurrencyCode());
            return convertView;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the trip selector's reply is handled. data is null when the selector returns
        // without a choice.
        if (requestCode == 1 && data != null) {
            shijian.setText(data.getStringExtra("riqi"));
            TripID = data.getStringExtra("ID");
            arraysize = 0;//onResume 按新行程重新加载第一页
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //回到这个界面时按已加载的条数重新获取数据
    @Override
    public void onResume() {
        super.onResume();
        // Reloads every loaded row in one request and keeps min pointing at the last page. For
        // example, with arraysize 45 it requests rows 0 to 44, and min becomes 25, so the next
        // load-more asks from row 45.
        if (arraysize >= max) {
            min = arraysize - max;
            huoqu(url(0, arraysize));
        } else {
            // With less than one full page loaded, it reloads just the first page.
            min = 0;
            huoqu(url(0, max));
        }
    }
}

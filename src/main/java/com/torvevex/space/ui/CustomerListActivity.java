/*
 * Shows, for one goods specification that is short of stock, the customers on a trip who ordered
 * it and how much each ordered. onCreate reads the commodity, spec and trip ids plus the display
 * name and stock from the intent extras. It binds the inner adapter to the list and then fires a
 * single GET through huoqu. The parsed response lands in bcsCustBean, which the adapter reads
 * directly. The list therefore shows no rows until the callback stores the bean and calls
 * notifyDataSetChanged.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.BcsCustBean;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 库存不足时查看：该行程中叫了这个商品规格的客户及其叫货数量
 */
public class CustomerListActivity extends AppCompatActivity {

    /**
     * Parsed server response and the adapter's only data source; it stays null until the first
     * successful GET.
     */
    private BcsCustBean bcsCustBean;
    private MyAdapterlist adapter = new MyAdapterlist();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before setContentView installs the layout, so
        // this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_customer_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle extras = getIntent().getExtras();
        String cmCommId = extras.getString("CmCommId");
        String cmSpecId = extras.getString("CmSpecId");
        String cdTripId = extras.getString("cdTripId");

        LinearLayout fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ((TextView) findViewById(R.id.bcsName)).setText(extras.getString("bcsName"));
        ((TextView) findViewById(R.id.pcQty)).setText("库存：" + extras.getString("pcQty"));
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);

        // The three ids go into the query string exactly as received, e.g. ids 12, 3 and 7 give
        // get_bcs_cust_lst.php?cmCommId=12&cmSpecId=3&cdTripId=7.
        huoqu(MyApplication.IPv4s + "/bk/get_bcs_cust_lst.php?cmCommId=" + cmCommId + "&cmSpecId=" + cmSpecId + "&cdTripId=" + cdTripId);
    }

    public void huoqu(String url) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Each response replaces the whole bean, and notifyDataSetChanged then makes
                // getCount re-read the new array size.
                bcsCustBean = new Gson().fromJson(result, BcsCustBean.class);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, so the list stays as it was, which is empty on the
                // first load.
                System.out.println("CustomerListActivity失败" + ex);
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
            // The null check lets the ListView lay out before the response arrives: with 0 rows,
            // getView is never asked for a row while the bean is still null.
            return bcsCustBean == null ? 0 : bcsCustBean.getBkBcsCustArray().size();
        }

        @Override
        public Object getItem(int position) {
            // The position serves as both item and id, and getView looks rows up by that position.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // A row is inflated only when there is no recycled view, and both text fields are
                // reset on every call so a reused row never shows an earlier customer.
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_customer, null);
            }
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(bcsCustBean.getBkBcsCustArray().get(position).getCustomerName());
            ((TextView) convertView.findViewById(R.id.tv_value)).setText("×" + bcsCustBean.getBkBcsCustArray().get(position).getBkQty());
            return convertView;
        }
    }
}

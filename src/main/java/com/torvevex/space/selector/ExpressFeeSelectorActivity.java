/*
 * Asks the server for freight quotes and lists one row per delivery method, each with its
 * discounted and full charge. The caller's request JSON is read once to learn the current delivery
 * type, and then the same JSON is posted unchanged as the request body. The response replaces
 * frcListBean, and the adapter reads from it. A tapped row's quote bean is returned with the
 * caller's numeric code as the result code.
 */
package com.torvevex.space.selector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import com.torvevex.space.bean.FrcListBean;
import com.torvevex.space.bean.FrcListPostBean;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.UTC;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 快递运费选择器：按寄件/收件地址查询各派送方式的报价，返回所选的 EpFrcQuotnArrayBean
 */
public class ExpressFeeSelectorActivity extends AppCompatActivity {

    /**
     * This is the result code passed to setResult. It is parsed from the "code" extra.
     */
    private int code;
    /**
     * This is the delivery type from the caller's request. It marks which row gets the check mark.
     */
    private String deliveryType;
    /**
     * This stays null until the POST succeeds. While it is null, getCount returns 0, so no rows
     * can be shown or tapped.
     */
    private FrcListBean frcListBean;
    private MyAdapterlist adapter = new MyAdapterlist();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_express_fee_selector);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle bundle = getIntent().getExtras();
        code = Integer.parseInt(bundle.getString("code"));
        String frclistpost = bundle.getString("frclistpost");
        deliveryType = new Gson().fromJson(frclistpost, FrcListPostBean.class).getDeliveryType();

        LinearLayout fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent data = new Intent();
                // The position maps straight into the quote array, because getView uses the same
                // index and nothing is filtered or sorted.
                data.putExtra("EpFrcQuotnArrayBean", frcListBean.getEpFrcQuotnArray().get(position));
                setResult(code, data);
                finish();
            }
        });

        huoqu(MyApplication.GetFrc_Url, frclistpost);
    }

    /**
     * Posts json as the request body to url. On success it replaces the quote list and redraws. On
     * error it only logs, so the list stays empty and the user can only go back.
     */
    public void huoqu(String url, String json) {
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                frcListBean = new Gson().fromJson(result, FrcListBean.class);
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("ExpressFeeSelectorActivity失败" + ex);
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
            // This returns 0 when the response has not arrived or has no quote array. That stops
            // getView and the click handler from dereferencing a null list.
            return frcListBean == null || frcListBean.getEpFrcQuotnArray() == null ? 0 : frcListBean.getEpFrcQuotnArray().size();
        }

        @Override
        public Object getItem(int position) {
            // This returns the index rather than the quote. Nothing in this class calls getItem;
            // clicks read the quote array directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                // Inflates only when there is no recycled view. Every field below is set on each
                // call, so a reused row never keeps text from an earlier quote.
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.item_express_fee, null);
            }
            FrcListBean.EpFrcQuotnArrayBean item = frcListBean.getEpFrcQuotnArray().get(position);
            ((TextView) convertView.findViewById(R.id.deliveryTypeName)).setText(item.getDeliveryTypeName());
            ((TextView) convertView.findViewById(R.id.eta)).setText("预计送达时间：" + UTC.utc2LocalF(item.getEta()));
            ((TextView) convertView.findViewById(R.id.freightChargeDisc)).setText(Division.qianweifengetwo(item.getFreightChargeDisc()) + item.getCurrencyCodeFrc());
            ((TextView) convertView.findViewById(R.id.freightCharge)).setText(Division.qianweifengetwo(item.getFreightCharge()) + item.getCurrencyCodeFrc());
            // The check mark shows only on the quote whose deliveryType equals the caller's. The
            // explicit GONE clears it on recycled rows, and the null check covers quotes without a
            // type.
            convertView.findViewById(R.id.dagou).setVisibility(item.getDeliveryType() != null && item.getDeliveryType().equals(deliveryType) ? View.VISIBLE : View.GONE);
            return convertView;
        }
    }
}

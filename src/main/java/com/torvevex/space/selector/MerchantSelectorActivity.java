/*
 * Downloads a customer or merchant list from the caller's url and filters it case-insensitively as
 * the user types. The result comes from one of two paths, both ending in back with RESULT_OK. A
 * row tap returns the visible entry. The done button first looks for an exact name in the full
 * list; if there is none, it either refuses (when delcsCustomer is set) or returns a new bean
 * built from the typed name.
 */
package com.torvevex.space.selector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.csPkrCsArray;
import com.torvevex.space.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 客户/商家选择器：列出 url 返回的客户或商家，按输入过滤；返回 CsPkrCsArrayBean。
 * 输入列表中没有的名称时返回只有名称的新客户/商家（id 为空，由保存时新建），
 * DelcsCustomer=true 时不允许新建，只能从列表中选择。
 */
public class MerchantSelectorActivity extends AppCompatActivity {

    /**
     * This is the full downloaded list. The done button searches it, not the filtered one, so a
     * match is found even if the row is currently hidden.
     */
    private List<csPkrCsArray.CsPkrCsArrayBean> all = new ArrayList<>();
    private List<csPkrCsArray.CsPkrCsArrayBean> shown = new ArrayList<>();
    private MyAdapterlist adapter = new MyAdapterlist();
    private EditText edit;
    /**
     * When true, a name not in the list is rejected instead of being turned into a new entry. It
     * defaults to false when the extra is absent.
     */
    private boolean delcsCustomer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_merchant_selector);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle bundle = getIntent().getExtras();
        delcsCustomer = bundle.getBoolean("DelcsCustomer", false);

        edit = (EditText) findViewById(R.id.edit);
        // The hint extra is also reused as the toast text when done is pressed with an empty box.
        edit.setHint(bundle.getString("hint"));
        edit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                filter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        LinearLayout fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        TextView wancheng = (TextView) findViewById(R.id.wancheng);
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The name is trimmed, so a box with only spaces is treated as empty.
                String name = edit.getText().toString().trim();
                if (name.equals("")) {
                    ToastUtils.toast(getApplicationContext(), edit.getHint().toString());
                    return;
                }
                // The first exact, case-sensitive match on the display name is returned. The list
                // filter ignores case, but this check does not: if the list has "Acme" and the
                // user types "acme", the row is visible, yet done treats "acme" as a new name.
                for (int i = 0; i < all.size(); i++) {
                    if (name.equals(all.get(i).getDisplay())) {
                        back(all.get(i));
                        return;
                    }
                }
                if (delcsCustomer) {
                    ToastUtils.toast(getApplicationContext(), "请从列表中选择");
                    return;
                }
                // A new entry has empty id and refId and a balance of "0". Only the display name
                // carries the user's input.
                csPkrCsArray.CsPkrCsArrayBean bean = new csPkrCsArray.CsPkrCsArrayBean();
                bean.setId("");
                bean.setRefId("");
                bean.setDisplay(name);
                bean.setBalance("0");
                back(bean);
            }
        });

        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // This reads shown because list positions refer to the filtered rows.
                back(shown.get(position));
            }
        });

        huoqu(bundle.getString("url"));
    }

    /**
     * This is the single exit that returns a bean. Both the list tap and the done button go
     * through it, so the extra key and RESULT_OK stay the same.
     */
    private void back(csPkrCsArray.CsPkrCsArrayBean bean) {
        Intent intent = new Intent();
        intent.putExtra("CsPkrCsArrayBean", bean);
        setResult(RESULT_OK, intent);
        finish();
    }

    private void filter() {
        // Both the query and each display name are lower-cased, so filtering ignores case. Empty
        // text keeps every entry.
        String text = edit.getText().toString().trim().toLowerCase();
        shown.clear();
        for (int i = 0; i < all.size(); i++) {
            if (all.get(i).getDisplay().toLowerCase().contains(text)) {
                shown.add(all.get(i));
            }
        }
        adapter.notifyDataSetChanged();
    }

    /**
     * Fetches url with GET. On success it replaces all and reapplies the current filter. On error
     * it only logs, so the list stays empty, but typing a new name still works unless
     * delcsCustomer is set.
     */
    public void huoqu(String url) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                csPkrCsArray array = new Gson().fromJson(result, csPkrCsArray.class);
                all = array.getCsPkrCsArray();
                filter();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("MerchantSelectorActivity失败" + ex);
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
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            // This returns the index, not the bean. Clicks read shown directly instead of using
            // getItem.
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
            ((TextView) convertView.findViewById(R.id.tv_name)).setText(shown.get(position).getDisplay());
            return convertView;
        }
    }
}

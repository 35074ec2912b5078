/*
 * Downloads the top-level (areaLevel=1) country/area list once and keeps it in all. It then
 * rebuilds shown from it each time the search text changes or the download finishes. The adapter
 * and the click handler both read shown, so a tapped position always maps to the visible row,
 * which is returned with RESULT_OK. The withAreaCode hook changes the title, whether dialling
 * codes are searched, and whether they are displayed; a subclass can turn all three off by
 * returning false.
 */
package com.torvevex.space.selector;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.SysPkrCountryArray;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** Picks a country or area with its dialling code; returns Serializable extra "sysPkrCountryArrayBean". */
public class Global_roamingSelectorActivity extends AppCompatActivity {

    /**
     * This is the full list from the server. It stays empty until the download succeeds and is
     * replaced, not merged, on success.
     */
    private List<SysPkrCountryArray.SysPkrCountryArrayBean> all = new ArrayList<>();
    /**
     * This is the subset of all that matches the current search text. It is the only list the
     * adapter and click handler read.
     */
    private List<SysPkrCountryArray.SysPkrCountryArrayBean> shown = new ArrayList<>();
    private AreaAdapter adapter = new AreaAdapter();
    private EditText search;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_area_selector);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        ((TextView) findViewById(R.id.title)).setText(withAreaCode() ? "选择国家和地区" : "选择国家");
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // search must be assigned before any filter call, because filter reads its text. The
        // TextWatcher and the download callback both call filter.
        search = (EditText) findViewById(R.id.search);
        search.setHint(getIntent().getStringExtra("hint"));
        search.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke rebuilds shown from all. Before the download finishes, all is
                // empty, so this just leaves the list empty.
                filter();
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        ListView lv = (ListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent();
                // This reads shown, not all, because positions refer to the filtered rows the user
                // sees.
                intent.putExtra("sysPkrCountryArrayBean", shown.get(position));
                setResult(RESULT_OK, intent);
                finish();
            }
        });

        x.http().get(new RequestParams(MyApplication.IPv4s + "/sys/get_pkr_area.php?areaLevel=1"), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A successful download replaces all and then applies whatever text the user typed
                // while waiting.
                all = new Gson().fromJson(result, SysPkrCountryArray.class).getSysPkrCountryArray();
                filter();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only a log line is written, so all stays empty and the list shows
                // nothing.
                System.out.println("国家地区获取失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    /** Whether the dialling codes are shown and searched too. */
    protected boolean withAreaCode() {
        return true;
    }

    /**
     * Keeps each bean whose display name, or area code when withAreaCode is true, contains the
     * trimmed search text. The match is case-sensitive and has no ranking. Empty text matches
     * every bean, because contains("") is true, so all is shown in full.
     */
    private void filter() {
        String text = search.getText().toString().trim();
        shown.clear();
        for (SysPkrCountryArray.SysPkrCountryArrayBean bean : all) {
            // With withAreaCode false, the area code is never consulted. Typing digits then
            // matches only names that contain those digits.
            if (bean.getDisplay().contains(text) || (withAreaCode() && bean.getAreaCode().contains(text))) {
                shown.add(bean);
            }
        }
        adapter.notifyDataSetChanged();
    }

    private class AreaAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return shown.size();
        }

        @Override
        public Object getItem(int position) {
            // Unlike the other adapters in this package, getItem returns the bean itself.
            return shown.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = View.inflate(Global_roamingSelectorActivity.this, R.layout.item_area_selector, null);
            }
            ((TextView) convertView.findViewById(R.id.display)).setText(shown.get(position).getDisplay());
            ((TextView) convertView.findViewById(R.id.areaCode)).setText(withAreaCode() ? shown.get(position).getAreaCode() : "");
            return convertView;
        }
    }
}

/*
 * Lets the user pick one brand-and-commodity row from a server list that is filtered by two text
 * boxes and loaded twenty rows at a time. onCreate wires the inputs, the list and the buttons,
 * then starts the first load. Each edit in either box restarts at row 0 through huoqu(true), and
 * scrolling to the end advances min and calls huoqu(false) to append. A row is chosen by tapping
 * it, or by pressing the done button when the typed text matches a loaded row. back() then returns
 * that row with the caller's code as the result code and the caller's Position unchanged.
 */
package com.torvevex.space.selector;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.Adapter.bcAdapter;
import com.torvevex.space.R;
import com.torvevex.space.bean.CmPkrbcBean;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 品牌+商品选择器（拼团用），只能选已有商品；返回 CmPkrBcsArrayBean(CmPkrbcBean.CmPkrBcArrayBean) 和 Position
 */
public class BCSelectorActivity extends AppCompatActivity {

    private EditText brandName, commName;
    private TextView jiaodian;
    private LoadListView lv;
    private bcAdapter adapter;
    /**
     * Rows shown in the list: huoqu clears it or appends to it, and both selection paths read from
     * it, one by index and one by matching.
     */
    private ArrayList<CmPkrbcBean.CmPkrBcArrayBean> list = new ArrayList<>();
    /**
     * Used as the result code in setResult. It is parsed from the string extra "code", so a
     * missing or non-numeric value makes onCreate throw.
     */
    private int code;
    /**
     * Passed back unchanged with the result, so the caller can tell which of its entries the pick
     * belongs to.
     */
    private String Position;
    /**
     * startRow of the next request. With max fixed at 20 as the page size, it steps 0, 20, 40 as
     * pages load.
     */
    private int min = 0;
    private int max = 20;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, which is why this
        // comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.commodity_selector);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle bundle = getIntent().getExtras();
        // getExtras() is dereferenced directly, so the launching Intent must carry extras.
        code = Integer.parseInt(bundle.getString("code"));
        Position = bundle.getString("Position");

        brandName = (EditText) findViewById(R.id.brandName);
        commName = (EditText) findViewById(R.id.commName);
        // The commodity box is shown and the spec row is hidden, so only brand and commodity
        // filters take part in the query.
        commName.setVisibility(View.VISIBLE);
        LinearLayout specName_ll = (LinearLayout) findViewById(R.id.specName_ll);
        specName_ll.setVisibility(View.GONE);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        // The boxes are prefilled before the text watcher is attached below, so prefilling sends
        // no request; the explicit huoqu(true) at the end does the first load.
        brandName.setText(bundle.getString("BrandName"));
        commName.setText(bundle.getString("CommName"));

        TextView quxiao = (TextView) findViewById(R.id.quxiao);
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing without setResult gives the caller RESULT_CANCELED and no data.
                finish();
            }
        });
        TextView wancheng = (TextView) findViewById(R.id.wancheng);
        wancheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //输入的品牌和商品与列表中某项完全一致时选中该项
                String brand = brandName.getText().toString().trim();
                String comm = commName.getText().toString().trim();
                // Only rows loaded so far are searched. Trimmed input is compared without regard
                // to case and the first match wins, so input " abc " matches a row whose brand is
                // "ABC".
                for (int i = 0; i < list.size(); i++) {
                    if (brand.equalsIgnoreCase(list.get(i).getBrandName()) && comm.equalsIgnoreCase(list.get(i).getCommName())) {
                        back(list.get(i));
                        return;
                    }
                }
                // A toast is shown when no loaded row matches, and the screen stays open.
                ToastUtils.toast(getApplicationContext(), "请从列表中选择商品");
            }
        });

        adapter = new bcAdapter(list, this);
        lv = (LoadListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                back(list.get(position));
            }
        });
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Moves to the next page: from min 0, the next request asks for startRow 20.
                min = min + max;
                huoqu(false);
            }
        });

        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any edit restarts at the first page, so the filtered results replace the old
                // rows instead of being appended to them.
                min = 0;
                huoqu(true);
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        };
        brandName.addTextChangedListener(watcher);
        commName.addTextChangedListener(watcher);
        huoqu(true);
    }

    private void back(CmPkrbcBean.CmPkrBcArrayBean bean) {
        Intent intent = new Intent();
        intent.putExtra("CmPkrBcsArrayBean", bean);
        intent.putExtra("Position", Position);
        // The result code is the caller-supplied code, not a fixed RESULT_OK, so the caller must
        // match on that value.
        setResult(code, intent);
        finish();
    }

    //first=true 重新加载第一页，否则追加下一页
    public void huoqu(final boolean first) {
        // Both filters are trimmed and URL-encoded, so spaces or '&' in the input cannot break the
        // query string.
        String url = MyApplication.IPv4s + "/cm/get_pkr_bc.php?sysUserId=" + MyApplication.SYS_USER_ID
                + "&brandName=" + Uri.encode(brandName.getText().toString().trim()) + "&commName=" + Uri.encode(commName.getText().toString().trim())
                + "&startRow=" + min + "&noOfRows=" + max;
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CmPkrbcBean cmPkrbcBean = new Gson().fromJson(result, CmPkrbcBean.class);
                if (first) {
                    // A fresh search drops the old rows before the new page is added.
                    list.clear();
                } else if (cmPkrbcBean.getCmPkrBcArray().size() <= 0) {
                    // An empty later page undoes the step taken in onLoading, so the next scroll
                    // asks for the same offset again. For example, min goes from 40 back to 20,
                    // and the next load asks for 40 again.
                    min = min - max;
                }
                list.addAll(cmPkrbcBean.getCmPkrBcArray());
                adapter.notifyDataSetChanged();
                // The loading state is reset after each page so the list can trigger the next
                // load.
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("BCSelectorActivity失败" + ex);
                // The loading state is reset on failure too, and rows already shown stay in place.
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

    //点击输入框以外时收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                // The touch point and the field are both in window coordinates, and the bounds are
                // strict. For a field at (40, 200) sized 300 by 60, a tap counts as inside only
                // when 40 < x < 340 and 200 < y < 260.
                boolean inside = ev.getX() > leftTop[0] && ev.getX() < leftTop[0] + v.getWidth()
                        && ev.getY() > leftTop[1] && ev.getY() < leftTop[1] + v.getHeight();
                if (!inside) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Moving focus to jiaodian takes it off the EditText. jiaodian is made
                    // focusable in touch mode first so that requestFocusFromTouch can succeed.
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
        }
        // The event is always passed on, so the tap still reaches its target after the keyboard is
        // hidden.
        return super.dispatchTouchEvent(ev);
    }
}

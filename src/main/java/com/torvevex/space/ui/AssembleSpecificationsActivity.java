/*
 * Lets the user edit the group price of each specification of one item and returns the edited
 * GroupSpecBean to the caller. The item id, group id, a bean and a numeric result code come in
 * through the intent extras. If the bean has no specs, they are fetched from get_group_spec_list.
 * Each spec gets one view-type-34 row. The adapter reads prices and names from groupSpecBean at
 * the row's layout position and writes edited group prices back into it. The back button and the
 * back key both call callback(), which returns the bean under the result code that was passed in.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.GroupSpecBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//拼团规格
public class AssembleSpecificationsActivity extends AppCompatActivity{
    private LinearLayout fanhui;//返回按钮
    private RecyclerView recyclerView;//RecyclerView控件
    /**
     * Entries carry only the view type; row content comes from groupSpecBean at the same index, so
     * this list must have one entry per spec.
     */
    private List<Type.NotideDetails> list = new ArrayList<>();
    private MyAdapter myAdapter;
    GroupSpecBean groupSpecBean;
    /**
     * Focus target that takes focus from the price field when the keyboard is dismissed.
     */
    private TextView jiaodian;
    private String cmCommId;//商品id
    private String mpGpConfId;//拼团id
    /**
     * Parsed as an integer in callback() and used as the result code, so it must be a numeric
     * string.
     */
    private String code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_assemble_spec);
        // 获得从上个页面传过来的关键词（key）的值
        Bundle extras = getIntent().getExtras();
        cmCommId = extras.getString("cmCommId");
        mpGpConfId = extras.getString("mpGpConfId");
        // The passed bean must be non-null, since its spec list size is read below to decide
        // whether to fetch.
        groupSpecBean = (GroupSpecBean) extras.getSerializable("GroupSpecBean");
        code = extras.getString("code");
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                callback();
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three spans with every item spanning all three gives a single-column list.
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;//每个条目占满一行
            }
        });
        // An empty spec list triggers a fetch; otherwise rows are built straight from the passed
        // bean.
        if(groupSpecBean.getGroupSpecArray().size()<=0){
            network(MyApplication.IPv4s+"/mp/get_group_spec_list.php?mpGpConfId="+mpGpConfId+"&cmCommId="+cmCommId);
        }else {
            for (int i = 0; i < groupSpecBean.getGroupSpecArray().size(); i++) {
                list.add(new Type.NotideDetails(34));
            }
            myAdapter.notifyDataSetChanged();
        }
    }
    //获取商品规格
    public void network(String url) {
        //获取数据
        RequestParams rp = new RequestParams(url);
        rp.setProxy(Proxy.NO_PROXY);
        x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Replaces the bean with the server's data, which callback() will return.
                groupSpecBean = gson.fromJson(result.toString(), GroupSpecBean.class);
                for (int i = 0; i < groupSpecBean.getGroupSpecArray().size(); i++) {
                    list.add(new Type.NotideDetails(34));
                }
                myAdapter.notifyDataSetChanged();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
            }
            @Override
            public void onCancelled(CancelledException cex) {
            }
            @Override
            public void onFinished() {
            }
        });
    }
    //点击输入框以外区域时隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside a focused EditText, hides the keyboard and moves focus to
        // jiaodian. That makes the price field lose focus, so its focus handler stores and
        // reformats the value. The touch is then still dispatched normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    // 根据坐标动态隐藏软键盘
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the field's bounds in window coordinates. For a field at
        // left 100, top 200, width 300 and height 50, a touch at (150, 220) is inside and returns
        // false, while (50, 220) returns true. The comparisons are strict, so a touch exactly on
        // an edge counts as outside.
        if (v != null && (v instanceof EditText)) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],top = l[1],bottom = top + v.getHeight(),right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        //如果焦点不是EditText则忽略
        return false;
    }
    //监听返回方法
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back press, not a key repeat, returns the result; returning true keeps
        // the default back handling from also running.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            callback();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
    //设置返回的数据
    public void callback() {
        Intent intent = new Intent();
        /*把返回数据存入Intent*/
        intent.putExtra("GroupSpecBean", groupSpecBean);
        // Sends the bean, including any edited prices, as the result.
        setResult(Integer.valueOf(code), intent);
        finish();
    }
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.NotideDetails, BaseViewHolder> {
        public MyAdapter(List<Type.NotideDetails> data) {
            super(data);
            // Two row types are registered, but only type 34 rows are created in this activity.
            addItemType(34, R.layout.assemble_item4);//加载xml条目类型
            addItemType(35, R.layout.assemble_item3);//加载xml条目类型
        }
        @Override
        protected void convert(final BaseViewHolder helper, Type.NotideDetails item) {
            switch (helper.getItemViewType()) {
                case 34://规格条目
                    TextView priceSell = (TextView) helper.itemView.findViewById(R.id.priceSell);//原价修饰
                    final TextView priceGp = (TextView) helper.itemView.findViewById(R.id.priceGp);//拼团价
                    final TextView specName = (TextView) helper.itemView.findViewById(R.id.specName);//规格
                    // The sell price is formatted with Division.qianweifengetwo and struck
                    // through.
                    priceSell.setText(Division.qianweifengetwo(String.valueOf(groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).getPriceSell())));
                    priceSell.getPaint().setFlags(Paint. STRIKE_THRU_TEXT_FLAG );//删除线
                   // A group price of "0" or "0.00" is shown as an empty field rather than a zero.
                   if(!groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).getPriceGp().equals("0")&&
                           !groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).getPriceGp().equals("0.00")){
                       priceGp.setText(Division.qianweifengetwo(String.valueOf(groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).getPriceGp())));
                   }else {
                       priceGp.setText("");
                   }
                   specName.setText(groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).getSpecName());
                   // The row index is read from helper when each event fires, so writes go to the
                   // spec currently bound to this row.
                   priceGp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // On gaining focus, the field is reformatted (left blank if the result
                            // is "0.00") and the keyboard is shown. A watcher then writes each
                            // edit back to the bean through Division.delQianwei, storing "0.00"
                            // when the text is emptied.
                            if(hasFocus){
                                priceGp.setText(Division.qianweifengetwo(groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).getPriceGp()));
                                if(Division.qianweifengetwo(groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).getPriceGp()).equals("0.00")){
                                    priceGp.setText("");
                                }
                                InputMethodManager imm = (InputMethodManager) priceGp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(priceGp, 0);
                                TextWatcher textWatcher = new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).setPriceGp(Division.delQianwei(s.toString()));
                                        if(s.toString().length()<=0){
                                            groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).setPriceGp("0.00");
                                        }
                                    }
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }
                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                };
                                priceGp.addTextChangedListener(textWatcher);
                            }else {
                                // On losing focus, an empty field becomes "0.00". The stripped
                                // value is stored in the bean, and the field is redisplayed in
                                // formatted form.
                                if(priceGp.getText().length()<=0){
                                    priceGp.setText("0.00");
                                }
                                groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).setPriceGp(Division.delQianwei(priceGp.getText().toString()));
                                priceGp.setText(Division.qianweifengetwo(Division.delQianwei(groupSpecBean.getGroupSpecArray().get(helper.getLayoutPosition()).getPriceGp())));
                            }
                        }
                    });
                    break;
            }
        }
    }
}

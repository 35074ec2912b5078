/*
 * Shows a paged, searchable list of group entries loaded from the server's get_group_list
 * endpoint. Search typing, pull-to-refresh, load-more and onResume all build the same URL from the
 * search text and the shared fields min (start row) and max (page size). Each call goes through
 * network(), which appends the parsed rows to assembleBean's list and refreshes the adapter
 * through handler. The add button and item taps open AssembleDetailsActivity for result 201, in
 * mode "xz" with a blank entry or "xg" with the tapped entry. onResume then reloads the list so
 * edits made there appear.
 */
package com.torvevex.space.ui;

import android.net.Uri;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AlertDialog;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.AssembleBean;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.UTC;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AssembleActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    private LinearLayout fanhui;
    private LoadListView lv;
    /**
     * assembleBean holds every row shown so far and backs the adapter; assembleBean1 holds only
     * the latest parsed response before it is appended.
     */
    private AssembleBean assembleBean,assembleBean1;
    private MyAdapterlist adapter;
    private ImageView add;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText editText;
    private Context mcontext = this;
    /**
     * min is the start row of the next request and max the page size; arraysize is the row count
     * after the last successful load, which onResume uses to reload the same number of rows.
     */
    private int min = 0, max = 20, arraysize=0;
    /**
     * Holds the in-flight request so network() can cancel it before starting another.
     */
    private Callback.Cancelable request;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_assemble);
        assembleBean = new AssembleBean();
        // The list is created empty here because the adapter, search watcher and refresh all read
        // or clear it before any response arrives.
        ArrayList<AssembleBean.GroupHeaderArrayBean> list = new ArrayList<>();
        assembleBean.setGroupHeaderArray(list);
        add = (ImageView) findViewById(R.id.add);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Creating a group needs a WeChat QR code on the logged-in user; an empty value
                // shows a dialog whose "go bind" button opens AccountActivity instead.
                if(MyApplication.loginBean_success.getSysUser().getWxQrCode().equals("")) {
                    new AlertDialog.Builder(mcontext).setTitle("温馨提示：").setMessage("使用该功能请先绑定微信并上传微信二维码").setNegativeButton("去绑定", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            Intent intent = new Intent(getApplicationContext(), AccountActivity.class);
                            startActivity(intent);
                            dialog.dismiss();
                        }
                    }).setPositiveButton("取消", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int i) {
                            dialog.dismiss();
                        }
                    }).create().show();
                }else {
                    Intent intent = new Intent(getApplicationContext(), AssembleDetailsActivity.class);
                    intent.putExtra("sata", "xz");
                    // Builds the blank entry passed to the details screen for a new group, with
                    // zero prices, CNY currency, and enabled and editable flags set to "1".
                    AssembleBean.GroupHeaderArrayBean gf = new AssembleBean.GroupHeaderArrayBean();
                    gf.setMinNoOfCust("");
                    gf.setBcName("");
                    gf.setBrandName("");
                    gf.setCommName("");
                    gf.setIsEnable("1");
                    gf.setExpiryDatetime("");
                    gf.setPriceSell("0.00");
                    gf.setCountryCode("CNY");
                    gf.setIsMissingPriceSell("1");
                    gf.setIsPriceSellRange("0");
                    gf.setPriceGp("0.00");
                    gf.setPriceGpMax("0.00");
                    gf.setTripName("");
                    gf.setAllowEdit("1");
                    gf.setIsPriceGpRange("0");
                    gf.setMpGpConfId("");
                    intent.putExtra("GroupHeaderArrayBean", gf);
                    startActivityForResult(intent, 201);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });
        editText = (EditText) findViewById(R.id.edit);
        adapter = new MyAdapterlist();
        lv = (LoadListView) findViewById(R.id.lv);
        lv.setAdapter(adapter);
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // 设置下拉进度的主题颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);
        //监听输入框搜索
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any change to the search text restarts from row 0 and empties the list, so the
                // results of the new query are not appended to those of the old one.
                min = 0;
                assembleBean.getGroupHeaderArray().clear();
                adapter.notifyDataSetChanged();
                network(MyApplication.IPv4s+"/mp/get_group_list.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);
            }
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable s) {}
        });
        //上拉加载更多
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Advances the start row by one page; for example 0 becomes 20, and the request
                // asks for rows 20 to 39.
                min = min + 20;
                network(MyApplication.IPv4s+"/mp/get_group_list.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), AssembleDetailsActivity.class);
                intent.putExtra("sata", "xg");
                // The tapped row's bean is passed on, and its index in assembleBean's list is the
                // list position.
                intent.putExtra("GroupHeaderArrayBean", assembleBean.getGroupHeaderArray().get(position));
                startActivityForResult(intent, 201);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
    }
    //下拉刷新
    @Override
    public void onRefresh() {
        // Pull-to-refresh starts over at row 0 with the current search text, the same way a text
        // change does.
        min = 0;
        assembleBean.getGroupHeaderArray().clear();
        adapter.notifyDataSetChanged();
        network(MyApplication.IPv4s+"/mp/get_group_list.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);
    }
    //联网获取数据
    public void network(String url){
        System.out.println("首页URL"+url);
        //获取数据
        RequestParams rp = new RequestParams(url);
        rp.setProxy(Proxy.NO_PROXY);
        // Cancelling the previous request keeps a late response from an older query from being
        // appended after the list was cleared for a newer one.
        if (request != null) {
            request.cancel();
        }
        request = x.http().get(rp, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                assembleBean1 = gson.fromJson(result.toString(), AssembleBean.class);
                // An empty page moves min back by one page so the next load-more asks for the same
                // rows again. For example, 40 becomes 20. The clamp keeps an empty first page at 0
                // instead of -20.
                if(assembleBean1.getGroupHeaderArray().size()<=0){
                    min=min-20;
                    if(min<0){
                        min=0;
                    }
                }
                assembleBean.getGroupHeaderArray().addAll(assembleBean1.getGroupHeaderArray());
                // Recording the total here lets onResume request exactly this many rows later.
                arraysize=assembleBean.getGroupHeaderArray().size();
                // The adapter refresh is posted through handler rather than called directly.
                handler.sendEmptyMessage(0);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // A failed request also rolls min back one page so the missed page is requested
                // again on the next load-more.
                min=min-20;
                if(min<0){
                    min=0;
                }
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }
            @Override
            public void onCancelled(CancelledException cex) {}
            @Override
            public void onFinished() {}
        });
    }
    /**
     * Created on the main thread as a field, so messages it receives run there; message 0 only
     * refreshes the list.
     */
    Handler handler = new Handler() {
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                adapter.notifyDataSetChanged();
            }
        }
    };
    //当该页面重新进来，需清空列表，然后重新添加数据
    @Override
    public void onResume() {
        System.out.println("执行onResume");
        // Runs after onCreate too, so the first load comes from here. With 20 or more rows loaded,
        // all of them are fetched again from row 0. For example, with arraysize 45, min becomes 25
        // and 45 rows are requested, so the next load-more asks from row 45.
        if(arraysize>=20){
            min=arraysize-20;
            assembleBean.getGroupHeaderArray().clear();
            handler.sendEmptyMessage(0);
            network(MyApplication.IPv4s+"/mp/get_group_list.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow=0&noOfRows="+arraysize);
        }else {
            // With fewer than 20 rows, the reload uses the current min and page size.
            assembleBean.getGroupHeaderArray().clear();
            handler.sendEmptyMessage(0);
            network(MyApplication.IPv4s+"/mp/get_group_list.php?sysUserId="+MyApplication.SYS_USER_ID+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max);
        }
        super.onResume();
    }    //listview适配器
    public class MyAdapterlist extends BaseAdapter {
        @Override
        public int getCount() {
            // Any exception while reading the list size shows zero rows instead.
            try {
                return assembleBean.getGroupHeaderArray().size();
            } catch (Exception e) {
                return 0;
            }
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
            // Inflates a row only when no recycled view is supplied; a recycled view has all its
            // fields overwritten below.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.assemble_item1, null);
            }
            TextView cntBk = (TextView) convertView.findViewById(R.id.cntBk);//已成团人数
            TextView isValid = (TextView) convertView.findViewById(R.id.isValid);//已过期
            TextView tripName = (TextView) convertView.findViewById(R.id.tripName);//行程信息
            TextView expiryDatetime = (TextView) convertView.findViewById(R.id.expiryDatetime);//时间
            TextView bcName = (TextView) convertView.findViewById(R.id.bcName);//事业部
            TextView minNoOfCust = (TextView) convertView.findViewById(R.id.minNoOfCust);//几人成团
            ImageView img = (ImageView) convertView.findViewById(R.id.IMG);
            // The booked count is parsed as an integer, and the label is shown only when it is
            // above zero.
            if(Integer.valueOf(assembleBean.getGroupHeaderArray().get(position).getCntBk())>0){
                cntBk.setVisibility(View.VISIBLE);
            }else {
                cntBk.setVisibility(View.GONE);
            }
            cntBk.setText(assembleBean.getGroupHeaderArray().get(position).getCntBk());
            // An isValid value of "1" clears the status label; any other value shows the grey
            // expired text.
            if(assembleBean.getGroupHeaderArray().get(position).getIsValid().equals("1")){
                isValid.setText("");
            }else {
                isValid.setText("已过期");
                isValid.setTextColor(Color.parseColor("#8F8F8F"));
            }
            // Glide loads the item image and shows the default drawable while loading and on
            // error.
            Glide.with(getApplicationContext()).load(assembleBean.getGroupHeaderArray().get(position).getCommImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(img);
            //转化时间戳
            expiryDatetime.setText(UTC.utc2Local(assembleBean.getGroupHeaderArray().get(position).getExpiryDatetime()));
            tripName.setText(assembleBean.getGroupHeaderArray().get(position).getTripName());
            bcName.setText(assembleBean.getGroupHeaderArray().get(position).getBcName());
            minNoOfCust.setText(assembleBean.getGroupHeaderArray().get(position).getMinNoOfCust()+"人成团");
            return convertView;
        }
    }
}

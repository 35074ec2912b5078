/*
 * Shows a paged, searchable list of pc headers for the signed-in user, fetched as JSON from
 * get_pc_lst.php and filtered by a trip picked in TripSelectorActivity. Each full reload (start,
 * pull-down, each keystroke, trip choice, resume) goes through huoqu, which replaces pcListBean,
 * while scrolling to the end goes through homehuoqu2, which appends the next page to it. min holds
 * the start row of the last requested page, max the page size of 20, and arraysize the number of
 * rows held; onResume uses arraysize to reload every row already shown. MyAdapterlist reads
 * straight from pcListBean, and EditFocusLayout hides the soft keyboard on touches outside an
 * EditText.
 */
package com.torvevex.space.ui;

import android.net.Uri;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.R;
import com.torvevex.space.bean.PcListBean;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PcListActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener {

    private LinearLayout fanhui;
    LoadListView lv;
    MyAdapterlist adapter;
    /**
     * pcListBean holds every row shown and backs the adapter; pcListBean1 only carries the latest
     * page from homehuoqu2 before it is appended.
     */
    PcListBean pcListBean,pcListBean1;
    private LinearLayout xingcheng;
    public TextView shijian;
    EditText editText;
    String TripID="";
    /**
     * min is the startRow of the last requested page and max the page size; both return to 0 and
     * 20 on each fresh load.
     */
    int min=0,max=20;
    /**
     * Row count after the last response, read by huoqu to choose between attaching and notifying
     * the adapter, and by onResume to size its reload.
     */
    int arraysize=0;
    private SwipeRefreshLayout swipeRefreshLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes ahead of
        // super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去除标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pc_list);
        //设置屏幕为竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fanhui=(LinearLayout)findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view){
                finish();//返回事件
            }
        });
        editText = (EditText) findViewById(R.id.edit);

        adapter = new MyAdapterlist();
        lv = (LoadListView) findViewById(R.id.lv);

        shijian=(TextView)findViewById(R.id.shijian);

        // The trip filter starts as the user's last used trip from the login settings and is later
        // replaced by the trip picked in the selector.
        TripID=MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();//初次给出默认的id
        shijian.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
        //当默认行程为空时显示全部
        if (MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName()==null||MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals("")) {
            shijian.setText("全部");

        }

        //刷新
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //设置进度条颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        //设置刷新图标大小
        swipeRefreshLayout.setSize(25);
        //刷新监听事件
        swipeRefreshLayout.setOnRefreshListener(this);
        // SwipeRefreshLayout keeps a single listener, so this one takes the place of the one set
        // just above and is what runs on pull-down.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                //下拉刷新时重新加载第一页
                min=0;
                max=20;
                // startRow is fixed at 0, so a pull-down always fetches the first 20 rows and
                // huoqu replaces whatever pages were loaded.
                huoqu(MyApplication.IPv4s + "/pc/get_pc_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" +Uri.encode(editText.getText().toString()) + "&cdTripId=" +TripID+"&startRow="+0+"&noOfRows="+max);

            }
        });

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                min=0;
                max=20;
                huoqu(MyApplication.IPv4s + "/pc/get_pc_lst.php?sysUserId=" + MyApplication.SYS_USER_ID+ "&searchText=" +Uri.encode(editText.getText().toString()) + "&cdTripId="+TripID+ "&startRow="+min+"&noOfRows="+max);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        xingcheng=(LinearLayout)findViewById(R.id.xingcheng);
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {//点击时间选择行程
                Intent intent = new Intent(PcListActivity.this, TripSelectorActivity.class);
                // The current label goes out as "riqi"; the picked trip comes back to
                // onActivityResult under request code 1.
                intent.putExtra("riqi", shijian.getText());
                intent.putExtra("code", "1");
                intent.putExtra("attribute", "yc");//跳转到行程选择
                startActivityForResult(intent, 1);
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), PcActivity.class);
                // Looks up the row by position in pcListBean, which matches the adapter because
                // both read the same list.
                intent.putExtra("pcHeaderId", pcListBean.getPcHeaderArray().get(position).getPcHeaderId());
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
            }
        });

        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Advances one page; homehuoqu2 moves min back by 20 if the page comes back empty
                // or fails, so the same offset is tried again on the next scroll.
                min+=20;
                homehuoqu2(MyApplication.IPv4s + "/pc/get_pc_lst.php?sysUserId=" + MyApplication.SYS_USER_ID+ "&searchText=" +Uri.encode(editText.getText().toString()) + "&cdTripId="+TripID+ "&startRow="+min+"&noOfRows="+max);
            }
        });
        huoqu(MyApplication.IPv4s + "/pc/get_pc_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" +Uri.encode(editText.getText().toString()) + "&cdTripId=" +TripID +"&startRow="+min+"&noOfRows="+max);
    }

    @Override
    public void onRefresh() {

        // Only resets paging; the refresh request itself is sent by the listener set in onCreate.
        min=0;
        max=20;

    }

    /**
     * 获取列表数据
     */
    public void huoqu(String URL2) {
        System.out.println("收款单URL：" + URL2);
        RequestParams params = new RequestParams(URL2);
        // The xUtils callbacks run on the main thread, so the adapter and list view are touched
        // directly in them.
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The whole list is replaced by the new response, which drops any pages appended
                // by homehuoqu2.
                pcListBean = gson.fromJson(result.toString(), PcListBean.class);

                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);

                // Releases the load-more state of LoadListView so a later scroll to the end can
                // fire onLoading again.
                lv.setLoadComplete();

                // arraysize is still the previous count here: 0 means the adapter may not be
                // attached yet, so it is set; otherwise a notify is enough. E.g. first load of 20
                // rows attaches, a later search with 3 rows notifies.
                if(arraysize>0){
                    adapter.notifyDataSetChanged();//刷新数据
                }else{
                    lv.setAdapter(adapter);//展现新数据
                }
                // Recorded after the branch so the next response compares against this one.
                arraysize=pcListBean.getPcHeaderArray().size();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                swipeRefreshLayout.setRefreshing(false);
                // pcListBean keeps its previous rows, so the list still shows the last successful
                // data.
                Toast.makeText(PcListActivity.this, "加载失败", Toast.LENGTH_SHORT).show();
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
    public void homehuoqu2(String URL3) {
        System.out.println("URL地址" + URL3);
        RequestParams params = new RequestParams(URL3);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                pcListBean1 = gson.fromJson(result.toString(), PcListBean.class);

                // An empty page means the end of the data; undoing the step keeps min at the last
                // real page so a later scroll retries that offset.
                if(pcListBean1.getPcHeaderArray().size()<=0){
                    min=min-20;
                }
                // Appends into the list held by pcListBean, which the adapter reads, so
                // notifyDataSetChanged shows the new rows without a new adapter.
                pcListBean.getPcHeaderArray().addAll(pcListBean1.getPcHeaderArray());
                arraysize=pcListBean.getPcHeaderArray().size();

                adapter.notifyDataSetChanged();//刷新数据
                swipeRefreshLayout.setRefreshing(false);

                lv.setLoadComplete();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // Undoes the step made in onLoading so the failed page is requested again on the
                // next scroll.
                min=min-20;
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
            // pcListBean is null until the first response, so the exception path reports an empty
            // list instead of failing.
            try {
                return pcListBean.getPcHeaderArray().size();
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
        public View getView(final int position, View convertView, ViewGroup parent) {

            // Rows are recycled: a new view is inflated only when no old one is offered, and its
            // four text views are refilled every time.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getApplication()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // 把布局文件实例化成View
                convertView = inflater.inflate(R.layout.pc_list_item1, null);
            }
            final TextView supplierName = (TextView) convertView.findViewById(R.id.supplierName);
            final TextView pcDATE = (TextView) convertView.findViewById(R.id.pcDATE);
            final TextView pcQtyTotal = (TextView) convertView.findViewById(R.id.pcQtyTotal);
            final TextView amountAp = (TextView) convertView.findViewById(R.id.amountAp);


            supplierName.setText(pcListBean.getPcHeaderArray().get(position).getSupplierName());
            pcDATE.setText(pcListBean.getPcHeaderArray().get(position).getPcDate());
            pcQtyTotal.setText("数量：" + pcListBean.getPcHeaderArray().get(position).getPcQtyTotal());
            // The amount is passed through Division.qianweifengetwo before the currency code is
            // appended.
            amountAp.setText("金额：" + Division.qianweifengetwo(pcListBean.getPcHeaderArray().get(position).getAmountRp()) + pcListBean.getPcHeaderArray().get(position).getCurrencyCodeRp());

            return convertView;

        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 1 (trip selector) is handled; the detail screen's result is not read
        // here, but onResume reloads the list on return anyway.
        switch (requestCode) {
            case 1:
                if (data != null) {
                    shijian.setText(data.getStringExtra("riqi") );
                    // A new trip resets paging to the first page; max is left at its current
                    // value.
                    TripID=data.getStringExtra("ID");
                    min=0;
                    huoqu(MyApplication.IPv4s + "/pc/get_pc_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" +Uri.encode(editText.getText().toString()) + "&cdTripId=" +TripID + "&startRow="+min+"&noOfRows="+max);
                }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //回到这个界面时按已加载的条数重新获取数据
    @Override
    public void onResume(){
        // Reloads all rows already held in one request so edits made in the detail screen show up,
        // then sets min so the next scroll starts after them. E.g. arraysize 45 gives min 25, a
        // request for rows 0 to 44, and the next onLoading asks for startRow 45.
        if(arraysize>=20) {
            min = arraysize - 20;
            huoqu(MyApplication.IPv4s + "/pc/get_pc_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow="+0+"&noOfRows="+arraysize);
        }else{
            huoqu(MyApplication.IPv4s + "/pc/get_pc_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow="+0+"&noOfRows="+max);
        }
        super.onResume();

    }
    /**
     * 触摸非EditText的View时隐藏软键盘
     */
    public class EditFocusLayout extends LinearLayout {
        private final static String TAG = "EditFocusLayout";
        private Context mContext;

        public EditFocusLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            mContext = context;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Only the first touch of a gesture is checked; the event is always passed on to
            // super, so children still get it.
            if (ev.getAction() == MotionEvent.ACTION_DOWN) {
                View v = getTouchTargetView(this, x, y);
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                // No leaf under the finger, or a leaf that is not an EditText, hides the keyboard;
                // touching an EditText keeps it open.
                if (v == null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                } else {
                    if (!(v instanceof EditText)) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }

        /**
         * 找到指定坐标下最后一个命中的View
         */
        private View getTouchTargetView(ViewGroup parentView, int x, int y) {
            View childView = null;
            for (int i = 0; i < parentView.getChildCount(); i++) {
                View view = parentView.getChildAt(i);
                if (view instanceof ViewGroup) {
                    View found = getTouchTargetView((ViewGroup) view, x, y);
                    if (found != null) {
                        childView = found;
                    }
                } else {
                    if (isTouchPointInView(view, x, y)) {
                        childView = view;
                    }
                }
            }
            return childView;
        }

        /**
         * 判断坐标是否落在某View范围之内
         */
        private boolean isTouchPointInView(View view, int x, int y) {
            // Bounds come from getLeft, getTop, getRight and getBottom, which are measured from
            // the view's own parent.
            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return rect.contains(x, y);
        }
    }

}

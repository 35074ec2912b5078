/*
 * Shows a searchable, trip-filtered list of EP headers fetched page by page from get_pk_lst.php.
 * min is the start row and max the page size; huoqu replaces the whole list and homehuoqu2 appends
 * the next page, and both feed epListBean, which MyAdapterlist reads on every call. Typing,
 * pulling to refresh, choosing a trip in TripSelectorActivity and coming back to the screen all
 * restart from row 0, and onResume asks for as many rows as were already loaded so they are
 * fetched again in one request. Tapping a row opens InvoiceActivity for that header.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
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

import com.torvevex.space.R;
import com.torvevex.space.bean.EpListBean;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class EpListActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout fanhui,xingcheng;
    MyAdapterlist adapter;
    LoadListView lv;
    /**
     * epListBean holds every row shown; epListBean1 holds only the latest extra page until it is
     * appended.
     */
    EpListBean epListBean,epListBean1;
    EditText editText;
    /**
     * Trip filter sent as cdTripId; it starts from the user's last trip and is replaced by the
     * selector result.
     */
    String TripID="";//行程ID
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Paging window: min is the startRow of the last requested page and max its noOfRows;
     * load-more moves min in steps of 20.
     */
    int min = 0;
    int max = 20;
    /**
     * Row count after the last response; 0 means the adapter has not been attached yet, and
     * onResume uses the count to size its reload.
     */
    int arraysize=0;
    public TextView shijian;
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ep_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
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
        TripID=MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
        shijian.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
        // A null or empty last trip name shows "全部" instead; TripID is still taken as stored.
        if(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName()==null||MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals("")){
            shijian.setText("全部");
        }
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // A pull resets paging and reloads the first 20 rows with the current search text
                // and trip.
                min = 0;
                max = 20;
                huoqu(MyApplication.IPv4s + "/ep/get_pk_lst.php?sysUserId=" +
                        MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + 0 + "&noOfRows=" + max);
            }
        });
        editText.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every edit of the search box resets paging and reloads from row 0; Uri.encode
                // keeps spaces and symbols intact in the query string.
                min = 0;
                max = 20;
                huoqu(MyApplication.IPv4s + "/ep/get_pk_lst.php?sysUserId=" +
                        MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + min + "&noOfRows=" + max);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        xingcheng = (LinearLayout) findViewById(R.id.xingcheng);
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The current trip label goes out as riqi; the chosen label and trip ID come back
                // in onActivityResult under request code 1.
                Intent intent1=new Intent(EpListActivity.this, TripSelectorActivity.class);
                intent1.putExtra("riqi", shijian.getText());
                intent1.putExtra("code", "1");
                intent1.putExtra("attribute", "yc");
                startActivityForResult(intent1, 1);
            }
        });
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent=new Intent(getApplicationContext(),InvoiceActivity.class);
                // position indexes epListBean directly, the same list the adapter reads by
                // position.
                intent.putExtra("epHeaderId",epListBean.getEpHeaderArray().get(position).getEpHeaderId());
                intent.putExtra("state","EpListActivity");
                // Request code 2 has no case in onActivityResult; the list is reloaded by onResume
                // when this screen comes back.
                startActivityForResult(intent,2);
                overridePendingTransition(android. R.anim.fade_in ,android. R.anim.fade_out);
            }
        });
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Load-more advances the start row by one page and keeps noOfRows at max. Example:
                // after the first page min is 0, so the first scroll asks for rows 20 to 39.
                min = min + 20;
                homehuoqu2(MyApplication.IPv4s + "/ep/get_pk_lst.php?sysUserId=" +
                        MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + min + "&noOfRows=" + max);
            }
        });
        // Initial load with min 0 and max 20.
        huoqu(MyApplication.IPv4s + "/ep/get_pk_lst.php?sysUserId=" +
                MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + min + "&noOfRows=" + max);
    }

    @Override
    public void onRefresh() {
        // Only resets paging to the first page; this method fetches nothing itself.
        min= 0;
        max = 20;
    }
    //展示页面
    public void huoqu(String s) {
        // Replaces epListBean with the response, stops both progress indicators, then attaches the
        // adapter the first time (arraysize 0) or notifies it later; arraysize is updated last, so
        // the check sees the previous count.
        System.out.println("收款单URL："+s);
        RequestParams params = new RequestParams(s);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                epListBean = gson.fromJson(result.toString(), EpListBean.class);
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                if(arraysize>0){
                    adapter.notifyDataSetChanged();
                }else{
                    lv.setAdapter(adapter);
                }
                arraysize =  epListBean.getEpHeaderArray().size();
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
    /**
     * Fetches one extra page and appends it to epListBean. An empty page moves min back by 20 so
     * the next scroll asks for the same rows again; for example min 40 with no rows drops to 20,
     * and the next scroll retries 40.
     */
    public void homehuoqu2(String s) {
        System.out.println("URL地址" + s);
        RequestParams params = new RequestParams(s);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                epListBean1 = gson.fromJson(result.toString(), EpListBean.class);
                if(epListBean1.getEpHeaderArray().size()>0){
                }else{
                    min=min-20;
                }
                // Appending needs epListBean from an earlier huoqu response; arraysize then grows
                // by the page size, for example 20 + 7 = 27.
                epListBean.getEpHeaderArray().addAll(epListBean1.getEpHeaderArray());
                arraysize = epListBean.getEpHeaderArray().size();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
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
    /**
     * Reads epListBean afresh on every call, so replacing or extending that bean and calling
     * notifyDataSetChanged is enough to redraw.
     */
    public class MyAdapterlist extends BaseAdapter {
        @Override
        public int getCount() {
            // Before the first response epListBean is null; the exception is caught and the count
            // is 0.
            try {
                return epListBean.getEpHeaderArray().size();
            }catch (Exception e){
                return 0;
            }
        }
        @Override
        public Object getItem(int position) {
            // getItem and getItemId both return the position; callers look rows up in epListBean
            // instead.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated from ep_list_item1 only when no recycled view is passed in; the
            // three fields are rebound on every call.
            if (convertView == null) {
                LayoutInflater layoutinflater = (LayoutInflater)getApplication().getSystemService(
                        Context.LAYOUT_INFLATER_SERVICE);
                convertView = layoutinflater.inflate(R.layout.ep_list_item1, null);
            }
            TextView customerName=(TextView) convertView.findViewById(R.id.customerName);//客源名称
            TextView tripName=(TextView) convertView.findViewById(R.id.tripName);//地点+日期
            TextView epQtyTotal=(TextView) convertView.findViewById(R.id.epQtyTotal);//人数

            customerName.setText(epListBean.getEpHeaderArray().get(position).getCustomerName());//客源名称
            tripName.setText(epListBean.getEpHeaderArray().get(position).getEpDate());//日期
            epQtyTotal.setText(epListBean.getEpHeaderArray().get(position).getEpQtyTotal());//人数
            return convertView;
        }
    }
    /**
     * Only request code 1 (trip selector) is handled, and a null Intent leaves the filter
     * unchanged. A new trip resets min to 0 and reloads with the current search text and max rows.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 1:
                if (data != null) {
                    shijian.setText(data.getStringExtra("riqi"));
                    TripID=data.getStringExtra("ID");
                    min=0;
                    huoqu(MyApplication.IPv4s + "/ep/get_pk_lst.php?sysUserId=" +
                            MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + min + "&noOfRows=" + max);
                }
                break;
            default:
                break;

        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * Layout that hides the keyboard on ACTION_DOWN when the touch hits no leaf view or a leaf
     * that is not an EditText; a touch on an EditText keeps it. The event is passed on in every
     * case.
     */
    public class EditFocusLayout extends LinearLayout{
        private static final String TAG = "EditFocusLayout";

        private Context mContext;

        public EditFocusLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            mContext = context;
        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent event) {
            int inputX = (int) event.getX();
            int inputY = (int) event.getY();

            if (event.getAction() == MotionEvent.ACTION_DOWN) {
                View touchView = getTouchTargetView(this, inputX, inputY);

                InputMethodManager imm = (InputMethodManager)mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (touchView == null) {
                    // 点到空白处，关闭软键盘
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                } else if (!(touchView instanceof EditText)) {
                    // 点到非EditText，关闭软键盘
                    imm.hideSoftInputFromWindow(touchView.getWindowToken(), 0);
                }
            }

            return super.dispatchTouchEvent(event);
        }

        // 在子View中查找触点所在的View，后面的子View优先
        private View getTouchTargetView(ViewGroup rootView, int x, int y) {
            // Walks the children in order, recursing into groups and testing leaves with
            // isTouchPointInView; later matches overwrite earlier ones, so the last matching leaf
            // in child order wins, and a ViewGroup itself is never returned.
            View target = null;
            for (int i = 0; i < rootView.getChildCount(); i++) {
                View child = rootView.getChildAt(i);
                if ((child instanceof ViewGroup)) {
                    child = getTouchTargetView((ViewGroup) child, x, y);
                    if (child == null) {
                        continue;
                    }
                } else if (!isTouchPointInView(child, x, y)) {
                    continue;
                }
                target = child;
            }
            return target;
        }

        private boolean isTouchPointInView(View view, int x, int y) {
            // Rect.contains includes the left and top edges and excludes the right and bottom.
            // Example: a view at 0, 0, 100, 50 contains (0, 0) but not (100, 10). The bounds are
            // relative to the view's parent.
            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            if (rect.contains(x, y)) {
                return true;
            } else {
                return false;
            }
        }

    }
    @Override
    public void onResume() {
        // 返回页面时按已加载的条数重新刷新列表
        if(arraysize>=20){
            // With 20 or more rows loaded, all of them are requested again from row 0, and min is
            // set so the next load-more continues after them. Example: 45 rows gives min 25 and
            // one request for 45 rows, and the next scroll asks from row 45.
            min=arraysize-20;
            huoqu(MyApplication.IPv4s + "/ep/get_pk_lst.php?sysUserId=" +
                    MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + 0 + "&noOfRows=" + arraysize);
        }else{
            // With fewer than 20 rows, including the case where nothing has loaded yet, one page
            // of max rows is fetched.
            huoqu(MyApplication.IPv4s + "/ep/get_pk_lst.php?sysUserId=" +
                    MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + TripID + "&startRow=" + 0 + "&noOfRows=" + max);
        }
        super.onResume();
    }
}

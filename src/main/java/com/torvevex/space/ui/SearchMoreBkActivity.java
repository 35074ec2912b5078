/*
 * Shows a paged list of records for one SPU, SKU and trip, fetched as JSON from the sch_bk_lst
 * endpoint on MyApplication.IPv4s and parsed with Gson into SearchMoreBkBean. huoqu replaces the
 * whole list and rebinds the adapter, while homehuoqu2 appends the next page into the same list
 * the adapter reads. Both share the min offset, the page size max and arraysize. Pull-to-refresh,
 * a trip picked in TripSelectorActivity and each onResume go through huoqu, and reaching the list
 * end goes through homehuoqu2. Tapping a row opens BkActivity with that row's customer, total and
 * two status flags.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.SearchMoreBkBean;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchMoreBkActivity extends AccountActivity implements SwipeRefreshLayout.OnRefreshListener {
    private LinearLayout fanhui;
    public TextView shijian;
    private SwipeRefreshLayout swipeRefreshLayout;
    private LinearLayout xingcheng;
    LoadListView lv;
    MyAdapterlist adapter;
    /**
     * Current list, null until the first huoqu succeeds; the adapter's getCount returns 0 while it
     * is null.
     */
    SearchMoreBkBean searchMoreBkBean;
    /**
     * Holds only the latest extra page, which homehuoqu2 merges into searchMoreBkBean.
     */
    SearchMoreBkBean searchMoreBkBean1;
    String cdTripId;
    String skuId;
    String spuId;
    String TripName;
    /**
     * Trip id used in every request URL; it starts as the cdTripId extra and changes when a trip
     * is picked.
     */
    String TripID="";
    /**
     * min is the startRow of the last page requested, max is noOfRows per page (20 in every
     * assignment), and arraysize is the number of rows held after the last load.
     */
    int min = 0;
    int max = 20;
    int arraysize = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_more_bk_list);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle bundle1 = this.getIntent().getExtras();
        // The extras bundle is used without a null check, so the activity must be started with
        // extras.
        TripID = cdTripId = bundle1.getString("cdTripId");
        TripName = bundle1.getString("TripName");
        skuId = bundle1.getString("skuId");
        spuId = bundle1.getString("spuId");
        //返回
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        adapter = new MyAdapterlist();
        lv = (LoadListView) findViewById(R.id.lv);
        shijian = (TextView) findViewById(R.id.shijian);
        shijian.setText(TripName);
        //下拉刷新
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);
        // SwipeRefreshLayout keeps a single listener, so this one replaces the activity set just
        // above and is the one a pull runs.
        swipeRefreshLayout.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                min = 0;
                max = 20;
                // Restarts at row 0 with 20 rows, dropping any pages appended by load-more.
                huoqu(MyApplication.IPv4s + "/sch/sch_bk_lst.php?cmSpuId=" + spuId+"&cmSkuId="+skuId+"&cdTripId="+TripID+"&startRow="+0+"&noOfRows=" +max);
            }
        });
        //  行程选择
        xingcheng = (LinearLayout) findViewById(R.id.xingcheng);
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    Intent intent = new Intent(SearchMoreBkActivity.this, TripSelectorActivity.class);
                    intent.putExtra("riqi", shijian.getText());
                    intent.putExtra("code", "1");
                    intent.putExtra("attribute", "yc");
                    // Request code 1 marks the reply that onActivityResult handles.
                    startActivityForResult(intent, 1);
            }
        });
//ListView点击事件
        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id ) {
                Intent intent = new Intent(getApplicationContext(), BkActivity.class);
                intent.putExtra("csCustomerId", searchMoreBkBean.getSchBkArray().get(position).getCsCustomerId());
                intent.putExtra("CustomerName", searchMoreBkBean.getSchBkArray().get(position).getCustomerName());
                intent.putExtra("deposit",searchMoreBkBean.getSchBkArray().get(position).getBalance());
                intent.putExtra("riqi",shijian.getText().toString());
                // Total is price times booked quantity, both parsed from strings; for example
                // "12.5" and "4" give "50.0".
                intent.putExtra("heji",String.valueOf(Double.valueOf(searchMoreBkBean.getSchBkArray().get(position).getPriceSell())*Double.valueOf(searchMoreBkBean.getSchBkArray().get(position).getBkQty())));
                intent.putExtra("ID",TripID);
                String EpStatus="";
                // Integer.valueOf throws NumberFormatException on text that is not an integer, so
                // the quantity fields must be integer strings; Bk and BkpR both read bkQty.
                int Bk =Integer.valueOf(searchMoreBkBean.getSchBkArray().get(position).getBkQty()).intValue();
                int Ep =Integer.valueOf(searchMoreBkBean.getSchBkArray().get(position).getEpQty()).intValue();
                int BkpR =Integer.valueOf(searchMoreBkBean.getSchBkArray().get(position).getBkQty()).intValue();
                int BkRr =Integer.valueOf(searchMoreBkBean.getSchBkArray().get(position).getRrQty()).intValue();
                // A flag is "U" while booked exceeds the other quantity and "F" otherwise; for
                // example bkQty 10 with epQty 10 gives "F", with epQty 6 gives "U".
                if((Bk-Ep)>0){
                    EpStatus="U";
                }else {
                    EpStatus="F";
                }
                String RrStatus="";
                if((BkpR-BkRr)>0){
                    RrStatus="U";
                }else {
                    RrStatus="F";
                }
                intent.putExtra("EpStatus",EpStatus);
                intent.putExtra("RrStatus",RrStatus);
                // Request code 2 is not handled in onActivityResult; the list is reloaded by
                // onResume when this screen comes back.
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        //加载更多
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Advances one page before asking; for example min 0 becomes 20, requesting rows
                // 20 to 39.
                min = min + 20;
                homehuoqu2(MyApplication.IPv4s + "/sch/sch_bk_lst.php?cmSpuId=" + spuId+"&cmSkuId="+skuId+"&cdTripId="+TripID+"&startRow="+min+"&noOfRows=" +max);
            }
        });
            // onResume runs right after onCreate, so it also issues a first-page request.
            huoqu(MyApplication.IPv4s+"/sch/sch_bk_lst.php?cmSpuId=" + spuId+"&cmSkuId="+skuId+"&cdTripId="+TripID+"&startRow="+min+"&noOfRows="+max);
    }
    @Override
    public void onRefresh() {
        min = 0;
        max = 20;
    }
    //数据请求
    public void huoqu(String url){
        System.out.println("收款单URL：" + url);
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The new bean replaces the old one wholesale, and setAdapter below redraws the
                // list from its top.
                searchMoreBkBean= gson.fromJson(result.toString(), SearchMoreBkBean.class);
                arraysize = searchMoreBkBean.getSchBkArray().size();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                lv.setAdapter(adapter);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                swipeRefreshLayout.setRefreshing(false);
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
    public void homehuoqu2(String url) {
        System.out.println("URL地址" + url);
        RequestParams requestParams = new RequestParams(url);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                searchMoreBkBean1 = gson.fromJson(result.toString(), SearchMoreBkBean.class);
                // An empty page undoes the step made in onLoading, so the next load asks for the
                // same startRow; for example min 40 returns nothing, min goes back to 20, and the
                // next load asks for 40 again.
                if(searchMoreBkBean1.getSchBkArray().size()<=0){
                    min = min - 20;
                }
                // Appends into the list the adapter already reads, so notifyDataSetChanged is
                // enough; this needs a bean from an earlier huoqu.
                searchMoreBkBean.getSchBkArray().addAll(searchMoreBkBean1.getSchBkArray());
                arraysize =  searchMoreBkBean.getSchBkArray().size();
                adapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // Rolls back the offset just as an empty page does, so the page is retried on the
                // next scroll to the end.
                min = min - 20;
                swipeRefreshLayout.setRefreshing(false);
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
    //行程选择回调
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The picked trip replaces TripID and paging restarts at row 0; a null data, as when the
        // selector is left without a result, changes nothing.
        if (requestCode == 1){
            if (data != null) {
                shijian.setText(data.getStringExtra("riqi"));
                TripID = data.getStringExtra("ID");
                min = 0;
                huoqu(MyApplication.IPv4s + "/sch/sch_bk_lst.php?cmSpuId=" + spuId+"&cmSkuId="+skuId+"&cdTripId="+TripID+"&startRow="+min+"&noOfRows="+max);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    //返回页面时按已加载的条数重新请求
    @Override
    public void onResume() {
        // Reloads every row already shown in one request and sets min so the next load-more
        // continues after them; for example 45 rows gives min 25, a request for 45 rows from 0,
        // and a next load at startRow 45.
        if(arraysize>=20){
            min = arraysize-20;
            huoqu(MyApplication.IPv4s + "/sch/sch_bk_lst.php?cmSpuId=" + spuId+"&cmSkuId="+skuId+"&cdTripId="+TripID+"&startRow="+0+"&noOfRows="+arraysize);
        }else {
            // With fewer than 20 rows, only the first page is reloaded and min is left as it was.
            huoqu(MyApplication.IPv4s + "/sch/sch_bk_lst.php?cmSpuId=" + spuId+"&cmSkuId="+skuId+"&cdTripId="+TripID+"&startRow="+0+"&noOfRows=" +max);
        }
        super.onResume();
    }

    /**
     * Reads searchMoreBkBean directly on each call, so replacing or appending to that list is what
     * changes the rows shown.
     */
    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            try {
                // Any exception, such as searchMoreBkBean still being null, reports an empty list.
                return searchMoreBkBean.getSchBkArray().size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Returns the position, not the row object.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses a recycled row view when the list supplies one and inflates a new one only
            // otherwise.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getApplication().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.search_bar_code_listview_item1, null);
            }
            TextView customerName = (TextView) convertView.findViewById(R.id.tv_customerName);
            TextView bcsName = (TextView) convertView.findViewById(R.id.tv_bcsName);
            TextView priceSell = (TextView) convertView.findViewById(R.id.tv_priceSell);
            TextView bkQty = (TextView) convertView.findViewById(R.id.tv_bkQty);
            ImageView img = (ImageView) convertView.findViewById(R.id.IMG);
            customerName.setText(searchMoreBkBean.getSchBkArray().get(position).getCustomerName());
            // Brand, SPU and SKU names are joined with two spaces on one line.
            bcsName.setText(searchMoreBkBean.getSchBkArray().get(position).getBrandName()+"  "+ searchMoreBkBean.getSchBkArray().get(position).getSpuName()+"  "+
                    searchMoreBkBean.getSchBkArray().get(position).getSkuName());
            // The price goes through Division.qianweifengetwo and is then followed directly by the
            // currency code.
            priceSell.setText(Division.qianweifengetwo(searchMoreBkBean.getSchBkArray().get(position).getPriceSell())+searchMoreBkBean.getSchBkArray().get(position).getCurrencyCode());
            bkQty.setText(searchMoreBkBean.getSchBkArray().get(position).getBkQty());
            // Thumbnail URL is Comm_Img_Thunb plus image name, a dot and the extension;
            // default_1242 shows while loading and on failure.
            Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb+searchMoreBkBean.getSchBkArray().get(position).getImageName()+"."+
                    searchMoreBkBean.getSchBkArray().get(position).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(img);
            return convertView;
        }
    }
    /**
     * Hides the soft keyboard when a touch starts anywhere other than an EditText, then passes the
     * event on unchanged.
     */
    public class EditFocusLayout extends LinearLayout {
        private static final String TAG = "EditFocusLayout";
        private Context mContext;
        public EditFocusLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            this.mContext = context;
        }
        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {

            int x = (int) ev.getX();
            int y = (int) ev.getY();
            // Only ACTION_DOWN is checked, so moves and ups never change the keyboard.
            if(ev.getAction() == MotionEvent.ACTION_DOWN){
                View v = getTouchTargetView(this, x, y);
                InputMethodManager imm = (InputMethodManager)mContext.getSystemService(INPUT_METHOD_SERVICE);
                // A touch on no leaf view hides the keyboard using this layout's window token.
                if(v==null){
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                }else{
                    if(!(v instanceof EditText)){
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        /**
         * Depth-first search that returns only leaf views, never a ViewGroup; a later child that
         * matches overwrites an earlier one, so the last match in child order wins, and null means
         * nothing matched.
         */
        private View getTouchTargetView(ViewGroup view, int x, int y){
            View target = null;
            int cnt = view.getChildCount();
            for(int i=0; i<cnt; i++){
                View child = view.getChildAt(i);
                if(child instanceof ViewGroup){
                    child = getTouchTargetView((ViewGroup)child, x, y);
                    if(child!=null){
                        target = child;
                    }
                    continue;
                }
                if(isTouchPointInView(child, x, y)){
                    target = child;
                }
            }
            return target;
        }
        private boolean isTouchPointInView(View view, int x, int y){
            // The same x and y are tested against each view's left, top, right and bottom at every
            // depth of the search.
            Rect rect = new Rect(view.getLeft(), view.getTop(), view.getRight(), view.getBottom());
            return rect.contains(x, y);
        }
    }
}

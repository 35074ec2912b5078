/*
 * Shows the signed-in user's shopping cart as a paged, searchable list loaded over HTTP from
 * get_cart_lst.php, with totals, a clear-all action and checkout. Every request reads and writes
 * shared state: the row list pcCartArrayBeans, the paging offset min, the row count Arraysize and
 * the cart summary. homehuoqu replaces the list and rebinds the adapter, homehuoqu2 appends the
 * next page, and homehuoqu3 reloads every row already shown whenever the screen resumes. Clearing
 * the cart, checking out an empty cart, or emptying it from an item screen returns result code 3
 * to the caller and closes this screen.
 */
package com.torvevex.space.ui;

import android.net.Uri;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ShoppingCartBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.LoadListView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.currencyCodeRW;
import com.torvevex.space.utils.fileIsExists;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mob.MobSDK;

import java.io.File;
import java.io.Serializable;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 购物车
 */
public class ShoppingCartActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{
    private LinearLayout fanhui,del;
    private EditText editText;
    private TextView cartQtyTotal,amountAp,currencyCode,isMissingPrice;
    private MyAdapterlist adapter;
    private LoadListView lv;
    private String cdTripId;
    /**
     * Offset sent as startRow. Load-more adds 20, while search, refresh and an empty appended page
     * move it back.
     */
    private int min = 0;
    /**
     * Page size sent as noOfRows. It matches the step of 20 that load-more adds to min.
     */
    private int max = 20;
    private LinearLayout settlement;
    /**
     * Last summary parsed by homehuoqu only. homehuoqu3 parses into a local, so the settlement
     * button reads its currency from here.
     */
    ShoppingCartBean shoppingCartBean;
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Cart count from the latest summary, handed to the item detail screen.
     */
    private String cntCart="";
    /**
     * Rows the adapter draws. The first-page and resume loads swap in a new list, and load-more
     * appends to the current one.
     */
    private List<ShoppingCartBean.PcCartArrayBean> pcCartArrayBeans= new ArrayList<>();
    /**
     * Row count after the last load. onResume uses it to reload exactly as many rows as were
     * shown.
     */
    private int Arraysize=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this comes before
        // setContentView.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_shopping);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Expects the starting intent to carry extras. getExtras returns null otherwise, and this
        // line would throw.
        cdTripId=bundle.getString("cdTripId");

        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        del = (LinearLayout) findViewById(R.id.del);
        currencyCode=(TextView)findViewById(R.id.currencyCode);
        isMissingPrice=(TextView)findViewById(R.id.isMissingPrice);
        amountAp=(TextView)findViewById(R.id.amountAp);
        settlement=(LinearLayout) findViewById(R.id.settlement);
        cartQtyTotal=(TextView)findViewById(R.id.cartQtyTotal);

        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               finish();
            }
        });
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              tiaochuan2();
            }
        });

        settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Prefers the currency from the last first-page summary and falls back to the
                // value stored by currencyCodeRW when there is no summary or the code is empty.
                String currencyCode=shoppingCartBean!=null?shoppingCartBean.getPcCartSum().getCurrencyCode():null;
                if(currencyCode==null||currencyCode.equals("")){
                    currencyCode= currencyCodeRW.currencyCodeRead(getApplication());
                }
                // Checkout opens only for a non-empty list. An empty cart instead returns result 3
                // and closes, the same signal that clearing the cart sends.
                if(pcCartArrayBeans.size()>0) {
                    Intent intent = new Intent(getApplicationContext(), PurchaseOrderActivity.class);
                    intent.putExtra("currencyCode", currencyCode);
                    startActivityForResult(intent, 3);
                }else{
                    Intent intent2 = new Intent();
                    setResult(3, intent2);
                    finish();
                }
            }
        });

        editText=(EditText)findViewById(R.id.edit);
        adapter=new MyAdapterlist();
        // The first page requested next uses startRow=min (0), noOfRows=max (20) and loadSum=1, so
        // the summary comes back with the rows.
        lv=(LoadListView)findViewById(R.id.lv);
        //首次加载 数据
        homehuoqu(MyApplication.IPv4s+"/pc/get_cart_lst.php?sysUserId="+MyApplication.loginBean_success.getSysUser().getSysUserId()+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max+"&loadSum=1");

        //设置下啦刷新
        swipeRefreshLayout=(SwipeRefreshLayout)findViewById(R.id.swipeRefreshLayout);
        //设置刷新时动画的颜色
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        //设置刷新监听器
        swipeRefreshLayout.setOnRefreshListener(this);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke restarts paging at row 0 and fires a new first-page request with
                // the encoded search text.
                min=0;
                //如搜索数据
                homehuoqu(MyApplication.IPv4s+"/pc/get_cart_lst.php?sysUserId="+MyApplication.loginBean_success.getSysUser().getSysUserId()+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max+"&loadSum=1");
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        //设置加载
        lv.setOnLoadlistener(new LoadListView.OnLoadListener() {
            @Override
            public void onLoading() {
                // Moves to the next page of 20. homehuoqu2 moves the offset back if that page
                // comes back empty.
                min = min + 20;
                homehuoqu2(MyApplication.IPv4s+"/pc/get_cart_lst.php?sysUserId="+MyApplication.loginBean_success.getSysUser().getSysUserId()+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max+"&loadSum=1");
            }
        });

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Intent intent = new Intent(getApplicationContext(), PurchaseCartDelCActivity.class);
                // The row bean is cast to Serializable for the extra, so the bean class must
                // implement it or this throws ClassCastException. Request code 2 is handled in
                // onActivityResult.
                intent.putExtra("pcCartArrayBeans",(Serializable)pcCartArrayBeans.get(position));
                intent.putExtra("cntCart",cntCart);
                intent.putExtra("cdTripId",cdTripId);
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in,
                        android.R.anim.fade_out);
            }
        });
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh reloads the first page with the current search text, and homehuoqu stops
        // the spinner on success.
        min=0;
        homehuoqu(MyApplication.IPv4s+"/pc/get_cart_lst.php?sysUserId="+MyApplication.loginBean_success.getSysUser().getSysUserId()+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow="+min+"&noOfRows="+max+"&loadSum=1");
    }

    /**
     * Builds and shows the clear-cart confirmation dialog. Its delete button calls delCart and its
     * cancel button only dismisses.
     */
    private void tiaochuan2() {
        View contentView = LayoutInflater.from(this).inflate(
                R.layout.dialog_shopping, null);
        final Dialog shippingAdress2 = new Dialog(this, R.style.common_dialog);
        shippingAdress2.setContentView(contentView);
        shippingAdress2.show();
        // 删除
        TextView title=(TextView) contentView.findViewById(R.id.title);
        TextView neirong=(TextView) contentView.findViewById(R.id.neirong);
        TextView quxiao = (TextView) contentView.findViewById(R.id.quxiao);
        TextView del = (TextView) contentView.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
               delCart(MyApplication.DelCart_url);
                shippingAdress2.dismiss();
            }
        });
        title.setText("要清空购物车吗?");
        neirong.setText("清空购物车后可在未采购中重新将商品加入购物车。");
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                shippingAdress2.dismiss();
            }
        });
        //调整dialog位置
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Side padding of one sixth of the screen width combined with MATCH_PARENT keeps the
        // dialog to the middle two thirds, for example 180 px on each side and 720 px of content
        // on a 1080 px screen.
        int width = dm.widthPixels / 6;
        Window dialogWindow = shippingAdress2.getWindow();
        dialogWindow.getDecorView().setPadding(width, 0, width, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Loads a first page with a GET. On success it replaces the row list and summary, updates the
     * totals and flags, and reattaches the adapter. Errors are only printed.
     */
    public void homehuoqu(String url) {
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        // Sends the request directly, ignoring any proxy set on the device.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                shoppingCartBean = gson.fromJson(result.toString(), ShoppingCartBean.class);
                // The adapter reads the field on each call, so assigning the new list is enough
                // once setAdapter runs below.
                pcCartArrayBeans = shoppingCartBean.getPcCartArray();
                cartQtyTotal.setText(shoppingCartBean.getPcCartSum().getCartQtyTotal());
                amountAp.setText(Division.qianweifengetwo(shoppingCartBean.getPcCartSum().getAmountAp()));
                cntCart = shoppingCartBean.getPcCartSum().getcntCart();
                //判断购物车是否为空
                if (shoppingCartBean.getPcCartSum().getCartQtyTotal().equals("0")) {
                    currencyCode.setVisibility(View.GONE);
                    cartQtyTotal.setVisibility(View.GONE);
                    amountAp.setText("");
                } else {
                    cartQtyTotal.setVisibility(View.VISIBLE);
                    currencyCode.setVisibility(View.VISIBLE);
                    //判断是否存在未定价问题
                    if (shoppingCartBean.getPcCartSum().getIsMissingPrice().equals("0")) {
                        isMissingPrice.setVisibility(View.GONE);
                    } else {
                        isMissingPrice.setVisibility(View.VISIBLE);
                    }
                }
                currencyCode.setText(shoppingCartBean.getPcCartSum().getCurrencyCode());
                Arraysize=pcCartArrayBeans.size();
                swipeRefreshLayout.setRefreshing(false);
                //更新完数据刷新完数据
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                // Setting the adapter again, rather than notifying it, redraws the list from the
                // top with the replaced rows.
                lv.setAdapter(adapter);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111" + ex);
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
     * Load-more request. It appends the returned rows to the current list without touching the
     * totals.
     */
    public void homehuoqu2(String url) {
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                ShoppingCartBean shoppingCartBean = gson.fromJson(result.toString(), ShoppingCartBean.class);
                //判断加载数量是否为0
                if(shoppingCartBean.getPcCartArray().size()<=0){
                    // An empty page undoes the step made in onLoading, so the next load-more asks
                    // for the same offset again. For example, min goes 40 to 60 and back to 40.
                    min=min-20;
                }
                // Appends to the list object currently held in the field, then notifies the
                // adapter so the new rows appear below the existing ones.
                pcCartArrayBeans.addAll(shoppingCartBean.getPcCartArray());
                adapter.notifyDataSetChanged();
                Arraysize=pcCartArrayBeans.size();

                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111" + ex);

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
     * Resume-time reload. It does the same parsing and summary update as homehuoqu but keeps the
     * attached adapter and only notifies it, and it leaves the shoppingCartBean field unchanged.
     */
    public void homehuoqu3(String url) {
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                ShoppingCartBean shoppingCartBean1 = gson.fromJson(result.toString(), ShoppingCartBean.class);
                pcCartArrayBeans = shoppingCartBean1.getPcCartArray();
                cntCart = shoppingCartBean1.getPcCartSum().getcntCart();
                cartQtyTotal.setText(shoppingCartBean1.getPcCartSum().getCartQtyTotal());
                amountAp.setText(Division.qianweifengetwo(shoppingCartBean1.getPcCartSum().getAmountAp()));
                //判断购物车是否为空
                if (shoppingCartBean1.getPcCartSum().getCartQtyTotal().equals("0")) {
                    currencyCode.setVisibility(View.GONE);
                    cartQtyTotal.setVisibility(View.GONE);
                    amountAp.setText("");
                } else {
                    cartQtyTotal.setVisibility(View.VISIBLE);
                    currencyCode.setVisibility(View.VISIBLE);
                    //判断是否存在未定价问题
                    if (shoppingCartBean1.getPcCartSum().getIsMissingPrice().equals("0")) {
                        isMissingPrice.setVisibility(View.GONE);
                    } else {
                        isMissingPrice.setVisibility(View.VISIBLE);
                    }
                }
                currencyCode.setText(shoppingCartBean1.getPcCartSum().getCurrencyCode());
                Arraysize=pcCartArrayBeans.size();
                swipeRefreshLayout.setRefreshing(false);
                //更新完数据刷新完数据
                swipeRefreshLayout.setRefreshing(false);
                lv.setLoadComplete();
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111" + ex);

            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //删除购物车记录
    public void delCart(String Url) {
        Gson gson=new Gson();
        // The JSON is built by string concatenation, with the id quoted as a string value.
        String jsonToken = "{\"sysUserId\":" + "\""+ MyApplication.loginBean_success.getSysUser().getSysUserId()+"\"" + "}";
        System.out.println("saveCartBean转换后json:" +jsonToken );
        RequestParams params2 = new RequestParams(Url);
        params2.setAsJsonContent(true);
        params2.setBodyContent(jsonToken);
        x.http().post(params2, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("delCart返回：" +result );
                Gson gson = new Gson();
                Succes_Bean Succes_Bean = gson.fromJson(result.toString(), Succes_Bean.class);
                Intent intent = new Intent();
                setResult(3, intent);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败delCart" + ex);
                ToastUtils.toast(MobSDK.getContext(),"delCart保存失败");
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
     * Draws one row per entry in pcCartArrayBeans. Because it reads the field directly, list swaps
     * and appends show up after a notify or rebind.
     */
    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            return pcCartArrayBeans.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position rather than the row bean. The click handler reads the bean from
            // the list itself.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Inflates a row only when there is no view to recycle. The child views are looked up
            // again on every call.
            if (convertView == null) {
                LayoutInflater inflater = (LayoutInflater) getApplication()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                convertView = inflater.inflate(R.layout.purchase_item_4,
                        null);
            }
            TextView brandName = (TextView)convertView.findViewById(R.id.brandName);
            TextView cartQty = (TextView)convertView.findViewById(R.id.cartQty);
            TextView Total = (TextView)convertView.findViewById(R.id.Total);
            ImageView IMG=(ImageView)convertView.findViewById(R.id.IMG);
            brandName.setText(pcCartArrayBeans.get(position).getBrandName()+"  "+pcCartArrayBeans.get(position).getCommName()+"  "+pcCartArrayBeans.get(position).getSpecName());
            cartQty.setText("购物车： "+Division.qianweifenge(pcCartArrayBeans.get(position).getCartQty()));
            // A price that is null, empty, "0" or "0.00" counts as not set, and the subtotal shows
            // "-".
            if (pcCartArrayBeans.get(position).getPriceCost()==null||pcCartArrayBeans.get(position).getPriceCost().equals("")||pcCartArrayBeans.get(position).getPriceCost().equals("0")||pcCartArrayBeans.get(position).getPriceCost().equals("0.00")){
                Total.setText("小计： "+"-");
            }else{
                // Subtotal is quantity times unit price, formatted by Division.qianweifengetwo and
                // followed by the row's currency code. For example, quantity "3" and price "12.5"
                // pass "37.5" to the formatter.
                Total.setText("小计： "+Division.qianweifengetwo(String.valueOf(Double.valueOf(pcCartArrayBeans.get(position).getCartQty()).doubleValue()*Double.valueOf(pcCartArrayBeans.get(position).getPriceCost()).doubleValue()))+pcCartArrayBeans.get(position).getCurrencyCode());
            }
            // Looks for the image as imageName.extName under the cache directory named
            // image_manager_disk_cache, which is the directory Glide uses by default for its disk
            // cache.
            String absolutePath=getApplication().getCacheDir().getPath()+"/"+"image_manager_disk_cache"+"/";
            File file=new File(absolutePath,pcCartArrayBeans.get(position).getImageName()+"."+pcCartArrayBeans.get(position).getExtName());
            //判断图片是否存在本地
            if (fileIsExists.fileIsExists(file.getPath())){
                // A local file is loaded directly. Otherwise the thumbnail is fetched from the
                // Comm_Img_Thunb base plus the same file name, with a default drawable shown while
                // loading and on error.
                Glide.with(getApplicationContext()).load(file.getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
            }else {
                Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb+pcCartArrayBeans.get(position).getImageName()+"."+pcCartArrayBeans.get(position).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
            }
            return convertView;
        }
    }

    @Override
    public void onResume() {
        // onResume also runs right after onCreate, so the first display triggers this reload as
        // well as the first-page request.
        if (Arraysize>=20){
            //判断浏览的数据有多少条  在刷新
        min =Arraysize-20;
        homehuoqu3(MyApplication.IPv4s+"/pc/get_cart_lst.php?sysUserId="+MyApplication.loginBean_success.getSysUser().getSysUserId()+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow=0"+"&noOfRows="+Arraysize+"&loadSum=1");
        }else{
        // With fewer than 20 rows shown, one standard page is reloaded and min is left as it is.
        homehuoqu3(MyApplication.IPv4s+"/pc/get_cart_lst.php?sysUserId="+MyApplication.loginBean_success.getSysUser().getSysUserId()+"&searchText="+Uri.encode(editText.getText().toString())+"&startRow=0"+"&noOfRows=20"+"&loadSum=1");
        }
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Returning from checkout (request 3) closes this screen whatever result code came back.
        if (requestCode == 3) {
            try {
                finish();
            } catch (Exception e) {
                System.out.println("错误信息：" + e);
            }
        }else if(requestCode == 2) {
            // After an item screen (request 2), an empty list returns result 3 and closes. This
            // callback runs before onResume, so it checks the rows from before the resume reload.
            if (pcCartArrayBeans.size()<=0){
                    Intent intent2 = new Intent();
                    setResult(3, intent2);
                    finish();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

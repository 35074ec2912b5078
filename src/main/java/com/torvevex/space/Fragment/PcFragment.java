/*
 * Shows a pending-purchase list fetched from the server, lets the user move rows into a cart, and
 * keeps a cart-total bar in step with each server reply. homehuoqu loads the first page and
 * replaces the data, homehuoqu2 appends later pages, and huoqu quietly reloads the loaded rows
 * after addCart saves a row. Two lists must stay the same length and order: list holds one
 * placeholder item of view type 34 per row for the adapter, and pcPendingArrayBeans holds the row
 * data that MyAdapter reads by layout position. Paging state (min, max, jiazai, Arraysize) is
 * shared by these loaders, the lifecycle callbacks and onActivityResult, which reload after other
 * screens return.
 */
package com.torvevex.space.Fragment;

import android.net.Uri;
import android.Manifest;
import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.NotPurchaseBean;
import com.torvevex.space.bean.SavaCartReturnBean;
import com.torvevex.space.bean.SaveCartBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.ui.AddCartActivity;
import com.torvevex.space.ui.GalleryActivity;
import com.torvevex.space.ui.NotPurchaseActivity;
import com.torvevex.space.ui.PurchaseOrderActivity;
import com.torvevex.space.ui.ScanActivity;
import com.torvevex.space.ui.SearchBarCodeActivity;
import com.torvevex.space.ui.ShoppingCartActivity;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.NoDoubleClickListener;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.torvevex.space.utils.currencyCodeRW;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Handler;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Fragment that also serves as the swipe-to-refresh listener, so a pull gesture calls onRefresh
 * and reloads from row 0.
 */
public class PcFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {


    private MyAdapter myAdapter;
    /**
     * Cart bar buttons: add opens manual entry, shopping opens the cart, settlement opens the
     * order screen; the loaders enable or disable the last two.
     */
    private LinearLayout add, shopping, settlement;
    /**
     * shijian shows the selected trip name and state shows the chosen view filter; the rest are
     * the cart bar's total, quantity and missing-price fields.
     */
    private TextView currencyCode, isMissingPrice, amountAp, shijian, cartQtyTotal, state;
    private EditText editText;
    private RecyclerView recyclerView;
    /**
     * Last list response from homehuoqu or homehuoqu2; it is null until the first successful load,
     * and the settlement click reads its cart sum.
     */
    private NotPurchaseBean notPurchaseBean;
    private Handler mHandler;
    /**
     * Permissions that applypermission checks before it opens the scanner.
     */
    private String[] allpermissions = {Manifest.permission.CAMERA};//相机需要申请的权限
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Gate for the quiet reload in addCart: huoqu sets it false when it starts, and only a
     * scroll-state change or an add-to-cart tap while the list end is visible sets it true again.
     */
    private boolean neweork = true;
    private LinearLayout xingcheng;
    /**
     * Start row for paging. Load-more adds 20 before its request, and homehuoqu2 takes the 20 back
     * when the page is empty or fails.
     */
    private int min = 0;//从第0条数据开始加载
    /**
     * Page size sent as noOfRows for a first page and for each load-more page.
     */
    private int max = 20;
    /**
     * Number of rows loaded so far. The reloads reuse it as noOfRows so the list keeps its length;
     * after two full pages it is 40.
     */
    private int Arraysize = 0;
    /**
     * Row data, kept index-for-index with list; the loaders replace or extend it, and the
     * add-to-cart tap and result code 2 remove from it.
     */
    private List<NotPurchaseBean.PcPendingArrayBean> pcPendingArrayBeans = new ArrayList<>();
    private List<NotPurchaseBean.PcPendingArrayBean> searchArrayBeans = new ArrayList<>();
    /**
     * Last reply from addCart; the settlement click falls back to its currency when the list
     * response has none.
     */
    SavaCartReturnBean savaCartReturnBean;//保存购物车返回
    /**
     * Trip filter sent with every list request; it starts empty and is set from the trip selector
     * result.
     */
    private String cdTripId = "";
    /**
     * Currency taken from the last first-page response and stamped on each cart save; if it is
     * empty, the stored code is read when the next row is added.
     */
    private String currencyCodeBZ = "";
    /**
     * Adapter data: type-only placeholders, one per row of pcPendingArrayBeans.
     */
    private List<Type.PcFragment> list = new ArrayList<>();
    /**
     * The search and refresh paths set this to 1 and then to 2 right after sending the request, so
     * it is already 2 by the time that response arrives.
     */
    private int jiazai = 1;/*1时不触发加载更多，2时允许加载更多
     */
    private String cntCart = "";

    /**
     * Builds the view and wires it through init; no data is requested here, because the first load
     * comes from onResume.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable final ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Layout holding the list, search box, trip and state pickers and the cart bar.
        View mView = inflater.inflate(R.layout.purchase_fragment, container, false);
        // init must run before any loader callback, since those callbacks write into the views
        // found there.
        init(mView);
        return mView;
    }

    /**
     * Finds the views, attaches every click, search, refresh and load-more listener, and sets up
     * the RecyclerView with MyAdapter.
     */
    public void init(final View view) {

        LinearLayout ll_barCode = view.findViewById(R.id.ll_barCode);
        shijian = view.findViewById(R.id.shijian);
        // Default trip label until the trip selector returns or onResume restores a stored trip
        // name.
        shijian.setText("全部");
        add = view.findViewById(R.id.add);
        shopping = view.findViewById(R.id.shopping);
        settlement = view.findViewById(R.id.settlement);
        currencyCode = view.findViewById(R.id.currencyCode);
        isMissingPrice = view.findViewById(R.id.isMissingPrice);
        amountAp = view.findViewById(R.id.amountAp);
        cartQtyTotal = view.findViewById(R.id.cartQtyTotal);
        xingcheng = view.findViewById(R.id.xingcheng);
        state = view.findViewById(R.id.state);

        /*行程相关*/
        xingcheng.setOnClickListener(new View.OnClickListener() {
            // Opens the trip selector with request code 1 and the current label; onActivityResult
            // reads "riqi" and "ID" back from it.
            @Override
            public void onClick(View view) {
                Intent intent;
                intent = new Intent(getActivity(), TripSelectorActivity.class);
                intent.putExtra("attribute", "yc");
                intent.putExtra("riqi", shijian.getText());
                intent.putExtra("code", "1");
                startActivityForResult(intent, 1);
            }
        });


        //状态切换
        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows the state popup anchored under this view.
                showSpinner();
            }
        });

        /*
         * 扫描条形码功能
         */
        ll_barCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Runtime camera permission exists only from API 23. Below that it is granted at
                // install, so the scanner opens straight away.
                if (Build.VERSION.SDK_INT >= 23) {
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {//判断是否开启权限
                        Intent intent = new Intent(getActivity(), ScanActivity.class);//如果app已经获取到权限了就跳转到拍照界面
                        intent.putExtra("code", "111");
                        // Request code 111 routes the scan result to the barcode branch of
                        // onActivityResult.
                        startActivityForResult(intent, 111);
                    } else {
                        // Asks for the camera permission; this click does not open the scanner
                        // afterwards.
                        applypermission();//如果没有给app指定拍照权限，就申请权限
                    }
                } else {
                    //低版本不需要动态申请权限
                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                    intent.putExtra("code", "111");
                    startActivityForResult(intent, 111);
                }
            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Picks the currency for manual entry: the visible cart currency, else the stored
                // code, else "CNY" when nothing is stored.
                String cdTripId1;
                if (currencyCode.getText().toString().equals("") || currencyCode.getText().toString().equals(null)) {
                    cdTripId1 = currencyCodeRW.currencyCodeRead(getActivity());

                    if (cdTripId1.equals("")) {
                        cdTripId1 = "CNY";
                    }

                } else {
                    cdTripId1 = currencyCode.getText().toString();
                }


                Intent intent = new Intent(getActivity(), AddCartActivity.class);
                // Passes the cart quantity text and the trip filter, and "PcFragment" as the save
                // type.
                intent.putExtra("cntCart", cartQtyTotal.getText().toString());
                intent.putExtra("cdTripId", cdTripId);
                intent.putExtra("state", "PcFragment");//保存购物车统一使用的当前类型
                intent.putExtra(" Code", "1");
                intent.putExtra("currencyCode", cdTripId1);
                startActivity(intent);

            }
        });

        shopping.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity(), ShoppingCartActivity.class);
                intent.putExtra("code", "3");
                intent.putExtra("cdTripId", cdTripId);
                // Request code 3: when the cart screen returns, onActivityResult reloads the list
                // and totals.
                startActivityForResult(intent, 3);
                getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }

        });

        settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Reads the currency from the last list response, so this click needs a successful
                // homehuoqu before it runs. If that currency is empty it tries the last save
                // reply, then the stored code.
                String currencyCode = notPurchaseBean.getPcCartSum().getCurrencyCode();
                if (currencyCode.equals("") || currencyCode.equals(null)) {
                    if (savaCartReturnBean != null) {
                        currencyCode = savaCartReturnBean.getPcCartSum().getCurrencyCode();
                    } else {
                        currencyCode = currencyCodeRW.currencyCodeRead(getActivity());
                    }

                    if (currencyCode.equals("") || currencyCode.equals(null)) {
                        currencyCode = currencyCodeRW.currencyCodeRead(getActivity());

                    }

                }


                Intent intent = new Intent(getActivity(), PurchaseOrderActivity.class);
                intent.putExtra("currencyCode", currencyCode);
                startActivity(intent);
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);

        //设置布局管理器
        GridLayoutManager manager = new GridLayoutManager(getActivity(), 3);
        // Grid of three columns; because the span lookup below gives every item all 3 spans, the
        // list shows one item per row.
        recyclerView.setLayoutManager(manager);

        // The adapter counts the placeholders in list and fetches the content for each position
        // from pcPendingArrayBeans.
        myAdapter = new MyAdapter(list);

        //设置Adapter
        recyclerView.setAdapter(myAdapter);

        editText = (EditText) view.findViewById(R.id.edit);// 搜索框
        swipeRefreshLayout = (SwipeRefreshLayout) view.findViewById(R.id.swipeRefreshLayout);


        /*
         * 下拉小圈的颜色设置
         * */
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        // Size argument passed to the refresh spinner.
        swipeRefreshLayout.setSize(25);//下拉框大小
        // A pull gesture calls onRefresh on this fragment.
        swipeRefreshLayout.setOnRefreshListener(this);


        /*
         * 搜索框实时动态搜索
         * */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
                // 输入文本之前的状态


            }

            // Each text change restarts paging at row 0 with the URL-encoded search text. Unlike
            // the other list URLs, this one also sends isFinished=0.
            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // 输入文本中的状态

                min = 0;

                jiazai = 1;

                // Re-enables load-more, which the add-to-cart tap may have turned off.
                myAdapter.setEnableLoadMore(true);

                homehuoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&isFinished=0&startRow=" + min + "&noOfRows=" + max + "&loadSum=1");

                jiazai = 2;


            }

            @Override
            public void afterTextChanged(Editable s) {
                // 输入文本后的状态
            }
        });


        // Every item takes the full width of the 3-span grid.
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                return 3;
            }


        });
        // Fires when the list is scrolled to its end; it either requests the next page or marks
        // the list as ended.
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {

            @Override
            public void onLoadMoreRequested() {
                // Stops when paging is blocked or when the loaded rows number fewer than one page;
                // a first page of 12 rows therefore ends paging at once.
                if (jiazai == 1 || pcPendingArrayBeans.size() < 20) {
                    myAdapter.loadMoreEnd(false);
                    return;

                }

                // Moves the start row forward before requesting: from 0 to 20 fetches rows 20 to
                // 39.
                min = min + 20;
                System.out.println("执行海带加载更多" + jiazai);

                // Appends through homehuoqu2 with the same search text and trip filter.
                homehuoqu2(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=" + min + "&noOfRows=" + max + "&loadSum=1");


            }

        }, recyclerView);


        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            // Any change in scroll state re-enables load-more and the quiet reload, undoing what
            // the add-to-cart tap turned off.
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                neweork = true;
                myAdapter.setEnableLoadMore(true);
            }


        });

    }


    /**
     * Swipe refresh: resets paging and reloads the first page with the current search text and
     * trip.
     */
    @Override
    public void onRefresh() {

        myAdapter.setEnableLoadMore(true);
        min = 0;
        jiazai = 1;
        homehuoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=" + min + "&noOfRows=" + max + "&loadSum=1");

        jiazai = 2;
    }

    /**
     * Checks each listed permission and asks for all of them together if any is missing. When all
     * are granted it opens the library capture screen with request code 111.
     */
    public void applypermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            int i = 0;
            for (int j = 0; j < allpermissions.length; j++) {
                if (ContextCompat.checkSelfPermission(getActivity(), allpermissions[j]) != PackageManager.PERMISSION_GRANTED) {
                    // Marks that at least one permission is not yet granted.
                    i = 1;
                }
            }
            if (i != 0) {
                // The request goes through the host activity with request code 1.
                ActivityCompat.requestPermissions(getActivity(), allpermissions, 1);
            } else {
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 111);
            }

        }

    }

    /**
     * Loads a first page and replaces both lists with it, then refreshes the cart bar from the
     * response's cart sum.
     */
    public void homehuoqu(String url) {

        // Sets min to 0 when the call is made; callers that need another start row must assign min
        // after calling.
        min = 0;
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        // Sends the request over a direct connection that bypasses any configured proxy.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                // Cleared first so the placeholders match only the new response.
                list.clear();
                Gson gson = new Gson();
                notPurchaseBean = gson.fromJson(result.toString(), NotPurchaseBean.class);

                for (int i = 0; i < notPurchaseBean.getPcPendingArray().size(); i++) {
                    // One placeholder of view type 34 per row, matching the layout registered in
                    // MyAdapter.
                    list.add(new Type.PcFragment(34));
                }

                isMissingPrice.setVisibility(View.GONE);

                // Replaces the row data with the response list, so earlier pages are dropped.
                pcPendingArrayBeans = notPurchaseBean.getPcPendingArray();
                currencyCodeBZ = notPurchaseBean.getPcCartSum().getCurrencyCode();
                cartQtyTotal.setText(notPurchaseBean.getPcCartSum().getCartQtyTotal());
                cntCart = notPurchaseBean.getPcCartSum().getcntCart();
                amountAp.setText(Division.qianweifengetwo(notPurchaseBean.getPcCartSum().getAmountAp()));


                // An empty cart ("0") hides the quantity and currency, blanks the amount, greys
                // the settlement button and disables both cart buttons; otherwise they are shown
                // and enabled.
                if (notPurchaseBean.getPcCartSum().getCartQtyTotal().equals("0")) {
                    currencyCode.setVisibility(View.GONE);
                    cartQtyTotal.setVisibility(View.GONE);
                    amountAp.setText("");
                    settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                    shopping.setEnabled(false);
                    settlement.setEnabled(false);
                } else {
                    cartQtyTotal.setVisibility(View.VISIBLE);
                    currencyCode.setVisibility(View.VISIBLE);
                    // The missing-price marker shows only when the flag is "1".
                    if (notPurchaseBean.getPcCartSum().getIsMissingPrice().equals("1")) {
                        isMissingPrice.setVisibility(View.VISIBLE);
                    } else {
                        isMissingPrice.setVisibility(View.GONE);
                    }
                    settlement.setBackgroundColor(Color.parseColor("#DE1060"));
                    shopping.setEnabled(true);
                    settlement.setEnabled(true);
                }
                currencyCode.setText(notPurchaseBean.getPcCartSum().getCurrencyCode());

                myAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // Clears the adapter's load-more state so later scrolling can trigger the next
                // page.
                myAdapter.loadMoreComplete();

                // Records how many rows are loaded for later reloads.
                Arraysize = pcPendingArrayBeans.size();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // Stops the spinner and clears load-more so the user can retry.
                swipeRefreshLayout.setRefreshing(false);
                myAdapter.loadMoreComplete();
                ToastUtils.toast(getContext(), "加载失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });


    }


    /**
     * 加载更多
     *
     * @param url 请求地址
     */
    public void homehuoqu2(String url) {

        // Appends one page to both lists and never clears them; the cart bar is not updated here.
        System.out.println("自动URL地址" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();

                notPurchaseBean = gson.fromJson(result.toString(), NotPurchaseBean.class);


                //没有更多数据时回退起始行，并停止加载更多
                if (notPurchaseBean.getPcPendingArray().size() <= 0) {
                    // A page at startRow 40 that comes back empty sets min back to 20, and jiazai
                    // 1 blocks further load-more until a reset.
                    min = min - 20;
                    jiazai = 1;
                    System.out.println("执行海带加载-20");

                }


                // Added to the row data and then the same number of placeholders to list, keeping
                // both in step.
                pcPendingArrayBeans.addAll(notPurchaseBean.getPcPendingArray());//添加数据

                for (int i = 0; i < notPurchaseBean.getPcPendingArray().size(); i++) {
                    list.add(new Type.PcFragment(34));
                    System.out.println("执行海带2");
                }

                myAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                myAdapter.loadMoreComplete();
                // An empty page also tells the adapter that no more data follows.
                if (notPurchaseBean.getPcPendingArray().size() <= 0) {
                    myAdapter.loadMoreEnd(false);
                }
                // Arraysize grows by the page size, for example from 20 to 40.
                Arraysize = pcPendingArrayBeans.size();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // Rolls the start row back so the next attempt asks for the same page again.
                min = min - 20;
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });


    }


    /**
     * Quietly reloads the loaded rows after a cart save and replaces both lists; neweork stays
     * false until a scroll-state change or a tap at the list end.
     */
    public void huoqu(String url) {
        neweork = false;//标记请求进行中
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                list.clear();
                NotPurchaseBean notPurchaseBean1 = gson.fromJson(result.toString(), NotPurchaseBean.class);

                // Replaces the row data with the fresh rows, which no longer include the row just
                // moved to the cart.
                pcPendingArrayBeans = notPurchaseBean1.getPcPendingArray();

                // Fewer rows than before, for example 39 after 40, means the server holds no more
                // rows past those on screen.
                if (notPurchaseBean1.getPcPendingArray().size() < Arraysize) {
                    myAdapter.loadMoreEnd(false);
                }


                for (int i = 0; i < notPurchaseBean1.getPcPendingArray().size(); i++) {
                    list.add(new Type.PcFragment(34));
                    System.out.println("执行海带3");
                }

                myAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // Load-more is then ended whatever the row count; a scroll-state change enables it
                // again.
                myAdapter.loadMoreEnd(false);


                // Keeps Arraysize equal to the reloaded count.
                Arraysize = pcPendingArrayBeans.size();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only logged, so the list keeps the row already removed on screen.
                System.out.println("失败PcFragment1111111111");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {


            }
        });


    }


    /*
     * 保存购物车
     * 我们发送给服务器的json数据，是使用了Gson进行了自定义。
     * 然后我们使用了后台返回的save类接收购物车返回的json数据
     */

    public void addCart(String url, SaveCartBean saveCartBean, final int position) {


        // Posts the cart row as a JSON body built by Gson from saveCartBean, then updates the
        // totals from the reply.
        Gson gson = new Gson();
        String json = gson.toJson(saveCartBean);
        RequestParams params = new RequestParams(url);
        // Marks the body as JSON content for the POST.
        params.setAsJsonContent(true);
        params.setBodyContent(json);//自定义的json
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                System.out.println("PcFragment返回：" + result);

                Gson gson = new Gson();

                // The reply's cart sum drives the same cart-bar rules as homehuoqu.
                savaCartReturnBean = gson.fromJson(result.toString(), SavaCartReturnBean.class);
                if (!savaCartReturnBean.equals(null)) {
                    cartQtyTotal.setText(savaCartReturnBean.getPcCartSum().getCartQtyTotal());
                    amountAp.setText(Division.qianweifengetwo(savaCartReturnBean.getPcCartSum().getAmountAp()));

                    if (savaCartReturnBean.getPcCartSum().getCartQtyTotal().equals("0")) {
                        currencyCode.setVisibility(View.GONE);
                        cartQtyTotal.setVisibility(View.GONE);
                        amountAp.setText("");
                        settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                        shopping.setEnabled(false);
                        settlement.setEnabled(false);
                    } else {
                        cartQtyTotal.setVisibility(View.VISIBLE);
                        currencyCode.setVisibility(View.VISIBLE);
                        // Here the missing-price marker shows for any flag value except "0".
                        if (savaCartReturnBean.getPcCartSum().getIsMissingPrice().equals("0")) {
                            isMissingPrice.setVisibility(View.GONE);
                        } else {
                            isMissingPrice.setVisibility(View.VISIBLE);
                        }
                        settlement.setBackgroundColor(Color.parseColor("#DE1060"));
                        shopping.setEnabled(true);
                        settlement.setEnabled(true);
                    }

                    currencyCode.setText(savaCartReturnBean.getPcCartSum().getCurrencyCode());


                }
                /*
                 * 保存成功后 再进行刷新。一直保持最新数据
                 * */

                if (neweork) {
                    // Reloads rows 0 to Arraysize with loadSum=0, but only when no earlier quiet
                    // reload is still blocking it.
                    huoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=0" + "&noOfRows=" + Arraysize + "&loadSum=0");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败PcFragment" + ex);
                ToastUtils.toast(getContext(), "PcFragment保存失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });


    }

    /**
     * Multi-type adapter whose items carry only a view type; each bound row reads its text, image
     * and ids from pcPendingArrayBeans at the holder's layout position.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.PcFragment, BaseViewHolder> {


        public MyAdapter(List<Type.PcFragment> data) {
            super(data);

            // View type 34 is bound to the purchase item layout; the loaders create every
            // placeholder with this type.
            addItemType(34, R.layout.purchase_item_1);

        }

        @Override
        protected void convert(final BaseViewHolder holder, Type.PcFragment item) {
            // Only type 34 is bound, since that is the only type the loaders add.
            if (holder.getItemViewType() == 34) {


                TextView brandName = holder.itemView.findViewById(R.id.brandName);
                TextView pdQty = holder.itemView.findViewById(R.id.pdQty);
                // Brand, product and spec names joined with two spaces.
                brandName.setText(pcPendingArrayBeans.get(holder.getLayoutPosition()).getBrandName() + "  " + pcPendingArrayBeans.get(holder.getLayoutPosition()).getCommName() + "  " + pcPendingArrayBeans.get(holder.getLayoutPosition()).getSpecName());
                pdQty.setText(pcPendingArrayBeans.get(holder.getLayoutPosition()).getPdQty());

                /*
                 * 添加到购物车按钮
                 * */

                holder.itemView.findViewById(R.id.addCart).setOnClickListener(new NoDoubleClickListener() {
                    @Override
                    protected void onNoDoubleClick(View view1) {

                        //判断最后一个item显示
                        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                        // GridLayoutManager extends LinearLayoutManager, so this branch also runs
                        // with the grid set in init.
                        if (layoutManager instanceof LinearLayoutManager) {
                            LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                            int lastItemPosition = linearManager.findLastVisibleItemPosition();
                            // When the last row is on screen, load-more is switched off so
                            // removing this row does not fire a page load, and the quiet reload is
                            // allowed.
                            if (lastItemPosition == list.size() - 1) {
                                neweork = true;
                                myAdapter.setEnableLoadMore(false);//停止动态加载。
                            }
                        }


                        // The placeholder is removed first. The matching row in
                        // pcPendingArrayBeans goes only after the request is built, so the getters
                        // below still read the tapped row.
                        if (list.size() == 1) {

                            list.clear();
                            myAdapter.notifyDataSetChanged();
                        } else {
                            list.remove(holder.getLayoutPosition());
                            myAdapter.notifyItemRemoved(holder.getLayoutPosition());
                        }

                        SaveCartBean saveCartBean = new SaveCartBean();
                        SaveCartBean.PcCartBean pcCartBean = new SaveCartBean.PcCartBean();
                        pcCartBean.setBrandName(pcPendingArrayBeans.get(holder.getLayoutPosition()).getBrandName());
                        pcCartBean.setCmBrandId(pcPendingArrayBeans.get(holder.getLayoutPosition()).getCmBrandId());
                        pcCartBean.setCommName(pcPendingArrayBeans.get(holder.getLayoutPosition()).getCommName());
                        pcCartBean.setCmCommId(pcPendingArrayBeans.get(holder.getLayoutPosition()).getCmCommId());
                        pcCartBean.setSpecName(pcPendingArrayBeans.get(holder.getLayoutPosition()).getSpecName());
                        pcCartBean.setCmSpecId(pcPendingArrayBeans.get(holder.getLayoutPosition()).getCmSpecId());
                        // The quantity saved is the pending amount plus the amount already in the
                        // cart, for example "3" and "2" giving "5"; non-numeric text makes
                        // Integer.valueOf throw.
                        int pdQtyValue = Integer.valueOf(pcPendingArrayBeans.get(holder.getLayoutPosition()).getPdQty());
                        int cartQtyValue = Integer.valueOf(pcPendingArrayBeans.get(holder.getLayoutPosition()).getCartQty());
                        int totalQty = pdQtyValue + cartQtyValue;
                        pcCartBean.setCartQty(String.valueOf(totalQty));


                        // Falls back to the stored currency when no list response has supplied one
                        // yet.
                        if (currencyCodeBZ.equals("")) {
                            currencyCodeBZ = currencyCodeRW.currencyCodeRead(getContext());
                        }

                        pcCartBean.setCurrencyCode(currencyCodeBZ);
                        pcCartBean.setPcCartId(pcPendingArrayBeans.get(holder.getLayoutPosition()).getPcCartId());
                        pcCartBean.setPriceCost(pcPendingArrayBeans.get(holder.getLayoutPosition()).getPriceCost());
                        saveCartBean.setPcCart(pcCartBean);
                        // The user id comes from the login data and the timestamp from
                        // UTC.Local2UTCf.
                        saveCartBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
                        saveCartBean.setCurrentDatetime(UTC.Local2UTCf());
                        saveCartBean.setLoadSum("1");
                        saveCartBean.setLoadCart("0");
                        // The save is asynchronous; its reply updates the totals and may start the
                        // quiet reload.
                        addCart(MyApplication.SaveCart_url, saveCartBean, holder.getLayoutPosition());


                        // Removes the tapped row so the row data again lines up with list.
                        if (pcPendingArrayBeans.size() == 1) {
                            pcPendingArrayBeans.clear();//清空集合
                        } else {
                            pcPendingArrayBeans.remove(holder.getLayoutPosition());//删除集合单个数据
                        }

                    }
                });


                LinearLayout dianji = holder.itemView.findViewById(R.id.dianji);
                // Opens the row detail screen with request code 2, passing the row, its position,
                // the trip and the cart quantity.
                dianji.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {

                        NotPurchaseBean.PcPendingArrayBean notPurchaseBean = new NotPurchaseBean.PcPendingArrayBean();

                        notPurchaseBean = pcPendingArrayBeans.get(holder.getLayoutPosition());
                        Intent intent = new Intent(getContext(), NotPurchaseActivity.class);
                        intent.putExtra("cntCart", cartQtyTotal.getText().toString());
                        intent.putExtra("Position", holder.getLayoutPosition());
                        intent.putExtra("cdTripId", cdTripId);
                        intent.putExtra("PcPendingArrayBean", notPurchaseBean);
                        startActivityForResult(intent, 2);
                    }
                });


                ImageView IMG = holder.itemView.findViewById(R.id.IMG);
                // Thumbnail URL is the image base plus name, "." and extension; the default
                // drawable is shown while loading and on failure.
                Glide.with(getActivity()).load(MyApplication.Comm_Img_Thunb + pcPendingArrayBeans.get(holder.getLayoutPosition()).getImageName() + "." + pcPendingArrayBeans.get(holder.getLayoutPosition()).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);

                IMG.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A row without an image name does nothing on tap.
                        if (pcPendingArrayBeans.get(holder.getLayoutPosition()).getImageName().equals("") || pcPendingArrayBeans.get(holder.getLayoutPosition()).getImageName().equals(null)) {

                        } else {
                            // Opens the gallery for this product and spec in view mode "CK".
                            Intent intent = new Intent(getActivity().getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("isCommImage", "0");
                            intent.putExtra("commId", pcPendingArrayBeans.get(holder.getLayoutPosition()).getCmCommId());
                            intent.putExtra("commName", pcPendingArrayBeans.get(holder.getLayoutPosition()).getCommName());
                            intent.putExtra("ImgState", "CK");
                            intent.putExtra("code", "1");
                            intent.putExtra("specName", pcPendingArrayBeans.get(holder.getLayoutPosition()).getSpecName());
                            intent.putExtra("specId", pcPendingArrayBeans.get(holder.getLayoutPosition()).getCmSpecId());
                            startActivity(intent);
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    }
                });
            }

        }
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Dispatches on request code only; resultCode is not checked, so a cancelled screen still
        // reaches these branches.
        switch (requestCode) {
            case 1:
                System.out.println("执行海带code1");
                if (data != null) {
                    // The trip selector returns the trip name and id; the list then reloads from
                    // row 0 through shuaxin.
                    shijian.setText(data.getStringExtra("riqi"));
                    cdTripId = data.getStringExtra("ID");
                    shuaxin();
                } else if (requestCode == 2) {
                    System.out.println("执行海带code2");

                    SavaCartReturnBean savaCartReturnBean1 = (SavaCartReturnBean) data.getSerializableExtra("SavaCartReturnBean");


                    int Position = Integer.valueOf(data.getStringExtra("Position"));

                    if (!savaCartReturnBean1.equals(null)) {
                        cartQtyTotal.setText(savaCartReturnBean1.getPcCartSum().getCartQtyTotal());
                        amountAp.setText(Division.qianweifengetwo(savaCartReturnBean1.getPcCartSum().getAmountAp()));
                        if (savaCartReturnBean1.getPcCartSum().getCartQtyTotal().equals("0")) {
                            currencyCode.setVisibility(View.GONE);
                            cartQtyTotal.setVisibility(View.GONE);
                            amountAp.setText("");
                            settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                        } else {
                            if (savaCartReturnBean1.getPcCartSum().getIsMissingPrice().equals("1")) {
                                currencyCode.setVisibility(View.VISIBLE);
                            } else {
                                currencyCode.setVisibility(View.GONE);
                            }
                            settlement.setBackgroundColor(Color.parseColor("#DE1060"));
                        }
                        currencyCode.setText(savaCartReturnBean1.getPcCartSum().getCurrencyCode());
                    }


                    list.remove(Position);
                    myAdapter.notifyItemRemoved(Position);

                    pcPendingArrayBeans.remove(Position);//删除集合单个数据
                }
                break;
            case 3:
                System.out.println("执行海带code3");

                // After the cart screen, reloads as many rows as were loaded, but at least one
                // page: 60 loaded asks for 60, and 12 asks for 20.
                if (Arraysize > 0 && Arraysize >= 20) {
                    homehuoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=0&noOfRows=" + Arraysize + "&loadSum=1");

                } else {
                    homehuoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=0&noOfRows=20&loadSum=1");

                }
                break;

            // Scanner result: text containing "http" goes to DialogE.Browser, and anything else
            // opens the barcode search.
            case 111:
                if (data != null) {

                    String result = data.getStringExtra("result");//调用扫码结束后返回的数据
                    if (result.contains("http")) {
                        DialogE.Browser(getActivity(), result);
                        return;

                    } else {

                        Intent intent = null;
                        intent = new Intent(getActivity(), SearchBarCodeActivity.class);
                        intent.putExtra("state", "PC");
                        // Barcode search runs with no trip filter and the "all" label, and returns
                        // with request code 2.
                        intent.putExtra("cdTripId", "");
                        intent.putExtra("barCode", result);
                        intent.putExtra("TripName", "全部");
                        startActivityForResult(intent, 2);
                        getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                    }
                }
                break;

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Reloads the first page for the current trip and search text with load-more allowed.
     */
    public void shuaxin() {
        min = 0;
        jiazai = 2;
        homehuoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=" + min + "&noOfRows=" + max + "&loadSum=1");


    }


    /**
     * Layout that, on each touch-down, finds the touched leaf view and hides the soft keyboard
     * unless that view is an EditText.
     */
    public class EditFocusLayout extends LinearLayout {//继承系统布局，实现触屏隐藏软键盘
        private static final String TAG = "EditFocusLayout";
        private Context mContext;

        public EditFocusLayout(Context context, AttributeSet attrs) {
            super(context, attrs);
            mContext = context;

        }

        @Override
        public boolean dispatchTouchEvent(MotionEvent ev) {
            // Touch coordinates relative to this layout.
            int touchX = (int) ev.getX();
            int touchY = (int) ev.getY();

            if (ev.getAction() == MotionEvent.ACTION_DOWN) {

                View v = getTouchTargetView(this, touchX, touchY);
                InputMethodManager imm = (InputMethodManager) mContext
                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                // No leaf under the touch point also hides the keyboard, using this layout's
                // window token.
                if (v == null) {
                    imm.hideSoftInputFromWindow(getWindowToken(), 0);
                } else {
                    if (v instanceof EditText) {

                    } else {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    }
                }
            }
            // The event is always passed on, so children still receive the touch.
            return super.dispatchTouchEvent(ev);
        }

        /**
         * Depth-first search that returns only leaf views, never ViewGroups. A later match in
         * child order replaces an earlier one, so the last child containing the point wins.
         */
        private View getTouchTargetView(ViewGroup v, int x, int y) {
            View targetView = null;

            for (int i = 0; i < v.getChildCount(); i++) {
                View child = v.getChildAt(i);
                if (child instanceof ViewGroup) {

                    View childTarget = getTouchTargetView((ViewGroup) child, x, y);
                    if (childTarget == null) {
                        continue;
                    }
                    targetView = childTarget;

                } else {

                    if (!isTouchPointInView(child, x, y)) {
                        continue;
                    }
                    targetView = child;
                }

            }

            return targetView;
        }

        /**
         * Compares the point with the view's bounds in its parent's coordinates.
         */
        private boolean isTouchPointInView(View view, int x, int y) {
            Rect rect = new Rect(view.getLeft(), view.getTop(),
                    view.getRight(), view.getBottom());
            return rect.contains(x, y);
        }
    }

    /**
     * When the current trip id equals the last trip stored in the login settings and a name is
     * stored, shows that name. It then reloads so the list matches any changes made on other
     * screens.
     */
    @Override
    public void onResume() {
        System.out.println("执行海带onResume");

        /*恢复上次选择的行程*/
        if (cdTripId.equals(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId())) {

            if (!MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals("") && !MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals(null)) {
                shijian.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
                cdTripId = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
            }
        }

        // With fewer than one page loaded, the first page is reloaded.
        if (Arraysize < 20) {
            jiazai = 2;
            homehuoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=" + "0&noOfRows=" + "20&loadSum=1");

        } else {

            homehuoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=" + "0&noOfRows=" + Arraysize + "&loadSum=1");
            // Set after homehuoqu, which resets min to 0 when called. With 60 rows loaded, min
            // becomes 40, so the next load-more asks from row 60.
            min = Arraysize - 20;

        }


        super.onResume();
    }


    /*
     * 切换页面
     * */
    protected void onVisible() {

        // Same restore-and-reload as onResume, run when the fragment is shown again through
        // onHiddenChanged.
        System.out.println("执行海带onVisible");

        /*恢复上次选择的行程*/
        if (cdTripId.equals(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId())) {

            if (!MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals("") && !MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals(null)) {
                shijian.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
                cdTripId = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
            }
        }

        if (Arraysize < 20) {
            jiazai = 2;
            homehuoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=" + "0&noOfRows=" + "20&loadSum=1");

        } else {

            homehuoqu(MyApplication.IPv4s + "/pc/get_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&startRow=" + "0&noOfRows=" + Arraysize + "&loadSum=1");
            min = Arraysize - 20;

        }

    }


    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Showing the fragment reloads its data; hiding it calls the empty onHidden.
        if (!hidden) {
            onVisible();
        } else {
            onHidden();
        }
    }


    protected void onHidden() {

    }

    /**
     * Shows the filter popup under the state view and dims the activity window while it is open.
     */
    private void showSpinner() {


        final View mPopView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_1, null);

        final PopupWindow pw = new PopupWindow(mPopView, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT);
        final Window window = getActivity().getWindow();

        WindowManager.LayoutParams lp = window.getAttributes();
        // 0.4 alpha together with FLAG_DIM_BEHIND darkens the window behind the popup.
        lp.alpha = 0.4f;
        window.addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        window.setAttributes(lp);

        pw.setContentView(mPopView);
        pw.setOutsideTouchable(true);
        pw.setFocusable(true);

         /* 我们必须设置BackgroundDrawable后，setOutsideTouchable(true)才会有效。*/
        pw.setBackgroundDrawable(new BitmapDrawable());
        // Runs on every dismissal, including outside touches, and restores full alpha and clears
        // the dim flag.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                WindowManager.LayoutParams lp = getActivity().getWindow().getAttributes();
                lp.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(lp);//恢复透明度。
            }
        });
        // The anchor is looked up in the activity's view tree by the state view id.
        pw.showAsDropDown(getActivity().findViewById(R.id.state));


        TextView action_device_token = mPopView.findViewById(R.id.action_device_token);
        TextView action_help_center = mPopView.findViewById(R.id.action_help_center);
        TextView action_about_us = mPopView.findViewById(R.id.action_about_us);

        action_device_token.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each choice only closes the popup, sets the label and resets min; none of them
                // starts a reload.
                pw.dismiss();
                min = 0;
                state.setText("查看全部");
            }
        });
        action_help_center.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state.setText("查看原单");
                min = 0;
                pw.dismiss();
            }
        });
        action_about_us.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                min = 0;
                state.setText("查看加单");
            }
        });
    }


}

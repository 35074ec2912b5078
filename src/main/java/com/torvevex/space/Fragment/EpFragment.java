/*
 * Runs a screen with two panes. The first is a paged list of pick-list entries grouped by
 * customer, where a checkbox adds or removes a shipment on the server. The second is a paged list
 * of surcharge review rows with a settlement button. Each pane keeps a list of view-type markers
 * for its adapter beside a parallel data list, and the adapters read data by layout position, so
 * both lists must change together. Loads are GET requests whose URLs carry startRow and noOfRows:
 * one loader replaces the data with a first page and another appends the next page, while
 * min/ow_min and jiazai/ow_jiazai track the offset and whether paging may continue. Which pane is
 * shown depends on whether the surcharge list has rows, and pull-to-refresh follows that choice.
 * Request codes from other screens are read back in onActivityResult to change a trip filter,
 * reload, or route a scan result.
 */
package com.torvevex.space.Fragment;

import android.net.Uri;
import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.DelExp;
import com.torvevex.space.bean.EpSum;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.NewExpBean;
import com.torvevex.space.bean.OverweightBean;
import com.torvevex.space.bean.SavaCartReturnBean;
import com.torvevex.space.bean.SrcAllBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.bean.epExpPdHeader;
import com.torvevex.space.bean.epExpPdItem;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.ui.AddressInformationActivity;
import com.torvevex.space.ui.ExpDetailsActivity;
import com.torvevex.space.ui.InvoiceActivity;
import com.torvevex.space.ui.NewExpActivity;
import com.torvevex.space.ui.PaymentActivity;
import com.torvevex.space.ui.PostExpressActivity;
import com.torvevex.space.ui.ScanActivity;
import com.torvevex.space.ui.SearchBarCodeActivity;
import com.torvevex.space.ui.WebActivity;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.uuzuche.lib_zxing.activity.CaptureActivity;

import java.io.Serializable;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Serves as the refresh listener for both SwipeRefreshLayouts, so onRefresh has to work out from
 * pane visibility which list to reload.
 */
public class EpFragment extends Fragment implements SwipeRefreshLayout.OnRefreshListener {

    /**
     * The plain names are the express pane's totals bar and filters; the ow_ ones are the same
     * totals for the surcharge pane. state shows the filter label picked in the popup, and shijian
     * holds the trip name that is sent to the trip selector and to PostExpressActivity.
     */
    private TextView state, ow_amountDisc, ow_amountAp, ow_currencyCode, ow_cartQtyTotal, shijian, cartQtyTotal, amountAp, currencyCode, amountDisc;
    private LinearLayout shopping, settlement, xingcheng, ll_cost_web_url, add, ow_ll_cost_web_url, ow_shopping, ow_settlement;

    RelativeLayout rl_express, rl_settlement;
    private RecyclerView recyclerView, ow_recyclerView;

    /**
     * Permissions checked before scanning; applypermission requests all of them when any one is
     * not yet granted.
     */
    private String[] allpermissions = {Manifest.permission.CAMERA};
    private EditText editText;
    private SwipeRefreshLayout swipeRefreshLayout, ow_swipeRefreshLayout;
    /**
     * Express-pane adapter; it reads rows from epExpPdItemArray by layout position, not from the
     * marker passed to convert.
     */
    private MyAdapter myAdapter;
    /**
     * Surcharge-pane adapter; its first position is a header, so its data index is the layout
     * position minus one.
     */
    private ow_MyAdapter ow_myAdapter;

    private boolean neweork = true;
    /**
     * min is the startRow of the latest express request and max the page size of 20, which the
     * surcharge code also uses. Arraysize is the count of loaded express items, used to size
     * reloads that keep them all. stateCode is sent as onlyChecked and is set to 0 or 1 by the
     * filter popup.
     */
    private int min = 0, max = 20, Arraysize = 0, stateCode = 0;
    /**
     * Last full express response from homehuoqu; homehuoqu2 appends later headers to it so the row
     * click handler can find groups from any loaded page.
     */
    private epExpPdHeader epExpPdH;
    /**
     * Flattened express items, one per row in screen order; index i must match adapter position i
     * and entry i of list.
     */
    private List<epExpPdItem.EpExpPdItemArrayBean> epExpPdItemArray = new ArrayList<>();
    /**
     * Holds the rows of the most recent surcharge response, not all loaded rows; the surcharge
     * load-more check reads its size.
     */
    private List<OverweightBean.EpSrcRvwArrayBean> epSrcRvwArray = new ArrayList<>();
    /**
     * Trip ID sent as cdTripId on each express list request and to PostExpressActivity; starts
     * empty and is set from the trip selector result under request code 1.
     */
    private String cdTripId = "";
    /**
     * Marker list backing myAdapter; each entry is type 34 and stands for the item at the same
     * index in epExpPdItemArray.
     */
    private List<Type.PcFragment> list = new ArrayList<>();
    /**
     * 1 makes the next load-more call end loading; 2 lets it fetch the next page when at least 20
     * items are loaded.
     */
    private int jiazai = 1;

    //超重申明变量
    private int ow_min = 0;
    /**
     * Page size for surcharge requests; the load-more rule compares against 20 directly.
     */
    private int ow_max = 20;
    private boolean ow_neweork = true;
    /**
     * Same rule as jiazai for the surcharge pane: 1 ends load-more, 2 lets it page.
     */
    private int ow_jiazai = 1;
    /**
     * Marker list backing ow_myAdapter: index 0 is the header marker (type 34) and each later
     * entry is a type-35 marker for one surcharge row.
     */
    private List<Type.PcFragment> ow_list = new ArrayList<>();
    /**
     * Accumulates the surcharge rows and their sum; the adapter, the totals bar and src_rvw_all
     * all read from it.
     */
    private OverweightBean overweightBean = new OverweightBean();
    private int ow_Arraysize = 0;
    /**
     * Trip chosen from the surcharge header (request code 123); passed to PaymentActivity as
     * cdTripId.
     */
    private String ow_cdTripId = "";
    /**
     * Name of that trip, shown in the header row and sent back to the selector when it is opened
     * again.
     */
    private String ow_TripName = "";

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.express_fragment, container, false);
        rl_express = view.findViewById(R.id.rl_express);
        rl_settlement = view.findViewById(R.id.rl_settlement);


        // Seeds overweightBean with an empty row list and an empty sum, so onResume, onRefresh and
        // onVisible can clear its list before any surcharge response has arrived.
        ArrayList<OverweightBean.EpSrcRvwArrayBean> epSrcRvwArray = new ArrayList<>();
        OverweightBean.EpSrcSumBean epSrcSumBean = new OverweightBean.EpSrcSumBean();
        overweightBean.setEpSrcRvwArray(epSrcRvwArray);
        overweightBean.setEpSrcSum(epSrcSumBean);
        overweightBean.setState("");


        // Views and listeners are set up here, before onResume runs, because onResume reads
        // editText, shijian and both adapters.
        init(view);
        init2(view);
        return view;
    }


    /**
     * Binds the express pane: header buttons that open other screens, the search box, the paged
     * grid and pull-to-refresh.
     */
    public void init(View view) {
        LinearLayout ll_barCode = view.findViewById(R.id.ll_barCode);
        shijian = view.findViewById(R.id.shijian);
        shijian.setText("全部");
        ll_cost_web_url = view.findViewById(R.id.ll_cost_web_url);
        add = view.findViewById(R.id.add);
        shopping = view.findViewById(R.id.shopping);
        settlement = view.findViewById(R.id.settlement);


        currencyCode = view.findViewById(R.id.currencyCode);
        amountDisc = view.findViewById(R.id.amountDisc);
        amountAp = view.findViewById(R.id.amountAp);
        cartQtyTotal = view.findViewById(R.id.cartQtyTotal);
        xingcheng = view.findViewById(R.id.xingcheng);
        state = view.findViewById(R.id.state);


        // Opens the trip selector with the current trip name; the chosen name and ID come back in
        // onActivityResult under request code 1, which reloads the list.
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), TripSelectorActivity.class);
                intent.putExtra("attribute", "yc");
                intent.putExtra("riqi", shijian.getText());
                intent.putExtra("code", "1");
                startActivityForResult(intent, 1);
            }
        });

        state.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSpinner();
            }
        });

        // Scanning needs the camera. On API 23 and above a missing runtime grant goes to
        // applypermission, while older releases grant permissions at install time, so the scanner
        // opens directly. Scan results return under code 111.
        ll_barCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    //判断权限
                    if (ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getActivity(), ScanActivity.class);
                        intent.putExtra("code", "111");
                        startActivityForResult(intent, 111);
                    } else {//申请权限
                        applypermission();
                    }
                } else {
                    Intent intent = new Intent(getActivity(), ScanActivity.class);
                    intent.putExtra("code", "111");
                    startActivityForResult(intent, 111);
                }

            }
        });

        add.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), NewExpActivity.class);
                startActivity(intent);
            }
        });

        // Request code 1117 has no branch in onActivityResult, so returning from the notes page
        // changes nothing here.
        ll_cost_web_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", MyApplication.IPv4 + "/contents/sys/pages/exp_notes.html");
                intent.putExtra("title", "寄件须知");
                startActivityForResult(intent, 1117);
            }
        });

        // Hands the current trip ID and its displayed name to the posting screen.
        settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), PostExpressActivity.class);
                intent.putExtra("cdTripId", cdTripId);
                intent.putExtra("TripName", shijian.getText().toString());
                startActivity(intent);
            }
        });

        recyclerView = view.findViewById(R.id.recyclerView);
        // Three columns, but the span lookup below gives each row all three spans, so rows render
        // one per line.
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        editText = view.findViewById(R.id.edit);
        swipeRefreshLayout = view.findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Restarts the list from the search text on every edit.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each edit restarts from the first page with the current search text. homehuoqu
                // only queues the request and returns, so jiazai is already back to 2 by the time
                // the response or any later load-more call arrives.
                min = 0;
                jiazai = 1;
                myAdapter.setEnableLoadMore(true);
                String homeurl = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=" + min + "&noOfRows=" + max;
                homehuoqu(homeurl);
                jiazai = 2;

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        // Returning the full span count of 3 makes each item fill the row.
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;
            }
        });

        // Load-more builds the same URL as the first page, with min moved forward; homehuoqu2
        // appends the result.
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Paging stops when jiazai is 1 or when fewer than 20 items are loaded in total.
                // Otherwise min advances by 20 and the next page is requested, e.g. startRow 0
                // becomes 20, then 40.
                if (jiazai == 1 || epExpPdItemArray.size() < 20) {
                    myAdapter.loadMoreEnd(false);
                } else {
                    min = min + 20;
                    String homeurl2 = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=" + min + "&noOfRows=" + max;
                    homehuoqu2(homeurl2);
                }
            }
        }, recyclerView);


        // On any scroll state change, load-more on the adapter is switched back on.
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                neweork = true;
                myAdapter.setEnableLoadMore(true);
            }
        });

    }


    /**
     * Binds the surcharge pane: totals bar, settlement button, the paged grid with its header row,
     * and pull-to-refresh.
     */
    public void init2(View view) {
        ow_shopping = view.findViewById(R.id.ow_shopping);
        ow_settlement = view.findViewById(R.id.ow_settlement);
        ow_currencyCode = view.findViewById(R.id.ow_currencyCode);
        ow_amountDisc = view.findViewById(R.id.ow_amountDisc);
        ow_amountAp = view.findViewById(R.id.ow_amountAp);
        ow_cartQtyTotal = view.findViewById(R.id.ow_cartQtyTotal);
        ow_ll_cost_web_url = view.findViewById(R.id.ow_ll_cost_web_url);
        ow_ll_cost_web_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity(), WebActivity.class);
                intent.putExtra("url", MyApplication.IPv4 + "/contents/sys/pages/exp_notes.html");
                intent.putExtra("title", "寄件须知");
                startActivityForResult(intent, 1117);
            }
        });


        // Settlement first fetches the combined review for the signed-in user; src_rvw_all opens
        // payment only if that call reports success.
        ow_settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String SrcRvwAll_url2 = MyApplication.SrcRvwAll_url + MyApplication.loginBean_success.getSysUser().getSysUserId();
                src_rvw_all(SrcRvwAll_url2);


            }
        });


        // Same full-width three-column grid as the express pane.
        ow_recyclerView = view.findViewById(R.id.ow_recyclerView);
        final GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 3);
        ow_recyclerView.setLayoutManager(gridLayoutManager);
        ow_myAdapter = new ow_MyAdapter(ow_list);
        ow_recyclerView.setAdapter(ow_myAdapter);
        ow_swipeRefreshLayout = view.findViewById(R.id.ow_swipeRefreshLayout);
        ow_swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        ow_swipeRefreshLayout.setSize(25);
        ow_swipeRefreshLayout.setOnRefreshListener(this);


        ow_myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;
            }
        });
        // Pages the surcharge list through overweight2, which appends to overweightBean.
        ow_myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                System.out.println("执行附加费加载更多：");
                // Same stop rule as the express pane, but the size checked is only that of the
                // latest response, since overweight and overweight2 both set epSrcRvwArray to the
                // rows they just received.
                if (ow_jiazai == 1 || epSrcRvwArray.size() < 20) {
                    ow_myAdapter.loadMoreEnd(false);
                } else {
                    // Moves the offset forward one page, e.g. from 0 to 20, before building the
                    // URL.
                    ow_min = ow_min + 20;
                    String overweight_url2 = MyApplication.IPv4s + "/ep/get_src_rvw.php?sysUserId=" + MyApplication.SYS_USER_ID + "&startRow=" + ow_min + "&noOfRows=" + ow_max;
                    overweight2(overweight_url2);
                }
            }
        }, ow_recyclerView);


        ow_recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                ow_neweork = true;
                ow_myAdapter.setEnableLoadMore(true);
            }
        });
    }


    /**
     * Reloads whichever pane is visible: rl_express visible means the express list, otherwise the
     * surcharge list.
     */
    @Override
    public void onRefresh() {

        if (rl_express.getVisibility() == View.VISIBLE) {
            myAdapter.setEnableLoadMore(true);
            min = 0;
            jiazai = 1;
            String homeurl = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=" + min + "&noOfRows=" + max;
            homehuoqu(homeurl);
            jiazai = 2;
        } else {
            // The surcharge list is rebuilt from scratch, so load-more is re-enabled and the
            // offset reset before the first page is requested.
            ow_myAdapter.setEnableLoadMore(true);
            ow_min = 0;
            ow_jiazai = 1;
            // overweight appends row markers without clearing, so both lists are emptied here and
            // the header marker re-added. That keeps ow_list[0] as the header and ow_list[k]
            // paired with row k-1.
            ow_list.clear();
            overweightBean.getEpSrcRvwArray().clear();
            // Header marker; the surcharge adapter draws the trip picker for type 34.
            ow_list.add(new Type.PcFragment(34));
            String overweight_url = MyApplication.IPv4s + "/ep/get_src_rvw.php?sysUserId=" + MyApplication.SYS_USER_ID + "&startRow=" + ow_min + "&noOfRows=" + ow_max;
            overweight(overweight_url);
            ow_jiazai = 2;
        }

    }


    /**
     * 申请权限
     */
    public void applypermission() {
        // Does nothing below API 23. Otherwise, if any entry in allpermissions is not granted, it
        // requests all of them with code 1; if all are granted, it opens the capture screen under
        // 111, the same code the scan button uses.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            boolean isgo = false;
            for (int i = 0; i < allpermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(getActivity(), allpermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    isgo = true;
                }
            }
            if (isgo) {
                ActivityCompat.requestPermissions(getActivity(), allpermissions, 1);
            } else {
                //如果已经授权
                startActivityForResult(new Intent(getActivity(), CaptureActivity.class), 111);
            }
        }
    }

    // 超重服务
    public void overweight(String Allurl) {
        // Loads the first surcharge page and replaces the stored rows with it. The callers clear
        // ow_list and add the header marker before calling, because this method appends one
        // type-35 marker per row.
        System.out.println("看看超重网址：" + Allurl);
        RequestParams params = new RequestParams(Allurl);
        // 禁止代理：
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Clears whatever list epSrcRvwArray points to; after an earlier call to this
                // method, that is the same list object overweightBean holds, just before that list
                // is replaced below.
                epSrcRvwArray.clear();
                OverweightBean overweighttest = gson.fromJson(result.toString(), OverweightBean.class);
                epSrcRvwArray = overweighttest.getEpSrcRvwArray();
                //标题行
                overweightBean.setEpSrcSum(overweighttest.getEpSrcSum());
                //循环添加正文
                for (int i = 0; i < overweighttest.getEpSrcRvwArray().size(); i++) {
                    // One type-35 marker per row keeps ow_list one longer than the row list, to
                    // leave room for the header.
                    ow_list.add(new Type.PcFragment(35));
                }
                overweightBean.setEpSrcRvwArray(overweighttest.getEpSrcRvwArray());

                // A page shorter than max means there is nothing left; e.g. 12 rows sets ow_jiazai
                // to 1, so the next load-more ends.
                if (overweighttest.getEpSrcRvwArray().size() < max) {
                    ow_jiazai = 1;
                } else {
                    ow_jiazai = 2;
                }

                // A non-empty surcharge list takes over the screen: the express pane is hidden and
                // the settlement pane shown. An empty one brings the express pane back.
                if (overweightBean.getEpSrcRvwArray().size() > 0) {
                    //隐藏上布局
                    rl_express.setVisibility(View.GONE);
                    rl_settlement.setVisibility(View.VISIBLE);
                } else {
                    rl_express.setVisibility(View.VISIBLE);
                    rl_settlement.setVisibility(View.GONE);
                }

                // Amount is drawn struck through and amountDisc beside it; both come from the
                // response's sum.
                ow_amountAp.setText(Division.qianweifengetwo(overweightBean.getEpSrcSum().getAmount()));
                ow_amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ow_amountDisc.setText(Division.qianweifengetwo(overweightBean.getEpSrcSum().getAmountDisc()));
                // With no rows the settlement controls are dimmed and disabled. src_rvw_all reads
                // row 0, so this keeps it from being reached while the list is empty.
                if (overweightBean.getEpSrcRvwArray().size() <= 0) {
                    ow_currencyCode.setVisibility(View.GONE);
                    ow_cartQtyTotal.setVisibility(View.GONE);
                    ow_amountAp.setText("");
                    ow_amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ow_amountDisc.setText(Division.qianweifengetwo(overweightBean.getEpSrcSum().getAmountDisc()));
                    ow_settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                    ow_shopping.setEnabled(false);
                    ow_settlement.setEnabled(false);
                } else {
                    ow_currencyCode.setVisibility(View.VISIBLE);
                    ow_settlement.setBackgroundColor(Color.parseColor("#DE1060"));
                    ow_shopping.setEnabled(true);
                    ow_settlement.setEnabled(true);
                }
                ow_currencyCode.setText(overweightBean.getEpSrcSum().getCurrencyCode());


                // Stops the refresh spinner and marks the load-more step as finished before the
                // adapter rebinds.
                ow_swipeRefreshLayout.setRefreshing(false);
                ow_swipeRefreshLayout.setRefreshing(false);
                ow_myAdapter.loadMoreComplete();
                ow_Arraysize = overweightBean.getEpSrcRvwArray().size();

                ow_myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ow_swipeRefreshLayout.setRefreshing(false);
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
     * Appends the next surcharge page. A short page ends paging and steps ow_min back by 20; e.g.
     * a request at startRow 40 that returns 7 rows leaves ow_min at 20.
     */
    public void overweight2(String Allurl) {
        System.out.println("看看超重网址1：" + Allurl);
        RequestParams params = new RequestParams(Allurl);
        // 禁止代理：
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                OverweightBean overweighttest = gson.fromJson(result.toString(), OverweightBean.class);
                // Points epSrcRvwArray at this page only, so the load-more rule sees this page's
                // size.
                epSrcRvwArray = overweighttest.getEpSrcRvwArray();

                if (overweighttest.getEpSrcRvwArray().size() < max) {
                    ow_jiazai = 1;
                    ow_min = ow_min - 20;
                    ow_myAdapter.loadMoreEnd(false);
                } else {
                    ow_jiazai = 2;
                }

                //标题行
                overweightBean.setEpSrcSum(overweighttest.getEpSrcSum());
                //循环添加正文
                for (int i = 0; i < overweighttest.getEpSrcRvwArray().size(); i++) {
                    ow_list.add(new Type.PcFragment(35));
                }
                // Rows are added to the stored list rather than swapping it as overweight does, so
                // earlier rows keep their positions for the adapter.
                overweightBean.getEpSrcRvwArray().addAll(overweighttest.getEpSrcRvwArray());

                if (overweightBean.getEpSrcRvwArray().size() > 0) {
                    //隐藏上布局
                    rl_express.setVisibility(View.GONE);
                    rl_settlement.setVisibility(View.VISIBLE);
                } else {
                    rl_express.setVisibility(View.VISIBLE);
                    rl_settlement.setVisibility(View.GONE);
                }

                ow_amountAp.setText(Division.qianweifengetwo(overweightBean.getEpSrcSum().getAmount()));
                ow_amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                ow_amountDisc.setText(Division.qianweifengetwo(overweightBean.getEpSrcSum().getAmountDisc()));
                if (overweightBean.getEpSrcRvwArray().size() <= 0) {
                    ow_currencyCode.setVisibility(View.GONE);
                    ow_cartQtyTotal.setVisibility(View.GONE);
                    ow_amountAp.setText("");
                    ow_amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    ow_amountDisc.setText(Division.qianweifengetwo(overweightBean.getEpSrcSum().getAmountDisc()));
                    ow_settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                    ow_shopping.setEnabled(false);
                    ow_settlement.setEnabled(false);
                } else {
                    ow_currencyCode.setVisibility(View.VISIBLE);
                    ow_settlement.setBackgroundColor(Color.parseColor("#DE1060"));
                    ow_shopping.setEnabled(true);
                    ow_settlement.setEnabled(true);
                }
                ow_currencyCode.setText(overweightBean.getEpSrcSum().getCurrencyCode());
                ow_swipeRefreshLayout.setRefreshing(false);
                ow_swipeRefreshLayout.setRefreshing(false);
                ow_myAdapter.loadMoreComplete();
                // An empty page also ends load-more after the complete call above.
                if (overweighttest.getEpSrcRvwArray().size() <= 0) {
                    ow_myAdapter.loadMoreEnd(false);
                }

                ow_Arraysize = overweightBean.getEpSrcRvwArray().size();

                ow_myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ow_swipeRefreshLayout.setRefreshing(false);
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
     * Replaces the express list with a fresh response. It clears both lists, flattens each
     * header's items into one bean per row alongside one marker each, and refreshes the totals
     * bar.
     */
    public void homehuoqu(String end) {
        RequestParams params = new RequestParams(end);
        // 禁止代理：
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Both lists are cleared together so their sizes stay equal after the loop adds to
                // each once per item.
                list.clear();
                epExpPdItemArray.clear();
                Gson gson = new Gson();
                // Kept whole in epExpPdH so the row click handler can collect every epHeaderId of
                // a customer group.
                epExpPdH = gson.fromJson(result.toString(), epExpPdHeader.class);

                // Outer loop walks headers (customer groups) and inner loop their items; rows
                // appear in that order on screen.
                for (int j = 0; j < epExpPdH.getEpExpPdHeaderArray().size(); j++) {
                    for (int i = 0; i < epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().size(); i++) {
                        list.add(new Type.PcFragment(34));

                        // Each item's fields are copied into a new bean, which also carries the
                        // group state and position set below.
                        epExpPdItem.EpExpPdItemArrayBean epExpPdItemArrayBean = new epExpPdItem.EpExpPdItemArrayBean();
                        epExpPdItemArrayBean.setCdTripId(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCdTripId());
                        epExpPdItemArrayBean.setCneeAddress(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeAddress());
                        epExpPdItemArrayBean.setCneeCityName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeCityName());
                        epExpPdItemArrayBean.setCneeCountryName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeCountryName());
                        epExpPdItemArrayBean.setCneeCountyName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeCountyName());
                        epExpPdItemArrayBean.setCneeMobilePhone(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeMobilePhone());
                        epExpPdItemArrayBean.setCneeName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeName());
                        epExpPdItemArrayBean.setCneeProvinceName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeProvinceName());
                        epExpPdItemArrayBean.setCnorAddress(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorAddress());
                        epExpPdItemArrayBean.setCnorCityName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorCityName());
                        epExpPdItemArrayBean.setCnorCountryName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorCountryName());
                        epExpPdItemArrayBean.setCnorCountyName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorCountyName());
                        epExpPdItemArrayBean.setCnorMobilePhone(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorMobilePhone());
                        epExpPdItemArrayBean.setCnorName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorName());
                        epExpPdItemArrayBean.setCnorProvinceName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorProvinceName());
                        epExpPdItemArrayBean.setCsCustomerId(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCsCustomerId());
                        epExpPdItemArrayBean.setCustomerName(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCustomerName());
                        epExpPdItemArrayBean.setEpDate(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getEpDate());
                        epExpPdItemArrayBean.setEpExpressId(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getEpExpressId());
                        epExpPdItemArrayBean.setEpHeaderId(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getEpHeaderId());
                        epExpPdItemArrayBean.setEpQty(epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getEpQty());

                        // Marks each row's place in its group for the separators drawn by the
                        // adapter. One item gives 4; otherwise the first is 1, the last 2, and any
                        // between 3. E.g. a group of three gets 1, 3, 2.
                        if (i == 0) {
                            if (i == (epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().size() - 1)) {
                                epExpPdItemArrayBean.setState("4");//组内唯一一条
                            } else {
                                epExpPdItemArrayBean.setState("1");//组内第一条
                            }
                        } else {
                            if (i == (epExpPdH.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().size() - 1)) {
                                epExpPdItemArrayBean.setState("2");//组内最后一条
                            } else {
                                epExpPdItemArrayBean.setState("3");//组内中间
                            }
                        }

                        // Position counts from 1 within the group, not across the whole list, and
                        // follows the row label on screen.
                        epExpPdItemArrayBean.setPosition(i + 1 + "");
                        epExpPdItemArray.add(epExpPdItemArrayBean);
                    }
                }
                cartQtyTotal.setText(epExpPdH.getEpExpPdSum().getPkgQty());
                amountAp.setText(Division.qianweifengetwo(epExpPdH.getEpExpPdSum().getAmount()));
                amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                amountDisc.setText(Division.qianweifengetwo(epExpPdH.getEpExpPdSum().getAmountDisc()));
                // A pkgQty of "0" blanks the struck-through amount, hides quantity and currency,
                // and disables shopping and settlement; any other value shows them and enables
                // both buttons.
                if (epExpPdH.getEpExpPdSum().getPkgQty().equals("0")) {
                    currencyCode.setVisibility(View.GONE);
                    cartQtyTotal.setVisibility(View.GONE);
                    amountAp.setText("");
                    amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    amountDisc.setText(Division.qianweifengetwo(epExpPdH.getEpExpPdSum().getAmountDisc()));
                    settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                    shopping.setEnabled(false);
                    settlement.setEnabled(false);
                } else {
                    cartQtyTotal.setVisibility(View.VISIBLE);
                    currencyCode.setVisibility(View.VISIBLE);
                    settlement.setBackgroundColor(Color.parseColor("#DE1060"));
                    shopping.setEnabled(true);
                    settlement.setEnabled(true);
                }
                currencyCode.setText(epExpPdH.getEpExpPdSum().getCurrencyCode());
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                myAdapter.loadMoreComplete();

                // Arraysize lets later reloads ask for exactly as many rows as are now loaded.
                Arraysize = epExpPdItemArray.size();

                myAdapter.notifyDataSetChanged();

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
     * Appends one more express page. An empty page moves min back by 20 and sets jiazai to 1, so
     * load-more stops.
     */
    public void homehuoqu2(String Add_url) {
        System.out.println("自动URL地址" + Add_url);
        RequestParams params = new RequestParams(Add_url);
        // 禁止代理：
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                epExpPdHeader Testepress = gson.fromJson(result.toString(), epExpPdHeader.class);

                // E.g. min 40 with no headers returned goes back to 20, the offset of the last
                // page that had data.
                if (Testepress.getEpExpPdHeaderArray().size() <= 0) {
                    min = min - 20;
                    jiazai = 1;
                }

                // Headers are appended to epExpPdH as well, so groups from this page can be found
                // by the row click handler.
                epExpPdH.getEpExpPdHeaderArray().addAll(Testepress.getEpExpPdHeaderArray());
                for (int j = 0; j < Testepress.getEpExpPdHeaderArray().size(); j++) {
                    for (int i = 0; i < Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().size(); i++) {
                        list.add(new Type.PcFragment(34));

                        epExpPdItem.EpExpPdItemArrayBean epExpPdItemArrayBean = new epExpPdItem.EpExpPdItemArrayBean();
                        epExpPdItemArrayBean.setCdTripId(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCdTripId());
                        epExpPdItemArrayBean.setCneeAddress(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeAddress());
                        epExpPdItemArrayBean.setCneeCityName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeCityName());
                        epExpPdItemArrayBean.setCneeCountryName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeCountryName());
                        epExpPdItemArrayBean.setCneeCountyName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeCountyName());
                        epExpPdItemArrayBean.setCneeMobilePhone(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeMobilePhone());
                        epExpPdItemArrayBean.setCneeName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeName());
                        epExpPdItemArrayBean.setCneeProvinceName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCneeProvinceName());
                        epExpPdItemArrayBean.setCnorAddress(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorAddress());
                        epExpPdItemArrayBean.setCnorCityName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorCityName());
                        epExpPdItemArrayBean.setCnorCountryName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorCountryName());
                        epExpPdItemArrayBean.setCnorCountyName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorCountyName());
                        epExpPdItemArrayBean.setCnorMobilePhone(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorMobilePhone());
                        epExpPdItemArrayBean.setCnorName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorName());
                        epExpPdItemArrayBean.setCnorProvinceName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCnorProvinceName());
                        epExpPdItemArrayBean.setCsCustomerId(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCsCustomerId());
                        epExpPdItemArrayBean.setCustomerName(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getCustomerName());
                        epExpPdItemArrayBean.setEpDate(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getEpDate());
                        epExpPdItemArrayBean.setEpExpressId(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getEpExpressId());
                        epExpPdItemArrayBean.setEpHeaderId(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getEpHeaderId());

                        epExpPdItemArrayBean.setEpQty(Testepress.getEpExpPdHeaderArray().get(j).getEpExpPdItemArray().get(i).getEpQty());
                        epExpPdItemArrayBean.setPosition(i + 1 + "");
                        // Appended rows get state 1 for a group's first item and 0 for the rest;
                        // the adapter draws 0 the same way it draws 3.
                        if (i == 0) {
                            epExpPdItemArrayBean.setState("1");
                        } else {
                            epExpPdItemArrayBean.setState("0");
                        }
                        epExpPdItemArray.add(epExpPdItemArrayBean);
                    }
                }

                swipeRefreshLayout.setRefreshing(false);
                myAdapter.loadMoreComplete();

                // With no headers the adapter is told loading has ended, after the complete call
                // above.
                if (Testepress.getEpExpPdHeaderArray().size() <= 0) {
                    myAdapter.loadMoreEnd(false);
                }

                Arraysize = epExpPdItemArray.size();
                myAdapter.notifyDataSetChanged();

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

    // 添加接口
    public void new_exp(String end, NewExpBean newExpBean) {
        // Posts the row as JSON to add a shipment, then reloads the express list whether or not
        // the server reports success, so each checkbox is redrawn from the returned data.
        Gson gson = new Gson();
        String newexpstring = gson.toJson(newExpBean);
        System.out.println("添加转换：" + newexpstring);

        // The body is the Gson form of newExpBean, sent as JSON content.
        RequestParams params = new RequestParams(end);
        params.setAsJsonContent(true);
        params.setBodyContent(newexpstring);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("返回添加看看：" + result);

                Gson gson = new Gson();
                EpSum Testexp = gson.fromJson(result.toString(), EpSum.class);
                // On success the totals bar is updated from the returned sum before the list
                // reload.
                if (Testexp.getState().equals("success")) {
                    cartQtyTotal.setText(Testexp.getEpExpPdSum().getPkgQty());
                    amountAp.setText(Division.qianweifengetwo(Testexp.getEpExpPdSum().getAmount()));
                    if (Testexp.getEpExpPdSum().getPkgQty().equals("0")) {
                        currencyCode.setVisibility(View.GONE);
                        cartQtyTotal.setVisibility(View.GONE);
                        amountAp.setText("");
                        amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        amountDisc.setText(Division.qianweifengetwo(Testexp.getEpExpPdSum().getAmountDisc()));
                        settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                        shopping.setEnabled(false);
                        settlement.setEnabled(false);
                    } else {
                        cartQtyTotal.setVisibility(View.VISIBLE);
                        currencyCode.setVisibility(View.VISIBLE);
                        settlement.setBackgroundColor(Color.parseColor("#DE1060"));
                        shopping.setEnabled(true);
                        settlement.setEnabled(true);
                    }
                    currencyCode.setText(Testexp.getEpExpPdSum().getCurrencyCode());

                    // Reloads rows 0 to Arraysize-1 in one request so everything loaded stays on
                    // screen. min is set so the next load-more resumes after them: e.g. Arraysize
                    // 45 gives min 25, and the next page starts at 45.
                    if (Arraysize >= 20) {
                        min = Arraysize - 20;
                        String homeurl2 = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=" + Arraysize;
                        homehuoqu(homeurl2);
                    } else {
                        // With fewer than 20 rows loaded, only the first page is reloaded and
                        // jiazai is set to 2 so paging is still allowed.
                        jiazai = 2;
                        String homeurl2 = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=20";
                        homehuoqu(homeurl2);
                    }
                } else {
                    // A non-success reply is parsed again as an error body, and its error code
                    // picks the toast.
                    LoginBean_Error error = gson.fromJson(result, LoginBean_Error.class);
                    if (error.getState().equals("error")) {

                        // Only the first two characters decide the first branch, e.g. "G40001"
                        // gives "G4". A code shorter than two characters makes substring throw.
                        String Error_Code = error.getErrorInfo().getErrorCode().substring(0, 2);

                        if (Error_Code.equals("G4")) {
                            ToastUtils.toast(getActivity(), "系统错误，请稍后重试");
                        } else if (error.getErrorInfo().getErrorCode().equals("G21006")) {
                            ToastUtils.toast(getActivity(), "京东无法解析寄件地址或收件地址，请选择正确省、市、县");
                        } else {
                            ToastUtils.toast(getActivity(), "京东服务器繁忙。请稍后重试");
                        }
                    }

                    // The list is reloaded the same way as on success, so the unchecked or checked
                    // box is redrawn from server data.
                    if (Arraysize >= 20) {
                        min = Arraysize - 20;
                        String homeurl2 = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=" + Arraysize;
                        homehuoqu(homeurl2);
                    } else {
                        jiazai = 2;
                        String homeurl2 = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=20";
                        homehuoqu(homeurl2);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // The list data is unchanged, so rebinding puts the checkbox back to match the
                // row's epExpressId.
                ToastUtils.toast(getContext(), "快递勾选错误请重试");
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    // 删除快递接口
    public void del_exp(String end, DelExp newExpBean) {
        // Posts a removal as JSON. On success it only refreshes the totals bar; the list is not
        // reloaded here.
        Gson gson = new Gson();
        String newexpstring = gson.toJson(newExpBean);
        System.out.println("删除转换：" + newexpstring);

        RequestParams params = new RequestParams(end);
        params.setAsJsonContent(true);
        params.setBodyContent(newexpstring);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("返回删除看看：" + result);

                Gson gson = new Gson();
                EpSum Testexp = gson.fromJson(result.toString(), EpSum.class);
                // Replies other than success are ignored, leaving the totals as they were.
                if (Testexp.getState().equals("success")) {
                    cartQtyTotal.setText(Testexp.getEpExpPdSum().getPkgQty());
                    amountAp.setText(Division.qianweifengetwo(Testexp.getEpExpPdSum().getAmount()));
                    amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    amountDisc.setText(Division.qianweifengetwo(Testexp.getEpExpPdSum().getAmountDisc()));
                    if (Testexp.getEpExpPdSum().getPkgQty().equals("0")) {
                        currencyCode.setVisibility(View.GONE);
                        cartQtyTotal.setVisibility(View.GONE);
                        amountAp.setText("");
                        amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        amountDisc.setText(Division.qianweifengetwo(Testexp.getEpExpPdSum().getAmountDisc()));
                        settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                        shopping.setEnabled(false);
                        settlement.setEnabled(false);
                    } else {
                        cartQtyTotal.setVisibility(View.VISIBLE);
                        currencyCode.setVisibility(View.VISIBLE);
                        settlement.setBackgroundColor(Color.parseColor("#DE1060"));
                        shopping.setEnabled(true);
                        settlement.setEnabled(true);
                    }
                    currencyCode.setText(Testexp.getEpExpPdSum().getCurrencyCode());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.toast(getContext(), "快递勾选错误请重试");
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
     * Shows the filter popup under the state label and dims the activity window while it is open.
     * Picking an option sets stateCode and reloads the first express page.
     */
    private void showSpinner() {
        final View contentView = LayoutInflater.from(getContext()).inflate(R.layout.menu_item_2, null);
        final PopupWindow popupWindow = new PopupWindow(contentView, WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT);
        //背景颜色
        final WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
        // Alpha 0.4 together with FLAG_DIM_BEHIND dims the window. The dismiss listener sets alpha
        // back to 1.0 and clears the flag, so any way of closing the popup undoes the dimming.
        layoutParams.alpha = 0.4f;
        getActivity().getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        getActivity().getWindow().setAttributes(layoutParams);

        popupWindow.setContentView(contentView);

        // Touches outside the popup dismiss it, which also runs the dimming reset.
        popupWindow.setOutsideTouchable(true);

        //设置获得焦点，这样back键可以退出，并且activty不会获得点击事件
        popupWindow.setFocusable(true);

        //设置背景图片
        popupWindow.setBackgroundDrawable(new BitmapDrawable());


        //取消的时候背景颜色
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                // Reads the window attributes again here, since the popup can be dismissed long
                // after showSpinner returned.
                WindowManager.LayoutParams layoutParams = getActivity().getWindow().getAttributes();
                layoutParams.alpha = 1.0f;
                getActivity().getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                getActivity().getWindow().setAttributes(layoutParams);
            }
        });


        // Anchored to the state view found in the activity, so the fragment's layout must be
        // attached when this runs.
        popupWindow.showAsDropDown(getActivity().findViewById(R.id.state));

        TextView cxy = contentView.findViewById(R.id.action_device_token);
        TextView zg = contentView.findViewById(R.id.action_help_center);
        TextView pd = contentView.findViewById(R.id.action_about_us);
        // First option: stateCode 0 and the first page of 20 rows with the current search text and
        // trip.
        cxy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                popupWindow.dismiss();
                // min is reset to match the startRow=0 request, but jiazai is left as it was.
                min = 0;
                state.setText("查看全部");
                stateCode = 0;
                String homeurl = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=20";
                homehuoqu(homeurl);
            }
        });

        // Second option: stateCode 1, the same first-page request.
        zg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                state.setText("查看勾选");
                min = 0;
                stateCode = 1;
                String homeurl = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=20";
                homehuoqu(homeurl);
                popupWindow.dismiss();
            }
        });

    }


    /**
     * Draws express rows. convert reads epExpPdItemArray at the row's layout position, so that
     * list must stay index-aligned with list.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.PcFragment, BaseViewHolder> {

        public MyAdapter(List<Type.PcFragment> data) {
            super(data);
            // Only type 34 is registered; every marker in list uses it.
            addItemType(34, R.layout.express_item1);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Type.PcFragment item) {
            switch (helper.getItemViewType()) {
                case 34:
                    final TextView customerName = helper.itemView.findViewById(R.id.customerName);
                    final TextView cneeName = helper.itemView.findViewById(R.id.cneeName);
                    final TextView cneeMobilePhone = helper.itemView.findViewById(R.id.cneeMobilePhone);
                    final TextView cneeAddress = helper.itemView.findViewById(R.id.cneeAddress);
                    final TextView number = helper.itemView.findViewById(R.id.number);
                    final CheckBox epExpressId = helper.itemView.findViewById(R.id.epExpressId);
                    final TextView epDate = helper.itemView.findViewById(R.id.epDate);
                    final TextView epQty = helper.itemView.findViewById(R.id.epQty);
                    LinearLayout message = helper.itemView.findViewById(R.id.message);
                    LinearLayout EpComm = helper.itemView.findViewById(R.id.EpComm);

                    View chang = helper.itemView.findViewById(R.id.chang);
                    View duan = helper.itemView.findViewById(R.id.duan);

                    // Opens the invoice screen for this row's epHeaderId under request code 2,
                    // labelled with this fragment as the caller.
                    EpComm.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), InvoiceActivity.class);
                            intent.putExtra("epHeaderId", epExpPdItemArray.get(helper.getLayoutPosition()).getEpHeaderId());
                            intent.putExtra("state", "EpFragment");
                            startActivityForResult(intent, 2);
                            getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });

                    message.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Finds the first loaded header whose customer matches this row,
                            // collects all epHeaderIds in that group, and opens the address screen
                            // with them and the row bean. Its result returns under 111, the same
                            // code the scanner uses.
                            for (int i = 0; i < epExpPdH.getEpExpPdHeaderArray().size(); i++) {
                                if (epExpPdH.getEpExpPdHeaderArray().get(i).getCsCustomerId().equals(epExpPdItemArray.get(helper.getLayoutPosition()).getCsCustomerId())) {
                                    ArrayList<String> EpHeaderId = new ArrayList<>();
                                    for (int j = 0; j < epExpPdH.getEpExpPdHeaderArray().get(i).getEpExpPdItemArray().size(); j++) {
                                        EpHeaderId.add(epExpPdH.getEpExpPdHeaderArray().get(i).getEpExpPdItemArray().get(j).getEpHeaderId());
                                    }
                                    Intent intent = new Intent(getActivity(), AddressInformationActivity.class);
                                    intent.putStringArrayListExtra("ArrayEpHeaderId", EpHeaderId);
                                    intent.putExtra("EpExpPdItemArrayBean", (Serializable) epExpPdItemArray.get(helper.getLayoutPosition()));
                                    startActivityForResult(intent, 111);
                                    break;
                                }
                            }
                        }
                    });

                    // Group state decides which parts show: 1 and 4 show message, 2 and 4 show
                    // chang, and 1 or any value other than 2 and 4 shows duan.
                    if (epExpPdItemArray.get(helper.getLayoutPosition()).getState().equals("1")) {
                        message.setVisibility(View.VISIBLE);
                        chang.setVisibility(View.GONE);
                        duan.setVisibility(View.VISIBLE);
                    } else if (epExpPdItemArray.get(helper.getLayoutPosition()).getState().equals("2")) {
                        message.setVisibility(View.GONE);
                        chang.setVisibility(View.VISIBLE);
                        duan.setVisibility(View.GONE);
                    } else if (epExpPdItemArray.get(helper.getLayoutPosition()).getState().equals("4")) {
                        message.setVisibility(View.VISIBLE);
                        chang.setVisibility(View.VISIBLE);
                        duan.setVisibility(View.GONE);
                    } else {
                        message.setVisibility(View.GONE);
                        chang.setVisibility(View.GONE);
                        duan.setVisibility(View.VISIBLE);
                    }

                    // The box is checked exactly when the row's epExpressId is non-empty.
                    if (epExpPdItemArray.get(helper.getLayoutPosition()).getEpExpressId().equals("")) {
                        epExpressId.setChecked(false);
                    } else {
                        epExpressId.setChecked(true);
                    }

                    // Clicks, not checked-state changes, are listened to, so the setChecked calls
                    // during binding and inside this handler do not start requests.
                    epExpressId.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // CheckBox toggles itself before the click listener runs, so isChecked
                            // is the new state: unchecked sends a delete, checked builds an add
                            // request.
                            if (!epExpressId.isChecked()) {
                                epExpressId.setChecked(false);
                                DelExp delExp = new DelExp();
                                delExp.setEpExpressId(epExpPdItemArray.get(helper.getLayoutPosition()).getEpExpressId());
                                delExp.setEpHeaderId(epExpPdItemArray.get(helper.getLayoutPosition()).getEpHeaderId());
                                delExp.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
                                del_exp(MyApplication.Delexp_url, delExp);
                            } else {
                                // The add request is built from the row's consignee and consignor
                                // fields plus its customer and header IDs and the signed-in user.
                                NewExpBean newExpBean = new NewExpBean();
                                newExpBean.setCneeAddress(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeAddress());
                                newExpBean.setCneeCityName(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeCityName());
                                newExpBean.setCneeCountryName(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeCountryName());
                                newExpBean.setCneeCountyName(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeCountyName());
                                newExpBean.setCneeMobilePhone(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeMobilePhone());
                                newExpBean.setCneeName(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeName());
                                newExpBean.setCneeProvinceName(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeProvinceName());
                                newExpBean.setCnorAddress(epExpPdItemArray.get(helper.getLayoutPosition()).getCnorAddress());
                                newExpBean.setCnorCityName(epExpPdItemArray.get(helper.getLayoutPosition()).getCnorCityName());
                                newExpBean.setCnorCountryName(epExpPdItemArray.get(helper.getLayoutPosition()).getCnorCountryName());
                                newExpBean.setCnorCountyName(epExpPdItemArray.get(helper.getLayoutPosition()).getCnorCountyName());
                                newExpBean.setCnorMobilePhone(epExpPdItemArray.get(helper.getLayoutPosition()).getCnorMobilePhone());
                                newExpBean.setCnorName(epExpPdItemArray.get(helper.getLayoutPosition()).getCnorName());
                                newExpBean.setCnorProvinceName(epExpPdItemArray.get(helper.getLayoutPosition()).getCnorProvinceName());
                                newExpBean.setCsCustomerId(epExpPdItemArray.get(helper.getLayoutPosition()).getCsCustomerId());
                                newExpBean.setEpHeaderId(epExpPdItemArray.get(helper.getLayoutPosition()).getEpHeaderId());
                                newExpBean.setExpressCode("JDWL");
                                newExpBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());

                                // Any empty consignee field, then any empty consignor field,
                                // cancels the add and unchecks the box before any request is sent.
                                if (newExpBean.getCneeAddress().equals("") || newExpBean.getCneeCityName().equals("") || newExpBean.getCneeCountryName().equals("") || newExpBean.getCneeCountyName().equals("") || newExpBean.getCneeMobilePhone().equals("") || newExpBean.getCneeName().equals("") || newExpBean.getCneeProvinceName().equals("")) {
                                    ToastUtils.toast(getContext(), "缺少收件人信息");
                                    epExpressId.setChecked(false);
                                } else if (newExpBean.getCnorAddress().equals("") || newExpBean.getCnorCityName().equals("") || newExpBean.getCnorCountryName().equals("") || newExpBean.getCnorCountyName().equals("") || newExpBean.getCnorMobilePhone().equals("") || newExpBean.getCnorName().equals("") || newExpBean.getCnorProvinceName().equals("")) {
                                    ToastUtils.toast(getContext(), "缺少寄件人信息");
                                    epExpressId.setChecked(false);
                                } else {
                                    // Keeps the box checked while new_exp runs; the reload after
                                    // it redraws the box from server data.
                                    epExpressId.setChecked(true);
                                    new_exp(MyApplication.Newexp_url, newExpBean);
                                }
                            }
                        }
                    });

                    customerName.setText(epExpPdItemArray.get(helper.getLayoutPosition()).getCustomerName());
                    cneeName.setText(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeName());
                    cneeMobilePhone.setText(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeMobilePhone());
                    // The address line joins province, city, county and street with single spaces.
                    cneeAddress.setText(epExpPdItemArray.get(helper.getLayoutPosition()).getCneeProvinceName() + " " + epExpPdItemArray.get(helper.getLayoutPosition()).getCneeCityName() + " " + epExpPdItemArray.get(helper.getLayoutPosition()).getCneeCountyName() + " " + epExpPdItemArray.get(helper.getLayoutPosition()).getCneeAddress());
                    // Shows the item's position within its group after the label.
                    number.setText("拣货单" + epExpPdItemArray.get(helper.getLayoutPosition()).getPosition());
                    epDate.setText(epExpPdItemArray.get(helper.getLayoutPosition()).getEpDate());
                    epQty.setText("×" + epExpPdItemArray.get(helper.getLayoutPosition()).getEpQty());
                    // epQty must be an integer string; zero or less hides the count.
                    if (Integer.valueOf(epExpPdItemArray.get(helper.getLayoutPosition()).getEpQty()) <= 0) {
                        epQty.setVisibility(View.GONE);
                    } else {
                        epQty.setVisibility(View.VISIBLE);
                    }

                    break;
            }
        }
    }


    /**
     * Draws the surcharge pane. Position 0 is the header (type 34) with the trip picker, and each
     * later position p shows row p-1 of overweightBean's list (type 35).
     */
    public class ow_MyAdapter extends BaseMultiItemQuickAdapter<Type.PcFragment, BaseViewHolder> {


        public ow_MyAdapter(List<Type.PcFragment> data) {
            super(data);
            // Two layouts: one for the header marker and one for the row markers added per
            // surcharge row.
            addItemType(34, R.layout.express_item2);
            addItemType(35, R.layout.express_item3);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Type.PcFragment item) {
            switch (helper.getItemViewType()) {
                case 34:
                    // The header shows ow_TripName, which onActivityResult sets for code 123
                    // before calling notifyDataSetChanged.
                    TextView TripName = helper.itemView.findViewById(R.id.TripName);
                    TripName.setText(ow_TripName);
                    LinearLayout ll_trip = helper.itemView.findViewById(R.id.ll_trip);
                    // This picker uses code 123, so the result updates the surcharge trip and
                    // leaves the express trip alone.
                    ll_trip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), TripSelectorActivity.class);
                            intent.putExtra("attribute", "yc");
                            intent.putExtra("riqi", ow_TripName);
                            intent.putExtra("code", "123");
                            startActivityForResult(intent, 123);
                        }
                    });

                    break;
                case 35:
                    final TextView expressNo = helper.itemView.findViewById(R.id.expressNo);
                    final TextView cneeName2 = helper.itemView.findViewById(R.id.cneeName);
                    final TextView cneeMobilePhone2 = helper.itemView.findViewById(R.id.cneeMobilePhone);
                    final TextView cneeAddress2 = helper.itemView.findViewById(R.id.cneeAddress);
                    final TextView interceptChargeDisc = helper.itemView.findViewById(R.id.interceptChargeDisc);
                    final TextView overWeightChargeDisc = helper.itemView.findViewById(R.id.overWeightChargeDisc);
                    final TextView weight = helper.itemView.findViewById(R.id.weight);
                    final TextView sum = helper.itemView.findViewById(R.id.sum);
                    LinearLayout ll_jd = helper.itemView.findViewById(R.id.ll_jd);

                    ll_jd.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getActivity(), ExpDetailsActivity.class);
                            // Subtracting one skips the header row; the tapped row's refId is sent
                            // as epExpressId.
                            intent.putExtra("epExpressId", overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getRefId());
                            startActivityForResult(intent, 2);
                        }
                    });
                    // Time and weight, with the item count appended only when epQty is above zero.
                    String weight2 = overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getRefDatetime() + "  " + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getWeight() + "KG  ";
                    weight.setText(Integer.valueOf(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getEpQty()) > 0 ? weight2 + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getEpQty() + "件商品" : weight2);


                    // refModule "EP" labels the row with its refNo and, when customerName is
                    // non-empty, that name after a slash; other modules get a different label with
                    // the refNo only.
                    if (overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getRefModule().equals("EP")) {
                        if (overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getCustomerName().equals("")) {
                            expressNo.setText("京东快递  " + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getRefNo());
                        } else {
                            expressNo.setText("京东快递  " + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getRefNo() + "/" + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getCustomerName());
                        }
                    } else {
                        expressNo.setText("付款单  " + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getRefNo());
                    }


                    // When either discounted charge owcDisc or itcDisc is above zero, both are
                    // shown with their sum. Otherwise amountRp and amountAp are shown, with
                    // amountAp minus amountRp as the total.
                    if (Double.valueOf(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getOwcDisc()) > 0 || Double.valueOf(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getItcDisc()) > 0) {
                        overWeightChargeDisc.setText("超重费：" + Division.qianweifengetwo(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getOwcDisc()) + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());
                        interceptChargeDisc.setText("拦截费：" + Division.qianweifengetwo(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getItcDisc()) + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());
                        // Each charge goes through Division.qianweifengetwo, is parsed back to
                        // double, then added, and the sum is formatted again; e.g. texts that
                        // parse as 12.5 and 3 give 15.5 before formatting.
                        sum.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(Division.qianweifengetwo(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getOwcDisc())) + Double.valueOf(Division.qianweifengetwo(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getItcDisc())))) + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());
                    } else {
                        interceptChargeDisc.setText("已扣款：" + Division.qianweifengetwo(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getAmountRp()) + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());
                        overWeightChargeDisc.setText("应付款：" + Division.qianweifengetwo(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getAmountAp()) + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());
                        // Same round trip for the difference; e.g. amountAp 30 and amountRp 10
                        // give 20.
                        sum.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(Division.qianweifengetwo(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getAmountAp())) - Double.valueOf(Division.qianweifengetwo(overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getAmountRp())))) + overweightBean.getEpSrcRvwArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());
                    }
                    break;
            }
        }
    }



    /*超重结算服务*/
    public void src_rvw_all(String end) {
        // Fetches the combined review. On success it opens payment with that review, the surcharge
        // amountDisc, the trip chosen in the header and the payee fields of row 0.
        RequestParams params = new RequestParams(end);
        // 禁止代理：
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                SrcAllBean srcAllBean = gson.fromJson(result.toString(), SrcAllBean.class);
                // Any state other than "success" only shows a toast; no screen is opened.
                if (!srcAllBean.getState().equals("success")) {
                    ToastUtils.toast(getActivity(), "数据错误请稍后重试");
                } else {
                    //去支付
                    Intent intent = new Intent(getActivity(), PaymentActivity.class);
                    intent.putExtra("SrcAllBean", srcAllBean);
                    intent.putExtra("amountAp", overweightBean.getEpSrcSum().getAmountDisc());
                    intent.putExtra("currencyCode", overweightBean.getEpSrcSum().getCurrencyCode());
                    intent.putExtra("cdTripId", ow_cdTripId);
                    // Row 0 is read here; overweight and overweight2 disable settlement whenever
                    // the list is empty.
                    intent.putExtra("payeeId", overweightBean.getEpSrcRvwArray().get(0).getPayeeId());
                    intent.putExtra("payeeCode", overweightBean.getEpSrcRvwArray().get(0).getPayeeCode());
                    intent.putExtra("payeeName", overweightBean.getEpSrcRvwArray().get(0).getPayeeName());
                    startActivity(intent);
                }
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



    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 1 brings the chosen express trip and reloads the list; 3 reloads while keeping the
        // loaded rows; 111 brings scanned or returned text; 123 sets the surcharge pane's trip.
        if (requestCode == 1) {
            System.out.println("执行海带code1");
            // A null intent, as when the selector is closed without a choice, leaves the trip
            // unchanged.
            if (data != null) {
                shijian.setText(data.getStringExtra("riqi"));
                cdTripId = data.getStringExtra("ID");
                shuaxin();
            } else if (requestCode == 2) {
                System.out.println("执行海带code2");
                SavaCartReturnBean S = (SavaCartReturnBean) data.getSerializableExtra("SavaCartReturnBean");
                int Position = Integer.valueOf(data.getStringExtra("Position"));
                if (!S.equals(null)) {
                    cartQtyTotal.setText(S.getPcCartSum().getCartQtyTotal());
                    amountAp.setText(Division.qianweifengetwo(S.getPcCartSum().getAmountAp()));
                    if (S.getPcCartSum().getCartQtyTotal().equals("0")) {
                        currencyCode.setVisibility(View.GONE);
                        cartQtyTotal.setVisibility(View.GONE);
                        amountAp.setText("");
                        amountAp.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                        amountDisc.setText(Division.qianweifengetwo(epExpPdH.getEpExpPdSum().getAmountDisc()));
                        settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                    } else {
                        if (S.getPcCartSum().getIsMissingPrice().equals("1")) {
                            currencyCode.setVisibility(View.VISIBLE);
                        } else {
                            currencyCode.setVisibility(View.GONE);
                        }
                        settlement.setBackgroundColor(Color.parseColor("#DE1060"));
                    }
                    currencyCode.setText(S.getPcCartSum().getCurrencyCode());
                }
                list.remove(Position);
                myAdapter.notifyItemRemoved(Position);
            }
        } else if (requestCode == 3) {
            System.out.println("执行海带code3");
            // With fewer than 20 rows loaded, only the first page is reloaded. Otherwise all
            // loaded rows are fetched again from row 0 so none drop off.
            if (Arraysize <= 0 || Arraysize < 20) {
                min = 0;
                String homeurl = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=20";
                homehuoqu(homeurl);
            } else {
                String homeurl = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=" + Arraysize;
                homehuoqu(homeurl);
            }
        } else if (requestCode == 111) {
            if (data != null) {
                String result = data.getStringExtra("result");
                // Text containing "http" goes to DialogE.Browser; anything else is treated as a
                // barcode.
                if (result.contains("http")) {
                    DialogE.Browser(getActivity(), result);
                    return;
                } else {
                    // The barcode search is opened with no trip filter, with its result under code
                    // 2.
                    Intent intent = new Intent(getActivity(), SearchBarCodeActivity.class);
                    intent.putExtra("state", "PC");
                    intent.putExtra("cdTripId", "");
                    intent.putExtra("barCode", result);
                    intent.putExtra("TripName", "全部");
                    startActivityForResult(intent, 2);
                    getActivity().overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        } else if (requestCode == 123) {
            // Only the header row uses these values, so rebinding is enough and no request is
            // made.
            if (data != null) {
                ow_cdTripId = data.getStringExtra("ID");
                ow_TripName = data.getStringExtra("riqi");
                ow_myAdapter.notifyDataSetChanged();
            }
        }

        // Runs after every branch, including when no code matched.
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * Loads the first express page for the current search, trip and filter, and leaves paging
     * enabled by setting jiazai to 2.
     */
    public void shuaxin() {
        min = 0;
        jiazai = 2;
        String homeurl = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=" + min + "&noOfRows=" + max;
        homehuoqu(homeurl);
    }

    /**
     * Reloads both panes on each resume so changes made on other screens show up: the express list
     * at its current size and the surcharge list from its first page.
     */
    @Override
    public void onResume() {
        System.out.println("执行海带onResume");
        // When the current trip ID equals the user's saved last trip ID and a saved trip name
        // exists, that name is shown in shijian.
        if (cdTripId.equals(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId())) {
            if (!MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals("") && !MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals(null)) {

                shijian.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
                cdTripId = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
            }
        }

        // Same size-keeping reload as after new_exp; e.g. Arraysize 20 gives min 0 and a request
        // for 20 rows from row 0.
        if (Arraysize >= 20) {
            min = Arraysize - 20;
            String homeurl2 = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=" + Arraysize;
            homehuoqu(homeurl2);
        } else {
            jiazai = 2;
            String homeurl2 = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=20";
            homehuoqu(homeurl2);
        }
        // The surcharge list is reset to just its header marker and the adapter is notified before
        // the request, so markers and rows are empty together while it is in flight.
        ow_list.clear();
        overweightBean.getEpSrcRvwArray().clear();
        ow_min = 0;
        ow_list.add(new Type.PcFragment(34));
        ow_jiazai = 2;
        ow_myAdapter.notifyDataSetChanged();

        // First surcharge page of 20 rows; overweight appends the row markers after the header.
        String overweightUrl = MyApplication.IPv4s + "/ep/get_src_rvw.php?sysUserId=" + MyApplication.SYS_USER_ID + "&startRow=0&noOfRows=20";
        overweight(overweightUrl);

        super.onResume();
    }

    /**
     * Does the same reloads as onResume but surcharge first, for when the fragment is shown again
     * after being hidden.
     */
    protected void onVisible() {
        System.out.println("执行海带onVisible");

        if (cdTripId.equals(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId())) {
            if (!MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals("") && !MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName().equals(null)) {

                shijian.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
                cdTripId = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
            }
        }
        // Same header-only reset as in onResume, so the markers and the cleared rows stay aligned.
        ow_list.clear();
        overweightBean.getEpSrcRvwArray().clear();
        ow_min = 0;
        ow_list.add(new Type.PcFragment(34));
        ow_jiazai = 2;
        ow_myAdapter.notifyDataSetChanged();

        String overweightUrl = MyApplication.IPv4s + "/ep/get_src_rvw.php?sysUserId=" + MyApplication.SYS_USER_ID + "&startRow=0&noOfRows=20";
        overweight(overweightUrl);

        // Express reload sized to the rows already loaded, as in onResume.
        if (Arraysize >= 20) {
            min = Arraysize - 20;
            String homeurl2 = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=" + Arraysize;
            homehuoqu(homeurl2);
        } else {
            jiazai = 2;
            String homeurl2 = MyApplication.IPv4s + "/ep/get_exp_pd_lst.php?sysUserId=" + MyApplication.SYS_USER_ID + "&searchText=" + Uri.encode(editText.getText().toString()) + "&cdTripId=" + cdTripId + "&onlyChecked=" + stateCode + "&startRow=0&noOfRows=20";
            homehuoqu(homeurl2);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a change to shown triggers the reloads; hiding does nothing extra.
        if (!hidden) onVisible();
    }

}

/*
 * Builds one sales order on a single screen and posts it to the server. A RecyclerView shows a
 * header row (customer and trip), a spacer, one row per product and a final row holding the add
 * button. A product row at adapter position p maps to index p - 2 of both saveBkBean's product
 * array and arrayBeans, and each insert or delete changes all three lists together. Row widgets
 * write straight into saveBkBean, while selector, gallery, scanner and picker screens are started
 * for a result and merged back in onActivityResult, which often uses ImageListPosition to find the
 * row that started them. Saving validates the bean, stores the last trip in the login settings,
 * posts the bean as JSON, hands it to a bound upload service and, on success, returns the server
 * reply to the caller.
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.BcsBarCodeBean;
import com.torvevex.space.bean.QuotationGetBean;
import com.torvevex.space.bean.QuotationPostBean;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.SaveBkReturn;
import com.torvevex.space.bean.Type;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.bean.csPkrCsArray;
import com.torvevex.space.selector.CommoditySelectorActivity;
import com.torvevex.space.selector.MerchantSelectorActivity;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.service.UploadImgServiceThumb;
import com.torvevex.space.service.UploadImgThumb;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.torvevex.space.utils.UserInfo;
import com.torvevex.space.utils.currencyCodeRW;
import com.torvevex.space.wxapi.GalleryArrayBean;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.yanzhenjie.album.Album;

import java.io.Serializable;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Keeps all order state in instance fields that are shared by the row listeners, onActivityResult,
 * the network callbacks and the handler. Much of the flow is split across request codes: a row
 * listener starts another screen with a code, and the matching branch of onActivityResult writes
 * the reply into saveBkBean and arrayBeans before refreshing the adapter.
 */
public class OrderActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * Binder of UploadImgServiceThumb. It is assigned only in MyConn.onServiceConnected, and the
     * save button passes the finished order to it, so a save relies on the connection having been
     * made.
     */
    private UploadImgThumb myBinder;
    private MyConn conn;
    /**
     * Closes the screen without setting a result.
     */
    private TextView finsh;
    /**
     * Runs the save validation and, when it passes, the save request.
     */
    private TextView baocun;
    /**
     * Focus sink. dispatchTouchEvent moves focus here, so an EditText that was being edited loses
     * focus and runs the focus-lost branch of its listener, which stores and reformats its value.
     */
    private TextView jiaodian;
    /**
     * Shows the running order total that the price and quantity watchers recompute.
     */
    private TextView receivables;
    /**
     * Marker made visible whenever a recompute finds a product row with an empty selling price.
     */
    private TextView isMissingPrice;
    /**
     * Its label toggles between the initial collect label and a cancel label; request 4 switches
     * it to cancel, and pressing it again resets the collection.
     */
    private Button bt_Receivables;
    private Button bt_Deposit;
    /**
     * Reassigned on every adapter bind from the bound row's R.id.add lookup, so it refers to
     * whatever the most recently bound row returned, not to one fixed view.
     */
    private Button add;
    private Uri imageUri;
    /**
     * Permissions checked by applypermission; only the camera permission is listed.
     */
    private String[] allpermissions = new String[]{Manifest.permission.CAMERA,};
    //储存进入相册选择图篇时商品图篇的位置
    private int ImageListPosition = 0;
    /**
     * Passed to the album picker as its checked list; img clears it first, so the picker opens
     * with nothing preselected.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    /**
     * Adapter items by view type. It starts as 34, 35, 36, 37 and gains one 36 just before the add
     * row for each added product.
     */
    private List<Type.Order> list = new ArrayList<>();
    /**
     * The order being edited. Its JSON is the save request body and it is also the object handed
     * to the upload service.
     */
    private SaveBkBean saveBkBean = new SaveBkBean();
    /**
     * Server reply parsed in PreservationNetwork and put into the result Intent.
     */
    private SaveBkReturn saveBkReturn;
    /**
     * Trip label shown in the header row. It is read from the logged-in user's settings when the
     * Activity object is constructed, so MyApplication.loginBean_success must be set by then;
     * request 2 replaces it.
     */
    private String trip = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName();
    /**
     * Header row's trip view, captured when the type-34 row binds; the save and collect handlers
     * read its text, so they expect the header to have been bound.
     */
    private TextView tripName;
    /**
     * Order total as String.valueOf(double), for example "30.0"; the watchers rebuild it and it is
     * sent to the collect and deposit screens.
     */
    private String heji = "0";
    /**
     * Customer balance taken from the customer selector result; cancelling a collection or a
     * deposit resets it to 0.
     */
    double deposit = 0;
    /**
     * Deposit amount returned by the deposit screen, parsed from its deposit_local extra;
     * cancelling resets it to 0.
     */
    double deposit_local = 0;
    /**
     * Outcome of the save button's validation; only true lets the save go ahead.
     */
    boolean Preservation;
    private Activity activity = this;

    private LinearLayout ll_CankaoJiage;//参考进价元素
    private TextView tv_QoType;//参考价类型
    private TextView tv_PriceQo;//参考价格
    private TextView tv_CurrencyCode;//参考币别

    private QuotationGetBean quotationGetBean;//获取参考价信息
    /**
     * After a recompute, true means no row had an empty price; any row with an empty price sets it
     * to false, and it is sent to the collect and deposit screens as a string.
     */
    boolean isMissingPrice_boolean;//判断是否需要显示缺价
    /**
     * Starts at 999 so the reference-price click guard returns until the handler sets it to 0 for
     * a non-empty quotation list.
     */
    int position = 999;//参考价格listNumber

    Activity mcontext = this;

    /**
     * Gallery data per product row, parallel to the product array. onCreate and the add button
     * append one entry per new row, delete removes the matching entry, and image results replace
     * entries by index.
     */
    private ArrayList<GalleryArrayBean> arrayBeans = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature and the orientation are requested before super.onCreate and
        // setContentView; the framework accepts a window feature request only before content is
        // set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制竖屏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        // The launching Intent must carry extras, because the bundle is dereferenced without a
        // check; fetchType is copied into the order unchanged.
        Bundle bundle = this.getIntent().getExtras();
        String fetchType = bundle.getString("fetchType");

        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        receivables = (TextView) findViewById(R.id.receivables);
        isMissingPrice = (TextView) findViewById(R.id.isMissingPrice);
        bt_Deposit = (Button) findViewById(R.id.bt_Deposit);
        bt_Receivables = (Button) findViewById(R.id.bt_Receivables);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //绑定服务
        Intent intent = new Intent(this, UploadImgServiceThumb.class);
        conn = new MyConn();
        // BIND_AUTO_CREATE starts the upload service if it is not running. conn is kept in a field
        // so that onDestroy can unbind the same connection.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);


        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Validation runs in a fixed order: customer name, then every row's brand name,
                // then every row's quantity. The first failure shows its own toast and stops the
                // later checks.
                Preservation = true;

                // An empty customer name skips both row loops and goes straight to the else branch
                // with its toast.
                if (!saveBkBean.getBkHeader().getCustomerName().equals("") && !saveBkBean.getBkHeader().getCustomerName().equals(null)) {

                    // Breaks on the first row without a brand name, so Preservation ends false and
                    // the quantity loop below never runs.
                    for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                        if (!saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals("") && !saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals(null)) {
                            Preservation = true;
                        } else {
                            Preservation = false;

                            ToastUtils.toast(getApplicationContext(), "缺少品牌名称");

                            break;
                        }
                    }

                    // Reached only when every row has a brand; the first row with an empty
                    // quantity stops the save with its own toast.
                    if (Preservation) {
                        for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                            if (!saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals("") && !saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals(null)) {
                                Preservation = true;
                            } else {
                                Preservation = false;

                                ToastUtils.toast(getApplicationContext(), "缺少商品数量");

                                break;
                            }
                        }
                    }
                } else {
                    Preservation = false;

                    ToastUtils.toast(getApplicationContext(), "请输入客户名称");
                }


                // From here on the order is valid: the trip is remembered, image flags are set,
                // and then the request is sent.
                if (Preservation) {

                    // The fixed no-trip label is not stored as the last trip name; any other
                    // header text becomes the user's last trip name.
                    if (!tripName.getText().toString().equals("不属于任何行程")) {
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastTripName(tripName.getText().toString());
                    }
                    // A non-empty trip id is also stored, so the next new order starts with this
                    // trip (onCreate reads getLastCdTripId).
                    if (!saveBkBean.getBkHeader().getCdTripId().equals("") && !saveBkBean.getBkHeader().getCdTripId().equals(null)) {
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastCdTripId(saveBkBean.getBkHeader().getCdTripId());
                    }
                    // The updated login bean is serialized again and written through
                    // currencyCodeRW.saveUserInfo_android, so the trip choice is kept before the
                    // network call starts.
                    String json_user = new Gson().toJson(MyApplication.loginBean_success);
                    currencyCodeRW.saveUserInfo_android(getApplicationContext(), json_user);

                    // Marks each image record of each row: an empty specName gives isCommImage
                    // "1", any other spec gives "0". This runs before serialization, so the flags
                    // go out in the request body.
                    for(int i =0;i<saveBkBean.getBkHeader().getBkCommArray().size();i++) {
                        for (int j = 0; j < saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().size(); j++) {
                            if (saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getSpecName().equals("")) {
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).setIsCommImage("1");
                            } else {
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).setIsCommImage("0");
                            }
                        }
                    }

                    // PreservationNetwork serializes saveBkBean before it returns, so the request
                    // body is fixed before imgPath receives the same bean object on the next line.
                    PreservationNetwork(MyApplication.SaveBk_url);
                    myBinder.imgPath(saveBkBean);
                }

            }
        });


        bt_Receivables.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // While the button shows its initial label, pressing it validates the order and
                // opens the collection screen; with any other label it cancels a recorded
                // collection.
                if (bt_Receivables.getText().toString().equals("收款")) {

                    boolean isPass = true;

                    // Every row needs a quantity, a brand name and a product name; one incomplete
                    // row blocks the collection screen with a single toast, before the customer
                    // check.
                    for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                        if (saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals("")||saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals(null)||
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals("")||saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals(null)||
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName().equals("")||saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName().equals(null)) {
                            isPass = false;

                            break;
                        }
                    }

                    if(isPass) {

                        if (!saveBkBean.getBkHeader().getCustomerName().equals("") && !saveBkBean.getBkHeader().getCustomerName().equals(null)) {

                            // Request code 4. The total, customer balance, local deposit and
                            // missing-price flag go as strings, with the trip label and id; the
                            // reply fills amountRr, depositOffset and cdTripIdRr in
                            // onActivityResult.
                            Intent intent = new Intent(getApplicationContext(), ReceivablesActivity.class);
                            intent.putExtra("code", "4");
                            intent.putExtra("customerName", saveBkBean.getBkHeader().getCustomerName());
                            intent.putExtra("heji", heji);
                            intent.putExtra("cdTripIdRr", tripName.getText().toString());
                            intent.putExtra("cdTripIdRrId", saveBkBean.getBkHeader().getCdTripId());
                            intent.putExtra("deposit", String.valueOf(deposit));
                            intent.putExtra("deposit_local", String.valueOf(deposit_local));
                            intent.putExtra("isMissingPrice",String.valueOf(isMissingPrice_boolean));
                            startActivityForResult(intent, 4);

                        } else {
                            ToastUtils.toast(getApplicationContext(), "请输入客户名称");
                        }


                    }else{
                        ToastUtils.toast(getApplicationContext(), "缺少商品名称或商品数量");
                    }
                } else {
                    // Cancelling restores the initial label, sets the receipt flag back to "0",
                    // clears amountRr and depositOffset to "0.00" and zeroes both deposit fields.
                    bt_Receivables.setText("收款");
                    saveBkBean.setReceiptFlag("0");
                    saveBkBean.getBkHeader().setAmountRr("0.00");
                    deposit = 0;
                    deposit_local = 0;
                    saveBkBean.getBkHeader().setDepositOffset("0.00");
                }
            }
        });
        bt_Deposit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Same toggle pattern as the collection button, but for the deposit screen with
                // request code 5.
                if (bt_Deposit.getText().toString().equals("定金")) {

                    boolean isPass = true;

                    // The same three fields are required on every row as for collection.
                    for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                        if (saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals("")||saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals(null)||
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals("")||saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals(null)||
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName().equals("")||saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName().equals(null)) {
                            isPass = false;

                            break;
                        }
                    }

                    if(isPass) {

                        if (!saveBkBean.getBkHeader().getCustomerName().equals("") && !saveBkBean.getBkHeader().getCustomerName().equals(null)) {

                            // The deposit screen gets the same total, balance, local deposit and
                            // missing-price flag but no trip; its reply fills the header deposit
                            // and deposit_local.
                            Intent intent = new Intent(getApplicationContext(), DepositActivity.class);
                            intent.putExtra("code", "5");
                            intent.putExtra("customerName", saveBkBean.getBkHeader().getCustomerName());
                            intent.putExtra("heji", heji);
                            intent.putExtra("deposit", String.valueOf(deposit));
                            intent.putExtra("isMissingPrice",String.valueOf(isMissingPrice_boolean));
                            intent.putExtra("deposit_local", String.valueOf(deposit_local));

                            startActivityForResult(intent, 5);

                        } else {
                            ToastUtils.toast(getApplicationContext(), "请输入客户名称");
                        }
                    }else{
                        ToastUtils.toast(getApplicationContext(), "缺少商品名称或商品数量");
                    }


                } else {

                    // Cancelling a deposit also cancels any collection: the collection label,
                    // receipt flag, amountRr and depositOffset are reset together with the deposit
                    // amounts.
                    bt_Deposit.setText("定金");

                    bt_Receivables.setText("收款");
                    saveBkBean.setReceiptFlag("0");
                    saveBkBean.getBkHeader().setAmountRr("0.00");

                    saveBkBean.getBkHeader().setDepositOffset("0.00");
                    deposit = 0;
                    deposit_local = 0;

                    saveBkBean.getBkHeader().setDeposit("0.00");
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The grid has three spans, but the span lookup below returns 3 for every item, so each
        // item fills the full width and the grid behaves as a single column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);

        // The adapter works on the same list object that onCreate fills below and that the add and
        // delete actions change later.
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;
            }
        });

        // Runs exactly once and builds the initial order: one blank product row priced in CNY, a
        // header whose trip id is the user's last trip id, empty customer fields, CNY balance and
        // receipt currencies, and the user id.
        for (int i = 0; i < 1; i++) {
            SaveBkBean.BkHeaderBean.BkCommArrayBean bkCommArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean();
            bkCommArrayBean.setBrandName("");
            bkCommArrayBean.setCommName("");
            bkCommArrayBean.setSpecName("");
            bkCommArrayBean.setPriceSell("");
            bkCommArrayBean.setBkQty("");
            bkCommArrayBean.setCurrencyCode("CNY");
            bkCommArrayBean.setCmCommId("");
            ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBeanList = new ArrayList<>();
            List<SaveBkBean.BkHeaderBean.BkCommArrayBean> bkCommArrayBeanList = new ArrayList<>();
            bkCommArrayBeanList.add(bkCommArrayBean);
            SaveBkBean.BkHeaderBean bkHeaderBean = new SaveBkBean.BkHeaderBean();
            bkHeaderBean.setBkCommArray(bkCommArrayBeanList);
            // The header starts with the user's last trip id; binding the header row clears it
            // again if the trip label is the no-trip text.
            bkHeaderBean.setCdTripId(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());
            bkHeaderBean.setCustomerName("");
            bkHeaderBean.setCurrencyCodeBal("CNY");
            bkHeaderBean.setCurrencyCodeRr("CNY");

            saveBkBean.setBkHeader(bkHeaderBean);
            saveBkBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
            // Date and datetime come from the UTC helpers when the screen opens, not when the
            // order is saved.
            saveBkBean.setCurrentDate(UTC.Local2UTC());
            saveBkBean.setCurrentDatetime(UTC.Local2UTCf());
            saveBkBean.setLastCdTripId(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());

            saveBkBean.setCdTripIdRr("");
            // Receipt flag "0" until a collection is recorded through request 4.
            saveBkBean.setReceiptFlag("0");
            saveBkBean.setFetchType(fetchType);

            // Gallery entry for row 0, so that arrayBeans has the same length as the product array
            // from the start.
            GalleryArrayBean galleryArrayBeans = new GalleryArrayBean();
            arrayBeans.add(galleryArrayBeans);

            ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> imglist2 = new ArrayList<>();
            // Row 0 gets an empty image list, so the image code can call size() and add() on it.
            saveBkBean.getBkHeader().getBkCommArray().get(0).setCmCommImageArray(imglist2);
            saveBkBean.getBkHeader().setCsCustomerId("");
        }


         // Item types in order: 34 header (customer and trip), 35 spacer, 36 first product row, 37
         // add row. This order is why product rows start at adapter position 2.
         list.add(new Type.Order(34));
         list.add(new Type.Order(35));
         list.add(new Type.Order(36));
         list.add(new Type.Order(37));

        myAdapter.notifyDataSetChanged();
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Request 1 is the product selector. Position is the adapter position of the row that
        // opened it, so the product index is Position - 2; for example the first product row sends
        // "2" and index 0 is written.
        if (requestCode == 1) {
            cmPkrBcsArray.CmPkrBcsArrayBean cmPkgBcsArrayBean = new cmPkrBcsArray.CmPkrBcsArrayBean();

            try {
                cmPkgBcsArrayBean = (cmPkrBcsArray.CmPkrBcsArrayBean) data.getSerializableExtra("CmPkrBcsArrayBean");

                // Position arrives as a string extra; a missing data Intent or a non-numeric value
                // throws and is caught at the end of this branch.
                int Position = Integer.valueOf(data.getStringExtra("Position"));

                //已选择选中的商品与品牌（在选表中）位置和选中值与选中对象比较
                for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                    // First pass: another row with the same product id, brand, name and spec. Its
                    // image records are copied one by one into the target row, appended to what it
                    // already holds, and its gallery object is stored in the target's arrayBeans
                    // slot.
                    if (saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommId().equals(cmPkgBcsArrayBean.getCmCommId())
                            && saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals(cmPkgBcsArrayBean.getBrandName())
                            && saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName().equals(cmPkgBcsArrayBean.getCommName())
                            && saveBkBean.getBkHeader().getBkCommArray().get(i).getSpecName().equals(cmPkgBcsArrayBean.getSpecName())) {

                        //同意选择时，对要替换的图篇列表赋值操作
                        if (i != Position - 2) {

                            // Each copied record is a new object with the fields set one by one,
                            // so the two rows' image lists hold separate record objects even
                            // though their galleries are the same instance.
                            for (int j = 0; j < saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().size(); j++) {
                                SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean imagelist = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                                imagelist.setCoverFlag(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCoverFlag());
                                imagelist.setCmCommId(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCmCommId());
                                imagelist.setCmCommImageId(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCmCommImageId());
                                imagelist.setEntityStatus(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getEntityStatus());
                                imagelist.setExtName(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getExtName());
                                imagelist.setPath(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getPath());
                                imagelist.setImageName(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getImageName());
                                imagelist.setSpecName(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getSpecName());
                                imagelist.setCommName(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCommName());
                                imagelist.setCmSpecId(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCmSpecId());
                                saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).getCmCommImageArray().add(imagelist);
                            }

                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setBrandName(cmPkgBcsArrayBean.getBrandName());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmBrandId(cmPkgBcsArrayBean.getCmBrandId());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmCommId(cmPkgBcsArrayBean.getCmCommId());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCommName(cmPkgBcsArrayBean.getCommName());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmSpecId(cmPkgBcsArrayBean.getCmSpecId());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setSpecName(cmPkgBcsArrayBean.getSpecName());
                            // After this line both rows point at one GalleryArrayBean, so a later
                            // change to that gallery shows in both rows.
                            arrayBeans.set(Position - 2, arrayBeans.get(i));
                            myAdapter.notifyDataSetChanged();
                            // Returning here skips the trailing notifyDataSetChanged and the super
                            // call at the end of the method; the refresh already happened on the
                            // line above.
                            return;
                        }
                    }
                }


                //未选择选中的行，在同品牌中，最初选中值
                for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                    // Second pass, reached only when no other row matched on the spec as well: a
                    // row with the same product id, brand and name but a different spec. Only its
                    // records with an empty or null specName are copied, so images tied to that
                    // row's own spec stay with it.
                    if (saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommId().equals(cmPkgBcsArrayBean.getCmCommId())
                            && saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals(cmPkgBcsArrayBean.getBrandName())
                            && saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName().equals(cmPkgBcsArrayBean.getCommName())) {
                        if (i != Position - 2) {

                            for (int j = 0; j < saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().size(); j++) {
                                if (saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getSpecName().equals("") ||
                                        saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getSpecName().equals(null)) {

                                    SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean imagelist = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                                    imagelist.setCoverFlag(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCoverFlag());
                                    imagelist.setCmCommId(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCmCommId());
                                    imagelist.setCmCommImageId(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCmCommImageId());
                                    imagelist.setEntityStatus(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getEntityStatus());
                                    imagelist.setExtName(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getExtName());
                                    imagelist.setPath(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getPath());
                                    imagelist.setImageName(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getImageName());
                                    imagelist.setSpecName(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getSpecName());
                                    imagelist.setCommName(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCommName());
                                    imagelist.setCmSpecId(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getCmSpecId());
                                    // Spec-less records are appended to whatever the target row
                                    // already holds; the target list is not cleared first.
                                    saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).getCmCommImageArray().add(imagelist);
                                }
                            }

                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setBrandName(cmPkgBcsArrayBean.getBrandName());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmBrandId(cmPkgBcsArrayBean.getCmBrandId());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmCommId(cmPkgBcsArrayBean.getCmCommId());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCommName(cmPkgBcsArrayBean.getCommName());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmSpecId(cmPkgBcsArrayBean.getCmSpecId());
                            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setSpecName(cmPkgBcsArrayBean.getSpecName());

                            // Gathers the other row's spec-less gallery entries into one reused
                            // object, so after the loop cmCommImageArrayBean1 holds the values of
                            // the last such entry, and arrayBeanList holds that one object once
                            // per match.
                            List<GalleryArrayBean.CmCommImageArrayBean> arrayBeanList = new ArrayList<>();
                            GalleryArrayBean.CmCommImageArrayBean cmCommImageArrayBean1 = new GalleryArrayBean.CmCommImageArrayBean();
                            for (int j = 0; j < arrayBeans.get(i).getCmCommImageArray().size(); j++) {
                                if (arrayBeans.get(i).getCmCommImageArray().get(j).getSpecName().equals("")) {
                                    cmCommImageArrayBean1.setCmCommId(arrayBeans.get(i).getCmCommImageArray().get(j).getCmCommId());
                                    cmCommImageArrayBean1.setCommName(arrayBeans.get(i).getCmCommImageArray().get(j).getCommName());
                                    cmCommImageArrayBean1.setSpecName("");
                                    cmCommImageArrayBean1.setCmSpecId("");
                                    cmCommImageArrayBean1.setImageArray(arrayBeans.get(i).getCmCommImageArray().get(j).getImageArray());
                                    arrayBeanList.add(cmCommImageArrayBean1);
                                }
                            }
                            // Builds a fresh gallery for the target: one entry for the chosen spec
                            // with no images, plus a spec-less entry when a spec was chosen. For
                            // example spec "A" gives entries for "A" and "", while an empty spec
                            // gives just one entry for "".
                            GalleryArrayBean galleryArrayBean = new GalleryArrayBean();
                            List<GalleryArrayBean.CmCommImageArrayBean> arrayBeanList1 = new ArrayList<>();
                            GalleryArrayBean.CmCommImageArrayBean arrayBean1 = new GalleryArrayBean.CmCommImageArrayBean();
                            arrayBean1.setCommName(cmPkgBcsArrayBean.getCommName());
                            arrayBean1.setSpecName(cmPkgBcsArrayBean.getSpecName());
                            arrayBean1.setCmSpecId(cmPkgBcsArrayBean.getCmSpecId());
                            arrayBean1.setCmCommId(cmPkgBcsArrayBean.getCmCommId());
                            arrayBean1.setImageArray(new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>());
                            arrayBeanList1.add(arrayBean1);
                            // The spec-less second entry is added only for a non-empty spec, which
                            // avoids two entries that both have an empty spec.
                            if (!cmPkgBcsArrayBean.getSpecName().equals("") && !cmPkgBcsArrayBean.getSpecName().equals(null)) {
                                GalleryArrayBean.CmCommImageArrayBean arrayBean = new GalleryArrayBean.CmCommImageArrayBean();
                                arrayBean.setCommName(cmPkgBcsArrayBean.getCommName());
                                arrayBean.setSpecName("");
                                arrayBean.setCmSpecId("");
                                arrayBean.setCmCommId(cmPkgBcsArrayBean.getCmCommId());
                                arrayBean.setImageArray(new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>());
                                arrayBeanList1.add(arrayBean);
                            }

                            galleryArrayBean.setCmCommImageArray(arrayBeanList1);
                            arrayBeans.set(Position - 2, galleryArrayBean);
                            // Every spec-less entry in the new gallery is then replaced by the
                            // entry gathered from the other row, which carries its product-level
                            // images across.
                            for (int j = 0; j < arrayBeans.get(Position - 2).getCmCommImageArray().size(); j++) {
                                if (arrayBeans.get(Position - 2).getCmCommImageArray().get(j).getSpecName().equals("")) {
                                    arrayBeans.get(Position - 2).getCmCommImageArray().set(j, cmCommImageArrayBean1);
                                }
                            }
                            myAdapter.notifyDataSetChanged();
                            return;
                        }
                    }
                }

                //最后没有的也需要请求一次
                saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setBrandName(cmPkgBcsArrayBean.getBrandName());
                // Third case: no other row has this product, so the target takes the selected
                // fields directly.
                saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmBrandId(cmPkgBcsArrayBean.getCmBrandId());
                saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmCommId(cmPkgBcsArrayBean.getCmCommId());
                saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCommName(cmPkgBcsArrayBean.getCommName());
                saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmSpecId(cmPkgBcsArrayBean.getCmSpecId());
                saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setSpecName(cmPkgBcsArrayBean.getSpecName());

                // The target's image list starts empty here; imgData relies on that, because it
                // appends fetched records instead of replacing the list.
                ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBeanList = new ArrayList<>();
                saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmCommImageArray(cmCommImageArrayBeanList);

                // An empty product id leaves nothing to fetch, so a local gallery shell is built
                // with the same one-or-two entry shape as above. Otherwise imgData fetches the
                // product's gallery and fills arrayBeans and the image list when the response
                // arrives, after this method has returned.
                if (cmPkgBcsArrayBean.getCmCommId().equals("") || cmPkgBcsArrayBean.getCmCommId().equals(null)){
                    GalleryArrayBean galleryArrayBean = new GalleryArrayBean();
                    List<GalleryArrayBean.CmCommImageArrayBean> arrayBeanList1 = new ArrayList<>();
                    GalleryArrayBean.CmCommImageArrayBean arrayBean1 = new GalleryArrayBean.CmCommImageArrayBean();
                    arrayBean1.setCommName(cmPkgBcsArrayBean.getCommName());
                    arrayBean1.setSpecName(cmPkgBcsArrayBean.getSpecName());
                    arrayBean1.setCmSpecId(cmPkgBcsArrayBean.getCmSpecId());
                    arrayBean1.setCmCommId(cmPkgBcsArrayBean.getCmCommId());
                    arrayBean1.setImageArray(new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>());
                    arrayBeanList1.add(arrayBean1);
                    if (!cmPkgBcsArrayBean.getSpecName().equals("") && !cmPkgBcsArrayBean.getSpecName().equals(null)) {
                        GalleryArrayBean.CmCommImageArrayBean arrayBean = new GalleryArrayBean.CmCommImageArrayBean();
                        arrayBean.setCommName(cmPkgBcsArrayBean.getCommName());
                        arrayBean.setSpecName("");
                        arrayBean.setCmSpecId("");
                        arrayBean.setCmCommId(cmPkgBcsArrayBean.getCmCommId());
                        arrayBean.setImageArray(new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>());
                        arrayBeanList1.add(arrayBean);
                    }

                    galleryArrayBean.setCmCommImageArray(arrayBeanList1);
                    arrayBeans.set(Position - 2,galleryArrayBean);
                }else {
                    // The query carries product id, name, spec id and spec name appended to
                    // ImageData_url. Position is passed unchanged because imgData subtracts 2
                    // itself.
                    imgData(MyApplication.ImageData_url + cmPkgBcsArrayBean.getCmCommId() + "&commName="+ cmPkgBcsArrayBean.getCommName() +"&cmSpecId=" + cmPkgBcsArrayBean.getCmSpecId()+"&specName="+ cmPkgBcsArrayBean.getSpecName(), Position,cmPkgBcsArrayBean.getCommName(),cmPkgBcsArrayBean.getCmCommId(),cmPkgBcsArrayBean.getSpecName(),cmPkgBcsArrayBean.getCmSpecId());
                }

            } catch (Exception e) {
                // Any failure in this branch is only printed; the list is still refreshed on the
                // next line.
                System.out.println("错误信息requestCode == 1：" + e.getMessage());
            }

            myAdapter.notifyDataSetChanged();
        } else if (requestCode == 3) {

            try {
                csPkrCsArray.CsPkrCsArrayBean csPkrCsArrayBean = new csPkrCsArray.CsPkrCsArrayBean();
                csPkrCsArrayBean = (csPkrCsArray.CsPkrCsArrayBean) data.getSerializableExtra("CsPkrCsArrayBean");

                // Request 3 is the customer selector: display name, customer id and supplier id
                // (from refId) are copied from the picked entry.
                saveBkBean.getBkHeader().setCustomerName(csPkrCsArrayBean.getDisplay());
                saveBkBean.getBkHeader().setCsCustomerId(csPkrCsArrayBean.getId());
                saveBkBean.getBkHeader().setCsSupplierId(csPkrCsArrayBean.getRefId());
                // The balance becomes deposit. A non-numeric balance throws after the three fields
                // above were already set, and the catch only prints it.
                deposit = Double.valueOf(csPkrCsArrayBean.getBalance());

                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                System.out.println("错误信息：" + e);
            }

        } else if (requestCode == 2) {
            try {
                // Request 2 is the trip selector. The id goes to both the header and lastCdTripId;
                // the label goes to both the view and trip, so a later rebind of the header shows
                // the new name.
                saveBkBean.getBkHeader().setCdTripId(data.getStringExtra("ID"));
                saveBkBean.setLastCdTripId(data.getStringExtra("ID"));
                tripName.setText(data.getStringExtra("riqi"));

                trip = data.getStringExtra("riqi");
            } catch (Exception e) {
                System.out.println("行程错误");
            }


        } else if (requestCode == 4) {
            try {
                if (data != null) {
                    // Request 4: a null data Intent leaves the collection state untouched;
                    // otherwise the amounts and the trip id are stored, the button switches to its
                    // cancel label and the receipt flag becomes "1".
                    saveBkBean.getBkHeader().setAmountRr(data.getStringExtra("amountRr"));
                    saveBkBean.getBkHeader().setDepositOffset(data.getStringExtra("depositOffset"));
                    saveBkBean.setCdTripIdRr(data.getStringExtra("cdTripIdRrId"));
                    bt_Receivables.setText("取消收款");
                    saveBkBean.setReceiptFlag("1");
                }
            } catch (Exception e) {

            }
        } else if (requestCode == 5) {
            try {
                if (data != null) {
                    // Request 5: the deposit string is stored as it is in the header and then
                    // parsed into deposit_local. A non-numeric value throws after the header was
                    // set, so the button keeps its initial label.
                    saveBkBean.getBkHeader().setDeposit(data.getStringExtra("deposit_local"));
                    deposit_local = Double.parseDouble(data.getStringExtra("deposit_local"));
                    bt_Deposit.setText("取消定金");
                }
            } catch (Exception e) {

            }
        } else if (requestCode == 6) {
            try {
                BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 7) {
            try {
                imageUri = data.getData();
                if (imageUri != null) {
                    BitmapFactory.decodeStream(getContentResolver().openInputStream(imageUri));
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else if (requestCode == 8) {

            // Request 8: the returned list becomes the row's image list. The Intent must not be
            // null here, because no check guards this branch.
            List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = (List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean>) data.getSerializableExtra("CmCommImageArrayBean");

            int Position = Integer.valueOf(data.getStringExtra("Position"));

            // The same list object is then assigned to every row with the same product id, brand
            // and name, so those rows share one list, and later edits to it show in all of them.
            saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).setCmCommImageArray(cmCommImageArrayBeans);

            for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                if (saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).getCmCommId().equals(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommId())
                        && saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).getBrandName().equals(saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName())
                        && saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).getCommName().equals(saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName())) {
                    saveBkBean.getBkHeader().getBkCommArray().get(i).setCmCommImageArray(cmCommImageArrayBeans);
                }
            }

            myAdapter.notifyDataSetChanged();

        } else if (requestCode == 999) {
            // Request 999 is the album picker started in img. Only RESULT_OK is handled, and the
            // target row comes from ImageListPosition, not from the picker.
            if (resultCode == RESULT_OK) {
                ArrayList<String> imageList1 = new ArrayList<>();

                // Album.parseResult gives the chosen file paths in order; each one becomes one
                // appended image record.
                imageList1 = Album.parseResult(data);
                for (int i = 0; i < imageList1.size(); i++) {

                    SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                    cmCommImageArrayBean.setCoverFlag("");
                    cmCommImageArrayBean.setSpecName("");
                    //添加路径
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().add(cmCommImageArrayBean);

                    // Cover rule: the first picked image becomes the cover ("1") when the row's
                    // first record has an empty cover flag or status "D"; every other picked image
                    // gets "0". For example, with an empty list the first pick is itself record 0
                    // with flag "", so it becomes the cover and the status check is skipped by
                    // short-circuit.
                    if (i == 0) {
                        if (saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(0).getCoverFlag().equals("") ||
                                saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(0).getEntityStatus().equals("D")) {

                            saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().size() - 1).setCoverFlag("1");//首图标识
                        } else {
                            saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().size() - 1).setCoverFlag("0");//普通标识
                        }
                    } else {
                        saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().size() - 1).setCoverFlag("0");//普通标识
                    }
                    // The remaining fields are set on the last record, which is the one just
                    // added: status "N", empty image id, the row's product id and the picked path.
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().size() - 1).setEntityStatus("N");
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().size() - 1).setCmCommImageId(""); //图片标识ID
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().size() - 1).setCmCommId(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommId());//商品ID
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().size() - 1).setPath(imageList1.get(i));//路径
                    UUID uuid = UUID.randomUUID();

                    // A random UUID is the image name and "jpg" the extension, so two picks of the
                    // same file still get different names.
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().size() - 1).setImageName(uuid.toString());//图片名称
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().get(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().size() - 1).setExtName("jpg");//图片格式

                }

                for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                    if (i != ImageListPosition) {
                        if (saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommId().equals(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommId())
                                && saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getBrandName().equals(saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName())
                                && saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCommName().equals(saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName())) {

                            // After all paths are added, the row's list object is shared with
                            // every other row of the same product id, brand and name, so they show
                            // the same images.
                            saveBkBean.getBkHeader().getBkCommArray().get(i).setCmCommImageArray(saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray());

                        }
                    }
                }
                myAdapter.notifyDataSetChanged();

            }
        } else if (requestCode == 9 && data != null) {
            // Request 9 is GalleryActivity. The returned gallery replaces arrayBeans at
            // ImageListPosition before the image records are rebuilt from it.
            GalleryArrayBean galleryArrayBean = (GalleryArrayBean) data.getSerializableExtra("GalleryArrayBean");


            arrayBeans.set(ImageListPosition, galleryArrayBean);

            ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBeanList = new ArrayList<>();
            // Flattens the gallery: each image of each entry becomes one record that carries the
            // entry's product and spec fields plus the image's own id, path, name, status, cover
            // flag and extension.
            for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                    SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                    cmCommImageArrayBean.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                    cmCommImageArrayBean.setCommName(galleryArrayBean.getCmCommImageArray().get(i).getCommName());
                    cmCommImageArrayBean.setSpecName(galleryArrayBean.getCmCommImageArray().get(i).getSpecName());
                    cmCommImageArrayBean.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                    cmCommImageArrayBean.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                    cmCommImageArrayBean.setPath(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                    cmCommImageArrayBean.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                    cmCommImageArrayBean.setEntityStatus(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus());
                    cmCommImageArrayBean.setCoverFlag(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                    cmCommImageArrayBean.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                    cmCommImageArrayBeanList.add(cmCommImageArrayBean);
                }
            }
            saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).setCmCommImageArray(cmCommImageArrayBeanList);

            // A row matching product id, brand, name and spec (the edited row included) gets the
            // same list and gallery objects.
            for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                if (
                        saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommId().equals(
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommId())
                                && saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getBrandName().equals(
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName())
                                && saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCommName().equals(
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName())
                                && saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getSpecName().equals(
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getSpecName())
                ) {
                    saveBkBean.getBkHeader().getBkCommArray().get(i).setCmCommImageArray(cmCommImageArrayBeanList);
                    arrayBeans.set(i, galleryArrayBean);
                } else if (
                        saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommId().equals(
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommId())
                                && saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getBrandName().equals(
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName())
                                && saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCommName().equals(
                                saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName())
                ) {

                    // A row of the same product with a different spec keeps its spec images. The
                    // loops below take out entries with an empty specName from its list and its
                    // gallery, then append the spec-less ones from the edited row, so
                    // product-level images follow the edit.
                    List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBeanList1 = new ArrayList<>();
                    for (int j = 0; j < saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().size(); j++) {
                        if (saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getSpecName().equals("")) {
                            saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().remove(j);
                        }
                    }
                    for (int j = 0; j < cmCommImageArrayBeanList.size(); j++) {
                        if (cmCommImageArrayBeanList.get(j).getSpecName().equals("")) {
                            saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().add(cmCommImageArrayBeanList.get(j));
                        }
                    }

                    for (int j = 0; j < arrayBeans.get(i).getCmCommImageArray().size(); j++) {
                        if (arrayBeans.get(i).getCmCommImageArray().get(j).getSpecName().equals("")) {
                            arrayBeans.get(i).getCmCommImageArray().remove(j);
                        }
                    }

                    for (int j = 0; j < galleryArrayBean.getCmCommImageArray().size(); j++) {
                        if (galleryArrayBean.getCmCommImageArray().get(j).getSpecName().equals("")) {
                            arrayBeans.get(i).getCmCommImageArray().add(galleryArrayBean.getCmCommImageArray().get(j));
                        }
                    }
                }
            }

            myAdapter.notifyDataSetChanged();

        } else if (requestCode == 111) {
            if (data != null) {
                String string = data.getStringExtra("result");
                // Request 111 is the scanner. A result containing "http" is shown by
                // DialogE.Browser and the method returns early, skipping super.
                if (string.contains("http")) {
                    DialogE.Browser(mcontext,string);
                    return;
                }
                // Any other text is treated as a barcode and looked up for row ImageListPosition;
                // the lookup is asynchronous, so the refresh on the next line shows the row before
                // the reply arrives.
                BcsBarCode(MyApplication.BcsBarCode_url +MyApplication.loginBean_success.getSysUser().getSysUserId()+"&barCode="+string,ImageListPosition,string);
                myAdapter.notifyDataSetChanged();
            }

        }

        // The early returns above (both product-selector matches and scanned links) skip this
        // call.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Hides the keyboard when a press starts outside the focused EditText and moves focus to
     * jiaodian. Events other than a press skip the keyboard check and go to the window first, then
     * to onTouchEvent if the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // jiaodian is made clickable and focusable each time before it requests focus,
                    // so it can take focus away from the EditText.
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();

                }
            }
            return super.dispatchTouchEvent(ev);
        }
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the event lies outside its rectangle in the
     * window. The comparisons are strict, so edges count as outside: a field at left 100 and width
     * 200 keeps the keyboard for x = 150 but not for x = 300 or x = 100.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //长按菜单
    private void menu(final int position) {
        // position is the adapter position of the long-pressed row; both actions turn it into a
        // product index with position - 2.
        View inflate = LayoutInflater.from(OrderActivity.this).inflate(R.layout.dialog_menu, null);
        final Dialog dialog = new Dialog(OrderActivity.this, R.style.common_dialog);
        dialog.setContentView(inflate);
        dialog.show();
        final TextView uploadImg = inflate.findViewById(R.id.uploadImg);
        final TextView del = inflate.findViewById(R.id.del);

        //上传照片
        uploadImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Stored before the checks, so the permission callback and the picker result write
                // to this row.
                ImageListPosition = position - 2;

                // The brand and the product name must both be set before images can be added;
                // otherwise a toast is shown and the dialog still closes.
                if (!saveBkBean.getBkHeader().getBkCommArray().get(position - 2).getBrandName().equals("") &&
                        !saveBkBean.getBkHeader().getBkCommArray().get(position - 2).getBrandName().equals(null) &&
                        !saveBkBean.getBkHeader().getBkCommArray().get(position - 2).getCommName().equals("") &&
                        !saveBkBean.getBkHeader().getBkCommArray().get(position - 2).getCommName().equals(null)) {
                    // From API 23 the camera permission goes through applypermission, which opens
                    // the picker at once when it is already granted.
                    if (Build.VERSION.SDK_INT >= 23) {
                        applypermission();
                    } else {
                        img(position);
                    }
                } else {
                    ToastUtils.toast(getApplicationContext(), "请选输入品牌名称");
                }
                dialog.dismiss();
            }
        });
        //删除
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Delete never removes the last product row. The product, its gallery entry and
                // the adapter item are removed together, so the position - 2 mapping still holds
                // for the rows after it.
                if (saveBkBean.getBkHeader().getBkCommArray().size() > 1) {
                    saveBkBean.getBkHeader().getBkCommArray().remove(position - 2);
                    arrayBeans.remove(position - 2);
                    list.remove(position);
                    // notifyItemRemoved animates the removal and the full refresh rebinds the
                    // remaining rows; their listeners read helper.getLayoutPosition() when
                    // clicked, so they follow the new positions.
                    myAdapter.notifyItemRemoved(position);
                    myAdapter.notifyDataSetChanged();
                }
                dialog.dismiss();
            }
        });
        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // The dialog spans the screen width less one sixth on each side; for example a
        // 1080-pixel-wide display gives 180 pixels of padding left and right.
        int itemW = width / 6;
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽度
        lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;

        dialogWindow.getDecorView().setPadding(itemW, 0, itemW, 0); //设置左右边距
        dialogWindow.setAttributes(lp);

    }

    //提交订单并处理返回数据
    public void PreservationNetwork(String url) {
        // The body is serialized here, before the asynchronous post, so later changes to
        // saveBkBean do not reach this request.
        final String json = new Gson().toJson(saveBkBean);

        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();

                // On success the reply is parsed into saveBkReturn, which is then placed in the
                // result Intent.
                saveBkReturn = gson.fromJson(result, SaveBkReturn.class);


                if (!saveBkReturn.equals(null)) {
                    // With a trip id on the order, the last trip id and the label held in trip are
                    // stored in the login settings and written through
                    // UserInfo.saveUserInfo_android.
                    if (!saveBkBean.getBkHeader().getCdTripId().equals("") && !saveBkBean.getBkHeader().getCdTripId().equals(null)){
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastCdTripId(saveBkBean.getBkHeader().getCdTripId());
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastTripName(trip);
                        String json = gson.toJson(MyApplication.loginBean_success);
                        UserInfo.saveUserInfo_android(getApplicationContext(), json);
                    }

                    Intent intent = new Intent();
                    intent.putExtra("SaveBkReturn", saveBkReturn);
                    // The reply goes back to the caller under "SaveBkReturn" with result code 2,
                    // and the screen closes.
                    setResult(2, intent);

                    finish();

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed save only prints and toasts; the screen stays open and the order keeps
                // its data.
                System.out.println("失败OrderActivity" + ex);
                ToastUtils.toast(getApplicationContext(), "OrderActivity保存失败");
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
     * Looks up a scanned barcode with a GET that bypasses any proxy. A bound barcode fills the row
     * at ImageListPosition with brand, product and spec and reloads its images; an unbound one
     * opens the bind dialog. Position is a product index here.
     */
    public void BcsBarCode(String url, final int Position,String barcode){

        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();

                BcsBarCodeBean bcsBarCodeBean = gson.fromJson(result.toString(),BcsBarCodeBean.class);

                // A non-empty brand id in the reply marks a barcode that is already bound to a
                // product.
                if (!bcsBarCodeBean.getCmBcs().getCmBrandId().equals("")) {

                    // Writes go to the row that ImageListPosition holds when the response arrives,
                    // which is the value the caller passed as Position unless another row changed
                    // it meanwhile.
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).setBrandName(bcsBarCodeBean.getCmBcs().getBrandName());
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).setCmBrandId(bcsBarCodeBean.getCmBcs().getCmBrandId());
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).setCommName(bcsBarCodeBean.getCmBcs().getCommName());
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).setCmCommId(bcsBarCodeBean.getCmBcs().getCmCommId());
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).setSpecName(bcsBarCodeBean.getCmBcs().getSpecName());
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).setCmSpecId(bcsBarCodeBean.getCmBcs().getCmSpecId());

                    // The old image records are cleared because imgData appends the fetched ones.
                    saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCmCommImageArray().clear();

                    // Position + 2 converts the product index back to the adapter position that
                    // imgData expects; for example index 1 is sent as 3, and imgData writes index
                    // 3 - 2 = 1.
                    imgData(MyApplication.ImageData_url + bcsBarCodeBean.getCmBcs().getCmCommId() + "&commName=" + bcsBarCodeBean.getCmBcs().getCommName() + "&cmSpecId=" +
                            bcsBarCodeBean.getCmBcs().getCmSpecId() + "&specName=" + bcsBarCodeBean.getCmBcs().getSpecName(),Position + 2,bcsBarCodeBean.getCmBcs().getCommName(),bcsBarCodeBean.getCmBcs().getCmCommId(),bcsBarCodeBean.getCmBcs().getSpecName(),bcsBarCodeBean.getCmBcs().getCmSpecId());
                }else {
                    // The barcode text is kept so the bind dialog can store it on the row.
                    bindingBarCode(barcode);
                }
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111" + ex);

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
     * Fetches a product's gallery with a GET and stores it in arrayBeans[Position - 2], with
     * Position an adapter position. Each fetched image gets an empty path and status "B", and a
     * matching record is appended to the row's image list, so callers empty that list first.
     */
    public void imgData(String url, final int Position,final String CommName,final String CmCommId,final String SpecName,final String CmSpecId){

        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();

                GalleryArrayBean galleryArrayBean = new GalleryArrayBean();
                galleryArrayBean = gson.fromJson(result.toString(),GalleryArrayBean.class);
                // The parsed gallery replaces the slot; the edits below act on this same object.
                arrayBeans.set(Position - 2,galleryArrayBean);


                // Because the loops act on the object just stored, the flattening loop that
                // follows also sees path "" and status "B".
                for (int i = 0;i<arrayBeans.get(Position - 2).getCmCommImageArray().size();i++) {
                    for (int j = 0; j < arrayBeans.get(Position - 2).getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        arrayBeans.get(Position - 2).getCmCommImageArray().get(i).getImageArray().get(j).setPath("");
                        arrayBeans.get(Position - 2).getCmCommImageArray().get(i).getImageArray().get(j).setEntityStatus("B");
                    }
                }

                for (int i = 0;i<galleryArrayBean.getCmCommImageArray().size();i++){
                    for (int j = 0;j<galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size();j++) {
                        SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();

                        cmCommImageArrayBean.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                        cmCommImageArrayBean.setCommName(galleryArrayBean.getCmCommImageArray().get(i).getCommName());
                        cmCommImageArrayBean.setSpecName(galleryArrayBean.getCmCommImageArray().get(i).getSpecName());
                        cmCommImageArrayBean.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                        cmCommImageArrayBean.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                        // The path stays empty; for any status other than "N" the row builds its
                        // display URL from the image name and extension, not from the path.
                        cmCommImageArrayBean.setPath("");
                        cmCommImageArrayBean.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                        cmCommImageArrayBean.setEntityStatus("B");
                        cmCommImageArrayBean.setCoverFlag(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                        cmCommImageArrayBean.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());

                        // Records are appended to the row's current list, so a list that was not
                        // cleared ends up with the old and the new records together.
                        saveBkBean.getBkHeader().getBkCommArray().get(Position - 2).getCmCommImageArray().add(cmCommImageArrayBean);
                    }
                }
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // On failure arrayBeans still gets a gallery shell: one empty entry for the
                // requested spec and, when a spec name is given, one empty spec-less entry. The
                // adapter is not refreshed here.
                GalleryArrayBean arrayBean = new GalleryArrayBean();
                List<GalleryArrayBean.CmCommImageArrayBean> arrayBeanList = new ArrayList<>();
                GalleryArrayBean.CmCommImageArrayBean arrayBean1 = new GalleryArrayBean.CmCommImageArrayBean();
                arrayBean1.setCommName(CommName);
                arrayBean1.setSpecName(SpecName);
                arrayBean1.setCmSpecId(CmSpecId);
                arrayBean1.setCmCommId(CmCommId);
                arrayBean1.setImageArray(new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>());
                arrayBeanList.add(arrayBean1);
                if (!SpecName.equals("") && !SpecName.equals(null)) {
                    GalleryArrayBean.CmCommImageArrayBean arrayBean2 = new GalleryArrayBean.CmCommImageArrayBean();
                    arrayBean2.setCommName(CommName);
                    arrayBean2.setSpecName("");
                    arrayBean2.setCmSpecId("");
                    arrayBean2.setCmCommId(CmCommId);
                    arrayBean2.setImageArray(new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>());
                    arrayBeanList.add(arrayBean2);
                }
                arrayBean.setCmCommImageArray(arrayBeanList);
                arrayBeans.set(Position-2,arrayBean);

                System.out.println("请求商品图片失败");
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
     * 申请权限
     */
    public void applypermission() {
        // Checks whether any listed permission is missing; if so it requests all of them with code
        // 1, otherwise it opens the picker for ImageListPosition at once. Below API 23 the method
        // does nothing.
        if (Build.VERSION.SDK_INT >= 23) {
            int REQUEST_CODE_CONTACT = 1;
            String[] permissions = allpermissions;
            //验证是否许可权限
            boolean isRefuse = true;
            for (int i = 0; i < permissions.length; i++) {

                // isRefuse stays true only when every listed permission is granted.
                if (ContextCompat.checkSelfPermission(getApplicationContext(), permissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    isRefuse = false;
                }
            }
            if (!isRefuse) {
                //申请权限
                ActivityCompat.requestPermissions(this, permissions, REQUEST_CODE_CONTACT);
            } else {
                img(ImageListPosition);
            }

        }
    }

    /**
     * 处理权限申请回调
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Each result entry is checked on its own: 0 (PERMISSION_GRANTED) opens the album picker
        // for ImageListPosition, anything else shows the permission dialog. The request code is
        // not checked, so a grant that followed the scan button also opens the picker.
        for (int i = 0; i < grantResults.length; i++) {
            int j = grantResults[i];
            if (j == 0) {
                img(ImageListPosition);
            } else {
                DialogE.quanxian(this, "应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
            }
        }

    }


    /**
     * 打开图库选择图片
     */
    @SuppressLint("ResourceAsColor")
    public void img(int position) {
        // Opens the album with request code 999, up to 9 images, 3 columns and camera capture. The
        // chosen paths come back through onActivityResult, which adds them to row
        // ImageListPosition.
        mImageList.clear();

        Album.album(OrderActivity.this)
                .requestCode(999)
                .toolBarColor(Color.parseColor("#DE1060"))
                .statusBarColor(Color.parseColor("#DE1060"))
                .navigationBarColor(Color.parseColor("#DE1060"))
                .title("图库")
                .selectCount(9)
                .columnCount(3)
                .camera(true)
                .checkedList(mImageList)
                .start();


    }

    /**
     * 绑定服务连接对象
     */
    private class MyConn implements ServiceConnection {

        //拿到被绑定服务的IBinder 实现对象
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            // The cast expects the service to return an UploadImgThumb binder; from here on the
            // save button can hand orders to it.
            myBinder = (UploadImgThumb) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // conn is set in onCreate before bindService, so this unbinds the connection made there.
        if (conn != null) {
            //解绑服务
            unbindService(conn);
        }
    }


    /**
     * Offers to bind an unknown barcode. The bind action stores the barcode on row
     * ImageListPosition and opens the product selector with request code 1, so the choice is
     * merged by the same path as a manual selection.
     */
    private void bindingBarCode(String barcode){

        View inflate = LayoutInflater.from(OrderActivity.this).inflate(R.layout.dialog_shopping, null);

        final Dialog dialog = new Dialog(OrderActivity.this,R.style.common_dialog);
        dialog.setContentView(inflate);
        dialog.show();

        final TextView title = inflate.findViewById(R.id.title);
        final TextView neirong = inflate.findViewById(R.id.neirong);
        final TextView quxiao = inflate.findViewById(R.id.quxiao);
        final TextView del = inflate.findViewById(R.id.del);

        del.setText("绑定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //绑定操作，跳转至商品选择器界面
                saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).setBarCode(barcode);
                Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                // The selector returns an adapter position, so 2 is added back here and
                // onActivityResult subtracts it again.
                intent.putExtra("Position", String.valueOf(ImageListPosition + 2));
                intent.putExtra("code", "1");
                // The whole header, including every product row, is passed as JSON together with
                // this row's names.
                intent.putExtra("Bean", new Gson().toJson(saveBkBean.getBkHeader()));
                intent.putExtra("BrandName", saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getBrandName());
                intent.putExtra("CommName", saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getCommName());
                intent.putExtra("SpecName", saveBkBean.getBkHeader().getBkCommArray().get(ImageListPosition).getSpecName());
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });
        // The content line is hidden, so only the title question and the two buttons show.
        title.setText("该条形码暂未绑定商品，是否绑定?");
        neirong.setText("");
        neirong.setVisibility(View.GONE);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // 获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Same sizing as the long-press menu: full width less one sixth of the screen on each
        // side.
        int itemW = width / 6;
        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //设置宽度
        lp.width = RecyclerView.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;

        dialogWindow.getDecorView().setPadding(itemW, 0, itemW, 0); //设置左右边距
        dialogWindow.setAttributes(lp);

    }

    /**
     * 订单列表适配器
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.Order, BaseViewHolder> {

        /**
         * Registers one layout per item type; the type numbers must match those added to list in
         * onCreate and by the add button.
         */
        public MyAdapter(List<Type.Order> datas) {
            super(datas);
            //布局
            addItemType(34, R.layout.order_item_2);
            addItemType(35, R.layout.item_interval);
            addItemType(36, R.layout.order_item_10);
            addItemType(37, R.layout.order_item_5);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Type.Order item) {
            // Looked up for every bound row; the add row's listener below uses this field, so it
            // refers to the last row bound before the click.
            add = helper.itemView.findViewById(R.id.add);
            switch (helper.getItemViewType()) {
                //客户与行程
                case 34:
                    // Type 34: the customer name is read from the order header on every bind, so
                    // results 3 show after the refresh that follows them.
                    helper.setText(R.id.customerNam, saveBkBean.getBkHeader().getCustomerName());
                    final TextView customerName = helper.itemView.findViewById(R.id.customerNam);

                    customerName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), MerchantSelectorActivity.class);
                            // Request 3, with the customer list URL built from the user id; the
                            // reply sets name, ids and balance.
                            intent.putExtra("url", MyApplication.csPkCsArray_url + MyApplication.SYS_USER_ID);
                            intent.putExtra("hint", "请输入客户名称");
                            startActivityForResult(intent, 3);
                        }
                    });

                    // tripName is captured on bind and set from trip. Showing the no-trip label
                    // also clears the header trip id, so such an order is saved without a trip.
                    tripName = helper.itemView.findViewById(R.id.tripName);

                    tripName.setText(trip);

                    if (tripName.getText().toString().equals("不属于任何行程")) {
                        saveBkBean.getBkHeader().setCdTripId("");
                    }

                    tripName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request 2 with the current label as "riqi" and attribute "xs"; the
                            // reply sets the id and the label.
                            Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                            intent.putExtra("code", "2");
                            intent.putExtra("riqi", tripName.getText().toString());
                            intent.putExtra("attribute", "xs");
                            startActivityForResult(intent, 2);
                        }
                    });

                    break;


                //创建商品列表
                case 36:


                    //扫码
                    final ImageView barImage = helper.itemView.findViewById(R.id.barImage);
                    barImage.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Scanning targets this row: ImageListPosition is set before the
                            // scanner or the permission request starts.
                            ImageListPosition = helper.getLayoutPosition() - 2;
                            if (Build.VERSION.SDK_INT >= 23) {
                                if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) ==
                                        PackageManager.PERMISSION_GRANTED) {
                                    Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
                                    intent.putExtra("code", "111");
                                    startActivityForResult(intent, 111);
                                } else {
                                    // Without camera permission applypermission is called; its
                                    // callback opens the album picker, not the scanner.
                                    applypermission();
                                }

                            } else {
                                Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
                                intent.putExtra("code", "111");
                                startActivityForResult(intent, 111);
                            }
                        }
                    });

                    //图篇
                    final ImageView IMG = helper.itemView.findViewById(R.id.IMG);

                    IMG.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The gallery opens only for a row with a brand. Each image's
                            // selection state is cleared first, and the result arrives as request
                            // 9 for this row.
                            if (!saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getBrandName().equals("") &&
                                    !saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getBrandName().equals(null)) {

                                ImageListPosition = helper.getLayoutPosition() - 2;

                                for (int i = 0; i <arrayBeans.get(helper.getLayoutPosition() - 2).getCmCommImageArray().size(); i++) {
                                    for (int j = 0; j < arrayBeans.get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getImageArray().size(); j++) {
                                        arrayBeans.get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getImageArray().get(j).setState(false);
                                    }
                                }
                                Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                                intent.putExtra("isCommImage", "0");
                                intent.putExtra("commId",saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommId());
                                intent.putExtra("commName",saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCommName());
                                intent.putExtra("code", "9");
                                intent.putExtra("specId",saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmSpecId());
                                intent.putExtra("ImgState", "XG");
                                intent.putExtra("specName",saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getSpecName());
                                // The row's gallery entry is passed as a Serializable extra along
                                // with the product and spec ids and names.
                                intent.putExtra("GalleryArrayBean", (Serializable) arrayBeans.get(helper.getLayoutPosition() - 2));//图库列表内容
                                startActivityForResult(intent, 9);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                            } else {
                                ToastUtils.toast(getApplicationContext(), "请输入商品名称");
                            }
                        }
                    });
                    //品牌名称
                    final TextView brandName = helper.itemView.findViewById(R.id.brandName);
                    // Cleared first because a recycled view may still show another row's text; it
                    // is filled only when brand and name are set, as "brand  name  spec" joined
                    // with two spaces.
                    brandName.setText("");
                    brandName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //商品选择器


                            Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                            // Unlike the bind dialog, the raw adapter position is sent; the
                            // request 1 branch of onActivityResult subtracts 2.
                            intent.putExtra("Position", String.valueOf(helper.getLayoutPosition()));
                            intent.putExtra("code", "1");
                            intent.putExtra("Bean", new Gson().toJson(saveBkBean.getBkHeader()));
                            intent.putExtra("BrandName", saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getBrandName());
                            intent.putExtra("CommName", saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCommName());
                            intent.putExtra("SpecName", saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getSpecName());
                            startActivityForResult(intent, 1);

                        }
                    });

                    if (!saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getBrandName().equals("") &&
                            !saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCommName().equals("")) {
                        brandName.setText(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getBrandName() + "  " +
                                saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCommName() + "  " +
                                saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getSpecName());
                    }


                    //长按额外触发
                    helper.setOnLongClickListener(R.id.main, new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {
                            // Returning false leaves the long click unconsumed.
                            menu(helper.getLayoutPosition());
                            return false;
                        }
                    });


                    final EditText priceSell = (EditText) helper.itemView.findViewById(R.id.priceSell);
                    final LinearLayout ll_add = helper.itemView.findViewById(R.id.ll_add);
                    final LinearLayout ll_Cankao = helper.itemView.findViewById(R.id.ll_Cankao);
                    ll_Cankao.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            DialogE.shuoming(activity);
                        }
                    });

                    // The stored price is shown formatted, and any zero form ("0", "0.0", "0.00")
                    // is shown as an empty field.
                    priceSell.setText(Division.qianweifengetwo(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getPriceSell()));
                    //价格为0时显示为空
                    if (priceSell.getText().toString().trim().equals("0") || priceSell.getText().toString().trim().equals("0.0") || priceSell.getText().toString().trim().equals("0.00")) {
                        priceSell.setText("");
                    }
                    priceSell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // On focus: shows the extra row, points the activity's reference-price
                            // fields at this row's views so the handler can fill them, clears
                            // them, and requests a quotation when the row has a product id.
                            if (hasFocus) {
                                ll_add.setVisibility(View.VISIBLE);
                                ll_CankaoJiage = helper.itemView.findViewById(R.id.ll_CankaoJiage);
                                tv_QoType = helper.itemView.findViewById(R.id.tv_QoType);
                                tv_PriceQo = helper.itemView.findViewById(R.id.tv_PriceQo);
                                tv_CurrencyCode = helper.itemView.findViewById(R.id.tv_CurrencyCode);

                                tv_QoType.setText("");
                                tv_PriceQo.setText("");
                                tv_CurrencyCode.setText("");


                                ll_CankaoJiage.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {//参考价填充价格
                                        // Returns while no quotation is loaded or position is
                                        // still out of range; for example a one-entry list with
                                        // position 999 gives 999 >= 1, so nothing is filled until
                                        // the handler sets position to 0.
                                        if (quotationGetBean == null || quotationGetBean.getCmQuotationArray() == null || position >= quotationGetBean.getCmQuotationArray().size()) {
                                            return;
                                        }
                                        priceSell.setText(Division.qianweifengetwo(quotationGetBean.getCmQuotationArray().get(position).getPriceQo()));
                                        // The quoted price is shown formatted and stored after
                                        // Division.delQianwei, then the total and the
                                        // missing-price state are recomputed the same way as in
                                        // the watchers.
                                        saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).setPriceSell(Division.delQianwei(quotationGetBean.getCmQuotationArray().get(position).getPriceQo()));

                                        isMissingPrice.setVisibility(View.GONE);

                                        isMissingPrice_boolean = true;


                                        // Total = sum of price × quantity over rows where both are
                                        // non-empty. For example rows (10, 3) and ("", 2) give
                                        // 30.0; the empty price makes the marker visible and sets
                                        // isMissingPrice_boolean false.
                                        double heji = 0;
                                        for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                                            if (!saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals(null) && !saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals("") && !saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals(null) && !saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals("")) {
                                                heji = heji + (Double.parseDouble(Division.delQianwei(saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell())) * Double.parseDouble(Division.delQianwei(saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty())));
                                            }
                                            if (saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals(null) ||
                                                    saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals("")) {
                                                isMissingPrice.setVisibility(View.VISIBLE);
                                                isMissingPrice_boolean = false;
                                            }
                                        }
                                        // The local total shadows the field, so the field is
                                        // reached through OrderActivity.this.
                                        OrderActivity.this.heji = String.valueOf(heji);
                                        receivables.setText(Division.qianweifengetwo(String.valueOf(heji)));
                                    }
                                });
                                if (!saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommId().equals("")) {
                                    QuotationPostBean quotationPostBean = new QuotationPostBean();
                                    quotationPostBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
                                    quotationPostBean.setCsCustomerId(saveBkBean.getBkHeader().getCsCustomerId());
                                    quotationPostBean.setBaseCurrencyCode(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getBaseCurrencyCode());
                                    quotationPostBean.setCmCommId(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommId());
                                    quotationPostBean.setCmSpecId(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmSpecId());

                                    QuotationPostBean.QuotationTypeBean quotationTypeBean = new QuotationPostBean.QuotationTypeBean();
                                    // ShouldBkCust is "1" only when the header has a customer id;
                                    // ShouldCmSell and ShouldBkLast are always "1" and
                                    // ShouldCmCost is "0".
                                    if (!saveBkBean.getBkHeader().getCsCustomerId().equals("")) {
                                        quotationTypeBean.setShouldBkCust("1");
                                    } else {
                                        quotationTypeBean.setShouldBkCust("0");
                                    }
                                    quotationTypeBean.setShouldCmSell("1");
                                    quotationTypeBean.setShouldBkLast("1");
                                    quotationTypeBean.setShouldCmCost("0");

                                    quotationPostBean.setQuotationType(quotationTypeBean);

                                    // The reply is handled asynchronously; the handler fills the
                                    // views bound above only if this field still has focus by
                                    // then.
                                    get_quotation(MyApplication.Quotation_url, quotationPostBean);

                                }


                                // While editing, the raw stored price is shown without the
                                // formatting used on bind.
                                priceSell.setText(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getPriceSell());
                                InputMethodManager Keyboard = (InputMethodManager) priceSell.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                Keyboard.showSoftInput(priceSell, 0);
                                priceSell.getText().length();

                                // Each keystroke writes the text, after Division.delQianwei, into
                                // this row and recomputes the total and the missing-price state
                                // across all rows. Another watcher is added on every focus gain.
                                TextWatcher editTextWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        // The row index is read from helper.getLayoutPosition() at
                                        // each keystroke, so it follows the row if earlier rows
                                        // were deleted.
                                        saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).setPriceSell(Division.delQianwei(s.toString()));
                                        isMissingPrice.setVisibility(View.GONE);

                                        isMissingPrice_boolean = true;

                                        int len = s.toString().length();


                                        double heji = 0;
                                        for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                                            if (!saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals(null) && !saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals("") && !saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals(null) && !saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty().equals("")) {
                                                heji = heji + (Double.parseDouble(Division.delQianwei(saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell())) * Double.parseDouble(Division.delQianwei(saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty())));
                                            }

                                            if (saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals(null) ||
                                                    saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals("")) {
                                                isMissingPrice.setVisibility(View.VISIBLE);
                                                isMissingPrice_boolean = false;
                                            }
                                        }
                                        OrderActivity.this.heji = String.valueOf(heji);
                                        receivables.setText(Division.qianweifengetwo(String.valueOf(heji)));
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                };

                                priceSell.addTextChangedListener(editTextWatcher);
                            } else {
                                // On focus loss the reference-view fields are set to null, and the
                                // handler's try block catches the errors if a quotation arrives
                                // later. The typed text is stored and shown formatted again.
                                ll_add.setVisibility(View.GONE);
                                ll_CankaoJiage = null;
                                tv_QoType = null;
                                tv_PriceQo = null;
                                tv_CurrencyCode = null;

                                saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).setPriceSell(priceSell.getText().toString());
                                priceSell.setText(Division.qianweifengetwo(Division.delQianwei(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getPriceSell())));
                            }

                        }
                    });


                    //数量
                    final EditText bkQty = helper.itemView.findViewById(R.id.bkQty);
                    // Shows the stored quantity as it is, without the formatter used when focus
                    // leaves.
                    bkQty.setText(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getBkQty());

                    bkQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {

                                // Only a non-empty field is reset to the stored quantity and shows
                                // the keyboard; the watcher is added in both cases.
                                if (bkQty.getText().toString().length() > 0) {
                                    bkQty.setText(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getBkQty());
                                    InputMethodManager Kbqty = (InputMethodManager) bkQty.getContext().getSystemService(INPUT_METHOD_SERVICE);
                                    Kbqty.showSoftInput(bkQty, 0);
                                }

                                bkQty.addTextChangedListener(new TextWatcher() {
                                    @Override

                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        // Each keystroke stores the cleaned quantity for this row
                                        // before the total is recomputed.
                                        saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).setBkQty(Division.delQianwei(s.toString()));
                                        isMissingPrice.setVisibility(View.GONE);
                                        isMissingPrice_boolean = true;
                                        int len = s.toString().length();
                                        double heji = 0;
                                        // Same total as the price watcher, except that the guard
                                        // checks only the price before both values are parsed with
                                        // Division.delDoubleQianwei.
                                        for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); i++) {
                                            if (!saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals(null) && !saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals(""))
                                                heji = heji + (Double.parseDouble(Division.delDoubleQianwei(saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell())) * Double.parseDouble(Division.delDoubleQianwei(saveBkBean.getBkHeader().getBkCommArray().get(i).getBkQty())));

                                            if (saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals(null) ||
                                                    saveBkBean.getBkHeader().getBkCommArray().get(i).getPriceSell().equals("")) {
                                                isMissingPrice_boolean = false;
                                                isMissingPrice.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        OrderActivity.this.heji = String.valueOf(heji);
                                        receivables.setText(Division.qianweifengetwo(String.valueOf(heji)));
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });


                            } else {

                                // On focus loss the text is stored and shown through
                                // Division.qianweifenge, a different formatter from the one used
                                // for prices.
                                saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).setBkQty(bkQty.getText().toString());

                                bkQty.setText(Division.qianweifenge(Division.delQianwei(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getBkQty())));
                            }
                        }
                    });


                    // Chooses the thumbnail. A record qualifies when its status is not "D", its
                    // cover flag is not "0" and its spec fits the pass. A row without a spec looks
                    // first at spec-less records and then at spec records; a row with a spec does
                    // the reverse. For example spec "" with records [spec "A" flag "1", spec ""
                    // flag "1"] picks index 1.
                    if (saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().size() > 0) {

                        //要显示的图片位置，-1为未找到
                        int index = -1;

                        if (saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getSpecName().equals("")){

                            //先找无规格的首图
                            for (int i = 0; i<saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().size();i++){
                                if (saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getEntityStatus().equals("D") || saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getCoverFlag().equals("0") || !saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getSpecName().equals("")){
                                    if (i <saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().size()-1){
                                        continue;
                                    }else {
                                        // Reaching the last record without a match loads the
                                        // default image; the second pass may still find a record
                                        // afterwards and load over it.
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.default_1242)   //传入要展示的图片
                                                .error(R.drawable.default_1242)   //加载失败展示的图片
                                                .placeholder(R.drawable.default_1242)  //加载中展示的图片
                                                .into(IMG);
                                        break;
                                    }
                                }else {
                                    index = i;
                                    break;
                                }
                            }
                            //再找有规格的首图
                            if (index == -1) {
                                // Fallback pass for a spec-less row: only records that have a spec
                                // can match here.
                                for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().size(); i++) {
                                    if (saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getEntityStatus().equals("D") || saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getCoverFlag().equals("0") || saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getSpecName().equals("")) {
                                        if (i < saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().size() - 1) {
                                            continue;
                                        } else {
                                            Glide.with(getApplicationContext())
                                                    .load(R.drawable.default_1242)   //传入要展示的图片
                                                    .error(R.drawable.default_1242)   //加载失败展示的图片
                                                    .placeholder(R.drawable.default_1242)  //加载中展示的图片
                                                    .into(IMG);
                                            break;
                                        }
                                    } else {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                        }else {
                            //先找有规格的首图
                            for (int i = 0; i<saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().size();i++){
                                if (saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getEntityStatus().equals("D") || saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getCoverFlag().equals("0") || saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getSpecName().equals("")){
                                    if (i <saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().size()-1){
                                        continue;
                                    }else {
                                        //加载缺省图片
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.default_1242)   //传入要展示的图片
                                                .error(R.drawable.default_1242)   //加载失败展示的图片
                                                .placeholder(R.drawable.default_1242)  //加载中展示的图片
                                                .into(IMG);
                                        break;
                                    }
                                }else {
                                    index = i;
                                    break;
                                }
                            }

                            //再找无规格的首图
                            if (index == -1) {
                                // Fallback pass for a row with a spec: only spec-less records can
                                // match here.
                                for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().size(); i++) {
                                    if (saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getEntityStatus().equals("D") || saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getCoverFlag().equals("0") || !saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(i).getSpecName().equals("")) {
                                        if (i < saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().size() - 1) {
                                            continue;
                                        } else {
                                            //加载缺省图片
                                            Glide.with(getApplicationContext())
                                                    .load(R.drawable.default_1242)   //传入要展示的图片
                                                    .error(R.drawable.default_1242)   //加载失败展示的图片
                                                    .placeholder(R.drawable.default_1242)  //加载中展示的图片
                                                    .into(IMG);
                                            break;
                                        }
                                    } else {
                                        index = i;
                                        break;
                                    }
                                }
                            }
                        }

                        // Status "N" loads the local path. "C" and any other status build a URL
                        // from the chosen image name and the extension of the list's first record,
                        // with Comm_Img_Head for "C" and Comm_Img_Thunb otherwise.
                        if (index != -1) {
                            if (saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(index).getEntityStatus().equals("N")) {
                                Glide.with(getApplicationContext())
                                        .load(saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(index).getPath())   //传入要展示的图片
                                        .error(R.drawable.default_1242)   //加载失败展示的图片
                                        .placeholder(R.drawable.default_1242)  //加载中展示的图片
                                        .into(IMG);
                            } else if (saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(index).getEntityStatus().equals("C")) {
                                Glide.with(getApplicationContext())
                                        .load(MyApplication.Comm_Img_Head + saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(index).getImageName() + "." + saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(0).getExtName())   //传入要展示的图片
                                        .error(R.drawable.default_1242)   //加载失败展示的图片
                                        .placeholder(R.drawable.default_1242)  //加载中展示的图片
                                        .into(IMG);
                            } else {
                                Glide.with(getApplicationContext())
                                        .load(MyApplication.Comm_Img_Thunb + saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(index).getImageName() + "." + saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).getCmCommImageArray().get(0).getExtName())   //传入要展示的图片
                                        .error(R.drawable.default_1242)   //加载失败展示的图片
                                        .placeholder(R.drawable.default_1242)  //加载中展示的图片
                                        .into(IMG);
                            }
                        }
                    } else {
                        //加载缺省图片
                        Glide.with(getApplicationContext())
                                .load(R.drawable.default_1242)   //传入要展示的图片
                                .error(R.drawable.default_1242)   //加载失败展示的图片
                                .placeholder(R.drawable.default_1242)  //加载中展示的图片
                                .into(IMG);
                    }
                    break;

                //添加商品
                case 37:
                    //触发增加按钮
                    add.setOnClickListener(new View.OnClickListener() {
                        public void onClick(View v) {
                            //插入一行商品
                            list.add(helper.getLayoutPosition(), new Type.Order(36));//当前 item
                            SaveBkBean.BkHeaderBean.BkCommArrayBean bkCommArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean();
                            bkCommArrayBean.setBrandName("");
                            bkCommArrayBean.setCommName("");
                            bkCommArrayBean.setSpecName("");
                            bkCommArrayBean.setPriceSell("");
                            bkCommArrayBean.setBkQty("");
                            GalleryArrayBean galleryArrayBeans = new GalleryArrayBean();
                            arrayBeans.add(galleryArrayBeans);
                            bkCommArrayBean.setCurrencyCode("CNY");
                            bkCommArrayBean.setCmCommId("");

                            SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean imageTyepBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                            List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> imageType = new ArrayList<>();
                            imageType.add(imageTyepBean);
                            bkCommArrayBean.setCmCommImageArray(imageType);
                            List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> list2 = new ArrayList<>();
                            saveBkBean.getBkHeader().getBkCommArray().add(bkCommArrayBean);

                            try {
                                // Disabled at once; the next bind of the add row enables it again
                                // only if every row has a brand and a name.
                                add.setEnabled(false);
                            }catch (Exception e){
                                System.out.println("添加按钮异常");
                            }

                            ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> imglist = new ArrayList<>();
                            // helper.getLayoutPosition() is still the add row's old position here,
                            // so minus 2 gives the new product's index. For example list [34, 35,
                            // 36, 37] with the add row at 3 writes index 1, replacing the
                            // one-record image list set above with an empty one.
                            saveBkBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 2).setCmCommImageArray(imglist);
                            myAdapter.notifyItemInserted(helper.getLayoutPosition());
                        }
                    });

                    // Enabled, then disabled again while any row lacks a brand or a product name,
                    // so a new row can be added only after all existing rows are complete.
                    add.setEnabled(true);

                    try {
                        for (int i = 0; i < saveBkBean.getBkHeader().getBkCommArray().size(); ++i) {
                            if (saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals("") ||
                                    saveBkBean.getBkHeader().getBkCommArray().get(i).getBrandName().equals(null) ||
                                    saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName().equals("") ||
                                    saveBkBean.getBkHeader().getBkCommArray().get(i).getCommName().equals(null)) {
                                add.setEnabled(false);
                            }
                        }
                    } catch (Exception e) {

                    }

                    break;


            }
        }
    }

    //获取参考价格信息
    public void get_quotation(String url, final QuotationPostBean quotationPostBean) {

        // Posts the quotation request as JSON without a proxy. On success the parsed reply is
        // stored in quotationGetBean and the handler fills the reference views; errors are
        // ignored, which leaves the views cleared.
        final String json = new Gson().toJson(quotationPostBean);

        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params.setProxy(Proxy.NO_PROXY);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                quotationGetBean = null;

                Gson gson = new Gson();
                quotationGetBean = gson.fromJson(result, QuotationGetBean.class);

                // quotationPostBean is the method's final parameter, so message 0 is sent whenever
                // the caller passed a bean.
                if (quotationPostBean!=null){
                    handler.sendEmptyMessage(0);
                }else {
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * The handler is created with the Activity, on the main thread, so its messages update the
     * views there. Message 0 fills the reference-price views from the first quotation entry;
     * message 1 shows the empty state.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:

                try{
                    // Whatever the type of the first entry, position is set to 0; only the label
                    // differs for "BK_CUST", "CM_SELL" and any other type.
                    if (quotationGetBean.getCmQuotationArray().size()>0) {
                        String Type_name = "";
                        if (quotationGetBean.getCmQuotationArray().size()>0) {
                            if (quotationGetBean.getCmQuotationArray().get(0).getQoType().equals("BK_CUST")) {
                                Type_name = "最近该客户销售价:";
                                position = 0;
                            } else if (quotationGetBean.getCmQuotationArray().get(0).getQoType().equals("CM_SELL")) {
                                Type_name = "统一销售价:";
                                position = 0;
                            } else {
                                Type_name = "最近其他客户销售价:";
                                position = 0;
                            }
                        }

                        tv_QoType.setText(Type_name);
                        tv_PriceQo.setText(Division.qianweifengetwo(quotationGetBean.getCmQuotationArray().get(position).getPriceQo()));
                        tv_CurrencyCode.setText(quotationGetBean.getCmQuotationArray().get(position).getCurrencyCode());

                        // The click is enabled only when there is a price to copy; an empty list
                        // shows the empty label and disables it.
                        ll_CankaoJiage.setEnabled(true);
                    } else {
                        tv_QoType.setText("暂无");
                        ll_CankaoJiage.setEnabled(false);
                    }
                }catch (Exception e){
                    System.out.println("执行异常1："+e);
                }
                    break;

                case 1:
                    try{
                        // Same empty state as an empty quotation list; errors from views already
                        // set to null are ignored.
                        tv_QoType.setText("暂无");
                        ll_CankaoJiage.setEnabled(false);

                    }catch (Exception e){

                    }

                    break;
            }
        }
    };
}

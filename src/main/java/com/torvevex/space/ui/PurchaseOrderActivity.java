/*
 * Builds and submits a purchase order from the user's unpurchased cart. onCreate binds an
 * image-upload service and seeds savaPcBean with the user's last trip, the current date and the
 * currency passed in. It then fetches the cart and copies each cart line into that header's line
 * list. A RecyclerView shows a header row (type 34), one row per order line (type 35) and a
 * trailing add button (type 36), all drawn from savaPcBean, so every edit changes that object and
 * then calls notifyDataSetChanged. Selector and editor activities report back through
 * onActivityResult by request code. Saving posts the header as JSON and hands a copy of the image
 * data to the bound service.
 */
package com.torvevex.space.ui;

import android.app.DatePickerDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.ActivityInfo;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.NotPurchaseListBean;
import com.torvevex.space.bean.SavaPcBean;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.SavePcReturn;
import com.torvevex.space.bean.Type;
import com.torvevex.space.bean.csPkrCsArray;
import com.torvevex.space.selector.CurrencySelectorActivity;
import com.torvevex.space.selector.MerchantSelectorActivity;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.service.UploadImgServiceThumb;
import com.torvevex.space.service.UploadImgThumb;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.torvevex.space.utils.UserInfo;
import com.torvevex.space.utils.currencyCodeRW;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mob.MobSDK;

import java.io.Serializable;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PurchaseOrderActivity extends AppCompatActivity {
    /**
     * Kept as the Activity itself so birthSetting can build its DatePickerDialog with an Activity
     * context rather than the application context.
     */
    private Context mcontext = this;
    /**
     * Read once from the launching Intent; it labels the total amount and is also the initial
     * payment currency in the header.
     */
    String currencyCode;

    /**
     * finsh closes the screen, baocun saves, and jiaodian is a focus sink that takes focus away
     * from text fields when the keyboard is dismissed.
     */
    private TextView finsh, baocun, jiaodian;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * Row model for the adapter: index 0 is always the header row, then one type-35 row per order
     * line, then the add button last, so order line i is always shown at adapter position i + 1.
     */
    private List<Type.PurchaseOrder> list = new ArrayList<Type.PurchaseOrder>();
    /**
     * Server cart response; its line list is kept the same length as the order's line list so that
     * position - 1 also finds a line's fallback image here.
     */
    private NotPurchaseListBean notPurchaseListBean;

    private MyConn conn;
    /**
     * Stays null until MyConn.onServiceConnected runs, because binding is asynchronous.
     */
    private UploadImgThumb myBinder;

    /**
     * The order being built; the single source of truth for every row and for the save request.
     */
    private SavaPcBean savaPcBean = new SavaPcBean();

    /**
     * Display name of the chosen trip, first taken from the saved user settings and later replaced
     * by the trip selector's result.
     */
    String tripName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before content is added, which is why this comes
        // before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_settlement);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Read from the launching Activity's extras and later stored as the header's payment
        // currency.
        currencyCode = getIntent().getExtras().getString("currencyCode");//拿真实的Activity传过来的值

        //上传图片服务
        Intent in = new Intent(getApplicationContext(), UploadImgServiceThumb.class);
        conn = new MyConn();
        // BIND_AUTO_CREATE starts the service if needed; the binder arrives later in MyConn.
        bindService(in, conn, BIND_AUTO_CREATE);
        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus onto the save button ends editing in the payment field, so that
                // field's focus-loss handler runs before the header is read.
                baocun.requestFocus();
                //规格名称为空的图片标记为商品图片
                for (int j = 0; j < savaPcBean.getPcHeader().getPcCommArray().size(); j++) {
                    for (int i = 0; i < savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().size(); i++) {
                        if (savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).getSpecName().equals("")) {
                            savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).setIsCommImage("1");
                        } else {
                            savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).setIsCommImage("0");
                        }
                    }
                }
                // A supplier name is required; without one only a toast is shown and nothing is
                // sent.
                if (savaPcBean.getPcHeader().getSupplierName().equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入商家名称");
                } else {
                    // An untouched payment field leaves amountRp empty, so it is set to "0" before
                    // sending.
                    if (savaPcBean.getPcHeader().getAmountRp().equals("")) {
                        savaPcBean.getPcHeader().setAmountRp("0");
                    }
                    // For each line, the first image with an empty entity status causes that
                    // line's whole image list to be replaced by an empty list, and the scan of
                    // that line stops there.
                    for (int j = 0; j < savaPcBean.getPcHeader().getPcCommArray().size(); j++) {
                        for (int i = 0; i < savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().size(); i++) {
                            if (savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).getEntityStatus().equals("")) {
                                ArrayList<SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean> list2 = new ArrayList<SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean>();
                                savaPcBean.getPcHeader().getPcCommArray().get(j).setCmCommImageArray(list2);
                                break;
                            }
                        }
                    }
                    //把最后选择的行程保存到登录信息中
                    if (tripName.contains("不属于任何行程")) {
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastTripName("全部");
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastCdTripId("");
                    } else {
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastTripName(tripName);
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastCdTripId(savaPcBean.getPcHeader().getCdTripId());
                    }
                    // Copies the just-updated id into the request so the success handler in
                    // SavaSettlement sees the same value.
                    savaPcBean.setLastCdTripId(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());
                    Gson gson1 = new Gson();
                    String loginBean_success = gson1.toJson(MyApplication.loginBean_success);//转换为Json
                    // The settings are written to local storage before the request goes out, so
                    // they change even if the save then fails.
                    currencyCodeRW.saveUserInfo_android(getApplicationContext(), loginBean_success);//将转换后的Json保存到手机本地
                    // The POST is asynchronous; the image handoff below runs right away and does
                    // not wait for the response.
                    SavaSettlement(MyApplication.SaveSettlement_url, savaPcBean);
                    //进行SaveBk请求
                    SaveBkBean saveBkBean = new SaveBkBean();
                    saveBkBean.setBkHeader(new SaveBkBean.BkHeaderBean());
                    ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean> list2 = new ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean>();
                    saveBkBean.getBkHeader().setBkCommArray(list2);

                    for (int j = 0; j < savaPcBean.getPcHeader().getPcCommArray().size(); j++) {
                        SaveBkBean.BkHeaderBean.BkCommArrayBean bkCommArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean();
                        List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> list1 = new ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean>();
                        // Checking the size first means lines whose images were cleared above add
                        // no entry at all.
                        if (savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().size() > 0) {//要先判断
                            for (int i = 0; i < savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().size(); i++) {
                                SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                                cmCommImageArrayBean.setCmCommId(savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).getCmCommId());
                                cmCommImageArrayBean.setCmCommImageId(savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).getCmCommImageId());
                                cmCommImageArrayBean.setExtName(savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).getExtName());
                                cmCommImageArrayBean.setCoverFlag(savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).getCoverFlag());
                                cmCommImageArrayBean.setEntityStatus(savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).getEntityStatus());
                                cmCommImageArrayBean.setImageName(savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).getImageName());
                                cmCommImageArrayBean.setPath(savaPcBean.getPcHeader().getPcCommArray().get(j).getCmCommImageArray().get(i).getPath());
                                list1.add(cmCommImageArrayBean);
                            }
                            bkCommArrayBean.setCmCommImageArray(list1);
                            saveBkBean.getBkHeader().getBkCommArray().add(bkCommArrayBean);
                        }
                    }

                    // Passes the image data to the upload service through the binder that MyConn
                    // set.
                    myBinder.imgPath(saveBkBean);
                }
            }
        });

        // Seeds the order from the logged-in user's settings and the current time; these fields go
        // into the JSON body of the save request.
        savaPcBean.setLastCdTripId(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());
        savaPcBean.setCurrentDatetime(UTC.Local2UTCf());
        savaPcBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        SavaPcBean.PcHeaderBean pcHeaderBean = new SavaPcBean.PcHeaderBean();
        // The header row shows this name until the trip selector returns a new one.
        tripName = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName();
        ArrayList<SavaPcBean.PcHeaderBean.PcCommArrayBean> pcCommArrayList = new ArrayList<SavaPcBean.PcHeaderBean.PcCommArrayBean>();
        // The list starts empty; homehuoqu appends cart lines and request code 4 appends new ones.
        pcHeaderBean.setPcCommArray(pcCommArrayList);//把集合传进去
        pcHeaderBean.setSupplierName("");
        pcHeaderBean.setCsSupplierId("");
        // Starts with UTC.Local(); birthSetting replaces it with a yyyy-MM-dd string.
        pcHeaderBean.setPcDate(UTC.Local());
        savaPcBean.setPcHeader(pcHeaderBean);
        savaPcBean.getPcHeader().setCurrencyCodeRp(currencyCode);


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // A 3-column grid, but the span lookup below gives every row all 3 spans, so each row
        // fills the full width.
        GridLayoutManager girdLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(girdLayoutManager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // Turning off nested scrolling lets the list scroll together with its parent layout.
        recyclerView.setNestedScrollingEnabled(false);//禁用嵌套滑动

        // An empty string marks "no payment entered"; the save handler turns it into "0".
        savaPcBean.getPcHeader().setAmountRp("");//首付款默认为空
        savaPcBean.getPcHeader().setCdTripId(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 3;//表示可以占三个item块位置，也就是占一行
            }
        });

        // The header row is added first so that line rows sit at positions 1..n.
        list.add(new Type.PurchaseOrder(34));
        //获取采购订单购物车列表
        homehuoqu(MyApplication.NotPurchaseList_url + MyApplication.loginBean_success.getSysUser().getSysUserId());

        myAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, if the focused view is an EditText and the touch falls outside it, the
        // keyboard is hidden and focus moves to jiaodian. Other actions go straight to the window
        // and then onTouchEvent, which matches Activity's default dispatch for them.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager inputMethodManager = (InputMethodManager)
                        getSystemService(Context.INPUT_METHOD_SERVICE);
                if (inputMethodManager != null) {
                    // Hides the keyboard using the focused field's window token; the touch itself
                    // is still dispatched normally below.
                    inputMethodManager.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    //把焦点转移到jiaodian上，避免EditText自动重新获得焦点
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();//获取焦点
                }

            }
            return super.dispatchTouchEvent(ev);
        }
        //必不可少，否则所有的组件都不会有触摸事件，Window对象处理按键和触摸事件
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时，沒必要隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the field's bounds in window coordinates, with strict
        // edges. With left 100 and width 200, x = 150 returns false (keep keyboard) and x = 300
        // returns true. A null or non-EditText view returns false.
        if (v != null && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            }else {
                return true;
            }
        }
        return false;
    }

    //获取采购订单购物车列表
    public void homehuoqu(String url) {
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        // Requests skip any proxy configured on the device.
        params.setProxy(Proxy.NO_PROXY);//禁止掉本机网络代理
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                // Kept in a field because the line rows use its image name and extension as a
                // fallback cover.
                notPurchaseListBean = gson.fromJson(result.toString(), NotPurchaseListBean.class);

                // For each cart line, a type-35 row and a new order line are added in the same
                // pass, so row position and line index stay offset by one.
                for (int j = 0; j < notPurchaseListBean.getPcHeader().getPcCommArray().size(); j++) {
                    list.add(new Type.PurchaseOrder(35));
                    SavaPcBean.PcHeaderBean.PcCommArrayBean pcCommArrayBean = new SavaPcBean.PcHeaderBean.PcCommArrayBean();//设置一行数据

                    // Copies identity, spec, currency, quantity and price fields from the cart
                    // line.
                    pcCommArrayBean.setBrandName(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getBrandName());//品牌名称
                    pcCommArrayBean.setCmBrandId(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getCmBrandId());//品牌ID
                    pcCommArrayBean.setCommName(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getCommName());//商品名称
                    pcCommArrayBean.setCmCommId(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getCmCommId());//商品ID
                    pcCommArrayBean.setSpecName(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getSpecName());//规格名称
                    pcCommArrayBean.setCmSpecId(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getCmSpecId());//商品规格ID
                    pcCommArrayBean.setCurrencyCode(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getCurrencyCode());
                    pcCommArrayBean.setPcHeaderId(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getPcHeaderId());//采购ID
                    pcCommArrayBean.setPcQty(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getPcQty());//数量
                    pcCommArrayBean.setPriceCost(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getPriceCost());//单价
                    pcCommArrayBean.setPcCommId(notPurchaseListBean.getPcHeader().getPcCommArray().get(j).getPcCommId());//主键ID

                    ArrayList<SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean> list2 = new ArrayList<SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean>();
                    SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean();
                    cmCommImageArrayBean.setImageName("");
                    cmCommImageArrayBean.setEntityStatus("");
                    // New lines start with an empty image list, so their rows fall back to the
                    // cart image from notPurchaseListBean.
                    pcCommArrayBean.setCmCommImageArray(list2);


                    // Order lines are appended after the header row's line list was created in
                    // onCreate, so they follow any lines already there.
                    savaPcBean.getPcHeader().getPcCommArray().add(pcCommArrayBean);
                }

                // The add button is appended after all lines, so it is always the last row;
                // request code 4 inserts new lines just before it.
                list.add(new Type.PurchaseOrder(36));
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure only a message is printed; the screen keeps just the header row.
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
     * Binds the three row types to their layouts; every row reads its values from savaPcBean when
     * it is bound.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.PurchaseOrder, BaseViewHolder> {

        //构造方法
        public MyAdapter(List<Type.PurchaseOrder> data) {
            super(data);
            addItemType(34, R.layout.purchase_item_7);
            addItemType(35, R.layout.purchase_item_6);
            addItemType(36, R.layout.purchase_item_8);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Type.PurchaseOrder item) {
            // The view type is the number given to Type.PurchaseOrder when the row was added to
            // the list.
            switch (helper.getItemViewType()) {
                case 34:

                    TextView business = (TextView) helper.itemView.findViewById(R.id.business);//商家名称
                    TextView date = (TextView) helper.itemView.findViewById(R.id.date);//日期
                    //初始化信息
                    TextView tripName_ = (TextView) helper.itemView.findViewById(R.id.tripName);

                    TextView Total = (TextView) helper.itemView.findViewById(R.id.Total);//数量
                    TextView totalPrice = (TextView) helper.itemView.findViewById(R.id.totalPrice);//金额总数
                    TextView totalPriceCurrencyCode = (TextView) helper.itemView.findViewById(R.id.totalPriceCurrencyCode);
                    TextView payCurrencyCode = (TextView) helper.itemView.findViewById(R.id.payCurrencyCode);
                    EditText pay = (EditText) helper.itemView.findViewById(R.id.pay);

                    TextView isMissingPrice = (TextView) helper.itemView.findViewById(R.id.isMissingPrice);//缺少价格
                    // Hidden by default and shown only when the loop below finds a line with a
                    // missing price.
                    isMissingPrice.setVisibility(View.GONE);


                    // Opens the date picker; the chosen date is written to the header and the list
                    // is redrawn.
                    date.setOnClickListener(new View.OnClickListener() {
                        @RequiresApi(api = Build.VERSION_CODES.N)
                        @Override
                        public void onClick(View v) {
                            birthSetting();
                        }
                    });

                    // The merchant selector returns with request code 3, which sets the supplier
                    // name and ids.
                    business.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(getApplicationContext(), MerchantSelectorActivity.class);
                            in.putExtra("url", MyApplication.BusinessSelector_url + MyApplication.SYS_USER_ID);
                            in.putExtra("hint", "请输入商家名称");
                            startActivityForResult(in, 3);
                        }
                    });
                    //初始化商家
                    business.setText(savaPcBean.getPcHeader().getSupplierName());
                    date.setText(savaPcBean.getPcHeader().getPcDate());//添加日期

                    //初始化信息
                    tripName_.setText(tripName);
                    // The trip selector gets the current trip name and returns with request code
                    // 2.
                    tripName_.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(getApplicationContext(), TripSelectorActivity.class);
                            in.putExtra("code", "2");
                            in.putExtra("riqi", tripName);
                            in.putExtra("attribute", "yc");
                            startActivityForResult(in, 2);
                        }
                    });


                    // Totals are rebuilt on each bind. Lines (qty 2, price 10.5) and (qty 3, price
                    // 4) give a sum of 5 and a supply of 21 + 12 = 33.0, which is then formatted
                    // by Division.qianweifengetwo.
                    int sum = 0;
                    double supply = 0;
                    for (int j = 0; j < savaPcBean.getPcHeader().getPcCommArray().size(); j++) {
                        sum = sum + Integer.valueOf(savaPcBean.getPcHeader().getPcCommArray().get(j).getPcQty());//数量
                        supply = supply + Double.valueOf(savaPcBean.getPcHeader().getPcCommArray().get(j).getPcQty()) * Double.valueOf(savaPcBean.getPcHeader().getPcCommArray().get(j).getPriceCost());

                        // A price of "0", "0.00" or "" counts as missing and shows the warning.
                        if (savaPcBean.getPcHeader().getPcCommArray().get(j).getPriceCost().equals("0") || savaPcBean.getPcHeader().getPcCommArray().get(j).getPriceCost().equals("0.00") || savaPcBean.getPcHeader().getPcCommArray().get(j).getPriceCost().equals("") || savaPcBean.getPcHeader().getPcCommArray().get(j).getPriceCost().equals(null)) {
                            isMissingPrice.setVisibility(View.VISIBLE);
                        }

                    }

                    Total.setText("" + sum);//总数量

                    String Supply = Division.qianweifengetwo(String.valueOf(supply));
                    totalPrice.setText(Supply);//金额总数
                    totalPriceCurrencyCode.setText(currencyCode);//币种

                    // When the field gains focus and is not empty, it shows the raw stored amount
                    // and opens the keyboard, and a watcher writes every edit, passed through
                    // Division.delDoubleQianwei, into amountRp. When focus is lost, the stored
                    // amount is shown formatted again.
                    pay.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                if (pay.getText().toString().length() > 0) {
                                    pay.setText(savaPcBean.getPcHeader().getAmountRp());
                                    InputMethodManager manager2 = ((InputMethodManager) pay.getContext().getSystemService(Context.INPUT_METHOD_SERVICE));
                                    manager2.showSoftInput(pay, 0);
                                }

                                pay.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        savaPcBean.getPcHeader().setAmountRp(Division.delDoubleQianwei(s.toString()));
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });

                            } else {
                                // 此处为失去焦点时的处理内容
                                pay.setText(Division.qianweifengetwo(Division.delDoubleQianwei(savaPcBean.getPcHeader().getAmountRp())));
                            }
                        }
                    });


                    // Shows the header's payment currency; tapping it opens the currency selector,
                    // which returns with request code 1.
                    payCurrencyCode.setText(savaPcBean.getPcHeader().getCurrencyCodeRp());//币种
                    payCurrencyCode.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(MobSDK.getContext(), CurrencySelectorActivity.class);
                            in.putExtra("hint", "请选择币种");
                            in.putExtra("code", "1");
                            startActivityForResult(in, 1);
                        }
                    });

                    break;
                case 35:
                    // Line rows map to order line index getLayoutPosition() - 1, because the
                    // header occupies position 0.
                    LinearLayout linearLayout2 = (LinearLayout) helper.itemView.findViewById(R.id.dianji);
                    TextView cartQty = (TextView) helper.itemView.findViewById(R.id.cartQty);
                    TextView Total2 = (TextView) helper.itemView.findViewById(R.id.Total);

                    TextView brandName = (TextView) helper.itemView.findViewById(R.id.brandName);
                    // The label joins brand, product and spec names with two spaces between each.
                    brandName.setText(savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getBrandName() + "  " + savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCommName() + "  " + savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getSpecName());
                    cartQty.setText(Division.qianweifenge(savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getPcQty()));//设置数量

                    // Line total is quantity times price, formatted. When the formatted result is
                    // "0" or "0.00", a dash is shown instead of an amount.
                    String TotalMoney = Division.qianweifengetwo(String.valueOf(Double.valueOf(savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getPcQty()) * Double.valueOf(savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getPriceCost())));

                    if (TotalMoney.equals("0") || TotalMoney.equals("0.00")) {
                        Total2.setText("-");
                    } else {
                        Total2.setText(TotalMoney + savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());
                    }

                    // Opens the line editor with this line and its index; request code 6 then
                    // writes back price, quantity and images at that index.
                    linearLayout2.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(getApplicationContext(), PurchaseOrderAddAndDelActivity.class);
                            in.putExtra("code", "6");
                            in.putExtra("PcCommArrayBean", (Serializable) savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1));
                            in.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 1));
                            startActivityForResult(in, 6);//编辑完成之后带回采购明细指定行
                        }
                    });

                    ImageView IMG = (ImageView) helper.itemView.findViewById(R.id.IMG);


                    // Picks a cover image. A line with a spec first looks for an image that is not
                    // deleted ("D"), has a cover flag other than "0" and has a spec name; if none
                    // is found it looks again from the start for one without a spec name. A line
                    // without a spec uses the reverse order.
                    if (savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size() > 0) {


                        boolean iscover, iscover2;
                        int a = 0;

                        if (!savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getSpecName().equals("")) {
                            //有规格：先找带规格的封面图
                            while (true) {
                                if (!savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getEntityStatus().equals("D")
                                        && !savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getCoverFlag().equals("0")
                                        && !savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getSpecName().equals("")) {
                                    // When the first pass succeeds, a keeps that image's index and
                                    // the second pass is skipped.
                                    iscover = true;
                                    break;
                                }
                                // Reaching the last index without a match loads the default image,
                                // so the row shows something even if the second pass also finds
                                // nothing.
                                if (a >= savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size() - 1) {
                                    Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    iscover = false;
                                    break;
                                }
                                a++;
                            }
                            iscover2 = true;
                            if (iscover == false) {
                                //找不到时从头找不带规格的封面图
                                a = 0;
                                // Trace: a line with spec and one image that has an empty spec
                                // name, cover flag "1" and status "C". The first pass fails at
                                // index 0, which is the last index, so it loads the default image.
                                // This loop then stops at a = 0 and the image is loaded below.
                                for (; savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getEntityStatus().equals("D")
                                        || savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getCoverFlag().equals("0")
                                        || !savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getSpecName().equals(""); a++) {
                                    if (a >= savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size() - 1) {
                                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        iscover2 = false;
                                        break;
                                    }
                                }
                            }
                        } else {
                            //无规格：先找不带规格的封面图
                            while (true) {
                                if (!savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getEntityStatus().equals("D")
                                        && !savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getCoverFlag().equals("0")
                                        && savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getSpecName().equals("")) {
                                    iscover = true;
                                    break;
                                }
                                if (a >= savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size() - 1) {
                                    Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    iscover = false;
                                    break;
                                }
                                a++;
                            }
                            iscover2 = true;
                            if (iscover == false) {
                                //找不到时从头找带规格的封面图
                                a = 0;
                                for (; savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getEntityStatus().equals("D")
                                        || savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getCoverFlag().equals("0")
                                        || savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getSpecName().equals(""); a++) {
                                    if (a >= savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().size() - 1) {
                                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        iscover2 = false;
                                        break;
                                    }
                                }
                            }
                        }


                        // iscover2 is set to true before the second pass, so this is false only
                        // when the second pass reached the end without a match, leaving the
                        // default image in place.
                        if (iscover == true || iscover2 == true) {
                            // Status "N" loads the image from its local path, "C" loads it under
                            // Comm_Img_Head, and any other status loads it under Comm_Img_Thunb,
                            // using image name plus extension.
                            if (savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getEntityStatus().equals("N")) {
                                Glide.with(getApplicationContext()).load(savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                            } else if (savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getEntityStatus().equals("C")) {
                                Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Head + savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getImageName() + "." + savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                            } else {
                                Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(a).getImageName() + "." + savaPcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCmCommImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                System.out.println("执行图片加载3");
                            }
                        }

                    } else {
                        // With no images on the line, the cart's image for the same index is used;
                        // lines added later have a placeholder at that index so the indexes stay
                        // aligned.
                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + notPurchaseListBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getImageName() + "." + notPurchaseListBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    }

                    break;
                case 36:
                    // The Position sent is the button's position - 1, which equals the current
                    // line count; with 2 lines the button is at position 3 and "2" is sent.
                    Button add = (Button) helper.itemView.findViewById(R.id.add);
                    add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent in = new Intent(getApplicationContext(), PurchaseOrderAddAndDelActivity.class);
                            in.putExtra("code", "4");
                            in.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 1));
                            startActivityForResult(in, 4);
                        }
                    });
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Merchant result: supplier name and id come from the picked entry, and the customer id
        // comes from its refId. A missing result Intent throws inside the try and is only printed.
        if (requestCode == 3) {
            try {
                csPkrCsArray.CsPkrCsArrayBean csPkrCsArrayBean = new csPkrCsArray.CsPkrCsArrayBean();
                csPkrCsArrayBean = (csPkrCsArray.CsPkrCsArrayBean) data.getSerializableExtra("CsPkrCsArrayBean");
                savaPcBean.getPcHeader().setSupplierName(csPkrCsArrayBean.getDisplay());
                savaPcBean.getPcHeader().setCsSupplierId(csPkrCsArrayBean.getId());
                savaPcBean.getPcHeader().setCsCustomerId(csPkrCsArrayBean.getRefId());
                System.out.println("打印getId()" + csPkrCsArrayBean.getId());
                System.out.println("打印getRefId()" + csPkrCsArrayBean.getRefId());
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                System.out.println("错误信息：" + e);
            }
        } else if (requestCode == 2) {
            try {
                //这个是选择行程的返回
                savaPcBean.getPcHeader().setCdTripId(data.getStringExtra("ID"));
                tripName = data.getStringExtra("riqi");
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        } else if (requestCode == 6) {
            //注意不能有空指针异常,如果根本就没输入条码东西,下列方法就不能带回数量和币种
            try {
                // Edited line from the editor; only price, quantity and images are copied onto the
                // existing line at the returned index, so the other fields stay as they were.
                SavaPcBean.PcHeaderBean.PcCommArrayBean pcCommArrayBean = new SavaPcBean.PcHeaderBean.PcCommArrayBean();//设置一行数据
                pcCommArrayBean = (SavaPcBean.PcHeaderBean.PcCommArrayBean) data.getSerializableExtra("PcCommArrayBean");

                // The index travels as a string both ways, so it is parsed back here.
                int Position = Integer.valueOf(data.getStringExtra("Position"));
                savaPcBean.getPcHeader().getPcCommArray().get(Position).setPriceCost(pcCommArrayBean.getPriceCost());//单价
                savaPcBean.getPcHeader().getPcCommArray().get(Position).setPcQty(pcCommArrayBean.getPcQty());//数量
                savaPcBean.getPcHeader().getPcCommArray().get(Position).setCmCommImageArray(pcCommArrayBean.getCmCommImageArray());//更新图片数据

                //更新adapter
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                System.out.println("异常：" + e.getMessage());
            }
        } else if (requestCode == 4) {
            try {
                //占位，使notPurchaseListBean与采购明细行数保持一致
                NotPurchaseListBean.PcHeaderBean.PcCommArrayBean pcCommArrayBean1 = new NotPurchaseListBean.PcHeaderBean.PcCommArrayBean();
                pcCommArrayBean1.setImageName("");
                notPurchaseListBean.getPcHeader().getPcCommArray().add(pcCommArrayBean1);
                SavaPcBean.PcHeaderBean.PcCommArrayBean pcCommArrayBean1_ = new SavaPcBean.PcHeaderBean.PcCommArrayBean();
                pcCommArrayBean1_ = (SavaPcBean.PcHeaderBean.PcCommArrayBean) data.getSerializableExtra("PcCommArrayBean");

                System.out.println("执行到第四条");
                // The new line is appended to the end of the order's line list, matching the row
                // inserted just before the add button.
                savaPcBean.getPcHeader().getPcCommArray().add(pcCommArrayBean1_);
                savaPcBean.getPcHeader().getPcCommArray().get(savaPcBean.getPcHeader().getPcCommArray().size() - 1).setCmCommImageArray(pcCommArrayBean1_.getCmCommImageArray());//更新图片数据
                // Inserting at size - 1 keeps the add button last: [34, 35, 35, 36] becomes [34,
                // 35, 35, 35, 36].
                list.add(list.size() - 1, new Type.PurchaseOrder(35));//添加到第几条,将后几条下移
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }

        } else if (requestCode == 2) {
            if (!data.equals(null)) {
                String currencyCode;
                currencyCode = data.getStringExtra("CurrencyCode");
                savaPcBean.getPcHeader().setCurrencyCodeRp(currencyCode);
                myAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1) {
            // Currency result: a null Intent, as when the selector is left without a result,
            // leaves the currency unchanged.
            if (data != null) {
                String currencyCode;
                currencyCode = data.getStringExtra("CurrencyCode");
                savaPcBean.getPcHeader().setCurrencyCodeRp(currencyCode);
                myAdapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Serialises the order as a JSON request body and POSTs it. A parsed response that is not null
     * closes the screen with result code 3; a null one leaves the screen open.
     */
    public void SavaSettlement(String url, SavaPcBean savaPcBean) {
        Gson gson = new Gson();
        String saveCartBean_json = gson.toJson(savaPcBean);//转换为Json
        System.out.println("saveCartBean转换后json:" + saveCartBean_json);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(saveCartBean_json);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("PurchaseOrderActivity返回：" + result);
                Gson gson = new Gson();
                SavePcReturn currentGuestWelcomeBean = gson.fromJson(result.toString(), SavePcReturn.class);
                if (currentGuestWelcomeBean == null) {

                } else {
                    // Only a non-empty trip id is written back to the saved settings, together
                    // with the current trip name.
                    if (!savaPcBean.getLastCdTripId().equals("") && !savaPcBean.getLastCdTripId().equals(null)) {
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastCdTripId(savaPcBean.getLastCdTripId());
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastTripName(tripName);
                        Gson gson1 = new Gson();
                        String loginBean_success = gson1.toJson(MyApplication.loginBean_success);//转换为Json

                        // Persists the updated login settings through UserInfo before the screen
                        // closes.
                        UserInfo.saveUserInfo_android(getApplicationContext(), loginBean_success);//将转换后的Json保存到手机本地
                    }
                    Intent data = new Intent();
                    // The caller gets result code 3 with an empty Intent.
                    PurchaseOrderActivity.this.setResult(3, data);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败PurchaseOrderActivity" + ex);
                // On failure a toast is shown and the screen stays open, so the user can try
                // again.
                ToastUtils.toast(MobSDK.getContext(), "PurchaseOrderActivity保存失败");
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
     * The picker opens on tomorrow; Calendar.add rolls over into the next month or year as needed.
     */
    private void birthSetting() {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_YEAR, 1);
        new DatePickerDialog(mcontext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // DatePicker months start at 0, so the value is moved up by one before it is
                // formatted.
                monthOfYear++;
                // Pads to two digits: month index 2 becomes "03" and day 7 becomes "07", giving a
                // yyyy-MM-dd string.
                String month = monthOfYear < 10 ? "0" + monthOfYear : "" + monthOfYear;
                String day = dayOfMonth < 10 ? "0" + dayOfMonth : "" + dayOfMonth;

                savaPcBean.getPcHeader().setPcDate(year + "-" + month + "-" + day);
                myAdapter.notifyDataSetChanged();
            }
        }, c.get(Calendar.YEAR), c.get(Calendar.MONTH), c.get(Calendar.DAY_OF_MONTH)).show();
    }


    //条形时间选择
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            month++;
            String datetime;
            if (month < 10) {
                if (dayOfMonth < 10) {
                    datetime = new StringBuffer().append(year).append("年").append("0").append(month).append("月").append("0").append(dayOfMonth).append("日").toString();
                } else {
                    datetime = new StringBuffer().append(year).append("年").append("0").append(month).append("月").append(dayOfMonth).append("日").toString();
                }
            } else {
                if (dayOfMonth < 10) {
                    datetime = new StringBuffer().append(year).append("年").append(month).append("月").append("0").append(dayOfMonth).append("日").toString();
                } else {
                    datetime = new StringBuffer().append(year).append("年").append(month).append("月").append(dayOfMonth).append("日").toString();
                }
            }
            savaPcBean.getPcHeader().setPcDate(datetime);
            myAdapter.notifyDataSetChanged();
        }
    };

    @Override
    public void onDestroy() {
        // Unbinds the upload service that was bound in onCreate; conn is set there before the
        // bind.
        super.onDestroy();

        if (conn != null) {
            unbindService(conn);
        }
    }

    /**
     * Receives the upload service's binder once binding finishes.
     */
    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            System.out.println("正常绑定");
            // The service's IBinder is cast to UploadImgThumb, which the save handler calls
            // through imgPath.
            myBinder = (UploadImgThumb) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}

/*
 * Lets the user add or edit one booking line: its product and spec, trip, quantity, sale price and
 * product images, which it posts as JSON to the booking endpoint. onCreate reads the intent extras
 * and fills modBkBean's BkBookingBean. In edit mode the values come from the passed booking; for
 * "ADD" they are empty and the trip comes from the user's saved settings. The product chooser,
 * trip chooser, gallery, album and barcode scanner all return through onActivityResult, which
 * rewrites modBkBean and posts message 0 so the handler redraws the cover image. Network callbacks
 * fill gab, quotationGetBean and the image list and then signal the handler. Saving sends
 * modBkBean through PreservationNetwork and passes a SaveBkBean copy of the image list to the
 * bound upload service.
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
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.BcsBarCodeBean;
import com.torvevex.space.bean.ModBkBean;
import com.torvevex.space.bean.QuotationGetBean;
import com.torvevex.space.bean.QuotationPostBean;
import com.torvevex.space.bean.ReceivablesBean;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.selector.CommoditySelectorActivity;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.service.UploadImgServiceThumb;
import com.torvevex.space.service.UploadImgThumb;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.torvevex.space.utils.UserInfo;
import com.torvevex.space.wxapi.GalleryArrayBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yanzhenjie.album.Album;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 修改订单
 */
public class OrderUpdateActivity extends AppCompatActivity {
    /**
     * Passed to bindService in onCreate; its onServiceConnected is the only place myBinder gets
     * assigned.
     */
    private MyConn conn;
    /**
     * Stays null until MyConn.onServiceConnected runs, which happens after bindService, not during
     * it; the save button calls myBinder.imgPath with the image list.
     */
    private UploadImgThumb myBinder;  //服务
    /**
     * IMG shows whichever image handler message 0 picks; clicking it opens GalleryActivity once a
     * brand and commodity are set.
     */
    private ImageView IMG,        //商品图片
            barImage;      //扫码功能
    private TextView customerName,      //客户名称
            brandName,          //商品名称
            title,              //标题
            tripName,           //行程
            jiaodian,
            tv_CurrencyCode,    //币种类型
            tv_QoType,//    参考销售价类型：最近该客户销售价  统一销售价
            tv_PriceQo;         //    参考销售价金额
    /**
     * Both fields show formatted text while unfocused and raw text while focused; text watchers
     * copy each edit into modBkBean, which holds the value that is sent.
     */
    private EditText bkQty,         //商品数量
            priceSell;      //销售价格
    private TextView del;
    /**
     * Parsed from the "bean" JSON extra only when fetchType is not "ADD"; in ADD mode it stays
     * null, so every read of it sits behind a non-ADD check.
     */
    private ReceivablesBean.BkBookingArrayBean bkBookingArrayBean;//购物列表里面的参数
    private int code;
    /**
     * "ADD" creates a new line and is sent to the server as "P"; "P" resets EpQty to "0", and "R"
     * resets RrQty to "0".
     */
    private String fetchType;
    /**
     * csCustomerId goes into the booking and the quotation request, and an empty id turns off the
     * same-customer quotation; Position is echoed back unchanged in the result intent after a
     * successful save.
     */
    private String csCustomerId, Position;//ID
    /**
     * ll_CankaoJiage is enabled only after quotations arrive, and clicking it copies the reference
     * price into the sale price; ll_add is visible only while priceSell has focus.
     */
    private LinearLayout ll_CankaoJiage,//参考销售价layout
            ll_Cankao,//参考销售价说明
            ll_add;
    /**
     * Created during field initialisation on the main thread, so it uses the main looper, and the
     * network callbacks post here to change views. what 0 redraws the product image, 1 shows the
     * reference price, 2 resets it to none.
     */
    Handler handler = new Handler() {//创建在主线程
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    // StatusNmber records whether a displayable image was found, and num holds its
                    // index in the booking image list.
                    Boolean StatusNmber = false;//是否找到可显示的图片
                    // An empty image list skips the search entirely and shows the default drawable
                    // (else branch below).
                    if (modBkBean.getBkBooking().getCmCommImageArray().size() > 0) {
                        int num = 0;//要显示的图片位置
                        // With a spec selected, spec-level images (non-empty specName) are
                        // searched first and product-level images (empty specName) second. Deleted
                        // ("D") entries and entries with CoverFlag "0" are skipped, so the first
                        // remaining match in list order wins. Example: [product cover, specName
                        // ""], [spec cover, specName "Red"] with booking spec "Red" picks index 1;
                        // if that entry is "D", the fallback picks index 0.
                        if (!modBkBean.getBkBooking().getSpecName().equals("")) {//规格名称不为空：先找规格图片，找不到再找商品图片
                            for (int i = 0; i < modBkBean.getBkBooking().getCmCommImageArray().size(); i++) {//图片数：有包括规格图片和商品图片
                                if (modBkBean.getBkBooking().getCmCommImageArray().get(i).getEntityStatus().equals("D") ||//判断是否为删除图片
                                        modBkBean.getBkBooking().getCmCommImageArray().get(i).getCoverFlag().equals("0") ||//判断是否为封面
                                        //规格名称为空就是商品图片，不为空就是规格图片
                                        modBkBean.getBkBooking().getCmCommImageArray().get(i).getSpecName().equals("")) {
                                    continue;
                                }
                                num = i;
                                StatusNmber = true;
                                break;
                            }
                            // The default is drawn before the fallback search, so it stays on
                            // screen if the fallback finds nothing; a later Glide call into IMG
                            // replaces it if a match is found.
                            if (StatusNmber == false) {//没有规格图片：先显示默认图，再找商品图片
                                Glide.with(getApplicationContext())//默认图片
                                        .load(R.drawable.default_1242)
                                        .error(R.drawable.default_1242)
                                        .placeholder(R.drawable.default_1242)
                                        .into(IMG);
                                for (int i = 0; i < modBkBean.getBkBooking().getCmCommImageArray().size(); i++) {
                                    if (modBkBean.getBkBooking().getCmCommImageArray().get(i).getEntityStatus().equals("D") ||
                                            modBkBean.getBkBooking().getCmCommImageArray().get(i).getCoverFlag().equals("0") ||
                                            !modBkBean.getBkBooking().getCmCommImageArray().get(i).getSpecName().equals("")) {
                                        continue;
                                    }
                                    num = i;
                                    StatusNmber = true;
                                    break;
                                }
                            }
                        } else {
                            // Without a spec the order is reversed: product-level images first,
                            // then spec-level ones as the fallback.
                            System.out.println("特么的执行else ");
                            //规格名称为空：先找商品图片，找不到再找规格图片
                            for (int i = 0; i < modBkBean.getBkBooking().getCmCommImageArray().size(); i++) {
                                if (modBkBean.getBkBooking().getCmCommImageArray().get(i).getEntityStatus().equals("D") ||
                                        modBkBean.getBkBooking().getCmCommImageArray().get(i).getCoverFlag().equals("0") ||
                                        !modBkBean.getBkBooking().getCmCommImageArray().get(i).getSpecName().equals("")) {
                                    continue;

                                }
                                num = i;
                                StatusNmber = true;
                                break;
                            }
                            if (StatusNmber == false) {
                                Glide.with(getApplicationContext())//默认图片
                                        .load(R.drawable.default_1242)
                                        .error(R.drawable.default_1242)
                                        .placeholder(R.drawable.default_1242)
                                        .into(IMG);
                                for (int i = 0; i < modBkBean.getBkBooking().getCmCommImageArray().size(); i++) {
                                    if (modBkBean.getBkBooking().getCmCommImageArray().get(i).getEntityStatus().equals("D") ||
                                            modBkBean.getBkBooking().getCmCommImageArray().get(i).getCoverFlag().equals("0") ||
                                            modBkBean.getBkBooking().getCmCommImageArray().get(i).getSpecName().equals("")) {
                                        continue;
                                    }
                                    num = i;
                                    StatusNmber = true;
                                    break;
                                }
                            }
                        }
                        //找到图片时进行显示
                        if (StatusNmber == true) {
                            //新图为本地图片，直接加载本地路径
                            if (modBkBean.getBkBooking().getCmCommImageArray().get(num).getEntityStatus().equals("N")) {
                                // Status "N" marks an image picked from the album in this screen;
                                // its path is a device file path, so Glide loads it directly.
                                Glide.with(getApplicationContext())
                                        .load(modBkBean.getBkBooking().getCmCommImageArray().get(num).getPath())
                                        .error(R.drawable.default_1242)
                                        .placeholder(R.drawable.default_1242)
                                        .into(IMG);
                            } else if (modBkBean.getBkBooking().getCmCommImageArray().get(num).getEntityStatus().equals("C")) {
                                // Other statuses load a server thumbnail:
                                // MyApplication.Comm_Img_Thunb + imageName + "." + extName, e.g.
                                // imageName "abc" and extName "jpg" give prefix + "abc.jpg".
                                Glide.with(getApplicationContext())
                                        .load(MyApplication.Comm_Img_Thunb + modBkBean.getBkBooking().getCmCommImageArray().get(num).getImageName() + "." + modBkBean.getBkBooking().getCmCommImageArray().get(num).getExtName())
                                        .error(R.drawable.default_1242)
                                        .placeholder(R.drawable.default_1242)
                                        .into(IMG);
                            } else {
                                Glide.with(getApplicationContext())
                                        .load(MyApplication.Comm_Img_Thunb + modBkBean.getBkBooking().getCmCommImageArray().get(num).getImageName() + "." + modBkBean.getBkBooking().getCmCommImageArray().get(num).getExtName())
                                        .error(R.drawable.default_1242)
                                        .placeholder(R.drawable.default_1242)
                                        .into(IMG);
                            }

                        }
                        break;
                    } else {
                        Glide.with(getApplicationContext())//默认图片
                                .load(R.drawable.default_1242)
                                .error(R.drawable.default_1242)
                                .placeholder(R.drawable.default_1242)
                                .into(IMG);

                        break;
                    }
                //显示参考销售价
                case 1:
                    // Reads quotationGetBean as stored by get_quotation; any exception (such as a
                    // null array) is printed and the row keeps its previous text.
                    try {
                        if (quotationGetBean.getCmQuotationArray().size() > 0) {
                            String str = "";
                            if (quotationGetBean.getCmQuotationArray().size() > 0) {
                                // Only element 0 is examined, and position is set to 0 in every
                                // branch, so both the labels and the click listener use the first
                                // quotation. BK_CUST is this customer's latest price, CM_SELL the
                                // unified price, and anything else is labelled as another
                                // customer's latest price.
                                if (quotationGetBean.getCmQuotationArray().get(0).getQoType().equals("BK_CUST")) {
                                    str = "最近该客户销售价:";
                                    position = 0;

                                } else if (quotationGetBean.getCmQuotationArray().get(0).getQoType().equals("CM_SELL")) {
                                    str = "统一销售价:";
                                    position = 0;

                                } else {
                                    str = "最近其他客户销售价:";
                                    position = 0;
                                }
                            }
                            tv_QoType.setText(str);
                            // The price is shown through Division.qianweifengetwo, with the
                            // currency code of the same element shown beside it.
                            tv_PriceQo.setText(Division.qianweifengetwo(quotationGetBean.getCmQuotationArray().get(position).getPriceQo()));
                            tv_CurrencyCode.setText(quotationGetBean.getCmQuotationArray().get(position).getCurrencyCode());
                            // Enabling the row lets its click listener copy this price into the
                            // sale price.
                            ll_CankaoJiage.setEnabled(true);

                        } else {
                            // An empty quotation array shows "暂无" and disables the row, so no
                            // price can be copied.
                            tv_QoType.setText("暂无");
                            ll_CankaoJiage.setEnabled(false);
                        }
                    } catch (Exception e) {
                        System.out.println("执行异常1：" + e);
                    }
                    break;
                //把参考价设置为暂无状态
                case 2:
                    try {
                        // Reset used when the quotation callback has no request bean; exceptions
                        // are swallowed.
                        tv_QoType.setText("暂无");
                        ll_CankaoJiage.setEnabled(false);
                    } catch (Exception e) {

                    }
                    break;
            }
        }
    };

    /**
     * Receives the binder of UploadImgServiceThumb; nothing is cleared on disconnect, so myBinder
     * keeps its last value.
     */
    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            System.out.println("正常绑定");
            // The cast needs the service's onBind to return an UploadImgThumb; any other binder
            // type throws ClassCastException here.
            myBinder = (UploadImgThumb) service;
        }

        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }

    /**
     * Only CAMERA is listed; applypermission walks this array.
     */
    private String[] allpermissions = {android.Manifest.permission.CAMERA};
    /**
     * Cleared before each album launch and passed as the checked list, so the picker always opens
     * with nothing preselected.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    private int size;
    /**
     * 999 keeps the reference-price click guard (position >= list size) returning early until
     * handler case 1 sets it to 0, for any list shorter than 1000.
     */
    private int position = 999;
    private LinearLayout add_ll;

    /**
     * Activity reference used by DialogE.shuoming inside the anonymous listener.
     */
    private Activity activity = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, so this comes before
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order_update);

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//固定竖屏
        // Binding is asynchronous with BIND_AUTO_CREATE, so the service is created if needed but
        // myBinder is only set later in MyConn.
        Intent intent = new Intent(getApplicationContext(), UploadImgServiceThumb.class);//绑定后台服务：图片上传

        tripName = (TextView) findViewById(R.id.tripName);
        conn = new MyConn();
        bindService(intent, conn, BIND_AUTO_CREATE);
        Bundle bundle = getIntent().getExtras();//获取购采单数据
        fetchType = bundle.getString("fetchType");//数据操作类型 ADD：添加
        // Edit mode needs the "bean", "Position" and "size" extras; size goes through
        // Integer.valueOf, so "3" gives 3 and a non-numeric string throws NumberFormatException
        // here.
        if (!fetchType.equals("ADD")) {
            String bkBookingArray = bundle.getString("bean");
            Position = bundle.getString("Position");//位置：你点击的item
            size = Integer.valueOf(bundle.getString("size"));
            bkBookingArrayBean = new Gson().fromJson(bkBookingArray, ReceivablesBean.BkBookingArrayBean.class);
            // modBkBean is created by its field initializer (declared further down) when the
            // activity is constructed, so it already exists at this point.
            modBkBean.setLastCdTripId(bkBookingArrayBean.getCdTripId());
            tripName.setText(bkBookingArrayBean.getTripName());
        }
        csCustomerId = bundle.getString("csCustomerId");//获取客户ID
        String customerNames = bundle.getString("customerName");//获取客户名称
        IMG = (ImageView) findViewById(R.id.IMG);
        barImage = (ImageView) findViewById(R.id.barImage);//获取扫码图标
        customerName = (TextView) findViewById(R.id.customerName);//获取客户名称
        brandName = (TextView) findViewById(R.id.brandName);//获取品牌名称
        title = (TextView) findViewById(R.id.title);//获取Title
        bkQty = (EditText) findViewById(R.id.bkQty);//获取数量
        priceSell = (EditText) findViewById(R.id.priceSell);//获取销售价格
        del = (TextView) findViewById(R.id.del);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        customerName.setText(customerNames);//设置客户名称
        ll_CankaoJiage = (LinearLayout) findViewById(R.id.ll_CankaoJiage);
        tv_QoType = (TextView) findViewById(R.id.tv_QoType);
        tv_PriceQo = (TextView) findViewById(R.id.tv_PriceQo);
        tv_CurrencyCode = (TextView) findViewById(R.id.tv_CurrencyCode);
        ll_Cankao = (LinearLayout) findViewById(R.id.ll_Cankao);
        ll_add = (LinearLayout) findViewById(R.id.ll_add);

        // Copies the selected reference price into both the booking (raw value) and the price
        // field (formatted value).
        ll_CankaoJiage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //使用参考销售价作为销售价格
                if (quotationGetBean == null || quotationGetBean.getCmQuotationArray() == null || position >= quotationGetBean.getCmQuotationArray().size()) {
                    return;
                }
                // If priceSell has gained focus before, its text watcher also fires on the setText
                // below and stores PriceSell again, derived from the formatted text.
                modBkBean.getBkBooking().setPriceSell(String.valueOf(quotationGetBean.getCmQuotationArray().get(position).getPriceQo()));//设置销售价格
                priceSell.setText(Division.qianweifengetwo(quotationGetBean.getCmQuotationArray().get(position).getPriceQo()));//参考销售价显示到销售价上
            }
        });

        ll_Cankao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DialogE.shuoming(activity);
            }
        });

        final TextView determine = (TextView) findViewById(R.id.determine);
        final TextView finsh = (TextView) findViewById(R.id.finsh);

        barImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //扫描二维码按钮
                if (Build.VERSION.SDK_INT >= 23) {//当运行环境是6.0及以上版本时动态获取权限
                    if (ContextCompat.checkSelfPermission(getApplicationContext(),
                            Manifest.permission.CAMERA)
                            == PackageManager.PERMISSION_GRANTED) {
                        //权限允许时执行的代码
                        Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
                        intent.putExtra("code", "111");
                        startActivityForResult(intent, 111);

                    } else {
                        //权限不允许时执行的代码
                        applypermission();
                    }
                } else {
                    //当运行环境在6.0以下时直接执行的代码
                    Intent intent = new Intent(getApplicationContext(), ScanActivity.class);
                    intent.putExtra("code", "111");
                    startActivityForResult(intent, 111);
                }

            }
        });
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        //创建modbk数据基础数据
        modBkBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());//系统用户id
        // The login object must be loaded in MyApplication before this screen opens; user id,
        // timestamp and operation type form the outer request fields.
        modBkBean.setCurrentDatetime(UTC.Local2UTCf());//修改订单时候的时间
        modBkBean.setFetchType(fetchType);//数据操作类型
        // A new booking body with an empty image list; imgData, the album and the gallery results
        // later add to or replace this list.
        ModBkBean.BkBookingBean ModBkBooks = new ModBkBean.BkBookingBean();
        ModBkBooks.setCmCommImageArray(new ArrayList<ModBkBean.BkBookingBean.CmCommImageArrayBean>());//图片集合
        ModBkBooks.setCsCustomerId(csCustomerId);//客户id
        ModBkBooks.setCurrencyCode("CNY");
        ModBkBooks.setCdTripId("");//行程id
        // Quantity bases per type: "P" zeroes EpQty, "R" zeroes RrQty, and other non-ADD types
        // copy both from the passed booking. Example: fetchType "R" copies EpQty and sets RrQty to
        // "0"; ADD sets both to "0" in the block below.
        if (fetchType.equals("P")) {//初始赋值0
            ModBkBooks.setEpQty("0");
        } else {
            if (!fetchType.equals("ADD")) {
                ModBkBooks.setEpQty(bkBookingArrayBean.getEpQty());
            }
        }
        if (fetchType.equals("R")) {//初始赋值0
            ModBkBooks.setRrQty("0");
        } else {
            if (!fetchType.equals("ADD")) {
                ModBkBooks.setRrQty(bkBookingArrayBean.getRrQty());
            }
        }
        // ADD starts from the user's last trip, sends fetchType "P", and blanks the names,
        // quantity and price so the save check rejects it until a product and quantity are
        // entered; the delete button is hidden.
        if (fetchType.equals("ADD")) {   //添加商品的数据初始化
            tripName.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());//行程名称
            modBkBean.setLastCdTripId(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());
            ModBkBooks.setCdTripId(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());//行程id
            modBkBean.setFetchType("P");//数据操作类型
            ModBkBooks.setEpQty("0");
            ModBkBooks.setRrQty("0");
            ModBkBooks.setBrandName("");
            ModBkBooks.setCommName("");
            ModBkBooks.setSpecName("");
            ModBkBooks.setBkQty("");//商品数量
            ModBkBooks.setPriceSell("");//销售价格
            del.setVisibility(View.GONE);
            title.setText("添加商品");

        } else {  //修改商品和添加商品区别:添加商品数量和销售价格初始要为空
            //获取商品图片
            imgData(MyApplication.ImageData_url + bkBookingArrayBean.getCmCommId() + "&cmSpecId=" +  bkBookingArrayBean.getCmSpecId() + "&specName=" +  bkBookingArrayBean.getSpecName());

            // Edit mode copies the passed booking into the request body; the displayed quantity
            // and price are formatted, while the stored values are String.valueOf of the raw
            // numbers. The image request started just above completes asynchronously.
            ModBkBooks.setBkBookingId(bkBookingArrayBean.getBkBookingId());//订单id
            bkQty.setText(Division.qianweifenge(String.valueOf(bkBookingArrayBean.getBkQty())));//商品数量
            priceSell.setText(Division.qianweifengetwo(String.valueOf(bkBookingArrayBean.getPriceSell())));//销售价格
            brandName.setText(bkBookingArrayBean.getBrandName() + "  " + bkBookingArrayBean.getCommName() + "  " + bkBookingArrayBean.getSpecName());//设置品牌名称
            ModBkBooks.setBkQty(String.valueOf(bkBookingArrayBean.getBkQty()));//商品数量
            ModBkBooks.setBrandName(bkBookingArrayBean.getBrandName());//品牌名称
            ModBkBooks.setCdTripId(bkBookingArrayBean.getCdTripId());//行程id
            ModBkBooks.setCmBrandId(bkBookingArrayBean.getCmBrandId());//品牌ID
            ModBkBooks.setCmCommId(bkBookingArrayBean.getCmCommId());//商品id
            ModBkBooks.setCmSpecId(bkBookingArrayBean.getCmSpecId());//商品规格id
            ModBkBooks.setCommName(bkBookingArrayBean.getCommName());//商品名称
            ModBkBooks.setSpecName(bkBookingArrayBean.getSpecName());//规格名称
            ModBkBooks.setCurrencyCode("CNY");//币种
            ModBkBooks.setCsCustomerId(csCustomerId);//客户iD
            ModBkBooks.setPriceSell(String.valueOf(bkBookingArrayBean.getPriceSell()));//销售价格
            tripName.setText(bkBookingArrayBean.getTripName());//行程
        }
        // The body is attached before onCreate returns; the imgData callback runs later, so its
        // appends land in this body's image list.
        modBkBean.setBkBooking(ModBkBooks);/*数据基本框架创建完成*/

        determine.setOnClickListener(new View.OnClickListener() {
            /**
             * 保存按钮
             */
            @Override
            public void onClick(View v) {
                // Rejects an empty or "0" quantity and a missing brand (no product chosen) with
                // the same quantity toast. Example: in ADD mode with no product chosen, brandName
                // is "", so the toast appears and nothing is sent.
                if (modBkBean.getBkBooking().getBkQty().equals("") || modBkBean.getBkBooking().getBkQty().equals("0")
                        || modBkBean.getBkBooking().getBkQty().equals(null) || modBkBean.getBkBooking().getBrandName().equals("") || modBkBean.getBkBooking().getBrandName().equals(null)) {
                    ToastUtils.toast(getApplicationContext(), "请输入商品数量");
                } else {
                    // A blank sale price is sent as "0.00" rather than empty.
                    if (modBkBean.getBkBooking().getPriceSell().equals("") || modBkBean.getBkBooking().getPriceSell().equals(null)) {
                        modBkBean.getBkBooking().setPriceSell("0.00");
                    }
                    // PreservationNetwork serializes modBkBean at the moment of the call; the
                    // result arrives later in its callback.
                    PreservationNetwork(MyApplication.ModBk_url);//网络请求修改订单
                    //规格名称为空的是商品图片
                    for (int i = 0; i < modBkBean.getBkBooking().getCmCommImageArray().size(); i++) {
                        // Images without a spec name are flagged as product images ("1"), and the
                        // rest as spec images ("0").
                        if (modBkBean.getBkBooking().getCmCommImageArray().get(i).getSpecName().equals("")) {
                            modBkBean.getBkBooking().getCmCommImageArray().get(i).setIsCommImage("1");
                        } else {
                            modBkBean.getBkBooking().getCmCommImageArray().get(i).setIsCommImage("0");
                        }
                    }
                    // Builds a SaveBkBean with one commodity entry that carries a copy of every
                    // image's id, name, extension, cover flag, status and path, including local
                    // paths of "N" images, for the upload service.
                    SaveBkBean saveBkBean = new SaveBkBean();//订单基本数据
                    saveBkBean.setBkHeader(new SaveBkBean.BkHeaderBean());//订单头部信息
                    ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean> bkCommArray = new ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean>();//设置商品集合
                    saveBkBean.getBkHeader().setBkCommArray(bkCommArray);
                    SaveBkBean.BkHeaderBean.BkCommArrayBean bkCommArrayBeans = new SaveBkBean.BkHeaderBean.BkCommArrayBean();//商品数据
                    ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArray = new ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean>();//图片集合
                    for (int i = 0; i < modBkBean.getBkBooking().getCmCommImageArray().size(); i++) {
                        System.out.println("图片执行次数：" + i);
                        SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean cmCommImageArrayBeans = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();//商品的图片
                        cmCommImageArrayBeans.setCmCommId(modBkBean.getBkBooking().getCmCommImageArray().get(i).getCmCommId());
                        cmCommImageArrayBeans.setCmCommImageId(modBkBean.getBkBooking().getCmCommImageArray().get(i).getCmCommImageId());
                        cmCommImageArrayBeans.setExtName(modBkBean.getBkBooking().getCmCommImageArray().get(i).getExtName());
                        cmCommImageArrayBeans.setCoverFlag(modBkBean.getBkBooking().getCmCommImageArray().get(i).getCoverFlag());
                        cmCommImageArrayBeans.setEntityStatus(modBkBean.getBkBooking().getCmCommImageArray().get(i).getEntityStatus());
                        cmCommImageArrayBeans.setImageName(modBkBean.getBkBooking().getCmCommImageArray().get(i).getImageName());
                        cmCommImageArrayBeans.setPath(modBkBean.getBkBooking().getCmCommImageArray().get(i).getPath());
                        cmCommImageArray.add(cmCommImageArrayBeans);
                    }
                    bkCommArrayBeans.setCmCommImageArray(cmCommImageArray);
                    saveBkBean.getBkHeader().getBkCommArray().add(bkCommArrayBeans);//订单数据集合
                    // Hands the image list to the bound upload service through myBinder.
                    myBinder.imgPath(saveBkBean);

                }
            }

        });

        // Opens the trip chooser with the current trip text as "riqi"; request code 2 is handled
        // in onActivityResult.
        tripName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                intent.putExtra("code", "2");
                intent.putExtra("riqi", tripName.getText().toString());
                intent.putExtra("attribute", "xs");
                startActivityForResult(intent, 2);

            }
        });
        // Opens the product chooser with the current names; request code 1 writes the chosen
        // product back into modBkBean.
        brandName.setOnClickListener(new View.OnClickListener() {
            /*商品名称的点击事件
            */
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                intent.putExtra("code", "1");
                intent.putExtra("BrandName", modBkBean.getBkBooking().getBrandName());
                intent.putExtra("CommName", modBkBean.getBkBooking().getCommName());
                intent.putExtra("SpecName", modBkBean.getBkBooking().getSpecName());
                startActivityForResult(intent, 1);
            }
        });
        // Deletion goes through a confirm dialog built in tiaochuan2.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiaochuan2();
            }
        });
        // Focus gained: show ll_add, request reference prices and switch the field to raw,
        // editable text. Focus lost: hide ll_add and show the stored price formatted again.
        priceSell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            /**
             * 销售价格输入框
             */
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {

                    ll_add.setVisibility(View.VISIBLE);
                    try {
                        // Quotations are requested only when a product id is set. The
                        // same-customer price is asked for only when csCustomerId is non-empty,
                        // unified and other-customer prices are always asked for, and cost never
                        // is. An exception here, such as a null id, is printed and focus handling
                        // continues.
                        if (!modBkBean.getBkBooking().getCmCommId().equals("")) {//判断商品id是否为空

                            QuotationPostBean quotationPostBean = new QuotationPostBean();
                            quotationPostBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
                            quotationPostBean.setCsCustomerId(csCustomerId);
                            quotationPostBean.setBaseCurrencyCode(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getBaseCurrencyCode());
                            quotationPostBean.setCmCommId(modBkBean.getBkBooking().getCmCommId());
                            quotationPostBean.setCmSpecId(modBkBean.getBkBooking().getCmSpecId());
                            QuotationPostBean.QuotationTypeBean quotationType = new QuotationPostBean.QuotationTypeBean();

                            if (!csCustomerId.equals("")) {
                                quotationType.setShouldBkCust("1");//是否查询该客户最近的销售价
                            } else {
                                quotationType.setShouldBkCust("0");//是否查询该客户最近的销售价
                            }
                            quotationType.setShouldCmSell("1");//是否查询统一销售价
                            quotationType.setShouldBkLast("1");//是否查询其它客户最近的销售价
                            quotationType.setShouldCmCost("0");//是否查询统一成本
                            quotationPostBean.setQuotationType(quotationType);
                            get_quotation(MyApplication.Quotation_url, quotationPostBean);
                        } else {
                            System.out.println("异常规格id空");
                        }
                    } catch (Exception e) {
                        System.out.println("异常1：" + e);
                    }
                    // The field shows the stored raw price while editing; "0", "0.0" and "0.00"
                    // are cleared so the user types into an empty field.
                    priceSell.setText(String.valueOf(modBkBean.getBkBooking().getPriceSell()));
                    if (priceSell.getText().toString().trim().equals("0") || priceSell.getText().toString().trim().equals("0.0") || priceSell.getText().toString().trim().equals("0.00")) {
                        priceSell.setText("");
                    }
                    InputMethodManager imm = (InputMethodManager) priceSell.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(priceSell, 0);
                    int length = priceSell.getText().toString().length();
                    // Each edit runs the text through Division.delDoubleQianwei, parses it as a
                    // Double and stores String.valueOf of that number. If that yields "12", the
                    // stored price becomes "12.0"; empty or non-numeric text throws
                    // NumberFormatException, which stores "".
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            try {
                                modBkBean.getBkBooking().setPriceSell(String.valueOf(Double.valueOf(Division.delDoubleQianwei(s.toString()))));
                            } catch (NumberFormatException e) {
                                modBkBean.getBkBooking().setPriceSell("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    priceSell.addTextChangedListener(textWatcher);
                } else {
                    // Reformats from modBkBean, not from the text, so what is shown always matches
                    // the value that will be sent.
                    ll_add.setVisibility(View.GONE);
                    priceSell.setText(Division.qianweifengetwo(String.valueOf(modBkBean.getBkBooking().getPriceSell())));
                }
            }
        });
        // Focus gained replaces the formatted quantity with the stored raw value (only if the
        // field is not empty). Each edit stores Division.delQianwei of the text with no numeric
        // check, and focus lost shows it formatted again.
        bkQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {//订单数量输入框
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (bkQty.getText().toString().length() > 0) {
                        bkQty.setText(String.valueOf(modBkBean.getBkBooking().getBkQty()));
                        InputMethodManager imm = (InputMethodManager) bkQty.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(bkQty, 0);
                    }
                    bkQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            modBkBean.getBkBooking().setBkQty(Division.delQianwei(s.toString()));//将单订单数量重新赋值给该数据

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }

                    });
                } else {
                    bkQty.setText(Division.qianweifenge(String.valueOf(modBkBean.getBkBooking().getBkQty())));
                }
            }
        });
        // Needs both brand and commodity names. Every image in gab is unselected before opening
        // GalleryActivity in "XG" mode with gab and the product and spec ids; request code 9
        // brings the edited gab back.
        IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (modBkBean.getBkBooking().getBrandName().equals("") || modBkBean.getBkBooking().getBrandName().equals(null) || modBkBean.getBkBooking().getCommName().equals("") || modBkBean.getBkBooking().getCommName().equals(null)) {
                    ToastUtils.toast(getApplicationContext(), "请选输入品牌名称");
                } else {
                    for (int j = 0; j < gab.getCmCommImageArray().size(); j++) {
                        for (int i = 0; i < gab.getCmCommImageArray().get(j).getImageArray().size(); i++) {
                            gab.getCmCommImageArray().get(j).getImageArray().get(i).setState(false);
                        }
                    }
                    Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("isCommImage", "0");
                    intent.putExtra("commId", modBkBean.getBkBooking().getCmCommId());
                    intent.putExtra("commName", modBkBean.getBkBooking().getCommName());
                    intent.putExtra("code", "9");
                    intent.putExtra("specId", modBkBean.getBkBooking().getCmSpecId());
                    intent.putExtra("ImgState", "XG");
                    intent.putExtra("GalleryArrayBean", gab);
                    startActivityForResult(intent, 9);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });


    }

    /**
     * 隐藏键盘
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On ACTION_DOWN outside the focused EditText, the keyboard is hidden and focus moves to
        // the jiaodian view. That fires the focus-lost branches above, which reformat the quantity
        // and the price.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);//隐藏软键盘
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            // ACTION_DOWN always continues to normal dispatch after the keyboard check.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go to the window first and fall back to onTouchEvent only if nothing
        // consumed them.
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent ev) {
        // Returns true only when an EditText has focus and the touch lies strictly inside neither
        // edge range of its window bounds. Example: field at (100,200) sized 300x80 keeps the
        // keyboard for a touch at (150,250) but hides it at (50,250); a touch exactly at x=100
        // counts as outside.
        if (v != null && (v instanceof EditText)) {//焦点在输入框上时才判断
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Holds the gallery grouping of images by commodity and spec. imgData and the gallery result
     * replace it, and the image click passes it to GalleryActivity.
     */
    GalleryArrayBean gab = new GalleryArrayBean();

    /**
     * Context used by DialogE.Browser when a scanned code is a link.
     */
    Activity mcontext = this;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Product chosen (also reached after binding a barcode). Copies the brand, commodity and
        // spec ids and names, then clears the image list. Exceptions, such as a null intent when
        // the chooser returns nothing, are printed and leave the fields as they were.
        if (requestCode == 1) {
            cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean = new cmPkrBcsArray.CmPkrBcsArrayBean();
            try {
                cmPkrBcsArrayBean = (cmPkrBcsArray.CmPkrBcsArrayBean) intent.getSerializableExtra("CmPkrBcsArrayBean");
                modBkBean.getBkBooking().setBrandName(cmPkrBcsArrayBean.getBrandName());
                modBkBean.getBkBooking().setCmBrandId(cmPkrBcsArrayBean.getCmBrandId());
                modBkBean.getBkBooking().setCommName(cmPkrBcsArrayBean.getCommName());
                modBkBean.getBkBooking().setCmCommId(cmPkrBcsArrayBean.getCmCommId());
                modBkBean.getBkBooking().setSpecName(cmPkrBcsArrayBean.getSpecName());
                modBkBean.getBkBooking().setCmSpecId(cmPkrBcsArrayBean.getCmSpecId());
                brandName.setText(cmPkrBcsArrayBean.getBrandName() + "  " + cmPkrBcsArrayBean.getCommName() + "  " + cmPkrBcsArrayBean.getSpecName());
                modBkBean.getBkBooking().getCmCommImageArray().clear();
                //商品ID为空时设置空的图片集合
                if (!cmPkrBcsArrayBean.getCmCommId().equals("") && !cmPkrBcsArrayBean.getCmCommId().equals(null)) {
                    // With a commodity id, images are fetched again and message 0 runs twice: once
                    // below with the cleared list (default image) and again when imgData finishes.
                    imgData(MyApplication.ImageData_url + cmPkrBcsArrayBean.getCmCommId() + "&cmSpecId=" + cmPkrBcsArrayBean.getCmSpecId() + "&specName=" + cmPkrBcsArrayBean.getSpecName());//获取商品图片
                } else {
                    // Without a commodity id, gab gets a single group with no images, so the
                    // gallery has a group for this commodity and spec to add pictures into.
                    List<GalleryArrayBean.CmCommImageArrayBean> cmCommImageArray = new ArrayList<GalleryArrayBean.CmCommImageArrayBean>();
                    GalleryArrayBean.CmCommImageArrayBean cmCommImageArrayBeans = new GalleryArrayBean.CmCommImageArrayBean();
                    cmCommImageArrayBeans.setCommName(cmPkrBcsArrayBean.getCommName());
                    cmCommImageArrayBeans.setSpecName(cmPkrBcsArrayBean.getSpecName());
                    cmCommImageArrayBeans.setCmSpecId(cmPkrBcsArrayBean.getCmSpecId());
                    cmCommImageArrayBeans.setCmCommId(cmPkrBcsArrayBean.getCmCommId());
                    cmCommImageArrayBeans.setImageArray(new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>());
                    cmCommImageArray.add(cmCommImageArrayBeans);
                    gab.setCmCommImageArray(cmCommImageArray);
                }
                handler.sendEmptyMessage(0);
            } catch (Exception e) {
                System.out.println("错误信息requestCode == 1：" + e.getMessage());
            }
        } else if (requestCode == 2) {
            // The "不属于任何行程" choice clears the trip label; the returned ID is stored both on the
            // booking and as lastCdTripId, which a successful save writes into user settings. A
            // null intent throws, and the exception is swallowed.
            try {
                if (!intent.getStringExtra("riqi").equals("不属于任何行程")) {
                    tripName.setText(intent.getStringExtra("riqi"));
                } else {
                    tripName.setText("");
                }
                modBkBean.getBkBooking().setCdTripId(intent.getStringExtra("ID"));
                modBkBean.setLastCdTripId(intent.getStringExtra("ID"));
            } catch (Exception e) {

            }
        } else if (requestCode == 8) {
            // Rebuilds the booking image list from SaveBkBean image beans in the
            // "CmCommImageArrayBean" extra, copying ids, names, paths, status and cover flags; the
            // old list is replaced, not merged.
            List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> finCmCommImageArray = (List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean>) intent.getSerializableExtra("CmCommImageArrayBean");
            int position = Integer.valueOf(intent.getStringExtra("Position"));
            List<ModBkBean.BkBookingBean.CmCommImageArrayBean> cmCommImageArray = new ArrayList<ModBkBean.BkBookingBean.CmCommImageArrayBean>();
            for (int i = 0; i < finCmCommImageArray.size(); i++) {
                ModBkBean.BkBookingBean.CmCommImageArrayBean cmCommImageArrayBean = new ModBkBean.BkBookingBean.CmCommImageArrayBean();
                cmCommImageArrayBean.setExtName(finCmCommImageArray.get(i).getExtName());
                cmCommImageArrayBean.setImageName(finCmCommImageArray.get(i).getImageName());
                cmCommImageArrayBean.setPath(finCmCommImageArray.get(i).getPath());
                cmCommImageArrayBean.setCmCommId(finCmCommImageArray.get(i).getCmCommId());
                cmCommImageArrayBean.setEntityStatus(finCmCommImageArray.get(i).getEntityStatus());
                cmCommImageArrayBean.setCoverFlag(finCmCommImageArray.get(i).getCoverFlag());
                cmCommImageArrayBean.setCmCommImageId(finCmCommImageArray.get(i).getCmCommImageId());
                cmCommImageArray.add(cmCommImageArrayBean);
            }
            modBkBean.getBkBooking().setCmCommImageArray(cmCommImageArray);
            handler.sendEmptyMessage(0);
        } else if (requestCode == 999) {
            // Album result (started by img): each picked path is appended as a new image with
            // status "N", an empty image id, the booking's commodity id, a random UUID name and
            // extension "jpg".
            if (resultCode == RESULT_OK) {
                List<String> mSelectList = new ArrayList<>();
                // 解析图片
                mSelectList = Album.parseResult(intent);
                for (int i = 0; i < mSelectList.size(); i++) {
                    ModBkBean.BkBookingBean.CmCommImageArrayBean cmCommImageArrayBean = new ModBkBean.BkBookingBean.CmCommImageArrayBean();
                    cmCommImageArrayBean.setCoverFlag("");
                    modBkBean.getBkBooking().getCmCommImageArray().add(cmCommImageArrayBean);
                    //第一张新图：列表首图没有封面标记或已删除时设为封面
                    if (i == 0 && (modBkBean.getBkBooking().getCmCommImageArray().get(0).getCoverFlag().equals("") || modBkBean.getBkBooking().getCmCommImageArray().get(0).getEntityStatus().equals("D"))) {
                        // The test runs after the add, so on an empty list get(0) is the new image
                        // itself (flag ""), which then becomes the cover "1". Example: empty list
                        // plus two picks gives flags "1","0"; a list headed by a live cover "1"
                        // gives "0","0".
                        modBkBean.getBkBooking().getCmCommImageArray().get(modBkBean.getBkBooking().getCmCommImageArray().size() - 1).setCoverFlag("1");
                    } else {
                        modBkBean.getBkBooking().getCmCommImageArray().get(modBkBean.getBkBooking().getCmCommImageArray().size() - 1).setCoverFlag("0");
                    }
                    modBkBean.getBkBooking().getCmCommImageArray().get(modBkBean.getBkBooking().getCmCommImageArray().size() - 1).setEntityStatus("N");
                    modBkBean.getBkBooking().getCmCommImageArray().get(modBkBean.getBkBooking().getCmCommImageArray().size() - 1).setCmCommImageId("");
                    modBkBean.getBkBooking().getCmCommImageArray().get(modBkBean.getBkBooking().getCmCommImageArray().size() - 1).setCmCommId(modBkBean.getBkBooking().getCmCommId());
                    modBkBean.getBkBooking().getCmCommImageArray().get(modBkBean.getBkBooking().getCmCommImageArray().size() - 1).setPath(mSelectList.get(i));//传本地图片地址给服务
                    UUID uuid = UUID.randomUUID();
                    String uuidMethod = uuid.toString();
                    modBkBean.getBkBooking().getCmCommImageArray().get(modBkBean.getBkBooking().getCmCommImageArray().size() - 1).setImageName(uuidMethod);
                    modBkBean.getBkBooking().getCmCommImageArray().get(modBkBean.getBkBooking().getCmCommImageArray().size() - 1).setExtName("jpg");
                }
                handler.sendEmptyMessage(0);
            }
        } else if (requestCode == 9 && intent != null && intent.getSerializableExtra("GalleryArrayBean") != null) {
            // The gallery's edited gab replaces the booking image list. Its groups are flattened
            // in order, and each image takes its group's commodity and spec ids and names.
            gab = (GalleryArrayBean) intent.getSerializableExtra("GalleryArrayBean");
            List<ModBkBean.BkBookingBean.CmCommImageArrayBean> cmCommImageArray = new ArrayList<ModBkBean.BkBookingBean.CmCommImageArrayBean>();
            for (int j = 0; j < gab.getCmCommImageArray().size(); j++) {
                for (int i = 0; i < gab.getCmCommImageArray().get(j).getImageArray().size(); i++) {
                    ModBkBean.BkBookingBean.CmCommImageArrayBean cmCommImageArrayBean = new ModBkBean.BkBookingBean.CmCommImageArrayBean();
                    cmCommImageArrayBean.setCmCommId(gab.getCmCommImageArray().get(j).getCmCommId());
                    cmCommImageArrayBean.setCommName(gab.getCmCommImageArray().get(j).getCommName());
                    cmCommImageArrayBean.setCmSpecId(gab.getCmCommImageArray().get(j).getCmSpecId());
                    cmCommImageArrayBean.setSpecName(gab.getCmCommImageArray().get(j).getSpecName());
                    cmCommImageArrayBean.setCmCommImageId(gab.getCmCommImageArray().get(j).getImageArray().get(i).getCmCommImageId());
                    cmCommImageArrayBean.setCoverFlag(gab.getCmCommImageArray().get(j).getImageArray().get(i).getCoverFlag());
                    cmCommImageArrayBean.setExtName(gab.getCmCommImageArray().get(j).getImageArray().get(i).getExtName());
                    cmCommImageArrayBean.setImageName(gab.getCmCommImageArray().get(j).getImageArray().get(i).getImageName());
                    cmCommImageArrayBean.setEntityStatus(gab.getCmCommImageArray().get(j).getImageArray().get(i).getEntityStatus());
                    cmCommImageArrayBean.setPath(gab.getCmCommImageArray().get(j).getImageArray().get(i).getPath());
                    cmCommImageArray.add(cmCommImageArrayBean);
                }
            }
            modBkBean.getBkBooking().setCmCommImageArray(cmCommImageArray);
            handler.sendEmptyMessage(0);
        } else if (requestCode == 111) {//111：扫码返回码
            if (intent != null) {
                String result = intent.getStringExtra("result");
                if (result.contains("http")) {//判断返回的二维码是否包含http

                    DialogE.Browser(mcontext, result);
                    return;
                } else {
                    BcsBarCode(MyApplication.BcsBarCode_url + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&barCode=" + result, result);//接口参数
                }

            }
        }
        // Reached for every branch except the link branch above.
        super.onActivityResult(requestCode, resultCode, intent);
    }

    /**
     * Delete is sent as an ordinary update with quantity "0" (and a blank price as "0.00") through
     * the same endpoint, so success closes the screen just as a save does.
     */
    private void tiaochuan2() {
        //1载入视图
        final View view = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);

        //2为dialog填充view
        dialog.setContentView(view);
        dialog.show();

        //3为dialog设置点击事件等

        TextView title = view.findViewById(R.id.title);//标题
        TextView neirong = view.findViewById(R.id.neirong);//内容
        TextView quxiao = view.findViewById(R.id.quxiao);//取消按钮
        TextView del = view.findViewById(R.id.del);//确定按钮
        del.setText("确定");

        del.setOnClickListener(new View.OnClickListener() {//确定
            @Override
            public void onClick(View v) {
                modBkBean.getBkBooking().setBkQty("0");//商品数量
                if (modBkBean.getBkBooking().getPriceSell().equals("") || modBkBean.getBkBooking().getPriceSell().equals(null)) {
                    modBkBean.getBkBooking().setPriceSell("0.00");
                }
                PreservationNetwork(MyApplication.ModBk_url);
                dialog.dismiss();
            }
        });

        title.setText("确定删除该订单?");
        neirong.setText("");
        neirong.setVisibility(View.GONE);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        // The dialog spans the screen minus one sixth of its width as padding on each side; on a
        // 1080 px wide screen each side gets 180 px, leaving 720 px.
        DisplayMetrics pp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(pp);
        int mDisplayWidth = pp.widthPixels;
        int padding = mDisplayWidth / 6;
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);

        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    /**
     * POSTs modBkBean as JSON. Only a "success" state saves the last trip, returns result code 2
     * with Position, and finishes. Any other state leaves the screen open with no message, and a
     * transport error shows a toast.
     */
    public void PreservationNetwork(String URL) {
        // 1、Gson方式
        Gson gson = new Gson();

        String json = gson.toJson(modBkBean);
        System.out.println(" modBkBean转换后json:" + json);
        //1.网络请求链接和参数
        RequestParams params = new RequestParams(URL);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("OrderUpdateActivity返回数据" + result);
                Gson gson = new Gson();
                Succes_Bean succesBean = gson.fromJson(result, Succes_Bean.class);
                String state = succesBean.getState();
                if (state.equals("success")) {
                    //保存最后使用的行程
                    if (!modBkBean.getLastCdTripId().equals("") && !modBkBean.getLastCdTripId().equals(null)) {
                        // The trip label at save time is saved as the trip name. The whole login
                        // object is written back through UserInfo.saveUserInfo_android, and the
                        // next ADD reads these settings in onCreate.
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastCdTripId(modBkBean.getLastCdTripId());
                        MyApplication.loginBean_success.getSysUser().getSysUserSettings().setLastTripName(tripName.getText().toString());
                        String json = gson.toJson(MyApplication.loginBean_success);
                        UserInfo.saveUserInfo_android(getApplicationContext(), json);
                    }
                    Intent intent = new Intent();
                    intent.putExtra("Position", Position);
                    // Result code 2 with the original Position lets the caller update that row of
                    // its list.
                    setResult(2, intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败OrderUpdateActivity" + ex);
                ToastUtils.toast(getApplicationContext(), "OrderUpdateActivity保存失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    public void applypermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//如果 API level 是大于等于 23(Android 6.0) 时
            //判断是否具有权限
            for (int i = 0; i < allpermissions.length; i++) {
                int checkCallPhonePermission = ContextCompat.checkSelfPermission(getApplicationContext(), allpermissions[i]);

            }
        }
    }

    /**
     * Each entry of grantResults is handled on its own: a granted one opens the album through
     * img(), and a denied one shows the permission dialog. With two granted permissions the album
     * would be started twice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {//已授权
                img();
            } else {
                DialogE.quanxian(this, "应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
            }
        }
    }

    /**
     * Opens the album picker with request code 999, at most 9 picks, 3 columns, the camera enabled
     * and an empty checked list; the picks come back in onActivityResult.
     */
    @SuppressLint("ResourceAsColor")
    public void img() {
        mImageList.clear();
        Album.album(this)
                .requestCode(999)
                .toolBarColor(Color.parseColor("#DE1060"))
                .statusBarColor(Color.parseColor("#DE1060"))
                .navigationBarColor(Color.parseColor("#DE1060"))
                .title("图库")
                .selectCount(9)                                                                    // 最多选择数量。
                .columnCount(3)                                                                     // 照片墙一行的列数。
                .camera(true)                                                                       // 是否有拍照功能。
                .checkedList(mImageList)                                                            // 已经选择的图片。
                .start();
    }

    /**
     * 进行网路请求解析图片数据
     */
    public void imgData(String URL) {

        // GETs the image groups for a commodity and spec without a proxy. It appends to the
        // booking image list rather than replacing it, so callers clear the list first when the
        // product changes.
        System.out.println("请求图片URL：" + URL);
        //网络请求链接和参数
        RequestParams params = new RequestParams(URL);
        params.setProxy(Proxy.NO_PROXY);//禁用代理
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 1、Gson方式
                Gson gson = new Gson();
                System.out.println("图片数据：" + result);
                System.out.println(result);
                // The response replaces gab; a missing group array in the response would fail in
                // the loops below.
                gab = gson.fromJson(result, GalleryArrayBean.class);

                for (int j = 0; j < gab.getCmCommImageArray().size(); j++) {
                    for (int i = 0; i < gab.getCmCommImageArray().get(j).getImageArray().size(); i++) {

                        // Server images have no local path and are marked "B" in gab, so the
                        // gallery can tell them apart from "N" pictures added on the device.
                        gab.getCmCommImageArray().get(j).getImageArray().get(i).setPath("");

                        gab.getCmCommImageArray().get(j).getImageArray().get(i).setEntityStatus("B");

                    }
                }
                // Each image is flattened into the booking list with its group's commodity and
                // spec ids and names, status "B" and an empty path.
                for (int j = 0; j < gab.getCmCommImageArray().size(); j++) {
                    for (int i = 0; i < gab.getCmCommImageArray().get(j).getImageArray().size(); i++) {
                        ModBkBean.BkBookingBean.CmCommImageArrayBean cmCommImageArrayBean = new ModBkBean.BkBookingBean.CmCommImageArrayBean();
                        cmCommImageArrayBean.setCmCommId(gab.getCmCommImageArray().get(j).getCmCommId());
                        cmCommImageArrayBean.setCommName(gab.getCmCommImageArray().get(j).getCommName());
                        cmCommImageArrayBean.setCmSpecId(gab.getCmCommImageArray().get(j).getCmSpecId());
                        cmCommImageArrayBean.setSpecName(gab.getCmCommImageArray().get(j).getSpecName());
                        cmCommImageArrayBean.setCmCommImageId(gab.getCmCommImageArray().get(j).getImageArray().get(i).getCmCommImageId());
                        cmCommImageArrayBean.setCoverFlag(gab.getCmCommImageArray().get(j).getImageArray().get(i).getCoverFlag());
                        cmCommImageArrayBean.setExtName(gab.getCmCommImageArray().get(j).getImageArray().get(i).getExtName());
                        cmCommImageArrayBean.setImageName(gab.getCmCommImageArray().get(j).getImageArray().get(i).getImageName());
                        cmCommImageArrayBean.setEntityStatus("B");
                        cmCommImageArrayBean.setPath("");
                        modBkBean.getBkBooking().getCmCommImageArray().add(cmCommImageArrayBean);
                    }
                }
                // Redraws the cover now that the list is filled.
                handler.sendEmptyMessage(0);

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");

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
     * Request body that every listener and callback reads and writes; created at construction,
     * before onCreate runs.
     */
    ModBkBean modBkBean = new ModBkBean();
    /**
     * Null until the first quotation response; the price-row click checks for null before using
     * it.
     */
    private QuotationGetBean quotationGetBean;


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * 请求参考销售价
     */
    public void get_quotation(String URL, final QuotationPostBean quotationPostBean) {
        // POSTs the quotation request as JSON without a proxy. The response is stored in
        // quotationGetBean before the handler is signalled, so message 1 reads the new data;
        // errors are only printed, and the row keeps its old state.
        System.out.println("请求商品价格URL：" + URL);
        // 1、Gson方式
        Gson gsonq = new Gson();
        String json = gsonq.toJson(quotationPostBean);
        System.out.println("QuotationPostBean转换后json:" + json);
        //1.网络请求链接和参数
        RequestParams params = new RequestParams(URL);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        params.setProxy(Proxy.NO_PROXY);//禁用代理
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 1、Gson方式
                Gson gson = new Gson();
                System.out.println("返回数据：" + result);
                quotationGetBean = gson.fromJson(result, QuotationGetBean.class);
                // A non-null request bean selects message 1, which renders the stored response;
                // otherwise message 2 resets the row to none.
                if (quotationPostBean != null) {
                    handler.sendEmptyMessage(1);
                } else {
                    handler.sendEmptyMessage(2);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");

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
     * 根据条形码查询商品
     */
    public void BcsBarCode(String URL, final String barCode) {
        // Looks up the scanned barcode. A non-empty brand id fills the booking's product fields,
        // clears the images and fetches new ones. An empty brand id means the barcode is unbound
        // and opens the binding dialog; request errors are only printed.
        System.out.println("请求扫码URL：" + URL);
        //1.网络请求链接和参数
        RequestParams params = new RequestParams(URL);
        params.setProxy(Proxy.NO_PROXY);//禁用代理
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // 1、Gson方式
                Gson gson = new Gson();
                BcsBarCodeBean bcsBarCodeBean = gson.fromJson(result.toString(), BcsBarCodeBean.class);
                // The check is on the brand id only; the other product fields are copied as
                // returned.
                if (!bcsBarCodeBean.getCmBcs().getCmBrandId().equals("")) {
                    modBkBean.getBkBooking().setBrandName(bcsBarCodeBean.getCmBcs().getBrandName());
                    modBkBean.getBkBooking().setCmBrandId(bcsBarCodeBean.getCmBcs().getCmBrandId());
                    modBkBean.getBkBooking().setCommName(bcsBarCodeBean.getCmBcs().getCommName());
                    modBkBean.getBkBooking().setCmCommId(bcsBarCodeBean.getCmBcs().getCmCommId());
                    modBkBean.getBkBooking().setSpecName(bcsBarCodeBean.getCmBcs().getSpecName());
                    modBkBean.getBkBooking().setCmSpecId(bcsBarCodeBean.getCmBcs().getCmSpecId());
                    brandName.setText(modBkBean.getBkBooking().getBrandName() + "  " + modBkBean.getBkBooking().getCommName() + "  " + modBkBean.getBkBooking().getSpecName());
                    modBkBean.getBkBooking().getCmCommImageArray().clear();
                    imgData(MyApplication.ImageData_url + bcsBarCodeBean.getCmBcs().getCmCommId() + "&cmSpecId=" + bcsBarCodeBean.getCmBcs().getCmSpecId() + "&specName=" + bcsBarCodeBean.getCmBcs().getSpecName());//获取商品图片
                } else {//条形码未绑定商品时提示用户绑定
                    bindingBarCode(barCode);

                }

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
     * Offers to bind an unknown barcode. Confirming stores it on the booking and opens the product
     * chooser with request code 1, so the chosen product and the barcode go out together on the
     * next save.
     */
    private void bindingBarCode(final String barCode) {
        //1载入视图
        final View view1 = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);

        //2为dialog填充view
        dialog.setContentView(view1);
        dialog.show();

        //3为dialog设置点击事件等

        TextView title = view1.findViewById(R.id.title);//标题
        TextView neirong = view1.findViewById(R.id.neirong);//内容
        TextView quxiao = view1.findViewById(R.id.quxiao);//取消按钮
        TextView del = view1.findViewById(R.id.del);//确定按钮
        del.setText("绑定");

        del.setOnClickListener(new View.OnClickListener() {//绑定
            @Override
            public void onClick(View v) {
                // The barcode is set before the chooser opens and stays on the booking even if the
                // user cancels the chooser.
                modBkBean.getBkBooking().setBarCode(barCode);
                Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                intent.putExtra("code", "1");
                intent.putExtra("BrandName", modBkBean.getBkBooking().getBrandName());
                intent.putExtra("CommName", modBkBean.getBkBooking().getCommName());
                intent.putExtra("SpecName", modBkBean.getBkBooking().getSpecName());
                startActivityForResult(intent, 1);
                dialog.dismiss();
            }
        });

        title.setText("该条形码暂未绑定商品，是否绑定?");
        neirong.setText("");
        neirong.setVisibility(View.GONE);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                dialog.dismiss();

            }
        });

        // Same sizing as the delete dialog: full width minus one sixth of the screen width of
        // padding per side, centred.
        DisplayMetrics pp = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(pp);
        int mDisplayWidth = pp.widthPixels;
        int padding = mDisplayWidth / 6;
        android.view.WindowManager.LayoutParams p = dialog.getWindow().getAttributes();  //获取对话框当前的参数值
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);

        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

}

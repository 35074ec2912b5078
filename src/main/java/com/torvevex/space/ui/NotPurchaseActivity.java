/*
 * Shows one pending purchase item passed in the launching intent, lets the user enter a quantity
 * and unit cost for it, and posts the result as a cart entry. onCreate reads the extras, starts
 * two GET requests (the item's image groups through imgData and its customer list through huoqu),
 * binds an upload service and builds saveCartBean, which every listener, request callback and
 * activity result reads or changes. Text watchers copy the typed quantity and price into
 * saveCartBean and recompute the total and the remaining quantity. Image results from the gallery,
 * album or photo screens replace or extend the cart's image list and then post message 0, on which
 * the handler picks the picture shown in IMG. Saving needs a non-empty quantity and a connected
 * binder; once the cart post succeeds the activity returns result code 2 with the server reply and
 * the original Position.
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.BcsCustBean;
import com.torvevex.space.bean.NotPurchaseBean;
import com.torvevex.space.bean.SavaCartReturnBean;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.SaveCartBean;
import com.torvevex.space.selector.CurrencySelectorActivity;
import com.torvevex.space.service.UploadImgServiceThumb;
import com.torvevex.space.service.UploadImgThumb;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.torvevex.space.utils.currencyCodeRW;
import com.torvevex.space.wxapi.GalleryArrayBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.yanzhenjie.album.Album;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class NotPurchaseActivity extends AppCompatActivity {
    /**
     * jiaodian is the view that takes focus in dispatchTouchEvent, so a tap outside an input field
     * makes that field lose focus and reformat its text.
     */
    private TextView finsh;
    private TextView baocun;
    private TextView jiaodian;
    private TextView brandName;
    private TextView storeGoods;
    private ImageView IMG;
    private TextView Total;
    private TextView number;
    private TextView currencyCode;
    private TextView textlist;
    /**
     * Service connection passed to bindService in onCreate; its callback is the only place
     * myBinder is assigned.
     */
    private MyConn conn;
    /**
     * Stays null until MyConn.onServiceConnected runs, and the save button calls imgPath on it, so
     * saving only works after the upload service has connected.
     */
    private UploadImgThumb myBinder;
    private MyAdapterlist myAdapterlist;
    private ListView listView;
    private EditText pdQty;
    private EditText priceCost;
    /**
     * Cart count passed by the caller and parsed as an integer; a value below 1 lets the user pick
     * a currency, and any higher value greys the currency out and ignores taps on it.
     */
    private String cntCart;
    /**
     * Item being purchased, taken from the intent. onCreate adds its cartQty to its pdQty, so from
     * then on pdQty holds the full quantity needed, already bought units included.
     */
    private NotPurchaseBean.PcPendingArrayBean pcPendingArrayBean;
    /**
     * Returned unchanged to the caller with the save result, so the caller can tell which row was
     * edited.
     */
    private String Position;
    /**
     * Only used as a query parameter of the customer list request.
     */
    private String cdTripId;

    /**
     * Image groups of the item, filled by imgData, sent to GalleryActivity on a tap on IMG and
     * replaced by the gallery's result.
     */
    GalleryArrayBean gab = new GalleryArrayBean();
    /**
     * Only the camera permission is checked and requested before the album is opened.
     */
    private String[] allpermissions = new String[]{Manifest.permission.CAMERA};

    /**
     * Cleared before each album launch and passed as its checked list, so the album opens with
     * nothing preselected.
     */
    private ArrayList<String> mImageList = new ArrayList<>();


    /**
     * Request body of the cart save. onCreate gives it its PcCart, and the handler, listeners and
     * result callbacks all read and change that same object.
     */
    private SaveCartBean saveCartBean = new SaveCartBean();
    /**
     * Starts as an empty bean and is replaced by the huoqu response; the list adapter reads
     * whichever object this field holds at that moment.
     */
    private BcsCustBean bcsCustBean = new BcsCustBean();
    /**
     * Posted to from request callbacks and activity results; message 0 redraws IMG from the cart's
     * image list, message 1 sets the heading of the customer list.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);

            switch (msg.what){
                // Picks one image from the cart list: it must not have status "D" and its cover
                // flag must not be "0". With a spec name it first looks for a spec-level image
                // (non-empty spec name), then for a product-level one (empty spec name); without a
                // spec name the order is reversed. Example: cart spec "Red", one image with status
                // "B", cover "1", spec "": the first loop finds nothing, the fallback finds index
                // 0, and that image is loaded.
                case 0:
                    // An empty list goes straight to the default drawable in the else branch.
                    if (saveCartBean.getPcCart().getCmCommImageArray().size() > 0){
                        int flag =0;
                        int index = 0 ;
                        boolean eq= false;
                        if (!saveCartBean.getPcCart().getSpecName().equals("")){
                            // The first match sets flag and index and stops the loop.
                            search:for (int j =0;j< saveCartBean.getPcCart().getCmCommImageArray().size();j++){
                                if (!saveCartBean.getPcCart().getCmCommImageArray().get(j).getEntityStatus().equals("D") && !saveCartBean.getPcCart().getCmCommImageArray().get(j).getCoverFlag().equals("0") && !saveCartBean.getPcCart().getCmCommImageArray().get(j).getSpecName().equals("") ){
                                    flag=1 ;
                                    index = j;
                                    break;
                                }
                                // Reached only when no earlier element matched and the current one
                                // did not either, because a match breaks out first; the default
                                // drawable is shown in case the fallback finds nothing.
                                if (j>=saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                    Glide.with(getApplicationContext())
                                            .load(R.drawable.default_1242)  //待加载的图片保存位置
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);//组件
                                    break search;
                                }
                            }
                            // Reached only when the first loop found no spec-level cover; a match
                            // here sets eq instead of flag.
                            if (flag == 0){
                                fallback:for (int i =0;i<saveCartBean.getPcCart().getCmCommImageArray().size();i++){
                                    if (!saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D") && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0") && saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")){
                                        eq = true;
                                        index = i;
                                        break fallback;
                                    }
                                    // Same end-of-list check as above; when nothing matches the
                                    // default drawable stays in IMG.
                                    if (i>=saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                        eq= false;
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.default_1242)  //待加载的图片保存位置
                                                .error(R.drawable.default_1242)
                                                .placeholder(R.drawable.default_1242)
                                                .into(IMG);//组件
                                        break fallback;
                                    }
                                }
                            }
                        }else {
                            // Without a spec name, product-level images (empty spec name) are
                            // preferred and spec-level ones are the fallback.
                            searchNoSpec:for (int j =0;j< saveCartBean.getPcCart().getCmCommImageArray().size();j++){
                                if (!saveCartBean.getPcCart().getCmCommImageArray().get(j).getEntityStatus().equals("D") && !saveCartBean.getPcCart().getCmCommImageArray().get(j).getCoverFlag().equals("0") && saveCartBean.getPcCart().getCmCommImageArray().get(j).getSpecName().equals("") ){
                                    flag=1 ;
                                    index = j;
                                    break;
                                }
                                if (j>=saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                    Glide.with(getApplicationContext())
                                            .load(R.drawable.default_1242)  //待加载的图片保存位置
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);//组件
                                    break searchNoSpec;
                                }
                            }
                            if (flag == 0){
                                fallbackNoSpec:for (int i =0;i<saveCartBean.getPcCart().getCmCommImageArray().size();i++){
                                    if (!saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D") && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0") && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")){
                                        eq = true;
                                        index = i;
                                        break fallbackNoSpec;
                                    }
                                    if (i>=saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                        eq= false;
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.default_1242)  //待加载的图片保存位置
                                                .error(R.drawable.default_1242)
                                                .placeholder(R.drawable.default_1242)
                                                .into(IMG);//组件
                                        break fallbackNoSpec;
                                    }
                                }
                            }
                        }
                        // Either loop found an image at index; its entity status decides where
                        // Glide loads it from.
                        if (flag==1 || eq==true){
                            // Status "N" marks pictures added from the album in onActivityResult,
                            // whose path field is a local file path.
                            if (saveCartBean.getPcCart().getCmCommImageArray().get(index).getEntityStatus().equals("N")){
                                Glide.with(getApplicationContext())
                                        .load(saveCartBean.getPcCart().getCmCommImageArray().get(index).getPath())  //待加载的图片保存位置
                                        .error(R.drawable.default_1242)
                                        .placeholder(R.drawable.default_1242)
                                        .into(IMG);
                            }else if (saveCartBean.getPcCart().getCmCommImageArray().get(index).getEntityStatus().equals("C")){
                                // Images with any other status are loaded from
                                // MyApplication.Comm_Img_Thunb plus the image name and an
                                // extension.
                                Glide.with(getApplicationContext())
                                        .load(MyApplication.Comm_Img_Thunb+ saveCartBean.getPcCart().getCmCommImageArray().get(index).getImageName()+"."+saveCartBean.getPcCart().getCmCommImageArray().get(0).getExtName())  //待加载的图片保存位置
                                        .error(R.drawable.default_1242)
                                        .placeholder(R.drawable.default_1242)
                                        .into(IMG);
                            }else {
                                Glide.with(getApplicationContext())
                                        .load(MyApplication.Comm_Img_Thunb+ saveCartBean.getPcCart().getCmCommImageArray().get(index).getImageName()+"."+saveCartBean.getPcCart().getCmCommImageArray().get(0).getExtName())  //待加载的图片保存位置
                                        .error(R.drawable.default_1242)
                                        .placeholder(R.drawable.default_1242)
                                        .into(IMG);
                                System.out.println("执行图片加载3");
                            }
                        }
                    }else {
                        // No images at all: the default drawable is shown.
                        Glide.with(getApplicationContext())
                                .load(R.drawable.default_1242)  //待加载的图片保存位置
                                .error(R.drawable.default_1242)
                                .placeholder(R.drawable.default_1242)
                                .into(IMG);//组件
                    }
                    break;
                // Sent by huoqu only when the customer list is not empty, so an empty list leaves
                // the heading untouched.
                case 1:
                    textlist.setText("购买该商品的客户列表");
                    break;
                default:
                    break;

            }
        }
    };
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        // Window features have to be requested before setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//顶部不现实logo
        super.onCreate(savedInstanceState);
        // Locks the screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//屏幕旋转
        setContentView(R.layout.purchase_item_not);
        // The launching intent must carry all four extras; cntCart, and the pending item's pdQty
        // and cartQty, must parse as integers or onCreate throws.
        Bundle extras = getIntent().getExtras();
        Position =extras.getString("Position");
        cntCart =extras.getString("cntCart");
        cdTripId = extras.getString("cdTripId");
        pcPendingArrayBean = (NotPurchaseBean.PcPendingArrayBean) extras.getSerializable("PcPendingArrayBean");

        // Starts loading the item's image groups; the result is merged into saveCartBean after
        // onCreate has set its PcCart.
        imgData(MyApplication.ImageData_url+pcPendingArrayBean.getCmCommId()+"&cmSpecId="+pcPendingArrayBean.getCmSpecId()+"&specName="+pcPendingArrayBean.getSpecName());

        finsh = (TextView) findViewById(R.id.finsh);
        IMG = (ImageView) findViewById(R.id.IMG);
        listView = (ListView) findViewById(R.id.listview);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian =(TextView) findViewById(R.id.jiaodian);
        brandName =(TextView) findViewById(R.id.brandName);
        number =(TextView) findViewById(R.id.number);
        storeGoods =(TextView) findViewById(R.id.storeGoods);
        Total =(TextView) findViewById(R.id.Total);
        pdQty = (EditText) findViewById(R.id.pdQty);
        priceCost = (EditText) findViewById(R.id.priceCost);
        currencyCode =(TextView) findViewById(R.id.currencyCode);
        textlist =(TextView) findViewById(R.id.textlist);

        // Intent used only for binding the upload service below.
        Intent intent = new Intent(getApplicationContext(), UploadImgServiceThumb.class);

        myAdapterlist = new MyAdapterlist();
        // Requests the customers tied to this item, spec and trip for the list at the bottom.
        huoqu(MyApplication.IPv4s+"/bk/get_bcs_cust_lst.php?cmCommId="+pcPendingArrayBean.getCmCommId()+"&cmSpecId="+pcPendingArrayBean.getCmSpecId()+"&cdTripId="+cdTripId);
        conn = new MyConn();
        // BIND_AUTO_CREATE creates the service if needed; the binder comes back later through
        // MyConn, not during this call.
        bindService(intent, conn, Context.BIND_AUTO_CREATE);

        // Shows the currency code read through currencyCodeRW; the cart is seeded with the same
        // value further down.
        currencyCode.setText(currencyCodeRW.currencyCodeRead(getApplicationContext()));


        finsh.setOnClickListener(new View.OnClickListener() {//返回按钮
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        brandName.setText(pcPendingArrayBean.getBrandName()+"  "+pcPendingArrayBean.getCommName()+"  "+pcPendingArrayBean.getSpecName());
        // Save: refuses an empty quantity, otherwise posts the cart and at the same time hands the
        // image list to the upload service. The activity closes only when the cart post succeeds.
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The quantity is "" when the field was cleared or when the item arrived with
                // cartQty "0".
                if (saveCartBean.getPcCart().getCartQty().equals("")){
                    ToastUtils.toast(getApplicationContext(),"请输入商品数量");
                }else {
                    // Runs asynchronously; the upload hand-off below does not wait for it.
                    addCart (MyApplication.SaveCart_url,saveCartBean);
                    // Builds an upload request with one header and one commodity entry that holds
                    // a copy of each cart image.
                    SaveBkBean saveBkBean = new SaveBkBean();
                    saveBkBean.setBkHeader(new SaveBkBean.BkHeaderBean());
                    List<SaveBkBean.BkHeaderBean.BkCommArrayBean> bkCommArray = new ArrayList<>();
                    saveBkBean.getBkHeader().setBkCommArray(bkCommArray);
                    SaveBkBean.BkHeaderBean.BkCommArrayBean bkCommArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean();
                    List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArray = new ArrayList<>();
                    // Copies each image field by field into the upload bean type; an empty cart
                    // list yields an empty upload list.
                    for (int i = 0;i < saveCartBean.getPcCart().getCmCommImageArray().size();i++){
                        SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                        cmCommImageArrayBean.setCmCommId(saveCartBean.getPcCart().getCmCommImageArray().get(i).getCmCommId());
                        cmCommImageArrayBean.setCmCommImageId(saveCartBean.getPcCart().getCmCommImageArray().get(i).getCmCommImageId());
                        cmCommImageArrayBean.setExtName(saveCartBean.getPcCart().getCmCommImageArray().get(i).getExtName());
                        cmCommImageArrayBean.setCoverFlag(saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag());
                        cmCommImageArrayBean.setEntityStatus(saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus());
                        cmCommImageArrayBean.setImageName(saveCartBean.getPcCart().getCmCommImageArray().get(i).getImageName());
                        cmCommImageArrayBean.setPath(saveCartBean.getPcCart().getCmCommImageArray().get(i).getPath());
                        cmCommImageArray.add(cmCommImageArrayBean);
                    }
                    bkCommArrayBean.setCmCommImageArray(cmCommImageArray);
                    saveBkBean.getBkHeader().getBkCommArray().add(bkCommArrayBean);
                    // Needs the service to be bound already, since myBinder is null before that.
                    myBinder.imgPath(saveBkBean);
                }
            }
        });

        // First picture shown, built from the pending item; message 0 replaces it once image data
        // arrives.
        Glide.with(getApplicationContext())
                .load(MyApplication.Comm_Img_Thunb+ pcPendingArrayBean.getImageName()+"."+pcPendingArrayBean.getExtName())  //待加载的图片保存位置
                .error(R.drawable.default_1242)
                .placeholder(R.drawable.default_1242)
                .into(IMG);//组件

        // Opens the gallery only when brand and commodity names are filled; every image's
        // selection state is reset first so the gallery opens with nothing selected.
        IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(!saveCartBean.getPcCart().getBrandName().equals("") && !saveCartBean.getPcCart().getBrandName().equals(null) && !saveCartBean.getPcCart().getCommName().equals("") && !saveCartBean.getPcCart().getCommName().equals(null)){
                    for (int i= 0; i < gab.getCmCommImageArray().size(); i++){
                        for (int j=0; j< gab.getCmCommImageArray().get(i).getImageArray().size();j++){
                            gab.getCmCommImageArray().get(i).getImageArray().get(j).setState(false);
                        }
                    }
                    Intent intent1 = new Intent(getApplicationContext(),GalleryActivity.class);
                    intent1.putExtra("isCommImage","0");
                    intent1.putExtra("commId", saveCartBean.getPcCart().getCmCommId());
                    intent1.putExtra("commName", saveCartBean.getPcCart().getCommName());

                    // The same "9" is the request code, matched in onActivityResult where the
                    // returned gallery replaces gab and the cart images.
                    intent1.putExtra("code","9");
                    intent1.putExtra("specId", saveCartBean.getPcCart().getCmSpecId());
                    intent1.putExtra("ImgState", "XG");//以什么方式访问画廊
                    intent1.putExtra("GalleryArrayBean",gab);
                    startActivityForResult(intent1,9);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//过场动画
                }else {
                    // Toast asking the user to enter the brand name.
                    ToastUtils.toast(getApplicationContext(),"请选输入品牌名称");
                }
            }
        });
        // Colours the currency as enabled (heise) only while cntCart is below 1, the same test
        // that gates the click handler.
        if (Integer.valueOf(cntCart).intValue() < 1){
            currencyCode.setTextColor(getResources().getColor(R.color.heise));
        }else {
            currencyCode.setTextColor(getResources().getColor(R.color.huise));
        }
        currencyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With cntCart of 1 or more a tap does nothing.
                if (Integer.valueOf(cntCart).intValue() < 1){
                    Intent intent = new Intent(MobSDK.getContext(), CurrencySelectorActivity.class);
                    intent.putExtra("hint", "请选择币种");
                    intent.putExtra("code","2");
                    // Result arrives in onActivityResult with request code 2.
                    startActivityForResult(intent, 2);
                }
            }
        });

        SaveCartBean.PcCartBean pcCart = new SaveCartBean.PcCartBean();
        pcCart.setBrandName(pcPendingArrayBean.getBrandName());
        pcCart.setCmBrandId(pcPendingArrayBean.getCmBrandId());
        pcCart.setCommName(pcPendingArrayBean.getCommName());
        pcCart.setCmCommId(pcPendingArrayBean.getCmCommId());
        pcCart.setSpecName(pcPendingArrayBean.getSpecName());
        pcCart.setCmSpecId(pcPendingArrayBean.getCmSpecId());
        pcCart.setCurrencyCode(currencyCodeRW.currencyCodeRead(getApplicationContext()));
        pcCart.setPcCartId(pcPendingArrayBean.getPcCartId());
        pcCart.setPriceCost(pcPendingArrayBean.getPriceCost());
        List<SaveCartBean.PcCartBean.CmCommImageArrayBean> cmCommImageArray = new ArrayList<>();
        saveCartBean.setPcCart(pcCart);
        saveCartBean.getPcCart().setCmCommImageArray(cmCommImageArray);
        // Requires a logged-in user in MyApplication.loginBean_success.
        saveCartBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        saveCartBean.setCurrentDatetime(UTC.Local2UTCf());
        // Fixed values of loadSum and loadCart sent with every save from this screen.
        saveCartBean.setLoadSum("1");
        saveCartBean.setLoadCart("0");
        saveCartBean.getPcCart().setPriceCost("");
        saveCartBean.getPcCart().setCartQty("");

        saveCartBean.getPcCart().setCartQty(pcPendingArrayBean.getCartQty());
        saveCartBean.getPcCart().setCurrencyCode(pcPendingArrayBean.getCurrencyCode());
        // Overwrites the item's own currency with the one read through currencyCodeRW.
        saveCartBean.getPcCart().setCurrencyCode(currencyCodeRW.currencyCodeRead(getApplicationContext()));
        // Turns pdQty into the full need. Example: pdQty 10, cartQty 3 gives pdQty 13, and the
        // label then shows 13 - 3 = 10 still to purchase.
        pcPendingArrayBean.setPdQty(String.valueOf(Integer.valueOf(pcPendingArrayBean.getPdQty()).intValue() + Integer.valueOf(pcPendingArrayBean.getCartQty()).intValue()));
        number.setText("还需采购："+ Division.qianweifenge(String.valueOf(Integer.valueOf(pcPendingArrayBean.getPdQty()).intValue() - Integer.valueOf(pcPendingArrayBean.getCartQty()).intValue())));

        // A quantity of "0" counts as none: the field stays empty and the cart quantity is
        // cleared, so saving asks for a quantity first.
        if (!saveCartBean.getPcCart().getCartQty().equals("0")){
            pdQty.setText(saveCartBean.getPcCart().getCartQty());
        }else {
            saveCartBean.getPcCart().setCartQty("");
        }
        // A price of "0" leaves the field empty.
        if (!pcPendingArrayBean.getPriceCost().equals("0")){
            priceCost.setText(Division.qianweifengetwo(pcPendingArrayBean.getPriceCost()));
        }
        // On focus the field shows the raw cart quantity instead of the formatted one and the
        // keyboard is opened; on losing focus the formatted value comes back.
        pdQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (pdQty.getText().toString().length() >0){
                        pdQty.setText(saveCartBean.getPcCart().getCartQty());
                        InputMethodManager imm=(InputMethodManager) pdQty.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pdQty,0);
                    }
                    pdQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            // Total is the typed quantity times the cart price, both passed
                            // through Division.delDoubleQianwei; a zero product shows "-",
                            // otherwise the formatted amount followed by the currency code.
                            Double aDouble1 =  Double.valueOf(Division.delDoubleQianwei(charSequence.toString())) * Double.valueOf(Division.delDoubleQianwei(saveCartBean.getPcCart().getPriceCost()));
                            if (aDouble1.equals(0) || aDouble1.equals(0.0)){
                                Total.setText("-");
                            }else {
                                Total.setText(Division.qianweifengetwo(String.valueOf(aDouble1))+saveCartBean.getPcCart().getCurrencyCode());
                            }
                            // The cart quantity follows the field on every change; clearing the
                            // field makes it "" again, which blocks saving.
                            if (charSequence.toString().length() >0){
                                saveCartBean.getPcCart().setCartQty(Division.delQianwei(charSequence.toString()));
                            }else {
                                saveCartBean.getPcCart().setCartQty("");
                            }

                            // Compares the typed quantity with the full need. Example: pdQty 13
                            // and input 10 shows 3 still to purchase; input 15 shows 0 remaining
                            // and makes storeGoods show the surplus of 2.
                            if (Integer.valueOf(Division.delDoubleQianwei(charSequence.toString())).intValue() <= Integer.valueOf(pcPendingArrayBean.getPdQty()).intValue()){
                                number.setText("还需采购："+ Division.qianweifenge(String.valueOf(Integer.valueOf(pcPendingArrayBean.getPdQty()).intValue() - Integer.valueOf(Division.delDoubleQianwei(charSequence.toString())).intValue())));
                                number.setTextColor(Color.parseColor("#DE1060"));

                                storeGoods.setVisibility(View.GONE);
                            }else if (Integer.valueOf(Division.delDoubleQianwei(charSequence.toString())).intValue() > Integer.valueOf(pcPendingArrayBean.getPdQty()).intValue()){
                                storeGoods.setVisibility(View.VISIBLE);
                                number.setText("还需采购："+"0");
                                number.setTextColor(Color.parseColor("#3C3F41"));
                                storeGoods.setText("囤货："+Division.qianweifenge(String.valueOf(Integer.valueOf(Division.delDoubleQianwei(charSequence.toString())).intValue() - Integer.valueOf(pcPendingArrayBean.getPdQty()).intValue())));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                } else {
                    // Focus lost: the field shows the formatted cart quantity.
                    pdQty.setText(Division.qianweifenge(saveCartBean.getPcCart().getCartQty()));
                }
            }
        });

        // Same pattern as the quantity field, for the unit cost.
        priceCost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (priceCost.getText().toString().length() >0){
                        priceCost.setText(saveCartBean.getPcCart().getPriceCost());
                        InputMethodManager imm=(InputMethodManager)priceCost.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(priceCost,0);
                    }
                    priceCost.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int start, int before, int count) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int start, int before, int count) {
                            // Total here uses the stored cart quantity and the typed price.
                            Double aDouble1 = Double.valueOf(Division.delDoubleQianwei(saveCartBean.getPcCart().getCartQty())) * Double.valueOf(Division.delDoubleQianwei(charSequence.toString()));
                            if (aDouble1.equals(0) || aDouble1.equals(0.0)){
                                Total.setText("-");
                            }else {
                                Total.setText(Division.qianweifengetwo(String.valueOf(aDouble1))+saveCartBean.getPcCart().getCurrencyCode());
                            }
                            if (charSequence.toString().length() >0){
                                // The price goes through delDoubleQianwei while the quantity above
                                // goes through delQianwei.
                                saveCartBean.getPcCart().setPriceCost(Division.delDoubleQianwei(charSequence.toString()));
                            }else {
                                saveCartBean.getPcCart().setPriceCost("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                } else {
                    // Focus lost: the field shows the cart price formatted with
                    // Division.qianweifengetwo.
                    priceCost.setText(Division.qianweifengetwo(saveCartBean.getPcCart().getPriceCost()));
                }
            }
        });

    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down outside the focused input field the keyboard is hidden and focus
        // moves to jiaodian, which fires the field's focus-lost branch and reformats its text.
        if (ev.getAction() == MotionEvent.ACTION_DOWN){
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)){
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null){
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    //将焦点移动到 jiaodian 控件上//false禁用状态，true从可用状态
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            // Touch-down is passed on to the normal dispatch after the focus handling.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }
    /**
     * Returns true only when v is an EditText and the touch lies outside its bounds. Example: a
     * field at left 20 with width 200 keeps the keyboard for x strictly between 20 and 220;
     * touches on the edge count as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right&& event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Sends the whole cart bean as a JSON body; the parameter is the same object as the field when
     * called from the save button.
     */
    public void addCart (String urlpath, final SaveCartBean saveCartBean){
        Gson gson = new Gson();
        String json = gson.toJson(saveCartBean);
        System.out.println("saveCartBean转换后json:" + json);//json字符串打印

        RequestParams params = new RequestParams(urlpath);

        //自定义传参(RequestParams)
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The reply is parsed into SavaCartReturnBean and passed back to the caller.
                SavaCartReturnBean savaCartReturnBean = gson.fromJson(result.toString(), SavaCartReturnBean.class);
                if (!savaCartReturnBean.equals(null)){
                    // The currency is written back only when a price was entered that is neither
                    // "" nor "0.00".
                    if (!saveCartBean.getPcCart().getPriceCost().equals("") && !saveCartBean.getPcCart().getPriceCost().equals("0.00")){
                        currencyCodeRW.currencyCodeWrite(MobSDK.getContext(),saveCartBean.getPcCart().getCurrencyCode());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("SavaCartReturnBean", savaCartReturnBean);
                    intent.putExtra("Position", Position);
                    // Result code 2, the reply and Position let the caller update the edited row;
                    // finish closes the screen.
                    setResult(2, intent);
                    finish();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败NotPurchaseActivity"+ex);
                // On failure the screen stays open with its input, so the user can save again.
                ToastUtils.toast(MobSDK.getContext(),"NotPurchaseActivity保存失败");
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
        // Request 2 is the currency selector. When no data comes back the exception is caught and
        // the currency stays as it was.
        if (requestCode ==2){//返回币种
            try {
                if (!data.equals(null)){
                    String string = data.getStringExtra("CurrencyCode");
                    saveCartBean.getPcCart().setCurrencyCode(string);
                    currencyCode.setText(string);
                }
            }catch (Exception e){

            }
        }else if (requestCode == 8){//返回照片
            // Request 8 replaces the whole cart image list with the returned images, converted
            // field by field, and redraws IMG.
            List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = (List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean>) data.getSerializableExtra("CmCommImageArrayBean");
            int POSITION = Integer.valueOf(data.getStringExtra("Position")).intValue();
            List<SaveCartBean.PcCartBean.CmCommImageArrayBean> cmCommImageArray = new ArrayList<>();
            for (int i = 0;i < cmCommImageArrayBeans.size();i++){
                SaveCartBean.PcCartBean.CmCommImageArrayBean cmCommImageArrayBean =new SaveCartBean.PcCartBean.CmCommImageArrayBean() ;
                cmCommImageArrayBean.setExtName(cmCommImageArrayBeans.get(i).getExtName());
                cmCommImageArrayBean.setImageName(cmCommImageArrayBeans.get(i).getImageName());
                cmCommImageArrayBean.setPath(cmCommImageArrayBeans.get(i).getPath());
                cmCommImageArrayBean.setCmCommId(cmCommImageArrayBeans.get(i).getCmCommId());
                cmCommImageArrayBean.setEntityStatus(cmCommImageArrayBeans.get(i).getEntityStatus());
                cmCommImageArrayBean.setCoverFlag(cmCommImageArrayBeans.get(i).getCoverFlag());
                cmCommImageArrayBean.setCmCommImageId(cmCommImageArrayBeans.get(i).getCmCommImageId());

                cmCommImageArray.add(cmCommImageArrayBean);
            }
            saveCartBean.getPcCart().setCmCommImageArray(cmCommImageArray);
            handler.sendEmptyMessage(0);
        }else if (requestCode == 999){
            // Request 999 is the album; picked files are appended to the cart list, and a
            // cancelled pick appends nothing.
            if (resultCode == RESULT_OK) {
                ArrayList<String> mImagePath = new ArrayList<>();
                mImagePath = Album.parseResult(data);
                for (int i =0;i< mImagePath.size();i++){
                    SaveCartBean.PcCartBean.CmCommImageArrayBean  cmCommImageArrayBean =new SaveCartBean.PcCartBean.CmCommImageArrayBean() ;
                    cmCommImageArrayBean.setCoverFlag("");
                    saveCartBean.getPcCart().getCmCommImageArray().add(cmCommImageArrayBean);
                    // The first new picture becomes the cover ("1") when the list's first element
                    // has an empty cover flag or status "D", otherwise it gets "0". Example: an
                    // empty list and two picks make the first "1" and the second "0".
                    if (i ==0 && (saveCartBean.getPcCart().getCmCommImageArray().get(0).getCoverFlag().equals("") || saveCartBean.getPcCart().getCmCommImageArray().get(0).getEntityStatus().equals("D"))){//判断是否有封面 没有的话设置第一张为封面
                        saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size()-1).setCoverFlag("1");
                    }else {
                        saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size()-1).setCoverFlag("0");
                    }
                    // New pictures get status "N", no image id, the parent commodity id, the local
                    // path, a random UUID as image name and extension "jpg".
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size()-1).setEntityStatus("N");
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size()-1).setCmCommImageId("");
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size()-1).setCmCommId(saveCartBean.getPcCart().getCmCommId());//父表产品ID
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size()-1).setPath(mImagePath.get(i));
                    String imgName = UUID.randomUUID().toString();//生成随机名称
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size()-1).setImageName(imgName);
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size()-1).setExtName("jpg");
                }
            }
            // IMG is redrawn even when the pick was cancelled.
            handler.sendEmptyMessage(0);
        }else if (requestCode ==9 && data != null){//画廊返回
            // Request 9 is the gallery: the returned groups replace gab, and every image of every
            // group, with its group's spec and commodity fields, replaces the cart list.
            gab = (GalleryArrayBean)data.getSerializableExtra("GalleryArrayBean");
            List<SaveCartBean.PcCartBean.CmCommImageArrayBean>  CmCommImageArrayBeans  =new ArrayList<>();
            for (int i = 0;i < gab.getCmCommImageArray().size();i++){
                for (int j = 0;j<gab.getCmCommImageArray().get(i).getImageArray().size();j++){
                    SaveCartBean.PcCartBean.CmCommImageArrayBean  cmCommImageArrayBean =new SaveCartBean.PcCartBean.CmCommImageArrayBean() ;
                    cmCommImageArrayBean.setSpecName(gab.getCmCommImageArray().get(i).getSpecName());
                    cmCommImageArrayBean.setCmSpecId(gab.getCmCommImageArray().get(i).getCmSpecId());
                    cmCommImageArrayBean.setCommName(gab.getCmCommImageArray().get(i).getCommName());
                    cmCommImageArrayBean.setCmCommId(gab.getCmCommImageArray().get(i).getCmCommId());
                    cmCommImageArrayBean.setCmCommImageId(gab.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                    cmCommImageArrayBean.setCoverFlag(gab.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                    cmCommImageArrayBean.setExtName(gab.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                    cmCommImageArrayBean.setImageName(gab.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                    cmCommImageArrayBean.setEntityStatus(gab.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus());
                    cmCommImageArrayBean.setPath(gab.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                    CmCommImageArrayBeans.add(cmCommImageArrayBean);
                }
            }
            saveCartBean.getPcCart().setCmCommImageArray(CmCommImageArrayBeans);
            handler.sendEmptyMessage(0);
        }
        // Passes the result on after the codes above have been handled.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //权限
    public void applypermission(){
        // On API levels below 23 the method does nothing. Otherwise it asks for the missing
        // permission, or opens the album straight away when it is already granted.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean flog = false;
            for (int i = 0; i < allpermissions.length;i ++){
                if (ContextCompat.checkSelfPermission(getApplicationContext(),
                        allpermissions[i]) != PackageManager.PERMISSION_GRANTED){
                    flog =true;
                }
            }
            if (flog){
                ActivityCompat.requestPermissions(NotPurchaseActivity.this, allpermissions,1);
            }else {
                img();
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // One result per requested permission; each granted one opens the album, and each denied
        // one shows a dialog explaining that the camera permission is needed.
        for (int i = 0;i < grantResults.length;i++){
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED){
                img();
            }else {
                DialogE.quanxian(NotPurchaseActivity.this,"应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
            }
        }
    }

    /**
     * Opens the album for up to nine pictures in three columns with the camera allowed; results
     * come back under request code 999.
     */
    @SuppressLint("ResourceAsColor")
    public void img(){
        mImageList.clear();
        Album.album(NotPurchaseActivity.this)
                .requestCode(999)
                .toolBarColor(Color.parseColor("#DE1060")) //Toolbar color
                .statusBarColor(Color.parseColor("#DE1060")) //Statusbar color
                .navigationBarColor(Color.parseColor("#DE1060")) //Virtual NavigationBar color of Android5.0+.
                .title("图库")
                .selectCount(9)
                .columnCount(3)
                .camera(true)
                .checkedList(mImageList)
                .start();
    }

    //取图片地址
    public void imgData(String Url){
        // Loads the item's image groups with a direct connection and no proxy. On success every
        // image is marked "B" with an empty path, then each image is appended to the cart list
        // with its group's spec and commodity fields before IMG is redrawn.
        System.out.println("请求图片URL："+Url);
        RequestParams params = new RequestParams(Url);
        //不使用代理
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                // gab is replaced entirely, so later gallery launches use the fetched groups.
                gab = gson.fromJson(result,GalleryArrayBean.class);
                for (int i = 0;i< gab.getCmCommImageArray().size();i++){
                    for (int j =0;j< gab.getCmCommImageArray().get(i).getImageArray().size();j++){
                        gab.getCmCommImageArray().get(i).getImageArray().get(j).setPath("");
                        gab.getCmCommImageArray().get(i).getImageArray().get(j).setEntityStatus("B");
                    }
                }
                for (int i = 0;i< gab.getCmCommImageArray().size();i++){
                    for (int j =0;j< gab.getCmCommImageArray().get(i).getImageArray().size();j++){
                        SaveCartBean.PcCartBean.CmCommImageArrayBean cmCommImageArrayBean =new SaveCartBean.PcCartBean.CmCommImageArrayBean();
                        cmCommImageArrayBean.setSpecName(gab.getCmCommImageArray().get(i).getSpecName());
                        cmCommImageArrayBean.setCmSpecId(gab.getCmCommImageArray().get(i).getCmSpecId());
                        cmCommImageArrayBean.setCommName(gab.getCmCommImageArray().get(i).getCommName());
                        cmCommImageArrayBean.setCmCommId(gab.getCmCommImageArray().get(i).getCmCommId());
                        cmCommImageArrayBean.setCmCommImageId(gab.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                        cmCommImageArrayBean.setCoverFlag(gab.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                        cmCommImageArrayBean.setExtName(gab.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                        cmCommImageArrayBean.setImageName(gab.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                        // Status and path are set again on the cart copy to match the values just
                        // written into gab.
                        cmCommImageArrayBean.setEntityStatus("B");
                        cmCommImageArrayBean.setPath("");
                        saveCartBean.getPcCart().getCmCommImageArray().add(cmCommImageArrayBean);

                    }
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                // On failure only a log line is written; the cart list stays empty and IMG keeps
                // the first picture.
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
     * Loads the customer list with a direct connection; on success it replaces bcsCustBean, sets
     * the heading through message 1 when the list is not empty, and binds the adapter.
     */
    public void huoqu(String Url){
        RequestParams params = new RequestParams(Url);

        //不使用代理
        params.setProxy(Proxy.NO_PROXY);

        x.http().get(params, new Callback.CommonCallback<String> () {

            @Override
            public void onSuccess(String result) {
                Gson gson  = new Gson();
                bcsCustBean = gson.fromJson(result,BcsCustBean.class);
                if (bcsCustBean.getBkBcsCustArray().size()>0){
                    handler.sendEmptyMessage(1);
                }
                // The adapter is set on every success, so the list reads the new bean even when it
                // is empty.
                listView.setAdapter(myAdapterlist);
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the list keeps no adapter and nothing is shown.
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
     * Gives the activity the upload binder that the save button needs.
     */
    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {

            System.out.println("正常绑定");
            // The cast requires the bound service to return an UploadImgThumb.
            myBinder = (UploadImgThumb) service;}
        /**
         * Nothing is reset here; myBinder keeps its last value.
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }}
    /**
     * Shows one row per customer in bcsCustBean, with name and ordered quantity; getItem and
     * getItemId return the position itself.
     */
    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            return bcsCustBean.getBkBcsCustArray().size();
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
            // Recycled rows are reused; only new rows inflate the layout, without a parent.
            if (convertView == null) {
                convertView = ((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.commodity_item8, null);
            }
            TextView customerName = (TextView) convertView.findViewById(R.id.customerName);
            TextView bkQty = (TextView) convertView.findViewById(R.id.bkQty);

            customerName.setText(bcsCustBean.getBkBcsCustArray().get(position).getCustomerName());
            // Each quantity is shown after a "×" sign.
            bkQty.setText("×"+bcsCustBean.getBkBcsCustArray().get(position).getBkQty());
            return convertView;
        }
    }
}

/*
 * Edits one purchase-cart line that arrives as a serialized extra. It shows the line's names,
 * quantity, unit cost, computed total and currency, loads the item's image gallery and a customer
 * list over HTTP, and lets the user save the line or remove it. Every edit goes into the single
 * SaveCartBean held in saveCartBean, which onCreate builds from the incoming bean. The text
 * watchers, activity results and gallery callback all change it, and handler message 0 redraws the
 * cover image from its image list. addCart posts saveCartBean as JSON and, on success, finishes
 * with result code 2. Saving also hands the image list to myBinder, which exists only after the
 * bound upload service has connected.
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.annotation.SuppressLint;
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
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.BcsCustBean;
import com.torvevex.space.bean.SavaCartReturnBean;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.SaveCartBean;
import com.torvevex.space.bean.SaveCartBean.PcCartBean;
import com.torvevex.space.bean.SaveCartBean.PcCartBean.CmCommImageArrayBean;
import com.torvevex.space.bean.ShoppingCartBean;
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

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PurchaseCartDelCActivity extends AppCompatActivity {

    /**
     * Views looked up in onCreate; the edit, save, delete and currency views get their click and
     * focus listeners there.
     */
    private TextView finsh,baocun,delCart,Total,storeGoods,textlist;
    /**
     * jiaodian never shows input; dispatchTouchEvent moves focus onto it so an EditText loses
     * focus and runs its focus-loss formatting.
     */
    private TextView jiaodian,brandName,currencyCode,currencyCodes;
    private EditText pdQty,priceCost;
    private ListView listView;
    private MyAdapterlist myAdapterlist;
    private ImageView IMG;
    /**
     * Message 0 chooses which entry of saveCartBean's image list to draw into IMG. Message 1 sets
     * the customer-list header text. imgData, huoqu and onActivityResult post these messages after
     * they change the shared beans.
     */
    Handler handler =new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what){
                case 0:
                    // boo records a hit in the first search pass and boo2 a hit in the fallback
                    // pass. i survives both loops and indexes the chosen entry afterwards.
                    Boolean boo=false,boo2=false;
                    int i=0;
                    // An empty image list goes straight to the default drawable in the outer else
                    // branch.
                    if(saveCartBean.getPcCart().getCmCommImageArray().size()>0){
                        //默认图片显示
                        if(!saveCartBean.getPcCart().getSpecName().equals("")){
                            //当前为规格
                            for (i=0;i<saveCartBean.getPcCart().getCmCommImageArray().size();i++){
                                // Example: entries [status "B", cover "0"] and [status "B", cover
                                // "1", spec "Red"]. Index 0 fails and is not the last entry, so
                                // the loop continues. Index 1 matches, so boo becomes true and i
                                // stays 1.
                                if(!saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D")
                                        && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0")
                                        && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")){
                                    boo=true;
                                    break;
                                }else if(i>=saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                    Glide.with(getApplicationContext())
                                            .load(R.drawable.default_1242)
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242).into(IMG);
                                    boo=false;
                                    break;
                                }
                            }
                            // Fallback pass, run only when the preferred kind of cover was not
                            // found.
                            if(boo==false){
                                for (i=0;i<saveCartBean.getPcCart().getCmCommImageArray().size();i++){
                                    if(!saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D")
                                            && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0")
                                            && saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")){
                                        boo2=true;
                                        break;
                                    }else if(i>=saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.default_1242)
                                                .error(R.drawable.default_1242)
                                                .placeholder(R.drawable.default_1242).into(IMG);
                                        break;
                                    }
                                }
                            }
                        }else{
                            //当前为商品
                            for (i=0;i<saveCartBean.getPcCart().getCmCommImageArray().size();i++){
                                if(!saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D")
                                        && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0")
                                        && saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")){
                                    boo=true;
                                    break;
                                }else if(i>=saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                    Glide.with(getApplicationContext())
                                            .load(R.drawable.default_1242)
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242).into(IMG);
                                    boo=false;
                                    break;
                                }
                            }
                            if(boo==false) {
                                for (i = 0;i<saveCartBean.getPcCart().getCmCommImageArray().size();i++){
                                    if (!saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D")
                                            && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0")
                                            && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")) {
                                        boo2=true;
                                        break;
                                    }else if(i>=saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                        Glide.with(getApplicationContext())
                                                .load(R.drawable.default_1242)
                                                .error(R.drawable.default_1242)
                                                .placeholder(R.drawable.default_1242).into(IMG);
                                        break;
                                    }
                                }
                            }
                        }
                        // When neither pass matched, the default drawable stays and handling ends
                        // here, because i would point at an entry that did not qualify.
                        if(boo==false && boo2==false){
                            break;
                        }
                        // Status "N" entries are newly picked local files from the album branch
                        // and load from their path. Every other status, including "C" and the "B"
                        // set by imgData, loads MyApplication.Comm_Img_Thunb + image name + "." +
                        // extension. For example, name "abc" with "jpg" gives
                        // Comm_Img_Thunb+"abc.jpg".
                        if ( saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("N")){
                            Glide.with(getApplicationContext())
                                    .load(saveCartBean.getPcCart().getCmCommImageArray().get(i).getPath())
                                    .error(R.drawable.default_1242)
                                    .placeholder(R.drawable.default_1242).into(IMG);
                        }else if ( saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("C")){
                            Glide.with(getApplicationContext())
                                    .load(MyApplication.Comm_Img_Thunb+saveCartBean.getPcCart().getCmCommImageArray().get(i).getImageName()+"."
                                            +saveCartBean.getPcCart().getCmCommImageArray().get(i).getExtName())
                                    .error(R.drawable.default_1242)
                                    .placeholder(R.drawable.default_1242).into(IMG);
                        }else{
                            Glide.with(getApplicationContext())
                                    .load(MyApplication.Comm_Img_Thunb+saveCartBean.getPcCart().getCmCommImageArray().get(i).getImageName()+"."
                                            +saveCartBean.getPcCart().getCmCommImageArray().get(i).getExtName())
                                    .error(R.drawable.default_1242)
                                    .placeholder(R.drawable.default_1242).into(IMG);
                            System.out.println("执行图片加载3");
                        }
                    }else{
                        Glide.with(getApplicationContext())
                                .load(R.drawable.default_1242)
                                .error(R.drawable.default_1242)
                                .placeholder(R.drawable.default_1242).into(IMG);
                    }
                    break;
                // huoqu sends this message only when at least one customer came back.
                case 1:
                    textlist.setText("购买该商品的客户列表");
                    break;
            }
        }
    };
   /**
    * The cart line passed in by the caller. Its values are copied into saveCartBean in onCreate,
    * and the initial total and price display read it directly.
    */
   ShoppingCartBean.PcCartArrayBean pcCartArrayBean;
    /**
     * Used only in the customer-list query built in onCreate.
     */
    private String cdTripId;
    /**
     * Parsed as an int when currencyCode is clicked, so it must be a decimal integer string. The
     * currency picker opens only when it is below 1.
     */
    private String cntCart;
    /**
     * The permissions applypermission checks before it opens the album picker.
     */
    private String[] allpermissions={Manifest.permission.CAMERA};
    /**
     * Assigned in MyConn.onServiceConnected; the save click calls imgPath on it.
     */
    private UploadImgThumb myBinder;
    private MyConn conn;
    /**
     * Cleared in img() and passed as the checked list, so the picker opens with nothing
     * preselected.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    /**
     * Returned as the "Position" extra of the result intent built in addCart.
     */
    private String Position;
    /**
     * The request body for addCart. It is built in onCreate and then changed by the watchers, the
     * activity results and the imgData callback.
     */
    private SaveCartBean saveCartBean=new SaveCartBean();
    /**
     * Replaced by the huoqu response. MyAdapterlist reads its customer array, and the adapter is
     * attached only after that replacement.
     */
    private BcsCustBean bcsCustBean=new BcsCustBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before content is set, so this precedes
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_item_not_1);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The intent must carry the pcCartArrayBeans, cdTripId and cntCart extras; all are read
        // without checks.
        Bundle bundle= this.getIntent().getExtras();
        pcCartArrayBean = (ShoppingCartBean.PcCartArrayBean) bundle.getSerializable("pcCartArrayBeans");
        cdTripId = bundle.getString("cdTripId");

        IMG=(ImageView)findViewById(R.id.IMG);
        // Starts the asynchronous gallery fetch. For example, comm id 12, spec id 3 and spec "Red"
        // give ImageData_url+"12&cmSpecId=3&specName=Red". The values are concatenated without
        // encoding.
        imgData(MyApplication.ImageData_url+pcCartArrayBean.getCmCommId()+
                "&cmSpecId="+pcCartArrayBean.getCmSpecId()+
                "&specName="+pcCartArrayBean.getSpecName());
        // Binding is asynchronous. myBinder stays unset until onServiceConnected runs, and
        // BIND_AUTO_CREATE creates the service if it is not running.
        Intent intent=new Intent(getApplicationContext(), UploadImgServiceThumb.class);
        textlist=(TextView)findViewById(R.id.textlist);
        conn=new MyConn();
        bindService(intent,conn,Context.BIND_AUTO_CREATE);

        cntCart=bundle.getString("cntCart");
        finsh=(TextView)findViewById(R.id.finsh);
        baocun=(TextView)findViewById(R.id.baocun);
        jiaodian=(TextView)findViewById(R.id.jiaodian);
        brandName=(TextView)findViewById(R.id.brandName);
        currencyCodes=(TextView)findViewById(R.id.currencyCodes);

        listView=(ListView)findViewById(R.id.listview);
        storeGoods=(TextView)findViewById(R.id.storeGoods);
        Total=(TextView)findViewById(R.id.Total);
        pdQty=(EditText) findViewById(R.id.pdQty);
        delCart=(TextView) findViewById(R.id.delCart);
        priceCost=(EditText)findViewById(R.id.priceCost);
        currencyCode=(TextView)findViewById(R.id.currencyCode);

        // Created here but attached to listView only in huoqu's success callback, after
        // bcsCustBean holds the response.
        myAdapterlist=new MyAdapterlist();
        // Requests the customers for this comm, spec and trip; huoqu fills the list.
        huoqu(MyApplication.IPv4s+
              "/bk/get_bcs_cust_lst.php?"+
              "cmCommId="+pcCartArrayBean.getCmCommId()+
              "&cmSpecId="+pcCartArrayBean.getCmSpecId()+
              "&cdTripId="+cdTripId);

        // Both currency labels start from the stored currency code that addCart may later
        // overwrite.
        currencyCode.setText(currencyCodeRW.currencyCodeRead(getApplicationContext()));
        currencyCodes.setText(currencyCodeRW.currencyCodeRead(getApplicationContext()));

        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without setting a result, so the caller gets the default cancelled
                // result.
                finish();
            }
        });

        // Header text joins the brand, comm and spec names with two spaces each.
        brandName.setText(pcCartArrayBean.getBrandName()+"  "+
                                      pcCartArrayBean.getCommName()+"  "+
                                      pcCartArrayBean.getSpecName());

        // The save click needs a non-empty cart quantity. It posts saveCartBean through addCart
        // and, without waiting for the reply, copies every image entry into a SaveBkBean with one
        // BkCommArray element, which it passes to myBinder.imgPath.
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The quantity becomes "" when the user clears pdQty, because the watcher stores
                // the empty text.
                if (saveCartBean.getPcCart().getCartQty().equals("")){
                    ToastUtils.toast(getApplicationContext(),"请输入商品数量");
                }else{
                    addCart(MyApplication.SaveCart_url,saveCartBean);
                    SaveBkBean saveBkBean=new SaveBkBean();
                    saveBkBean.setBkHeader(new SaveBkBean.BkHeaderBean());
                    List<SaveBkBean.BkHeaderBean.BkCommArrayBean> bkcom=new ArrayList<>();
                    saveBkBean.getBkHeader().setBkCommArray(bkcom);

                    // Only the image array of this element is filled; its other fields keep the
                    // bean's defaults.
                    SaveBkBean.BkHeaderBean.BkCommArrayBean bk =new SaveBkBean.BkHeaderBean.BkCommArrayBean();

                    List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> img=new ArrayList<>();
                    // Each field of each image, including new "N" entries with local paths, is
                    // copied one to one.
                    for (int i = 0; i < saveCartBean.getPcCart().getCmCommImageArray().size(); i++) {
                        System.out.println("图片执行次数："+i);
                        SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean imgs=new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                        imgs.setCmCommId(saveCartBean.getPcCart().getCmCommImageArray().get(i).getCmCommId());
                        imgs.setCmCommImageId(saveCartBean.getPcCart().getCmCommImageArray().get(i).getCmCommImageId());
                        imgs.setExtName(saveCartBean.getPcCart().getCmCommImageArray().get(i).getExtName());
                        imgs.setCoverFlag(saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag());
                        imgs.setEntityStatus(saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus());
                        imgs.setImageName(saveCartBean.getPcCart().getCmCommImageArray().get(i).getImageName());
                        imgs.setPath(saveCartBean.getPcCart().getCmCommImageArray().get(i).getPath());
                        img.add(imgs);
                    }
                    bk.setCmCommImageArray(img);
                    saveBkBean.getBkHeader().getBkCommArray().add(bk);
                    // myBinder must already be set by the service connection at this point.
                    myBinder.imgPath(saveBkBean);
                }
            }
        });

        delCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Opens the confirmation dialog; removal happens only if the user confirms there.
                tiaochuan2();
            }
        });

        currencyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The currency can be changed only when cntCart is below 1. The picker returns
                // under request code 2, which onActivityResult handles.
                if(Integer.valueOf(cntCart)<1){
                    Intent intent=new Intent(MobSDK.getContext(), CurrencySelectorActivity.class);
                    intent.putExtra("hint","请选择币种");
                    intent.putExtra("code","2");
                    startActivityForResult(intent,2);
                }
            }
        });

        // This local shadows the field but finds the same view id, so this code and the handler
        // draw into the same ImageView.
        final ImageView IMG = (ImageView)findViewById(R.id.IMG);
        // Shows the incoming line's own thumbnail at once; handler message 0 replaces it once the
        // gallery data or a new selection arrives.
        Glide.with(getApplicationContext())
                .load(MyApplication.Comm_Img_Thunb+pcCartArrayBean.getImageName()+"."+pcCartArrayBean.getExtName())
                .error(R.drawable.default_1242)
                .placeholder(R.drawable.default_1242).into(IMG);
        // Opening the gallery requires non-empty brand and comm names. The gallery returns under
        // request code 9 with an edited GalleryArrayBean.
        IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!saveCartBean.getPcCart().getBrandName().equals("") &&
                            !saveCartBean.getPcCart().getBrandName().equals(null) &&
                            !saveCartBean.getPcCart().getCommName().equals("") &&
                            !saveCartBean.getPcCart().getCommName().equals(null)) {
                    // Clears the selected state of every image in every spec group, so the gallery
                    // opens with nothing checked.
                    for (int i = 0; i < gab.getCmCommImageArray().size(); i++) {
                        for (int j = 0; j < gab.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                            gab.getCmCommImageArray().get(i).getImageArray().get(j).setState(false);
                        }
                    }
                    Intent intent=new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("isCommImage", "0");
                    intent.putExtra("commId", saveCartBean.getPcCart().getCmCommId());
                    intent.putExtra("commName", saveCartBean.getPcCart().getCommName());
                    intent.putExtra("code", "9");
                    intent.putExtra("specId", saveCartBean.getPcCart().getCmSpecId());
                    intent.putExtra("ImgState", "XG");
                    intent.putExtra("GalleryArrayBean",gab);
                    startActivityForResult(intent, 9);
                    overridePendingTransition(android.R.anim.fade_in,android.R.anim.fade_out);
                }else {
                    ToastUtils.toast(getApplicationContext(), "请选输入品牌名称");
                }
            }
        });

        // Copies the identity, name and price fields of the incoming line into the bean that will
        // be posted.
        PcCartBean pcCartBean=new PcCartBean();
        pcCartBean.setBrandName(pcCartArrayBean.getBrandName());
        pcCartBean.setCmBrandId(pcCartArrayBean.getCmBrandId());
        pcCartBean.setCommName(pcCartArrayBean.getCommName());
        pcCartBean.setCmCommId(pcCartArrayBean.getCmCommId());
        pcCartBean.setSpecName(pcCartArrayBean.getSpecName());
        pcCartBean.setCmSpecId(pcCartArrayBean.getCmSpecId());
        pcCartBean.setCurrencyCode(currencyCodeRW.currencyCodeRead(getApplicationContext()));
        pcCartBean.setPcCartId(pcCartArrayBean.getPcCartId());
        pcCartBean.setPriceCost(pcCartArrayBean.getPriceCost());

        // imgData's success callback appends its flattened gallery entries to this list.
        List<CmCommImageArrayBean> cm=new ArrayList<>();
        saveCartBean.setPcCart(pcCartBean);
        saveCartBean.getPcCart().setCmCommImageArray(cm);
        // Sender id, the current UTC time and two load flags are sent with every post of this
        // bean.
        saveCartBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        saveCartBean.setCurrentDatetime(UTC.Local2UTCf());
        saveCartBean.setLoadSum("1");
        saveCartBean.setLoadCart("0");//取消重新加载商品数量
        saveCartBean.getPcCart().setCartQty("");
        // Overwrites the empty quantity set on the line above with the incoming line's quantity.
        saveCartBean.getPcCart().setCartQty(pcCartArrayBean.getCartQty());
        saveCartBean.getPcCart().setCurrencyCode(pcCartArrayBean.getCurrencyCode());
        // Overwrites the incoming currency from the line above, so the stored currency code is
        // what gets posted unless the picker changes it.
        saveCartBean.getPcCart().setCurrencyCode(currencyCodeRW.currencyCodeRead(getApplicationContext()));

        currencyCodes.setVisibility(View.GONE);
        // A total is shown only when both quantity and price differ from "0". Example: quantity
        // "3" and price "2.5" show "7.5", and the currency label becomes visible.
        if((!pcCartArrayBean.getCartQty().equals("0")) && (!pcCartArrayBean.getPriceCost().equals("0"))){
            Total.setText(String.valueOf(Double.valueOf(pcCartArrayBean.getCartQty())*
                                         Double.valueOf(pcCartArrayBean.getPriceCost())));
            currencyCodes.setVisibility(View.VISIBLE);
        }

        // A quantity of "0" leaves pdQty empty. A price of "0" leaves priceCost empty; other
        // prices are shown formatted by Division.qianweifengetwo.
        if(!saveCartBean.getPcCart().getCartQty().equals("0")){
            pdQty.setText(saveCartBean.getPcCart().getCartQty());
        }
        if(!pcCartArrayBean.getPriceCost().equals("0")){
            priceCost.setText(Division.qianweifengetwo(pcCartArrayBean.getPriceCost()));
        }

        // On focus gain, the field shows the raw stored quantity, the keyboard opens and a
        // TextWatcher is added. On focus loss, the stored quantity is shown formatted by
        // Division.qianweifenge. Each focus gain adds another watcher, and every added watcher
        // runs on each edit.
        pdQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(pdQty.getText().toString().length()>0) {
                        pdQty.setText(saveCartBean.getPcCart().getCartQty());
                        InputMethodManager inputMethodManager = (InputMethodManager) pdQty.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);// 得到InputMethodManager的实例
                        inputMethodManager.showSoftInput(pdQty, 0);// 选择显示键盘
                    }
                    pdQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // The total is the typed quantity times the stored price, both first
                            // passed through Division.delDoubleQianwei. Example: quantity "4" and
                            // price "2.5" give 10.0, shown as Division.qianweifengetwo("10.0").
                            Double dou = (Double.valueOf(Division.delDoubleQianwei(charSequence.toString())) *
                                    Double.valueOf(Division.delDoubleQianwei(saveCartBean.getPcCart().getPriceCost())));
                            // A zero total shows "-" and hides the currency label.
                            if (dou.equals(0) || dou.equals(0.0)){
                                Total.setText("-");
                                currencyCodes.setVisibility(View.GONE);
                            } else{
                                Total.setText(""+String.valueOf(Division.qianweifengetwo(String.valueOf(dou))));
                                currencyCodes.setVisibility(View.VISIBLE);
                            }
                            //添加到数据
                            if (charSequence.toString().length()>0){
                                saveCartBean.getPcCart().setCartQty(Division.delQianwei(charSequence.toString()));
                            }else {
                                saveCartBean.getPcCart().setCartQty("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                }else {
                    pdQty.setText(Division.qianweifenge(saveCartBean.getPcCart().getCartQty()));
                }
            }
        });

        // Works like the pdQty focus listener, but for the unit cost. It stores the price through
        // Division.delDoubleQianwei and formats it with Division.qianweifengetwo on focus loss.
        priceCost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    if(priceCost.getText().toString().length()>0){
                        priceCost.setText(saveCartBean.getPcCart().getPriceCost());
                        InputMethodManager inputMethodManager = (InputMethodManager) priceCost.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);// 得到InputMethodManager的实例
                        inputMethodManager.showSoftInput(priceCost,0);// 选择显示键盘
                    }

                    priceCost.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            // The total uses the stored quantity times the price being typed.
                            Double dou=(Double.valueOf(Division.delDoubleQianwei(saveCartBean.getPcCart().getCartQty())) *
                                    Double.valueOf(Division.delDoubleQianwei(charSequence.toString())));
                            if (dou.equals(0) || dou.equals(0.0)){
                                Total.setText("-");
                                currencyCodes.setVisibility(View.GONE);
                            } else{
                                Total.setText(""+String.valueOf(Division.qianweifengetwo(String.valueOf(dou))));
                                currencyCodes.setVisibility(View.VISIBLE);
                            }
                            //添加到数据
                            if (charSequence.toString().length()>0){
                                // Stores the price; an empty field stores "", which addCart treats
                                // as no price when it decides whether to save the currency.
                                saveCartBean.getPcCart().setPriceCost(Division.delDoubleQianwei(charSequence.toString()));
                            }else{
                                saveCartBean.getPcCart().setPriceCost("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });
                }else {
                    priceCost.setText(Division.qianweifengetwo(saveCartBean.getPcCart().getPriceCost()));
                }



            }
        });

    }

    // 除了EditText，点击任意位置隐藏软键盘的代码,并获取焦点

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On each ACTION_DOWN outside the focused EditText, the keyboard is hidden and focus moves
        // to jiaodian, which fires the EditText's focus-loss formatting. The event is then
        // dispatched normally.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // jiaodian must be focusable in touch mode, otherwise requestFocusFromTouch
                    // cannot take focus from the EditText.
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its window bounds; any
     * other view returns false. Example: left 100, top 400, size 300x80 accept x in (100,400) and
     * y in (400,480), so a touch at (50,420) returns true. Because the comparisons are strict, a
     * touch exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left && event.getX() < right//活动event都与View进行比较，看是否是在View上面产生的点击
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }
    /**
     * Serializes the bean with Gson and posts it as a JSON body. On success it parses the reply,
     * may save the currency, returns result code 2 with the reply and Position, and finishes. On
     * error it shows a toast and the screen stays open.
     */
    public void addCart(String url, SaveCartBean saveCartBean) {
        Gson gson = new Gson();
        String json = gson.toJson(saveCartBean);
        System.out.println("saveCartBean转换后json:"+json);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String response) {
                System.out.println("saveCartBean返回："+response);
                Gson gson = new Gson();
                // The response body is parsed directly as a SavaCartReturnBean.
                SavaCartReturnBean savaCartReturnBean = gson.fromJson(response.toString(),SavaCartReturnBean.class);

                if (!savaCartReturnBean.equals(null)) {
                    // The currency is stored only when a price was given. Example: price "12"
                    // stores the code, while "" or "0.00" leaves the stored code unchanged.
                    if (!( saveCartBean.getPcCart().getPriceCost().equals("") ||  saveCartBean.getPcCart().getPriceCost().equals("0.00"))){
                        currencyCodeRW.currencyCodeWrite(MobSDK.getContext(), saveCartBean.getPcCart().getCurrencyCode());
                    }
                    Intent intent =new Intent();
                    intent.putExtra("SavaCartReturnBean",savaCartReturnBean);
                    intent.putExtra("Position",Position);
                    // The caller receives result code 2 together with the parsed return bean.
                    setResult(2,intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败PurchaseCartDelCActivity"+ex);
                ToastUtils.toast(MobSDK.getContext(),"PurchaseCartDelCActivity保存失败");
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
        // Request code 2 is the currency picker. A null data intent, for example when the user
        // backs out, throws inside the try and is ignored, which leaves the currency unchanged.
        if(requestCode==2){
            try{
                if(!data.equals(null)){
                    String CurrencyCode=data.getStringExtra("CurrencyCode");
                    saveCartBean.getPcCart().setCurrencyCode(CurrencyCode);
                    currencyCode.setText(CurrencyCode);
                    currencyCodes.setText(CurrencyCode);
                }
            }catch (Exception e){

            }

        }else if(requestCode==8){
            // Replaces the whole image list with copies of the returned CmCommImageArrayBean
            // entries and redraws the cover. data must be non-null here.
            List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cm= (List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean>) data.getSerializableExtra("CmCommImageArrayBean");
            Integer.valueOf(data.getStringExtra("Position"));
            List<CmCommImageArrayBean> cmCommImageArrayBeans=new ArrayList<>();
            for (int i = 0; i < cm.size(); i++) {
                CmCommImageArrayBean cmCommImageArrayBean=new CmCommImageArrayBean();
                cmCommImageArrayBean.setExtName(cm.get(i).getExtName());
                cmCommImageArrayBean.setImageName(cm.get(i).getImageName());
                cmCommImageArrayBean.setPath(cm.get(i).getPath());
                cmCommImageArrayBean.setCmCommId(cm.get(i).getCmCommId());
                cmCommImageArrayBean.setEntityStatus(cm.get(i).getEntityStatus());
                cmCommImageArrayBean.setCoverFlag(cm.get(i).getCoverFlag());
                cmCommImageArrayBean.setCmCommImageId(cm.get(i).getCmCommImageId());
                cmCommImageArrayBeans.add(cmCommImageArrayBean);
            }

            saveCartBean.getPcCart().setCmCommImageArray(cmCommImageArrayBeans);
            handler.sendEmptyMessage(0);
        }else if(requestCode==999) {           //相册选择
            if (resultCode == RESULT_OK) { // 判断是否成功。
                // Each picked path is appended as a new entry with status "N", an empty image id,
                // a random UUID name, extension "jpg" and the local path. Existing entries are
                // kept.
                ArrayList<String> pathList = new ArrayList<>();
                pathList = Album.parseResult(data);
                for (int i = 0; i < pathList.size(); i++) {
                    CmCommImageArrayBean cmCommImageArrayBean = new CmCommImageArrayBean();
                    cmCommImageArrayBean.setCoverFlag("");
                    saveCartBean.getPcCart().getCmCommImageArray().add(cmCommImageArrayBean);

                    // Only the first picked path can become the cover. It gets "1" when the list's
                    // first entry has an empty cover flag or status "D", otherwise "0"; later
                    // paths always get "0". Example: with an empty list the first appended entry
                    // is itself index 0 with flag "", so it becomes "1".
                    if (i == 0) {
                        if (saveCartBean.getPcCart().getCmCommImageArray().get(0).getCoverFlag().equals("") ||
                                saveCartBean.getPcCart().getCmCommImageArray().get(0).getEntityStatus().equals("D")) {
                            saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCoverFlag("1");
                        } else {
                            saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCoverFlag("0");
                        }
                    } else {
                        saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCoverFlag("0");
                    }
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setEntityStatus("N");
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCmCommImageId("");
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCmCommId(saveCartBean.getPcCart().getCmCommId());
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setPath(pathList.get(i));
                    String uuid = UUID.randomUUID().toString();
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setImageName(uuid);
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setExtName("jpg");
                }
                handler.sendEmptyMessage(0);
            }
        }else if(requestCode==9 && data!=null){     //图库选择
            gab= (GalleryArrayBean) data.getSerializableExtra("GalleryArrayBean");
            List<CmCommImageArrayBean> cmCommImageArrayBeans=new ArrayList<>();

            for (int i = 0; i < gab.getCmCommImageArray().size(); i++) {
                for (int j = 0; j < gab.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        CmCommImageArrayBean cmCommImageArrayBean=new CmCommImageArrayBean();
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
                        cmCommImageArrayBeans.add(cmCommImageArrayBean);
                }
            }
            saveCartBean.getPcCart().setCmCommImageArray(cmCommImageArrayBeans);
            handler.sendEmptyMessage(0);
        }
        // Always passes the result to the superclass after handling it here.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Gallery data shared by three places: imgData fills it, the IMG click resets its selections
     * and sends it, and request 9 replaces it.
     */
    GalleryArrayBean gab=new GalleryArrayBean();

    /**
     * Shows the remove-confirmation dialog. Confirming sets the cart quantity to "0" and posts the
     * bean through addCart, which finishes the screen on success; cancelling only dismisses the
     * dialog.
     */
    private void tiaochuan2() {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shopping,null);
        final Dialog dialog = new Dialog(this,R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView title = (TextView) view.findViewById(R.id.title);//标题
        TextView neirong = (TextView) view.findViewById(R.id.neirong);//内容
        TextView quxiao=  (TextView) view.findViewById(R.id.quxiao);//取消 按钮
        TextView del =   (TextView) view.findViewById(R.id.del);//确定 按钮

        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Quantity "0" is written straight into the bean, bypassing the empty-quantity
                // check of the save click.
                saveCartBean.getPcCart().setCartQty("0");
                addCart(MyApplication.SaveCart_url,saveCartBean);
                dialog.dismiss();
            }
        });
        title.setText("要将商品移出购物车吗?");
        neirong.setText("商品移出购物车后可在未采购中重新加入购物车");
        quxiao.setText("取消");
        del.setText("移出");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        WindowManager m = getWindowManager();
        Display d = m.getDefaultDisplay();  //为获取屏幕宽、高
        d.getMetrics(dm);
        // Pads the dialog by one sixth of the screen width on each side. Example: 1080 px gives
        // 180 px each side, leaving 720 px of content within a match-parent width.
        int mm = dm.widthPixels/6;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(mm,0,mm,0);

        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity =Gravity.CENTER;
        dialogWindow.setAttributes(p);
    }

    /**
     * From API 23 on, it checks every entry of allpermissions. If any is not granted, it requests
     * all of them with code 1; otherwise it opens the picker at once.
     */
    public void applypermission(){
        if (Build.VERSION.SDK_INT >= 23) {
            int QX=0;
            for (int i = 0; i < allpermissions.length; i++) {
                if(ContextCompat.checkSelfPermission(getApplicationContext(),allpermissions[i])!= PackageManager.PERMISSION_GRANTED){
                    QX=1;
                }
            }
            if(QX!=0){
                //申请一个或多个权限
                ActivityCompat.requestPermissions(this,allpermissions,1);
            }
            else{
                img();
            }
        }
    }

    /**
     * Runs img() for each granted entry and shows the permission dialog for each denied one.
     * requestCode is not checked.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i]==PackageManager.PERMISSION_GRANTED){
                img();
            }else{
                DialogE.quanxian(PurchaseCartDelCActivity.this,"应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    public void img(){
        mImageList.clear();
        Album.album(this) // Image selection.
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
     * Fetches the gallery without a proxy and stores it in gab, marking every image with an empty
     * path and status "B". It then appends one entry per image of every spec group to
     * saveCartBean's image list and posts message 0. With status "B", the handler loads each
     * image's thumbnail URL.
     */
    public void imgData(String url){
        System.out.println("请求图片URL："+url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                gab = gson.fromJson(result, GalleryArrayBean.class);
                for (int i = 0; i < gab.getCmCommImageArray().size(); i++) {
                    for (int j = 0; j < gab.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        gab.getCmCommImageArray().get(i).getImageArray().get(j).setPath("");
                        gab.getCmCommImageArray().get(i).getImageArray().get(j).setEntityStatus("B");
                    }
                }
                for (int i = 0; i < gab.getCmCommImageArray().size(); i++) {
                    for (int j = 0; j < gab.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        CmCommImageArrayBean cmCommImageArrayBean=new CmCommImageArrayBean();
                        cmCommImageArrayBean.setSpecName(gab.getCmCommImageArray().get(i).getSpecName());
                        cmCommImageArrayBean.setCmSpecId(gab.getCmCommImageArray().get(i).getCmSpecId());
                        cmCommImageArrayBean.setCommName(gab.getCmCommImageArray().get(i).getCommName());
                        cmCommImageArrayBean.setCmCommId(gab.getCmCommImageArray().get(i).getCmCommId());
                        cmCommImageArrayBean.setCmCommImageId(gab.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                        cmCommImageArrayBean.setCoverFlag(gab.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                        cmCommImageArrayBean.setExtName(gab.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                        cmCommImageArrayBean.setImageName(gab.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                        cmCommImageArrayBean.setEntityStatus("B");
                        cmCommImageArrayBean.setPath("");
                        saveCartBean.getPcCart().getCmCommImageArray().add(cmCommImageArrayBean);
                    }
                }
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the image list stays unchanged; no message is posted.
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
     * Unbinds the connection made in onCreate, which always sets conn.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(conn!=null){
            unbindService(conn);
        }
    }

    /**
     * Receives the upload service's binder. The cast requires that service to return an
     * UploadImgThumb.
     */
    private class MyConn implements ServiceConnection {

        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            System.out.println("正常绑定");
            myBinder=(UploadImgThumb) iBinder;
        }

        /**
         * A disconnect leaves myBinder as it was.
         */
        @Override
        public void onServiceDisconnected(ComponentName componentName) {

        }
    }

    /**
     * Fetches the customer list without a proxy and replaces bcsCustBean with it. The header text
     * changes only when the list is non-empty. The adapter is attached either way, so an empty
     * reply shows no rows.
     */
    public void huoqu(String url){
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                bcsCustBean = gson.fromJson(result,BcsCustBean.class);
                if(bcsCustBean.getBkBcsCustArray().size()>0){
                    handler.sendEmptyMessage(1);
                }
                listView.setAdapter(myAdapterlist);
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
     * Draws one row per entry of bcsCustBean's customer array. getItem returns the position itself
     * rather than the entry.
     */
    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            return bcsCustBean.getBkBcsCustArray().size();
        }

        @Override
        public Object getItem(int i) {
            return i;
        }

        @Override
        public long getItemId(int i) {
            return i;
        }

        @Override
        public View getView(int i, View view, ViewGroup viewGroup) {
            // Reuses the recycled row when one is given; only a fresh row inflates
            // commodity_item8.
            if(view==null){
                view=((LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.commodity_item8,null);
            }
            TextView customerName;
            TextView bkQty;
            customerName=(TextView)view.findViewById(R.id.customerName);
            bkQty=(TextView)view.findViewById(R.id.bkQty);

            customerName.setText(bcsCustBean.getBkBcsCustArray().get(i).getCustomerName());
            // The quantity is prefixed with "×". For example, a quantity of 5 shows "×5".
            bkQty.setText("×"+bcsCustBean.getBkBcsCustArray().get(i).getBkQty());
            return view;
        }
    }

}

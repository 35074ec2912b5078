/*
 * Drives a screen that adds one commodity to a purchase cart. The commodity comes from a selector
 * screen, a barcode scan, or a SaveCartBean passed in by a search screen, and the user then types
 * a quantity and a cost price and saves. Every path writes into the single saveCartBean: huoqu
 * fills its quantities and price, imgData fills its image list, and the handler's message 0 turns
 * that image list into the cover picture. Saving posts the bean as JSON through addCart and, at
 * the same moment, hands a copy of its image fields to the upload service bound in onCreate.
 * Selector, gallery, album and scanner results all come back through onActivityResult, keyed by
 * request code.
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
import android.support.v4.app.ActivityCompat;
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
import com.torvevex.space.bean.PdDatBean;
import com.torvevex.space.bean.SavaCartReturnBean;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.SaveCartBean;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.selector.CommoditySelectorActivity;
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

public class AddCartActivity extends AppCompatActivity {
    /**
     * Redraws the cover image IMG from saveCartBean's image list; every path that changes that
     * list sends message 0. Created without a Looper argument during activity construction, it is
     * tied to the main thread, so the Glide loads below always run there.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; any other what value is ignored.
            switch (msg.what){
                case 0:
                    // 先找与当前品规类型一致的封面图，找不到再找另一类的封面图，都没有则显示默认图
                    boolean isfind = false;
                    int j = 0;
                    // An empty image list skips both searches and shows the bundled default
                    // picture directly.
                    if (saveCartBean.getPcCart().getCmCommImageArray().size()>0){
                        // With a spec selected, spec-level covers (non-blank spec name) are
                        // preferred and commodity-level ones are the fallback; the else branch
                        // uses the reverse order. A candidate must not have status D and must not
                        // have cover flag 0.
                        if (!saveCartBean.getPcCart().getSpecName().equals("")){
                            for (int i = 0; i <saveCartBean.getPcCart().getCmCommImageArray().size() ; i++) {
                                if (!saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D") && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0") && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")) {
                                    isfind = true;
                                    j = i;
                                    break;
                                }
                                // Reaching the last entry without a match draws the default
                                // picture, and a later Glide load into IMG from the fallback
                                // search replaces it. Example: spec 500ml and images
                                // [{D,1,500ml},{B,1,blank}]: index 0 is deleted, index 1 has a
                                // blank spec, so the default is drawn, then the second loop picks
                                // index 1.
                                if (i==saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                    Glide.with(getApplicationContext())
                                            .load(R.drawable.default_1242)
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);
                                }
                            }
                            // isspa stays true only when the fallback loop finds a match. It is
                            // cleared when that loop ends on the default picture, or when the
                            // first loop already succeeded, so the load below runs only if one of
                            // the two searches set j.
                            boolean isspa = true;
                            if (!isfind) {
                                for (int i = 0; i < saveCartBean.getPcCart().getCmCommImageArray().size(); i++) {
                                    // Inverse of the commodity-level test: an entry is skipped if
                                    // it is deleted, not a cover, or tied to a spec. Reaching the
                                    // last index with nothing found draws the default and stops
                                    // the loop.
                                    if (saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D") ||  saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0") ||!saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")) {
                                        if (i == saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                            Glide.with(getApplicationContext())
                                                    .load(R.drawable.default_1242)
                                                    .error(R.drawable.default_1242)
                                                    .placeholder(R.drawable.default_1242)
                                                    .into(IMG);
                                            isspa = false;
                                            break;
                                        }
                                        continue;
                                    } else {
                                        j = i;
                                        break;
                                    }
                                }
                            }else {
                                isspa = false;
                            }
                            // j now points at the cover chosen by whichever search succeeded.
                            if (isfind || isspa) {
                                // Status N, set on album picks, loads the picture from its local
                                // path. Every other status loads the server thumbnail, built from
                                // Comm_Img_Thunb, the image name, a dot and the extension read
                                // from the first list entry.
                                if (saveCartBean.getPcCart().getCmCommImageArray().get(j).getEntityStatus().equals("N")) {
                                    Glide.with(getApplicationContext())
                                            .load(saveCartBean.getPcCart().getCmCommImageArray().get(j).getPath())
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);
                                } else if (saveCartBean.getPcCart().getCmCommImageArray().get(j).getEntityStatus().equals("C")) {
                                    // Status C and the remaining statuses, such as B set by
                                    // imgData, build the same thumbnail URL: prefix plus image
                                    // name plus dot plus extension.
                                    Glide.with(getApplicationContext())
                                            .load(MyApplication.Comm_Img_Thunb + saveCartBean.getPcCart().getCmCommImageArray().get(j).getImageName() + "." + saveCartBean.getPcCart().getCmCommImageArray().get(0).getExtName())
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);
                                } else {
                                    Glide.with(getApplicationContext())
                                            .load(MyApplication.Comm_Img_Thunb + saveCartBean.getPcCart().getCmCommImageArray().get(j).getImageName() + "." + saveCartBean.getPcCart().getCmCommImageArray().get(0).getExtName())
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);
                                    System.out.println("执行图片加载3");
                                }
                            }
                        }else {
                            // No spec selected: commodity-level covers (blank spec name) are
                            // searched first, with spec-level covers as the fallback below.
                            for (int i = 0; i <saveCartBean.getPcCart().getCmCommImageArray().size() ; i++) {
                                if (!saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D") && !saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0") && saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")) {
                                    isfind = true;
                                    j = i;
                                    break;
                                }
                                if (i==saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                    Glide.with(getApplicationContext())
                                            .load(R.drawable.default_1242)
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);
                                }
                            }
                            boolean isspa = true;
                            if (!isfind) {
                                for (int i = 0; i < saveCartBean.getPcCart().getCmCommImageArray().size(); i++) {
                                    // Skips deleted entries, non-covers and commodity-level
                                    // entries, so only a spec-level cover can be chosen here.
                                    if (saveCartBean.getPcCart().getCmCommImageArray().get(i).getEntityStatus().equals("D") ||  saveCartBean.getPcCart().getCmCommImageArray().get(i).getCoverFlag().equals("0") ||saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")) {
                                        if (i == saveCartBean.getPcCart().getCmCommImageArray().size()-1){
                                            Glide.with(getApplicationContext())
                                                    .load(R.drawable.default_1242)
                                                    .error(R.drawable.default_1242)
                                                    .placeholder(R.drawable.default_1242)
                                                    .into(IMG);
                                            isspa = false;
                                            break;
                                        }
                                        continue;
                                    } else {
                                        j = i;
                                        break;
                                    }
                                }
                            }else {
                                isspa = false;
                            }
                            if (isfind || isspa) {
                                if (saveCartBean.getPcCart().getCmCommImageArray().get(j).getEntityStatus().equals("N")) {
                                    Glide.with(getApplicationContext())
                                            .load(saveCartBean.getPcCart().getCmCommImageArray().get(j).getPath())
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);
                                } else if (saveCartBean.getPcCart().getCmCommImageArray().get(j).getEntityStatus().equals("C")) {
                                    Glide.with(getApplicationContext())
                                            .load(MyApplication.Comm_Img_Thunb + saveCartBean.getPcCart().getCmCommImageArray().get(j).getImageName() + "." + saveCartBean.getPcCart().getCmCommImageArray().get(0).getExtName())
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);
                                } else {
                                    Glide.with(getApplicationContext())
                                            .load(MyApplication.Comm_Img_Thunb + saveCartBean.getPcCart().getCmCommImageArray().get(j).getImageName() + "." + saveCartBean.getPcCart().getCmCommImageArray().get(0).getExtName())
                                            .error(R.drawable.default_1242)
                                            .placeholder(R.drawable.default_1242)
                                            .into(IMG);
                                    System.out.println("执行图片加载3");
                                }
                            }
                        }
                    }else {
                        // Nothing to choose from, so the bundled default picture is shown.
                        Glide.with(getApplicationContext())
                                .load(R.drawable.default_1242)
                                .error(R.drawable.default_1242).placeholder(R.drawable.default_1242)
                                .into(IMG);
                    }
                    break;
            }
        }
    };
    private TextView title,finsh,baocun;
    private LinearLayout dianji;
    private EditText pdQty_et, priceCost_et;
    /**
     * jiaodian receives focus whenever a touch outside an EditText hides the keyboard, which makes
     * the quantity and price fields run their lose-focus formatting.
     */
    private TextView jiaodian,brandName, Total,number,storeGoods ,currencyCode;
    private ImageView IMG;
    /**
     * conn is created and bound in onCreate and unbound in onDestroy. myBinder becomes non-null
     * only after onServiceConnected, and the save click uses it to start the image upload.
     */
    private MyConn conn;
    private UploadImgThumb myBinder;
    /**
     * The one cart record that all handlers and callbacks edit; its image list drives the cover
     * drawn by the handler, and the whole record is posted by addCart.
     */
    private SaveCartBean saveCartBean = new SaveCartBean();
    /**
     * pdQty holds pending purchase plus cart quantity from huoqu and starts at 0. cntCart and Code
     * come from the launching intent and are parsed as ints. currencyCodes is the suffix shown
     * after totals.
     */
    private String currencyCodes, state,cdTripId,pdQty = "0",cntCart,Position, Code;
    /**
     * Grouped gallery model: replaced by imgData and by the gallery result, built locally for a
     * commodity without an id, and passed to GalleryActivity.
     */
    GalleryArrayBean gab = new GalleryArrayBean();
    Activity mcontext = this;
    /**
     * Only the camera permission is checked and requested before scanning.
     */
    private String[] allpermissions = {Manifest.permission.CAMERA};
    /**
     * Kept empty and passed as the checked list, so the album picker opens with nothing
     * preselected.
     */
    private ArrayList<String> mImageList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature has to be requested before super.onCreate and setContentView;
        // requesting it after content is set throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_item_not);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle extras = getIntent().getExtras();
        Intent intent = new Intent(getApplicationContext(), UploadImgServiceThumb.class);
        conn = new MyConn();
        // Flag 1 is BIND_AUTO_CREATE, so the upload service is created if needed. The connection
        // is released in onDestroy.
        bindService(intent, conn, 1);
        // The launcher must supply state and cntCart. state is compared with equals and cntCart is
        // parsed with Integer.valueOf later in onCreate, so a missing or non-numeric value throws
        // during start-up.
        state = extras.getString("state");
        cdTripId = extras.getString("cdTripId");
        currencyCodes = extras.getString("currencyCode");
        cntCart = extras.getString("cntCart");
        // Code is looked up under this exact key, leading space included. addCart later parses it
        // as the result code passed to setResult.
        Code = extras.getString(" Code");
        finsh = (TextView) findViewById(R.id.finsh);
        title = (TextView) findViewById(R.id.title);
        IMG = (ImageView) findViewById(R.id.IMG);
        baocun = (TextView) findViewById(R.id.baocun);
        baocun.setText("加入购物车");
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        brandName = (TextView) findViewById(R.id.brandName);
        number = (TextView) findViewById(R.id.number);
        // Still-to-buy starts at 0 until huoqu or the quantity watcher sets it.
        number.setText("还需采购：0");
        storeGoods = (TextView) findViewById(R.id.storeGoods);
        Total = (TextView) findViewById(R.id.Total);
        dianji = (LinearLayout) findViewById(R.id.dianji);
        pdQty_et = (EditText) findViewById(R.id.pdQty);
        priceCost_et = (EditText) findViewById(R.id.priceCost);
        currencyCode = (TextView) findViewById(R.id.currencyCode);
        LinearLayout ll_barCode = (LinearLayout) findViewById(R.id.ll_barCode);
        currencyCode.setText(currencyCodes);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        brandName.setHint("请输入商品名称");
        title.setText("购物车");
        // The barcode row starts visible and is hidden again only when the screen opens from
        // SearchBarCodeActivity.
        ll_barCode.setVisibility(View.VISIBLE);
        ll_barCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 扫码
                if (Build.VERSION.SDK_INT >= 23) {
                    // On API 23 and above the scanner opens only when camera permission is already
                    // granted. Otherwise applypermission asks for it, and
                    // onRequestPermissionsResult opens the scanner on grant. Below 23 the scanner
                    // opens at once. Request code 111 brings the scanned text back to
                    // onActivityResult.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getApplication(), ScanActivity.class);
                        intent.putExtra("code","111");
                        startActivityForResult(intent,111);
                    }else
                    applypermission();
                }else {
                    Intent intent = new Intent(getApplication(), ScanActivity.class);
                    intent.putExtra("code","111");
                    startActivityForResult(intent,111);
                }
            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tags each image by group before saving: a blank spec name marks a
                // commodity-level image (isCommImage 1), and any other spec name marks a
                // spec-level one (0).
                for (int i = 0; i <saveCartBean.getPcCart().getCmCommImageArray().size() ; i++) {
                    if (saveCartBean.getPcCart().getCmCommImageArray().get(i).getSpecName().equals("")){
                        saveCartBean.getPcCart().getCmCommImageArray().get(i).setIsCommImage("1");
                    }else {
                        saveCartBean.getPcCart().getCmCommImageArray().get(i).setIsCommImage("0");
                    }
                }
                // Only a blank quantity blocks saving. A blank price is allowed; it only keeps
                // addCart from remembering the currency.
                if (saveCartBean.getPcCart().getCartQty().equals("")){
                    ToastUtils.toast(getApplicationContext(),"请输入商品数量");
                    return;
                }
                // addCart is asynchronous, so the upload below starts without waiting for the
                // server reply. The activity finishes only when the post succeeds.
                addCart(MyApplication.SaveCart_url, saveCartBean);
                // Builds a SaveBkBean holding one commodity entry. Its image list copies the id,
                // commodity id, name, extension, cover flag, status and path of every cart image;
                // spec names and isCommImage are not copied.
                SaveBkBean bkBean = new SaveBkBean();
                SaveBkBean.BkHeaderBean bk_head = new SaveBkBean.BkHeaderBean();
                bkBean.setBkHeader(bk_head);
                ArrayList<SaveBkBean.BkHeaderBean.BkCommArrayBean> bk_ary = new ArrayList<>();
                bkBean.getBkHeader().setBkCommArray(bk_ary);
                SaveBkBean.BkHeaderBean.BkCommArrayBean comm_array = new SaveBkBean.BkHeaderBean.BkCommArrayBean();
                List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> image_ary = new ArrayList<>();
                for (int i1 = 0; i1 < saveCartBean.getPcCart().getCmCommImageArray().size(); i1++) {
                    System.out.println("图片执行次数：" + i1);
                    SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean();
                    cmCommImageArrayBean.setCmCommId(saveCartBean.getPcCart().getCmCommImageArray().get(i1).getCmCommId());
                    cmCommImageArrayBean.setCmCommImageId(saveCartBean.getPcCart().getCmCommImageArray().get(i1).getCmCommImageId());
                    cmCommImageArrayBean.setExtName(saveCartBean.getPcCart().getCmCommImageArray().get(i1).getExtName());
                    cmCommImageArrayBean.setCoverFlag(saveCartBean.getPcCart().getCmCommImageArray().get(i1).getCoverFlag());
                    cmCommImageArrayBean.setEntityStatus(saveCartBean.getPcCart().getCmCommImageArray().get(i1).getEntityStatus());
                    cmCommImageArrayBean.setImageName(saveCartBean.getPcCart().getCmCommImageArray().get(i1).getImageName());
                    cmCommImageArrayBean.setPath(saveCartBean.getPcCart().getCmCommImageArray().get(i1).getPath());
                    image_ary.add(cmCommImageArrayBean);
                }
                comm_array.setCmCommImageArray(image_ary);
                bkBean.getBkHeader().getBkCommArray().add(comm_array);

                // Passes the copy to the bound upload service; myBinder is assigned only in
                // onServiceConnected.
                myBinder.imgPath(bkBean);
            }
        });
        dianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the commodity selector with the current brand, commodity and spec names;
                // the choice comes back under request code 1.
                Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                intent.putExtra("Position", "1");
                intent.putExtra("code", "1");
                intent.putExtra("BrandName", saveCartBean.getPcCart().getBrandName());
                intent.putExtra("CommName", saveCartBean.getPcCart().getCommName());
                intent.putExtra("SpecName", saveCartBean.getPcCart().getSpecName());
                startActivityForResult(intent, 1);
            }
        });
        // cntCart below 1 means the cart is still empty, so the currency label is drawn dark and
        // stays selectable. Once the cart has items the label turns grey and the click below does
        // nothing.
        if (Integer.valueOf(cntCart)<1) {
            currencyCode.setTextColor(getResources().getColor(R.color.heise));
        } else {
            currencyCode.setTextColor(getResources().getColor(R.color.huise));
        }
        currencyCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same gate as the colour: the currency selector opens only while the cart is
                // empty, and its choice returns under request code 2.
                if (Integer.valueOf(cntCart)<1) {
                    Intent intent = new Intent(MobSDK.getContext(), CurrencySelectorActivity.class);
                    intent.putExtra("hint", "请选择币种");
                    intent.putExtra("code", "2");
                    startActivityForResult(intent, 2);
                }
            }
        });

        IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Images can only be managed once both a brand name and a commodity name exist.
                if (!saveCartBean.getPcCart().getBrandName().equals("")&&!saveCartBean.getPcCart().getBrandName().equals(null)&&!saveCartBean.getPcCart().getCommName().equals("")&&!saveCartBean.getPcCart().getCommName().equals(null)){
                    // Clears every image's selected state so the gallery opens with no image
                    // ticked.
                    for (int i = 0; i < gab.getCmCommImageArray().size(); i++) {
                        for (int j = 0; j < gab.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                            gab.getCmCommImageArray().get(i).getImageArray().get(j).setState(false);
                        }
                    }
                    // GalleryActivity receives the grouped model gab in mode XG with isCommImage
                    // 0, and returns an edited model under request code 9.
                    Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("isCommImage", "0");
                    intent.putExtra("commId", saveCartBean.getPcCart().getCmCommId());
                    intent.putExtra("commName", saveCartBean.getPcCart().getCommName());
                    intent.putExtra("code", "9");
                    intent.putExtra("specId", saveCartBean.getPcCart().getCmSpecId());
                    intent.putExtra("ImgState","XG");
                    intent.putExtra("GalleryArrayBean", gab);
                    startActivityForResult(intent, 9);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }else{
                    ToastUtils.toast(getApplicationContext(),"请选输入品牌名称");
                }
            }
        });

        // Starts with a blank cart record: empty ids and names, blank price and quantity, and the
        // currency last stored by currencyCodeRW. A later selection, scan or server response fills
        // in the real values.
        SaveCartBean.PcCartBean pcCartBean = new SaveCartBean.PcCartBean();
        pcCartBean.setBrandName("");
        pcCartBean.setCmBrandId("");
        pcCartBean.setCommName("");
        pcCartBean.setCmCommId("");
        pcCartBean.setSpecName("");
        pcCartBean.setCmSpecId("");
        pcCartBean.setCurrencyCode(currencyCodeRW.currencyCodeRead(getApplicationContext()));
        pcCartBean.setPcCartId("");

        ArrayList<SaveCartBean.PcCartBean.CmCommImageArrayBean> images = new ArrayList<>();
        saveCartBean.setPcCart(pcCartBean);
        saveCartBean.getPcCart().setCmCommImageArray(images);
        // Requires a logged-in user, since the id is read straight from loginBean_success. The
        // timestamp is taken when the screen opens, not when saving.
        saveCartBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        saveCartBean.setCurrentDatetime(UTC.Local2UTCf());
        saveCartBean.setLoadSum("1");
        saveCartBean.setLoadCart("0");
        saveCartBean.getPcCart().setPriceCost("");
        saveCartBean.getPcCart().setCartQty("");
        saveCartBean.getPcCart().setCurrencyCode(currencyCodeRW.currencyCodeRead(getApplicationContext()));
        // On focus, the formatted text is swapped for the raw stored quantity, so no thousands
        // separators are edited. On losing focus, the field is reformatted with separators from
        // the stored value.
        pdQty_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // An empty field is left empty so its hint shows; only existing text is
                    // replaced before the keyboard is shown.
                    if (pdQty_et.getText().toString().length() > 0) {
                        pdQty_et.setText(saveCartBean.getPcCart().getCartQty());
                        InputMethodManager imm = (InputMethodManager) pdQty_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pdQty_et, 0);
                    }
                    // Watchers are attached on focus, so setText calls made before the first
                    // focus, such as those in huoqu, update no totals.
                    pdQty_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Total is the typed quantity times the stored price, after stripping
                            // separators. Example: '1,200' with price '2.5' gives 3000.0, shown
                            // through qianweifengetwo with the currency code appended; a zero
                            // total shows a dash.
                            Double toatl = Double.valueOf(Division.delDoubleQianwei(s.toString())) * Double.valueOf(Division.delDoubleQianwei(saveCartBean.getPcCart().getPriceCost()));
                            if (toatl.equals(0) || toatl.equals(0.00)) {
                                Total.setText("-");
                            } else {
                                Total.setText(Division.qianweifengetwo(String.valueOf(toatl)) + currencyCodes);
                            }
                            // The stored quantity drops separators. A cleared field stores a
                            // blank, which the save click rejects.
                            if (s.toString().length() > 0) {
                                saveCartBean.getPcCart().setCartQty(Division.delQianwei(s.toString()));
                            } else {
                                saveCartBean.getPcCart().setCartQty("");
                            }
                            // Compares the typed quantity with pdQty. Example: with pdQty 10,
                            // quantity 4 shows 6 still to buy in the highlight colour and hides
                            // the stockpile line. Quantity 15 shows 0 still to buy and a stockpile
                            // of 5.
                            if(Integer.valueOf(Division.delDoubleQianwei(s.toString()))<=Integer.valueOf(pdQty)){
                                number.setText("还需采购：" + Division.qianweifenge(String.valueOf(Integer.valueOf(pdQty)-Integer.valueOf(Division.delDoubleQianwei(s.toString())))));
                                number.setTextColor(Color.parseColor("#DE1060"));
                                storeGoods.setVisibility(View.GONE);
                            }else if(Integer.valueOf(Division.delDoubleQianwei(s.toString())) > Integer.valueOf(pdQty)){
                                storeGoods.setVisibility(View.VISIBLE);
                                number.setText("还需采购：0");
                                number.setTextColor(Color.parseColor("#3C3F41"));
                                storeGoods.setText("囤货：" + Division.qianweifenge(String.valueOf(Integer.valueOf(Division.delDoubleQianwei(s.toString()))-Integer.valueOf(pdQty))));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    // Losing focus reformats the stored quantity with separators; this includes
                    // the case where dispatchTouchEvent moves focus to jiaodian.
                    pdQty_et.setText(Division.qianweifenge(saveCartBean.getPcCart().getCartQty()));
                }
            }
        });

        // The price field works like the quantity field, but keeps two decimals when it is
        // reformatted on losing focus.
        priceCost_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (priceCost_et.getText().toString().length() > 0) {
                        priceCost_et.setText(saveCartBean.getPcCart().getPriceCost());
                        InputMethodManager imm = (InputMethodManager) priceCost_et.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(priceCost_et, 0);
                    }
                    priceCost_et.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Uses the stored quantity with the typed price, so this total matches
                            // the quantity watcher's result for the same pair of values.
                            Double toatl1 = Double.valueOf(Division.delDoubleQianwei(saveCartBean.getPcCart().getCartQty())) * Double.valueOf(Division.delDoubleQianwei(s.toString()));
                            if (toatl1.equals(0) || toatl1.equals(0.00)) {
                                Total.setText("-");
                            } else {
                                Total.setText(Division.qianweifengetwo(String.valueOf(toatl1)) + currencyCodes);
                            }
                            if (s.toString().length() > 0) {
                                // Price is stored without separators; a cleared field stores a
                                // blank, which saving still accepts.
                                saveCartBean.getPcCart().setPriceCost(Division.delDoubleQianwei(s.toString()));
                            } else {
                                saveCartBean.getPcCart().setPriceCost("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    priceCost_et.setText(Division.qianweifengetwo(saveCartBean.getPcCart().getPriceCost()));
                }

            }
        });

        // When opened from the barcode search screen, the commodity is already known. Its ids,
        // names and currency are copied from the passed SaveCartBean, the scan row is hidden, and
        // pending data and images are fetched straight away.
        if (state.equals("SearchBarCodeActivity")) {
            ll_barCode.setVisibility(View.GONE);
            SaveCartBean scBean = (SaveCartBean) extras.getSerializable("SaveCartBean");
            saveCartBean.getPcCart().setCmSpecId(scBean.getPcCart().getCmSpecId());
            saveCartBean.getPcCart().setSpecName(scBean.getPcCart().getSpecName());
            saveCartBean.getPcCart().setBrandName(scBean.getPcCart().getBrandName());
            saveCartBean.getPcCart().setCmBrandId(scBean.getPcCart().getCmBrandId());
            saveCartBean.getPcCart().setCommName(scBean.getPcCart().getCommName());
            saveCartBean.getPcCart().setCmCommId(scBean.getPcCart().getCmCommId());
            saveCartBean.getPcCart().setCurrencyCode(scBean.getPcCart().getCurrencyCode());
            brandName.setText(saveCartBean.getPcCart().getBrandName() + "  " + saveCartBean.getPcCart().getCommName() + "  " + saveCartBean.getPcCart().getSpecName());
            // Both requests run concurrently: huoqu fills quantity, price and pdQty, and imgData
            // fills the image list and redraws the cover.
            huoqu(MyApplication.IPv4s + "/pc/get_pd_dat.php?cmCommId=" + saveCartBean.getPcCart().getCmCommId() + "&cmSpecId=" + saveCartBean.getPcCart().getCmSpecId() + "&cdTripId=" + cdTripId);
            imgData(MyApplication.ImageData_url + saveCartBean.getPcCart().getCmCommId()+"&cmSpecId=" + saveCartBean.getPcCart().getCmSpecId()+"&specName="+saveCartBean.getPcCart().getSpecName());
        }
    }

    /**
     * Hides the keyboard when a press lands outside the focused EditText and parks focus on
     * jiaodian, so the edited field loses focus and reformats its value. Each press still goes
     * through the normal dispatch. Other actions go to the window first and fall back to
     * onTouchEvent, as the default activity dispatch does.
     */
    @SuppressLint("RestrictedApi")
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // jiaodian is made focusable in touch mode before requestFocusFromTouch, because
                // the request is refused for a view that cannot take focus in touch mode.
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds; the strict comparisons count a touch on the edge as outside. Example: a field at
     * left 100 with width 300 spans 100 to 400, so x 250 keeps the keyboard open and x 50 hides
     * it.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && v instanceof EditText) {
            int[] l = {0, 0};
            v.getLocationInWindow(l);
            int left = l[0],
                    top = l[1],
                    bottom = top + v.getHeight(),
                    right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击EditText的事件，忽略它。
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略，这个发生在视图刚绘制完，第一个焦点不在EditText上，和用户用轨迹球选择其他的焦点
        return false;
    }

    /**
     * Posts the whole cart bean as a JSON body. On success it returns the server reply, Position
     * and the saved quantity to the caller under the numeric Code, then closes. On failure it only
     * shows a toast, so the screen stays open with its input for another attempt.
     */
    public void addCart(String url, final SaveCartBean saveCartBean) {
        Gson gson = new Gson();
        String json = gson.toJson(saveCartBean);
        System.out.println("saveCartBean转换后json:" + json);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("AddCartActivity返回："+result);
                SavaCartReturnBean scrb = gson.fromJson(result.toString(), SavaCartReturnBean.class);
                if (!scrb.equals(null)) {
                    // The currency is remembered for the next cart only when a real price was
                    // entered, meaning the price is neither blank nor 0.00.
                    if (!(saveCartBean.getPcCart().getPriceCost().equals("")||saveCartBean.getPcCart().getPriceCost().equals("0.00"))) {
                        currencyCodeRW.currencyCodeWrite(MobSDK.getContext(),saveCartBean.getPcCart().getCurrencyCode());
                    }
                    Intent intent = new Intent();
                    intent.putExtra("SavaCartReturnBean", scrb);
                    intent.putExtra("Position", Position);
                    intent.putExtra("pdQty",saveCartBean.getPcCart().getCartQty());
                    // Integer.valueOf(Code) needs the numeric string supplied by the launcher; the
                    // same value is what the caller receives as resultCode.
                    setResult(Integer.valueOf(Code), intent);
                    finish();
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败NotPurchaseActivity" + ex);
                ToastUtils.toast(MobSDK.getContext(), "NotPurchaseActivity保存失败");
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
     * Dispatches on request code: 2 is the currency, 1 is the commodity selector (also reached
     * from barcode binding), 8 is an edited image list, 999 is album picks, 9 is gallery edits and
     * 111 is scanned text. Every branch except the scanned-link case ends in
     * super.onActivityResult.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 2) {
            // A picker closed without data throws on data.equals, and the empty catch leaves the
            // currency unchanged.
            try {
                if (!data.equals(null)) {
                    String currencyCode = data.getStringExtra("CurrencyCode");
                    saveCartBean.getPcCart().setCurrencyCode(currencyCode);
                    this.currencyCode.setText(currencyCode);
                    currencyCodes = currencyCode;
                    // The total is redrawn only when it is positive, so a dash shown for no total
                    // stays in place.
                    Double toatl = Double.valueOf(Division.delDoubleQianwei(saveCartBean.getPcCart().getCartQty())) * Double.valueOf(Division.delDoubleQianwei(saveCartBean.getPcCart().getPriceCost()));
                    if (toatl > 0) {
                        Total.setText(Division.qianweifengetwo(String.valueOf(toatl)) + currencyCodes);
                    }
                }
            } catch (Exception e) {
            }
        } else if (requestCode == 1) {
            // Any exception while applying the choice is only logged, which leaves whatever fields
            // were already copied.
            try {
                cmPkrBcsArray.CmPkrBcsArrayBean cpabs = new cmPkrBcsArray.CmPkrBcsArrayBean();
                if (!data.equals(null)) {
                    cpabs = (cmPkrBcsArray.CmPkrBcsArrayBean) data.getSerializableExtra("CmPkrBcsArrayBean");
                    saveCartBean.getPcCart().setBrandName(cpabs.getBrandName());
                    saveCartBean.getPcCart().setCmBrandId(cpabs.getCmBrandId());
                    saveCartBean.getPcCart().setCommName(cpabs.getCommName());
                    saveCartBean.getPcCart().setCmCommId(cpabs.getCmCommId());
                    saveCartBean.getPcCart().setSpecName(cpabs.getSpecName());
                    saveCartBean.getPcCart().setCmSpecId(cpabs.getCmSpecId());
                    // Images of the previous commodity are dropped, and the cover is redrawn at
                    // once as the default before any new images arrive.
                    saveCartBean.getPcCart().getCmCommImageArray().clear();
                    handler.sendEmptyMessage(0);
                    // A commodity with an id has its images fetched from the server. One without
                    // an id gets a local gallery model: a commodity group, plus a spec group when
                    // a spec name or id is set, both with empty image lists.
                    if (!(cpabs.getCmCommId().equals("")||cpabs.getCmCommId().equals(null))) {
                        imgData(MyApplication.ImageData_url + cpabs.getCmCommId()+"&cmSpecId=" + cpabs.getCmSpecId()+"&specName="+cpabs.getSpecName());
                    }else{
                        List<GalleryArrayBean.CmCommImageArrayBean> cmcia = new ArrayList<>();
                        GalleryArrayBean.CmCommImageArrayBean cm = new GalleryArrayBean.CmCommImageArrayBean();
                        cm.setCommName(cpabs.getCommName());
                        cm.setSpecName("");
                        cm.setCmSpecId("");
                        cm.setCmCommId(cpabs.getCmCommId());
                        cm.setImageArray(new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>());
                        cmcia.add(cm);
                        if (!cpabs.getSpecName().equals("") || !cpabs.getCmSpecId().equals("")) {
                            cm = new GalleryArrayBean.CmCommImageArrayBean();
                            cm.setCommName(cpabs.getCommName());
                            cm.setSpecName(cpabs.getSpecName());
                            cm.setCmSpecId(cpabs.getCmSpecId());
                            cm.setCmCommId(cpabs.getCmCommId());
                            cm.setImageArray(new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>());
                            cmcia.add(cm);
                        }
                        gab.setCmCommImageArray(cmcia);
                    }
                    brandName.setText(cpabs.getBrandName() + "  " + cpabs.getCommName() + "  " + cpabs.getSpecName());
                    // Pending quantity and price are requested for the new selection whether or
                    // not it has an id.
                    huoqu(MyApplication.IPv4s + "/pc/get_pd_dat.php?cmCommId=" + saveCartBean.getPcCart().getCmCommId() + "&cmSpecId=" + saveCartBean.getPcCart().getCmSpecId() + "&cdTripId=" + cdTripId);
                    handler.sendEmptyMessage(0);
                }
            } catch (Exception e) {
                System.out.println("添加购物车商品选择器异常："+e.getMessage());
            }
        }else if (requestCode == 8 && data != null){
            // Converts the returned images into cart image beans, copying ids, names, extension,
            // status, cover flag and path. The new list replaces the old one as a whole.
            List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> cmCommImageArray = (List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean>) data.getSerializableExtra("CmCommImageArrayBean");
            Integer.valueOf(data.getStringExtra("Position"));
            List<SaveCartBean.PcCartBean.CmCommImageArrayBean> cmCommImageArray1 = new ArrayList<>();
            for (int i = 0; i < cmCommImageArray.size(); i++) {
                SaveCartBean.PcCartBean.CmCommImageArrayBean cm = new SaveCartBean.PcCartBean.CmCommImageArrayBean();
                cm.setExtName(cmCommImageArray.get(i).getExtName());
                cm.setImageName(cmCommImageArray.get(i).getImageName());
                cm.setPath(cmCommImageArray.get(i).getPath());
                cm.setCmCommId(cmCommImageArray.get(i).getCmCommId());
                cm.setEntityStatus(cmCommImageArray.get(i).getEntityStatus());
                cm.setCoverFlag(cmCommImageArray.get(i).getCoverFlag());
                cm.setCmCommImageId(cmCommImageArray.get(i).getCmCommImageId());
                cmCommImageArray1.add(cm);
            }
            saveCartBean.getPcCart().setCmCommImageArray(cmCommImageArray1);
            handler.sendEmptyMessage(0);
        }else if (requestCode == 999) {
            // resultCode -1 is RESULT_OK; a cancelled album pick adds nothing.
            if (resultCode == -1) {
                List<String> mPathList = Album.parseResult(data);
                for (int i = 0; i < mPathList.size(); i++) {
                    // Each picked path becomes a new image appended to the list, so size minus one
                    // always addresses the entry just added.
                    SaveCartBean.PcCartBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveCartBean.PcCartBean.CmCommImageArrayBean();
                    cmCommImageArrayBean.setCoverFlag("");
                    saveCartBean.getPcCart().getCmCommImageArray().add(cmCommImageArrayBean);
                    // Only the first pick can become the cover. It gets flag 1 if list entry 0 has
                    // a blank cover flag or is deleted, which also holds when the list was empty,
                    // because entry 0 is then this new image. Example: an empty list with three
                    // picks gives flags 1, 0, 0; a list starting with a live cover gives 0, 0, 0.
                    if (i==0) {
                        //防止第一个图片不作为封面插入
                        if (saveCartBean.getPcCart().getCmCommImageArray().get(0).getCoverFlag().equals("")||saveCartBean.getPcCart().getCmCommImageArray().get(0).getEntityStatus().equals("D")) {
                            saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCoverFlag("1");
                        }else{
                            saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCoverFlag("0");
                        }
                    }else{
                        saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCoverFlag("0");
                    }
                    // Status N makes the handler load the picture from its local path. The entry
                    // also gets a blank image id, the current commodity id, a random UUID name and
                    // extension jpg.
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setEntityStatus("N");
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCmCommImageId("");
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setCmCommId(saveCartBean.getPcCart().getCmCommId());
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setPath(mPathList.get(i));
                    String imgName = UUID.randomUUID().toString();
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setImageName(imgName);
                    saveCartBean.getPcCart().getCmCommImageArray().get(saveCartBean.getPcCart().getCmCommImageArray().size() - 1).setExtName("jpg");
                }
                handler.sendEmptyMessage(0);
            }
        }else if (requestCode == 9 && data != null) {
            // Gallery edits replace gab and rebuild the flat cart image list group by group. Each
            // image takes its group's spec and commodity identity, plus its own id, flag, name,
            // extension, status and path.
            gab = (GalleryArrayBean) data.getSerializableExtra("GalleryArrayBean");
            List<SaveCartBean.PcCartBean.CmCommImageArrayBean> cmdsl = new ArrayList<>();
            for (int i = 0; i < gab.getCmCommImageArray().size(); i++) {
                for (int j = 0; j < gab.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                    SaveCartBean.PcCartBean.CmCommImageArrayBean cmCommImageArrayBean = new SaveCartBean.PcCartBean.CmCommImageArrayBean();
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
                    cmdsl.add(cmCommImageArrayBean);
                }
            }
            saveCartBean.getPcCart().setCmCommImageArray(cmdsl);
            handler.sendEmptyMessage(0);
        }else if (requestCode == 111){
            // A result without data, as after backing out of the scanner, is ignored.
            if (data!=null) {
                String cord = data.getStringExtra("result");
                // Text containing http is treated as a link and shown through DialogE.Browser
                // instead of being looked up as a barcode.
                if (cord.contains("http")){
                    DialogE.Browser(mcontext,cord);
                    return;
                }
                // Any other text is looked up as a barcode for the logged-in user.
                BcsBarCode(MyApplication.BcsBarCode_url + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&barCode=" + cord,cord);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //查询商品品规
    public void BcsBarCode(String url, final String cord) {
        // Fetches the commodity bound to the scanned barcode with a direct GET that uses no proxy.
        // A non-blank brand id means a match: the cart takes its ids and names, drops old images,
        // and requests pending data and images. A blank id offers to bind the code through
        // bindingBarCode. Failures are only logged.
        System.out.println("请求扫码URL："+url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                BcsBarCodeBean  map = new Gson().fromJson(result.toString(), BcsBarCodeBean.class);
                if (!map.getCmBcs().getCmBrandId().equals("")) {
                    saveCartBean.getPcCart().setBrandName(map.getCmBcs().getBrandName());
                    saveCartBean.getPcCart().setCmBrandId(map.getCmBcs().getCmBrandId());
                    saveCartBean.getPcCart().setCommName(map.getCmBcs().getCommName());
                    saveCartBean.getPcCart().setCmCommId(map.getCmBcs().getCmCommId());
                    saveCartBean.getPcCart().setSpecName(map.getCmBcs().getSpecName());
                    saveCartBean.getPcCart().setCmSpecId(map.getCmBcs().getCmSpecId());
                    brandName.setText(saveCartBean.getPcCart().getBrandName() + "  " + saveCartBean.getPcCart().getCommName() + "  " + saveCartBean.getPcCart().getSpecName());
                    // Images are cleared before imgData runs, because imgData appends to the list
                    // rather than replacing it.
                    saveCartBean.getPcCart().getCmCommImageArray().clear();
                    huoqu(MyApplication.IPv4s + "/pc/get_pd_dat.php?cmCommId=" + saveCartBean.getPcCart().getCmCommId() + "&cmSpecId=" + saveCartBean.getPcCart().getCmSpecId() + "&cdTripId=" + cdTripId);
                    imgData(MyApplication.ImageData_url + map.getCmBcs().getCmCommId()+"&cmSpecId=" + map.getCmBcs().getCmSpecId()+"&specName="+map.getCmBcs().getSpecName());
                }else {
                    bindingBarCode(cord);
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

    /**
     * Asks whether to bind an unknown barcode. Binding stores the code on the cart record and
     * opens the commodity selector under request code 1, so the chosen commodity returns through
     * the same path as a manual pick and the code is posted with the next save.
     */
    private void bindingBarCode(final String cord) {
        View dialog_view = LayoutInflater.from(AddCartActivity.this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(AddCartActivity.this, R.style.common_dialog);
        dialog.setContentView(dialog_view);
        dialog.show();
        TextView title = dialog_view.findViewById(R.id.title);
        TextView neirong = dialog_view.findViewById(R.id.neirong);
        TextView quxiao = dialog_view.findViewById(R.id.quxiao);
        TextView del = dialog_view.findViewById(R.id.del);
        del.setText("绑定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveCartBean.getPcCart().setBarCode(cord);
                Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                intent.putExtra("code", "1");
                intent.putExtra("BrandName", saveCartBean.getPcCart().getBrandName());
                intent.putExtra("CommName", saveCartBean.getPcCart().getCommName());
                intent.putExtra("SpecName", saveCartBean.getPcCart().getSpecName());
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
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Pads the dialog by a sixth of the screen width on each side while its layout spans the
        // full width, so the content covers two thirds of the screen. Example: a 1080 px screen
        // gives 180 px of padding and 720 px of content.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int x = dm.widthPixels / 6;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(x, 0, x, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Loads the pending purchase data for the selected commodity, spec and trip, then fills the
     * cart id, quantity and price. A price of 0 is stored as blank so the field hint shows.
     */
    public void huoqu(String swilluer) {
        System.out.println("获取商品信息URL:" + swilluer);
        RequestParams params = new RequestParams(swilluer);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("执行网络加载");
                PdDatBean g = new Gson().fromJson(result.toString(), PdDatBean.class);
                if (!g.equals(null)) {
                    saveCartBean.getPcCart().setPcCartId(g.getPcPending().getPcCartId());
                    saveCartBean.getPcCart().setCartQty(g.getPcPending().getCartQty());
                    if (g.getPcPending().getPriceCost().equals("0")){
                        saveCartBean.getPcCart().setPriceCost("");
                    }else {
                        saveCartBean.getPcCart().setPriceCost(g.getPcPending().getPriceCost());
                    }
                    // pdQty becomes the pending quantity plus what is already in the cart, so
                    // still-to-buy is pdQty minus the cart quantity. Example: pending 6 and cart 4
                    // give pdQty 10 and 6 still to buy.
                    pdQty = String.valueOf(Integer.valueOf(g.getPcPending().getPdQty()) + Integer.valueOf(g.getPcPending().getCartQty()));
                    // This difference equals the server's pending quantity, so this branch runs
                    // only when that quantity is negative. Example: pending -3 and cart 5 give
                    // pdQty 2, 0 still to buy and a stockpile of 3.
                    if (Integer.valueOf(pdQty)-Integer.valueOf(g.getPcPending().getCartQty())<0){
                        number.setText("还需采购：0");
                        number.setTextColor(Color.parseColor("#3C3F41"));
                        storeGoods.setText("囤货：" + Division.qianweifenge(String.valueOf(Integer.valueOf(g.getPcPending().getCartQty())- Integer.valueOf(pdQty))));
                    }else{
                        number.setText("还需采购：" + Division.qianweifenge(String.valueOf(Integer.valueOf(pdQty)-Integer.valueOf(g.getPcPending().getCartQty()))));
                    }
                    // Zero values leave the fields empty. Setting text here runs the field
                    // watchers only if an earlier focus already attached them.
                    if (!g.getPcPending().getCartQty().equals("0")) {
                        pdQty_et.setText(g.getPcPending().getCartQty());
                    }
                    if (!g.getPcPending().getPriceCost().equals("0")) {
                        priceCost_et.setText(Division.qianweifengetwo(g.getPcPending().getPriceCost()));
                    }
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败AddCartActivity1111111111");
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
     * Requests every missing permission in a single call with request code 1, and the answer
     * arrives in onRequestPermissionsResult. Below API 23 nothing is asked.
     */
    public void applypermission() {
        if (Build.VERSION.SDK_INT >= 23) {
            boolean permission = false;
            for (int i = 0; i < allpermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), allpermissions[i]) != PackageManager.PERMISSION_GRANTED) {
                    permission = true;
                }
            }
            if (permission) {
                ActivityCompat.requestPermissions(this, allpermissions, 1);
            }
        }
    }

    /**
     * Each granted entry opens the scanner under request code 111, and each denied entry shows the
     * permission dialog. The request code is not checked, and with the single camera entry only
     * one of these runs.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                Intent intent = new Intent(getApplication(), ScanActivity.class);
                intent.putExtra("code","111");
                startActivityForResult(intent,111);
            } else {
                 DialogE.quanxian(AddCartActivity.this,"应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
            }
        }
    }

    /**
     * Opens the album picker for up to nine pictures, in three columns, with the camera option
     * enabled; the picked paths return under request code 999.
     */
    @SuppressLint("ResourceAsColor")
    public void img() {
        mImageList.clear();
        Album.album(AddCartActivity.this)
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
     * Loads the grouped commodity and spec images into gab and appends a flat copy of each to the
     * cart image list, so callers clear that list first when switching commodity. Every image gets
     * status B and a blank path, which makes the handler load the server thumbnail rather than a
     * local file. The cover is redrawn afterwards.
     */
    public void imgData(String url) {
        System.out.println("请求图片URL：" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result );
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
                            SaveCartBean.PcCartBean.CmCommImageArrayBean cmCImagearray = new SaveCartBean.PcCartBean.CmCommImageArrayBean();
                            cmCImagearray.setSpecName(gab.getCmCommImageArray().get(i).getSpecName());
                            cmCImagearray.setCmSpecId(gab.getCmCommImageArray().get(i).getCmSpecId());
                            cmCImagearray.setCommName(gab.getCmCommImageArray().get(i).getCommName());
                            cmCImagearray.setCmCommId(gab.getCmCommImageArray().get(i).getCmCommId());
                            cmCImagearray.setCmCommImageId(gab.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                            cmCImagearray.setCoverFlag(gab.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag());
                            cmCImagearray.setExtName(gab.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                            cmCImagearray.setImageName(gab.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                            cmCImagearray.setEntityStatus("B");
                            cmCImagearray.setPath("");
                            saveCartBean.getPcCart().getCmCommImageArray().add(cmCImagearray);
                        }
                    }
                handler.sendEmptyMessage(0);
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
     * Releases the binding made in onCreate; conn is always set there before binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if (conn != null) {
            unbindService(conn);
        }
    }

    /**
     * Receives the upload service's binder and casts it to UploadImgThumb, so the service has to
     * return that type. A disconnect leaves myBinder unchanged.
     */
    private class MyConn implements ServiceConnection {

        /**
         * 服务被绑定成功之后执行
         */
        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
            System.out.println("正常绑定");
            myBinder = (UploadImgThumb) service;

        }

        /**
         * 服务被取消或者被销毁时执行
         */
        @Override
        public void onServiceDisconnected(ComponentName name) {
        }
    }
}

/*
 * Edits a single purchase-order line: the user picks a commodity from a selector or by scanning a
 * barcode, enters quantity and unit cost, and attaches images. The result goes back to the caller
 * through setResult. All edits land in the shared pcCommArrayBean, whose flat image list drives
 * the cover shown in IMG. The parallel galleryArrayBean holds the same images grouped into a
 * commodity-level group and a spec-level group for the gallery screen. Child screens return
 * through onActivityResult under request codes 1, 8, 9, 111 and 999, and every path that changes
 * images ends by sending message 0 to the handler to redraw the cover. onCreate must receive the
 * string extras "code" and "Position", and "code" chooses add mode (4) or one of the two
 * existing-line modes (5, 6).
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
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
import com.torvevex.space.bean.SavaPcBean;
import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.selector.CommoditySelectorActivity;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.currencyCodeRW;
import com.torvevex.space.wxapi.GalleryArrayBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yanzhenjie.album.Album;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class PurchaseOrderAddAndDelActivity extends AppCompatActivity {
    /**
     * Redraws the cover picture on message 0, using only pcCommArrayBean's image list. An image is
     * a candidate only when its entityStatus is not "D" and its coverFlag is not "0". Spec-level
     * images (non-empty specName) are searched first and commodity-level images (empty specName)
     * second. When neither search finds a candidate, or the list is empty, the default drawable is
     * shown.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Only message 0 is handled; every caller in this class uses sendEmptyMessage(0).
            if (msg.what == 0) {
                // An empty list skips the search entirely and goes straight to the default
                // drawable below.
                if (pcCommArrayBean.getCmCommImageArray().size() > 0) {
                    // xindaErRe records whether a candidate was found, and i then holds its index
                    // in the image list.
                    boolean xindaErRe = false;
                    int i = 0;
                    // Both branches of this test run the same two searches in the same order,
                    // spec-level first and then commodity-level, so the first image's specName
                    // does not change the outcome.
                    if (pcCommArrayBean.getCmCommImageArray().get(i).getSpecName().equals("")) {
                        for (int j = 0; j < pcCommArrayBean.getCmCommImageArray().size(); j++) {
                            // Skips deleted images, images explicitly flagged as non-cover, and
                            // commodity-level images. Reaching the last index without a match
                            // loads the default drawable as a fallback.
                            if ((pcCommArrayBean.getCmCommImageArray().get(j).getEntityStatus().equals("D")) || (pcCommArrayBean.getCmCommImageArray().get(j).getCoverFlag().equals("0")) || (pcCommArrayBean.getCmCommImageArray().get(j).getSpecName().equals(""))) {
                                if (j >= pcCommArrayBean.getCmCommImageArray().size() - 1) {
                                    Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    break;
                                }
                            } else {
                                xindaErRe = true;
                                i = j;
                                break;
                            }
                        }
                        // Falls back to commodity-level images, where the third condition is
                        // inverted to skip spec-level ones. If this search also matches, its Glide
                        // request targets the same IMG and replaces the default loaded by the
                        // first loop.
                        if (!xindaErRe) {
                            for (int k = 0; k < pcCommArrayBean.getCmCommImageArray().size(); k++) {
                                if ((pcCommArrayBean.getCmCommImageArray().get(k).getEntityStatus().equals("D")) || (pcCommArrayBean.getCmCommImageArray().get(k).getCoverFlag().equals("0")) || (!pcCommArrayBean.getCmCommImageArray().get(k).getSpecName().equals(""))) {
                                    if (k >= pcCommArrayBean.getCmCommImageArray().size() - 1) {
                                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        break;
                                    }
                                } else {
                                    xindaErRe = true;
                                    i = k;
                                    break;
                                }
                            }
                        }
                    } else {
                        // Same spec-level search as the branch above, reached when the first image
                        // already carries a specName.
                        for (int i1 = 0; i1 < pcCommArrayBean.getCmCommImageArray().size(); i1++) {
                            if ((pcCommArrayBean.getCmCommImageArray().get(i1).getEntityStatus().equals("D")) || (pcCommArrayBean.getCmCommImageArray().get(i1).getCoverFlag().equals("0")) || (pcCommArrayBean.getCmCommImageArray().get(i1).getSpecName().equals(""))) {
                                if (i1 >= pcCommArrayBean.getCmCommImageArray().size() - 1) {
                                    Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                    break;
                                }
                            } else {
                                xindaErRe = true;
                                i = i1;
                                break;
                            }
                        }
                        if (!xindaErRe) {
                            for (int k = 0; k < pcCommArrayBean.getCmCommImageArray().size(); k++) {
                                if ((pcCommArrayBean.getCmCommImageArray().get(k).getEntityStatus().equals("D")) || (pcCommArrayBean.getCmCommImageArray().get(k).getCoverFlag().equals("0")) || (!pcCommArrayBean.getCmCommImageArray().get(k).getSpecName().equals(""))) {
                                    if (k >= pcCommArrayBean.getCmCommImageArray().size() - 1) {
                                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                                        break;
                                    }
                                } else {
                                    xindaErRe = true;
                                    i = k;
                                    break;
                                }
                            }
                        }
                    }
                    // Status "N" marks an image just picked from the device (set in the 999
                    // result), so it is loaded from its local path. Any other status is loaded
                    // from the thumbnail prefix plus name and extension. For example, imageName
                    // "abc" with extName "jpg" becomes Comm_Img_Thunb + "abc.jpg".
                    if (xindaErRe) {
                        if (pcCommArrayBean.getCmCommImageArray().get(i).getEntityStatus().equals("N")) {
                            Glide.with(getApplicationContext()).load(pcCommArrayBean.getCmCommImageArray().get(i).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                        } else {
                            // The "C" branch and the fallback build the identical thumbnail URL.
                            if (pcCommArrayBean.getCmCommImageArray().get(i).getEntityStatus().equals("C")) {
                                Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + pcCommArrayBean.getCmCommImageArray().get(i).getImageName() + "." + pcCommArrayBean.getCmCommImageArray().get(i).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                            } else {
                                Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + pcCommArrayBean.getCmCommImageArray().get(i).getImageName() + "." + pcCommArrayBean.getCmCommImageArray().get(i).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                            }
                        }
                    }
                } else {
                    // Empty image list, for example right after a new commodity is chosen and the
                    // list is cleared: show the default picture.
                    Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                }
            }
        }
    };
    private TextView delCart, brandName, title;
    /**
     * Holds the caller's "Position" extra unchanged and returns it with the result so the caller
     * can locate the row that was edited.
     */
    private String cntCart;
    private EditText pdQty, priceCost;
    private TextView finsh, Total, storeGoods, baocun, jiaodian, currencyCode;
    private ImageView IMG;
    /**
     * Mode parsed from the "code" extra: 4 adds a line, 5 and 6 open an existing line. It is also
     * used as the resultCode for both save and remove.
     */
    private int code;
    private String Position;
    /**
     * Only the camera permission is checked and requested by applypermission.
     */
    private String[] allpermissions = new String[]{Manifest.permission.CAMERA};
    /**
     * Row that opens the commodity selector. It is disabled in modes 5 and 6, so an existing line
     * cannot switch commodity.
     */
    private LinearLayout dianji;
    private int TYPE_ADD = 4;// 添加
    private int TYPE_DEL = 5;
    private int TYPE_DEL1 = 6;
    /**
     * Images grouped by spec for GalleryActivity. It is replaced by imgData and by the gallery
     * result, and rebuilt in mode 6 and in the no-id selector path.
     */
    GalleryArrayBean galleryArrayBean = new GalleryArrayBean();
    /**
     * Passed to the album picker as its checked list. It is cleared before each launch and on
     * destroy, so no earlier selection is pre-checked.
     */
    private ArrayList<String> mImageList = new ArrayList<>();
    Activity mcontext = this;
    /**
     * The purchase-order line being edited. It is the object returned to the caller, and every
     * listener reads or writes it.
     */
    SavaPcBean.PcHeaderBean.PcCommArrayBean pcCommArrayBean = new SavaPcBean.PcHeaderBean.PcCommArrayBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, because window features cannot be requested after
        // content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.purchase_item_not_2);
        Bundle extras = getIntent().getExtras();
        Position = extras.getString("Position");
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        delCart = (TextView) findViewById(R.id.delCart);
        brandName = (TextView) findViewById(R.id.brandName);
        title = (TextView) findViewById(R.id.title);
        LinearLayout ll_barCode = (LinearLayout) findViewById(R.id.ll_barCode);
        IMG = (ImageView) findViewById(R.id.IMG);
        // Integer.valueOf throws if the "code" extra is missing or not numeric, so callers must
        // always pass it as a digit string.
        code = Integer.valueOf(extras.getString("code"));
        if (code == 4) {
            title.setText("添加商品");
            ll_barCode.setVisibility(View.VISIBLE);
        }
        // Scanner entry; it is only made visible in add mode. On Android M and later, the scanner
        // opens directly only when the camera permission is already granted. Otherwise the
        // permission request path runs, and its grant handler continues into img().
        ll_barCode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    int aa = ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CAMERA);
                    if (aa == PackageManager.PERMISSION_GRANTED) {
                        Intent intent = new Intent(getApplication(), ScanActivity.class);
                        intent.putExtra("code", "111");
                        // Request code 111 routes the scanned text to the barcode branch of
                        // onActivityResult.
                        startActivityForResult(intent, 111);
                    } else {
                        applypermission();
                    }
                } else {
                    Intent intent = new Intent(getApplication(), ScanActivity.class);
                    intent.putExtra("code", "111");
                    startActivityForResult(intent, 111);
                }

            }
        });
        dianji = (LinearLayout) findViewById(R.id.dianji);
        // Add mode starts from an empty bean. Every string field is set to "" and quantity and
        // price to "0", so the later equals checks on these fields always have a non-null value to
        // compare.
        if (code == TYPE_ADD) {
            List<SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
            pcCommArrayBean.setCmCommImageArray(cmCommImageArrayBeans);
            delCart.setVisibility(View.GONE);
            brandName.setHint("请输入商品名称");
            pcCommArrayBean.setCurrencyCode(currencyCodeRW.currencyCodeRead(getApplicationContext()));
            pcCommArrayBean.setPriceCost("0");
            pcCommArrayBean.setPcQty("0");
            pcCommArrayBean.setPcCommId("");
            pcCommArrayBean.setCmSpecId("");
            pcCommArrayBean.setSpecName("");
            pcCommArrayBean.setPcHeaderId("");
            pcCommArrayBean.setCmCommId("");
            pcCommArrayBean.setCommName("");
            pcCommArrayBean.setCmBrandId("");
            pcCommArrayBean.setBrandName("");
        } else if (code == TYPE_DEL) {
            dianji.setEnabled(false);
            brandName.setEnabled(false);
            pcCommArrayBean = ((SavaPcBean.PcHeaderBean.PcCommArrayBean) extras.getSerializable("PcCommArrayBean"));
        } else if (code == TYPE_DEL1) {
            dianji.setEnabled(false);
            brandName.setEnabled(false);
            pcCommArrayBean = ((SavaPcBean.PcHeaderBean.PcCommArrayBean) extras.getSerializable("PcCommArrayBean"));
            String json = new Gson().toJson(pcCommArrayBean);
            title.setText("采购单");
            delCart.setText("移出采购单");
            brandName.setText(pcCommArrayBean.getBrandName() + "  " + pcCommArrayBean.getCommName() + "  " + pcCommArrayBean.getSpecName());
            // With no cached images, the server is asked for them by commodity id, spec id and
            // spec name. Otherwise galleryArrayBean is rebuilt locally from the cached list.
            if (!(pcCommArrayBean.getCmCommImageArray().size() > 0)) {
                imgData(MyApplication.ImageData_url + pcCommArrayBean.getCmCommId() + "&cmSpecId=" + pcCommArrayBean.getCmSpecId() + "&specName=" + pcCommArrayBean.getSpecName());
            } else {
                // The rebuilt gallery has exactly two groups in this order: spec-level images
                // (non-empty specName) first, then commodity-level images (empty specName). This
                // mirrors the split the handler searches.
                List<GalleryArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<>();
                galleryArrayBean.setCmCommImageArray(cmCommImageArrayBeans);
                GalleryArrayBean.CmCommImageArrayBean imageArrayBean = new GalleryArrayBean.CmCommImageArrayBean();
                imageArrayBean.setSpecName(pcCommArrayBean.getSpecName());
                imageArrayBean.setCmSpecId(pcCommArrayBean.getCmSpecId());
                imageArrayBean.setCommName("");
                imageArrayBean.setCmCommId(pcCommArrayBean.getCmCommId());
                List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> imageArrayBeans = new ArrayList<>();
                for (int i = 0; i < pcCommArrayBean.getCmCommImageArray().size(); i++) {
                    if (!pcCommArrayBean.getCmCommImageArray().get(i).getSpecName().equals("")) {
                        GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean arrayBean = new GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean();
                        arrayBean.setPath(pcCommArrayBean.getCmCommImageArray().get(i).getPath());
                        arrayBean.setExtName(pcCommArrayBean.getCmCommImageArray().get(i).getExtName());
                        arrayBean.setCoverFlag(pcCommArrayBean.getCmCommImageArray().get(i).getCoverFlag());
                        arrayBean.setEntityStatus(pcCommArrayBean.getCmCommImageArray().get(i).getEntityStatus());
                        arrayBean.setImageName(pcCommArrayBean.getCmCommImageArray().get(i).getImageName());
                        arrayBean.setCmCommImageId(pcCommArrayBean.getCmCommImageArray().get(i).getCmCommImageId());
                        imageArrayBeans.add(arrayBean);
                    }
                }
                imageArrayBean.setImageArray(imageArrayBeans);
                galleryArrayBean.getCmCommImageArray().add(imageArrayBean);
                // The second group carries the commodity name but an empty specName, which marks
                // it as the commodity-level group.
                GalleryArrayBean.CmCommImageArrayBean arrayBean = new GalleryArrayBean.CmCommImageArrayBean();
                arrayBean.setSpecName("");
                arrayBean.setCmSpecId(pcCommArrayBean.getCmSpecId());
                arrayBean.setCommName(pcCommArrayBean.getCommName());
                arrayBean.setCmCommId(pcCommArrayBean.getCmCommId());
                List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> imageArrayBeans2 = new ArrayList<>();
                for (int i = 0; i < pcCommArrayBean.getCmCommImageArray().size(); i++) {
                    if ((pcCommArrayBean.getCmCommImageArray().get(i).getSpecName().equals(""))) {
                        GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean arrayBean2 = new GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean();
                        arrayBean2.setPath(pcCommArrayBean.getCmCommImageArray().get(i).getPath());
                        arrayBean2.setExtName(pcCommArrayBean.getCmCommImageArray().get(i).getExtName());
                        arrayBean2.setCoverFlag(pcCommArrayBean.getCmCommImageArray().get(i).getCoverFlag());
                        arrayBean2.setEntityStatus(pcCommArrayBean.getCmCommImageArray().get(i).getEntityStatus());
                        arrayBean2.setImageName(pcCommArrayBean.getCmCommImageArray().get(i).getImageName());
                        arrayBean2.setCmCommImageId(pcCommArrayBean.getCmCommImageArray().get(i).getCmCommImageId());
                        imageArrayBeans2.add(arrayBean2);
                    }
                }
                arrayBean.setImageArray(imageArrayBeans2);
                galleryArrayBean.getCmCommImageArray().add(arrayBean);
                String s = new Gson().toJson(galleryArrayBean);
                // Draws the cover from the cached list; the server path instead refreshes inside
                // imgData once the response arrives.
                handler.sendEmptyMessage(0);
            }
        }
        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        storeGoods = (TextView) findViewById(R.id.storeGoods);
        Total = (TextView) findViewById(R.id.Total);
        pdQty = (EditText) findViewById(R.id.pdQty);
        priceCost = (EditText) findViewById(R.id.priceCost);
        currencyCode = (TextView) findViewById(R.id.currencyCode);
        currencyCode.setText(currencyCodeRW.currencyCodeRead(getApplicationContext()));
        // Closes without calling setResult, so the caller gets no PcCommArrayBean for this visit.
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        dianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 sends the chosen commodity back to the matching branch of
                // onActivityResult. The current names are passed so the selector can start from
                // them.
                Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                intent.putExtra("Position", "1");
                intent.putExtra("code", "1");
                intent.putExtra("BrandName", pcCommArrayBean.getBrandName());
                intent.putExtra("CommName", pcCommArrayBean.getCommName());
                intent.putExtra("SpecName", pcCommArrayBean.getSpecName());
                startActivityForResult(intent, 1);
            }
        });
        IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the brand name and the commodity name must be non-empty before images can
                // be edited; otherwise only a toast is shown.
                if (!pcCommArrayBean.getBrandName().equals("") && !pcCommArrayBean.getBrandName().equals(null) && !pcCommArrayBean.getCommName().equals("") && !pcCommArrayBean.getCommName().equals(null)) {
                    // Clears each image's selection state so the gallery opens with nothing
                    // selected.
                    for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                        for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                            galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).setState(false);
                        }
                    }
                    Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("isCommImage", "0");
                    intent.putExtra("commId", pcCommArrayBean.getCmCommId());
                    intent.putExtra("commName", pcCommArrayBean.getCommName());
                    intent.putExtra("code", "9");
                    intent.putExtra("specId", pcCommArrayBean.getCmSpecId());
                    intent.putExtra("ImgState", "XG");
                    // The whole grouped gallery goes out as an extra. The edited copy returns
                    // under request code 9 and replaces both galleryArrayBean and the flat image
                    // list.
                    intent.putExtra("GalleryArrayBean", galleryArrayBean);
                    startActivityForResult(intent, 9);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    ToastUtils.toast(getApplicationContext(), "请选输入品牌名称");
                }
            }
        });
        // A long press opens the album picker for new images, after the same name checks and, on
        // Android M and later, the camera permission check.
        IMG.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (!pcCommArrayBean.getBrandName().equals("") && !pcCommArrayBean.getBrandName().equals(null) && !pcCommArrayBean.getCommName().equals("") && !pcCommArrayBean.getCommName().equals(null)) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        applypermission();
                    } else {
                        img();
                    }
                } else {
                    ToastUtils.toast(getApplicationContext(), "请选输入品牌名称");
                }
                // Returning false leaves the long press unconsumed, so the platform may still
                // deliver the ordinary click when the finger lifts.
                return false;
            }
        });
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in this order: quantity, then brand name. An empty price is not an
                // error; it is saved as "0.00".
                if (pcCommArrayBean.getPcQty().equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入商品数量");
                } else if (pcCommArrayBean.getBrandName().equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入商品名称");
                } else {
                    if (pcCommArrayBean.getPriceCost().equals("")) {
                        pcCommArrayBean.setPriceCost("0.00");
                    }
                    Intent intent = new Intent();
                    intent.putExtra("PcCommArrayBean", pcCommArrayBean);
                    intent.putExtra("Position", Position);
                    // The result code is the mode itself (4, 5 or 6), so the caller can tell an
                    // add from an edit, and Position identifies the row.
                    setResult(code, intent);
                    finish();
                }
            }
        });
        delCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal returns the same bean with quantity "0" through the same setResult path
                // as saving; the caller decides what a zero quantity means.
                pcCommArrayBean.setPcQty("0");
                if (pcCommArrayBean.getPriceCost().equals("")) {
                    pcCommArrayBean.setPriceCost("0.00");
                }
                Intent intent = new Intent();
                intent.putExtra("PcCommArrayBean", pcCommArrayBean);
                intent.putExtra("Position", Position);
                setResult(code, intent);
                finish();
            }
        });
        // The initial total is shown only when neither stored value is the literal "0". For
        // example, quantity "3" and price "2.5" display "7.5", unformatted and without a currency
        // code.
        if ((!pcCommArrayBean.getPcQty().equals("0")) && (!pcCommArrayBean.getPriceCost().equals("0"))) {
            Total.setText(String.valueOf(Double.valueOf(pcCommArrayBean.getPcQty()) * Double.valueOf(pcCommArrayBean.getPriceCost())));
        }
        if (!pcCommArrayBean.getPcQty().equals("0")) {
            pdQty.setText(pcCommArrayBean.getPcQty());
        }
        // A stored price of "0" leaves the field empty so its hint shows; any other price is
        // displayed formatted by Division.qianweifengetwo.
        if (!pcCommArrayBean.getPriceCost().equals("0")) {
            priceCost.setText(Division.qianweifengetwo(pcCommArrayBean.getPriceCost()));
        }
        pdQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, any formatted text is replaced with the raw stored quantity
                // for editing, and the keyboard is shown.
                if (hasFocus) {
                    if (pdQty.getText().toString().length() > 0) {
                        pdQty.setText(pcCommArrayBean.getPcQty());
                        InputMethodManager imm = (InputMethodManager) pdQty.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pdQty, 0);
                    }
                    // A watcher is registered on every focus gain. It recomputes the total and
                    // writes the cleaned quantity back into the bean as the user types.
                    pdQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // The total is the typed quantity times the stored price, both passed
                            // through Division.delDoubleQianwei before parsing.
                            Double total = Double.valueOf(Division.delDoubleQianwei(s.toString())) * Double.valueOf(Division.delDoubleQianwei(pcCommArrayBean.getPriceCost()));
                            if (total.equals(0) || total.equals(0.0)) {
                                Total.setText("-");
                            } else {
                                Total.setText(Division.qianweifengetwo(String.valueOf(total)) + currencyCodeRW.currencyCodeRead(getApplicationContext()));
                            }
                            // Clearing the field stores "", which the save button then rejects
                            // with a toast.
                            if (s.toString().length() > 0) {
                                pcCommArrayBean.setPcQty(Division.delQianwei(s.toString()));
                            } else {
                                pcCommArrayBean.setPcQty("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    // On losing focus, the field shows the stored quantity formatted by
                    // Division.qianweifenge.
                    pdQty.setText(Division.qianweifenge(pcCommArrayBean.getPcQty()));
                }
            }
        });
        priceCost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (priceCost.getText().toString().length() > 0) {
                        // A stored "0.00" leaves the field text as it is rather than replacing it
                        // with that value.
                        if (!pcCommArrayBean.getPriceCost().equals("0.00")) {
                            priceCost.setText(pcCommArrayBean.getPriceCost());
                        }
                        InputMethodManager imm = (InputMethodManager) priceCost.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(priceCost, 0);
                    }
                    priceCost.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Mirror of the quantity watcher: stored quantity times the typed
                            // price.
                            Double total = Double.valueOf(Division.delDoubleQianwei(pcCommArrayBean.getPcQty())) * Double.valueOf(Division.delDoubleQianwei(s.toString()));
                            if (total.equals(0) || total.equals(0.0)) {
                                Total.setText("-");
                            } else {
                                Total.setText(Division.qianweifengetwo(String.valueOf(total)) + currencyCodeRW.currencyCodeRead(getApplicationContext()));
                            }
                            // The price is saved through delDoubleQianwei. An empty field stores
                            // "", which save and remove later turn into "0.00".
                            if (s.toString().length() > 0) {
                                pcCommArrayBean.setPriceCost(Division.delDoubleQianwei(s.toString()));
                            } else {
                                pcCommArrayBean.setPriceCost("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    // On losing focus, the price is shown formatted to two places by
                    // Division.qianweifengetwo.
                    priceCost.setText(Division.qianweifengetwo(pcCommArrayBean.getPriceCost()));
                }
            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // 获得当前得到焦点的View
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // Only an EditText that currently holds focus qualifies; isShouldHideInput returns
            // false for anything else.
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Moving focus to the jiaodian view takes focus away from the edit field. That
                    // fires the focus-loss branches above, which reformat quantity and price.
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            // Down events continue through normal dispatch after the keyboard handling, so the
            // tapped view still receives them.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true when the focused view is an EditText and the touch falls outside its window
     * rectangle. For example, a field at (100, 400) that is 300 by 80 gives true for a touch at
     * (50, 420) and false for one at (150, 420). The inequalities are strict, so a touch exactly
     * on the border counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if ((v != null) && v instanceof EditText) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request codes 2 and 1 are inside the try. Any exception there, including one raised
        // when the selector returns null data, is swallowed and the later branches still run.
        try {
            if (requestCode == 2) {
                data.equals(null);
            } else if (requestCode == 1) {//获取商品单只
                // Copies the picked commodity's brand, commodity and spec names and ids into the
                // line, then clears its images. The clear plus the refresh shows the default
                // picture until new images arrive.
                cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBeans = new cmPkrBcsArray.CmPkrBcsArrayBean();
                if (!data.equals(null)) {
                    cmPkrBcsArrayBeans = (cmPkrBcsArray.CmPkrBcsArrayBean) data.getSerializableExtra("CmPkrBcsArrayBean");
                    pcCommArrayBean.setBrandName(cmPkrBcsArrayBeans.getBrandName());
                    pcCommArrayBean.setCmBrandId(cmPkrBcsArrayBeans.getCmBrandId());
                    pcCommArrayBean.setCommName(cmPkrBcsArrayBeans.getCommName());
                    pcCommArrayBean.setCmCommId(cmPkrBcsArrayBeans.getCmCommId());
                    pcCommArrayBean.setSpecName(cmPkrBcsArrayBeans.getSpecName());
                    pcCommArrayBean.setCmSpecId(cmPkrBcsArrayBeans.getCmSpecId());
                    brandName.setText(cmPkrBcsArrayBeans.getBrandName() + "  " + cmPkrBcsArrayBeans.getCommName() + "  " + cmPkrBcsArrayBeans.getSpecName());
                    pcCommArrayBean.getCmCommImageArray().clear();
                    handler.sendEmptyMessage(0);
                    // With a commodity id, images are fetched from the server. Without one, an
                    // empty gallery is built: one commodity-level group, plus a spec group when a
                    // spec name or spec id is present.
                    if (!(cmPkrBcsArrayBeans.getCmCommId().equals("") || cmPkrBcsArrayBeans.getCmCommId().equals(null))) {
                        imgData(MyApplication.ImageData_url + cmPkrBcsArrayBeans.getCmCommId() + "&cmSpecId=" + cmPkrBcsArrayBeans.getCmSpecId() + "&specName=" + cmPkrBcsArrayBeans.getSpecName());
                    } else {
                        List<GalleryArrayBean.CmCommImageArrayBean> cmCommImageArrayBeanList = new ArrayList<>();
                        GalleryArrayBean.CmCommImageArrayBean mCmCommImageArrayBean = new GalleryArrayBean.CmCommImageArrayBean();
                        mCmCommImageArrayBean.setCommName(cmPkrBcsArrayBeans.getCommName());
                        mCmCommImageArrayBean.setSpecName("");
                        mCmCommImageArrayBean.setCmSpecId("");
                        mCmCommImageArrayBean.setCmCommId(cmPkrBcsArrayBeans.getCmCommId());
                        List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> imageArrayList = new ArrayList<>();
                        mCmCommImageArrayBean.setImageArray(imageArrayList);
                        cmCommImageArrayBeanList.add(mCmCommImageArrayBean);
                        if ((!cmPkrBcsArrayBeans.getSpecName().equals("")) || ((!cmPkrBcsArrayBeans.getCmSpecId().equals("")))) {
                            GalleryArrayBean.CmCommImageArrayBean mCmCommImageArrayBean2 = new GalleryArrayBean.CmCommImageArrayBean();
                            mCmCommImageArrayBean2.setCommName(cmPkrBcsArrayBeans.getCommName());
                            mCmCommImageArrayBean2.setSpecName(cmPkrBcsArrayBeans.getSpecName());
                            mCmCommImageArrayBean2.setCmSpecId(cmPkrBcsArrayBeans.getCmSpecId());
                            mCmCommImageArrayBean2.setCmCommId(cmPkrBcsArrayBeans.getCmCommId());
                            List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> imageArrays = new ArrayList<>();
                            mCmCommImageArrayBean2.setImageArray(imageArrays);
                            cmCommImageArrayBeanList.add(mCmCommImageArrayBean2);
                        }
                        galleryArrayBean.setCmCommImageArray(cmCommImageArrayBeanList);
                    }
                }
            }
        } catch (Exception e) {

        }
        // Images returned as SaveBkBean image beans are copied field by field into the line's own
        // image type, replacing the whole list.
        if (requestCode == 8) {
            List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean> mCmCommImageArrayBeans = new ArrayList<>();
            mCmCommImageArrayBeans = (List<SaveBkBean.BkHeaderBean.BkCommArrayBean.CmCommImageArrayBean>) data.getSerializableExtra("CmCommImageArrayBean");
            String cmSpecId = data.getStringExtra("Position");
            int position = Integer.valueOf(cmSpecId);
            List<SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean> arrayBeans = new ArrayList<>();
            for (int i = 0; i < mCmCommImageArrayBeans.size(); i++) {
                SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean arrayBean = new SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean();
                arrayBean.setExtName(mCmCommImageArrayBeans.get(i).getExtName());
                arrayBean.setImageName(mCmCommImageArrayBeans.get(i).getImageName());
                arrayBean.setPath(mCmCommImageArrayBeans.get(i).getPath());
                arrayBean.setCmCommId(mCmCommImageArrayBeans.get(i).getCmCommId());
                arrayBean.setEntityStatus(mCmCommImageArrayBeans.get(i).getEntityStatus());
                arrayBean.setCoverFlag(mCmCommImageArrayBeans.get(i).getCoverFlag());
                arrayBean.setCmCommImageId(mCmCommImageArrayBeans.get(i).getCmCommImageId());
                arrayBeans.add(arrayBean);
            }
            pcCommArrayBean.setCmCommImageArray(arrayBeans);
            handler.sendEmptyMessage(0);
        } else if (requestCode == 999) {
            // Album picks are appended after any existing images. Each gets status "N" so the
            // handler loads it from its local path, an empty image id, a random UUID name and
            // extension "jpg".
            if (resultCode == RESULT_OK) {
                ArrayList<String> pathList = new ArrayList<>();
                pathList = Album.parseResult(data);
                for (int i = 0; i < pathList.size(); i++) {
                    SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean arrayBean = new SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean();
                    arrayBean.setCoverFlag("");
                    pcCommArrayBean.getCmCommImageArray().add(arrayBean);
                    // Only the first pick can become the cover, and only if element 0 of the whole
                    // list has an empty coverFlag or status "D". Picking 3 into an empty list
                    // gives flags "1", "0", "0", because element 0 is then the new pick itself. If
                    // an existing first image already has a non-empty flag and is not deleted,
                    // every pick gets "0".
                    if ((i == 0) && ((pcCommArrayBean.getCmCommImageArray().get(0).getCoverFlag().equals("")) || (pcCommArrayBean.getCmCommImageArray().get(0).getEntityStatus().equals("D")))) {//上传图片默认选择第一张为封面，默认选择第一页的第一张
                        pcCommArrayBean.getCmCommImageArray().get(pcCommArrayBean.getCmCommImageArray().size() - 1).setCoverFlag("1");
                    } else {
                        pcCommArrayBean.getCmCommImageArray().get(pcCommArrayBean.getCmCommImageArray().size() - 1).setCoverFlag("0");
                    }
                    pcCommArrayBean.getCmCommImageArray().get(pcCommArrayBean.getCmCommImageArray().size() - 1).setEntityStatus("N");
                    pcCommArrayBean.getCmCommImageArray().get(pcCommArrayBean.getCmCommImageArray().size() - 1).setCmCommImageId("");
                    pcCommArrayBean.getCmCommImageArray().get(pcCommArrayBean.getCmCommImageArray().size() - 1).setCmCommId(pcCommArrayBean.getCmCommId());
                    pcCommArrayBean.getCmCommImageArray().get(pcCommArrayBean.getCmCommImageArray().size() - 1).setPath(pathList.get(i));
                    String uuid = (UUID.randomUUID()).toString();
                    pcCommArrayBean.getCmCommImageArray().get(pcCommArrayBean.getCmCommImageArray().size() - 1).setImageName(uuid);
                    pcCommArrayBean.getCmCommImageArray().get(pcCommArrayBean.getCmCommImageArray().size() - 1).setExtName("jpg");
                }
                handler.sendEmptyMessage(0);
            }
        } else if (requestCode == 9) {
            // The gallery's grouped result is flattened back into the line: each image inherits
            // its group's commodity id, name, spec name and spec id. This rebuilds the list the
            // handler searches.
            galleryArrayBean = (GalleryArrayBean) data.getSerializableExtra("GalleryArrayBean");
            List<SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean> imageArrayBeanList = new ArrayList<>();
            for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                    SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean arrayBean = new SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean();
                    arrayBean.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                    arrayBean.setCommName(galleryArrayBean.getCmCommImageArray().get(i).getCommName());
                    arrayBean.setSpecName(galleryArrayBean.getCmCommImageArray().get(i).getSpecName());
                    arrayBean.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                    arrayBean.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                    arrayBean.setCoverFlag(String.valueOf(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag()));
                    arrayBean.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                    arrayBean.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                    arrayBean.setEntityStatus(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getEntityStatus());
                    arrayBean.setPath(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getPath());
                    imageArrayBeanList.add(arrayBean);
                }
            }
            pcCommArrayBean.setCmCommImageArray(imageArrayBeanList);
            handler.sendEmptyMessage(0);
        } else if (requestCode == 111) {
            if (data != null) {
                String result = data.getStringExtra("result");
                // Scanned text containing "http" is shown in a browser dialog and the method
                // returns at once, so super.onActivityResult is not called on this path.
                if (result.contains("http")) {
                    DialogE.Browser(mcontext, result);
                    return;
                } else {
                    // Any other scan is looked up as a barcode for the logged-in user's id.
                    BcsBarCode(MyApplication.BcsBarCode_url + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&barCode=" + result, result);
                }
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Looks up a scanned barcode with a GET request that bypasses any proxy. A non-empty brand id
     * in the reply means the barcode is already bound: the line takes its brand, commodity and
     * spec, drops its images and fetches the new ones. An empty brand id opens the bind dialog for
     * that barcode instead.
     */
    public void BcsBarCode(String url, String barCode) {
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                BcsBarCodeBean supplierInfoBean = gson.fromJson(result.toString(), BcsBarCodeBean.class);
                if (!supplierInfoBean.getCmBcs().getCmBrandId().equals("")) {
                    pcCommArrayBean.setBrandName(supplierInfoBean.getCmBcs().getBrandName());
                    pcCommArrayBean.setCmBrandId(supplierInfoBean.getCmBcs().getCmBrandId());
                    pcCommArrayBean.setCommName(supplierInfoBean.getCmBcs().getCommName());
                    pcCommArrayBean.setCmCommId(supplierInfoBean.getCmBcs().getCmCommId());
                    pcCommArrayBean.setSpecName(supplierInfoBean.getCmBcs().getSpecName());
                    pcCommArrayBean.setCmSpecId(supplierInfoBean.getCmBcs().getCmSpecId());
                    brandName.setText(pcCommArrayBean.getBrandName() + "  " + pcCommArrayBean.getCommName() + "  " + pcCommArrayBean.getSpecName());
                    pcCommArrayBean.getCmCommImageArray().clear();
                    imgData(MyApplication.ImageData_url + supplierInfoBean.getCmBcs().getCmCommId() + "&cmSpecId=" + supplierInfoBean.getCmBcs().getCmSpecId() + "&specName=" + supplierInfoBean.getCmBcs().getSpecName());
                } else {
                    bindingBarCode(barCode);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only printed; the line and the screen stay unchanged.
                System.out.println("失败1111111111" + ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks whether to bind the unknown barcode. Choosing bind stores the barcode on the line and
     * opens the commodity selector under request code 1, so the chosen commodity fills the line
     * through the normal selector branch.
     */
    private void bindingBarCode(String barCode) {
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView title, neirong, quxiao, del;
        title = view.findViewById(R.id.title);
        neirong = view.findViewById(R.id.neirong);
        quxiao = view.findViewById(R.id.quxiao);
        del = view.findViewById(R.id.del);
        del.setText("绑定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pcCommArrayBean.setBarCode(barCode);
                Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                intent.putExtra("code", "1");
                intent.putExtra("BrandName", pcCommArrayBean.getBrandName());
                intent.putExtra("CommName", pcCommArrayBean.getCommName());
                intent.putExtra("SpecName", pcCommArrayBean.getSpecName());
                // Unlike the picker row, this launch sends no "Position" extra to the selector.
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
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;// 获取手机宽度
        Window dialogWindow = dialog.getWindow();
        View dialogView = dialogWindow.getDecorView(); // 得到dialog佈局view
        // Pads each side by a sixth of the screen width. On a 1080 px wide screen that is 180 px
        // per side, leaving 720 px for the match-parent dialog content.
        dialogView.setPadding(width / 6, 0, width / 6, 0);// 调整对话框的左右邊界
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;// 对话框居中
        dialogWindow.setAttributes(lp);
    }

    /**
     * 申请权限
     */
    public void applypermission() {
        // Does nothing below Android M. There, callers call img() directly instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //判断权限是不是已经开启
            boolean hasPerssion = false;
            // The flag is set when any listed permission is still missing; if all are granted, the
            // album opens at once.
            for (int i = 0; i < allpermissions.length; i++) {
                int ps = ContextCompat.checkSelfPermission(getApplicationContext(), allpermissions[i]);
                if (ps != PackageManager.PERMISSION_GRANTED) {
                    hasPerssion = true;
                }
            }
            if (hasPerssion) {
                //去申请权限，如果没授权的话，那么弹对话框让用户允许授权
                ActivityCompat.requestPermissions(PurchaseOrderAddAndDelActivity.this, allpermissions, 1);
            } else {
                //直接操作UI
                img();
            }
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Runs img() once per granted entry and shows the explanation dialog once per denied
        // entry. With the single camera permission, that means at most one of the two.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {
                img();
            } else {
                DialogE.quanxian(this, "应用缺少必要摄像头或拍照权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开摄像头或拍照权限。");
            }
        }
    }

    @SuppressLint("ResourceAsColor")
    public void img() {
        mImageList.clear();
        Album.album(this)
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
     * Fetches the commodity's server images, replaces galleryArrayBean with the reply, and appends
     * a flat copy of every image to the line's existing list. Callers that change commodity clear
     * that list first, and mode 6 calls this only when the list is empty, so images are not
     * duplicated on those paths.
     */
    public void imgData(String url) {
        System.out.println("请求图片URL：" + url);
        RequestParams params = new RequestParams(url);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                galleryArrayBean = gson.fromJson(result.toString(), GalleryArrayBean.class);
                for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                    for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        // Every server image gets an empty path and status "B", so the handler
                        // loads it by name and extension from the thumbnail prefix rather than
                        // from a local path.
                        galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).setPath("");
                        galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).setEntityStatus("B");
                    }
                }
                for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                    for (int j = 0; j < galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size(); j++) {
                        // Each flat copy takes its group's commodity id, name, spec name and spec
                        // id, keeping the spec-level versus commodity-level split the handler
                        // relies on.
                        SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean imageArrayBean = new SavaPcBean.PcHeaderBean.PcCommArrayBean.CmCommImageArrayBean();
                        imageArrayBean.setCmCommId(galleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                        imageArrayBean.setCommName(galleryArrayBean.getCmCommImageArray().get(i).getCommName());
                        imageArrayBean.setSpecName(galleryArrayBean.getCmCommImageArray().get(i).getSpecName());
                        imageArrayBean.setCmSpecId(galleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                        imageArrayBean.setCmCommImageId(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCmCommImageId());
                        imageArrayBean.setCoverFlag(String.valueOf(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getCoverFlag()));
                        imageArrayBean.setExtName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getExtName());
                        imageArrayBean.setImageName(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(j).getImageName());
                        imageArrayBean.setEntityStatus("B");
                        imageArrayBean.setPath("");
                        pcCommArrayBean.getCmCommImageArray().add(imageArrayBean);
                    }
                }
                // Redraws the cover once the whole reply has been copied; the success callback is
                // where this refresh happens, after the request completes.
                handler.sendEmptyMessage(0);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure the image list is left as it was, which is empty on the paths that
                // cleared it, so the default picture stays visible.
                System.out.println("失败1111111111" + ex);
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Empties the picker's checked list as the screen goes away.
        mImageList.clear();
    }
}

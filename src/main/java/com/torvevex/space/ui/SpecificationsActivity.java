/*
 * Lets the user create or edit one specification of a commodity: its name, its selling price and
 * the cover image shown from a gallery of image groups. The caller passes the commodity, the spec,
 * the gallery and a mode code in the intent extras. The spec name and price fields write straight
 * into the shared cmSpecArrayBean as the user types, and the gallery picker sends back an updated
 * galleryArrayBean that tupian redraws. When the price field gains focus, a cost-price query is
 * posted and the reply is drawn as extra lines through the handler. Saving returns the spec, the
 * gallery and the position to the caller with the mode code as result code.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.R;
import com.torvevex.space.bean.QuotationGetBean;
import com.torvevex.space.bean.QuotationPostBean;
import com.torvevex.space.bean.SaveCommodityBean;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.dp;
import com.torvevex.space.wxapi.GalleryArrayBean;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.mob.MobSDK;

import java.io.Serializable;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Besides onCreate, the screen logic sits in tupian (cover image choice), the touch override
 * (hides the keyboard and moves focus away from a field) and get_quotation with its handler (cost
 * price lookup and display).
 */
public class SpecificationsActivity extends AccountActivity {
    LinearLayout add_ll;
    TextView jiaodian;
    ImageView IMG;
    EditText priceSell;
    EditText SpecName;
    TextView finsh;
    TextView baocun;

    /**
     * Image groups shown in the picker. When code is 3, group 0 belongs to this spec and group 1
     * holds the commodity's own images. tupian and the name watcher both read group 0, so the list
     * needs at least one group, and tupian needs a second one whenever group 0 is empty.
     */
    GalleryArrayBean galleryArrayBean;
    /**
     * The commodity being edited, read from the "CmBc" extra; supplies ids, name, images and the
     * existing specs used for the duplicate check.
     */
    SaveCommodityBean.CmBcBean cmBcBean;
    /**
     * The spec under edit, changed in place by the text watchers and returned whole on save.
     */
    SaveCommodityBean.CmBcBean.CmSpecArrayBean cmSpecArrayBean;
    String ExtName, ImageName, cmCommId;

    /**
     * Mode from the "code" extra. 3 starts a fresh spec with a gallery built from the commodity;
     * the same value is used as the result code on save and decides the entity status set when the
     * price field gains focus.
     */
    int code;
    /**
     * Passed through untouched from the extras into the result so the caller can tell which list
     * entry the returned spec belongs to.
     */
    String Posotion = "";
    /**
     * Forwarded unchanged to the gallery picker.
     */
    private String ImgState;
    /**
     * Last cost-price reply, written by the network callback and read by the handler.
     */
    private QuotationGetBean quotationGetBean;
    /**
     * When this equals "TJ", saving rejects a spec name that already exists on the commodity.
     */
    String state = "";

    /**
     * Builds the views, loads the extras and wires up every listener. The code 3 branch runs after
     * the extras are read, so it replaces any spec and gallery that came in with them.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this call comes ahead
        // of super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_specifications);
        add_ll = (LinearLayout) findViewById(R.id.add_ll);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        IMG = (ImageView) findViewById(R.id.IMG);
        priceSell = (EditText) findViewById(R.id.priceSell);
        SpecName = (EditText) findViewById(R.id.specName);
        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        // Default spec object; the extra read below overwrites it.
        cmSpecArrayBean = new SaveCommodityBean.CmBcBean.CmSpecArrayBean();

        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // The "code" extra must be a decimal integer string, otherwise parsing throws and the
        // screen does not open.
        code = Integer.valueOf(bundle.getString("code"));
        Posotion = bundle.getString("Posotion");
        state = bundle.getString("state");      //TJ添加
        ImgState = bundle.getString("ImgState");
        cmBcBean = (SaveCommodityBean.CmBcBean) bundle.getSerializable("CmBc");
        galleryArrayBean = (GalleryArrayBean) bundle.getSerializable("GalleryArrayBean");
        // If reading or casting the "CmSpecArrayBean" extra throws, the catch puts in a blank new
        // spec instead: empty strings, CNY currency and status "N".
        try {
            cmSpecArrayBean = (SaveCommodityBean.CmBcBean.CmSpecArrayBean) bundle.getSerializable("CmSpecArrayBean");
        } catch (Exception e) {
            cmSpecArrayBean = new SaveCommodityBean.CmBcBean.CmSpecArrayBean();
            List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean> cmCommImageArrays = new ArrayList<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean>();
            cmSpecArrayBean.setCmCommImageArray(cmCommImageArrays);
            cmSpecArrayBean.setExtName("");
            cmSpecArrayBean.setImageName("");
            cmSpecArrayBean.setPriceSell("");
            cmSpecArrayBean.setSpecName("");
            cmSpecArrayBean.setCurrencyCodeSell("CNY");
            cmSpecArrayBean.setCmSpecId("");
            cmSpecArrayBean.setCmCommId("");
            cmSpecArrayBean.setCmBrandId("");
            cmSpecArrayBean.setEntityStatus("N");
        }

        // New spec from the commodity: builds a two-group gallery in which group 0 is an empty
        // group for the spec itself and group 1 copies every commodity image. Then a blank spec is
        // made with the same defaults as the catch path above.
        if (code == 3) {
            galleryArrayBean = new GalleryArrayBean();
            List<GalleryArrayBean.CmCommImageArrayBean> cmCommImageArrayBeans = new ArrayList<GalleryArrayBean.CmCommImageArrayBean>();
            GalleryArrayBean.CmCommImageArrayBean cmCommImageArrayBean = new GalleryArrayBean.CmCommImageArrayBean();
            cmCommImageArrayBean.setSpecName("");
            cmCommImageArrayBean.setCommName(cmBcBean.getCommName());
            cmCommImageArrayBean.setCmSpecId("");
            cmCommImageArrayBean.setCmCommId(cmBcBean.getCmCommId());
            List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> imageArrays_0 = new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>();
            cmCommImageArrayBean.setImageArray(imageArrays_0);
            cmCommImageArrayBeans.add(cmCommImageArrayBean);

            // Group 1 shares the commodity name and id with group 0 but takes the images. With
            // three commodity images the loop runs three times and gives three entries.
            GalleryArrayBean.CmCommImageArrayBean cmCommImageArrayBean_t = new GalleryArrayBean.CmCommImageArrayBean();
            cmCommImageArrayBean_t.setSpecName("");
            cmCommImageArrayBean_t.setCommName(cmBcBean.getCommName());
            cmCommImageArrayBean_t.setCmSpecId("");
            cmCommImageArrayBean_t.setCmCommId(cmBcBean.getCmCommId());
            List<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean> imageArrays = new ArrayList<GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean>();
            for (int x = 0; x < cmBcBean.getCmCommImageArray().size(); x++) {
                GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean imageArrayBean = new GalleryArrayBean.CmCommImageArrayBean.ImageArrayBean();
                System.out.println("执行几次：" + x);
                imageArrayBean.setImageName(cmBcBean.getCmCommImageArray().get(x).getImageName());
                imageArrayBean.setExtName(cmBcBean.getCmCommImageArray().get(x).getExtName());
                imageArrayBean.setCmCommImageId(cmBcBean.getCmCommImageArray().get(x).getCmCommImageId());
                imageArrayBean.setCoverFlag(cmBcBean.getCmCommImageArray().get(x).getCoverFlag());
                imageArrayBean.setPath(cmBcBean.getCmCommImageArray().get(x).getPath());
                imageArrayBean.setEntityStatus(cmBcBean.getCmCommImageArray().get(x).getEntityStatus());
                // All copied images start with state false.
                imageArrayBean.setState(false);
                imageArrays.add(imageArrayBean);
            }
            cmCommImageArrayBean_t.setImageArray(imageArrays);
            cmCommImageArrayBeans.add(cmCommImageArrayBean_t);
            galleryArrayBean.setCmCommImageArray(cmCommImageArrayBeans);

            cmSpecArrayBean = new SaveCommodityBean.CmBcBean.CmSpecArrayBean();
            List<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean> cmCommImageArrays = new ArrayList<SaveCommodityBean.CmBcBean.CmSpecArrayBean.CmCommImageArrayBean>();
            cmSpecArrayBean.setCmCommImageArray(cmCommImageArrays);
            cmSpecArrayBean.setExtName("");
            cmSpecArrayBean.setImageName("");
            cmSpecArrayBean.setPriceSell("");
            cmSpecArrayBean.setSpecName("");
            cmSpecArrayBean.setCurrencyCodeSell("CNY");
            cmSpecArrayBean.setCmSpecId("");
            cmSpecArrayBean.setCmCommId("");
            cmSpecArrayBean.setCmBrandId("");
            cmSpecArrayBean.setEntityStatus("N");
        }
        // Draws the cover once the spec and gallery are final. It must run after the code 3
        // branch, because that branch replaces both objects.
        tupian();

        // Opening the picker requires a non-empty spec name. The current gallery and spec ids go
        // along as extras, and request code 1 sends the reply to onActivityResult.
        IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (SpecName.getText().toString().length() > 0) {
                    Intent intent = new Intent(getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("isCommImage", "0");
                    intent.putExtra("commId", cmBcBean.getCmCommId());
                    intent.putExtra("commName", cmBcBean.getCommName());
                    intent.putExtra("GalleryArrayBean", galleryArrayBean);
                    intent.putExtra("specName", cmSpecArrayBean.getSpecName());
                    intent.putExtra("specId", cmSpecArrayBean.getCmSpecId());
                    intent.putExtra("code", "1");
                    intent.putExtra("ImgState", ImgState);
                    startActivityForResult(intent, 1);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                } else {
                    ToastUtils.toast(getApplicationContext(), "请输入规格名称");
                }
            }
        });

        // Fills both fields from the spec. The price goes through Division.qianweifengetwo for
        // display and is turned back into stored form by Division.delDoubleQianwei whenever it is
        // read from the field.
        SpecName.setText(cmSpecArrayBean.getSpecName());
        priceSell.setText(Division.qianweifengetwo(String.valueOf(cmSpecArrayBean.getPriceSell())));

        // On focus gain, puts back the stored name if the field already has text and shows the
        // keyboard, then attaches a watcher that keeps the spec and gallery group 0 in step with
        // what is typed.
        SpecName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (SpecName.getText().toString().length() > 0) {
                        SpecName.setText(cmSpecArrayBean.getSpecName());
                        InputMethodManager manager = (InputMethodManager) SpecName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        manager.showSoftInput(SpecName, 0);
                    }
                    SpecName.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // A spec with no id yet gets status "N" and one with an id gets "C",
                            // so a renamed existing spec is flagged "C" while a new one stays "N".
                            if (cmSpecArrayBean.getCmSpecId().equals("")) {
                                cmSpecArrayBean.setEntityStatus("N");
                            } else {
                                cmSpecArrayBean.setEntityStatus("C");
                            }
                            cmSpecArrayBean.setSpecName(s.toString());
                            // Group 0's spec name is kept equal to the typed name so the picker
                            // gets the current name.
                            galleryArrayBean.getCmCommImageArray().get(0).setSpecName(s.toString());
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                }
            }
        });

        // On focus gain, sets the entity status, asks for the cost price, shows the formatted
        // price and attaches a watcher that stores each edit. On focus loss, stores the typed
        // value and reformats the field.
        priceSell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    /*****************编辑*****************/
                    if (code == 3) {
                        // When code is 3 the spec stays "N"; in every other mode a price edit
                        // marks it "C".
                        cmSpecArrayBean.setEntityStatus("N");
                    } else {
                        cmSpecArrayBean.setEntityStatus("C");
                    }
                    /*****************查询成本价*****************/
                    try {
                        // The cost price is only asked for when the spec and the commodity both
                        // have non-empty ids, so a brand-new spec sends no request. Any exception
                        // while building the request, for example from the login data, is
                        // swallowed and only skips the query.
                        if (!cmSpecArrayBean.getCmSpecId().equals("") && !cmSpecArrayBean.getCmCommId().equals("")) {
                            QuotationPostBean quotationPostBean = new QuotationPostBean();
                            // Takes the user id and base currency from the logged-in session held
                            // in MyApplication.
                            quotationPostBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());   //用户id
                            quotationPostBean.setCsCustomerId("");      //客户id
                            quotationPostBean.setBaseCurrencyCode(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getBaseCurrencyCode());    //基币别
                            quotationPostBean.setCmCommId(cmSpecArrayBean.getCmCommId());   //商品门户id
                            quotationPostBean.setCmSpecId(cmSpecArrayBean.getCmSpecId());   //商品规格id

                            QuotationPostBean.QuotationTypeBean quotationTypeBean = new QuotationPostBean.QuotationTypeBean();   //报价类型
                            quotationTypeBean.setShouldBkCust("0");   //是否客户报价：0非客户，1客户
                            quotationTypeBean.setShouldCmSell("0");   //是否商品卡片销售报价：0否，1是
                            quotationTypeBean.setShouldBkLast("0");   //是否最后的报价：0否，1是
                            quotationTypeBean.setShouldCmCost("1");   //是否商品卡片成本：0否，1是
                            quotationPostBean.setQuotationType(quotationTypeBean);
                            // Asks only for the commodity cost quotation (cost flag "1", the other
                            // three flags "0"); the reply comes back through the handler.
                            get_quotation(MyApplication.Quotation_url, quotationPostBean);
                        }
                    } catch (Exception e) {
                    }
                    /*****************编辑*****************/
                    priceSell.setText(Division.qianweifengetwo(String.valueOf(cmSpecArrayBean.getPriceSell())));
                    InputMethodManager manager = (InputMethodManager) priceSell.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    manager.showSoftInput(priceSell, 0);
                    priceSell.getText().toString().length();
                    // On every change, stores the field's text in the spec after
                    // Division.delDoubleQianwei, so the spec holds the stored form and not the
                    // displayed one.
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            cmSpecArrayBean.setPriceSell(Division.delDoubleQianwei(priceSell.getText().toString()));
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };
                    priceSell.addTextChangedListener(textWatcher);
                } else {
                    // Focus loss happens, among other times, when the touch override moves focus
                    // to jiaodian. The value is stored, then shown again formatted.
                    cmSpecArrayBean.setPriceSell(Division.delDoubleQianwei(priceSell.getText().toString()));
                    priceSell.setText(Division.qianweifengetwo(Division.delQianwei(String.valueOf(cmSpecArrayBean.getPriceSell()))));
                }
            }
        });

        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Save needs a non-empty spec name. In "TJ" state a name equal to any existing spec's name
        // stops the save with a toast, for example adding a second spec with an existing name such
        // as "Red".
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!cmSpecArrayBean.getSpecName().equals("")) {
                    if (state.equals("TJ")) {
                        for (int z = 0; z < cmBcBean.getCmSpecArray().size(); z++) {
                            if (cmSpecArrayBean.getSpecName().equals(cmBcBean.getCmSpecArray().get(z).getSpecName())) {
                                ToastUtils.toast(getApplicationContext(), "规格已存在");
                                return;
                            }
                        }
                    }
                    Intent intent = new Intent();
                    intent.putExtra("CmSpecArrayBean", (Serializable) cmSpecArrayBean);
                    intent.putExtra("Posotion", Posotion);
                    intent.putExtra("GalleryArrayBean", galleryArrayBean);
                    // The result code is the mode code from the extras and not RESULT_OK, so the
                    // caller tells the modes apart by the result code.
                    setResult(code, intent);
                    finish();
                } else {
                    Toast.makeText(getApplicationContext(), "请输入规格名称", Toast.LENGTH_LONG).show();
                }
            }
        });
    }

    /**
     * Request 1 is the gallery picker. Its returned gallery replaces the current one and the cover
     * is chosen again from it.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            galleryArrayBean = (GalleryArrayBean) data.getSerializableExtra("GalleryArrayBean");
            tupian();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Message 0 comes from the quotation callback. It adds one right-aligned grey line per
     * quotation entry to add_ll, showing the formatted price followed by the currency code. Any
     * exception while building the lines is swallowed.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                try {
                    for (int i = 0; i < quotationGetBean.getCmQuotationArray().size(); i++) {
                        TextView tv = new TextView(MobSDK.getContext());
                        tv.setText("成本价:" + Division.qianweifengetwo(quotationGetBean.getCmQuotationArray().get(i).getPriceQo()) + quotationGetBean.getCmQuotationArray().get(i).getCurrencyCode());
                        tv.setTextColor(Color.parseColor("#8F8F8F"));
                        LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        lp.height = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        lp.gravity = Gravity.RIGHT;
                        lp.rightMargin = dp.dip2px(MobSDK.getContext(), 15);
                        tv.setLayoutParams(lp);
                        tv.setGravity(Gravity.RIGHT);
                        add_ll.addView(tv);
                    }
                } catch (Exception e) {
                }
            }
        }
    };

    /**
     * On ACTION_DOWN, checks the focused view before handing the event on. Every other action goes
     * to the window first and falls back to onTouchEvent only if nothing consumed it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // A tap outside the focused EditText hides the keyboard and moves focus to the
            // jiaodian view. Taking focus away from the price field runs its focus-loss branch, so
            // the price is stored and reformatted.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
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
     * Returns the index of the first group after i whose image list is not empty, or -1 if there
     * is none. With group sizes [2, 0, 3], i = 0 gives 2 and i = 2 gives -1.
     */
    private int nextImageGroup(int i) {
        for (int n = i + 1; n < galleryArrayBean.getCmCommImageArray().size(); n++) {
            if (galleryArrayBean.getCmCommImageArray().get(n).getImageArray().size() > 0) {
                return n;
            }
        }
        return -1;
    }

    /**
     * True only when the focused view is an EditText and the touch falls outside its rectangle in
     * window coordinates. For a field at (40, 200) sized 300×60, a touch at (100, 230) gives false
     * and one at (100, 300) gives true. The bounds are strict, so a touch exactly on x = 40 counts
     * as outside.
     */
    @Override
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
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

    /**
     * Picks the cover image to show in IMG. With no spec image name it takes the new-spec path,
     * otherwise the edit path. Each path scans the gallery for the first image whose status is not
     * "D" and whose cover flag is not "0". If none is found it shows the default drawable.
     */
    public void tupian() {
        /***************新建添加图片*******************/
        if (cmSpecArrayBean.getImageName().equals("")) {
            // When group 0 has images, the scan starts at (0, 0), moves along a group and then
            // jumps to the next non-empty group via nextImageGroup. Example: group 0 = [status D,
            // status N with flag 1]. The first entry is skipped, the second matches, and its local
            // path is loaded.
            if (galleryArrayBean.getCmCommImageArray().get(0).getImageArray().size() > 0) {
                int i = 0, m = 0;
                boolean isGo = true;
                while (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getEntityStatus().equals("D") ||
                        galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getCoverFlag().equals("0")) {
                    if (m < (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size() - 1)) {
                        m++;
                    } else if (nextImageGroup(i) >= 0) {
                        i = nextImageGroup(i);
                        m = 0;
                    } else {
                        isGo = false;
                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                        break;
                    }
                }
                // Status "N" images load from their path field. Status "C" images load from the
                // Comm_Img_Head base, and every other status from Comm_Img_Thunb. The URL joins
                // the image name with the extension of the group's entry 0, not of the matched
                // entry.
                if (isGo) {
                    if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getEntityStatus().equals("N")) {
                        Glide.with(getApplicationContext()).load(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    } else if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getEntityStatus().equals("C")) {
                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Head + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getImageName() +
                                "." + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    } else {
                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getImageName() +
                                "." + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    }
                }
            } else if (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().size() > 0) {
                // When group 0 is empty but group 1 has images, only group 1 is scanned, one entry
                // at a time. If group 1 is empty as well, nothing is loaded on this new-spec path.
                boolean isGo = true;
                int m = 0;
                while (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getEntityStatus().equals("D") ||
                        galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getCoverFlag().equals("0")) {
                    if (m < (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().size() - 1)) {
                        m++;
                    } else {
                        isGo = false;
                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                        break;
                    }
                }
                if (isGo) {
                    if (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getEntityStatus().equals("N")) {
                        Glide.with(getApplicationContext()).load(galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    } else if (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getEntityStatus().equals("C")) {
                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Head + galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getImageName() +
                                "." + galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    } else {
                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getImageName() +
                                "." + galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    }
                }
            }
        } else {       //规格存在，更新图片
            /***************编辑添加图片*******************/
            if (galleryArrayBean.getCmCommImageArray().get(0).getImageArray().size() > 0) {
                // Edit path: the same scan as above. Here both status "C" and every status except
                // "N" load from the Comm_Img_Thunb base.
                int i = 0, m = 0;
                boolean isGo = true;
                while (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getEntityStatus().equals("D") ||
                        galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getCoverFlag().equals("0")) {
                    if (m < (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size() - 1)) {
                        m++;
                    } else if (nextImageGroup(i) >= 0) {
                        i = nextImageGroup(i);
                        m = 0;
                    } else {
                        isGo = false;
                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                        break;
                    }
                }
                if (isGo) {
                    if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getEntityStatus().equals("N")) {
                        Glide.with(getApplicationContext()).load(galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    } else if (galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getEntityStatus().equals("C")) {
                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getImageName() +
                                "." + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    } else {
                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(m).getImageName() +
                                "." + galleryArrayBean.getCmCommImageArray().get(i).getImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    }
                }
            } else if (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().size() > 0) {
                boolean isGo = true;
                int m = 0;
                while (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getEntityStatus().equals("D") ||
                        galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getCoverFlag().equals("0")) {
                    if (m < (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().size() - 1)) {
                        m++;
                    } else {
                        isGo = false;
                        Glide.with(getApplicationContext()).load(R.drawable.default_1242).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                        break;
                    }
                }
                if (isGo) {
                    if (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getEntityStatus().equals("N")) {
                        Glide.with(getApplicationContext()).load(galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getPath()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    } else if (galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getEntityStatus().equals("C")) {
                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getImageName() +
                                "." + galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    } else {
                        Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(m).getImageName() +
                                "." + galleryArrayBean.getCmCommImageArray().get(1).getImageArray().get(0).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    }
                }
            } else {
                // With no gallery images in either group, the spec's own stored image name and
                // extension are loaded from the Comm_Img_Thunb base.
                Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + cmSpecArrayBean.getImageName() +
                        "." + cmSpecArrayBean.getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
            }
        }
    }

    /*****************查询成本价*****************/
    public void get_quotation(String updata_url, final QuotationPostBean quotationPostBean) {
        // Serializes the request bean to JSON and posts it as the body to the given URL with no
        // proxy.
        Gson gson = new Gson();
        String requestParams = gson.toJson(quotationPostBean);
        RequestParams params = new RequestParams(updata_url);
        params.setAsJsonContent(true);
        params.setBodyContent(requestParams);
        params.setProxy(Proxy.NO_PROXY);
        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Parses the reply into the shared quotationGetBean before the handler reads it,
                // then sends message 0 to draw the cost lines.
                quotationGetBean = gson.fromJson(result, QuotationGetBean.class);
                if (quotationPostBean != null) {
                    handler.sendEmptyMessage(0);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed request only prints to standard output, so no cost lines are added.
                System.out.println("失败1111111111");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }
}

/*
 * Shows one booking loaded by its header id and lets the user edit each line's quantity and sell
 * price, pick a different commodity for a line, save, reject the booking, or accept it. netWork
 * fetches the booking and fills three beans: addOrderDetailsBean holds the server copy used for
 * display, modAddBkBean holds the editable lines that are posted on save, and acceptBkBean is the
 * body posted on accept. The adapter draws one header row followed by one row per line, and the
 * row at layout position p reads index p-1 of the line arrays. Starting any edit clears the dianji
 * flag through setColorf, which blocks reject and accept until the save button sets it again.
 * Accepting a booking with no linked customer first goes through guanlain, an optional customer
 * picker, Relation and RealtionCustom, and then ReceiptBk. Network callbacks report to the handler
 * with codes 0 to 3.
 */
package com.torvevex.space.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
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
import com.torvevex.space.bean.AcceptBkBean;
import com.torvevex.space.bean.AddOrderDetailsBean;
import com.torvevex.space.bean.LinkCustBean;
import com.torvevex.space.bean.LinkCustReturnBean;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.ModAddBkBean;
import com.torvevex.space.bean.ModAddBkReturnBean;
import com.torvevex.space.bean.RejectBkBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.bean.csPkrCsArray;
import com.torvevex.space.selector.CommoditySelectorActivity;
import com.torvevex.space.selector.MerchantSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mob.MobSDK;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddOrderDetailsActivity extends AppCompatActivity {
	/**
	 * Focus sink used by dispatchTouchEvent: it is made focusable and takes focus so that the
	 * EditText being edited loses it and runs its focus-lost branch.
	 */
	private TextView jiaodian;
    /**
     * Server copy of the booking, used for display. It stays null until netWork's onSuccess runs,
     * which is why the accept button and the handler's status code both depend on it having
     * loaded.
     */
    private AddOrderDetailsBean addOrderDetailsBean;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * These URLs are built once, when the activity object is constructed, from MyApplication.IPv4,
     * so a later change to that value does not reach them.
     */
    String IPv4 = MyApplication.IPv4;
    String IPv4s = IPv4 + "/sai/2.5";
    /**
     * Editable copy of the booking lines and the JSON body for mod_bk. Index i belongs to adapter
     * row i+1, because row 0 is the header.
     */
    private ModAddBkBean modAddBkBean;
    String MobBk_url = IPv4s + "/mp/mod_bk.php";
    String AcceptBk_url = IPv4s + "/mp/accept_bk.php";
    /**
     * Body for accept_bk. netWork fills it, and Relation and RealtionCustom later overwrite its
     * customer and supplier fields.
     */
    AcceptBkBean acceptBkBean;
    /**
     * Prefix for commodity thumbnail URLs. onCreate sets it once SysUserID is known, and
     * onActivityResult appends the image name and extension to it.
     */
    String Comm_Img_Thunb = "";
    /**
     * The URL ends at the query key, and onCreate appends mpBkHeaderId before the GET.
     */
    String AddOrderDetails_url = IPv4s + "/mp/get_bk_detail.php?mpBkHeaderId=";
    String RejectBk_url = IPv4s + "/mp/reject_bk.php";
    String LinkCust_url = IPv4s + "/mp/link_cust.php";
    /**
     * The URL ends at the query key, and the existing-customer choice in guanlain appends
     * SysUserID.
     */
    String csPkCsArray_url = IPv4s + "/cs/get_pkr_customer.php?sysUserId=";
    private Context mcontext = AddOrderDetailsActivity.this;
    /**
     * Row types only: one type-34 header entry followed by one type-35 entry per line. The entries
     * carry no data, so convert reads everything from the beans.
     */
    private List<Type.AddOrderDetails> list = new ArrayList<>();
    private LinearLayout finsh;
    private String mpBkHeaderId;
    private Button reject_bk;
    private Button receipt_bk;
    private RejectBkBean rejectBkBean;
    /**
     * Body for link_cust. It is created only in guanlain, so Relation and RealtionCustom depend on
     * guanlain having run first, which the request-code-3 flow ensures.
     */
    private LinkCustBean linkCustBean;
    private String SysUserID;
    private TextView bkStatus_tv;
    private String bkStatus = "";
    /**
     * False from the moment an edit starts (setColorf) until the save button is tapped
     * (setColort). Both reject and accept refuse to proceed while it is false.
     */
    private boolean dianji = true;
    private String LastCdTripId;
    /**
     * Starts from the extras, is overwritten by the loaded booking and again by a successful link
     * reply, and is sent in linkCustBean.
     */
    private String MpUserId = "";
    String tripName = "";
    String currencyCode;
    private TextView baocun;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//APP 顶部横线去掉
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        AddOrderDetailsActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//禁止app旋转屏幕配置
        modAddBkBean = new ModAddBkBean();
        // There are two entry modes. A URI launch carries mpBkHeaderId as a query parameter and
        // reads the login from SharedPreferences. A normal launch reads its ids from extras and
        // uses the login already held in MyApplication.
        Uri data = getIntent().getData();
        if (data != null) {
            // logn_state fills the loginBean_success field as a side effect, so it must run before
            // the null check. If either check fails, the activity closes before any view is set
            // up.
            if (!logn_state() || loginBean_success == null) {
                finish();
                return;
            }
            String scheme = data.toString();
            mpBkHeaderId = data.getQueryParameter("mpBkHeaderId");
            SysUserID = loginBean_success.getSysUser().getSysUserId();
            LastCdTripId = loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
        } else {
            // A launch without URI data needs extras containing mpBkHeaderId. bkStatus and
            // MpUserId are taken from the same bundle.
            Bundle bundle = getIntent().getExtras();
            mpBkHeaderId = bundle.getString("mpBkHeaderId");
            bkStatus = bundle.getString("bkStatus");
            MpUserId = bundle.getString("MpUserId");
            SysUserID = MyApplication.loginBean_success.getSysUser().getSysUserId();
            LastCdTripId = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
        }
        // These beans are created before netWork is called, so the response callback always has
        // objects to fill. MpBkCommArray starts empty and netWork appends one entry per line.
        acceptBkBean = new AcceptBkBean();
        // For SysUserID 7 the prefix ends in /contents/usr/7/img/comm/thumb/.
        Comm_Img_Thunb = IPv4 + "/contents/usr/" + SysUserID + "/img/comm/thumb/";
        rejectBkBean = new RejectBkBean();
        reject_bk = (Button) findViewById(R.id.reject_bk);
        receipt_bk = (Button) findViewById(R.id.receipt_bk);
        rejectBkBean.setMpBkHeaderId(mpBkHeaderId);
        modAddBkBean.setMpBkHeaderId(mpBkHeaderId);
        modAddBkBean.setSysUserId(SysUserID);
        ArrayList<ModAddBkBean.MpBkCommArrayBean> MpBkCommArray = new ArrayList<>();
        modAddBkBean.setMpBkCommArray(MpBkCommArray);
        bkStatus_tv = (TextView) findViewById(R.id.bkStatus_tv);
        finsh = (LinearLayout) findViewById(R.id.fanhui);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        //保存
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Focus is requested first so that, if baocun can take focus, the field being
                // edited loses it and stores its value before SavaSettlement serializes
                // modAddBkBean.
                baocun.requestFocus();
                SavaSettlement(MobBk_url);
                // setColort runs right after the request is queued, so the buttons unlock and
                // dianji becomes true without waiting for the save reply.
                setColort();

            }
        });

        //拒绝接单
        reject_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reject is allowed only when no unsaved edit is pending. When allowed, it opens
                // the confirmation dialog in del.
                if (dianji == false) {
                    ToastUtils.toast(getApplicationContext(), "请先保存数据");
                } else {
                    del();
                }

            }
        });
        //接单
        receipt_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (addOrderDetailsBean == null) {//订单未加载
                    return;
                }
                // An unsaved edit blocks accepting, the same way it blocks rejecting.
                if (dianji == false) {
                    ToastUtils.toast(getApplicationContext(), "请先保存数据");
                } else {
                    // Copies every edited line into the accept body. The currency is fixed to CNY
                    // here, regardless of the per-line currencyCode that netWork loaded into
                    // modAddBkBean.
                    List<AcceptBkBean.MpBkCommArrayBean> mpBkCommArrays = new ArrayList<>();
                    for (int i = 0; i < modAddBkBean.getMpBkCommArray().size(); i++) {
                        AcceptBkBean.MpBkCommArrayBean mpBkCommArray = new AcceptBkBean.MpBkCommArrayBean();
                        mpBkCommArray.setBkQty(modAddBkBean.getMpBkCommArray().get(i).getBkQty());
                        mpBkCommArray.setBrandName(modAddBkBean.getMpBkCommArray().get(i).getBrandName());
                        mpBkCommArray.setCmBrandId(modAddBkBean.getMpBkCommArray().get(i).getCmBrandId());
                        mpBkCommArray.setCmCommId(modAddBkBean.getMpBkCommArray().get(i).getCmCommId());
                        mpBkCommArray.setCmSpecId(modAddBkBean.getMpBkCommArray().get(i).getCmSpecId());
                        mpBkCommArray.setCommName(modAddBkBean.getMpBkCommArray().get(i).getCommName());
                        mpBkCommArray.setCurrencyCode("CNY");
                        mpBkCommArray.setSpecName(modAddBkBean.getMpBkCommArray().get(i).getSpecName());
                        mpBkCommArray.setPriceSell(modAddBkBean.getMpBkCommArray().get(i).getPriceSell());
                        mpBkCommArray.setMpBkCommId(modAddBkBean.getMpBkCommArray().get(i).getMpBkCommId());
                        mpBkCommArrays.add(mpBkCommArray);
                    }
                    acceptBkBean.setMpBkCommArray(mpBkCommArrays);
                    // An empty customer id means the buyer is not linked to a customer yet. In
                    // that case guanlain asks for a link, and ReceiptBk runs after the link
                    // succeeds. Otherwise the booking is accepted directly.
                    if (acceptBkBean.getCsCustomerId().equals("")) {
                        guanlain();
                    } else {
                        ReceiptBk(AcceptBk_url);
                    }
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // Both branches return 3, so every row spans the whole 3-column grid and the grid
                // lays out like a single-column list.
                if (i == 0) {
                    return 3;
                } else {
                    return 3;
                }
            }
        });
        // The request is asynchronous, so this notify runs on the still-empty list. The rows
        // appear when onSuccess adds them and notifies again.
        netWork(AddOrderDetails_url + mpBkHeaderId);
        myAdapter.notifyDataSetChanged();


    }


    /**
     * Created with the no-argument constructor during field initialisation, so messages run on the
     * main thread. Codes: 0 is save success, 1 is save failure, 2 applies the booking status to
     * the views, and 3 leaves the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.toast(MobSDK.getContext(), "保存成功");
                    myAdapter.notifyDataSetChanged();
                    break;
                case 1:
                    ToastUtils.toast(MobSDK.getContext(), "保存失败");
                    break;
                case 2:
                    // Needs addOrderDetailsBean to be loaded. R enables only reject, J enables
                    // only accept, P enables both, and C disables both. Any other status leaves
                    // the buttons and label as they are.
                    if (addOrderDetailsBean.getBkHeader().getBkStatus().equals("R")) {
                        receipt_bk.setBackgroundColor(Color.parseColor("#F0A8C0"));
                        receipt_bk.setEnabled(false);
                        reject_bk.setBackgroundColor(Color.parseColor("#8F8F8F"));
                        reject_bk.setEnabled(true);
                        bkStatus_tv.setText("已接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (addOrderDetailsBean.getBkHeader().getBkStatus().equals("J")) {
                        bkStatus_tv.setText("卖家取消");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                        receipt_bk.setBackgroundColor(Color.parseColor("#DE1060"));
                        reject_bk.setBackgroundColor(Color.parseColor("#D4D4D4"));
                        receipt_bk.setEnabled(true);
                        reject_bk.setEnabled(false);
                    } else if (addOrderDetailsBean.getBkHeader().getBkStatus().equals("P")) {
                        bkStatus_tv.setText("待接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#FF0000"));
                        reject_bk.setEnabled(true);
                        receipt_bk.setEnabled(true);
                        receipt_bk.setBackgroundColor(Color.parseColor("#DE1060"));
                        reject_bk.setBackgroundColor(Color.parseColor("#8F8F8F"));
                    } else if (addOrderDetailsBean.getBkHeader().getBkStatus().equals("C")) {
                        bkStatus_tv.setText("买家取消");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                        receipt_bk.setBackgroundColor(Color.parseColor("#F0A8C0"));
                        reject_bk.setBackgroundColor(Color.parseColor("#D4D4D4"));
                        reject_bk.setEnabled(false);
                        receipt_bk.setEnabled(false);
                    }
                    break;
                case 3:
                    // Same exit rule as the back key. As the task root, the screen opens
                    // SplashActivity before closing, so the user does not land outside the app.
                    boolean isLast = isTaskRoot();
                    if (isLast == true) {
                        //跳转到首页
                        Intent intent = new Intent(AddOrderDetailsActivity.this, SplashActivity.class);
                        startActivity(intent);
                        finish();
                    } else {
                        finish();
                    }
                    break;
            }
        }
    };


    /**
     * Type 34 draws the buyer header and type 35 draws one booking line. A line row at layout
     * position p reads index p-1 of both modAddBkBean's lines and addOrderDetailsBean's
     * bkCommArray, so neither array may be shorter than the number of type-35 entries in list.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.AddOrderDetails, BaseViewHolder> {
        public MyAdapter(List<Type.AddOrderDetails> data) {
            super(data);
            addItemType(34, R.layout.add_order_item1);
            addItemType(35, R.layout.add_order_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, Type.AddOrderDetails item) {
            switch (helper.getItemViewType()) {
                case 34:
                    LinearLayout ll_address = (LinearLayout)helper.itemView.findViewById(R.id.ll_address);

                    // The address block is hidden only when address, contact name and phone are
                    // all empty strings. If any one of them has text, the block is shown.
                    if (addOrderDetailsBean.getBkHeader().getAddress().equals("")&&
                            addOrderDetailsBean.getBkHeader().getContactName().equals("")&&
                            addOrderDetailsBean.getBkHeader().getMobilePhone().equals(""))
                    {
                        ll_address.setVisibility(View.GONE);
                    }else {
                        ll_address.setVisibility(View.VISIBLE);
                    }

                    TextView tv_address = (TextView) helper.itemView.findViewById(R.id.tv_address);
                    TextView tv_mobilePhone = (TextView) helper.itemView.findViewById(R.id.tv_mobilePhone);
                    TextView tv_contactName = (TextView) helper.itemView.findViewById(R.id.tv_contactName);
                    tv_address.setText(addOrderDetailsBean.getBkHeader().getAddress());
                    tv_contactName.setText(addOrderDetailsBean.getBkHeader().getContactName());
                    tv_mobilePhone.setText(addOrderDetailsBean.getBkHeader().getMobilePhone());

                    TextView customerName_tv = (TextView) helper.itemView.findViewById(R.id.customerName);
                    ImageView IMG = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    Glide.with(getApplicationContext()).load(addOrderDetailsBean.getBkHeader().getHeadImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    customerName_tv.setText(addOrderDetailsBean.getBkHeader().getCustomerName());
                    // Sets the same status labels as handler code 2 but leaves the buttons alone,
                    // so rebinding the header keeps the label in step with the current status.
                    if (addOrderDetailsBean.getBkHeader().getBkStatus().equals("P")) {
                        bkStatus_tv.setText("待接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#FF0000"));
                    } else if (addOrderDetailsBean.getBkHeader().getBkStatus().equals("C")) {
                        bkStatus_tv.setText("买家取消");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (addOrderDetailsBean.getBkHeader().getBkStatus().equals("J")) {
                        bkStatus_tv.setText("卖家取消");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (addOrderDetailsBean.getBkHeader().getBkStatus().equals("R")) {
                        bkStatus_tv.setText("已接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                        bkStatus_tv.setText("已接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                    }
                    break;
                case 35:
                    TextView brandName = (TextView) helper.itemView.findViewById(R.id.brandName);
                    final EditText bkQty = (EditText) helper.itemView.findViewById(R.id.bkQty);
                    final EditText priceSell = (EditText) helper.itemView.findViewById(R.id.priceSell);
                    ImageView IMGS = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    // Quantity, price and names come from modAddBkBean rather than the server
                    // copy, so unsaved edits survive a rebind.
                    bkQty.setText(Division.qianweifenge(String.valueOf(modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getBkQty())));
                    priceSell.setText(Division.qianweifengetwo(String.valueOf(modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getPriceSell())));
                    brandName.setText(String.valueOf(modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getBrandName() + "  " +
                            modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getCommName() + "  " +
                            modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getSpecName()));
                    IMGS.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            try {
                                // Opens the gallery only when the line has a non-empty image URL.
                                // Any exception during the lookup or the launch is swallowed, so
                                // the tap then does nothing.
                                if (!addOrderDetailsBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 1).getCommImgUrl().equals("") && !addOrderDetailsBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 1).getCommImgUrl().equals(null)) {
                                    Intent intent = new Intent(getApplication().getApplicationContext(), GalleryActivity.class);//跳转图集页面
                                    intent.putExtra("isCommImage", "0");
                                    intent.putExtra("commId", addOrderDetailsBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 1).getCmCommId());//商品id
                                    intent.putExtra("commName", addOrderDetailsBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 1).getCommName());//商品名称
                                    intent.putExtra("ImgState", "CK");
                                    intent.putExtra("code", "1");
                                    intent.putExtra("specName", addOrderDetailsBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 1).getSpecName());//商品名称规格
                                    intent.putExtra("specId", addOrderDetailsBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 1).getCmSpecId());//规格id
                                    startActivity(intent);
                                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//过度动画
                                }
                            } catch (Exception e) {

                            }
                        }
                    });
                    brandName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {//选择商品
                            // Choosing a new commodity counts as an unsaved edit. Position travels
                            // as a string so that onActivityResult, under request code 1, can find
                            // the line again.
                            setColorf();
                            Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                            intent.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 1));
                            intent.putExtra("code", "1");
                            intent.putExtra("BrandName", modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getBrandName());
                            intent.putExtra("CommName", modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getCommName());
                            intent.putExtra("SpecName", modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getSpecName());
                            startActivityForResult(intent, 1);
                        }
                    });
                    // The image comes from the server copy, and onActivityResult rewrites its URL
                    // when a different commodity is picked.
                    Glide.with(getApplicationContext()).load(addOrderDetailsBean.getBkHeader().getBkCommArray().get(helper.getLayoutPosition() - 1).getCommImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMGS);
                    bkQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // On focus, the formatted text is replaced with the stored raw
                            // quantity, and a stored "0" becomes an empty field to type into. The
                            // keyboard is shown only when the field already had text.
                            if (hasFocus) {
                                setColorf();
                                if (bkQty.getText().toString().length() > 0) {
                                    bkQty.setText(modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getBkQty());
                                    if (modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getBkQty().equals("0")) {
                                        bkQty.setText("");
                                    }
                                    InputMethodManager imm = (InputMethodManager) bkQty.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(bkQty, 0);
                                }
                                //输入框监听
                                bkQty.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).setBkQty(Division.delQianwei(s.toString()));
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                });

                            } else {
                                // When focus leaves, an empty field becomes "0", the text is
                                // stored, and then the field shows the stored value formatted by
                                // Division.qianweifenge. The watcher added earlier is still
                                // attached, so these setText calls also pass through onTextChanged
                                // and store Division.delQianwei of the shown text.
                                if (bkQty.getText().length() <= 0) {
                                    bkQty.setText("0");
                                }
                                modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).setBkQty(bkQty.getText().toString());
                                bkQty.setText(Division.qianweifenge(Division.delQianwei(modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getBkQty())));
                            }
                        }
                    });
                    priceSell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // Works like the quantity field, except that the raw stored price is
                            // always put back on focus and "0.00" stands for the empty value.
                            if (hasFocus) {
                                setColorf();
                                //有焦点
                                priceSell.setText(modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getPriceSell());
                                if (modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getPriceSell().equals("0.00")) {
                                    priceSell.setText("");
                                }
                                InputMethodManager imm = (InputMethodManager) priceSell.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(priceSell, 0);
                                //输入框监听
                                TextWatcher priceWatcher = new TextWatcher() {
                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).setPriceSell(Division.delQianwei(s.toString()));
                                    }

                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }
                                };
                                priceSell.addTextChangedListener(priceWatcher);
                            } else {
                                //失去焦点
                                if (priceSell.getText().length() <= 0) {
                                    priceSell.setText("0.00");
                                }
                                modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).setPriceSell(priceSell.getText().toString());
                                priceSell.setText(Division.qianweifengetwo(Division.delQianwei(modAddBkBean.getMpBkCommArray().get(helper.getLayoutPosition() - 1).getPriceSell())));
                            }
                        }
                    });

                    break;
            }

        }
    }

    /**
     * GETs the booking with proxies bypassed. On success it appends one header entry and one row
     * entry per line, mirrors each line into modAddBkBean, fills acceptBkBean, and sends handler
     * code 2. It appends without clearing, which relies on onCreate calling it once while list and
     * modAddBkBean are empty. On failure the error is only printed and the screen stays empty.
     */
    public void netWork(String path) {
        System.out.println("URL地址" + path);
        RequestParams params1 = new RequestParams(path);
        params1.setProxy(Proxy.NO_PROXY);
        x.http().get(params1, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                addOrderDetailsBean = gson.fromJson(result.toString(), AddOrderDetailsBean.class);
                list.add(new Type.AddOrderDetails(34));
                for (int i = 0; i < addOrderDetailsBean.getBkHeader().getBkCommArray().size(); i++) {
                    list.add(new Type.AddOrderDetails(35));
                    ModAddBkBean.MpBkCommArrayBean mpBkCommArrayBean = new ModAddBkBean.MpBkCommArrayBean();
                    mpBkCommArrayBean.setBkQty(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getBkQty());
                    mpBkCommArrayBean.setCmBrandId(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getCmBrandId());
                    mpBkCommArrayBean.setCmCommId(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getCmCommId());
                    mpBkCommArrayBean.setCmSpecId(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getCmSpecId());
                    mpBkCommArrayBean.setCurrencyCode(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getCurrencyCode());
                    mpBkCommArrayBean.setPriceSell(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getPriceSell());
                    mpBkCommArrayBean.setMpBkCommId(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getMpBkCommId());
                    mpBkCommArrayBean.setBrandName(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getBrandName());
                    mpBkCommArrayBean.setCommName(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getCommName());
                    mpBkCommArrayBean.setSpecName(addOrderDetailsBean.getBkHeader().getBkCommArray().get(i).getSpecName());
                    modAddBkBean.getMpBkCommArray().add(mpBkCommArrayBean);
                }
                // Customer and supplier ids come from the booking, and an empty customer id here
                // later sends the accept tap to guanlain.
                acceptBkBean.setCdTripId(addOrderDetailsBean.getBkHeader().getCdTripId());
                MpUserId = addOrderDetailsBean.getBkHeader().getMpUserId();
                acceptBkBean.setCsCustomerId(addOrderDetailsBean.getBkHeader().getCsCustomerId());
                acceptBkBean.setCsSupplierId(addOrderDetailsBean.getBkHeader().getCsSupplierId());
                acceptBkBean.setCustomerName(addOrderDetailsBean.getBkHeader().getCustomerName());
                acceptBkBean.setLastCdTripId(LastCdTripId);
                acceptBkBean.setMpBkHeaderId(addOrderDetailsBean.getBkHeader().getMpBkHeaderId());
                acceptBkBean.setSysUserId(SysUserID);
                handler.sendEmptyMessage(2);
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent po) {
        // Request code 1 comes from the commodity selector. The chosen names and ids replace those
        // of the line at Position, and the thumbnail becomes the prefix plus image name, a dot and
        // the extension; for example, image name a1 with extension jpg gives the prefix followed
        // by a1.jpg. resultCode is not checked: if the extras are missing, the exception is caught
        // and nothing changes.
        if (requestCode == 1) {
            cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean = new cmPkrBcsArray.CmPkrBcsArrayBean();
            try {
                cmPkrBcsArrayBean = (cmPkrBcsArray.CmPkrBcsArrayBean) po.getSerializableExtra("CmPkrBcsArrayBean");
                int position = Integer.valueOf(po.getStringExtra("Position"));
                modAddBkBean.getMpBkCommArray().get(position).setBrandName(cmPkrBcsArrayBean.getBrandName());
                modAddBkBean.getMpBkCommArray().get(position).setCommName(cmPkrBcsArrayBean.getCommName());
                modAddBkBean.getMpBkCommArray().get(position).setSpecName(cmPkrBcsArrayBean.getSpecName());
                modAddBkBean.getMpBkCommArray().get(position).setCmBrandId(cmPkrBcsArrayBean.getCmBrandId());
                modAddBkBean.getMpBkCommArray().get(position).setCmCommId(cmPkrBcsArrayBean.getCmCommId());
                modAddBkBean.getMpBkCommArray().get(position).setCmSpecId(cmPkrBcsArrayBean.getCmSpecId());
                addOrderDetailsBean.getBkHeader().getBkCommArray().get(position).setCommImgUrl(Comm_Img_Thunb + cmPkrBcsArrayBean.getImageName() + "." + cmPkrBcsArrayBean.getExtName());
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
            }

        } else if (requestCode == 3) {
            try {
                csPkrCsArray.CsPkrCsArrayBean csPkrCsArrayBean = new csPkrCsArray.CsPkrCsArrayBean();
                csPkrCsArrayBean = (csPkrCsArray.CsPkrCsArrayBean) po.getSerializableExtra("CsPkrCsArrayBean");
                Relation(csPkrCsArrayBean.getDisplay(), csPkrCsArrayBean.getId(), csPkrCsArrayBean.getRefId());
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                System.out.println("错误信息：" + e);
            }
        }
        super.onActivityResult(requestCode, resultCode, po);
    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch down outside the focused EditText, the keyboard is hidden and focus moves to
        // jiaodian, which makes the field run its focus-lost branch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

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
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * on-screen rectangle. For a field at left 100, top 400, 200 wide and 60 high, a tap at (150,
     * 420) gives false and a tap at (50, 420) gives true. The edges count as outside because the
     * comparisons are strict.
     */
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
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * POSTs modAddBkBean as JSON. On a success state it rebuilds list from the number of returned
     * lines, copies the returned header fields, and replaces bkCommArray with the returned lines;
     * modAddBkBean itself is kept as it was. It then sends code 0 followed by code 2. Any other
     * state sends code 1, while a network error is only printed.
     */
    public void SavaSettlement(String path) {
        Gson gson = new Gson();
        String acc_address_bean_json = gson.toJson(modAddBkBean);
        System.out.println("modAddBkBean转换后json:" + acc_address_bean_json);
        RequestParams params = new RequestParams(path);
        params.setAsJsonContent(true);
        params.setBodyContent(acc_address_bean_json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("modAddBkBean返回：" + result);
                Gson gson = new Gson();
                ModAddBkReturnBean modAddBkReturnBean = gson.fromJson(result.toString(), ModAddBkReturnBean.class);
                if (modAddBkReturnBean.getState().equals("success")) {
                    list.clear();
                    list.add(new Type.AddOrderDetails(34));
                    addOrderDetailsBean.getBkHeader().setBkDate(modAddBkReturnBean.getBkHeader().getBkDate());
                    addOrderDetailsBean.getBkHeader().setBkStatus(modAddBkReturnBean.getBkHeader().getBkStatus());
                    addOrderDetailsBean.getBkHeader().setCsCustomerId(modAddBkReturnBean.getBkHeader().getCsCustomerId());
                    addOrderDetailsBean.getBkHeader().setHeadImgUrl(modAddBkReturnBean.getBkHeader().getHeadImgUrl());
                    addOrderDetailsBean.getBkHeader().setMpBkConfId(modAddBkReturnBean.getBkHeader().getMpBkConfId());
                    addOrderDetailsBean.getBkHeader().setMpBkHeaderId(modAddBkReturnBean.getBkHeader().getMpBkHeaderId());
                    addOrderDetailsBean.getBkHeader().setMpUserId(modAddBkReturnBean.getBkHeader().getMpUserId());
                    addOrderDetailsBean.getBkHeader().setCustomerName(modAddBkReturnBean.getBkHeader().getCustomerName());
                    List<AddOrderDetailsBean.BkHeaderBean.BkCommArrayBean> bkCommArrayBeen = new ArrayList<>();
                    for (int i = 0; i < modAddBkReturnBean.getBkHeader().getBkCommArray().size(); i++) {
                        list.add(new Type.AddOrderDetails(35));
                        AddOrderDetailsBean.BkHeaderBean.BkCommArrayBean bkCommArrayBean = new AddOrderDetailsBean.BkHeaderBean.BkCommArrayBean();
                        bkCommArrayBean.setCommImgUrl(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getCommImgUrl());
                        bkCommArrayBean.setBcsName(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getBcsName());
                        bkCommArrayBean.setBkQty(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getBkQty());
                        bkCommArrayBean.setBrandName(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getBrandName());
                        bkCommArrayBean.setCmBrandId(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getCmBrandId());
                        bkCommArrayBean.setCmCommId(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getCmCommId());
                        bkCommArrayBean.setCmSpecId(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getCmSpecId());
                        bkCommArrayBean.setCommName(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getCommName());
                        bkCommArrayBean.setCurrencyCode(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getCurrencyCode());
                        bkCommArrayBean.setMpBkCommId(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getMpBkCommId());
                        bkCommArrayBean.setMpBkConfId(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getMpBkConfId());
                        bkCommArrayBean.setMpBkHeaderId(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getMpBkHeaderId());
                        bkCommArrayBean.setPriceSell(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getPriceSell());
                        bkCommArrayBean.setSpecName(modAddBkReturnBean.getBkHeader().getBkCommArray().get(i).getSpecName());
                        bkCommArrayBeen.add(bkCommArrayBean);
                    }
                    addOrderDetailsBean.getBkHeader().setBkCommArray(bkCommArrayBeen);
                    handler.sendEmptyMessage(0);
                    handler.sendEmptyMessage(2);
                } else {
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败AddOrderDetailsActivity" + ex);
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
     * POSTs rejectBkBean, which carries only the header id set in onCreate. Only the state field
     * of the reply is read, through LoginBean_Error. On success the status becomes J and code 3
     * closes the screen; otherwise a failure toast is shown.
     */
    public void RejectBk(String path) {
        Gson gson = new Gson();
        String acc_address_bean_json = gson.toJson(rejectBkBean);
        System.out.println("rejectBkBean转换后json:" + acc_address_bean_json);
        RequestParams params = new RequestParams(path);
        params.setAsJsonContent(true);
        params.setBodyContent(acc_address_bean_json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("rejectBkBean返回：" + result);
                if (new Gson().fromJson(result, LoginBean_Error.class).getState().equals("success")) {
                    addOrderDetailsBean.getBkHeader().setBkStatus("J");
                    handler.sendEmptyMessage(3);
                } else {
                    ToastUtils.toast(getApplicationContext(), "操作失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败AddOrderDetailsActivity" + ex);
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
     * POSTs linkCustBean. On success the returned supplier id, customer id, name and MpUserId go
     * into acceptBkBean and the accept request follows at once. A failed state or a network error
     * stops the flow without a message.
     */
    public void RealtionCustom(String path) {
        Gson gson = new Gson();
        String acc_address_bean_json = gson.toJson(linkCustBean);
        System.out.println("linkCustBean转换后json:" + acc_address_bean_json);
        RequestParams params = new RequestParams(path);
        params.setAsJsonContent(true);
        params.setBodyContent(acc_address_bean_json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("linkCustBean返回：" + result);
                Gson gson = new Gson();
                LinkCustReturnBean linkCustReturnBean = gson.fromJson(result.toString(), LinkCustReturnBean.class);
                if (linkCustReturnBean.getState().equals("success")) {
                    acceptBkBean.setCsSupplierId(linkCustReturnBean.getUserCust().getCsSupplierId());
                    acceptBkBean.setCsCustomerId(linkCustReturnBean.getUserCust().getCsCustomerId());
                    acceptBkBean.setCustomerName(linkCustReturnBean.getUserCust().getCustomerName());
                    MpUserId = linkCustReturnBean.getUserCust().getMpUserId();
                    ReceiptBk(AcceptBk_url);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败AddOrderDetailsActivity_linkCustBean" + ex);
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
     * POSTs acceptBkBean, which has the booking ids from netWork, the line copies from the accept
     * tap and any customer link. On success the status becomes R and code 3 closes the screen.
     */
    public void ReceiptBk(String path) {
        Gson gson = new Gson();
        String acc_address_bean_json = gson.toJson(acceptBkBean);
        System.out.println("acceptBkBean转换后json:" + acc_address_bean_json);
        RequestParams params = new RequestParams(path);
        params.setAsJsonContent(true);
        params.setBodyContent(acc_address_bean_json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("rejectBkBean返回：" + result);
                if (new Gson().fromJson(result, LoginBean_Error.class).getState().equals("success")) {
                    ToastUtils.toast(getApplicationContext(), "已插入订单");
                    addOrderDetailsBean.getBkHeader().setBkStatus("R");
                    handler.sendEmptyMessage(3);
                } else {
                    ToastUtils.toast(getApplicationContext(), "操作失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败AddOrderDetailsActivity" + ex);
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
     * Filled only by logn_state and read only on the URI launch path.
     */
    LoginBean_success loginBean_success;

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first press of the back key is handled, and it always consumes the event.
        // Long-press repeats fall through to the default handling.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            boolean isLast = isTaskRoot();
            if (isLast == true) {
                //跳转到首页
                Intent intent = new Intent(this, SplashActivity.class);
                startActivity(intent);
                finish();
            } else {
                finish();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

/**
 * 判断用户是否已登录
 */
public boolean logn_state() {
	// A stored state of "1" counts as logged in, and the "username" entry is parsed as the login
	// JSON. true can still come with a null bean, for example when that entry is empty, because
	// Gson returns null for empty input, so callers also check the field. Any parsing exception
	// gives false.
	try {
		SharedPreferences shares_state = getApplication().getSharedPreferences("userinfo.txt", MODE_PRIVATE);
		String LoginState = shares_state.getString("username", "");
		String Account_State = shares_state.getString("state", "");
		if (Account_State.equals("1")) {
			Gson gson = new Gson();
			loginBean_success = gson.fromJson(LoginState.toString(), LoginBean_success.class);
			return true;
		}
	} catch (Exception e) {
		e.printStackTrace();

	}
	return false;
}

    /**
     * Confirmation dialog for rejecting, where the confirm button sends RejectBk. The padding is a
     * sixth of the screen width on each side, so on a 1080-pixel-wide screen each side gets 180
     * pixels and the content is 720 pixels wide.
     */
    private void del() {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(dialogview);
        dialog.show();
        TextView title = (TextView) dialogview.findViewById(R.id.title);
        TextView neirong = (TextView) dialogview.findViewById(R.id.neirong);
        TextView quxiao = (TextView) dialogview.findViewById(R.id.quxiao);
        TextView del = (TextView) dialogview.findViewById(R.id.del);
        del.setText("确定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RejectBk(RejectBk_url);
                dialog.dismiss();
            }
        });
        title.setText("");
        neirong.setText("确定拒绝接单吗?");
        neirong.setTextSize(16);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windth = dm.widthPixels;
        int padding = windth / 6;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.CENTER; // 居中
        dialogWindow.setAttributes(lp);
    }

    /**
     * Confirms linking the booking's current customer name to the picked customer. Confirming
     * writes the picked ids into both acceptBkBean and linkCustBean and then sends RealtionCustom,
     * so linkCustBean must already exist from guanlain.
     */
    private void Relation(final String CustomerName, final String CsCustomerId, final String CsSupplierId) {
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(dialogview);
        dialog.show();
        TextView title = (TextView) dialogview.findViewById(R.id.title);
        TextView neirong = (TextView) dialogview.findViewById(R.id.neirong);
        TextView quxiao = (TextView) dialogview.findViewById(R.id.quxiao);
        TextView del = (TextView) dialogview.findViewById(R.id.del);
        del.setText("确定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                acceptBkBean.setCustomerName(CustomerName);
                acceptBkBean.setCsCustomerId(CsCustomerId);
                acceptBkBean.setCsSupplierId(CsSupplierId);
                linkCustBean.setCustomerName(CustomerName);
                linkCustBean.setCsSupplierId(CsSupplierId);
                linkCustBean.setCsCustomerId(CsCustomerId);
                RealtionCustom(LinkCust_url);
                dialog.dismiss();
            }
        });
        title.setText("");
        neirong.setText("“" + acceptBkBean.getCustomerName() + "”关联到“" + CustomerName + "”?");
        neirong.setTextSize(16);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windth = dm.widthPixels;
        int padding = windth / 6;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.CENTER; // 居中
        dialogWindow.setAttributes(lp);

    }

    /**
     * Marks an edit as pending: both buttons get their inactive colors and dianji blocks reject
     * and accept.
     */
    public void setColorf() {
        receipt_bk.setBackgroundColor(Color.parseColor("#F0A8C0"));
        dianji = false;
        reject_bk.setBackgroundColor(Color.parseColor("#D4D4D4"));
    }

    /**
     * Clears the pending-edit mark and restores the colors that handler code 2 uses for a P
     * booking.
     */
    public void setColort() {
        receipt_bk.setBackgroundColor(Color.parseColor("#DE1060"));
        dianji = true;
        reject_bk.setBackgroundColor(Color.parseColor("#8F8F8F"));
    }

    /**
     * Prepares linkCustBean from the booking's current customer data and asks whether the buyer is
     * a new customer. The new-customer choice clears the supplier id and links at once. The
     * existing-customer choice opens the picker under request code 3, which leads on to Relation.
     */
    private void guanlain() {
        linkCustBean = new LinkCustBean();
        linkCustBean.setSysUserId(SysUserID);
        linkCustBean.setMpUserId(MpUserId);
        linkCustBean.setCsCustomerId(acceptBkBean.getCsCustomerId());
        linkCustBean.setCsSupplierId(acceptBkBean.getCsSupplierId());
        linkCustBean.setCustomerName(acceptBkBean.getCustomerName());
        View dialogview = LayoutInflater.from(this).inflate(R.layout.dialog_relation, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(dialogview);
        dialog.show();
        TextView title = (TextView) dialogview.findViewById(R.id.title);
        TextView tv_new = (TextView) dialogview.findViewById(R.id.tv_new);
        TextView tv_old = (TextView) dialogview.findViewById(R.id.tv_old);
        TextView cancel = (TextView) dialogview.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        title.setText("“" + acceptBkBean.getCustomerName() + "”是新客户吗？");
        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                linkCustBean.setCsSupplierId("");
                RealtionCustom(LinkCust_url);
                dialog.dismiss();
            }
        });

        tv_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), MerchantSelectorActivity.class);
                intent.putExtra("url", csPkCsArray_url + SysUserID);
                intent.putExtra("hint", "请输入客户名称");
                AddOrderDetailsActivity.this.startActivityForResult(intent, 3);
                dialog.dismiss();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int windth = dm.widthPixels;
        // The padding is a twelfth of the width per side, for example 90 pixels on a
        // 1080-pixel-wide screen, and the dialog sits at the bottom of the window.
        int padding = windth / 12;
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT; // 宽度
        lp.gravity = Gravity.BOTTOM; // 底部
        dialogWindow.setAttributes(lp);

    }
}

/*
 * Shows one group order for the seller to review, edit, accept or reject. onCreate takes the order
 * id from a link URI or from intent extras, and netWork then loads the details; that response
 * fills the row list (one header row, then one row per commodity) and the request beans that later
 * calls send. Edits in commodity rows write into modGroupBean and lock the accept and reject
 * buttons until save posts it. Accepting first offers to link the buyer to a customer record when
 * no customer id is known, then posts acceptGroupBean; each response sets the order status, and
 * Handler message 2 redraws the buttons from it.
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
import com.torvevex.space.bean.AcceptGroupBean;
import com.torvevex.space.bean.GroupDetailsBean;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.LinkCustBean;
import com.torvevex.space.bean.LinkCustReturnBean;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.ModGroupBean;
import com.torvevex.space.bean.ModGroupReturnBean;
import com.torvevex.space.bean.RejectGroupBean;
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

/**
 * groupDetailsBean holds the server copy of the order for display, while modGroupBean,
 * acceptGroupBean, rejectGroupBean and linkCustBean are the request bodies the screen posts. Rows
 * read quantities, prices and names from modGroupBean by index, but read images and header fields
 * from groupDetailsBean.
 */
public class AssembleOrderDetailsActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    private TextView baocun, jiaodian;
    private LinearLayout finsh;
    /**
     * Row-type list behind the adapter: index 0 is the header row (type 34) and each commodity
     * follows it (type 35), so commodity i sits at adapter position i + 1.
     */
    private List<Type.AddOrderDetails> list = new ArrayList<>();// 数据对象
    private Button reject_bk, receipt_bk;//拒绝接单，确认接单，
    private TextView bkStatus_tv;
    /**
     * Set from the extras in a normal launch but left empty for a link launch; the buttons and
     * label are driven by the status inside groupDetailsBean instead.
     */
    private String bkStatus = ""; // 订单状态
    /**
     * csCustomerId and MpUserId default to empty strings, so a link launch, which never reads
     * extras, starts with both empty.
     */
    private String mpGpHeaderId, SysUserID, csCustomerId = "", MpUserId = "";//用户Id，   订货的客户Id，   商家的userid
    String currencyCode;
    /**
     * False from the moment a quantity, price or commodity edit begins (setColorf) until the save
     * view is tapped (setColort); while false, the accept and reject buttons only show a "save
     * first" toast.
     */
    private boolean dianji = true;
    String IPv4 = MyApplication.IPv4;
    /**
     * Base for every endpoint below: the application's host followed by the fixed API path
     * segment.
     */
    String IPv4s = IPv4 + "/sai/2.5";

    private ModGroupBean modGroupBean;
    private RejectGroupBean rejectGroupBean;
    private GroupDetailsBean groupDetailsBean;
    AcceptGroupBean acceptGroupBean;
    private LinkCustBean linkCustBean;




    /*****接口地址***/

    String ModGroup_url = IPv4s + "/mp/mod_gp.php";//订单保存地址
    /**
     * POST target for acceptGroupBean, reached directly from the accept button or after a
     * successful customer link.
     */
    String AcceptGroup_url = IPv4s + "/mp/accept_gp.php";//确认接单地址
    /**
     * The order id is appended to this query string in onCreate before the GET.
     */
    String DetailsGroup_url = IPv4s + "/mp/get_gp_detail.php?mpGpHeaderId=";//订单详情地址
    /**
     * Filled in onCreate once SysUserID is known; onActivityResult appends an image name and
     * extension to it to build a thumbnail URL.
     */
    String Comm_Img_Thunb = "";//图片路径前缀固定
    String RejectGroup_url = IPv4s + "/mp/reject_gp.php";//拒绝接单地址
    String LinkCust_url = IPv4s + "/mp/link_cust.php";    //关联客户的地址
    /**
     * The user id is appended when the customer picker is opened from the "existing customer"
     * choice.
     */
    String csPkCsArray_url = IPv4s + "/cs/get_pkr_customer.php?sysUserId=";//选择已关联的客户
    /**
     * Passed through to acceptGroupBean once the details load.
     */
    private String LastCdTripId;

    private Context mcontext = this;
    String tripName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requesting a window feature has to happen before the content view is set, which is why
        // it precedes setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉头部
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_add_order);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        modGroupBean = new ModGroupBean();

        // A non-null data URI means the screen was opened from a link; otherwise the caller
        // supplied the ids as extras.
        Uri data = getIntent().getData();
        if (data != null) {
            /**第三方跳转**/
            // get url param
            if (!logn_state() || loginBean_success == null) {
                finish();
                return;
            }
            String paramString = data.toString();
            // Only the order id comes from the link; status, customer id and buyer id stay at
            // their defaults until the details arrive.
            mpGpHeaderId = data.getQueryParameter("mpGpHeaderId");
            SysUserID = loginBean_success.getSysUser().getSysUserId();
            LastCdTripId = loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
        } else {
            /**正常方式跳转**/
            Bundle bundle = getIntent().getExtras();
            // A normal launch assumes the extras bundle exists and that MyApplication already
            // holds the logged-in user.
            mpGpHeaderId = bundle.getString("mpGpHeaderId");//接单Id
            bkStatus = bundle.getString("bkStatus");//是否是接单状态
            csCustomerId = bundle.getString("csCustomerId");//是否和客户建立关联
            MpUserId = bundle.getString("MpUserId");//客户的userid
            SysUserID = MyApplication.loginBean_success.getSysUser().getSysUserId();
            LastCdTripId = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();//当前交易日id

        }

        // Example: with user id 42 the prefix becomes IPv4 + "/contents/usr/42/img/comm/thumb/".
        Comm_Img_Thunb = IPv4 + "/contents/usr/" + SysUserID + "/img/comm/thumb/";//商品图片地址
        acceptGroupBean = new AcceptGroupBean();
        // Provisional value; netWork's success callback overwrites it with the customer id from
        // the server response.
        acceptGroupBean.setCsCustomerId(csCustomerId);
        modGroupBean.setSysUserId(SysUserID);
        rejectGroupBean = new RejectGroupBean();
        reject_bk = (Button) findViewById(R.id.reject_bk);
        receipt_bk = (Button) findViewById(R.id.receipt_bk);
        rejectGroupBean.setMpGpHeaderId(mpGpHeaderId);
        modGroupBean.setMpGpHeaderId(mpGpHeaderId);
        // Starts empty; netWork appends one line per commodity in server order, which keeps line i
        // aligned with adapter position i + 1.
        ArrayList<ModGroupBean.MpGpCommArrayBean> mpGpCommArray = new ArrayList<>();
        modGroupBean.setMpGpCommArray(mpGpCommArray);
        bkStatus_tv = (TextView) findViewById(R.id.bkStatus_tv);
        finsh = (LinearLayout) findViewById(R.id.fanhui);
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
                // Moving focus to the save view first makes a focused quantity or price field run
                // its focus-lost branch, which writes the typed value into modGroupBean before it
                // is serialized.
                baocun.requestFocus();
                SavaSettlement(ModGroup_url);
                // Unlocks the buttons as soon as the request is sent, before any response, so a
                // failed save still leaves dianji true.
                setColort();

            }
        });
        reject_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Rejecting is blocked while unsaved edits exist; otherwise a confirmation dialog
                // is shown and only its confirm button sends the request.
                if (!dianji) {
                    ToastUtils.toast(getApplicationContext(), "请先保存数据");
                } else {
                    del();
                }
            }
        });
        receipt_bk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!dianji) {
                    ToastUtils.toast(getApplicationContext(), "请先保存数据");
                } else {
                    // Rebuilds the accepted lines from modGroupBean on each tap, so the latest
                    // saved quantities and prices are sent, not the figures first loaded.
                    List<AcceptGroupBean.MpGpCommArrayBean> list1 = new ArrayList<>();
                    for (int i = 0; i < modGroupBean.getMpGpCommArray().size(); i++) {
                        AcceptGroupBean.MpGpCommArrayBean mpGpCommArrayBean = new AcceptGroupBean.MpGpCommArrayBean();
                        mpGpCommArrayBean.setBkQty(modGroupBean.getMpGpCommArray().get(i).getBkQty());
                        mpGpCommArrayBean.setBrandName(modGroupBean.getMpGpCommArray().get(i).getBrandName());
                        mpGpCommArrayBean.setCmBrandId(modGroupBean.getMpGpCommArray().get(i).getCmBrandId());
                        mpGpCommArrayBean.setCmCommId(modGroupBean.getMpGpCommArray().get(i).getCmCommId());
                        mpGpCommArrayBean.setCommName(modGroupBean.getMpGpCommArray().get(i).getCommName());
                        mpGpCommArrayBean.setCmSpecId(modGroupBean.getMpGpCommArray().get(i).getCmSpecId());
                        mpGpCommArrayBean.setSpecName(modGroupBean.getMpGpCommArray().get(i).getSpecName());
                        mpGpCommArrayBean.setCurrencyCode(modGroupBean.getMpGpCommArray().get(i).getCurrencyCode());
                        mpGpCommArrayBean.setMpGpCommId(modGroupBean.getMpGpCommArray().get(i).getMpGpCommId());
                        mpGpCommArrayBean.setPriceGp(modGroupBean.getMpGpCommArray().get(i).getPriceGp());
                        list1.add(mpGpCommArrayBean);
                    }
                    acceptGroupBean.setMpGpCommArray(list1);
                    // An empty customer id means the buyer is not yet linked to a customer record,
                    // so the link dialog runs first; its success path posts the acceptance itself.
                    if (acceptGroupBean.getCsCustomerId().equals("")) {
                        guanlain();//如果该买家未和该商户建立关系，需要提示用户是否需要关联
                    } else {
                        ReceiptBk(AcceptGroup_url);
                    }
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // With three spans and a lookup that always returns 3, every row fills the full width, so
        // the grid behaves as a single-column list.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // Disabling nested scrolling lets the list scroll together with its enclosing layout.
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;
            }
        });
        // The request is asynchronous; the list is still empty here and is filled and redrawn from
        // the success callback.
        netWork(DetailsGroup_url + mpGpHeaderId);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // Only touch-down events are checked for hiding the keyboard; every other event goes
        // straight to the window and then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            //拿到当前获取焦点的editext
            View v = getCurrentFocus();

            // A touch outside the focused EditText hides the keyboard and hands focus to the
            // jiaodian view, which takes the focus away from the field and so triggers its
            // focus-lost handler to commit and reformat its value.
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    //获取焦点
                    jiaodian.requestFocusFromTouch();
                }
            }
            // Touch-down events still go through normal dispatch after the keyboard check, so the
            // touched view receives them.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls strictly outside
     * its window bounds. Example: a field at (100, 200) sized 300 by 50 covers x 100 to 400 and y
     * 200 to 250; a touch at (50, 220) returns true, while (150, 220) returns false.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // Receives the view's top-left corner in window coordinates, matching the coordinate
            // space of the touch event.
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
        // A null focus or a focused view that is not an EditText never hides the keyboard.
        return false;
    }

    /*
      订单详情
    */
    public void netWork(String paths) {
        System.out.println("URL地址"+paths);
        RequestParams params = new RequestParams(paths);
        // Connects directly, bypassing any system proxy setting, for this GET only; the POST
        // requests below do not set this.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                groupDetailsBean = gson.fromJson(s.toString(), GroupDetailsBean.class);
                // The header row is added first so commodity rows start at adapter position 1,
                // which the adapter's "position - 1" lookups depend on.
                list.add(new Type.AddOrderDetails(34));
                // Each server commodity adds one display row and one editable line in
                // modGroupBean; lines are appended, so the list is expected to be empty when this
                // runs.
                for (int i = 0; i < groupDetailsBean.getGpHeader().getGpCommArray().size(); i++) {
                    list.add(new Type.AddOrderDetails(35));
                    ModGroupBean.MpGpCommArrayBean mpGpCommArrayBean = new ModGroupBean.MpGpCommArrayBean();
                    mpGpCommArrayBean.setBkQty(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getBkQty());
                    mpGpCommArrayBean.setCmBrandId(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getCmBrandId());
                    mpGpCommArrayBean.setCmCommId(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getCmCommId());
                    mpGpCommArrayBean.setCmSpecId(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getCmSpecId());
                    mpGpCommArrayBean.setCurrencyCode(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getCurrencyCode());
                    mpGpCommArrayBean.setMpGpCommId(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getMpGpCommId());
                    mpGpCommArrayBean.setPriceGp(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getPriceGp());
                    mpGpCommArrayBean.setBrandName(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getBrandName());
                    mpGpCommArrayBean.setCommName(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getCommName());
                    mpGpCommArrayBean.setSpecName(groupDetailsBean.getGpHeader().getGpCommArray().get(i).getSpecName());
                    modGroupBean.getMpGpCommArray().add(mpGpCommArrayBean);
                }
                // The acceptance body takes trip, customer, supplier and order ids from the loaded
                // header, plus the current user and the last trip id read at startup.
                acceptGroupBean.setCdTripId(groupDetailsBean.getGpHeader().getCdTripId());
                acceptGroupBean.setCsCustomerId(groupDetailsBean.getGpHeader().getCsCustomerId());
                acceptGroupBean.setCsSupplierId(groupDetailsBean.getGpHeader().getCsSupplierId());
                acceptGroupBean.setCustomerName(groupDetailsBean.getGpHeader().getCustomerName());
                acceptGroupBean.setLastCdTripId(LastCdTripId);
                acceptGroupBean.setSysUserId(SysUserID);
                acceptGroupBean.setMpGpHeaderId(groupDetailsBean.getGpHeader().getMpGpHeaderId());
                // Message 2 sets the status label and button states from the loaded status before
                // the list is redrawn.
                handler.sendEmptyMessage(2);
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败1111111111" + throwable);
                ToastUtils.toast(getApplicationContext(), "加载失败");
                // The screen cannot be drawn without groupDetailsBean, so a failed load closes it
                // after the toast.
                finish();
            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Results are matched by request code only; resultCode is not checked, so a cancelled
        // picker falls into the same branch and is absorbed by its catch.
        switch (requestCode) {
            case 1:/*返回商品*/
                cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean = new cmPkrBcsArray.CmPkrBcsArrayBean();
                try {
                    // A return without data leaves the intent null, so this line throws and the
                    // empty catch leaves the row unchanged.
                    cmPkrBcsArrayBean = (cmPkrBcsArray.CmPkrBcsArrayBean) data.getSerializableExtra("CmPkrBcsArrayBean");
                    // The picker returns the row index as a string that was sent in the intent; it
                    // is the commodity index, already reduced by one for the header row.
                    int position = Integer.valueOf(data.getStringExtra("Position"));//返回位置信息
                    modGroupBean.getMpGpCommArray().get(position).setBrandName(cmPkrBcsArrayBean.getBrandName());
                    modGroupBean.getMpGpCommArray().get(position).setCommName(cmPkrBcsArrayBean.getCommName());
                    modGroupBean.getMpGpCommArray().get(position).setSpecName(cmPkrBcsArrayBean.getSpecName());
                    modGroupBean.getMpGpCommArray().get(position).setCmBrandId(cmPkrBcsArrayBean.getCmBrandId());
                    modGroupBean.getMpGpCommArray().get(position).setCmCommId(cmPkrBcsArrayBean.getCmCommId());
                    modGroupBean.getMpGpCommArray().get(position).setCmSpecId(cmPkrBcsArrayBean.getCmSpecId());
                    // Rebuilds the row image from the thumbnail prefix. Example: image name "a1"
                    // with extension "jpg" gives Comm_Img_Thunb + "a1.jpg".
                    groupDetailsBean.getGpHeader().getGpCommArray().get(position).setCommImgUrl(Comm_Img_Thunb + cmPkrBcsArrayBean.getImageName() + "." + cmPkrBcsArrayBean.getExtName());
                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
                break;
            // The customer picker returns the chosen customer; a confirmation dialog asks before
            // linking.
            case 3:/*返回客户**/
                try {
                    csPkrCsArray.CsPkrCsArrayBean csPkrCsArrayBean = new csPkrCsArray.CsPkrCsArrayBean();
                    csPkrCsArrayBean = (csPkrCsArray.CsPkrCsArrayBean) data.getSerializableExtra("CsPkrCsArrayBean");
                    // The picked record's display name, id and ref id become the customer name,
                    // customer id and supplier id handed to the link.
                    Relation(csPkrCsArrayBean.getDisplay(), csPkrCsArrayBean.getId(), csPkrCsArrayBean.getRefId());
                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    System.out.println("错误信息：" + e);
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);

    }

    /**
     * 接单-订单保存
     */
    public void SavaSettlement(String paths) {
        // The whole modGroupBean, including every commodity line as edited, is sent as the JSON
        // body.
        String jsonString = new Gson().toJson(modGroupBean);
        System.out.println("modGroupBean转换后json:" + jsonString);
        RequestParams params = new RequestParams(paths);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonString);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                System.out.println("modGroupBean返回：" + s);
                ModGroupReturnBean modGroup = new Gson().fromJson(s.toString(), ModGroupReturnBean.class);
                // Only a "success" state replaces the local copy; any other state, or a transport
                // error, shows the save-failed toast and keeps the edited values.
                if (modGroup.getState().equals("success")) {
                    // The row list is rebuilt from the response: one header row, then one row per
                    // returned commodity.
                    list.clear();
                    list.add(new Type.AddOrderDetails(34));

                    // Header fields are copied one by one into the existing groupDetailsBean
                    // header rather than replacing it.
                    groupDetailsBean.getGpHeader().setBkDate(modGroup.getGpHeader().getBkDate());
                    groupDetailsBean.getGpHeader().setBkStatus(modGroup.getGpHeader().getBkStatus());
                    groupDetailsBean.getGpHeader().setCsCustomerId(modGroup.getGpHeader().getCsCustomerId());
                    groupDetailsBean.getGpHeader().setHeadImgUrl(modGroup.getGpHeader().getHeadImgUrl());
                    groupDetailsBean.getGpHeader().setInitiatorName(modGroup.getGpHeader().getInitiatorName());
                    groupDetailsBean.getGpHeader().setInitiatorId(modGroup.getGpHeader().getInitiatorId());
                    groupDetailsBean.getGpHeader().setMpUserId(modGroup.getGpHeader().getMpUserId());
                    groupDetailsBean.getGpHeader().setCustomerName(modGroup.getGpHeader().getCustomerName());
                    groupDetailsBean.getGpHeader().setCdTripId(modGroup.getGpHeader().getCdTripId());
                    groupDetailsBean.getGpHeader().setCsSupplierId(modGroup.getGpHeader().getCsSupplierId());
                    groupDetailsBean.getGpHeader().setMpGpHeaderId(modGroup.getGpHeader().getMpGpHeaderId());
                    groupDetailsBean.getGpHeader().setMpGpConfId(modGroup.getGpHeader().getMpGpConfId());
                    // The commodity list in groupDetailsBean is replaced with the server's lines;
                    // modGroupBean keeps its own lines, so the rows still show the values the user
                    // entered, while images come from the server copy.
                    List<GroupDetailsBean.GpHeaderBean.GpCommArrayBean> gpCommArrayBeans = new ArrayList<>();
                    for (int i = 0; i < modGroup.getGpHeader().getGpCommArray().size(); i++) {
                        list.add(new Type.AddOrderDetails(35));
                        GroupDetailsBean.GpHeaderBean.GpCommArrayBean gpCommArrayBean = new GroupDetailsBean.GpHeaderBean.GpCommArrayBean();
                        gpCommArrayBean.setCommImgUrl(modGroup.getGpHeader().getGpCommArray().get(i).getCommImgUrl());
                        gpCommArrayBean.setBcsName(modGroup.getGpHeader().getGpCommArray().get(i).getBcsName());
                        gpCommArrayBean.setBkQty(modGroup.getGpHeader().getGpCommArray().get(i).getBkQty());
                        gpCommArrayBean.setBrandName(modGroup.getGpHeader().getGpCommArray().get(i).getBrandName());
                        gpCommArrayBean.setCmBrandId(modGroup.getGpHeader().getGpCommArray().get(i).getCmBrandId());
                        gpCommArrayBean.setCmCommId(modGroup.getGpHeader().getGpCommArray().get(i).getCmCommId());
                        gpCommArrayBean.setCmSpecId(modGroup.getGpHeader().getGpCommArray().get(i).getCmSpecId());
                        gpCommArrayBean.setCommName(modGroup.getGpHeader().getGpCommArray().get(i).getCommName());
                        gpCommArrayBean.setCurrencyCode(modGroup.getGpHeader().getGpCommArray().get(i).getCurrencyCode());
                        gpCommArrayBean.setPriceSell(modGroup.getGpHeader().getGpCommArray().get(i).getPriceSell());
                        gpCommArrayBean.setSpecName(modGroup.getGpHeader().getGpCommArray().get(i).getSpecName());
                        gpCommArrayBean.setMpGpCommId(modGroup.getGpHeader().getGpCommArray().get(i).getMpGpCommId());
                        gpCommArrayBean.setMpGpConfId(modGroup.getGpHeader().getGpCommArray().get(i).getMpGpConfId());
                        gpCommArrayBean.setPriceGp(modGroup.getGpHeader().getGpCommArray().get(i).getPriceGp());
                        gpCommArrayBean.setMpGpHeaderId(modGroup.getGpHeader().getGpCommArray().get(i).getMpGpHeaderId());
                        gpCommArrayBeans.add(gpCommArrayBean);
                    }
                    groupDetailsBean.getGpHeader().setGpCommArray(gpCommArrayBeans);
                    // Message 0 shows the saved toast and redraws the list; message 2 then
                    // recomputes the buttons from the returned status.
                    handler.sendEmptyMessage(0);
                    handler.sendEmptyMessage(2);


                } else {
                    handler.sendEmptyMessage(1);
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败AddOrderDetailsActivity"+throwable);
                handler.sendEmptyMessage(1);

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 拒绝接单
     */
    public void RejectBk(String paths) {
        // The body carries only the order id, set in onCreate.
        String jsonString = new Gson().toJson(rejectGroupBean);
        System.out.println("rejectGroupBean转换后json:" + jsonString);
        RequestParams params = new RequestParams(paths);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonString);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                System.out.println("rejectGroupBean返回：" + s);
                // On success the status is set locally to "J" and the buttons are redrawn; the
                // order is not reloaded from the server.
                if (isSuccess(s)) {
                    groupDetailsBean.getGpHeader().setBkStatus("J");
                    handler.sendEmptyMessage(2);
                } else {
                    ToastUtils.toast(getApplicationContext(), "操作失败");
                }


            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // A transport failure is only printed; no toast is shown and the buttons stay as
                // they were.
                System.out.println("失败AddOrderDetailsActivity"+throwable);

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * 确认接单
     */
    public void ReceiptBk(String paths) {
        // The body holds the header ids from the details load, the customer chosen or linked, and
        // the lines copied from modGroupBean at the button tap.
        String jsonString = new Gson().toJson(acceptGroupBean);

        System.out.println("acceptBkBean转换后json:" + jsonString);
        RequestParams params = new RequestParams(paths);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonString);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                System.out.println("acceptGroupBean返回：" + s);
                if (isSuccess(s)) {
                    // On success the status is set locally to "R", which makes message 2 disable
                    // the accept button.
                    groupDetailsBean.getGpHeader().setBkStatus("R");
                    handler.sendEmptyMessage(2);
                } else {
                    ToastUtils.toast(getApplicationContext(), "操作失败");
                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败AddOrderDetailsActivity"+throwable);

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Reads only the state field of the response through LoginBean_Error; unparseable or empty
     * JSON yields false instead of throwing.
     */
    private boolean isSuccess(String s) {
        try {
            return "success".equals(new Gson().fromJson(s, LoginBean_Error.class).getState());
        } catch (Exception e) {
            return false;
        }
    }

    /**
     * 关联商户
     */
    public void RealtionCustom(String paths) {
        // The body was filled either in guanlain with the buyer's own details or, after the
        // picker, in the Relation dialog with the chosen customer.
        String jsonString = new Gson().toJson(linkCustBean);
        System.out.println("linkCustBean转换后json:" + jsonString);
        RequestParams params = new RequestParams(paths);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonString);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String s) {
                System.out.println("linkCustBean返回：" + s);
                LinkCustReturnBean linkCustReturnBean = new Gson().fromJson(s.toString(), LinkCustReturnBean.class);
                // On success the acceptance body takes the linked supplier id, customer id and
                // name, then the acceptance is posted at once. On failure nothing is shown.
                if (linkCustReturnBean.getState().equals("success")) {
                    acceptGroupBean.setCsSupplierId(linkCustReturnBean.getUserCust().getCsSupplierId());
                    acceptGroupBean.setCsCustomerId(linkCustReturnBean.getUserCust().getCsCustomerId());
                    acceptGroupBean.setCustomerName(linkCustReturnBean.getUserCust().getCustomerName());
                    // Keeps the buyer's user id for any later link built by guanlain on this
                    // screen.
                    MpUserId = linkCustReturnBean.getUserCust().getMpUserId();
                    ReceiptBk(AcceptGroup_url);

                }

            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败AddOrderDetailsActivity_linkCustBean"+throwable);

            }

            @Override
            public void onCancelled(CancelledException e) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Confirmation dialog for rejecting; only its confirm button posts the rejection, and cancel
     * just closes it.
     */
    private void del() {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        //对话框
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(inflate);
        dialog.show();

        TextView dialog_title = inflate.findViewById(R.id.title);
        TextView dialog_neirong = inflate.findViewById(R.id.neirong);
        TextView dialog_quxiao = inflate.findViewById(R.id.quxiao);

        TextView dialog_del = inflate.findViewById(R.id.del);
        dialog_del.setText("确定");
        dialog_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                RejectBk(RejectGroup_url);
                dialog.dismiss();
            }
        });
        dialog_title.setText("");
        dialog_neirong.setText("确定拒绝接单吗?");
        dialog_neirong.setTextSize(16);
        dialog_quxiao.setText("取消");
        dialog_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //获取屏幕高和宽
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        //空的区域
        int kong = screenWidth / 6;
        //设置
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(kong, 0, kong, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full-width layout combined with the decor view padding makes the dialog's visible width
        // depend only on the screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //居中

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    //关联商户
    private void Relation(String CustomerName, String CsCustomerId, String CsSupplierId) {
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        //对话框
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(inflate);
        dialog.show();

        TextView dialog_title = inflate.findViewById(R.id.title);
        TextView dialog_neirong = inflate.findViewById(R.id.neirong);
        TextView dialog_quxiao = inflate.findViewById(R.id.quxiao);

        TextView dialog_del = inflate.findViewById(R.id.del);
        dialog_del.setText("确定");
        dialog_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The acceptance body is updated before the request; if the link fails, these
                // values stay in place for the next accept tap.
                acceptGroupBean.setCustomerName(CustomerName);
                acceptGroupBean.setCsCustomerId(CsCustomerId);
                acceptGroupBean.setCsSupplierId(CsSupplierId);
                linkCustBean.setCustomerName(CustomerName);
                linkCustBean.setCsSupplierId(CsSupplierId);
                linkCustBean.setCsCustomerId(CsCustomerId);
                RealtionCustom(LinkCust_url);

                dialog.dismiss();

            }
        });
        dialog_title.setText("");
        // The message names the buyer currently in acceptGroupBean and the picked customer; it is
        // built before confirm runs, so it still shows the old name.
        dialog_neirong.setText("“" + acceptGroupBean.getCustomerName() + "”" + "关联到" + "“" + CustomerName + "”?");
        dialog_neirong.setTextSize(16);
        dialog_quxiao.setText("取消");
        dialog_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        //获取屏幕高和宽
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        //空的区域
        int kong = screenWidth / 6;
        //设置
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(kong, 0, kong, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //居中

        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * 点击输入库存后的操作
     */

    public void setColorf() {
        receipt_bk.setBackgroundColor(Color.parseColor("#F0A8C0"));
        dianji = false;
        reject_bk.setBackgroundColor(Color.parseColor("#D4D4D4"));
    }

    /**
     * 保存后的颜色变化
     */
    public void setColort() {
        receipt_bk.setBackgroundColor(Color.parseColor("#DE1060"));
        dianji = true;
        reject_bk.setBackgroundColor(Color.parseColor("#8F8F8F"));
    }

    /*接收线程中的数据*/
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
                    // Status codes as the labels show them: "R" accepted, "J" cancelled by the
                    // seller, "P" waiting to be accepted, "C" cancelled by the buyer. Any other
                    // code leaves the buttons and label unchanged.
                    if (groupDetailsBean.getGpHeader().getBkStatus().equals("R")) {
                        // Once accepted, only rejecting stays possible.
                        receipt_bk.setBackgroundColor(Color.parseColor("#F0A8C0"));
                        receipt_bk.setEnabled(false);
                        reject_bk.setBackgroundColor(Color.parseColor("#8F8F8F"));
                        reject_bk.setEnabled(true);
                        bkStatus_tv.setText("已接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (groupDetailsBean.getGpHeader().getBkStatus().equals("J")) {
                        bkStatus_tv.setText("卖家取消");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                        // After a seller cancel the order can still be accepted, but not rejected
                        // again.
                        receipt_bk.setBackgroundColor(Color.parseColor("#DE1060"));
                        reject_bk.setBackgroundColor(Color.parseColor("#D4D4D4"));
                        receipt_bk.setEnabled(true);
                        reject_bk.setEnabled(false);
                    } else if (groupDetailsBean.getGpHeader().getBkStatus().equals("P")) {
                        // A pending order allows both actions.
                        bkStatus_tv.setText("待接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#FF0000"));
                        reject_bk.setEnabled(true);
                        receipt_bk.setEnabled(true);
                        receipt_bk.setBackgroundColor(Color.parseColor("#DE1060"));
                        reject_bk.setBackgroundColor(Color.parseColor("#8F8F8F"));
                    } else if (groupDetailsBean.getGpHeader().getBkStatus().equals("C")) {
                        bkStatus_tv.setText("买家取消");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                        // A buyer-cancelled order disables both buttons.
                        receipt_bk.setBackgroundColor(Color.parseColor("#F0A8C0"));
                        reject_bk.setBackgroundColor(Color.parseColor("#D4D4D4"));
                        reject_bk.setEnabled(false);
                        receipt_bk.setEnabled(false);
                    }
                    break;
            }
        }
    };


    /**
     * Binds the two row types: type 34 draws the order header from groupDetailsBean, and type 35
     * draws one editable commodity line from modGroupBean at index position - 1.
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
                    LinearLayout ll_address = helper.itemView.findViewById(R.id.ll_address);
                    // The address block is hidden only when address, contact name and phone are
                    // all empty strings.
                    if (groupDetailsBean.getGpHeader().getAddress().equals("") && groupDetailsBean.getGpHeader().getContactName().equals("") && groupDetailsBean.getGpHeader().getMobilePhone().equals("")) {
                        ll_address.setVisibility(View.GONE);
                    } else {
                        ll_address.setVisibility(View.VISIBLE);
                    }

                    TextView tv_address = helper.itemView.findViewById(R.id.tv_address);//详细地址
                    TextView tv_mobilePhone = helper.itemView.findViewById(R.id.tv_mobilePhone);
                    TextView tv_contactName = helper.itemView.findViewById(R.id.tv_contactName);
                    tv_address.setText(groupDetailsBean.getGpHeader().getAddress());
                    tv_contactName.setText(groupDetailsBean.getGpHeader().getContactName());
                    tv_mobilePhone.setText(groupDetailsBean.getGpHeader().getMobilePhone());

                    TextView customerName = helper.itemView.findViewById(R.id.customerName);
                    ImageView imageView = helper.itemView.findViewById(R.id.IMG);
                    // The placeholder image shows while loading and also when the header image
                    // fails to load.
                    Glide.with(getApplicationContext()).load(groupDetailsBean.getGpHeader().getHeadImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(imageView);
                    customerName.setText(groupDetailsBean.getGpHeader().getCustomerName());
                    // The header binding also sets the status label outside the list from the same
                    // codes as Handler message 2, but leaves the buttons alone.
                    if (groupDetailsBean.getGpHeader().getBkStatus().equals("P")) {
                        bkStatus_tv.setText("待接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#FF0000"));
                    } else if (groupDetailsBean.getGpHeader().getBkStatus().equals("C")) {
                        bkStatus_tv.setText("买家取消");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (groupDetailsBean.getGpHeader().getBkStatus().equals("J")) {
                        bkStatus_tv.setText("卖家取消");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (groupDetailsBean.getGpHeader().getBkStatus().equals("R")) {
                        bkStatus_tv.setText("已接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                        bkStatus_tv.setText("已接单");
                        bkStatus_tv.setTextColor(Color.parseColor("#8F8F8F"));
                    }
                    break;
                case 35:
                    TextView brandName = helper.itemView.findViewById(R.id.brandName);
                    EditText bkQty = helper.itemView.findViewById(R.id.bkQty);
                    EditText priceSell = helper.itemView.findViewById(R.id.priceSell);
                    ImageView imageView2 = helper.itemView.findViewById(R.id.IMG);
                    bkQty.setText(Division.qianweifenge(String.valueOf(modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getBkQty())));

                    // Quantity and price are shown through Division.qianweifenge and
                    // Division.qianweifengetwo; the raw stored strings are shown only while a
                    // field has focus.
                    priceSell.setText(Division.qianweifengetwo(String.valueOf(modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getPriceGp())));
                    brandName.setText(String.valueOf(modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getBrandName() + "  " + modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getCommName() + "  " + modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getSpecName()));
                    // Tapping the name opens the commodity picker for this row and locks the
                    // buttons; the picker's result lands in onActivityResult with request code 1.
                    brandName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            setColorf();
                            Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                            // Sends the commodity index, not the layout position, so
                            // onActivityResult can index modGroupBean directly.
                            intent.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 1));
                            intent.putExtra("code", "1");
                            intent.putExtra("BrandName", modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getBrandName());
                            intent.putExtra("CommName", modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getCommName());
                            intent.putExtra("SpecName", modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getSpecName());
                            startActivityForResult(intent, 1);
                        }
                    });
                    Glide.with(getApplicationContext()).load(groupDetailsBean.getGpHeader().getGpCommArray().get(helper.getLayoutPosition() - 1).getCommImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(imageView2);
                    bkQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // On focus the field shows the raw stored quantity, or blank when it
                            // is "0", and each keystroke is written back through
                            // Division.delQianwei.
                            if (hasFocus) {
                                setColorf();
                                // The raw value and the keyboard are applied only when the field
                                // already shows text.
                                if (bkQty.getText().toString().length() > 0) {
                                    bkQty.setText(modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getBkQty());
                                    if (modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getBkQty().equals("0")) {
                                        bkQty.setText("");
                                    }
                                    InputMethodManager imm = (InputMethodManager) bkQty.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(bkQty, 0);
                                }
                                // A watcher is attached on each focus gain; it writes every change
                                // into the line at this row's current position.
                                bkQty.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).setBkQty(Division.delQianwei(s.toString()));

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                            } else {
                                // On focus loss an empty field becomes "0" before it is stored, so
                                // the line never keeps an empty quantity.
                                if (bkQty.getText().length() <= 0) {
                                    bkQty.setText("0");
                                }
                                modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).setBkQty(bkQty.getText().toString());
                                // The stored text goes through Division.delQianwei and then
                                // Division.qianweifenge for display, so the field shows the
                                // formatted value while the line keeps the text as typed.
                                bkQty.setText(Division.qianweifenge(Division.delQianwei(modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getBkQty())));

                            }
                        }
                    });

                    priceSell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            // On focus the field shows the raw stored price, or blank when it is
                            // "0.00", and opens the keyboard; unlike the quantity field, this
                            // happens whether or not the field shows text.
                            if (hasFocus) {
                                setColorf();
                                priceSell.setText(modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getPriceGp());
                                if (modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getPriceGp().equals("0.00")) {
                                    priceSell.setText("");
                                }
                                InputMethodManager imm = (InputMethodManager) priceSell.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(priceSell, 0);

                                TextWatcher textWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Each change is stored in the line through
                                        // Division.delQianwei.
                                        modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).setPriceGp(Division.delQianwei(s.toString()));

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                };
                                priceSell.addTextChangedListener(textWatcher);

                            } else {
                                // An empty price becomes "0.00" on focus loss before it is stored
                                // and reformatted with Division.qianweifengetwo.
                                if (priceSell.getText().length() <= 0) {
                                    priceSell.setText("0.00");
                                }
                                modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).setPriceGp(priceSell.getText().toString());

                                priceSell.setText(Division.qianweifengetwo(Division.delQianwei(modGroupBean.getMpGpCommArray().get(helper.getLayoutPosition() - 1).getPriceGp())));
                            }
                        }
                    });


                    break;
            }
        }
    }


    /*********建立关联*********/
    private void guanlain() {
        // A fresh link body is built on each accept tap from the buyer's current acceptance fields
        // and stored user ids.
        linkCustBean = new LinkCustBean();
        linkCustBean.setSysUserId(SysUserID);
        linkCustBean.setMpUserId(MpUserId);
        linkCustBean.setCsCustomerId(acceptGroupBean.getCsCustomerId());
        linkCustBean.setCsSupplierId(acceptGroupBean.getCsSupplierId());
        linkCustBean.setCustomerName(acceptGroupBean.getCustomerName());
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_relation, null);
        //对话框
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(inflate);
        dialog.show();

        TextView dialog_title = inflate.findViewById(R.id.title);
        TextView tv_old = inflate.findViewById(R.id.tv_old);
        TextView tv_new = inflate.findViewById(R.id.tv_new);
        TextView cancel = inflate.findViewById(R.id.cancel);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        dialog_title.setText("“" + acceptGroupBean.getCustomerName() + "”" + "是新客户吗？");
        tv_new.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clearing the supplier id sends the buyer as a new customer record instead of an
                // existing one.
                linkCustBean.setCsSupplierId("");
                RealtionCustom(LinkCust_url);
                dialog.dismiss();
            }
        });

        tv_old.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker receives the endpoint that lists this user's customers and a search
                // hint; the pick comes back through onActivityResult case 3.
                Intent tpkr = new Intent(getApplicationContext(), MerchantSelectorActivity.class);
                tpkr.putExtra("url", csPkCsArray_url + SysUserID);
                tpkr.putExtra("hint", "请输入客户名称");
                startActivityForResult(tpkr, 3);
                dialog.dismiss();
            }
        });

        //获取屏幕高和宽
        DisplayMetrics dm = new DisplayMetrics();
        //获取屏幕信息
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels;
        //空的区域
        int kong = screenWidth / 12;
        //设置
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(kong, 0, kong, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        //底部
        lp.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(lp);
    }

    /*
    判读用户是否登录过期
     */
    LoginBean_success loginBean_success;

    /**
     * Returns true only when the stored state is "1", and then parses the stored "username" JSON
     * into loginBean_success; any exception, such as unparseable JSON, returns false.
     */
    public boolean logn_state() {
        try {
            SharedPreferences preferences = getApplication().getSharedPreferences("userinfo.txt", MODE_PRIVATE);
            // Both values default to empty strings, so a missing entry yields false rather than an
            // exception.
            String json = preferences.getString("username", "");
            String appState = preferences.getString("state", "");//获取状态
            if (appState.equals("1")) {
                Gson gson = new Gson();
                loginBean_success = gson.fromJson(json.toString(), LoginBean_success.class);
                return true;

            } else {

                return false;
            }


        } catch (Exception e) {
            // 捕获任何可能的异常
            e.printStackTrace(); // 打印异常信息
            return false;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Handles only the first back press event, ignoring key repeats, and consumes it.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && (event.getRepeatCount() == 0)) {
            // When this screen is the task's root, as after a link launch with no screen beneath
            // it, back starts the splash screen instead of leaving the app; this screen is not
            // finished in that branch.
            if (isTaskRoot()) {
                Intent intent = new Intent(this, SplashActivity.class);//跳转到启动界面
                startActivity(intent);
            } else {
                finish();//结束当前页面
            }
            return true;
        }

        return super.onKeyDown(keyCode, event);
    }
}

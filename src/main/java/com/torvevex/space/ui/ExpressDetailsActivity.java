/*
 * Shows one express shipment for editing and lets the user save or cancel it. onCreate reads the
 * shipment id, trip id and customer name from the launching Intent, then homehuoqu fetches the
 * shipment detail into the shared expDetailBean field and builds the row list: one header row, one
 * row per SKU, then one footer row. MyAdapter binds every row straight from expDetailBean, and the
 * header row's listeners, onActivityResult (after the fee picker or address picker returns) and
 * the insurance query NetWork all write back into that same object. The save button copies
 * expDetailBean into a ModExpPdBean and posts it through SavaExpress. The footer row's button
 * opens a confirmation dialog that posts through DelExpress, and both calls close the screen when
 * the server reports success.
 */
package com.torvevex.space.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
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
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.CheckingFreightBean;
import com.torvevex.space.bean.CheckingFreightPostBean;
import com.torvevex.space.bean.CsCustContact;
import com.torvevex.space.bean.DelExpressBean;
import com.torvevex.space.bean.ExpDetailBean;
import com.torvevex.space.bean.FrcListBean;
import com.torvevex.space.bean.FrcListPostBean;
import com.torvevex.space.bean.InscBean;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.ModExpPdBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.selector.ExpressFeeSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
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
 * Every adapter row reads expDetailBean directly, so no row may be bound before homehuoqu assigns
 * it; this holds because rows are only added to list inside that request's success callback.
 */
public class ExpressDetailsActivity extends AppCompatActivity {
    private TextView finsh;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    private Context mcontext = this;
    /**
     * Row model for the adapter: each entry carries only a view type code (34 header, 35 SKU, 36
     * footer), and the SKU rows find their data by position rather than from the entry itself.
     */
    private List<Type.InvoiceActivity> list = new ArrayList<>();
    /**
     * Null until the detail request succeeds; the save button checks for this and shows a
     * load-failure toast instead of building a request.
     */
    ExpDetailBean expDetailBean;
    String epExpressId;
    String CdTripId;
    String customerName;
    private TextView baocun;
    /**
     * Invisible focus target: when the keyboard is hidden, focus moves here so the declared-value
     * EditText loses focus and runs its reformatting branch.
     */
    private TextView jiaodian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature must be requested before any content is set, so this runs before
        // super.onCreate and setContentView.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();

        // The Intent must carry these extras; epExpressId is used again later by the cancel
        // request, and customerName becomes the screen title.
        epExpressId = bundle.getString("epExpressId");
        CdTripId = bundle.getString("CdTripId");
        customerName = bundle.getString("customerName");
        TextView title = (TextView) findViewById(R.id.title);
        title.setText(customerName);

        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
               finish();
            }
        });
        // Save: builds the modification request from the currently edited expDetailBean, so any
        // address, freight or insurance edits made on this screen are what gets sent.
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (expDetailBean == null) {
                    ToastUtils.toast(getApplicationContext(), "加载失败");
                    return;
                }
                ModExpPdBean modExpPdBean = new ModExpPdBean();
                modExpPdBean.setCdTripId(CdTripId);
                // The express code is fixed here and does not come from the loaded shipment.
                modExpPdBean.setExpressCode("JDWL");
                modExpPdBean.setCneeAddress(expDetailBean.getEpExpress().getCneeAddress());
                modExpPdBean.setCneeCityName(expDetailBean.getEpExpress().getCneeCityName());
                modExpPdBean.setCneeCountryName(expDetailBean.getEpExpress().getCneeCountryName());
                modExpPdBean.setCneeCountyName(expDetailBean.getEpExpress().getCneeCountyName());
                modExpPdBean.setCneeMobilePhone(expDetailBean.getEpExpress().getCneeMobilePhone());
                modExpPdBean.setCneeName(expDetailBean.getEpExpress().getCneeName());
                modExpPdBean.setCneeProvinceName(expDetailBean.getEpExpress().getCneeProvinceName());
                modExpPdBean.setCnorAddress(expDetailBean.getEpExpress().getCnorAddress());
                modExpPdBean.setCnorCityName(expDetailBean.getEpExpress().getCnorCityName());
                modExpPdBean.setCnorCountryName(expDetailBean.getEpExpress().getCnorCountryName());
                modExpPdBean.setCnorCountyName(expDetailBean.getEpExpress().getCnorCountyName());
                modExpPdBean.setCnorMobilePhone(expDetailBean.getEpExpress().getCnorMobilePhone());
                modExpPdBean.setCnorName(expDetailBean.getEpExpress().getCnorName());
                modExpPdBean.setCnorProvinceName(expDetailBean.getEpExpress().getCnorProvinceName());
                modExpPdBean.setCsCustomerId(expDetailBean.getEpExpress().getCsCustomerId());
                modExpPdBean.setCurrencyCodeDcv(expDetailBean.getEpExpress().getCurrencyCodeDcv());
                modExpPdBean.setDeclaredValue(expDetailBean.getEpExpress().getDeclaredValue());
                modExpPdBean.setEpExpressId(expDetailBean.getEpExpress().getEpExpressId());
                modExpPdBean.setIsValueInsured(expDetailBean.getEpExpress().getIsValueInsured());
                // The user id comes from the login state kept in MyApplication, not from the
                // shipment.
                modExpPdBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
                modExpPdBean.setDeliveryType(expDetailBean.getEpExpress().getDeliveryType());
                // An empty currency code is replaced by "CNY" before sending; any other value is
                // sent as loaded.
                if (modExpPdBean.getCurrencyCodeDcv().equals("")){
                    modExpPdBean.setCurrencyCodeDcv("CNY");
                }
                // When insurance is on ("1"), the declared value parsed as a double must be above
                // zero: "0.00" gives 0 and only a toast is shown, while "150" gives 150 and the
                // request is sent. With insurance off, the value is not checked.
                if (modExpPdBean.getIsValueInsured().equals("1")){
                    if ((Double.valueOf(modExpPdBean.getDeclaredValue())) <= 0){
                        ToastUtils.toast(getApplicationContext(), "请输入声明价值");
                    }else {
                        SavaExpress(MyApplication.ModExpPd_url,modExpPdBean);
                    }
                }else {
                    SavaExpress(MyApplication.ModExpPd_url,modExpPdBean);
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three spans, but the span lookup below returns 3 for every position, so each row spans
        // the full width and the grid behaves as a single column.
        GridLayoutManager mLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(mLayoutManager);
        //创建并设置Adapter
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // Turning off nested scrolling lets this list scroll together with an enclosing scroll
        // container instead of on its own.
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 3;
            }
        });
        // The user id is appended directly to the base URL, followed by the shipment id and flags
        // that ask for SKU and ETA data but no trace.
        homehuoqu(MyApplication.GetExpDetail_url + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&epExpressId=" + epExpressId + "&shouldFetchTrace=0&shouldFetchSku=1&shouldFetchEta=1");
        // The list is still empty here, so this only clears the view; rows appear when the
        // request's success callback fills list.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * On ACTION_DOWN, hides the keyboard and moves focus to jiaodian when the focused view is an
     * EditText and the touch lands outside it. The down event is then dispatched normally, so the
     * tap still reaches its target.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {

        // 获得当前得到焦点的View
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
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
     * Returns true only when v is an EditText and the touch falls outside its box in window
     * coordinates. Example: an EditText at left 100, top 400, size 300x80 spans (100,400) to
     * (400,480); a touch at (250,450) returns false, (50,450) returns true. The comparisons are
     * strict, so a touch exactly on an edge such as x=100 counts as outside.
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
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }


    /**
     * Loads the shipment detail with a GET that bypasses any proxy, parses it into expDetailBean,
     * then appends the rows and refreshes the adapter.
     */
    public void homehuoqu(String httpUrl) {
        System.out.println("URL地址" + httpUrl);
        RequestParams params = new RequestParams(httpUrl);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                expDetailBean = gson.fromJson(result.toString(), ExpDetailBean.class);
                // The header row goes first, so SKU i sits at position i+1; convert relies on this
                // when it reads the SKU at getLayoutPosition() - 1. Example: two SKUs give [34,
                // 35, 35, 36], and positions 1 and 2 map to SKUs 0 and 1.
                list.add(new Type.InvoiceActivity(34));
                for (int i = 0; i < expDetailBean.getEpExpress().getEpExpressSkuArray().size(); i++) {
                    list.add(new Type.InvoiceActivity(35));
                }
                // Rows are appended to whatever list already holds and are never cleared, so each
                // successful call adds a full set.
                list.add(new Type.InvoiceActivity(36));
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.toast(getApplicationContext(), "加载失败");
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
     * Posts the shipment's route, weight and delivery type as JSON to get a new freight quote. On
     * state "success" it copies the charge, discounted charge, currency, weight, delivery type and
     * ETA into expDetailBean; failures of the request itself show nothing.
     */
    public void checkingFreight(String httpUrl, CheckingFreightPostBean postBean) {
        String json = new Gson().toJson(postBean);
        RequestParams params = new RequestParams(httpUrl);
        params.setAsJsonContent(true);//表示这是true为json的提交方式，false为表单方式提交
        params.setBodyContent(json);//json的字符串
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                CheckingFreightBean checkingFreightBean = gson.fromJson(result.toString(), CheckingFreightBean.class);
                if (checkingFreightBean.getState().equals("success")) {
                    expDetailBean.getEpExpress().setFreightChargeDisc(checkingFreightBean.getFreightChargeDisc());
                    expDetailBean.getEpExpress().setFreightCharge(checkingFreightBean.getFreightCharge());
                    expDetailBean.getEpExpress().setCurrencyCodeFrc(checkingFreightBean.getCurrencyCodeFrc());
                    expDetailBean.getEpExpress().setWeight(checkingFreightBean.getWeight());
                    expDetailBean.getEpExpress().setDeliveryTypeName(checkingFreightBean.getDeliveryTypeName());
                    expDetailBean.getEpExpress().setDeliveryType(checkingFreightBean.getDeliveryType());
                    expDetailBean.getEpExpress().setEta(checkingFreightBean.getEta());
                }
                // Runs whatever state the server returned, so a non-success reply only rebinds the
                // unchanged values.
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Handles two pickers started from the header row, matched by request code only; resultCode is
     * not checked, and a null data Intent is ignored. Code 85 comes from the fee selector, code 1
     * from the address list.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 85) {
            if (data != null) {
                CsCustContact.CsCustContactArrayBean csCustContactArrayBean = (CsCustContact.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");
                FrcListBean.EpFrcQuotnArrayBean listBean = (FrcListBean.EpFrcQuotnArrayBean) data.getSerializableExtra("EpFrcQuotnArrayBean");
                // Copies the chosen freight option (delivery type, name, ETA, charges, currency,
                // weight) into the shipment; no server request follows, because the option already
                // carries its price.
                expDetailBean.getEpExpress().setDeliveryType(listBean.getDeliveryType());
                expDetailBean.getEpExpress().setDeliveryTypeName(listBean.getDeliveryTypeName());
                expDetailBean.getEpExpress().setEta(listBean.getEta());
                expDetailBean.getEpExpress().setFreightChargeDisc(listBean.getFreightChargeDisc());
                expDetailBean.getEpExpress().setFreightCharge(listBean.getFreightCharge());
                expDetailBean.getEpExpress().setCurrencyCodeFrc(listBean.getCurrencyCodeFrc());
                expDetailBean.getEpExpress().setWeight(listBean.getWeight());
                myAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 1) {
            if (data != null) {
                CsCustContact.CsCustContactArrayBean csCustContactArrayBean = (CsCustContact.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");
                // The picked contact replaces the consignee fields. The freight quote is then
                // requested again because the destination has changed.
                expDetailBean.getEpExpress().setCneeAddress(csCustContactArrayBean.getAddress());
                expDetailBean.getEpExpress().setCneeCityName(csCustContactArrayBean.getCityName());
                expDetailBean.getEpExpress().setCneeCountryName(csCustContactArrayBean.getCountryName());
                expDetailBean.getEpExpress().setCneeCountyName(csCustContactArrayBean.getCountyName());
                expDetailBean.getEpExpress().setCneeMobilePhone(csCustContactArrayBean.getMobilePhone());
                expDetailBean.getEpExpress().setCneeName(csCustContactArrayBean.getContactName());
                expDetailBean.getEpExpress().setCneeProvinceName(csCustContactArrayBean.getProvinceName());
                // The quote request combines the new consignee address with the unchanged shipper
                // address, express code, weight and delivery type.
                CheckingFreightPostBean checkingFreightPostBean = new CheckingFreightPostBean();
                checkingFreightPostBean.setCneeAddress(expDetailBean.getEpExpress().getCneeAddress());
                checkingFreightPostBean.setCneeCityName(expDetailBean.getEpExpress().getCneeCityName());
                checkingFreightPostBean.setCneeCountyName(expDetailBean.getEpExpress().getCneeCountyName());
                checkingFreightPostBean.setCneeProvinceName(expDetailBean.getEpExpress().getCneeProvinceName());
                checkingFreightPostBean.setCnorAddress(expDetailBean.getEpExpress().getCnorAddress());
                checkingFreightPostBean.setCnorCityName(expDetailBean.getEpExpress().getCnorCityName());
                checkingFreightPostBean.setCnorCountyName(expDetailBean.getEpExpress().getCnorCountyName());
                checkingFreightPostBean.setCnorProvinceName(expDetailBean.getEpExpress().getCnorProvinceName());
                checkingFreightPostBean.setExpressCode(expDetailBean.getEpExpress().getExpressCode());
                checkingFreightPostBean.setWeight(expDetailBean.getEpExpress().getWeight());
                checkingFreightPostBean.setDeliveryType(expDetailBean.getEpExpress().getDeliveryType());
                checkingFreight(MyApplication.GetFrc_Url, checkingFreightPostBean);
                // Shows the new address at once; the freight fields refresh later, when
                // checkingFreight's callback updates expDetailBean and notifies again.
                myAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    //保存寄件修改
    public void SavaExpress(String httpUrl, ModExpPdBean modExpPdBean) {
        String json = new Gson().toJson(modExpPdBean);
        RequestParams params = new RequestParams(httpUrl);
        params.setAsJsonContent(true);//表示这是true为json的提交方式，false为表单方式提交
        params.setBodyContent(json);//json的字符串
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Succes_Bean succes_bean = gson.fromJson(result, Succes_Bean.class);
                if (succes_bean.getState().equals("success")) {
                    finish();
                }else {
                    LoginBean_Error s = gson.fromJson(result, LoginBean_Error.class);
                    if (s.getState().equals("error")) {
                        // substring(0, 2) needs an error code of at least two characters; the "G4"
                        // prefix test runs first, so a code starting with "G4" never reaches the
                        // exact "G21006" check.
                        if (s.getErrorInfo().getErrorCode().substring(0, 2).equals("G4")) {
                            ToastUtils.toast(getApplicationContext(), "系统错误，请稍后重试");
                        } else if (s.getErrorInfo().getErrorCode().equals("G21006")){
                            ToastUtils.toast(getApplicationContext(), "京东无法解析寄件地址或收件地址，请选择正确省、市、县");
                        } else {
                            ToastUtils.toast(getApplicationContext(), "京东服务器繁忙。请稍后重试");
                        }
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.toast(MobSDK.getContext(), "保存失败");
            }

            @Override

            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //取消寄件请求
    public void DelExpress(String httpUrl, DelExpressBean delExpressBean) {
        String json = new Gson().toJson(delExpressBean);
        RequestParams params = new RequestParams(httpUrl);
        params.setAsJsonContent(true);//表示这是true为json的提交方式，false为表单方式提交
        params.setBodyContent(json);//json的字符串
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Succes_Bean succes_bean = gson.fromJson(result, Succes_Bean.class);
                if (succes_bean.getState().equals("success")) {
                    finish();
                } else {
                    ToastUtils.toast(getApplicationContext(), "删除失败");
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.toast(MobSDK.getContext(), "删除失败");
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
     * Fetches the insurance charge for the query already encoded in httpUrl and writes the
     * formatted charge followed by its currency code into the given TextView. Only a "success"
     * state updates the view, and errors are only printed.
     */
    public void NetWork(String httpUrl, TextView tv_yunfeitotal) {
        RequestParams params = new RequestParams(httpUrl);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                InscBean inscBean = gson.fromJson(result.toString(), InscBean.class);
                //价格三位数一个 逗号
                if (inscBean.getState().equals("success")) {
                    tv_yunfeitotal.setText(Division.qianweifengetwo(inscBean.getInsuranceCharge()) + inscBean.getCurrencyCodeInsc());
                }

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
     * Maps the three row type codes to their layouts and binds each row from expDetailBean. Rows
     * must be added only after expDetailBean is set, since binding dereferences it without a
     * check.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.InvoiceActivity, BaseViewHolder> {


        public MyAdapter(List<Type.InvoiceActivity> data) {
            super(data);
            addItemType(34, R.layout.express_details_item1);
            addItemType(35, R.layout.express_details_item2);
            addItemType(36, R.layout.invoice_item3);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Type.InvoiceActivity items) {
            switch (helper.getItemViewType()) {
                // Header row: recipient, freight, total quantity, delivery option and insurance.
                // Its listeners write edits back into expDetailBean, so the save button sends
                // them.
                case 34: {
                    LinearLayout ll_protect = helper.itemView.findViewById(R.id.ll_protect);
                    LinearLayout Addressee = helper.itemView.findViewById(R.id.Addressee);
                    final TextView cneeName = helper.itemView.findViewById(R.id.cneeName);
                    final TextView cneeMobilePhone = helper.itemView.findViewById(R.id.cneeMobilePhone);
                    final TextView cneeAddress = helper.itemView.findViewById(R.id.cneeAddress);
                    TextView freightCharge = helper.itemView.findViewById(R.id.freightCharge);
                    TextView freightChargeDisc = helper.itemView.findViewById(R.id.freightChargeDisc);
                    TextView epQty = helper.itemView.findViewById(R.id.epQty);
                    final Switch isValueInsured = helper.itemView.findViewById(R.id.isValueInsured);
                    final EditText declaredValue = helper.itemView.findViewById(R.id.declaredValue);
                    final TextView insuranceCharge = helper.itemView.findViewById(R.id.insuranceCharge);
                    LinearLayout ll_trc = helper.itemView.findViewById(R.id.ll_trc);
                    TextView deliveryTypeName = helper.itemView.findViewById(R.id.deliveryTypeName);
                    TextView eta = helper.itemView.findViewById(R.id.eta);
                    deliveryTypeName.setText(expDetailBean.getEpExpress().getDeliveryTypeName());
                    // The ETA from the server is passed through UTC.utc2LocalF before display,
                    // with a fixed label in front.
                    eta.setText("预计送达时间：" + UTC.utc2LocalF(expDetailBean.getEpExpress().getEta()));

                    // Opens the fee selector with the current route, delivery type and express
                    // code serialized as JSON; weight is always sent as "1". The choice comes back
                    // in onActivityResult under request code 85.
                    ll_trc.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(ExpressDetailsActivity.this, ExpressFeeSelectorActivity.class);
                            FrcListPostBean frcListPostBean = new FrcListPostBean();
                            frcListPostBean.setCneeAddress(expDetailBean.getEpExpress().getCneeAddress());
                            frcListPostBean.setCneeCityName(expDetailBean.getEpExpress().getCneeCityName());
                            frcListPostBean.setCneeCountyName(expDetailBean.getEpExpress().getCneeCountyName());
                            frcListPostBean.setCneeProvinceName(expDetailBean.getEpExpress().getCneeProvinceName());
                            frcListPostBean.setCnorAddress(expDetailBean.getEpExpress().getCnorAddress());
                            frcListPostBean.setCnorCityName(expDetailBean.getEpExpress().getCnorCityName());
                            frcListPostBean.setCnorCountyName(expDetailBean.getEpExpress().getCnorCountyName());
                            frcListPostBean.setCnorProvinceName(expDetailBean.getEpExpress().getCnorProvinceName());
                            frcListPostBean.setDeliveryType(expDetailBean.getEpExpress().getDeliveryType());
                            frcListPostBean.setExpressCode(expDetailBean.getEpExpress().getExpressCode());
                            frcListPostBean.setWeight("1");
                            String json = new Gson().toJson(frcListPostBean);
                            intent.putExtra("code","1");
                            intent.putExtra("frclistpost",json);
                            intent.putExtra("attribute","yc");
                            startActivityForResult(intent, 85);
                        }
                    });

                    // Opens the address list for this customer; the picked contact comes back
                    // under request code 1.
                    Addressee.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            //跳转收件人信息界面 准备修改收件人信息
                            Intent intent = new Intent(getApplicationContext(), ListAddressActivity.class);
                            intent.putExtra("state", "Addressee");
                            intent.putExtra("csCustomerId",expDetailBean.getEpExpress().getCsCustomerId());
                            intent.putExtra("code","1");
                            startActivityForResult(intent, 1);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    cneeName.setText(expDetailBean.getEpExpress().getCneeName());
                    cneeAddress.setText(expDetailBean.getEpExpress().getCneeProvinceName() + " " + expDetailBean.getEpExpress().getCneeCityName() + " " + expDetailBean.getEpExpress().getCneeCountyName() + " " + expDetailBean.getEpExpress().getCneeAddress());
                    cneeMobilePhone.setText(expDetailBean.getEpExpress().getCneeMobilePhone());
                    // The discounted freight is shown normally, and the undiscounted freight is
                    // shown struck through next to it, each followed by the freight currency code.
                    freightChargeDisc.setText(Division.qianweifengetwo(expDetailBean.getEpExpress().getFreightChargeDisc()) + expDetailBean.getEpExpress().getCurrencyCodeFrc());
                    freightCharge.setText(Division.qianweifengetwo(expDetailBean.getEpExpress().getFreightCharge()) + expDetailBean.getEpExpress().getCurrencyCodeFrc());
                    // setFlags replaces the paint's whole flag set with strike-through alone; it
                    // does not add to the existing flags.
                    freightCharge.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
                    // Total quantity is the sum of each SKU's epQty parsed as an integer. Example:
                    // SKUs with "2" and "3" show 5; a value that is not an integer makes
                    // Integer.valueOf throw.
                    int totalQty = 0;
                    for (int i = 0; i < expDetailBean.getEpExpress().getEpExpressSkuArray().size(); i++) {
                        totalQty += Integer.valueOf(expDetailBean.getEpExpress().getEpExpressSkuArray().get(i).getEpQty());
                    }
                    epQty.setText(totalQty + "");
                    // Only the exact value "0" counts as uninsured; any other value, "1" included,
                    // checks the switch and shows the declared-value section.
                    if (expDetailBean.getEpExpress().getIsValueInsured().equals("0")) {

                        isValueInsured.setChecked(false);
                        ll_protect.setVisibility(View.GONE);
                    } else {
                        isValueInsured.setChecked(true);
                        ll_protect.setVisibility(View.VISIBLE);
                    }
                    // By the time onClick runs, the Switch has already toggled, so isChecked gives
                    // the new state. Turning insurance off resets the declared value and insurance
                    // charge to "0.00" in both the views and the model, so the save check at the
                    // insured branch is skipped.
                    isValueInsured.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (isValueInsured.isChecked()) {
                                isValueInsured.setChecked(true);
                                expDetailBean.getEpExpress().setIsValueInsured("1");
                                ll_protect.setVisibility(View.VISIBLE);
                            } else {
                                declaredValue.setText("0.00");
                                isValueInsured.setChecked(false);
                                expDetailBean.getEpExpress().setIsValueInsured("0");
                                ll_protect.setVisibility(View.GONE);
                                expDetailBean.getEpExpress().setDeclaredValue("0.00");
                                expDetailBean.getEpExpress().setInsuranceCharge("0.00");
                                insuranceCharge.setText("0.00");
                            }
                        }
                    });
                    // The stored values are shown in formatted form here; the focus listener below
                    // swaps in the unformatted value while editing.
                    declaredValue.setText(Division.qianweifengetwo(expDetailBean.getEpExpress().getDeclaredValue()));
                    insuranceCharge.setText(Division.qianweifengetwo(expDetailBean.getEpExpress().getInsuranceCharge()));
                    declaredValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {

                            // On focus gain with non-empty text, the field shows the stored value
                            // with formatting removed, and a stored value of exactly "0" is
                            // cleared so the user starts typing into an empty field.
                            if (b) {
                                if (declaredValue.getText().toString().length() > 0) {
                                    declaredValue.setText(Division.delDoubleQianwei(expDetailBean.getEpExpress().getDeclaredValue()));
                                    if (expDetailBean.getEpExpress().getDeclaredValue().equals("0")) {
                                        declaredValue.setText("");
                                    }
                                    InputMethodManager imm = (InputMethodManager) declaredValue.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(declaredValue, 0);
                                }
                                // The watcher is attached after the setText calls above, so those
                                // programmatic changes do not trigger a request.
                                declaredValue.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        // Every keystroke stores the unformatted text and requests
                                        // a new insurance charge. Example: typing "15" into an
                                        // empty field sends queries for 1 and then 15, and
                                        // insuranceCharge shows whichever reply arrives last.
                                        expDetailBean.getEpExpress().setDeclaredValue(Division.delDoubleQianwei(s.toString()));
                                        NetWork(MyApplication.Insc_url + "expressCode=JDWL&declaredValue=" + Division.delDoubleQianwei(s.toString()) + "&currencyCode=CNY", insuranceCharge);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {


                                    }
                                });
                            } else {
                                // On focus loss, the stored value is reformatted for display: its
                                // formatting is removed first with delQianwei, then reapplied with
                                // qianweifenge.
                                declaredValue.setText(Division.qianweifenge(Division.delQianwei(expDetailBean.getEpExpress().getDeclaredValue())));
                            }
                        }
                    });

                    break;
                }
                // SKU row: the header row takes position 0, so this row reads the SKU at layout
                // position minus one.
                case 35: {
                    ImageView imageView = helper.itemView.findViewById(R.id.IMG);
                    TextView brandName = helper.itemView.findViewById(R.id.brandName);
                    TextView commName = helper.itemView.findViewById(R.id.commName);
                    TextView specName = helper.itemView.findViewById(R.id.specName);
                    TextView epQty = helper.itemView.findViewById(R.id.epQty);
                    brandName.setText(expDetailBean.getEpExpress().getEpExpressSkuArray().get(helper.getLayoutPosition() - 1).getBrandName());
                    commName.setText(expDetailBean.getEpExpress().getEpExpressSkuArray().get(helper.getLayoutPosition() - 1).getSpuName());
                    specName.setText(expDetailBean.getEpExpress().getEpExpressSkuArray().get(helper.getLayoutPosition() - 1).getSkuName());
                    // The line shows the formatted selling price, the SKU currency code, then "×"
                    // and the quantity.
                    epQty.setText(Division.qianweifengetwo(expDetailBean.getEpExpress().getEpExpressSkuArray().get(helper.getLayoutPosition() - 1).getPriceSell()) + expDetailBean.getEpExpress().getEpExpressSkuArray().get(helper.getLayoutPosition() - 1).getCurrencyCode() + " ×" + expDetailBean.getEpExpress().getEpExpressSkuArray().get(helper.getLayoutPosition() - 1).getEpQty());
                    // The thumbnail URL is the base from MyApplication plus the image name, a dot
                    // and the extension; the default drawable is shown while loading and if
                    // loading fails.
                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + expDetailBean.getEpExpress().getEpExpressSkuArray().get(helper.getLayoutPosition() - 1).getImageName() + "." + expDetailBean.getEpExpress().getEpExpressSkuArray().get(helper.getLayoutPosition() - 1).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(imageView);

                    break;
                }
                // Footer row: its button only opens the confirmation dialog, and the cancel
                // request is sent from there.
                case 36: {
                    TextView del = helper.itemView.findViewById(R.id.del);
                    del.setText("取消寄件");
                    helper.setOnClickListener(R.id.del, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            tiaochuan2();
                        }
                    });
                    break;
                }
            }
        }
    }

    /**
     * Builds and shows the cancel confirmation. Confirm posts the cancel request for this shipment
     * with the logged-in user id and dismisses the dialog; the other button only dismisses it.
     */
    private void tiaochuan2() {
        final View v = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null); // 得到加载view
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(v);
        dialog.show();
        TextView title = v.findViewById(R.id.title);
        TextView neirong = v.findViewById(R.id.neirong);
        TextView quxiao = v.findViewById(R.id.quxiao);
        TextView del = v.findViewById(R.id.del);
        del.setText("确定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                DelExpressBean delExpressBean = new DelExpressBean();
                delExpressBean.setEpExpressId(epExpressId);
                delExpressBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
                DelExpress(MyApplication.DelExp_url,delExpressBean);
                // The dialog closes at once; the request's result arrives later and closes the
                // activity only if the server reports success.
                dialog.dismiss();
            }
        });
        title.setText("是否取消寄件?");
        neirong.setVisibility(View.GONE);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        //设置dialog宽度
        DisplayMetrics displayMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        // Each side gets a sixth of the screen width as padding. Example: a 1080 px wide screen
        // gives 180 px on each side, leaving 720 px for the dialog content.
        int UseWidth = width / 6;
        Window window = dialog.getWindow();
        View decorView = window.getDecorView();
        decorView.setPadding(UseWidth, 0, UseWidth, 0);
        WindowManager.LayoutParams attr = window.getAttributes();
        // With width MATCH_PARENT, the decor view's side padding alone sets the visible width, and
        // centre gravity keeps the dialog centred vertically.
        attr.width = LinearLayout.LayoutParams.MATCH_PARENT;
        attr.gravity = Gravity.CENTER;
        window.setAttributes(attr);

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

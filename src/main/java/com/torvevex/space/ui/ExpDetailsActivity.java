/*
 * Shows one express shipment's details and lets the user change its trip, cancel it or intercept
 * it. onCreate reads the epExpressId extra and calls NetWork, which fetches the details with
 * xUtils, stores them in expDetailsBean and rebuilds list as one header entry plus one entry per
 * SKU. MyAdapter renders every row from that shared bean. The header row's buttons open a reason
 * dialog that posts through CancelExp and then reloads, open the trip selector whose result
 * onActivityResult writes back into the bean, or open the trace screen. The save button posts the
 * bean's current trip through PreservationNetwork, so a changed trip only reaches the server after
 * saving.
 */
package com.torvevex.space.ui;

import static com.torvevex.space.utils.MyApplication.CancelExp_url;
import static com.torvevex.space.utils.MyApplication.Comm_Img_Thunb;
import static com.torvevex.space.utils.MyApplication.GetExpDetail_url;
import static com.torvevex.space.utils.MyApplication.Intercept_url;
import static com.torvevex.space.utils.MyApplication.ModExp_url;
import static com.torvevex.space.utils.MyApplication.loginBean_success;

import android.app.Dialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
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
import com.torvevex.space.bean.CancelExpBean;
import com.torvevex.space.bean.ExpDetailsBean;
import com.torvevex.space.bean.InterceptBean;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.ModExpBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.Type.InvoiceActivity;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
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

public class ExpDetailsActivity extends AppCompatActivity {
    private Context mcontext = this;
    private MyAdapter myAdapter;
    private RecyclerView recyclerView;
    /**
     * Backing list handed to MyAdapter in onCreate. NetWork clears and refills it, and each entry
     * only carries a view type; the row data itself comes from expDetailsBean.
     */
    private List<InvoiceActivity> list = new ArrayList<>();
    String currencyCode;
    private TextView finsh;
    private TextView baocun;
    private String customerName;
    private int sum = 0;
    private String epExpressId;
    /**
     * Null until the first detail response arrives, which PreservationNetwork checks for.
     * CancelExp, CancelDialog, onActivityResult and the adapter all read or modify this same
     * instance, so a reload in NetWork replaces what every one of them sees.
     */
    ExpDetailsBean expDetailsBean;
    private String tripName;
    /**
     * Spare focus target: dispatchTouchEvent moves focus here so an EditText loses its cursor when
     * the user taps elsewhere.
     */
    private TextView jiaodian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before the content view is set, so this comes ahead
        // of setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle extras = getIntent().getExtras();
        // The caller must pass epExpressId in the Intent extras; every detail request below is
        // keyed by it.
        epExpressId = extras.getString("epExpressId");
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("快递单");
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
                // Saves the trip currently held in expDetailsBean, including one picked in the
                // trip selector.
                PreservationNetwork(ModExp_url);
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three columns, but the span lookup below gives every row all three spans, so the grid
        // behaves as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // Nested scrolling is turned off so the list does not take part in a parent's nested
        // scroll.
        recyclerView.setNestedScrollingEnabled(false);
        //设置具体布局样式
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 3;
            }
        });
        // The query asks the server to include the trace, the SKU lines and the ETA, which the
        // header and SKU rows read; the user id comes from the logged-in session held in
        // loginBean_success.
        NetWork(GetExpDetail_url + loginBean_success.getSysUser().getSysUserId() + "&epExpressId=" + epExpressId + "&shouldFetchTrace=1&shouldFetchSku=1&shouldFetchEta=1");
        // The request is asynchronous, so this refresh runs on the still-empty list; the refresh
        // that shows data happens in NetWork's onSuccess.
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Posts a prepared JSON body to either the cancel or the intercept endpoint, as chosen by
     * CancelDialog, and reports the outcome with toasts.
     */
    public void CancelExp(String URL, String jsonSource) {
        RequestParams params = new RequestParams(URL);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonSource);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                System.out.println("看看取消返回："+s);
                Gson gson = new Gson();
                Succes_Bean succes_bean = gson.fromJson(s, Succes_Bean.class);
                // A "success" state marks the shipment as no longer cancellable locally, so the
                // header button switches to intercept or hides even before the reload below
                // finishes.
                if (succes_bean.getState().equals("success")) {
                    ToastUtils.toast(getApplicationContext(), "快递已取消");
                    expDetailsBean.getEpExpress().setShouldCancel("0");
                    myAdapter.notifyDataSetChanged();
                } else {
                    ToastUtils.toast(getApplicationContext(), "取消失败，请联系客服");
                }
                // The same response is parsed a second time as an error body; the G15003 error
                // code gets its own message that points the user to intercepting instead.
                LoginBean_Error login_bean_error = gson.fromJson(s.toString(), LoginBean_Error.class);
                if (login_bean_error.getErrorInfo() != null && "G15003".equals(login_bean_error.getErrorInfo().getErrorCode())) {
                    ToastUtils.toast(getApplicationContext(), "快递已揽件，无法取消，请尝试拦截快递");
                }
                // Reloads the details whatever the outcome, so the header reflects the server's
                // current cancel and intercept flags.
                NetWork(GetExpDetail_url + loginBean_success.getSysUser().getSysUserId() + "&epExpressId=" + epExpressId + "&shouldFetchTrace=1&shouldFetchSku=1&shouldFetchEta=1");
            }

            @Override
            public void onError(Throwable throwable, boolean b) {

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
     * On a press, hides the keyboard and hands focus to jiaodian when the focused view is an
     * EditText and the press lies outside it. Other events go to the window first and then to
     * onTouchEvent, the same order the default Activity dispatch follows.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {//实现点击EditText，点击其他空白区域，EditText光标消失
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Making jiaodian focusable in touch mode lets requestFocusFromTouch take
                    // focus away from the EditText, which removes its cursor.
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
     * Returns true when v is an EditText and the touch falls outside its box, measured from its
     * window location with exclusive edges. For example, a field at left 100, top 200, 300 wide
     * and 50 tall covers x 100..400 and y 200..250: a touch at (50, 220) returns true, (150, 220)
     * returns false, and a touch exactly at x = 100 counts as outside. Null or non-EditText views
     * return false.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            return !(event.getX() > left) || !(event.getX() < right)
                    || !(event.getY() > top) || !(event.getY() < bottom);
        }
        return false;
    }

    /**
     * GETs the detail URL and, on success, replaces expDetailsBean and rebuilds list before
     * refreshing the adapter.
     */
    public void NetWork(String URL) {
        System.out.println("URL地址" + URL);
        RequestParams params = new RequestParams(URL);
        // The request bypasses any system proxy.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                // The list is cleared first so a reload does not append a second header and
                // duplicate SKU rows.
                list.clear();
                System.out.println(s);
                Gson gson = new Gson();
                expDetailsBean = gson.fromJson(s.toString(), ExpDetailsBean.class);
                // One header row (type 34) comes first, then one type 35 row per SKU, so SKU index
                // i sits at adapter position i + 1; with two SKUs the list holds three entries.
                list.add(new InvoiceActivity(34));
                for (int i = 0; i < expDetailsBean.getEpExpress().getEpExpressSkuArray().size(); i++) {
                    list.add(new InvoiceActivity(35));
                }
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                System.out.println("失败1111111111" + throwable);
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
     * Sends the loaded shipment's trip id together with its express id and the user id; returns
     * without a request if the details have not loaded yet.
     */
    public void PreservationNetwork(String URL) {
        if (expDetailsBean == null) {
            return;
        }
        ModExpBean modExpBean = new ModExpBean();
        // cdTripId may have been replaced in onActivityResult, which is how a trip chosen in the
        // selector gets saved.
        modExpBean.setCdTripId(expDetailsBean.getEpExpress().getCdTripId());
        modExpBean.setEpExpressId(expDetailsBean.getEpExpress().getEpExpressId());
        modExpBean.setSysUserId(loginBean_success.getSysUser().getSysUserId());
        Gson gson = new Gson();
        String jsonSource = gson.toJson(modExpBean);
        RequestParams params = new RequestParams(URL);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonSource);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                Succes_Bean succes_bean = gson.fromJson(s, Succes_Bean.class);
                if (succes_bean.getState().equals("success")) {
                    ToastUtils.toast(getApplicationContext(), "修改成功");
                } else {
                    ToastUtils.toast(getApplicationContext(), "未知错误");
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                ToastUtils.toast(getApplicationContext(), "未知错误");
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
     * Maps view types to layouts and fills each row from expDetailsBean rather than from the
     * InvoiceActivity entry, which only selects the row's type.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<InvoiceActivity, BaseViewHolder> {


        public MyAdapter(List<InvoiceActivity> data) {
            super(data);
            // These type numbers must match the ones NetWork gives InvoiceActivity entries and the
            // cases in convert.
            addItemType(34, R.layout.express_details_item3);
            addItemType(35, R.layout.invoice_item2);
            addItemType(36, R.layout.invoice_item3);
        }

        @Override
        protected void convert(BaseViewHolder helper, final InvoiceActivity item) {
            switch (helper.getItemViewType()) {
                case 34:
                    TextView expressName = (TextView) helper.itemView.findViewById(R.id.expressName);
                    TextView cneeName = (TextView) helper.itemView.findViewById(R.id.cneeName);
                    TextView cneeAddress = (TextView) helper.itemView.findViewById(R.id.cneeAddress);
                    TextView cneeMobilePhone = (TextView) helper.itemView.findViewById(R.id.cneeMobilePhone);
                    TextView expressNo = (TextView) helper.itemView.findViewById(R.id.expressNo);
                    TextView expressDatetime = (TextView) helper.itemView.findViewById(R.id.expressDatetime);
                    TextView expressFee = (TextView) helper.itemView.findViewById(R.id.expressFee);
                    TextView freightChargeDisc = (TextView) helper.itemView.findViewById(R.id.freightChargeDisc);
                    TextView overweightChargeDisc = (TextView) helper.itemView.findViewById(R.id.overweightChargeDisc);
                    TextView insuranceCharge = (TextView) helper.itemView.findViewById(R.id.insuranceCharge);
                    TextView declaredValue = (TextView) helper.itemView.findViewById(R.id.declaredValue);
                    TextView epExpressTraceArray = (TextView) helper.itemView.findViewById(R.id.epExpressTraceArray);
                    TextView interceptChargeDisc = (TextView) helper.itemView.findViewById(R.id.interceptChargeDisc);
                    TextView copy = (TextView) helper.itemView.findViewById(R.id.copy);
                    TextView deliveryTypeName = (TextView) helper.itemView.findViewById(R.id.deliveryTypeName);
                    TextView eta = (TextView) helper.itemView.findViewById(R.id.eta);
                    deliveryTypeName.setText(expDetailsBean.getEpExpress().getDeliveryTypeName());
                    // The ETA is shown only when present and non-empty, converted from UTC to
                    // local time by UTC.utc2LocalF.
                    if (expDetailsBean.getEpExpress().getEta() != null && !expDetailsBean.getEpExpress().getEta().equals("")) {
                        eta.setText("预计送达时间：" + UTC.utc2LocalF(expDetailsBean.getEpExpress().getEta()));
                        eta.setVisibility(View.VISIBLE);
                    }
                    copy.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Copies the express number to the clipboard as plain text with an
                            // empty label.
                            ClipboardManager mClipboardManager = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);
                            mClipboardManager.setPrimaryClip(ClipData.newPlainText("", expDetailsBean.getEpExpress().getExpressNo()));
                            ToastUtils.toast(getApplicationContext(), "复制成功");
                        }
                    });
                    LinearLayout overweight = (LinearLayout) helper.itemView.findViewById(R.id.overweight);
                    TextView Cancel = (TextView) helper.itemView.findViewById(R.id.tv_cancel);
                    LinearLayout ll_trip = (LinearLayout) helper.itemView.findViewById(R.id.ll_trip);
                    TextView TripName = (TextView) helper.itemView.findViewById(R.id.TripName);
                    TripName.setText(expDetailsBean.getEpExpress().getTripName());
                    ll_trip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the trip selector with the current trip name; its result comes
                            // back through onActivityResult under request code 2.
                            Intent intent = new Intent(ExpDetailsActivity.this.getApplication(), TripSelectorActivity.class);
                            intent.putExtra("attribute","xs");
                            intent.putExtra("riqi", expDetailsBean.getEpExpress().getTripName());
                            intent.putExtra("code", "2");
                            ExpDetailsActivity.this.startActivityForResult(intent, 2);

                        }
                    });
                    // Cancel takes priority over intercept: with both flags at "1" the button
                    // offers cancel, and with neither flag set it is hidden.
                    if (expDetailsBean.getEpExpress().getShouldCancel().equals("1")) {
                        //可取消
                        Cancel.setText("取消快递");
                    } else if (expDetailsBean.getEpExpress().getShouldIntercept().equals("1")) {
                        //可拦截
                        Cancel.setText("拦截快递");
                    } else {
                        //不可拦回
                        Cancel.setVisibility(View.GONE);
                    }
                    Cancel.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The flags are read again at click time, so the dialog matches the
                            // bean as it is then, not as it was when the row was bound.
                            if (expDetailsBean.getEpExpress().getShouldCancel().equals("1")) {
                                //可取消
                                CancelDialog("ShouldCancel");
                            } else if (expDetailsBean.getEpExpress().getShouldIntercept().equals("1")) {
                                //可拦截
                                CancelDialog("ShouldIntercept");
                            }
                        }
                    });

                    expressName.setText(expDetailsBean.getEpExpress().getExpressName());
                    cneeName.setText(expDetailsBean.getEpExpress().getCneeName());
                    cneeAddress.setText(expDetailsBean.getEpExpress().getCneeProvinceName() + " " +
                            expDetailsBean.getEpExpress().getCneeCityName() + " " +
                            expDetailsBean.getEpExpress().getCneeCountyName() + " " + expDetailsBean.getEpExpress().getCneeAddress());

                    cneeMobilePhone.setText(expDetailsBean.getEpExpress().getCneeMobilePhone());
                    expressNo.setText(expDetailsBean.getEpExpress().getExpressNo());
                    // A date the converter cannot handle leaves the field unchanged instead of
                    // failing the whole bind.
                    try {
                        expressDatetime.setText(UTC.utc2LocalF(expDetailsBean.getEpExpress().getExpressDatetime()));
                    } catch (Exception e) {

                    }

                    // The shown fee is the freight charge plus the overweight charge, summed as
                    // doubles before formatting; for example "12.5" and "3" give 15.5, which is
                    // passed to Division.qianweifengetwo as "15.5".
                    expressFee.setText(Division.qianweifengetwo(String.valueOf
                            (Double.valueOf(expDetailsBean.getEpExpress().getFreightChargeDisc()) +
                                    Double.valueOf(expDetailsBean.getEpExpress().getOverweightChargeDisc()))) + "CNY");
                    // The overweight line appears only for a positive overweight charge.
                    if (Double.valueOf(expDetailsBean.getEpExpress().getOverweightChargeDisc()) > 0) {
                        overweight.setVisibility(View.VISIBLE);
                    } else {
                        overweight.setVisibility(View.GONE);
                    }
                    // Each charge label below is filled only when its formatted amount is above
                    // zero; otherwise it keeps its layout text.
                    if (Double.valueOf(Division.qianweifengetwo(expDetailsBean.getEpExpress().getInterceptChargeDisc())) > 0) {
                        interceptChargeDisc.setText("拦截" + Division.qianweifengetwo(expDetailsBean.getEpExpress().getInterceptChargeDisc()) + "CNY");
                    }
                    if (Double.valueOf(Division.qianweifengetwo(expDetailsBean.getEpExpress().getFreightChargeDisc())) > 0) {
                        freightChargeDisc.setText("首重" + Division.qianweifengetwo(expDetailsBean.getEpExpress().getFreightChargeDisc()) + "CNY");
                    }
                    if (Double.valueOf(Division.qianweifengetwo(expDetailsBean.getEpExpress().getOverweightChargeDisc())) > 0) {
                        overweightChargeDisc.setText("超重" + Division.qianweifengetwo(expDetailsBean.getEpExpress().getOverweightChargeDisc()) + "CNY");
                    }
                    insuranceCharge.setText(Division.qianweifengetwo(expDetailsBean.getEpExpress().getInsuranceCharge()) + "CNY");
                    declaredValue.setText(Division.qianweifengetwo(expDetailsBean.getEpExpress().getDeclaredValue()) + "CNY");

                    // Only the first trace entry is shown; an empty trace array leaves the text as
                    // laid out.
                    if (expDetailsBean.getEpExpress().getEpExpressTraceArray().size() > 0) {
                        epExpressTraceArray.setText(expDetailsBean.getEpExpress().getEpExpressTraceArray().get(0).getTraceDesc());
                    }
                    helper.setOnClickListener(R.id.epExpressTraceArray, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The full trace is shown on ExpTraceActivity, keyed by the express
                            // number, code and name.
                            Intent intent = new Intent(getApplicationContext(), ExpTraceActivity.class);
                            intent.putExtra("expressNo", expDetailsBean.getEpExpress().getExpressNo());
                            intent.putExtra("expressCode", expDetailsBean.getEpExpress().getExpressCode());
                            intent.putExtra("expressName", expDetailsBean.getEpExpress().getExpressName());
                            // Shares request code 2 with the trip selector, so onActivityResult
                            // also handles a result from this screen if it returns data.
                            ExpDetailsActivity.this.startActivityForResult(intent, 2);
                        }
                    });

                    break;
                case 35:
                    ImageView IMG = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    // SKU rows read the SKU at layout position minus one, which skips the header
                    // at position 0. The image URL is the thumbnail base plus the image name and
                    // extension, with a default drawable shown while loading and on error.
                    Glide.with(getApplicationContext()).load(Comm_Img_Thunb + expDetailsBean.getEpExpress().getEpExpressSkuArray()
                            .get(helper.getLayoutPosition()-1).getImageName() + "." + expDetailsBean.getEpExpress().getEpExpressSkuArray().get
                            (helper.getLayoutPosition()-1).getExtName())
                            .error(R.drawable.default_1242)
                            .placeholder(R.drawable.default_1242).into(IMG);

                    helper.setText(R.id.brandName, expDetailsBean.getEpExpress().getEpExpressSkuArray().get
                            (helper.getLayoutPosition()-1).getBrandName() + "  " + expDetailsBean.getEpExpress().getEpExpressSkuArray().get
                            (helper.getLayoutPosition()-1).getSpuName());
                    helper.setText(R.id.epQty, "×  " + expDetailsBean.getEpExpress().getEpExpressSkuArray().get
                            (helper.getLayoutPosition()-1).getEpQty());
                    helper.setText(R.id.specName, expDetailsBean.getEpExpress().getEpExpressSkuArray().get
                            (helper.getLayoutPosition()-1).getSkuName());
                    break;
                case 36:
                    helper.setOnClickListener(R.id.del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                        }
                    });

                    break;
            }
        }
    }

    /**
     * Builds either a cancel or an intercept request body from the current shipment, as chosen by
     * state, then shows a dialog that asks for a reason before sending it.
     */
    private void CancelDialog(final String state) {
        final CancelExpBean cancelExpBean = new CancelExpBean();
        final InterceptBean interceptBean = new InterceptBean();
        if (state.equals("ShouldCancel")) {
            cancelExpBean.setEpExpressId(expDetailsBean.getEpExpress().getEpExpressId());
            cancelExpBean.setSysUserId(loginBean_success.getSysUser().getSysUserId());
            cancelExpBean.setExpressNo(expDetailsBean.getEpExpress().getExpressNo());
        } else {
            interceptBean.setEpExpressId(expDetailsBean.getEpExpress().getEpExpressId());
            interceptBean.setSysUserId(loginBean_success.getSysUser().getSysUserId());
            interceptBean.setExpressNo(expDetailsBean.getEpExpress().getExpressNo());
        }
        final View view = LayoutInflater.from(ExpDetailsActivity.this).inflate(R.layout.dialog_cancel, null);
        final Dialog dialog = new Dialog(ExpDetailsActivity.this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        TextView TextView_cancel = (TextView) view.findViewById(R.id.tv_cancel);
        final EditText et_cancelReason = (EditText) view.findViewById(R.id.et_cancelReason);
        TextView_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // An empty reason sends nothing and shows a prompt; the dialog is dismissed in
                // both cases.
                if (et_cancelReason.getText().toString().length() > 0) {
                    if (state.equals("ShouldCancel")) {
                        cancelExpBean.setCancelReason(et_cancelReason.getText().toString());
                        Gson gson = new Gson();
                        String jsonSource = gson.toJson(cancelExpBean);
                        // Cancel and intercept share CancelExp; only the URL and the body type
                        // differ.
                        CancelExp(CancelExp_url, jsonSource);
                    } else {
                        interceptBean.setInterceptReason(et_cancelReason.getText().toString());
                        Gson gson = new Gson();
                        String jsonSource = gson.toJson(interceptBean);
                        CancelExp(Intercept_url, jsonSource);
                    }
                } else {
                    ToastUtils.toast(MobSDK.getContext(), "请输入取消原因");
                }
                dialog.dismiss();
            }
        });
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();
            }
        });
        // Pads the dialog by a sixth of the screen width on each side, so a 1080-pixel-wide screen
        // gets 180 pixels on each side and 720 pixels of content width.
        DisplayMetrics outMetrics = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
        int width = outMetrics.widthPixels / 6;
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(width, 0, width, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        // MATCH_PARENT width lets the padding above decide the dialog's size instead of its
        // content.
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any result that carries data for request code 2 overwrites the trip name and id from its
        // "riqi" and "ID" extras and re-binds the rows; nothing is sent until the save button is
        // pressed.
        if(requestCode == 2 && data != null){
            expDetailsBean.getEpExpress().setTripName(data.getStringExtra("riqi"));
            expDetailsBean.getEpExpress().setCdTripId(data.getStringExtra("ID"));
            myAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

}

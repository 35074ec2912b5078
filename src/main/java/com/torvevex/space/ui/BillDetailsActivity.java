/*
 * Shows the details of one user bill loaded from the server, and lets the user reassign the bill's
 * trip and save it, retry a failed refund, or open a linked expense. onCreate reads usrBillId,
 * builds a list and calls NetWork. NetWork's callback stores the parsed bill in billDetailsBean
 * and fills list with one header row and then one row per bill item. The adapter reads every shown
 * value from billDetailsBean, not from the row objects, which carry only a view type. Picking a
 * trip edits only the in-memory bill until the save button posts it through PreservationNetwork.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.BillDetailsBean;
import com.torvevex.space.bean.ModBillBean;
import com.torvevex.space.bean.RefundBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BillDetailsActivity extends AppCompatActivity {
    /**
     * Holds the last parsed bill response and is null until the first NetWork success; the
     * adapter, the refund and save handlers and onActivityResult all read or modify this one
     * object.
     */
    BillDetailsBean billDetailsBean;
    private Context mcontext = this;
    /**
     * Row list for the adapter: it only records view types (34 for the bill header, 35 for each
     * bill item) and is rebuilt from scratch on each successful load.
     */
    private List<Type.InvoiceActivity> list = new ArrayList<>();
    private int sum = 0;
    private MyAdapter myAdapter;
    private RecyclerView recyclerView;
    private String customerName;
    private String usrBillId;
    private TextView finsh;
    private TextView baocun;
    /**
     * View that takes focus in dispatchTouchEvent after the keyboard is hidden, so the EditText
     * stops holding it.
     */
    private TextView jiaodian;
    private String tripName;//行程
    String currencyCode;//币种

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        //设置手机横竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle extras = getIntent().getExtras();
        // The caller must pass usrBillId in the extras; it is appended to the bill-details URL on
        // each load or reload.
        usrBillId = extras.getString("usrBillId");
        //设置单据标题
        TextView title = (TextView) findViewById(R.id.title);
        title.setText("账单详情");
        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);

        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Save posts the bill's current trip id, so it only persists a trip chosen earlier through
        // the trip picker.
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PreservationNetwork(MyApplication.ModBill_url);//保存修改行程
            }
        });


        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //创建GridLayoutManager
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(manager);
        //创建并设置Adapter
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // Nested scrolling is turned off for the list.
        recyclerView.setNestedScrollingEnabled(false);

        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;
            }
        });


        // The request is asynchronous, so list is still empty when the next line runs; rows appear
        // once the success callback fills list and refreshes the adapter.
        NetWork(MyApplication.BillDat_url+usrBillId);
        myAdapter.notifyDataSetChanged();

    }

    /**
     * Maps view type 34 to the bill header layout and 35 to the bill item layout; the type comes
     * from each Type.InvoiceActivity in list.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.InvoiceActivity, BaseViewHolder> {
        public MyAdapter(List<Type.InvoiceActivity> data) {
            super(data);
            addItemType(34, R.layout.bill_item2);

            addItemType(35, R.layout.bill_item3);
        }

        @Override
        protected void convert(BaseViewHolder helper, Type.InvoiceActivity item) {
            switch (helper.getItemViewType()){
                case 34:
                    TextView fukuan = (TextView) helper.itemView.findViewById(R.id.tv_ppPartnerName);
                    TextView ppPartnerName = (TextView) helper.itemView.findViewById(R.id.ppPartnerName);
                    TextView shijian = (TextView) helper.itemView.findViewById(R.id.tv_ppTradeDatetime);
                    TextView ppTradeDatetime = (TextView) helper.itemView.findViewById(R.id.ppTradeDatetime);
                    TextView fukuandan = (TextView) helper.itemView.findViewById(R.id.tv_billNo);
                    TextView billNo = (TextView) helper.itemView.findViewById(R.id.billNo);
                    TextView yuanshifukuandan = (TextView) helper.itemView.findViewById(R.id.tv_refBillNo);
                    TextView refBillNo = (TextView) helper.itemView.findViewById(R.id.refBillNo);
                    LinearLayout ll_refBillNo = (LinearLayout) helper.itemView.findViewById(R.id.ll_refBillNo);
                    TextView beizhu = (TextView) helper.itemView.findViewById(R.id.tv_billDesc);
                    TextView billDesc = (TextView) helper.itemView.findViewById(R.id.billDesc);
                    TextView refund = (TextView) helper.itemView.findViewById(R.id.tv_refund);
                    // Hidden on each bind; only the failed-refund branch below makes it visible
                    // again, so a reused view never keeps a stale refund button.
                    refund.setVisibility(View.GONE);
                    TextView amount = (TextView) helper.itemView.findViewById(R.id.amount);
                    TextView ppTradeStatus = (TextView) helper.itemView.findViewById(R.id.ppTradeStatus);

                    // Sign prefix by trade type: PAY, AUTH_2_PAY and PFREEZE get a minus; UNFREEZE
                    // and any other type get a plus, each with its own color.
                    if (billDetailsBean.getUsrBill().getPpTradeType().equals("PAY")) {
                        amount.setText("- ¥ " + Division.qianweifengetwo(billDetailsBean.getUsrBill().getAmount()));
                        amount.setTextColor(Color.parseColor("#8F8F8F"));

                    }else if (billDetailsBean.getUsrBill().getPpTradeType().equals("AUTH_2_PAY")) {
                        amount.setText("- ¥ " + Division.qianweifengetwo(billDetailsBean.getUsrBill().getAmount()));
                        amount.setTextColor(Color.parseColor("#8F8F8F"));
                    }else if (billDetailsBean.getUsrBill().getPpTradeType().equals("UNFREEZE")) {
                        amount.setText("+¥ " + Division.qianweifengetwo(billDetailsBean.getUsrBill().getAmount()));
                        amount.setTextColor(Color.parseColor("#426BF2"));
                    }else if (billDetailsBean.getUsrBill().getPpTradeType().equals("PFREEZE")) {
                        amount.setText("-¥ " + Division.qianweifengetwo(billDetailsBean.getUsrBill().getAmount()));
                        amount.setTextColor(Color.parseColor("#8F8F8F"));
                    } else {
                        amount.setText("+ ¥ " + Division.qianweifengetwo(billDetailsBean.getUsrBill().getAmount()));
                        amount.setTextColor(Color.parseColor("#426BF2"));
                    }


                    ppPartnerName.setText(billDetailsBean.getUsrBill().getPpPartnerName());
                    ppTradeDatetime.setText(UTC.utc2Localf(billDetailsBean.getUsrBill().getPpTradeDatetime()));
                    billNo.setText(billDetailsBean.getUsrBill().getBillNo());
                    refBillNo.setText(billDetailsBean.getUsrBill().getRefBillNo());
                    billDesc.setText(billDetailsBean.getUsrBill().getBillDesc());
                    // The original-bill row is hidden when the bill has an empty reference number.
                    if (billDetailsBean.getUsrBill().getRefBillNo().equals("")) {
                        ll_refBillNo.setVisibility(View.GONE);
                    }


                    /**
                     * C	交易关闭
                     * E	交易失败
                     * F	转入退款
                     * N	未付款
                     * P	处理中
                     * R	已撤销
                     * S	成功
                     */

                    if (billDetailsBean.getUsrBill().getPpTradeStatus().equals("C")) {
                        ppTradeStatus.setText("交易关闭");
                        ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (billDetailsBean.getUsrBill().getPpTradeStatus().equals("E")) {
                        // For statuses E, N and S the label depends on trade type: PAY and
                        // AUTH_2_PAY read as payment, PFREEZE as freeze, UNFREEZE as unfreeze, and
                        // any other type as refund. Statuses C, F, P and R use one label for all
                        // types. A status outside these codes leaves the text as it was.
                        if(billDetailsBean.getUsrBill().getPpTradeType().equals("PAY") || billDetailsBean.getUsrBill().getPpTradeType().equals("AUTH_2_PAY")){
                            ppTradeStatus.setText("付款失败");
                        }else if(billDetailsBean.getUsrBill().getPpTradeType().equals("PFREEZE")){
                            ppTradeStatus.setText("冻结失败");
                        }else if(billDetailsBean.getUsrBill().getPpTradeType().equals("UNFREEZE")){
                            ppTradeStatus.setText("解冻失败");
                        } else{
                            ppTradeStatus.setText("退款失败");
                            // Only a failed refund-type trade shows the retry-refund button, whose
                            // handler is set further down.
                            refund.setVisibility(View.VISIBLE);
                        }
                        ppTradeStatus.setTextColor(Color.parseColor("#FF0000"));
                    } else if (billDetailsBean.getUsrBill().getPpTradeStatus().equals("F")) {
                        ppTradeStatus.setText("转入退款");
                        ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (billDetailsBean.getUsrBill().getPpTradeStatus().equals("N")) {
                        if(billDetailsBean.getUsrBill().getPpTradeType().equals("PAY") || billDetailsBean.getUsrBill().getPpTradeType().equals("AUTH_2_PAY")){
                            ppTradeStatus.setText("未付款");
                        }else if(billDetailsBean.getUsrBill().getPpTradeType().equals("PFREEZE")){
                            ppTradeStatus.setText("未冻结");
                        }else if(billDetailsBean.getUsrBill().getPpTradeType().equals("UNFREEZE")){
                            ppTradeStatus.setText("未解冻");
                        } else{
                            ppTradeStatus.setText("未退款");
                        }
                        ppTradeStatus.setTextColor(Color.parseColor("#FF0000"));
                    } else if (billDetailsBean.getUsrBill().getPpTradeStatus().equals("P")) {
                        ppTradeStatus.setText("处理中");
                        ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (billDetailsBean.getUsrBill().getPpTradeStatus().equals("R")) {
                        ppTradeStatus.setText("已撤销");
                        ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (billDetailsBean.getUsrBill().getPpTradeStatus().equals("S")) {
                        if(billDetailsBean.getUsrBill().getPpTradeType().equals("PAY") || billDetailsBean.getUsrBill().getPpTradeType().equals("AUTH_2_PAY")){
                            ppTradeStatus.setText("已付款");
                        }else if(billDetailsBean.getUsrBill().getPpTradeType().equals("PFREEZE")){
                            ppTradeStatus.setText("已冻结");
                        }else if(billDetailsBean.getUsrBill().getPpTradeType().equals("UNFREEZE")){
                            ppTradeStatus.setText("已解冻");
                        } else{
                            ppTradeStatus.setText("已退款");
                        }
                        ppTradeStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    }








                    // Only PAY and AUTH_2_PAY get payment captions; every other type, the freeze
                    // and unfreeze types included, gets the refund captions.
                    if (billDetailsBean.getUsrBill().getPpTradeType().equals("PAY") || billDetailsBean.getUsrBill().getPpTradeType().equals("AUTH_2_PAY")) {
                        fukuan.setText("付款方式");
                        shijian.setText("付款时间");
                        fukuandan.setText("付款单号");
                    } else {
                        fukuan.setText("退款方式");
                        shijian.setText("退款时间");
                        fukuandan.setText("退款单号");
                    }

                    // The trip row shows the bill's current trip name, which onActivityResult may
                    // have changed locally before the user saves.
                    LinearLayout trip = (LinearLayout) helper.itemView.findViewById(R.id.ll_trip);
                    TextView tripName = (TextView) helper.itemView.findViewById(R.id.TripName);
                    tripName.setText(billDetailsBean.getUsrBill().getTripName());


                    trip.setOnClickListener(new View.OnClickListener() {//选择行程
                        @Override
                        public void onClick(View v) {

                            // Opens the trip picker with the current trip name as riqi; request
                            // code 2 routes the chosen trip back to onActivityResult.
                            Intent faqi = new Intent(getApplication(), TripSelectorActivity.class);
                            faqi.putExtra("attribute", "xs");
                            faqi.putExtra("riqi", billDetailsBean.getUsrBill().getTripName());
                            faqi.putExtra("code", "2");
                            startActivityForResult(faqi, 2);


                        }
                    });

                    refund.setOnClickListener(new View.OnClickListener() {//补发退款
                        @Override
                        public void onClick(View v) {
                            String json;
                            // Rebuilds the refund request from the loaded bill: the bill's
                            // reference number goes in as paymentNo and its own bill number as
                            // refundNo, with the full bill amount as the refund amount.
                            RefundBean refundBean = new RefundBean();
                            refundBean.setAmountRefund(billDetailsBean.getUsrBill().getAmount());
                            refundBean.setPaymentNo(billDetailsBean.getUsrBill().getRefBillNo());
                            refundBean.setRefundNo(billDetailsBean.getUsrBill().getBillNo());
                            refundBean.setRefundDesc(billDetailsBean.getUsrBill().getBillDesc());
                            refundBean.setPpPartnerCode(billDetailsBean.getUsrBill().getPpPartnerCode());
                            Gson gson = new Gson();
                            json = gson.toJson(refundBean);
                            // Posts the request; on a success state Cancelrefund reloads the bill
                            // so the status and button are redrawn.
                            Cancelrefund(MyApplication.Refund_url, json);
                        }
                    });
                    break;

                case 35:
                    LinearLayout ll_item = (LinearLayout) helper.itemView.findViewById(R.id.ll_item);
                    TextView itemDesc = (TextView) helper.itemView.findViewById(R.id.itemDesc);
                    TextView priceDisc = (TextView) helper.itemView.findViewById(R.id.priceDisc);
                    // 第一行是账单头，明细行下标需减一
                    itemDesc.setText(billDetailsBean.getUsrBill().getUsrBillItemArray().get(helper.getLayoutPosition() - 1).getItemDesc().replace("\\n", " "));
                    // The item price is followed directly by that item's currency code, with no
                    // space between them.
                    priceDisc.setText(Division.qianweifengetwo(billDetailsBean.getUsrBill().getUsrBillItemArray().get(helper.getLayoutPosition() - 1).getPriceDisc()) + billDetailsBean.getUsrBill().getUsrBillItemArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());

                    // The position is read again when the click happens, not captured at bind
                    // time, so the handler uses the row's current layout position.
                    ll_item.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Items whose refModule is USR do not open anything; all others open
                            // the expense screen with the item's refId as epExpressId. Example: a
                            // tap on layout position 2 reads item index 1.
                            if(!(billDetailsBean.getUsrBill().getUsrBillItemArray().get(helper.getLayoutPosition() - 1).getRefModule().equals("USR"))){
                                Intent intent = new Intent(getApplicationContext(), ExpDetailsActivity.class);
                                intent.putExtra("epExpressId",billDetailsBean.getUsrBill().getUsrBillItemArray().get(helper.getLayoutPosition() - 1).getRefId());
                                startActivityForResult(intent, 2);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                    });

                    break;

            }



        }
    }

    //退款接口
    public void Cancelrefund(String url, String json) {
        // Sends the refund JSON as the POST body; the response is parsed as Succes_Bean and only
        // the state string "success" counts as success.
        RequestParams ma2 = new RequestParams(url);
        ma2.setAsJsonContent(true);
        ma2.setBodyContent(json);
        x.http().post(ma2, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Succes_Bean json = gson.fromJson(result, Succes_Bean.class);
                if (json.getState().equals("success")) {
                    ToastUtils.toast(getApplicationContext(), "成功退款");
                    // Reloading rebuilds list and billDetailsBean from the server, so the header
                    // shows the refund's new status.
                    NetWork(MyApplication.BillDat_url+usrBillId);
                } else {
                    ToastUtils.toast(getApplicationContext(), "退款失败");
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport or parse error only shows a toast; the bill is not reloaded.
                ToastUtils.toast(getApplicationContext(), "未知错误");
            }

            @Override
            public void onCancelled(CancelledException cex) {


            }

            @Override
            public void onFinished() {

            }


        });
    }

    @Override//点击空白的地方，键盘隐藏
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // The keyboard check runs only on ACTION_DOWN, and that event is still passed on to the
        // normal dispatch afterwards.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {

                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // After hiding the keyboard, focus moves to jiaodian so the EditText loses
                    // focus and the soft keyboard is not reopened for it.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions follow Activity's default path: the window's view tree handles them first,
        // and onTouchEvent is called only when nothing there consumes them.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    // 判断是否隐藏
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can cause a hide; a null focus or any other view type returns
        // false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds are in window coordinates with strict comparisons, so a touch on the exact
            // edge counts as outside. Example: a field at left 100, top 200, size 300 by 50 gives
            // right 400 and bottom 250; a touch at (150, 220) returns false and one at (50, 220)
            // returns true.
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }
        return false;
    }

    //账单详情数据
    public void NetWork(String url) {
        System.out.println("URL地址AAA" + url);
        RequestParams ma2 = new RequestParams(url);
        // The GET bypasses any system proxy for this request.
        ma2.setProxy(Proxy.NO_PROXY);
        x.http().get(ma2, new Callback.CommonCallback<String>() {


            @Override
            public void onSuccess(String arg0) {
                // List is cleared before parsing so a reload after a refund does not append a
                // second set of rows.
                list.clear();
                System.out.println(arg0.toString());
                Gson gson = new Gson();
                billDetailsBean = gson.fromJson(arg0.toString(), BillDetailsBean.class);
                // One header row, then one item row per bill item, so row count equals item count
                // plus one. Example: two items give rows 0, 1 and 2, and rows 1 and 2 read items 0
                // and 1.
                list.add(new Type.InvoiceActivity(34));
                for (int b = 0; b < billDetailsBean.getUsrBill().getUsrBillItemArray().size(); b++) {
                    list.add(new Type.InvoiceActivity(35));

                }
                // The refresh happens inside the callback, after billDetailsBean is set, because
                // the adapter reads from it during binding.
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable arg0, boolean arg1) {
                // A failed load is only printed, so the list stays as it was and billDetailsBean
                // keeps its earlier value or stays null.
                System.out.println("失败1111111111" + arg0);

            }

            @Override
            public void onCancelled(CancelledException arg0) {


            }

            @Override
            public void onFinished() {

            }
        });

    }

    //保存修改行程
    public void PreservationNetwork(String url) {
        // Before the first successful load there is no bill to save, so the tap does nothing.
        if (billDetailsBean == null) {
            return;
        }
        String json;
        Gson gson = new Gson();
        ModBillBean modBillBean = new ModBillBean();
        // Sends the trip id now held in the bill (as set by onActivityResult), the bill id and the
        // logged-in user's id; MyApplication.loginBean_success must already hold a user.
        modBillBean.setCdTripId(billDetailsBean.getUsrBill().getCdTripId());
        modBillBean.setUsrBillId(billDetailsBean.getUsrBill().getUsrBillId());
        modBillBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        json = gson.toJson(modBillBean);
        org.xutils.http.RequestParams ma2 = new org.xutils.http.RequestParams(url);
        ma2.setAsJsonContent(true);
        ma2.setBodyContent(json);
        x.http().post(ma2,  new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Succes_Bean json = gson.fromJson(result, Succes_Bean.class);
                // Only the state "success" counts as a saved change; any other state shows the
                // same generic error toast as a network failure.
                if (json.getState().equals("success")) {
                    ToastUtils.toast(getApplicationContext(), "修改成功");
                } else {
                    ToastUtils.toast(getApplicationContext(), "未知错误");

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.toast(getApplicationContext(), "未知错误");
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
        // Both the trip picker and the expense screen are started with request code 2, so a
        // non-null result from either is read here as trip extras; resultCode is not consulted.
        if (requestCode == 2) {
            /**
             * 执行返回操作
             */
            System.out.println("执行海带code1");

            if (data != null) {

                String riqi = data.getStringExtra("riqi");
                String id = data.getStringExtra("ID");
                // The trip name and id change only in memory; the server sees them only when the
                // user taps save, and the adapter refresh redraws the trip row.
                billDetailsBean.getUsrBill().setTripName(riqi);
                billDetailsBean.getUsrBill().setCdTripId(id);
                myAdapter.notifyDataSetChanged();

            }

        }
        // The superclass call runs for every request code, after any trip update.
        super.onActivityResult(requestCode, resultCode, data);
    }
}

/*
 * Shows one customer's receivable bookings for one trip as a single-column list, lets the user
 * pick which bookings and how many units to collect, and keeps a running total. onCreate reads the
 * intent extras and wires the header controls, then init builds the adapter and calls homehuoqu,
 * whose callback parses the JSON into receivablesBean, rebuilds the row-type list and copies saved
 * selection state from receivablesBean2. The adapter rows, the select-all box, sun and daGou all
 * read and write the same BkBookingArray entries, and booking rows find their entry as layout
 * position minus two. The collect, deposit and row-edit actions pass the bean to other activities,
 * and onActivityResult refetches or adjusts the deposit according to the request code.
 */
package com.torvevex.space.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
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
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.OrderUpdateReturn;
import com.torvevex.space.bean.ReceivablesBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.bumptech.glide.Glide;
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

//收款
@SuppressWarnings("all")
public class ReceivablesActivity1 extends AppCompatActivity implements View.OnClickListener {
    /**
     * Row-type entries backing the adapter; each entry carries only a view type, while every
     * booking's data is read from receivablesBean by position.
     */
    private List<Type.Receivables> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private LinearLayout xingcheng, isMissingPriceC;
    private Button bt_receivables, bt_deposit;
    private MyAdapter myAdapter;
    private LinearLayout fanhui;
    public TextView shijian;
    private TextView heji, bizhong;
    /**
     * Latest parsed response, null until the first successful fetch; shared by the adapter, sun,
     * daGou, xiugai, del and the activity launchers.
     */
    private ReceivablesBean receivablesBean;
    /**
     * Holds the selection state that homehuoqu copies onto freshly fetched bookings by matching
     * BkBookingId; it starts with an empty array, so the first fetch restores nothing.
     */
    private ReceivablesBean receivablesBean2 = new ReceivablesBean();
    /**
     * deposit is kept as a decimal string; request codes 4 and 5 in onActivityResult parse it with
     * Double.valueOf and store the new value back as a string.
     */
    private String csCustomerId, riqi, deposit, CustomerName, TripID;
    CheckBox quanxuan;
    /**
     * Most recent remaining-units prompt from tiaochuan2; null until the first prompt, and its
     * presence changes which branch the collect button takes.
     */
    private Dialog dialog;
    /**
     * Parsed from the isMissingPrice extra, reset to 0 or 1 each time a booking row binds, and
     * forwarded as a string to the collect and deposit screens.
     */
    int b_isMissingPrice;
    /**
     * Focus target that dispatchTouchEvent makes focusable so that the focused quantity field
     * loses focus when the keyboard is hidden.
     */
    private TextView jiaodian;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, which is why this runs
        // ahead of setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receivables_1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The extras bundle must be present, and isMissingPrice must hold a whole number, or
        // Integer.valueOf below throws NumberFormatException.
        Bundle extras = getIntent().getExtras();
        csCustomerId = extras.getString("csCustomerId");
        CustomerName = extras.getString("CustomerName");
        deposit = extras.getString("deposit");
        // Gives the snapshot an empty booking array so the restore loop in homehuoqu runs zero
        // times before any result has come back.
        ArrayList<ReceivablesBean.BkBookingArrayBean> bkBookingArray = new ArrayList<>();
        receivablesBean2.setBkBookingArray(bkBookingArray);
        riqi = extras.getString("riqi");
        TripID = extras.getString("ID");
        b_isMissingPrice = Integer.valueOf(extras.getString("isMissingPrice"));
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        isMissingPriceC = (LinearLayout) findViewById(R.id.ll_isMissingPrice);
        xingcheng = (LinearLayout) findViewById(R.id.xingcheng);
        shijian = (TextView) findViewById(R.id.shijian);
        shijian.setText(riqi);
        heji = (TextView) findViewById(R.id.heji);
        bizhong = (TextView) findViewById(R.id.bizhong);
        bt_deposit = (Button) findViewById(R.id.bt_deposit);
        bt_receivables = (Button) findViewById(R.id.bt_receivables);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        // Back control closes the screen without setting a result.
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        bt_deposit.setOnClickListener(this);
        bt_receivables.setOnClickListener(this);
        quanxuan = (CheckBox) findViewById(R.id.quanxuan);
        // The click has already toggled the box, so isChecked is the new state: unchecked clears
        // every booking's dagou and sets its number to 0, checked sets dagou and resets number to
        // that booking's BkQty. Rows are then redrawn and sun recomputes the total. Before the
        // first fetch succeeds the tap only toggles the box.
        quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (receivablesBean != null) {
                    if (!quanxuan.isChecked()) {
                        quanxuan.setChecked(false);
                        for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
                            receivablesBean.getBkBookingArray().get(i).setdagou(false);
                            receivablesBean.getBkBookingArray().get(i).setnumber(0);
                        }
                    } else {
                        for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
                            receivablesBean.getBkBookingArray().get(i).setdagou(true);
                            receivablesBean.getBkBookingArray().get(i).setnumber(Integer.valueOf(receivablesBean.getBkBookingArray().get(i).getBkQty()));
                        }
                        quanxuan.setChecked(true);
                    }
                    myAdapter.notifyDataSetChanged();
                    sun();
                }
            }
        });
        //进入行程页面
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the trip picker with the current date text; it returns under request code
                // 1 with a new date and trip ID, which onActivityResult uses to refetch.
                Intent intent = new Intent(ReceivablesActivity1.this, TripSelectorActivity.class);
                intent.putExtra("riqi", shijian.getText());
                intent.putExtra("code", "1");
                intent.putExtra("attribute", "yc");
                startActivityForResult(intent, 1);
            }
        });
        // init must come after the lookups above because the fetch callback writes heji, bizhong,
        // quanxuan and bt_receivables.
        init();
    }

    protected void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The grid has three spans, but the lookup below gives every row all three, so the list
        // renders as one column.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            //设置它的布局占比
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Full width for every view type, whatever the position.
                return 3;
            }
        });
        //默认执行
        homehuoqu(MyApplication.Receivables_url + csCustomerId + "&cdTripId=" + TripID);

    }

    /**
     * 收款默认显示接口
     */
    public void homehuoqu(String csCustomerId) {
        // The parameter holds the complete request URL, built by every caller as Receivables_url
        // plus the customer ID plus the cdTripId query part, even though it shares a name with the
        // field.
        System.out.println("收款URL：" + csCustomerId);
        RequestParams params = new RequestParams(csCustomerId);
        // Sends the GET directly, bypassing any system proxy.
        params.setProxy(Proxy.NO_PROXY);//禁用代理
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String s) {
                Gson gson = new Gson();
                // Replaces receivablesBean with a new object, so row edits survive only if they
                // were first referenced from receivablesBean2; onActivityResult does this for
                // request code 2.
                receivablesBean = gson.fromJson(s, ReceivablesBean.class);
                System.out.println("收款数据：" + s);
                list.clear();
                // Rebuilds the rows as one type-34 header, one type-35 row, then one type-36 row
                // per booking. Example: three bookings give a list of five entries, with booking 0
                // at position 2 and booking 2 at position 4.
                if (receivablesBean != null && receivablesBean.getBkBookingArray().size() > 0) {
                    list.add(new Type.Receivables(34));
                    list.add(new Type.Receivables(35));
                    for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
                        list.add(new Type.Receivables(36));
                        System.out.println("执行一次");
                        // Per-booking defaults: number equals BkQty (a BkQty of "5" selects 5
                        // units), dagou and tanchuang true, autoDelBk "0". BkQty must parse as an
                        // integer.
                        receivablesBean.getBkBookingArray().get(i).setnumber(Integer.valueOf(receivablesBean.getBkBookingArray().get(i).getBkQty()));
                        receivablesBean.getBkBookingArray().get(i).setdagou(true);//刚开始全是true
                        receivablesBean.getBkBookingArray().get(i).settanchuang(true);//刚开始全是true
                        receivablesBean.getBkBookingArray().get(i).setautoDelBk("0");//刚开始全是0
                    }
                    // The currency label is taken from the first booking only.
                    bizhong.setText(receivablesBean.getBkBookingArray().get(0).getCurrencyCode());
                    if(receivablesBean.getBkBookingArray().size()>0){
                        //操作的状态保留
                        for (int i = 0; i < receivablesBean2.getBkBookingArray().size(); i++) {
                            for (int j = 0; j < receivablesBean.getBkBookingArray().size(); j++) {
                                if( receivablesBean2.getBkBookingArray().get(i).getBkBookingId().equals(receivablesBean.getBkBookingArray().get(j).getBkBookingId())){
                                    receivablesBean.getBkBookingArray().get(j).setdagou(receivablesBean2.getBkBookingArray().get(i).getdagou());
                                    receivablesBean.getBkBookingArray().get(j).setnumber(receivablesBean2.getBkBookingArray().get(i).getnumber());
                                    receivablesBean.getBkBookingArray().get(j).setautoDelBk(receivablesBean2.getBkBookingArray().get(i).getautoDelBk());
                                    receivablesBean.getBkBookingArray().get(j).settanchuang(receivablesBean2.getBkBookingArray().get(i).gettanchuang());
                                    break;
                                }
                            }
                        }
                    }
                    // Sums number times PriceSell over all bookings; for example 2 × 10.5 plus 3 ×
                    // 4 gives 33.0, which Division.qianweifengetwo formats for display. PriceSell
                    // must parse as a number.
                    double aDouble = 0;
                    for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
                        aDouble += receivablesBean.getBkBookingArray().get(i).getnumber() * Double.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell());
                    }
                    heji.setText(Division.qianweifengetwo(String.valueOf(aDouble)));
                    // Runs after the restore so the select-all box is checked only when every
                    // booking ends up selected.
                    daGou();
                    // Re-enables collecting, which binding the empty-state row disables.
                    bt_receivables.setEnabled(true);
                } else {
                    // Missing or empty booking array: a single type-38 row and a zero total.
                    list.add(new Type.Receivables(38));
                    heji.setText("0.00");
                }
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable throwable, boolean b) {
                // Failures are only printed; the rows and total keep their previous contents.
                System.out.println("ReceivablesFragment失败222222222" + throwable);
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
     * 收款，存款按钮点击事件
     *
     * @param view
     */
    @Override
    public void onClick(View view) {
        // Both actions put receivablesBean into the intent as an extra, which compiles only
        // because the bean type is Serializable or Parcelable.
        switch (view.getId()) {
            case R.id.bt_deposit:
                //存款
                Intent intent = new Intent(getApplicationContext(), DepositBkActivity.class);
                intent.putExtra("state", "2");
                intent.putExtra("ReceivablesBean", receivablesBean);
                intent.putExtra("b_deposit", deposit);
                intent.putExtra("CsCustomerId", csCustomerId);
                intent.putExtra("b_customerName", CustomerName);
                intent.putExtra("isMissingPrice", String.valueOf(b_isMissingPrice));
                startActivityForResult(intent, 4);
                break;
            case R.id.bt_receivables:
                //收款
                if (dialog != null) {
                    if (dialog.isShowing()) {

                    } else {
                        // Counts selected bookings; with none, a toast asks the user to pick
                        // items. Otherwise the collect screen opens under request code 2, whose
                        // return refetches while keeping selection state.
                        int number = 0;
                        for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
                            if (receivablesBean.getBkBookingArray().get(i).getdagou() == true) {
                                number += 1;
                            }
                        }
                        if (number > 0) {
                            Intent intent2 = new Intent(getApplicationContext(), ReceivablesBkActivity.class);
                            intent2.putExtra("ReceivablesBean", receivablesBean);
                            intent2.putExtra("b_deposit", deposit);
                            intent2.putExtra("CsCustomerId", csCustomerId);
                            intent2.putExtra("b_customerName", CustomerName);
                            intent2.putExtra("ID", TripID);//行程ID
                            intent2.putExtra("TripName", riqi);//行程名字
                            intent2.putExtra("isMissingPrice", String.valueOf(b_isMissingPrice));
                            startActivityForResult(intent2, 2);
                        } else {
                            ToastUtils.toast(getApplicationContext(), "请选择要收款的商品");
                        }
                    }
                } else if (receivablesBean != null) {
                    int number = 0;
                    for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
                        if (receivablesBean.getBkBookingArray().get(i).getdagou() == true) {
                            number += 1;
                        }
                    }
                    if (number > 0) {
                        Intent intent2 = new Intent(getApplicationContext(), ReceivablesBkActivity.class);
                        intent2.putExtra("ReceivablesBean", receivablesBean);
                        intent2.putExtra("b_deposit", deposit);
                        intent2.putExtra("CsCustomerId", csCustomerId);
                        intent2.putExtra("b_customerName", CustomerName);
                        intent2.putExtra("ID", TripID);//行程ID
                        intent2.putExtra("TripName", riqi);//行程名字
                        intent2.putExtra("isMissingPrice", String.valueOf(b_isMissingPrice));
                        startActivityForResult(intent2, 2);
                    } else {
                        ToastUtils.toast(getApplicationContext(), "请选择要收款的商品");
                    }
                }
                break;
        }
    }

    /**
     * Recomputes the displayed total from selected bookings only, summing number times PriceSell
     * where dagou is true. Example: selected rows 2 × 10.5 and 1 × 3 give 24.0, and unselected
     * rows add nothing. It dereferences receivablesBean, so it may only run after a fetch has
     * succeeded.
     */
    public void sun() {
        double aDouble = 0;
        for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
            if (receivablesBean.getBkBookingArray().get(i).getdagou() == true) {
                System.out.println("执行计算");
                System.out.println("执行数量：" + receivablesBean.getBkBookingArray().get(i).getnumber());
                System.out.println("执行单价：" + Double.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell()));
                // PriceSell must parse as a number; an empty price string throws
                // NumberFormatException here.
                aDouble += (receivablesBean.getBkBookingArray().get(i).getnumber() * Double.parseDouble(String.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell())));
                System.out.println("执行计算总价:" + aDouble);
            }

        }
        heji.setText(Division.qianweifengetwo(String.valueOf(aDouble)));
    }

    /**
     * Unchecks the select-all box on the first booking with dagou false and checks it otherwise;
     * an empty array leaves it checked. setChecked does not fire the box's click listener, so this
     * never re-runs the select-all handler.
     */
    public void daGou() {
        for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
            if (receivablesBean.getBkBookingArray().get(i).getdagou() == false) {
                quanxuan.setChecked(false);
                return;
            }
        }
        quanxuan.setChecked(true);
    }

    /**
     * 收款，存款调用刷新
     */
    public void shuaxin() {
        // Empties the rows and redraws before refetching, so the list shows nothing until the
        // response arrives; selection is restored only from whatever receivablesBean2 holds at
        // that time.
        list.clear();
        myAdapter.notifyDataSetChanged();
        homehuoqu(MyApplication.Receivables_url + csCustomerId + "&cdTripId=" + TripID);
    }

    /**
     * 商品变化的接口
     *
     * @param orderUpdate
     */
    public void xiugai(OrderUpdateReturn orderUpdate, int position) {
        // First looks for a booking with the same BkBookingId and overwrites its fields; only when
        // none matches is the entry at position overwritten, which covers an edit that changed the
        // booking ID.
        for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
            if (receivablesBean.getBkBookingArray().get(i).getBkBookingId().equals(orderUpdate.getBkBooking().getBkBookingId())) {
                receivablesBean.getBkBookingArray().get(i).setBkBookingId(orderUpdate.getBkBooking().getBkBookingId());//1.订货id
                receivablesBean.getBkBookingArray().get(i).setBkQty(orderUpdate.getBkBooking().getBkQty());//2.订货数量
                receivablesBean.getBkBookingArray().get(i).setBrandName(orderUpdate.getBkBooking().getBrandName());//3.品牌名字
                receivablesBean.getBkBookingArray().get(i).setCmBrandId(orderUpdate.getBkBooking().getCmBrandId());//4.品牌id
                receivablesBean.getBkBookingArray().get(i).setCommName(orderUpdate.getBkBooking().getCommName());//5.商品名
                receivablesBean.getBkBookingArray().get(i).setCmCommId(orderUpdate.getBkBooking().getCmCommId());//6.商品id
                receivablesBean.getBkBookingArray().get(i).setSpecName(orderUpdate.getBkBooking().getSpecName());//7.商品尺码名字
                receivablesBean.getBkBookingArray().get(i).setCmSpecId(orderUpdate.getBkBooking().getCmSpecId());//8.商品尺码id
                receivablesBean.getBkBookingArray().get(i).setCdTripId(orderUpdate.getBkBooking().getCdTripId());//9.CdTripId
                receivablesBean.getBkBookingArray().get(i).setCurrencyCode(orderUpdate.getBkBooking().getCurrencyCode());//10.币种:CNY
                receivablesBean.getBkBookingArray().get(i).setExtName(orderUpdate.getBkBooking().getExtName());//11.图片类型:jpg
                receivablesBean.getBkBookingArray().get(i).setImageName(orderUpdate.getBkBooking().getImageName());//12.图片名
                // number is reset to the new BkQty, so any partial count entered before the edit
                // is lost.
                receivablesBean.getBkBookingArray().get(i).setnumber(Integer.valueOf(orderUpdate.getBkBooking().getBkQty()));//13.操作数量件数
                receivablesBean.getBkBookingArray().get(i).setCsCustomerId(orderUpdate.getBkBooking().getCsCustomerId());//14.客户id
                // Stock (IvQty) is filled from the update's PcQty field.
                receivablesBean.getBkBookingArray().get(i).setIvQty(orderUpdate.getBkBooking().getPcQty());//14.库存
                receivablesBean.getBkBookingArray().get(i).setPriceSell(orderUpdate.getBkBooking().getPriceSell());//15.单价
                receivablesBean.getBkBookingArray().get(i).setTripName(orderUpdate.getBkBooking().getTripName());//16.行程名字
                myAdapter.notifyDataSetChanged();
                return;
            }
        }
        // Fallback path; position must be a valid array index or get throws
        // IndexOutOfBoundsException.
        receivablesBean.getBkBookingArray().get(position).setBkBookingId(orderUpdate.getBkBooking().getBkBookingId());//1.订货id
        receivablesBean.getBkBookingArray().get(position).setBkQty(orderUpdate.getBkBooking().getBkQty());//2.订货数量
        receivablesBean.getBkBookingArray().get(position).setBrandName(orderUpdate.getBkBooking().getBrandName());//3.品牌名字
        receivablesBean.getBkBookingArray().get(position).setCmBrandId(orderUpdate.getBkBooking().getCmBrandId());//4.品牌id
        receivablesBean.getBkBookingArray().get(position).setCommName(orderUpdate.getBkBooking().getCommName());//5.商品名
        receivablesBean.getBkBookingArray().get(position).setCmCommId(orderUpdate.getBkBooking().getCmCommId());//6.商品id
        receivablesBean.getBkBookingArray().get(position).setSpecName(orderUpdate.getBkBooking().getSpecName());//7.商品尺码名字
        receivablesBean.getBkBookingArray().get(position).setCmSpecId(orderUpdate.getBkBooking().getCmSpecId());//8.商品尺码id
        receivablesBean.getBkBookingArray().get(position).setCdTripId(orderUpdate.getBkBooking().getCdTripId());//9.CdTripId
        receivablesBean.getBkBookingArray().get(position).setCurrencyCode(orderUpdate.getBkBooking().getCurrencyCode());//10.币种:CNY
        receivablesBean.getBkBookingArray().get(position).setExtName(orderUpdate.getBkBooking().getExtName());//11.图片类型:jpg
        receivablesBean.getBkBookingArray().get(position).setImageName(orderUpdate.getBkBooking().getImageName());//12.图片名
        receivablesBean.getBkBookingArray().get(position).setnumber(Integer.valueOf(orderUpdate.getBkBooking().getBkQty()));//13.操作数量件数
        receivablesBean.getBkBookingArray().get(position).setCsCustomerId(orderUpdate.getBkBooking().getCsCustomerId());//14.客户id
        receivablesBean.getBkBookingArray().get(position).setIvQty(orderUpdate.getBkBooking().getPcQty());//14.库存
        receivablesBean.getBkBookingArray().get(position).setPriceSell(orderUpdate.getBkBooking().getPriceSell());//15.单价
        receivablesBean.getBkBookingArray().get(position).setTripName(orderUpdate.getBkBooking().getTripName());//16.行程名字
        myAdapter.notifyDataSetChanged();
        // Only the fallback path recomputes the missing-price banner here: it is hidden first,
        // then shown if any booking's price string is "0", "0.0", "0.00" or empty.
        isMissingPriceC.setVisibility(View.GONE);
        for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
            if (String.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell()).equals("0")
                    || String.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell()).equals("0.00")
                    || String.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell()).equals("")
                    || String.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell()).equals(null)
                    || String.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell()).equals("0.0")) {
                isMissingPriceC.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Maps the four row types to layouts: 34 and 35 are the two header rows, 36 is one row per
     * booking and 38 is the empty-state row. Booking rows resolve their booking as layout position
     * minus two, and their listeners read the position when clicked rather than at bind time, so
     * rows shifted by del still reach the right entry.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.Receivables, BaseViewHolder> {
        public MyAdapter(List<Type.Receivables> data) {
            super(data);
            addItemType(34, R.layout.commodity_item3);
            addItemType(35, R.layout.item_interval2);
            addItemType(36, R.layout.commodity_item5);
            addItemType(38, R.layout.commodity_item6);
        }

        @Override
        protected void convert(BaseViewHolder mHelper, Type.Receivables item) {
            // Type 35 has no case, so its layout is shown exactly as inflated.
            switch (mHelper.getItemViewType()) {
                case 34:
                    //客户名
                    mHelper.setText(R.id.customerName, CustomerName);
                    // Balance shows the formatted deposit, with the currency code of the first
                    // booking.
                    mHelper.setText(R.id.balance, Division.qianweifengetwo(String.valueOf(deposit)));
                    mHelper.setText(R.id.currencyCodeBal, receivablesBean.getBkBookingArray().get(0).getCurrencyCode());
                    break;
                case 36:
                    // Every booking-row bind rescans all bookings to set the missing-price banner
                    // and b_isMissingPrice, so both reflect the data as of the last row bound.
                    isMissingPriceC.setVisibility(View.GONE);
                    b_isMissingPrice = 0;
                    for (int i = 0; i < receivablesBean.getBkBookingArray().size(); i++) {
                        if (receivablesBean.getBkBookingArray().get(i).getPriceSell().equals("") || receivablesBean.getBkBookingArray().get(i).getPriceSell().equals("0")
                                || receivablesBean.getBkBookingArray().get(i).getPriceSell().equals("0.0")|| receivablesBean.getBkBookingArray().get(i).getPriceSell().equals("0.00")
                                || receivablesBean.getBkBookingArray().get(i).getPriceSell().equals(null)) {
                            isMissingPriceC.setVisibility(View.VISIBLE);
                            b_isMissingPrice = 1;
                            break;
                        }
                    }
                    // The trip-name line is hidden when the booking's trip name is empty.
                    LinearLayout ll_tripName = (LinearLayout) mHelper.itemView.findViewById(R.id.ll_tripName);
                    if (receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getTripName().equals("")
                            || receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getTripName().equals(null)) {
                        ll_tripName.setVisibility(View.GONE);
                    } else {
                        ll_tripName.setVisibility(View.VISIBLE);
                    }
                    //商品的编辑和修改
                    mHelper.itemView.findViewById(R.id.dianji).setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Serialises the booking to JSON and opens the editor under request
                            // code 2, passing the array index and size; on return onActivityResult
                            // snapshots the current state and refetches.
                            String s = new Gson().toJson(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2));
                            Intent intent = new Intent(getApplicationContext(), OrderUpdateActivity.class);
                            intent.putExtra("Position", String.valueOf(mHelper.getLayoutPosition() - 2));
                            intent.putExtra("bean", s);
                            intent.putExtra("code", "2");
                            intent.putExtra("fetchType", "R");
                            intent.putExtra("size", String.valueOf(receivablesBean.getBkBookingArray().size()));
                            intent.putExtra("csCustomerId", csCustomerId);
                            intent.putExtra("customerName", CustomerName);//客户名
                            startActivityForResult(intent, 2);
                        }
                    });
                    ImageView IMG = (ImageView) mHelper.itemView.findViewById(R.id.IMG);
                    // Thumbnail URL is Comm_Img_Thunb, then ImageName, a dot and ExtName; the same
                    // drawable serves as placeholder and error image.
                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getImageName() + "."
                            + receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getExtName())
                            .error(R.drawable.default_1242)
                            .placeholder(R.drawable.default_1242).into(IMG);//加载图片
                    IMG.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // The gallery opens only when the booking has a non-empty image name.
                            if (!receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getImageName().equals("")
                                    && !receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getImageName().equals(null)) {
                                Intent intent = new Intent(getApplication().getApplicationContext(), GalleryActivity.class);
                                intent.putExtra("isCommImage", "0");
                                intent.putExtra("commId", receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getCmCommId());
                                intent.putExtra("commName", receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getCommName());
                                intent.putExtra("ImgState", "CK");
                                intent.putExtra("code", "1");
                                intent.putExtra("specName", receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getSpecName());
                                intent.putExtra("specId", receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getCmSpecId());
                                startActivity(intent);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                    });
                    CheckBox checkBox = (CheckBox) mHelper.itemView.findViewById(R.id.checkbox);
                    // Bound from dagou on every bind, so a recycled row always shows its own
                    // booking's state.
                    checkBox.setChecked(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getdagou());
                    mHelper.setText(R.id.bcsName, receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getBrandName() + "  " +
                            receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getCommName() + "  " +
                            receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getSpecName());//品牌+商品+商品尺码
                    mHelper.setText(R.id.tripName, String.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getTripName()));//行程名字
                    mHelper.setText(R.id.priceSell, String.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getPriceSell()));
                    mHelper.setText(R.id.bkQty, String.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getBkQty()));
                    // Replaces the raw price set two lines above with its formatted value.
                    mHelper.setText(R.id.priceSell, Division.qianweifengetwo(String.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getPriceSell())));
                    mHelper.setText(R.id.number, String.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getnumber()));
                    // Plus button: increments number up to a cap of 99999, forces the row
                    // selected, syncs select-all and updates the total. Once number reaches BkQty,
                    // autoDelBk returns to "0" and tanchuang is re-armed, since nothing is left
                    // uncollected. Example: BkQty 3, number 2 becomes 3 and re-arms the prompt.
                    mHelper.setOnClickListener(R.id.add, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int number = receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getnumber();
                            if (number < 99999) {
                                number += 1;
                            }
                            checkBox.setChecked(true);
                            receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(true);
                            daGou();
                            receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setnumber(number);
                            mHelper.setText(R.id.number, String.valueOf(number));
                            sun();
                            if (Integer.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getnumber())
                                    >= Integer.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getBkQty())) {
                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setautoDelBk("0");
                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).settanchuang(true);
                            }
                        }
                    });
                    // Minus button: while number is above 0 it drops by one; reaching 0 deselects
                    // the row and anything above keeps it selected. At 0 it only deselects.
                    // Afterwards, if number is below BkQty and tanchuang is still true, tiaochuan2
                    // asks whether to keep or delete the rest. Example: BkQty 5, number 5 becomes
                    // 4 and prompts about 1 remaining unit.
                    mHelper.setOnClickListener(R.id.del, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            int number = receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getnumber();
                            if (number > 0) {
                                if (--number <= 0) {
                                    checkBox.setChecked(false);
                                    receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(false);
                                    daGou();
                                } else {
                                    checkBox.setChecked(true);
                                    receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(true);
                                    daGou();
                                }
                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setnumber(number);
                                mHelper.setText(R.id.number, String.valueOf(number));
                                sun();
                            } else {
                                checkBox.setChecked(false);
                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(false);
                                daGou();
                                sun();
                            }
                            if (Integer.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getnumber())
                                    < Integer.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getBkQty())
                                    && receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).gettanchuang()==true) {
                                tiaochuan2(mHelper.getLayoutPosition() - 2);
                            }
                        }
                    });
                    // Row checkbox: the click has already toggled it, so unchecking sets number to
                    // 0 and checking restores number to the full BkQty; both sync select-all and
                    // the total.
                    mHelper.setOnClickListener(R.id.checkbox, new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            if (!checkBox.isChecked()) {
                                checkBox.setChecked(false);
                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(false);
                                daGou();
                                mHelper.setText(R.id.number, String.valueOf(0));
                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setnumber(0);
                                sun();
                            } else {
                                checkBox.setChecked(true);
                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(true);
                                daGou();
                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setnumber(Integer.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getBkQty()));
                                mHelper.setText(R.id.number, String.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getnumber()));
                                sun();
                            }
                        }
                    });
                    /**
                     * 编辑商品收款数量
                     */
                    EditText number = (EditText) mHelper.itemView.findViewById(R.id.number);
                    // On gaining focus a TextWatcher is attached that keeps number and dagou in
                    // step with every edit: a positive value selects the row, zero deselects it,
                    // and an empty field is left for the focus-loss branch. Text that is not a
                    // whole number makes Integer.valueOf throw.
                    number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                System.out.println("焦点进来了");
                                TextWatcher listener = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (s.length() > 0) {
                                            if (Integer.valueOf(s.toString()) > 0) {
                                                checkBox.setChecked(true);
                                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setnumber(Integer.valueOf(s.toString()));
                                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(true);
                                                daGou();
                                                sun();
                                            } else {
                                                checkBox.setChecked(false);
                                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setnumber(Integer.valueOf(s.toString()));
                                                receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(false);
                                                sun();
                                                daGou();
                                            }
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                };
                                number.addTextChangedListener(listener);
                            } else {
                                //确认输入数量完毕执行的操作
                                System.out.println("焦点离开了");
                                // On focus loss: empty text sets number to 0 and deselects, zero
                                // deselects, and a positive value is stored and selects the row.
                                // If number then sits below BkQty the remaining-units prompt
                                // opens; unlike the minus button this check ignores tanchuang.
                                if (number.getText().toString().length() > 0) {
                                    if (Integer.valueOf(number.getText().toString()) == 0) {
                                        checkBox.setChecked(false);
                                        receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(false);//false
                                        daGou();
                                    } else {
                                        checkBox.setChecked(true);
                                        receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(true);
                                        receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setnumber(Integer.valueOf(number.getText().toString()));
                                        daGou();
                                    }
                                    sun();
                                } else {
                                    checkBox.setChecked(false);
                                    System.out.println("执行设置0");
                                    receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setdagou(false);//false
                                    daGou();
                                    receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).setnumber(0);
                                    mHelper.setText(R.id.number, String.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getnumber()));
                                }
                                sun();
                                if (Integer.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getnumber())
                                        < Integer.valueOf(receivablesBean.getBkBookingArray().get(mHelper.getLayoutPosition() - 2).getBkQty())) {
                                    tiaochuan2(mHelper.getLayoutPosition() - 2);
                                }
                            }
                        }
                    });
                    break;
                case 38:
                    //没有数据执行的,是什么数据也没有的时候
                    bt_receivables.setEnabled(false);
                    break;
            }
        }
    }

    /**
     * 删除商品
     * 同步全局收款数据
     */
    public void del(int poition) {
        // Removes the booking and its row together so the row index stays the array index plus
        // two; poition must be a valid array index.
        receivablesBean.getBkBookingArray().remove(poition);
        list.remove(poition + 2);
        myAdapter.notifyDataSetChanged();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes: 1 trip picker, 2 editor or collect screen, 3 plain refetch, 4 deposit
        // added, 5 deposit replaced. resultCode is not checked, so codes 2 and 3 refetch even when
        // the other screen was simply closed.
        if (requestCode == 1) {
            //修改日期，获取最新的行程ID
            if (data != null) {
                shijian.setText(data.getStringExtra("riqi"));
                TripID = data.getStringExtra("ID");
                homehuoqu(MyApplication.Receivables_url + csCustomerId + "&cdTripId=" + TripID);
            }
        } else if (requestCode == 2) {
            //修改商品或收款回调，保留操作状态后刷新
            receivablesBean2 = receivablesBean;
            homehuoqu(MyApplication.Receivables_url + csCustomerId + "&cdTripId=" + TripID);
        } else if (requestCode == 3) {
            System.out.println("执行刷新网络");
            homehuoqu(MyApplication.Receivables_url + csCustomerId + "&cdTripId=" + TripID);
        } else if (requestCode == 4) {
            //存款发起的动作
            if (data != null) {
                // The returned deposit extra must parse as a double; e.g. deposit "100.0" plus
                // returned "25" stores "125.0", and the redraw updates the balance header.
                double val = Double.valueOf(data.getStringExtra("deposit"));
                deposit = String.valueOf(Double.valueOf(deposit) + val);
                myAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 5) {
            if (data != null) {
                double value = Double.valueOf(data.getStringExtra("deposit"));
                double initValue = 0;
                // Replaces rather than adds: a returned "40" stores "40.0".
                deposit = String.valueOf(initValue + value);
                myAdapter.notifyDataSetChanged();
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    //点击界面中的其他控件依旧可以弹出输入法，解决方法就是重写dispatchTouchEvent(MotionEvent ev)方法
    // 获取触摸屏幕的点监听 ：
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On touch down outside the focused EditText, hides the keyboard and moves focus to
        // jiaodian, which fires the quantity field's focus-loss branch and commits the typed
        // number. The down event is then dispatched normally; other actions go to the window first
        // and fall back to onTouchEvent.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {
                    //得到InputMethodManager的实例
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
            default:
                break;
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * 根据EditText所在坐标和用户点击的坐标相对比，来判断是否隐藏键盘，因为当用户点击EditText时则不能隐藏
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // The view's bounds come from getLocationInWindow and are compared with the event's X and
        // Y with exclusive edges, so a tap exactly on the border counts as outside. Example: a
        // field at left 100, top 400, 200 × 50: a tap at (150, 420) keeps the keyboard and one at
        // (150, 460) hides it. A null or non-EditText focus returns false.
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

    private void tiaochuan2(int Position) {
        // Each call inflates a new dialog and stores it in the field that the collect button
        // consults.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_transit, null);
        dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView number = (TextView) view.findViewById(R.id.number);
        TextView del = (TextView) view.findViewById(R.id.del);
        TextView retain = (TextView) view.findViewById(R.id.retain);
        TextView cancel = (TextView) view.findViewById(R.id.cancel);
        // Remaining units are BkQty minus number; e.g. BkQty 5 and number 3 show 2 remaining.
        number.setText("剩余" + (Integer.valueOf(receivablesBean.getBkBookingArray().get(Position).getBkQty()) - Integer.valueOf(receivablesBean.getBkBookingArray().get(Position).getnumber())) + "件商品未收款\n您要保留剩余的商品或是从订单中删除？");//提醒剩余商品未收款
        /**
         * autoDelBk 1删除  0保留
         * 弹出提示框
         */
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                receivablesBean.getBkBookingArray().get(Position).setautoDelBk("1");
                receivablesBean.getBkBookingArray().get(Position).settanchuang(false);
                dialog.dismiss();
            }
        });
        retain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //保留
                receivablesBean.getBkBookingArray().get(Position).setautoDelBk("0");
                receivablesBean.getBkBookingArray().get(Position).settanchuang(false);
                dialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //取消
                //改变状态
                receivablesBean.getBkBookingArray().get(Position).setnumber(Integer.valueOf(receivablesBean.getBkBookingArray().get(Position).getBkQty()));
                receivablesBean.getBkBookingArray().get(Position).setdagou(true);
                myAdapter.notifyItemChanged(Position + 2);
                dialog.dismiss();
            }
        });
        //获取Window窗口
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Side padding is one fourteenth of the screen width on each side; a 1080 px wide screen
        // gives 77 px after integer division.
        int paddingw = dm.widthPixels / 14;
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(paddingw, 0, paddingw, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;//屏幕宽度
        wl.gravity = Gravity.BOTTOM;//设置位置
        window.setAttributes(wl);
        // Not cancelable, so back presses and outside taps leave it open; only its three buttons
        // dismiss it.
        dialog.setCancelable(false);//不可取消
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

}

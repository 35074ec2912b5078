/*
 * Shows one customer's bookings for a single trip as a list, loaded from the server by customer id
 * and trip id. It also opens the screens for trip choice, deposit, settlement, delivery, editing
 * and adding a booking. onCreate reads the intent extras, wires the header buttons and builds a
 * grid whose rows always span the full width, then calls homehuoqu. Its success callback parses
 * the JSON into custBkBean, rebuilds the row list by type code, recomputes the price and status
 * flags, and refreshes MyAdapter, which reads custBkBean by row position. onActivityResult reloads
 * after child screens return, while xiugai and del patch the loaded data in place.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.CustBkBean;
import com.torvevex.space.bean.OrderUpdateReturn;
import com.torvevex.space.bean.Type;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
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

public class BkActivity extends AppCompatActivity {
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * One entry per visible row; only the type code of each Type.Bk is used, and booking rows sit
     * one position after their index in custBkBean's booking array.
     */
    private List<Type.Bk> list = new ArrayList<>();
    private LinearLayout fanhui;
    private LinearLayout xingcheng;
    /**
     * Filled from intent extras; deposit and AmountAr are only forwarded to child screens, and
     * deposit is also increased when the deposit screen returns.
     */
    private String csCustomerId, CustomerName, deposit, AmountAr;
    private String riqi;
    /**
     * Holds the trip date shown in the header; its current text is what gets forwarded to the trip
     * selector, settlement and delivery screens.
     */
    public TextView shijian;
    /**
     * Stays null until the first successful load; convert never runs before then because list
     * starts empty.
     */
    private CustBkBean custBkBean;
    /**
     * Starts as the "ID" extra and is replaced by the trip selector's result; every reload URL
     * uses it.
     */
    private String TripID;
    /**
     * Initial value comes from the intent but is overwritten on each load: "U" if any booking's
     * bkQty exceeds its rrQty, else "F".
     */
    private String RrStatus;
    /**
     * Overwritten on each load: "U" if any booking's bkQty exceeds its epQty, else "F".
     */
    private String EpStatus;
    /**
     * 1 when at least one booking has a sell price of zero or less, otherwise 0; passed as a
     * string to child screens.
     */
    int b_isMissingPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before setContentView, since window features cannot be requested once content
        // has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_bk);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//竖屏
        Intent intent = getIntent();
        // Assumes the launching intent carries extras; a key that is absent reads back as null.
        Bundle extras = intent.getExtras();
        csCustomerId = extras.getString("csCustomerId");
        CustomerName = extras.getString("CustomerName");
        deposit = extras.getString("deposit");
        // The total arrives under the key "heji" and is kept as AmountAr.
        AmountAr = extras.getString("heji");
        riqi = extras.getString("riqi");
        TripID = extras.getString("ID");
        RrStatus = extras.getString("RrStatus");
        EpStatus = extras.getString("EpStatus");
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        xingcheng = (LinearLayout) findViewById(R.id.xingcheng);
        shijian = (TextView) findViewById(R.id.shijian);
        shijian.setText(riqi);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        // Opens the trip selector with the current date; the reply comes back with request code 1
        // and supplies a new date and trip id.
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(BkActivity.this, TripSelectorActivity.class);
                intent.putExtra("riqi", shijian.getText());
                intent.putExtra("code","1");
                intent.putExtra("attribute","yc");
                startActivityForResult(intent, 1);
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // With three columns but every span set to 3, each row fills the whole width, so the grid
        // behaves as a single-column list.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {

                return 3;

            }
        });
        // First load, using the trip id passed in by the caller.
        homehuoqu(MyApplication.IPv4s + "/bk/get_cust_bk_lst.php?csCustomerId=" + csCustomerId + "&cdTripId=" + TripID);
    }

    /**
     * Issues an asynchronous GET with xUtils and bypasses any system proxy; the result is handled
     * only in onSuccess, and nothing on screen changes until then.
     */
    public void homehuoqu(String url) {
        System.out.println("查看详情URL" + url);
        RequestParams request = new RequestParams(url);
        request.setProxy(Proxy.NO_PROXY);
        x.http().get(request, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {//请求网络成功
                Gson gson = new Gson();
                System.out.println("查看详情返回" + result);
                // Gson yields null for an empty body, in which case the old rows stay as they
                // were.
                custBkBean = gson.fromJson(result, CustBkBean.class);
                if (custBkBean != null) {
                    list.clear();
                    // Row layout is header (34), one row per booking (35), then the add row (37).
                    // For example, two bookings give [34, 35, 35, 37], while no bookings give only
                    // the empty-state row [36], with no header or add button.
                    if (custBkBean.getBkBookingArray().size() > 0) {
                        list.add(new Type.Bk(34));
                        for (int i = 0; i < custBkBean.getBkBookingArray().size(); i++) {
                            list.add(new Type.Bk(35));
                        }
                        list.add(new Type.Bk(37));
                    } else {
                        list.add(new Type.Bk(36));
                    }
                    // Reset before scanning so a reload clears an earlier flag; the first price at
                    // or below zero sets it and ends the loop. A price string that is not numeric
                    // makes Double.valueOf throw.
                    b_isMissingPrice = 0;
                    for (int i = 0; i < custBkBean.getBkBookingArray().size(); i++) {
                        if (Double.valueOf(custBkBean.getBkBookingArray().get(i).getPriceSell()) <= 0) {
                            b_isMissingPrice = 1;
                            break;
                        }
                    }
                    // Both statuses start at "F" and flip to "U" for the first qualifying booking.
                    // For example, bkQty 5, rrQty 5 and epQty 3 gives RrStatus "F" and EpStatus
                    // "U".
                    EpStatus = "F";
                    RrStatus = "F";
                    for (int i = 0; i < custBkBean.getBkBookingArray().size(); i++) {
                        if (Integer.valueOf(custBkBean.getBkBookingArray().get(i).getBkQty()) - Integer.valueOf(custBkBean.getBkBookingArray().get(i).getRrQty()) > 0) {
                            RrStatus = "U";
                        }
                        if (Integer.valueOf(custBkBean.getBkBookingArray().get(i).getBkQty()) - Integer.valueOf(custBkBean.getBkBookingArray().get(i).getEpQty()) > 0) {
                            EpStatus = "U";
                        }
                    }
                    // Called only after the rows, the bean and both flags are updated, so the
                    // header row binds against fresh values.
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable throwable, boolean b) {//请求网络失败
                // Failures are only printed; the list and bean keep their previous contents.
                System.out.println("BkActivity失败222222222" + throwable);
            }

            @Override
            public void onCancelled(Callback.CancelledException e) {

            }

            @Override
            public void onFinished() {//无论成功失败都回调

            }
        });
    }

    /**
     * Maps each row type code to its layout. Type 36 has no case in convert, so its layout is
     * shown without any bound data.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.Bk, BaseViewHolder> {
        public MyAdapter(List<Type.Bk> data) {
            super(data);
            addItemType(34, R.layout.bk_item_1);
            addItemType(35, R.layout.bk_item_2);
            addItemType(36, R.layout.bk_item_3);
            addItemType(37, R.layout.order_item_5);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Type.Bk item) {
            switch (helper.getItemViewType()) {
                case 34:
                    // The header sums booking quantities. The total is the sum of price times
                    // quantity; for example, 10.5 × 2 plus 3 × 4 gives 33.0, which
                    // Division.qianweifengetwo formats.
                    int bkqty = 0;
                    for (int i = 0; i < custBkBean.getBkBookingArray().size(); i++) {
                        bkqty = bkqty + Integer.valueOf(custBkBean.getBkBookingArray().get(i).getBkQty());
                    }
                    helper.setText(R.id.customerName, CustomerName);
                    helper.setText(R.id.bkQty, "数量：" + bkqty);
                    double heji = 0;
                    for (int i = 0; i < custBkBean.getBkBookingArray().size(); i++) {
                        heji += Double.valueOf(custBkBean.getBkBookingArray().get(i).getPriceSell()) * Double.valueOf(custBkBean.getBkBookingArray().get(i).getBkQty());
                    }
                    // The currency code comes from the first booking. The header row exists only
                    // when at least one booking was loaded, so get(0) has an element.
                    helper.setText(R.id.heji, Division.qianweifengetwo(String.valueOf(heji)) + custBkBean.getBkBookingArray().get(0).getCurrencyCode());
                    TextView deposit_bk = helper.itemView.findViewById(R.id.tv_deposit);
                    TextView EpStatus_bk = helper.itemView.findViewById(R.id.tv_epStatus);
                    TextView RrStatus_bk = helper.itemView.findViewById(R.id.tv_rrStatus);
                    // Delivery button visibility follows EpStatus, as computed during the last
                    // load.
                    if (EpStatus.equals("U")) {
                        EpStatus_bk.setVisibility(View.VISIBLE);
                    } else {
                        EpStatus_bk.setVisibility(View.GONE);

                    }
                    // The deposit and settlement buttons share one condition: both appear only
                    // while RrStatus is "U".
                    if (RrStatus.equals("U")) {
                        RrStatus_bk.setVisibility(View.VISIBLE);
                        deposit_bk.setVisibility(View.VISIBLE);

                    } else {
                        RrStatus_bk.setVisibility(View.GONE);
                        deposit_bk.setVisibility(View.GONE);
                    }
                    // Uses request code 4; the reply's "deposit" extra is added to the local
                    // deposit in onActivityResult.
                    deposit_bk.setOnClickListener(new View.OnClickListener() {//定金
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), DepositBkActivity.class);
                            intent.putExtra("state", "1");
                            intent.putExtra("heji", String.valueOf(AmountAr));
                            intent.putExtra("b_deposit", String.valueOf(deposit));
                            intent.putExtra("CsCustomerId", csCustomerId);
                            intent.putExtra("b_customerName", CustomerName);
                            intent.putExtra("isMissingPrice", String.valueOf(b_isMissingPrice));
                            startActivityForResult(intent, 4);
                        }
                    });
                    // Uses request code 2, so returning from settlement triggers a full reload.
                    RrStatus_bk.setOnClickListener(new View.OnClickListener() {//结算
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), ReceivablesActivity1.class);
                            intent.putExtra("csCustomerId", csCustomerId);
                            intent.putExtra("CustomerName", CustomerName);
                            intent.putExtra("deposit", String.valueOf(deposit));
                            intent.putExtra("riqi", shijian.getText().toString());
                            intent.putExtra("isMissingPrice", String.valueOf(b_isMissingPrice));
                            intent.putExtra("ID", TripID);
                            startActivityForResult(intent, 2);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    // Also uses request code 2, so returning from delivery reloads the list.
                    EpStatus_bk.setOnClickListener(new View.OnClickListener() {//排车交货
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), DeliverGoodsActivity.class);
                            intent.putExtra("csCustomerId", csCustomerId);
                            intent.putExtra("CustomerName", CustomerName);
                            intent.putExtra("deposit", String.valueOf(deposit));
                            intent.putExtra("riqi", shijian.getText().toString());
                            intent.putExtra("isMissingPrice", String.valueOf(b_isMissingPrice));
                            intent.putExtra("ID", TripID);
                            startActivityForResult(intent, 2);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                        }
                    });
                    break;
                case 35:
                    // Position 0 is the header, so the booking for a row is at layout position
                    // minus one; for example, row 2 shows booking index 1.
                    helper.setText(R.id.brandName, custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getBrandName() + "  " + custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getCommName());
                    helper.setText(R.id.specName, custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getSpecName());
                    helper.setText(R.id.tripName, custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getTripName());
                    helper.setText(R.id.priceSell_PcQty, Division.qianweifengetwo(custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getPriceSell()) + custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getCurrencyCode() + "  ×  " + custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getBkQty());
                    LinearLayout li = helper.itemView.findViewById(R.id.ll_tripName);
                    // Hides the trip line when the trip name is null or empty.
                    if (custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getTripName() == null || custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getTripName().equals("")) {
                        li.setVisibility(View.GONE);
                    } else {
                        li.setVisibility(View.VISIBLE);
                    }
                    LinearLayout dianji = helper.itemView.findViewById(R.id.dianji);
                    dianji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Gson gson = new Gson();
                            // The position is read at click time rather than bind time, so it
                            // matches the row's current place even after rows shift.
                            String bean = gson.toJson(custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1));
                            Intent intent = new Intent(getApplicationContext(), OrderUpdateActivity.class);
                            // Passes the zero-based booking index along with the booking
                            // serialized to JSON; request code 2 reloads on return.
                            intent.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 1));
                            intent.putExtra("bean", bean);
                            intent.putExtra("code", "2");
                            intent.putExtra("fetchType", "B");
                            intent.putExtra("size", String.valueOf(custBkBean.getBkBookingArray().size()));
                            intent.putExtra("csCustomerId", csCustomerId);
                            intent.putExtra("customerName", CustomerName);
                            startActivityForResult(intent, 2);
                        }
                    });
                    ImageView img_gz = helper.itemView.findViewById(R.id.IMG);
                    // The thumbnail URL is the base path, the image name, a dot and the extension;
                    // the same drawable is shown while loading and on failure.
                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getImageName() + "." + custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(img_gz);
                    img_gz.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the gallery only when the booking has a non-empty image name;
                            // other taps do nothing.
                            if (custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getImageName() != null && !custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getImageName().equals("")) {
                                Intent intent1 = new Intent(getApplication().getApplicationContext(), GalleryActivity.class);
                                intent1.putExtra("isCommImage", "0");//是否公用图
                                intent1.putExtra("commId", custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getCmCommId());
                                intent1.putExtra("commName", custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getCommName());
                                intent1.putExtra("ImgState", "CK");
                                intent1.putExtra("code", "1");
                                intent1.putExtra("specName", custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getSpecName());
                                intent1.putExtra("specId", custBkBean.getBkBookingArray().get(helper.getLayoutPosition() - 1).getCmSpecId());
                                startActivity(intent1);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                            }
                        }
                    });
                    break;
                case 37:
                    Button li_add = helper.itemView.findViewById(R.id.add);
                    li_add.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Opens the edit screen in "ADD" mode without a booking; request code
                            // 2 reloads on return.
                            Intent intent = new Intent(getApplicationContext(), OrderUpdateActivity.class);
                            intent.putExtra("csCustomerId", csCustomerId);
                            intent.putExtra("customerName", CustomerName);
                            intent.putExtra("fetchType", "ADD");
                            startActivityForResult(intent, 2);
                        }
                    });
                    break;
            }
        }

    }

    /**
     * Copies the returned booking onto the loaded booking with the same id, then stops at the
     * first match. If no id matches, the booking at position is overwritten instead. The row list
     * is not touched, so the row count stays the same and only the bound text changes.
     */
    public void xiugai(OrderUpdateReturn orderUpdateReturn, int position) {//orderUpdateReturn为item点击添加后返回的参数  position位置
        for (int i = 0; i < custBkBean.getBkBookingArray().size(); i++) {
            if (custBkBean.getBkBookingArray().get(i).getBkBookingId().equals(orderUpdateReturn.getBkBooking().getBkBookingId())) {
                custBkBean.getBkBookingArray().get(i).setBkBookingId(orderUpdateReturn.getBkBooking().getBkBookingId());
                custBkBean.getBkBookingArray().get(i).setBkQty(orderUpdateReturn.getBkBooking().getBkQty());
                custBkBean.getBkBookingArray().get(i).setBrandName(orderUpdateReturn.getBkBooking().getBrandName());
                custBkBean.getBkBookingArray().get(i).setCmBrandId(orderUpdateReturn.getBkBooking().getCmBrandId());
                custBkBean.getBkBookingArray().get(i).setCommName(orderUpdateReturn.getBkBooking().getCommName());
                custBkBean.getBkBookingArray().get(i).setCmCommId(orderUpdateReturn.getBkBooking().getCmCommId());
                custBkBean.getBkBookingArray().get(i).setSpecName(orderUpdateReturn.getBkBooking().getSpecName());
                custBkBean.getBkBookingArray().get(i).setCmSpecId(orderUpdateReturn.getBkBooking().getCmSpecId());
                custBkBean.getBkBookingArray().get(i).setCdTripId(orderUpdateReturn.getBkBooking().getCdTripId());
                custBkBean.getBkBookingArray().get(i).setCurrencyCode(orderUpdateReturn.getBkBooking().getCurrencyCode());
                custBkBean.getBkBookingArray().get(i).setExtName(orderUpdateReturn.getBkBooking().getExtName());
                custBkBean.getBkBookingArray().get(i).setImageName(orderUpdateReturn.getBkBooking().getImageName());
                custBkBean.getBkBookingArray().get(i).setCsCustomerId(orderUpdateReturn.getBkBooking().getCsCustomerId());
                // The returned pcQty is stored through setIvQty.
                custBkBean.getBkBookingArray().get(i).setIvQty(orderUpdateReturn.getBkBooking().getPcQty());
                custBkBean.getBkBookingArray().get(i).setPriceSell(orderUpdateReturn.getBkBooking().getPriceSell());
                custBkBean.getBkBookingArray().get(i).setTripName(orderUpdateReturn.getBkBooking().getTripName());
                myAdapter.notifyDataSetChanged();
                return;
            }
        }
        // Runs only when no id matched; position is a zero-based booking index and must be within
        // the booking array.
        custBkBean.getBkBookingArray().get(position).setBkBookingId(orderUpdateReturn.getBkBooking().getBkBookingId());
        custBkBean.getBkBookingArray().get(position).setBkQty(orderUpdateReturn.getBkBooking().getBkQty());
        custBkBean.getBkBookingArray().get(position).setBrandName(orderUpdateReturn.getBkBooking().getBrandName());
        custBkBean.getBkBookingArray().get(position).setCmBrandId(orderUpdateReturn.getBkBooking().getCmBrandId());
        custBkBean.getBkBookingArray().get(position).setCommName(orderUpdateReturn.getBkBooking().getCommName());
        custBkBean.getBkBookingArray().get(position).setCmCommId(orderUpdateReturn.getBkBooking().getCmCommId());
        custBkBean.getBkBookingArray().get(position).setSpecName(orderUpdateReturn.getBkBooking().getSpecName());
        custBkBean.getBkBookingArray().get(position).setCmSpecId(orderUpdateReturn.getBkBooking().getCmSpecId());
        custBkBean.getBkBookingArray().get(position).setCdTripId(orderUpdateReturn.getBkBooking().getCdTripId());
        custBkBean.getBkBookingArray().get(position).setCurrencyCode(orderUpdateReturn.getBkBooking().getCurrencyCode());
        custBkBean.getBkBookingArray().get(position).setExtName(orderUpdateReturn.getBkBooking().getExtName());
        custBkBean.getBkBookingArray().get(position).setImageName(orderUpdateReturn.getBkBooking().getImageName());
        custBkBean.getBkBookingArray().get(position).setCsCustomerId(orderUpdateReturn.getBkBooking().getCsCustomerId());
        custBkBean.getBkBookingArray().get(position).setIvQty(orderUpdateReturn.getBkBooking().getPcQty());
        custBkBean.getBkBookingArray().get(position).setPriceSell(orderUpdateReturn.getBkBooking().getPriceSell());
        custBkBean.getBkBookingArray().get(position).setTripName(orderUpdateReturn.getBkBooking().getTripName());
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Removes booking pos and its row together; the row sits at pos + 1 because of the header, so
     * pos 0 removes row 1, keeping list and bean aligned.
     */
    public void del(int pos) {
        custBkBean.getBkBookingArray().remove(pos);
        list.remove(pos + 1);
        myAdapter.notifyDataSetChanged();
    }

    //回调方法，从第二个页面回来的时候会执行这个方法
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Trip selector reply: updates the date and trip id, then reloads for the new trip. A null
        // reply, such as a back press, changes nothing.
        if (requestCode == 1) {//行程
            if (data != null) {
                shijian.setText(data.getStringExtra("riqi"));
                TripID = data.getStringExtra("ID");
                homehuoqu(MyApplication.IPv4s + "/bk/get_cust_bk_lst.php?csCustomerId=" + csCustomerId + "&cdTripId=" + TripID);
            }
        } else if (requestCode == 2) {
            homehuoqu(MyApplication.IPv4s + "/bk/get_cust_bk_lst.php?csCustomerId=" + csCustomerId + "&cdTripId=" + TripID);
        } else if (requestCode == 4) {//定金
            if (data != null) {
                // Adds the returned amount to the current deposit. For example, "100" plus "50"
                // gives "150.0", because String.valueOf of a double keeps the decimal part. Both
                // strings must parse as numbers.
                double dep = Double.valueOf(data.getStringExtra("deposit"));
                deposit = String.valueOf(Double.valueOf(deposit) + dep);
                myAdapter.notifyDataSetChanged();
                // Reloads after the deposit change so the status flags and totals come from the
                // server again.
                homehuoqu(MyApplication.IPv4s + "/bk/get_cust_bk_lst.php?csCustomerId=" + csCustomerId + "&cdTripId=" + TripID);
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
}

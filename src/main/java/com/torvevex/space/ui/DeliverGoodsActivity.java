/*
 * Shows one customer's undelivered bookings for a trip and lets the user pick which to ship and
 * how many. homehuoqu fetches the bookings as JSON into deliverGoodsBean and rebuilds list, a
 * parallel list of view-type rows that MyAdapter draws, with booking i at row i+2. Plus and minus
 * buttons, row checkboxes, the quantity field and the select-all box all edit the same booking
 * objects and call daGou to keep select-all in step. When a quantity falls below the booked
 * amount, tiaochuan2 asks whether to delete or keep the remainder, and StateCode can hold delivery
 * until a choice is made. The deliver button packs the selected bookings into a PicKingBean and
 * starts TransitActivity; on return the current choices are copied to deliverGoodsBean1 and merged
 * into the reloaded data.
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
import com.torvevex.space.bean.DeliverGoodsBean;
import com.torvevex.space.bean.OrderUpdateReturn;
import com.torvevex.space.bean.PicKingBean;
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
import java.util.logging.Handler;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * The screen's state lives in the fields below, and every handler reads and writes the one
 * deliverGoodsBean model instead of the views.
 */
public class DeliverGoodsActivity extends AppCompatActivity {
    private LinearLayout fanhui, xingcheng;
   public TextView shijian;
    private Handler mHandler;
    private TextView jiaodian;
    /**
     * Rows for MyAdapter, rebuilt on each successful load: types 34 and 35, then one 36 per
     * booking, then 37; a lone 38 row when there are no bookings. Booking index i is therefore
     * adapter row i+2.
     */
    private List<Type.DeliveGoods> list = new ArrayList<>();
    private RecyclerView recyclerView;
    private Button deliverGoods;
    /**
     * All except TripID keep the values read from the launching intent; TripID is replaced when a
     * trip is picked in TripSelectorActivity.
     */
    private String csCustomerId, CustomerName, deposit, TripID, riqi;
    /**
     * Null until the first load succeeds, which is why the select-all and deliver handlers check
     * it first. Each booking carries dagou (selected), number (quantity to ship), autoDelBk ("0"
     * keep the remainder, "1" delete it) and tanchuang (whether the minus button may raise the
     * remainder dialog).
     */
    private DeliverGoodsBean deliverGoodsBean;
    private MyAdapter myAdapter;
    private Context mcontext;
    CheckBox quanxuan;
    /**
     * Holds the most recent dialog from tiaochuan2; the deliver handler branches on whether it
     * exists and whether it is still showing.
     */
    private Dialog dialog;
    /**
     * Set to false when the quantity field loses focus below the booked amount, and back to true
     * by any button of the remainder dialog; delivery is ignored while it is false.
     */
    private boolean StateCode = true;
    /**
     * Starts with an empty booking array so the merge step in homehuoqu is skipped on the first
     * load; later it is pointed at the model as it stood before TransitActivity was opened.
     */
    private DeliverGoodsBean deliverGoodsBean1 = new DeliverGoodsBean();
    int b_isMissingPrice;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is set, so this comes ahead of
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_delivergoods);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        mcontext = DeliverGoodsActivity.this;
        // The launching intent must carry extras; every value below is read from them, and a
        // missing bundle would fail on the first getString.
        Bundle extras = getIntent().getExtras();
        ArrayList<DeliverGoodsBean.BkBookingArrayBean> bkBookingArrayBeanList = new ArrayList<>();
        // An empty array here makes the size check in homehuoqu false, so no earlier choices are
        // merged until a request-2 result replaces this object.
        deliverGoodsBean1.setBkBookingArray(bkBookingArrayBeanList);
        csCustomerId = extras.getString("csCustomerId");
        CustomerName = extras.getString("CustomerName");
        deposit = extras.getString("deposit");
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        riqi = extras.getString("riqi");
        TripID = extras.getString("ID");//行程ＩＤ
        // The isMissingPrice extra must be present and numeric, otherwise Integer.valueOf throws
        // NumberFormatException and onCreate stops.
        b_isMissingPrice=Integer.valueOf(extras.getString("isMissingPrice"));
        quanxuan = (CheckBox) findViewById(R.id.quanxuan);
        // Checked only until the first load; daGou then sets it from the real selection state.
        quanxuan.setChecked(true);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });



        // By the time this listener runs the click has already toggled the box, so isChecked is
        // the new state. Unchecking deselects every booking and zeroes its quantity; checking
        // selects every booking and restores its quantity to the booked amount, e.g. bookings with
        // BkQty "3" and "5" get numbers 3 and 5. With no data loaded yet only the redraw happens.
        quanxuan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (!quanxuan.isChecked()) {
                    quanxuan.setChecked(false);
                    if(deliverGoodsBean != null){
                    for (int a = 0; a < deliverGoodsBean.getBkBookingArray().size(); a++) {
                        deliverGoodsBean.getBkBookingArray().get(a).setdagou(false);
                        deliverGoodsBean.getBkBookingArray().get(a).setnumber(0);//数量设置为０
                    }
                    }




                } else {
                    quanxuan.setChecked(true);
                    if(deliverGoodsBean != null){
                    for (int a = 0; a < deliverGoodsBean.getBkBookingArray().size(); a++) {

                        deliverGoodsBean.getBkBookingArray().get(a).setdagou(true);
                        deliverGoodsBean.getBkBookingArray().get(a).setnumber(Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(a).getBkQty()));
                    }}

                }
                // Rebinds every row so each row checkbox and quantity field shows the values just
                // written into the bookings.
                myAdapter.notifyDataSetChanged();
            }
        });


        xingcheng = (LinearLayout) findViewById(R.id.xingcheng);
        shijian = (TextView) findViewById(R.id.shijian);
        shijian.setText(riqi);
        // Opens the trip picker with request code 1, passing the current label; onActivityResult
        // then replaces the label and TripID and reloads the bookings.
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent xingio = new Intent(DeliverGoodsActivity.this, TripSelectorActivity.class);
                xingio.putExtra("riqi", shijian.getText());
                xingio.putExtra("code", "1");
                xingio.putExtra("attribute","yc");
                startActivityForResult(xingio, 1);


            }
        });
        // Must run after the extras are read, because the first request URL is built from
        // csCustomerId and TripID.
        init();//处理页面数据

    }

    /**
     * Builds the grid, wires the deliver button and starts the first load. The grid has three
     * columns, but the span lookup gives every row all three, so rows fill the full width.
     */
    protected void init() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        myAdapter = new MyAdapter(list);

        recyclerView.setAdapter(myAdapter);
        deliverGoods = (Button) findViewById(R.id.deliverGoods);
        myAdapter.setOnItemChildClickListener(new BaseQuickAdapter.OnItemChildClickListener() {
            @Override
            public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {


            }
        });

        // Delivery requires loaded data and StateCode true. Both branches build the same
        // PicKingBean; they differ in whether a dialog object exists and in how the trip date and
        // ID are chosen.
        deliverGoods.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (deliverGoodsBean == null) {//数据未加载
                    return;
                }
                // Once a remainder dialog has been created, delivery proceeds only while it is
                // closed, so taps while the prompt is on screen do nothing.
                if (dialog != null) {//处理快速点单
                    if (!dialog.isShowing() && StateCode) {

                        //构造抛货转移的POJO
                        PicKingBean picKingBean=new PicKingBean();
                        List<PicKingBean.EpHeaderBean.EpCommArrayBean> epCommArrayBeenlist = new ArrayList<>();
                        PicKingBean.EpHeaderBean epHeaderBean = new PicKingBean.EpHeaderBean();
                        epHeaderBean.setEpCommArray(epCommArrayBeenlist);
                        picKingBean.setEpHeader(epHeaderBean);
                        // One EpCommArrayBean per selected booking: BkQty is the booked amount and
                        // EpQty the quantity chosen to ship. With three bookings where the first
                        // and third are selected with numbers 2 and 4, the array gets two entries
                        // with EpQty "2" and "4".
                        for (int i = 0; i < deliverGoodsBean.getBkBookingArray().size(); i++) {
                            if (deliverGoodsBean.getBkBookingArray().get(i).getdagou()) {
                                PicKingBean.EpHeaderBean.EpCommArrayBean testOne = new PicKingBean.EpHeaderBean.EpCommArrayBean();
                                testOne.setAutoDelBk(deliverGoodsBean.getBkBookingArray().get(i).getautoDelBk());
                                testOne.setBkBookingId(deliverGoodsBean.getBkBookingArray().get(i).getBkBookingId());
                                testOne.setBkQty(String.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getBkQty()));
                                testOne.setCdTripId(deliverGoodsBean.getBkBookingArray().get(i).getCdTripId());
                                testOne.setCmBrandId(deliverGoodsBean.getBkBookingArray().get(i).getCmBrandId());
                                testOne.setCmCommId(deliverGoodsBean.getBkBookingArray().get(i).getCmCommId());
                                testOne.setCmSpecId(deliverGoodsBean.getBkBookingArray().get(i).getCmSpecId());
                                testOne.setEpQty(String.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getnumber()));
                                picKingBean.getEpHeader().getEpCommArray().add(testOne);
                            }
                        }
                        // With nothing selected no screen is opened and the user is asked to
                        // choose goods instead.
                        if (picKingBean.getEpHeader().getEpCommArray().size() > 0) {
                            Gson gson = new Gson();
                            // The whole current model goes along with the pick list, both as Gson
                            // JSON strings in the intent extras.
                            String DeliverGoods = gson.toJson(deliverGoodsBean);
                            String json = gson.toJson(picKingBean);
                            Intent transit = new Intent(getApplicationContext(), TransitActivity.class);
                            transit.putExtra("PicKingBean", json);
                            transit.putExtra("DeliverGoodsBean", DeliverGoods);
                            transit.putExtra("name", CustomerName);
                            transit.putExtra("csCustomerId", csCustomerId);
                            String date,id;
                            // When the screen was opened with riqi "全部", the trip name and ID come
                            // from the logged-in user's last-used trip in
                            // MyApplication.loginBean_success; otherwise the label text and the
                            // current TripID are sent.
                            if(!riqi.equals("全部")){
                                date = shijian.getText().toString();
                                id = TripID;
                            }else{
                                date = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName();
                                id = MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId();
                            }
                            transit.putExtra("riqi", date);
                            transit.putExtra("ID", id);
                            // Request code 2 brings control back to onActivityResult, which
                            // snapshots the model into deliverGoodsBean1 and reloads.
                            startActivityForResult(transit, 2);
                        } else {

                            ToastUtils.toast(getApplicationContext(), "请选择要发货的商品");

                        }
                    }
                } else {
                    // Reached while no remainder dialog has been created yet; builds the same pick
                    // list as above.
                    if (StateCode) {
                        PicKingBean picKingBean=new PicKingBean();
                        List<PicKingBean.EpHeaderBean.EpCommArrayBean> epCommArrayBeenlist = new ArrayList<>();
                        PicKingBean.EpHeaderBean epHeaderBean = new PicKingBean.EpHeaderBean();
                        epHeaderBean.setEpCommArray(epCommArrayBeenlist);
                        picKingBean.setEpHeader(epHeaderBean);
                        for (int i = 0; i < deliverGoodsBean.getBkBookingArray().size(); i++) {
                            if (deliverGoodsBean.getBkBookingArray().get(i).getdagou()) {
                                PicKingBean.EpHeaderBean.EpCommArrayBean testOne = new PicKingBean.EpHeaderBean.EpCommArrayBean();
                                testOne.setAutoDelBk(deliverGoodsBean.getBkBookingArray().get(i).getautoDelBk());
                                testOne.setBkBookingId(deliverGoodsBean.getBkBookingArray().get(i).getBkBookingId());
                                testOne.setBkQty(String.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getBkQty()));
                                testOne.setCdTripId(deliverGoodsBean.getBkBookingArray().get(i).getCdTripId());
                                testOne.setCmBrandId(deliverGoodsBean.getBkBookingArray().get(i).getCmBrandId());
                                testOne.setCmCommId(deliverGoodsBean.getBkBookingArray().get(i).getCmCommId());
                                testOne.setCmSpecId(deliverGoodsBean.getBkBookingArray().get(i).getCmSpecId());
                                testOne.setEpQty(String.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getnumber()));
                                picKingBean.getEpHeader().getEpCommArray().add(testOne);
                            }
                        }
                        if (picKingBean.getEpHeader().getEpCommArray().size() > 0) {
                            Gson gson = new Gson();
                            String DeliverGoods = gson.toJson(deliverGoodsBean);
                            String json = gson.toJson(picKingBean);
                            Intent transit = new Intent(getApplicationContext(), TransitActivity.class);
                            transit.putExtra("PicKingBean", json);
                            transit.putExtra("DeliverGoodsBean", DeliverGoods);
                            transit.putExtra("name", CustomerName);
                            transit.putExtra("csCustomerId", csCustomerId);
                            // This path always ends up sending the label text together with the
                            // current TripID.
                            String date = "";
                            if(!date.equals("全部")){
                                date = shijian.getText().toString();
                            }
                            transit.putExtra("riqi", date);
                            transit.putExtra("ID", TripID);
                            startActivityForResult(transit, 2);
                        } else {

                            ToastUtils.toast(getApplicationContext(), "请选择要发货的商品");

                        }
                    }
                }


            }


        });
        // Returning the full column count for every position makes each row span the whole grid
        // width.
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;//合并item
            }
        });

        // The request URL is DeliverGoods_url followed by the customer id, then "&cdTripId=" and
        // the trip id.
        homehuoqu(MyApplication.DeliverGoods_url + csCustomerId + "&cdTripId=" + TripID);
    }

    /**
     * Loads the bookings for the given URL and rebuilds the rows. On success the JSON is parsed
     * into deliverGoodsBean, defaults are set per booking, earlier choices from deliverGoodsBean1
     * are merged back by booking id, and then select-all and the list are refreshed. On error the
     * message is only printed and the rows already shown stay as they were.
     */
    public void homehuoqu(String urllujing) {
        System.out.println("发货URL："+urllujing);
        final RequestParams params = new RequestParams(urllujing);
        // The request is sent with no proxy, so any system proxy setting is bypassed.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();


                deliverGoodsBean = gson.fromJson(result, DeliverGoodsBean.class);
                if (deliverGoodsBean != null) {

                    // The row list is rebuilt from scratch so its row count matches the new
                    // booking array.
                    list.clear();
                    if (deliverGoodsBean.getBkBookingArray().size() > 0) {
                        list.add(new Type.DeliveGoods(34));
                        list.add(new Type.DeliveGoods(35));
                        for (int i = 0; i < deliverGoodsBean.getBkBookingArray().size(); i++) {
                            list.add(new Type.DeliveGoods(36));
                            // Defaults per booking: ship the full booked amount and keep any
                            // remainder. A booking is preselected only when stock covers it: BkQty
                            // "5" with IvQty "8" stays selected with number 5, while BkQty "5"
                            // with IvQty "3" is deselected with number 0.
                            deliverGoodsBean.getBkBookingArray().get(i).setnumber(Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getBkQty()));
                            deliverGoodsBean.getBkBookingArray().get(i).setautoDelBk("0");//默认不删除
                            if (Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getIvQty()) >= Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getBkQty())) {
                                deliverGoodsBean.getBkBookingArray().get(i).setdagou(true);//默认是被勾选了的标识
                            } else {
                                deliverGoodsBean.getBkBookingArray().get(i).setdagou(false);
                                deliverGoodsBean.getBkBookingArray().get(i).setnumber(0);
                            }
                            // Every freshly loaded booking may raise the remainder dialog again
                            // from the minus button.
                            deliverGoodsBean.getBkBookingArray().get(i).settanchuang(true);
                        }
                        list.add(new Type.DeliveGoods(37));
                        // deliverGoodsBean1 still refers to an older model object, so later loads
                        // such as a trip change merge the same choices again. Each earlier booking
                        // is matched by BkBookingId; its selection, delete flag and dialog flag
                        // are copied, and its quantity is capped at the new booked amount, e.g. an
                        // earlier 7 against a new BkQty of 4 becomes 4.
                        if (deliverGoodsBean1.getBkBookingArray().size() > 0) {//证明修改过数据
                            System.out.println("我不等于空进来了");
                            for (int i = 0; i < deliverGoodsBean1.getBkBookingArray().size(); i++) {
                                for (int a = 0; a < deliverGoodsBean.getBkBookingArray().size(); a++) {
                                    if (deliverGoodsBean1.getBkBookingArray().get(i).getBkBookingId().equals(deliverGoodsBean.getBkBookingArray().get(a).getBkBookingId())) {
                                        deliverGoodsBean.getBkBookingArray().get(a).setdagou(deliverGoodsBean1.getBkBookingArray().get(i).getdagou());
                                        deliverGoodsBean.getBkBookingArray().get(a).setnumber(Math.min(deliverGoodsBean1.getBkBookingArray().get(i).getnumber(), Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(a).getBkQty())));
                                        deliverGoodsBean.getBkBookingArray().get(a).setautoDelBk(deliverGoodsBean1.getBkBookingArray().get(i).getautoDelBk());
                                        deliverGoodsBean.getBkBookingArray().get(a).settanchuang(deliverGoodsBean1.getBkBookingArray().get(i).gettanchuang());
                                        // Only the first booking with a matching id receives the
                                        // earlier values.
                                        break;
                                    }
                                }
                            }

                        }

                    } else {
                        list.add(new Type.DeliveGoods(38));//代表没数据
                    }
                    // Runs after the merge so select-all reflects the final selection, not just
                    // the defaults.
                    daGou();//处理勾选问题
                    myAdapter.notifyDataSetChanged();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                System.out.println("DeliverGoodsFragment失败1111111111" + ex);

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Select-all is checked only when every booking is selected; it stops at the first unselected
     * one, so [true, false, true] unchecks it at index 1. An empty booking array leaves it
     * checked.
     */
    public void daGou() {

        for (int a = 0; a < deliverGoodsBean.getBkBookingArray().size(); a++) {
            if (!deliverGoodsBean.getBkBookingArray().get(a).getdagou()) {//False 代表没勾上的
                quanxuan.setChecked(false);
                return;
            }
        }
        quanxuan.setChecked(true);
    }

    /**
     * Empties the rows and redraws at once, then fetches the same customer and trip again; the
     * rows reappear only if that request succeeds.
     */
    public void shuaxin() {

        list.clear();
        myAdapter.notifyDataSetChanged();
        homehuoqu(MyApplication.DeliverGoods_url + csCustomerId + "&cdTripId=" + TripID);

    }


    /**
     * Maps each row type code to a layout and binds rows by type. Type-36 rows find their booking
     * as layout position minus 2. The listeners work that index out again at click time, so the
     * right booking is used even after rows have been added or removed.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.DeliveGoods, BaseViewHolder> {
        public MyAdapter(List<Type.DeliveGoods> data) {
            super(data);
            addItemType(34, R.layout.commodity_item2);
            addItemType(35, R.layout.item_interval2);
            addItemType(36, R.layout.commodity_item1);
            addItemType(37, R.layout.order_item_5);
            addItemType(38, R.layout.commodity_item7);

        }

        @Override
        protected void convert(final BaseViewHolder helper, Type.DeliveGoods item) {
            switch (helper.getItemViewType()) {

                // Opens UpdateBalanceActivity with request code 2568. onActivityResult has no
                // branch for 2568, so coming back does not reload the bookings.
                case 34:
                    LinearLayout dianji = (LinearLayout) helper.itemView.findViewById(R.id.dianji);
                    dianji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent viewBalance = new Intent(getApplicationContext(), UpdateBalanceActivity.class);
                            viewBalance.putExtra("CustomerName", CustomerName);
                            viewBalance.putExtra("csCustomerId", csCustomerId);
                            startActivityForResult(viewBalance, 2568);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                        }
                    });
                    helper.setText(R.id.customerName, CustomerName);

                    // The count shown is the sum of BkQty over all bookings, e.g. bookings of 3
                    // and 5 give "未发货：8"; it does not depend on what is selected.
                    int shuliang = 0;
                    for (int a = 0; a < deliverGoodsBean.getBkBookingArray().size(); a++) {
                        shuliang += Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(a).getBkQty());
                    }
                    helper.setText(R.id.bkQtyTotal, "未发货：" + shuliang);

                    break;

                case 36:
                    final EditText number = (EditText) helper.itemView.findViewById(R.id.number);

                    LinearLayout diannji = (LinearLayout) helper.itemView.findViewById(R.id.dianji);
                    diannji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Gson gson = new Gson();
                            // The booking at this row goes to OrderUpdateActivity as JSON along
                            // with its index and the booking count, started with request code 2 so
                            // the usual snapshot and reload follow.
                            String json = gson.toJson(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2));

                            Intent xiangqing = new Intent(getApplicationContext(), OrderUpdateActivity.class);
                            xiangqing.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 2));//列表前有两个头部项
                            xiangqing.putExtra("bean", json);
                            xiangqing.putExtra("code", "2");
                            xiangqing.putExtra("fetchType", "P");
                            xiangqing.putExtra("csCustomerId", csCustomerId);
                            xiangqing.putExtra("customerName", CustomerName);
                            xiangqing.putExtra("size", String.valueOf(deliverGoodsBean.getBkBookingArray().size()));
                            startActivityForResult(xiangqing, 2);


                        }

                    });


                    LinearLayout ll_tripName = (LinearLayout) helper.itemView.findViewById(R.id.ll_tripName);
                    // The trip-name line is hidden when the booking has no trip name, whether null
                    // or empty.
                    if(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getTripName() == null||deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getTripName().equals("")){

                        ll_tripName.setVisibility(View.GONE);

                    }else{

                        ll_tripName.setVisibility(View.VISIBLE);

                    }


                    ImageView img = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    // The thumbnail URL is Comm_Img_Thunb + ImageName + "." + ExtName, e.g.
                    // ImageName "a1" and ExtName "jpg" end in "a1.jpg"; the same drawable is used
                    // while loading and on failure.
                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getImageName() + "." + deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(img);
                    img.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            // The gallery opens only when the booking has an image name.
                            if(!deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getImageName().equals("")&&!deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getImageName().equals(null)){

                                Intent Allcommodity = new Intent(getApplication().getApplicationContext(), GalleryActivity.class);
                                Allcommodity.putExtra("isCommImage", "0");
                                Allcommodity.putExtra("commId",deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getCmCommId());
                                Allcommodity.putExtra("commName", deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getCommName());
                                Allcommodity.putExtra("ImgState", "CK");//状态
                                Allcommodity.putExtra("code","1");
                                Allcommodity.putExtra("specName", deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getSpecName());
                                Allcommodity.putExtra("specId", deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getCmSpecId());
                                startActivity(Allcommodity);
                                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                            }
                        }
                    });


                     final CheckBox checkbox = (CheckBox) helper.itemView.findViewById(R.id.checkbox);
                    checkbox.setChecked(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getdagou());
                    helper.setText(R.id.bcsName, deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getBrandName() + "  " + deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getCommName() + "  " + deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getSpecName());
                    helper.setText(R.id.tripName, String.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getTripName()));
                    helper.setText(R.id.priceSell, String.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getPriceSell()));
                    helper.setText(R.id.bkQty, String.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getBkQty()));
                    helper.setText(R.id.pcQty, "库存：" + deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getIvQty());
                    // The stock text links to CustomerListActivity, but it is enabled only when
                    // one of the shortage checks below finds too little stock.
                    final TextView pcQty = (TextView) helper.itemView.findViewById(R.id.pcQty);
                    pcQty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent jumpIntoCustomer = new Intent(getApplication().getApplicationContext(), CustomerListActivity.class);
                            jumpIntoCustomer.putExtra("CmCommId", deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getCmCommId());//传入商品id
                            jumpIntoCustomer.putExtra("CmSpecId", deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getCmSpecId());
                            jumpIntoCustomer.putExtra("cdTripId", TripID);
                            jumpIntoCustomer.putExtra("pcQty", String.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getIvQty()));
                            jumpIntoCustomer.putExtra("bcsName", deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getBrandName() + "  " + deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getCommName() + "  " + deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getSpecName());//商品规格
                            startActivity(jumpIntoCustomer);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });


                    // Stock below the booked amount highlights the stock text, enables it and adds
                    // the shortage note; otherwise it is grey and disabled.
                    if (Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getIvQty()) < Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getBkQty())) {
                        helper.setTextColor(R.id.pcQty, getResources().getColor(R.color.colorPrimary));
                        pcQty.setEnabled(true);
                        helper.setText(R.id.pcQty, "库存：" + deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getIvQty() + "  库存不足 ›");

                    } else {
                        helper.setTextColor(R.id.pcQty, getResources().getColor(R.color.huise));
                        pcQty.setEnabled(false);
                    }


                    // A second check against SaleQty can re-enable the link after the first check
                    // disabled it: IvQty 5, BkQty 4, SaleQty 6 turns grey in the first check and
                    // highlighted again here.
                    if (Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getIvQty()) < Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getSaleQty())) {
                        helper.setTextColor(R.id.pcQty, getResources().getColor(R.color.colorPrimary));
                        pcQty.setEnabled(true);
                        helper.setText(R.id.pcQty, "库存：" + deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getIvQty() + "  库存不足 ›");

                    }


                    // Overwrites the raw price text set earlier with the value formatted by
                    // Division.qianweifengetwo.
                    helper.setText(R.id.priceSell, Division.qianweifengetwo(String.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getPriceSell())));//返回一个带小数点的数值

                    helper.setText(R.id.number, String.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getnumber()));

                    // Adds one up to a ceiling of 99999, which also fits the five-character limit
                    // of the text watcher below, and always selects the row. Once the quantity
                    // reaches the booked amount the remainder flags are reset, so a later drop
                    // below it prompts again: BkQty 3 with number 2 goes to 3, autoDelBk "0",
                    // tanchuang true.
                    helper.setOnClickListener(R.id.add, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //订货数量
                            int numberInt = deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getnumber();
                            if (numberInt < 99999) // 　限制不得超过99999
                                numberInt++;
                            checkbox.setChecked(true);
                            deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(true);
                            daGou();
                            deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setnumber(numberInt);
                            helper.setText(R.id.number, String.valueOf(numberInt));

                            if (Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getnumber()) >= Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getBkQty())) {
                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setautoDelBk("0");//0代表不删除
                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).settanchuang(true);

                            }
                        }
                    });
                    // Subtracts one down to zero; reaching zero deselects the row, any other
                    // result keeps it selected. After the change, if the quantity is below the
                    // booked amount and tanchuang is still true, the remainder dialog opens: BkQty
                    // 4 and number 4 goes to 3 and shows one item left. Delete or keep in that
                    // dialog turns tanchuang off, so later taps stop prompting until plus brings
                    // the quantity back to full.
                    helper.setOnClickListener(R.id.del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            int numberInt = deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getnumber();
                            if (numberInt > 0) {
                                numberInt--;
                                if (numberInt <= 0) {
                                    checkbox.setChecked(false);
                                    deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(false);

                                    daGou();
                                } else {
                                    checkbox.setChecked(true);
                                    deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(true);

                                    daGou();
                                }
                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setnumber(numberInt);
                                helper.setText(R.id.number, String.valueOf(numberInt));
                            } else {
                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(false);

                                checkbox.setChecked(false);
                                daGou();
                            }


                            if (Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getnumber()) < Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getBkQty()) && deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).gettanchuang()) {

                                tiaochuan2(helper.getLayoutPosition() - 2);
                            }


                        }
                    });

                    // The click has already toggled the box. Unchecking shows and stores 0;
                    // checking restores the full booked amount in both the field and the booking.
                    helper.setOnClickListener(R.id.checkbox, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            if (!checkbox.isChecked()) {
                                checkbox.setChecked(false);
                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(false);
                                helper.setText(R.id.number, "0");

                                daGou();
                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setnumber(0);
                            } else {

                                checkbox.setChecked(true);
                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(true);

                                daGou();
                                helper.setText(R.id.number, String.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getBkQty()));
                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setnumber(Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getBkQty()));
                            }
                        }
                    });


                    // Gaining focus attaches a watcher that keeps the booking in step while
                    // typing. Losing focus settles the selection and may open the remainder
                    // dialog.
                    number.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {

                            if (hasFocus) {

                                TextWatcher mTextWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {


                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {

                                        // Only text of one to five characters is parsed; empty
                                        // text leaves the stored quantity alone until focus is
                                        // lost. A positive value selects the row and zero
                                        // deselects it.
                                        if (s.length() > 0 && s.length() <= 5) {

                                            if (Integer.valueOf(s.toString()) > 0) {
                                                checkbox.setChecked(true);
                                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(true);
                                                daGou();
                                            } else {
                                                deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(false);
                                                checkbox.setChecked(false);
                                                daGou();
                                            }
                                            deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setnumber(Integer.valueOf(s.toString()));

                                        }

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {
                                    }

                                };
                                number.addTextChangedListener(mTextWatcher);

                            } else {
                                // On leaving the field, "0" deselects and any other number
                                // selects. Empty text becomes an explicit 0 in both the booking
                                // and the field.
                                if (number.getText().toString().length() > 0) {
                                    if (Integer.valueOf(number.getText().toString()) == 0) {
                                        checkbox.setChecked(false);
                                        deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(false);
                                        daGou();
                                    } else {


                                        checkbox.setChecked(true);
                                        deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(true);
                                        daGou();

                                    }

                                } else {
                                    checkbox.setChecked(false);
                                    deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setdagou(false);
                                    daGou();
                                    deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).setnumber(0);
                                    helper.setText(R.id.number, String.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getnumber()));
                                }
                                //用户失去焦点  判断弹出
                                if (Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getnumber()) < Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(helper.getLayoutPosition() - 2).getBkQty())) {
                                    // Unlike the minus button this ignores tanchuang: typing 4
                                    // against BkQty 6 always opens the dialog for 2 remaining
                                    // items and blocks delivery until a button is pressed.
                                    StateCode = false;//代表输入有问题
                                    tiaochuan2(helper.getLayoutPosition() - 2);
                                }
                            }
                        }
                    });



                    break;

                // The footer button opens OrderUpdateActivity in "ADD" mode, started with request
                // code 2 like the row editor.
                case 37:
                    Button btn=helper.itemView.findViewById(R.id.add);
                    btn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent xiangqing = new Intent(getApplicationContext(), OrderUpdateActivity.class);
                            xiangqing.putExtra("csCustomerId", csCustomerId);
                            xiangqing.putExtra("customerName", CustomerName);
                            xiangqing.putExtra("fetchType", "ADD");//ADD代表添加新商品
                            startActivityForResult(xiangqing, 2);
                        }
                    });


                    break;

                // Types 35 and 38 have no case here, so their layouts are shown as inflated,
                // without data.
                default:


                    break;

            }
        }
    }

    /**
     * Copies a returned booking over the local booking with the same BkBookingId, stopping at the
     * first match. If none matches, the copy goes into index weizhi instead. The quantity to ship
     * is reset to the new booked amount and stock comes from PcQty, while selection, delete flag
     * and dialog flag are left as they were.
     */
    public void xiugai(OrderUpdateReturn xiugaidata, int weizhi) {
        System.out.println("商品数量：" + xiugaidata.getBkBooking().getBkQty());
        for (int a = 0; a < deliverGoodsBean.getBkBookingArray().size(); a++) {


            if (deliverGoodsBean.getBkBookingArray().get(a).getBkBookingId().equals(xiugaidata.getBkBooking().getBkBookingId())) {

                deliverGoodsBean.getBkBookingArray().get(a).setBkBookingId(xiugaidata.getBkBooking().getBkBookingId());
                deliverGoodsBean.getBkBookingArray().get(a).setBkQty(xiugaidata.getBkBooking().getBkQty());
                deliverGoodsBean.getBkBookingArray().get(a).setBrandName(xiugaidata.getBkBooking().getBrandName());
                deliverGoodsBean.getBkBookingArray().get(a).setCmBrandId(xiugaidata.getBkBooking().getCmBrandId());
                deliverGoodsBean.getBkBookingArray().get(a).setCommName(xiugaidata.getBkBooking().getCommName());
                deliverGoodsBean.getBkBookingArray().get(a).setCmCommId(xiugaidata.getBkBooking().getCmCommId());
                deliverGoodsBean.getBkBookingArray().get(a).setSpecName(xiugaidata.getBkBooking().getSpecName());
                deliverGoodsBean.getBkBookingArray().get(a).setCmSpecId(xiugaidata.getBkBooking().getCmSpecId());
                deliverGoodsBean.getBkBookingArray().get(a).setCdTripId(xiugaidata.getBkBooking().getCdTripId());
                deliverGoodsBean.getBkBookingArray().get(a).setCurrencyCode(xiugaidata.getBkBooking().getCurrencyCode());
                deliverGoodsBean.getBkBookingArray().get(a).setExtName(xiugaidata.getBkBooking().getExtName());
                deliverGoodsBean.getBkBookingArray().get(a).setImageName(xiugaidata.getBkBooking().getImageName());
                deliverGoodsBean.getBkBookingArray().get(a).setnumber(Integer.valueOf(xiugaidata.getBkBooking().getBkQty()));
                deliverGoodsBean.getBkBookingArray().get(a).setCsCustomerId(xiugaidata.getBkBooking().getCsCustomerId());
                deliverGoodsBean.getBkBookingArray().get(a).setIvQty(xiugaidata.getBkBooking().getPcQty());
                deliverGoodsBean.getBkBookingArray().get(a).setPriceSell(xiugaidata.getBkBooking().getPriceSell());
                deliverGoodsBean.getBkBookingArray().get(a).setTripName(xiugaidata.getBkBooking().getTripName());
                deliverGoodsBean.getBkBookingArray().get(a).setEpQty(xiugaidata.getBkBooking().getBkQty());

                myAdapter.notifyDataSetChanged();
               return;
            }

        }

        deliverGoodsBean.getBkBookingArray().get(weizhi).setBkBookingId(xiugaidata.getBkBooking().getBkBookingId());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setBkQty(xiugaidata.getBkBooking().getBkQty());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setBrandName(xiugaidata.getBkBooking().getBrandName());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setCmBrandId(xiugaidata.getBkBooking().getCmBrandId());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setCommName(xiugaidata.getBkBooking().getCommName());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setCmCommId(xiugaidata.getBkBooking().getCmCommId());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setSpecName(xiugaidata.getBkBooking().getSpecName());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setCmSpecId(xiugaidata.getBkBooking().getCmSpecId());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setCdTripId(xiugaidata.getBkBooking().getCdTripId());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setCurrencyCode(xiugaidata.getBkBooking().getCurrencyCode());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setExtName(xiugaidata.getBkBooking().getExtName());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setImageName(xiugaidata.getBkBooking().getImageName());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setnumber(Integer.valueOf(xiugaidata.getBkBooking().getBkQty()));
        deliverGoodsBean.getBkBookingArray().get(weizhi).setCsCustomerId(xiugaidata.getBkBooking().getCsCustomerId());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setIvQty(xiugaidata.getBkBooking().getPcQty());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setPriceSell(xiugaidata.getBkBooking().getPriceSell());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setTripName(xiugaidata.getBkBooking().getTripName());
        deliverGoodsBean.getBkBookingArray().get(weizhi).setEpQty(xiugaidata.getBkBooking().getBkQty());

        myAdapter.notifyDataSetChanged();


    }

    /**
     * Removes booking x and its row at x+2 together so the two lists keep the two-row offset, e.g.
     * x = 0 removes row 2.
     */
    public void del(int x) {

        deliverGoodsBean.getBkBookingArray().remove(x);
        list.remove(x + 2);
        myAdapter.notifyDataSetChanged();
    }

    /**
     * Updates and selects the booking with the same BkBookingId if there is one, otherwise appends
     * a new selected booking whose quantity equals its booked amount.
     */
    public void add(OrderUpdateReturn xiugaidata) {

    //判断后台是否传回的数据与当前存在的数据出现重复   条件是BKbookingId

        for (int a = 0; a < deliverGoodsBean.getBkBookingArray().size(); a++) {
            if (deliverGoodsBean.getBkBookingArray().get(a).getBkBookingId().equals(xiugaidata.getBkBooking().getBkBookingId())) {

                deliverGoodsBean.getBkBookingArray().get(a).setBkBookingId(xiugaidata.getBkBooking().getBkBookingId());
                deliverGoodsBean.getBkBookingArray().get(a).setBkQty(xiugaidata.getBkBooking().getBkQty());
                deliverGoodsBean.getBkBookingArray().get(a).setBrandName(xiugaidata.getBkBooking().getBrandName());
                deliverGoodsBean.getBkBookingArray().get(a).setCmBrandId(xiugaidata.getBkBooking().getCmBrandId());
                deliverGoodsBean.getBkBookingArray().get(a).setCommName(xiugaidata.getBkBooking().getCommName());
                deliverGoodsBean.getBkBookingArray().get(a).setCmCommId(xiugaidata.getBkBooking().getCmCommId());
                deliverGoodsBean.getBkBookingArray().get(a).setSpecName(xiugaidata.getBkBooking().getSpecName());
                deliverGoodsBean.getBkBookingArray().get(a).setCmSpecId(xiugaidata.getBkBooking().getCmSpecId());
                deliverGoodsBean.getBkBookingArray().get(a).setCdTripId(xiugaidata.getBkBooking().getCdTripId());
                deliverGoodsBean.getBkBookingArray().get(a).setCurrencyCode(xiugaidata.getBkBooking().getCurrencyCode());
                deliverGoodsBean.getBkBookingArray().get(a).setExtName(xiugaidata.getBkBooking().getExtName());
                deliverGoodsBean.getBkBookingArray().get(a).setImageName(xiugaidata.getBkBooking().getImageName());
                deliverGoodsBean.getBkBookingArray().get(a).setnumber(Integer.valueOf(xiugaidata.getBkBooking().getBkQty()));
                deliverGoodsBean.getBkBookingArray().get(a).setCsCustomerId(xiugaidata.getBkBooking().getCsCustomerId());
                deliverGoodsBean.getBkBookingArray().get(a).setIvQty(xiugaidata.getBkBooking().getPcQty());
                deliverGoodsBean.getBkBookingArray().get(a).setPriceSell(xiugaidata.getBkBooking().getPriceSell());
                deliverGoodsBean.getBkBookingArray().get(a).setTripName(xiugaidata.getBkBooking().getTripName());
                deliverGoodsBean.getBkBookingArray().get(a).setdagou(true);
                deliverGoodsBean.getBkBookingArray().get(a).setEpQty(xiugaidata.getBkBooking().getBkQty());


                myAdapter.notifyDataSetChanged();
                return;
            }
        }

        DeliverGoodsBean.BkBookingArrayBean bkBookingArrayBean = new DeliverGoodsBean.BkBookingArrayBean();
        bkBookingArrayBean.setBkBookingId(xiugaidata.getBkBooking().getBkBookingId());
        bkBookingArrayBean.setBkQty(xiugaidata.getBkBooking().getBkQty());
        bkBookingArrayBean.setBrandName(xiugaidata.getBkBooking().getBrandName());
        bkBookingArrayBean.setCmBrandId(xiugaidata.getBkBooking().getCmBrandId());
        bkBookingArrayBean.setCommName(xiugaidata.getBkBooking().getCommName());
        bkBookingArrayBean.setCmCommId(xiugaidata.getBkBooking().getCmCommId());
        bkBookingArrayBean.setSpecName(xiugaidata.getBkBooking().getSpecName());
        bkBookingArrayBean.setCmSpecId(xiugaidata.getBkBooking().getCmSpecId());
        bkBookingArrayBean.setCdTripId(xiugaidata.getBkBooking().getCdTripId());
        bkBookingArrayBean.setCurrencyCode(xiugaidata.getBkBooking().getCurrencyCode());
        bkBookingArrayBean.setExtName(xiugaidata.getBkBooking().getExtName());
        bkBookingArrayBean.setImageName(xiugaidata.getBkBooking().getImageName());
        bkBookingArrayBean.setnumber(Integer.valueOf(xiugaidata.getBkBooking().getBkQty()));
        bkBookingArrayBean.setCsCustomerId(xiugaidata.getBkBooking().getCsCustomerId());
        bkBookingArrayBean.setIvQty(xiugaidata.getBkBooking().getPcQty());
        bkBookingArrayBean.setPriceSell(xiugaidata.getBkBooking().getPriceSell());
        bkBookingArrayBean.setTripName(xiugaidata.getBkBooking().getTripName());
        bkBookingArrayBean.setEpQty(xiugaidata.getBkBooking().getBkQty());
        bkBookingArrayBean.setdagou(true);
        deliverGoodsBean.getBkBookingArray().add(bkBookingArrayBean);
        // A type-36 row is inserted just before the last booking row; rows are matched to bookings
        // only by position, so only the row count matters. Two bookings [34,35,36,36,37] become
        // [34,35,36,36,36,37].
        list.add(list.size() - 2, new Type.DeliveGoods(36));
        myAdapter.notifyDataSetChanged();


    }


    /**
     * Builds the remainder layout as a centered, full-width, non-cancelable dialog with 80-pixel
     * side padding, without buttons wired or text filled in; it is kept in a local variable, not
     * in the dialog field.
     */
    private void tiaochuan(int x) {
        View miss_dialog = LayoutInflater.from(mcontext).inflate(R.layout.dialog_transit, null);
        Dialog dialog = new Dialog(getApplicationContext(), R.style.common_dialog);
        dialog.setContentView(miss_dialog);
        dialog.show();
        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();

        dialogWindow.getDecorView().setPadding(80, 0, 80, 0);

        //获取对话框当前的参值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //宽度充满整个 全屏
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        p.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(p);//设置生效

        dialog.setCancelable(false);


    }

    /**
     * Asks what to do with the unshipped part of booking i, where remaining = BkQty - number, e.g.
     * 6 - 4 = 2. The dialog goes into the dialog field, which the deliver handler checks, and it
     * cannot be dismissed by back or outside taps, so one of its three buttons must run and
     * restore StateCode.
     */
    private void tiaochuan2(final int i) {
        View miss_dialog = LayoutInflater.from(this).inflate(R.layout.dialog_transit, null);
        dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(miss_dialog);
        dialog.show();
        TextView number = (TextView) miss_dialog.findViewById(R.id.number);
        TextView del = (TextView) miss_dialog.findViewById(R.id.del);
        TextView retain = (TextView) miss_dialog.findViewById(R.id.retain);
        TextView cancel = (TextView) miss_dialog.findViewById(R.id.cancel);

        number.setText("剩余" + String.valueOf(Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getBkQty()) - Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getnumber())) + "件商品未发货\n您要保留剩余的商品或是从订单中删除？");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Delete and keep both record the choice and turn tanchuang off, so the minus
                // button does not ask again for this booking.
                deliverGoodsBean.getBkBookingArray().get(i).setautoDelBk("1");//1=是删除
                deliverGoodsBean.getBkBookingArray().get(i).settanchuang(false);
                StateCode = true;
                dialog.dismiss();
            }
        });

        retain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                deliverGoodsBean.getBkBookingArray().get(i).setautoDelBk("0");//0=是不删除
                deliverGoodsBean.getBkBookingArray().get(i).settanchuang(false);
                StateCode = true;
                dialog.dismiss();

            }
        });

        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Cancel puts the full booked amount back, selects the booking and rebinds only
                // its row at i+2.
                deliverGoodsBean.getBkBookingArray().get(i).setnumber(Integer.valueOf(deliverGoodsBean.getBkBookingArray().get(i).getBkQty()));
                StateCode = true;
                deliverGoodsBean.getBkBookingArray().get(i).setdagou(true);//取消了就需要显示默认闯勾勾的数量
                myAdapter.notifyItemChanged(i + 2);
                dialog.dismiss();


            }
        });

        DisplayMetrics dm = new DisplayMetrics();

        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int height = dm.widthPixels;
        // Side padding is the screen width divided by 14, e.g. 1080 pixels gives 77 pixels on each
        // side.
        int second = height / 14;


        //获取对话框所在的窗体
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(second, 0, second, 0);

        //获取对话框当前的参值
        WindowManager.LayoutParams p = dialogWindow.getAttributes();
        //宽度充满整个 全屏
        p.width = WindowManager.LayoutParams.MATCH_PARENT;
        // The dialog is stretched to full width and anchored to the bottom of the screen.
        p.gravity = Gravity.BOTTOM;
        dialogWindow.setAttributes(p);//设置生效
        dialog.setCancelable(false);


    }


    /**
     * Branches only on requestCode; resultCode is not checked. Code 1 with data applies the chosen
     * trip and reloads, code 2 snapshots the model and reloads, and code 3 just reloads.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        if (requestCode == 1) {
            if (data != null) {
                shijian.setText(data.getStringExtra("riqi"));
                TripID = data.getStringExtra("ID");
                homehuoqu(MyApplication.DeliverGoods_url + csCustomerId + "&cdTripId=" + TripID);
            } else if (requestCode == 2 && data != null) {

                if (data.getStringExtra("xs").equals("x")) {
                    System.out.println("执行到修改");

                    int weizhi = Integer.valueOf(data.getStringExtra("Position"));
                    OrderUpdateReturn orderUpdateReturn = (OrderUpdateReturn) data.getSerializableExtra("OrderUpdateReturn");
                    xiugai(orderUpdateReturn, weizhi);

                } else if (data.getStringExtra("xs").equals("s")) {

                    System.out.println("执行到删除");
                    int weizhi = Integer.valueOf(data.getStringExtra("Position"));//那个选项执行发生删除
                    int size = Integer.valueOf(data.getStringExtra("size"));
                    del(weizhi);
                } else if (data.getStringExtra("xs").equals("add")) {
                    System.out.println("执行到添加");
                    OrderUpdateReturn orderUpdateReturn = (OrderUpdateReturn) data.getSerializableExtra("OrderUpdateReturn");
                    add(orderUpdateReturn);
                }
                System.out.println("执行1111111112222222");
                homehuoqu(MyApplication.DeliverGoods_url + csCustomerId + "&cdTripId=" + TripID);
            }
        } else if (requestCode == 2) {
            // Keeps the current model, with its selections, quantities and remainder choices, so
            // the reload can merge them back by booking id.
            deliverGoodsBean1 = deliverGoodsBean;
            System.out.println("执行2222222");
            homehuoqu(MyApplication.DeliverGoods_url + csCustomerId + "&cdTripId=" + TripID);
        } else if (requestCode == 3) {
            System.out.println("执行刷新网络");
            homehuoqu(MyApplication.DeliverGoods_url + csCustomerId + "&cdTripId=" + TripID);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    /**
     * 解决编辑框和其他地方的冲突  导致编辑失败获取焦点
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On each touch-down, if the focused view is an EditText and the touch falls outside it,
        // the keyboard is hidden and focus moves to jiaodian. That focus change runs the quantity
        // field's focus-loss logic, including the remainder prompt.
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
        // Every other action goes straight to the window, falling back to onTouchEvent when
        // nothing there handles it.
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * True only when the focused view is an EditText and the touch lies outside its rectangle in
     * window coordinates. The bounds are strict, so a touch exactly on an edge counts as outside:
     * with left 100 and width 200, x 150 is inside and x 300 is outside. Any other focused view,
     * or none, gives false.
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
            return !(event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom);
        }

        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }



}

/*
 * Shows a confirmation screen for a picking record passed in as JSON. onCreate decodes the
 * PicKingBean and DeliverGoodsBean extras and stamps the picking bean with the current time, user,
 * customer and trip. It then fills a one-column grid with one header row plus one row per
 * commodity line. The header lets the user pick another trip through TripSelectorActivity, and
 * onActivityResult writes that choice back into the bean and the header. Tapping the save label
 * posts the whole bean as JSON; a parsed reply goes back to the caller with result code 2, and the
 * back key also returns code 2 but without that reply.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.DeliverGoodsBean;
import com.torvevex.space.bean.PicKingBean;
import com.torvevex.space.bean.SaveBkReturn;
import com.torvevex.space.bean.Type;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class TransitActivity extends AppCompatActivity {
    /**
     * Holds only view-type markers; row text is read by position from picKingBean and
     * deliverGoodsBean, so the header must sit at index 0 and commodity rows must follow
     * epCommArray order.
     */
    private List<Type.Transit> list = new ArrayList<>();
    private String name;
    private PicKingBean picKingBean;
    private DeliverGoodsBean deliverGoodsBean;
    private RecyclerView recyclerView;
    private TextView preservation, finsh;
    private MyAdapter myAdapter;
    private String tripName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features have to be requested before any content is added, so this precedes
        // setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        final Gson gson = new Gson();
        setContentView(R.layout.activity_transit);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Intent intent = getIntent();
        Bundle extras = intent.getExtras();
        String PicKingBean = extras.getString("PicKingBean");
        String ID = extras.getString("ID");
        // Every later step in onCreate dereferences picKingBean and its EpHeader, so the extra
        // must decode to a non-null bean.
        picKingBean = gson.fromJson(PicKingBean, PicKingBean.class);
        name = extras.getString("name");
        tripName = extras.getString("riqi");
        String csCustomerId = extras.getString("csCustomerId");
        String DeliverGoodsBean = extras.getString("DeliverGoodsBean");
        deliverGoodsBean = gson.fromJson(DeliverGoodsBean, DeliverGoodsBean.class);
        // The bean is stamped before display so that a save sends the current dates, the logged-in
        // user id and the customer passed in by the caller.
        picKingBean.setCurrentDate(UTC.Local2UTC());
        picKingBean.setCurrentDatetime(UTC.Local2UTCf());
        picKingBean.setSysUserId(MyApplication.loginBean_success
                .getSysUser().getSysUserId());
        picKingBean.getEpHeader().setCsCustomerId(csCustomerId);
        // With no trip name, an empty one or 全部, both the name and the ID extra are replaced by
        // the user's last trip from the login data, keeping name and id paired.
        if (tripName == null || tripName.equals("") || tripName.equals("全部")) {
            tripName = MyApplication.loginBean_success.getSysUser()
                    .getSysUserSettings().getLastTripName();
            ID = MyApplication.loginBean_success.getSysUser()
                    .getSysUserSettings().getLastCdTripId();
        }
        picKingBean.getEpHeader().setCdTripId(ID);


        preservation = (TextView) findViewById(R.id.preservation);
        finsh = (TextView) findViewById(R.id.finsh);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        preservation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts to the address held in MyApplication.PicKing; the trip id sent is whatever
                // the header selection last wrote into the bean.
                PreservationNetwork(MyApplication.PicKing);
            }
        });
        //初始化数据
        initData();
        //写入数据


        //传递卡片名称、表头、订货数量
        list.add(new Type.Transit(34));
        //每个商品一项：品牌名称、商品名称、规格、数量
        for (int i = 0; i < picKingBean
                .getEpHeader().getEpCommArray()
                .size(); i++) {
            // MyAdapter maps type 35 to transit_item_7 and 34 to transit_item_6; for example,
            // three commodity lines give a list of four items.
            list.add(new Type.Transit(35));
        }
        myAdapter.notifyDataSetChanged();
    }

    protected void initData() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three spans, with every item claiming all three below, so the grid lays out as a single
        // column.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        //每一项占满一整行
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;
            }
        });
    }

    /**
     * Binds rows by view type and reads their content from the activity's beans instead of from
     * the Transit items.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.Transit, BaseViewHolder> {
        public MyAdapter(List<Type.Transit> data) {
            super(data);
            addItemType(34, R.layout.transit_item_6);
            addItemType(35, R.layout.transit_item_7);
        }

        @Override
        protected void convert(final BaseViewHolder helper, Type.Transit item) {
            switch (helper.getItemViewType()) {
                case 34:
                    TextView number = (TextView) helper.itemView.findViewById(R.id.number);
                    // Sums the epQty strings after Integer parsing; lines with quantities "2" and
                    // "5" show 7, and a non-numeric quantity throws NumberFormatException during
                    // binding.
                    int sun = 0;
                    for (int i = 0; i < picKingBean.getEpHeader().getEpCommArray().size(); i++) {
                        sun += Integer.valueOf(picKingBean.getEpHeader().getEpCommArray().get(i).getEpQty());
                    }
                    number.setText(String.valueOf(sun));
                    TextView cdTripIdRrName = (TextView) helper.itemView.findViewById(R.id.cdTripIdRrName);
                    cdTripIdRrName.setText(tripName);
                    cdTripIdRrName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request code 2 routes the selector's answer to case 2 of
                            // onActivityResult; the current name is sent along as riqi.
                            Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                            intent.putExtra("code", "2");
                            intent.putExtra("riqi", tripName);
                            intent.putExtra("attribute","xs");
                            startActivityForResult(intent, 2);
                        }
                    });
                    TextView customerName = (TextView) helper.itemView.findViewById(R.id.customerName);
                    customerName.setText(name);
                    break;
                case 35:
                    TextView brandName = (TextView) helper.itemView.findViewById(R.id.brandName);
                    // The header takes layout position 0, so position 1 matches epCommArray index
                    // 0; the scan keeps the last booking whose id matches.
                    DeliverGoodsBean.BkBookingArrayBean line = null;
                    for (DeliverGoodsBean.BkBookingArrayBean b : deliverGoodsBean.getBkBookingArray()) {
                        if (b.getBkBookingId().equals(picKingBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getBkBookingId())) {
                            line = b;
                        }
                    }
                    brandName.setText(line.getBrandName() + "  " + line.getCommName() + "  " + line.getSpecName());
                    TextView number1 = (TextView) helper.itemView.findViewById(R.id.number);
                    number1.setText(picKingBean.getEpHeader().getEpCommArray().get(helper.getLayoutPosition() - 1).getEpQty());
                    break;
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 2:
                try {
                    // The trip id is stored before the name check, and the name 不属于任何行程 is shown
                    // as an empty label.
                    picKingBean.getEpHeader().setCdTripId(data.getStringExtra("ID"));
                    if (!data.getStringExtra("riqi").equals("不属于任何行程")) {
                        tripName = data.getStringExtra("riqi");
                    } else {
                        tripName = "";
                    }
                    // Rebinding the header refreshes cdTripIdRrName with the new tripName.
                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {

                }
                break;
            default:
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    public void PreservationNetwork(String NetworkAddress) {
        final Gson gson = new Gson();
        // The bean is serialized at tap time, so it includes any trip chosen since onCreate.
        String PicKing = gson.toJson(picKingBean);
        System.out.println("picKingBean转换后json:" + PicKing);
        RequestParams params = new RequestParams(NetworkAddress);
        params.setAsJsonContent(true);
        params.setBodyContent(PicKing);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(final String result) {
                System.out.println("TransitActivity返回的" + result);
                final SaveBkReturn saveBkReturn = gson.fromJson(result, SaveBkReturn.class);
                // Gson yields null for an empty reply; the screen then stays open with no result
                // set.
                if (saveBkReturn != null) {
                    Intent intent = new Intent();
                    // The reply is handed back under SaveBkReturn with the same jh flag the back
                    // key sends, so the caller can tell a save by whether this extra is present.
                    intent.putExtra("SaveBkReturn", saveBkReturn);
                    intent.putExtra("epArFlag", "jh");
                    setResult(2, intent);
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败OrderUpdateActivity" + ex);
                // On failure the screen stays open with its data unchanged, so the user can tap
                // save again.
                ToastUtils.toast(getApplicationContext(), "OrderUpdateActivity保存失败");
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
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:   //返回键
                // Back returns result code 2 with only the jh flag and no SaveBkReturn.
                Intent intent = new Intent();
                intent.putExtra("epArFlag", "jh");
                setResult(2, intent);
                finish();
                return true;

        }
        return super.onKeyDown(keyCode, event);
    }
}

/*
 * Shows the signed-in user's pending express parcels for one trip, lets them change the trip, and
 * leads into payment. Parcels come from a paged review endpoint: homehuoqu replaces the list with
 * the first page, homehuoqu2 appends the next page, and homehuoqu3 reloads every loaded row on
 * each resume. The adapter's `list` holds one header marker followed by one marker per parcel, so
 * `list` index i always pairs with `epExpPdRvwArray` index i-1. Settlement posts the chosen trip,
 * then pd_rvw_all gathers the parcel ids and opens PaymentActivity with totals taken from `expPd`.
 */
package com.torvevex.space.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ModExpTripBean;
import com.torvevex.space.bean.PdAllBean;
import com.torvevex.space.bean.SrcAllBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.Type.PcFragment;
import com.torvevex.space.bean.expPdBean;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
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

public class PostExpressActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {


    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    private LinearLayout fanhui;
    /**
     * Stays 1 until the first page arrives and is then set to 2; while it is 1, a load-more
     * request ends at once instead of fetching.
     */
    private int jiazai = 1;
    private TextView cartQtyTotal;
    private TextView currencyCode;
    private TextView amountAp;
    private String cdTripId;
    private LinearLayout settlement;
    private String TripName;
    /**
     * Time-slot labels shown by MyAdapterlist; index 0 may hold the within-an-hour entry, which
     * the day buttons add or remove.
     */
    ArrayList<String> TimearrayList = new ArrayList<>();
    private LinearLayout ll_cost_web_url;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView, because the framework
        // rejects feature requests once content is added.
        supportRequestWindowFeature(1);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_jd);
        MyApplication.addActivity(PostExpressActivity.this);
        // The launching intent must carry both extras; without TripName, the equals call below
        // throws.
        Bundle extras = getIntent().getExtras();
        cdTripId = extras.getString("cdTripId");
        TripName = extras.getString("TripName");
        // The catch-all trip label is shown in the header as the no-trip label instead.
        if (TripName.equals("全部")) TripName = "不属于任何行程";
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        currencyCode = (TextView) findViewById(R.id.currencyCode);
        amountAp = (TextView) findViewById(R.id.amountAp);
        settlement = (LinearLayout) findViewById(R.id.settlement);
        cartQtyTotal = (TextView) findViewById(R.id.cartQtyTotal);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ll_cost_web_url = (LinearLayout) findViewById(R.id.ll_cost_web_url);
        settlement.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A saved "true" flag means the user turned the hint off, so settlement posts at
                // once; otherwise the hint dialog opens, and both of its buttons go on to post.
                if (readState()) {
                    PreservationNetwork(MyApplication.ModExpTrip_url);
                } else {
                    Dialog();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // The grid has 3 spans, but the span lookup below gives every item all 3, so each row
        // fills the full width.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(MobSDK.getContext(), 3);
        recyclerView.setLayoutManager(gridLayoutManager);
        // `list` is declared further down, but field initializers run before onCreate, so the
        // adapter gets a non-null, empty list here.
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // Assigned before the first request because every load callback stops this refresh
        // indicator.
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        //设置SwipeRefreshLayout的颜色主题
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        //设置刷新图标的样式
        swipeRefreshLayout.setSize(25);

        swipeRefreshLayout.setOnRefreshListener(this);
        // First page: rows from `min` (0) for `max` (20) rows, keyed by the signed-in user's id.
        homehuoqu(MyApplication.IPv4s + "/ep/get_exp_pd_rvw.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&expressCode=JDWL&startRow=" + min + "&noOfRows=" + max + "&loadSum=1");

        ll_cost_web_url.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(PostExpressActivity.this.getApplication(), WebActivity.class);
                intent.putExtra("url", MyApplication.IPv4 + "/contents/sys/pages/exp_notes.html");
                intent.putExtra("title", "寄件须知");
                startActivityForResult(intent, 1117);
            }
        });

        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override

            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                // Equal to the span count, so header and parcel cards alike take a whole row.
                return 3;
            }
        });

        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Fetching stops when the first load has not finished or fewer than 20 rows are
                // held in total. The check uses the total held, not the last page: with 45 rows
                // loaded, another request still goes out, and homehuoqu2 ends paging when it comes
                // back empty.
                if (jiazai == 1 || epExpPdRvwArray.size() < 20) {
                    myAdapter.loadMoreEnd(false);
                } else {
                    // Advances to the next page; for example, after the first 20 rows, min goes
                    // from 0 to 20 and rows 20–39 are requested.
                    min = min + 20;
                    homehuoqu2(MyApplication.IPv4s + "/ep/get_exp_pd_rvw.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&expressCode=JDWL&startRow=" + min + "&noOfRows=" + max + "&loadSum=1");
                }
            }
        }, recyclerView);

        // 滚动状态变化时重新开启加载更多
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                neweork = true;
                // Any scroll-state change turns load-more back on after loadMoreEnd, so the next
                // scroll to the bottom runs the checks above again.
                myAdapter.setEnableLoadMore(true);
            }
        });

    }

    private SwipeRefreshLayout swipeRefreshLayout;
    private boolean neweork = true;
    /**
     * Start row of the most recent page request; homehuoqu2 and onResume move it back so the next
     * load-more lands on the right offset.
     */
    private int min = 0;
    /**
     * Page size; the literal 20 in the load-more checks and in onResume matches it.
     */
    private int max = 20;

    @Override
    public void onRefresh() {
        // Swipe-to-refresh goes back to the first page, and homehuoqu throws away every appended
        // page.
        min = 0;
        homehuoqu(MyApplication.IPv4s + "/ep/get_exp_pd_rvw.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&expressCode=JDWL&startRow=" + min + "&noOfRows=" + max + "&loadSum=1");
    }

    /**
     * Parcel rows in display order; adapter position p (p ≥ 1) reads element p-1.
     */
    private List<expPdBean.EpExpPdRvwArrayBean> epExpPdRvwArray = new ArrayList<>();
    /**
     * Latest full response. pd_rvw_all reads its amount, currency and express info, and homehuoqu3
     * writes fresh sums into it, so it must be set by a successful homehuoqu before either runs.
     */
    expPdBean expPd;

    public void homehuoqu(String URL) {
        System.out.println("URL地址" + URL);
        RequestParams params = new RequestParams(URL);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The list is rebuilt from scratch: one header marker (34), then one parcel marker
                // (35) per row, which keeps it aligned with epExpPdRvwArray.
                list.clear();
                list.add(new PcFragment(34));
                expPd = gson.fromJson(result.toString(), expPdBean.class);
                epExpPdRvwArray = expPd.getEpExpPdRvwArray();
                for (int i = 0; i < expPd.getEpExpPdRvwArray().size(); i++) {
                    list.add(new PcFragment(35));
                }
                cartQtyTotal.setText(expPd.getEpExpPdSum().getPkgQty());
                amountAp.setText(Division.qianweifengetwo(expPd.getEpExpPdSum().getAmountDisc()));
                // A package count of the text "0" means there is nothing to charge, so the count
                // and currency are hidden and the amount is blanked.
                if (expPd.getEpExpPdSum().getPkgQty().equals("0")) {
                    currencyCode.setVisibility(View.GONE);
                    cartQtyTotal.setVisibility(View.GONE);
                    amountAp.setText("");
                } else {
                    cartQtyTotal.setVisibility(View.VISIBLE);
                    currencyCode.setVisibility(View.VISIBLE);
                }
                currencyCode.setText(expPd.getEpExpPdSum().getCurrencyCode());
                // Remembers how many rows are loaded so onResume can reload exactly that many.
                Arraysize = epExpPdRvwArray.size();
                // The first page has arrived, so load-more may fetch from now on.
                jiazai = 2;
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                myAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                // Lets the adapter accept another load-more trigger after this load.
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A failed load is only logged; the list and totals keep their previous values.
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

    /**
     * Maps item type 34 to the header layout and 35 to the parcel card layout; markers of those
     * types are added in the load callbacks.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<PcFragment, BaseViewHolder> {
        public MyAdapter(List<PcFragment> data) {
            super(data);
            addItemType(34, R.layout.post_express_item1);
            addItemType(35, R.layout.post_express_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, PcFragment item) {
            switch (helper.getItemViewType()) {
                // Header row: shows the current trip label and opens the service-detail page or
                // the trip selector. The selector's result comes back through onActivityResult
                // with request code 2.
                case 34:
                    LinearLayout ll_trip = helper.itemView.findViewById(R.id.ll_trip);
                    LinearLayout ll_service = helper.itemView.findViewById(R.id.ll_jd_service);
                    ll_service.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PostExpressActivity.this.getApplication(), WebActivity.class);
                            intent.putExtra("url", "http://www.jdwl.com/aging/serviceDetails");
                            intent.putExtra("title", "服务细则");
                            startActivityForResult(intent, 1117);
                        }
                    });
                    TextView TripNametv = helper.itemView.findViewById(R.id.TripName);
                    TripNametv.setText(TripName);
                    ll_trip.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PostExpressActivity.this.getApplication(), TripSelectorActivity.class);
                            intent.putExtra("attribute", "xs");
                            intent.putExtra("riqi", TripName);
                            intent.putExtra("code", "2");
                            // The current TripName goes along as "riqi", and the same key carries
                            // the chosen trip back in onActivityResult.
                            startActivityForResult(intent, 2);
                        }
                    });
                    break;
                case 35:
                    TextView epQty = helper.itemView.findViewById(R.id.epQty);
                    TextView address = helper.itemView.findViewById(R.id.address);
                    TextView cneeName = helper.itemView.findViewById(R.id.cneeName);
                    TextView customerName = helper.itemView.findViewById(R.id.customerName);
                    // The offset of 1 skips the header at position 0; for example, the card at
                    // layout position 3 shows epExpPdRvwArray[2].
                    epQty.setText("×" + epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getEpQty());

                    // The quantity is parsed as an integer, so a non-numeric value throws; a zero
                    // or negative count hides the badge.
                    if (Integer.valueOf(epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getEpQty()) <= 0) {
                        epQty.setVisibility(View.GONE);
                    } else {
                        epQty.setVisibility(View.VISIBLE);
                    }
                    // Built as province, a space, city and county joined with no separator, then a
                    // space and the street address.
                    address.setText(epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getCneeProvinceName()
                            + " " + epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getCneeCityName()
                            + epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getCneeCountyName()
                            + " " + epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getCneeAddress());
                    cneeName.setText(epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getCneeName());
                    customerName.setText(epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getCustomerName());

                    LinearLayout ll_Details = helper.itemView.findViewById(R.id.ll_Details);
                    ll_Details.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(PostExpressActivity.this.getApplicationContext(), ExpressDetailsActivity.class);
                            intent.putExtra("CdTripId", cdTripId);
                            // The position is read at click time, not bind time, so the card opens
                            // the row it shows now even if positions have moved.
                            intent.putExtra("customerName", epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getCustomerName());
                            intent.putExtra("epExpressId", epExpPdRvwArray.get(helper.getLayoutPosition() - 1).getEpExpressId());
                            // The current cdTripId goes along, so a trip chosen in the selector
                            // carries over into the details screen.
                            intent.putExtra("code", "3");
                            startActivityForResult(intent, 3);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    break;
            }
        }
    }

    private void TimeSelector() {
        TimearrayList.add("一小时内");
        TimearrayList.add("9:00-10:00");
        TimearrayList.add("10:00-11:00");
        TimearrayList.add("11:00-12:00");
        TimearrayList.add("12:00-13:00");
        TimearrayList.add("13:00-14:00");
        TimearrayList.add("14:00-15:00");
        TimearrayList.add("15:00-16:00");
        TimearrayList.add("16:00-17:00");
        TimearrayList.add("17:00-18:00");
        TimearrayList.add("18:00-19:00");
        TimearrayList.add("19:00-20:00");
        TimearrayList.add("20:00-21:00");
        TimearrayList.add("21:00-22:00");
        MyAdapterlist myAdapterlist = new MyAdapterlist();
        View jd_time_selector = LayoutInflater.from(PostExpressActivity.this).inflate(R.layout.jd_time_selector, null);
        Dialog dialog = new Dialog(PostExpressActivity.this, R.style.common_dialog);
        dialog.setContentView(jd_time_selector);
        dialog.show();
        TextView tv_later = jd_time_selector.findViewById(R.id.tv_later);
        TextView tv_tomorrow = jd_time_selector.findViewById(R.id.tv_tomorrow);
        TextView tv_today = jd_time_selector.findViewById(R.id.tv_today);
        ListView listView = jd_time_selector.findViewById(R.id.lv);
        listView.setAdapter(myAdapterlist);
        tv_later.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimearrayList.get(0).equals("一小时内")) {
                    TimearrayList.remove(0);
                }
                tv_later.setTextColor(Color.parseColor("#FF0000"));
                tv_later.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_tomorrow.setTextColor(Color.parseColor("#000000"));
                tv_tomorrow.setBackgroundColor(Color.parseColor("#EFEFEF"));
                tv_today.setTextColor(Color.parseColor("#000000"));
                tv_today.setBackgroundColor(Color.parseColor("#EFEFEF"));
                myAdapterlist.notifyDataSetChanged();
            }
        });

        tv_tomorrow.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TimearrayList.get(0).equals("一小时内")) {
                    TimearrayList.remove(0);
                }
                tv_tomorrow.setTextColor(Color.parseColor("#FF0000"));
                tv_tomorrow.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_later.setTextColor(Color.parseColor("#000000"));
                tv_later.setBackgroundColor(Color.parseColor("#EFEFEF"));
                tv_today.setTextColor(Color.parseColor("#000000"));
                tv_today.setBackgroundColor(Color.parseColor("#EFEFEF"));
                myAdapterlist.notifyDataSetChanged();
            }
        });
        tv_today.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TimearrayList.get(0).equals("一小时内")) {
                    TimearrayList.add(0, "一小时内");
                }
                tv_today.setTextColor(Color.parseColor("#FF0000"));
                tv_today.setBackgroundColor(Color.parseColor("#FFFFFF"));
                tv_tomorrow.setTextColor(Color.parseColor("#000000"));
                tv_tomorrow.setBackgroundColor(Color.parseColor("#EFEFEF"));
                tv_later.setTextColor(Color.parseColor("#000000"));
                tv_later.setBackgroundColor(Color.parseColor("#EFEFEF"));
                myAdapterlist.notifyDataSetChanged();
            }
        });
        LinearLayout ll_del = (LinearLayout) jd_time_selector.findViewById(R.id.ll_del);
        ll_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(0, 0, 0, 0); //消除边距
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;    //设置宽度
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
    }

    /**
     * Feeds TimearrayList to a ListView; the count follows that list, so adding or removing its
     * first entry and then notifying changes the rows shown.
     */
    public class MyAdapterlist extends BaseAdapter {

        @Override
        public int getCount() {
            return TimearrayList.size();
        }

        @Override
        public Object getItem(int position) {
            // Returns the position itself, not the label; callers read labels from TimearrayList
            // directly.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View inflate1 = convertView;
            // A recycled row view is reused, and a new one is inflated only when none is given;
            // the label is set again in both cases.
            if (convertView == null) {
                LayoutInflater from = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
                inflate1 = from.inflate(R.layout.jd_time_item1, null);
            }
            TextView tv_time = (TextView) inflate1.findViewById(R.id.tv_time);
            tv_time.setText(TimearrayList.get(position));
            return inflate1;
        }
    }

    /**
     * Hint dialog shown before settlement. Both buttons go on to settlement, and only the second
     * one also saves the flag that skips this dialog next time.
     */
    private void Dialog() {
        // 1.首先我们通过layoutinflater获取xml的布局的view，我们一会儿将它放入dialog里
        View v = LayoutInflater.from(PostExpressActivity.this).inflate(R.layout.dialog_shopping, null);
        // 2.我们新建一个dialog依然使用我们在style里自定义的dialog
        final Dialog dialog = new Dialog(PostExpressActivity.this, R.style.common_dialog);
        dialog.setContentView(v);
        // 3.实例化我们dialog布局中控件
        dialog.show();
        TextView title = (TextView) v.findViewById(R.id.title);
        TextView tv_neirong = (TextView) v.findViewById(R.id.neirong);
        final TextView quxiao = (TextView) v.findViewById(R.id.quxiao);
        TextView del = (TextView) v.findViewById(R.id.del);
        del.setText("我知道了");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                PreservationNetwork(MyApplication.ModExpTrip_url);
                dialog.dismiss();
            }
        });
        title.setText("提示");
        tv_neirong.setText("该费用为首重，若有包裹超过首重（重量/体积>1KG）将补收超重费。");
        quxiao.setText("不再提示");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Saving "true" makes readState return true, so later settlement presses post
                // directly.
                saveUserInfo_android(getApplicationContext(), "true");
                PreservationNetwork(MyApplication.ModExpTrip_url);
                dialog.dismiss();
            }
        });
        DisplayMetrics d = new DisplayMetrics();
        PostExpressActivity.this.getWindowManager().getDefaultDisplay().getMetrics(d); // 获取屏幕尺寸
        // A sixth of the screen width on each side; on a 1080-pixel-wide screen that is 180 px
        // each side, leaving 720 px for the content.
        int padding = (int) (d.widthPixels / 6);
        // 4.设置我们dialog的具体属性我们是设置在window上的，所以先获取window
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(padding, 0, padding
                , 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//设置宽度
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    /**
     * Returns true only when the stored "dialog" value is exactly "true". A missing key reads as
     * the empty default, and any exception also gives false, so the hint is shown in both cases.
     */
    public boolean readState() {
        // 获取数据
        try {
            SharedPreferences sp = getApplication().getSharedPreferences("userinfo.txt", Context.MODE_PRIVATE);
            String dialog = sp.getString("dialog", "");
            if (dialog.equals("true")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Returns true whenever no exception is thrown; commit writes the value synchronously before
     * returning.
     */
    public static boolean saveUserInfo_android(Context context, String value) {
        try {
            SharedPreferences.Editor editor = context.getSharedPreferences("userinfo.txt", Context.MODE_PRIVATE).edit();
            editor.putString("dialog", value);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Posts the current trip id and user id as JSON. Only a "success" state goes on to fetch every
     * pending parcel for payment; any other state or a network error shows the same toast.
     */
    public void PreservationNetwork(String URL) {
        ModExpTripBean modBkBean = new ModExpTripBean();
        // Uses cdTripId as it stands now, which onActivityResult may have replaced with the
        // selected trip.
        modBkBean.setCdTripId(cdTripId);
        modBkBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        Gson gson = new Gson();
        String jsonString = gson.toJson(modBkBean);
        System.out.println(" modBkBean转换后json:" + jsonString);
        RequestParams params = new RequestParams(URL);
        // set content type json
        params.setAsJsonContent(true);
        params.setBodyContent(jsonString);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Succes_Bean succes_bean = gson.fromJson(result, Succes_Bean.class);

                if (succes_bean.getState().equals("success")) {
                    pd_rvw_all(MyApplication.PdRvwAll_url + MyApplication.loginBean_success.getSysUser().getSysUserId());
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

    /**
     * Fetches every pending parcel for the user, not just the loaded pages, and turns each one
     * into a payment source with its express id as the reference and "EP" as the module.
     */
    public void pd_rvw_all(String URL) {
        System.out.println("URL地址1" + URL);
        RequestParams params = new RequestParams(URL);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                PdAllBean pdAllBean = gson.fromJson(result.toString(), PdAllBean.class);
                if (pdAllBean.getState().equals("success")) {
                    SrcAllBean srcAllBean = new SrcAllBean();
                    srcAllBean.setEpSrcRvwArray(new ArrayList<SrcAllBean.EpSrcRvwArrayBean>());
                    for (int i = 0; i < pdAllBean.getEpExpPdRvwArray().size(); i++) {
                        SrcAllBean.EpSrcRvwArrayBean s = new SrcAllBean.EpSrcRvwArrayBean();
                        s.setRefId(pdAllBean.getEpExpPdRvwArray().get(i).getEpExpressId());
                        s.setRefModule("EP");
                        srcAllBean.getEpSrcRvwArray().add(s);
                    }
                    //去支付
                    Intent intent = new Intent(getApplicationContext(), PaymentActivity.class);
                    intent.putExtra("SrcAllBean", srcAllBean);
                    // Amount and currency come from expPd, which homehuoqu3 updates on each
                    // resume, not from the response just parsed.
                    intent.putExtra("amountAp", expPd.getEpExpPdSum().getAmountDisc());
                    intent.putExtra("currencyCode", expPd.getEpExpPdSum().getCurrencyCode());
                    intent.putExtra("cdTripId", cdTripId);
                    // Payee details come from the express info in the first-page response.
                    intent.putExtra("payeeId", expPd.getExpressInfo().getSysPartnerId());
                    intent.putExtra("payeeCode", expPd.getExpressInfo().getExpressCode());
                    intent.putExtra("payeeName", expPd.getExpressInfo().getExpressName());
                    startActivity(intent);

                } else {
                    ToastUtils.toast(getApplicationContext(), "数据错误请稍后重试");
                }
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

    /**
     * Item-type markers for the adapter: index 0 is the header, and each later index matches one
     * parcel row.
     */
    private List<PcFragment> list = new ArrayList<>();

    /**
     * Appends one page. Markers and rows are appended in the same order so that position p keeps
     * reading row p-1.
     */
    public void homehuoqu2(String URL) {
        System.out.println("URL地址" + URL);
        RequestParams params = new RequestParams(URL);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);

                Gson gson = new Gson();
                expPdBean hongbao = gson.fromJson(result.toString(), expPdBean.class);
                for (int i = 0; i < hongbao.getEpExpPdRvwArray().size(); i++) {
                    list.add(new PcFragment(35));
                }
                // An empty page moves min back 20, so the next attempt asks for the same offset
                // again; for example, min 40 with no rows becomes 20, and the next load-more makes
                // it 40 again.
                if (hongbao.getEpExpPdRvwArray().size() <= 0) {
                    min = min - 20;
                }
                epExpPdRvwArray.addAll(hongbao.getEpExpPdRvwArray());
                myAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                myAdapter.loadMoreComplete();
                // No rows came back, so paging stops until a scroll-state change turns it back on.
                if (hongbao.getEpExpPdRvwArray().size() <= 0) {
                    myAdapter.loadMoreEnd(false);
                }
                Arraysize = epExpPdRvwArray.size();
                swipeRefreshLayout.setRefreshing(false);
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

    /**
     * Reloads every row held so far in one request and rebuilds the list like homehuoqu. It also
     * copies the new sums into expPd so that payment uses current totals.
     */
    public void homehuoqu3(String URL) {
        System.out.println("URL地址" + URL);
        RequestParams params = new RequestParams(URL);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                list.clear();
                Gson gson = new Gson();
                list.add(new PcFragment(34));
                expPdBean expPdBean = gson.fromJson(result.toString(), expPdBean.class);
                epExpPdRvwArray = expPdBean.getEpExpPdRvwArray();
                for (int i = 0; i < expPdBean.getEpExpPdRvwArray().size(); i++) {
                    list.add(new PcFragment(35));
                }
                cartQtyTotal.setText(expPdBean.getEpExpPdSum().getPkgQty());
                // Copied into expPd because pd_rvw_all reads the amount from expPd, not from this
                // local response.
                expPd.getEpExpPdSum().setAmountDisc(expPdBean.getEpExpPdSum().getAmountDisc());
                expPd.getEpExpPdSum().setPkgQty(expPdBean.getEpExpPdSum().getPkgQty());
                expPd.getEpExpPdSum().setAmount(expPdBean.getEpExpPdSum().getAmount());
                amountAp.setText(Division.qianweifengetwo(expPdBean.getEpExpPdSum().getAmountDisc()));
                // Once no packages remain, settlement is greyed out and disabled, and the screen
                // closes.
                if (expPdBean.getEpExpPdSum().getPkgQty().equals("0")) {
                    currencyCode.setVisibility(View.GONE);
                    cartQtyTotal.setVisibility(View.GONE);
                    amountAp.setText("");
                    settlement.setBackgroundColor(Color.parseColor("#F0A8C0"));
                    settlement.setEnabled(false);
                    finish();
                } else {
                    cartQtyTotal.setVisibility(View.VISIBLE);
                    currencyCode.setVisibility(View.VISIBLE);
                }
                currencyCode.setText(expPdBean.getEpExpPdSum().getCurrencyCode());
                Arraysize = epExpPdRvwArray.size();
                myAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                swipeRefreshLayout.setRefreshing(false);
                myAdapter.loadMoreComplete();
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

    /**
     * Runs after onCreate as well as on every return to this screen, so the first display issues
     * this request alongside the one from onCreate.
     */
    @Override
    public void onResume() {
        // With 45 rows held, rows 0–44 are reloaded and min becomes 25, so the next load-more (min
        // + 20) starts at row 45. With fewer than 20 rows, the first page is fetched and min is
        // left as it is.
        if (Arraysize >= 20) {
            min = Arraysize - 20;
            homehuoqu3(MyApplication.IPv4s + "/ep/get_exp_pd_rvw.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&expressCode=JDWL&startRow=0&noOfRows=" + Arraysize + "&loadSum=1");
        } else {
            homehuoqu3(MyApplication.IPv4s + "/ep/get_exp_pd_rvw.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&expressCode=JDWL&startRow=0&noOfRows=20&loadSum=1");
        }
        super.onResume();
    }

    /**
     * Number of parcel rows held after the most recent load; onResume uses it to size its reload.
     */
    private int Arraysize = 0;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only the trip selector's result (request code 2) is handled. A null intent leaves
        // everything unchanged, and the result code is not checked.
        if (requestCode == 2) {
            System.out.println("执行海带code1");
            if (data != null) {
                TripName = data.getStringExtra("riqi");
                cdTripId = data.getStringExtra("ID");
                // Only the header is redrawn with the new trip; the parcel list is not fetched
                // again here.
                myAdapter.notifyDataSetChanged();
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }
}

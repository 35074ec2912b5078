/*
 * Shows one live-sale entry as a header card followed by a paged list of the bookings placed under
 * it, and lets the user edit, save, delete or share that entry. onCreate reads the passed
 * LiveHeaderArrayBean and the "sata" mode string, then builds savaLiveBean, the JSON body that
 * SavaSettlement posts. The picker results in onActivityResult update both beans:
 * liveHeaderArrayBean holds what the card displays, and savaLiveBean holds what is sent. netWork
 * rebuilds the adapter rows from a first page, netWork2 appends later pages, and both share the
 * min, jiazai and noticeDetailsBean fields that control paging. Each adapter row carries only its
 * view type, so convert reads booking data from noticeDetailsBean at the layout position minus
 * one.
 */
package com.torvevex.space.ui;

import android.net.Uri;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.TimePicker;

import com.torvevex.space.R;
import com.torvevex.space.bean.DelBkConfBean;
import com.torvevex.space.bean.LiveCommCntBean;
import com.torvevex.space.bean.LiveInforMationBean;
import com.torvevex.space.bean.NoticeDetailsBean;
import com.torvevex.space.bean.SavaLiveBean;
import com.torvevex.space.bean.SavaLiveReturnBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.bean.csPkrCsArray;
import com.torvevex.space.selector.MerchantSelectorActivity;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.ImgCompress;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.torvevex.space.utils.WxImageUtil;
import com.torvevex.space.utils.dp;
import com.torvevex.space.utils.fileIsExists;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mob.MobSDK;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXMiniProgramObject;

import java.io.File;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 直播信息
 */
public class LiveDetailsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Activity context, used by the date picker and by the thumbnail compression in WXShare.
     */
    private Context mcontext = this;
    private LinearLayout finsh,ss_ll,fx;
    private TextView title;
    private TextView baocun,jiaodian;
    private EditText editText;
    /**
     * Start row of the next page request, stepped by 20. It is set back to 0 by a search or a
     * refresh, and onResume recomputes it.
     */
    private int min = 0;
    /**
     * Page size sent as noOfRows; onLoadMoreRequested also treats 20 rows as the size of a full
     * page.
     */
    private int max = 20;
    /**
     * Number of bookings currently loaded. onResume uses it to reload the same number of rows, so
     * the list keeps its length after returning from another screen.
     */
    private int arrayListSize = 0;
    private boolean neweork = true;
    /**
     * Goods count shown on the header card, kept as a string. The merchant count request replaces
     * it, and the goods selection result recomputes it.
     */
    String cntCommNum;
    String currencyCode;
    String savePath;
    /**
     * One entry per adapter row that carries only a view type. Index 0 is always the header (34),
     * and each following entry is a booking row (35) that maps to bkHeaderArray at index position
     * minus one.
     */
    private List<Type.NotideDetails> list = new ArrayList<>();
    private MyAdapter myAdapter;
    private RecyclerView recyclerView;
    /**
     * All bookings currently shown; convert reads from it. After netWork it is the same object as
     * noticeDetailsBean1, and netWork2 appends each later page into it.
     */
    private NoticeDetailsBean noticeDetailsBean;
    /**
     * The most recent page response on its own. onLoadMoreRequested checks its size to decide
     * whether another page can exist.
     */
    private NoticeDetailsBean noticeDetailsBean1;
    private SwipeRefreshLayout swipeRefreshLayout;
    String tripName="";
    /**
     * Display copy of the entry. After onCreate its expiry holds local time, while savaLiveBean
     * keeps the UTC value.
     */
    private LiveInforMationBean.LiveHeaderArrayBean liveHeaderArrayBean;
    private SavaLiveBean savaLiveBean;
    /**
     * Mode passed by the caller; "xz" selects new-entry mode, and any other value selects detail
     * mode.
     */
    private String sata;
    private DelBkConfBean delBkConfBean;
    /**
     * Load-more gate: the value 1 blocks further pages, and any other value allows them. netWork2
     * sets it to 1 when a page comes back empty.
     */
    private int jiazai = 2;
    /**
     * Value copied into savaLiveBean just before saving. A merchant change refreshes it through
     * netWorkCountryCode.
     */
    private String defFromBk;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView install the
        // content, or the call throws.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_live_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle bundle = getIntent().getExtras();
        // The caller must supply both the extras bundle and this serialized bean, since everything
        // below dereferences it.
        liveHeaderArrayBean = (LiveInforMationBean.LiveHeaderArrayBean) bundle.getSerializable("LiveHeaderArrayBean");
        // Folder where WXShare looks for a cached copy of the user's avatar before downloading it.
        savePath = getApplication().getCacheDir().getPath()+"/image_manager_disk_cache/";
        // Keeps the raw server value before the display copy is converted, so the save body still
        // carries the original UTC expiry.
        String expiryUtc = liveHeaderArrayBean.getExpiryDatetime();
        // If the conversion throws, the display keeps the original string and the error is
        // ignored.
        try {
            liveHeaderArrayBean.setExpiryDatetime(UTC.utc2LocalF(liveHeaderArrayBean.getExpiryDatetime()));
        }catch (Exception e){

        }
        cntCommNum = liveHeaderArrayBean.getCntComm();
        defFromBk = liveHeaderArrayBean.getDefFromPc();
        // Compared with equals below, so the caller must always pass this extra.
        sata = bundle.getString("sata");
        ss_ll = (LinearLayout) findViewById(R.id.ss_ll);
        title = (TextView)findViewById(R.id.title);
        // The delete request body carries only the entry id.
        delBkConfBean = new DelBkConfBean();
        delBkConfBean.setMpBkConfId(liveHeaderArrayBean.getMpBkConfId());
        noticeDetailsBean = new NoticeDetailsBean();
        ArrayList<NoticeDetailsBean.BkHeaderArrayBean> bkHeaderList = new ArrayList<>();
        noticeDetailsBean.setBkHeaderArray(bkHeaderList);
        savaLiveBean = new SavaLiveBean();
        // Starts with no goods selection type and an empty link list. The goods screen (request 4)
        // can replace both, and a merchant change resets them to this state.
        savaLiveBean.setSelectType("N");
        ArrayList<SavaLiveBean.CmCommSuppLinkArrayBean> cmCommSuppLinkList = new ArrayList<>();
        savaLiveBean.setCmCommSuppLinkArray(cmCommSuppLinkList);
        savaLiveBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        savaLiveBean.setCdTripId(liveHeaderArrayBean.getCdTripId());
        savaLiveBean.setExpiryDatetime(expiryUtc);
        savaLiveBean.setIsEnable(liveHeaderArrayBean.getIsEnable());
        savaLiveBean.setMpBkConfId(liveHeaderArrayBean.getMpBkConfId());
        savaLiveBean.setCsSupplierId(liveHeaderArrayBean.getCsSupplierId());
        finsh = (LinearLayout) findViewById(R.id.fanhui);
        fx = (LinearLayout) findViewById(R.id.fx);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        editText = (EditText) findViewById(R.id.edit);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // New-entry mode hides the search bar and the share button and shows save. Detail mode
        // starts the other way round, and any edit on the card switches it back to save.
        if (sata.equals("xz")){
            ss_ll.setVisibility(View.GONE);
            title.setText("新增直播");
            fx.setVisibility(View.GONE);
            baocun.setVisibility(View.VISIBLE);
        }else {
            ss_ll.setVisibility(View.VISIBLE);
            title.setText("直播详情");
            fx.setVisibility(View.VISIBLE);
            baocun.setVisibility(View.GONE);
        }
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                baocun.requestFocus();
                savaLiveBean.setDefFromPc(defFromBk);
                // Blocks the save when expiry, trip or merchant is an empty string and shows a
                // toast asking for all three. For example, a new entry with no trip chosen yet has
                // an empty CdTripId and stops here.
                if (savaLiveBean.getExpiryDatetime().equals("")||savaLiveBean.getCdTripId().equals("")
                        ||savaLiveBean.getCsSupplierId().equals("")){
                    ToastUtils.toast(getApplicationContext(),"请选择时间行程和商家");
                }else {
                    // The outcome arrives asynchronously and reaches the UI through handler
                    // messages 0 or 1.
                    SavaSettlement(MyApplication.SaveLive_url);
                }
            }
        });
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // WXShare declares checked exceptions; here they are only printed.
                    WXShare();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three columns, but the span lookup below gives every row all 3 spans, so the grid
        // behaves as a single full-width column.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 3;
            }
        });
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));//设置刷新圆圈的颜色,使用十六进制颜色
        swipeRefreshLayout.setSize(25);  //设置圆圈的大小
        swipeRefreshLayout.setOnRefreshListener(this);
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // A change in the search text restarts paging from row 0 with the new filter.
                // netWork only queues the request, so jiazai is already back to 2 when the
                // response arrives.
                min = 0;
                jiazai = 1;
                myAdapter.setEnableLoadMore(true);
                // The search text is URI-encoded so that spaces and symbols stay inside the
                // searchText parameter.
                netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + liveHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
                jiazai = 2;
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // First page for the current search text, which is empty at this point.
        netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + liveHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);

            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Turns load-more back on at every scroll state change, including after netWork
                // turned it off for an empty result.
                myAdapter.setEnableLoadMore(true);
            }
        });
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Asks for another page only when loading is not blocked and the last response was
                // a full page. Example: the first page returned 20 rows, so min goes from 0 to 20
                // and rows 20 to 39 are requested. If the last page had 13 rows, the list is ended
                // instead. This relies on noticeDetailsBean1 having been set by an earlier
                // response.
                if (jiazai != 1 && noticeDetailsBean1.getBkHeaderArray().size() >= 20) {
                    min = min + 20;
                    netWork2(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + liveHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);

                } else {
                    myAdapter.loadMoreEnd(false);
                }
            }
        },recyclerView);
    }
    @Override
    public void onRefresh() {
        // Pull-to-refresh does the same reset and reload as a change in the search text.
        myAdapter.setEnableLoadMore(true);
        min = 0;
        jiazai = 1;
        netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + liveHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
        jiazai = 2;
    }
    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // On a finger-down, hides the keyboard when the focused view is an EditText and the touch
        // lands outside it. Focus then moves to jiaodian, so the EditText stops showing as
        // focused.
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View view = getCurrentFocus();
            if (isShouldHideInput(view, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), 0);
                    //此句将获取焦点的view恢复正常
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            // The down event is still passed on normally, so the tapped view receives it.
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    /**
     *
     * 点击EditText以外区域，隐藏输入法键盘，否则不做操作
     * @param v
     * @param event
     * @return
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Compares the touch point with the view's bounds in window coordinates. The inequalities
        // are strict, so a touch exactly on an edge counts as outside. Example: an EditText at
        // left 100 with width 200 keeps the keyboard open for x from 101 to 299, and x = 300 hides
        // it.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                return false;
            } else {
                return true;
            }
        }
        // A null focus or any view that is not an EditText never triggers hiding.
        return false;
    }
    /**
     * Adapter with two row layouts chosen by the item type stored in list.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.NotideDetails, BaseViewHolder> {

        public MyAdapter(List<Type.NotideDetails> data) {
            super(data);
            // Type 34 is the header card and type 35 is a booking row; netWork and netWork2 create
            // the items with these numbers.
            addItemType(34, R.layout.live_information_item2);
            addItemType(35, R.layout.live_information_item3);
        }

        @Override
        protected void convert(BaseViewHolder helper, Type.NotideDetails item) {
            // The header card is rebound on every notifyDataSetChanged, so its texts and listeners
            // are set again from the current state of both beans each time.
            switch (helper.getItemViewType()) {
                case 34:
                    TextView cntComm = (TextView) helper.itemView.findViewById(R.id.cntComm);
                    TextView tripName = (TextView) helper.itemView.findViewById(R.id.tripName);
                    TextView expiryDatetime = (TextView) helper.itemView.findViewById(R.id.expiryDatetime);
                    TextView supperName = (TextView) helper.itemView.findViewById(R.id.supplierName);
                    Switch isEnable = (Switch) helper.itemView.findViewById(R.id.isEnable);
                    LinearLayout del_ll = (LinearLayout) helper.itemView.findViewById(R.id.del_ll);
                    Button del = (Button) helper.itemView.findViewById(R.id.del);
                    LinearLayout addList = (LinearLayout) helper.itemView.findViewById(R.id.addList);
                    LinearLayout sj = (LinearLayout) helper.itemView.findViewById(R.id.sj);
                    supperName.setText(liveHeaderArrayBean.getSupplierName());
                    cntComm.setText(cntCommNum);
                    // Opens the merchant picker and switches the bar to save mode; the choice
                    // comes back in onActivityResult with request code 3.
                    supperName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //供应商选择器
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(getApplicationContext(), MerchantSelectorActivity.class);
                            intent.putExtra("url", MyApplication.BusinessSelector_url + MyApplication.SYS_USER_ID);
                            intent.putExtra("hint", "请输入商家名称");
                            intent.putExtra("DelcsCustomer", true);
                            startActivityForResult(intent, 3);

                        }
                    });
                    // Opens the goods list for the current merchant and passes the current
                    // savaLiveBean, so the screen can start from the existing selection. The
                    // result returns with request code 4.
                    sj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(getApplicationContext(), LiveUpperShelfListActivity.class);
                            intent.putExtra("code", "4");
                            intent.putExtra("csSupplierId", liveHeaderArrayBean.getCsSupplierId());
                            intent.putExtra("SavaLiveBean",savaLiveBean);
                            intent.putExtra("url", MyApplication.IPv4s + "/mp/get_live_comm_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&csSupplierId=" + liveHeaderArrayBean.getCsSupplierId());
                            startActivityForResult(intent, 4);
                        }
                    });
                    // When AllowEdit is "0" the trip field is greyed out and disabled, so its
                    // click listener below does not fire.
                    if (liveHeaderArrayBean.getAllowEdit().equals("0")) {
                        tripName.setEnabled(false);
                        tripName.setTextColor(Color.parseColor("#8F8F8F"));
                    }else {
                        tripName.setEnabled(true);
                        tripName.setTextColor(Color.parseColor("#000000"));
                    }
                    // Opens the trip picker and passes the current trip name. The chosen id and
                    // name come back with request code 2.
                    tripName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //行程选择
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                            intent.putExtra("code", "2");
                            intent.putExtra("riqi", liveHeaderArrayBean.getTripName());
                            intent.putExtra("attribute", "xs");
                            startActivityForResult(intent, 2);
                        }
                    });
                    // Opens the date picker, which then opens the time picker; the chosen value is
                    // written into both beans in shijian.
                    expiryDatetime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            birthSetting();
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                        }
                    });
                    // The booking section heading is shown only when at least one booking is
                    // loaded.
                    if (noticeDetailsBean.getBkHeaderArray().size() > 0) {
                        addList.setVisibility(View.VISIBLE);
                    } else {
                        addList.setVisibility(View.GONE);
                    }
                    // The delete option appears only for an existing entry that has no bookings.
                    // Example: detail mode with 0 bookings shows it, while new-entry mode never
                    // does.
                    if (noticeDetailsBean.getBkHeaderArray().size() <= 0 && !sata.equals("xz")) {
                        del_ll.setVisibility(View.VISIBLE);
                    } else {
                        del_ll.setVisibility(View.GONE);
                    }
                    tripName.setText(liveHeaderArrayBean.getTripName());
                    expiryDatetime.setText(liveHeaderArrayBean.getExpiryDatetime());
                    // The switch reflects savaLiveBean rather than the display bean, so an unsaved
                    // toggle survives each rebind.
                    if (savaLiveBean.getIsEnable().equals("0")) {
                        isEnable.setChecked(false);
                    } else {
                        isEnable.setChecked(true);
                    }
                    // A click listener is used instead of a checked-change listener, so the
                    // setChecked calls made during rebinding do not flip the value. "0" becomes
                    // "1", and any other value becomes "0".
                    isEnable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                            if (savaLiveBean.getIsEnable().equals("0")) {
                                savaLiveBean.setIsEnable("1");
                            } else {
                                savaLiveBean.setIsEnable("0");
                            }
                        }
                    });
                    del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //删除行程
                            tiaochuan2();
                        }
                    });
                    break;
                case 35:
                    LinearLayout dianji = (LinearLayout) helper.itemView.findViewById(R.id.dianji);
                    //客户头像
                    ImageView img = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    //订单状态
                    TextView bkStatus = (TextView) helper.itemView.findViewById(R.id.bkStatus);
                    //客户名称
                    TextView customerName = (TextView) helper.itemView.findViewById(R.id.customerName);
                    LinearLayout list = (LinearLayout) helper.itemView.findViewById(R.id.list);
                    // Holders are recycled, so item lines added for an earlier booking are removed
                    // before this one's lines are added.
                    list.removeAllViews();
                    dianji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), AddOrderDetailsActivity.class);
                            // Position minus one skips the header row. Example: layout position 3
                            // opens the booking at index 2. The position is read at click time, so
                            // it matches the row's current place in the list.
                            intent.putExtra("MpUserId",noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getMpUserId());
                            intent.putExtra("bkStatus",noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getBkStatus());
                            intent.putExtra("mpBkHeaderId", noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getMpBkHeaderId());
                            // No branch in onActivityResult handles code 5. The list is reloaded
                            // by onResume when this screen returns.
                            startActivityForResult(intent,5);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    Glide.with(getApplicationContext())
                            .load(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getHeadImgUrl())
                            .error(R.drawable.default_1242)
                            .placeholder(R.drawable.default_1242)
                            .into(img);
                    //客户名称
                    customerName.setText(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition() - 1).getCustomerName());
                    //P=待接单（发起），C=定客取消，J=供应商取消，R=接单
                    if (noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition() - 1).getBkStatus().equals("P")) {
                        bkStatus.setText("待接单");
                        bkStatus.setTextColor(Color.parseColor("#FF0000"));
                    } else if (noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition() - 1).getBkStatus().equals("C"))
                    {
                        bkStatus.setText("买家取消");
                        bkStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition() - 1).getBkStatus().equals("J"))
                    {
                        bkStatus.setText("卖家取消");
                        bkStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition() - 1).getBkStatus().equals("R"))
                    {
                        bkStatus.setText("已接单");
                        bkStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    }
                    // Adds one horizontal line per booked item, with the name on the left and "×"
                    // plus the quantity right-aligned on the right. Both views have equal weight,
                    // so each takes half the width.
                    for (int i = 0; i < noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition() - 1).getBkCommArray().size(); i++) {
                        final LinearLayout linearLayout = new LinearLayout(MobSDK.getContext());
                        linearLayout.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams textparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        textparams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        textparams.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        textparams.topMargin = dp.dip2px(MobSDK.getContext(),5);
                        linearLayout.setLayoutParams(textparams);
                        TextView text = new TextView(MobSDK.getContext());
                        text.setText(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition() - 1).getBkCommArray().get(i).getBcsName());
                        text.setTextColor(Color.parseColor("#8F8F8F"));
                        LinearLayout.LayoutParams textv_params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        textv_params.weight = 1.0f;
                        textv_params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        textv_params.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        text.setLayoutParams(textv_params);
                        linearLayout.addView(text);
                        TextView num = new TextView(MobSDK.getContext());
                        num.setTextColor(Color.parseColor("#8F8F8F"));
                        num.setText("×" + String.valueOf(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition() - 1).getBkCommArray().get(i).getBkQty()));
                        LinearLayout.LayoutParams textv_params2 = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
                        textv_params2.weight = 1.0f;
                        textv_params2.height = ViewGroup.LayoutParams.WRAP_CONTENT;
                        textv_params2.width = ViewGroup.LayoutParams.MATCH_PARENT;
                        num.setGravity(Gravity.RIGHT);
                        num.setLayoutParams(textv_params2);
                        linearLayout.addView(num);
                        list.addView(linearLayout);
                    }
                    break;
            }
        }
    }

    //解析网络数据
    public void netWork(String url) {
        RequestParams mParams = new RequestParams(url);
        mParams.setProxy(Proxy.NO_PROXY);
        x.http().get(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Clears the list before adding the header so the header always stays at index 0.
                list.clear();
                Gson gson = new Gson();
                list.add(new Type.NotideDetails(34));
                noticeDetailsBean1 = gson.fromJson(result.toString(), NoticeDetailsBean.class);
                // From here both fields refer to the same response object until netWork2 assigns a
                // new page to noticeDetailsBean1.
                noticeDetailsBean = noticeDetailsBean1;
                arrayListSize = noticeDetailsBean.getBkHeaderArray().size();
                for (int c = 0; c < noticeDetailsBean.getBkHeaderArray().size(); c++) {
                    list.add(new Type.NotideDetails(35));
                }
                // An empty result turns load-more off. A later scroll state change turns it back
                // on.
                if (noticeDetailsBean.getBkHeaderArray().size() <=0){
                    myAdapter.setEnableLoadMore(false);
                }
                    myAdapter.notifyDataSetChanged();
                    swipeRefreshLayout.setRefreshing(false);//取消动画
                    myAdapter.loadMoreComplete();
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                // Failures are only printed, and the list keeps its previous contents.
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
     * Appends one more page to noticeDetailsBean and list, keeping the rule that list has exactly
     * one more entry than there are bookings.
     */
    public void netWork2(String url) {
        RequestParams mParams = new RequestParams(url);
        mParams.setProxy(Proxy.NO_PROXY);
        x.http().get(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                noticeDetailsBean1 = gson.fromJson(result.toString(), NoticeDetailsBean.class);
                // An empty page moves min back by 20 and blocks further loading until a refresh or
                // a new search. Example: a request at min 40 returns nothing, so min returns to
                // 20, and the next refresh starts again from row 0.
                if (noticeDetailsBean1.getBkHeaderArray().size() <=0){
                    min = min-20;
                    jiazai = 1;
                }
                noticeDetailsBean.getBkHeaderArray().addAll(noticeDetailsBean1.getBkHeaderArray());
                arrayListSize = noticeDetailsBean.getBkHeaderArray().size();
                for (int c = 0; c < noticeDetailsBean1.getBkHeaderArray().size(); c++) {
                    list.add(new Type.NotideDetails(35));
                }
                myAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);//取消动画
                myAdapter.loadMoreComplete();
                // Ends the load-more footer after the empty page has been merged.
                if (noticeDetailsBean1.getBkHeaderArray().size() <=0){
                    myAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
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

    /*保存直播*/
    public void SavaSettlement(String url) {
        Gson gson = new Gson();
        String json = gson.toJson(savaLiveBean);
        System.out.println("saveTripBean转换后json:" + json);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("saveTripBean返回：" + result);
                Gson gson = new Gson();
                SavaLiveReturnBean savaLiveReturnBean = gson.fromJson(result.toString(), SavaLiveReturnBean.class);
                if (savaLiveReturnBean.getState().equals("success")) {
                    liveHeaderArrayBean.setMpBkConfId(savaLiveReturnBean.getLiveHeader().getMpBkConfId());
                    savaLiveBean.setMpBkConfId(savaLiveReturnBean.getLiveHeader().getMpBkConfId());
                    // UI changes are routed through handler: message 0 reports success and message
                    // 1 reports a rejected save.
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                System.out.println("失败PurchaseOrderActivity" + ex);
                // A transport failure shows a toast here instead of sending a handler message.
                ToastUtils.toast(MobSDK.getContext(), "PurchaseOrderActivity保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    //保存信息
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.toast(MobSDK.getContext(), "保存成功");
                    // After a successful save the bar returns to share mode.
                    baocun.setVisibility(View.GONE);
                    fx.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ToastUtils.toast(MobSDK.getContext(), "保存失败");
                    break;
            }
        }
    };
    /*删除行程预告*/
    public void DelBkConf(String url) {
        Gson gson = new Gson();
        String json = gson.toJson(delBkConfBean);
        System.out.println("delBkConfBean转换后json:" + json);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("delBkConfBean返回：" + result);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean b) {
                System.out.println("失败PurchaseOrderActivity" + ex);
                ToastUtils.toast(MobSDK.getContext(), "PurchaseOrderActivity保存失败");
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
     * Writes the chosen moment twice. The display copy gets local "yyyy-MM-dd HH:mm" text, and the
     * save body gets the same moment with ":59" seconds, converted by UTC.localToUTC and formatted
     * as yyyy-MM-dd HH:mm:ss. Example: month "03", day 7, hour 9 and minute 5 give display text
     * ending "-03-7 09:05". The day is not padded with a zero.
     */
    private void shijian(final int year, final String month, final int dayOfMonth) {
        TimePickerDialog timePickerDialog = new TimePickerDialog(LiveDetailsActivity.this, TimePickerDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String mmm = String.valueOf(minute);
                String minm = String.valueOf(hourOfDay);
                if (minute < 10) {
                    mmm = "0" + minute;
                }
                if (hourOfDay < 10) {
                    minm = "0" + hourOfDay;
                }
                liveHeaderArrayBean.setExpiryDatetime(year + "-" + month + "-" + dayOfMonth + " " + minm + ":" + mmm);
                String str1 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(UTC.localToUTC(year + "-" + month + "-" + dayOfMonth + " " + minm + ":" + mmm+":59"));
                savaLiveBean.setExpiryDatetime(str1);
                myAdapter.notifyDataSetChanged();
            }
        }, 0, 0, true);
        timePickerDialog.show();
    }

    /**
     * 选择过期日期，之后选择时间
     */
    private void birthSetting() {
        // The date picker starts on tomorrow's date.
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_YEAR,1);
        DatePickerDialog dpd = new DatePickerDialog(mcontext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                String month;
                // DatePicker months start at 0, so 1 is added and the result is padded to two
                // digits. Example: monthOfYear 2 becomes "03".
                monthOfYear += 1;
                if (monthOfYear < 10) {
                    month = "0" + String.valueOf(monthOfYear);
                } else {
                    month = String.valueOf(monthOfYear);
                }
                    shijian(year, month, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        dpd.show();
    }

    /**
     * resultCode is not checked. When a picker is closed without choosing, data is null, and the
     * resulting exception is caught by the matching try block, so nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        /*行程选择*/
        if (requestCode == 2) {
            try {
                savaLiveBean.setCdTripId(data.getStringExtra("ID"));
                liveHeaderArrayBean.setTripName(data.getStringExtra("riqi"));
                liveHeaderArrayBean.setCountryName(data.getStringExtra("countryName"));
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        } else if (requestCode == 3) {
            try {
                csPkrCsArray.CsPkrCsArrayBean piciIdArrayBean = new csPkrCsArray.CsPkrCsArrayBean();
                piciIdArrayBean = (csPkrCsArray.CsPkrCsArrayBean) data.getSerializableExtra("CsPkrCsArrayBean");
                liveHeaderArrayBean.setSupplierName(piciIdArrayBean.getDisplay());
                savaLiveBean.setCsSupplierId(piciIdArrayBean.getId());
                liveHeaderArrayBean.setCsSupplierId(piciIdArrayBean.getId());
                // A new merchant has its own goods count, default value and maximum, so they are
                // fetched again.
                netWorkCountryCode(MyApplication.IPv4s + "/mp/get_live_comm_cnt.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&csSupplierId=" + piciIdArrayBean.getId());
                // Switching merchant drops any goods selected for the previous one.
                savaLiveBean.setSelectType("N");
                savaLiveBean.getCmCommSuppLinkArray().clear();
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {
                System.out.println("错误信息：" + e);
            }
        } else if (requestCode == 4) {
            try {
                SavaLiveBean savaLiveBean1 = (SavaLiveBean) data.getSerializableExtra("SavaLiveBean");
                savaLiveBean.setCmCommSuppLinkArray(savaLiveBean1.getCmCommSuppLinkArray());
                savaLiveBean.setSelectType(savaLiveBean1.getSelectType());
                // Recomputes the goods count after selection. It starts from the current count,
                // resets to 0 for type "D", or to CntCommMax (0 if empty) for type "S", then adds
                // 1 for each link and subtracts 1 for each link whose status is "D". Example: type
                // "S", max "10" and three links with one "D" give 10 + 1 + 1 − 1 = 11.
                int num = Integer.valueOf(cntCommNum);
                if (savaLiveBean.getSelectType().equals("D")){
                    num = 0;
                }else if (savaLiveBean.getSelectType().equals("S"))
                {
                    if (!liveHeaderArrayBean.getCntCommMax().equals("")){
                        num = Integer.valueOf(liveHeaderArrayBean.getCntCommMax());
                    }else {
                        num = 0;
                    }
                }
                for (int i = 0; i < savaLiveBean.getCmCommSuppLinkArray().size(); i++) {
                    if (savaLiveBean.getCmCommSuppLinkArray().get(i).getEntityStatus().equals("D")){
                        num -= 1;
                    }else {
                        num += 1;
                    }
                }
                cntCommNum = String.valueOf(num);
                myAdapter.notifyDataSetChanged();
            } catch (Exception e) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Fetches the goods count data for a merchant. Only a "success" state updates the count, the
     * default value and the maximum, but the card is rebound in every case.
     */
    public void netWorkCountryCode(String url) {
        System.out.println("上架商品接口：" + url);
        RequestParams mParams = new RequestParams(url);
        mParams.setProxy(Proxy.NO_PROXY);
        x.http().get(mParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                LiveCommCntBean liveCommCntBean = gson.fromJson(result.toString(), LiveCommCntBean.class);
                if (liveCommCntBean.getState().equals("success")) {
                    cntCommNum = liveCommCntBean.getCntComm();
                    defFromBk = liveCommCntBean.getDefFromPc();
                    liveHeaderArrayBean.setCntCommMax(liveCommCntBean.getCntCommMax());
                }
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean b) {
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
    //删除行程预告
    private void tiaochuan2() {
        View view9 = LayoutInflater.from(LiveDetailsActivity.this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(LiveDetailsActivity.this, R.style.common_dialog);
        dialog.setContentView(view9);
        dialog.show();
        TextView title = (TextView) view9.findViewById(R.id.title);
        TextView neirong = (TextView) view9.findViewById(R.id.neirong);
        TextView quxiao = (TextView) view9.findViewById(R.id.quxiao);
        TextView del = (TextView) view9.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelBkConf(MyApplication.DekBkConf_url);
                dialog.dismiss();
            }
        });
        title.setText("要删除行程预告吗?");
        neirong.setText(" ");
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        WindowManager windowManager = LiveDetailsActivity.this.getWindowManager();
        Display display = windowManager.getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();
        display.getMetrics(dm);
        int width = dm.widthPixels;
        // Pads each side by one sixth of the screen width, so the dialog's content spans two
        // thirds of it. Example: 1080 px wide gives 180 px padding and a 720 px content area.
        int padding = width / 6;
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.gravity = Gravity.CENTER;
        window.setAttributes(layoutParams);
    }

    @Override
    public void onResume() {
        // Reloads as many rows as were loaded before, then sets min so the next load-more
        // continues after them. Example: 47 loaded bookings request rows 0 to 46 and set min to
        // 27, so the next page starts at 27 + 20 = 47. This also runs right after onCreate, which
        // has already requested the first page.
        if (arrayListSize >= 20) {
            min = arrayListSize - 20;
            netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + liveHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=0&noOfRows=" + arrayListSize);
        } else {
            netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + liveHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=0&noOfRows=" + max);
        }

        super.onResume();
    }

    //分享
    private void WXShare() throws ExecutionException, InterruptedException {
        WXMiniProgramObject miniProgram = new WXMiniProgramObject();
        miniProgram.webpageUrl = "http://www.shop.example";
        miniProgram.miniprogramType = 0;
        miniProgram.userName = "YOUR_MINI_PROGRAM_ID";
        miniProgram.path = "pages/zbdetail/zbdetail?mpBkConfId=" + liveHeaderArrayBean.getMpBkConfId();
        final WXMediaMessage msg = new WXMediaMessage(miniProgram);
        msg.title = MyApplication.loginBean_success.getSysUser().getNickname() + " 正在 " + liveHeaderArrayBean.getSupplierName() + " 抢购";
        SimpleTarget<Bitmap> simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                // The thumbnail is compressed before conversion to bytes, because the message
                // carries its image as a byte array.
                Bitmap thumb = ImgCompress.yasuo(resource, mcontext, 120);//压缩
                msg.thumbData = WxImageUtil.bmpToByteArray(thumb, true);
                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;
                MyApplication.mWxApi.sendReq(req);
            }
        };
        File file = new File(savePath, MyApplication.loginBean_success.getSysUser().getImageName() + "." + MyApplication.loginBean_success.getSysUser().getExtName());
        // Uses the cached avatar file when it exists; otherwise the same file name is loaded from
        // User_Img_Head.
        if (fileIsExists.fileIsExists(file.getPath())) {
            Glide.with(getApplicationContext()).load(file.getPath()).asBitmap().into(simpleTarget);
        } else {
            Glide.with(getApplicationContext()).load(MyApplication.User_Img_Head + MyApplication.loginBean_success.getSysUser().getImageName() + "." + MyApplication.loginBean_success.getSysUser().getExtName()).asBitmap().into(simpleTarget);
        }
    }

    /**
     * Builds a request id from the type and the current time in milliseconds, for example
     * "miniProgram" followed by the millisecond count. A null type gives the millisecond count
     * alone.
     */
    private String buildTransaction(final String type) {
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

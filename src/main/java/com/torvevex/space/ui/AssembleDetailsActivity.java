/*
 * Drives a screen for creating (mode "xz") or viewing and editing (any other mode) one group-buy
 * configuration, together with the list of group orders placed against it. Field values passed in
 * from the starting screen fill groupHeaderArrayBean, which is shown as a single header card at
 * adapter position 0. Edits are gathered in saveGroupBean, which is posted as JSON on save. Orders
 * fetched page by page fill assembleListBean, and each order gets one row after the header, so a
 * row at adapter position p reads order p-1. Picker activities report back through
 * onActivityResult with request codes 1 (product), 2 (trip) and 9 (specs). Paging state (min, max,
 * jiazai, arrayListSize) is shared by search, pull-to-refresh, load-more and onResume.
 */
package com.torvevex.space.ui;

import android.net.Uri;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.app.TimePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Paint;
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
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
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
import com.torvevex.space.bean.AssembleBean;
import com.torvevex.space.bean.AssembleListBean;
import com.torvevex.space.bean.CmPkrbcBean;
import com.torvevex.space.bean.DelGroupConfBean;
import com.torvevex.space.bean.GroupCommBeanJ;
import com.torvevex.space.bean.GroupSpecBean;
import com.torvevex.space.bean.SavaGroupReturnBean;
import com.torvevex.space.bean.SaveGroupBean;
import com.torvevex.space.bean.TripCommCntBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.selector.BCSelectorActivity;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.ImgCompress;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.torvevex.space.utils.WxImageUtil;
import com.torvevex.space.utils.dp;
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

import java.io.ByteArrayOutputStream;
import java.net.Proxy;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.concurrent.ExecutionException;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//拼团信息
public class AssembleDetailsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    /**
     * Multi-type adapter over list; its rows read their data from the beans below by position, not
     * from the list entries.
     */
    private MyAdapter myAdapter;
    /**
     * assembleListBean holds every order loaded so far and is what the rows read;
     * assembleListBean2 holds only the most recent page response, and load-more checks its size to
     * decide whether another page may exist.
     */
    private AssembleListBean assembleListBean, assembleListBean2;
    /**
     * Display copy of the configuration, taken from the intent extra "GroupHeaderArrayBean".
     * Prices and counts are strings here and are parsed with Double.valueOf where compared. The
     * expiry it holds is local time, while saveGroupBean keeps the UTC form.
     */
    private AssembleBean.GroupHeaderArrayBean groupHeaderArrayBean;
    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private Context mcontext = this;
    /**
     * sata is the mode from the intent ("xz" for new); mpGpConfId is empty for a new configuration
     * and is sent in every order-list URL, and onResume skips reloading while it is empty.
     */
    private String sata, mpGpConfId;
    private LinearLayout finsh, fx, ss_ll;
    /**
     * jiaodian receives focus when the keyboard is dismissed by a touch outside an input, so the
     * focused EditText loses focus and its focus-loss handler commits its value.
     */
    private TextView baocun, jiaodian, title;
    private EditText editText;
    /**
     * min is the startRow offset of the next page request, max the page size sent as noOfRows, and
     * arrayListSize the number of orders currently held, which onResume uses to reload the same
     * amount.
     */
    private int min = 0, max = 20, arrayListSize = 0;
    private boolean neweork = true;
    /**
     * Each entry carries only an item type code (34 header, 35 order row); the list is rebuilt as
     * one header plus one entry per order.
     */
    private List<Type.NotideDetails> list = new ArrayList<>();
    /**
     * Specs chosen for the group price; passed to the spec picker and replaced by what it returns
     * under request code 9.
     */
    GroupSpecBean groupSpecBean;
    /**
     * Request body for the save call; it starts with an empty spec list, the logged-in user id and
     * commChanged "0".
     */
    SaveGroupBean saveGroupBean;
    String currencyCode;
    String tripName = "";
    /**
     * Paging flag: the value 1 makes onLoadMoreRequested end paging at once. netWork2 sets it
     * after an empty page. Search and refresh set it to 1 and then straight back to 2, because
     * netWork only queues the request and returns before any response arrives.
     */
    private int jiazai = 2;

    /**
     * Receives the save result from SavaSettlement: 0 means success, which swaps the save button
     * for the share button, and 1 means the server did not answer "success".
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.toast(MobSDK.getContext(), "保存成功");
                    baocun.setVisibility(View.GONE);
                    fx.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ToastUtils.toast(MobSDK.getContext(), "保存失败");
                    break;
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, otherwise
        // the request is rejected by the framework.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//隐藏标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // ADJUST_PAN shifts the window instead of resizing it when the keyboard opens, so the list
        // layout keeps its size while a price field is edited.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        // The extras must contain "sata" and a serializable "GroupHeaderArrayBean"; both are read
        // without null checks below.
        Bundle bundle = getIntent().getExtras();
        saveGroupBean = new SaveGroupBean();
        List<SaveGroupBean.MpGpConfSpecArrayBean> mpGpConfSpecArray = new ArrayList<>();
        saveGroupBean.setMpGpConfSpecArray(mpGpConfSpecArray);
        saveGroupBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        saveGroupBean.setCommChanged("0");
        sata = bundle.getString("sata");
        ss_ll = (LinearLayout) findViewById(R.id.ss_ll);
        title = (TextView) findViewById(R.id.title);
        // An empty order array is set here so that the header row's size checks (hide delete, lock
        // product) work before any order list has been fetched.
        assembleListBean = new AssembleListBean();
        List<AssembleListBean.GpHeaderArrayBean> gpheadList = new ArrayList<>();
        assembleListBean.setGpHeaderArray(gpheadList);
        groupSpecBean = new GroupSpecBean();
        List<GroupSpecBean.GroupSpecArrayBean> GroupSpecArrayList = new ArrayList<>();
        groupSpecBean.setGroupSpecArray(GroupSpecArrayList);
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

        // New mode: there is no configuration id yet, so search is hidden, share is hidden and
        // save is shown; no order list is requested.
        if (sata.equals("xz")) {//新增
            groupHeaderArrayBean = (AssembleBean.GroupHeaderArrayBean) bundle.getSerializable("GroupHeaderArrayBean");
            saveGroupBean.setIsEnable(groupHeaderArrayBean.getIsEnable());
            saveGroupBean.setMpGpConfId("");
            mpGpConfId = "";
            ss_ll.setVisibility(View.GONE);
            title.setText("新增拼团");
            fx.setVisibility(View.GONE);
            baocun.setVisibility(View.VISIBLE);
        } else {
            //线上时间
            groupHeaderArrayBean = (AssembleBean.GroupHeaderArrayBean) bundle.getSerializable("GroupHeaderArrayBean");
            // The server's UTC expiry string is copied into saveGroupBean before the display
            // bean's value is converted to local time, so a save without touching the date sends
            // the original value back unchanged.
            saveGroupBean.setExpiryDatetime(groupHeaderArrayBean.getExpiryDatetime());
            groupHeaderArrayBean.setExpiryDatetime(UTC.utc2LocalF(groupHeaderArrayBean.getExpiryDatetime()));
            saveGroupBean.setCdTripId(groupHeaderArrayBean.getCdTripId());
            saveGroupBean.setCmBrandId(groupHeaderArrayBean.getCmBrandId());
            saveGroupBean.setCmCommId(groupHeaderArrayBean.getCmCommId());
            saveGroupBean.setIsEnable(groupHeaderArrayBean.getIsEnable());
            saveGroupBean.setMinNoOfCust(groupHeaderArrayBean.getMinNoOfCust());
            saveGroupBean.setMpGpConfId(groupHeaderArrayBean.getMpGpConfId());
            // Edit mode keeps the configuration id in the field as well, because it is
            // concatenated into every order-list request and tested in onResume.
            mpGpConfId = groupHeaderArrayBean.getMpGpConfId();
            ss_ll.setVisibility(View.VISIBLE);
            title.setText("拼团详情");
            fx.setVisibility(View.VISIBLE);
            baocun.setVisibility(View.GONE);
        }
        //点击保存
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moves focus to the save button first; if the button takes focus, a price or
                // count field that still has focus loses it and its focus-loss handler copies the
                // typed text into the beans before the checks below read them.
                baocun.requestFocus();
                // Checks run in order: a new configuration with a negative maximum group price; an
                // existing one whose product was changed (commChanged "1") with a negative
                // maximum; no specs chosen; and no spec with a positive price. Every price string
                // must parse as a number or Double.valueOf throws.
                if (saveGroupBean.getMpGpConfId().equals("") && Double.valueOf(groupHeaderArrayBean.getPriceGpMax()) < 0) {
                    ToastUtils.toast(getApplicationContext(), "请输入拼团价格1");
                } else if ((!saveGroupBean.getMpGpConfId().equals("")) && saveGroupBean.getCommChanged().equals("1") && Double.valueOf(groupHeaderArrayBean.getPriceGpMax()) < 0) {
                    ToastUtils.toast(getApplicationContext(), "请输入拼团价格2");
                } else if (saveGroupBean.getMpGpConfSpecArray().size() <= 0) {
                    ToastUtils.toast(getApplicationContext(), "请输入拼团价格");
                } else if (saveGroupBean.getMpGpConfSpecArray().size() > 0) {
                    //至少要有一个规格的拼团价大于0
                    double Max = 0.00;
                    // Max only ever receives positive values, so it ends above zero exactly when
                    // at least one spec has a positive group price. Example: prices "0.00" and
                    // "12.50" give Max 12.5 and the save runs; "0.00" and "0.00" leave Max at 0
                    // and show the third toast.
                    for (int i = 0; i < saveGroupBean.getMpGpConfSpecArray().size(); i++) {
                        if (Double.valueOf(saveGroupBean.getMpGpConfSpecArray().get(i).getPriceGp()) > 0) {
                            Max = (Double.valueOf(saveGroupBean.getMpGpConfSpecArray().get(i).getPriceGp()));
                        }
                    }
                    if (Max <= 0.00)
                    {
                        ToastUtils.toast(getApplicationContext(), "请输入拼团价格3");
                    }else {
                        SavaSettlement(MyApplication.SaveGroup_url);
                    }
                } else {
                    SavaSettlement(MyApplication.SaveGroup_url);
                }
            }
        });
        // Share is only visible once a configuration id exists, and WXShare puts that id into the
        // mini-program page path.
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    WXShare();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three spans are set, but the span lookup below gives every item all three, so each row
        // fills the full width and the grid behaves as a single column.
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                return 3;
            }
        });
        //下拉
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        // Pull-to-refresh calls onRefresh on this activity, which reloads the first page with the
        // current search text.
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        swipeRefreshLayout.setOnRefreshListener(this);

        // Typing in the search box restarts the order list from row 0 on every change.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence s, int i, int i1, int i2) {
                // Resetting min to 0 drops any paging offset, and load-more is re-enabled because
                // an earlier empty result may have turned it off.
                min = 0;
                jiazai = 1;
                myAdapter.setEnableLoadMore(true);
                // The search text is URL-encoded so spaces and non-ASCII characters reach the
                // server intact.
                netWork(MyApplication.IPv4s + "/mp/get_gp_list.php?mpGpConfId=" + mpGpConfId + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
                jiazai = 2;
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Only edit mode loads orders and registers load-more, since a new configuration has no id
        // to query.
        if (sata.equals("xg")) {//修改
            netWork(MyApplication.IPv4s + "/mp/get_gp_list.php?mpGpConfId=" + mpGpConfId + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
            //上拉
            myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // Paging stops when jiazai is 1 or when the last response held fewer than 20
                    // orders. Example: 35 orders arrive as a page of 20 and then a page of 15; the
                    // next request sees 15 < 20 and ends loading.
                    if (jiazai == 1 || assembleListBean2.getGpHeaderArray().size() < 20) {
                        myAdapter.loadMoreEnd(false);
                    } else {
                        // min advances by one page before the request; netWork2 moves it back by
                        // 20 if that page comes back empty or the request fails.
                        min += 20;
                        netWork2(MyApplication.IPv4s + "/mp/get_gp_list.php?mpGpConfId=" + mpGpConfId + "&searchText=" + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
                    }
                }
            }, recyclerView);
        } else {
            // New mode shows only the header card, built from the intent data, with no network
            // call.
            list.add(new Type.NotideDetails(34));
            myAdapter.notifyDataSetChanged();
        }

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll state change re-enables load-more, so a list whose paging was
                // switched off can request pages again after the user scrolls.
                myAdapter.setEnableLoadMore(true);
            }

        });


    }

    //下拉
    @Override
    public void onRefresh() {
        // Same reset as a search edit: back to row 0 with paging enabled. netWork stops the
        // refresh spinner on both success and error.
        myAdapter.setEnableLoadMore(true);
        min = 0;
        jiazai = 1;
        netWork(MyApplication.IPv4s + "/mp/get_gp_list.php?mpGpConfId=" + mpGpConfId + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
        jiazai = 2;
    }

    /**
     * Binds two row kinds: type 34 is the editable configuration card, type 35 is one group order.
     * Order rows index the order array with getLayoutPosition() - 1 because the header always sits
     * at position 0.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.NotideDetails, BaseViewHolder> {
        public MyAdapter(List<Type.NotideDetails> data) {
            super(data);
            //绑定item类型
            addItemType(34, R.layout.assemble_item2);
            // Both type codes must match the codes stored in list entries; an entry with any other
            // code has no layout registered here.
            addItemType(35, R.layout.assemble_item3);
        }

        @Override
        protected void convert(BaseViewHolder helper, Type.NotideDetails item) {
            // Every bind of the header re-attaches click and focus listeners and re-reads
            // groupHeaderArrayBean, so notifyDataSetChanged is all that is needed to show updated
            // bean values.
            switch (helper.getItemViewType()) {
                case 34:
                    LinearLayout group_ll = (LinearLayout) helper.itemView.findViewById(R.id.group_ll);
                    ImageView ll_IMG = (ImageView) helper.itemView.findViewById(R.id.ll_IMG);
                    LinearLayout spec_ll = helper.itemView.findViewById(R.id.spec_ll);
                    TextView bcName = helper.itemView.findViewById(R.id.bcName);
                    EditText priceGp = helper.itemView.findViewById(R.id.priceGp);
                    EditText minNoOfCust = helper.itemView.findViewById(R.id.minNoOfCust);
                    TextView expiryDatetime = helper.itemView.findViewById(R.id.expiryDatetime);
                    TextView tripName = helper.itemView.findViewById(R.id.tripName);
                    Button del = helper.itemView.findViewById(R.id.del);
                    TextView priceSell = helper.itemView.findViewById(R.id.priceSell);
                    TextView priceGpMinMax = helper.itemView.findViewById(R.id.priceGpMinMax);
                    ImageView IMG = helper.itemView.findViewById(R.id.IMG);
                    Switch isEnable = helper.itemView.findViewById(R.id.isEnable);
                    LinearLayout del_ll = helper.itemView.findViewById(R.id.del_ll);

                    // New configurations have nothing on the server to delete and no orders, so
                    // the delete button and the group section are hidden.
                    if (sata.equals("xz")) {
                        del.setVisibility(View.GONE);
                        group_ll.setVisibility(View.GONE);
                    } else {
                        del.setVisibility(View.VISIBLE);
                        group_ll.setVisibility(View.VISIBLE);
                    }

                    minNoOfCust.setText(groupHeaderArrayBean.getMinNoOfCust());
                    //删除拼团
                    del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens a confirmation dialog; the delete request only goes out from
                            // its confirm button.
                            tiaochuan2();
                        }
                    });
                    //选择拼团规格
                    spec_ll.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Any edit to the card hides share and shows save, so a changed
                            // configuration must be saved before it can be shared.
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                            Intent intent = new Intent(getApplicationContext(), AssembleSpecificationsActivity.class);
                            intent.putExtra("code", "9");
                            intent.putExtra("GroupSpecBean", groupSpecBean);
                            intent.putExtra("cmCommId", saveGroupBean.getCmCommId());
                            intent.putExtra("mpGpConfId", saveGroupBean.getMpGpConfId());
                            // Result returns under request code 9, where the chosen specs replace
                            // groupSpecBean and rebuild the spec list in saveGroupBean.
                            startActivityForResult(intent, 9);
                        }
                    });
                    // Once the configuration has at least one order, the delete area is hidden;
                    // the product picker below is blocked in the same case.
                    if (assembleListBean.getGpHeaderArray().size() > 0) {
                        del_ll.setVisibility(View.GONE);
                    } else {
                        del_ll.setVisibility(View.VISIBLE);
                    }
                    // allowEdit "0" disables the product name view; any other value enables it.
                    if (groupHeaderArrayBean.getAllowEdit().equals("0")) {
                        bcName.setEnabled(false);
                    } else {
                        bcName.setEnabled(true);
                    }

                    tripName.setText(groupHeaderArrayBean.getTripName());
                    bcName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The product cannot be changed once orders exist, so the click does
                            // nothing in that case.
                            if (assembleListBean.getGpHeaderArray().size() > 0) {
                                return;
                            } else {
                                // Marking commChanged "1" makes the save checks test the maximum
                                // group price for an existing configuration as well.
                                saveGroupBean.setCommChanged("1");
                                fx.setVisibility(View.GONE);
                                baocun.setVisibility(View.VISIBLE);
                                Intent intent = new Intent(getApplicationContext(), BCSelectorActivity.class);
                                // Position is sent as a string of getLayoutPosition() - 1; for the
                                // header at position 0 this is "-1".
                                intent.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 1));
                                intent.putExtra("code", "1");
                                intent.putExtra("BcName", groupHeaderArrayBean.getBcName());
                                intent.putExtra("BrandName", groupHeaderArrayBean.getBrandName());
                                intent.putExtra("CommName", groupHeaderArrayBean.getCommName());
                                startActivityForResult(intent, 1);
                            }
                        }
                    });

                    // The switch mirrors saveGroupBean's flag: "0" is off, any other value is on.
                    if (saveGroupBean.getIsEnable().equals("0")) {
                        isEnable.setChecked(false);
                    } else {
                        isEnable.setChecked(true);
                    }
                    isEnable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);

                            // The new state is set from the bean's value rather than from the
                            // switch, so the switch and the bean always end up agreeing after a
                            // click.
                            if (saveGroupBean.getIsEnable().equals("0")) {
                                isEnable.setChecked(true);
                                saveGroupBean.setIsEnable("1");
                            } else {
                                isEnable.setChecked(false);
                                saveGroupBean.setIsEnable("0");
                            }
                        }
                    });

                    bcName.setText(groupHeaderArrayBean.getBcName());
                    // The price is shown formatted with Division.qianweifengetwo; editing shows
                    // the raw stored value and Division.delQianwei is applied to typed text before
                    // it is stored.
                    priceGp.setText(Division.qianweifengetwo(String.valueOf(groupHeaderArrayBean.getPriceGp())));
                    expiryDatetime.setText(groupHeaderArrayBean.getExpiryDatetime());
                    // isPriceSellRange "0" shows the single sell price; otherwise min and max are
                    // joined with "~". The group price below follows the same rule with
                    // isPriceGpRange.
                    if (groupHeaderArrayBean.getIsPriceSellRange().equals("0")) {
                        priceSell.setText(Division.qianweifengetwo(String.valueOf(groupHeaderArrayBean.getPriceSell())));
                    } else {
                        priceSell.setText(Division.qianweifengetwo(String.valueOf(groupHeaderArrayBean.getPriceSellMin())) + "~" + Division.qianweifengetwo(String.valueOf(groupHeaderArrayBean.getPriceSellMax())));
                    }
                    // Strike-through marks the regular sell price as the price the group price is
                    // compared against.
                    priceSell.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);

                    if (groupHeaderArrayBean.getIsPriceGpRange().equals("0")) {
                        priceGpMinMax.setText(Division.qianweifengetwo(String.valueOf(groupHeaderArrayBean.getPriceGp())));
                    } else {
                        priceGpMinMax.setText(Division.qianweifengetwo(String.valueOf(groupHeaderArrayBean.getPriceGpMin())) + "~" + Division.qianweifengetwo(String.valueOf(groupHeaderArrayBean.getPriceGpMax())));
                    }

                    // The same default drawable is used as placeholder while loading and when the
                    // image fails to load.
                    Glide.with(getApplicationContext()).load(groupHeaderArrayBean.getCommImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);

                    IMG.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Opens the product image gallery in view mode ("CK") for this
                            // product, with no spec selected.
                            Intent intent = new Intent(getApplication().getApplicationContext(), GalleryActivity.class);
                            intent.putExtra("isCommImage", "1");
                            intent.putExtra("commId", groupHeaderArrayBean.getCmCommId());
                            intent.putExtra("commName", groupHeaderArrayBean.getCommName());
                            intent.putExtra("ImgState", "CK");
                            intent.putExtra("code", "1");
                            intent.putExtra("specName", "");
                            intent.putExtra("specId", "");
                            startActivity(intent);
                            overridePendingTransition(android.R.anim.fade_in,
                                    android.R.anim.fade_out);
                        }
                    });


                    expiryDatetime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // birthSetting opens a date picker whose choice then opens a time
                            // picker; the chosen value is written into both beans by shijian.
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                            birthSetting();
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                        }
                    });
                    //选择旅行团
                    tripName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                            // Result returns under request code 2, where the trip id goes into
                            // saveGroupBean and the trip name into the display bean.
                            Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                            intent.putExtra("code", "2");
                            intent.putExtra("riqi", groupHeaderArrayBean.getTripName());
                            intent.putExtra("attribute", "xs");
                            startActivityForResult(intent, 2);
                        }
                    });

                    priceGp.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            // On gaining focus the field switches from the formatted display text
                            // to the raw stored value; a value of "0.00" is shown as empty so the
                            // user can type straight away.
                            if (b) {
                                fx.setVisibility(View.GONE);
                                baocun.setVisibility(View.VISIBLE);

                                priceGp.setText(groupHeaderArrayBean.getPriceGp());
                                if (groupHeaderArrayBean.getPriceGp().equals("0.00")) {
                                    priceGp.setText("");
                                }
                                // The keyboard is shown explicitly because focus can arrive
                                // without a tap, for example when the row is rebound.
                                InputMethodManager imm = (InputMethodManager) priceGp.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(priceGp, InputMethodManager.SHOW_IMPLICIT);

                                TextWatcher textWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // Each change is stored in the display bean after
                                        // Division.delQianwei, so the bean holds the value without
                                        // display formatting.
                                        String a = Division.delQianwei(charSequence.toString());
                                        groupHeaderArrayBean.setPriceGp(a);
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                };
                                priceGp.addTextChangedListener(textWatcher);
                            } else {
                                //为空就赋值0.00
                                if (priceGp.getText().length() <= 0) {
                                    // An emptied field falls back to "0.00" so the stored price
                                    // stays parseable by the Double.valueOf checks on save.
                                    priceGp.setText("0.00");
                                }

                                //失去焦点 则把EditText数值 换成TextView数值
                                groupHeaderArrayBean.setPriceGp(Division.delQianwei(priceGp.getText().toString()));
                                // The value is stored and then shown again through
                                // Division.qianweifengetwo, returning the field to its display
                                // format.
                                priceGp.setText(Division.qianweifengetwo(Division.delQianwei(groupHeaderArrayBean.getPriceGp())));

                            }
                        }
                    });


                    //起拼人数
                    minNoOfCust.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View view, boolean b) {
                            if (b) {
                                fx.setVisibility(View.GONE);
                                baocun.setVisibility(View.VISIBLE);

                                // Like the price field: the raw count is shown on focus, and "0"
                                // is shown as empty so typing replaces it.
                                minNoOfCust.setText(groupHeaderArrayBean.getMinNoOfCust());
                                if (groupHeaderArrayBean.getMinNoOfCust().equals("0")) {
                                    minNoOfCust.setText("");
                                }
                                InputMethodManager imm = (InputMethodManager) minNoOfCust.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                imm.showSoftInput(minNoOfCust, InputMethodManager.SHOW_IMPLICIT);

                                TextWatcher textWatcher = new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                                        // The count is written into both beans on every change, so
                                        // saveGroupBean is current even if focus is never lost.
                                        groupHeaderArrayBean.setMinNoOfCust(charSequence.toString());
                                        saveGroupBean.setMinNoOfCust(charSequence.toString());
                                    }

                                    @Override
                                    public void afterTextChanged(Editable editable) {

                                    }
                                };
                                minNoOfCust.addTextChangedListener(textWatcher);
                            } else {
                                //为空就赋值0
                                if (minNoOfCust.getText().length() <= 0) {
                                    // An emptied field falls back to "0" before being stored in
                                    // both beans.
                                    minNoOfCust.setText("0");
                                }

                                //失去焦点 则把EditText数值 换成TextView数值
                                saveGroupBean.setMinNoOfCust(minNoOfCust.getText().toString());
                                groupHeaderArrayBean.setMinNoOfCust(minNoOfCust.getText().toString());
                                minNoOfCust.setText(groupHeaderArrayBean.getMinNoOfCust());
                            }
                        }
                    });


                    break;
                case 35:
                    // Order row: all values come from the order at getLayoutPosition() - 1 in
                    // assembleListBean.
                    LinearLayout dianji = (LinearLayout) helper.itemView.findViewById(R.id.dianji);
                    ImageView IMG1 = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    TextView bkStatus = (TextView) helper.itemView.findViewById(R.id.bkStatus);
                    TextView customerName = (TextView) helper.itemView.findViewById(R.id.customerName);
                    LinearLayout list = (LinearLayout) helper.itemView.findViewById(R.id.list);
                    // The container is cleared first because a recycled row still holds the lines
                    // added for the order it showed before.
                    list.removeAllViews();

                    dianji.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            //切换到拼团订单详情
                            Intent intent = new Intent(getApplicationContext(), AssembleOrderDetailsActivity.class);
                            // Status, user id, header id and customer id identify the order for
                            // the details screen.
                            intent.putExtra("bkStatus", assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getBkStatus());
                            intent.putExtra("MpUserId", assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getMpUserId());
                            intent.putExtra("mpGpHeaderId", assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getMpGpHeaderId());
                            intent.putExtra("csCustomerId", assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getCsCustomerId());
                            startActivityForResult(intent, 2);
                            overridePendingTransition(android.R.anim.fade_in,
                                    android.R.anim.fade_out);
                        }
                    });

                    // Loads the customer's head image, with the same default drawable as
                    // placeholder and on error.
                    Glide.with(getApplicationContext()).load(assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getHeadImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG1);
                    customerName.setText(assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getCustomerName());
                    // Status codes P, C, J and R map to their labels; P is shown in red and the
                    // others in grey. A code outside these four leaves the label unchanged.
                    if (assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getBkStatus().equals("P")) {
                        bkStatus.setText("待接单");
                        bkStatus.setTextColor(Color.parseColor("#FF0000"));
                    } else if (assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getBkStatus().equals("C")) {
                        bkStatus.setText("买家取消");
                        bkStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getBkStatus().equals("J")) {
                        bkStatus.setText("卖家取消");
                        bkStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    } else if (assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getBkStatus().equals("R")) {
                        bkStatus.setText("已接单");
                        bkStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    }

                    // Builds the detail lines in code: first a line naming the group leader, then
                    // one line per product in the order.
                    LinearLayout ll_leader = new LinearLayout(MobSDK.getContext());
                    ll_leader.setOrientation(LinearLayout.HORIZONTAL);
                    LinearLayout.LayoutParams params_leader = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    params_leader.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params_leader.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    params_leader.topMargin = dp.dip2px(MobSDK.getContext(), 5);//上边距
                    ll_leader.setLayoutParams(params_leader);
                    TextView leader = new TextView(MobSDK.getContext());
                    leader.setText("团长：" + assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getCustomerName());
                    leader.setTextColor(Color.parseColor("#000000"));
                    LinearLayout.LayoutParams params1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                    //填充占比
                    params1.weight = 1;
                    params1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                    params1.width = LinearLayout.LayoutParams.MATCH_PARENT;
                    leader.setLayoutParams(params1);
                    ll_leader.addView(leader);
                    list.addView(ll_leader);
                    // Each product line puts its name on the left and "×" plus the quantity on the
                    // right (quantity 3 shows "×3"); both views have weight 1, so they share the
                    // line width evenly.
                    for (int i = 0; i < assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getGpCommArray().size(); i++) {
                        LinearLayout ll_comm = new LinearLayout(MobSDK.getContext());
                        ll_comm.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams params_comm = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        params_comm.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        params_comm.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        params_comm.topMargin = dp.dip2px(MobSDK.getContext(), 5);//上边距
                        ll_comm.setLayoutParams(params_comm);

                        TextView bcs = new TextView(MobSDK.getContext());
                        bcs.setText(assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getGpCommArray().get(i).getBcsName());
                        bcs.setTextColor(Color.parseColor("#8F8F8F"));
                        LinearLayout.LayoutParams bcs_ = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        //填充占比
                        bcs_.weight = 1;
                        bcs_.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        bcs_.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        bcs.setLayoutParams(bcs_);
                        ll_comm.addView(bcs);

                        TextView bkQty = new TextView(MobSDK.getContext());
                        bkQty.setTextColor(Color.parseColor("#8F8F8F"));
                        bkQty.setText("×" + assembleListBean.getGpHeaderArray().get(helper.getLayoutPosition() - 1).getGpCommArray().get(i).getBkQty());
                        LinearLayout.LayoutParams bkQty_ = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.MATCH_PARENT);
                        //填充占比
                        bkQty_.weight = 1;
                        bkQty_.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        bkQty_.width = LinearLayout.LayoutParams.MATCH_PARENT;
                        // Right gravity pushes the quantity text to the right edge of its half of
                        // the line.
                        bkQty.setGravity(Gravity.RIGHT);
                        bkQty.setLayoutParams(bkQty_);
                        ll_comm.addView(bkQty);

                        // Lines are added in the order of gpCommArray, below the leader line.
                        list.addView(ll_comm);
                    }

                    break;
            }
        }
    }

    //处理键盘显示,点击区域隐藏键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch down is checked: when it lands outside the focused EditText, the keyboard
        // is hidden and focus moves to jiaodian, which triggers that field's focus-loss handler so
        // its value is committed.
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
            // The touch is still dispatched normally after the keyboard handling, so the tapped
            // view gets its click.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            // Other actions go through the window's own dispatch, and fall back to onTouchEvent
            // when no view consumes the event.
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its
     * bounds, computed from its position in the window plus its width and height. The bounds are
     * strict: with left 100 and width 200, x 150 counts as inside, while x 100 or x 300 counts as
     * outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Window coordinates match the event coordinates that reach the activity's
            // dispatchTouchEvent, so the two can be compared directly.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /*
     *动态加载商品列表
     */
    public void netWorkData(String string) {

        // Requests a product list, then resets the adapter to just the header row on success.
        System.out.println("URL地址" + string);

        RequestParams requestParams = new RequestParams(string);
        // Every request in this screen sets NO_PROXY, so traffic goes directly to the server and
        // ignores any system proxy.
        requestParams.setProxy(Proxy.NO_PROXY);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The list is cleared and given the single header entry again, so the screen shows
                // only the configuration card.
                list.clear();
                Gson gson = new Gson();
                list.add(new Type.NotideDetails(34));
                myAdapter.notifyDataSetChanged();

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /*
     *选择商品后加载拼团商品信息
     */
    public void netWorkGroup(String string) {

        // Loads group pricing for the product chosen under request code 1 and copies it into the
        // beans.
        System.out.println("选择商品URL地址" + string);

        RequestParams requestParams = new RequestParams(string);
        requestParams.setProxy(Proxy.NO_PROXY);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                GroupCommBeanJ groupCommBean = new GroupCommBeanJ();
                groupCommBean = gson.fromJson(result.toString(),GroupCommBeanJ.class);
                // Product and brand ids go into saveGroupBean so the next save sends the new
                // product.
                saveGroupBean.setCmCommId(groupCommBean.getGroupComm().getCmCommId());
                saveGroupBean.setCmBrandId(groupCommBean.getGroupComm().getCmBrandId());

                // Image, names, sell prices, group prices and their range flags all come from the
                // response, so the header card redraws entirely for the new product.
                groupHeaderArrayBean.setCommImgFullName(groupCommBean.getGroupComm().getCommImgFullName());
                groupHeaderArrayBean.setCommImgUrl(groupCommBean.getGroupComm().getCommImgUrl());
                groupHeaderArrayBean.setBcName(groupCommBean.getGroupComm().getBcName());
                groupHeaderArrayBean.setBrandName(groupCommBean.getGroupComm().getBrandName());
                groupHeaderArrayBean.setCommName(groupCommBean.getGroupComm().getCommName());
                groupHeaderArrayBean.setPriceSell(groupCommBean.getGroupComm().getPriceSell());
                groupHeaderArrayBean.setPriceSellMin(groupCommBean.getGroupComm().getPriceSellMin());
                groupHeaderArrayBean.setPriceSellMax(groupCommBean.getGroupComm().getPriceSellMax());
                groupHeaderArrayBean.setIsMissingPriceSell(groupCommBean.getGroupComm().getIsMissingPriceSell());
                groupHeaderArrayBean.setIsPriceSellRange(groupCommBean.getGroupComm().getIsPriceSellRange());
                groupHeaderArrayBean.setPriceGp(groupCommBean.getGroupComm().getPriceGp());
                groupHeaderArrayBean.setPriceGpMin(groupCommBean.getGroupComm().getPriceGpMin());
                groupHeaderArrayBean.setPriceGpMax(groupCommBean.getGroupComm().getPriceGpMax());
                groupHeaderArrayBean.setIsMissingPriceGp(groupCommBean.getGroupComm().getIsMissingPriceGp());
                groupHeaderArrayBean.setIsPriceGpRange(groupCommBean.getGroupComm().getIsPriceGpRange());
                // Redraw runs on the main thread because xUtils delivers onSuccess there.
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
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
     * Loads the first page, or the range onResume asks for, and replaces the order data entirely;
     * netWork2 appends later pages.
     */
    public void netWork(String string) {

        System.out.println("URL地址" + string);

        RequestParams requestParams = new RequestParams(string);
        requestParams.setProxy(Proxy.NO_PROXY);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // list is set to null by the back-key handler, so a response that arrives after
                // the user has left returns here without touching the adapter.
                if (list == null) {
                    return;
                }
                // The list is rebuilt from scratch: the header entry, then one type-35 entry per
                // order, so adapter positions line up with order index + 1.
                list.clear();
                Gson gson = new Gson();
                list.add(new Type.NotideDetails(34));
                // assembleListBean2 is set as well, because onLoadMoreRequested checks its size to
                // decide whether another page may exist.
                assembleListBean2 = gson.fromJson(result.toString(), AssembleListBean.class);
                assembleListBean = assembleListBean2;
                // arrayListSize lets onResume request the same number of orders again later.
                arrayListSize = assembleListBean.getGpHeaderArray().size();

                ///pintuan
                for (int i = 0; i < assembleListBean.getGpHeaderArray().size(); i++) {
                    list.add(new Type.NotideDetails(35));
                }
                //如果是最后一页则清空Adapter的加载更多数据，false的话第一次进来不会显示上拉加载按钮
                if (assembleListBean.getGpHeaderArray().size() <= 0) {
                    // An empty result turns load-more off; onScrollStateChanged, search and
                    // refresh turn it back on.
                    myAdapter.setEnableLoadMore(false);
                }
                myAdapter.notifyDataSetChanged();
                // Stops the pull-to-refresh spinner, since this method is also the refresh
                // handler's request.
                swipeRefreshLayout.setRefreshing(false);
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures only log, stop the spinner and finish the load-more state; the current
                // rows stay on screen.
                System.out.println("失败1111111111");
                swipeRefreshLayout.setRefreshing(false);
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //自动加载
    public void netWork2(String string) {

        // Fetches the next page for load-more and appends its orders after the ones already
        // loaded.
        System.out.println("自动URL地址" + string);

        RequestParams requestParams = new RequestParams(string);
        requestParams.setProxy(Proxy.NO_PROXY);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Same guard as netWork for a response that arrives after the back key cleared the
                // list.
                if (list == null) {
                    return;
                }
                Gson gson = new Gson();
                assembleListBean2 = gson.fromJson(result.toString(), AssembleListBean.class);
                // An empty page undoes the offset step made before the request and sets jiazai to
                // 1, so onLoadMoreRequested ends paging. Example: min 40 with an empty page goes
                // back to 20.
                if (assembleListBean2.getGpHeaderArray().size() <= 0) {
                    min -= 20;
                    jiazai = 1;
                }
                // New orders are appended to the accumulated array, and matching type-35 entries
                // are appended to list below, keeping position p mapped to order p-1.
                assembleListBean.getGpHeaderArray().addAll(assembleListBean2.getGpHeaderArray());
                arrayListSize = assembleListBean.getGpHeaderArray().size();

                ///pintuan
                for (int i = 0; i < assembleListBean2.getGpHeaderArray().size(); i++) {
                    list.add(new Type.NotideDetails(35));
                }

                myAdapter.notifyDataSetChanged();
                swipeRefreshLayout.setRefreshing(false);
                myAdapter.loadMoreComplete();
                // After an empty page the adapter is told there is no more data, so it stops
                // showing the loading footer.
                if (assembleListBean2.getGpHeaderArray().size() <= 0) {
                    myAdapter.loadMoreEnd(false);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // On failure the offset goes back one page, so the next load-more asks for the
                // same rows again.
                min -= 20;
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //国家简码2关联规格
    public void netWorkCountryCode(String string) {

        // Queries the trip product count for the country code returned by the trip picker, then
        // redraws the header card.
        System.out.println("上架商品接口：" + string);

        RequestParams requestParams = new RequestParams(string);
        requestParams.setProxy(Proxy.NO_PROXY);
        x.http().get(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                Gson gson = new Gson();
                TripCommCntBean tripCommCntBean = new TripCommCntBean();
                // The response is parsed into TripCommCntBean and only its state string is read.
                tripCommCntBean = gson.fromJson(result.toString(), TripCommCntBean.class);

                String State = tripCommCntBean.getState();
                if (State.equals("success")) {

                } else {

                }

                // Redraw happens whatever the state, so the card shows the trip name already
                // stored by onActivityResult.
                myAdapter.notifyDataSetChanged();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    //保存结算单
    public void SavaSettlement(String string) {

        // The whole saveGroupBean is serialized as the JSON body, so every field set on it so far
        // is sent, including the spec list rebuilt under request code 9.
        Gson gson = new Gson();
        String gsonSettle = gson.toJson(saveGroupBean);
        System.out.println("SaveGroup_url转换后json:" + gsonSettle);

        RequestParams requestParams = new RequestParams(string);
        // Marks the body as JSON content for the POST.
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(gsonSettle);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("SaveGroup_url返回：" + result);
                SavaGroupReturnBean savaGroupReturnBean = new Gson().fromJson(result, SavaGroupReturnBean.class);
                // Only a state of "success" counts; any other state posts message 1 and the save
                // button stays visible.
                if (savaGroupReturnBean.getState().equals("success")) {
                    //提示保存成功
                    groupHeaderArrayBean.setMpGpConfId(savaGroupReturnBean.getGroupHeader().getMpGpConfId());
                    // Storing the returned id in both beans makes the next save send it as an
                    // existing configuration, and lets share build a page path with it.
                    saveGroupBean.setMpGpConfId(savaGroupReturnBean.getGroupHeader().getMpGpConfId());
                    // The UI change is posted to the handler rather than done inline.
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败PurchaseOrderActivity" + ex);
                // Network errors show a toast straight away, without going through the handler.
                ToastUtils.toast(MobSDK.getContext(), "PurchaseOrderActivity保存失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //删除拼团
    public void DelBkConf(String string) {

        // The delete body carries only the configuration id from saveGroupBean.
        DelGroupConfBean delGroupConfBean = new DelGroupConfBean();
        delGroupConfBean.setMpGpConfId(saveGroupBean.getMpGpConfId());

        Gson gson = new Gson();
        String gsonSettle = gson.toJson(delGroupConfBean);
        System.out.println("DelGroupConfBean转换后json:" + gsonSettle);

        // Sent as a JSON POST, like the save request.
        RequestParams requestParams = new RequestParams(string);
        requestParams.setAsJsonContent(true);
        requestParams.setBodyContent(gsonSettle);
        x.http().post(requestParams, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("DelGroupConfBean返回：" + result);
                // Any response body that arrives closes the screen; its content is only logged.
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On a network error the screen stays open and a toast is shown.
                System.out.println("失败PurchaseOrderActivity" + ex);
                ToastUtils.toast(MobSDK.getContext(), "PurchaseOrderActivity保存失败");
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
     * 定义一个显示时间选择器的方法
     */
    private void shijian(final int year, final String i, final int j) {
        //第二个参数对应的是一个样式
        //显示一个默认时间为00:00的时间选择器
        //最后一个参数is24HourView表示是否是二十四小时制，这里是true
        TimePickerDialog tpd = new TimePickerDialog(this, AlertDialog.THEME_HOLO_LIGHT, new TimePickerDialog.OnTimeSetListener() {
            // Combines the date chosen in birthSetting with the picked time, using a 24-hour
            // dialog whose start time is 00:00. Hours and minutes are padded to two digits (9 and
            // 5 give "09:05"). The day is used as given, without padding.
            @Override
            public void onTimeSet(TimePicker view, int hourOfDay, int minute) {
                String Hours = String.valueOf(hourOfDay);
                String Minutes = String.valueOf(minute);
                if (minute < 10) {
                    Minutes = "0" + minute;
                }

                if (hourOfDay < 10) {
                    Hours = "0" + hourOfDay;
                }

                // The display bean gets the local time without seconds, for the header card.
                groupHeaderArrayBean.setExpiryDatetime(year + "-" + i + "-" + j + " " + Hours + ":" + Minutes);
                // The save bean gets the same local time with seconds set to 59, converted by
                // UTC.localToUTC and formatted as "yyyy-MM-dd HH:mm:ss". Example: a local time of
                // 09:05 becomes 09:05:59 before conversion.
                String ti = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(UTC.localToUTC(year + "-" + i + "-" + j + " " + Hours + ":" + Minutes + ":59"));
                saveGroupBean.setExpiryDatetime(ti);

                // Redraws the header card so the new expiry shows at once.
                myAdapter.notifyDataSetChanged();
            }
        }, 0, 0, true);
        //显示之前需要show一下
        tpd.show();
    }

    /**
     * 选择截止日期的方法
     */
    private void birthSetting() {

        //创建一个日历对象
        Calendar calendar = Calendar.getInstance();
        //把这个日历对象时间推迟一天
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        //参数依次是：上下文，日期设置对话框的回调，初始化年，月，日
        DatePickerDialog datepickerdialog = new DatePickerDialog(mcontext, new DatePickerDialog.OnDateSetListener() {
            //当点击日期选择对话框中的确定按钮时，监听器就会执行下述代码
            @Override
            public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                //月份是从0开始的，需要+1
                month = month + 1;
                // The month arrives zero-based, is raised by one, and is padded to two digits
                // (month index 2 becomes 3 and then "03") before being passed on as a string.
                String Month = String.valueOf(month);
                if (month < 10) {
                    Month = "0" + month;
                }

                // Chaining the time picker from the date callback means no expiry is written until
                // both a date and a time are confirmed.
                shijian(year, Month, dayOfMonth);
            }
        }, calendar.get(Calendar.YEAR), //返回年
                calendar.get(Calendar.MONTH), //返回月，月份是从0开始的
                calendar.get(Calendar.DAY_OF_MONTH));//返回日
        // The date dialog opens on tomorrow's date, taken from the calendar that was moved forward
        // one day above.
        datepickerdialog.show();
    }

    //requestCode区分返回的页面
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request codes 1 and 2 are handled inside the try, so a result without data (for example
        // a cancelled picker) throws on data and is ignored without changing anything.
        try {
            if (requestCode == 2) {
                //获取请求成功的数据
                saveGroupBean.setCdTripId(data.getStringExtra("ID"));
                // Trip result: the id goes into the save bean and the name into the display bean;
                // the country code starts the product-count query.
                groupHeaderArrayBean.setTripName(data.getStringExtra("riqi"));

                netWorkCountryCode(MyApplication.IPv4s + "/mp/get_trip_comm_cnt.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&countryCode=" + data.getStringExtra("countryCode"));
                myAdapter.notifyDataSetChanged();
            } else if (requestCode == 1) {
                // Product result: brand and product ids are taken directly, and the full group
                // pricing is fetched by netWorkGroup.
                CmPkrbcBean.CmPkrBcArrayBean cmPkrBcArrayBean = new CmPkrbcBean.CmPkrBcArrayBean();
                cmPkrBcArrayBean = (CmPkrbcBean.CmPkrBcArrayBean) data.getSerializableExtra("CmPkrBcsArrayBean");
                saveGroupBean.setCmBrandId(cmPkrBcArrayBean.getCmBrandId());
                saveGroupBean.setCmCommId(cmPkrBcArrayBean.getCmCommId());
                // The earlier spec selection belongs to the old product, so it is cleared; the
                // spec picker then opens empty.
                groupSpecBean.getGroupSpecArray().clear();

                groupHeaderArrayBean.setBrandName(cmPkrBcArrayBean.getBrandName());
                groupHeaderArrayBean.setCommName(cmPkrBcArrayBean.getCommName());
                groupHeaderArrayBean.setBcName(cmPkrBcArrayBean.getBcName());
                netWorkGroup(MyApplication.IPv4s + "/mp/get_group_comm.php?mpGpConfId=" + groupHeaderArrayBean.getMpGpConfId() + "&cmCommId=" + cmPkrBcArrayBean.getCmCommId());
                myAdapter.notifyDataSetChanged();
            }
        } catch (Exception e) {

        }
        // Spec result under code 9 replaces groupSpecBean and derives the price range. Example:
        // prices "0.00", "15.00", "9.90" give min "9.90" (first positive, then lower positives),
        // max "15.00" (largest, starting from "0.00"), range flag "1".
        if (requestCode == 9 && data != null) {
            groupSpecBean = (GroupSpecBean) data.getSerializableExtra("GroupSpecBean");
            //修改价格
            for (int i = 0; i < groupSpecBean.getGroupSpecArray().size(); i++) {
                // The first positive price seeds the minimum; if no spec is positive, the minimum
                // keeps its previous value.
                if (Double.valueOf(groupSpecBean.getGroupSpecArray().get(i).getPriceGp()) > 0) {
                    groupHeaderArrayBean.setPriceGpMin(groupSpecBean.getGroupSpecArray().get(i).getPriceGp());
                    System.out.println("看看最小值：" + groupHeaderArrayBean.getPriceGpMin());
                    break;
                }
            }
            // Only positive prices that are less than or equal to the current minimum replace it,
            // so zero-priced specs never become the minimum.
            for (int i = 0; i < groupSpecBean.getGroupSpecArray().size(); i++) {
                if (Double.valueOf(groupSpecBean.getGroupSpecArray().get(i).getPriceGp()) <= Double.valueOf(groupHeaderArrayBean.getPriceGpMin()) && Double.valueOf(groupSpecBean.getGroupSpecArray().get(i).getPriceGp()) > 0) {
                    groupHeaderArrayBean.setPriceGpMin(groupSpecBean.getGroupSpecArray().get(i).getPriceGp());
                }
            }
            // The maximum restarts from "0.00" and grows with each price at least as large, so it
            // ends as the largest price, or "0.00" when none is positive.
            groupHeaderArrayBean.setPriceGpMax("0.00");
            //结算单规格
            List<SaveGroupBean.MpGpConfSpecArrayBean> mpGpConfSpecArray = new ArrayList<>();
            // The same pass rebuilds saveGroupBean's spec list from every returned spec,
            // zero-priced ones included, with currency fixed to "CNY".
            for (int i = 0; i < groupSpecBean.getGroupSpecArray().size(); i++) {
                if ((Double.valueOf(groupSpecBean.getGroupSpecArray().get(i).getPriceGp())) >= Double.valueOf(groupHeaderArrayBean.getPriceGpMax())) {
                    groupHeaderArrayBean.setPriceGpMax(groupSpecBean.getGroupSpecArray().get(i).getPriceGp());
                }

                SaveGroupBean.MpGpConfSpecArrayBean mpGpConfSpecArrayBean = new SaveGroupBean.MpGpConfSpecArrayBean();
                mpGpConfSpecArrayBean.setCmSpecId(groupSpecBean.getGroupSpecArray().get(i).getCmSpecId());
                mpGpConfSpecArrayBean.setCurrencyCode("CNY");
                mpGpConfSpecArrayBean.setMpGpConfSpecId(groupSpecBean.getGroupSpecArray().get(i).getMpGpConfSpecId());
                mpGpConfSpecArrayBean.setPriceGp(groupSpecBean.getGroupSpecArray().get(i).getPriceGp());
                mpGpConfSpecArray.add(mpGpConfSpecArrayBean);
            }
            //判断
            try {

                // The range flag is "1" only when min and max differ as strings and both are
                // positive; otherwise it is "0" and the single group price takes the minimum.
                // Example: a single spec at "12.00" gives min = max = "12.00", flag "0", priceGp
                // "12.00".
                if ((!groupHeaderArrayBean.getPriceGpMax().equals(groupHeaderArrayBean.getPriceGpMin())) && (Double.valueOf(groupHeaderArrayBean.getPriceGpMax()) > 0) && (Double.valueOf(groupHeaderArrayBean.getPriceGpMin()) > 0)) {
                    groupHeaderArrayBean.setIsPriceGpRange("1");
                    System.out.println("判断执行1：" + groupHeaderArrayBean.getPriceGpMin() + "---" + groupHeaderArrayBean.getPriceGpMax());
                } else {
                    groupHeaderArrayBean.setIsPriceGpRange("0");
                    groupHeaderArrayBean.setPriceGp(groupHeaderArrayBean.getPriceGpMin());
                    System.out.println("判断执行2" + groupHeaderArrayBean.getPriceGpMin() + "---" + groupHeaderArrayBean.getPriceGpMax());
                }
            } catch (Exception e) {
                Log.e("错误：", "" + e);
            }

            // The new spec list replaces saveGroupBean's list as a whole, and the save checks read
            // it from here.
            saveGroupBean.setMpGpConfSpecArray(mpGpConfSpecArray);

            myAdapter.notifyDataSetChanged();
        }
        // The superclass is called after the local handling, for every request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //删除确认弹窗
    private void tiaochuan2() {
        // Inflates the shared confirmation layout; its confirm button starts the delete and then
        // closes the dialog.
        View view = LayoutInflater.from(AssembleDetailsActivity.this).inflate(
                R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(AssembleDetailsActivity.this,
                R.style.common_dialog);
        dialog.setContentView(view);
        // The dialog is shown before its views are filled; the texts and listeners set afterwards
        // still apply to the visible dialog.
        dialog.show();

        //初始化控件
        TextView title = (TextView) view.findViewById(R.id.title);
        TextView neirong = (TextView) view.findViewById(R.id.neirong);
        TextView quxiao = (TextView) view.findViewById(R.id.quxiao);
        TextView del = (TextView) view.findViewById(R.id.del);

        //点击事件
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The delete request is sent before the dialog closes; the activity itself
                // finishes once the server answers.
                DelBkConf(MyApplication.DelGroupConf_url);
                dialog.dismiss();
            }
        });
        title.setText("要删除拼团吗?");
        neirong.setText(" ");
        quxiao.setText("取消");

        //取消
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        // Screen width in pixels sets the dialog's side padding.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;

        Window dialogWindow = dialog.getWindow();
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        View dialogView = dialogWindow.getDecorView();
        // A sixth of the screen width is padded on each side. Example: a width of 1080 gives 180
        // px per side, leaving 720 px for the content.
        dialogView.setPadding(width / 6, 0, width / 6, 0);//设置边距


        // Full-width window attributes combined with the padding above keep the dialog centered at
        // two thirds of the screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        // 居中显示
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);
    }

    @Override
    public void onResume() {
        // Reloads orders when returning to the screen, for example after an order details screen,
        // so status changes show up; skipped while there is no configuration id.
        if (!mpGpConfId.equals("")) {
            // When more than one page is loaded, all of it is fetched again in one request, and
            // min is set so the next load-more continues after it. Example: 45 orders gives
            // startRow 0, noOfRows 45, min 25; the next load-more asks from row 45.
            if (arrayListSize > 20) {
                min = arrayListSize - 20;
                netWork(MyApplication.IPv4s + "/mp/get_gp_list.php?mpGpConfId=" + mpGpConfId + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=0" + "&noOfRows=" + arrayListSize);
            } else {
                // With 20 or fewer orders a normal first page is requested.
                min = 0;
                netWork(MyApplication.IPv4s + "/mp/get_gp_list.php?mpGpConfId=" + mpGpConfId + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
            }
        }
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // 是否触发按键为back键
        if (keyCode == KeyEvent.KEYCODE_BACK
                && event.getRepeatCount() == 0) {
            //关闭当前页面

            //清空缓存
            groupHeaderArrayBean = null;
            // Back clears the shared beans and the list; the network callbacks check list for
            // null, so responses arriving after this point are dropped.
            saveGroupBean = null;
            groupSpecBean = null;
            assembleListBean2 = null;
            assembleListBean = null;
            list = null;

            finish();
            // Returning true consumes the key, so the default back handling does not run as well.
            return true;
        } else {
            // 如果不是back键正常响应
            return super.onKeyDown(keyCode, event);
        }
    }

    private void WXShare() throws ExecutionException, InterruptedException {
        // Builds a mini-program share message that opens the group-buy page for this configuration
        // id, then sends it once a thumbnail bitmap has loaded.
        System.out.println("查看数据：" + groupHeaderArrayBean.getMpGpConfId());

        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.shop.example"; // 低版本微信时打开此网页
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;//分享小程序拆环境，0正式版
        miniProgramObj.userName = "YOUR_MINIPROGRAM_ID";     // 小程序原始ID
        // The configuration id is appended as a query parameter, so sharing needs a saved
        // configuration.
        miniProgramObj.path = "pages/pintuanshangpinxq/pintuanshangpinxq?mpGpConfId=" + groupHeaderArrayBean.getMpGpConfId();            //小程序页面路径

        WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        // The title is the product display name followed by a fixed suffix.
        msg.title = groupHeaderArrayBean.getBcName() + " 正在火热拼团中";          // 小程序消息title

        //图片加载完成后压缩并分享
        SimpleTarget simpleTarget = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation<? super Bitmap> glideAnimation) {

                //压缩缩略图
                Bitmap bmp = ImgCompress.yasuo(bitmap, getApplication(), 120);

                // Compresses the scaled bitmap to PNG at full quality into an in-memory stream
                // sized to the bitmap's byte count.
                ByteArrayOutputStream output = new ByteArrayOutputStream(bmp.getByteCount());
                bmp.compress(Bitmap.CompressFormat.PNG, 100, output);

                // The thumbnail sent in the message comes from WxImageUtil.bmpToByteArray on the
                // bitmap scaled by ImgCompress.yasuo.
                msg.thumbData = WxImageUtil.bmpToByteArray(bmp, true);

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                // WXSceneSession sends the message to a single chat rather than a feed.
                req.scene = SendMessageToWX.Req.WXSceneSession;
                // The request goes through the application-wide API instance held in
                // MyApplication, so that instance must be set up before share is used.
                MyApplication.mWxApi.sendReq(req);
            }
        };
        // Without a product image URL the app logo is used as the thumbnail; otherwise the image
        // is loaded from the Comm_Img_Head prefix plus the image's full name.
        if (groupHeaderArrayBean.getCommImgUrl().equals("")) {
            Glide.with(getApplicationContext()).
                    load(R.drawable.logo).
                    asBitmap().
                    into(simpleTarget);
        } else {
            Glide.with(getApplicationContext()).
                    load(MyApplication.Comm_Img_Head + groupHeaderArrayBean.getCommImgFullName()).
                    asBitmap().
                    into(simpleTarget);
        }
    }

    /**
     * 构造唯一标识
     *
     * @param type 分享的类型, 图文分享(text)、图片分享(img)、音乐分享(music)、视频分享(video)
     */
    private String buildTransaction(final String type) {
        // Builds the transaction label from the type plus the current time in milliseconds, for
        // example "miniProgram" followed by the millisecond value; a null type gives the
        // milliseconds alone.
        return (type == null) ? String.valueOf(System.currentTimeMillis())
                : type + System.currentTimeMillis();
    }
}

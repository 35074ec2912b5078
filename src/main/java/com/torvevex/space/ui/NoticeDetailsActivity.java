/*
 * Shows and edits one trip notice: a header card with the trip, expiry date, listed-goods count
 * and enable switch, followed by a paged list of bookings fetched from get_bk_list.php. The list
 * field holds only item-type markers, while the booking data lives in noticeDetailsBean, and the
 * adapter maps row position minus one to a booking index. Search text, pull-to-refresh and
 * onResume reload the first page through netWork, and the load-more listener appends pages through
 * netWork2, using min and max as startRow and noOfRows. Edits from the header and from child
 * screens (request codes 44 and 3) collect in saveTripBean, which SavaSettlement posts; a
 * successful save swaps the save button for the share button.
 */
package com.torvevex.space.ui;

import android.net.Uri;
import android.app.DatePickerDialog;
import android.app.Dialog;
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
import android.view.Gravity;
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

import com.torvevex.space.R;
import com.torvevex.space.bean.DelBkConfBean;
import com.torvevex.space.bean.NoticeBean;
import com.torvevex.space.bean.NoticeDetailsBean;
import com.torvevex.space.bean.SavaTripReturnBean;
import com.torvevex.space.bean.SaveTripBean;
import com.torvevex.space.bean.TripCommCntBean;
import com.torvevex.space.bean.Type;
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
 * Acts as its own pull-to-refresh listener; onRefresh reloads page one with the current search
 * text.
 */
public class NoticeDetailsActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener{

    private RecyclerView recyclerView;
    private SwipeRefreshLayout swipeRefreshLayout;
    private EditText editText;
    private LinearLayout finsh;
    /**
     * fx (share) and baocun (save) are shown alternately: any header edit shows save and hides
     * share, and a successful save reverses that.
     */
    private LinearLayout fx;
    private TextView baocun;
    private TextView title;
    /**
     * Receives focus in dispatchTouchEvent after the keyboard is hidden, which takes focus off the
     * search box.
     */
    private TextView jiaodian;

    /**
     * Holds only type markers, not booking data: index 0 is the header (type 34) and index i + 1
     * stands for booking i of noticeDetailsBean (type 35).
     */
    private List<Type.NotideDetails> list = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * noticeDetailsBean holds every booking shown so far, and noticeDetailsBean1 holds the most
     * recent response, which the load-more listener checks for a full page. After netWork both
     * names refer to the same object; netWork2 then points noticeDetailsBean1 at the new page
     * only.
     */
    private NoticeDetailsBean noticeDetailsBean,noticeDetailsBean1;
    private NoticeBean.TripHeaderArrayBean tripHeaderArrayBean;
    /**
     * min is the startRow of the last page requested and max is the page size. With max 20, the
     * second page asks for startRow=20&noOfRows=20.
     */
    private int min = 0, max = 20;
    /**
     * Total bookings loaded so far; onResume uses it to reload the same number of rows.
     */
    private int arrayListSize = 0;
    private boolean neweork = true;
    /**
     * Request body for the save call, kept in step with the header's edits and the results of the
     * child screens.
     */
    private SaveTripBean saveTripBean; //保存行程
    /**
     * Request body for the delete call; only its mpBkConfId is filled, in onCreate.
     */
    private DelBkConfBean delBkConfBean;
    private Context mcontext = this;
    String tripName = "";
    /**
     * Load-more gate: the listener pages only when this is not 1. netWork2 sets it to 1 when a
     * page comes back empty, and refresh and search set it back to 2 after issuing their request.
     */
    private int jiazai = 2;
    /**
     * cntCommNum is the listed-goods count as a decimal string. It is parsed with Integer.valueOf
     * on save and in the code-3 result, so it must stay numeric.
     */
    String cntCommNum, currencyCode;
    /**
     * Copied into saveTripBean on save; refreshed by netWorkCountryCode when the country changes.
     */
    private String defFromBk;

    private LinearLayout ss_ll;
    /**
     * Screen mode from the intent. "xz" means a new notice, which hides the search bar and share
     * button and never shows the delete button.
     */
    private String sata;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate and setContentView, because window features cannot be
        // requested once content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE); //去掉标题栏
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notice_details);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        /**
         * 接受数据
         */
        Bundle bundle = this.getIntent().getExtras();
        // The caller must pass both the TripHeaderArrayBean and the sata extras; nearly every
        // later step reads from this bean.
        tripHeaderArrayBean = (NoticeBean.TripHeaderArrayBean) bundle.getSerializable("TripHeaderArrayBean");
        // WXShare looks in this folder for a locally cached copy of the user's avatar before
        // falling back to the remote URL.
        this.savePath = this.getApplication().getCacheDir().getPath() + "/image_manager_disk_cache/";
        cntCommNum = tripHeaderArrayBean.getCntComm();
        defFromBk = tripHeaderArrayBean.getDefFromBk();
        sata = bundle.getString("sata");

        ss_ll = (LinearLayout) findViewById(R.id.ss_ll);
        title = (TextView) findViewById(R.id.title);

        /**
         * 初始化 bean 防止null异常
         */
        delBkConfBean = new DelBkConfBean();
        delBkConfBean.setMpBkConfId(tripHeaderArrayBean.getMpBkConfId());

        // The header binding reads getBkHeaderArray().size() before any response arrives, so the
        // bean starts with an empty booking array.
        noticeDetailsBean = new NoticeDetailsBean();
        ArrayList<NoticeDetailsBean.BkHeaderArrayBean> bkHeaderArrayBeans = new ArrayList<>();
        noticeDetailsBean.setBkHeaderArray(bkHeaderArrayBeans);
        // saveTripBean starts as a copy of the notice's current fields, with select type "N" and
        // no goods links, so a save without further edits sends the existing values.
        saveTripBean = new SaveTripBean();
        saveTripBean.setCountryCode(tripHeaderArrayBean.getCountryCode());
        saveTripBean.setSelectType("N");
        ArrayList<SaveTripBean.CmCommCtryLinkArrayBean> cmCommCtryLinkArrayBeans = new ArrayList<>();
        saveTripBean.setCmCommCtryLinkArray(cmCommCtryLinkArrayBeans);
        // Requires a logged-in user in MyApplication.loginBean_success.
        saveTripBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        saveTripBean.setCdTripId(tripHeaderArrayBean.getCdTripId());
        saveTripBean.setExpiryDatetime(tripHeaderArrayBean.getExpiryDatetime());
        saveTripBean.setIsEnable(tripHeaderArrayBean.getIsEnable());
        saveTripBean.setMpBkConfId(tripHeaderArrayBean.getMpBkConfId());

        finsh = (LinearLayout) findViewById(R.id.fanhui);
        fx = (LinearLayout) findViewById(R.id.fx);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        editText = (EditText) findViewById(R.id.edit);

        /**
         * 结束
         */
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 分享
         */
        fx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // WXShare only starts the avatar load; the message itself is sent later, from
                    // the image callback.
                    WXShare();
                } catch (ExecutionException e) {
                    e.printStackTrace();
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        });

        /**
         * 动态显示，修改计划，新增计划
         */
        if (sata.equals("xz")) {
            ss_ll.setVisibility(View.GONE);
            title.setText("新增行程预告" );
            fx.setVisibility(View.GONE);       //分享按钮
            baocun.setVisibility(View.VISIBLE);//保存按钮
        } else {
            ss_ll.setVisibility(View.VISIBLE);
            title.setText("行程预告详情" );
            fx.setVisibility(View.VISIBLE);
            baocun.setVisibility(View.GONE);
        }
        /**
         * 保存
         */
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Moving focus onto the button takes it off the search box before the checks run.
                baocun.requestFocus();
                saveTripBean.setDefFromBk(defFromBk);  // 是否默认从后台勾选
                // Example: cntCommNum "3" parses to 3, so the save goes ahead if the expiry date
                // and trip id are both non-empty. "0" shows the list-goods toast instead.
                Integer cs = Integer.valueOf(cntCommNum);   // 根据商品数量来判断是否有商品
                if (cs > 0) {
                    // Both fields are filled from the notice at start and replaced later by the
                    // date picker and the trip selector; both must be non-empty strings.
                    if (!(saveTripBean.getExpiryDatetime().equals("") || saveTripBean.getCdTripId().equals(""))) {
                        SavaSettlement(MyApplication.SaveTrip_url);
                    } else {
                        ToastUtils.toast(getApplicationContext(), "请选择时间和行程");
                    }
                } else {
                    ToastUtils.toast(getApplicationContext(), "请上架商品");
                }

            }
        });

        /**
         * recyclerView
         */
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        //创建网格LayoutManager
        GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);

        //为RecyclerView指定Item的布局样式
        recyclerView.setLayoutManager(manager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        // Every item spans all 3 columns, so the grid lays out as a single column.
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {
                return 3;
            }
        });

        /**
         * 下拉刷新
         */
        swipeRefreshLayout = (SwipeRefreshLayout) findViewById(R.id.swipeRefreshLayout);
        swipeRefreshLayout.setColorSchemeColors(Color.parseColor("#DE1060"));
        swipeRefreshLayout.setSize(25);
        // The pull gesture calls onRefresh on this activity.
        swipeRefreshLayout.setOnRefreshListener(this);

        /**
         * 搜索框
         */
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Each keystroke restarts from the first page with the current text. Uri.encode
                // keeps spaces and symbols from breaking the query string.
                min = 0;
                // jiazai is held at 1 while the request is issued and restored to 2 afterwards,
                // the value the load-more listener treats as permission to page.
                jiazai = 1;
                myAdapter.setEnableLoadMore(true);
                netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + tripHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
                jiazai = 2;
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        //第一次加载
        netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + tripHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);

        recyclerView.setOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Any scroll-state change re-enables load-more, undoing the
                // setEnableLoadMore(false) that netWork applies on an empty result.
                myAdapter.setEnableLoadMore(true);
            }

        });

        /**
         * 上拉
         */
        myAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // Pages only when the last response filled a whole page of 20. Example: a first
                // load of 20 rows moves min from 0 to 20 and requests rows 20 to 39, while a first
                // load of 12 rows ends loading instead. noticeDetailsBean1 must already hold a
                // response.
                if (jiazai != 1) {
                    if (noticeDetailsBean1.getBkHeaderArray().size() >= 20) {
                        min = min + 20;
                        netWork2(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + tripHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
                    } else {
                        myAdapter.loadMoreEnd(false);
                    }
                } else {
                    myAdapter.loadMoreEnd(false);
                }

            }
        }, recyclerView);


    }

    @Override
    public void onRefresh() {
        // Runs the same reload as a search keystroke; netWork stops the spinner on both success
        // and error.
        myAdapter.setEnableLoadMore(true);
        min = 0;
        jiazai = 1;
        netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + tripHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
        jiazai = 2;
    }

    // 重写dispatchTouchEvent()解决editText和软件盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a touch-down can hide the keyboard. Other events skip the activity's own dispatch
        // and go to the window first, then to onTouchEvent.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // The keyboard is hidden only when the focused view is an EditText and the touch lands
            // outside it.
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Making jiaodian focusable and requesting focus on it moves focus away from
                    // the search box along with the keyboard.
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            // getLocationInWindow fills this with the view's left and top in window coordinates.
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
            // Example: a box with left 40 and width 600 has right 640, so a touch at x 640 hides
            // the keyboard.
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // With no focused view, or focus on something other than an EditText, the keyboard is left
        // alone.
        return false;
    }

    /**
     * 加载预订列表
     */
    public void netWork(String netConnect) {

        System.out.println("URL地址" + netConnect);

        RequestParams params = new RequestParams(netConnect);
        // Requests bypass any system proxy.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        // A full reload replaces everything: the marker list is rebuilt from
                        // scratch, with the header marker first.
                        list.clear();
                        Gson gson = new Gson();
                        list.add(new Type.NotideDetails(34));
                        // The parsed response becomes both the displayed data and the last page
                        // that load-more checks.
                        noticeDetailsBean1 = gson.fromJson(result.toString(), NoticeDetailsBean.class);
                        noticeDetailsBean = noticeDetailsBean1;
                        // Records how many bookings are on screen so onResume can reload them all.
                        arrayListSize = noticeDetailsBean.getBkHeaderArray().size();
                        for (int i = 0; i < noticeDetailsBean.getBkHeaderArray().size(); i++) {
                            list.add(new Type.NotideDetails(35));
                        }
                        // An empty result turns load-more off; the next scroll-state change turns
                        // it back on.
                        if (noticeDetailsBean.getBkHeaderArray().size() > 0) {
                        } else {
                            /**
                             * 没数据就关闭上拉加载
                             */
                            myAdapter.setEnableLoadMore(false);
                        }
                        myAdapter.notifyDataSetChanged();
                        // Stops both the refresh spinner and the load-more footer, whichever one
                        // started this load.
                        swipeRefreshLayout.setRefreshing(false);
                        myAdapter.loadMoreComplete();

                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
                        System.out.println("失败1111111111");
                        // On failure the current list is kept and only the loading indicators are
                        // cleared.
                        swipeRefreshLayout.setRefreshing(false);
                        myAdapter.loadMoreComplete();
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
     * 加载更多预订
     */
    public void netWork2(String netConnect) {

        System.out.println("自动URL地址" + netConnect);

        RequestParams params = new RequestParams(netConnect);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        noticeDetailsBean1 = gson.fromJson(result.toString(), NoticeDetailsBean.class);
                        // An empty page rolls min back to the last page that had data and sets
                        // jiazai to 1, so later load-more calls end at once. Example: min 40 with
                        // no rows returned goes back to 20.
                        if (noticeDetailsBean1.getBkHeaderArray().size() > 0) {
                        } else {
                            min = min - 20;
                            jiazai = 1;
                        }
                        // Appends to the running booking array the adapter reads, so marker index
                        // i + 1 keeps matching booking i.
                        noticeDetailsBean.getBkHeaderArray().addAll(noticeDetailsBean1.getBkHeaderArray());
                        arrayListSize = noticeDetailsBean.getBkHeaderArray().size();
                        // Adds one marker per new booking, after the existing ones.
                        for (int i = 0; i < noticeDetailsBean1.getBkHeaderArray().size(); i++) {
                            list.add(new Type.NotideDetails(35));
                        }
                        myAdapter.notifyDataSetChanged();
                        swipeRefreshLayout.setRefreshing(false);
                        myAdapter.loadMoreComplete();
                        if (noticeDetailsBean1.getBkHeaderArray().size() > 0) {
                        } else {
                            // Marks the list as finished so the footer stops asking for more.
                            myAdapter.loadMoreEnd(false);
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
     * 上架商品
     */
    public void netWorkCountryCode(String netConnect) {

        System.out.println("上架商品接口：" + netConnect);

        RequestParams params = new RequestParams(netConnect);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        Gson gson = new Gson();
                        // Reads the listed-goods count, the default flag and the maximum count for
                        // the newly chosen country.
                        TripCommCntBean bean = gson.fromJson(result.toString(), TripCommCntBean.class);
                        // Only a success state updates the values; the header is redrawn either
                        // way.
                        if (bean.getState().equals("success")) {
                            cntCommNum = bean.getCntComm();
                            defFromBk = bean.getDefFromBk();

                            // Stored on the notice so the code-3 result can use it as the base
                            // count for select type S.
                            tripHeaderArrayBean.setCntCommMax(bean.getCntCommMax());
                        }
                        myAdapter.notifyDataSetChanged();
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
     * 保存和修改行程
     */
    public void SavaSettlement(String SaveSettlement) {
        Gson gson = new Gson();
        // Serializes the whole saveTripBean, including select type and goods links, as the JSON
        // POST body.
        String json = gson.toJson(saveTripBean);
        System.out.println("saveTripBean转换后json:" + json);
        RequestParams params = new RequestParams(SaveSettlement);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        System.out.println("saveTripBean返回：" + result);
                        Gson gson = new Gson();
                        SavaTripReturnBean bean = gson.fromJson(result.toString(), SavaTripReturnBean.class);
                        if (bean.getState().equals("success")) {
                            // The server returns the notice's id. Storing it on both beans makes
                            // the list reload, the share path and the next save use it.
                            tripHeaderArrayBean.setMpBkConfId(bean.getTripHeader().getMpBkConfId());    //插入行程生成的行程表id
                            saveTripBean.setMpBkConfId(bean.getTripHeader().getMpBkConfId());
                            // Reports through the handler, which shows the toast and switches the
                            // buttons.
                            handler.sendEmptyMessage(0);
                        } else {
                            handler.sendEmptyMessage(1);
                        }
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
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
     * 删除行程
     */
    public void DelBkConf(String DelBkConf) {
        Gson gson = new Gson();
        // The body carries the id set in onCreate.
        String json = gson.toJson(delBkConfBean);
        System.out.println("delBkConfBean转换后json:" + json);
        RequestParams params = new RequestParams(DelBkConf);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
                    @Override
                    public void onSuccess(String result) {
                        System.out.println("delBkConfBean返回：" + result);
                        // Any successful response closes the screen; the body is only printed.
                        finish();
                    }

                    @Override
                    public void onError(Throwable ex, boolean isOnCallback) {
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
     * Created as a field while the activity is built on the main thread, so these UI changes run
     * there. Message 0 means a successful save and 1 a rejected one.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    ToastUtils.toast(MobSDK.getContext(), "保存成功");
                    // Once saved, the notice can be shared, so share replaces save.
                    baocun.setVisibility(View.GONE);
                    fx.setVisibility(View.VISIBLE);
                    break;
                case 1:
                    ToastUtils.toast(MobSDK.getContext(), "保存失败");
                    break;
            }
        }
    };

    /**
     * 选择到期日期
     */
    private void birthSetting() {
        //获取当前时间
        Calendar calendar = Calendar.getInstance();
        // The picker opens on tomorrow's date.
        calendar.add(Calendar.DAY_OF_YEAR, 1);
        //创建一个DatePickerDialog对话框实例，并将它显示出来
        DatePickerDialog d = new DatePickerDialog
                (mcontext, new DatePickerDialog.OnDateSetListener() {

                    @Override
                    public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

                        String m = "";
                        // DatePicker months start at 0, so 1 is added, and single-digit months get
                        // a leading zero: month index 2 becomes "03". The day is not padded, so
                        // day 5 stays "5".
                        month = month + 1;
                        if (month < 10) {
                            m = "0" + String.valueOf(month);
                        } else {
                            m = String.valueOf(month);
                        }
                        // The local date string is kept on the notice for display. Because it is
                        // short, the header shows it as is rather than converting it from UTC.
                        tripHeaderArrayBean.setExpiryDatetime(String.valueOf(year) + "-" + String.valueOf(m) + "-" + String.valueOf(dayOfMonth));
                        SimpleDateFormat formatUTC = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                        // The server copy is the end of the chosen day, 23:59:59 local time,
                        // converted to UTC and formatted as yyyy-MM-dd HH:mm:ss.
                        String utcStr = formatUTC.format(UTC.localToUTC(String.valueOf(year) + "-" + String.valueOf(m) + "-" + String.valueOf(dayOfMonth) + " 23:59:59"));
                        saveTripBean.setExpiryDatetime(utcStr);
                        myAdapter.notifyDataSetChanged();

                    }
                    //设置初始日期
                }, calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH), calendar.get(Calendar.DAY_OF_MONTH));
        d.show();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Code 44 comes back from the trip selector, which the header's trip name starts.
        if (requestCode == 44) {
            try {
            saveTripBean.setCdTripId(data.getStringExtra("ID"));//行程id
            tripHeaderArrayBean.setTripName(data.getStringExtra("riqi"));//日期
            tripHeaderArrayBean.setCountryCode(data.getStringExtra("countryCode"));//区域id
            saveTripBean.setCountryCode(data.getStringExtra("countryCode"));//区域id
            tripHeaderArrayBean.setCountryName(data.getStringExtra("countryName"));//区域名称
            // Fetches the listed-goods count for the new country, which updates cntCommNum and the
            // maximum used by select type S.
            netWorkCountryCode(MyApplication.IPv4s + "/mp/get_trip_comm_cnt.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&countryCode=" + data.getStringExtra("countryCode"));
            // A new trip drops the previous goods selection: select type returns to N and the link
            // list is emptied.
            saveTripBean.setSelectType("N");//选择类别， S：全部 D 全部删除 N 清空
            saveTripBean.getCmCommCtryLinkArray().clear(); /**清空集合*/
            myAdapter.notifyDataSetChanged();
            }catch (Exception e){}
        } else if (requestCode == 3 && data != null) {
            // Code 3 returns the shelf list screen's edited copy of saveTripBean; only its links
            // and select type are taken.
            SaveTripBean saveTripBeans = (SaveTripBean) data.getSerializableExtra("SaveTripBean");
            saveTripBean.setCmCommCtryLinkArray(saveTripBeans.getCmCommCtryLinkArray());
            saveTripBean.setSelectType(saveTripBeans.getSelectType());

            Integer cs_ = Integer.valueOf(cntCommNum);   // 根据商品数量来判断是否有商品
            Integer cs = 0;
            // Recomputes the header count. D starts from 0, S from the country's maximum (or 0 if
            // blank), and any other type from the current count. Each link with status D then
            // subtracts one and each other link adds one. Example: type N, count 5, two non-D
            // links and one D link gives 5 + 1 + 1 - 1 = 6.
            if (saveTripBean.getSelectType().equals("D")) { // 判断selectType 是否是全部删除
                cs = 0;
            } else {
                if (saveTripBean.getSelectType().equals("S")) {
                    if (!tripHeaderArrayBean.getCntCommMax().equals("")) {
                        cs = Integer.valueOf(tripHeaderArrayBean.getCntCommMax());
                    } else {
                        cs = 0;
                    }
                } else {
                    cs = Integer.valueOf(cs_);
                }
            }

            for (int i = 0; i < saveTripBean.getCmCommCtryLinkArray().size(); i++) {//循环添加的商品，是否存在
                if (saveTripBean.getCmCommCtryLinkArray().get(i).getEntityStatus().equals("D")) {
                    cs = cs - 1;
                } else {
                    cs = cs + 1;
                }
            }
            // Stored back as a string for the header and the save check.
            cntCommNum = String.valueOf(cs);
            myAdapter.notifyDataSetChanged();
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Binds the two item types registered in the constructor: position 0 is the header and each
     * later position p shows booking p - 1.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.NotideDetails, BaseViewHolder> {

        public MyAdapter(List<Type.NotideDetails> datas) {
            super(datas);
            // Type 34 is the header card and type 35 a booking row; these values must match the
            // markers added in netWork and netWork2.
            addItemType(34, R.layout.notice_item2);
            addItemType(35, R.layout.notice_item3);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Type.NotideDetails item) {
            switch (helper.getItemViewType()) {
                case 34:
                    TextView cntComm = (TextView) helper.itemView.findViewById(R.id.cntComm);//商品数量
                    TextView tripName = (TextView) helper.itemView.findViewById(R.id.tripName);//行程名字
                    LinearLayout sj = (LinearLayout) helper.itemView.findViewById(R.id.sj);//上架商品
                    TextView expiryDatetime = (TextView) helper.itemView.findViewById(R.id.expiryDatetime); //到期日期
                    Switch is_enable = (Switch) helper.itemView.findViewById(R.id.isEnable);
                    LinearLayout del_ll = (LinearLayout) helper.itemView.findViewById(R.id.del_ll);	// 删除按钮
                    Button del = (Button) helper.itemView.findViewById(R.id.del);
                    LinearLayout addList = (LinearLayout) helper.itemView.findViewById(R.id.addList);
                    /**
                     * 判断allowEdit 是否可以编辑 =0 编辑灰色 不可以 =1 可以编辑
                     */
                    if(tripHeaderArrayBean.getAllowEdit().equals("0")){
                        tripName.setEnabled(false);
                        tripName.setTextColor(Color.parseColor("#8F8F8F"));
                    }else{
                        tripName.setEnabled(true);
                        tripName.setTextColor(Color.parseColor("#000000"));
                    }

                    // Shows the screen's running count, not the value on the notice bean.
                    cntComm.setText(cntCommNum); //商品数量
                    tripName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Any header edit swaps share for save until the next successful save.
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                            Intent intent_SelectorActivity = new Intent(getApplicationContext(), TripSelectorActivity.class);
                            // The request code 44 is also passed as an extra; onActivityResult
                            // branches on the request code.
                            intent_SelectorActivity.putExtra("code", "44");
                            intent_SelectorActivity.putExtra("riqi", tripHeaderArrayBean.getTripName());
                            intent_SelectorActivity.putExtra("attribute", "xs");
                            startActivityForResult(intent_SelectorActivity, 44);
                        }
                    });
                    sj.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            // Goods can be listed only after a trip is chosen, because the country
                            // comes from the trip.
                            if (tripHeaderArrayBean.getTripName().equals("")) {
                                ToastUtils.toast(getApplicationContext(), "请选择行程");
                            }else{
                                fx.setVisibility(View.GONE);
                                baocun.setVisibility(View.VISIBLE);
                                Intent intent_SelectorActivity = new Intent(getApplicationContext(), NoticeUpperShelfListActivity.class);
                                intent_SelectorActivity.putExtra("code", "3");//发送请求码
                                intent_SelectorActivity.putExtra("CountryCode||csSupplierId", tripHeaderArrayBean.getCountryCode());
                                // Passes the current saveTripBean so the child screen can start
                                // from the existing selection and return it under request code 3.
                                intent_SelectorActivity.putExtra("SaveTripBean", saveTripBean);//发送个对象
                                intent_SelectorActivity.putExtra("url", MyApplication.IPv4s + "/mp/get_trip_comm_list.php?sysUserId=" + MyApplication.SYS_USER_ID + "&countryCode=" + tripHeaderArrayBean.getCountryCode());//上架商品连接
                                startActivityForResult(intent_SelectorActivity, 3);
                            }
                        }
                    });
                    expiryDatetime.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // This only opens the dialog; the chosen date arrives later in
                            // onDateSet.
                            birthSetting();
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                        }
                    });

                    /**
                     * 判断有没有数据，显示列表
                     */
                    if(noticeDetailsBean.getBkHeaderArray().size()>0){
                        addList.setVisibility(View.VISIBLE);
                    }else{
                        addList.setVisibility(View.GONE);
                    }

                    /**
                     * 没有预订且不是新增时显示删除
                     */
                    if (noticeDetailsBean.getBkHeaderArray().size() > 0 || sata.equals("xz")) {
                        del_ll.setVisibility(View.GONE);
                    } else {
                        del_ll.setVisibility(View.VISIBLE);
                    }
                    tripName.setText(tripHeaderArrayBean.getTripName());//日期
                    // Values longer than 12 characters are treated as server UTC datetimes and
                    // converted to local time; the short date set by the picker is shown
                    // unchanged.
                    if (tripHeaderArrayBean.getExpiryDatetime().length() > 12) {
                        expiryDatetime.setText(UTC.utc2Local(tripHeaderArrayBean.getExpiryDatetime()));
                    } else {
                        expiryDatetime.setText(tripHeaderArrayBean.getExpiryDatetime());
                    }
                    // The switch follows saveTripBean, so a toggled but unsaved state survives
                    // redraws.
                    if (saveTripBean.getIsEnable().equals("0")) {
                        is_enable.setChecked(false);
                    } else {
                        is_enable.setChecked(true);
                    }
                    is_enable.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            fx.setVisibility(View.GONE);
                            baocun.setVisibility(View.VISIBLE);
                            // Flips the flag between "0" and "1"; any value other than "0" becomes
                            // "0".
                            if (saveTripBean.getIsEnable().equals("0")) {
                                saveTripBean.setIsEnable("1");
                            } else {
                                saveTripBean.setIsEnable("0");
                            }
                        }
                    });
                    del.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Asks for confirmation before deleting.
                            tiaochuan2();
                        }
                    });
                    break;
                case 35:
                    LinearLayout linearLayout = (LinearLayout) helper.itemView.findViewById(R.id.dianji);
                    ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    TextView bkStatus = (TextView) helper.itemView.findViewById(R.id.bkStatus);
                    TextView customerName = (TextView) helper.itemView.findViewById(R.id.customerName);
                    LinearLayout list = (LinearLayout) helper.itemView.findViewById(R.id.list);  //数据
                    // Rows are recycled, so the previous booking's goods lines are removed before
                    // this booking's are added.
                    list.removeAllViews();
                    /**
                     * 点击事件
                     */
                    linearLayout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), AddOrderDetailsActivity.class);
                            // getLayoutPosition() - 1 skips the header at position 0. Example: the
                            // row at position 3 opens booking index 2.
                            intent.putExtra("MpUserId", noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getMpUserId());
                            intent.putExtra("bkStatus", noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getBkStatus());
                            intent.putExtra("mpBkHeaderId", noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getMpBkHeaderId());  //需求id
                            startActivityForResult(intent,2);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });

                    /**
                     * 加载图片 顾客图片
                     */
                    Glide.with(getApplicationContext()).load(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getHeadImgUrl()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(imageView);
                    customerName.setText(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getCustomerName());
                    // P, C, J and R map to four labels, P in red and the other three in grey; any
                    // other code sets no text.
                    if(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getBkStatus().equals("P")){
                        bkStatus.setText("待接单");
                        bkStatus.setTextColor(Color.parseColor("#FF0000"));
                    } else if(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getBkStatus().equals("C")){
                        bkStatus.setText("买家取消");
                        bkStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    }else if(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getBkStatus().equals("J")){
                        bkStatus.setText("卖家取消");
                        bkStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    }else if(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getBkStatus().equals("R")){
                        bkStatus.setText("已接单");
                        bkStatus.setTextColor(Color.parseColor("#8F8F8F"));
                    }
                    /**
                     * 循环数据
                     */
                    for(int i = 0; i < noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getBkCommArray().size(); i++) {
                        // Each goods line is a horizontal row with the name on the left and
                        // ×quantity on the right, each with weight 1, plus a 5 dp top margin.
                        LinearLayout linearLayout1 = new LinearLayout(MobSDK.getContext());
                        linearLayout1.setOrientation(LinearLayout.HORIZONTAL);
                        LinearLayout.LayoutParams linear = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
                        linear.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        linear.width = LinearLayout.LayoutParams.FILL_PARENT;
                        linear.topMargin = dp.dip2px(MobSDK.getContext(), 5);
                        linearLayout1.setLayoutParams(linear);

                        TextView textView = new TextView(MobSDK.getContext());
                        textView.setText(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getBkCommArray().get(i).getBcsName());
                        textView.setTextColor(Color.parseColor("#8F8F8F"));
                        LinearLayout.LayoutParams linear1 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
                        linear1.weight = 1;
                        linear1.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        linear1.width = LinearLayout.LayoutParams.FILL_PARENT;
                        textView.setLayoutParams(linear1);
                        linearLayout1.addView(textView);

                        TextView textView2 = new TextView(MobSDK.getContext());
                        textView2.setTextColor(Color.parseColor("#8F8F8F"));
                        textView2.setText("×"+String.valueOf(noticeDetailsBean.getBkHeaderArray().get(helper.getLayoutPosition()-1).getBkCommArray().get(i).getBkQty()));
                        LinearLayout.LayoutParams linear2 = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.FILL_PARENT);
                        linear2.weight = 1;
                        linear2.height = LinearLayout.LayoutParams.WRAP_CONTENT;
                        linear2.width = LinearLayout.LayoutParams.FILL_PARENT;
                        // Right gravity pushes the quantity to the far end of its half of the row.
                        textView2.setGravity(Gravity.RIGHT);
                        textView2.setLayoutParams(linear2);
                        linearLayout1.addView(textView2);
                        list.addView(linearLayout1);
                    }
                    break;
            }
        }
    }

    /**
     * Builds the delete confirmation dialog. Its delete button calls DelBkConf, which closes the
     * screen once the server answers.
     */
    private void tiaochuan2(){
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView tishi = (TextView) view.findViewById(R.id.title);
        TextView neirong = (TextView) view.findViewById(R.id.neirong);
        TextView txt_quxiao = (TextView) view.findViewById(R.id.quxiao);
        TextView del = (TextView) view.findViewById(R.id.del);
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DelBkConf(MyApplication.DekBkConf_url);//删除行程
                dialog.dismiss();
            }
        });
        tishi.setText("要删除行程预告吗?");
        neirong.setText(" ");
        txt_quxiao.setText("取消");
        txt_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        DisplayMetrics d = new DisplayMetrics();
        this.getWindowManager().getDefaultDisplay().getMetrics(d);
        // A sixth of the screen width is padded on each side of the full-width window, so the
        // dialog fills the middle two thirds. Example: a 1080 px wide screen gives 180 px on each
        // side and 720 px of dialog.
        int w = d.widthPixels / 6;
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(w, 0, w, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);

    }
    @Override
    public void onResume() {
        /**
         * 刷新数据
         */
        if(arrayListSize>20){
            // Returning to the screen reloads every booking already loaded in one request, and min
            // is set so the next load-more continues after them. Example: with 45 loaded, the
            // request uses startRow 0 and noOfRows 45, and min becomes 25, so the next page starts
            // at 45.
            min = arrayListSize - 20; //刷新更新数据
            netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + tripHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + 0 + "&noOfRows=" + arrayListSize);

        }else{
            // With 20 or fewer loaded, a plain first-page reload covers them all.
            min = 0; //刷新更新数据
            netWork(MyApplication.IPv4s + "/mp/get_bk_list.php?mpBkConfId=" + tripHeaderArrayBean.getMpBkConfId() + "&searchText=" + Uri.encode(editText.getText().toString()) + "&startRow=" + min + "&noOfRows=" + max);
        }
        super.onResume();
    }

    /**
     * 分享
     */
    private String buildTransaction(final String type) {
        // Appends the current time in milliseconds to the type, giving each share request a
        // distinct transaction string; a null type yields just the number.
        return (type == null) ? String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }

    /**
     * Set in onCreate to the image_manager_disk_cache folder inside the app's cache directory.
     */
    String savePath;
    private void WXShare() throws ExecutionException,InterruptedException {
        // Builds a mini-program share whose page path carries this notice's mpBkConfId; the title
        // combines the user's nickname and the destination country name.
        WXMiniProgramObject miniProgramObj = new WXMiniProgramObject();
        miniProgramObj.webpageUrl = "http://www.shop.example";  // 低版本微信打开网页地址
        miniProgramObj.miniprogramType = WXMiniProgramObject.MINIPTOGRAM_TYPE_RELEASE;// 正式版:0，测试版:1，体验版:2
        miniProgramObj.userName = "YOUR_MINI_PROGRAM_ID";     // 小程序原始id
        miniProgramObj.path = "pages/routeDetail/routeDetail?mpBkConfId=" + tripHeaderArrayBean.getMpBkConfId();            //小程序路径
        final WXMediaMessage msg = new WXMediaMessage(miniProgramObj);
        msg.title = MyApplication.loginBean_success.getSysUser().getNickname() + " " + "即将前往 " + tripHeaderArrayBean.getCountryName() + " " + "采购";   // 小程序消息title

        // Sending happens only once the avatar bitmap is ready. It is compressed with
        // ImgCompress.yasuo, converted to bytes as the cover image, and sent to a chat session. If
        // the image never loads, nothing is sent.
        SimpleTarget<Bitmap> target = new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, GlideAnimation glideAnimation) {
                Bitmap bmp = ImgCompress.yasuo(bitmap, mcontext, 120);
                msg.thumbData = WxImageUtil.bmpToByteArray(bmp, true);  // 小程序消息封面图片

                SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = buildTransaction("miniProgram");
                req.message = msg;
                req.scene = SendMessageToWX.Req.WXSceneSession;  // 会话
                MyApplication.mWxApi.sendReq(req);
            }

        };

        // Looks for the avatar as imageName.extName in savePath. If it is not there, the same name
        // is loaded from the User_Img_Head base URL.
        File file = new File(savePath, MyApplication.loginBean_success.getSysUser().getImageName() + "." + MyApplication.loginBean_success.getSysUser().getExtName());
        if (fileIsExists.fileIsExists(file.getPath())){
            Glide.with(getApplicationContext()).load(file.getPath()).asBitmap().into(target);
        }else{
            Glide.with(getApplicationContext()).load(MyApplication.User_Img_Head + MyApplication.loginBean_success.getSysUser().getImageName() + "." +MyApplication.loginBean_success.getSysUser().getExtName()).asBitmap().into(target);
        }
    }

}

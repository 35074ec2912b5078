/*
 * Looks up one scanned bar code for one trip and shows the result as a three-column grid in which
 * every row spans all three columns. onCreate reads the bar code, trip id, trip name and state
 * from the launching intent and calls netWork. netWork keeps the parsed reply in searchBarCodeBean
 * and turns it into row types 34, 35 and 36, which MyAdapter maps to layouts; every row binding
 * and click handler reads that shared bean rather than its row item. When the reply has an empty
 * brand id, bindingBarCode asks whether to bind the code, the commodity selector answers through
 * request code 6, bindingBarCode2 confirms, and PreservationNetworkBarCode posts the binding and
 * repeats the lookup on success. Results from the trip selector and the edit screens come back
 * through onActivityResult, which either reloads or patches quantities in the cached bean and
 * refreshes the grid.
 */
package com.torvevex.space.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.BinDingBarCodeBean;
import com.torvevex.space.bean.CommoditStockBean;
import com.torvevex.space.bean.ListCmBean;
import com.torvevex.space.bean.SaveCartBean;
import com.torvevex.space.bean.SearchBarCodeBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.selector.CommoditySelectorActivity;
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

/**
 * Holds the latest lookup reply in searchBarCodeBean and the row list in list; both are replaced
 * or cleared on each reload, so the adapters render the newest reply.
 */
public class SearchBarCodeActivity extends AppCompatActivity implements SwipeRefreshLayout.OnRefreshListener {
    private Context mcontext = this;
    private RecyclerView recyclerView;
    private MyAdapter myAdapter;
    /**
     * Row descriptors for MyAdapter; only each item's type is used, since bindings read
     * searchBarCodeBean. The list is cleared at the start of every successful lookup so reloads
     * don't stack duplicate rows.
     */
    private List<Type.NotideDetails> list = new ArrayList<>();
    private SwipeRefreshLayout swipeRefreshLayout;
    /**
     * Last parsed lookup reply; null until the first request succeeds, which is one reason
     * MyAdapterlist.getCount wraps its access in a try block.
     */
    SearchBarCodeBean searchBarCodeBean;
    private LinearLayout xingcheng, finsh;
    private TextView shijian, title, jiaodian;
    /**
     * state starts as "PC" but onCreate overwrites it from the intent extra; it decides whether
     * row 34 comes before or after row 35. cdTripId changes when a new trip is picked, while
     * TripName keeps the value the screen was opened with.
     */
    String tripName = "", state="PC", cdTripId, barCode,TripName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must run before super.onCreate and setContentView, because window features can only be
        // requested before the content is installed.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_bar_code);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // Pans the window instead of resizing it when the soft keyboard opens, so the grid is not
        // squeezed.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);

        // All four values come from the caller; barCode stays fixed for the life of the screen,
        // while cdTripId may later be replaced by the trip selector's result.
        Bundle bundle = getIntent().getExtras();
        state = bundle.getString("state");
        cdTripId = bundle.getString("cdTripId");
        barCode = bundle.getString("barCode");
        TripName=bundle.getString("TripName");
        LinearLayout fanhui = (LinearLayout) findViewById(R.id.fanhui);
        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        xingcheng = (LinearLayout) findViewById(R.id.xingcheng);
        shijian = (TextView) findViewById(R.id.shijian);
        finsh = (LinearLayout) findViewById(R.id.fanhui);
        jiaodian = (TextView) findViewById(R.id.jiaodian);

        // Starts with the trip name passed in; later it is updated from the trip selector's "riqi"
        // result, not from TripName.
        shijian.setText(TripName);
        xingcheng.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the trip picker with request code 1, passing the current label as "riqi";
                // onActivityResult reads "riqi" and "ID" back to switch trips and reload.
                Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                intent.putExtra("riqi", shijian.getText());
                intent.putExtra("code",  "1");
                intent.putExtra("attribute", "yc");
                startActivityForResult(intent, 1);

            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three columns, but the span lookup below gives every row all three spans, so each row
        // fills the width like a plain list.
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(),  3);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        // Keeps the grid from starting nested scrolling with a scrolling parent.
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int position) {

                return  3;
            }
        });
        // First lookup: the base URL is followed by the logged-in user's id, then the bar code and
        // trip id as query values, all concatenated as-is. Every reload path rebuilds the same URL
        // shape with the current cdTripId.
        netWork(MyApplication.SearchBarCode_url + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&barCode=" + barCode + "&cdTripId=" +cdTripId );

    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a finger-down can hide the keyboard; moves and lifts skip the check.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();

            // v is whichever view holds focus; the keyboard is hidden only when that is an
            // EditText and the touch lands outside it.
            if (isShouldHideInput(v, ev)) {
                // 获得InputMethodManager 对象
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // 强制隐藏键盘 调用InputMethodManager 对象的hide 方法
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // After hiding the keyboard, focus moves to jiaodian. It is made focusable in
                    // touch mode first so requestFocusFromTouch can take it, which pulls focus out
                    // of the EditText.
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            // The down event is still dispatched normally, so the tapped view reacts after the
            // keyboard is hidden.
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window's views and fall back to onTouchEvent when none
        // consumes them, the same order the Activity uses by default.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }


    //判断是否需要隐藏键盘
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Any focus that is not an EditText, or no focus at all, returns false and leaves the
        // keyboard alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            // Compares the field's window-relative bounds with the touch point. With the field at
            // (40, 200) and a size of 600 by 100, a touch at (300, 250) is inside and keeps focus;
            // one at (300, 320) is below the bottom of 300 and hides the keyboard.
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();

            // The comparisons are strict, so a touch exactly on the field's edge counts as
            // outside.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击在输入框内，保留EditText焦点
                return false;
            } else {
                // 点击在输入框外，需要隐藏键盘
                return true;
            }
        }
        return false;
    }


    @Override
    public void onRefresh() {

    }

    /**
     * Runs the bar-code lookup for the given URL and rebuilds the row list from the reply. It is
     * called on start, after switching trips, after returning from request code 5 and after a
     * successful binding.
     */
    public void netWork(String url) {
        System.out.println("URL地址" + url);
        RequestParams params = new RequestParams(url);
        // Bypasses any system proxy for this request.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // Cleared before parsing so a reload never appends rows to the previous result;
                // for an unbound code the grid ends up empty behind the bind dialog.
                list.clear();
                Gson gson = new Gson();
                // The parsed reply replaces the shared bean that all row bindings and click
                // handlers read.
                searchBarCodeBean = gson.fromJson(result, SearchBarCodeBean.class);

                // A non-empty brand id means the code is already bound to a product. Row order
                // depends on state: "PC" with two entries in getSchBkArray gives 34, 35, 36. Any
                // other state gives 34, 36 with an empty array and 35, 34, 36 with entries.
                if (!searchBarCodeBean.getSchSku().getCmBrandId().equals("")) {
                    if (state.equals("PC"))
                    list.add(new Type.NotideDetails(34));
                    if(searchBarCodeBean.getSchSku().getSchBkArray().size()>0)
                        list.add(new Type.NotideDetails(35));
                    if(!state.equals("PC"))
                        list.add(new Type.NotideDetails(34));
                    // For a bound product, row 36 is added last in every case.
                    list.add(new Type.NotideDetails(36));

                } else {
                    // Unbound code: offer to bind it to a product instead of showing rows.
                    bindingBarCode(barCode);
                }
                myAdapter.notifyDataSetChanged();
                // Ends the adapter's load-more state after each reply.
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // On failure the list is not cleared, so the rows from the previous lookup stay
                // visible.
                myAdapter.loadMoreComplete();
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //绑定商品弹框
    private void bindingBarCode(final String barCode) {
        /**
         * 1、使用Dialog、设置style
         */
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        //2、设置布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        // Shown when the lookup finds no bound product. Confirming opens the commodity selector,
        // whose result onActivityResult turns into a binding request. Cancelling closes the
        // screen, since there is nothing to show for an unbound code.
        dialog.setContentView(view);
        dialog.show();

        TextView del, title, quxiao, neirong;
        title = (TextView) view.findViewById(R.id.title);
        neirong = (TextView) view.findViewById(R.id.neirong);
        quxiao = (TextView) view.findViewById(R.id.quxiao);
        del = (TextView) view.findViewById(R.id.del);
        // The confirm button's text is set here, so the shared dialog layout can be reused for
        // this prompt.
        del.setText("绑定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                intent.putExtra("code", "6");
                intent.putExtra("BrandName", "");
                intent.putExtra("CommName", "");
                intent.putExtra("SpecName", "");
                // Request code 6 routes the chosen product back to the binding branch of
                // onActivityResult; the dialog is dismissed after launching.
                startActivityForResult(intent, 6);
                dialog.dismiss();
            }
        });
        title.setText("该条形码暂未绑定商品，是否绑定?");
        neirong.setText("");
        // The body line is hidden, leaving only the title question.
        neirong.setVisibility(View.GONE);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                // Cancel also finishes the activity, returning to the caller.
                finish();
            }
        });


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // One sixth of the screen width is used as side padding. On a 1080-pixel-wide screen that
        // is 180 pixels per side, leaving 720 pixels for the dialog content even though its width
        // is MATCH_PARENT.
        int padding = width / 6;//计算间距
        /**
         * 3、 获取Dialog布局
         */
        Window dialogWindow = dialog.getWindow();
        //4、获取布局的LayoutParams对象用于设置宽高等属性
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //5、结果
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        // MATCH_PARENT width combined with the decor padding makes the dialog width follow the
        // screen, centered.
        lp.gravity = Gravity.CENTER;
        // The attributes are written back with setAttributes so the new width and gravity apply to
        // the already shown dialog.
        dialogWindow.setAttributes(lp);


    }

    //绑定商品弹框
    private void bindingBarCode2(final BinDingBarCodeBean binDingBarCode, String BrandName) {

        /**
         * 1、使用Dialog、设置style
         */
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        //2、设置布局
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        // Second confirmation, shown after a product was picked. Its title names the chosen brand,
        // commodity and spec, and confirming posts binDingBarCode to BinDingBarCode_url through
        // PreservationNetworkBarCode. Cancelling closes the whole screen, not just the dialog.
        dialog.setContentView(view);
        dialog.show();

        TextView del, title, quxiao, neirong;
        title = (TextView) view.findViewById(R.id.title);
        neirong = (TextView) view.findViewById(R.id.neirong);
        quxiao = (TextView) view.findViewById(R.id.quxiao);
        del = (TextView) view.findViewById(R.id.del);
        del.setText("绑定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed right after the request starts; the outcome is reported
                // only through the request's callback.
                PreservationNetworkBarCode(MyApplication.BinDingBarCode_url, binDingBarCode);
                dialog.dismiss();
            }
        });
        // BrandName here is the combined label built in onActivityResult, with each part preceded
        // by two spaces.
        title.setText("确定绑定该条形码到" + BrandName + "?");
        neirong.setText("");
        neirong.setVisibility(View.GONE);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                finish();
            }
        });


        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels;
        // Same sizing as bindingBarCode: side padding of one sixth of the screen width around a
        // full-width, centered dialog.
        int padding = width / 6;//计算间距
        /**
         * 3、 获取Dialog布局
         */
        Window dialogWindow = dialog.getWindow();
        //4、获取布局的LayoutParams对象用于设置宽高等属性
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        //5、结果
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;//宽高可设置具体大小
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);


    }


    /**
     * Posts the binding bean as a JSON body. A reply whose state is "success" triggers a fresh
     * lookup with the same bar code and trip, which now finds the bound product and fills the
     * grid. Any other state shows a toast and closes the screen.
     */
    public void PreservationNetworkBarCode(String url, BinDingBarCodeBean binDingBarCodeBean) {

        final Gson gson = new Gson();
        String json = gson.toJson(binDingBarCodeBean);
        System.out.println("SearchBarCode绑定转换后json:" + json);
        final RequestParams params = new RequestParams(url);
        // Marks the body as JSON content so the serialized bean is sent as the raw request body
        // instead of as form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                // Parses the reply with the same Gson instance that serialized the request.
                Succes_Bean succes_bean = gson.fromJson(result, Succes_Bean.class);
                // This local state shadows the activity's state field, so the row ordering in
                // netWork is not affected.
                String state = succes_bean.getState();
                if (state.equals("success")) {
                    netWork(MyApplication.SearchBarCode_url + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&barCode=" + barCode + "&cdTripId=" + cdTripId);
                } else {
                    ToastUtils.toast(getApplicationContext(), "绑定失败");
                    finish();
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败CommodityStockActivity" + ex);
                // On a transport error only a toast is shown, and the activity stays open with
                // whatever rows it had.
                ToastUtils.toast(getApplicationContext(), "保存库存错误");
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
     * Each branch only checks that data is non-null; resultCode is not consulted, so any result
     * that carries an intent is applied.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 1, trip selector: the new trip label and id replace the current ones, and the
        // lookup is repeated for the same bar code.
        if (requestCode == 1) {
            if (data != null) {
                String riqi = data.getStringExtra("riqi");
                shijian.setText(riqi);
                cdTripId = data.getStringExtra("ID");
                netWork(MyApplication.SearchBarCode_url + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&barCode=" + barCode + "&cdTripId=" + cdTripId);
             }
        } else if (requestCode == 3) {
            // Request 3, from AddCartActivity or SearchMoreListActivity: only pdQty in the cached
            // bean is patched and the rows are rebound, without a new request.
            if (data != null) {
                String pdQty = data.getStringExtra("pdQty");
                searchBarCodeBean.getSchSku().setPdQty(pdQty);
                myAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 4) {
            if (data != null) {
                // Request 4, from CommodityStockActivity: the returned pcQty replaces the cached
                // one, which also changes the text color chosen in row 34.
                String pcQty = data.getStringExtra("pcQty");
                searchBarCodeBean.getSchSku().setPcQty(pcQty);
                myAdapter.notifyDataSetChanged();
            }
        } else if (requestCode == 5) {
            if (data != null) {
                // Request 5, from CommodityManagementActivity: the full lookup is reloaded instead
                // of patching single fields.
                netWork(MyApplication.SearchBarCode_url + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&barCode=" + barCode + "&cdTripId=" + cdTripId);
            }
        } else if (requestCode == 6) {
            if (data != null) {
                // Request 6, from the commodity selector: its serializable result is mapped onto a
                // binding bean. CmCommId goes to CmSpuId and CmSpecId goes to CmSkuId, together
                // with the scanned bar code and the current user id.
                cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcsArrayBean = new cmPkrBcsArray.CmPkrBcsArrayBean();
                cmPkrBcsArrayBean = (cmPkrBcsArray.CmPkrBcsArrayBean) data.getSerializableExtra("CmPkrBcsArrayBean");
                BinDingBarCodeBean binDingBarCodeBean = new BinDingBarCodeBean();
                binDingBarCodeBean.setBarCode(barCode);
                binDingBarCodeBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
                binDingBarCodeBean.setCmSpuId(cmPkrBcsArrayBean.getCmCommId());
                binDingBarCodeBean.setCmSkuId(cmPkrBcsArrayBean.getCmSpecId());
                binDingBarCodeBean.setCmBrandId(cmPkrBcsArrayBean.getCmBrandId());
                binDingBarCodeBean.setBrandName(cmPkrBcsArrayBean.getBrandName());
                binDingBarCodeBean.setSpuName(cmPkrBcsArrayBean.getCommName());
                binDingBarCodeBean.setSkuName(cmPkrBcsArrayBean.getSpecName());
                // The confirmation label joins the brand, commodity and spec names, each preceded
                // by two spaces, for example "  BrandA  Tea  500g".
                bindingBarCode2(binDingBarCodeBean, "  " + cmPkrBcsArrayBean.getBrandName() + "  " + cmPkrBcsArrayBean.getCommName() + "  " + cmPkrBcsArrayBean.getSpecName());
             }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back-key event finishes the screen; auto-repeated events from a held key
        // go to super.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
            finish();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Maps the three row types to their layouts and binds them from searchBarCodeBean; the row
     * item itself carries only its type. Because every binding reads the shared bean,
     * notifyDataSetChanged alone is enough after a quantity is patched.
     */
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.NotideDetails, BaseViewHolder> {

        public MyAdapter(List<Type.NotideDetails> datas) {
            super(datas);
            addItemType(34, R.layout.search_bar_code_item1);
            addItemType(35, R.layout.search_bar_code_listview);
            addItemType(36, R.layout.search_bar_code_item2);
        }

        @Override
        protected void convert(BaseViewHolder helper, Type.NotideDetails item) {
            // The switch values match the types registered in the constructor.
            switch (helper.getItemViewType()) {
                case 34:
                    TextView bcsName = (TextView) helper.itemView.findViewById(R.id.bcsName);
                    ImageView IMG = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    TextView tv_pcQty = (TextView) helper.itemView.findViewById(R.id.tv_pcQty);
                    TextView tv_pdQty = (TextView) helper.itemView.findViewById(R.id.tv_pdQty);
                    LinearLayout ll_pdQty = (LinearLayout) helper.itemView.findViewById(R.id.ll_pdQty);
                    LinearLayout ll_pcQty = (LinearLayout) helper.itemView.findViewById(R.id.ll_pcQty);
                    LinearLayout ll_bcsName = (LinearLayout) helper.itemView.findViewById(R.id.ll_bcsName);
                    // Opens CommodityManagementActivity with request code 5 for this product. The
                    // bean carries the brand and commodity ids and names, the image, and a bcName
                    // made of the brand and SPU names separated by two spaces.
                    ll_bcsName.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ListCmBean.CmBcArrayBean cmbcarraybean = new ListCmBean.CmBcArrayBean();
                            cmbcarraybean.setCommName(searchBarCodeBean.getSchSku().getSpuName());
                            cmbcarraybean.setCmCommId(searchBarCodeBean.getSchSku().getCmSpuId());
                            cmbcarraybean.setBrandName(searchBarCodeBean.getSchSku().getBrandName());
                            cmbcarraybean.setCmBrandId(searchBarCodeBean.getSchSku().getCmBrandId());
                            cmbcarraybean.setImageName(searchBarCodeBean.getSchSku().getImageName());
                            cmbcarraybean.setExtName(searchBarCodeBean.getSchSku().getExtName());
                            cmbcarraybean.setBcName(searchBarCodeBean.getSchSku().getBrandName() + "  " + searchBarCodeBean.getSchSku().getSpuName());
                            Intent intent = new Intent(getApplicationContext(), CommodityManagementActivity.class);
                            intent.putExtra("CmBcArrayBean", cmbcarraybean);
                            intent.putExtra("code", "5");
                            startActivityForResult(intent, 5);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });

                    // Opens CommodityStockActivity in "xg" state with request code 4, passing the
                    // current pcQty and an empty inventory id; the returned pcQty is written back
                    // in onActivityResult.
                    ll_pcQty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            CommoditStockBean.CmInventoryArrayBean cminventoryarraybean = new CommoditStockBean.CmInventoryArrayBean();
                            cminventoryarraybean.setBrandName(searchBarCodeBean.getSchSku().getBrandName());
                            cminventoryarraybean.setCmBrandId(searchBarCodeBean.getSchSku().getCmBrandId());
                            cminventoryarraybean.setCommName(searchBarCodeBean.getSchSku().getSpuName());
                            cminventoryarraybean.setCmCommId(searchBarCodeBean.getSchSku().getCmSpuId());
                            cminventoryarraybean.setSpecName(searchBarCodeBean.getSchSku().getSkuName());
                            cminventoryarraybean.setCmSpecId(searchBarCodeBean.getSchSku().getCmSkuId());
                            cminventoryarraybean.setPcQty(searchBarCodeBean.getSchSku().getPcQty());
                            cminventoryarraybean.setImageName(searchBarCodeBean.getSchSku().getImageName());
                            cminventoryarraybean.setExtName(searchBarCodeBean.getSchSku().getExtName());
                            cminventoryarraybean.setCmInventoryId("");
                            System.out.println("库存商品ID：" + cminventoryarraybean.getCmCommId());
                            System.out.println("库存规格ID：" + cminventoryarraybean.getCmSpecId());
                            Intent intent = new Intent(getApplicationContext(), CommodityStockActivity.class);
                            intent.putExtra("state", "xg");
                            intent.putExtra("code", "4");
                            intent.putExtra("CmInventoryArrayBean", cminventoryarraybean);
                            startActivityForResult(intent, 4);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);

                        }
                    });

                    // Builds a cart entry for this SKU with an empty image list and the cart
                    // currency from getPcCartSum. It then opens AddCartActivity with request code
                    // 3, the cart count and the trip id; onActivityResult updates pdQty from the
                    // returned extra.
                    ll_pdQty.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            SaveCartBean saveCartBean = new SaveCartBean();
                            SaveCartBean.PcCartBean pcCartBean = new SaveCartBean.PcCartBean();
                            List<SaveCartBean.PcCartBean.CmCommImageArrayBean> cmCommImageArrayBeanList = new ArrayList<>();
                            saveCartBean.setPcCart(pcCartBean);
                            saveCartBean.getPcCart().setCmCommImageArray(cmCommImageArrayBeanList);
                            saveCartBean.getPcCart().setBrandName(searchBarCodeBean.getSchSku().getBrandName());
                            saveCartBean.getPcCart().setCmBrandId(searchBarCodeBean.getSchSku().getCmBrandId());
                            saveCartBean.getPcCart().setCommName(searchBarCodeBean.getSchSku().getSpuName());
                            saveCartBean.getPcCart().setCmCommId(searchBarCodeBean.getSchSku().getCmSpuId());
                            saveCartBean.getPcCart().setSpecName(searchBarCodeBean.getSchSku().getSkuName());
                            saveCartBean.getPcCart().setCmSpecId(searchBarCodeBean.getSchSku().getCmSkuId());
                            saveCartBean.getPcCart().setCurrencyCode(searchBarCodeBean.getPcCartSum().getCurrencyCode());
                            Intent intent = new Intent(getApplicationContext(), AddCartActivity.class);
                            intent.putExtra("cntCart", searchBarCodeBean.getPcCartSum().getCntCart());
                            intent.putExtra("cdTripId", cdTripId);
                            intent.putExtra("currencyCode", searchBarCodeBean.getPcCartSum().getCurrencyCode());
                            intent.putExtra(" Code", "3");
                            intent.putExtra("state", "SearchBarCodeActivity");
                            intent.putExtra("SaveCartBean", saveCartBean);
                            intent.putExtra("currencyCode", searchBarCodeBean.getPcCartSum().getCurrencyCode());
                            startActivityForResult(intent, 3);
                        }
                    });

                    // The title joins the brand, SPU and SKU names with two spaces.
                    bcsName.setText(searchBarCodeBean.getSchSku().getBrandName() + "  " + searchBarCodeBean.getSchSku().getSpuName() + "  " + searchBarCodeBean.getSchSku().getSkuName());
                    tv_pcQty.setText(searchBarCodeBean.getSchSku().getPcQty());
                    // The thumbnail URL is the thumb base plus imageName, a dot and extName, for
                    // example base + "a1" + "." + "jpg". The same default drawable shows while
                    // loading and on failure.
                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + searchBarCodeBean.getSchSku().getImageName() + "." + searchBarCodeBean.getSchSku().getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
                    // pcQty must parse as an integer. A value above zero gets one text color, and
                    // zero or below gets the other, for example "3" against "0" or "-1".
                    if (Integer.valueOf(searchBarCodeBean.getSchSku().getPcQty()) > 0) {
                        tv_pcQty.setTextColor(Color.parseColor("#3C3F41"));
                    } else {
                        tv_pcQty.setTextColor(Color.parseColor("#DE1060"));
                    }

                    // Quantities of zero or below are shown as "0", so a pdQty of "-2" displays
                    // "0".
                    if (Integer.valueOf(searchBarCodeBean.getSchSku().getPdQty()) > 0) {
                        tv_pdQty.setText(searchBarCodeBean.getSchSku().getPdQty());
                    } else {
                        tv_pdQty.setText("0");
                    }

                    break;
                case 35:
                    // Opens SearchMoreBkActivity with request code 2, passing the SKU and SPU ids,
                    // the current trip label from shijian and the current trip id.
                    LinearLayout ll_MoreBk = (LinearLayout) helper.itemView.findViewById(R.id.ll_MoreBk);
                    ll_MoreBk.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), SearchMoreBkActivity.class);
                            intent.putExtra("skuId", searchBarCodeBean.getSchSku().getCmSkuId());
                            intent.putExtra("spuId", searchBarCodeBean.getSchSku().getCmSpuId());
                            intent.putExtra("TripName", shijian.getText().toString());
                            intent.putExtra("cdTripId", cdTripId);
                            startActivityForResult(intent, 2);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    // A new MyAdapterlist is created on every bind. It holds no data of its own
                    // and reads the entries from searchBarCodeBean each time, so it reflects the
                    // latest lookup.
                    MyAdapterlist adapter = new MyAdapterlist();
                    final ListView lv = (ListView) helper.itemView.findViewById(R.id.lv);
                    lv.setAdapter(adapter);
                    lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                        @Override
                        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                            // position indexes getSchBkArray directly, matching the order in which
                            // MyAdapterlist drew the rows.
                            Intent intent = new Intent(getApplicationContext(), BkActivity.class);
                            intent.putExtra("csCustomerId", searchBarCodeBean.getSchSku().getSchBkArray().get(position).getCsCustomerId());
                            intent.putExtra("CustomerName", searchBarCodeBean.getSchSku().getSchBkArray().get(position).getCustomerName());
                            intent.putExtra("deposit",searchBarCodeBean.getSchSku().getSchBkArray().get(position). getBalance() );
                            intent.putExtra("riqi", shijian.getText().toString());
                            // heji is the price times the quantity, computed as doubles and turned
                            // into text: a price of "12.5" and a quantity of "4" give "50.0".
                            intent.putExtra("heji", String.valueOf(Double.valueOf(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getPriceSell()) * Double.valueOf(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getBkQty())));
                            intent.putExtra("ID", cdTripId);
                            String EpStatus = "F";
                            // EpStatus becomes "U" only when bkQty exceeds epQty: 5 and 3 give a
                            // difference of 2 and "U", while 5 and 5 give 0 and stay "F". RrStatus
                            // below does the same with rrQty.
                            if (Integer.valueOf(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getBkQty()) - Integer.valueOf(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getEpQty()) > 0) {
                                EpStatus = "U";
                            }
                            String RrStatus = "F";
                            if (Integer.valueOf(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getBkQty()) - Integer.valueOf(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getRrQty()) > 0) {
                                RrStatus = "U";
                            }
                            intent.putExtra("EpStatus", EpStatus);
                            intent.putExtra("RrStatus", RrStatus);
                            startActivityForResult(intent, 2);
                            overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                        }
                    });
                    break;
                case 36:
                    // Opens SearchMoreListActivity with request code 3, the same code the cart
                    // screen uses, so a returned pdQty extra is applied to row 34. It passes
                    // TripName as received in onCreate, while row 35 passes the current shijian
                    // text.
                    LinearLayout ll_More = (LinearLayout) helper.itemView.findViewById(R.id.ll_More);
                    ll_More.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(getApplicationContext(), SearchMoreListActivity.class);
                            intent.putExtra("SkuId", searchBarCodeBean.getSchSku().getCmSkuId());
                            intent.putExtra("SpuId", searchBarCodeBean.getSchSku().getCmSpuId());
                            intent.putExtra("cdTripId", cdTripId);
                            intent.putExtra("TripName", TripName);
                            startActivityForResult(intent, 3);

                        }
                    });
                    break;

            }
        }
    }

    //适配器
    public class MyAdapterlist extends BaseAdapter {


        /**
         * Backs the ListView inside row 35 straight from the entry array of searchBarCodeBean. Any
         * exception while reaching that array, such as a missing reply or nested object, yields
         * zero rows.
         */
        @Override
        public int getCount() {
            try {
                return searchBarCodeBean.getSchSku().getSchBkArray().size();
            } catch (Exception e) {
                return 0;
            }
        }

        @Override
        public Object getItem(int position) {
            // Items are identified by position only, and getView reads the entry array by the same
            // index.
            return position;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A row is inflated only when there is no recycled view to reuse; its fields are
            // looked up and refilled on every call.
            if (convertView == null) {
                convertView = ((LayoutInflater) getApplication().getSystemService(LAYOUT_INFLATER_SERVICE)).inflate(R.layout.search_bar_code_listview_item1, null);
            }
            TextView tv_customerName = (TextView) convertView.findViewById(R.id.tv_customerName);
            TextView tv_bcsName = (TextView) convertView.findViewById(R.id.tv_bcsName);
            TextView tv_priceSell = (TextView) convertView.findViewById(R.id.tv_priceSell);
            TextView tv_bkQty = (TextView) convertView.findViewById(R.id.tv_bkQty);
            ImageView IMG = (ImageView) convertView.findViewById(R.id.IMG);
            tv_customerName.setText(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getCustomerName());
            tv_bcsName.setText(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getBrandName() + "  " + searchBarCodeBean.getSchSku().getSchBkArray().get(position).getSpuName() + "  " + searchBarCodeBean.getSchSku().getSchBkArray().get(position).getSkuName());
            // The price is formatted by Division.qianweifengetwo, and the currency code is
            // appended directly with no separator.
            tv_priceSell.setText(Division.qianweifengetwo(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getPriceSell()) + searchBarCodeBean.getSchSku().getSchBkArray().get(position).getCurrencyCode());
            tv_bkQty.setText(searchBarCodeBean.getSchSku().getSchBkArray().get(position).getBkQty());
            // Same thumbnail URL rule as row 34, using this entry's image name and extension.
            Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + searchBarCodeBean.getSchSku().getSchBkArray().get(position).getImageName() + "." + searchBarCodeBean.getSchSku().getSchBkArray().get(position).getExtName()).error(R.drawable.default_1242).placeholder(R.drawable.default_1242).into(IMG);
            return convertView;
        }

    }


}

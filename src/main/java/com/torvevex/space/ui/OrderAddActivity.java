/*
 * Collects one new booking line for a customer and posts it to the server. The trip and the
 * commodity come back from selector screens through onActivityResult, while the quantity and price
 * fields copy their text into the shared orderAddBean through focus listeners and text watchers.
 * The determine button checks the bean, then serializes it to JSON and posts it to
 * MyApplication.AddBk_url. On a parsed reply the screen returns it to its caller with result code
 * 2. dispatchTouchEvent closes the keyboard on taps outside the focused field and moves focus to
 * jiaodian, which makes the fields show their formatted text.
 */
package com.torvevex.space.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.OrderAddBean;
import com.torvevex.space.bean.OrderUpdateReturn;
import com.torvevex.space.bean.cmPkrBcsArray;
import com.torvevex.space.selector.CommoditySelectorActivity;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 新增商品
 */
public class OrderAddActivity extends AppCompatActivity {
    /**
     * jiaodian takes focus away from the input fields so that their focus-lost branches run; del
     * stays hidden on this add screen.
     */
    private TextView finsh, tripName, customerName, brandName, determine,
            jiaodian, del;
    private EditText bkQty, priceSell;
    private int code;
    private String epArFlag;
    /**
     * The single request body: built in onCreate, changed by the watchers and by selector results,
     * and serialized as a whole when saving.
     */
    private OrderAddBean orderAddBean = new OrderAddBean();
    private String Position;


    /**
     * Wiring order matters here: the booking object must be attached to the bean before any
     * getBkBooking() call, and the listeners read and write that same object.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//去掉标题栏
        super.onCreate(savedInstanceState);
        // The layout is shared with the update screen, which is why the delete button is hidden
        // below.
        setContentView(R.layout.activity_order_update);
        // 竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        // The launching intent must carry extras with customerName and csCustomerId; getString is
        // called on them directly.
        Bundle extras = getIntent().getExtras();
        //获取订单信息
        String customerNameText = extras.getString("customerName");
        String csCustomerId = extras.getString("csCustomerId");

        // Needs a completed login, because user id and last trip id are read from
        // MyApplication.loginBean_success.
        orderAddBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        orderAddBean.setCurrentDatetime(UTC.Local2UTCf());
        orderAddBean.setEpArFlag("EP");
        orderAddBean.setLastCdTripId(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());
        // Trip id and price start as empty strings, so an unchosen trip or untyped price is sent
        // as "" rather than left out.
        OrderAddBean.BkBookingBean bkBooking = new OrderAddBean.BkBookingBean();
        orderAddBean.setBkBooking(bkBooking);
        orderAddBean.getBkBooking().setCdTripId("");
        orderAddBean.getBkBooking().setPriceSell("");
        orderAddBean.getBkBooking().setCsCustomerId(csCustomerId);

        tripName = (TextView) findViewById(R.id.tripName);
        //客户名称
        customerName = (TextView) findViewById(R.id.customerName);
        //商品名称
        brandName = (TextView) findViewById(R.id.brandName);
        bkQty = (EditText) findViewById(R.id.bkQty);
        priceSell = (EditText) findViewById(R.id.priceSell);
        del = (TextView) findViewById(R.id.del);
        del.setVisibility(View.GONE);
        jiaodian = (TextView) findViewById(R.id.jiaodian);

        customerName.setText(customerNameText);

        //保存
        determine = (TextView) findViewById(R.id.determine);
        finsh = (TextView) findViewById(R.id.finsh);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // Starting the quantity at "" lets the save check call equals on it before the user has
        // typed anything.
        orderAddBean.getBkBooking().setBkQty("");
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {


                // brandName only gets text after a commodity is chosen in onActivityResult, so
                // this stands in for "commodity selected".
                if (brandName.getText().toString().length() > 0) {

                    // The quantity is checked in the bean, not in the EditText; the bean follows
                    // the field through the watcher added on focus.
                    if (!(orderAddBean.getBkBooking().getBkQty().equals("")) && !(orderAddBean.getBkBooking().getBkQty().equals(null))) {
                        PreservationNetwork(MyApplication.AddBk_url);
                    } else {
                        ToastUtils.toast(getApplicationContext(), "请输入商品数量");
                    }
                } else {
                    ToastUtils.toast(getApplicationContext(), "请输入商品名称");
                }

            }
        });

        //首次点击进入 行程
        tripName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //跳转到搜索
                Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                // Request code 2 routes the result to the trip branch of onActivityResult; the
                // current trip text is passed as "riqi".
                intent.putExtra("code", "2");
                intent.putExtra("riqi", tripName.getText().toString());
                intent.putExtra("attribute", "xs");
                startActivityForResult(intent, 2);
            }
        });


        //首次点击进入
        brandName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //跳转到搜索
                Intent intent2 = new Intent(getApplicationContext(), CommoditySelectorActivity.class);
                // Request code 1 routes the result to the commodity branch; the current brand,
                // commodity and spec names are passed along with it.
                intent2.putExtra("code", "1");

                intent2.putExtra("BrandName", orderAddBean.getBkBooking().getBrandName());
                intent2.putExtra("CommName", orderAddBean.getBkBooking().getCommName());
                intent2.putExtra("SpecName", orderAddBean.getBkBooking().getSpecName());

                startActivityForResult(intent2, 1);

            }
        });

        // Opens the confirmation dialog built in tiaochuan2; the button is set to GONE above.
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiaochuan2();
            }
        });

        //币种
        orderAddBean.getBkBooking().setCurrencyCode("CNY");
        // On focus gain the field shows the bean's price passed through Division.delQianwei, and
        // the keyboard opens. On focus loss it shows the price formatted by
        // Division.qianweifengetwo.
        priceSell.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点
                    priceSell.setText(Division.delQianwei(String.valueOf(orderAddBean.getBkBooking().getPriceSell())));
                    // 获得焦点的时候弹出输入键盘
                    InputMethodManager inputManager = (InputMethodManager) priceSell.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(priceSell, 0);

                    // A new watcher is added each time the field gains focus.
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            if (s.toString().length() > 0) {

                                try {
                                    // The text is passed through Division.delDoubleQianwei and
                                    // parsed as a double, then stored as String.valueOf of that
                                    // double, so a parsed value of 12 is stored as "12.0".
                                    orderAddBean.getBkBooking().setPriceSell(String.valueOf(Double.valueOf(Division.delDoubleQianwei(s.toString()))));
                                } catch (NumberFormatException e) {
                                    // Text that does not parse clears the stored price instead of
                                    // keeping the last valid one.
                                    orderAddBean.getBkBooking().setPriceSell("");
                                }
                            } else {
                                orderAddBean.getBkBooking().setPriceSell("");
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    //给EditText控件添加监听
                    priceSell.addTextChangedListener(textWatcher);
                } else {
                    priceSell.setText(Division.qianweifengetwo(String.valueOf(orderAddBean.getBkBooking().getPriceSell())));

                }
            }
        });

        // Same pattern for quantity, except the keyboard is shown only when the field already has
        // text.
        bkQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //获得焦点
                    if (bkQty.getText().toString().length() > 0) {
                        bkQty.setText(Division.delQianwei(String.valueOf(orderAddBean.getBkBooking().getBkQty())));

                        // 获得焦点的时候弹出输入键盘
                        InputMethodManager inputManager = (InputMethodManager) bkQty.getContext()
                                .getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(bkQty, 0);
                    }

                    //给EditText控件添加监听
                    bkQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            if (s.toString().length() > 0) {

                                // The quantity is stored as the Division.delQianwei result of the
                                // typed text, with no numeric parsing.
                                orderAddBean.getBkBooking().setBkQty(Division.delQianwei(s.toString()));
                            } else {
                                orderAddBean.getBkBooking().setBkQty("");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                } else {
                    // On focus loss the stored quantity is shown again, passed through delQianwei
                    // and then qianweifenge.
                    bkQty.setText(Division.qianweifenge(Division.delQianwei(String.valueOf(orderAddBean.getBkBooking().getBkQty()))));

                }
            }
        });

    }


    /**
     * Only ACTION_DOWN goes through the hide check. All other actions go straight to the window,
     * then to onTouchEvent when the window does not consume them.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            // 获得当前得到焦点的View
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // 强制关闭键盘
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Moving focus to jiaodian makes the focused EditText lose focus, which runs
                    // its focus-lost branch and reformats the text.
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch lies outside its window
     * bounds. For a field at left 100, top 300, size 200 by 50, a touch at (150, 320) gives false
     * and (150, 400) gives true. The comparisons are strict, so a touch exactly on an edge, such
     * as x = 100, counts as outside.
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
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {

                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // 如果焦点不是EditText则忽略
        return false;
    }

    /**
     * resultCode is not checked. When a selector returns without data, the exception is caught and
     * the previous values stay.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 1) {
            // This instance is replaced by the one from the result, so it only matters if that
            // cast throws.
            cmPkrBcsArray.CmPkrBcsArrayBean cmPkrBcs = new cmPkrBcsArray.CmPkrBcsArrayBean();
            try {
                cmPkrBcs = (cmPkrBcsArray.CmPkrBcsArrayBean) data.getSerializableExtra("CmPkrBcsArrayBean");
                orderAddBean.getBkBooking().setBrandName(cmPkrBcs.getBrandName());
                orderAddBean.getBkBooking().setCmBrandId(cmPkrBcs.getCmBrandId());
                orderAddBean.getBkBooking().setCommName(cmPkrBcs.getCommName());
                orderAddBean.getBkBooking().setCmCommId(cmPkrBcs.getCmCommId());
                orderAddBean.getBkBooking().setSpecName(cmPkrBcs.getSpecName());
                orderAddBean.getBkBooking().setCmSpecId(cmPkrBcs.getCmSpecId());
                // The displayed commodity joins brand, commodity and spec names with two spaces
                // each; the ids go only into the bean.
                brandName.setText(cmPkrBcs.getBrandName() + "  " + cmPkrBcs.getCommName() + "  " + cmPkrBcs.getSpecName());

            } catch (Exception e) {
                System.out.println("错误信息requestCode == 1：" + e.getMessage());
            }

        } else if (requestCode == 2) {
            try {
                // The trip text comes from the "riqi" extra and the trip id from "ID"; a failure
                // here is ignored without a message.
                tripName.setText(data.getStringExtra("riqi"));
                orderAddBean.getBkBooking().setCdTripId(data.getStringExtra("ID"));
            } catch (Exception e) {
            }

        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Builds a confirm dialog in which both buttons only dismiss it. The window gets 180 pixels of
     * side padding, fills the parent width and is centred.
     */
    private void tiaochuan2() {


        LayoutInflater inflater = LayoutInflater.from(OrderAddActivity.this);
        View rootView = inflater.inflate(R.layout.dialog_shopping, null);
        final Dialog dlgLoading = new Dialog(OrderAddActivity.this, R.style.common_dialog);
        dlgLoading.setContentView(rootView);
        dlgLoading.show();

        TextView title = (TextView) rootView.findViewById(R.id.title);
        TextView neirong = (TextView) rootView.findViewById(R.id.neirong);
        TextView quxiao = (TextView) rootView.findViewById(R.id.quxiao);
        TextView del = (TextView) rootView.findViewById(R.id.del);
        del.setText("确定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgLoading.dismiss();

            }
        });
        title.setText("确定删除该订单?");
        neirong.setText("");
        neirong.setVisibility(View.GONE);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dlgLoading.dismiss();
            }
        });
        Window dlgWindow = dlgLoading.getWindow();
        dlgWindow.getDecorView().setPadding(180, 0, 180, 0);
        WindowManager.LayoutParams lp = dlgWindow.getAttributes();

        lp.width = WindowManager.LayoutParams.FILL_PARENT;// 宽度
        lp.gravity = Gravity.CENTER;

        dlgWindow.setAttributes(lp);
    }


    //保存信息
    public void PreservationNetwork(final String url) {
        // The whole bean is sent as the JSON body, including empty-string fields for anything not
        // chosen or typed.
        String jsonciti = new Gson().toJson(orderAddBean);
        System.out.println("orderAddBean转换后json:" + jsonciti);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(jsonciti);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("orderAddActivity返回数据" + result);
                // Gson returns null for an empty body. In that case the screen stays open and
                // nothing is shown.
                OrderUpdateReturn orderUpdateReturn = new Gson().fromJson(result, OrderUpdateReturn.class);
                if (orderUpdateReturn != null) {
                    Intent intent = new Intent();
                    intent.putExtra("OrderUpdateReturn", orderUpdateReturn);
                    // The "EP" flag and "add" marker let the caller tell an added line from an
                    // updated one.
                    intent.putExtra("epArFlag", "EP");
                    intent.putExtra("xs", "add");
                    // Result code 2 is what the calling screen receives along with the parsed
                    // reply.
                    setResult(2, intent);
                    finish();
                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

                System.out.println("失败OrderUpdateActivity" + ex);
                // On any request error the user sees a toast, and the bean is kept so they can
                // retry.
                ToastUtils.toast(getApplicationContext(), "OrderUpdateActivity保存失败");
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
     * No extra cleanup; an in-flight request is not cancelled here.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();

    }
}

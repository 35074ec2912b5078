/*
 * Builds a receipt for the bookings a customer has ticked and posts it to the server as JSON.
 * onCreate reads the bookings, customer id, deposit and missing-price flag from the intent extras,
 * totals quantity times sell price, and shows the deposit offset and the amount receivable. It
 * fills one ReceivablesBk object with the user id, UTC dates, customer, currency and one item per
 * ticked booking. Edits to the offset and actual-amount fields, and the trip picked in
 * TripSelectorActivity, write into that same object; the confirm button sends it through
 * PreservationNetwork, which closes the screen with result code 2 on success.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.BkSumReturnBean;
import com.torvevex.space.bean.ReceivablesBean;
import com.torvevex.space.bean.ReceivablesBk;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReceivablesBkActivity extends AppCompatActivity{
    /**
     * Request body built in onCreate, then changed by the field listeners and onActivityResult;
     * Gson serializes it in PreservationNetwork.
     */
    private ReceivablesBk receivablesBk;
    private BkSumReturnBean saveBkReturn;
    private TextView tv_cdTripId;//销售行程
    private ReceivablesBean receivablesBean;
    private String b_deposit;
    /**
     * Total of the ticked bookings, kept as a string that starts at "0"; every calculation parses
     * it again with Double.valueOf.
     */
    private String b_heji="0";
    private String CsCustomerId;
    /**
     * 0 hides the missing-price notice and any other value shows it; parseInt throws if the extra
     * is absent or not numeric.
     */
    int b_isMissingPrice;
    /**
     * Takes focus when the user taps outside an input, so the edit field loses focus and its focus
     * listener reformats the text.
     */
    private TextView jiaodian;
    private LinearLayout ll_cdTripId;
    private int code;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        //去掉导航栏
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);

        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_receivables);
        tv_cdTripId = (TextView) findViewById(R.id.cdTripIdRrName);
        ll_cdTripId = (LinearLayout) findViewById(R.id.ll_cdTripId);
        receivablesBk = new ReceivablesBk();
        //接受数据
        Bundle bundle = getIntent().getExtras();
        // Every extra read here must be present; a missing bundle or ReceivablesBean makes the
        // calls below throw.
        receivablesBean = (ReceivablesBean) bundle.getSerializable("ReceivablesBean");
        b_deposit = bundle.getString("b_deposit");
        CsCustomerId =bundle.getString("CsCustomerId");
        String b_customerName =bundle.getString("b_customerName");
        b_isMissingPrice = Integer.parseInt(bundle.getString("isMissingPrice"));

        // Adds number times priceSell for ticked rows only, e.g. ticked rows 2 x 10.5 and 1 x 4
        // give b_heji "25.0"; unticked rows add nothing.
        for(int i=0;i<receivablesBean.getBkBookingArray().size();i++){
            if(receivablesBean.getBkBookingArray().get(i).getdagou()==true){
                b_heji =  String.valueOf(Double.valueOf(b_heji)+(Double.valueOf(receivablesBean.getBkBookingArray().get(i).getnumber())*Double.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell())));
            }
        }
        //销售行程
        String temp = receivablesBean.getBkBookingArray().get(0).getCdTripId();
        // The receipt header must exist before any setter below, since every later step reaches it
        // through getRpReceipt.
        ReceivablesBk.RpReceiptBean rpReceiptBean = new ReceivablesBk.RpReceiptBean();
        receivablesBk.setRpReceipt(rpReceiptBean);

        // The trip defaults to the first booking's trip, so the list needs at least one booking or
        // get(0) throws.
        receivablesBk.getRpReceipt().setCdTripId(temp);
        tv_cdTripId.setText(receivablesBean.getBkBookingArray().get(0).getTripName());
        //比较销售行程是否一致
        for(int i =0;i<receivablesBean.getBkBookingArray().size();i++){
            // At the first booking whose trip differs, the header falls back to the user's last
            // chosen trip from the login settings, and the loop stops.
            if(!temp.equals(receivablesBean.getBkBookingArray().get(i).getCdTripId())){
                //最后一次选择的行程id
                receivablesBk.getRpReceipt().setCdTripId(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastCdTripId());
                tv_cdTripId.setText(MyApplication.loginBean_success.getSysUser().getSysUserSettings().getLastTripName());
                break;
            }
        }
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        final TextView customerName = (TextView) findViewById(R.id.customerName);
        final TextView heji = (TextView) findViewById(R.id.heji);
        final TextView isMissingPrice = (TextView) findViewById(R.id.isMissingPrice);//是否缺省价格
        final TextView deposit = (TextView) findViewById(R.id.deposit);
        final EditText dk_deposit = (EditText) findViewById(R.id.dk_deposit);
        final TextView receivable = (TextView) findViewById(R.id.receivable);
        final TextView determine = (TextView) findViewById(R.id.determine);
        TextView finsh = (TextView) findViewById(R.id.finsh);

        final EditText amountRr = (EditText) findViewById(R.id.amountRr);//实际收入金额

        customerName.setText(b_customerName);
        heji.setText(Division.qianweifengetwo(b_heji));
        if(b_isMissingPrice==0){
            isMissingPrice.setVisibility(View.GONE);
        }else {
            isMissingPrice.setVisibility(View.VISIBLE);
        }
        deposit.setText(Division.qianweifengetwo(b_deposit));
        // If the deposit covers the total, the offset equals the total and nothing is receivable.
        // Otherwise the whole deposit is offset and the remainder is receivable, e.g. total 25 and
        // deposit 10 give offset 10 and receivable 15. In both cases the actual amount starts
        // equal to the receivable.
        if(Double.valueOf(b_deposit)>= Double.valueOf(b_heji)){
            dk_deposit.setText(Division.qianweifengetwo(b_heji));
            receivable.setText(Division.qianweifengetwo("0"));
            amountRr.setText(receivable.getText().toString());
        }else{
            dk_deposit.setText(Division.qianweifengetwo(b_deposit));
            receivable.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(b_heji) - Double.valueOf(b_deposit))));
            amountRr.setText(receivable.getText().toString());
        }

        /**
         * 完成
         */
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        /**
         * 选择销售行程
         */
        ll_cdTripId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 matches the branch in onActivityResult; the current trip name is
                // passed as "riqi".
                Intent intent = new Intent(getApplicationContext(),TripSelectorActivity.class);
                intent.putExtra("code","2");
                intent.putExtra("riqi",tv_cdTripId.getText().toString());
                intent.putExtra("attribute","xs");
                startActivityForResult(intent,2);
            }
        });
        /**
         * 点击确定按钮
         */
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Display formatting is removed from the amount before the empty check; if it is
                // empty a toast is shown and nothing is sent.
                receivablesBk.getRpReceipt().setAmountRr(Division.delDoubleQianwei(amountRr.getText().toString()));
                        if(receivablesBk.getRpReceipt().getAmountRr().equals("") || receivablesBk.getRpReceipt().getAmountRr().equals(null)){
                            ToastUtils.toast(getApplicationContext(),"请输入实际收款金额");
                        }else{
                            receivablesBk.getRpReceipt().setCsCustomerId(CsCustomerId);//客户Id
                            // The offset is read from the field at confirm time, overwriting
                            // whatever the text watcher last stored.
                            receivablesBk.getRpReceipt().setDepositOffset(Division.delDoubleQianwei(dk_deposit.getText().toString()));
                            PreservationNetwork(MyApplication.RecBk_url);//保存接口
                        }
            }
        });
        /**
         * 实际收款金额
         */
        amountRr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the formatted text is replaced by plain digits for editing, and on
                // losing focus it is formatted again with Division.qianweifengetwo.
                if(hasFocus){
                    amountRr.setText(Division.delQianwei(amountRr.getText().toString()));
                    //编辑框是焦点，自动弹出软键盘
                    InputMethodManager imm = (InputMethodManager)amountRr.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(amountRr, 0);
                    int dsfd = amountRr.getText().toString().length();
                    // A new watcher is added each time the field gains focus.
                    amountRr.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            int dd= dk_deposit.getText().toString().length();
                            // Each non-empty edit is copied into the receipt; clearing the field
                            // leaves the previous stored amount.
                            if(s.toString().length()>0){
                                receivablesBk.getRpReceipt().setAmountRr(Division.delDoubleQianwei(s.toString()));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }else{
                    amountRr.setText(Division.qianweifengetwo(amountRr.getText().toString()));
                }
            }
        });
        /**
         * 抵扣金额
         */
        dk_deposit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if(hasFocus){
                    // Same focus handling as the actual-amount field: plain digits while editing,
                    // formatted text after.
                    dk_deposit.setText(Division.delQianwei(dk_deposit.getText().toString()));
                    //编辑框是焦点，自动弹出软键盘
                    InputMethodManager imm = (InputMethodManager)dk_deposit.getContext()
                            .getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(dk_deposit, 0);
                    int dsfd = dk_deposit.getText().toString().length();
                    dk_deposit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Each non-empty offset edit recomputes receivable as total minus
                            // offset and copies it into the actual-amount field, e.g. total 25 and
                            // offset 10 give 15. Partial input that Double.valueOf rejects raises
                            // NumberFormatException, which is caught, so both fields keep their
                            // last values.
                            if(s.toString().length()>0){
                                try {
                                    receivablesBk.getRpReceipt().setDepositOffset(Division.delDoubleQianwei(s.toString()));
                                    receivable.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(b_heji)-Double.valueOf(Division.delQianwei(s.toString())))));
                                    amountRr.setText(receivable.getText().toString());
                                } catch (NumberFormatException e) {
                                    //输入未完成，暂不计算
                                }
                            }else{
                                // A cleared offset is stored as "0.00" and the receivable shows
                                // the full total; the actual-amount field is not updated in this
                                // branch.
                                receivablesBk.getRpReceipt().setDepositOffset("0.00");
                                receivable.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(b_heji))));
                            }

                            if(s.toString().length()>0){
                                int sdfd = amountRr.getText().toString().length();
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }else{
                    dk_deposit.setText(Division.qianweifengetwo(dk_deposit.getText().toString()));
                }

            }
        });

        //给实体赋值，发网络的
        receivablesBk.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());//获取登陆人的Id
        // Header values are set once when the screen opens, with dates taken from the UTC helper.
        receivablesBk.setCurrentDate(UTC.Local2UTC());
        receivablesBk.setCurrentDatetime(UTC.Local2UTCf());
        receivablesBk.getRpReceipt().setCsCustomerId(CsCustomerId);
        receivablesBk.getRpReceipt().setCurrencyCode("CNY");
        // Uses the same ticked test as the total loop, so the items sent match the total shown.
        List<ReceivablesBk.RpReceiptBean.RpItemArrayBean> rpItemArrayBeanList = new ArrayList<>();
        for(int i=0;i<receivablesBean.getBkBookingArray().size();i++){
            if(receivablesBean.getBkBookingArray().get(i).getdagou()==true){
                ReceivablesBk.RpReceiptBean.RpItemArrayBean rpItemArrayBean = new ReceivablesBk.RpReceiptBean.RpItemArrayBean();
                rpItemArrayBean.setBkBookingId(receivablesBean.getBkBookingArray().get(i).getBkBookingId());
                rpItemArrayBean.setCdTripId(receivablesBean.getBkBookingArray().get(i).getCdTripId());
                rpItemArrayBean.setBrandName(receivablesBean.getBkBookingArray().get(i).getBrandName());//品牌名称
                rpItemArrayBean.setCommName(receivablesBean.getBkBookingArray().get(i).getCommName());//商品名称
                rpItemArrayBean.setSpecName(receivablesBean.getBkBookingArray().get(i).getSpecName());//规格名称
                rpItemArrayBean.setCurrencyCode(receivablesBean.getBkBookingArray().get(i).getCurrencyCode());//币别代码
                rpItemArrayBean.setAutoDelBk(receivablesBean.getBkBookingArray().get(i).getautoDelBk());//自动删除预定
                rpItemArrayBean.setCmBrandId(receivablesBean.getBkBookingArray().get(i).getCmBrandId());//商品品牌
                rpItemArrayBean.setCmCommId(receivablesBean.getBkBookingArray().get(i).getCmCommId());//商品
                rpItemArrayBean.setCmSpecId(receivablesBean.getBkBookingArray().get(i).getCmSpecId());//商品规格
                rpItemArrayBean.setPrice(String.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell()));
                rpItemArrayBean.setBkQty(String.valueOf(receivablesBean.getBkBookingArray().get(i).getBkQty()));//预定数量
                rpItemArrayBean.setQty(String.valueOf(receivablesBean.getBkBookingArray().get(i).getnumber()));//数量
                rpItemArrayBeanList.add(rpItemArrayBean);
            }
        }
        receivablesBk.getRpReceipt().setRpItemArray(rpItemArrayBeanList);
        // Starting values only; the confirm button replaces both with what the fields hold at that
        // moment.
        receivablesBk.getRpReceipt().setDepositOffset("0.00");//抵冲金额
        receivablesBk.getRpReceipt().setAmountRr("");//实际收款金额
    }

    //调用页面回调事件方法
    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data) {
        // Code 2 comes from the trip picker. The try block swallows any exception, for example
        // when data is null because the picker closed without returning a result.
        if (requestCode == 2) {
            try {
                receivablesBk.getRpReceipt().setCdTripId(data.getStringExtra("ID"));//行程id
                // For the picker's no-trip label the name view is cleared, while the returned id
                // is still stored.
                if(data.getStringExtra("riqi").equals("不属于任何行程")){
                    tv_cdTripId.setText("");
                }else{
                    tv_cdTripId.setText(data.getStringExtra("riqi"));//行程名称
                }
                // The chosen trip id is copied to every item, so the items agree with the header.
                for(int i=0;i<receivablesBk.getRpReceipt().getRpItemArray().size();i++){
                    receivablesBk.getRpReceipt().getRpItemArray().get(i).setCdTripId(data.getStringExtra("ID"));//各订单对应的行程id
                }
            }catch (Exception e){
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    /**
     * 保存接口网络访问实现
     */
    public void PreservationNetwork(String url){
        System.out.println("ReceivablesBkActivity网址：" + url);
        Gson gson = new Gson();
        // The whole receipt object, items included, becomes the JSON request body.
        String param = gson.toJson(receivablesBk);
        System.out.println("ReceivablesBkActivity转换后json:" +param);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(param);
        // Asynchronous POST through xUtils; the screen stays interactive until a callback runs.
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The response body is only logged; any successful reply closes the screen with
                // result code 2 and an empty intent.
                System.out.println("ReceivablesBkActivity返回数据" + result);
                Gson gson = new Gson();
                    Intent intent1 = new Intent();
                    setResult(2, intent1);
                    finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // On failure a toast is shown and the screen stays open, so the user can confirm
                // again.
                System.out.println("失败Receivables"+ex);
                ToastUtils.toast(getApplicationContext(),"Receivables保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    // 点击空白区域隐藏键盘.
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a press, if focus is in an EditText and the touch falls outside it, the keyboard is
        // hidden and focus moves to jiaodian, which triggers the reformatting in the focus
        // listeners.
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
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        return onTouchEvent(ev);
    }

    /**
     * Returns true only when v is an EditText and the touch lies outside its rectangle in window
     * coordinates; the comparisons are strict, so a touch exactly on an edge counts as outside.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = { 0, 0 };
            //获取输入框当前的location位置

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right
                    && event.getY() > top && event.getY() < bottom) {
                //点击的是输入框区域，保留点击EditText的事件

                return false;
            } else {
                return true;
            }
        }
        return false;

    }

    @Override
    public boolean onKeyDown( int keyCode, KeyEvent event) {
        // Back sets the same result code 2 and empty intent as a successful save before closing.
        if (keyCode == KeyEvent.KEYCODE_BACK ) {
            Intent intent1 = new Intent();
            setResult(2, intent1);
            finish();
            return true;
        }else{
            return super.onKeyDown(keyCode, event);
        }
    }
}

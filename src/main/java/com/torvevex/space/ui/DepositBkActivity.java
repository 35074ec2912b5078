/*
 * Lets the user type a deposit for one customer and posts it to the server. onCreate reads the
 * customer, the deposit already stored and either a ready total or a ReceivablesBean from the
 * launching Intent, fills the labels and prepares recDeposiBean with currency, customer and user.
 * The store button adds the typed amount and calls PreservationNetwork, which posts the bean as
 * JSON and, when the response parses, returns result code 4 with the amount and closes.
 * dispatchTouchEvent and isShouldHideInput hide the keyboard and pull focus off the input on an
 * outside tap, which makes the input reformat its text.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.RecDeposiBean;
import com.torvevex.space.bean.ReceivablesBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

//BK存入定金
public class DepositBkActivity extends AppCompatActivity {
    /**
     * Total shown in the heji label, kept as a decimal string; it starts at "0" so the preview
     * branch can add to it.
     */
    private String b_heji="0";
    private String CsCustomerId;
    private EditText et_deposit;
    /**
     * Request body sent by PreservationNetwork; currency, customer and user are set at the end of
     * onCreate and the deposit only when the store button is pressed, so every send carries the
     * latest typed amount.
     */
    private RecDeposiBean recDeposiBean=new RecDeposiBean();
    private int code;
    /**
     * Focus sink: dispatchTouchEvent makes this TextView focusable and gives it focus so that
     * et_deposit loses focus and reformats its text.
     */
    private TextView jiaodian;
    private ReceivablesBean receivablesBean;
    /**
     * Parsed isMissingPrice extra; 0 hides the missing-price label and any other value shows it.
     */
    int b_isMissingPrice;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        // The extras must include state, b_deposit, CsCustomerId, b_customerName and
        // isMissingPrice, the last as an integer string; state "1" also needs heji, and any other
        // state needs a serialized ReceivablesBean.
        Bundle bundle = this.getIntent().getExtras();
        if(bundle.getString("state").equals("1")){//合计
            b_heji = bundle.getString("heji");
        }else{//预览
            receivablesBean= (ReceivablesBean) bundle.getSerializable("ReceivablesBean");
            // Preview total: sums number times priceSell over the ticked (getdagou) bookings only.
            // Example: ticked rows 2 × 15.5 and 1 × 10 take the string "0" to "31.0" and then
            // "41.0"; with nothing ticked the total stays "0".
            for (int i = 0; i <receivablesBean.getBkBookingArray().size() ; i++) {
                if(receivablesBean.getBkBookingArray().get(i).getdagou()){
                    b_heji=String.valueOf(Double.valueOf(b_heji)+Double.valueOf(receivablesBean.getBkBookingArray().get(i).getnumber())*Double.valueOf(receivablesBean.getBkBookingArray().get(i).getPriceSell()));
                }

            }
        }
        String b_deposit = bundle.getString("b_deposit");//定金
        CsCustomerId = bundle.getString("CsCustomerId");
        String b_customerName = bundle.getString("b_customerName");
        b_isMissingPrice = Integer.valueOf(bundle.getString("isMissingPrice"));//0:已定价 1:未定价
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        TextView customerName = (TextView) findViewById(R.id.customerName);
        TextView heji = (TextView) findViewById(R.id.heji);
        TextView isMissingPrice = (TextView) findViewById(R.id.isMissingPrice);
        TextView deposit = (TextView) findViewById(R.id.deposit);
        TextView determine = (TextView) findViewById(R.id.determine);
        TextView finsh = (TextView) findViewById(R.id.finsh);
        et_deposit = (EditText) findViewById(R.id.et_deposit);
        customerName.setText(b_customerName);//(客源)来宾名称
        if(b_isMissingPrice==0){
            isMissingPrice.setVisibility(View.GONE);
        }else{
            isMissingPrice.setVisibility(View.VISIBLE);
        }
        heji.setText(Division.qianweifengetwo(b_heji));//（客源）合计
        deposit.setText(Division.qianweifengetwo(b_deposit));//已存入定金
        finsh.setOnClickListener(new View.OnClickListener() {//返回按钮
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {//存入
            @Override
            public void onClick(View view) {
                // An empty box only shows a toast; any non-empty text is passed through
                // Division.delDoubleQianwei before it is stored as the deposit.
                if(et_deposit.getText().toString().length()>0){
                    recDeposiBean.setDeposit(Division.delDoubleQianwei(et_deposit.getText().toString()));
                    PreservationNetwork(MyApplication.RecDeposit_url);//存入定金
                }else{
                    ToastUtils.toast(getApplicationContext(),"请输入定金金额");
                }

            }
        });
        // These fields stay the same for the whole screen, so they are set once here; CsCustomerId
        // comes from the extras and the user ID from the logged-in session in MyApplication.
        recDeposiBean.setCurrencyCode("CNY");
        recDeposiBean.setCsCustomerId(CsCustomerId);//CS_客户ID
        recDeposiBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        et_deposit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus the text goes through Division.delQianwei for editing and
                    // the keyboard is requested; on losing focus it is passed back through
                    // qianweifengetwo, the same formatter the labels use.
                    et_deposit.setText(Division.delQianwei(et_deposit.getText().toString()));
                    InputMethodManager imm = (InputMethodManager)et_deposit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(et_deposit,0);
                    int a=et_deposit.getText().toString().length();
                    et_deposit.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                            String b_CounponCodeString=s.toString();
                            int charCount = b_CounponCodeString.length();
                        }

                        @Override
                        public void afterTextChanged(Editable editable) {

                        }
                    });


                }else {
                    et_deposit.setText(Division.qianweifengetwo(et_deposit.getText().toString()));
                }

            }
        });
        }
        /**
         * Serializes recDeposiBean with Gson and posts it as a JSON body through xUtils; the
         * outcome is handled only in the callbacks below.
         */
        public void PreservationNetwork(String url) {
        System.out.println("ReceivablesBkActivity网址："+url);
        Gson gson = new Gson();
        String json=gson.toJson(recDeposiBean);//实体类转json格式
        System.out.println("ReceivablesBkActivity转换后json:"+json);
        //保存
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);// 设置是否以json方式发送数据
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("ReceivablesBkActivity返回数据"+result);
                Gson gson = new Gson();
                // Any response that Gson parses into a non-null Succes_Bean counts as stored:
                // result code 4 goes back to the caller with the deposit string under "deposit",
                // then the screen closes. The bean's fields are not inspected here.
                Succes_Bean recieveBackBean = gson.fromJson(result, Succes_Bean.class);
                if(recieveBackBean != null){
                    Intent intent=new Intent();
                    setResult(4,intent);
                    intent.putExtra("deposit", recDeposiBean.getDeposit());
                    finish();
                    System.out.println("保存成功");
                }
            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败DepositBkActivity" + ex);
                ToastUtils.toast(getApplicationContext(),"DepositBkActivity保存失败");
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
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN can hide the keyboard. When the focused view is an EditText and the
        // touch lands outside it, the keyboard is hidden and focus moves to jiaodian, which fires
        // et_deposit's focus listener to reformat the amount. The event is then dispatched
        // normally.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager)
                        getSystemService(INPUT_METHOD_SERVICE);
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
     * Returns true only when v is an EditText and the touch is outside its bounds in window
     * coordinates; null or any other view gives false. Example: a box at (40, 300) sized 600 × 100
     * keeps the keyboard for 40 < x < 640 and 300 < y < 400; the tests are strict, so a touch
     * exactly at x = 40 counts as outside.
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
        return false;
    }


    @Override
    public void onResume() {
        super.onResume();
    }
}

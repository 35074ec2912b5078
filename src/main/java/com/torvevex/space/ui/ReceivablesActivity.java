/*
 * Shows a payment-collection screen built from the launching intent's extras: customer name,
 * total, a missing-price flag, two deposit amounts, the current trip and a result code. The total
 * is split into a deposit offset and an amount still receivable. The user can edit both fields,
 * and typing in the offset recomputes the receivable figures. A trip can be chosen through
 * TripSelectorActivity with request code 2. Confirming returns the trip id, offset and amount to
 * the caller under the result code it supplied. Tapping outside the focused EditText hides the
 * keyboard and moves focus to a placeholder view, which makes the focus listeners reformat the
 * edited text.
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
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;

/**
 * 收款
 */
public class ReceivablesActivity extends AppCompatActivity {

    /**
     * Combined deposit as a string: the sum of the "deposit" and "deposit_local" extras, computed
     * in onCreate.
     */
    private String b_deposit;
    /**
     * Trip name and id. The id starts from the intent, is replaced by a trip picked in the
     * selector, and is returned on confirm.
     */
    private String cdTripIdRr,cdTripIdRrId;
    private TextView cdTripIdRrName;
    private LinearLayout ll_cdTripId;
    /**
     * Placeholder view that takes focus when the user taps outside an EditText, so the EditText's
     * focus-lost branch runs.
     */
    private TextView jiaodian;
    /**
     * Result code passed to setResult on confirm; it comes from the "code" extra rather than a
     * fixed constant.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before the content view is set, so this comes ahead of
        // setContentView.
        this.supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
        setContentView(R.layout.activity_receivables);


        Bundle bundle = this.getIntent().getExtras();
        String b_customerName = bundle.getString("customerName");
        String b_heji = bundle.getString("heji");
        String b_isMissingPrice = bundle.getString("isMissingPrice");
        b_deposit = bundle.getString("deposit");
        String b_deposit_local = bundle.getString("deposit_local");
        cdTripIdRr = bundle.getString("cdTripIdRr");
        cdTripIdRrId = bundle.getString("cdTripIdRrId");
        // Both deposit extras are parsed as doubles and summed. For example, "100" and "50" give
        // "150.0"; a non-numeric or missing extra throws here.
        b_deposit = String.valueOf(Double.parseDouble(b_deposit)+Double.parseDouble(b_deposit_local));
        code = Integer.valueOf(bundle.getString("code"));

        jiaodian= (TextView) findViewById(R.id.jiaodian);
        cdTripIdRrName = (TextView) findViewById(R.id.cdTripIdRrName);
        ll_cdTripId = (LinearLayout) findViewById(R.id.ll_cdTripId);
        cdTripIdRrName.setText(cdTripIdRr);
        final TextView customerName = (TextView) findViewById(R.id.customerName);
        final TextView heji = (TextView) findViewById(R.id.heji);
        final TextView isMissingPrice = (TextView) findViewById(R.id.isMissingPrice);
        final TextView deposit = (TextView) findViewById(R.id.deposit);
        final EditText dk_deposit = (EditText) findViewById(R.id.dk_deposit);
        final TextView receivable = (TextView) findViewById(R.id.receivable);
        final TextView determine = (TextView) findViewById(R.id.determine);
        final TextView finsh = (TextView) findViewById(R.id.finsh);

        final EditText amountRr = (EditText) findViewById(R.id.amountRr);

        customerName.setText(b_customerName);
        heji.setText(Division.qianweifengetwo(b_heji));
        // The label is hidden when the flag string is exactly "true" and shown for any other
        // value.
        if(b_isMissingPrice.equals("true")){ isMissingPrice.setVisibility(View.GONE); }else { isMissingPrice.setVisibility(View.VISIBLE);}
        deposit.setText(Division.qianweifengetwo(b_deposit));

        // If the deposit covers the total, the offset is capped at the total and nothing is
        // receivable. For example, a total of 100 with a deposit of 150 gives offset 100 and
        // receivable 0. A total of 300 with a deposit of 150 gives offset 150 and receivable 150.
        if(Double.valueOf(b_deposit)>=Double.valueOf(b_heji)){
            dk_deposit.setText(Division.qianweifengetwo(b_heji));
            receivable.setText(Division.qianweifengetwo("0"));
            amountRr.setText(Division.qianweifengetwo("0"));
        }else {
            dk_deposit.setText(Division.qianweifengetwo(b_deposit));
            receivable.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(b_heji)-Double.valueOf(b_deposit))));
            amountRr.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(b_heji)-Double.valueOf(b_deposit))));
        }

        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();

                    intent.putExtra("cdTripIdRrId", cdTripIdRrId);

                // Both values are passed through Division.delDoubleQianwei before being returned,
                // so the caller gets them in that form rather than as displayed.
                intent.putExtra("depositOffset", Division.delDoubleQianwei(dk_deposit.getText().toString()));
                intent.putExtra("amountRr", Division.delDoubleQianwei(amountRr.getText().toString()));
                // The caller must match on the code it passed in, not on RESULT_OK.
                setResult(code, intent);
                //返回值添加CODE
                ReceivablesActivity.this.finish();
            }
        });

        ll_cdTripId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {// 选择一次旅程
                // Request code 2 here must match the check in onActivityResult. The current trip
                // text is sent as "riqi".
                Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                intent.putExtra("code","2");
                intent.putExtra("riqi", cdTripIdRrName.getText().toString());
                intent.putExtra("attribute","xs");
                startActivityForResult(intent, 2);
            }
        });

        amountRr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On focus the text goes through Division.delQianwei for editing. On focus
                    // loss it goes back through Division.qianweifengetwo for display.
                    amountRr.setText(Division.delQianwei(amountRr.getText().toString()));
                    InputMethodManager imm = (InputMethodManager) amountRr.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(amountRr, 0);// 第二个参数为额外标志，如果没有额外标志，可以填0
                    if(amountRr.getText().toString().length()<=0){}
                    // A new watcher is attached each time the field gains focus.
                    amountRr.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                           if(s.toString().length()>0){
                                if(dk_deposit.getText().toString().length()>0){}
                                }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                }
                else {
                    amountRr.setText(Division.qianweifengetwo(amountRr.getText().toString()));
                }
            }
        });

        // The offset field follows the same focus pattern as the amount field, and its watcher
        // also keeps the receivable figures in step.
        dk_deposit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    dk_deposit.setText(Division.delQianwei(dk_deposit.getText().toString()));
                    InputMethodManager imm = (InputMethodManager) dk_deposit.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(dk_deposit, 0);// 第二个参数为额外标志，如果没有额外标志，可以填0
                    if(dk_deposit.getText().toString().length()<=0){}
                    dk_deposit.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            try {
                            if(s.toString().length()>0){
                                // Receivable and amount are set to the total minus the typed
                                // offset. For example, a total of 300 with an offset of 120 gives
                                // 180. An emptied field resets both to the full total.
                                receivable.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(b_heji)-Double.valueOf(Division.delQianwei(s.toString())))));
                                amountRr.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(b_heji)-Double.valueOf(Division.delQianwei(s.toString())))));
                            }else {
                                receivable.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(b_heji))));
                                amountRr.setText(Division.qianweifengetwo(String.valueOf(Double.valueOf(b_heji))));
                            }
                            } catch (NumberFormatException e) {
                                // 输入尚未构成完整数字，暂不更新
                            }
                           if(s.toString().length()>0){
                                if(amountRr.getText().toString().length()>0){ }
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });

                }
                else {
                    // Reformats the offset for display when focus leaves, for example after
                    // dispatchTouchEvent moves focus to the placeholder view.
                    dk_deposit.setText(Division.qianweifengetwo(dk_deposit.getText().toString()));
                }
            }
        });
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // Only results from the trip selector are handled. Getting the extras throws if the
        // selector returned no intent; the exception is swallowed and the previous trip id and
        // name are kept.
        if (requestCode == 2) {
            try {
                System.out.println("打印出收款行程ID1"+data.getStringExtra("ID"));
                    cdTripIdRrId = data.getStringExtra("ID");
                    cdTripIdRrName.setText(data.getStringExtra("riqi"));
            } catch (Exception e) {

            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }



    /**
     * Only ACTION_DOWN is checked, so the keyboard is hidden once per gesture. Moving focus to the
     * placeholder view triggers the EditText focus-lost formatting. The event is still passed to
     * super, so the tapped view receives it.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    jiaodian.setClickable(true);
                    jiaodian. setFocusable(true);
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
     * 判断点击的是不是EditText
     *
     * @param v
     * @param event
     * @return
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
        // Returns true only when the focused view is an EditText and the touch falls outside its
        // bounds. A null or non-EditText focus returns false, so the keyboard is left alone.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The raw event coordinates are compared against the view's window position and size.
            // The comparisons are strict, so a touch exactly on an edge counts as outside.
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
}

/*
 * Collects the deposit taken on a new order and returns it to the caller as the result extra
 * deposit_local, without any network call. The caller passes everything as strings: the result
 * code, the order total, the customer's existing deposit, any earlier deposit for this order and a
 * flag saying whether all goods have prices. The input shows plain text while focused and
 * formatted text once focus leaves. dispatchTouchEvent moves focus away on taps outside the field,
 * which hides the keyboard and triggers that formatting.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.ToastUtils;

/**
 * 新叫货单的定金：输入本单收取的定金，返回 deposit_local（不联网，随叫货单一起保存）
 */
public class DepositActivity extends AppCompatActivity {

    private EditText et_deposit;
    private TextView jiaodian;
    /**
     * The caller chooses the result code and setResult sends it back, so the caller can tell which
     * request this screen answers.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_deposit);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        Bundle bundle = getIntent().getExtras();
        code = Integer.valueOf(bundle.getString("code"));
        String b_heji = bundle.getString("heji");
        String b_deposit = bundle.getString("deposit");//客户已存定金
        String b_deposit_local = bundle.getString("deposit_local");//本单定金

        jiaodian = (TextView) findViewById(R.id.jiaodian);
        TextView customerName = (TextView) findViewById(R.id.customerName);
        TextView heji = (TextView) findViewById(R.id.heji);
        TextView isMissingPrice = (TextView) findViewById(R.id.isMissingPrice);
        TextView deposit = (TextView) findViewById(R.id.deposit);
        TextView determine = (TextView) findViewById(R.id.determine);
        TextView finsh = (TextView) findViewById(R.id.finsh);
        et_deposit = (EditText) findViewById(R.id.et_deposit);

        customerName.setText(bundle.getString("customerName"));
        heji.setText(Division.qianweifengetwo(b_heji));
        deposit.setText(Division.qianweifengetwo(b_deposit));
        //true：所有商品都有价格
        if (bundle.getString("isMissingPrice").equals("true")) {
            // The missing-price hint is hidden only when the flag equals the string true; any
            // other value shows it.
            isMissingPrice.setVisibility(View.GONE);
        } else {
            isMissingPrice.setVisibility(View.VISIBLE);
        }
        // Only a positive earlier deposit is prefilled; a zero leaves the field empty, and confirm
        // then asks for an amount until the user types one.
        if (Double.parseDouble(b_deposit_local) > 0) {
            et_deposit.setText(Division.qianweifengetwo(b_deposit_local));
        }

        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        determine.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (et_deposit.getText().toString().length() > 0) {
                    Intent intent = new Intent();
                    // The field may hold plain text if it is still focused or formatted text if
                    // focus has left, so the value always goes through Division.delDoubleQianwei
                    // before it is returned.
                    intent.putExtra("deposit_local", Division.delDoubleQianwei(et_deposit.getText().toString()));
                    setResult(code, intent);
                    finish();
                } else {
                    ToastUtils.toast(getApplicationContext(), "请输入定金金额");
                }
            }
        });
        et_deposit.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On gaining focus, Division.delQianwei strips the shown formatting so the user
                // edits plain text; on losing focus, Division.qianweifengetwo is applied again,
                // except when the field is empty.
                if (hasFocus) {
                    et_deposit.setText(Division.delQianwei(et_deposit.getText().toString()));
                } else if (et_deposit.getText().toString().length() > 0) {
                    et_deposit.setText(Division.qianweifengetwo(et_deposit.getText().toString()));
                }
            }
        });
    }

    //点击输入框以外时收起键盘
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (v instanceof EditText) {
                // The hit test uses strict comparisons, so a tap exactly on the field's edge
                // counts as outside: with the field spanning x 40 to 240, x 50 is inside and x 40
                // is outside.
                int[] leftTop = {0, 0};
                v.getLocationInWindow(leftTop);
                boolean inside = ev.getX() > leftTop[0] && ev.getX() < leftTop[0] + v.getWidth()
                        && ev.getY() > leftTop[1] && ev.getY() < leftTop[1] + v.getHeight();
                if (!inside) {
                    InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Focus must move to another view for the EditText's focus listener to fire,
                    // so jiaodian is made focusable in touch mode and takes the focus.
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();
                }
            }
        }
        // The event is always passed on, so the tap still reaches the view that was touched.
        return super.dispatchTouchEvent(ev);
    }
}

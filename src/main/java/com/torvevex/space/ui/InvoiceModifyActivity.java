/*
 * Lets the user change or remove the quantity of one cart line and hands the result back to the
 * calling screen. onCreate reads the line's fields from string extras, fills the views and loads a
 * thumbnail. It also wires the buttons: "done" returns Position and the edited qty, delete returns
 * qty "0", and the image opens GalleryActivity. The quantity field shows the raw qty while focused
 * and a Division.qianweifenge-formatted value otherwise. dispatchTouchEvent moves focus away when
 * the user taps outside the input, which hides the keyboard and triggers that formatting.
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
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.bumptech.glide.Glide;

public class InvoiceModifyActivity extends AppCompatActivity {

    private LinearLayout dianji;
    private TextView jiaodian, delCart, finsh, baocun, tv_customerName, tv_brandName, tv_specName;
    private String specName, cntCart, cmCommId, brandName, customerName,
            commName, extName, imageName, qty, Position, specId;
    private ImageView IMG;
    private EditText pdQty;
    /**
     * Never assigned, so each setResult below sends result code 0.
     */
    private int code;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Must come before setContentView, since window features cannot be requested once content
        // is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invoice_modify);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT); //强制为竖屏
        Bundle extras = getIntent().getExtras();
        // Every value, including Position and qty, arrives as a String; a missing extra gives
        // null.
        Position = extras.getString("Position");
        specName = extras.getString("specName");
        cmCommId = extras.getString("cmCommId");
        brandName = extras.getString("brandName");
        commName = extras.getString("commName");
        specId = extras.getString("specId");
        qty = extras.getString("qty");
        customerName = extras.getString("customerName");
        extName = extras.getString("extName");
        imageName = extras.getString("imageName");

        pdQty = (EditText) findViewById(R.id.pdQty);
        tv_customerName = (TextView) findViewById(R.id.customerName);
        tv_customerName.setText(customerName);
        tv_specName = (TextView) findViewById(R.id.specName);
        delCart = (TextView) findViewById(R.id.delCart);
        tv_brandName = (TextView) findViewById(R.id.brandName);
        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        IMG = (ImageView) findViewById(R.id.IMG);
        baocun.setText("完成");
        IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The gallery opens only when the item has a non-empty image name; otherwise the
                // tap does nothing.
                if (imageName != null && !imageName.equals("")) {
                    Intent intent = new Intent(getApplication().getApplicationContext(), GalleryActivity.class);
                    intent.putExtra("isCommImage", "0");
                    intent.putExtra("commId", cmCommId);
                    intent.putExtra("commName", commName);
                    intent.putExtra("ImgState", "CK");
                    intent.putExtra("code", "1");
                    intent.putExtra("specName", specName);
                    intent.putExtra("specId", specId);
                    startActivity(intent);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }

            }
        });


        dianji = (LinearLayout) findViewById(R.id.dianji);
        finsh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_brandName.setText(brandName + "  " + commName);
        tv_specName.setText(specName);
        // The thumbnail URL is Comm_Img_Thunb + imageName + "." + extName; default_1242 shows
        // while loading and when loading fails.
        Glide.with(getApplicationContext())
                .load(MyApplication.Comm_Img_Thunb + imageName + "." + extName)
                .error(R.drawable.default_1242) //图片无法加载图片
                .placeholder(R.drawable.default_1242)//默认图片
                .into(IMG);
        //保存
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The TextWatcher below keeps qty current, so an emptied field blocks saving with
                // a toast instead of returning an empty quantity.
                if (qty.equals("")){
                    ToastUtils.toast(getApplicationContext(),"请输入商品数量");
                    return;
                }

                Intent intent = new Intent();
                // The caller gets back the Position it passed in, so it can tell which line the
                // qty belongs to.
                intent.putExtra("Position", String.valueOf(Position));
                intent.putExtra("qty", qty);
                setResult(code, intent);
                finish();
            }
        });

        //删除
        delCart.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Deletion is reported as a quantity of "0" through the same result extras as
                // saving.
                qty = "0";
                Intent intent = new Intent();
                intent.putExtra("Position", String.valueOf(Position));
                intent.putExtra("qty", qty);
                setResult(code, intent);
                finish();
            }
        });
        //改变输入状态

        pdQty.setText(qty);
        pdQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus, the formatted text is swapped for the raw qty so the user edits the
                // unformatted value.
                if (hasFocus) {

                    if (pdQty.getText().toString().length() > 0) {
                        // Only non-empty text is replaced, so an empty field stays empty.
                        pdQty.setText(qty);
                        InputMethodManager inputManager = (InputMethodManager) pdQty.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        inputManager.showSoftInput(pdQty, 0);
                    }


                    // Keeps qty in step with the typed text: non-empty input is stored as
                    // Division.delQianwei of it, and an emptied field stores "".
                    pdQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.toString().length() > 0) {
                                qty = Division.delQianwei(s.toString());

                            } else {

                                qty = "";
                            }

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }

                    });

                } else {
                    // On focus loss the field shows qty as formatted by Division.qianweifenge,
                    // while qty itself keeps the unformatted value.
                    pdQty.setText(Division.qianweifenge(qty));
                }

            }
        });
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        // 获得当前得到焦点的View，一般情况下就是EditText（特殊情况就是轨迹求或者实体案件会移动焦点）
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            // Only a press outside the focused EditText hides the keyboard; presses inside it
            // leave typing undisturbed.
            if (isShouldHideInput(v, event)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    // Giving focus to the jiaodian view takes it from pdQty, whose focus listener
                    // then shows the formatted quantity.
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    jiaodian.requestFocusFromTouch();//请求焦点
                }
            }
            // The down event still goes through normal dispatch, so the tapped button receives it.
            return super.dispatchTouchEvent(event);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(event)) {
            return true;
        }
        return onTouchEvent(event);
    }

    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            // Example: an EditText at window position (100, 400) sized 300×80 spans x 100–400 and
            // y 400–480. A tap at (250, 450) is inside and returns false, and one at (50, 450)
            // returns true.
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // The strict comparisons mean a tap exactly on an edge counts as outside.
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        // When no view has focus, or the focused view is not an EditText, the keyboard is not
        // hidden.
        return false;
    }
}

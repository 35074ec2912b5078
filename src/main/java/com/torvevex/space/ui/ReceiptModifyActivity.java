/*
 * Lets the user change the quantity and price of one receipt line, passed in as separate string
 * extras, and returns the edited pair to the calling activity. onCreate copies the extras into
 * fields, fills the item-editing layout and wires the listeners. Focus listeners switch each field
 * between raw and formatted text. Text watchers write keystrokes into the qty and price fields and
 * recompute the total. Save and delete both finish with setResult under the code extra, sending
 * Position, price and qty.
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
import com.torvevex.space.utils.currencyCodeRW;
import com.bumptech.glide.Glide;

public class ReceiptModifyActivity extends AppCompatActivity {
    private TextView Total;
    private ImageView IMG;
    private TextView delCart;
    private TextView brandName;
    private TextView finsh;
    /**
     * Line index read from the extras and returned unchanged with both the save and delete
     * results.
     */
    private String Position;
    private TextView baocun;
    /**
     * Focus target used by dispatchTouchEvent so the edited field loses focus and runs its
     * formatting branch.
     */
    private TextView jiaodian;
    private TextView tv_customerName;
    private EditText pdQty;
    private EditText priceCost;
    private LinearLayout dianji;
    private TextView storeGoods;
    private TextView currencyCode;
    private String itemDesc ;
    private String specName ;
    private String cmSpecId ;
    /**
     * Current price string: the price watcher overwrites it on each edit, and both the save and
     * delete handlers send it back.
     */
    private String price ;
    /**
     * Current quantity string: the quantity watcher stores "" for a cleared field, and delete
     * forces it to "0" before returning.
     */
    private String qty ;
    private String cmCommId ;
    private String customerName;
    private String imageName;
    private String extName;
    /**
     * Result code for setResult, parsed from the string extra "code"; Integer.valueOf throws
     * NumberFormatException if it is missing or not an integer.
     */
    private int code ;
    /**
     * Currency code from the extras, appended to every total. The currencyCode label instead shows
     * the value from currencyCodeRW.currencyCodeRead, so the two can differ.
     */
    private String CurrencyCode;
    private String cntCart;
    protected void onCreate(Bundle savedInstanceState) {
        // The no-title feature must be requested before super.onCreate and setContentView, because
        // window features cannot be requested once content has been added.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt_modify);
        //竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //接受数据
        Bundle bundle = this.getIntent().getExtras();
        // Every value arrives as a string extra; price and qty are kept as strings and are parsed
        // only when a total is computed.
        Position = bundle.getString("Position");
        itemDesc = bundle.getString("itemDesc");
        specName = bundle.getString("specName");
        cmSpecId = bundle.getString("cmSpecId");
        price = bundle.getString("price");
        qty = bundle.getString("qty");
        cmCommId = bundle.getString("cmCommId");
        customerName = bundle.getString("customerName");
        extName = bundle.getString("extName");
        imageName = bundle.getString("imageName");
        code =Integer.valueOf(bundle.getString("code"));
        CurrencyCode = bundle.getString("CurrencyCode");
        tv_customerName = (TextView) findViewById(R.id.customerName);
        tv_customerName.setText(customerName);
        IMG = (ImageView) findViewById(R.id.IMG);
        delCart = (TextView) findViewById(R.id.delCart);
        // The delete button is relabeled for removing the line from the receipt; the rest of the
        // layout is used as inflated.
        delCart.setText("移出收款单");
        brandName = (TextView) findViewById(R.id.brandName);
        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        storeGoods = (TextView) findViewById(R.id.storeGoods);
        Total = (TextView) findViewById(R.id.Total);
        pdQty = (EditText) findViewById(R.id.pdQty);
        dianji = (LinearLayout) findViewById(R.id.dianji);
        priceCost = (EditText) findViewById(R.id.priceCost);
        currencyCode =(TextView) findViewById(R.id.currencyCode);
        // The currency label is read through currencyCodeRW with the application context rather
        // than taken from the extras.
        currencyCode.setText(currencyCodeRW.currencyCodeRead(getApplicationContext()));

        //返回购物车商品列表操作
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        //商品品牌名称显示
        brandName.setText(itemDesc);

        //商品图片显示
         Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb +
          imageName + "." + extName).error(R.drawable.default_1242).
                placeholder(R.drawable.default_1242).into(IMG);

        // The gallery opens only when imageName is non-empty. commName is sent as "", ids come
        // from the extras, isCommImage "0", ImgState "CK" and code "1" are fixed strings, and a
        // fade replaces the default transition.
        IMG.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (imageName != null && !imageName.equals("")) {
                    Intent i = new Intent(getApplication().getApplicationContext(), GalleryActivity.class);
                    i.putExtra("isCommImage", "0");
                    i.putExtra("commId", cmCommId);
                    i.putExtra("commName", "");
                    i.putExtra("ImgState", "CK");
                    i.putExtra("code", "1");
                    i.putExtra("specName", specName);
                    i.putExtra("specId", cmSpecId);
                    startActivity(i);
                    overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
                }
            }
        });

        //保存选中一个购物车商品信息操作
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                // Quantity is checked first, then price. Each failure shows a toast and keeps the
                // screen open, and a field the user cleared holds "", so either check catches it.
                if (qty.equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入商品数量");
                }else if (price.equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入商品名称");
                }else {
                    if(price.equals("")) price = "0.00";
                    //返回购物车商品列表显示新的数据
                    Intent intent = new Intent();
                    intent.putExtra("Position", String.valueOf(Position));
                    intent.putExtra("price",price);
                    intent.putExtra("qty",qty);
                    // The incoming code is reused as the result code. The result is delivered when
                    // finish runs.
                    setResult(code, intent);
                    finish();
                }
            }
        });

        //删除一行当前后的购物车数据操作
        delCart.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Delete returns quantity "0" with the current price, using the same result code
                // and Position as a save.
                qty = "0";
                //返回购物车商品列表显示新的数据
                Intent intent = new Intent();
                intent.putExtra("Position", String.valueOf(Position));
                intent.putExtra("price", price);
                intent.putExtra("qty", qty);
                setResult(code, intent);
                finish();

            }
        });

        //商品计算单企业总的商品金额显示
        Double totalD = Double.valueOf(Division.delDoubleQianwei(qty)) * Double.valueOf(Division.delDoubleQianwei(price));
        // The initial total is quantity times price, each passed through Division.delDoubleQianwei
        // before parsing. For example, strings that parse to 3 and 1.5 give 4.5, shown through
        // Division.qianweifengetwo followed by CurrencyCode. A product equal to 0.0 shows "-".
        if (totalD.equals(0) || totalD.equals(0.00)) {
            Total.setText("-");
        } else {
            Total.setText(Division.qianweifengetwo(String.valueOf(totalD)) + CurrencyCode);
        }

        //成本
        priceCost.setText(Division.qianweifengetwo(price));
        //商品数量
        pdQty.setText(qty);
        // On focus gain, a non-empty field is reloaded with the raw qty and the keyboard is shown.
        // On focus loss, the field shows Division.qianweifenge of qty, so formatting appears only
        // while the field is not being edited.
        pdQty.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //此处为得到焦点时的处理内容
                    if (pdQty.getText().toString().length() > 0) {
                        //商品数量
                        pdQty.setText(qty);
                        InputMethodManager imm = (InputMethodManager) pdQty.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(pdQty, 0);
                    }
                    // The watcher is attached inside the focus-gain branch, so typing updates qty
                    // only after the field has been focused once. Later setText calls, including
                    // the one on focus loss, also run it.
                    pdQty.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            //商品计算单企业总的商品金额显示
                            Double totalD = Double.valueOf(Division.delDoubleQianwei(s.toString()))
                                    * Double.valueOf(Division.delDoubleQianwei(price));
                            // The total uses the typed text times the stored price, so it updates
                            // on each keystroke.
                            if (totalD.equals(0) || totalD.equals(0.00)) {
                                Total.setText("-");
                            } else {
                                Total.setText(Division.qianweifengetwo(String.valueOf(totalD)) + CurrencyCode);
                            }

                            if (s.toString().length() > 0) {
                                // Typed quantity is stored after Division.delQianwei; a cleared
                                // field stores "", which the save check rejects.
                                qty= Division.delQianwei(s.toString());
                            } else {
                                qty = "";
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                    });

                } else {
                    //此处为失去焦点时的处理内容
                    //商品数量
                    pdQty.setText(Division.qianweifenge(qty));
                }
            }
        });

        // Same raw/formatted switch for the price field, keyed on the stored price string.
        priceCost.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    //此处为得到焦点时的处理内容
                    if (priceCost.getText().toString().length() > 0) {
                        // A stored "0.00" keeps its formatted display; any other price is replaced
                        // with the raw string for editing.
                        if(!price.equals("0.00"))priceCost.setText(price);
                        InputMethodManager imm = (InputMethodManager) priceCost.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(priceCost, 0);
                    }
                    priceCost.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void onTextChanged(CharSequence s, int start, int before,
                                                  int count) {
                            //商品计算单企业总的商品金额显示
                            Double totalD = Double.valueOf(Division.delDoubleQianwei(qty))
                                    * Double.valueOf(Division.delDoubleQianwei(s.toString()));
                            // Here the stored qty is multiplied by the typed price, so whichever
                            // field is edited the total uses the other field's stored value.
                            if (totalD.equals(0) || totalD.equals(0.00)) {
                                Total.setText("-");
                            } else {
                                Total.setText(Division.qianweifengetwo(String.valueOf(totalD)) + CurrencyCode);
                            }

                            if (s.toString().length() > 0) {
                                // Price is stored after Division.delDoubleQianwei; a cleared field
                                // stores "", which makes save show its toast.
                                price= Division.delDoubleQianwei(s.toString());
                            } else {
                                price = "";
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count,
                                                      int after) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }

                    });

                } else {
                    //此处为失去焦点时的处理内容
                    //单价
                    priceCost.setText(Division.qianweifengetwo(price));
                }
            }
        });
    }

    //手指单击其他位置结束编辑
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only a press (ACTION_DOWN) can end editing, and the check runs before the event reaches
        // any view.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                if (imm != null) {
                    // v cannot be null here, because isShouldHideInput returns true only for a
                    // non-null EditText.
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    // jiaodian is made focusable at the moment of use, and taking focus from touch
                    // pulls it off the EditText, running that field's focus-loss formatting.
                    jiaodian.requestFocusFromTouch();
                }
            }
            // Presses are always passed on after the check, so buttons and other fields still
            // receive the tap.
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other actions go to the window first and reach onTouchEvent only if no view consumed
        // them.
        return onTouchEvent(ev);
    }

    // 判断点击的位置是否隐藏键盘
    public boolean isShouldHideInput(View v, MotionEvent event) {
        // Only a focused EditText can cause hiding; with no focus or a non-text view focused, the
        // method returns false.
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            //获取输入框当前的location位置
            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            // Bounds use strict inequalities in window coordinates. For a field at top 400 with
            // height 120, bottom is 520, so a press at y = 520 counts as outside and hides the
            // keyboard.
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

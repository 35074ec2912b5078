/*
 * Shows one receipt fetched from the server by the id in the launching Intent, lets the user
 * change the collected amount, receipt date, trip and item prices or quantities, and posts the
 * result back. homehuoqu fills receipBean from the GET response and builds MyAdapter's rows: one
 * header row of type 34, one row of type 35 per receipt item, and one footer row of type 36. It
 * also copies the editable fields into modRrBean, the upload model. The rows, the date picker and
 * the results from TripSelectorActivity and ReceiptModifyActivity write into receipBean and
 * modRrBean. The save button and the delete dialog rebuild modRrBean's item array from receipBean
 * and pass it to SavaReceipt; nothing is saved and no row is bound until the fetch has succeeded.
 */
package com.torvevex.space.ui;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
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
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ModRrBean;
import com.torvevex.space.bean.ReceipBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.selector.TripSelectorActivity;
import com.torvevex.space.utils.Division;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.UTC;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.mob.MobSDK;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 销售材料收款表界面
 */
public class ReceiptActivity extends AppCompatActivity {

    /**
     * Collected amount shown in the header row; reread from modRrBean each time the header is
     * bound or the amount field gains focus.
     */
    double heji=0;
    private Context mcontext = this;

    /**
     * jiaodian takes focus in dispatchTouchEvent when the keyboard is hidden, which moves focus
     * off the amount field and runs that field's focus-lost branch.
     */
    private TextView finsh, baocun,jiaodian;
    private RecyclerView recyclerView;
    /**
     * Row list backing MyAdapter; empty until homehuoqu succeeds, then one type-34 row, one
     * type-35 row per receipt item and one type-36 row, in that order, so item rows sit at adapter
     * positions 1 to n.
     */
    private List<Type.Receiptctivity> list = new ArrayList<>();
    /**
     * Receipt as parsed from the server; null until the fetch succeeds. Item edits and the picked
     * date are written here, and both save paths rebuild the upload items from it.
     */
    private ReceipBean receipBean;
    String currencyCode;
    private MyAdapter myAdapter;
    /**
     * depositOffset and amountRr on the next line hold modRrBean's values from before the save
     * button adjusts them, so onError in SavaReceipt can put them back.
     */
    private String rpReceiptId,depositOffset,customerName;
    private String tripName,cdTripId,csCustomerId,amountRr;
    /**
     * Upload model serialized by SavaReceipt; its RpReceipt and empty item array are created in
     * onCreate, before any handler can reach them.
     */
    ModRrBean modRrBean = new ModRrBean();
    int mYear,mMonth,mDay;     //时间选择器时间

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Has to come before super.onCreate and setContentView, because window features can only
        // be requested before the content is set.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);   // 竖屏

        Intent intent = getIntent();
        // getExtras() must be non-null here; the receipt id is appended to RrItemList_url to build
        // the fetch request.
        rpReceiptId = intent.getExtras().getString("rpReceiptId");
        // Reads the user id from MyApplication.loginBean_success, so a completed login must exist
        // before this screen opens.
        modRrBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        ModRrBean.RpReceiptBean rpReceiptBean=new ModRrBean.RpReceiptBean();
        modRrBean.setRpReceipt(rpReceiptBean);  //初始化RpReceipt
        modRrBean.setCurrentDatetime(UTC.Local2UTCf());
        // The item array starts empty and is cleared and refilled from receipBean each time a save
        // is triggered.
        List<ModRrBean.RpReceiptBean.RpItemArrayBean> rpItemArrayBeanList = new ArrayList<>();
        modRrBean.getRpReceipt().setRpItemArray(rpItemArrayBeanList);   //初始化 rpItemArrayBeanList

        //完成按钮监听
        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        // Closes without saving and without setting a result.
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ReceiptActivity.this.finish();
            }
        });
        // Save: backs up the amount and deposit, splits the entered amount between deposit offset
        // and collected amount, rebuilds the item array from receipBean and posts modRrBean.
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Before the fetch succeeds there is nothing to save, so the tap is ignored.
                if (receipBean == null) {
                    return;
                }
                // Backups for SavaReceipt's onError. Without them a failed save would leave the
                // adjusted values, and the next tap would subtract the deposit again: 500 with
                // deposit 200 becomes 300, then 100.
                amountRr = modRrBean.getRpReceipt().getAmountRr();
                depositOffset = modRrBean.getRpReceipt().getDepositOffset();
                modRrBean.getRpReceipt().getRpItemArray().clear();
                // The field holds collected amount plus deposit (see homehuoqu), and the deposit
                // part is taken out here. With deposit 200, entering 500 saves amount 300.0 and
                // deposit 200; entering 150 is not above 200, so deposit becomes 150.0 and amount
                // 0.00.
                if (modRrBean.getRpReceipt().getAmountRr().length()>0){    //获取输入的收款
                    if (Double.valueOf(Division.delDoubleQianwei(modRrBean.getRpReceipt().getAmountRr())) > Double.valueOf(modRrBean.getRpReceipt().getDepositOffset())){
                        System.out.println("哈哈哈定金："+modRrBean.getRpReceipt().getDepositOffset());
                        System.out.println("哈哈哈收款："+modRrBean.getRpReceipt().getAmountRr());
                        modRrBean.getRpReceipt().setAmountRr(String.valueOf(Double.valueOf(Division.delDoubleQianwei(modRrBean.getRpReceipt().getAmountRr()))-
                                Double.valueOf(modRrBean.getRpReceipt().getDepositOffset())));
                        System.out.println("哈哈哈最后："+modRrBean.getRpReceipt().getAmountRr());
                    }else {
                        //定金抵消 余款=0 收款=0
                        modRrBean.getRpReceipt().setDepositOffset(String.valueOf(Double.valueOf(Division.delDoubleQianwei(modRrBean.getRpReceipt().getAmountRr()))));
                        // Equal values also land here: entering exactly 200 against deposit 200
                        // gives deposit 200.0 and amount 0.00.
                        modRrBean.getRpReceipt().setAmountRr("0.00");
                    }
                }
                // Each item is copied field by field from receipBean, so price and quantity
                // changes returned by ReceiptModifyActivity are included.
                for (int i = 0; i < receipBean.getRpReceipt().getRpReceiptItemArray().size(); i++) {
                    ModRrBean.RpReceiptBean.RpItemArrayBean addrpItemArrayBean = new ModRrBean.RpReceiptBean.RpItemArrayBean();
                    addrpItemArrayBean.setCurrencyCode(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getCurrencyCode());//币种 CurrencyCode
                    addrpItemArrayBean.setItemDesc(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getItemDesc());//备注 ItemDesc
                    addrpItemArrayBean.setPrice(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getPrice());//单价 Price
                    addrpItemArrayBean.setQty(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getQty());//数量 Qty
                    addrpItemArrayBean.setRefId(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getRefId());//关联ID RefId
                    addrpItemArrayBean.setRpReceiptId(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getRpReceiptId());//收款单ID RpReceiptId
                    addrpItemArrayBean.setRpReceiptItemId(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getRpReceiptItemId());//收款单详情 RpReceiptItemId
                    modRrBean.getRpReceipt().getRpItemArray().add(addrpItemArrayBean);   //往rpItemArrayBeanList中添加数据

                }
                SavaReceipt(MyApplication.ModRr_url);    //保存收款单
            }
        });

        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three spans, but the span lookup below gives every row all 3, so the grid shows one
        // full-width row per entry.
        final GridLayoutManager manager = new GridLayoutManager(getApplicationContext(), 3);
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

        // The request is asynchronous, so the refresh on the next line still sees an empty list;
        // the rows appear through the refresh in onSuccess.
        homehuoqu(MyApplication.RrItemList_url + rpReceiptId);
        myAdapter.notifyDataSetChanged();




    }

    /**
     * Tapping outside the focused EditText hides the keyboard and moves focus to jiaodian, which
     * fires the amount field's focus-lost formatting. The down event is still passed on, so the
     * tapped view handles it as usual.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);                         //获取焦点
                    jiaodian.setFocusableInTouchMode(true);              //获取焦点
                    jiaodian.requestFocusFromTouch();                    //获取焦点
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // 必不可少，否则所有的组件都不会有TouchEvent了
        if (getWindow().superDispatchTouchEvent(ev)) {
            return true;
        }
        // Other events go straight to the window and fall back to onTouchEvent when no view
        // consumes them.
        return onTouchEvent(ev);
    }

    /**
     * True only when v is an EditText and the touch lies outside its rectangle in the window.
     * Touches exactly on an edge count as outside because the bounds test is strict.
     * getLocationInWindow and the x and y of the event as the activity receives it are both window
     * coordinates, so they compare directly.
     */
    public  boolean isShouldHideInput(View v, MotionEvent event) {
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
        // When nothing is focused, or the focus is not an EditText, the keyboard is never hidden.
        return false;
    }
    //收款单详情 收款明细
    public void homehuoqu(String webtext) {

        System.out.println("URL地址" + webtext);
        RequestParams params = new RequestParams(webtext);
        // Connects directly, bypassing any system proxy.
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();               //分析data数据
                // receipBean must be set before rows are added, because binding any row reads it.
                receipBean = gson.fromJson(result.toString(),ReceipBean.class);
                // The list is not cleared first, so each call appends another full set of rows.
                list.add(new Type.Receiptctivity(34));

                for (int i = 0; i < receipBean.getRpReceipt().getRpReceiptItemArray().size(); i++) {
                    list.add(new Type.Receiptctivity(35));
                }
                list.add(new Type.Receiptctivity(36));


                modRrBean.getRpReceipt().setRpReceiptId(receipBean.getRpReceipt().getRpReceiptId());//收款单ID
                modRrBean.getRpReceipt().setCurrencyCode(receipBean.getRpReceipt().getCurrencyCode());//币种
                modRrBean.getRpReceipt().setDepositOffset(receipBean.getRpReceipt().getDepositOffset());//已抵消的定金
                // The field shows the amount including the deposit: server amountRr 300 with
                // depositOffset 200 gives "500.0". The save button subtracts the deposit again.
                modRrBean.getRpReceipt().setAmountRr(String.valueOf(Double.valueOf(receipBean.getRpReceipt().getAmountRr())+Double.valueOf(receipBean.getRpReceipt().getDepositOffset())));//收款金额
                modRrBean.getRpReceipt().setCdTripId(receipBean.getRpReceipt().getCdTripId());//行程安排rid
                modRrBean.getRpReceipt().setRrDate(receipBean.getRpReceipt().getRrDate());//收款时间

                tripName = receipBean.getRpReceipt().getTripName();
                customerName = receipBean.getRpReceipt().getCustomerName();

                myAdapter.notifyDataSetChanged();           //刷新页面数据

            }
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败1111111111");
                // On failure the list stays empty, so no rows are shown and the save button does
                // nothing.
                ToastUtils.toast(MobSDK.getContext(), "获取收款单失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    //RecyclerView
    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.Receiptctivity, BaseViewHolder> {

        public MyAdapter(List<Type.Receiptctivity> myFriendlyCircleTypes) {
            super(myFriendlyCircleTypes);
            // View types: 34 is the header, 35 a receipt item and 36 the footer with the delete
            // button. These must match the codes homehuoqu puts into the list.
            addItemType(34, R.layout.receipt_item1);   //适配类型布局 必须要
            addItemType(35, R.layout.receipt_item2);
            addItemType(36, R.layout.receipt_item3);
        }

        @Override
        protected void convert(BaseViewHolder helper, final Type.Receiptctivity item) {
            // Runs for each visible row on every notifyDataSetChanged, so the listeners below are
            // set again each time a row is bound.
            switch (helper.getItemViewType()) {
                case 34:
                    helper.setText(R.id.customerName, customerName); //客人 CustomerId
                    helper.setText(R.id.rrDate,receipBean.getRpReceipt().getRrDate()); //收款时间 RrDate
                    helper.setText(R.id.tripName,tripName); //安排 CdTripId
                    // Sales total from the items, quantity times price: quantities 2 and 1 at
                    // prices 150 and 50 give 350. It is recomputed on every bind, so edits from
                    // ReceiptModifyActivity show after the refresh in onActivityResult.
                    double hej = 0;
                    for (int i = 0; i < receipBean.getRpReceipt().getRpReceiptItemArray().size(); i++) {
                        hej+=Double.valueOf(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getQty())*Double.valueOf(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getPrice());
                    }

                    helper.setText(R.id.amountAr,Division.qianweifengetwo(String.valueOf(hej)));   //当日销售合计 AmountAr

                    // The shown amount comes from modRrBean rather than the server value, so typed
                    // input survives a refresh.
                    heji = Double.valueOf(modRrBean.getRpReceipt().getAmountRr());
                    helper.setText(R.id.amountRr,Division.qianweifengetwo(String.valueOf(heji)));   //本次收款 AmountRr



                    helper.setOnClickListener(R.id.rrDate, new View.OnClickListener() {    //选择时间监听
                        @Override
                        public void onClick(View v) {
                            birthSetting();                 //弹出时间选择器
                        }
                    });
                    helper.setOnClickListener(R.id.tripName, new View.OnClickListener() {    //选择安排

                        @Override
                        public void onClick(View v) {
                            // Request code 2 sends the result to the trip branch of
                            // onActivityResult; the current trip name goes out under "riqi".
                            Intent data = new Intent(getApplicationContext(), TripSelectorActivity.class);
                            data.putExtra("code", "2");
                            data.putExtra("riqi", tripName);
                            data.putExtra("attribute", "yc");
                            startActivityForResult(data, 2);    //2 是选择安排

                        }
                    });

                    final EditText et_amountRr = helper.itemView.findViewById(R.id.amountRr);
                    // Gaining focus rewrites a nonempty field from the model, opens the keyboard
                    // and attaches a watcher. Losing focus rewrites the text and stores it in the
                    // model.
                    et_amountRr.setOnFocusChangeListener(new View.OnFocusChangeListener() {    //获取焦点监听  框选取焦点问题

                        @Override
                        public void onFocusChange(View v, boolean selected) {
                            if (selected) {   //有焦点
                                if (et_amountRr.getText().toString().length()>0){           //获取焦点 数据加逗号
                                    heji = Double.valueOf(modRrBean.getRpReceipt().getAmountRr());
                                    if (!String.valueOf(heji).equals("0") && !String.valueOf(heji).equals("0.00")){  //有数据 而且不为0
                                        et_amountRr.setText(Division.qianweifengetwo(String.valueOf(heji)));  //获取输入信息
                                    }
                                    InputMethodManager imm = (InputMethodManager) et_amountRr.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    imm.showSoftInput(et_amountRr, 0);    //弹出键盘
                                }
                                // Keeps modRrBean's amount in step with every keystroke. An
                                // emptied field stores "0", so the save button's length check and
                                // number parsing still receive a value.
                                et_amountRr.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        if (s.toString().length()>0){
                                            modRrBean.getRpReceipt().setAmountRr(Division.delDoubleQianwei(s.toString()));

                                        } else {
                                            modRrBean.getRpReceipt().setAmountRr("0");
                                        }
                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                            } else {
                                //取消焦点
                                if (et_amountRr.getText().toString().length()>0){           //取消焦点 数据加逗号
                                    // Passes the typed text through Division.delQianwei and
                                    // Division.qianweifengetwo, then stores the resulting text
                                    // through Division.delDoubleQianwei.
                                    et_amountRr.setText(Division.qianweifengetwo(Division.delQianwei(et_amountRr.getText().toString())));
                                    modRrBean.getRpReceipt().setAmountRr(Division.delDoubleQianwei(et_amountRr.getText().toString()));

                                }

                            }
                        }
                    });


                    break;
                case 35:

                    ImageView imageView = helper.itemView.findViewById(R.id.IMG);   //指定imgv 头像


                    // Item rows map to receipt items at getLayoutPosition() - 1 because the header
                    // sits at position 0. The image URL is Comm_Img_Thunb plus the image name, a
                    // dot and the extension.
                    Glide.with(getApplicationContext())
                            .load(MyApplication.Comm_Img_Thunb + receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getImageName()+"."+receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getExtName())
                            .error(R.drawable.default_1242)  //服务器数据报错就显示默认图片
                            .placeholder(R.drawable.default_1242) //占位符
                            .into(imageView);

                    helper.setText(R.id.itemDesc, receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getItemDesc());  //备注 ItemDesc
                    helper.setText(R.id.qty,"×  "+receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getQty());   //数量 Qty
                    helper.setText(R.id.price,Division.qianweifengetwo(receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getPrice())+""+receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());  //当地销售单价 Price

                    // Opens ReceiptModifyActivity with request code 1 and the item's index under
                    // "Position"; onActivityResult uses that index to write the returned price and
                    // qty back into receipBean.
                    helper.setOnClickListener(R.id.dianji, new View.OnClickListener() {   //修改监听
                        @Override
                        public void onClick(View v) {
                            Intent dingdanintent = new Intent(getApplicationContext(), ReceiptModifyActivity.class);  //跳转修改页面
                            dingdanintent.putExtra("code", String.valueOf("1"));
                            dingdanintent.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 1));    //位置
                            dingdanintent.putExtra("itemDesc", receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getItemDesc()); //制品项名称 ItemDesc
                            dingdanintent.putExtra("price", receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getPrice()); //当地价格 Price
                            dingdanintent.putExtra("qty", receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getQty()); //数量 Qty
                            dingdanintent.putExtra("extName", receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getExtName()); //图片扩展名 ExtName
                            dingdanintent.putExtra("imageName", receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getImageName()); //图片名 ImageName
                            dingdanintent.putExtra("customerName", customerName);  //客户名字 CustomerName
                            dingdanintent.putExtra("specName", receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getSpecName());  //规格名称 SpecName
                            dingdanintent.putExtra("cmSpecId", receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getCmSpecId());  //制品项规格 CmSpecId
                            dingdanintent.putExtra("cmCommId", receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getCmCommId());  //制品项ID CmCommId
                            dingdanintent.putExtra("commName", "");  //商品名称 CommName 为空字符
                            dingdanintent.putExtra("CurrencyCode", receipBean.getRpReceipt().getRpReceiptItemArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());  //币种 CurrencyCode
                            startActivityForResult(dingdanintent, 1);   //1 是修改
                        }
                    });

                    break;

                case 36:

                    // Footer delete button; tiaochuan2 asks for confirmation before anything is
                    // sent.
                    helper.setOnClickListener(R.id.del, new View.OnClickListener() {    //删除监听
                        @Override
                        public void onClick(View v) {
                            tiaochuan2();

                        }
                    });

                    break;

            }

        }
    }

    //回调结果
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // resultCode is not checked. When the child returns without data, data is null, the try
        // blocks swallow the exception and state stays unchanged.
        switch (requestCode) {
            case 2:  //选择安排
                try {
                    // TripSelectorActivity returns the trip name under "riqi" and its id under
                    // "ID". The name feeds the header row and the id goes to the upload model.
                    tripName = data.getStringExtra("riqi");     //返回实体
                    modRrBean.getRpReceipt().setCdTripId(data.getStringExtra("ID"));   //安排ID  CdTripId
                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                }
                break;
            case 1:  //修改明细
                try {
                    // Position is the item index sent when the edit started. Only price and qty
                    // are copied back, and the next save carries them because it rebuilds the
                    // items from receipBean.
                    String modicode = data.getStringExtra("Position");
                    int a = Integer.valueOf(modicode);

                    receipBean.getRpReceipt().getRpReceiptItemArray().get(a).setPrice(data.getStringExtra("price"));
                    receipBean.getRpReceipt().getRpReceiptItemArray().get(a).setQty(data.getStringExtra("qty"));

                    myAdapter.notifyDataSetChanged();

                    double sumjinE = 0;  //起始数 =0 必要条件
                    for (int i = 0; i < receipBean.getRpReceipt().getRpReceiptItemArray().size(); i++) {
                        //for循环的内容会运行集合中子项的次数
                        double qty = Double.valueOf(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getQty());
                        double sjprice = Double.valueOf(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getPrice());
                        double getjin_e = qty * sjprice;
                        sumjinE = sumjinE + getjin_e;
                    }
                } catch (Exception e) {
                    System.out.println("错误啊啊啊啊");
                }

                break;
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    //保存收款单
    public void SavaReceipt(String webtext) {

        // Posts the whole modRrBean as a JSON body, so callers must refill its item array before
        // calling.
        Gson gson = new Gson();
        String json = gson.toJson(modRrBean);
        System.out.println("转换后json:" + json);

        RequestParams params = new RequestParams(webtext);
        params.setAsJsonContent(true);  //是否 以Json 形式上传json数据

        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("ReceuotActivity返回：" + result);

                // Returns result code 3 with an empty Intent and closes the screen.
                Intent data = new Intent();   //用来活得data的
                ReceiptActivity.this.setResult(3, data);
                ReceiptActivity.this.finish();  //关闭当前页面
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败ReceuotActivity" + ex);
                // Restores the values the save button backed up, so a retry starts again from the
                // entered total. amountRr is then set to null, so the backups are applied only
                // once.
                if (amountRr != null) {
                    modRrBean.getRpReceipt().setAmountRr(amountRr);
                    modRrBean.getRpReceipt().setDepositOffset(depositOffset);
                    amountRr = null;
                }
                ToastUtils.toast(MobSDK.getContext(), "ReceuotActivity保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    //选择时间----------------------------------------------------------------------
    private DatePickerDialog.OnDateSetListener onDateSetListener = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker datePicker, int year, int selmonth, int selday) {
            int month = selmonth + 1;
            if (month < 10) {
                if (selday < 10) {
                    StringBuffer date = new StringBuffer().append(year).append("年")
                            .append("0").append(month).append("月")
                            .append("0").append(selday).append("日");
                } else {
                    StringBuffer date = new StringBuffer().append(year).append("年")
                            .append("0").append(month).append("月")
                            .append(selday).append("日");
                }

            } else {
                if (selday < 10) {
                    StringBuffer date = new StringBuffer().append(year).append("年")
                            .append(month).append("月")
                            .append("0").append(selday).append("日");
                } else {
                    StringBuffer date = new StringBuffer().append(year).append("年")
                            .append(month).append("月")
                            .append(selday).append("日");
                }

            }
            myAdapter.notifyDataSetChanged();
        }
    };

    //时间 弹框 避免手填
    private void birthSetting() {  //开始结束日期 按当前时间
        // The picker opens on today's date; adding 0 days leaves it unchanged.
        Calendar date = Calendar.getInstance();
        date.add(Calendar.DAY_OF_YEAR, 0);   //默认当天
        new DatePickerDialog(mcontext, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {

                String smonth = "";
                String sday = "";
                // DatePicker months are 0-based. Month and day are zero-padded, so month index 2
                // and day 7 become "03" and "07", giving year-03-07.
                int month = monthOfYear + 1;
                if (month < 10) {
                    smonth = "0" + String.valueOf(month);
                } else {
                    smonth = String.valueOf(month);
                }
                if (dayOfMonth < 10) {
                    sday += "0" + String.valueOf(dayOfMonth);
                } else {
                    sday = String.valueOf(dayOfMonth);
                }


                // Written to receipBean for the header display and to modRrBean for upload.
                receipBean.getRpReceipt().setRrDate(String.valueOf(year + "-" + smonth + "-" + sday));  //时间返回给本地
                modRrBean.getRpReceipt().setRrDate(String.valueOf(year + "-" + smonth + "-" + sday));  //时间返回给 上传实体
                myAdapter.notifyDataSetChanged();

            }
        }, date.get(Calendar.YEAR), date.get(Calendar.MONTH), date.get(Calendar.DAY_OF_MONTH)).show();
    }

    //删除收款单确认弹框
    private void tiaochuan2() {

        // Confirmation dialog; confirming posts the receipt with every item's quantity set to 0.
        View inflate = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);  //通过自定义 样式 中心弹出界面
        dialog.setContentView(inflate);
        dialog.show();

        TextView finsh = (TextView) inflate.findViewById(R.id.title);
        TextView cof = (TextView) inflate.findViewById(R.id.neirong).findViewById(R.id.neirong);
        TextView quxiao = (TextView) inflate.findViewById(R.id.quxiao);
        TextView del = (TextView) inflate.findViewById(R.id.del);
        del.setText("确定");


        /**
         * 数量全部置零后保存收款单
         */
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Items are rebuilt like the save button's loop, but with qty "0" and currency
                // fixed to "CNY". The amount and deposit are sent as they stand, without the save
                // button's split or backups.
                modRrBean.getRpReceipt().getRpItemArray().clear();
                for (int i = 0; i < receipBean.getRpReceipt().getRpReceiptItemArray().size(); i++) {
                    ModRrBean.RpReceiptBean.RpItemArrayBean addrpItemArrayBean = new ModRrBean.RpReceiptBean.RpItemArrayBean();
                    addrpItemArrayBean.setCurrencyCode("CNY");//币种 CurrencyCode
                    addrpItemArrayBean.setItemDesc(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getItemDesc());//备注 ItemDesc
                    addrpItemArrayBean.setPrice(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getPrice());//单价 Price
                    addrpItemArrayBean.setQty("0");//数量 Qty
                    addrpItemArrayBean.setRefId(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getRefId());//关联ID RefId
                    addrpItemArrayBean.setRpReceiptId(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getRpReceiptId());//收款单ID RpReceiptId
                    addrpItemArrayBean.setRpReceiptItemId(receipBean.getRpReceipt().getRpReceiptItemArray().get(i).getRpReceiptItemId());//收款单详情 RpReceiptItemId
                    modRrBean.getRpReceipt().getRpItemArray().add(addrpItemArrayBean);   //往rpItemArrayBeanList中添加数据

                }
                SavaReceipt(MyApplication.ModRr_url);    //保存收款单
                // The dialog closes at once; SavaReceipt finishes the activity only when the post
                // succeeds.
                dialog.dismiss();
            }
        });

        finsh.setText("要删除收款单吗?");
        // The body text is hidden, so the dialog shows only the question and the two buttons.
        cof.setVisibility(View.GONE);
        quxiao.setText("取消");

        /**
         * 取消
         */
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dialog.dismiss();

            }
        });


        // Each side gets a sixth of the screen width as padding: a 1080 px wide screen gives 180
        // px per side and leaves 720 px for the MATCH_PARENT dialog content.
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int width = dm.widthPixels;  //屏幕宽度
        int padding = width / 6;  // 6分之一
        Window dialogWindow = dialog.getWindow();
        dialogWindow.getDecorView().setPadding(padding, 0, padding, 0);


        WindowManager.LayoutParams lp = dialogWindow.getAttributes(); // 获取对话框当前的参数值
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;

        dialogWindow.setAttributes(lp);
    }


}

/*
 * Loads one purchase order by the pcHeaderId extra with an HTTP GET and shows it as a one-column
 * list: a header row, one row per commodity line, then a footer row with a delete action. Two
 * models are kept side by side: pcBean is the parsed server response that the adapter draws from,
 * and modPcBean is the upload payload that the save and delete paths serialize and POST. Edits
 * come back from selector and edit screens through onActivityResult, which changes one or both
 * models and redraws the list. Saving or deleting rebuilds the payload's commodity lines from
 * pcBean, posts it, and on success finishes with result code 3.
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
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.ModPcBean;
import com.torvevex.space.bean.PcBean;
import com.torvevex.space.bean.Type;
import com.torvevex.space.bean.csPkrCsArray;
import com.torvevex.space.selector.CurrencySelectorActivity;
import com.torvevex.space.selector.MerchantSelectorActivity;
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

import java.io.Serializable;
import java.net.Proxy;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PcActivity extends AppCompatActivity {
    private Context mcontext = this;
    private RecyclerView recyclerView;
    private TextView finsh, baocun, jiaodian;
    /**
     * Row-type list for the adapter: index 0 is the header (34), indexes 1..n are commodity rows
     * (35), and the last is the footer (36), so commodity index = layout position - 1.
     */
    private List<Type.Receiptctivity> list = new ArrayList<>();
    private MyAdapter myAdapter;
    /**
     * Stays null until the GET in homehuoqu succeeds; the adapter reads it freely because the row
     * list is empty before then.
     */
    private PcBean pcBean;
    String pcHeaderId;
    private String tripName;
    private String rrDate;
    //    上传
    String currencyCode;
    /**
     * Upload payload; onCreate gives it a header with an empty commodity array, and onSuccess and
     * the result handlers fill its header fields.
     */
    ModPcBean modPcBean = new ModPcBean();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before setContentView adds the content, so this
        // call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_receipt);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
//      接收ID
        Bundle bundle = this.getIntent().getExtras();
        // Needs the launching Intent to carry extras with pcHeaderId; getExtras() returns null
        // otherwise and this line throws.
        pcHeaderId = bundle.getString("pcHeaderId");
        TextView textView = (TextView) findViewById(R.id.title);
        textView.setText("采购单");
//      接收上传体
        modPcBean.setCurrentDatetime(UTC.Local2UTCf());
        // Requires a logged-in session, because loginBean_success is dereferenced directly.
        modPcBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        ModPcBean.PcHeaderBean pcHeaderBean = new ModPcBean.PcHeaderBean();
        modPcBean.setPcHeader(pcHeaderBean);
        // Attaches an empty commodity array so that save and delete can clear it and refill it
        // without a null check.
        ArrayList<ModPcBean.PcHeaderBean.PcCommArrayBean> list5 = new ArrayList<ModPcBean.PcHeaderBean.PcCommArrayBean>();
        modPcBean.getPcHeader().setPcCommArray(list5);
        finsh = (TextView) findViewById(R.id.finsh);
        baocun = (TextView) findViewById(R.id.baocun);
        jiaodian = (TextView) findViewById(R.id.jiaodian);
        finsh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // baocun does nothing until the order has loaded; after that it copies the five upload
        // fields of every pcBean line into the payload and posts it.
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (pcBean == null) {
                    return;
                }
                // Cleared first so that a second tap, or a save after a failed one, does not send
                // duplicate lines.
                modPcBean.getPcHeader().getPcCommArray().clear();
                for (int i = 0; i < pcBean.getPcHeader().getPcCommArray().size(); i++) {
                    ModPcBean.PcHeaderBean.PcCommArrayBean pcCommArrayBean = new ModPcBean.PcHeaderBean.PcCommArrayBean();
                    pcCommArrayBean.setCurrencyCode(pcBean.getPcHeader().getPcCommArray().get(i).getCurrencyCode());
                    pcCommArrayBean.setPcCommId(pcBean.getPcHeader().getPcCommArray().get(i).getPcCommId());
                    pcCommArrayBean.setPcHeaderId(pcBean.getPcHeader().getPcCommArray().get(i).getPcHeaderId());
                    pcCommArrayBean.setPcQty(pcBean.getPcHeader().getPcCommArray().get(i).getPcQty());
                    pcCommArrayBean.setPriceCost(pcBean.getPcHeader().getPcCommArray().get(i).getPriceCost());
                    modPcBean.getPcHeader().getPcCommArray().add(pcCommArrayBean);
                }

                SavaReceipt(MyApplication.ModPc_url);

            }
        });
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        // Three spans, with every item given all three by the SpanSizeLookup below, so each row
        // takes the full width and the grid acts as a single column.
        final GridLayoutManager layoutManager = new GridLayoutManager(getApplicationContext(), 3);
        recyclerView.setLayoutManager(layoutManager);
        myAdapter = new MyAdapter(list);
        recyclerView.setAdapter(myAdapter);
        recyclerView.setNestedScrollingEnabled(false);
        myAdapter.setSpanSizeLookup(new BaseQuickAdapter.SpanSizeLookup() {
            @Override
            public int getSpanSize(GridLayoutManager gridLayoutManager, int i) {
                // 每项占满整行
                return 3;
            }
        });
        // The request is asynchronous, so the notify on the next line runs on an empty list; the
        // real refresh happens in onSuccess.
        homehuoqu(MyApplication.PcCoom_url + pcHeaderId);
        myAdapter.notifyDataSetChanged();
    }

    public class MyAdapter extends BaseMultiItemQuickAdapter<Type.Receiptctivity, BaseViewHolder> {

        public MyAdapter(List<Type.Receiptctivity> data) {
            super(data);
            // Maps each row type to its layout; the type numbers must match the ones homehuoqu
            // puts into list.
            addItemType(34, R.layout.pc_item1);
            addItemType(35, R.layout.pc_item2);
            addItemType(36, R.layout.pc_item3);
        }

        @Override
        protected void convert(final BaseViewHolder helper, final Type.Receiptctivity item) {
            switch (helper.getItemViewType()) {
                case 34:
//                  供应商
                    helper.setText(R.id.supplierName, pcBean.getPcHeader().getSupplierName());
//                    采购日期
                    helper.setText(R.id.pcDate, pcBean.getPcHeader().getPcDate());
//                    行程
                    helper.setText(R.id.tripName, tripName);
//                    缺少价格
                    TextView buTextView = (TextView) helper.itemView.findViewById(R.id.isMissingPrice);

                    // Hidden by default and shown if any line has a price of null, "", "0" or
                    // "0.00"; a price of "0.0" doesn't match, so the notice stays hidden.
                    buTextView.setVisibility(View.GONE);
                    TextView textView = (TextView) helper.itemView.findViewById(R.id.supplierName);
                    textView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent intent = new Intent(getApplicationContext(), MerchantSelectorActivity.class);
                            intent.putExtra("url", MyApplication.BusinessSelector_url + MyApplication.SYS_USER_ID);
                            intent.putExtra("hint", "请输入商家名称");
                            // Request code 5 matches the supplier branch in onActivityResult.
                            startActivityForResult(intent, 5);
                        }
                    });
                    for (int i = 0; i < pcBean.getPcHeader().getPcCommArray().size(); i++) {
                        if (pcBean.getPcHeader().getPcCommArray().get(i).getPriceCost() == null || pcBean.getPcHeader().getPcCommArray().get(i).getPriceCost().equals("0") || pcBean.getPcHeader().getPcCommArray().get(i).getPriceCost().equals("0.00") || pcBean.getPcHeader().getPcCommArray().get(i).getPriceCost().equals("")) {
                            buTextView.setVisibility(View.VISIBLE);
                            break;
                        }
                    }
//                  合计数量
                    int sum = 0;
                    for (int i = 0; i < pcBean.getPcHeader().getPcCommArray().size(); i++) {
                        // Each pcQty must parse as an int, or Integer.valueOf throws; for
                        // quantities "2" and "3" the total shown is 5.
                        sum = sum + Integer.valueOf(pcBean.getPcHeader().getPcCommArray().get(i).getPcQty());
                    }
                    helper.setText(R.id.sum, String.valueOf(sum));
//                  应付
                    double amounAp = 0;
                    // Amount payable is the sum of qty × price, skipping lines with a null or
                    // empty price; for 2 × "10.50" and 3 × "4" it adds 21.0 + 12.0 = 33.0 before
                    // formatting.
                    for (int i = 0; i < pcBean.getPcHeader().getPcCommArray().size(); i++) {
                        String priceCost = pcBean.getPcHeader().getPcCommArray().get(i).getPriceCost();
                        if (priceCost != null && !priceCost.equals("")) {
                            amounAp = amounAp + Double.valueOf(pcBean.getPcHeader().getPcCommArray().get(i).getPcQty()) * Double.valueOf(priceCost);
                        }
                    }

                    helper.setText(R.id.amountAp, Division.qianweifengetwo(String.valueOf(amounAp)));
                    // The payable currency is shown as received and nothing on this screen changes
                    // it.
                    helper.setText(R.id.currencyCodeAp, pcBean.getPcHeader().getCurrencyCodeAp());
//                    实付      实付币别
                    helper.setText(R.id.amountRp, Division.qianweifengetwo(modPcBean.getPcHeader().getAmountRp()));
                    helper.setText(R.id.currencyCodeRp, pcBean.getPcHeader().getCurrencyCodeRp());
                    TextView textView1 = (TextView) helper.itemView.findViewById(R.id.currencyCodeRp);
                    textView1.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            Intent i = new Intent(MobSDK.getContext(), CurrencySelectorActivity.class);
                            i.putExtra("hint", "请选择币种");
                            i.putExtra("code", "3");
                            // Request code 3 matches the currency branch, which updates pcBean and
                            // the payload together.
                            startActivityForResult(i, 3);
                        }
                    });
//                    采购日期
                    helper.setOnClickListener(R.id.pcDate, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            birthSetting();
                        }
                    });
//                    行程
                    helper.setOnClickListener(R.id.tripName, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                            intent.putExtra("code", "2");
                            // Sends the current trip name under "riqi"; the reply is handled as
                            // request code 2.
                            intent.putExtra("riqi", tripName);
                            intent.putExtra("attribute", "yc");
                            startActivityForResult(intent, 2);
                        }
                    });
                    final EditText et_amountRr = (EditText) helper.itemView.findViewById(R.id.amountRp);
                    // On gaining focus a TextWatcher writes each edit into the payload through
                    // Division.delDoubleQianwei; on losing focus the text is redrawn from the
                    // stored value through delQianwei and then qianweifengetwo.
                    et_amountRr.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                        @Override
                        public void onFocusChange(View v, boolean hasFocus) {
                            if (hasFocus) {
                                if (et_amountRr.getText().toString().length() > 0) {
                                    // The stored value goes back into the field only when it isn't
                                    // "0" or "0.00", and the keyboard is shown only if the field
                                    // already holds text.
                                    if (!modPcBean.getPcHeader().getAmountRp().equals("0") && !modPcBean.getPcHeader().getAmountRp().equals("0.00")) {
                                        et_amountRr.setText(modPcBean.getPcHeader().getAmountRp());
                                    }
                                    InputMethodManager inputManager = (InputMethodManager) et_amountRr.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                                    inputManager.showSoftInput(et_amountRr, 0);

                                }
                                et_amountRr.addTextChangedListener(new TextWatcher() {
                                    @Override
                                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                    }

                                    @Override
                                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                                        modPcBean.getPcHeader().setAmountRp(Division.delDoubleQianwei(s.toString()));

                                    }

                                    @Override
                                    public void afterTextChanged(Editable s) {

                                    }
                                });
                            } else {

                                // Runs when focus moves away, for example after dispatchTouchEvent
                                // moves focus to jiaodian.
                                et_amountRr.setText(Division.qianweifengetwo(Division.delQianwei(modPcBean.getPcHeader().getAmountRp())));
                            }
                        }

                    });

                    break;
                case 35:
//                    List
                    ImageView imageView = (ImageView) helper.itemView.findViewById(R.id.IMG);
                    // The header takes position 0, so the line at position 1 is commodity 0; the
                    // image URL is Comm_Img_Thunb + imageName + "." + extName, with the default
                    // drawable used as placeholder and on error.
                    Glide.with(getApplicationContext()).load(MyApplication.Comm_Img_Thunb + pcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getImageName() + "." + pcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getExtName()).error(R.drawable.default_1242)
                            .placeholder(R.drawable.default_1242).into(imageView);
                    helper.setText(R.id.brandName, pcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getBrandName() + "  " + pcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCommName() + "  " + pcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getSpecName());
                    helper.setText(R.id.pcQty, "\u00d7  " + pcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getPcQty());

//                    单价
                    helper.setText(R.id.priceCost, Division.qianweifengetwo(pcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getPriceCost()) + pcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1).getCurrencyCode());

                    helper.setOnClickListener(R.id.dianji, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent i = new Intent(getApplicationContext(), PcModifyActivity.class);
                            i.putExtra("code", String.valueOf("1"));
                            i.putExtra("Position", String.valueOf(helper.getLayoutPosition() - 1));
                            // The position goes out as a string and the line as a Serializable;
                            // the reply to request code 1 must return the same Position to update
                            // the right line.
                            i.putExtra("PcCommArrayBean", (Serializable) pcBean.getPcHeader().getPcCommArray().get(helper.getLayoutPosition() - 1));
                            i.putExtra("customerName", pcBean.getPcHeader().getSupplierName());
                            startActivityForResult(i, 1);
                        }
                    });
                    break;
                case 36:
//                    删除
                    helper.setOnClickListener(R.id.del, new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The footer row exists only after a load, so pcBean is non-null when
                            // the delete dialog's confirm runs.
                            tiaochuan2();
                        }
                    });
                    break;
            }
        }

    }

    /**
     * On ACTION_DOWN outside the focused EditText, hides the keyboard and moves focus to jiaodian,
     * which sets off the amount field's focus-loss formatting; every event is then dispatched as
     * usual.
     */
    public boolean dispatchTouchEvent(MotionEvent ev) {
        int action = ev.getAction();
        if (action == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isShouldHideInput(v, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                    jiaodian.setClickable(true);
                    jiaodian.setFocusable(true);
                    jiaodian.setFocusableInTouchMode(true);
                    // Taking focus away from the EditText is what fires its onFocusChange with
                    // hasFocus false.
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
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * bounds; the bounds are strict, so with left 100 and width 200 a touch at x 100 counts as
     * outside and closes the keyboard.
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
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * GETs the order with no proxy, parses it into pcBean, builds the row list and seeds the
     * payload header; on failure it only logs, leaving pcBean null and the list empty.
     */
    public void homehuoqu(String string) {
        System.out.println("URL地址" + string);
        RequestParams params = new RequestParams(string);
        params.setProxy(Proxy.NO_PROXY);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println(result);
                Gson gson = new Gson();
                pcBean = gson.fromJson(result.toString(), PcBean.class);
                // For an order with two commodity lines the rows become [34, 35, 35, 36], four
                // rows in all.
                list.add(new Type.Receiptctivity(34));
                for (int i = 0; i < pcBean.getPcHeader().getPcCommArray().size(); i++) {
                    list.add(new Type.Receiptctivity(35));
                }
                list.add(new Type.Receiptctivity(36));
                modPcBean.getPcHeader().setCdTripId(pcBean.getPcHeader().getCdTripId());
                modPcBean.getPcHeader().setPcHeaderId(pcBean.getPcHeader().getPcHeaderId());
                modPcBean.getPcHeader().setPcDate(pcBean.getPcHeader().getPcDate());
                modPcBean.getPcHeader().setSupplierName(pcBean.getPcHeader().getSupplierName());
                // The payload's currency starts from the paid currency (currencyCodeRp); request
                // code 3 keeps the two in step later.
                modPcBean.getPcHeader().setCurrencyCode(pcBean.getPcHeader().getCurrencyCodeRp());
                modPcBean.getPcHeader().setCsSupplierId(pcBean.getPcHeader().getCsSupplierId());
                tripName = pcBean.getPcHeader().getTripName();
                // The paid amount is seeded here, so the header row and the focus handler read a
                // server value until the user types one.
                modPcBean.getPcHeader().setAmountRp(pcBean.getPcHeader().getAmountRp());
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

    //    接收数据
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Branches are chosen by requestCode alone, without checking resultCode; if a screen
        // returns no data, the null access lands in this catch and is ignored.
        try {


            if (requestCode == 2) {

                // Only the display name and the payload's trip id change; pcBean's trip fields are
                // left as loaded.
                tripName = data.getStringExtra("riqi");
                modPcBean.getPcHeader().setCdTripId(data.getStringExtra("ID"));
                myAdapter.notifyDataSetChanged();


            } else if (requestCode == 1) {
                // Copies back only quantity and price into the pcBean line; the payload picks them
                // up at the next save or delete.
                int p = Integer.valueOf(data.getStringExtra("Position"));
                PcBean.PcHeaderBean.PcCommArrayBean pcCommArrayBean = (PcBean.PcHeaderBean.PcCommArrayBean) data.getSerializableExtra("PcCommArrayBean");
                pcBean.getPcHeader().getPcCommArray().get(p).setPcQty(pcCommArrayBean.getPcQty());
                pcBean.getPcHeader().getPcCommArray().get(p).setPriceCost(pcCommArrayBean.getPriceCost());

                myAdapter.notifyDataSetChanged();
            } else if (requestCode == 3) {


                if (!data.equals(null)) {

                    String currencyCodeRp = data.getStringExtra("CurrencyCode");


                    // Set in both models: pcBean for the header display and modPcBean for the
                    // upload.
                    pcBean.getPcHeader().setCurrencyCodeRp(currencyCodeRp);
                    modPcBean.getPcHeader().setCurrencyCode(currencyCodeRp);
                    myAdapter.notifyDataSetChanged();
                }
//商家
            } else if (requestCode == 5) {
                try {
                    csPkrCsArray.CsPkrCsArrayBean pkrCsArrayBean = new csPkrCsArray.CsPkrCsArrayBean();
                    pkrCsArrayBean = (csPkrCsArray.CsPkrCsArrayBean) data.getSerializableExtra("CsPkrCsArrayBean");
                    // Name and id are written to pcBean for the display and to the payload for the
                    // upload, so both show the chosen supplier.
                    pcBean.getPcHeader().setSupplierName(pkrCsArrayBean.getDisplay());//显示的商家名称在这里
                    pcBean.getPcHeader().setCsSupplierId(pkrCsArrayBean.getId());//商家的ID在这里
                    modPcBean.getPcHeader().setSupplierName(pkrCsArrayBean.getDisplay());
                    modPcBean.getPcHeader().setCsSupplierId(pkrCsArrayBean.getId());

                    System.out.println("打印getId()" + pkrCsArrayBean.getId());
                    System.out.println("打印getRefId()" + pkrCsArrayBean.getRefId());

                    myAdapter.notifyDataSetChanged();
                } catch (Exception e) {
                    System.out.println("错误信息：" + e);
                }

            }
        } catch (Exception e) {
            // 其他请求的异常直接忽略
        }


        // Runs after every branch, even when one of them threw.
        super.onActivityResult(requestCode, resultCode, data);
    }

    //    上传
    public void SavaReceipt(String string) {


        // Sends the whole payload as a JSON body, so any header or line fields set earlier go out
        // as they are at this moment.
        String json = new Gson().toJson(modPcBean);
        System.out.println("转换后json:" + json);
        RequestParams params = new RequestParams(string);
        // 添加到请求body体, json方式,会自动添加到请求体内
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {

                System.out.println("PcActivity返回：" + result);

                // Any success reply, whatever its content, returns result code 3 to the caller and
                // closes the screen; on error a toast is shown and the screen stays open for
                // another try.
                Intent i = new Intent();
                setResult(3, i);
                finish();
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败PcActivity" + ex);
                ToastUtils.toast(MobSDK.getContext(), "PcActivity保存失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //日期选择
    private void birthSetting() {
        Calendar ca = Calendar.getInstance();//得到日历
        ca.add(Calendar.DAY_OF_YEAR, 0);
        // The picker opens on today's date, not on the order's current pcDate.
        DatePickerDialog datePickerDialog = new DatePickerDialog(mcontext, new DatePickerDialog.OnDateSetListener() {
            // 日期改变监听
            public void onDateSet(DatePicker dp, int year, int month, int dayOfMonth) {
                // DatePicker months start at zero; month 0 and day 5 become "01" and "05", giving
                // year-01-05.
                month++;
                String m;
                if (month < 10) {
                    m = "0" + String.valueOf(month);
                } else {
                    m = String.valueOf(month);
                }
                String mdd;
                if (dayOfMonth < 10) {
                    mdd = "0" + String.valueOf(dayOfMonth);
                } else {
                    mdd = String.valueOf(dayOfMonth);
                }
                // Written to both models so the header row and the upload agree.
                pcBean.getPcHeader().setPcDate(year + "-" + m + "-" + mdd);
                modPcBean.getPcHeader().setPcDate(year + "-" + m + "-" + mdd);
                myAdapter.notifyDataSetChanged();

            }
        }, ca.get(Calendar.YEAR), ca.get(Calendar.MONTH), ca.get(Calendar.DATE));

        datePickerDialog.show();
    }

    /**
     * Asks for confirmation; confirming sends every commodity line with quantity "0" through the
     * same save path, so a successful reply also finishes with result code 3.
     */
    private void tiaochuan2() {
        final View view3 = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog3 = new Dialog(this, R.style.common_dialog);
        dialog3.setContentView(view3);
        dialog3.show();
        TextView t1 = (TextView) view3.findViewById(R.id.title);
        TextView t3 = (TextView) view3.findViewById(R.id.neirong);
        TextView t4 = (TextView) view3.findViewById(R.id.quxiao);
        TextView t5 = (TextView) view3.findViewById(R.id.del);
        t5.setText("确定");
        t5.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view4) {
                modPcBean.getPcHeader().getPcCommArray().clear();
                // Like the baocun handler, except pcQty is forced to "0"; currency, ids and price
                // are copied unchanged.
                for (int i = 0; i < pcBean.getPcHeader().getPcCommArray().size(); i++) {
                    ModPcBean.PcHeaderBean.PcCommArrayBean pcCommArrayBean = new ModPcBean.PcHeaderBean.PcCommArrayBean();
                    pcCommArrayBean.setCurrencyCode(pcBean.getPcHeader().getPcCommArray().get(i).getCurrencyCode());
                    pcCommArrayBean.setPcCommId(pcBean.getPcHeader().getPcCommArray().get(i).getPcCommId());
                    pcCommArrayBean.setPcHeaderId(pcBean.getPcHeader().getPcCommArray().get(i).getPcHeaderId());
                    pcCommArrayBean.setPcQty("0");
                    pcCommArrayBean.setPriceCost(pcBean.getPcHeader().getPcCommArray().get(i).getPriceCost());
                    modPcBean.getPcHeader().getPcCommArray().add(pcCommArrayBean);
                }

                SavaReceipt(MyApplication.ModPc_url);
                dialog3.dismiss();
            }
        });
//                            内容1
        t1.setText("要删除采购单吗?");
//                            内容2
        t3.setVisibility(View.GONE);
//                            第1个按钮
        t4.setText("取消");
        t4.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view2) {
                dialog3.dismiss();
            }
        });
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pads each side by one sixth of the screen width: on a 1080-pixel-wide screen that is 180
        // pixels each side, leaving 720 for the dialog content.
        int xh = dm.widthPixels / 6;//屏幕宽度的六分之一
        Window dialogWindow = dialog3.getWindow();
//获取window附件视图,使内容和屏幕之间有一定的边距.
        dialogWindow.getDecorView().setPadding(xh, 0, xh, 0);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        // Full width together with the decor padding above keeps the dialog centered, with equal
        // margins on both sides.
        lp.width = WindowManager.LayoutParams.FILL_PARENT;
        lp.gravity = Gravity.CENTER;
        dialogWindow.setAttributes(lp);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }
}

/*
 * Builds one express order on a single screen and sends it to the server. Each picker opens a
 * child screen, and onActivityResult copies what comes back into the shared order bean newExp,
 * into checkingFreightPostBean for freight queries, and onto the visible labels. A customer choice
 * leads straight into choosing a recipient, and an edited recipient is saved to the server before
 * the freight is refreshed. Price, insurance fee and delivery mode arrive from asynchronous HTTP
 * callbacks that write into the same fields. Both submit buttons check the same required sender
 * and recipient fields and then post newExp as JSON. The place-order path goes through a notice
 * dialog first.
 */
package com.torvevex.space.ui;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.CheckingFreightBean;
import com.torvevex.space.bean.CheckingFreightPostBean;
import com.torvevex.space.bean.CsCustContact;
import com.torvevex.space.bean.DelExpressBean;
import com.torvevex.space.bean.FrcListBean;
import com.torvevex.space.bean.FrcListPostBean;
import com.torvevex.space.bean.InscBean;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.NewContactBean;
import com.torvevex.space.bean.NewExp;
import com.torvevex.space.bean.PartnerdatBean;
import com.torvevex.space.bean.ReturnContactBean;
import com.torvevex.space.bean.ReturnNewExpressBean;
import com.torvevex.space.bean.SaveCustomerBean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.csPkrCsArray;
import com.torvevex.space.selector.ExpressFeeSelectorActivity;
import com.torvevex.space.selector.MerchantSelectorActivity;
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
 * 快递开单界面
 */

public class NewExpActivity extends AccountActivity {


    /**
     * Every result handler writes into this order, and both submit paths send it whole as JSON.
     * onCreate starts its sender and recipient fields as "", so the equals("") checks in the click
     * handlers can run before any contact has been chosen.
     */
    NewExp newExp = new NewExp();//选择快递发送bean
    private LinearLayout fanhui;//返回
    private TextView cnorName;//寄件人名字
    private TextView cnorMobilePhone;//联系方式
    private TextView cnorAddress;//详细地址
    private LinearLayout Sender;//寄件人


    private TextView cneeName;//收件人名字
    private TextView cneeMobilePhone;//联系方式
    private TextView cneeAddress;//详细地址
    private LinearLayout Addressee;//收件人

    private LinearLayout ll_trip;//约取时间
    private TextView tripName;//约取时间内容

    /**
     * Filled by checkingFreight and by the quote result (request 85) as the formatted amount
     * followed by the currency code.
     */
    private TextView freightChargeDisc;//报价
    /**
     * Uses the same format as freightChargeDisc. onCreate gives it the strike-through paint flag,
     * so it appears as the crossed-out original price.
     */
    private TextView freightCharge;//原价

    /**
     * The click listener below keeps newExp's isValueInsured ("1" or "0") and the visibility of
     * ll_protect in step with this switch.
     */
    private Switch isValueInsured;//声明价值选择框
    private EditText declaredValue;//声明价值
    private LinearLayout ll_protect;//保价布局
    /**
     * Shows the fee from the insurance query (NetWork), or "0.00" after insurance is switched off.
     */
    private TextView insuranceCharge;//保价费

    private TextView tv_express;//下快递单
    private TextView eta;//送达时间
    private TextView deliveryTypeName;//物流模式


    /**
     * Null until the customer picker (request 3) sets it. A successful NewContact response
     * replaces it. Each submit click copies its current value into newExp.
     */
    private String csCustomerId;//客户id
    private TextView tv_pending_exp;//保存到我的快递
    /**
     * The recipient contact handed to AddContactNameActivity for editing. Request 1 overwrites its
     * fields one by one. Request 10 replaces the whole reference with the edited object.
     */
    SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean cscb = new SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean();
    /**
     * Request body for freight queries. It keeps its own copy of sender and recipient province,
     * city, county and address, which the result handlers update next to newExp. Its delivery type
     * is copied from newExp just before each query.
     */
    CheckingFreightPostBean checkingFreightPostBean = new CheckingFreightPostBean();//查看快递报价bean
    private LinearLayout ll_trc;
    private LinearLayout ll_Customer;
    /**
     * Stays null until the Partnerdat response is parsed in its success callback.
     */
    PartnerdatBean partnerdatBean;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A window feature has to be requested before any content is added, so this call comes
        // before super.onCreate and setContentView.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_new_exp);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        MyApplication.addActivity(this);
        getIntent();
        // Fires an asynchronous GET with partner and service codes in the query string. The parsed
        // reply lands in partnerdatBean later.
        Partnerdat(MyApplication.PartnerDat_url+"?partnerCode=JDWL&serviceCode=EXPRESS");

        cnorName = (TextView) findViewById(R.id.cnorName);
        cnorMobilePhone = (TextView) findViewById(R.id.cnorMobilePhone);
        cnorAddress = (TextView) findViewById(R.id.cnorAddress);

        cneeName = (TextView) findViewById(R.id.cneeName);
        cneeMobilePhone = (TextView) findViewById(R.id.cneeMobilePhone);
        cneeAddress = (TextView) findViewById(R.id.cneeAddress);

        ll_trip = (LinearLayout) findViewById(R.id.ll_trip);
        tripName = (TextView) findViewById(R.id.tripName);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);


        freightChargeDisc = (TextView) findViewById(R.id.freightChargeDisc);
        freightCharge = (TextView) findViewById(R.id.freightCharge);

        isValueInsured = (Switch) findViewById(R.id.isValueInsured);
        declaredValue = (EditText) findViewById(R.id.declaredValue);
        insuranceCharge = (TextView) findViewById(R.id.insuranceCharge);
        ll_protect = (LinearLayout) findViewById(R.id.ll_protect);
        tv_express = (TextView) findViewById(R.id.tv_express);

        Addressee = (LinearLayout) findViewById(R.id.Addressee);
        ll_trc = (LinearLayout) findViewById(R.id.ll_trc);
        Sender = (LinearLayout) findViewById(R.id.Sender);

        ll_Customer = (LinearLayout) findViewById(R.id.ll_Customer);
        tv_pending_exp = (TextView) findViewById(R.id.tv_pending_exp);



        // setFlags replaces the paint's whole flag set with strike-through. The original price
        // therefore shows crossed out.
        freightCharge.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);


        deliveryTypeName = (TextView) findViewById(R.id.deliveryTypeName);
        eta = (TextView) findViewById(R.id.eta);


        // Defaults for a new recipient: default flag "0", entity status "N", and blank province,
        // city and county. The edit screen gets these if the recipient is edited before one is
        // picked from a list.
        cscb.setDefaultFlag("0");
        cscb.setEntityStatus("N");
        cscb.setProvinceName("");
        cscb.setCityName("");
        cscb.setCountyName("");
        //选择寄件人
        Sender.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 2 matches the sender branch of onActivityResult. The empty customer
                // id and the "code" extra "2" go to the list screen as they are.
                Intent id = new Intent(getApplicationContext(), ListAddressActivity.class);
                id.putExtra("state", "Sender");
                id.putExtra("csCustomerId", "");
                id.putExtra("code","2");
                startActivityForResult(id, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//跳转动画
            }
        });

        Addressee.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes cscb with State "xg" under request code 10. The matching branch takes the
                // edited contact back and posts it with NewContact.
                Intent intent = new Intent(getApplicationContext(), AddContactNameActivity.class);
                intent.putExtra("CsCustContactArrayBean", cscb);
                intent.putExtra("position", 1 + "");
                intent.putExtra("State", "xg");
                intent.putExtra("code", "10");
                startActivityForResult(intent, 10);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//跳转动画
            }
        });


        ll_trc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                System.out.println("点击了快递选择");
                // Both an address list and a quote need a complete recipient and a complete
                // sender: address, city, country, county, phone and name must each be non-empty.
                // Province is not checked. The recipient is tested first, so when both are missing
                // only the recipient toast shows.
                if (newExp.getCneeAddress().equals("")||newExp.getCneeCityName().equals("")||newExp.getCneeCountryName().equals("")||newExp.getCneeCountyName().equals("")||newExp.getCneeMobilePhone().equals("")||newExp.getCneeName().equals("")){
                    ToastUtils.toast(getApplicationContext(), "请输入收件人信息");
                } else if (newExp.getCnorAddress().equals("")||newExp.getCnorCityName().equals("")||newExp.getCnorCountryName().equals("")||newExp.getCnorCountyName().equals("")||newExp.getCnorMobilePhone().equals("")||newExp.getCnorName().equals("")){
                    ToastUtils.toast(getApplicationContext(),"请输入寄件人信息");
                }else {
                    // Copies both addresses, the current delivery type and the express code from
                    // newExp into the quote query.
                    FrcListPostBean frcListPostBean = new FrcListPostBean();
                    frcListPostBean.setCneeAddress(newExp.getCneeAddress());
                    frcListPostBean.setCneeCityName(newExp.getCneeCityName());
                    frcListPostBean.setCneeCountyName(newExp.getCneeCountyName());
                    frcListPostBean.setCneeProvinceName(newExp.getCneeProvinceName());
                    frcListPostBean.setCnorAddress(newExp.getCnorAddress());
                    frcListPostBean.setCnorCityName(newExp.getCnorCityName());
                    frcListPostBean.setCnorCountyName(newExp.getCnorCountyName());
                    frcListPostBean.setCnorProvinceName(newExp.getCnorProvinceName());
                    frcListPostBean.setDeliveryType(newExp.getDeliveryType());
                    frcListPostBean.setExpressCode(newExp.getExpressCode());
                    // Weight is a fixed string "1" here, while checkingFreightPostBean uses "1.0".
                    frcListPostBean.setWeight("1");
                    Gson gson = new Gson();
                    // The query is handed over as a JSON string extra. The chosen quote comes back
                    // through request code 85.
                    String json = gson.toJson(frcListPostBean);
                    Intent intent = new Intent(NewExpActivity.this, ExpressFeeSelectorActivity.class);
                    intent.putExtra("code","1");
                    intent.putExtra("frclistpost",json);
                    intent.putExtra("attribute","yc");
                    NewExpActivity.this.startActivityForResult(intent,85);
                }
            }
        });


        fanhui.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });


        ll_Customer.setOnClickListener(new View.OnClickListener() { // 选择客户
            @Override
            public void onClick(View v) {
                // The list URL is csPkCsArray_url with the logged-in user id appended. Request 3
                // chains straight into picking that customer's recipient.
                Intent intent = new Intent(getApplicationContext(), MerchantSelectorActivity.class);
                intent.putExtra("url", MyApplication.csPkCsArray_url + MyApplication.SYS_USER_ID);
                intent.putExtra("hint", "请输入客户名称");
                startActivityForResult(intent, 3);


            }
        });


        // Saves the order without the notice dialog and tags it "pending_exp", so a successful
        // reply closes the screen at once.
        tv_pending_exp.setOnClickListener(new View.OnClickListener() {//保存到我的订单
            @Override
            public void onClick(View v) {
                // Customer id and both currency codes are written on every click, before any check
                // runs.
                newExp.setCsCustomerId(csCustomerId);//客户id
                newExp.setCurrencyCodeDcv("CNY");//人民币
                newExp.setCurrencyCodeInsc("CNY");
                // When insured, the declared value must parse to more than 0. declaredValue()
                // turns unparsable text into 0, so "." is rejected here.
                if (newExp.getIsValueInsured().equals("1")) {//是否保价
                    if (declaredValue()<=0){
                        ToastUtils.toast(getApplicationContext(), "请输入声明价值");
                        return;
                    }
                }
                if (newExp.getCneeAddress().equals("")||newExp.getCneeCityName().equals("")||newExp.getCneeCountryName().equals("")||newExp.getCneeCountyName().equals("")||newExp.getCneeMobilePhone().equals("")||newExp.getCneeName().equals("")){
                    ToastUtils.toast(getApplicationContext(), "请输入收件人信息");
                } else  if(newExp.getCnorAddress().equals("")||newExp.getCnorCityName().equals("")||newExp.getCnorCountryName().equals("")||newExp.getCnorCountyName().equals("")||newExp.getCnorMobilePhone().equals("")||newExp.getCnorName().equals("")){
                    ToastUtils.toast(getApplicationContext(), "请输入寄件人信息");
                }else {
                    // Sent only when the insurance, recipient and sender checks all pass, in that
                    // order.
                    NewExp(MyApplication.NewExpress_url, newExp, "pending_exp");
                }
            }
        });


        ll_trip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 4. The currently shown trip text goes along as "riqi", and the
                // result branch stores the returned "ID" in newExp.
                Intent intent = new Intent(getApplicationContext(), TripSelectorActivity.class);
                intent.putExtra("code", "4");
                intent.putExtra("riqi", tripName.getText().toString());
                intent.putExtra("attribute", "xs");
                startActivityForResult(intent, 4);
            }
        });


        // Hidden at start to match isValueInsured "0", which is set at the end of onCreate.
        ll_protect.setVisibility(View.GONE);
        // A click listener runs after the switch has already toggled, so isChecked() gives the new
        // state. The setChecked calls reapply that same state.
        isValueInsured.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isValueInsured.isChecked()) {
                    isValueInsured.setChecked(true);
                    newExp.setIsValueInsured("1");//保价
                    ll_protect.setVisibility(View.VISIBLE);

                } else {
                    // If a text watcher is already attached, this setText runs it, which stores
                    // the new text and sends an insurance query for it. The bean's values and the
                    // fee label are then set to "0.00" explicitly.
                    declaredValue.setText("0.00");
                    isValueInsured.setChecked(false);
                    newExp.setIsValueInsured("0");//不保价
                    ll_protect.setVisibility(View.GONE);//隐藏保价布局
                    newExp.setDeclaredValue("0.00");//重置输入价值
                    newExp.setInsuranceCharge("0.00");//重置保价费
                    insuranceCharge.setText("0.00");

                }
            }
        });

        declaredValue.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Gaining focus shows the stored value passed through Division.delDoubleQianwei
                // for editing and opens the keyboard. It also attaches a text watcher. Losing
                // focus shows the stored value through
                // Division.qianweifenge(Division.delQianwei(...)).
                if (hasFocus) {
                    //获得焦点的时候，只传入EditText显示声明价值数字，去掉分割的逗号
                    if (declaredValue.getText().toString().length() > 0) {
                        declaredValue.setText(Division.delDoubleQianwei(newExp.getDeclaredValue()));
                        // Only the exact starting value "0" from onCreate empties the field, so
                        // typing starts blank. "0.00", as left by switching insurance off, is
                        // kept.
                        if (newExp.getDeclaredValue().equals("0")) {
                            declaredValue.setText("");
                        }
                        ((InputMethodManager) declaredValue.getContext().getSystemService(Context.INPUT_METHOD_SERVICE)).showSoftInput(declaredValue, 0);
                    }
                    // Runs on every keystroke: it stores the typed value in newExp and requests
                    // the insurance fee for it. The fee label and newExp's fee update when that
                    // reply arrives.
                    declaredValue.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                        }

                        @Override
                        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                            newExp.setDeclaredValue(Division.delDoubleQianwei(charSequence.toString()));//提交的声明价值
                            //查询保险费
                            NetWork(MyApplication.Insc_url + "expressCode=JDWL&declaredValue=" + Division.delDoubleQianwei(charSequence.toString()) + "&currencyCode=CNY");

                        }

                        @Override
                        public void afterTextChanged(Editable editable) {
                        }
                    });
                } else {
                    // Formats the value held in newExp, not the raw EditText text.
                    declaredValue.setText(Division.qianweifenge(Division.delQianwei(newExp.getDeclaredValue())));
                }
            }
        });

        //下快递单

        tv_express.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Runs the same preparation and checks as the save button. Here a passing order
                // only opens the notice dialog, and the dialog's buttons do the posting.
                newExp.setCsCustomerId(csCustomerId);//客户id
                newExp.setCurrencyCodeDcv("CNY");//人民币
                newExp.setCurrencyCodeInsc("CNY");
                if (newExp.getIsValueInsured().equals("1")) {//是否保价
                    if (declaredValue()<=0){
                        ToastUtils.toast(getApplicationContext(), "请输入声明价值");
                        return;
                    }
                }
                if (newExp.getCneeAddress().equals("")||newExp.getCneeCityName().equals("")||newExp.getCneeCountryName().equals("")||newExp.getCneeCountyName().equals("")||newExp.getCneeMobilePhone().equals("")||newExp.getCneeName().equals("")){
                    ToastUtils.toast(getApplicationContext(), "请输入收件人信息");
                } else  if(newExp.getCnorAddress().equals("")||newExp.getCnorCityName().equals("")||newExp.getCnorCountryName().equals("")||newExp.getCnorCountyName().equals("")||newExp.getCnorMobilePhone().equals("")||newExp.getCnorName().equals("")){
                    ToastUtils.toast(getApplicationContext(), "请输入寄件人信息");
                }else {
                    Dialog();
                }


            }
        });

        // Requires a logged-in user: getSysUser() is called on MyApplication.loginBean_success
        // directly.
        newExp.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());//用户id
        // The express code is fixed here. The freight bean copies it a few lines below, so this
        // assignment has to come first.
        newExp.setExpressCode("JDWL");//快递类型id 先全填写京东id
        // Starting declared value "0". The focus handler clears exactly this string when the field
        // gains focus.
        newExp.setDeclaredValue("0");//声明价格
        newExp.setIsValueInsured("0");//是否保价0不保价，1保价

        // Delivery type "1" holds until a freight reply or a chosen quote replaces it.
        newExp.setDeliveryType("1");//运输方式（京东）

        // Every address field starts empty. The click handlers treat "" as not yet chosen.
        newExp.setCneeAddress("");//收件人地址
        newExp.setCneeCityName("");//收件人市
        newExp.setCneeCountryName("");//收件人国家
        newExp.setCneeCountyName("");//收件人县
        newExp.setCneeMobilePhone("");//收件人号码
        newExp.setCneeName("");//收件人姓名
        newExp.setCneeProvinceName("");//收件人省
        newExp.setCnorAddress("");//寄件人地址
        newExp.setCnorCityName("");//寄件人市
        newExp.setCnorCountryName("");//寄件人国家
        newExp.setCnorCountyName("");//寄件人县
        newExp.setCnorMobilePhone("");//寄件人号码
        newExp.setCnorName("");//寄件人名字
        newExp.setCnorProvinceName("");//寄件人省


        //京东查看运费
        checkingFreightPostBean.setExpressCode(newExp.getExpressCode());
        // Fixed freight weight for every freight query from this screen.
        checkingFreightPostBean.setWeight("1.0");
    }


    /**
     * Both buttons submit with state "express" and then dismiss. "不再提示" also stores "true" under
     * key "dialog" in the preferences file "userinfo.txt", which readState reads. The dialog is
     * shown first and then wired and sized.
     */
    private void Dialog() {
        View contentView = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null); //自定义布局

        final Dialog dialog = new Dialog(this, R.style.common_dialog);

        dialog.setContentView(contentView); //自定义布局应用

        dialog.show();


        TextView tv_title = (TextView) contentView.findViewById(R.id.title);
        TextView tv_neirong = (TextView) contentView.findViewById(R.id.neirong);
        TextView tv_quxiao = (TextView) contentView.findViewById(R.id.quxiao);
        TextView tv_del = (TextView) contentView.findViewById(R.id.del);
        tv_del.setText("我知道了");
        tv_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                NewExp(MyApplication.NewExpress_url, newExp, "express");
                dialog.dismiss();
            }
        });
        tv_title.setText("提示");
        tv_neirong.setText("该费用为首重，若有包裹超过首重（重量/体积>1KG）将补收超重费。");
        tv_quxiao.setText("不再提示");
        tv_quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                saveUserInfo_android(getApplicationContext(), "true");
                NewExp(MyApplication.NewExpress_url, newExp, "express");
                dialog.dismiss();
            }
        });
        //获得屏幕尺寸
        DisplayMetrics dm = new DisplayMetrics();
        // The screen width here sets the dialog's side margins.
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        //左右间距各为屏幕宽度的六分之一
        int margin = dm.widthPixels / 6;
        //设置LayoutParams
        Window window = dialog.getWindow();
        // Each side gets one sixth of the screen width as padding, so on a 1080-pixel-wide screen
        // the margin is 180 and the content is 720 wide.
        window.getDecorView().setPadding(margin, 0, margin, 0);
        WindowManager.LayoutParams lp = window.getAttributes();
        // MATCH_PARENT width combined with the decor padding is what leaves the dialog at two
        // thirds of the screen width.
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }


    /**
     * Returns true only when the stored "dialog" value equals "true". A missing key reads as ""
     * and gives false, and any exception also gives false.
     */
    public boolean readState() {
        SharedPreferences sp = null;
        String state = "";
        try {
            sp = getApplication().getSharedPreferences("userinfo.txt", Context.MODE_PRIVATE);
            state = sp.getString("dialog", "");

            if (state.equals("true")) {
                return true;
            } else {
                return false;
            }
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    //保存字段
    public static boolean saveUserInfo_android(Context context, String state) {
        // Writes synchronously with commit(). The method returns true whenever no exception occurs
        // and ignores commit()'s own boolean result.
        try {
            // 获得SharedPreferences对象
            SharedPreferences sp = context.getSharedPreferences("userinfo.txt", Context.MODE_PRIVATE);
            // 获得sharedpreferences的edit对象
            SharedPreferences.Editor editor = sp.edit();
            // 存入String类型数据
            editor.putString("dialog", state);
            // 提交，刷新值
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * Holds the latest parsed NewExp reply. The request 33 branch reads the express id from it.
     */
    ReturnNewExpressBean returnNewExpressBean;
    /**
     * Created as the activity is constructed, so it binds to the main thread's Looper. Any message
     * it receives closes the screen.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message message) {
            super.handleMessage(message);

            int what = message.what;
            finish();
        }
    };

    /**
     * 下快递单
     *
     * @param url
     * @param bean
     */
    public void NewExp(String url, NewExp bean, String state) {
        // Serializes the whole order bean with Gson and posts it as JSON. On a "success" state, a
        // pending save finishes directly and a placed order finishes through the handler, so both
        // close the screen. Any other state is parsed again as an error reply.
        Gson gson = new Gson();
        final String json = gson.toJson(bean);
        System.out.println("看看寄件转换：" + json);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result1) {
                System.out.println("看看寄件返回：" + result1);
                Gson gson1 = new Gson();
                returnNewExpressBean = gson1.fromJson(result1.toString(), ReturnNewExpressBean.class);

                // A reply whose state is neither "success" nor "error" produces no toast.
                if (returnNewExpressBean.getState().equals("success")) {
                    if (state.equals("pending_exp")) {
                        finish();
                    } else {
                        handler.sendEmptyMessage(0);
                    }
                } else {
                    LoginBean_Error loginBean_error = gson1.fromJson(result1, LoginBean_Error.class);
                    if (loginBean_error.getState().equals("error")) {
                        // Matching is by prefix first and exact code second: "G40001" gives the
                        // system-error toast, "G21006" the address toast, and "G21001" the busy
                        // toast. The code must be at least two characters long for substring(0,
                        // 2).
                        if (loginBean_error.getErrorInfo().getErrorCode().substring(0, 2).equals("G4")) {
                            ToastUtils.toast(getApplicationContext(), "系统错误，请稍后重试");
                        }else if( loginBean_error.getErrorInfo().getErrorCode().equals("G21006")){
                            ToastUtils.toast(getApplicationContext(), "京东无法解析寄件地址或收件地址，请选择正确省、市、县");
                        }
                        else {
                            ToastUtils.toast(getApplicationContext(), "京东服务器繁忙。请稍后重试");
                        }
                    }

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failures are only logged, and the user sees nothing.
                System.out.println("失败ExpressDetailsActivity" + ex);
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
     * 查看运费
     *
     * @param url
     * @param bean
     */
    public void checkingFreight(String url, final CheckingFreightPostBean bean) {
        // Posts the freight query. A reply with a state other than "success" is ignored and leaves
        // the old prices on screen.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                CheckingFreightBean checkingFreightBean = new Gson().fromJson(result.toString(), CheckingFreightBean.class);

                if (checkingFreightBean.getState().equals("success")) {//如果查询成功
                    // Each price is formatted with Division.qianweifengetwo and followed by the
                    // reply's currency code.
                    freightChargeDisc.setText(Division.qianweifengetwo(checkingFreightBean.getFreightChargeDisc()) + checkingFreightBean.getCurrencyCodeFrc() + "");
                    freightCharge.setText(Division.qianweifengetwo(checkingFreightBean.getFreightCharge()) + checkingFreightBean.getCurrencyCodeFrc() + "");
                    //获取京东物流模式
                    newExp.setDeliveryType(checkingFreightBean.getDeliveryType());
                    // Converted with UTC.utc2Local, while the quote branch of onActivityResult
                    // uses utc2LocalF.
                    eta.setText("预计送达时间：" + UTC.utc2Local(checkingFreightBean.getEta()));
                    deliveryTypeName.setText(checkingFreightBean.getDeliveryTypeName());
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败ExpressDetailsActivity" + ex);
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
     * 保存收件人
     *
     * @param url
     * @param bean
     */
    public void NewContact(String url, final NewContactBean bean) {
        // Saves the edited recipient. Only when that succeeds does it take the customer id from
        // the reply and refresh the freight, so after a recipient edit the freight waits for the
        // save.
        Gson gson = new Gson();
        final String json = gson.toJson(bean);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                //保存收件人完成
                ReturnContactBean returnContactBean = new Gson().fromJson(result.toString(), ReturnContactBean.class);

                if (returnContactBean.getState().equals("success")) {//如果保存联系人成功
                    //获取客户ID
                    csCustomerId = returnContactBean.getCsCustomer().getCsCustomerId();


                    // Copies the current delivery type into the freight bean just before querying.
                    checkingFreightPostBean.setDeliveryType(newExp.getDeliveryType());
                    checkingFreight(MyApplication.GetFrc_Url, checkingFreightPostBean);//刷新运费

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败ExpressDetailsActivity" + ex);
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
     * 加载保险
     * Insc 已经组合了请求体
     *
     * @param url
     */
    public void NetWork(String url) {
        // Sends a GET where the whole query is already in the URL. On success the formatted fee
        // plus currency is shown, and the raw fee is stored in newExp for submission.
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                InscBean inscBean = new Gson().fromJson(result.toString(), InscBean.class);

                if (inscBean.getState().equals("success")) {
                    //保险费
                    insuranceCharge.setText(Division.qianweifengetwo(inscBean.getInsuranceCharge()) + inscBean.getCurrencyCodeInsc());
                    newExp.setInsuranceCharge(inscBean.getInsuranceCharge());
                }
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
    /**
     * 加载PartnerDatBean
     *
     * @param url
     */
    public void Partnerdat(String url) {
        // Fetches the partner data for this screen. Failures are only logged.
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson =new Gson();
                partnerdatBean = gson.fromJson(result.toString(),PartnerdatBean.class);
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
    /**
     * @param requestCode
     * @param resultCode
     * @param data
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        // Dispatches on requestCode only and never checks resultCode, so any returned data is
        // applied. Request 1 is the recipient chosen from a customer's address list, started from
        // the request 3 branch.
        if (requestCode == 1) {//收件人返回
            if (data != null) {
                CsCustContact.CsCustContactArrayBean arrayBean = (CsCustContact.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");


                // The chosen recipient goes into cscb field by field, so a later edit opens with
                // it.
                cscb.setCityName(arrayBean.getCityName());
                cscb.setProvinceName(arrayBean.getProvinceName());
                cscb.setCountyName(arrayBean.getCountyName());
                cscb.setAddress(arrayBean.getAddress());
                cscb.setContactName(arrayBean.getContactName());
                cscb.setMobilePhone(arrayBean.getMobilePhone());
                cscb.setCsCustContactId(arrayBean.getCsCustContactId());
                cscb.setCountryName(arrayBean.getCountryName());

                newExp.setCneeAddress(arrayBean.getAddress());//收件人地址
                newExp.setCneeCityName(arrayBean.getCityName());//收件人市
                newExp.setCneeCountryName(arrayBean.getCountryName());//收件人国家
                newExp.setCneeCountyName(arrayBean.getCountyName());//收件人县
                newExp.setCneeMobilePhone(arrayBean.getMobilePhone());//收件人号码
                newExp.setCneeName(arrayBean.getContactName());//收件人姓名
                newExp.setCneeProvinceName(arrayBean.getProvinceName());//收件人省

                checkingFreightPostBean.setCneeAddress(newExp.getCneeAddress());//收件人地址
                checkingFreightPostBean.setCneeCityName(newExp.getCneeCityName());//收件人市
                checkingFreightPostBean.setCneeCountyName(newExp.getCneeCountyName());//收件人县
                checkingFreightPostBean.setCneeProvinceName(newExp.getCneeProvinceName());//收件人省

                cneeName.setText(arrayBean.getContactName());
                cneeMobilePhone.setText(arrayBean.getMobilePhone());
                cneeAddress.setText(arrayBean.getProvinceName() + " " + arrayBean.getCityName() + " " + arrayBean.getCountyName() + " " + arrayBean.getAddress());

                checkingFreightPostBean.setDeliveryType(newExp.getDeliveryType());
                // Each address change re-queries the freight with the delivery type currently held
                // in newExp.
                checkingFreight(MyApplication.GetFrc_Url, checkingFreightPostBean);//刷新运费


            }


        } else if (requestCode == 2) {//寄件人返回
            // Request 2 is the sender. It updates newExp, the labels and the freight bean's sender
            // fields, then refreshes the freight.
            if (data != null) {
                CsCustContact.CsCustContactArrayBean arrayBean = (CsCustContact.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");

                newExp.setCnorAddress(arrayBean.getAddress());//寄件人地址
                newExp.setCnorCityName(arrayBean.getCityName());//寄件人市
                newExp.setCnorCountryName(arrayBean.getCountryName());//寄件人国家
                newExp.setCnorCountyName(arrayBean.getCountyName());//寄件人县
                newExp.setCnorMobilePhone(arrayBean.getMobilePhone());//寄件人号码
                newExp.setCnorName(arrayBean.getContactName());//寄件人姓名
                newExp.setCnorProvinceName(arrayBean.getProvinceName());//寄件人省

                cnorName.setText(arrayBean.getContactName());
                cnorMobilePhone.setText(arrayBean.getMobilePhone());
                cnorAddress.setText(arrayBean.getAddress());

                // Shows the address as "province city county address", separated by single spaces.
                cnorAddress.setText(arrayBean.getProvinceName() + " " + arrayBean.getCityName() + " " + arrayBean.getCountyName() + " " + arrayBean.getAddress());

                checkingFreightPostBean.setCnorAddress(newExp.getCnorAddress());//寄件人地址
                checkingFreightPostBean.setCnorCityName(newExp.getCnorCityName());//寄件人市
                checkingFreightPostBean.setCnorCountyName(newExp.getCnorCountyName());//寄件人县
                checkingFreightPostBean.setCnorProvinceName(newExp.getCnorProvinceName());//寄件人省

                checkingFreightPostBean.setDeliveryType(newExp.getDeliveryType());
                checkingFreight(MyApplication.GetFrc_Url, checkingFreightPostBean);//刷新运费

            }

        } else if (requestCode == 3) {//客户返回
            // With no data returned, data.getSerializableExtra throws and the catch only logs it.
            // In that case the recipient list does not open.
            try {
                csPkrCsArray.CsPkrCsArrayBean csPkrCsArrayBean = new csPkrCsArray.CsPkrCsArrayBean();
                csPkrCsArrayBean = (csPkrCsArray.CsPkrCsArrayBean) data.getSerializableExtra("CsPkrCsArrayBean");
                // Stores the chosen customer's id, then opens that customer's recipient list with
                // request code 1.
                csCustomerId = csPkrCsArrayBean.getId();//客户id
                Intent id = new Intent(getApplicationContext(), ListAddressActivity.class);
                id.putExtra("state", "Addressee");
                id.putExtra("csCustomerId", csPkrCsArrayBean.getId());
                id.putExtra("code","1");
                startActivityForResult(id, 1);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);//跳转动画
            } catch (Exception e) {
                System.out.println("错误信息：" + e);
            }
        } else if (requestCode == 4) {//约取时间返回
            if (data != null) {
                // Stores the returned trip id in the order and shows the returned "riqi" text.
                newExp.setCdTripId(data.getStringExtra("ID"));
                tripName.setText(data.getStringExtra("riqi"));
            }
        } else if (requestCode == 10) {//收件人编辑返回
            if (data != null) {
                SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean arrayBean = (SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");
                // Replaces the whole cscb reference with the edited object, so the next edit
                // starts from it.
                cscb = arrayBean;

                newExp.setCneeAddress(arrayBean.getAddress());//收件人地址
                newExp.setCneeCityName(arrayBean.getCityName());//收件人市
                newExp.setCneeCountryName(arrayBean.getCountryName());//收件人国家
                newExp.setCneeCountyName(arrayBean.getCountyName());//收件人县
                newExp.setCneeMobilePhone(arrayBean.getMobilePhone());//收件人号码
                newExp.setCneeName(arrayBean.getContactName());//收件人姓名
                newExp.setCneeProvinceName(arrayBean.getProvinceName());//收件人省

                checkingFreightPostBean.setCneeAddress(newExp.getCneeAddress());//收件人地址
                checkingFreightPostBean.setCneeCityName(newExp.getCneeCityName());//收件人市
                checkingFreightPostBean.setCneeCountyName(newExp.getCneeCountyName());//收件人县
                checkingFreightPostBean.setCneeProvinceName(newExp.getCneeProvinceName());//收件人省

                cneeName.setText(arrayBean.getContactName());
                cneeMobilePhone.setText(arrayBean.getMobilePhone());
                cneeAddress.setText(arrayBean.getProvinceName() + " " + arrayBean.getCityName() + " " + arrayBean.getCountyName() + " " + arrayBean.getAddress());
                // Builds the save request from the edited contact and the logged-in user id, then
                // posts it. The freight refresh for this branch happens in NewContact's success
                // callback.
                NewContactBean newContactBean = new NewContactBean();
                newContactBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());//系统用户ID

                newContactBean.setAddress(arrayBean.getAddress());//地址
                newContactBean.setCityName(arrayBean.getCityName());//城市
                newContactBean.setContactName(arrayBean.getContactName());//联系人名字
                newContactBean.setCountryName(arrayBean.getCountryName());//国家
                newContactBean.setCountyName(arrayBean.getCountyName());//县
                newContactBean.setCsCustContactId(arrayBean.getCsCustContactId());//客户联系人ID
                // Whatever csCustomerId holds at this moment, null if no customer has been picked
                // yet.
                newContactBean.setCsCustomerId(csCustomerId);//客户主键
                newContactBean.setDefaultFlag(arrayBean.getDefaultFlag());//默认地址
                newContactBean.setMobilePhone(arrayBean.getMobilePhone());//手机号码
                newContactBean.setProvinceName(arrayBean.getProvinceName());//省


                NewContact(MyApplication.NewContact_url, newContactBean);//保存收件人

            }

        } else if (requestCode == 33) {//删除已生成的快递单
            // Needs an earlier NewExp reply in returnNewExpressBean. The id is copied into the
            // delete request before the local copy is blanked.
            DelExpressBean delExpressBean = new DelExpressBean();
            delExpressBean.setEpExpressId(returnNewExpressBean.getEpExpress().getEpExpressId());
            delExpressBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
            returnNewExpressBean.getEpExpress().setEpExpressId("");
            DelExpress(MyApplication.DelExp_url, delExpressBean);
        } else if (requestCode == 85) {//快递跳转返回
            if (data != null) {

                CsCustContact.CsCustContactArrayBean arrayBean = (CsCustContact.CsCustContactArrayBean) data.getSerializableExtra("CsCustContactArrayBean");


                // The chosen quote supplies the delivery type, its name, the arrival time and both
                // prices.
                FrcListBean.EpFrcQuotnArrayBean epFrcQuotnArrayBean = (FrcListBean.EpFrcQuotnArrayBean) data.getSerializableExtra("EpFrcQuotnArrayBean");

                //将物流模式添加进bean

                newExp.setDeliveryType(epFrcQuotnArrayBean.getDeliveryType());

                deliveryTypeName.setText(epFrcQuotnArrayBean.getDeliveryTypeName());
                eta.setText("预计送达时间：" + UTC.utc2LocalF(epFrcQuotnArrayBean.getEta()));//本地时间

                //刷新运费
                freightChargeDisc.setText(Division.qianweifengetwo(epFrcQuotnArrayBean.getFreightChargeDisc()) + epFrcQuotnArrayBean.getCurrencyCodeFrc() + "");
                freightCharge.setText(Division.qianweifengetwo(epFrcQuotnArrayBean.getFreightCharge()) + epFrcQuotnArrayBean.getCurrencyCodeFrc() + "");
            }

        }
        // Called after every branch so the base class still receives each result.
        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 删除快递
     */

    public void DelExpress(String url, DelExpressBean bean) {
        // Posts the delete request as JSON. Only a network failure shows a toast.
        Gson gson = new Gson();
        String json = gson.toJson(bean);
        System.out.println("转换后json:" + json);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(json);

        org.xutils.x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("ExpressDetails删除返回：" + result);

                Gson gson = new Gson();
                Succes_Bean bean = gson.fromJson(result, Succes_Bean.class);
                bean.getState().equals("success");
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败NewExpActivity" + ex);
                ToastUtils.toast(getApplicationContext(), "删除失败");
            }

            @Override
            public void onCancelled(org.xutils.common.Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    //声明价值，未输完（如"."）按0算
    private double declaredValue() {
        try {
            return Double.valueOf(newExp.getDeclaredValue());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}

/*
 * Edits one contact address, or creates one, for a customer or for the user. It then either sends
 * the record back to the calling screen or posts it to a save endpoint. The `State`, `position`,
 * `code` and optional `CsCustomerId` extras decide the path. Field edits, the default switch, the
 * region picker and the free-text address resolver all write into the shared
 * `csCustContactArrayBean` and update its entity status. Save or delete then goes through
 * `callback()`, which returns an activity result, when `State` lacks "ListAddress", and through
 * `SaveNetwork()` when it has it. The region picker loads three levels of area data one after
 * another: each choice in the picker triggers the request for the next level.
 */
package com.torvevex.space.ui;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.SaveCustContactBean;
import com.torvevex.space.bean.SaveCustomerBean;
import com.torvevex.space.bean.SaveUserContact;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.TranslationBean;
import com.torvevex.space.bean.YwpAddressBean;
import com.torvevex.space.utils.AddressPickerView;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.google.gson.Gson;

import java.net.Proxy;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * Holds all edit state in `csCustContactArrayBean`; the EditTexts show its values but are refilled
 * from it on each focus change.
 */
public class AddContactNameActivity extends AppCompatActivity {

    /************************************************组件******************************************/
    EditText et_contactName, et_mobilePhone, et_address;
    Switch sw_defaultFlag;
    Button bt_del;
    TextView tv_address;
    /**
     * Copied from the launching intent's extras in `onCreate`; `State` is tested with
     * `contains`/`equals` throughout to choose edit mode and where the result goes.
     */
    String State, position, code;
    /**
     * Single source of truth for the contact being edited; the save validation and both exit paths
     * read only this bean, not the views.
     */
    SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean csCustContactArrayBean;

    /**
     * On a message with `what == 0` it sets result code 1 with an empty intent and finishes.
     */
    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if (msg.what == 0) {
                Intent intent = new Intent();
                AddContactNameActivity.this.setResult(1, intent);
                AddContactNameActivity.this.finish();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Requested before `super.onCreate` and `setContentView`, because window features must be
        // set before the content view exists.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        setContentView(R.layout.activity_add_contactname);
        et_contactName = (EditText) findViewById(R.id.et_contactName);
        et_mobilePhone = (EditText) findViewById(R.id.et_mobilePhone);
        et_address = (EditText) findViewById(R.id.et_address);
        sw_defaultFlag = (Switch) findViewById(R.id.sw_defaultFlag);
        bt_del = (Button) findViewById(R.id.bt_del);
        TextView quxiao = (TextView) findViewById(R.id.quxiao);
        TextView baocun = (TextView) findViewById(R.id.baocun);
        tv_address = (TextView) findViewById(R.id.tv_address);
        final EditText Transformation = (EditText) findViewById(R.id.Transformation);
        ImageView enter = (ImageView) findViewById(R.id.enter);

        // The extras must include "State"; if it is absent, the later `State.contains` call throws
        // a NullPointerException.
        final Bundle bundle = getIntent().getExtras();
        State = bundle.getString("State");
        position = bundle.getString("position");
        code = bundle.getString("code");
        // `CsCustomerId` is only read in the "ListAddress" modes and keeps its "" default
        // otherwise; `SaveNetwork` uses it either as the customer id or as the user contact id.
        if(State.contains("ListAddress")){

           CsCustomerId = bundle.getString("CsCustomerId");
        }
        // Both `equals` strings also contain "xg", so the `contains` check alone decides this
        // branch: any "xg" state loads an existing record from the extras.
        if (State.contains("xg") || State.equals("ListAddressCustxg") || State.equals("ListAddressUserxg")) {
            // In edit mode the bean must be in the extras under "CsCustContactArrayBean"; the
            // switch, region label and three fields are filled from it, with default flag "0"
            // meaning unchecked and any other value checked.
            csCustContactArrayBean = (SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean) bundle.getSerializable("CsCustContactArrayBean");
            /**************默认状态******************/
            if (csCustContactArrayBean.getDefaultFlag().equals("0")) {
                sw_defaultFlag.setChecked(false);
            } else {
                sw_defaultFlag.setChecked(true);
            }
            // Province, city and county are joined with no separator here, while
            // `AddressTranslation` puts spaces between them.
            tv_address.setText(csCustContactArrayBean.getProvinceName() + csCustContactArrayBean.getCityName() + csCustContactArrayBean.getCountyName());
            et_contactName.setText(csCustContactArrayBean.getContactName());
            et_address.setText(csCustContactArrayBean.getAddress());
            et_mobilePhone.setText(csCustContactArrayBean.getMobilePhone());
        } else {
            // A new record starts with entity status "N", an empty contact id and default flag
            // "0"; name, phone, address and region stay unset until the user or the resolver fills
            // them.
            csCustContactArrayBean = new SaveCustomerBean.CsCustomerBean.CsCustContactArrayBean();
            csCustContactArrayBean.setEntityStatus("N");
            csCustContactArrayBean.setCsCustContactId("");
            csCustContactArrayBean.setDefaultFlag("0");
        }
        /**********************默认状态********************/
        sw_defaultFlag.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Same status rule used by every edit path: in an "xg" state a record not already
                // "N" becomes "C", otherwise it becomes "N". For example, a loaded record with any
                // status other than "N" turns to "C", while a new record stays "N" even in an "xg"
                // state.
                if (State.contains("xg") && !csCustContactArrayBean.getEntityStatus().equals("N")) {
                    csCustContactArrayBean.setEntityStatus("C");
                } else {
                    csCustContactArrayBean.setEntityStatus("N");
                }
                // Flips the bean's flag string between "0" and "1" from its own current value
                // rather than from `sw_defaultFlag.isChecked()`, so the two only match while every
                // change goes through this click.
                if (csCustContactArrayBean.getDefaultFlag().equals("0")) {
                    csCustContactArrayBean.setDefaultFlag("1");
                } else {
                    csCustContactArrayBean.setDefaultFlag("0");
                }
            }
        });
        /************所在地区************/
        tv_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resets the grey colour before opening the picker, clearing the red warning that
                // `AddressTranslation` sets when it cannot fill every region part.
                tv_address.setTextColor(Color.parseColor("#8F8F8F"));
                DialogAddress(tv_address);
            }
        });
        /***************删除客户地址****************/
        bt_del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                tiaochuan2();
            }
        });
        /***************地址解析**************/
        enter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The resolver URL is `ResolveAddr_url` with the raw pasted text appended as is.
                AddressTranslation(MyApplication.ResolveAddr_url + Transformation.getText().toString());
            }
        });

        /************取消************/
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel finishes without calling `setResult`, so the caller gets the default
                // result and nothing is saved.
                AddContactNameActivity.this.finish();
            }
        });
        /************保存************/
        baocun.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order and only the first failure is toasted: contact name,
                // detailed address, phone, region label text, then each of province, city and
                // county on the bean.
                if (csCustContactArrayBean.getContactName().equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入客户名称");
                } else if (csCustContactArrayBean.getAddress().equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入联系地址");
                } else if (csCustContactArrayBean.getMobilePhone().equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请输入联系电话");
                } else if (tv_address.getText().toString().length() <= 0) {
                    ToastUtils.toast(getApplicationContext(), "请选择所在地区");
                } else if (csCustContactArrayBean.getProvinceName().equals("") || csCustContactArrayBean.getCityName().equals("") || csCustContactArrayBean.getCountyName().equals("")) {
                    ToastUtils.toast(getApplicationContext(), "请填写正确所在地区");
                } else {
                    // "ListAddress" states save straight to the server; every other state hands
                    // the bean back to the caller through `callback()`.
                    if(State.contains("ListAddress")){
                        SaveNetwork();
                    }else {
                        callback();
                    }
                }
            }
        });

        /****************联系人信息输入******************/
        et_contactName.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // On gaining focus the field is refilled from the bean, the soft keyboard is
                    // shown and a watcher is attached that copies every edit back into the bean.
                    et_contactName.setText(csCustContactArrayBean.getContactName());
                    InputMethodManager inputManager = (InputMethodManager) et_contactName.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(et_contactName, 0);

                    // Each text change stores the full current text as the contact name and
                    // reapplies the "N"/"C" status rule.
                    TextWatcher watcher = new TextWatcher() {


                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            csCustContactArrayBean.setContactName(s.toString());
                            if (State.contains("xg") && !csCustContactArrayBean.getEntityStatus().equals("N")) {
                                csCustContactArrayBean.setEntityStatus("C");
                            } else {
                                csCustContactArrayBean.setEntityStatus("N");
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };
                    // The watcher stays attached after focus is lost, so later `setText` calls on
                    // this field, such as the resolver's, also pass through it and write into the
                    // bean.
                    et_contactName.addTextChangedListener(watcher);

                } else {
                    // On losing focus the view is reset to the bean value, so what is shown
                    // matches what will be saved.
                    et_contactName.setText(csCustContactArrayBean.getContactName());
                }
            }
        });
        et_mobilePhone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Works the same way as the contact name field, but for the bean's mobile
                    // phone.
                    et_mobilePhone.setText(csCustContactArrayBean.getMobilePhone());
                    InputMethodManager inputManager = (InputMethodManager) et_mobilePhone.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(et_mobilePhone, 0);
                    int length = et_mobilePhone.getText().toString().length();

                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Copies the whole current phone text into the bean on every
                            // keystroke, then applies the status rule.
                            csCustContactArrayBean.setMobilePhone(s.toString());
                            if (State.contains("xg") && !csCustContactArrayBean.getEntityStatus().equals("N")) {
                                csCustContactArrayBean.setEntityStatus("C");
                            } else {
                                csCustContactArrayBean.setEntityStatus("N");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    };
                    et_mobilePhone.addTextChangedListener(watcher);

                } else {
                    // Restores the view from the bean when focus leaves the phone field.
                    et_mobilePhone.setText(csCustContactArrayBean.getMobilePhone());
                }
            }
        });

        et_address.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    // Works the same way as the contact name field, but for the detailed street
                    // address.
                    et_address.setText(csCustContactArrayBean.getAddress());
                    InputMethodManager inputManager = (InputMethodManager) et_address.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    inputManager.showSoftInput(et_address, 0);
                    int length = et_address.getText().toString().length();

                    TextWatcher watcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Every change becomes the bean's address and reapplies the status
                            // rule.
                            csCustContactArrayBean.setAddress(s.toString());
                            if (State.contains("xg") && !csCustContactArrayBean.getEntityStatus().equals("N")) {
                                csCustContactArrayBean.setEntityStatus("C");
                            } else {
                                csCustContactArrayBean.setEntityStatus("N");
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    et_address.addTextChangedListener(watcher);
                } else {
                    // Keeps the address view in step with the bean after focus moves away.
                    et_address.setText(csCustContactArrayBean.getAddress());
                }
            }
        });

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

    }

    /****************删除客户地址******************/
    private void tiaochuan2() {
        // Shows a confirm dialog; confirming marks the record for deletion and sends it through
        // the same route as save, skipping the field checks that save applies.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_shopping, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        TextView title, neirong, quxiao, del;
        title = (TextView) view.findViewById(R.id.title);
        neirong = (TextView) view.findViewById(R.id.neirong);
        quxiao = (TextView) view.findViewById(R.id.quxiao);
        del = (TextView) view.findViewById(R.id.del);
        del.setText("确定");
        del.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Status "D" overrides whatever status the edits set and is carried by both
                // `SaveNetwork` and `callback`.
                csCustContactArrayBean.setEntityStatus("D");
                if(State.contains("ListAddress")){
                    SaveNetwork();
                }else {
                    callback();
                }
                // Dismissed after the save/return call; `callback` has already called `finish()`
                // by then, and `SaveNetwork` finishes later from its network callback.
                dialog.dismiss();
            }
        });

        title.setText("要删除收货地址吗?");
        neirong.setVisibility(View.GONE);
        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        //使弹窗不占满屏
        //获取屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Pads the dialog by one sixth of the screen width on each side; on a 1080-pixel screen
        // that is 180 pixels each side, leaving 720 for the content.
        int width = dm.widthPixels / 6;
        Window window = dialog.getWindow();
        window.getDecorView().setPadding(width, 0, width, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.CENTER;
        window.setAttributes(wl);
    }

    /************************所在地区**************************/
    private void DialogAddress(final TextView tv_address) {
        // Builds a bottom, full-width dialog around an `AddressPickerView` and chains three area
        // requests: level 2 for the "CN" parent first, then level 3 under the chosen province,
        // then level 4 under the next chosen id.
        View view = LayoutInflater.from(this).inflate(R.layout.dialog_address, null);
        final Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(view);
        dialog.show();
        // The status rule runs as soon as the picker opens, so just opening it and then dismissing
        // it still updates the entity status.
        if (State.contains("xg") && !csCustContactArrayBean.getEntityStatus().equals("N")) {
            csCustContactArrayBean.setEntityStatus("C");
        } else {
            csCustContactArrayBean.setEntityStatus("N");
        }
        final AddressPickerView bt = (AddressPickerView) view.findViewById(R.id.apvAddress);
        // Code "1" sends this first response to `initData1`; the later levels use "2" and "3".
        Address(bt, MyApplication.IPv4s + "/sys/get_pkr_area.php?areaLevel=2&parentCode=CN", "1");

        bt.setOnAddressPickerSure(new AddressPickerView.OnAddressPickerSureListener() {
            @Override
            public void onSureClick(String province, String city, String district, String address, String provice_id, String city_id, String district_id) {
                // The final pick sets the label to the picker's combined address and stores the
                // three names on the bean with the country fixed to "中国"; the bean ids are not
                // touched.
                tv_address.setText(address);
                csCustContactArrayBean.setCountryName("中国");
                csCustContactArrayBean.setProvinceName(province);
                csCustContactArrayBean.setCityName(city);
                csCustContactArrayBean.setCountyName(district);
                dialog.dismiss();
            }
        });
        bt.setOnAddressPickerSure1(new AddressPickerView.OnAddressPickerSureListener1() {
            @Override
            public void onSureClick(String province, String province_id, String city_id, String city) {
                // A province choice requests level 3 using the province id as the parent code and
                // routes the response to `initData2`.
                Address(bt, MyApplication.IPv4s + "/sys/get_pkr_area.php?areaLevel=3&parentCode=" + province_id, "2");
            }
        });
        bt.setOnAddressPickerSure2(new AddressPickerView.OnAddressPickerSureListener2() {
            @Override
            public void onSureClick(String province_id, String city_id, String district_id, String district) {
                // The second-level choice requests level 4 with `district_id` as the parent code,
                // and the response goes to `initData3`.
                Address(bt, MyApplication.IPv4s + "/sys/get_pkr_area.php?areaLevel=4&parentCode=" + district_id, "3");
            }
        });

        //获取屏幕的宽和高
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int width = dm.widthPixels / 6;
        Window window = dialog.getWindow();
        // Zero padding, MATCH_PARENT width and BOTTOM gravity make this dialog span the full
        // screen width at the bottom edge.
        window.getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
        wl.gravity = Gravity.BOTTOM;
        window.setAttributes(wl);
    }

    /**********************地址解析******************/
    public void AddressTranslation(String URL) {
        System.out.println("看看地址：" + URL);
        // Sends a GET request to the resolver without a proxy; the response callback runs on the
        // main thread, which is why it can set view text directly.
        RequestParams params = new RequestParams(URL);
        //如果你使用自己的网络类，没代理不想忽略代理，可以不加下面代码。走你自己的网络类
        params.setProxy(Proxy.NO_PROXY);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The response must parse as `TranslationBean`; if `getState()` is not "success",
                // nothing changes and no message is shown.
                TranslationBean responseBean = gson.fromJson(result.toString(), TranslationBean.class);
                // On success, the status rule runs once, then name, phone, region and address are
                // each written to both the view and the bean.
                if (responseBean.getState().equals("success")) {
                    if (State.contains("xg") && !csCustContactArrayBean.getEntityStatus().equals("N")) {
                        csCustContactArrayBean.setEntityStatus("C");
                    } else {
                        csCustContactArrayBean.setEntityStatus("N");
                    }
                    et_contactName.setText(responseBean.getSysResolveAddr().getContactName());
                    csCustContactArrayBean.setContactName(responseBean.getSysResolveAddr().getContactName());
                    et_mobilePhone.setText(responseBean.getSysResolveAddr().getMobilePhone());
                    csCustContactArrayBean.setMobilePhone(responseBean.getSysResolveAddr().getMobilePhone());
                    // Joins the region parts with single spaces, e.g. "A B C", so the label is
                    // non-empty even when a part is blank and the later save check on the bean
                    // parts is what catches it.
                    tv_address.setText(responseBean.getSysResolveAddr().getProvinceName() + " " + responseBean.getSysResolveAddr().getCityName() + " " + responseBean.getSysResolveAddr().getCountyName());
                    csCustContactArrayBean.setCountryName("中国");
                    csCustContactArrayBean.setProvinceName(responseBean.getSysResolveAddr().getProvinceName());
                    csCustContactArrayBean.setCityName(responseBean.getSysResolveAddr().getCityName());
                    csCustContactArrayBean.setCountyName(responseBean.getSysResolveAddr().getCountyName());
                    et_address.setText(responseBean.getSysResolveAddr().getAddress());
                    csCustContactArrayBean.setAddress(responseBean.getSysResolveAddr().getAddress());
                    // A blank province, city or county turns the region label red to prompt a
                    // manual pick; otherwise it is grey.
                    if (csCustContactArrayBean.getProvinceName().equals("") || csCustContactArrayBean.getCityName().equals("") || csCustContactArrayBean.getCountyName().equals("")) {
                        tv_address.setTextColor(Color.parseColor("#FF0000"));
                    } else {
                        tv_address.setTextColor(Color.parseColor("#8F8F8F"));
                    }

                }


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Failures are only printed; the form keeps whatever it held before.
                System.out.println("失败1111111111");
            }

            //主动调用取消请求的回调方法
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /*******************解析省市行政区地址*************************/
    public void Address(final AddressPickerView bt, String URL, final String Code) {

        // Fetches one level of area data without a proxy and passes the parsed `YwpAddressBean` to
        // the picker method chosen by `Code`.
        RequestParams params = new RequestParams(URL);
        //如果你使用自己的网络类，没代理不想忽略代理，可以不加下面代码。走你自己的网络类
        params.setProxy(Proxy.NO_PROXY);

        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                YwpAddressBean responseBean = gson.fromJson(result.toString(), YwpAddressBean.class);
                // "1" selects `initData1`, "2" selects `initData2` and any other value falls
                // through to `initData3`.
                if (Code == "1") {
                    bt.initData1(responseBean);
                } else if (Code == "2") {
                    bt.initData2(responseBean);
                } else {
                    bt.initData3(responseBean);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // An error only prints a line, so the picker does not get that level's data.
                System.out.println("失败1111111111");
            }

            //主动调用取消请求的回调方法
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    /**************************************客户地址信息******************************/
    public void callback() {
        // Returns the edited bean and the caller's `position` string so the caller can locate and
        // update its own copy, then finishes.
        Intent intent = new Intent();
        Bundle bundle = new Bundle();
        bundle.putSerializable("CsCustContactArrayBean", csCustContactArrayBean);
        bundle.putString("position", String.valueOf(position));
        intent.putExtras(bundle);
        // The result code is the "code" extra parsed as an integer; a missing or non-numeric value
        // throws before `finish()` runs.
        AddContactNameActivity.this.setResult(Integer.valueOf(code), intent);
        AddContactNameActivity.this.finish();
    }
    /************************客户地址管理保存请求**************************************/
    String CsCustomerId = "";
    /**
     * Posts the bean as JSON to one of two endpoints, chosen by `State`, copying its fields into a
     * request bean together with the logged-in user's id from `MyApplication.loginBean_success`.
     */
    public void SaveNetwork(){

        Gson gson = new Gson();
        String Url="";
        String saveGson = "";

        // Customer states send `SaveCustContactBean`, which includes the contact id and
        // `CsCustomerId`; all other "ListAddress" states send `SaveUserContact`.
        if (State.contains("ListAddressCust")) {
            Url =MyApplication.SaveCustContact_url;
            SaveCustContactBean saveCustContactBean = new SaveCustContactBean();
            saveCustContactBean.setAddress(csCustContactArrayBean.getAddress());
            saveCustContactBean.setCityName(csCustContactArrayBean.getCityName());
            saveCustContactBean.setContactName(csCustContactArrayBean.getContactName());
            saveCustContactBean.setCountryName(csCustContactArrayBean.getCountryName());
            saveCustContactBean.setCountyName(csCustContactArrayBean.getCountyName());
            saveCustContactBean.setCsCustContactId(csCustContactArrayBean.getCsCustContactId());
            // `CsCustomerId` is "" unless the launching intent supplied it in a "ListAddress"
            // state.
            saveCustContactBean.setCsCustomerId(CsCustomerId);
            saveCustContactBean.setDefaultFlag(csCustContactArrayBean.getDefaultFlag());
            saveCustContactBean.setEntityStatus(csCustContactArrayBean.getEntityStatus());
            saveCustContactBean.setMobilePhone(csCustContactArrayBean.getMobilePhone());
            saveCustContactBean.setProvinceName(csCustContactArrayBean.getProvinceName());
            // Requires a logged-in session; the user id is read at save time, not when the screen
            // opens.
            saveCustContactBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
            saveGson = gson.toJson(saveCustContactBean);
        } else {
            Url =MyApplication.SaveUserContact_url;
            SaveUserContact saveUserContact = new SaveUserContact();
            saveUserContact.setAddress(csCustContactArrayBean.getAddress());
            saveUserContact.setCityName(csCustContactArrayBean.getCityName());
            saveUserContact.setContactName(csCustContactArrayBean.getContactName());
            saveUserContact.setCountryName(csCustContactArrayBean.getCountryName());
            saveUserContact.setCountyName(csCustContactArrayBean.getCountyName());
            saveUserContact.setDefaultFlag(csCustContactArrayBean.getDefaultFlag());
            saveUserContact.setEntityStatus(csCustContactArrayBean.getEntityStatus());
            saveUserContact.setMobilePhone(csCustContactArrayBean.getMobilePhone());
            saveUserContact.setProvinceName(csCustContactArrayBean.getProvinceName());
            saveUserContact.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
            // In the user branch the id from the "CsCustomerId" extra is sent as the user contact
            // id, and the bean's own contact id is not sent.
            saveUserContact.setUsrContactId(CsCustomerId);
            saveGson = gson.toJson(saveUserContact);

        }




        System.out.println("AddContactNameURL："+Url);
        System.out.println("AddContactName转换："+saveGson);
        RequestParams params = new RequestParams(Url);
        // The JSON string is sent as the raw request body instead of form fields.
        params.setAsJsonContent(true);
        params.setBodyContent(saveGson);
        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("UpdateBalanceActivity返回："+result);
                Succes_Bean cs_bean = gson.fromJson(result,Succes_Bean.class);
                // Both outcomes finish the screen, and a state other than "success" also shows a
                // failure toast; no result is set, so the caller gets the default result.
                if(cs_bean.getState().equals("success")){
                    AddContactNameActivity.this.finish();
                }else {
                    ToastUtils.toast(getApplicationContext(),"保存失败");
                    AddContactNameActivity.this.finish();

                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A network error only prints a line and leaves the screen open, so the user can
                // press save again.
                System.out.println("UpdateBalenceActivity失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

}

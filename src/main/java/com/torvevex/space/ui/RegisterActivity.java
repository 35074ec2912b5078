/*
 * Registers a user by phone number with an SMS check. The user picks an area code in a selector
 * screen and requests a code through SMSSDK, then presses register to submit it. When SMSSDK
 * reports that the submitted code was accepted, the event handler fills registerBean from the
 * fields, and huoqu posts it as JSON to the register URL. The response either opens an error
 * dialog or saves the user and opens MainActivity. The SMS event handler is registered in onCreate
 * and onRestart and unregistered in onStop, so SMS results are handled only between those calls.
 */
package com.torvevex.space.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.torvevex.space.R;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.RegisterBean;
import com.torvevex.space.bean.SysPkrCountryArray;
import com.torvevex.space.selector.Global_roamingSelectorActivity;
import com.torvevex.space.utils.IEditTextChangeListener;
import com.torvevex.space.utils.MD5Utile;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.TimeCount;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.WorksSizeCheckUtil2;
import com.google.gson.Gson;

import org.json.JSONException;
import org.json.JSONObject;
import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class RegisterActivity extends AppCompatActivity implements View.OnClickListener{
    private TextView code,privacy,country,sms_tv;
    private Button register;
    private EditText phone,password,sms_et;
    private ImageView sms_del,phone_del,password_del;
    private LinearLayout country_LinearLayout,fanhui;
    
    /**
     * Holds the country chosen in the selector; onActivityResult replaces it and copies its area
     * code into the code view, which is what the SMS and register calls read.
     */
    private SysPkrCountryArray.SysPkrCountryArrayBean sysPkrCountryArrayBean = new SysPkrCountryArray.SysPkrCountryArrayBean();
    /**
     * Set only when a register response carries no user; it then supplies the error code for the
     * dialog.
     */
    private LoginBean_Error loginBean_error;


    /**
     * The same instance must be passed to register and unregister, so it is kept as a field rather
     * than rebuilt.
     */
    EventHandler eh;

    /**
     * Created in onCreate with 60000 ms in total and a 1000 ms tick, so 60 ticks, bound to sms_tv.
     */
    private TimeCount time;

    /**
     * Reads msg.what as 0 for SMS results, arg1 as the result code, arg2 as the event and obj as
     * the error on failure.
     */
    @SuppressLint("HandlerLeak")
    Handler handler=new Handler(){

        @Override
        public void handleMessage(Message msg) {
            Toast.makeText(RegisterActivity.this, "成功回调1", Toast.LENGTH_SHORT).show();
            super.handleMessage(msg);
            Toast.makeText(RegisterActivity.this, "成功回调2", Toast.LENGTH_SHORT).show();
            if(msg.what==0) {
                Toast.makeText(RegisterActivity.this, "成功回调3", Toast.LENGTH_SHORT).show();
                if(msg.arg1==SMSSDK.RESULT_COMPLETE){
                    //请求验证码成功/提交验证码成功
                    if(msg.arg2== SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                    //获取验证码成功
                    Toast.makeText(RegisterActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                } else if(msg.arg2==SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                    //提交验证码成功
                    Toast.makeText(RegisterActivity.this, "校验成功", Toast.LENGTH_SHORT).show();
                }
                }else{
                    // On failure obj is cast to Throwable; the same object is printed here and
                    // read again below.
                    Throwable throwable = (Throwable) msg.obj;
                    throwable.printStackTrace();
                    Throwable throwable1 = (Throwable) msg.obj;
                    try {
                        // The error message is parsed as JSON; a message that is not JSON lands in
                        // the catch below and shows no toast.
                        JSONObject obj = new JSONObject(throwable1.getMessage());
                        final String des = obj.optString("detail");

                        // Only a non-empty "detail" field leads to the toast and the printed
                        // detail; optString yields an empty string when the key is absent.
                        if (!TextUtils.isEmpty(des)) {
                            RegisterActivity.this.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                Toast.makeText(RegisterActivity.this, "提交错误信息", Toast.LENGTH_SHORT).show();
                                System.out.println("错误信息："+des);
                                }
                            });
                        }
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    };

    /**
     * One instance is reused for every attempt, so each accepted code overwrites its three fields
     * before huoqu serializes it.
     */
    RegisterBean registerBean = new RegisterBean();
    

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before the content view is set, so this call comes
        // first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//设置竖屏显示

        country_LinearLayout = (LinearLayout) findViewById(R.id.country_LinearLayout);
        code = (TextView) findViewById(R.id.code);
        phone = (EditText) findViewById(R.id.phone);
        phone_del = (ImageView) findViewById(R.id.phone_del);
        sms_del = (ImageView) findViewById(R.id.sms_del);
        sms_tv = (TextView) findViewById(R.id.sms_tv);
        sms_et = (EditText) findViewById(R.id.sms_et);
        password = (EditText) findViewById(R.id.password);
        password_del = (ImageView) findViewById(R.id.password_del);
        register = (Button) findViewById(R.id.register);
        country = (TextView) findViewById(R.id.country);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        privacy = (TextView) findViewById(R.id.privacy);

        fanhui.setOnClickListener(this);
        country_LinearLayout.setOnClickListener(this);
        privacy.setOnClickListener(this);
        sms_tv.setOnClickListener(this);
        register.setOnClickListener(this);
        phone_del.setOnClickListener(this);
        password_del.setOnClickListener(this);
        sms_del.setOnClickListener(this);

        time = new TimeCount(60000L, 1000L,sms_tv);

        // The button starts disabled; the only other handling of the button in this class is the
        // background color set by the text listener.
        register.setEnabled(false);

        // SMSSDK calls this for each SMS event; the failure toast goes through runOnUiThread
        // because this callback is not assumed to run on the UI thread.
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, final Object data) {
                //判断事件是否成功
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //如果操作成功
                    if(event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //如果验证验证码成功
                        Log.i("EventHandler", "提交验证码成功");
                        /*
                        提交注册信息
                         */
                        String pinCode  = MD5Utile.encode(password.getText().toString());
                        // Registration starts only from a successful submit of the verification
                        // code; the password is stored as the MD5Utile hash, never as typed, while
                        // the area code and phone are copied as shown.
                        registerBean.setPinCode(pinCode);
                        registerBean.setAreaCode(code.getText().toString());
                        registerBean.setMobilePhone(phone.getText().toString());
                        huoqu(MyApplication.Register);


                    }else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Log.i("EventHandler", "获取验证码成功");
                    }else if (event ==SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES){
                        //返回支持发送验证码的国家列表
                        Log.i("EventHandler", "返回支持发送验证码的国家列表");
                    }
                }else {
                    //如果操作失败
                    ((Throwable)data).printStackTrace();
                    // On failure data is the error, and its localized message is appended to the
                    // toast text.
                    RegisterActivity.this.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toast(getApplicationContext(),"验证码错误"+ ((Throwable) data).getLocalizedMessage());
                        }
                    });
                    Log.i("EventHandler", "回调失败");
                }

            }

        };
        // First registration; onStop removes it and onRestart adds it back.
        SMSSDK.registerEventHandler(eh);

        //两个editText控件是否为空来判断登陆/注册按钮能否点击  登陆/注册按钮变色
        new WorksSizeCheckUtil2.textChangeListener(register).addAllEditText(phone, password);
        // Receives whether both phone and password have text and sets one of two background
        // colors, e.g. phone filled but password empty gives the second color.
        WorksSizeCheckUtil2.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isAllHasContent) {
                if (isAllHasContent){
                   register.setBackgroundColor(Color.parseColor("#DE1060"));//根据是否有内容更改按钮状态
                }else {
                    register.setBackgroundColor(Color.parseColor("#F0A8C0"));
                }
            }
        });
        

        //设置password  的焦点事件
        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){//获取焦点
                    //根据是否有内容更新点击叉叉状态
                    if (password.getText().toString().length()>0){
                        password_del.setVisibility(View.VISIBLE);//显示删除图标
                    }else {
                        password_del.setVisibility(View.GONE);//隐藏删除图标
                    }

                    //输入框内容发生改变（password）
                    TextWatcher passwordWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length()>0){
                                password_del.setVisibility(View.VISIBLE);//显示删除图标
                            }else {
                                password_del.setVisibility(View.GONE);//隐藏删除图标
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    password.addTextChangedListener(passwordWatcher);


                }else {
                    password_del.setVisibility(View.GONE);//隐藏删除图标
                }
            }
        });

        //设置phone  的焦点事件
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus){//获取焦点
                    //根据是否有内容更新点击叉叉状态
                    if (phone.getText().toString().length()>0){
                        phone_del.setVisibility(View.VISIBLE);//显示删除图标
                    }else {
                        phone_del.setVisibility(View.GONE);//隐藏删除图标
                    }

                    //输入框内容发生改变（phone）
                    TextWatcher phoneWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length()>0){
                                phone_del.setVisibility(View.VISIBLE);//显示删除图标
                                sms_tv.setEnabled(true);
                            sms_tv.setTextColor(Color.parseColor("#DE1060"));
                            }else {
                                phone_del.setVisibility(View.GONE);//隐藏删除图标
                                sms_tv.setEnabled(false);
                            sms_tv.setTextColor(Color.parseColor("#F0A8C0"));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };


                    phone.addTextChangedListener(phoneWatcher);


                }else {
                    phone_del.setVisibility(View.GONE);//隐藏删除图标
                }
            }
        });



    }

    /**
     * Serializes registerBean with Gson and posts it as a JSON body to url; the outcome is handled
     * only in the callback below.
     */
    public void huoqu(String url){
        //这个类用来生成JOSN 文件
        Gson gson=new Gson();
        String json= gson.toJson(registerBean);
        //请求地址
        RequestParams params = new RequestParams(url);
        //请求体为Json格式
        params.setAsJsonContent(true);
        //Post封装请求体
        params.setBodyContent(json);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // The response is stored in the global login bean before it is checked, so an
                // error response also replaces the global value.
                MyApplication.loginBean_success=gson.fromJson(result.toString(),LoginBean_success.class);//提取出来的数据保存到全局变量
                // A response without a sysUser is treated as an error and parsed again as
                // LoginBean_Error.
                if(MyApplication.loginBean_success.getSysUser()==null){
                    loginBean_error=gson.fromJson(result.toString(),LoginBean_Error.class);

                    String alertMessage="错误";
                    // Three error codes get specific messages; any other code keeps the generic
                    // text.
                    if (loginBean_error.getErrorInfo().getErrorCode().equals("G11001")){
                        alertMessage = "手机号码已存在";
                    }else if (loginBean_error.getErrorInfo().getErrorCode().equals("G41002")){
                        alertMessage = "手机号码不能为空";
                    }else if (loginBean_error.getErrorInfo().getErrorCode().equals("G41003")){
                        alertMessage = "密码不能为空";
                    }

                    AlertDialog.Builder builder=new AlertDialog.Builder(RegisterActivity.this);
                    builder.setTitle("提示");//定义一个弹出框的标题
                    builder.setMessage(alertMessage);//定义一个弹出框内容
                    builder.setPositiveButton("确定",null);
                    builder.show();//将弹出框显示出来


                }else {

                    // Opens MainActivity and finishes this screen only when the user info is
                    // saved; if saving fails, nothing is shown.
                    if (LognActivity.saveUserInfo_android(getApplicationContext(),result)){

                        //页面跳转到主页
                        Intent intent = new Intent(RegisterActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }

                }




            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network errors are only printed; the user sees no message.
                System.out.println("Register失败");
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
    
    
    
    @Override
    public void onClick(View v) {
        // Dispatches on the id of each view given this listener in onCreate.
        switch (v.getId()){
            // 点击跳转到国家区域码选择页面
            case R.id.country_LinearLayout:
                Intent intent = new Intent(getApplicationContext(), Global_roamingSelectorActivity.class);
                intent.putExtra("hint",  "请输入国家、地区、区号");
                // Request code 0x01 is the one onActivityResult checks for.
                startActivityForResult(intent, 0x01);
                break;
            case R.id.fanhui:
                finish();
                break;

            case R.id.sms_tv:
                // 向服务器请求验证码
                SMSSDK.getVerificationCode(code.getText().toString(), phone.getText().toString());//发送短信验证码
                time.start();//开启等待倒计时
                sms_tv.setClickable(false);
                sms_tv.setTextColor(Color.parseColor("#F0A8C0"));
                break;

            case R.id.register:
                // 提交短信验证码，验证成功后在回调中提交注册信息
                SMSSDK.submitVerificationCode(code.getText().toString(), phone.getText().toString(), sms_et.getText().toString());
                break;
            case R.id.privacy:
                startActivity(new Intent(this, WebPrivacyActivity.class));
                break;
            case R.id.phone_del://清空phone
                // Clearing the text fires the phone watcher, if attached, which disables sms_tv.
                phone.setText(null);
                break;
            case R.id.password_del://清空password
                password.setText(null);
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // 国家及地区
        if (requestCode == 0x01 && data != null) {
            sysPkrCountryArrayBean = (SysPkrCountryArray.SysPkrCountryArrayBean) data.getSerializableExtra("sysPkrCountryArrayBean");
            code.setText(sysPkrCountryArrayBean.getAreaCode());
            country.setText(sysPkrCountryArrayBean.getDisplay());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }
    
    

    @Override
    protected void onRestart() {
        super.onRestart();
        // Restores the handler removed in onStop; the first registration is in onCreate, so each
        // visible period has one registration.
        SMSSDK.registerEventHandler(eh);
    }

    @Override
    protected void onStop() {
        super.onStop();
        // Removes the handler, so SMS results that arrive while stopped never reach afterEvent.
        SMSSDK.unregisterEventHandler(eh);
    }
    
    
}

/*
 * Links a WeChat authorization to a phone number, using the tokens the activity is started with.
 * The user picks an area code in a selector activity, requests an SMS code through SMSSDK, then
 * submits it. When SMSSDK reports the code as verified, the event handler in eh calls huoqu. huoqu
 * posts the tokens, area code and phone as JSON, and the reply decides the next step: open
 * MainActivity, open SetPasswordActivity, show a dialog, or finish. eh is registered in onCreate
 * and onRestart and unregistered in onStop, so SMS results are handled only while the screen is
 * not stopped.
 */
package com.torvevex.space.ui;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.torvevex.space.R;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.RegisterBean;
import com.torvevex.space.bean.SysPkrCountryArray;
import com.torvevex.space.bean.Wx_BindingPhone_post_Bean;
import com.torvevex.space.selector.Global_roamingSelectorActivity;
import com.torvevex.space.utils.IEditTextChangeListener;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.TimeCount;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.WorksSizeCheckUtil2;
import com.google.gson.Gson;

import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class BindingPhoneActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout fanhui;
    private LinearLayout country_LinearLayout;
    private TextView code;
    private EditText phone;
    private ImageView phone_del;
    private ImageView sms_del;
    private EditText sms_et;
    private TextView sms_tv;
    private Button register;
    /**
     * Replaced in onActivityResult by the country the selector returns; its area code is copied
     * into the code view, which every SMS and binding call reads.
     */
    private SysPkrCountryArray.SysPkrCountryArrayBean sysPkrCountryArrayBean = new SysPkrCountryArray.SysPkrCountryArrayBean();
    private TextView country,privacy;
    private RegisterBean registerBean = new RegisterBean();

    /**
     * Read from the launch intent's extras in onCreate and passed on unchanged, both in the
     * binding request body and as extras to SetPasswordActivity.
     */
    private String WxAccessToken,WxOpenId,WxRefreshToken,WxUnionId;

    /**
     * Built in onCreate with a 60000 ms total and a 1000 ms tick on sms_tv, so one countdown lasts
     * 60 ticks; it is started on every get-code click.
     */
    private TimeCount time;

    /**
     * Filled only when a binding reply carries no sysUser, and then read for its error code.
     */
    private LoginBean_Error loginBean_error;

    /**
     * Kept in a field so the same handler instance can be unregistered in onStop and registered
     * again in onRestart.
     */
    @SuppressLint("HandlerLeak")
    private EventHandler eh;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_binding_phone);
        //只屏竖屏
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        //xUtils初始化
        x.Ext.init(getApplication());

        // The launch intent must carry extras, because getExtras() returns null when it has none
        // and the reads below would then fail.
        Bundle extras = getIntent().getExtras();
        WxAccessToken = extras.getString("WxAccessToken");
        WxOpenId = extras.getString("WxOpenId");
        WxRefreshToken = extras.getString("WxRefreshToken");
        WxUnionId = extras.getString("WxUnionId");

        country_LinearLayout = (LinearLayout) findViewById(R.id.country_LinearLayout);
        code = (TextView) findViewById(R.id.code);
        phone = (EditText) findViewById(R.id.phone);
        phone_del = (ImageView) findViewById(R.id.phone_del);
        sms_del = (ImageView) findViewById(R.id.sms_del);
        sms_et = (EditText) findViewById(R.id.sms_et);
        sms_tv = (TextView) findViewById(R.id.sms_tv);
        register = (Button) findViewById(R.id.register);
        country = (TextView) findViewById(R.id.country);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);

        fanhui.setOnClickListener(this);
        country_LinearLayout.setOnClickListener(this);
        sms_tv.setOnClickListener(this);
        register.setOnClickListener(this);
        phone_del.setOnClickListener(this);
        sms_del.setOnClickListener(this);




        //计时工具
        time = new TimeCount(60000, 1000, sms_tv);
        // SMSSDK reports every request result here, so the server binding call in huoqu runs only
        // after a code has been submitted and verified.
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // On any result other than RESULT_COMPLETE, data is cast to Throwable and only
                // logged, so the user gets no message.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Log.i("EventHandler", "提交验证码成功");
                        huoqu(MyApplication.Wx_BingDingPhone_url);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Log.i("EventHandler", "获取验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        Log.i("EventHandler", "返回支持发送验证码的国家列表");
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                        }
                    });
                    Log.i("EventHandler", "回调失败");
                }
            }
        };

        SMSSDK.registerEventHandler(eh); //注册短信回调

        //监听注册按钮是否变色
        new WorksSizeCheckUtil2.textChangeListener(register).addAllEditText(phone, sms_et);
        // isHasContent is worked out by WorksSizeCheckUtil2 from the two fields added on the line
        // above; the listener only recolors register, which stays clickable either way.
        WorksSizeCheckUtil2.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isHasContent) {
                if (isHasContent){
                    register.setBackgroundColor(Color.parseColor("#DE1060"));
                }else{
                    register.setBackgroundColor(Color.parseColor("#F0A8C0"));
                }
            }
        });

        //根据输入框焦点是否获取来确认删除框的显示与隐藏  1电话号码
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // The delete icon shows only while the field has focus and holds text; for
                // example, focusing a field holding "138" shows it and focusing an empty one hides
                // it.
                if (hasFocus){//获取焦点
                    if (phone.getText().toString().length()>0){
                        phone_del.setVisibility(View.VISIBLE);
                    }else{
                        phone_del.setVisibility(View.GONE);
                    }
                    //监听phone输入是否为空
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            // Besides the delete icon, this watcher gates the get-code link: an
                            // empty number disables sms_tv and pales it. Until the phone field
                            // first gains focus, no watcher exists and sms_tv keeps its layout
                            // state.
                            if (s.length()>0){
                                phone_del.setVisibility(View.VISIBLE);
                                sms_tv.setEnabled(true);
                                sms_tv.setTextColor(Color.parseColor("#DE1060"));
                            }else{
                                phone_del.setVisibility(View.GONE);
                                sms_tv.setEnabled(false);
                                sms_tv.setTextColor(Color.parseColor("#F0A8C0"));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    phone.addTextChangedListener(textWatcher);
                }else{//失去焦点
                    // Losing focus hides the icon even when the field still holds text.
                    phone_del.setVisibility(View.GONE);

                }
            }
        });

        //根据输入框焦点是否获取来确认删除框的显示与隐藏  1验证码
        sms_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Same focus-and-watcher scheme as the phone field, but this one only toggles
                // sms_del and leaves sms_tv alone.
                if (hasFocus){//获取焦点
                    if (sms_et.getText().toString().length()>0){
                        sms_del.setVisibility(View.VISIBLE);
                    }else{
                        sms_del.setVisibility(View.GONE);
                    }
                    //监听sms_et输入是否为空
                    TextWatcher textWatcher = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length()>0){
                                sms_del.setVisibility(View.VISIBLE);
                            }else{
                                sms_del.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    sms_et.addTextChangedListener(textWatcher);
                }else{//失去焦点
                    sms_del.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * Builds the request body from the current text of code and phone plus the four stored token
     * fields, serializes it with Gson, and posts it as a JSON body through xUtils. eh calls it
     * with MyApplication.Wx_BingDingPhone_url once SMSSDK confirms the code.
     */
    public void huoqu(String url){
        // Each call generates a new random UUID string, so two bindings never send the same
        // ImageName.
        final String ImageName = UUID.randomUUID()+"";
        Wx_BindingPhone_post_Bean bindingPhone_post_bean = new Wx_BindingPhone_post_Bean();
        bindingPhone_post_bean.setAreaCode(code.getText().toString());
        bindingPhone_post_bean.setImageName(ImageName);
        bindingPhone_post_bean.setMobilePhone(phone.getText().toString());
        bindingPhone_post_bean.setWxAccessToken(WxAccessToken);
        bindingPhone_post_bean.setWxOpenId(WxOpenId);
        bindingPhone_post_bean.setWxRefreshToken(WxRefreshToken);
        bindingPhone_post_bean.setWxUnionId(WxUnionId);
        Gson gson = new Gson();
        String o = gson.toJson(bindingPhone_post_bean);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(o);
        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // This toast fires on every HTTP success, before the body is checked for an error.
                ToastUtils.toast(getApplication(),"微信授权登录成功");
                // The same body is parsed twice: first as LoginBean_success, and a null sysUser
                // marks it as an error reply, which is then parsed again as LoginBean_Error.
                MyApplication.loginBean_success = gson.fromJson(result.toString(), LoginBean_success.class);
                if (MyApplication.loginBean_success.getSysUser() == null){
                    loginBean_error = gson.fromJson(result.toString(), LoginBean_Error.class);
                    // Error codes G11002 and G11003 show a retry toast and close the screen.
                    // G13001 hands the tokens, area code and phone to SetPasswordActivity. G15001
                    // shows a dialog and keeps the screen open. Any other code does nothing beyond
                    // the toast above.
                    if (loginBean_error.getErrorInfo().getErrorCode().equals("G11002")){
                        ToastUtils.toast(getApplication(),"微信授权登录失败，请稍后重试");
                        finish();
                    }else if(loginBean_error.getErrorInfo().getErrorCode().equals("G11003")){
                        ToastUtils.toast(getApplication(),"微信授权登录失败，请稍后重试");
                        finish();
                    }else if (loginBean_error.getErrorInfo().getErrorCode().equals("G13001")){//手机号注册
                        Intent intent = new Intent(BindingPhoneActivity.this, SetPasswordActivity.class);
                        intent.putExtra("WxAccessToken",WxAccessToken);
                        intent.putExtra("WxOpenId",WxOpenId);
                        intent.putExtra("WxRefreshToken",WxRefreshToken);
                        intent.putExtra("WxUnionId",WxUnionId);
                        intent.putExtra("code",code.getText().toString());
                        intent.putExtra("phone",phone.getText().toString());
                        startActivity(intent);
                        finish();
                    }else if (loginBean_error.getErrorInfo().getErrorCode().equals("G15001")){//手机号绑定
                        AlertDialog.Builder builder = new AlertDialog.Builder(BindingPhoneActivity.this);
                        builder.setTitle("提示");    //设置标题
                        builder.setMessage("手机号码已绑定其他微信");  //设置对话框显示的内容
                        builder.setPositiveButton("确定", null);//点击完确定按钮后，关闭对话框
                        builder.show();//显示此对话框
                    }
                }else{
                    //保存用户信息
                    if (LognActivity.saveUserInfo_android(getApplicationContext(), result)) {
                        Intent intent = new Intent(BindingPhoneActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // A transport failure only shows a toast. The SMS code has already been verified,
                // so the user must request and submit a new one to try again.
                ToastUtils.toast(getApplication(),"BindingPhone失败");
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
        // Each case matches a view registered in onCreate; clicks on any other id fall through
        // without effect.
        switch (v.getId()){
            case R.id.fanhui://返回
                finish();
                break;
            case R.id.country_LinearLayout://国家
                Intent intent = new Intent(getApplicationContext(), Global_roamingSelectorActivity.class);
                intent.putExtra("hint","请输入国家、地区、区号");
                // Request code 1 must match the check in onActivityResult, or the chosen country
                // is ignored.
                startActivityForResult(intent, 1);
                break;
            case R.id.phone_del://电话删除
                // Clearing the text fires the phone watcher, once attached, which hides the icon
                // and disables sms_tv.
                phone.setText(null);
                break;
            case R.id.sms_del://验证码删除
                sms_et.setText(null);
                break;
            case R.id.sms_tv://获取验证码
                // Area code and number are sent exactly as typed; the outcome arrives in eh as
                // EVENT_GET_VERIFICATION_CODE and is only logged.
                SMSSDK.getVerificationCode(code.getText().toString(), phone.getText().toString());
                time.start();
                // sms_tv is made non-clickable here, and no code in this class sets it clickable
                // again.
                sms_tv.setClickable(false);
                sms_tv.setTextColor(Color.parseColor("#F0A8C0"));
                break;
            case  R.id.register://BindingPhone和验证
                // Only submits the code to SMSSDK; the server binding follows from eh when the
                // submit succeeds.
                SMSSDK.submitVerificationCode(code.getText().toString(),phone.getText().toString(),sms_et.getText().toString());
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // data is null when the user leaves the selector without choosing, so the area code and
        // country stay as before; resultCode is not checked.
        if (requestCode == 1 && data != null) {
            sysPkrCountryArrayBean = (SysPkrCountryArray.SysPkrCountryArrayBean) data.getSerializableExtra("sysPkrCountryArrayBean");
            code.setText(sysPkrCountryArrayBean.getAreaCode());
            country.setText(sysPkrCountryArrayBean.getDisplay());
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        // Pairs with the unregister in onStop. A verification that completes while the screen is
        // stopped reaches no handler here, so huoqu is not called.
        SMSSDK.registerEventHandler(eh); //注册短信回调
    }

    @Override
    protected void onStop() {
        super.onStop();
        SMSSDK.unregisterEventHandler(eh);
    }
}

/*
 * Drives the login screen, which switches between phone-plus-password login and
 * phone-plus-SMS-code login, with WeChat login and registration as side routes. The title text
 * doubles as the mode flag: each branch compares it to "账号密码登录" to decide what to show and which
 * request to send. Password login posts a JSON LoginBean straight to MyApplication.Login. SMS
 * login first has SMSSDK check the code, and only its success callback posts to
 * MyApplication.Login_sms. Both replies get the same handling, which keeps the parsed result in
 * MyApplication.loginBean_success, stores the raw JSON in shared preferences and opens
 * MainActivity.
 */
package com.torvevex.space.ui;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.graphics.Color;
import android.support.v4.content.ContextCompat;
import android.support.v7.app.AlertDialog;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.smssdk.EventHandler;
import cn.smssdk.SMSSDK;

import com.torvevex.space.R;
import com.torvevex.space.base.BaseActivity;
import com.torvevex.space.bean.LoginBean;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.SysPkrCountryArray;
import com.torvevex.space.selector.Global_roamingSelectorActivity;
import com.torvevex.space.utils.IEditTextChangeListener;
import com.torvevex.space.utils.MD5Utile;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.TimeCount;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.WorksSizeCheckUtil2;
import com.google.gson.Gson;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class LognActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Time in ms of the last back press that showed the exit hint. Starting at 0 means the first
     * press only ever shows the hint.
     */
    private long exitTime = 0;
    private ImageView wx_login;//微信登录
    private EditText sms_et;
    /**
     * SMSSDK callback, registered in initView and unregistered in onDestroy; the same object must
     * be passed to both calls.
     */
    EventHandler eh;
    private LinearLayout country_LinearLayout;
    private LinearLayout ll_Verification;
    private LinearLayout ll_forget;
    private RelativeLayout ll_password;
    /**
     * Country picked in Global_roamingSelectorActivity. It is replaced in onActivityResult, and
     * the shown code and country come from it only after a pick.
     */
    private SysPkrCountryArray.SysPkrCountryArrayBean sysPkrCountryArrayBean = new SysPkrCountryArray.SysPkrCountryArrayBean();
    private Button logn;
    private ImageView img_phone;
    private EditText user;
    private EditText password;
    private TextView code;
    private TextView country;
    private TextView register;
    private TextView sms_tv;
    /**
     * Countdown on sms_tv: 60000 ms in total with 1000 ms ticks, that is 60 ticks. It is started
     * each time a code is requested.
     */
    private TimeCount time;
    private TextView title;
    /**
     * One request body shared by huoqu and lognCode. Fields set by one call stay set for the next,
     * so a pin code set during an earlier password login is still in the body that an SMS login
     * sends.
     */
    private LoginBean loginBean = new LoginBean();
    /**
     * Holds the last parsed error reply; it is only filled when a login reply has no sysUser.
     */
    private LoginBean_Error loginBean_error;

    @Override
    public void initView() {
        //设置了手机仅竖屏

        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        title = (TextView) findViewById(R.id.title);
        sms_tv = (TextView) findViewById(R.id.sms_tv);
        sms_et = (EditText) findViewById(R.id.sms_et);
        ll_forget = (LinearLayout) findViewById(R.id.ll_forget);
        ll_Verification = (LinearLayout) findViewById(R.id.ll_Verification);
        ll_password = (RelativeLayout) findViewById(R.id.ll_password);
        img_phone = (ImageView) findViewById(R.id.img_phone);
        logn = (Button) findViewById(R.id.logn);
        logn.setOnClickListener(this);
        user = (EditText) findViewById(R.id.user);
        password = (EditText) findViewById(R.id.password);
        country = (TextView) findViewById(R.id.country);
        code = (TextView) findViewById(R.id.code);
        country_LinearLayout = (LinearLayout) findViewById(R.id.country_LinearLayout);
        register = (TextView) findViewById(R.id.register);
        country_LinearLayout.setOnClickListener(this);
        wx_login = (ImageView) findViewById(R.id.wx_login);
        wx_login.setOnClickListener(this);
        register.setOnClickListener(this);
        // Login stays disabled until the text-change listener reports that all watched fields are
        // filled.
        logn.setEnabled(false);
        // Start in password mode; this title string is also the mode flag read by img_phone's
        // listener and by onClick.
        title.setText("账号密码登录");
        ll_Verification.setVisibility(View.GONE);
        img_phone.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.phone));
        time = new TimeCount(60000, 1000, sms_tv);//构造CountDownTimer对象
        eh = new EventHandler() {

            @Override
            public void afterEvent(int event, int result, Object data) {

                // The SDK reports every step through this one callback, and event tells which
                // request finished. Only a completed code submission moves on to the server login.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        Log.i("EventHandler", "提交验证码成功");
                        System.out.println("提交验证码成功");
                        // Runs the app-server login only after SMSSDK has accepted the code the
                        // user typed.
                        lognCode(MyApplication.Login_sms);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        Log.i("EventHandler", "获取验证码成功");
                        System.out.println("获取验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        Log.i("EventHandler", "返回支持发送验证码的国家列表");
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    // The toast is posted through runOnUiThread so it is shown from the main
                    // thread, whichever thread the SDK calls back on. Any failed event, including
                    // a failed code request, shows the same wrong-code message.
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            ToastUtils.toast(getApplicationContext(), "验证码错误");
                        }
                    });
                    Log.i("EventHandler", "回调失败");
                }

            }
        };
        SMSSDK.registerEventHandler(eh); //注册短信回调
        // Watches user and password first, which matches the password mode set above.
        // addAllEditText is called again with the other pair of fields on each mode switch.
        WorksSizeCheckUtil2.textChangeListener textChangeListener = new WorksSizeCheckUtil2.textChangeListener(logn);
        textChangeListener.addAllEditText(user, password);
        // Maps the fullness flag straight onto the login button's enabled state.
        WorksSizeCheckUtil2.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean textFull) {
                if (textFull) {
                    logn.setEnabled(true);
                } else {
                    logn.setEnabled(false);
                }
            }
        });
        img_phone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the mode by reading the title. In password mode it switches to SMS mode,
                // showing the code row, hiding the password and forgot rows, and watching sms_et
                // and user. Otherwise it restores password mode and watches user and password
                // again.
                if (title.getText().toString().equals("账号密码登录")) {
                    title.setText("短信验证码登录");
                    img_phone.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.user));
                    ll_Verification.setVisibility(View.VISIBLE);
                    ll_password.setVisibility(View.GONE);
                    ll_forget.setVisibility(View.GONE);

                    textChangeListener.addAllEditText(sms_et, user);
                } else {
                    title.setText("账号密码登录");
                    textChangeListener.addAllEditText(user, password);
                    img_phone.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.phone));
                    ll_Verification.setVisibility(View.GONE);
                    ll_password.setVisibility(View.VISIBLE);
                    ll_forget.setVisibility(View.VISIBLE);
                }
            }
        });
        sms_tv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Requests a code for the selected area code and the typed phone number. The
                // result comes back to eh as EVENT_GET_VERIFICATION_CODE or as a failure.
                SMSSDK.getVerificationCode(code.getText().toString(), user.getText().toString());
                // Starting the countdown and making sms_tv unclickable blocks repeat requests. The
                // color is the same one the phone-field watcher below uses for the disabled state.
                time.start();
                sms_tv.setClickable(false);
                sms_tv.setTextColor(Color.parseColor("#F0A8C0"));
            }
        });
    //跳转重置密码界面
        TextView textview = (TextView) findViewById(R.id.wangji);
        textview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // 点击事件触发
                Intent intent;
                intent = new Intent(LognActivity.this, ResetPasswordActivity.class);
                startActivity(intent);
            }
        });


        // When the phone field gains focus it gets a watcher that enables sms_tv only while the
        // field holds at least one character. For example, clearing the number back to empty
        // disables the code button again.
        user.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {//hasFocus为true时获得焦点，为false时失去焦点
                if (hasFocus == true) {
                    user.getText().toString().length();
                    user.addTextChangedListener(new TextWatcher() {

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length() > 0) {
                                sms_tv.setEnabled(true);
                                sms_tv.setTextColor(Color.parseColor("#DE1060"));
                            } else {
                                sms_tv.setEnabled(false);
                                sms_tv.setTextColor(Color.parseColor("#F0A8C0"));
                            }
                        }

                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    });
                }
            }
        });

    }

    @Override
    public int intiLayout() {
        return R.layout.layout_logn;
    }

    @Override
    public void initData() {
        // Passes "MainActivity" to MyApplication.destoryActivity before the screen fills in its
        // defaults.
        MyApplication.destoryActivity("MainActivity");
        // Defaults to area code +86 and 中国 until a country is picked; these two TextViews feed
        // every login and SMS request.
        code.setText("+86");
        country.setText("中国");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.wx_login://微信
                wxLogin();
                break;
            case R.id.country_LinearLayout://国家选择
                Intent intent = new Intent(getApplicationContext(), Global_roamingSelectorActivity.class);
                intent.putExtra("hint", "请输入国家、地区、区号");
                // Request code 1 is the one onActivityResult checks in order to read the chosen
                // country.
                startActivityForResult(intent, 1);
                break;
            case R.id.logn://登录
                // Same title check as the mode toggle. Password mode posts directly, while SMS
                // mode first submits the code to SMSSDK, whose success callback then calls
                // lognCode.
                if (title.getText().toString().equals("账号密码登录")) {
                    huoqu(MyApplication.Login);
                } else {
                	System.out.println("执行验证码登录");
                    SMSSDK.submitVerificationCode(code.getText().toString(), user.getText().toString(), sms_et.getText().toString());
                }
                break;
            case R.id.register:
                startActivity(new Intent(LognActivity.this, RegisterActivity.class));
                break;
        }
    }

    //存储登录信息
    public static boolean saveUserInfo_android(Context context, String info) {
        try {
            // Mode 0 is MODE_PRIVATE. The whole login reply JSON is stored under "username", with
            // "state" set to "1".
            SharedPreferences sp = context.getSharedPreferences("userinfo.txt", 0);//MODE_PRIVATE
            SharedPreferences.Editor editor = sp.edit();
            editor.putString("username", info);
            editor.putString("state", "1");
            // commit writes synchronously, but its boolean result is not checked, so the method
            // returns true unless a call throws.
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Password login: fills loginBean with the area code, the phone number and the
     * MD5Utile-encoded password, then posts it as a JSON body to url and handles the reply in
     * onSuccess.
     */
    public void huoqu(String url) {
        loginBean.setAreaCode(code.getText().toString());
        loginBean.setMobilePhone(user.getText().toString());
        String pinCode = MD5Utile.encode(password.getText().toString());
        loginBean.setPinCode(pinCode);
        Gson gson = new Gson();
        String gsonString = gson.toJson(loginBean);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(gsonString);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server errors only print to the console; the user gets no dialog and
                // stays on this screen.
                System.out.println("Login失败");
            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onSuccess(String data) {
                Gson gson = new Gson();
                // The reply is parsed as a success first. A missing sysUser is what marks it as an
                // error, and then the same text is parsed again as LoginBean_Error.
                MyApplication.loginBean_success = gson.fromJson(data.toString(), LoginBean_success.class);
                String content = "错误";
                if (MyApplication.loginBean_success.getSysUser() == null) {
                    loginBean_error = gson.fromJson(data.toString(), LoginBean_Error.class);
                    // Codes G13001 and G13002 get their own messages; any other code keeps the
                    // default "错误".
                    if (loginBean_error.getErrorInfo().getErrorCode().equals("G13001")) {
                        content = "手机号码不存在";
                    } else if (loginBean_error.getErrorInfo().getErrorCode().equals("G13002")) {
                        content = "手机号码或密码输入错误";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(LognActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(content);
                    builder.setPositiveButton("确定", null);
                    builder.show();
                } else {
                    // MainActivity opens only if the reply was saved. finish() removes this screen
                    // so that back does not return to it.
                    if (saveUserInfo_android(getApplicationContext(), data)) {
                        Intent intent = new Intent(LognActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }


            }
        });
    }


    /**
     * SMS login: sets only the area code and phone number, because SMSSDK has already checked the
     * code. Reply handling is the same as in huoqu.
     */
    public void lognCode(String url) {
        loginBean.setAreaCode(code.getText().toString());
        loginBean.setMobilePhone(user.getText().toString());
        Gson gson = new Gson();
        String gsonString = gson.toJson(loginBean);
        System.out.println("输出转码后数据：" + gsonString);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);
        params.setBodyContent(gsonString);

        x.http().post(params, new Callback.CommonCallback<String>() {


            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("Login失败");
            }

            @Override
            public void onSuccess(String data) {
            	System.out.println("lognCode返回数据"+data);
                Gson gson = new Gson();
                MyApplication.loginBean_success = gson.fromJson(data.toString(), LoginBean_success.class);
                String content = "错误";
                if (MyApplication.loginBean_success.getSysUser() == null) {
                    loginBean_error = gson.fromJson(data.toString(), LoginBean_Error.class);
                    if (loginBean_error.getErrorInfo().getErrorCode().equals("G13001")) {
                        content = "手机号码不存在";
                    } else if (loginBean_error.getErrorInfo().getErrorCode().equals("G13002")) {
                        content = "手机号码或密码输入错误";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(LognActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(content);
                    builder.setPositiveButton("确定", null);
                    builder.show();
                } else {
                    if (saveUserInfo_android(getApplicationContext(), data)) {
                        Intent intent = new Intent(LognActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                }

            }

            @Override
            public void onFinished() {

            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }
        });
    }

    //微信执行登录
    public void wxLogin() {
        // Stops with a toast when WeChat is not installed, so no request is sent.
        if (!MyApplication.mWxApi.isWXAppInstalled()) {
            Toast.makeText(this, "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
            return;
        }
        // Resets MyApplication.WX_state to 0 before sending the auth request.
        MyApplication.WX_state = 0;
        final SendAuth.Req req = new SendAuth.Req();
        // Asks for the snsapi_userinfo scope; state is a fixed string sent along with the request.
        req.scope = "snsapi_userinfo";
        req.state = "diandi_wx_login";
        MyApplication.mWxApi.sendReq(req);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first event of a held key counts. Two presses within 2000 ms end the process.
        // For example, a press at 10,000 ms shows the hint and a press at 11,500 ms (1,500 ms
        // later) exits, while a press at 12,500 ms would show the hint again and restart the
        // window.
        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {

            if ((System.currentTimeMillis() - exitTime) > 2000) {
                Toast.makeText(this, "再按一次返回键退出" + getResources().getString(R.string.app_name), Toast.LENGTH_LONG).show();
                exitTime = System.currentTimeMillis();
            } else {
                System.exit(0);
            }
            // Returning true consumes the back key, so the default handling does not close the
            // activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only reacts to the country picker's request code. A null intent, when nothing was
        // picked, leaves the current code and country, and resultCode is not checked.
        if (requestCode == 1) {
            if (data != null) {
                sysPkrCountryArrayBean = (SysPkrCountryArray.SysPkrCountryArrayBean) data.getSerializableExtra("sysPkrCountryArrayBean");
                code.setText(sysPkrCountryArrayBean.getAreaCode());
                country.setText(sysPkrCountryArrayBean.getDisplay());
            }
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters the handler registered in initView so SMSSDK stops delivering events to this
        // destroyed activity.
        SMSSDK.unregisterEventHandler(eh);
    }
}

/*
 * Drives a password-reset screen: the user picks a country area code, enters a phone number, a new
 * password and an SMS code, and the reset is posted to a server once SMSSDK confirms the code.
 * Country selection leaves through startActivityForResult with request code 1 and returns in
 * onActivityResult, which fills the code and country views. Tapping sms_tv asks SMSSDK to send a
 * code, tapping register submits it, and the outcome arrives asynchronously in the EventHandler
 * eh, registered in onCreate and unregistered in onDestroy. On a confirmed code eh fills
 * registerBean and calls huoqu, which either saves the returned user and opens MainActivity or
 * shows a dialog for the server's error code.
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

public class ResetPasswordActivity extends AppCompatActivity implements View.OnClickListener {

    private LinearLayout fanhui, country_LinearLayout;
    private EditText phone, password, sms_et;
    /**
     * code holds the area code sent to SMSSDK and the server; country shows the selected country's
     * display text; both are rewritten by onActivityResult.
     */
    private TextView sms_tv, country, privacy, code;
    private Button register;
    private ImageView phone_del, password_del, sms_del;
    private TimeCount time;
    /**
     * Starts as an empty bean so the field is non-null before any country is picked;
     * onActivityResult replaces it with the picker's result.
     */
    private SysPkrCountryArray.SysPkrCountryArrayBean sysPkrCountryArrayBean = new SysPkrCountryArray.SysPkrCountryArrayBean();
    EventHandler eh; //事件接收器
    private LoginBean_Error loginBean_error;

    @SuppressLint("HandlerLeak")
    Handler handler = new Handler() {
        // 重写消息处理函数
        @Override
        public void handleMessage(Message msg) {
            // Each step of message handling shows a toast and prints a line, so a message shows
            // several toasts in a row before the what/arg checks are reached.
            Toast.makeText(ResetPasswordActivity.this, "成功回调1", Toast.LENGTH_SHORT).show();
            System.out.println("成功回调1");
            super.handleMessage(msg);
            Toast.makeText(ResetPasswordActivity.this, "成功回调2", Toast.LENGTH_SHORT).show();
            System.out.println("成功回调2");
            // Message convention handled here: what 0 with arg1 -1 is success, and arg2 then picks
            // the toast, e.g. arg1 -1, arg2 3 shows the verification-success toast; any other arg1
            // means obj carries a Throwable.
            if (msg.what == 0) {
                Toast.makeText(ResetPasswordActivity.this, "成功回调3", Toast.LENGTH_SHORT).show();
                System.out.println("成功回调3");
                if (msg.arg1 == -1) {
                    if (msg.arg2 == 2) {
                        Toast.makeText(ResetPasswordActivity.this, "获取验证码成功", Toast.LENGTH_SHORT).show();
                    } else if (msg.arg2 == 3) {
                        Toast.makeText(ResetPasswordActivity.this, "校验成功", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    ((Throwable) msg.obj).printStackTrace();
                    Throwable throwable = (Throwable) msg.obj;
                    try {
                        // The Throwable's message is parsed as a JSON object and its "detail"
                        // field read; a message that is not JSON throws JSONException, which is
                        // caught below and only printed.
                        JSONObject object = new JSONObject(throwable.getMessage());
                        final String des = object
                                .optString("detail");
                        if (!TextUtils.isEmpty(des)) {
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    Toast.makeText(ResetPasswordActivity.this, "提交错误信息", Toast.LENGTH_SHORT).show();
                                    System.out.println("错误信息：" + des);
                                }
                            });

                            // Returns once a non-empty detail has been reported; an empty or
                            // missing detail falls through and the message ends with no toast.
                            return;
                        }
                    } catch (JSONException e) { //返回的不是json
                        e.printStackTrace();
                    }
                }
            }
        }
    };
    /**
     * Shared between eh and huoqu: eh fills it just before calling huoqu, which serializes
     * whatever it holds at that moment.
     */
    RegisterBean registerBean = new RegisterBean();


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The window feature has to be requested before super.onCreate and setContentView,
        // otherwise the framework rejects it.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);//无标题
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_reset_password);
        //竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        country_LinearLayout = (LinearLayout) findViewById(R.id.country_LinearLayout);
        code = (TextView) findViewById(R.id.code);
        phone = (EditText) findViewById(R.id.phone);
        phone_del = (ImageView) findViewById(R.id.phone_del);
        sms_del = (ImageView) findViewById(R.id.sms_del);
        sms_et = (EditText) findViewById(R.id.sms_et);
        sms_tv = (TextView) findViewById(R.id.sms_tv);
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
        // Built with 60000 and 1000 and the sms_tv view; it is started each time a code is
        // requested in onClick.
        time = new TimeCount(60000, 1000, sms_tv);
        // The submit button starts disabled until the edit texts are filled in.
        register.setEnabled(false);

        //短信验证回调
        eh = new EventHandler() {
            @Override
            public void afterEvent(int event, int result, Object data) {
                // Only RESULT_COMPLETE counts as success; any other result treats data as a
                // Throwable and reports a wrong code.
                if (result == SMSSDK.RESULT_COMPLETE) {
                    //回调完成
                    if (event == SMSSDK.EVENT_SUBMIT_VERIFICATION_CODE) {
                        //提交验证码成功
                        Log.i("EventHandler", "提交验证码成功");
                        System.out.println("提交验证码成功");
                        // The password is read from the field when the callback fires and put into
                        // the bean through MD5Utile.encode, not as typed; area code and phone are
                        // read the same way, so edits made after tapping register are the ones
                        // sent.
                        registerBean.setPinCode(MD5Utile.encode(password.getText().toString()));
                        registerBean.setAreaCode(code.getText().toString());
                        registerBean.setMobilePhone(phone.getText().toString());
                        // The server request is made only after SMSSDK confirms the submitted
                        // code, never straight from the register click.
                        huoqu(MyApplication.Reset_password);
                    } else if (event == SMSSDK.EVENT_GET_VERIFICATION_CODE) {
                        //获取验证码成功
                        Log.i("EventHandler", "获取验证码成功");
                        System.out.println("获取验证码成功");
                    } else if (event == SMSSDK.EVENT_GET_SUPPORTED_COUNTRIES) {
                        //返回支持发送验证码的国家列表
                        Log.i("EventHandler", "返回支持发送验证码的国家列表");
                    }
                } else {
                    ((Throwable) data).printStackTrace();
                    // afterEvent is not guaranteed to run on the main thread, so the toast is
                    // posted there with runOnUiThread.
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


        //注册回调监听接口
        SMSSDK.registerEventHandler(eh);
        //文本框添加监听
        new WorksSizeCheckUtil2.textChangeListener(register).addAllEditText(phone, password, sms_et);
        //文本框变化监听接口
        WorksSizeCheckUtil2.setChangeListener(new IEditTextChangeListener() {
            @Override
            public void textChange(boolean isCanBtnClick) {
                // Colors the submit button according to whether all three watched fields allow
                // submission.
                if (isCanBtnClick) {
                    register.setBackgroundColor(Color.parseColor("#DE1060"));
                } else {
                    register.setBackgroundColor(Color.parseColor("#F0A8C0"));
                }
            }
        });

        password.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // On focus the clear icon reflects the current text, then a watcher keeps it in
                // step while typing; losing focus always hides the icon.
                if (hasFocus) {
                    if (password.getText().toString().length() > 0) {
                        password_del.setVisibility(View.VISIBLE);
                    } else {
                        password_del.setVisibility(View.GONE);
                    }
                    TextWatcher t = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length() > 0) {
                                password_del.setVisibility(View.VISIBLE);
                            } else {
                                password_del.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    password.addTextChangedListener(t);
                } else {
                    password_del.setVisibility(View.GONE);
                }
            }
        });
        phone.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (phone.getText().toString().length() > 0) {
                        phone_del.setVisibility(View.VISIBLE);
                    } else {
                        phone_del.setVisibility(View.GONE);
                    }
                    TextWatcher t = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {

                            // Besides the clear icon, a non-empty phone enables sms_tv and shows
                            // it in the active color; clearing the phone disables it again.
                            if (s.length() > 0) {
                                phone_del.setVisibility(View.VISIBLE);
                                sms_tv.setEnabled(true);
                                sms_tv.setTextColor(Color.parseColor("#DE1060"));
                            } else {
                                phone_del.setVisibility(View.GONE);
                                sms_tv.setEnabled(false);
                                sms_tv.setTextColor(Color.parseColor("#F0A8C0"));
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    phone.addTextChangedListener(t);
                } else {
                    phone_del.setVisibility(View.GONE);
                }
            }
        });
        sms_et.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    if (sms_et.getText().toString().length() > 0) {
                        sms_del.setVisibility(View.VISIBLE);
                    } else {
                        sms_del.setVisibility(View.GONE);
                    }
                    TextWatcher t = new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                            if (s.length() > 0) {
                                sms_del.setVisibility(View.VISIBLE);
                            } else {
                                sms_del.setVisibility(View.GONE);
                            }
                        }

                        @Override
                        public void afterTextChanged(Editable s) {

                        }
                    };
                    sms_et.addTextChangedListener(t);
                } else {
                    sms_del.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * 提交重置密码请求
     */
    public void huoqu(String url) {

        // The request body is registerBean serialized by Gson, so only fields set in eh (pin code,
        // area code, phone) carry values from this screen.
        String json = new Gson().toJson(registerBean);
        System.out.println("输出转码后数据：" + json);
        RequestParams params = new RequestParams(url);
        // Marks the body as JSON content so the string set below is sent as the raw request body.
        params.setAsJsonContent(true);
        // 参数传递json格式
        params.setBodyContent(json);

        x.http().post(params, new Callback.CommonCallback<String>() {

            /**
             * 成功回调
             * @param result
             */
            @Override
            public void onSuccess(String result) {
                System.out.println("ResetPasswordActivity返回数据" + result);
                Gson gson = new Gson();
                // The response is parsed as a success bean first; a null SysUser is taken to mean
                // the server answered with an error body instead.
                LoginBean_success successBean = gson.fromJson(result.toString(), LoginBean_success.class);
                MyApplication.loginBean_success = successBean;
                if (MyApplication.loginBean_success.getSysUser() != null) {
                    // The user is only forwarded to MainActivity when saving the returned user
                    // info succeeds; on a failed save the screen stays open with no message.
                    boolean saved = LognActivity.saveUserInfo_android(getApplicationContext(), result);

                    //跳转
                    if (saved) {
                        Intent intent = new Intent(ResetPasswordActivity.this, MainActivity.class);
                        startActivity(intent);
                        finish();
                    }
                } else {
                    // The same response text is parsed again as an error bean and its error code
                    // mapped to a message, e.g. "G41003" gives the password-empty message; an
                    // unrecognized code keeps the generic text.
                    loginBean_error = gson.fromJson(result.toString(), LoginBean_Error.class);
                    String cuowu = "错误";
                    if (loginBean_error.getErrorInfo().getErrorCode().equals("G13001")) {
                        cuowu = "手机号码不存在";
                    } else if (loginBean_error.getErrorInfo().getErrorCode().equals("G41002")) {
                        cuowu = "手机号码不能为空";
                    } else if (loginBean_error.getErrorInfo().getErrorCode().equals("G41003")) {
                        cuowu = "密码不能为空";
                    }
                    AlertDialog.Builder builder = new AlertDialog.Builder(ResetPasswordActivity.this);
                    builder.setTitle("提示");
                    builder.setMessage(cuowu);
                    builder.setPositiveButton("确定", null);
                    builder.show();
                }
            }

            /**
             * 失败
             * @param ex
             * @param isOnCallback
             */
            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network failure is only printed; the user sees no feedback and the screen stays
                // as it was.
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
        switch (v.getId()) {
            case R.id.fanhui:
                finish();
                break;
            case R.id.country_LinearLayout:
                Intent intent = new Intent(getApplicationContext(), Global_roamingSelectorActivity.class);
                intent.putExtra("hint", "请输入国家、地区、区号");
                //通过startActivityForResult的方式跳转到选择国家页面
                startActivityForResult(intent, 1);
                break;
            case R.id.privacy:
                startActivity(new Intent(this, WebPrivacyActivity.class));
                break;
            case R.id.sms_tv:
                // The area code comes from the code view, so the code is sent to the country
                // picked in the selector or the layout's default.
                SMSSDK.getVerificationCode(code.getText().toString(), phone.getText().toString());
                // The countdown starts and sms_tv stops accepting clicks right away, whether or
                // not SMSSDK manages to send the code.
                time.start();
                sms_tv.setClickable(false);
                sms_tv.setTextColor(Color.parseColor("#F0A8C0"));
                break;
            case R.id.register:
                // Only submits the code to SMSSDK; the reset request follows later from eh once
                // the code is confirmed.
                SMSSDK.submitVerificationCode(code.getText().toString(), phone.getText().toString(), sms_et.getText().toString());
                break;
            case R.id.phone_del:
                // Clearing the text also fires the field's watchers, so the clear icon is hidden
                // again.
                phone.setText(null);
                break;
            case R.id.password_del:
                password.setText(null);
                break;
            case R.id.sms_del:
                sms_et.setText(null);
                break;
            default:
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        //根据上面发送过去的请求吗来区别
        switch (requestCode) {
            case 1:
                // data is null when the picker closes without returning a result, leaving the
                // current area code and country unchanged; resultCode is not checked.
                if (data != null) {
                    // The picked country travels as a Serializable extra under the key
                    // "sysPkrCountryArrayBean".
                    sysPkrCountryArrayBean = (SysPkrCountryArray.SysPkrCountryArrayBean) data.getSerializableExtra("sysPkrCountryArrayBean");

                    code.setText(sysPkrCountryArrayBean.getAreaCode());
                    country.setText(sysPkrCountryArrayBean.getDisplay());
                }
                break;
        }
        super.onActivityResult(requestCode, resultCode, data);
    }


    //销毁短信注册回调
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregistering stops SMSSDK from delivering events to this destroyed activity's handler.
        SMSSDK.unregisterEventHandler(eh);
    }
}

/*
 * Runs two POSTs in order. register creates the account with the hashed password, and only when
 * its reply carries a sysUser does bindWx send the phone together with the WeChat tokens. The bind
 * reply becomes the global login and is saved before MainActivity opens. The tokens and phone come
 * in as intent extras and are kept in fields until bindWx uses them.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;
import android.widget.TextView;

import com.torvevex.space.R;
import com.torvevex.space.bean.LoginBean_Error;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.RegisterBean;
import com.torvevex.space.bean.Wx_BindingPhone_post_Bean;
import com.torvevex.space.utils.MD5Utile;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.google.gson.Gson;

import java.util.UUID;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 设置密码: the phone verified in BindingPhoneActivity has no account yet. It is registered with the chosen
 * password, then bound to the WeChat account, and the user is logged in.
 */
public class SetPasswordActivity extends AppCompatActivity {

    /**
     * All of these are read from intent extras in onCreate, so the caller has to supply the extras
     * bundle.
     */
    private String WxAccessToken, WxOpenId, WxRefreshToken, WxUnionId, code, phone;
    private EditText password, confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_set_password);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        Bundle extras = getIntent().getExtras();
        WxAccessToken = extras.getString("WxAccessToken");
        WxOpenId = extras.getString("WxOpenId");
        WxRefreshToken = extras.getString("WxRefreshToken");
        WxUnionId = extras.getString("WxUnionId");
        code = extras.getString("code");
        phone = extras.getString("phone");

        ((TextView) findViewById(R.id.phone)).setText(code + " " + phone);
        password = (EditText) findViewById(R.id.password);
        confirmPassword = (EditText) findViewById(R.id.confirmPassword);
        findViewById(R.id.fanhui).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both checks run before any request, so an empty or mismatched password never
                // reaches the server.
                if (password.getText().length() == 0) {
                    ToastUtils.toast(getApplicationContext(), "密码不能为空");
                } else if (!password.getText().toString().equals(confirmPassword.getText().toString())) {
                    ToastUtils.toast(getApplicationContext(), "两次输入的密码不一致");
                } else {
                    register();
                }
            }
        });
    }

    private void register() {
        RegisterBean registerBean = new RegisterBean();
        registerBean.setAreaCode(code);
        registerBean.setMobilePhone(phone);
        // The password is sent as the MD5 hash from MD5Utile, not as plain text.
        registerBean.setPinCode(MD5Utile.encode(password.getText().toString()));
        post(MyApplication.Register, new Gson().toJson(registerBean), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                // Success is judged only by a sysUser in the reply. Without one, the same body is
                // parsed again as an error bean; for example, G11001 shows "手机号码已存在", and any
                // unlisted code keeps "错误".
                if (gson.fromJson(result, LoginBean_success.class).getSysUser() == null) {
                    String content = "错误";
                    String errorCode = gson.fromJson(result, LoginBean_Error.class).getErrorInfo().getErrorCode();
                    if (errorCode.equals("G11001")) {
                        content = "手机号码已存在";
                    } else if (errorCode.equals("G41003")) {
                        content = "密码不能为空";
                    }
                    new AlertDialog.Builder(SetPasswordActivity.this).setTitle("提示").setMessage(content)
                            .setPositiveButton("确定", null).show();
                } else {
                    bindWx();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.toast(getApplicationContext(), "请求失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void bindWx() {
        Wx_BindingPhone_post_Bean bean = new Wx_BindingPhone_post_Bean();
        bean.setAreaCode(code);
        bean.setMobilePhone(phone);
        // A new random UUID string is generated on each call.
        bean.setImageName(UUID.randomUUID() + "");
        bean.setWxAccessToken(WxAccessToken);
        bean.setWxOpenId(WxOpenId);
        bean.setWxRefreshToken(WxRefreshToken);
        bean.setWxUnionId(WxUnionId);
        post(MyApplication.Wx_BingDingPhone_url, new Gson().toJson(bean), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reply is stored as the global login before it is checked, so it is replaced
                // even when sysUser is null.
                MyApplication.loginBean_success = new Gson().fromJson(result, LoginBean_success.class);
                if (MyApplication.loginBean_success.getSysUser() == null) {
                    ToastUtils.toast(getApplicationContext(), "微信授权登录失败，请稍后重试");
                } else if (LognActivity.saveUserInfo_android(getApplicationContext(), result)) {
                    startActivity(new Intent(SetPasswordActivity.this, MainActivity.class));
                    finish();
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.toast(getApplicationContext(), "请求失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {
            }

            @Override
            public void onFinished() {
            }
        });
    }

    private void post(String url, String json, Callback.CommonCallback<String> callback) {
        RequestParams params = new RequestParams(url);
        // The body is sent as JSON content, carrying the serialized bean.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, callback);
    }
}

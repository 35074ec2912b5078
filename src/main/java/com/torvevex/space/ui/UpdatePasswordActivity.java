/*
 * Changes the password in two POSTs. checkOld logs in with the current user's area code, the
 * current user's phone and the hashed old password; a reply with a sysUser counts as proof that
 * the old password is right. Only then does setNew send the hashed new password to Reset_password.
 * Both steps read the phone from the global login, which must already hold a sysUser.
 */
package com.torvevex.space.ui;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.EditText;

import com.torvevex.space.R;
import com.torvevex.space.bean.LoginBean;
import com.torvevex.space.bean.LoginBean_success;
import com.torvevex.space.bean.RegisterBean;
import com.torvevex.space.utils.MD5Utile;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.google.gson.Gson;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** 修改密码: the old password is checked with a login, then the new one is set with Reset_password. */
public class UpdatePasswordActivity extends AppCompatActivity {

    private EditText oldPassword, newPassword, confirmPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_password);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        oldPassword = (EditText) findViewById(R.id.oldPassword);
        newPassword = (EditText) findViewById(R.id.newPassword);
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
                // Both passwords must be non-empty. The confirmation is compared only with the new
                // password.
                if (oldPassword.getText().length() == 0 || newPassword.getText().length() == 0) {
                    ToastUtils.toast(getApplicationContext(), "密码不能为空");
                } else if (!newPassword.getText().toString().equals(confirmPassword.getText().toString())) {
                    ToastUtils.toast(getApplicationContext(), "两次输入的新密码不一致");
                } else {
                    checkOld();
                }
            }
        });
    }

    private void checkOld() {
        LoginBean loginBean = new LoginBean();
        // The account is taken from the current login, not typed in by the user.
        loginBean.setAreaCode(MyApplication.loginBean_success.getSysUser().getAreaCode());
        loginBean.setMobilePhone(MyApplication.loginBean_success.getSysUser().getMobilePhone());
        loginBean.setPinCode(MD5Utile.encode(oldPassword.getText().toString()));
        post(MyApplication.Login, new Gson().toJson(loginBean), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // A wrong old password shows a dialog and stops here, so no reset request is sent.
                if (new Gson().fromJson(result, LoginBean_success.class).getSysUser() == null) {
                    showMessage("原密码输入错误");
                } else {
                    setNew();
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

    private void setNew() {
        RegisterBean registerBean = new RegisterBean();
        registerBean.setAreaCode(MyApplication.loginBean_success.getSysUser().getAreaCode());
        registerBean.setMobilePhone(MyApplication.loginBean_success.getSysUser().getMobilePhone());
        registerBean.setPinCode(MD5Utile.encode(newPassword.getText().toString()));
        post(MyApplication.Reset_password, new Gson().toJson(registerBean), new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The reset result is judged the same way, by a sysUser in the reply.
                if (new Gson().fromJson(result, LoginBean_success.class).getSysUser() == null) {
                    showMessage("修改密码失败");
                } else {
                    ToastUtils.toast(getApplicationContext(), "密码修改成功");
                    // The screen closes only after a successful change.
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
        // Both requests send the bean as a JSON body.
        params.setAsJsonContent(true);
        params.setBodyContent(json);
        x.http().post(params, callback);
    }

    private void showMessage(String message) {
        // An informational dialog whose button only dismisses it.
        new AlertDialog.Builder(this).setTitle("提示").setMessage(message).setPositiveButton("确定", null).show();
    }
}

/*
 * Shows the about screen with the installed version name and a link to a privacy page, and runs an
 * in-app update flow. Tapping update checks storage permissions, fetches version JSON from
 * MyApplication.version_url with xUtils, and compares its version string with the installed
 * versionName. A non-null version that differs opens a dialog that cannot be cancelled. In that
 * dialog the first tap downloads the APK to external storage with a progress bar. Once the button
 * reads "安装", the next tap checks the archive's signing certificates against the installed app
 * before handing the file to the system installer.
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.annotation.TargetApi;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.R;
import com.torvevex.space.bean.VersionInfoBeann;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.google.gson.Gson;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class AboutActivity extends AppCompatActivity implements View.OnClickListener {

    private TextView versionName;
    private LinearLayout fanhui;
    private LinearLayout Privacy;
    private LinearLayout update;
    // 声明AlertDialog对话框
    private android.support.v7.app.AlertDialog
            .Builder gengxin;
    /**
     * Assigned by show() in showanzhuang and read by the dialog's cancel button; the builder above
     * is created once and reused.
     */
    private android.support.v7.app.AlertDialog gengxindialog;
    //版本更新实体类
    private VersionInfoBeann versionInfoBeann;
    /**
     * Holds the permission set of the last tapped action, so that applypermission, which takes no
     * parameter, requests exactly that set.
     */
    private String[] allpermissions;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        getIntent().getData();
        //窗口"去标题"代码:
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        // The no-title feature must be requested before setContentView, or AppCompat throws; that
        // is why the request comes first.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        // Locks this screen to portrait.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        versionName = (TextView) findViewById(R.id.versionName);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        update = (LinearLayout) findViewById(R.id.update);
        Privacy = (LinearLayout) findViewById(R.id.Privacy);

        initData();
    }

    //逻辑
    protected void initData() {
        versionName.setText("版本" + dangqianbanben());
        fanhui.setOnClickListener(this);
        Privacy.setOnClickListener(this);
        update.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.fanhui:
                this.finish();
                break;
            case R.id.Privacy:
                startActivity(new Intent(AboutActivity.this, WebPrivacyActivity.class));
                break;
            case R.id.update://检测更新
                allpermissions = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
                // Below API 23 permissions are granted at install time, so the runtime check only
                // runs on M and later.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.READ_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED
                            && ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                        // With both permissions granted, the version check runs at once; otherwise
                        // the user is asked, and onRequestPermissionsResult does not restart the
                        // check, so update must be tapped again.
                        settings(MyApplication.version_url);
                    } else {
                        applypermission();
                    }
                } else {
                    settings(MyApplication.version_url);
                }
                break;
            case R.id.phone:
                // ACTION_CALL needs CALL_PHONE granted, so the same grant-or-request split is used
                // here.
                allpermissions = new String[]{Manifest.permission.CALL_PHONE};
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), Manifest.permission.CALL_PHONE) == PackageManager.PERMISSION_GRANTED) {
                        CallPhone();
                    } else {
                        applypermission();
                    }
                } else {
                    CallPhone();
                }
                break;
        }
    }
    /**
     * Starts a call directly with ACTION_CALL instead of opening the dialer, which is why
     * CALL_PHONE is checked before this is called.
     */
    public void CallPhone() {
        Intent phoneIntent = new Intent();
        /*调用系统的AcitionDial拨号程序，
         *如果是Action_call则需要在配置文件里面添加拨号权限
         */
        phoneIntent.setAction(Intent.ACTION_CALL);
        //添加拨号的号码
        phoneIntent.setData(Uri.parse("tel:" + "+86 01234567890"));
        //直播提交拨号请求
        startActivity(phoneIntent);
    }

    /**
     * Sends a request only if at least one entry of allpermissions is still missing, using request
     * code 1; the answer arrives in onRequestPermissionsResult.
     */
    public void applypermission(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            boolean good = true;
            for (int i = 0; i < allpermissions.length; i++) {
                if (ContextCompat.checkSelfPermission(getApplicationContext(), allpermissions[i]) != PackageManager.PERMISSION_GRANTED) good = false;
            }
            if (!good) {
                ActivityCompat.requestPermissions(AboutActivity.this, allpermissions, 1);
            }
        }
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // A dialog is shown for each denied entry, so denying two permissions shows it twice. The
        // request code is not checked, so answers to code 1024 also arrive here.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] != PackageManager.PERMISSION_GRANTED) {
                DialogE.quanxian(AboutActivity.this,"应用缺少必要的权限,请点击设置\"权限、部分手机为权限管理\"，打开所需要的读写存储权限。");
            }
        }
    }
    /**
     * Fetches the version descriptor at url; on success Gson parses it into versionInfoBeann,
     * which showanzhuang later reads for the message and the download address.
     */
    public void settings(String url) {
        RequestParams params = new RequestParams(url);
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                versionInfoBeann = gson.fromJson(result, VersionInfoBeann.class);
                try {
                    // A reply with no version does nothing. Any other value that is not equal to
                    // the installed versionName opens the dialog, even an older one: server 1.2.0
                    // against installed 1.2.1 still prompts. An empty reply makes Gson return
                    // null, and the resulting exception is caught and printed.
                    if (versionInfoBeann.getVersion() != null) {
                        if (!versionInfoBeann.getVersion().equals(dangqianbanben())) {
                            showanzhuang();
                        } else {
                            Toast.makeText(getApplicationContext(), "已是最新版本", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    System.out.println("错误：" + e.getMessage());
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

    //安装
    private void showanzhuang() {
        if (gengxin == null) {
            gengxin = new android.support.v7.app.AlertDialog
                    .Builder(this);
        }
        // Each call inflates a fresh view, so the progress bar and the button label start again
        // from the layout's values.
        View inflate = View.inflate(this, R.layout.splashactivity_main_update2, null);
        final ProgressBar activity_main_update_jd = (ProgressBar) inflate.findViewById(R.id.activity_main_update_jd);
        final TextView activity_main_update_bf = (TextView) inflate.findViewById(R.id.quxiao);
        final TextView activity_main_update_gx = (TextView) inflate.findViewById(R.id.update);
        TextView neirong = (TextView) inflate.findViewById(R.id.neirong);
        neirong.setText(versionInfoBeann.getMsg());

        activity_main_update_bf.setText("下次更新");
        // gengxindialog is assigned by show() at the end of this method, before the user can tap.
        activity_main_update_bf.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                gengxindialog.dismiss();
            }
        });

        activity_main_update_gx.setOnClickListener(new View.OnClickListener() {
            @RequiresApi(api = Build.VERSION_CODES.O)
            @Override
            public void onClick(View view) {
                // The button label holds the state: "安装" means a download has finished. Any other
                // label, including "重试" after a failure, starts a new download.
                if (activity_main_update_gx.getText().toString().equals("安装")) {
                    //先检查本机安装未知应用权限
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                        // The unknown-sources prompt is shown without stopping the install steps
                        // below.
                        if (!getPackageManager().canRequestPackageInstalls()) {
                            weizhiyuan();
                        }
                    }
                    List<String> permissionList = new ArrayList<String>();

                    // Only write permission gates the install. If it is missing, it is requested
                    // with code 1024, and the user has to tap again after granting.
                    if (ContextCompat.checkSelfPermission(AboutActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                        permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    }

                    if (permissionList.size() == 0) {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_VIEW);
                        // This path must match the save path given to the download below.
                        File file = new File(Environment.getExternalStorageDirectory(), "space.apk");
                        // The downloaded archive must carry the same signing certificates as the
                        // installed app. Otherwise it is deleted and the label becomes "重试", so
                        // the next tap downloads again.
                        if (!signaturesMatch(file)) {
                            file.delete();
                            Toast.makeText(AboutActivity.this, "安装包校验失败,请重新下载~", Toast.LENGTH_LONG).show();
                            activity_main_update_gx.setText("重试");
                            return;
                        }
                        Uri uri = Uri.fromFile(file);//android7.0以上多此一举
                        intent.setDataAndType(uri, "application/vnd.android.package-archive");

                        //判断是否是AndroidN以及更高的版本
                        if (Build.VERSION.SDK_INT >= 24) {
                            Uri contentUri = FileProvider.getUriForFile(AboutActivity.this, "com.torvevex.space", file);
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            intent.setDataAndType(contentUri, "application/vnd.android.package-archive");

                        } else {
                            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            intent.setDataAndType(Uri.fromFile(file), "application/vnd.android.package-archive");
                        }
                        startActivity(intent);
                    } else {
                        String[] permissions = new String[permissionList.size()];
                        permissionList.toArray(permissions);
                        requestPermissions(permissions, 1024);
                    }
                } else {
                    //使用xutils下载
                    //设置按名不能重复点击
                    activity_main_update_gx.setEnabled(false);
                    activity_main_update_gx.setText("下载中");
                    activity_main_update_jd.setVisibility(View.VISIBLE);
                    activity_main_update_bf.setVisibility(View.VISIBLE);

                    RequestParams requestParams = new RequestParams(versionInfoBeann.getDizhi());
                    //设置文件路径
                    requestParams.setSaveFilePath(Environment.getExternalStorageDirectory() + "/space.apk");
                    x.http().get(requestParams, new Callback.ProgressCallback<File>() {
                        @Override
                        public void onSuccess(File result) {
                            activity_main_update_gx.setEnabled(true);
                            // Changing the label to "安装" routes the next tap to the install
                            // branch.
                            activity_main_update_gx.setText("安装");
                            Toast.makeText(AboutActivity.this, "下载成功,请点击安装~", Toast.LENGTH_LONG).show();
                            // Read and write storage are requested here if missing, so the install
                            // branch can open the file.
                            checkAndRequestPermission();
                        }



                        @Override
                        public void onError(Throwable ex, boolean isOnCallback) {
                            Toast.makeText(AboutActivity.this, "下载失败,请检查网络或内存是否足够或者是否拒绝我们一些必要的权限~", Toast.LENGTH_LONG).show();
                            // The "重试" label keeps the next tap in the download branch.
                            activity_main_update_gx.setText("重试");
                            activity_main_update_gx.setEnabled(true);
                        }

                        @Override
                        public void onCancelled(CancelledException cex) {
                        }

                        @Override
                        public void onFinished() {
                        }

                        @Override
                        public void onWaiting() {
                        }

                        @Override
                        public void onStarted() {
                            activity_main_update_gx.setEnabled(false);
                        }

                        @Override
                        public void onLoading(long total, long current, boolean isDownloading) {
                            // total and current are byte counts cast to int for the bar; once
                            // sizes are known, setIndeterminate(false) switches the bar to a
                            // determinate one.
                            activity_main_update_jd.setMax((int) total);
                            activity_main_update_jd.setProgress((int) current);
                            activity_main_update_jd.setIndeterminate(false);
                        }
                    });
                }
            }
        });
        gengxin.setView(inflate);
        // With cancel disabled, back presses and outside taps do nothing, so only the "下次更新"
        // button closes the dialog.
        gengxin.setCancelable(false);//不能取消
        gengxindialog = gengxin.show();
    }
    /**
     * Opens the app's own unknown-sources settings page; that settings action exists from API 26,
     * which matches the O check at the call site.
     */
    public void weizhiyuan(){
        new AlertDialog.Builder(this)
                .setTitle("温馨提醒")// 标题
                .setMessage("安装应用需要打开未知来源权限，请去设置中开启权限")//内容
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {//消极按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                })
                .setPositiveButton("确定", new DialogInterface.OnClickListener() {//积极按钮
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        //注意该权限进入设置界面后，是需要用户自己手动打开的
                        Uri packageURI = Uri.parse("package:" + getApplication().getPackageName());
                        Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                        startActivityForResult(intent, 10086);
                    }
                })
                .create()
                .show();
    }
    //检查并申请读写存储权限
    @TargetApi(Build.VERSION_CODES.M)
    private void checkAndRequestPermission() {
        // Below M these permissions come with the install, so there is nothing to request.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return;
        List<String> permissionList = new ArrayList<String>();

        if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.READ_EXTERNAL_STORAGE);
        }
        if (checkSelfPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
            permissionList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (permissionList.size() != 0) {
            String[] permissions = new String[permissionList.size()];
            permissionList.toArray(permissions);
            requestPermissions(permissions, 1024);
        }

    }
    //校验安装包签名与当前应用一致
    private boolean signaturesMatch(File file) {
        PackageManager pm = getPackageManager();
        // getPackageArchiveInfo returns null for a missing or unparsable file, and that counts as
        // a mismatch, as does an archive with no signatures.
        PackageInfo archive = pm.getPackageArchiveInfo(file.getAbsolutePath(), PackageManager.GET_SIGNATURES);
        if (archive == null || archive.signatures == null || archive.signatures.length == 0) {
            return false;
        }
        try {
            PackageInfo own = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            // Arrays.equals compares element by element, so both the count and the order of
            // certificates must match.
            return Arrays.equals(own.signatures, archive.signatures);
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
    // 获取当前版本号
    public String dangqianbanben() {
        // Returns the installed versionName, or null if the package lookup fails.
        String version = null;
        PackageManager manager = getApplicationContext().getPackageManager();
        try {
            PackageInfo info = manager.getPackageInfo(
                    getApplicationContext().getPackageName(), 0);
            version = info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }



}

/*
 * Shows and edits the signed-in user's account screen: nickname, phone and area code, avatar,
 * WeChat binding, and logout. All displayed values come from the shared
 * MyApplication.loginBean_success object. After a change, that object is written back as Gson JSON
 * into the "userinfo.txt" preferences, which hold the auto-login state. Network calls are xUtils
 * JSON POSTs. The WeChat-unbind and logout responses are turned into numbered messages for the
 * handler, which then changes the UI or the stored state. Avatar selection runs through a
 * camera-permission check into the Album picker. The picked path goes to the UploadImgService
 * binder, so the service connection must be up before a pick returns.
 */
package com.torvevex.space.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.provider.MediaStore;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torvevex.space.R;
import com.torvevex.space.bean.NickName_Bean;
import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.UnWxReturnBean;
import com.torvevex.space.bean.XgTokenBean;
import com.torvevex.space.service.UploadImg;
import com.torvevex.space.service.UploadImgService;
import com.torvevex.space.utils.DialogE;
import com.torvevex.space.utils.MD5Utile;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.yanzhenjie.album.Album;

import java.io.File;
import java.util.ArrayList;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

/** 账号和安全界面 */
public class AccountActivity extends AppCompatActivity implements View.OnClickListener {
    /**
     * Set to this activity in the constructor and used wherever an Activity context is needed,
     * such as building the AlertDialogs and toasting from network callbacks.
     */
    private Context mcontest;

    private LinearLayout Change_Password, LL_modify_img, inputWX, fanhui, out, Sender;
    private LinearLayout NickName_ll, bindWX;

    private EditText nickname;
    private TextView phone, code;
    private TextView bindWX_tv;

    public AccountActivity() {
        this.mcontest = AccountActivity.this;
    }

    private ImageView IMG_modify_img;
    /** 绑定service */
    private MyConn conn;
    private UploadImg myBinder;
    private Uri imageUri;
    /** 拍照文件路径 */
    private String mTempPhotoPath;
    /**
     * The only runtime permission checked before opening the picker. applypermission loops over
     * this whole array, so any entry added here is checked and requested too.
     */
    private String[] allpermissions = {Manifest.permission.CAMERA};
    /**
     * Paths returned by the Album picker; they are also passed back to the picker as its
     * preselected list. The list is cleared after its first path is used, so the next pick starts
     * with nothing checked.
     */
    ArrayList<String> mImageList = new ArrayList<>();


    /**
     * Receives results from the network callbacks. 0 means logout succeeded, 1 means logout
     * failed, 2 means WeChat was unbound, 3 means the server refused the unbind with error code
     * G11007. It is built with the no-argument constructor while the activity is constructed, so
     * it runs on that thread's looper and may touch views.
     */
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0://成功
                    // 保存用户信息
                    saveUserInfo_android(getApplicationContext());
                    Intent intent = new Intent(getApplicationContext(), LognActivity.class);

                    // 销毁其它页面
                    MyApplication.addDestoryActivity(AccountActivity.this, "AccountActivity");
                    MyApplication.destoryActivity("MainActivity");
                    MyApplication.destoryActivity("AccountActivity");

                    startActivity(intent);
                    break;
                case 1://失败
                    ToastUtils.toast(getApplicationContext(), "退出失败，请重试");
                    break;
                case 2:
                    bindWX_tv.setText("未绑定");
                    // 更改对象的信息
                    MyApplication.loginBean_success.getSysUser().setWxAccessToken("");
                    MyApplication.loginBean_success.getSysUser().setWxOpenId("");
                    MyApplication.loginBean_success.getSysUser().setWxRefreshToken("");
                    MyApplication.loginBean_success.getSysUser().setWxUnionId("");
                    MyApplication.loginBean_success.getSysUser().setWxQrCode("");
                    Gson gson = new Gson();
                    // The cleared bean is persisted with state "1", so the auto-login copy no
                    // longer carries the WeChat credentials.
                    String json = gson.toJson(MyApplication.loginBean_success);
                    saveUserInfo_android(getApplicationContext(), json);
                    break;
                case 3:
                    // Reached only for error code G11007. It shows a one-button notice telling the
                    // user to close active trip notices, live streams and group buys before
                    // unbinding.
                    new android.support.v7.app.AlertDialog.Builder(mcontest).setTitle("温馨提示：")
                            .setMessage("当前无法解除绑定微信，请先关闭所有有效的行程预告、直播、以及拼团后解绑。")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();

                    break;
            }
        }
    };



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The title-bar feature has to be requested before the content view is set, which is why
        // it comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account);

        //强制竖屏
        this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);

        //绑定service
        Intent intent1 = new Intent(this, UploadImgService.class);
        conn = new MyConn();
        bindService(intent1, conn, BIND_AUTO_CREATE);


        Change_Password = (LinearLayout) findViewById(R.id.Change_Password);
        LL_modify_img = (LinearLayout) findViewById(R.id.LL_modify_img);
        inputWX = (LinearLayout) findViewById(R.id.inputWX);
        fanhui = (LinearLayout) findViewById(R.id.fanhui);
        phone = (TextView) findViewById(R.id.phone);
        code = (TextView) findViewById(R.id.code);
        out = (LinearLayout) findViewById(R.id.out);
        NickName_ll = (LinearLayout) findViewById(R.id.nickname_ll);
        bindWX_tv = (TextView) findViewById(R.id.bindWX_tv);
        bindWX = (LinearLayout) findViewById(R.id.bindWX);
        Sender = (LinearLayout) findViewById(R.id.Sender);
        IMG_modify_img = (ImageView) findViewById(R.id.IMG_modify_img);

        nickname = (EditText) findViewById(R.id.nickname);
        // 昵称
        nickname.setText(MyApplication.loginBean_success.getSysUser().getNickname());

        // 如果没有昵称就默认显示手机号
        if (MyApplication.loginBean_success.getSysUser().getNickname() == null || MyApplication.loginBean_success.getSysUser().getNickname().equals("")) {
            nickname.setText(MyApplication.loginBean_success.getSysUser().getMobilePhone());
        }

        // 手机号
        phone.setText(MyApplication.loginBean_success.getSysUser().getMobilePhone());
        // 地区码
        code.setText(MyApplication.loginBean_success.getSysUser().getAreaCode());

        // 修改头像、修改密码
        LL_modify_img.setOnClickListener(this);
        Change_Password.setOnClickListener(this);
        inputWX = (LinearLayout) findViewById(R.id.inputWX);
        inputWX.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), WxCodeActivity.class);
                startActivity(intent);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });
        Sender.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Opens the address list with extras state "UserSender", an empty csCustomerId and
                // code "2". Request code 2 is the same one choosePhoto uses, so a RESULT_OK from
                // this screen goes through the image branch of onActivityResult.
                Intent intent = new Intent(getApplicationContext(), ListAddressActivity.class);
                intent.putExtra("state", "UserSender");
                intent.putExtra("csCustomerId", "");
                intent.putExtra("code", "2");
                startActivityForResult(intent, 2);
                overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
            }
        });

        // 昵称获取焦点
        nickname.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (hasFocus) {
                    InputMethodManager imm = (InputMethodManager) nickname.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.showSoftInput(nickname, 0);
                    nickname.addTextChangedListener(new TextWatcher() {
                        @Override
                        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                        }

                        @Override
                        public void onTextChanged(CharSequence s, int start, int before, int count) {
                        }

                        @Override
                        public void afterTextChanged(Editable s) {
                        }
                    });
                } else {
                    // Empty text is never sent from here, so this path cannot clear the nickname
                    // on the server.
                    if (nickname.getText().toString().length() > 0) {
                        NickNameNetWork(MyApplication.NickName, nickname.getText().toString());
                    }
                }
            }
        });


        // 微信绑定信息
        if (MyApplication.loginBean_success.getSysUser().getWxOpenId().equals("")) {
            bindWX_tv.setText("未绑定");
        } else {
            bindWX_tv.setText("已绑定");
        }


        // 已绑定则解绑微信，未绑定则发起微信授权
        bindWX.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // A bound account gets a confirmation dialog, and only its "确定" button calls
                // jiebangWX. An unbound account starts WeChat authorization instead.
                if (!MyApplication.loginBean_success.getSysUser().getWxOpenId().equals("")) {
                    new android.support.v7.app.AlertDialog.Builder(mcontest).setTitle("解绑微信号")
                            .setMessage("是否确定解绑微信号？")
                            .setNegativeButton("确定", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // The unbind URL is UnBindWx_url with SYS_USER_ID appended.
                                    // jiebangWX also puts the same id in the JSON body.
                                    jiebangWX(MyApplication.UnBindWx_url + MyApplication.SYS_USER_ID);
                                    dialog.dismiss();
                                }
                            })
                            .setPositiveButton("取消", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            })
                            .create()
                            .show();
                } else {
                    // WX_state is set to 1 before the install check, so it stays 1 even when the
                    // method returns early because WeChat is missing.
                    MyApplication.WX_state = 1;
                    if (!MyApplication.mWxApi.isWXAppInstalled()) {
                        Toast.makeText(getApplicationContext(), "您还未安装微信客户端", Toast.LENGTH_SHORT).show();
                        return;
                    }

                    // The authorization request asks for the snsapi_userinfo scope and carries a
                    // fixed state string. The answer does not come back to this activity. onResume
                    // re-reads loginBean_success, so changes made to it while WeChat is in front
                    // show up on return.
                    SendAuth.Req req = new SendAuth.Req();
                    req.scope = "snsapi_userinfo";
                    req.state = "diandi_wx_login";
                    MyApplication.mWxApi.sendReq(req);
                }

            }
        });


        fanhui.setOnClickListener(this);
        out.setOnClickListener(this);
        IMG_modify_img.setOnClickListener(this);


        //加载用户头像
        Glide.with(getApplicationContext())
                .load(MyApplication.User_Img_Thumb + MyApplication.loginBean_success.getSysUser().getImageName() + "." + MyApplication.loginBean_success.getSysUser().getExtName())
                .error(R.drawable.user_1242)
                .placeholder(R.drawable.user_1242)
                .into(IMG_modify_img);

    }

    @SuppressLint("NonConstantResourceId")
    @Override
    public void onClick(View v) {
        // Handles the views registered with this activity as their listener; ids without a case
        // are ignored.
        switch (v.getId()) {
            case R.id.IMG_modify_img://查看用户大图头像
                Intent intent = new Intent(this,ImageBrowseActivity.class);
                startActivity(intent);

                break;
            case R.id.LL_modify_img://修改头像
                // Below Android 6.0, permissions are granted at install time, so the picker opens
                // directly.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
                    // 申请权限
                    applypermission();
                } else {
                    img();
                }
                break;

            case R.id.Change_Password://修改密码
                Intent intent2 = new Intent(AccountActivity.this, UpdatePasswordActivity.class);
                startActivity(intent2);
                break;
            case R.id.out://退出登录
                // 1、清空消息通知栏
                XGPushManager.cancelAllNotifaction(getApplicationContext());
                // 获取信鸽TOKEN
                String xgtoken = getXgToken();
                // When a push token is stored, the server is asked to unregister it first, and the
                // local logout only happens in handler case 0 after a "success" reply. With no
                // token, logout happens locally at once.
                if (!xgtoken.equals("")) {
                    XgTokenBean xgTokenBean = new XgTokenBean();
                    xgTokenBean.setPlatform("ANDROID");
                    xgTokenBean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
                    xgTokenBean.setXgDeviceToken(xgtoken);
                    // The device code joins Build.SERIAL, the ANDROID_ID setting and the user id,
                    // then passes the result through MD5Utile.encode. For example, serial "S1", id
                    // "ab" and user "7" become "S1ab7" before encoding.
                    String deviceIdCode = Build.SERIAL + Settings.System.getString(getContentResolver(), Settings.Secure.ANDROID_ID)
                            + MyApplication.loginBean_success.getSysUser().getSysUserId();

                    xgTokenBean.setDeviceIdCode(MD5Utile.encode(deviceIdCode));

                    unBindTokenXG(MyApplication.unBingXg_url, xgTokenBean);
                } else {
                    // 保存用户信息
                    saveUserInfo_android(AccountActivity.this);
                    Intent intent1 = new Intent(getApplicationContext(), LognActivity.class);

                    // 销毁其它页面
                    MyApplication.addDestoryActivity(AccountActivity.this, "AccountActivity");
                    MyApplication.destoryActivity("MainActivity");
                    MyApplication.destoryActivity("AccountActivity");

                    startActivity(intent1);
                }

                break;
            case R.id.nickname_ll:
                tiaochuan2();
                break;
            case R.id.fanhui:
                finish();
                break;

        }
    }


    /**
     * 保存用户信息到本地(用于自动登录)
     */
    public static boolean saveUserInfo_android(Context context) {
        // Logout variant: it overwrites "username", which otherwise holds the whole user JSON,
        // with an empty string and sets state "2". The two-argument overload writes state "1".
        // commit writes synchronously, and false is returned only when an exception is thrown.
        String token = "", userName = "";
        String state = "2";

        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("userinfo.txt", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("token", token);
            editor.putString("username", userName);
            editor.putString("state", state);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }


    /**
     * @param url 解绑微信号
     */
    public void jiebangWX(String url) {
        // The body is built by concatenation; an id of 42 gives {"sysUserId": "42"}.
        String entity = "{\"sysUserId\": " + "\"" + MyApplication.SYS_USER_ID+"\"" + "}";
        System.out.println("解绑微信返回：" + entity);
        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);// 设置提交格式
        params.setBodyContent(entity);

        x.http().post(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                System.out.println("解绑微信返回：" + result.toString());
                Gson gson = new Gson();
                UnWxReturnBean bean = gson.fromJson(result.toString(), UnWxReturnBean.class);

                // "success" posts message 2. An "error" state posts message 3 only for code
                // G11007; other error codes get no feedback, while a network failure gets a toast.
                if (bean.getState().equals("success")) {
                    handler.sendEmptyMessage(2);
                } else if (bean.getState().equals("error")) {
                    if (bean.getErrorInfo().getErrorCode().equals("G11007")) {
                        handler.sendEmptyMessage(3);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.toast(mcontest, "解绑微信失败");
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
     * 更换头像
     */
    private void choosePhoto() {
        // Opens the gallery picker with request code 2; onActivityResult decodes the returned URI
        // and shows it in the avatar view.
        Intent intent = new Intent("android.intent.action.PICK", null);
        intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/jpeg/png");// 开启Pictures画面Type设定为image
        startActivityForResult(intent, 2);
    }

    private void takePhoto(){
        try {


            Intent intent2 = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);//"android.media.action.IMAGE_CAPTURE"
            //通过Environment.getExternalStorageDirectory() 拿到SDCard根目录
            //通过File.separator 路径分隔符  自适应各个平台的/
            mTempPhotoPath = Environment.getExternalStorageDirectory() + File.separator + "photo.jpeg";
            imageUri = FileProvider.getUriForFile(this, getApplicationContext().getPackageName()+".my.provider", new File(mTempPhotoPath));
            intent2.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
            startActivityForResult(intent2, 1);
        } catch (Exception e) {
            System.out.println("错误："+e.getMessage());
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {


        // Only RESULT_OK results are handled; super is called for every result either way.
        if (resultCode == Activity.RESULT_OK) {

            switch (requestCode) {
                case 1:
                    try {
                        // Decodes the full-size file the camera wrote, using the URI kept from
                        // takePhoto, because this request passed EXTRA_OUTPUT and returns no data
                        // of its own.
                        Bitmap bitmap = BitmapFactory.decodeStream(getContentResolver()
                                .openInputStream(imageUri));
                        IMG_modify_img.setImageBitmap(bitmap);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    break;
                case 2:

                    try {
                        // For request code 2, the picked image URI comes from the result intent; a
                        // null URI leaves the avatar unchanged.
                        imageUri = data.getData();
                        if (imageUri != null) {
                            System.out.println("图片地址"+ imageUri);
                            Bitmap bitmap = null;
                            bitmap = BitmapFactory.decodeStream(getContentResolver()
                                    .openInputStream(imageUri));
                            IMG_modify_img.setImageBitmap(bitmap);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    break;
                case 999:
                    if (resultCode == RESULT_OK) {
                        // Album returns the selected paths; img allows only one. The first path is
                        // handed to the upload binder and shown at once with Glide, then the list
                        // is cleared so it is not preselected next time.
                        mImageList = Album.parseResult(data);
                        myBinder.imgPath(mImageList.get(0));
                        Glide.with(getApplicationContext())
                                .load(mImageList.get(0))
                                .error(R.drawable.user_1242)
                                .placeholder(R.drawable.user_1242)
                                .into(IMG_modify_img);
                        mImageList.clear();
                    }
                    break;
            }
        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * 申请权限
     */
    public void applypermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The flag turns true as soon as any listed permission is not granted. In that case
            // everything is requested with request code 1; otherwise the picker opens directly.
            boolean ifallgranted = false;
            //权限使用说明
            for (int i = 0; i < allpermissions.length; i++) {
                int startpermissionState = ContextCompat.checkSelfPermission(getApplicationContext(), allpermissions[i]);
                if (startpermissionState != PackageManager.PERMISSION_GRANTED) {//没有权限
                    ifallgranted = true;
                }
            }
            if (ifallgranted) {
                ActivityCompat.requestPermissions(this, allpermissions, 1);
            } else {
                img();
            }
        }
    }


    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Each grant result is handled separately: 0 (PERMISSION_GRANTED) opens the picker, and
        // anything else shows the permissions dialog. With the single camera permission, that is
        // exactly one outcome. The request code is not checked.
        for (int i = 0; i < grantResults.length; i++) {
            if (grantResults[i] == 0) {
                img();
            } else {
                DialogE.quanxian(AccountActivity.this, "应用缺少必要的权限,APP将无法继续使用！请点击\"权限、部分手机为权限管理\"，打开所需要的权限。");
            }
        }

    }

    @SuppressLint("ResourceAsColor")
    public void img() {
        // Opens the Album picker with request code 999, one selectable image, two columns and a
        // camera button. The result arrives in the 999 branch of onActivityResult.
        Album.album(AccountActivity.this)
                .requestCode(999)
                .toolBarColor(Color.parseColor("#DE1060"))
                .statusBarColor(Color.parseColor("#DE1060"))// 状态栏颜色。
                .navigationBarColor(Color.parseColor("#DE1060"))// 虚拟导航栏颜色。
                .title("图库")// 配置Toolbar标题。
                .selectCount(1)// 可选择图片的数量。
                .columnCount(2)// 照片列表的列数。
                .camera(true)// 照片列表是否显示拍照按钮。
                .checkedList(mImageList)// 已经选中的图片path数组。
                .start(); // 开启图库功能。
    }

    //昵称设置对话框
    private void tiaochuan2() {
        // Builds the nickname dialog from dialog_nickname in the common_dialog style. Save posts
        // whatever text is typed, including an empty string, and closes the dialog without waiting
        // for the reply.
        final View dialogView2 = LayoutInflater.from(this)
                .inflate(R.layout.dialog_nickname, null);

        Dialog dialog = new Dialog(this, R.style.common_dialog);
        dialog.setContentView(dialogView2);
        dialog.show();


        TextView title = (TextView) dialogView2.findViewById(R.id.title);// 修改昵称
        TextView neirong = (TextView) dialogView2.findViewById(R.id.neirong);
        final EditText name = (EditText) dialogView2.findViewById(R.id.nickname);//昵称编辑框
        TextView quxiao = (TextView) dialogView2.findViewById(R.id.quxiao);//取消
        TextView baocun = (TextView) dialogView2.findViewById(R.id.baocun);//保存

        // 保存
        baocun.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                NickNameNetWork(MyApplication.NickName, name.getText().toString());
                dialog.dismiss();
            }
        });

        quxiao.setText("取消");
        quxiao.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


        Window window = dialog.getWindow();
        // The decor view gets 180 px of side padding while the window is MATCH_PARENT and
        // centered, so the visible dialog is the screen width minus 360 px; for example, a 1080 px
        // screen gives 720 px.
        window.getDecorView().setPadding(180, 0, 180, 0);
        WindowManager.LayoutParams lp = window.getAttributes();

        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        lp.gravity = Gravity.CENTER;
        window.setAttributes(lp);
    }

    /**
     * 修改昵称的方法
     */
    public void NickNameNetWork(String url, final String nq) {

        // The body is the Gson form of a NickName_Bean with the new nickname and the user id. Only
        // a "success" state updates the shared bean, the stored JSON and the on-screen field; an
        // error shows a toast, and any other state changes nothing.
        NickName_Bean bean = new NickName_Bean();
        bean.setNickname(nq);
        bean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());

        Gson gson = new Gson();
        String json = gson.toJson(bean);

        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);// 设置提交格式
        params.setBodyContent(json);

        x.http().post(params, new Callback.CacheCallback<String>() {

            @Override
            public void onSuccess(String result) {
                Gson gson = new Gson();
                Succes_Bean success = gson.fromJson(result.toString(), Succes_Bean.class);
                if (success.getState().equals("success")) {
                    MyApplication.loginBean_success.getSysUser().setNickname(nq);
                    saveUserInfo_android(getApplicationContext(), gson.toJson(MyApplication.loginBean_success));
                    nickname.setText(nq);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ToastUtils.toast(getApplicationContext(), "失败");
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }

            @Override
            public boolean onCache(String result) {
                return false;
            }


        });
    }


    @Override
    public void onResume() {
        // shuaxin runs on every return to this screen, including the first one after onCreate.
        // Changes made to loginBean_success by other screens, such as password or WeChat flows,
        // are therefore saved and shown here.
        shuaxin();
        super.onResume();
    }

    /**
     * 保存用户信息到本地(用于自动登录)
     */
    public static boolean saveUserInfo_android(Context context, String string) {
        // Stores the entire user JSON under the "username" key with state "1" and leaves "token"
        // as it was.
        System.out.println("看看保存数据：" + string);
        String state = "1";
        try {
            SharedPreferences sharedPreferences = context.getSharedPreferences("userinfo.txt", 0);
            SharedPreferences.Editor editor = sharedPreferences.edit();
            editor.putString("username", string);
            editor.putString("state", state);
            editor.commit();
            return true;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Saves the current bean, then refreshes the WeChat label and the nickname, using the same
     * empty-OpenId test and phone-number fallback as onCreate.
     */
    public void shuaxin() {
        Gson gson = new Gson();
        String json = gson.toJson(MyApplication.loginBean_success);
        saveUserInfo_android(getApplicationContext(), json);

        //刷新后重新设置页面
        if (MyApplication.loginBean_success.getSysUser().getWxOpenId().equals("")) {
            bindWX_tv.setText("未绑定");
        } else {
            bindWX_tv.setText("已绑定");
        }

        nickname.setText(MyApplication.loginBean_success.getSysUser().getNickname());

        // 如果没有昵称就默认显示手机号
        if (MyApplication.loginBean_success.getSysUser().getNickname() == null || MyApplication.loginBean_success.getSysUser().getNickname().equals("")) {
            nickname.setText(MyApplication.loginBean_success.getSysUser().getMobilePhone());
        }

    }


    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // On a touch-down outside the focused EditText, the keyboard is hidden and focus moves to
        // the nickname row. The nickname field then loses focus, and its listener sends the edited
        // name. Down events still go through normal dispatch afterwards.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                View v = getCurrentFocus();
                if (isShouldHideInput(v, ev)) {

                    InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    if (imm != null) {
                        imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                        NickName_ll.setClickable(true);
                        NickName_ll.setFocusable(true);
                        NickName_ll.setFocusableInTouchMode(true);
                        NickName_ll.requestFocusFromTouch();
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
     * Returns true only when the focused view is an EditText and the touch lies strictly outside
     * its on-screen rectangle. A field at (40, 300) of size 600x100 keeps the keyboard for a tap
     * at (100, 350) but hides it for (100, 450), and a tap exactly on an edge counts as outside.
     */
    public boolean isShouldHideInput(View v, MotionEvent event) {
        if (v != null && (v instanceof EditText)) {
            int[] leftTop = {0, 0};
            // 获取输入框当前的location位置

            v.getLocationInWindow(leftTop);
            int left = leftTop[0];
            int top = leftTop[1];
            int bottom = top + v.getHeight();
            int right = left + v.getWidth();
            if (event.getX() > left && event.getX() < right && event.getY() > top && event.getY() < bottom) {
                // 点击的是输入框区域，保留点击EditText的事件
                return false;
            } else {
                return true;
            }
        }
        return false;
    }

    /**
     * Keeps the binder the upload service returns, cast to UploadImg. A disconnect leaves the last
     * binder in place.
     */
    private class MyConn implements ServiceConnection {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            System.out.println("正常绑定");
            myBinder = (UploadImg) iBinder;
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (conn != null) {
            unbindService(conn);
        }
    }


    /**
     * 退出
     */
    public void unBindTokenXG(String url, XgTokenBean bean) {
        Gson gson = new Gson();
        String json = gson.toJson(bean);

        System.out.println("unBindTokenXG转换后json:" + json);

        RequestParams params = new RequestParams(url);
        params.setAsJsonContent(true);// 设置提交格式
        params.setBodyContent(json);

        x.http().post(params, new Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {
                System.out.println("unBindTokenXG返回：" + result);
                Gson gson = new Gson();
                Succes_Bean success = gson.fromJson(result.toString(), Succes_Bean.class);
                if (success.getState().equals("success")) {
                    handler.sendEmptyMessage(0);
                } else {
                    handler.sendEmptyMessage(1);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("失败xgTokenBean" + ex);

                handler.sendEmptyMessage(1);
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
     * 获取信鸽token
     */
    public String getXgToken() {
        // Reads "xgtoken" from the same "userinfo.txt" preferences. A missing key or an exception
        // yields "", which makes logout skip the server call.
        String xgToken = "";

        try {
            SharedPreferences sharedPreferences = this.getApplication().getSharedPreferences("userinfo.txt", 0);
            xgToken = sharedPreferences.getString("xgtoken", "");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return xgToken;
    }


}

/*
 * Shows the logged-in user's WeChat QR code image and replaces it with one picked from the album.
 * onCreate loads the stored file name from the user's head image folder. onActivityResult shows
 * the picked image at once and uploads it on a worker thread. Only after a successful upload does
 * it write the new name into the shared login bean and persist that bean.
 */
package com.torvevex.space.ui;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.Window;
import android.widget.ImageView;

import com.torvevex.space.R;
import com.torvevex.space.utils.CompressImg;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.ToastUtils;
import com.torvevex.space.utils.currencyCodeRW;
import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.yanzhenjie.album.Album;

import java.io.IOException;
import java.util.UUID;

/**
 * 微信二维码: shows the user's uploaded WeChat QR code (sysUser.wxQrCode, an image in the user's head image folder)
 * and uploads a new one picked from the album.
 */
public class WxCodeActivity extends AppCompatActivity {

    private ImageView wxCode;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before super.onCreate and setContentView, or AppCompat
        // rejects the request.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_wx_code);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        wxCode = (ImageView) findViewById(R.id.wxCode);
        findViewById(R.id.fanhui).setOnClickListener(v -> finish());
        // Request code 999 is matched in onActivityResult; selectCount(1) means the result list
        // holds the single picked path read with get(0).
        findViewById(R.id.upload).setOnClickListener(v -> Album.album(this).requestCode(999).selectCount(1).start());
        String wxQrCode = MyApplication.loginBean_success.getSysUser().getWxQrCode();
        // An empty name means no code has been uploaded yet, so the view is left blank.
        if (!wxQrCode.equals("")) {
            Glide.with(this).load(MyApplication.User_Img_Head + wxQrCode).into(wxCode);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 999 && resultCode == RESULT_OK) {
            Bitmap bitmap = BitmapFactory.decodeFile(Album.parseResult(data).get(0));
            wxCode.setImageBitmap(bitmap);
            // The UUID goes to the server without an extension, and extName=jpg supplies it; on
            // success the stored name is imageName + ".jpg" so it matches the uploaded file.
            String imageName = UUID.randomUUID().toString();
            String url = MyApplication.UploadWxQrCode_url + MyApplication.SYS_USER_ID + "&imageName=" + imageName + "&extName=jpg";
            new Thread(() -> {
                boolean uploaded;
                try {
                    uploaded = CompressImg.Img(url, "", bitmap, imageName);
                } catch (IOException e) {
                    uploaded = false;
                }
                // The result is copied into a final local because the runOnUiThread lambda can
                // only capture effectively final values.
                boolean done = uploaded;
                runOnUiThread(() -> {
                    if (done) {
                        MyApplication.loginBean_success.getSysUser().setWxQrCode(imageName + ".jpg");
                        // The whole login bean is re-saved as JSON, so the stored copy carries the
                        // new file name as well as the in-memory one.
                        currencyCodeRW.saveUserInfo_android(getApplicationContext(), new Gson().toJson(MyApplication.loginBean_success));
                        ToastUtils.toast(getApplicationContext(), "上传成功");
                    } else {
                        ToastUtils.toast(getApplicationContext(), "上传失败");
                    }
                });
            }).start();
        }
    }
}

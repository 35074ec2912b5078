/*
 * Bound service that makes a picked image the logged-in user's avatar. A client binds, receives a
 * MyBinder and calls imgPath with a file path. imgPath names the image with a fresh UUID, records
 * that name on the shared MyApplication.loginBean_success and persists it, saves a local copy,
 * posts the name as JSON, then calls thumb. thumb compresses to at most 250x250 and uploads on a
 * worker thread with isThumb=1. Only if that upload reports success does it call head, which
 * compresses to at most 1080x1920 and uploads with isThumb=0. The uuid field and the global login
 * bean are shared across these steps and threads.
 */
package com.torvevex.space.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;

import com.torvevex.space.bean.Succes_Bean;
import com.torvevex.space.bean.UpdateImgBean;
import com.torvevex.space.utils.BitmapKeepPath;
import com.torvevex.space.utils.CompressImg;
import com.torvevex.space.utils.ImgCompress;
import com.torvevex.space.utils.MyApplication;
import com.torvevex.space.utils.currencyCodeRW;
import com.google.gson.Gson;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class UploadImgService extends Service {

    Context mcontext = this;

    String huancunPath;
    /**
     * Name of the current image, set by imgPath and read by UploadImgdata; a later imgPath call
     * overwrites it.
     */
    String uuid;
    @Nullable
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Case 0 has no break, so a message with what 0 also runs case 1's print.
            switch (msg.what) {
                case 0: {
                    String obj = (String) msg.obj;

                }
                case 1:
                    System.out.println("执行1");
                    break;
            }
        }
    };

    public UploadImgService() {


    }



    @Nullable
    @Override
    public IBinder onBind(Intent intent) {

        // Each bind gets a new MyBinder, but all of them write the same uuid field of this
        // service.
        return new MyBinder();
    }

    @Override
    public void onCreate() {
        System.out.println("正常绑定1");
        super.onCreate();
    }

    public void Upload(ArrayList<String> strings) {
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams();


        x.http().get(params, new org.xutils.common.Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {


            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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
     * Decoding, compression and saving in imgPath and thumb run synchronously on whichever thread
     * calls imgPath; only the uploads are moved to worker threads.
     */
    public class MyBinder extends Binder implements UploadImg {

        @Override
        public void imgPath(String str) {

            Bitmap BitmapPath_bm = ImgCompress.getimage(str);

            // One UUID names the JSON record, the thumbnail and the full-size image, so the server
            // sees the same imageName for all three.
            uuid = UUID.randomUUID().toString();
            huancunPath = getCacheDir().getPath() + "/image_manager_disk_cache/";

            // The new name is stored on the login bean and saved through currencyCodeRW before any
            // upload starts, so the stored user carries it even if the uploads fail.
            MyApplication.loginBean_success.getSysUser().setImageName(uuid);
            MyApplication.loginBean_success.getSysUser().setExtName("jpg");
            String savebool = new Gson().toJson(MyApplication.loginBean_success);
            currencyCodeRW.saveUserInfo_android(mcontext, savebool);

            String savePath = BitmapKeepPath.saveBitmap(getApplicationContext(), BitmapPath_bm, uuid, mcontext);

            // The JSON post is asynchronous and not ordered against the thumbnail and full-size
            // uploads started below.
            UploadImgdata(MyApplication.UploadImgData, savePath);


            System.out.println("进来上传头像图片");

            File file = new File(str);
            // thumb receives the original file, not savePath, so both compressions start from the
            // source image.
            thumb(file, uuid);


            System.out.println("头像图片结束");

        }
    }

    /**
     * Makes the thumbnail and uploads it, chaining into head only when that upload succeeds.
     */
    public void thumb(File str, String uuids) {

        System.out.println("头像图片地址1" + str);


        // Output is JPEG at quality 80, fitted within 250x250, written to the public Pictures
        // directory.
        File actualImagetuUbiao = new CompressHelper.Builder(this).setMaxWidth(250).setMaxHeight(250).setQuality(80).
                setCompressFormat(Bitmap.CompressFormat.JPEG).
                setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()).build().compressToFile(str);


        System.out.println("头像图片地址" + actualImagetuUbiao);


        Bitmap BitmapPath_tubiao = BitmapFactory.decodeFile(String.valueOf(actualImagetuUbiao));
        BitmapKeepPath.saveBitmap(getApplicationContext(), BitmapPath_tubiao, uuids, mcontext);


        // Upload the thumbnail first; once it succeeds, upload the full-size image
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // With sysUserId 42 and uuids "abc", this yields IPv4s +
                    // "/usr/upload_head_image.php?sysUserId=42&imageName=abc&extName=jpg&isThumb=1".
                    String INFO = MyApplication.IPv4s + "/usr/upload_head_image.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId()
                            + "&imageName=" + uuids + "&extName=jpg&isThumb=1";

                    // A false result or an IOException ends the chain here, so no full-size image
                    // is sent; head runs on this worker thread and starts one more thread of its
                    // own.
                    if (CompressImg.Img(INFO, "", BitmapPath_tubiao, uuids)) {

                        MyApplication.loginBean_success.getSysUser().setImageName(uuids);
                        MyApplication.loginBean_success.getSysUser().setExtName("jpg");
                        head(str, uuids);
                    }


                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("头像图片错误1" + e);

                }
            }
        }).start();


    }

    /**
     * Makes and uploads the full-size image; it is called only after a successful thumbnail
     * upload.
     */
    public void head(File str, String uuids) {
        File actualImagetuUbiao = new CompressHelper.Builder(this).setMaxWidth(1080).setMaxHeight(1920).setQuality(80).
                setCompressFormat(Bitmap.CompressFormat.JPEG).
                setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath()).build().compressToFile(str);

        System.out.println("头像图片地址" + actualImagetuUbiao);


        Bitmap as = BitmapFactory.decodeFile(String.valueOf(actualImagetuUbiao));

        BitmapKeepPath.saveBitmap(getApplicationContext(), as, uuids, mcontext);

        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    // Same URL as the thumbnail upload, except that isThumb=0 marks the full-size
                    // image.
                    String INFO = MyApplication.IPv4s + "/usr/upload_head_image.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId()
                            + "&imageName=" + uuids + "&extName=jpg&isThumb=0";

                    if (CompressImg.Img(INFO, "", as, uuids)) {

                        // Only imageName is set here; thumb has already set extName to jpg.
                        MyApplication.loginBean_success.getSysUser().setImageName(uuids);

                    }


                } catch (IOException e) {
                    e.printStackTrace();

                }
            }
        }).start();


    }

    /**
     * The JSON body is built from the uuid field and the login bean's user id, so it must run
     * after imgPath has set uuid.
     */
    public void UploadImgdata(String ip, String path) {


        UpdateImgBean bean = new UpdateImgBean();
        bean.setExtName("jpg");
        bean.setImageName(uuid);
        bean.setSysUserId(MyApplication.loginBean_success.getSysUser().getSysUserId());
        String josn = new Gson().toJson(bean);
        org.xutils.http.RequestParams params = new org.xutils.http.RequestParams(ip);
        params.setAsJsonContent(true);
        params.setBodyContent(josn);


        x.http().post(params, new org.xutils.common.Callback.CommonCallback<String>() {

            @Override
            public void onSuccess(String result) {

                Succes_Bean succes_bean = new Gson().fromJson(result.toString(), Succes_Bean.class);
                // Any state other than "success", and every error or cancellation, is dropped
                // without notifying the caller.
                if (succes_bean.getState().equals("success")) {
                    System.out.println("成功了1" + result);

                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {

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

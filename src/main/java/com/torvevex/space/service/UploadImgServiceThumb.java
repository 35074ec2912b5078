/*
 * Copies each product image that has a non-empty path into the cache's image_manager_disk_cache
 * folder, then uploads images one at a time as a chain of background threads. For each image,
 * thumb compresses it to fit 250×250, saves it and posts it with isThumb=1; on success, head
 * compresses the same source to fit 1080×1920 and posts it with isThumb=0. The shared cursor
 * fields xh (product row) and xh1 (image in that row) then move to the next image whose entity
 * status is "N". When the cursor passes the last row, the thumbnail directory is handed to
 * DataCleanManager2.clear. A false result or an IOException ends the chain with nothing cleared.
 */
package com.torvevex.space.service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Binder;
import android.os.Environment;
import android.os.IBinder;

import com.torvevex.space.bean.SaveBkBean;
import com.torvevex.space.utils.BitmapKeepPath;
import com.torvevex.space.utils.CompressImg;
import com.torvevex.space.utils.DataCleanManager2;
import com.torvevex.space.utils.MyApplication;
import com.nanchen.compresshelper.CompressHelper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.UUID;

//缩略图切割,头部图片压缩
public class UploadImgServiceThumb extends Service {
  /**
   * Index of the current product row in getBkCommArray; imgPath resets it and the upload threads
   * advance it.
   */
  int xh=0;
  /**
   * Index of the current image within row xh; the upload threads read xh and xh1 when they run to
   * build the URL and image name.
   */
  int xh1=0;
SaveBkBean saveBkBean;
    String savePath;
    String uuid;
/**
 * The service itself, used for the cache directory and for saving bitmaps.
 */
Context mcontext=this;
    @Override
    public IBinder onBind(Intent intent) {
        // Every bind returns a new binder, but all of them drive this one service's bean and
        // cursor fields.
        return new MyBinder();
    }
    @Override
    public void onCreate(){
        super.onCreate();
    }
    /**
     * Binder given to bound clients; imgPath replaces the bean, resets the cursor to row 0, image
     * 0, and starts the chain.
     */
    public class MyBinder extends Binder implements UploadImgThumb{

        @Override
        public void imgPath(SaveBkBean saveBkBeans) {
            saveBkBean=saveBkBeans;
            xh=0;
            xh1=0;
            //将有路径的图片复制到缓存目录 image_manager_disk_cache 中
            uuid = UUID.randomUUID().toString();
            for(int i=0;i<saveBkBean.getBkHeader().getBkCommArray().size();i++){
                for(int j=0;j<saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().size();j++){
                        // Images with an empty path are not copied; the others are copied under
                        // their image name.
                        if(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getPath().equals("")||saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getPath().equals(null)){

                        }else {
                            //接收端
                            String FILENAME = mcontext.getCacheDir().getPath()+"/image_manager_disk_cache/";
                            // The target name is imageName plus ".jpg", so image "a1" becomes
                            // image_manager_disk_cache/a1.jpg in the cache directory.
                            File mFile = new File(FILENAME,saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getImageName()+".jpg");
                            //源文件
                            File sFile = new File(saveBkBean.getBkHeader().getBkCommArray().get(i).getCmCommImageArray().get(j).getPath());
                            // A failed copy is only printed, so the loop goes on and the upload
                            // chain still starts.
                            try {
                                copyFile(sFile,mFile);
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                }
            }
            //跳过没有图片的商品行
            while (xh < saveBkBean.getBkHeader().getBkCommArray().size() - 1 && saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size() <= 0) {
                xh++;
            }
            // With no rows, or only empty rows, nothing is uploaded and the thumbnail directory is
            // cleared at once.
            if(saveBkBean.getBkHeader().getBkCommArray().size()>0&&saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size()>0) {
                // Searches forward for an image with status "N", moving to the next row at xh1=0
                // when a row ends; the xh1>=size test also steps past empty rows. Example:
                // statuses [D,D],[N] move xh1 0→1, then xh=1, xh1=0, where the search stops.
                while (xh1 >= saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size() || !saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getEntityStatus().equals("N")) {
                    if (xh1 < saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size() - 1) {
                        xh1++;
                    } else {
                        if (xh < saveBkBean.getBkHeader().getBkCommArray().size() - 1) {
                            xh++;
                            xh1=0;
                        } else {
                            delImage();
                            return;
                        }
                    }
                }
                // The upload starts from the image's original path, not from the cache copy.
                File file = new File(saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getPath());
                System.out.println("\u5f00\u59cb\u4e0a\u4f20\u56fe\u72470");
                thumb(file, saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getImageName());
            }else{
                delImage();
            }
        }
    }
    /**
     * Compression, decoding and the local save run on the caller's thread; only the upload runs on
     * a new thread, and head is called only after that upload succeeds.
     */
    public void thumb(final File bitmap,final String fileName2){
        File thumb = new CompressHelper.Builder(this)
                .setMaxWidth(250)
                .setMaxHeight(250)
                .setQuality(80)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(UploadImgServiceThumb.getPhotoFileDir().getAbsolutePath())
                .build()
                .compressToFile(bitmap);
        // String.valueOf on a File gives its path, so the compressed thumbnail is decoded from
        // disk.
        Bitmap bitmap1=BitmapFactory.decodeFile(String.valueOf(thumb));
        //保存到本地
        BitmapKeepPath.saveBitmap(getApplicationContext(), bitmap1, fileName2, mcontext);
        //上传
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean result;
                    // The thumbnail is posted with isThumb=1, and the image name is sent both in
                    // the query and as the last argument.
                    result = CompressImg.Img(MyApplication.IPv4s + "/cm/upload_comm_image.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&imageName=" + saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getImageName() +"&extName=jpg&isThumb=1","", bitmap1, saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getImageName());
                    // A false result stops here, so the cursor does not advance and delImage is
                    // not called.
                    if (result) {
                        System.out.println("\u4e0a\u4f20\u56fe\u7247\u6210\u529f");
                        // head gets the original source file, so the full-size version is
                        // compressed from the source, not from the thumbnail.
                        head(bitmap, saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getImageName());
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                    System.out.println("\u56fe\u7247\u5f02\u5e38"+e);
                }
            }

        }).start();
    }
    /**
     * Writes the compressed copy to the public Pictures directory and uploads it; after a
     * successful upload it advances the cursor and calls thumb or head for the next image.
     */
    public void head(final File bitmap,final String fileName1){
        File newFile = new CompressHelper.Builder(this)
                .setMaxWidth(1080)
                .setMaxHeight(1920)
                .setQuality(80)
                .setCompressFormat(Bitmap.CompressFormat.JPEG)
                .setDestinationDirectoryPath(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).getAbsolutePath())
                .build()
                .compressToFile(bitmap);
        Bitmap bitmap1=BitmapFactory.decodeFile(String.valueOf(newFile));
        //保存到本地
        BitmapKeepPath.saveBitmap(getApplicationContext(), bitmap1, fileName1, mcontext);
        //上传
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    boolean result;
                    System.out.println("\u5f00\u59cb\u4e0a\u4f20\u56fe\u7247");
                    // Same endpoint as the thumbnail upload, but with isThumb=0 for the full-size
                    // image.
                    result = CompressImg.Img(MyApplication.IPv4s + "/cm/upload_comm_image.php?sysUserId=" + MyApplication.loginBean_success.getSysUser().getSysUserId() + "&imageName=" + saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getImageName() +"&extName=jpg&isThumb=0","", bitmap1, saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getImageName());
                    if (result) {
                        System.out.println("\u4e0a\u4f20\u56fe\u7247\u6210\u529f");
                        // If the current row has more images, steps to the next index and searches
                        // for status "N", possibly crossing rows; the image found there always
                        // starts with thumb.
                        if (xh1 < saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size() - 1) {
                            xh1++;
                            while (xh1 >= saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size() || !saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getEntityStatus().equals("N")) {
                                if (xh1 < saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size() - 1) {
                                    xh1++;
                                } else {
                                    if (xh < saveBkBean.getBkHeader().getBkCommArray().size() - 1) {
                                        xh++;
                                        xh1=0;
                                    } else {
                                        delImage();
                                        return;
                                    }
                                }
                            }
                            File file = new File(saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getPath());
                            thumb(file, saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getImageName());
                        } else {
                            // The row's last image is done, so the cursor moves to the start of
                            // the next row, or the chain ends after the last row.
                            xh1=0;
                            if(xh<saveBkBean.getBkHeader().getBkCommArray().size()-1){
                                xh++;
                            }else{
                                delImage();
                                return;
                            }
                            // Skips rows with no images; if the last row is also empty, the chain
                            // ends.
                            while (saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size() <= 0) {
                                if (xh < saveBkBean.getBkHeader().getBkCommArray().size() - 1) {
                                    xh++;
                                } else {
                                    delImage();
                                    return;
                                }
                            }
                            while (xh1 >= saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size() || !saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getEntityStatus().equals("N")) {
                                if (xh1 < saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().size() - 1) {
                                    xh1++;
                                } else {
                                    if (xh < saveBkBean.getBkHeader().getBkCommArray().size() - 1) {
                                        xh++;
                                        xh1=0;
                                    } else {
                                        delImage();
                                        return;
                                    }
                                }
                            }
                            // For the first "N" image after a row change, a cover flag of "1" gets
                            // a thumbnail and then the full image; any other flag goes straight to
                            // head, so no isThumb=1 upload is made for it.
                            if (saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getCoverFlag().equals("1")) {
                                File file = new File(saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getPath());
                                thumb(file, saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getImageName());
                            } else {
                                File file = new File(saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getPath());
                                head(file, saveBkBean.getBkHeader().getBkCommArray().get(xh).getCmCommImageArray().get(xh1).getImageName());
                            }
                        }
                    }

                }catch (IOException e) {
                    e.printStackTrace();
                }
            }

        }).start();
    }
    //上传完所有图片删除缓存数据
    public void delImage(){
        // Only the DCIM thumbnail directory is passed to the cleaner; the cache copies and the
        // Pictures outputs are left alone here.
        savePath = UploadImgServiceThumb.getPhotoFileDir().getAbsolutePath();
        DataCleanManager2.clear(new File(savePath));
    }
    /**
     * Returns external storage/DCIM/Cherry, creating it if it is missing; the doubled separator
     * puts "//" in the path.
     */
    public static File getPhotoFileDir() {
        File fileDir = null;
        String picFileName = Environment.getExternalStorageDirectory()
                + File.separator + Environment.DIRECTORY_DCIM
                + File.separator + File.separator + "Cherry"
                + File.separator;
        // When storage is not mounted, fileDir stays null; thumb and delImage call getAbsolutePath
        // on the result, so they need mounted storage.
        if (checkSDCardAvaiable()) {
            fileDir = new File(picFileName);
            if (fileDir.exists()) {
                return fileDir;
            } else {
                fileDir.mkdirs();
            }
        }
        return fileDir;
    }
    /**
     * 检查SD卡是否可用
     */
    private static boolean checkSDCardAvaiable() {
        // Only the exact MEDIA_MOUNTED state counts, so read-only storage is treated as
        // unavailable.
        return Environment.getExternalStorageState().equals(
                Environment.MEDIA_MOUNTED);
    }
    //复制文件
    public void copyFile(File sourceFile, File targetFile) throws IOException {
        // 新建文件输入流
        FileInputStream input = new FileInputStream(sourceFile);

        // 新建文件输出流
        FileOutputStream output = new FileOutputStream(targetFile);

        // 缓冲数组
        byte[] b = new byte[1024];
        int len;
        // Copies in 1024-byte chunks until read returns -1; only len bytes are written because the
        // last chunk can be partial, so 2500 bytes go as 1024, 1024 and 452.
        while ((len = input.read(b)) != -1) {
            output.write(b, 0, len);
        }

        // 关闭流
        input.close();
        // The streams are closed only when the copy finishes normally; an existing target file is
        // overwritten.
        output.close();
    }
    public static Bitmap readBitMap(String pathName) {
        Bitmap bitmap = null;
        BitmapFactory.Options opts = new BitmapFactory.Options();// 解析图片的类
        // Decodes at full 32-bit colour and returns null when the file cannot be opened.
        opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
        opts.inPurgeable = true;
        opts.inInputShareable = true;
        FileInputStream stream = null;
        File file = new File(pathName);
        try {
            stream = new FileInputStream(file);
            bitmap = BitmapFactory.decodeStream(stream, null, opts);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return bitmap;
    }
}

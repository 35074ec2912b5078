/*
 * Fetches commodity image data over HTTP and merges it with a gallery the caller already holds.
 * homehuoqu sends a GET request with no proxy. Its success callback parses the JSON reply into the
 * static galleryArrayBean1 and marks every parsed image with entity status "B", state false and an
 * empty path. It then puts the caller's first unnamed spec that has images in place of the reply's
 * first unnamed spec. The static field is shared by all calls, so each successful reply overwrites
 * the previous one.
 */
package com.torvevex.space.utils;

import android.os.Handler;
import android.os.Message;

import com.torvevex.space.wxapi.GalleryArrayBean;
import com.google.gson.Gson;

import java.net.Proxy;
import java.util.ArrayList;
import java.util.List;

import org.xutils.common.Callback;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class ReadCommodityImg {

    /**
     * Holds the most recent parsed reply; it is written only inside the success callback, and
     * homehuoqu returns it.
     */
    static GalleryArrayBean galleryArrayBean1;
    Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {

            }
        }
    };


    public static GalleryArrayBean homehuoqu(String mUrl, GalleryArrayBean mgalleryArrayBean) {

        RequestParams params = new RequestParams(mUrl);
        // Sends this request directly, ignoring any system proxy setting.
        params.setProxy(Proxy.NO_PROXY);
        // The request is asynchronous; the returned value is whatever the previous request left behind
        x.http().get(params, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String data) {

                Gson gson = new Gson();
                System.out.println("图片数据：" + data);
                // Copies each caller entry into a new entry object that carries the same image
                // list, spec name, commodity id, spec id and commodity name; the merge below draws
                // from this copy, not from the caller's object.
                GalleryArrayBean galleryArrayBean=new GalleryArrayBean();
                List<GalleryArrayBean.CmCommImageArrayBean> CmCommImageArrayBeanList=new ArrayList<>();
                for (int i = 0; i < mgalleryArrayBean.getCmCommImageArray().size(); i++) {
                    System.out.println("图片执行：" + i);

                    GalleryArrayBean.CmCommImageArrayBean  cmCommImageArrayBean=new GalleryArrayBean.CmCommImageArrayBean();
                    cmCommImageArrayBean.setImageArray(mgalleryArrayBean.getCmCommImageArray().get(i).getImageArray());
                    cmCommImageArrayBean.setSpecName(mgalleryArrayBean.getCmCommImageArray().get(i).getSpecName());
                    cmCommImageArrayBean.setCmCommId(mgalleryArrayBean.getCmCommImageArray().get(i).getCmCommId());
                    cmCommImageArrayBean.setCmSpecId(mgalleryArrayBean.getCmCommImageArray().get(i).getCmSpecId());
                    cmCommImageArrayBean.setCommName(mgalleryArrayBean.getCmCommImageArray().get(i).getCommName());
                    CmCommImageArrayBeanList.add(cmCommImageArrayBean);
                }
                galleryArrayBean.setCmCommImageArray(CmCommImageArrayBeanList);
                galleryArrayBean1 = gson.fromJson(data.toString(), GalleryArrayBean.class);
                // Resets every image in every reply entry. This runs before the merge, so a
                // carried-over caller entry keeps its own image states and paths.
                for (int i = 0; i < galleryArrayBean1.getCmCommImageArray().size(); i++) {
                    for (int j = 0; j < galleryArrayBean1.getCmCommImageArray().get(i).getImageArray().size(); j++) {

                        galleryArrayBean1.getCmCommImageArray().get(i).getImageArray().get(j).setEntityStatus("B");
                        galleryArrayBean1.getCmCommImageArray().get(i).getImageArray().get(j).setState(false);
                        galleryArrayBean1.getCmCommImageArray().get(i).getImageArray().get(j).setPath("");
                    }

                }
                // Carry the first unnamed spec with images over to the first unnamed spec in the response
                for (int i = 0; i < galleryArrayBean.getCmCommImageArray().size(); i++) {
                    // Example: if the caller has entries "Red" with 2 images and "" with 3 images,
                    // and the reply has "Red" and "", the reply's second entry is replaced by the
                    // caller's 3-image entry. The outer break stops at the first qualifying caller
                    // entry even when the reply has no unnamed spec.
                    if (galleryArrayBean.getCmCommImageArray().get(i).getSpecName().equals("") && galleryArrayBean.getCmCommImageArray().get(i).getImageArray().size() > 0) {
                        for (int j = 0; j < galleryArrayBean1.getCmCommImageArray().size(); j++) {
                            if (galleryArrayBean1.getCmCommImageArray().get(j).getSpecName().equals("")) {
                                galleryArrayBean1.getCmCommImageArray().set(j, galleryArrayBean.getCmCommImageArray().get(i));
                                break;
                            }
                        }
                        break;
                    }
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                System.out.println("DeliverGoodsFragment失败1111111111" + ex);
            }

            @Override
            public void onCancelled(Callback.CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
        return galleryArrayBean1;
    }


}

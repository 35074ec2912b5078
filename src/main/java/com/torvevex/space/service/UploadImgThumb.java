/*
 * Binder contract whose imgPath starts uploading a bean's product images.
 */
package com.torvevex.space.service;

import com.torvevex.space.bean.SaveBkBean;

public interface UploadImgThumb {
    //初始保存图片路径
    public void imgPath(SaveBkBean saveBkBean);
}

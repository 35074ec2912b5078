package com.torvevex.space.utils;

import android.graphics.Bitmap;

/**
 * Thumbnail bytes for WeChat mini-program shares (thumbData must stay under 128 KB).
 */
public class WxImageUtil {

    /**
     * Uses 127 rather than 128 so the result stays strictly under the limit.
     */
    private static final int MAX_KB = 127;

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        byte[] result = ImgCompress.compressToLimit(bmp, MAX_KB);
        // Recycled only after compressing. With needRecycle, the caller must not use bmp
        // afterwards.
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }
}

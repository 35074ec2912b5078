package com.torvevex.space.utils;

import android.graphics.Bitmap;

/**
 * Thumbnail bytes for WeChat web-page shares (thumbData must stay under 32 KB).
 */
public class ImUtil {

    /**
     * 31 rather than 32 keeps a margin below the 32 KB thumbData limit.
     */
    private static final int MAX_KB = 31;

    public static byte[] bmpToByteArray(Bitmap bmp, boolean needRecycle) {
        byte[] result = ImgCompress.compressToLimit(bmp, MAX_KB);
        // bmp must not be used by the caller after recycling.
        if (needRecycle) {
            bmp.recycle();
        }
        return result;
    }
}

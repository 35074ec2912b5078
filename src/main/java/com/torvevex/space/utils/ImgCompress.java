package com.torvevex.space.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;

/**
 * Image size reduction for uploads and WeChat thumbnails.
 */
public class ImgCompress {

    private static final float MAX_HEIGHT = 800f;
    private static final float MAX_WIDTH = 480f;

    /** Decodes the image file at srcPath scaled down to about 480x800, then compressed to at most 100 KB. */
    public static Bitmap getimage(String srcPath) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Bounds-only pass: reads width and height without allocating pixels.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(srcPath, options);
        int w = options.outWidth;
        int h = options.outHeight;
        int sampleSize = 1;
        // Only the longer side is checked; a square image keeps 1. E.g. 1920x1080 gives (int)(1920
        // / 480) = 4.
        if (w > h && w > MAX_WIDTH) {
            sampleSize = (int) (w / MAX_WIDTH);
        } else if (w < h && h > MAX_HEIGHT) {
            sampleSize = (int) (h / MAX_HEIGHT);
        }
        if (sampleSize <= 0) {
            sampleSize = 1;
        }
        options.inJustDecodeBounds = false;
        // The decoder rounds inSampleSize down to a power of two, so 3 acts as 2.
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(srcPath, options);
        byte[] bytes = compressToLimit(bitmap, 100);
        // The full decode is recycled once its bytes are taken; the result is a new decode of the
        // compressed bytes.
        bitmap.recycle();
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /** Returns the bitmap re-encoded as JPEG of at most maxKb kilobytes. */
    public static Bitmap yasuo(Bitmap bitmap, Context context, int maxKb) {
        byte[] bytes = compressToLimit(bitmap, maxKb);
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    /**
     * JPEG bytes of bitmap no larger than maxKb kilobytes: lowers the quality first,
     * then halves the size until it fits.
     */
    static byte[] compressToLimit(Bitmap bitmap, int maxKb) {
        // E.g. 100 KB is 102400 bytes.
        int limit = maxKb * 1024;
        Bitmap current = bitmap;
        while (true) {
            int quality = 100;
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            // Quality steps 100, 90 ... 10; past that the image is halved instead.
            while (out.size() > limit && quality > 10) {
                quality -= 10;
                out.reset();
                current.compress(Bitmap.CompressFormat.JPEG, quality, out);
            }
            // Stops at 1 pixel even if still too large, so the loop always ends.
            if (out.size() <= limit || current.getWidth() <= 1 || current.getHeight() <= 1) {
                // Only the scaled copies are recycled; the caller's bitmap is left alone.
                if (current != bitmap) {
                    current.recycle();
                }
                return out.toByteArray();
            }
            Bitmap smaller = Bitmap.createScaledBitmap(current, current.getWidth() / 2, current.getHeight() / 2, true);
            if (current != bitmap) {
                current.recycle();
            }
            current = smaller;
        }
    }
}

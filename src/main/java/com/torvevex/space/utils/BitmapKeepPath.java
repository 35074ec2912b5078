package com.torvevex.space.utils;

import android.content.Context;
import android.graphics.Bitmap;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Keeps a bitmap in the local image cache (cacheDir/image_manager_disk_cache/NAME.jpg),
 * where the screens look for an image before loading it from the server.
 */
public class BitmapKeepPath {

    /** Saves bitmap as JPEG named name + ".jpg"; returns the file's path, or null if it could not be written. */
    public static String saveBitmap(Context context, Bitmap bitmap, String name, Context mcontext) {
        // If the folder cannot be made, opening the file throws FileNotFoundException, caught
        // below as IOException, and the method returns null.
        File dir = new File(context.getCacheDir().getPath() + "/image_manager_disk_cache/");
        dir.mkdirs();
        // A file of the same name is overwritten.
        File file = new File(dir, name + ".jpg");
        try {
            FileOutputStream out = new FileOutputStream(file);
            try {
                // Quality 100 gives the largest JPEG for this bitmap.
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                out.flush();
            } finally {
                out.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
        return file.getPath();
    }
}

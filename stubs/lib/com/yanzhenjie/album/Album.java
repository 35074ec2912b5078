// Stand-in for the 1.x API of the Album library (com.yanzhenjie.album.Album): our own code, written from the app's calls.
// start() opens the system image picker; toolbar/status/navigation bar colours, title, column count, camera and the
// checked list only style or seed the library's own album screen, which the system picker has no counterpart for.
package com.yanzhenjie.album;

import android.app.Activity;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.provider.MediaStore;

import java.util.ArrayList;

public class Album {

    private static Context appContext;
    private static int limit = Integer.MAX_VALUE;

    public static AlbumWrapper album(Activity activity) {
        return new AlbumWrapper(activity);
    }

    public static ArrayList<String> parseResult(Intent intent) {
        ArrayList<String> paths = new ArrayList<>();
        ClipData clipData = intent.getClipData();
        if (clipData != null) {
            for (int i = 0; i < clipData.getItemCount() && paths.size() < limit; i++) {
                paths.add(toPath(clipData.getItemAt(i).getUri()));
            }
        } else if (intent.getData() != null) {
            paths.add(toPath(intent.getData()));
        }
        return paths;
    }

    private static String toPath(Uri uri) {
        if ("file".equals(uri.getScheme())) {
            return uri.getPath();
        }
        if ("content".equals(uri.getScheme()) && appContext != null) {
            Cursor cursor = appContext.getContentResolver().query(uri, new String[]{MediaStore.MediaColumns.DATA}, null, null, null);
            if (cursor != null) {
                try {
                    if (cursor.moveToFirst() && cursor.getString(0) != null) {
                        return cursor.getString(0);
                    }
                } finally {
                    cursor.close();
                }
            }
        }
        return uri.toString();
    }

    public static class AlbumWrapper {

        private final Activity activity;
        private int requestCode;
        private int selectCount = 1;

        AlbumWrapper(Activity activity) {
            this.activity = activity;
        }

        public AlbumWrapper requestCode(int requestCode) {
            this.requestCode = requestCode;
            return this;
        }

        public AlbumWrapper toolBarColor(int color) {
            return this;
        }

        public AlbumWrapper statusBarColor(int color) {
            return this;
        }

        public AlbumWrapper navigationBarColor(int color) {
            return this;
        }

        public AlbumWrapper title(String title) {
            return this;
        }

        public AlbumWrapper selectCount(int selectCount) {
            this.selectCount = selectCount;
            return this;
        }

        public AlbumWrapper columnCount(int columnCount) {
            return this;
        }

        public AlbumWrapper camera(boolean camera) {
            return this;
        }

        public AlbumWrapper checkedList(ArrayList<String> checkedList) {
            return this;
        }

        public void start() {
            appContext = activity.getApplicationContext();
            limit = selectCount;
            Intent intent = new Intent(Intent.ACTION_GET_CONTENT);
            intent.setType("image/*");
            if (selectCount > 1) {
                intent.putExtra(Intent.EXTRA_ALLOW_MULTIPLE, true);
            }
            activity.startActivityForResult(intent, requestCode);
        }
    }
}

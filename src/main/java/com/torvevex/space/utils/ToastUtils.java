/*
 * Shows a long-duration toast with the given text in the given context.
 */
package com.torvevex.space.utils;

import android.content.Context;
import android.widget.Toast;

public class ToastUtils {

    public static void toast(Context context, String toast){
        Toast.makeText(context,toast,Toast.LENGTH_LONG).show();
    }
}

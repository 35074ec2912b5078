// Plain stand-in for the Tencent XG push service (com.tencent.android.tpush.XGPushManager): our own code, written from the app's calls.
package com.tencent.android.tpush;

import android.app.NotificationManager;
import android.content.Context;

public class XGPushManager {

    public static void cancelAllNotifaction(Context context) {
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}

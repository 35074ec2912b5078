// Stand-in for the MobSDK core (com.mob:MobSDK): our own code, written from the app's calls.
package com.mob;

import android.content.Context;

public class MobSDK {

    private static Context context;

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static void init(Context ctx, String appKey, String appSecret) {
        init(ctx);
    }

    public static Context getContext() {
        return context;
    }
}

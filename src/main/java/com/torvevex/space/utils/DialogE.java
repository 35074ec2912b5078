package com.torvevex.space.utils;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

/**
 * Small shared dialogs.
 */
public class DialogE {

    /** Asks whether to open a scanned url in the browser, and opens it if confirmed. */
    public static void Browser(final Context context, final String url) {
        // context has to be able to show a dialog, which in practice means an Activity.
        new AlertDialog.Builder(context)
                .setTitle("提示")
                .setMessage("是否使用浏览器打开：\n" + url)
                .setPositiveButton("打开", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The url is opened as given, so it needs a scheme such as http for a
                        // browser to take it.
                        context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Tells that a permission is missing and offers to open the app's settings page. */
    public static void quanxian(final Activity activity, String message) {
        new AlertDialog.Builder(activity)
                .setTitle("权限申请")
                .setMessage(message)
                .setPositiveButton("去设置", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The package URI opens this app's own details page, where the user grants
                        // the permission by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                                Uri.fromParts("package", activity.getPackageName(), null));
                        activity.startActivity(intent);
                    }
                })
                .setNegativeButton("取消", null)
                .show();
    }

    /** Explains where the reference selling price comes from. */
    public static void shuoming(Activity activity) {
        new AlertDialog.Builder(activity)
                .setTitle("参考销售价说明")
                .setMessage("优先显示最近该客户销售价；没有时显示统一销售价；都没有时显示最近其他客户销售价。\n点击参考销售价可将其填入销售价。")
                .setPositiveButton("知道了", null)
                .show();
    }
}

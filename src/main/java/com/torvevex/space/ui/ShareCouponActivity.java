/*
 * Shows a portrait coupon-sharing screen whose two image buttons send the same WeChat webpage
 * message, either to a chat or to Moments. onCreate builds the WeChat API handle before initData
 * wires the buttons, so the handle exists by the time WXShare runs. Each share links to a URL
 * built from the logged-in user's id.
 */
package com.torvevex.space.ui;

import android.content.pm.ActivityInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;

import com.torvevex.space.R;
import com.torvevex.space.utils.ImUtil;
import com.torvevex.space.utils.MyApplication;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class ShareCouponActivity extends AppCompatActivity {

    private IWXAPI api;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before setContentView, so this call comes first.
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_share_coupon);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);//强制为竖屏
        // The handle is registered with the app id from MyApplication and is created with
        // signature checking turned off.
        api = WXAPIFactory.createWXAPI(ShareCouponActivity.this, MyApplication.WEIXIN_APP_ID, false);
        initData();
    }

    protected void initData(){
        ImageView wx = (ImageView) findViewById(R.id.wx);
        ImageView pyq = (ImageView) findViewById(R.id.pyq);
        wx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                WXShare("1");
            }
        });
        pyq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Any value other than "1" takes the else branch in WXShare, so "2" posts to the
                // timeline.
                WXShare("2");
            }
        });
    }

    private void WXShare(String choose) {
        WXWebpageObject webpage = new WXWebpageObject();
        // This needs loginBean_success to hold a user; the id is appended directly to the share
        // base URL.
        webpage.webpageUrl = MyApplication.WxShare+MyApplication.loginBean_success.getSysUser().getSysUserId();
        WXMediaMessage msg = new WXMediaMessage(webpage);
        msg.title = "有人@你，快来领取新人礼包";
        msg.description = "【海带】立即注册，获取最少¥50的京东快递优惠券";
        // The bundled coupon drawable is decoded and converted to bytes to serve as the link's
        // thumbnail.
        Bitmap thumb = BitmapFactory.decodeResource(getResources(), R.drawable.coupon);
        msg.thumbData = ImUtil.bmpToByteArray(thumb, true);

        SendMessageToWX.Req req = new SendMessageToWX.Req();
        // Builds a transaction tag, the literal "webpage" followed by the current milliseconds.
        req.transaction = buildTransaction("webpage");
        req.message = msg;
        if (choose == "1") {
            req.scene = SendMessageToWX.Req.WXSceneSession;
        } else
            req.scene = SendMessageToWX.Req.WXSceneTimeline;

        api.sendReq(req);
    }

    /**
     * With a null type the tag is only the millisecond count; otherwise the type is prefixed to
     * it.
     */
    private String buildTransaction(final String type) {
        return (type == null)
                ?
                String.valueOf(System.currentTimeMillis()) : type + System.currentTimeMillis();
    }
}

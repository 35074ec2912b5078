/*
 * Privacy page: gives WebActivity the title 隐私政策 and the privacy.html address, built from the
 * server base IPv4.
 */
package com.torvevex.space.ui;

import com.torvevex.space.utils.MyApplication;

/** 隐私政策 page. */
public class WebPrivacyActivity extends WebActivity {

    @Override
    protected String pageTitle() {
        return "隐私政策";
    }

    @Override
    protected String pageUrl() {
        return MyApplication.IPv4 + "/contents/sys/pages/privacy.html";
    }
}

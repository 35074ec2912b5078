/*
 * Help page: gives WebActivity the title 使用帮助 and the help.html address, built from the server
 * base IPv4.
 */
package com.torvevex.space.ui;

import com.torvevex.space.utils.MyApplication;

/** 使用帮助 page. */
public class WebHelpActivity extends WebActivity {

    @Override
    protected String pageTitle() {
        return "使用帮助";
    }

    @Override
    protected String pageUrl() {
        return MyApplication.IPv4 + "/contents/sys/pages/help.html";
    }
}

/*
 * Holds a sysUserId string and a wxQrCodeUrl string, each set and read through plain accessors
 * with no checking.
 */
package com.torvevex.space.bean;

public class SavaWXBean {

    private String sysUserId;
    private String wxQrCodeUrl;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getWxQrCodeUrl() {
        return wxQrCodeUrl;
    }

    public void setWxQrCodeUrl(String wxQrCodeUrl) {
        this.wxQrCodeUrl = wxQrCodeUrl;
    }
}

/*
 * Groups a user id, a device id code, a platform text and a device token as four independent
 * strings; each starts null and is stored and returned as given, with no checks.
 */
package com.torvevex.space.bean;

public class XgTokenBean {


    private String sysUserId;
    private String deviceIdCode;
    private String platform;
    private String xgDeviceToken;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getDeviceIdCode() {
        return deviceIdCode;
    }

    public void setDeviceIdCode(String deviceIdCode) {
        this.deviceIdCode = deviceIdCode;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getXgDeviceToken() {
        return xgDeviceToken;
    }

    public void setXgDeviceToken(String xgDeviceToken) {
        this.xgDeviceToken = xgDeviceToken;
    }
}

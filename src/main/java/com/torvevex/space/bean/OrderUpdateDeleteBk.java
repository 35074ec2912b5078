/*
 * Flat holder of four nullable strings that pick out one bkBookingId together with epArFlag,
 * sysUserId and currentDatetime; nothing is checked or derived.
 */
package com.torvevex.space.bean;

public class OrderUpdateDeleteBk {

    private String epArFlag;
    /**
     * The only id here; unlike OrderAddBean, there is no nested booking object, so this one id is
     * all that is carried.
     */
    private String bkBookingId;
    private String sysUserId;
    private String currentDatetime;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getCurrentDatetime() {
        return currentDatetime;
    }

    public void setCurrentDatetime(String currentDatetime) {
        this.currentDatetime = currentDatetime;
    }

    public String getEpArFlag() {
        return epArFlag;
    }

    public void setEpArFlag(String epArFlag) {
        this.epArFlag = epArFlag;
    }

    public String getBkBookingId() {
        return bkBookingId;
    }

    public void setBkBookingId(String bkBookingId) {
        this.bkBookingId = bkBookingId;
    }
}

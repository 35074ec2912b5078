/*
 * Carries three string ids (usrBillId, sysUserId and cdTripId) through plain getters and setters.
 * Nothing is validated, and each value stays null until its setter runs.
 */
package com.torvevex.space.bean;

public class ModBillBean {

    private String usrBillId;
    private String sysUserId;
    private String cdTripId;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getUsrBillId() {
        return usrBillId;
    }

    public void setUsrBillId(String usrBillId) {
        this.usrBillId = usrBillId;
    }

    public String getCdTripId() {
        return cdTripId;
    }

    public void setCdTripId(String cdTripId) {
        this.cdTripId = cdTripId;
    }
}

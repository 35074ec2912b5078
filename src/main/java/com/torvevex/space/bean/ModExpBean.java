/*
 * Carries three string ids (sysUserId, epExpressId and cdTripId) through plain getters and setters
 * with no checks. Each value stays null until it is set.
 */
package com.torvevex.space.bean;

public class ModExpBean {

    private String sysUserId;
    private String epExpressId;
    private String cdTripId;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getEpExpressId() {
        return epExpressId;
    }

    public void setEpExpressId(String epExpressId) {
        this.epExpressId = epExpressId;
    }

    public String getCdTripId() {
        return cdTripId;
    }

    public void setCdTripId(String cdTripId) {
        this.cdTripId = cdTripId;
    }
}

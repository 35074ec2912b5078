/*
 * Pairs a user id with a cdTripId; both are Strings with no check and stay null until set.
 */
package com.torvevex.space.bean;

public class ModExpTripBean {

    private String sysUserId;
    private String cdTripId;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getCdTripId() {
        return cdTripId;
    }

    public void setCdTripId(String cdTripId) {
        this.cdTripId = cdTripId;
    }
}

/*
 * Holds four String values, a user id, an express id, the express number and a cancel reason,
 * through plain getters and setters with no checks, so each field stays null until its setter
 * runs.
 */
package com.torvevex.space.bean;

public class CancelExpBean {

    private String sysUserId;
    private String epExpressId;
    private String expressNo;
    /**
     * The reason is stored exactly as given, and nothing here rejects a null or empty value.
     */
    private String cancelReason;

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

    public String getExpressNo() {
        return expressNo;
    }

    public void setExpressNo(String expressNo) {
        this.expressNo = expressNo;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }
}

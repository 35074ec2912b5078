/*
 * Carries just a user id and an express id, the first two fields of CancelExpBean without its
 * number or reason; both stay null until set.
 */
package com.torvevex.space.bean;

public class DelExpressBean {

    private String sysUserId;
    private String epExpressId;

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
}

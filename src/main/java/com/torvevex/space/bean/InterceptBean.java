/*
 * Carries four String values for one intercept request: a user id, an express id, an express
 * number and a reason. Each field is set independently with no validation, and unset fields stay
 * null.
 */
package com.torvevex.space.bean;

public class InterceptBean {

    private String sysUserId;
    private String epExpressId;
    private String expressNo;
    private String interceptReason;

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

    public String getInterceptReason() {
        return interceptReason;
    }

    public void setInterceptReason(String interceptReason) {
        this.interceptReason = interceptReason;
    }
}

/*
 * Holds three id strings with plain accessors and no logic; each starts null and stays null unless
 * its setter is called, and nothing here checks that they are set together or agree.
 */
package com.torvevex.space.bean;

public class DelExp {

    private String sysUserId;
    private String epExpressId;
    private String epHeaderId;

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

    public String getEpHeaderId() {
        return epHeaderId;
    }

    public void setEpHeaderId(String epHeaderId) {
        this.epHeaderId = epHeaderId;
    }
}

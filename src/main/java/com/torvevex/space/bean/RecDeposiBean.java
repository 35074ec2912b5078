/*
 * Carries four strings: user id, customer id, deposit and currency code, each through a plain
 * getter and setter. The deposit stays text and is not parsed or rounded in this class. Unset
 * fields are null.
 */
package com.torvevex.space.bean;

public class RecDeposiBean {

    private String sysUserId;
    private String csCustomerId;
    private String deposit;
    private String currencyCode;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getCsCustomerId() {
        return csCustomerId;
    }

    public void setCsCustomerId(String csCustomerId) {
        this.csCustomerId = csCustomerId;
    }

    public String getDeposit() {
        return deposit;
    }

    public void setDeposit(String deposit) {
        this.deposit = deposit;
    }

    public String getCurrencyCode() {
        return currencyCode;
    }

    public void setCurrencyCode(String currencyCode) {
        this.currencyCode = currencyCode;
    }
}

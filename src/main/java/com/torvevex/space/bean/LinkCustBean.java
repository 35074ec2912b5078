/*
 * Carries four String identifiers and a customer name for one user-to-customer link, each with a
 * plain getter and setter and no checks. Every value is null until it is set.
 */
package com.torvevex.space.bean;

public class LinkCustBean {
    /**
     * sysUserId : string
     * mpUserId : string
     * csCustomerId : string
     * customerName : string
     * csSupplierId : string
     */

    private String sysUserId;
    /**
     * sysUserId and mpUserId are stored side by side. Nothing here requires either one or relates
     * them to each other.
     */
    private String mpUserId;
    private String csCustomerId;
    private String customerName;
    private String csSupplierId;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getMpUserId() {
        return mpUserId;
    }

    public void setMpUserId(String mpUserId) {
        this.mpUserId = mpUserId;
    }

    public String getCsCustomerId() {
        return csCustomerId;
    }

    public void setCsCustomerId(String csCustomerId) {
        this.csCustomerId = csCustomerId;
    }

    public String getCustomerName() {
        return customerName;
    }

    public void setCustomerName(String customerName) {
        this.customerName = customerName;
    }

    public String getCsSupplierId() {
        return csSupplierId;
    }

    public void setCsSupplierId(String csSupplierId) {
        this.csSupplierId = csSupplierId;
    }
}

/*
 * Holds a state value, an insurance charge and its currency code, all as unchecked Strings; the
 * charge must be parsed before use and is null if never set.
 */
package com.torvevex.space.bean;

public class InscBean {

    private String state;
    private String insuranceCharge;
    private String currencyCodeInsc;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getInsuranceCharge() {
        return insuranceCharge;
    }

    public void setInsuranceCharge(String insuranceCharge) {
        this.insuranceCharge = insuranceCharge;
    }

    public String getCurrencyCodeInsc() {
        return currencyCodeInsc;
    }

    public void setCurrencyCodeInsc(String currencyCodeInsc) {
        this.currencyCodeInsc = currencyCodeInsc;
    }
}

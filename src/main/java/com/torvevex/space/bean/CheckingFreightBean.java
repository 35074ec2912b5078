/*
 * Carries one freight quote as Strings: a state value plus the charge, discounted charge,
 * currency, weight, delivery type and its name, and eta. The last seven fields match
 * EpFrcQuotnArrayBean in FrcListBean one for one, so a quote held here can be copied field by
 * field into that row type.
 */
package com.torvevex.space.bean;

public class CheckingFreightBean {

    /**
     * state is the one field with no counterpart in EpFrcQuotnArrayBean, and this class does not
     * inspect it.
     */
    private String state;
    /**
     * Charges and weight are text, not numbers, so any arithmetic must parse them first and handle
     * null.
     */
    private String freightCharge;
    private String freightChargeDisc;
    private String currencyCodeFrc;
    private String weight;
    private String deliveryType;
    private String deliveryTypeName;
    private String eta;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getFreightCharge() {
        return freightCharge;
    }

    public void setFreightCharge(String freightCharge) {
        this.freightCharge = freightCharge;
    }

    public String getFreightChargeDisc() {
        return freightChargeDisc;
    }

    public void setFreightChargeDisc(String freightChargeDisc) {
        this.freightChargeDisc = freightChargeDisc;
    }

    public String getCurrencyCodeFrc() {
        return currencyCodeFrc;
    }

    public void setCurrencyCodeFrc(String currencyCodeFrc) {
        this.currencyCodeFrc = currencyCodeFrc;
    }

    public String getWeight() {
        return weight;
    }

    public void setWeight(String weight) {
        this.weight = weight;
    }

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getDeliveryTypeName() {
        return deliveryTypeName;
    }

    public void setDeliveryTypeName(String deliveryTypeName) {
        this.deliveryTypeName = deliveryTypeName;
    }

    public String getEta() {
        return eta;
    }

    public void setEta(String eta) {
        this.eta = eta;
    }
}

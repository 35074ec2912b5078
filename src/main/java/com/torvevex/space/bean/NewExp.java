/*
 * Groups the input for a new express shipment: user and customer ids, a trip, a shipping code and
 * delivery type, full consignor and consignee address blocks, and a value-insurance section. All
 * fields are plain Strings with no validation, defaults or derived values, and each getter returns
 * exactly what its setter last stored, or null. The cnor* and cnee* groups share the same
 * seven-part layout (name, mobile phone, country, province, city, county and free-text address),
 * so code that fills one side can mirror the other. Compared with NewExpBean, this class adds
 * deliveryType, cdTripId and the insurance fields and has no epHeaderId.
 */
package com.torvevex.space.bean;

public class NewExp {


    /**
     * sysUserId : 25
     * expressCode : HSKT_INH_001
     * deliveryType : new201907
     * csCustomerId : 25
     * cdTripId : 31
     * cnorCountryName : 中国
     * cneeCountryName : 日本
     * isValueInsured : Y
     * declaredValue : 2500.00
     * currencyCodeDcv : JPY
     * insuranceCharge : 23.00
     * currencyCodeInsc : JPY
     */

    private String sysUserId;
    private String expressCode;
    /**
     * This is free text; the value is stored as given, and nothing here limits it to a known set
     * of delivery types.
     */
    private String deliveryType;
    private String csCustomerId;
    private String cdTripId;
    /**
     * The consignor block runs from cnorName to cnorAddress. The country is carried as a display
     * name, as in the sample, not as a code, so no lookup or normalisation happens here.
     */
    private String cnorName;
    private String cnorMobilePhone;
    private String cnorCountryName;
    private String cnorProvinceName;
    private String cnorCityName;
    private String cnorCountyName;
    private String cnorAddress;
    /**
     * The consignee block mirrors the consignor block field for field, and setting one side never
     * changes the other.
     */
    private String cneeName;
    private String cneeMobilePhone;
    private String cneeCountryName;
    private String cneeProvinceName;
    private String cneeCityName;
    private String cneeCountyName;
    private String cneeAddress;
    /**
     * This is a text flag and the sample uses "Y", so checks should compare strings, for example
     * "Y".equals(getIsValueInsured()), which also returns false when the field is null.
     */
    private String isValueInsured;
    /**
     * declaredValue and insuranceCharge each carry their own currency code (currencyCodeDcv and
     * currencyCodeInsc). The bean does not compute the charge from the declared value, and it does
     * not check that the two currencies match.
     */
    private String declaredValue;
    private String currencyCodeDcv;
    private String insuranceCharge;
    private String currencyCodeInsc;

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
    }

    public String getCsCustomerId() {
        return csCustomerId;
    }

    public void setCsCustomerId(String csCustomerId) {
        this.csCustomerId = csCustomerId;
    }

    public String getCdTripId() {
        return cdTripId;
    }

    public void setCdTripId(String cdTripId) {
        this.cdTripId = cdTripId;
    }

    public String getCnorName() {
        return cnorName;
    }

    public void setCnorName(String cnorName) {
        this.cnorName = cnorName;
    }

    public String getCnorMobilePhone() {
        return cnorMobilePhone;
    }

    public void setCnorMobilePhone(String cnorMobilePhone) {
        this.cnorMobilePhone = cnorMobilePhone;
    }

    public String getCnorCountryName() {
        return cnorCountryName;
    }

    public void setCnorCountryName(String cnorCountryName) {
        this.cnorCountryName = cnorCountryName;
    }

    public String getCnorProvinceName() {
        return cnorProvinceName;
    }

    public void setCnorProvinceName(String cnorProvinceName) {
        this.cnorProvinceName = cnorProvinceName;
    }

    public String getCnorCityName() {
        return cnorCityName;
    }

    public void setCnorCityName(String cnorCityName) {
        this.cnorCityName = cnorCityName;
    }

    public String getCnorCountyName() {
        return cnorCountyName;
    }

    public void setCnorCountyName(String cnorCountyName) {
        this.cnorCountyName = cnorCountyName;
    }

    public String getCnorAddress() {
        return cnorAddress;
    }

    public void setCnorAddress(String cnorAddress) {
        this.cnorAddress = cnorAddress;
    }

    public String getCneeName() {
        return cneeName;
    }

    public void setCneeName(String cneeName) {
        this.cneeName = cneeName;
    }

    public String getCneeMobilePhone() {
        return cneeMobilePhone;
    }

    public void setCneeMobilePhone(String cneeMobilePhone) {
        this.cneeMobilePhone = cneeMobilePhone;
    }

    public String getCneeCountryName() {
        return cneeCountryName;
    }

    public void setCneeCountryName(String cneeCountryName) {
        this.cneeCountryName = cneeCountryName;
    }

    public String getCneeProvinceName() {
        return cneeProvinceName;
    }

    public void setCneeProvinceName(String cneeProvinceName) {
        this.cneeProvinceName = cneeProvinceName;
    }

    public String getCneeCityName() {
        return cneeCityName;
    }

    public void setCneeCityName(String cneeCityName) {
        this.cneeCityName = cneeCityName;
    }

    public String getCneeCountyName() {
        return cneeCountyName;
    }

    public void setCneeCountyName(String cneeCountyName) {
        this.cneeCountyName = cneeCountyName;
    }

    public String getCneeAddress() {
        return cneeAddress;
    }

    public void setCneeAddress(String cneeAddress) {
        this.cneeAddress = cneeAddress;
    }

    public String getIsValueInsured() {
        return isValueInsured;
    }

    public void setIsValueInsured(String isValueInsured) {
        this.isValueInsured = isValueInsured;
    }

    public String getDeclaredValue() {
        return declaredValue;
    }

    public void setDeclaredValue(String declaredValue) {
        this.declaredValue = declaredValue;
    }

    public String getCurrencyCodeDcv() {
        return currencyCodeDcv;
    }

    public void setCurrencyCodeDcv(String currencyCodeDcv) {
        this.currencyCodeDcv = currencyCodeDcv;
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

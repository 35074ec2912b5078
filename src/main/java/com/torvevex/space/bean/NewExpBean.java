/*
 * Holds the party details for an express record tied to an epHeaderId: user and customer ids, a
 * shipping code, and consignor and consignee blocks of name, phone, country, province, city,
 * county and address. Every field is a String that stays null until set, with no checks or
 * conversions. It carries the same address fields as NewExp but replaces that class's trip,
 * delivery type and insurance data with epHeaderId. Moving data between the two classes therefore
 * means copying the shared fields one by one and supplying epHeaderId separately.
 */
package com.torvevex.space.bean;

public class NewExpBean {


    /**
     * sysUserId : 25
     * expressCode : HSKT_INH_001
     * epHeaderId : 5
     * csCustomerId : 25
     * cnorCountryName : 中国
     * cneeCountryName : 日本
     */

    private String sysUserId;
    private String expressCode;
    /**
     * epHeaderId is the only field not shared with NewExp, and nothing here checks that it matches
     * csCustomerId or any other field.
     */
    private String epHeaderId;
    /**
     * csCustomerId and sysUserId are separate values; the sample shows them equal, but the bean
     * does not require that.
     */
    private String csCustomerId;
    /**
     * The consignor block uses seven Strings, with the country held as a name rather than a code.
     */
    private String cnorName;
    private String cnorMobilePhone;
    private String cnorCountryName;
    private String cnorProvinceName;
    private String cnorCityName;
    private String cnorCountyName;
    private String cnorAddress;
    /**
     * The consignee block mirrors the consignor block field for field, and the two are never
     * copied into each other.
     */
    private String cneeName;
    private String cneeMobilePhone;
    private String cneeCountryName;
    private String cneeProvinceName;
    private String cneeCityName;
    private String cneeCountyName;
    private String cneeAddress;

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

    public String getEpHeaderId() {
        return epHeaderId;
    }

    public void setEpHeaderId(String epHeaderId) {
        this.epHeaderId = epHeaderId;
    }

    public String getCsCustomerId() {
        return csCustomerId;
    }

    public void setCsCustomerId(String csCustomerId) {
        this.csCustomerId = csCustomerId;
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
}

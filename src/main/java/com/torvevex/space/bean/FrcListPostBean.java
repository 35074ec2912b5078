/*
 * Holds one shipment record as eleven independent String fields: a number, two parallel address
 * groups (prefixed cnor and cnee) each with province, city, county and address parts, a delivery
 * type and a weight. There is no logic beyond getters and setters, so every field starts as null
 * and stays null until its setter runs, and no setter checks, trims or relates what it stores.
 */
package com.torvevex.space.bean;

public class FrcListPostBean {


    private String expressCode; //运单号
    private String cnorProvinceName; //寄件人省
    private String cnorCityName; //寄件人市
    private String cnorCountyName; //寄件人区
    private String cnorAddress; //寄件人详细地址
    private String cneeProvinceName; //收件人省
    private String cneeCityName; //收件人市
    private String cneeCountyName; //收件人区
    private String cneeAddress; //收件人详细地址
    private String deliveryType; //派送方式
    /**
     * Weight is kept as text, so any comparison or sum needs the caller to parse it first; a value
     * such as "1.5" is stored exactly as given, and an empty or non-numeric string is accepted
     * without error.
     */
    private String weight; //重量

    public String getExpressCode() {
        return expressCode;
    }

    public void setExpressCode(String expressCode) {
        this.expressCode = expressCode;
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

    public String getDeliveryType() {
        return deliveryType;
    }

    public void setDeliveryType(String deliveryType) {
        this.deliveryType = deliveryType;
    }

    public String getWeight() {
        return weight;
    }

    /**
     * Like every setter here, this stores the reference directly with no validation, so passing
     * null clears the field.
     */
    public void setWeight(String weight) {
        this.weight = weight;
    }
}

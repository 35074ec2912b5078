/*
 * Holds a result string, one express-info object, one summary object and a list of row beans. Each
 * row carries customer, sender and receiver text together with freight, weight, insurance, payment
 * and status strings. Each class is a plain holder whose setters store values as given and whose
 * getters return them, with no validation or computation, and unset fields read back as null.
 * Unlike the rows in epExpPdHeader, these rows hold no nested item list, and none of these classes
 * implements Serializable.
 */
package com.torvevex.space.bean;

import java.util.List;

/**
 * The nested classes are static, so each can be built on its own and attached through the matching
 * setter; the links between them exist only through those setters.
 */
public class expPdBean {


    /**
     * Null until set; this class neither defines nor checks its possible values.
     */
    private String state;          // 请求结果


    /**
     * A single object for the whole result rather than one per row, so rows carry no express code
     * or name of their own.
     */
    private ExpressInfoBean expressInfo;
    private EpExpPdSumBean epExpPdSum;
    private List<EpExpPdRvwArrayBean> epExpPdRvwArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public ExpressInfoBean getExpressInfo() {
        return expressInfo;
    }

    public void setExpressInfo(ExpressInfoBean expressInfo) {
        this.expressInfo = expressInfo;
    }

    public EpExpPdSumBean getEpExpPdSum() {
        return epExpPdSum;
    }

    public void setEpExpPdSum(EpExpPdSumBean epExpPdSum) {
        this.epExpPdSum = epExpPdSum;
    }

    public List<EpExpPdRvwArrayBean> getEpExpPdRvwArray() {
        return epExpPdRvwArray;
    }

    public void setEpExpPdRvwArray(List<EpExpPdRvwArrayBean> epExpPdRvwArray) {
        this.epExpPdRvwArray = epExpPdRvwArray;
    }

    /**
     * Three text fields and no behaviour. expressCode and expressName are stored independently, so
     * nothing keeps a code and its name consistent.
     */
    public static class ExpressInfoBean {

        /**
         * Stored as text like the other ids in this file, so it is compared and passed on as a
         * string.
         */
        private String sysPartnerId;

        private String expressCode;
        private String expressName;

        public String getSysPartnerId() {
            return sysPartnerId;
        }

        public void setSysPartnerId(String sysPartnerId) {
            this.sysPartnerId = sysPartnerId;
        }

        public String getExpressCode() {
            return expressCode;
        }

        public void setExpressCode(String expressCode) {
            this.expressCode = expressCode;
        }

        public String getExpressName() {
            return expressName;
        }

        public void setExpressName(String expressName) {
            this.expressName = expressName;
        }
    }

    /**
     * Has the same four fields as epExpPdHeader.EpExpPdSumBean, but it is a separate class that is
     * not Serializable. An instance of one cannot stand in for the other, and converting between
     * them means copying each field.
     */
    public static class EpExpPdSumBean {

        private String amount;
        private String amountDisc;
        private String currencyCode;
        private String pkgQty;

        public String getPkgQty() {
            return pkgQty;
        }

        public void setPkgQty(String pkgQty) {
            this.pkgQty = pkgQty;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmountDisc() {
            return amountDisc;
        }

        public void setAmountDisc(String amountDisc) {
            this.amountDisc = amountDisc;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }

    /**
     * One row of the list. Compared with the item class in epExpPdHeader, it lacks epHeaderId,
     * epDate and cdTripId and adds freight, weight, insurance, payment and status fields. It has
     * no nested list, so each row is a flat record.
     */
    public static class EpExpPdRvwArrayBean {

        private String epExpressId;        // 物流单
        private String csCustomerId;       // 会员ID
        private String customerName;       // 会员名称
        /**
         * 寄方信息
         */
        private String cnorName;           // 寄件人姓名
        private String cnorMobilePhone;    // 寄件人手机号
        private String cnorCountryName;
        private String cnorProvinceName;   // 寄件人省
        private String cnorCityName;       // 寄件人市
        private String cnorCountyName;     // 寄件人区
        private String cnorAddress;        // 寄件人地址


        /**
         * 收方信息
         */
        private String cneeName;           // 收件人姓名
        private String cneeMobilePhone;    // 收件人 手机
        private String cneeCountryName;
        private String cneeProvinceName;   // 收件人省
        private String cneeCityName;       // 收件人市
        private String cneeCountyName;     // 收件人区
        private String cneeAddress;        // 收件人地址

        // 运费
        private String freightCharge;         // 运费
        /**
         * The full and discounted freight amounts are text, held beside currencyCodeFrc, which is
         * separate from the currency codes for declared value and premium. Any difference between
         * the two amounts must be found by parsing, so "100" and "90" give 10.
         */
        private String freightChargeDisc;     // 运费折后
        private String currencyCodeFrc;       // 币种


        /**
         * Text with no unit fixed or checked here; any unit conversion or comparison needs the
         * caller to parse it first.
         */
        private String weight;               // 总重量

        // 保险
        private String isValueInsured;       // 是否保价
        /**
         * isValueInsured above is a String, not a boolean, so whatever marker is set is kept
         * verbatim. Declared value and insurance charge each sit next to their own currency code
         * field, so the two can hold different currencies.
         */
        private String declaredValue;        // 申报价值
        private String currencyCodeDcv;      // 申报价值 币值
        private String insuranceCharge;      // 保费
        private String currencyCodeInsc;     // 保费币值


        // 支付状态
        private String paymentStatus;        // 支付状态

        // 清关状态
        private String expressStatus;      // 清关状态


        /**
         * Item count as text. Unlike the header tree, there is no item list here, so this string
         * is the only count a row carries.
         */
        private String epQty;               // 件数

        public String getEpExpressId() {
            return epExpressId;
        }

        public void setEpExpressId(String epExpressId) {
            this.epExpressId = epExpressId;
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

        public String getIsValueInsured() {
            return isValueInsured;
        }

        /**
         * Stores the string as given with no mapping to true or false, so callers decide which
         * values mean insured.
         */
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

        public String getPaymentStatus() {
            return paymentStatus;
        }

        public void setPaymentStatus(String paymentStatus) {
            this.paymentStatus = paymentStatus;
        }

        public String getExpressStatus() {
            return expressStatus;
        }

        public void setExpressStatus(String expressStatus) {
            this.expressStatus = expressStatus;
        }

        public String getEpQty() {
            return epQty;
        }

        public void setEpQty(String epQty) {
            this.epQty = epQty;
        }
    }
}

/*
 * Wraps a single list of item beans. Each item holds its ids, customer, date, trip reference,
 * sender and receiver address text, a count, and two extra strings for position and a per-item
 * result. The classes only store and return what they are given, with no validation or
 * computation, and unset fields read back as null. The item class mirrors the deepest level of
 * epExpPdHeader but is a separate type.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Only the nested item class implements Serializable; this wrapper does not, so Java serialization
 * can be applied to the items but not to the wrapper object.
 */
public class epExpPdItem {

    /**
     * Null until setEpExpPdItemArray is called, and the setter stores the caller's list object,
     * not a copy.
     */
    private List<EpExpPdItemArrayBean> epExpPdItemArray;

    public List<EpExpPdItemArrayBean> getEpExpPdItemArray() {
        return epExpPdItemArray;
    }

    public void setEpExpPdItemArray(List<EpExpPdItemArrayBean> epExpPdItemArray) {
        this.epExpPdItemArray = epExpPdItemArray;
    }

    /**
     * Has every field of epExpPdHeader.EpExpPdHeaderArrayBean.EpExpPdItemArrayBean plus position
     * and state, yet the two are unrelated classes, so converting between them means copying each
     * field. Like that class, it declares no serialVersionUID, so any field change alters the
     * derived one.
     */
    public static class EpExpPdItemArrayBean  implements Serializable {


        private String epExpressId;        // 物流单名
        private String epHeaderId;         // 原量单
        private String csCustomerId;       // 会员ID
        private String customerName;       // 会员名称
        private String epDate;             // 日期
        private String cdTripId;           // 行程单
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

        private String epQty;               // 件数

        /**
         * Free text; this class defines no allowed values and does not check what is stored.
         */
        private String position;       // 位置区别

        /**
         * A result string on each item, whereas epExpPdHeader and expPdBean keep state only at the
         * top level. Nothing here links one item's state to any other.
         */
        private String state;          // 请求结果


        public String getPosition() {
            return position;
        }

        public void setPosition(String position) {
            this.position = position;
        }

        public String getState() {
            return state;
        }

        public void setState(String state) {
            this.state = state;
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

        public String getEpDate() {
            return epDate;
        }

        public void setEpDate(String epDate) {
            this.epDate = epDate;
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

        public String getEpQty() {
            return epQty;
        }

        /**
         * No parsing or range check: the count is stored exactly as the given string, null
         * included.
         */
        public void setEpQty(String epQty) {
            this.epQty = epQty;
        }
    }
}

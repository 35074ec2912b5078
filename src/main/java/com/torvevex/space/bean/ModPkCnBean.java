/*
 * Pairs one CnInfoBean of cnor and cnee contact strings with a list of epHeaderId strings, so a
 * single set of contact details travels with any number of header ids. Both classes are mutable
 * holders with get/set pairs, only the default constructor, and no checks.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ModPkCnBean {

    /**
     * Null until set; there is only one CnInfoBean per bean, so the same details apply to every id
     * in epHeaderIdArray.
     */
    private CnInfoBean cnInfo;
    /**
     * Ids held as raw strings; duplicates, empty strings and nulls are kept as given, and the list
     * is stored and returned by reference, not copied.
     */
    private List<String> epHeaderIdArray;

    public CnInfoBean getCnInfo() {
        return cnInfo;
    }

    public void setCnInfo(CnInfoBean cnInfo) {
        this.cnInfo = cnInfo;
    }

    public List<String> getEpHeaderIdArray() {
        return epHeaderIdArray;
    }

    public void setEpHeaderIdArray(List<String> epHeaderIdArray) {
        this.epHeaderIdArray = epHeaderIdArray;
    }

    /**
     * Static nested; its field names match the cnor and cnee fields of ModPkBean.EpHeaderBean, but
     * the two types are unrelated and nothing here converts one into the other.
     */
    public static class CnInfoBean {

        /**
         * The cnor fields describe one party as a name, a phone and a location split into country,
         * province, city, county and address line; each field is independent, so any subset may be
         * null.
         */
        private String cnorName;
        private String cnorMobilePhone;
        private String cnorCountryName;
        private String cnorProvinceName;
        private String cnorCityName;
        private String cnorCountyName;
        private String cnorAddress;
        /**
         * The cnee fields repeat the same seven-part layout for a second party; no field is
         * derived from or checked against its cnor counterpart.
         */
        private String cneeName;
        private String cneeMobilePhone;
        private String cneeCountryName;
        private String cneeProvinceName;
        private String cneeCityName;
        private String cneeCountyName;
        private String cneeAddress;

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
}

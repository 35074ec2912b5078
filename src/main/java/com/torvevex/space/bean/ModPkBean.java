/*
 * Bundles a user id and datetime with one EpHeaderBean. The header holds an id, a date, a trip id,
 * two parallel sets of name, phone and location strings under the cnor and cnee prefixes, and a
 * list of EpCommArrayBean rows. Each class is a mutable holder filled through setters and read
 * through getters, with a no-argument constructor and no checks, conversion or defaults. Rows
 * carry a bkBookingId but no header id, so a row is tied to its header only by sitting in that
 * header's list.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ModPkBean {

    private String sysUserId;
    /**
     * Free-form datetime string, never parsed here.
     */
    private String currentDatetime;
    /**
     * Null until setEpHeader runs, so callers walking into the header should check it first.
     */
    private EpHeaderBean epHeader;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getCurrentDatetime() {
        return currentDatetime;
    }

    public void setCurrentDatetime(String currentDatetime) {
        this.currentDatetime = currentDatetime;
    }

    public EpHeaderBean getEpHeader() {
        return epHeader;
    }

    public void setEpHeader(EpHeaderBean epHeader) {
        this.epHeader = epHeader;
    }

    /**
     * Static nested, so it can be built alone; its cnor and cnee fields share names with
     * ModPkCnBean.CnInfoBean, but no code here copies values between the two types.
     */
    public static class EpHeaderBean {

        private String epHeaderId;
        /**
         * Date as unparsed text; no format is enforced.
         */
        private String epDate;
        private String cdTripId;
        /**
         * The cnor group splits a location into country, province, city and county names plus a
         * free address line; each part is set independently, so a partly filled location is
         * possible.
         */
        private String cnorName;
        private String cnorMobilePhone;
        private String cnorCountryName;
        private String cnorProvinceName;
        private String cnorCityName;
        private String cnorCountyName;
        private String cnorAddress;
        /**
         * The cnee group mirrors the cnor group field for field; the two groups are independent,
         * and setting one never touches the other.
         */
        private String cneeName;
        private String cneeMobilePhone;
        private String cneeCountryName;
        private String cneeProvinceName;
        private String cneeCityName;
        private String cneeCountyName;
        private String cneeAddress;
        /**
         * List of rows, null until set; the getter returns this same list, so changes made through
         * it affect the header.
         */
        private List<EpCommArrayBean> epCommArray;

        public String getEpHeaderId() {
            return epHeaderId;
        }

        public void setEpHeaderId(String epHeaderId) {
            this.epHeaderId = epHeaderId;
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

        public List<EpCommArrayBean> getEpCommArray() {
            return epCommArray;
        }

        public void setEpCommArray(List<EpCommArrayBean> epCommArray) {
            this.epCommArray = epCommArray;
        }

        /**
         * Row type with only three strings; it has no epHeaderId, so a row taken out of its list
         * cannot be traced back to a header from its own fields.
         */
        public static class EpCommArrayBean {

            private String epCommId;
            /**
             * Booking reference for the row, stored as given with no lookup or check.
             */
            private String bkBookingId;
            /**
             * Quantity as text; a caller doing arithmetic must parse it and deal with null or
             * non-numeric input.
             */
            private String epQty;

            public String getEpCommId() {
                return epCommId;
            }

            public void setEpCommId(String epCommId) {
                this.epCommId = epCommId;
            }

            public String getBkBookingId() {
                return bkBookingId;
            }

            public void setBkBookingId(String bkBookingId) {
                this.bkBookingId = bkBookingId;
            }

            public String getEpQty() {
                return epQty;
            }

            public void setEpQty(String epQty) {
                this.epQty = epQty;
            }
        }
    }
}

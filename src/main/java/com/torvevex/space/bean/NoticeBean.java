/*
 * Wraps a state string and a list of trip headers. Each header describes one trip with its
 * country, dates, counts, a maximum and several Y/N-style flags. Only the nested
 * TripHeaderArrayBean implements Serializable, so a single trip entry can be serialized on its own
 * while the NoticeBean wrapper cannot. All values are Strings, stored and returned as given.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class NoticeBean {


    private String state;
    /**
     * Stays null until set and is stored by reference, so changes made to the returned list affect
     * this bean.
     */
    private List<TripHeaderArrayBean> tripHeaderArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<TripHeaderArrayBean> getTripHeaderArray() {
        return tripHeaderArray;
    }

    public void setTripHeaderArray(List<TripHeaderArrayBean> tripHeaderArray) {
        this.tripHeaderArray = tripHeaderArray;
    }

    /**
     * The flags allowEdit, defFromBk, isEnable and isValid hold text such as "Y" or "N" in the
     * sample, so tests should use "Y".equals(value), which also gives false for null. The sample
     * shows mpBkConfId as null.
     */
    public static class TripHeaderArrayBean implements Serializable {
        /**
         * cdTripId : 8
         * countryCode : CN
         * countryName : 中国
         * cntBk : 1
         * allowEdit : Y
         * cntComm : 0
         * defFromBk : N
         * isEnable:Y
         * isValid:Y
         * mpBkConfId:null
         * cntCommMax:30.0000
         */

        private String cdTripId;
        private String startDate;
        private String countryCode;
        private String countryName;
        private String tripName;
        private String cntBk;
        private String allowEdit;
        /**
         * cntBk and cntComm are whole numbers in the sample, while cntCommMax uses four decimals
         * ("30.0000"). Comparing cntComm with the maximum therefore needs numeric parsing, for
         * example 0 against 30.0, because string comparison gives the wrong order.
         */
        private String cntComm;
        private String defFromBk;
        /**
         * expiryDatetime and startDate are plain text with no format enforced, and neither appears
         * in the sample, so both may be null.
         */
        private String expiryDatetime;
        private String isEnable;
        private String isValid;
        private String mpBkConfId;
        private String cntCommMax;

        public String getCntCommMax() {
            return cntCommMax;
        }

        public void setCntCommMax(String cntCommMax) {
            this.cntCommMax = cntCommMax;
        }

        public String getMpBkConfId() {
            return mpBkConfId;
        }

        public void setMpBkConfId(String mpBkConfId) {
            this.mpBkConfId = mpBkConfId;
        }

        public String getExpiryDatetime() {
            return expiryDatetime;
        }

        public void setExpiryDatetime(String expiryDatetime) {
            this.expiryDatetime = expiryDatetime;
        }

        public String getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(String isEnable) {
            this.isEnable = isEnable;
        }

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getCntBk() {
            return cntBk;
        }

        public void setCntBk(String cntBk) {
            this.cntBk = cntBk;
        }

        public String getAllowEdit() {
            return allowEdit;
        }

        public void setAllowEdit(String allowEdit) {
            this.allowEdit = allowEdit;
        }

        public String getCntComm() {
            return cntComm;
        }

        public void setCntComm(String cntComm) {
            this.cntComm = cntComm;
        }

        public String getDefFromBk() {
            return defFromBk;
        }

        public void setDefFromBk(String defFromBk) {
            this.defFromBk = defFromBk;
        }
    }
}

/*
 * Pairs a state string with one TripHeaderBean, both plain mutable holders. TripHeaderBean shares
 * field names with SavaLiveReturnBean.LiveHeaderBean but keeps cntBk, allowEdit, isEnable and
 * isValid as int. Those four read 0 until set rather than null, and text such as "1" must be
 * parsed before it can go through their setters.
 */
package com.torvevex.space.bean;

public class SavaTripReturnBean {

    private String state;
    /**
     * Null until setTripHeader is called, so reading through getTripHeader() needs a null check
     * first.
     */
    private TripHeaderBean tripHeader;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public TripHeaderBean getTripHeader() {
        return tripHeader;
    }

    public void setTripHeader(TripHeaderBean tripHeader) {
        this.tripHeader = tripHeader;
    }

    public static class TripHeaderBean {

        private String cdTripId;
        private String startDate;
        private String countryCode;
        private String countryName;
        private String tripName;
        /**
         * int fields cannot hold null, so an absent value and an explicit 0 look the same to a
         * reader of getCntBk or getAllowEdit.
         */
        private int cntBk;
        private int allowEdit;
        private String mpBkConfId;
        /**
         * Kept as text, with no date format checked when set.
         */
        private String expiryDatetime;
        /**
         * Like cntBk, these flags default to 0; a value such as 2 is stored unchanged, because the
         * setters do not limit the range.
         */
        private int isEnable;
        private int isValid;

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

        public int getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(int isEnable) {
            this.isEnable = isEnable;
        }

        public int getIsValid() {
            return isValid;
        }

        public void setIsValid(int isValid) {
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

        public int getCntBk() {
            return cntBk;
        }

        public void setCntBk(int cntBk) {
            this.cntBk = cntBk;
        }

        public int getAllowEdit() {
            return allowEdit;
        }

        public void setAllowEdit(int allowEdit) {
            this.allowEdit = allowEdit;
        }
    }
}

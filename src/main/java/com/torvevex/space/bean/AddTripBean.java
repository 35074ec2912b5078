/*
 * Wraps one CdTripBean holding a trip ID, a start date and a country code and name, all Strings
 * that stay null until set.
 */
package com.torvevex.space.bean;

public class AddTripBean {

    /**
     * Null until setCdTrip runs, so getCdTrip().getCdTripId() throws NullPointerException on an
     * unset bean.
     */
    private CdTripBean cdTrip;

    public CdTripBean getCdTrip() {
        return cdTrip;
    }

    public void setCdTrip(CdTripBean cdTrip) {
        this.cdTrip = cdTrip;
    }

    public static class CdTripBean {

        private String cdTripId;
        /**
         * Date kept as text; nothing here parses or checks its format.
         */
        private String startDate;
        private String countryCode;
        /**
         * Set independently of countryCode, so the two may disagree.
         */
        private String countryName;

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
    }
}

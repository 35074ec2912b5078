/*
 * Wraps a user id around one nested trip, which has a trip id, a country code and a start date.
 * The start date is a string, so its format is whatever the setter received, with no parsing or
 * validation here. The nested trip is null until it is set.
 */
package com.torvevex.space.bean;

public class TripKeepBean {

    private String sysUserId;
    private CdTripBean cdTrip;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public CdTripBean getCdTrip() {
        return cdTrip;
    }

    public void setCdTrip(CdTripBean cdTrip) {
        this.cdTrip = cdTrip;
    }

    public static class CdTripBean {

        private String cdTripId;
        private String countryCode;
        private String startDate;

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }
    }
}

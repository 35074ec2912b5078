/*
 * Wraps a list of header rows, each a flat set of strings with plain get/set pairs. The outer bean
 * stores the list reference it is given and returns that same reference, so nothing is copied or
 * checked. Each row ties an id to a customer, a date, a trip and a total, all held as text.
 */
package com.torvevex.space.bean;

import java.util.List;

public class EpListBean {

    /**
     * Null until set, so readers should treat null and an empty list as distinct cases.
     */
    private List<EpHeaderArrayBean> epHeaderArray;

    public List<EpHeaderArrayBean> getEpHeaderArray() {
        return epHeaderArray;
    }

    public void setEpHeaderArray(List<EpHeaderArrayBean> epHeaderArray) {
        this.epHeaderArray = epHeaderArray;
    }

    public static class EpHeaderArrayBean {

        /**
         * The customer id and name, and the trip id and name, are stored side by side with no
         * check that they match.
         */
        private String epHeaderId;
        private String csCustomerId;
        private String customerName;
        /**
         * Kept as a String, so its format is whatever the source supplied, and nothing here parses
         * it.
         */
        private String epDate;
        private String cdTripId;
        private String tripName;
        /**
         * A total held as text; this class does not compute it from any row quantities.
         */
        private String epQtyTotal;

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

        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getEpQtyTotal() {
            return epQtyTotal;
        }

        public void setEpQtyTotal(String epQtyTotal) {
            this.epQtyTotal = epQtyTotal;
        }
    }
}

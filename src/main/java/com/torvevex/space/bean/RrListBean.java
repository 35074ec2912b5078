/*
 * Wraps one list of nested records, each holding nine text fields, and offers only getters and
 * setters; the list starts null and nothing is checked or converted.
 */
package com.torvevex.space.bean;

import java.util.List;

public class RrListBean {

    /**
     * Stays null until set, so a reader must tell a missing list from an empty one; the shown code
     * never creates a list itself.
     */
    private List<RpReceiptArrayBean> rpReceiptArray;


    /**
     * Returns the stored list itself, so adding or removing entries through the result changes
     * this bean's contents.
     */
    public List<RpReceiptArrayBean> getRpReceiptArray() {
        return rpReceiptArray;
    }

    /**
     * Keeps the caller's list reference without copying, and null or duplicate entries are
     * accepted as given.
     */
    public void setRpReceiptArray(List<RpReceiptArrayBean> rpReceiptArray) {
        this.rpReceiptArray = rpReceiptArray;
    }

    public static class RpReceiptArrayBean {

        /**
         * All nine fields are text; amounts such as amountRr and depositOffset are never parsed
         * here, so "100.00" stays "100.00" and summing them is up to the caller.
         */
        private String rpReceiptId;
        private String csCustomerId;
        private String customerName;
        /**
         * Date text is stored in whatever format was supplied, so ordering entries by it needs
         * parsing first.
         */
        private String rrDate;
        private String cdTripId;
        private String tripName;
        private String amountRr;
        private String depositOffset;
        private String currencyCode;

        public String getRpReceiptId() {
            return rpReceiptId;
        }

        public void setRpReceiptId(String rpReceiptId) {
            this.rpReceiptId = rpReceiptId;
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

        public String getRrDate() {
            return rrDate;
        }

        public void setRrDate(String rrDate) {
            this.rrDate = rrDate;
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

        public String getAmountRr() {
            return amountRr;
        }

        public void setAmountRr(String amountRr) {
            this.amountRr = amountRr;
        }

        public String getDepositOffset() {
            return depositOffset;
        }

        public void setDepositOffset(String depositOffset) {
            this.depositOffset = depositOffset;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }
}

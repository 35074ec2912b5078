/*
 * Holds a list of rows, each row a flat set of text fields with plain get/set pairs and no logic,
 * so whatever fills the bean decides what the values mean. The outer object owns nothing but the
 * list reference, and each row is a separate nested type. Every row field is a String, including
 * quantities and prices, so no numeric checks or conversions happen here.
 */
package com.torvevex.space.bean;

import java.util.List;

public class CustBkBean {

    /**
     * Null until setBkBookingArray is called, so readers must handle a null list as well as an
     * empty one.
     */
    private List<BkBookingArrayBean> bkBookingArray;

    /**
     * Returns the stored list itself, not a copy, so changes made through the returned list show
     * up in this bean.
     */
    public List<BkBookingArrayBean> getBkBookingArray() {
        return bkBookingArray;
    }

    /**
     * Keeps the caller's list reference as given, so later edits to that list by the caller also
     * change this bean; passing null clears it.
     */
    public void setBkBookingArray(List<BkBookingArrayBean> bkBookingArray) {
        this.bkBookingArray = bkBookingArray;
    }

    /**
     * One row of the list; it is static, so it is created on its own without an outer CustBkBean
     * instance.
     */
    public static class BkBookingArrayBean {

        private String bkBookingId;
        /**
         * Quantity fields here are text: a value such as 3 arrives as the string 3 and must be
         * parsed by the reader, who also has to cope with null or non-numeric text, since nothing
         * here validates it.
         */
        private String bkQty;

        /**
         * Price and currency are separate fields with no link enforced, so a reader pairing them
         * must take both from the same row.
         */
        private String priceSell;
        private String currencyCode;
        private String epQty;
        private String rrQty;
        private String ivQty;
        /**
         * Each id field sits next to a matching name field (brand, comm, spec, trip), and the bean
         * does not check that an id and its name agree.
         */
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        private String cdTripId;
        private String tripName;
        /**
         * imageName and extName are stored apart, and nothing here joins them into one name.
         */
        private String imageName;
        private String extName;

        /**
         * Declared apart from the other fields but behaves the same: it is null until set.
         */
        private String csCustomerId;

        public String getBkBookingId() {
            return bkBookingId;
        }

        public void setBkBookingId(String bkBookingId) {
            this.bkBookingId = bkBookingId;
        }

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public String getExtName() {
            return extName;
        }

        public void setExtName(String extName) {
            this.extName = extName;
        }


        public String getCmBrandId() {
            return cmBrandId;
        }

        public void setCmBrandId(String cmBrandId) {
            this.cmBrandId = cmBrandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getCmCommId() {
            return cmCommId;
        }

        public void setCmCommId(String cmCommId) {
            this.cmCommId = cmCommId;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getCmSpecId() {
            return cmSpecId;
        }

        public void setCmSpecId(String cmSpecId) {
            this.cmSpecId = cmSpecId;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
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

        public String getBkQty() {
            return bkQty;
        }

        public void setBkQty(String bkQty) {
            this.bkQty = bkQty;
        }

        public String getPriceSell() {
            return priceSell;
        }

        public void setPriceSell(String priceSell) {
            this.priceSell = priceSell;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getEpQty() {
            return epQty;
        }

        public void setEpQty(String epQty) {
            this.epQty = epQty;
        }

        public String getRrQty() {
            return rrQty;
        }

        public void setRrQty(String rrQty) {
            this.rrQty = rrQty;
        }

        public String getIvQty() {
            return ivQty;
        }

        public void setIvQty(String ivQty) {
            this.ivQty = ivQty;
        }
    }
}

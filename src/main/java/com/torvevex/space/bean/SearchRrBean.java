/*
 * Carries one search result: a state string plus a list of row beans, each row bundling ids and
 * display names for a customer, trip, brand, spu and sku together with date, quantity, price,
 * currency and image fields. The outer bean only stores the list reference it is given, so rows
 * are read and written through the nested bean's accessors. Every value, numeric-looking ones
 * included, is held as a String and is null until its setter runs.
 */
package com.torvevex.space.bean;

import java.util.List;

/**
 * Plain holder with no constructor logic; both fields stay null until set, so readers of
 * getSchRrArray must allow for a null list as well as an empty one.
 */
public class SearchRrBean {

    private String state;
    private List<SchRrArrayBean> schRrArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored list itself with no copy, so changes a caller makes to the returned list
     * show up in this bean, and vice versa for the list passed to the setter.
     */
    public List<SchRrArrayBean> getSchRrArray() {
        return schRrArray;
    }

    public void setSchRrArray(List<SchRrArrayBean> schRrArray) {
        this.schRrArray = schRrArray;
    }

    /**
     * One result row; being a static nested class, it can be created without an outer SearchRrBean
     * instance.
     */
    public static class SchRrArrayBean {

        private String rpReceiptId;
        private String csCustomerId;
        private String customerName;
        private String rrDate;
        private String cdTripId;
        private String tripName;
        private String cmBrandId;
        private String brandName;
        private String cmSpuId;
        private String spuName;
        private String cmSkuId;
        private String skuName;
        /**
         * imageName and extName are kept as two separate strings; nothing in this class joins or
         * checks them.
         */
        private String imageName;
        private String extName;
        /**
         * rrQty, priceSell and rrDate are Strings, so any arithmetic, sorting or date handling
         * needs parsing by the caller, which must cope with null or non-numeric text; for example
         * "3" parses to 3, while a null passed to Integer.parseInt throws NumberFormatException.
         */
        private String rrQty;
        private String priceSell;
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

        public String getCmSpuId() {
            return cmSpuId;
        }

        public void setCmSpuId(String cmSpuId) {
            this.cmSpuId = cmSpuId;
        }

        public String getSpuName() {
            return spuName;
        }

        public void setSpuName(String spuName) {
            this.spuName = spuName;
        }

        public String getCmSkuId() {
            return cmSkuId;
        }

        public void setCmSkuId(String cmSkuId) {
            this.cmSkuId = cmSkuId;
        }

        public String getSkuName() {
            return skuName;
        }

        public void setSkuName(String skuName) {
            this.skuName = skuName;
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

        public String getRrQty() {
            return rrQty;
        }

        public void setRrQty(String rrQty) {
            this.rrQty = rrQty;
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
    }
}

/*
 * Plain data holder with no logic. It has header fields for customer, supplier, trip, header and
 * user IDs plus a customer name, and a list of MpBkCommArrayBean lines. Each line carries brand,
 * comm and spec ID/name pairs, a quantity, a sell price and a currency code. Every field is a
 * String that stays null until its setter runs, and no accessor checks, trims or converts what it
 * stores.
 */
package com.torvevex.space.bean;

import java.util.List;

public class AcceptBkBean {

    private String csCustomerId;
    private String customerName;
    private String csSupplierId;
    private String cdTripId;
    /**
     * Stored beside cdTripId with nothing here relating the two; both are free text.
     */
    private String lastCdTripId;
    private String mpBkHeaderId;
    private String sysUserId;
    /**
     * Null until setMpBkCommArray is called, so callers need a null check before iterating.
     */
    private List<MpBkCommArrayBean> mpBkCommArray;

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

    public String getCsSupplierId() {
        return csSupplierId;
    }

    public void setCsSupplierId(String csSupplierId) {
        this.csSupplierId = csSupplierId;
    }

    public String getCdTripId() {
        return cdTripId;
    }

    public void setCdTripId(String cdTripId) {
        this.cdTripId = cdTripId;
    }

    public String getLastCdTripId() {
        return lastCdTripId;
    }

    public void setLastCdTripId(String lastCdTripId) {
        this.lastCdTripId = lastCdTripId;
    }

    public String getMpBkHeaderId() {
        return mpBkHeaderId;
    }

    public void setMpBkHeaderId(String mpBkHeaderId) {
        this.mpBkHeaderId = mpBkHeaderId;
    }

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    /**
     * Returns the held list itself, so adding or removing entries through it changes this bean.
     */
    public List<MpBkCommArrayBean> getMpBkCommArray() {
        return mpBkCommArray;
    }

    public void setMpBkCommArray(List<MpBkCommArrayBean> mpBkCommArray) {
        // Stores the caller's list rather than a copy; later changes made by the caller show up
        // here too.
        this.mpBkCommArray = mpBkCommArray;
    }

    /**
     * Static, so lines can be built without an outer AcceptBkBean instance and attached afterwards
     * through setMpBkCommArray.
     */
    public static class MpBkCommArrayBean {

        private String mpBkCommId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * bkQty and priceSell are text and must be parsed before arithmetic. A malformed value
         * makes Integer.parseInt or new BigDecimal throw NumberFormatException.
         */
        private String bkQty;
        private String priceSell;
        /**
         * Kept per line, so lines in one list may carry different currency codes; nothing here
         * sums or compares prices.
         */
        private String currencyCode;

        public String getMpBkCommId() {
            return mpBkCommId;
        }

        public void setMpBkCommId(String mpBkCommId) {
            this.mpBkCommId = mpBkCommId;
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
    }
}

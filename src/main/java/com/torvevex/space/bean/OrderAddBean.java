/*
 * Carries a request-shaped payload: top-level strings plus one nested BkBookingBean holding a
 * single line's ids, names, quantity, price and currency. It only stores what callers set, with no
 * validation and no defaults beyond null. The nested class is static, so it can be built first and
 * then attached through setBkBooking.
 */
package com.torvevex.space.bean;

public class OrderAddBean {

    /**
     * All top-level fields are plain strings that stay null until set; epArFlag and
     * currentDatetime are free text here, so their format is whatever the sender puts in.
     */
    private String epArFlag;
    /**
     * A single nested object rather than a list, so this payload carries one line at a time; it
     * stays null when setBkBooking is never called.
     */
    private BkBookingBean bkBooking;
    private String sysUserId;

    private String currentDatetime;
    /**
     * lastCdTripId sits beside the cdTripId inside bkBooking, and nothing here compares the two or
     * copies one into the other.
     */
    private String lastCdTripId;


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

    public String getLastCdTripId() {
        return lastCdTripId;
    }

    public void setLastCdTripId(String lastCdTripId) {
        this.lastCdTripId = lastCdTripId;
    }

    public String getEpArFlag() {
        return epArFlag;
    }

    public void setEpArFlag(String epArFlag) {
        this.epArFlag = epArFlag;
    }

    public BkBookingBean getBkBooking() {
        return bkBooking;
    }

    public void setBkBooking(BkBookingBean bkBooking) {
        this.bkBooking = bkBooking;
    }

    public static class BkBookingBean {

        private String bkBookingId;
        private String csCustomerId;
        private String cdTripId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * bkQty and priceSell are strings here, while the matching fields in NoticeDetailsBean and
         * OrderActivityBean are ints, so copying between them needs an explicit conversion, and
         * the caller must handle parsing and its failure cases. For example, an int bkQty of 3
         * must become the string "3".
         */
        private String bkQty;
        private String priceSell;
        private String currencyCode;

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

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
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

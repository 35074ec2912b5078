/*
 * Three-level data holder: AddOrderDetailsBean wraps one BkHeaderBean. The header holds its IDs, a
 * user picture URL, customer and supplier IDs, a trip ID, a date, a status, contact fields and a
 * list of BkCommArrayBean lines. Each line has IDs, an image URL, brand/comm/spec ID-name pairs,
 * bcsName, a quantity, a sell price and a currency code. Every value is a String, null until set,
 * and kept and returned as given. Reading a line means walking getBkHeader(), then
 * getBkCommArray(), then the entry, and any level may still be null.
 */
package com.torvevex.space.bean;

import java.util.List;

public class AddOrderDetailsBean {

    /**
     * Null until setBkHeader runs; a chained getBkHeader().getBkCommArray() throws
     * NullPointerException on an unset bean.
     */
    private BkHeaderBean bkHeader;

    public BkHeaderBean getBkHeader() {
        return bkHeader;
    }

    public void setBkHeader(BkHeaderBean bkHeader) {
        this.bkHeader = bkHeader;
    }

    /**
     * Static, so a header can be built alone and attached via setBkHeader.
     */
    public static class BkHeaderBean {

        private String mpBkHeaderId;
        private String mpBkConfId;
        private String mpUserId;
        /**
         * A URL kept as plain text; nothing here checks its form or loads it.
         */
        private String headImgUrl;
        private String csCustomerId;
        /**
         * Stored beside csCustomerId with no link enforced between them.
         */
        private String customerName;
        private String csSupplierId;
        private String cdTripId;
        /**
         * Date as text with no parsing here, so its format is whatever the setter received.
         */
        private String bkDate;
        /**
         * Status as text; no set of allowed values is enforced here.
         */
        private String bkStatus;
        /**
         * Contact name, phone and address are separate free-text fields with no format checks.
         */
        private String contactName;
        private String mobilePhone;
        private String address;
        /**
         * Null until set. The getter returns this same list, so edits made through it change the
         * header.
         */
        private List<BkCommArrayBean> bkCommArray;

        public String getMpBkHeaderId() {
            return mpBkHeaderId;
        }

        public void setMpBkHeaderId(String mpBkHeaderId) {
            this.mpBkHeaderId = mpBkHeaderId;
        }

        public String getMpBkConfId() {
            return mpBkConfId;
        }

        public void setMpBkConfId(String mpBkConfId) {
            this.mpBkConfId = mpBkConfId;
        }

        public String getMpUserId() {
            return mpUserId;
        }

        public void setMpUserId(String mpUserId) {
            this.mpUserId = mpUserId;
        }

        public String getHeadImgUrl() {
            return headImgUrl;
        }

        public void setHeadImgUrl(String headImgUrl) {
            this.headImgUrl = headImgUrl;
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

        public String getBkDate() {
            return bkDate;
        }

        public void setBkDate(String bkDate) {
            this.bkDate = bkDate;
        }

        public String getBkStatus() {
            return bkStatus;
        }

        public void setBkStatus(String bkStatus) {
            this.bkStatus = bkStatus;
        }

        public String getContactName() {
            return contactName;
        }

        public void setContactName(String contactName) {
            this.contactName = contactName;
        }

        public String getMobilePhone() {
            return mobilePhone;
        }

        public void setMobilePhone(String mobilePhone) {
            this.mobilePhone = mobilePhone;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public List<BkCommArrayBean> getBkCommArray() {
            return bkCommArray;
        }

        public void setBkCommArray(List<BkCommArrayBean> bkCommArray) {
            // Stores the caller's list by reference, not a copy.
            this.bkCommArray = bkCommArray;
        }

        /**
         * Static nested inside BkHeaderBean, so lines can be created without a header and attached
         * through setBkCommArray.
         */
        public static class BkCommArrayBean {

            private String mpBkCommId;
            /**
             * Each line repeats the mpBkHeaderId and mpBkConfId that the header also holds.
             * Nothing here keeps the copies equal, so they may disagree.
             */
            private String mpBkHeaderId;
            private String mpBkConfId;
            /**
             * Per-line image URL as plain text, separate from the header's headImgUrl.
             */
            private String commImgUrl;
            private String cmBrandId;
            private String brandName;
            private String cmCommId;
            private String commName;
            private String cmSpecId;
            private String specName;
            /**
             * bcsName appears only on these lines, not in the header or in AcceptBkBean's lines.
             */
            private String bcsName;
            /**
             * Quantity as text; parse it before arithmetic, and expect a NumberFormatException
             * from a numeric parse on malformed text.
             */
            private String bkQty;
            /**
             * Price as text, paired with currencyCode on the same line. Callers must compute any
             * totals across lines, and lines may carry different codes.
             */
            private String priceSell;
            private String currencyCode;

            public String getMpBkCommId() {
                return mpBkCommId;
            }

            public void setMpBkCommId(String mpBkCommId) {
                this.mpBkCommId = mpBkCommId;
            }

            public String getMpBkHeaderId() {
                return mpBkHeaderId;
            }

            public void setMpBkHeaderId(String mpBkHeaderId) {
                this.mpBkHeaderId = mpBkHeaderId;
            }

            public String getMpBkConfId() {
                return mpBkConfId;
            }

            public void setMpBkConfId(String mpBkConfId) {
                this.mpBkConfId = mpBkConfId;
            }

            public String getCommImgUrl() {
                return commImgUrl;
            }

            public void setCommImgUrl(String commImgUrl) {
                this.commImgUrl = commImgUrl;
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

            public String getBcsName() {
                return bcsName;
            }

            public void setBcsName(String bcsName) {
                this.bcsName = bcsName;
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
}

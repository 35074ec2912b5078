/*
 * Holds a result as a three-level object tree: a state string at the top, one GpHeaderBean, and
 * under that a list of GpCommArrayBean rows. Every class is a mutable holder with a no-argument
 * constructor and a get/set pair per field. Callers fill an instance by calling setters in any
 * order and read it back through getters; nothing is computed, checked or defaulted. Each field
 * stays null until its setter runs. The nested list is stored and returned by reference, so a
 * caller that changes that list changes the bean.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ModGroupReturnBean {

    /**
     * Status of the whole result, kept as free text; no set of allowed values is enforced here, so
     * callers do their own comparison.
     */
    private String state;
    /**
     * Single header object; getGpHeader returns null until setGpHeader has been called, so readers
     * should check it before going deeper into the tree.
     */
    private GpHeaderBean gpHeader;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public GpHeaderBean getGpHeader() {
        return gpHeader;
    }

    public void setGpHeader(GpHeaderBean gpHeader) {
        this.gpHeader = gpHeader;
    }

    /**
     * Static nested, so it can be created as new ModGroupReturnBean.GpHeaderBean() without an
     * outer instance and used on its own.
     */
    public static class GpHeaderBean {

        /**
         * Each GpCommArrayBean carries its own mpGpHeaderId, and nothing in these classes keeps
         * that copy in step with this one, so whoever builds the tree must set both.
         */
        private String mpGpHeaderId;
        /**
         * Also repeated on each row as mpGpConfId, with no consistency check between the header
         * value and the row values.
         */
        private String mpGpConfId;
        private String mpUserId;
        private String headImgUrl;
        private String csCustomerId;
        private String customerName;
        private String csSupplierId;
        private String initiatorId;
        private String initiatorName;
        private String cdTripId;
        /**
         * Date kept as an unparsed string with no format check; comparing or sorting dates needs
         * parsing by the caller, because string order matches date order only for fixed-width,
         * year-first text.
         */
        private String bkDate;
        /**
         * Status as raw text, separate from the outer state field; neither is derived from the
         * other.
         */
        private String bkStatus;
        /**
         * Rows under this header; the list may be null if never set, or empty, so loops over it
         * need a null guard.
         */
        private List<GpCommArrayBean> gpCommArray;

        public String getMpGpHeaderId() {
            return mpGpHeaderId;
        }

        public void setMpGpHeaderId(String mpGpHeaderId) {
            this.mpGpHeaderId = mpGpHeaderId;
        }

        public String getMpGpConfId() {
            return mpGpConfId;
        }

        public void setMpGpConfId(String mpGpConfId) {
            this.mpGpConfId = mpGpConfId;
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

        public String getInitiatorId() {
            return initiatorId;
        }

        public void setInitiatorId(String initiatorId) {
            this.initiatorId = initiatorId;
        }

        public String getInitiatorName() {
            return initiatorName;
        }

        public void setInitiatorName(String initiatorName) {
            this.initiatorName = initiatorName;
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

        /**
         * Returns the stored list itself, not a copy, so adding or removing elements through the
         * result changes this header.
         */
        public List<GpCommArrayBean> getGpCommArray() {
            return gpCommArray;
        }

        /**
         * Keeps the caller's list reference, so later changes the caller makes to that list show
         * up here; null is accepted and kept.
         */
        public void setGpCommArray(List<GpCommArrayBean> gpCommArray) {
            this.gpCommArray = gpCommArray;
        }

        /**
         * One row of the header's list; it stores only strings and has no reference back to the
         * GpHeaderBean that holds it, only the matching id fields.
         */
        public static class GpCommArrayBean {

            private String mpGpCommId;
            private String mpGpHeaderId;
            private String mpGpConfId;
            private String commImgUrl;
            private String cmBrandId;
            private String brandName;
            private String cmCommId;
            private String commName;
            private String cmSpecId;
            private String specName;
            private String bcsName;
            /**
             * Quantity as text; nothing converts it, so arithmetic needs parsing, and a
             * non-numeric value passes through unnoticed.
             */
            private String bkQty;
            /**
             * Both prices are plain strings with no scale or rounding, so "10.00" and "10" are
             * unequal here although they are the same amount; compare them only after parsing to
             * decimals.
             */
            private String priceSell;
            private String priceGp;
            /**
             * Currency is held on each row, not on the header, so rows under one header may carry
             * different codes; nothing here rejects that.
             */
            private String currencyCode;

            public String getMpGpCommId() {
                return mpGpCommId;
            }

            public void setMpGpCommId(String mpGpCommId) {
                this.mpGpCommId = mpGpCommId;
            }

            public String getMpGpHeaderId() {
                return mpGpHeaderId;
            }

            public void setMpGpHeaderId(String mpGpHeaderId) {
                this.mpGpHeaderId = mpGpHeaderId;
            }

            public String getMpGpConfId() {
                return mpGpConfId;
            }

            public void setMpGpConfId(String mpGpConfId) {
                this.mpGpConfId = mpGpConfId;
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

            public String getPriceGp() {
                return priceGp;
            }

            public void setPriceGp(String priceGp) {
                this.priceGp = priceGp;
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

/*
 * Holds a nested, mutable snapshot: a state string over a list of header records, each with its
 * own list of line records. Data nests one way, from NoticeDetailsBean to BkHeaderArrayBean to
 * BkCommArrayBean. Nothing here checks, copies or computes anything, so every value is exactly
 * what a caller set. The nested classes are static and have only the implicit no-arg constructor
 * plus get/set pairs, so each can be created on its own without an outer instance, which is the
 * shape reflection-based JSON mappers can fill.
 */
package com.torvevex.space.bean;

import java.util.List;

public class NoticeDetailsBean {

    /**
     * Plain string with no accepted values defined here; it stays null until setState runs, and
     * nothing in this class reads it.
     */
    private String state;

    /**
     * Stays null, not empty, until set, so code that iterates it must check for null first. The
     * setter keeps the caller's list reference and the getter hands that same reference back, so
     * adding or removing entries through either side changes what this bean holds.
     */
    private List<BkHeaderArrayBean> bkHeaderArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<BkHeaderArrayBean> getBkHeaderArray() {
        return bkHeaderArray;
    }

    public void setBkHeaderArray(List<BkHeaderArrayBean> bkHeaderArray) {
        this.bkHeaderArray = bkHeaderArray;
    }

    /**
     * One header entry. Its mpBkHeaderId and mpBkConfId are repeated on every nested line record,
     * and no code here keeps the two copies equal, so whoever fills the bean must set both for
     * lookups by id to agree.
     */
    public static class BkHeaderArrayBean {
        private String mpBkHeaderId;
        private String mpBkConfId;
        private String mpUserId;
        private String headImgUrl;
        private String csCustomerId;
        private String customerName;
        /**
         * bkDate and bkStatus are strings with no format or allowed values enforced here.
         */
        private String bkDate;
        private String bkStatus;
        private String countryCode;

        /**
         * Follows the same rules as the outer list: null until set, and the caller's reference is
         * shared.
         */
        private List<BkCommArrayBean> bkCommArray;

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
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

        public List<BkCommArrayBean> getBkCommArray() {
            return bkCommArray;
        }

        public void setBkCommArray(List<BkCommArrayBean> bkCommArray) {
            this.bkCommArray = bkCommArray;
        }

        /**
         * One line under a header. Unlike the string fields, bkQty and priceSell are ints, so when
         * never set they read 0 and a missing value cannot be told apart from a real zero; they
         * also hold only whole numbers within int range.
         */
        public static class BkCommArrayBean {
            private String mpBkCommId;
            private String mpBkHeaderId;
            private String mpBkConfId;
            private String cmBrandId;
            private String brandName;
            private String cmCommId;
            private String commName;
            private String cmSpecId;
            private String specName;
            private String bcsName;
            private int bkQty;
            /**
             * Read priceSell together with the currencyCode of the same object; the number carries
             * no unit on its own, and nothing here converts it.
             */
            private int priceSell;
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

            public int getBkQty() {
                return bkQty;
            }

            public void setBkQty(int bkQty) {
                this.bkQty = bkQty;
            }

            public int getPriceSell() {
                return priceSell;
            }

            public void setPriceSell(int priceSell) {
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

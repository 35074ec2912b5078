/*
 * Carries a user id and a datetime string at the top, one PcHeaderBean, and a list of
 * PcCommArrayBean rows beneath it. All three classes are mutable string holders with a no-argument
 * constructor and get/set pairs. They do no validation, conversion or copying, so callers build
 * the tree with setters and the values go out exactly as stored.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ModPcBean {

    private String sysUserId;
    /**
     * Datetime kept as a string in whatever format the caller supplies; nothing here parses or
     * checks it.
     */
    private String currentDatetime;
    private PcHeaderBean pcHeader;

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

    public PcHeaderBean getPcHeader() {
        return pcHeader;
    }

    public void setPcHeader(PcHeaderBean pcHeader) {
        this.pcHeader = pcHeader;
    }

    /**
     * Static nested type, so it can be created without a ModPcBean instance.
     */
    public static class PcHeaderBean {

        /**
         * Repeated as pcHeaderId on each row, but no code links the two values, so changing this
         * one does not update the rows.
         */
        private String pcHeaderId;
        private String csCustomerId;
        private String supplierName;
        private String csSupplierId;
        private String pcDate;
        private String cdTripId;
        /**
         * Amount stored as given; it is not derived from the rows' pcQty and priceCost or checked
         * against them.
         */
        private String amountRp;
        /**
         * Header currency; each row has its own currencyCode, and nothing checks that they match.
         */
        private String currencyCode;
        /**
         * Null until set; the getter hands back this same list, not a copy.
         */
        private List<PcCommArrayBean> pcCommArray;

        public String getPcHeaderId() {
            return pcHeaderId;
        }

        public void setPcHeaderId(String pcHeaderId) {
            this.pcHeaderId = pcHeaderId;
        }

        public String getCsSupplierId() {
            return csSupplierId;
        }

        public void setCsSupplierId(String csSupplierId) {
            this.csSupplierId = csSupplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }

        public String getPcDate() {
            return pcDate;
        }

        public void setPcDate(String pcDate) {
            this.pcDate = pcDate;
        }

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
        }

        public String getAmountRp() {
            return amountRp;
        }

        public void setAmountRp(String amountRp) {
            this.amountRp = amountRp;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public List<PcCommArrayBean> getPcCommArray() {
            return pcCommArray;
        }

        public void setPcCommArray(List<PcCommArrayBean> pcCommArray) {
            this.pcCommArray = pcCommArray;
        }

        /**
         * Row type; its only tie to the header is the pcHeaderId string.
         */
        public static class PcCommArrayBean {

            private String pcCommId;
            private String pcHeaderId;
            /**
             * Quantity and cost stay strings, so "2" and "2.0" are different values here although
             * they are numerically equal; compare them after parsing.
             */
            private String pcQty;
            private String priceCost;
            private String currencyCode;

            public String getPcCommId() {
                return pcCommId;
            }

            public void setPcCommId(String pcCommId) {
                this.pcCommId = pcCommId;
            }

            public String getPcHeaderId() {
                return pcHeaderId;
            }

            public void setPcHeaderId(String pcHeaderId) {
                this.pcHeaderId = pcHeaderId;
            }

            public String getPcQty() {
                return pcQty;
            }

            public void setPcQty(String pcQty) {
                this.pcQty = pcQty;
            }

            public String getPriceCost() {
                return priceCost;
            }

            public void setPriceCost(String priceCost) {
                this.priceCost = priceCost;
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

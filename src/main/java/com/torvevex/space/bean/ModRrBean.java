/*
 * Carries a user id and datetime with one RpReceiptBean, which holds receipt-level strings and a
 * list of RpItemArrayBean lines. Every class is a mutable holder filled through setters. Nothing
 * is summed, converted or validated, so amounts, quantities and prices stay exactly as the caller
 * wrote them.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ModRrBean {

    private String sysUserId;
    /**
     * Datetime as free text; it is not parsed or checked.
     */
    private String currentDatetime;
    private RpReceiptBean rpReceipt;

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

    public RpReceiptBean getRpReceipt() {
        return rpReceipt;
    }

    public void setRpReceipt(RpReceiptBean rpReceipt) {
        this.rpReceipt = rpReceipt;
    }

    /**
     * Static nested, so it can be used without an outer ModRrBean.
     */
    public static class RpReceiptBean {

        /**
         * Each line repeats this id as its own rpReceiptId; no code links the two, so whoever
         * builds the tree must set both.
         */
        private String rpReceiptId;
        private String rrDate;
        private String cdTripId;
        /**
         * The receipt amount and depositOffset are separate strings; nothing here combines them or
         * checks them against the lines.
         */
        private String amountRr;
        private String depositOffset;
        /**
         * Receipt currency; each line also has a currencyCode, and no check makes them agree.
         */
        private String currencyCode;
        private List<RpItemArrayBean> rpItemArray;

        public String getRpReceiptId() {
            return rpReceiptId;
        }

        public void setRpReceiptId(String rpReceiptId) {
            this.rpReceiptId = rpReceiptId;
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

        public List<RpItemArrayBean> getRpItemArray() {
            return rpItemArray;
        }

        /**
         * Stores the caller's list by reference, so later edits to that list show through
         * getRpItemArray; null is accepted and kept.
         */
        public void setRpItemArray(List<RpItemArrayBean> RpItemArray) {
            this.rpItemArray = RpItemArray;
        }

        /**
         * One line of the receipt, holding only strings and no reference back to the RpReceiptBean
         * beyond the rpReceiptId value.
         */
        public static class RpItemArrayBean {

            private String rpReceiptItemId;
            private String rpReceiptId;
            /**
             * qty and price are text, so any line total falls to the caller after parsing; for
             * example, qty "3" and price "2.50" give 7.50, and a null or non-numeric value fails
             * in that parse, not here.
             */
            private String qty;
            private String price;
            private String currencyCode;
            private String itemDesc;
            /**
             * Free-text reference stored as given; the code neither states nor checks what it
             * points to.
             */
            private String refId;

            public String getRpReceiptItemId() {
                return rpReceiptItemId;
            }

            public void setRpReceiptItemId(String rpReceiptItemId) {
                this.rpReceiptItemId = rpReceiptItemId;
            }

            public String getRpReceiptId() {
                return rpReceiptId;
            }

            public void setRpReceiptId(String rpReceiptId) {
                this.rpReceiptId = rpReceiptId;
            }

            public String getQty() {
                return qty;
            }

            public void setQty(String qty) {
                this.qty = qty;
            }

            public String getPrice() {
                return price;
            }

            public void setPrice(String price) {
                this.price = price;
            }

            public String getCurrencyCode() {
                return currencyCode;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }

            public String getItemDesc() {
                return itemDesc;
            }

            public void setItemDesc(String itemDesc) {
                this.itemDesc = itemDesc;
            }

            public String getRefId() {
                return refId;
            }

            public void setRefId(String refId) {
                this.refId = refId;
            }
        }
    }
}

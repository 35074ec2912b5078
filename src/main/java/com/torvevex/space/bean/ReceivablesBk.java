/*
 * Bundles a user id, two current-time strings and a trip id with one receipt object. The receipt
 * holds a customer, a trip, a deposit offset, a total and a currency, plus a list of items. Each
 * item names a booking, its booked quantity and an auto-delete marker alongside product ids and
 * names, a price, a quantity and a currency. Every value is text and nothing is derived, so the
 * receipt total and all quantities are only what the caller sets.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ReceivablesBk {

    private String sysUserId;
    /**
     * The datetime and the date are two independent strings; setting one does not update the
     * other, so a caller must fill both if both are read.
     */
    private String currentDatetime;
    private String currentDate;
    /**
     * Separate from the receipt's own cdTripId and from each item's cdTripId; this class lets all
     * three differ.
     */
    private String cdTripIdSch;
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

    public String getCurrentDate() {
        return currentDate;
    }

    public void setCurrentDate(String currentDate) {
        this.currentDate = currentDate;
    }

    public String getCdTripIdSch() {
        return cdTripIdSch;
    }

    public void setCdTripIdSch(String cdTripIdSch) {
        this.cdTripIdSch = cdTripIdSch;
    }

    public RpReceiptBean getRpReceipt() {
        return rpReceipt;
    }

    public void setRpReceipt(RpReceiptBean rpReceipt) {
        this.rpReceipt = rpReceipt;
    }

    /**
     * Not the same type as ReceipBean.RpReceiptBean: this one has no receipt id, customer name,
     * date or trip name, and its list is typed RpItemArrayBean, so an object of one cannot be
     * assigned to the other.
     */
    public static class RpReceiptBean {

        private String csCustomerId;
        private String cdTripId;
        private String depositOffset;
        /**
         * The total is held as text and is not computed from the items' price and qty; whatever
         * the caller sets is kept as is.
         */
        private String amountRr;
        private String currencyCode;
        /**
         * Null until set; the getter returns this list itself.
         */
        private List<RpItemArrayBean> rpItemArray;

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

        public String getDepositOffset() {
            return depositOffset;
        }

        public void setDepositOffset(String depositOffset) {
            this.depositOffset = depositOffset;
        }

        public String getAmountRr() {
            return amountRr;
        }

        public void setAmountRr(String amountRr) {
            this.amountRr = amountRr;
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

        public void setRpItemArray(List<RpItemArrayBean> rpItemArray) {
            this.rpItemArray = rpItemArray;
        }

        public static class RpItemArrayBean {

            /**
             * bkQty and qty are separate fields on the same item; nothing here keeps qty at or
             * below bkQty or otherwise relates the two.
             */
            private String bkBookingId;
            /**
             * Held as a String, with no fixed set of values defined in this class.
             */
            private String autoDelBk;
            private String bkQty;
            private String cmBrandId;
            private String brandName;
            private String cmCommId;
            private String commName;
            private String cmSpecId;
            private String specName;
            /**
             * price and qty are kept apart and there is no line-total field, so any per-item
             * amount is computed outside; for example, "4" and "2.50" give 10.00 only after both
             * are parsed.
             */
            private String price;
            private String qty;
            private String currencyCode;
            private String cdTripId;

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

            public String getBkBookingId() {
                return bkBookingId;
            }

            public void setBkBookingId(String bkBookingId) {
                this.bkBookingId = bkBookingId;
            }

            public String getAutoDelBk() {
                return autoDelBk;
            }

            public void setAutoDelBk(String autoDelBk) {
                this.autoDelBk = autoDelBk;
            }

            public String getBkQty() {
                return bkQty;
            }

            public void setBkQty(String bkQty) {
                this.bkQty = bkQty;
            }

            public String getCdTripId() {
                return cdTripId;
            }

            public void setCdTripId(String cdTripId) {
                this.cdTripId = cdTripId;
            }
        }
    }
}

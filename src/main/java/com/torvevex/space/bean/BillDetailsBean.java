/*
 * Wraps one UsrBillBean, which holds a bill's ID, trip ID and name, partner code and name, trade
 * type, status and datetime, bill and reference bill numbers, description and amount. It also
 * holds a list of UsrBillItemArrayBean items, each with refModule, refId, itemDesc, priceDisc and
 * currencyCode. Every value is a String, null until set and returned as given. Reaching an item
 * means calling getUsrBill(), then getUsrBillItemArray(), then taking the entry, and any level may
 * be null.
 */
package com.torvevex.space.bean;

import java.util.List;

public class BillDetailsBean {

    /**
     * Null until setUsrBill runs; chained getters on an unset bean throw NullPointerException.
     */
    private UsrBillBean usrBill;

    public UsrBillBean getUsrBill() {
        return usrBill;
    }

    public void setUsrBill(UsrBillBean usrBill) {
        this.usrBill = usrBill;
    }

    /**
     * Static, so the bill can be built alone and attached via setUsrBill.
     */
    public static class UsrBillBean {

        private String usrBillId;
        private String cdTripId;
        /**
         * Stored beside cdTripId; nothing here looks one up from the other.
         */
        private String tripName;
        private String ppPartnerCode;
        private String ppPartnerName;
        private String ppTradeType;
        private String ppTradeStatus;
        private String ppTradeDatetime;
        private String billNo;
        /**
         * refBillNo is a separate text field from billNo; no link between them is checked here.
         */
        private String refBillNo;
        private String billDesc;
        /**
         * Amount as text; nothing here checks that it matches the sum of the items' priceDisc
         * values.
         */
        private String amount;
        /**
         * Null until set. The getter returns this same list, so edits made through it change the
         * bill.
         */
        private List<UsrBillItemArrayBean> usrBillItemArray;

        public String getUsrBillId() {
            return usrBillId;
        }

        public void setUsrBillId(String usrBillId) {
            this.usrBillId = usrBillId;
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

        public String getPpPartnerCode() {
            return ppPartnerCode;
        }

        public void setPpPartnerCode(String ppPartnerCode) {
            this.ppPartnerCode = ppPartnerCode;
        }

        public String getPpPartnerName() {
            return ppPartnerName;
        }

        public void setPpPartnerName(String ppPartnerName) {
            this.ppPartnerName = ppPartnerName;
        }

        public String getPpTradeType() {
            return ppTradeType;
        }

        public void setPpTradeType(String ppTradeType) {
            this.ppTradeType = ppTradeType;
        }

        public String getPpTradeStatus() {
            return ppTradeStatus;
        }

        public void setPpTradeStatus(String ppTradeStatus) {
            this.ppTradeStatus = ppTradeStatus;
        }

        public String getPpTradeDatetime() {
            return ppTradeDatetime;
        }

        public void setPpTradeDatetime(String ppTradeDatetime) {
            this.ppTradeDatetime = ppTradeDatetime;
        }

        public String getBillNo() {
            return billNo;
        }

        public void setBillNo(String billNo) {
            this.billNo = billNo;
        }

        public String getRefBillNo() {
            return refBillNo;
        }

        public void setRefBillNo(String refBillNo) {
            this.refBillNo = refBillNo;
        }

        public String getBillDesc() {
            return billDesc;
        }

        public void setBillDesc(String billDesc) {
            this.billDesc = billDesc;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public List<UsrBillItemArrayBean> getUsrBillItemArray() {
            return usrBillItemArray;
        }

        public void setUsrBillItemArray(List<UsrBillItemArrayBean> usrBillItemArray) {
            // Stores the caller's list by reference, not a copy.
            this.usrBillItemArray = usrBillItemArray;
        }

        /**
         * Static nested inside UsrBillBean, so items can be built alone and attached through
         * setUsrBillItemArray.
         */
        public static class UsrBillItemArrayBean {

            /**
             * refModule and refId are a pair of free-text fields; nothing here resolves what they
             * point at.
             */
            private String refModule;
            private String refId;
            private String itemDesc;
            /**
             * Price as text with its own currencyCode, so items may differ in currency; parse it
             * before arithmetic.
             */
            private String priceDisc;
            private String currencyCode;

            public String getRefModule() {
                return refModule;
            }

            public void setRefModule(String refModule) {
                this.refModule = refModule;
            }

            public String getRefId() {
                return refId;
            }

            public void setRefId(String refId) {
                this.refId = refId;
            }

            public String getItemDesc() {
                return itemDesc;
            }

            public void setItemDesc(String itemDesc) {
                this.itemDesc = itemDesc;
            }

            public String getPriceDisc() {
                return priceDisc;
            }

            public void setPriceDisc(String priceDisc) {
                this.priceDisc = priceDisc;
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

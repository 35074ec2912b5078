/*
 * Describes a payment as a user id plus one nested payment record, whose item list points at other
 * records by a module string and an id. The payment record carries payee details, a currency, a
 * trip id, a description and two amount strings side by side. Nothing here computes one amount
 * from the other or checks them against each other, so a caller that fills both must keep them
 * consistent. Every field starts as null and is filled through setters, and the item list is
 * stored and returned as the same reference that was passed in.
 */
package com.torvevex.space.bean;

import java.util.List;

public class AliPayAuthBean {

    private String sysUserId;
    private RpPaymentBean rpPayment;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public RpPaymentBean getRpPayment() {
        return rpPayment;
    }

    public void setRpPayment(RpPaymentBean rpPayment) {
        this.rpPayment = rpPayment;
    }

    public static class RpPaymentBean {

        private String payeeId;
        private String payeeCode;
        private String payeeName;
        private String ppPartnerCode;
        private String currencyCodeAp;
        private String cdTripId;
        private String paymentDesc;
        /**
         * Both amounts are kept as strings, so a value such as 12.50 stays exactly as written,
         * with no rounding or number parsing in this class.
         */
        private String amountAp;
        private String amount;
        /**
         * The list passed to the setter is kept by reference, not copied, so adding items to it
         * afterwards changes this object too. It stays null if never set.
         */
        private List<RpPaymentItemArrayBean> rpPaymentItemArray;

        public String getPaymentDesc() {
            return paymentDesc;
        }

        public void setPaymentDesc(String paymentDesc) {
            this.paymentDesc = paymentDesc;
        }

        public String getPayeeId() {
            return payeeId;
        }

        public void setPayeeId(String payeeId) {
            this.payeeId = payeeId;
        }

        public String getPayeeCode() {
            return payeeCode;
        }

        public void setPayeeCode(String payeeCode) {
            this.payeeCode = payeeCode;
        }

        public String getPayeeName() {
            return payeeName;
        }

        public void setPayeeName(String payeeName) {
            this.payeeName = payeeName;
        }

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmountAp() {
            return amountAp;
        }

        public void setAmountAp(String amountAp) {
            this.amountAp = amountAp;
        }

        public String getCurrencyCodeAp() {
            return currencyCodeAp;
        }

        public void setCurrencyCodeAp(String currencyCodeAp) {
            this.currencyCodeAp = currencyCodeAp;
        }

        public String getPpPartnerCode() {
            return ppPartnerCode;
        }

        public void setPpPartnerCode(String ppPartnerCode) {
            this.ppPartnerCode = ppPartnerCode;
        }

        public List<RpPaymentItemArrayBean> getRpPaymentItemArray() {
            return rpPaymentItemArray;
        }

        public void setRpPaymentItemArray(List<RpPaymentItemArrayBean> rpPaymentItemArray) {
            this.rpPaymentItemArray = rpPaymentItemArray;
        }

        /**
         * Each item is only a pair of strings, a module and an id. No check ties either one to the
         * payment record that holds the item.
         */
        public static class RpPaymentItemArrayBean {

            private String refModule;
            private String refId;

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
        }
    }
}

/*
 * Wraps a list of per-customer summary rows. Each row holds a customer id and name, a balance with
 * its currency code, a quantity total, an amount with a second currency code, a missing-price flag
 * and two status texts. All values are strings; the class does no arithmetic, parsing or checking,
 * and the list is kept by reference.
 */
package com.torvevex.space.bean;

import java.util.List;

/**
 * The outer class name differs from its nested BkSumArrayBean only in the case of the first
 * letter; inside this class the list element type refers to the nested row type.
 */
public class bkSumArrayBean {

    private List<BkSumArrayBean> bkSumArray;

    public List<BkSumArrayBean> getBkSumArray() {
        return bkSumArray;
    }

    public void setBkSumArray(List<BkSumArrayBean> bkSumArray) {
        this.bkSumArray = bkSumArray;
    }

    public static class BkSumArrayBean {

        private String csCustomerId;
        private String customerName;
        /**
         * Balance and amountAr each have their own currency field, so the two figures can be in
         * different currencies; for example balance "100" with one code and amountAr "40" with
         * another stay unrelated, since nothing here converts or combines them.
         */
        private String balance;
        private String currencyCodeBal;
        /**
         * Total quantity kept as text; summing or comparing it requires parsing by the caller.
         */
        private String bkQtyTotal;
        private String amountAr;
        private String currencyCodeAr;
        /**
         * Flag kept as text; no set of allowed values is enforced, and the two status fields below
         * are likewise free text.
         */
        private String isMissingPrice;
        private String  epStatus ;
        private String  rrStatus ;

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

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCurrencyCodeBal() {
            return currencyCodeBal;
        }

        public void setCurrencyCodeBal(String currencyCodeBal) {
            this.currencyCodeBal = currencyCodeBal;
        }

        public String getBkQtyTotal() {
            return bkQtyTotal;
        }

        public void setBkQtyTotal(String bkQtyTotal) {
            this.bkQtyTotal = bkQtyTotal;
        }

        public String getAmountAr() {
            return amountAr;
        }

        public void setAmountAr(String amountAr) {
            this.amountAr = amountAr;
        }

        public String getCurrencyCodeAr() {
            return currencyCodeAr;
        }

        public void setCurrencyCodeAr(String currencyCodeAr) {
            this.currencyCodeAr = currencyCodeAr;
        }

        public String getIsMissingPrice() {
            return isMissingPrice;
        }

        public void setIsMissingPrice(String isMissingPrice) {
            this.isMissingPrice = isMissingPrice;
        }

        public String getEpStatus() {
            return epStatus;
        }

        public void setEpStatus(String epStatus) {
            this.epStatus = epStatus;
        }

        public String getRrStatus() {
            return rrStatus;
        }

        public void setRrStatus(String rrStatus) {
            this.rrStatus = rrStatus;
        }
    }
}

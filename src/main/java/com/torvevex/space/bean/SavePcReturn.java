/*
 * Carries a PcHeaderBean and a PcCartSumBean side by side in one mutable object that has no logic
 * of its own. Callers fill it through the setters and read it back through the getters. Nothing is
 * computed, parsed or checked, so amounts, quantities and dates stay as whatever text was stored.
 * Both references start as null and stay null until set, so readers must test each part for null
 * before going into it.
 */
package com.torvevex.space.bean;

/**
 * Only the implicit no-argument constructor exists, so a fresh instance has both parts null.
 */
public class SavePcReturn {

    private PcHeaderBean pcHeader;
    private PcCartSumBean pcCartSum;

    public PcHeaderBean getPcHeader() {
        return pcHeader;
    }

    /**
     * Stores the given reference without copying it, so later changes made through that header
     * object also show here.
     */
    public void setPcHeader(PcHeaderBean pcHeader) {
        this.pcHeader = pcHeader;
    }

    public PcCartSumBean getPcCartSum() {
        return pcCartSum;
    }

    public void setPcCartSum(PcCartSumBean pcCartSum) {
        this.pcCartSum = pcCartSum;
    }

    /**
     * Keeps every value as a String, including the amounts and the total quantity; a caller that
     * needs arithmetic must parse the text and handle null or non-numeric values itself.
     */
    public static class PcHeaderBean {

        private String pcHeaderId;
        private String csSupplierId;
        private String supplierName;
        /**
         * pcDate is plain text with no format enforced, so comparing or sorting dates needs
         * parsing by the caller.
         */
        private String pcDate;
        private String cdTripId;
        private String tripName;
        /**
         * amountRp goes with currencyCodeRp and amountAp goes with currencyCodeAp, so the two
         * amounts each carry their own currency code and may differ in currency.
         */
        private String amountRp;
        private String currencyCodeRp;
        private String pcQtyTotal;
        private String amountAp;
        private String currencyCodeAp;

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

        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getAmountRp() {
            return amountRp;
        }

        public void setAmountRp(String amountRp) {
            this.amountRp = amountRp;
        }

        public String getCurrencyCodeRp() {
            return currencyCodeRp;
        }

        public void setCurrencyCodeRp(String currencyCodeRp) {
            this.currencyCodeRp = currencyCodeRp;
        }

        public String getPcQtyTotal() {
            return pcQtyTotal;
        }

        public void setPcQtyTotal(String pcQtyTotal) {
            this.pcQtyTotal = pcQtyTotal;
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
    }

    /**
     * A separate class from SearchBarCodeBean.PcCartSumBean, even though the fields match, so an
     * instance of one cannot be passed where the other is expected; values have to be copied field
     * by field.
     */
    public static class PcCartSumBean {

        private String cntCart;
        private String cartQtyTotal;
        private String amountAp;
        private String currencyCode;
        /**
         * Held as text rather than a boolean, and no accepted values are checked, so the getter
         * can return any string or null.
         */
        private String isMissingPrice;

        public String getCntCart() {
            return cntCart;
        }

        public void setCntCart(String cntCart) {
            this.cntCart = cntCart;
        }

        public String getCartQtyTotal() {
            return cartQtyTotal;
        }

        public void setCartQtyTotal(String cartQtyTotal) {
            this.cartQtyTotal = cartQtyTotal;
        }

        public String getAmountAp() {
            return amountAp;
        }

        public void setAmountAp(String amountAp) {
            this.amountAp = amountAp;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getIsMissingPrice() {
            return isMissingPrice;
        }

        public void setIsMissingPrice(String isMissingPrice) {
            this.isMissingPrice = isMissingPrice;
        }
    }
}

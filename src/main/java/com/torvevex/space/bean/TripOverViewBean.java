/*
 * Carries a trip summary report: one RptTripSummaryBean holding amount totals, brand, comm and
 * customer counts, top-customer fields, quantity totals, a missing-price marker and a list of
 * exchange-rate entries. Each exchange-rate entry pairs a currency code with a sell rate and a
 * sync timestamp. The outer bean only stores and returns the summary; no value is computed,
 * converted or checked here, and every figure is a String.
 */
package com.torvevex.space.bean;

import java.util.List;

public class TripOverViewBean {


    /**
     * Null until set, so readers must check it before reaching into the summary's fields.
     */
    private RptTripSummaryBean rptTripSummary;

    public RptTripSummaryBean getRptTripSummary() {
        return rptTripSummary;
    }

    public void setRptTripSummary(RptTripSummaryBean rptTripSummary) {
        this.rptTripSummary = rptTripSummary;
    }

    /**
     * Static nested, so it can be built and filled without an outer TripOverViewBean.
     */
    public static class RptTripSummaryBean {
        /**
         * The amount fields carry no currency code of their own; any conversion using
         * exchangeRateArray is left to callers.
         */
        private String amountAr;
        private String amountRr;
        private String amountRp;
        private String cntBrand;
        private String cntComm;
        private String cntCustomer;
        private String topBkCust;
        /**
         * Top-customer fields come in pairs, topBkCust with topBkQty and topArCust with
         * topArAmount; nothing here keeps the members of each pair in step.
         */
        private String topBkQty;
        private String topArCust;
        private String topArAmount;
        private String isMissingPrice;
        /**
         * Stored and returned by reference with no copy; it may be null as well as empty, and
         * callers must handle both.
         */
        private List<ExchangeRateArrayBean> exchangeRateArray;
        private String bkQtyTotal;
        private String pcQtyTotal;
        private String  epQtyTotal;



        public String getAmountAr() {
            return amountAr;
        }

        public void setAmountAr(String amountAr) {
            this.amountAr = amountAr;
        }

        public String getIsMissingPrice() {
            return isMissingPrice;
        }

        public void setIsMissingPrice(String isMissingPrice) {
            this.isMissingPrice = isMissingPrice;
        }


        public String getAmountRr() {
            return amountRr;
        }

        public void setAmountRr(String amountRr) {
            this.amountRr = amountRr;
        }

        public String getAmountRp() {
            return amountRp;
        }

        public void setAmountRp(String amountRp) {
            this.amountRp = amountRp;
        }


        public String getBkQtyTotal() {
            return bkQtyTotal;
        }

        public void setBkQtyTotal(String bkQtyTotal) {
            this.bkQtyTotal = bkQtyTotal;
        }

        public String getPcQtyTotal() {
            return pcQtyTotal;
        }

        public void setPcQtyTotal(String pcQtyTotal) {
            this.pcQtyTotal = pcQtyTotal;
        }

        public String getEpQtyTotal() {
            return epQtyTotal;
        }

        public void setEpQtyTotal(String epQtyTotal) {
            this.epQtyTotal = epQtyTotal;
        }

        public String getCntBrand() {
            return cntBrand;
        }

        public void setCntBrand(String cntBrand) {
            this.cntBrand = cntBrand;
        }

        public String getCntComm() {
            return cntComm;
        }

        public void setCntComm(String cntComm) {
            this.cntComm = cntComm;
        }

        public String getCntCustomer() {
            return cntCustomer;
        }

        public void setCntCustomer(String cntCustomer) {
            this.cntCustomer = cntCustomer;
        }

        public String getTopBkCust() {
            return topBkCust;
        }

        public void setTopBkCust(String topBkCust) {
            this.topBkCust = topBkCust;
        }

        public String getTopBkQty() {
            return topBkQty;
        }

        public void setTopBkQty(String topBkQty) {
            this.topBkQty = topBkQty;
        }

        public String getTopArCust() {
            return topArCust;
        }

        public void setTopArCust(String topArCust) {
            this.topArCust = topArCust;
        }

        public String getTopArAmount() {
            return topArAmount;
        }

        public void setTopArAmount(String topArAmount) {
            this.topArAmount = topArAmount;
        }


        public List<ExchangeRateArrayBean> getExchangeRateArray() {
            return exchangeRateArray;
        }

        public void setExchangeRateArray(List<ExchangeRateArrayBean> exchangeRateArray) {
            this.exchangeRateArray = exchangeRateArray;
        }

        /**
         * exchangeRateSell is text and syncDatetime is an unparsed string, so the caller decides
         * how to parse and apply them; this class performs no conversion.
         */
        public static class ExchangeRateArrayBean {

            private String currencyCode;
            private String exchangeRateSell;
            private String syncDatetime;

            public String getCurrencyCode() {
                return currencyCode;
            }

            public void setCurrencyCode(String currencyCode) {
                this.currencyCode = currencyCode;
            }

            public String getExchangeRateSell() {
                return exchangeRateSell;
            }

            public void setExchangeRateSell(String exchangeRateSell) {
                this.exchangeRateSell = exchangeRateSell;
            }

            public String getSyncDatetime() {
                return syncDatetime;
            }

            public void setSyncDatetime(String syncDatetime) {
                this.syncDatetime = syncDatetime;
            }
        }
    }
}

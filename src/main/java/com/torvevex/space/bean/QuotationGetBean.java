/*
 * Wraps a list of quotation entries, each keyed by brand, commodity and spec ids and carrying a
 * quotation type, a price, its currency, an exchange rate and a sync timestamp, all as strings.
 * The class only stores values; no conversion or validation happens here.
 */
package com.torvevex.space.bean;

import java.util.List;

public class QuotationGetBean {


    /**
     * Left null until set, so readers must check for null as well as for an empty list; the getter
     * returns the stored instance, not a copy.
     */
    private List<CmQuotationArrayBean> cmQuotationArray;

    public List<CmQuotationArrayBean> getCmQuotationArray() {
        return cmQuotationArray;
    }

    public void setCmQuotationArray(List<CmQuotationArrayBean> cmQuotationArray) {
        this.cmQuotationArray = cmQuotationArray;
    }

    public static class CmQuotationArrayBean {

        private String qoType;
        private String cmBrandId;
        private String cmCommId;
        private String cmSpecId;
        private String priceQo;
        private String currencyCode;
        /**
         * Price and rate are separate text fields, so any converted price has to be computed by
         * the caller after parsing both.
         */
        private String exchangeRate;
        /**
         * Kept as text in whatever format the sender supplies; nothing here parses it.
         */
        private String syncDatetime;

        public String getQoType() {
            return qoType;
        }

        public void setQoType(String qoType) {
            this.qoType = qoType;
        }

        public String getCmBrandId() {
            return cmBrandId;
        }

        public void setCmBrandId(String cmBrandId) {
            this.cmBrandId = cmBrandId;
        }

        public String getCmCommId() {
            return cmCommId;
        }

        public void setCmCommId(String cmCommId) {
            this.cmCommId = cmCommId;
        }

        public String getCmSpecId() {
            return cmSpecId;
        }

        public void setCmSpecId(String cmSpecId) {
            this.cmSpecId = cmSpecId;
        }

        public String getPriceQo() {
            return priceQo;
        }

        public void setPriceQo(String priceQo) {
            this.priceQo = priceQo;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getExchangeRate() {
            return exchangeRate;
        }

        public void setExchangeRate(String exchangeRate) {
            this.exchangeRate = exchangeRate;
        }

        public String getSyncDatetime() {
            return syncDatetime;
        }

        public void setSyncDatetime(String syncDatetime) {
            this.syncDatetime = syncDatetime;
        }
    }
}

/*
 * Groups a user id, commodity and spec ids, a customer id and a base currency code with a nested
 * object of four flag strings. Both levels are plain holders with no constructors beyond the
 * default. The nested QuotationTypeBean must therefore be created and set separately, or
 * quotationType stays null. No field is validated or converted.
 */
package com.torvevex.space.bean;

public class QuotationPostBean {

    private String sysUserId;
    private String cmCommId;
    private String cmSpecId;
    private String csCustomerId;
    private String baseCurrencyCode;
    /**
     * Null unless setQuotationType is called; nothing in this class creates a default instance.
     */
    private QuotationTypeBean quotationType;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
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

    public String getCsCustomerId() {
        return csCustomerId;
    }

    public void setCsCustomerId(String csCustomerId) {
        this.csCustomerId = csCustomerId;
    }

    public String getBaseCurrencyCode() {
        return baseCurrencyCode;
    }

    public void setBaseCurrencyCode(String baseCurrencyCode) {
        this.baseCurrencyCode = baseCurrencyCode;
    }

    public QuotationTypeBean getQuotationType() {
        return quotationType;
    }

    public void setQuotationType(QuotationTypeBean quotationType) {
        this.quotationType = quotationType;
    }

    public static class QuotationTypeBean {

        /**
         * The four flags are strings rather than booleans, so the values meaning on and off are
         * fixed by whoever fills the bean; this class accepts any text, including null.
         */
        private String shouldCmSell;
        private String shouldCmCost;
        private String shouldBkCust;
        private String shouldBkLast;

        public String getShouldBkCust() {
            return shouldBkCust;
        }

        public void setShouldBkCust(String shouldBkCust) {
            this.shouldBkCust = shouldBkCust;
        }

        public String getShouldBkLast() {
            return shouldBkLast;
        }

        public void setShouldBkLast(String shouldBkLast) {
            this.shouldBkLast = shouldBkLast;
        }

        public String getShouldCmSell() {
            return shouldCmSell;
        }

        public void setShouldCmSell(String shouldCmSell) {
            this.shouldCmSell = shouldCmSell;
        }

        public String getShouldCmCost() {
            return shouldCmCost;
        }

        public void setShouldCmCost(String shouldCmCost) {
            this.shouldCmCost = shouldCmCost;
        }
    }
}

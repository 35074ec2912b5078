/*
 * Pairs a state string with one nested object of summary amounts, which are all stored as text
 * through plain accessors. Nothing links the two: the nested object stays null unless it is set,
 * whatever state holds.
 */
package com.torvevex.space.bean;

public class EpSum {

    private String state;
    /**
     * Null until set, so callers should read state and check for null before using this object.
     */
    private EpExpPdSumBean epExpPdSum;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public EpExpPdSumBean getEpExpPdSum() {
        return epExpPdSum;
    }

    public void setEpExpPdSum(EpExpPdSumBean epExpPdSum) {
        this.epExpPdSum = epExpPdSum;
    }

    public static class EpExpPdSumBean {

        /**
         * amount and amountDisc are separate strings that share the single currencyCode field, and
         * neither is derived from the other here.
         */
        private String amount;
        private String amountDisc;
        private String currencyCode;
        /**
         * pkgQty is also text, so callers must parse it.
         */
        private String pkgQty;

        public String getPkgQty() {
            return pkgQty;
        }

        public void setPkgQty(String pkgQty) {
            this.pkgQty = pkgQty;
        }

        public String getAmount() {
            return amount;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public String getAmountDisc() {
            return amountDisc;
        }

        public void setAmountDisc(String amountDisc) {
            this.amountDisc = amountDisc;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }
}

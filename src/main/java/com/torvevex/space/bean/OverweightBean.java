/*
 * Groups a state string, one summary object and a list of row objects, all plain string holders.
 * The summary and each row carry their own currencyCode, and nothing here computes the summary
 * from the rows or checks that they agree, so any totals are exactly what was set. Every amount,
 * weight and quantity is a String, so no arithmetic can be done on these beans without parsing
 * first.
 */
package com.torvevex.space.bean;

import java.util.List;

public class OverweightBean {

    /**
     * Null until set; no value of it is interpreted inside this class.
     */
    private String state;

    /**
     * A single object, not a list: even when rows use different currencyCode values, this bean has
     * room for only one summary currency.
     */
    private EpSrcSumBean epSrcSum;

    /**
     * Null until set; the list reference passed to the setter is the one this bean holds and
     * returns.
     */
    private List<EpSrcRvwArrayBean> epSrcRvwArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public EpSrcSumBean getEpSrcSum() {
        return epSrcSum;
    }

    public void setEpSrcSum(EpSrcSumBean epSrcSum) {
        this.epSrcSum = epSrcSum;
    }

    public List<EpSrcRvwArrayBean> getEpSrcRvwArray() {
        return epSrcRvwArray;
    }

    public void setEpSrcRvwArray(List<EpSrcRvwArrayBean> epSrcRvwArray) {
        this.epSrcRvwArray = epSrcRvwArray;
    }

    /**
     * amount and amountDisc are kept as separate strings, and nothing here derives one from the
     * other, so the caller must set both.
     */
    public static class EpSrcSumBean {
        private String amount;
        private String amountDisc;
        private String currencyCode;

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

    /**
     * One row. refModule and refId pair up here the same way as in PayMentBean's
     * RpPaymentItemArrayBean, and payeeId, payeeCode and payeeName use the same names as in
     * RpPaymentBean, so values can be carried across by name.
     */
    public static class EpSrcRvwArrayBean {
        private String refModule;
        private String refId;
        private String refNo;
        private String refDatetime;
        private String payeeId;
        private String payeeCode;
        private String payeeName;
        private String customerName;
        /**
         * owc/owcDisc and itc/itcDisc are pairs kept as independent strings; nothing relates them
         * to each other or ties them to amountAp, amountRp or amountCoupon.
         */
        private String owc;
        private String owcDisc;
        private String itc;
        private String itcDisc;
        private String amountAp;
        private String amountRp;
        private String amountCoupon;
        private String currencyCode;
        /**
         * weight and epQty are strings, unlike the int epQty in OrderActivityBean, so moving a
         * value between them needs a conversion. For example, int 2 becomes "2", and
         * Integer.parseInt on non-numeric text throws NumberFormatException.
         */
        private String weight;
        private String epQty;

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

        public String getRefNo() {
            return refNo;
        }

        public void setRefNo(String refNo) {
            this.refNo = refNo;
        }

        public String getRefDatetime() {
            return refDatetime;
        }

        public void setRefDatetime(String refDatetime) {
            this.refDatetime = refDatetime;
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

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getOwc() {
            return owc;
        }

        public void setOwc(String owc) {
            this.owc = owc;
        }

        public String getOwcDisc() {
            return owcDisc;
        }

        public void setOwcDisc(String owcDisc) {
            this.owcDisc = owcDisc;
        }

        public String getItc() {
            return itc;
        }

        public void setItc(String itc) {
            this.itc = itc;
        }

        public String getItcDisc() {
            return itcDisc;
        }

        public void setItcDisc(String itcDisc) {
            this.itcDisc = itcDisc;
        }

        public String getAmountAp() {
            return amountAp;
        }

        public void setAmountAp(String amountAp) {
            this.amountAp = amountAp;
        }

        public String getAmountRp() {
            return amountRp;
        }

        public void setAmountRp(String amountRp) {
            this.amountRp = amountRp;
        }

        public String getAmountCoupon() {
            return amountCoupon;
        }

        public void setAmountCoupon(String amountCoupon) {
            this.amountCoupon = amountCoupon;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getWeight() {
            return weight;
        }

        public void setWeight(String weight) {
            this.weight = weight;
        }

        public String getEpQty() {
            return epQty;
        }

        public void setEpQty(String epQty) {
            this.epQty = epQty;
        }
    }
}

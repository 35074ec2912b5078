/*
 * Holds a two-level result: a state string plus one nested trade record, which in turn nests a
 * parameter holder with a single order string. Every level is a mutable holder with a no-argument
 * constructor and paired accessors. A caller builds it top-down, creating the inner objects and
 * passing each to the outer setter, and reads it by chaining getters such as
 * getPpTrade().getPpParams().getOrderStr(). Any link left unset is null, so each step of that
 * chain can throw on an incomplete object.
 */
package com.torvevex.space.bean;

public class AliPayAnthReturnBean {

    private String state;
    /**
     * Null until setPpTrade is called. The getter returns this same instance, so changes made
     * through it show up when read through the outer object.
     */
    private PpTradeBean ppTrade;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public PpTradeBean getPpTrade() {
        return ppTrade;
    }

    public void setPpTrade(PpTradeBean ppTrade) {
        this.ppTrade = ppTrade;
    }

    /**
     * Static nested, so it can be created without an outer instance. Nine of its ten fields are
     * text, including the trade date-time and status, so any parsing or comparison of them is left
     * to the caller.
     */
    public static class PpTradeBean {

        private String ppPartnerCode;
        private String ppTradeType;
        private String ppTradeNo;
        private String ppPreTradeNo;
        private String ppOutTradeNo;
        private String ppRefundNo;
        private String ppOutRefundNo;
        private String ppTradeDatetime;
        private String ppTradeStatus;
        private PpParamsBean ppParams;

        public String getPpPartnerCode() {
            return ppPartnerCode;
        }

        public void setPpPartnerCode(String ppPartnerCode) {
            this.ppPartnerCode = ppPartnerCode;
        }

        public String getPpTradeType() {
            return ppTradeType;
        }

        public void setPpTradeType(String ppTradeType) {
            this.ppTradeType = ppTradeType;
        }

        public String getPpTradeNo() {
            return ppTradeNo;
        }

        public void setPpTradeNo(String ppTradeNo) {
            this.ppTradeNo = ppTradeNo;
        }

        public String getPpPreTradeNo() {
            return ppPreTradeNo;
        }

        public void setPpPreTradeNo(String ppPreTradeNo) {
            this.ppPreTradeNo = ppPreTradeNo;
        }

        public String getPpOutTradeNo() {
            return ppOutTradeNo;
        }

        public void setPpOutTradeNo(String ppOutTradeNo) {
            this.ppOutTradeNo = ppOutTradeNo;
        }

        public String getPpRefundNo() {
            return ppRefundNo;
        }

        public void setPpRefundNo(String ppRefundNo) {
            this.ppRefundNo = ppRefundNo;
        }

        public String getPpOutRefundNo() {
            return ppOutRefundNo;
        }

        public void setPpOutRefundNo(String ppOutRefundNo) {
            this.ppOutRefundNo = ppOutRefundNo;
        }

        public String getPpTradeDatetime() {
            return ppTradeDatetime;
        }

        public void setPpTradeDatetime(String ppTradeDatetime) {
            this.ppTradeDatetime = ppTradeDatetime;
        }

        public String getPpTradeStatus() {
            return ppTradeStatus;
        }

        public void setPpTradeStatus(String ppTradeStatus) {
            this.ppTradeStatus = ppTradeStatus;
        }

        public PpParamsBean getPpParams() {
            return ppParams;
        }

        public void setPpParams(PpParamsBean ppParams) {
            this.ppParams = ppParams;
        }

        /**
         * Wraps one string. The order string comes back exactly as it was set, with no encoding or
         * checks applied here.
         */
        public static class PpParamsBean {

            private String orderStr;

            public String getOrderStr() {
                return orderStr;
            }

            public void setOrderStr(String orderStr) {
                this.orderStr = orderStr;
            }
        }
    }
}

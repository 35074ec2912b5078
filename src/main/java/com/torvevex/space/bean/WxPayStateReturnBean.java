/*
 * Carries a status text together with one payment record. The record's fields hold payment ids, a
 * partner code, and the trade type, number, date/time and status, all as text. Setters store the
 * given reference and getters return it, and every field, including the nested payment, stays null
 * until set.
 */
package com.torvevex.space.bean;

public class WxPayStateReturnBean {

    private String state;
    /**
     * Null unless set, so a reply carrying only state leaves getRpPayment() returning null; check
     * it before reading its fields.
     */
    private RpPaymentBean rpPayment;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public RpPaymentBean getRpPayment() {
        return rpPayment;
    }

    public void setRpPayment(RpPaymentBean rpPayment) {
        this.rpPayment = rpPayment;
    }

    public static class RpPaymentBean {

        private String rpPaymentId;
        private String paymentNo;
        private String ppPartnerCode;
        private String ppTradeType;
        private String ppTradeNo;
        private String ppPreTradeNo;
        /**
         * Date/time kept as text in whatever form the sender used; nothing here parses or converts
         * it.
         */
        private String ppTradeDatetime;
        /**
         * Independent of the outer state field; both are stored exactly as received and this class
         * maps neither onto the other.
         */
        private String ppTradeStatus;

        public String getRpPaymentId() {
            return rpPaymentId;
        }

        public void setRpPaymentId(String rpPaymentId) {
            this.rpPaymentId = rpPaymentId;
        }

        public String getPaymentNo() {
            return paymentNo;
        }

        public void setPaymentNo(String paymentNo) {
            this.paymentNo = paymentNo;
        }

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
    }
}

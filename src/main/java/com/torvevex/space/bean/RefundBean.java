/*
 * Holds five strings named for a refund record: refund number, payment number, refunded amount,
 * description and partner code. Each has a plain getter and setter, and all five start null.
 */
package com.torvevex.space.bean;

public class RefundBean {

    private String refundNo;
    private String paymentNo;
    /**
     * The amount is kept as text with no numeric check or scale, so a value such as "12.50" comes
     * back exactly as it was set.
     */
    private String amountRefund;
    private String refundDesc;
    private String ppPartnerCode;

    public String getRefundNo() {
        return refundNo;
    }

    public void setRefundNo(String refundNo) {
        this.refundNo = refundNo;
    }

    public String getPaymentNo() {
        return paymentNo;
    }

    public void setPaymentNo(String paymentNo) {
        this.paymentNo = paymentNo;
    }

    public String getAmountRefund() {
        return amountRefund;
    }

    public void setAmountRefund(String amountRefund) {
        this.amountRefund = amountRefund;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getPpPartnerCode() {
        return ppPartnerCode;
    }

    public void setPpPartnerCode(String ppPartnerCode) {
        this.ppPartnerCode = ppPartnerCode;
    }
}

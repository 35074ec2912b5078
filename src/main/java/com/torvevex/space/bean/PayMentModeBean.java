/*
 * Holds a status string, at most one user coupon and a list of payment modes as plain mutable data
 * with no logic. Callers fill it through the setters and read it back through the getters. The
 * outer object owns one UsrCouponBean and a list of PaymentModeArrayBean entries, and both nested
 * types are built the same way. No constructor is declared, so every field stays null until its
 * setter runs, and nothing here checks or converts any value.
 */
package com.torvevex.space.bean;

import java.util.List;

public class PayMentModeBean {

    private String state;

    private UsrCouponBean usrCoupon;

    /**
     * The list is stored and returned by reference, so later changes to the list passed in, or to
     * the list the getter returns, show up in this object.
     */
    private List<PaymentModeArrayBean> paymentModeArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public UsrCouponBean getUsrCoupon() {
        return usrCoupon;
    }

    public void setUsrCoupon(UsrCouponBean usrCoupon) {
        this.usrCoupon = usrCoupon;
    }

    public List<PaymentModeArrayBean> getPaymentModeArray() {
        return paymentModeArray;
    }

    public void setPaymentModeArray(List<PaymentModeArrayBean> paymentModeArray) {
        this.paymentModeArray = paymentModeArray;
    }

    /**
     * Every field of the coupon is a String, including the two amounts, the expiry date and the
     * usable flag. Reading them as numbers, dates or a boolean is left to the caller, and a
     * malformed value is kept exactly as given.
     */
    public static class UsrCouponBean {
        private String usrCouponId;
        private String typeCode;
        private String typeName;
        private String expiryDate;
        private String amountMin;
        private String amountCoupon;
        private String currencyCode;
        /**
         * Held as text rather than a boolean, and not tied to unusableReason, so either may be set
         * without the other.
         */
        private String isUsable;
        private String unusableReason;

        public String getUsrCouponId() {
            return usrCouponId;
        }

        public void setUsrCouponId(String usrCouponId) {
            this.usrCouponId = usrCouponId;
        }

        public String getTypeCode() {
            return typeCode;
        }

        public void setTypeCode(String typeCode) {
            this.typeCode = typeCode;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }

        public String getAmountMin() {
            return amountMin;
        }

        public void setAmountMin(String amountMin) {
            this.amountMin = amountMin;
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

        public String getIsUsable() {
            return isUsable;
        }

        public void setIsUsable(String isUsable) {
            this.isUsable = isUsable;
        }

        public String getUnusableReason() {
            return unusableReason;
        }

        public void setUnusableReason(String unusableReason) {
            this.unusableReason = unusableReason;
        }
    }

    /**
     * Holds three String fields for each payment mode entry; duplicate entries in the enclosing
     * list are not detected.
     */
    public static class PaymentModeArrayBean {
        private String partnerCode;
        private String partnerName;
        private String shortName;

        public String getPartnerCode() {
            return partnerCode;
        }

        public void setPartnerCode(String partnerCode) {
            this.partnerCode = partnerCode;
        }

        public String getPartnerName() {
            return partnerName;
        }

        public void setPartnerName(String partnerName) {
            this.partnerName = partnerName;
        }

        public String getShortName() {
            return shortName;
        }

        public void setShortName(String shortName) {
            this.shortName = shortName;
        }
    }
}

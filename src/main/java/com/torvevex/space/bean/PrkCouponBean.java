/*
 * Holds a state string and a list of coupon entries, with every coupon attribute stored as plain
 * text, amounts and the expiry date included. Only the nested entry class implements Serializable,
 * so a single entry can go through Java serialization while the outer class does not implement
 * that interface. The class does no parsing or validation; each value is kept exactly as it was
 * set.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class PrkCouponBean {

    private String state;
    /**
     * Null until the setter runs; the getter returns this same list, so a caller that adds or
     * removes entries changes the bean's own contents.
     */
    private List<UsrPkrCouponArrayBean> usrPkrCouponArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<UsrPkrCouponArrayBean> getUsrPkrCouponArray() {
        return usrPkrCouponArray;
    }

    public void setUsrPkrCouponArray(List<UsrPkrCouponArrayBean> usrPkrCouponArray) {
        this.usrPkrCouponArray = usrPkrCouponArray;
    }

    public static class UsrPkrCouponArrayBean implements Serializable{

        private String currencyCode;
        /**
         * Amounts are text, so any arithmetic or comparison against amountMin must parse first,
         * and a null or non-numeric value only fails at that point.
         */
        private String amountCoupon;
        private String expiryDate;
        private String amountMin;
        private String usrCouponId;
        /**
         * Usability is a String, not a boolean, and nothing here ties it to unusableReason; both
         * keep whatever values were set, including null.
         */
        private String isUsable;
        private String typeCode;
        private String typeName;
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
}

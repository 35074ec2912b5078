/*
 * Wraps a list of user coupons, each with a type name, a coupon amount, a minimum amount and an
 * expiry date, all held as Strings. Neither the wrapper nor the row type implements Serializable,
 * unlike the row types in FrcListBean and CsCustContact.
 */
package com.torvevex.space.bean;

import java.util.List;

public class CouponList {

    private List<UsrCouponArrayBean> usrCouponArray;

    public List<UsrCouponArrayBean> getUsrCouponArray() {
        return usrCouponArray;
    }

    public void setUsrCouponArray(List<UsrCouponArrayBean> usrCouponArray) {
        this.usrCouponArray = usrCouponArray;
    }

    public static class UsrCouponArrayBean {

        private String typeName;
        /**
         * Amounts and the expiry date are unparsed text, so comparing amountCoupon with amountMin
         * or checking expiry needs a conversion first.
         */
        private String amountCoupon;
        private String amountMin;
        private String expiryDate;

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }

        public String getAmountCoupon() {
            return amountCoupon;
        }

        public void setAmountCoupon(String amountCoupon) {
            this.amountCoupon = amountCoupon;
        }

        public String getAmountMin() {
            return amountMin;
        }

        public void setAmountMin(String amountMin) {
            this.amountMin = amountMin;
        }

        public String getExpiryDate() {
            return expiryDate;
        }

        public void setExpiryDate(String expiryDate) {
            this.expiryDate = expiryDate;
        }
    }
}

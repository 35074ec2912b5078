/*
 * Wraps a state string and one UserCustBean. The nested type repeats four of LinkCustBean's fields
 * but has no sysUserId. The two types are unrelated classes, so values must be copied field by
 * field to move data between them.
 */
package com.torvevex.space.bean;

public class LinkCustReturnBean {

    /**
     * state :
     * userCust : {"mpUserId":"string","csCustomerId":"string","customerName":"string","csSupplierId":"string"}
     */

    private String state;
    /**
     * Null until setUserCust runs, so test it before reading nested fields.
     */
    private UserCustBean userCust;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public UserCustBean getUserCust() {
        return userCust;
    }

    public void setUserCust(UserCustBean userCust) {
        this.userCust = userCust;
    }

    /**
     * Static nested type whose field names match the keys of the sample above. Renaming one breaks
     * that match.
     */
    public static class UserCustBean {
        /**
         * mpUserId : string
         * csCustomerId : string
         * customerName : string
         * csSupplierId : string
         */

        private String mpUserId;
        private String csCustomerId;
        private String customerName;
        private String csSupplierId;

        public String getMpUserId() {
            return mpUserId;
        }

        public void setMpUserId(String mpUserId) {
            this.mpUserId = mpUserId;
        }

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getCsSupplierId() {
            return csSupplierId;
        }

        public void setCsSupplierId(String csSupplierId) {
            this.csSupplierId = csSupplierId;
        }
    }
}

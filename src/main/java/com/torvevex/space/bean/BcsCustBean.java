/*
 * Wraps one list of records, each pairing a brand, item and spec id with a customer id, a customer
 * name and a quantity. It has no state field, so the list is its only content, and it is null
 * until setBkBcsCustArray is called.
 */
package com.torvevex.space.bean;

import java.util.List;

public class BcsCustBean {


    private List<BkBcsCustArrayBean> bkBcsCustArray;

    public List<BkBcsCustArrayBean> getBkBcsCustArray() {
        return bkBcsCustArray;
    }

    public void setBkBcsCustArray(List<BkBcsCustArrayBean> bkBcsCustArray) {
        this.bkBcsCustArray = bkBcsCustArray;
    }

    /**
     * Nothing stops two rows from naming the same customer and spec. The class keeps whatever rows
     * the list holds, duplicates included.
     */
    public static class BkBcsCustArrayBean {

        private String cmBrandId;
        private String cmCommId;
        private String cmSpecId;
        private String csCustomerId;
        private String customerName;
        /**
         * The quantity stays a string, so totalling several rows, such as 2 and 3 giving 5, needs
         * parsing by the caller.
         */
        private String bkQty;

        public String getCmBrandId() {
            return cmBrandId;
        }

        public void setCmBrandId(String cmBrandId) {
            this.cmBrandId = cmBrandId;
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

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getBkQty() {
            return bkQty;
        }

        public void setBkQty(String bkQty) {
            this.bkQty = bkQty;
        }
    }
}

/*
 * Wraps a list of customer entries, each holding a customer id and name plus two status texts. The
 * wrapper and the entries both implement Serializable. The list is stored and returned by
 * reference, and everything is null until set.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java serialization uses one computed from the class shape,
 * and adding or removing fields changes it.
 */
public class bkHeaderArray implements Serializable {


    private List<BkListArrayBean> bkListArray;

    public List<BkListArrayBean> getBkListArray() {
        return bkListArray;
    }

    public void setBkListArray(List<BkListArrayBean> bkListArray) {
        this.bkListArray = bkListArray;
    }

    /**
     * Static nested type, so an entry can be created and serialized on its own with no reference
     * to a wrapper.
     */
    public static class BkListArrayBean implements Serializable {

        private String rrStatus;
        private String epStatus;
        private String csCustomerId;
        private String customerName;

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

        public String getEpStatus() {
            return epStatus;
        }

        public void setEpStatus(String epStatus) {
            this.epStatus = epStatus;
        }

        public String getRrStatus() {
            return rrStatus;
        }

        public void setRrStatus(String rrStatus) {
            this.rrStatus = rrStatus;
        }
    }
}

/*
 * Holds one nested BkListBean record of four String fields behind plain getters and setters, with
 * no checks or conversion, and both the holder and the record implement Serializable.
 */
package com.torvevex.space.bean;

import java.io.Serializable;

public class SaveBkReturn implements Serializable {
    private BkListBean bkList;

    /**
     * Returns null until setBkList has been called.
     */
    public BkListBean getBkList() {
        return bkList;
    }

    public void setBkList(BkListBean bkList) {
        this.bkList = bkList;
    }

    /**
     * Static, so it can be built without a SaveBkReturn instance; its four fields start null and
     * stay null until their setters run.
     */
    public static class BkListBean implements Serializable {
        private String csCustomerId;
        private String rrStatus;
        private String customerName;
        private String epStatus;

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

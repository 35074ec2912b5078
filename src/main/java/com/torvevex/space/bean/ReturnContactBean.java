/*
 * Wraps a state string and a nested customer object that carries only a customer id. getCsCustomer
 * returns null until it is set, so reading the id needs a null check on the wrapper first.
 */
package com.torvevex.space.bean;

public class ReturnContactBean {

    private String state;
    private CsCustomerBean csCustomer;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public CsCustomerBean getCsCustomer() {
        return csCustomer;
    }

    public void setCsCustomer(CsCustomerBean csCustomer) {
        this.csCustomer = csCustomer;
    }

    public static class CsCustomerBean {

        private String csCustomerId;

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }
    }
}

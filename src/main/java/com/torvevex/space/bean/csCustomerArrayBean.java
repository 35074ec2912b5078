/*
 * Wraps a list of customer entries, each with a customer id and name, a supplier id, a balance and
 * its currency code, all as strings. Only the entries implement Serializable; the wrapper itself
 * does not. The list is stored and returned by reference and is null until set.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Unlike its entries, this wrapper does not implement Serializable, so Java serialization of the
 * wrapper object itself fails with NotSerializableException.
 */
public class csCustomerArrayBean{

    private List<CsCustomerArrayBean> csCustomerArray;

    public List<CsCustomerArrayBean> getCsCustomerArray() {
        return csCustomerArray;
    }

    public void setCsCustomerArray(List<CsCustomerArrayBean> csCustomerArray) {
        this.csCustomerArray = csCustomerArray;
    }

    /**
     * Static nested type, so entries exist and serialize without any wrapper instance.
     */
    public static class CsCustomerArrayBean implements Serializable{
        private String csCustomerId;
        private String customerName;
        private String csSupplierId;
        /**
         * Balance text is paired with currencyCode and nothing parses or converts it; "250.00"
         * stays text until a caller parses it.
         */
        private String balance;
        private String currencyCode;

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

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }
}

/*
 * Wraps a user id around one customer record, and that record owns a list of contact entries. The
 * customer carries a name, an entity status, and a balance and currency code that are both kept as
 * text. Each contact entry has the same fields as SaveCustContactBean apart from the two owner
 * ids. Only the innermost contact type implements Serializable, so a single entry can be
 * serialized on its own but the two outer types cannot.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class SaveCustomerBean {

    private String sysUserId;
    private CsCustomerBean csCustomer;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public CsCustomerBean getCsCustomer() {
        return csCustomer;
    }

    public void setCsCustomer(CsCustomerBean csCustomer) {
        this.csCustomer = csCustomer;
    }

    public static class CsCustomerBean {

        private String csCustomerId;
        private String customerName;
        /**
         * The balance is text that goes with currencyCode, and no arithmetic is done on it in this
         * class.
         */
        private String balance;
        private String currencyCode;
        private String entityStatus;
        /**
         * The contact list starts null rather than empty, so code that iterates it must handle
         * null. Here a missing list and an empty list are two different states.
         */
        private List<CsCustContactArrayBean> csCustContactArray;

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

        public String getEntityStatus() {
            return entityStatus;
        }

        public void setEntityStatus(String entityStatus) {
            this.entityStatus = entityStatus;
        }

        public List<CsCustContactArrayBean> getCsCustContactArray() {
            return csCustContactArray;
        }

        public void setCsCustContactArray(List<CsCustContactArrayBean> csCustContactArray) {
            this.csCustContactArray = csCustContactArray;
        }

        /**
         * This type implements Serializable while the two types that enclose it do not.
         */
        public static class CsCustContactArrayBean implements Serializable {

            /**
             * The contact id has no initializer and starts null, unlike the six name and address
             * fields below it.
             */
            private String csCustContactId;
            /**
             * The six name and address fields start as empty strings. A freshly constructed entry
             * therefore returns "" for getCityName() but null for getDefaultFlag().
             */
            private String contactName = "";
            private String mobilePhone = "";
            private String countryName = "";
            private String provinceName = "";
            private String cityName = "";
            private String countyName = "";
            private String address = "";
            /**
             * Like the id, the flag and the status start null, and a caller that needs a value
             * must set them.
             */
            private String defaultFlag;
            private String entityStatus;

            public String getCsCustContactId() {
                return csCustContactId;
            }

            public void setCsCustContactId(String csCustContactId) {
                this.csCustContactId = csCustContactId;
            }

            public String getContactName() {
                return contactName;
            }

            public void setContactName(String contactName) {
                this.contactName = contactName;
            }

            public String getMobilePhone() {
                return mobilePhone;
            }

            public void setMobilePhone(String mobilePhone) {
                this.mobilePhone = mobilePhone;
            }

            public String getCountryName() {
                return countryName;
            }

            public void setCountryName(String countryName) {
                this.countryName = countryName;
            }

            public String getProvinceName() {
                return provinceName;
            }

            public void setProvinceName(String provinceName) {
                this.provinceName = provinceName;
            }

            public String getCityName() {
                return cityName;
            }

            public void setCityName(String cityName) {
                this.cityName = cityName;
            }

            public String getCountyName() {
                return countyName;
            }

            public void setCountyName(String countyName) {
                this.countyName = countyName;
            }

            public String getAddress() {
                return address;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            public String getDefaultFlag() {
                return defaultFlag;
            }

            public void setDefaultFlag(String defaultFlag) {
                this.defaultFlag = defaultFlag;
            }

            public String getEntityStatus() {
                return entityStatus;
            }

            public void setEntityStatus(String entityStatus) {
                this.entityStatus = entityStatus;
            }
        }
    }
}

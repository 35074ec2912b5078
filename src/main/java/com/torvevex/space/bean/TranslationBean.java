/*
 * Pairs a state string with one nested object. That object holds a contact name, a phone, and an
 * address split into province, city, county and a free-text line. The nested type has no country,
 * id, flag or status fields, so copying it into one of the save beans leaves those fields
 * untouched. Every field starts null, and sysResolveAddr stays null until it is set.
 */
package com.torvevex.space.bean;

public class TranslationBean {

    private String state;
    /**
     * This class does not tie any state value to whether sysResolveAddr is present, so callers
     * must check both.
     */
    private SysResolveAddrBean sysResolveAddr;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public SysResolveAddrBean getSysResolveAddr() {
        return sysResolveAddr;
    }

    public void setSysResolveAddr(SysResolveAddrBean sysResolveAddr) {
        this.sysResolveAddr = sysResolveAddr;
    }

    public static class SysResolveAddrBean {

        private String contactName;
        private String mobilePhone;
        private String provinceName;
        private String cityName;
        private String countyName;
        private String address;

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
    }
}

/*
 * Carries a single contact record tied only to a user id, with no customer id. The record holds a
 * contact id, name, phone, country, province, city and county, an address line, a default flag and
 * an entity status. All eleven fields are plain strings that start null and are returned exactly
 * as set.
 */
package com.torvevex.space.bean;

public class SaveUserContact {

    private String sysUserId;
    /**
     * The field name usrContactId matches the one in usrContactArrayBean's rows, not the
     * csCustContactId used by the customer-side beans.
     */
    private String usrContactId;
    private String contactName;
    private String mobilePhone;
    private String countryName;
    private String provinceName;
    private String cityName;
    private String countyName;
    private String address;
    /**
     * Default flag and status are unchecked strings, and nothing in this class ties one contact's
     * flag to another's.
     */
    private String defaultFlag;
    private String entityStatus;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getUsrContactId() {
        return usrContactId;
    }

    public void setUsrContactId(String usrContactId) {
        this.usrContactId = usrContactId;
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

/*
 * Holds area code, mobile phone and pin code as separate strings. The area code is never joined to
 * the phone number here, so callers get both parts exactly as set.
 */
package com.torvevex.space.bean;

public class RegisterBean {

    private String areaCode;
    private String mobilePhone;
    private String pinCode;

    public String getAreaCode() {
        return areaCode;
    }

    public void setAreaCode(String areaCode) {
        this.areaCode = areaCode;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getPinCode() {
        return pinCode;
    }

    public void setPinCode(String pinCode) {
        this.pinCode = pinCode;
    }
}

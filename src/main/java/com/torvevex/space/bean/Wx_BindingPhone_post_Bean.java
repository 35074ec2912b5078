/*
 * Groups an area code and mobile phone with an image name and four Wx-prefixed ids and tokens,
 * seven strings in all. Nothing is derived or checked: each getter returns exactly what its setter
 * stored, and unset fields are null.
 */
package com.torvevex.space.bean;

public class Wx_BindingPhone_post_Bean {

    /**
     * Area code and phone stay separate, as in RegisterBean, and nothing here joins them.
     */
    private String areaCode;
    private String mobilePhone;
    private String imageName;
    private String wxOpenId;
    private String wxUnionId;
    /**
     * Both tokens are plain string fields, with no expiry or refresh logic attached to them in
     * this class.
     */
    private String wxAccessToken;
    private String wxRefreshToken;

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

    public String getImageName() {
        return imageName;
    }

    public void setImageName(String imageName) {
        this.imageName = imageName;
    }

    public String getWxOpenId() {
        return wxOpenId;
    }

    public void setWxOpenId(String wxOpenId) {
        this.wxOpenId = wxOpenId;
    }

    public String getWxUnionId() {
        return wxUnionId;
    }

    public void setWxUnionId(String wxUnionId) {
        this.wxUnionId = wxUnionId;
    }

    public String getWxAccessToken() {
        return wxAccessToken;
    }

    public void setWxAccessToken(String wxAccessToken) {
        this.wxAccessToken = wxAccessToken;
    }

    public String getWxRefreshToken() {
        return wxRefreshToken;
    }

    public void setWxRefreshToken(String wxRefreshToken) {
        this.wxRefreshToken = wxRefreshToken;
    }
}

/*
 * Carries one flat set of String fields (ids, expiryDatetime, isEnable, minNoOfCust, commChanged)
 * plus a list of MpGpConfSpecArrayBean entries, each pairing a cmSpecId with a priceGp and
 * currencyCode. Methods only read or write one field and no value is parsed, so format and range
 * checks belong to whoever fills or reads the bean.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class SaveGroupBean implements Serializable {
    private String sysUserId;
    private String mpGpConfId;
    /**
     * expiryDatetime is an opaque String; comparing two values as text only orders them correctly
     * if both share one fixed-width format.
     */
    private String expiryDatetime;
    private String isEnable;
    private String cdTripId;
    /**
     * minNoOfCust is a String, so a value like "3" must be parsed before comparing it to a count,
     * and a non-numeric value is stored without complaint.
     */
    private String minNoOfCust;
    private String cmBrandId;
    private String cmCommId;
    private String commChanged;
    /**
     * Null until set; the getter returns this same list object, so adding entries through it
     * changes this bean.
     */
    private List<MpGpConfSpecArrayBean> mpGpConfSpecArray;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getMpGpConfId() {
        return mpGpConfId;
    }

    public void setMpGpConfId(String mpGpConfId) {
        this.mpGpConfId = mpGpConfId;
    }

    public String getExpiryDatetime() {
        return expiryDatetime;
    }

    public void setExpiryDatetime(String expiryDatetime) {
        this.expiryDatetime = expiryDatetime;
    }

    public String getIsEnable() {
        return isEnable;
    }

    public void setIsEnable(String isEnable) {
        this.isEnable = isEnable;
    }

    public String getCdTripId() {
        return cdTripId;
    }

    public void setCdTripId(String cdTripId) {
        this.cdTripId = cdTripId;
    }

    public String getMinNoOfCust() {
        return minNoOfCust;
    }

    public void setMinNoOfCust(String minNoOfCust) {
        this.minNoOfCust = minNoOfCust;
    }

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

    public String getCommChanged() {
        return commChanged;
    }

    public void setCommChanged(String commChanged) {
        this.commChanged = commChanged;
    }

    public List<MpGpConfSpecArrayBean> getMpGpConfSpecArray() {
        return mpGpConfSpecArray;
    }

    public void setMpGpConfSpecArray(List<MpGpConfSpecArrayBean> mpGpConfSpecArray) {
        this.mpGpConfSpecArray = mpGpConfSpecArray;
    }

    /**
     * No cmCommId is held per entry, so whether a cmSpecId belongs to the outer cmCommId is not
     * checked here.
     */
    public static class MpGpConfSpecArrayBean implements Serializable {
        private String mpGpConfSpecId;
        private String cmSpecId;
        private String priceGp;
        private String currencyCode;

        public String getMpGpConfSpecId() {
            return mpGpConfSpecId;
        }

        public void setMpGpConfSpecId(String mpGpConfSpecId) {
            this.mpGpConfSpecId = mpGpConfSpecId;
        }

        public String getCmSpecId() {
            return cmSpecId;
        }

        public void setCmSpecId(String cmSpecId) {
            this.cmSpecId = cmSpecId;
        }

        public String getPriceGp() {
            return priceGp;
        }

        public void setPriceGp(String priceGp) {
            this.priceGp = priceGp;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }
}

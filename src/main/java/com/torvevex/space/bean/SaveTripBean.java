/*
 * Groups string values tied to one cdTripId with a list of CmCommCtryLinkArrayBean entries in a
 * single mutable, Serializable object. Every scalar, including isEnable and expiryDatetime, is
 * text that is not parsed or validated. The list is stored and returned by reference.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also serializes cmCommCtryLinkArray, so the list object and each element
 * must be serializable; the nested bean implements Serializable, which meets that need for the
 * elements, while the List implementation is chosen by the caller.
 */
public class SaveTripBean implements Serializable {

    private String mpBkConfId;
    private String expiryDatetime;
    /**
     * A String rather than a boolean, so no set of accepted values is enforced here.
     */
    private String isEnable;
    private String cdTripId;
    private String countryCode;
    private String defFromBk;
    private String sysUserId;
    private String selectType;
    /**
     * Null until set; the setter keeps the caller's list itself, so adding to or removing from
     * that list afterwards changes what this bean holds and what gets serialized.
     */
    private List<CmCommCtryLinkArrayBean> cmCommCtryLinkArray;

    public String getSysUserId() {
        return sysUserId;
    }

    public String getSelectType() {
        return selectType;
    }

    public void setSelectType(String selectType) {
        this.selectType = selectType;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getMpBkConfId() {
        return mpBkConfId;
    }

    public void setMpBkConfId(String mpBkConfId) {
        this.mpBkConfId = mpBkConfId;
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

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

    public String getDefFromBk() {
        return defFromBk;
    }

    public void setDefFromBk(String defFromBk) {
        this.defFromBk = defFromBk;
    }

    public List<CmCommCtryLinkArrayBean> getCmCommCtryLinkArray() {
        return cmCommCtryLinkArray;
    }

    public void setCmCommCtryLinkArray(List<CmCommCtryLinkArrayBean> cmCommCtryLinkArray) {
        this.cmCommCtryLinkArray = cmCommCtryLinkArray;
    }

    /**
     * Holds link, brand and comm ids plus an entityStatus for one entry, storing and returning
     * text only, like the outer bean.
     */
    public static class CmCommCtryLinkArrayBean implements Serializable {

        private String cmCommCtryLinkId;
        private String cmBrandId;
        private String cmCommId;
        /**
         * Free text with no checked values; the bean does not tie it to any of the id fields.
         */
        private String entityStatus;

        public String getEntityStatus() {
            return entityStatus;
        }

        public void setEntityStatus(String entityStatus) {
            this.entityStatus = entityStatus;
        }

        public String getCmCommCtryLinkId() {
            return cmCommCtryLinkId;
        }

        public void setCmCommCtryLinkId(String cmCommCtryLinkId) {
            this.cmCommCtryLinkId = cmCommCtryLinkId;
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
    }
}

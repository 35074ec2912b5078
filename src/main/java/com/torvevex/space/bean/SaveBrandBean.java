/*
 * Carries a sysUserId, a currentDatetime string and one nested CmBrandBean holding a brand id and
 * name; every method is a plain getter or setter with no validation.
 */
package com.torvevex.space.bean;

/**
 * Unlike the other outer beans in these files, neither this class nor CmBrandBean implements
 * Serializable, so Java object serialization of an instance is not supported.
 */
public class SaveBrandBean {
    private String sysUserId;
    private String currentDatetime;
    private CmBrandBean cmBrand;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getCurrentDatetime() {
        return currentDatetime;
    }

    public void setCurrentDatetime(String currentDatetime) {
        this.currentDatetime = currentDatetime;
    }

    public CmBrandBean getCmBrand() {
        return cmBrand;
    }

    public void setCmBrand(CmBrandBean cmBrand) {
        this.cmBrand = cmBrand;
    }

    public static class CmBrandBean {
        private String cmBrandId;
        private String brandName;

        public String getCmBrandId() {
            return cmBrandId;
        }

        public void setCmBrandId(String cmBrandId) {
            this.cmBrandId = cmBrandId;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }
    }
}

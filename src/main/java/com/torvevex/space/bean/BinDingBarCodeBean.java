/*
 * Flat data holder tying one barCode string to a sysUserId and to brand, spu and sku ID/name
 * pairs. Every field is a String, null until set, with no checks or conversion.
 */
package com.torvevex.space.bean;

public class BinDingBarCodeBean {

    private String sysUserId;
    /**
     * Kept as given; nothing here checks its length, digits or check digit.
     */
    private String barCode;
    private String cmBrandId;
    private String brandName;
    /**
     * Each ID is stored separately from its name, so a pair stays consistent only if the callers
     * of the setters keep it so.
     */
    private String cmSpuId;
    private String spuName;
    private String cmSkuId;
    private String skuName;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getBarCode() {
        return barCode;
    }

    public void setBarCode(String barCode) {
        this.barCode = barCode;
    }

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

    public String getCmSpuId() {
        return cmSpuId;
    }

    public void setCmSpuId(String cmSpuId) {
        this.cmSpuId = cmSpuId;
    }

    public String getSpuName() {
        return spuName;
    }

    public void setSpuName(String spuName) {
        this.spuName = spuName;
    }

    public String getCmSkuId() {
        return cmSkuId;
    }

    public void setCmSkuId(String cmSkuId) {
        this.cmSkuId = cmSkuId;
    }

    public String getSkuName() {
        return skuName;
    }

    public void setSkuName(String skuName) {
        this.skuName = skuName;
    }
}

/*
 * Wraps one CmBcBean, a holder of eight string fields, inside SaveBcsBean. Both implement
 * Serializable, so the pair can be written together with Java object serialization. Every field
 * reads null until its setter runs, and no setter validates its input.
 */
package com.torvevex.space.bean;

import java.io.Serializable;

public class SaveBcsBean implements Serializable {

    /**
     * Null until setCmBc is called; a null reference is serialized as null, not as an empty
     * CmBcBean.
     */
    private CmBcBean cmBc;

    public CmBcBean getCmBc() {
        return cmBc;
    }

    public void setCmBc(CmBcBean cmBc) {
        this.cmBc = cmBc;
    }

    /**
     * Static nested, so it is created with new SaveBcsBean.CmBcBean() apart from the wrapper and
     * then attached through setCmBc.
     */
    public static class CmBcBean implements Serializable {

        private String cmCommId;
        private String commName;
        private String cmBrandId;
        private String brandName;
        /**
         * Name and extension are separate strings; joining them is left to the caller.
         */
        private String imageName;
        private String extName;
        /**
         * Price is text paired with its own currencyCodeSell. No conversion or format check
         * happens here, so "12.50" and "12,50" are both accepted as given.
         */
        private String priceSell;
        private String currencyCodeSell;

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

        public String getCmCommId() {
            return cmCommId;
        }

        public void setCmCommId(String cmCommId) {
            this.cmCommId = cmCommId;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getImageName() {
            return imageName;
        }

        public void setImageName(String imageName) {
            this.imageName = imageName;
        }

        public String getExtName() {
            return extName;
        }

        public void setExtName(String extName) {
            this.extName = extName;
        }

        public String getPriceSell() {
            return priceSell;
        }

        public void setPriceSell(String priceSell) {
            this.priceSell = priceSell;
        }

        public String getCurrencyCodeSell() {
            return currencyCodeSell;
        }

        public void setCurrencyCodeSell(String currencyCodeSell) {
            this.currencyCodeSell = currencyCodeSell;
        }
    }
}

/*
 * Holds a state string and a list of spec records, each with nine String fields: brand, item and
 * spec ids, two configuration ids, a spec name, two prices and a currency code. Both the outer
 * class and the static nested class implement Serializable, so an instance can be written with
 * Java object serialization as long as the list object assigned is itself serializable. Setters
 * store references without copying or validation.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class shape, and adding or
 * removing fields changes that value.
 */
public class GroupSpecBean implements Serializable{

    private String state;
    /**
     * Stored and returned as the same reference; null and empty stay distinct, and duplicate specs
     * are kept.
     */
    private List<GroupSpecArrayBean> groupSpecArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<GroupSpecArrayBean> getGroupSpecArray() {
        return groupSpecArray;
    }

    public void setGroupSpecArray(List<GroupSpecArrayBean> groupSpecArray) {
        this.groupSpecArray = groupSpecArray;
    }

    /**
     * Being static, the nested class carries no hidden reference to an outer instance, so it
     * serializes on its own fields alone.
     */
    public static class GroupSpecArrayBean implements Serializable{

        private String cmBrandId;
        private String cmCommId;
        private String cmSpecId;
        /**
         * Two configuration keys are stored side by side with no enforced relation between them.
         */
        private String mpGpConfId;
        private String mpGpConfSpecId;
        private String specName;
        /**
         * Both prices are text and must be parsed before any comparison or arithmetic.
         */
        private String priceSell;
        private String priceGp;
        private String currencyCode;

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

        public String getCmSpecId() {
            return cmSpecId;
        }

        public void setCmSpecId(String cmSpecId) {
            this.cmSpecId = cmSpecId;
        }

        public String getMpGpConfId() {
            return mpGpConfId;
        }

        public void setMpGpConfId(String mpGpConfId) {
            this.mpGpConfId = mpGpConfId;
        }

        public String getMpGpConfSpecId() {
            return mpGpConfSpecId;
        }

        public void setMpGpConfSpecId(String mpGpConfSpecId) {
            this.mpGpConfSpecId = mpGpConfSpecId;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getPriceSell() {
            return priceSell;
        }

        public void setPriceSell(String priceSell) {
            this.priceSell = priceSell;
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

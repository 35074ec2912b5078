/*
 * Describes a cart as a summary bean plus a list of line beans. The summary holds totals, a
 * currency code, a count and a missing-price marker; each line holds ids and names for brand, comm
 * and spec with quantity, cost, currency and image fields. All values are Strings, totals are not
 * recomputed from the lines, and nothing here ties the summary to the list. Only the line type
 * implements Serializable.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Neither this class nor PcCartSumBean implements Serializable, so Java serialization of a whole
 * cart fails with NotSerializableException; PcCartArrayBean items can be serialized on their own.
 */
public class ShoppingCartBean {

    private PcCartSumBean pcCartSum;
    private List<PcCartArrayBean> pcCartArray;

    public PcCartSumBean getPcCartSum() {
        return pcCartSum;
    }

    public void setPcCartSum(PcCartSumBean pcCartSum) {
        this.pcCartSum = pcCartSum;
    }

    /**
     * Returns the stored list itself, so edits made through it change this cart's lines directly.
     */
    public List<PcCartArrayBean> getPcCartArray() {
        return pcCartArray;
    }

    public void setPcCartArray(List<PcCartArrayBean> pcCartArray) {
        this.pcCartArray = pcCartArray;
    }

    public static class PcCartSumBean {

        private String cartQtyTotal;
        private String amountAp;
        private String currencyCode;
        private String cntCart;
        /**
         * isMissingPrice is a String rather than a boolean; this class fixes no set of accepted
         * values for it.
         */
        private String isMissingPrice;

        /**
         * The accessors for cntCart are spelled getcntCart and setcntCart, with a lowercase c
         * unlike the other pairs; callers must use that exact spelling.
         */
        public String getcntCart() {
            return cntCart;
        }

        public void setcntCart(String cntCart) {
            this.cntCart = cntCart;
        }

        public String getCartQtyTotal() {
            return cartQtyTotal;
        }

        public void setCartQtyTotal(String cartQtyTotal) {
            this.cartQtyTotal = cartQtyTotal;
        }

        public String getAmountAp() {
            return amountAp;
        }

        public void setAmountAp(String amountAp) {
            this.amountAp = amountAp;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getIsMissingPrice() {
            return isMissingPrice;
        }

        public void setIsMissingPrice(String isMissingPrice) {
            this.isMissingPrice = isMissingPrice;
        }
    }

    /**
     * Serializable with no declared serialVersionUID, so the JVM computes one from the class
     * shape; adding, removing or retyping fields changes it and stops older serialized instances
     * from being read back.
     */
    public static class PcCartArrayBean  implements Serializable {

        private String pcCartId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * cartQty and priceCost are text; a line total such as "2" times "3.50" must be parsed and
         * multiplied by the caller to give 7.00.
         */
        private String cartQty;
        private String priceCost;
        private String currencyCode;
        private String imageName;
        private String extName;

        public String getPcCartId() {
            return pcCartId;
        }

        public void setPcCartId(String pcCartId) {
            this.pcCartId = pcCartId;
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

        public String getCmSpecId() {
            return cmSpecId;
        }

        public void setCmSpecId(String cmSpecId) {
            this.cmSpecId = cmSpecId;
        }

        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getCartQty() {
            return cartQty;
        }

        public void setCartQty(String cartQty) {
            this.cartQty = cartQty;
        }

        public String getPriceCost() {
            return priceCost;
        }

        public void setPriceCost(String priceCost) {
            this.priceCost = priceCost;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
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
    }
}

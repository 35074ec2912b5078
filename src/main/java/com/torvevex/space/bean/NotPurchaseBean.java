/*
 * Models a pending cart as one summary object (PcCartSumBean) and a list of pending line items
 * (PcPendingArrayBean); the field names match the keys in the sample structure in the class
 * comment. The outer class and both nested types implement Serializable, so the whole object graph
 * can go through Java serialization, provided the List assigned to pcPendingArray is itself a
 * serializable implementation. All figures are Strings. The summary's counts and amount are stored
 * as provided and never recomputed from the item list, so keeping them consistent is up to the
 * caller.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class NotPurchaseBean implements Serializable {


    /**
     * pcCartSum : {"cntCart":"1","cartQtyTotal":"1","amountAp":"5650","currencyCode":"JPY","isMissingPrice":"N"}
     * pcPendingArray : [{"pcCartId":"1","cmBrandId":"1","brandName":"xxx","cmCommId":"xxx","commName":"xxx","cmSpecId":"xxx","specName":"xxx","pdQty":"1","cartQty":"1","priceCost":"5650","currencyCode":"JPY","imageName":"san_01","extName":"jpg"}]
     */

    private PcCartSumBean pcCartSum;
    /**
     * Stays null until set and is stored by reference, so getPcPendingArray returns the same list
     * and edits to it change this bean.
     */
    private List<PcPendingArrayBean> pcPendingArray;

    public PcCartSumBean getPcCartSum() {
        return pcCartSum;
    }

    public void setPcCartSum(PcCartSumBean pcCartSum) {
        this.pcCartSum = pcCartSum;
    }

    public List<PcPendingArrayBean> getPcPendingArray() {
        return pcPendingArray;
    }

    public void setPcPendingArray(List<PcPendingArrayBean> pcPendingArray) {
        this.pcPendingArray = pcPendingArray;
    }

    /**
     * cntCart, cartQtyTotal and amountAp are totals given as text. In the sample, one item with
     * cartQty 1 and priceCost 5650 lines up with amountAp 5650, but nothing here enforces that
     * relation.
     */
    public static class PcCartSumBean  implements Serializable {
        /**
         * cntCart : 1
         * cartQtyTotal : 1
         * amountAp : 5650
         * currencyCode : JPY
         * isMissingPrice : N
         */

        private String cntCart;
        private String cartQtyTotal;
        private String amountAp;
        private String currencyCode;
        /**
         * This is a text flag ("N" in the sample), so tests should use string equals rather than a
         * boolean check.
         */
        private String isMissingPrice;


        /**
         * The accessor names use a lowercase c after get and set, so callers must use getcntCart
         * and setcntCart exactly. Bean introspection still derives the property name cntCart from
         * them.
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
     * Holds one pending line keyed by pcCartId. pdQty and cartQty are separate quantities, and the
     * bean does not relate one to the other.
     */
    public static class PcPendingArrayBean  implements Serializable {
        /**
         * pcCartId : 1
         * cmBrandId : 1
         * brandName : xxx
         * cmCommId : xxx
         * commName : xxx
         * cmSpecId : xxx
         * specName : xxx
         * pdQty : 1
         * cartQty : 1
         * priceCost : 5650
         * currencyCode : JPY
         * imageName : san_01
         * extName : jpg
         */

        private String pcCartId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        private String pdQty;
        private String cartQty;
        /**
         * priceCost is read with this item's own currencyCode, and the bean does no conversion.
         */
        private String priceCost;
        private String currencyCode;
        private String imageName;
        /**
         * imageName and extName are stored apart, and the sample has no dot in either ("san_01"
         * and "jpg"), so code that needs a full file name must join them itself.
         */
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

        public String getPdQty() {
            return pdQty;
        }

        public void setPdQty(String pdQty) {
            this.pdQty = pdQty;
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

/*
 * Carries a sysUserId and an mpBkHeaderId together with a list of MpBkCommArrayBean lines holding
 * item, spec, quantity and price data. Every value, bkQty and priceSell included, is a String.
 * Whoever builds the object must format numbers as text, and whoever reads it must parse them.
 * Nothing here checks any value.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ModAddBkBean {
    /**
     * sysUserId : string
     * mpBkHeaderId : string
     * mpBkCommArray : [{"mpBkCommId":"string","cmBrandId":"string","brandName":"string","cmCommId":"string","commName":"string","cmSpecId":"string","specName":"string","bkQty":"string","priceSell":"string","currencyCode":"string"}]
     */

    private String sysUserId;
    private String mpBkHeaderId;
    /**
     * The list is held by reference, so lines added to the caller's list after setMpBkCommArray
     * also appear here. It is null until set.
     */
    private List<MpBkCommArrayBean> mpBkCommArray;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getMpBkHeaderId() {
        return mpBkHeaderId;
    }

    public void setMpBkHeaderId(String mpBkHeaderId) {
        this.mpBkHeaderId = mpBkHeaderId;
    }

    public List<MpBkCommArrayBean> getMpBkCommArray() {
        return mpBkCommArray;
    }

    public void setMpBkCommArray(List<MpBkCommArrayBean> mpBkCommArray) {
        this.mpBkCommArray = mpBkCommArray;
    }


    /**
     * Line type with ten String fields matching the sample keys. mpBkCommId is kept on each line,
     * while the header id lives only on the outer object.
     */
    public static class MpBkCommArrayBean {
        /**
         * mpBkCommId : string
         * cmBrandId : string
         * brandName : string
         * cmCommId : string
         * commName : string
         * cmSpecId : string
         * specName : string
         * bkQty : string
         * priceSell : string
         * currencyCode : string
         */

        private String mpBkCommId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        private String bkQty;
        /**
         * priceSell and currencyCode are separate strings that nothing pairs, so a price like
         * "12.50" has no meaning without its currencyCode. A line total needs both bkQty and
         * priceSell parsed as decimals: for example, "3" and "12.50" give 37.50.
         */
        private String priceSell;
        private String currencyCode;

        /**
         * The accessors are ordered differently from the fields. The order has no effect on
         * behavior.
         */
        public String getSpecName() {
            return specName;
        }

        public void setSpecName(String specName) {
            this.specName = specName;
        }

        public String getCommName() {
            return commName;
        }

        public void setCommName(String commName) {
            this.commName = commName;
        }

        public String getBrandName() {
            return brandName;
        }

        public void setBrandName(String brandName) {
            this.brandName = brandName;
        }

        public String getMpBkCommId() {
            return mpBkCommId;
        }

        public void setMpBkCommId(String mpBkCommId) {
            this.mpBkCommId = mpBkCommId;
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

        public String getCmSpecId() {
            return cmSpecId;
        }

        public void setCmSpecId(String cmSpecId) {
            this.cmSpecId = cmSpecId;
        }

        public String getBkQty() {
            return bkQty;
        }

        public void setBkQty(String bkQty) {
            this.bkQty = bkQty;
        }

        public String getPriceSell() {
            return priceSell;
        }

        public void setPriceSell(String priceSell) {
            this.priceSell = priceSell;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }
    }
}

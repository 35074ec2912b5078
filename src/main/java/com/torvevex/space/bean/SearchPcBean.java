/*
 * Holds a state string and a list of SchPcArrayBean rows. Each row joins trip, supplier, header
 * and product text values with a quantity, a cost price and its currency. Values go in through
 * setters and come out through getters unchanged; nothing is parsed, validated or computed, so
 * pcQty and priceCost stay text. The list and every field are null until set, and the list is
 * stored by reference.
 */
package com.torvevex.space.bean;

import java.util.List;

public class SearchPcBean {

    private String state;
    /**
     * Kept as given: null and empty lists both pass through, and rows keep whatever order the
     * caller put them in.
     */
    private List<SchPcArrayBean> schPcArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<SchPcArrayBean> getSchPcArray() {
        return schPcArray;
    }

    public void setSchPcArray(List<SchPcArrayBean> schPcArray) {
        this.schPcArray = schPcArray;
    }

    /**
     * Flat row in which the trip, supplier and header ids sit next to the product fields on every
     * row, so grouping rows by header or trip means comparing the pcHeaderId or cdTripId strings.
     */
    public static class SchPcArrayBean {

        private String cdTripId;
        private String tripName;
        private String csSupplierId;
        private String supplierName;
        /**
         * Text with no format enforced, so sorting or comparing dates needs parsing by the caller.
         */
        private String pcDate;
        private String pcHeaderId;
        private String cmBrandId;
        private String brandName;
        private String cmSpuId;
        private String spuName;
        private String cmSkuId;
        private String skuName;
        private String imageName;
        private String extName;
        /**
         * A per-row quantity held as text; any total across rows has to be parsed and summed by
         * the caller.
         */
        private String pcQty;
        /**
         * currencyCode is the only currency field on the row, so it applies to priceCost; each row
         * holds one cost amount.
         */
        private String priceCost;
        private String currencyCode;

        public String getPcHeaderId() {
            return pcHeaderId;
        }

        public void setPcHeaderId(String pcHeaderId) {
            this.pcHeaderId = pcHeaderId;
        }

        public String getCsSupplierId() {
            return csSupplierId;
        }

        public void setCsSupplierId(String csSupplierId) {
            this.csSupplierId = csSupplierId;
        }

        public String getSupplierName() {
            return supplierName;
        }

        public void setSupplierName(String supplierName) {
            this.supplierName = supplierName;
        }

        public String getPcDate() {
            return pcDate;
        }

        public void setPcDate(String pcDate) {
            this.pcDate = pcDate;
        }

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
        }

        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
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

        public String getPcQty() {
            return pcQty;
        }

        public void setPcQty(String pcQty) {
            this.pcQty = pcQty;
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
    }
}

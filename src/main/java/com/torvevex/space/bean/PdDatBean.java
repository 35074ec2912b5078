/*
 * Wraps one PcPendingBean record through a single getter/setter pair, with no status field. The
 * record holds thirteen String fields: identifiers, names, two quantities, a cost, a currency code
 * and image naming. It has no constructor, validation or logic, so each field is null until set
 * and numeric text is kept as given.
 */
package com.torvevex.space.bean;

public class PdDatBean {

    /**
     * Null until setPcPending runs, so callers reading through getPcPending need a null check
     * before touching the record.
     */
    private PcPendingBean pcPending;

    public PcPendingBean getPcPending() {
        return pcPending;
    }

    public void setPcPending(PcPendingBean pcPending) {
        this.pcPending = pcPending;
    }

    public static class PcPendingBean {
        private String pcCartId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * pdQty and cartQty are two separate Strings. Nothing here compares them, caps one by the
         * other or parses either, so a value such as 5 set against 3 is stored as given.
         */
        private String pdQty;
        private String cartQty;
        /**
         * Held as a String, so any arithmetic, such as multiplying by cartQty, happens outside
         * this class after parsing.
         */
        private String priceCost;
        private String currencyCode;
        /**
         * The image name and extension are separate fields and are not combined here.
         */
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

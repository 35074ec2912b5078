/*
 * Represents a response made of a state string and one purchase header, which in turn owns a list
 * of item lines. The nesting is three levels deep: NotPurchaseListBean holds a PcHeaderBean, and
 * PcHeaderBean holds a list of PcCommArrayBean, reached from outside as
 * NotPurchaseListBean.PcHeaderBean.PcCommArrayBean. Header totals such as pcQtyTotal and the two
 * amounts are stored as given text and never derived from the item list. Unlike NotPurchaseBean,
 * none of these classes implements Serializable.
 */
package com.torvevex.space.bean;

import java.util.List;

public class NotPurchaseListBean {


    /**
     * No set of values is defined here, so callers compare state with equals against whatever the
     * producer sends.
     */
    private String state;
    /**
     * Stays null until setPcHeader is called and is stored by reference.
     */
    private PcHeaderBean pcHeader;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public PcHeaderBean getPcHeader() {
        return pcHeader;
    }

    public void setPcHeader(PcHeaderBean pcHeader) {
        this.pcHeader = pcHeader;
    }

    /**
     * This is a static nested class. The supplier and trip ids sit beside their display names
     * (supplierName and tripName), and nothing here keeps each id and name in step.
     */
    public static class PcHeaderBean {
        private String pcHeaderId;
        private String csSupplierId;
        private String supplierName;
        /**
         * pcDate is plain text, and no date format is enforced here.
         */
        private String pcDate;
        private String cdTripId;
        private String tripName;
        /**
         * The class holds two amount and currency pairs: amountRp goes with currencyCodeRp, and
         * amountAp goes with currencyCodeAp. Each amount must be read with its own code, because
         * the two codes may differ and the bean does no conversion.
         */
        private String amountRp;
        private String currencyCodeRp;
        private String pcQtyTotal;
        private String amountAp;
        private String currencyCodeAp;
        /**
         * Stays null until set, and getPcCommArray returns the same list instance rather than a
         * copy.
         */
        private List<PcCommArrayBean> pcCommArray;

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

        public String getAmountRp() {
            return amountRp;
        }

        public void setAmountRp(String amountRp) {
            this.amountRp = amountRp;
        }

        public String getCurrencyCodeRp() {
            return currencyCodeRp;
        }

        public void setCurrencyCodeRp(String currencyCodeRp) {
            this.currencyCodeRp = currencyCodeRp;
        }

        public String getPcQtyTotal() {
            return pcQtyTotal;
        }

        public void setPcQtyTotal(String pcQtyTotal) {
            this.pcQtyTotal = pcQtyTotal;
        }

        public String getAmountAp() {
            return amountAp;
        }

        public void setAmountAp(String amountAp) {
            this.amountAp = amountAp;
        }

        public String getCurrencyCodeAp() {
            return currencyCodeAp;
        }

        public void setCurrencyCodeAp(String currencyCodeAp) {
            this.currencyCodeAp = currencyCodeAp;
        }

        public List<PcCommArrayBean> getPcCommArray() {
            return pcCommArray;
        }

        public void setPcCommArray(List<PcCommArrayBean> pcCommArray) {
            this.pcCommArray = pcCommArray;
        }

        /**
         * pcHeaderId appears both here and on the enclosing header, and nothing keeps the two
         * equal, so code that moves items between headers must update it. Quantities and prices
         * use four decimals in the sample, so pcQty "10.0000" times priceCost "1800.0000" gives
         * 18000 only after numeric parsing, for example with BigDecimal.
         */
        public static class PcCommArrayBean {
            /**
             * pcCommId : 1
             * pcHeaderId : 1
             * cmBrandId : 1
             * cmCommId : xx
             * cmSpecId : xx
             * specName : 50ML*2
             * pcQty : 10.0000
             * priceCost : 1800.0000
             * currencyCode : JPY
             * ivQty : 2000
             * imageName : san_01
             * extName : jpg
             */

            private String pcCommId;
            private String pcHeaderId;
            private String cmBrandId;
            /**
             * brandName and commName are absent from the sample above, so they stay null unless a
             * setter fills them.
             */
            private String brandName;
            private String cmCommId;
            private String commName;
            private String cmSpecId;
            private String specName;
            private String pcQty;
            private String priceCost;
            private String currencyCode;
            /**
             * The sample writes ivQty as a whole number ("2000"), unlike pcQty's four decimals, so
             * parsing code should accept both forms.
             */
            private String ivQty;
            private String imageName;
            private String extName;

            public String getPcCommId() {
                return pcCommId;
            }

            public void setPcCommId(String pcCommId) {
                this.pcCommId = pcCommId;
            }

            public String getPcHeaderId() {
                return pcHeaderId;
            }

            public void setPcHeaderId(String pcHeaderId) {
                this.pcHeaderId = pcHeaderId;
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

            public String getIvQty() {
                return ivQty;
            }

            public void setIvQty(String ivQty) {
                this.ivQty = ivQty;
            }
        }
    }
}

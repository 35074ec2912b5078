/*
 * Describes one commodity with its specs and suppliers as a tree. The top holds a status text, one
 * brand/commodity record and a supplier list; the record holds a list of specs, and each spec
 * holds a list of SKU bar-code entries. Data is reached downward through getters, e.g.
 * getCmBc().getCmSpecArray().get(0).getCmSkuBarCodeArray(), and each step returns null unless that
 * level was set. Every class in the tree implements Serializable, lists and nested objects are
 * stored and returned by reference, and no value is checked or computed.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class cmSpecArrayBean implements Serializable {

    /**
     * Status text beside the payload; nothing here ties it to whether cmBc or csSupplierArray are
     * filled.
     */
    private String state;
    private CmBcBean cmBc;
    /**
     * Suppliers hang off the top level, not off a spec, so this structure links them to no
     * particular spec or bar code.
     */
    private List<CsSupplierArrayBean> csSupplierArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public CmBcBean getCmBc() {
        return cmBc;
    }

    public void setCmBc(CmBcBean cmBc) {
        this.cmBc = cmBc;
    }

    public List<CsSupplierArrayBean> getCsSupplierArray() {
        return csSupplierArray;
    }

    public void setCsSupplierArray(List<CsSupplierArrayBean> csSupplierArray) {
        this.csSupplierArray = csSupplierArray;
    }

    /**
     * Brand and commodity record; its cmBrandId and cmCommId are repeated in each spec below, and
     * those copies are set separately, so nothing keeps them equal.
     */
    public static class CmBcBean implements Serializable {

        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String bcName;
        private String imageName;
        private String extName;
        /**
         * Within this class, CmSpecArrayBean is the nested spec type, whose name differs from the
         * top-level cmSpecArrayBean only by the case of its first letter.
         */
        private List<CmSpecArrayBean> cmSpecArray;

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

        public String getBcName() {
            return bcName;
        }

        public void setBcName(String bcName) {
            this.bcName = bcName;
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

        public List<CmSpecArrayBean> getCmSpecArray() {
            return cmSpecArray;
        }

        public void setCmSpecArray(List<CmSpecArrayBean> cmSpecArray) {
            this.cmSpecArray = cmSpecArray;
        }

        /**
         * One spec of the commodity; its image name and extension are its own fields, and there is
         * no fallback here to the commodity-level image when they are empty.
         */
        public static class CmSpecArrayBean implements Serializable {

            private String cmSpecId;
            private String cmBrandId;
            private String cmCommId;
            private String specName;
            private String imageName;
            private String extName;
            /**
             * Price is text with its own currency code and nothing parses it; "12.50" and its
             * currency stay two strings, so any sum or comparison must parse the price and match
             * currencies first.
             */
            private String priceSell;
            private String currencyCodeSell;
            /**
             * Null until set; a spec can carry several bar-code entries, and duplicates are not
             * filtered here.
             */
            private List<CmSkuBarCodeArrayBean> cmSkuBarCodeArray;

            public String getCmSpecId() {
                return cmSpecId;
            }

            public void setCmSpecId(String cmSpecId) {
                this.cmSpecId = cmSpecId;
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

            public String getSpecName() {
                return specName;
            }

            public void setSpecName(String specName) {
                this.specName = specName;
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

            public List<CmSkuBarCodeArrayBean> getCmSkuBarCodeArray() {
                return cmSkuBarCodeArray;
            }

            public void setCmSkuBarCodeArray(List<CmSkuBarCodeArrayBean> cmSkuBarCodeArray) {
                this.cmSkuBarCodeArray = cmSkuBarCodeArray;
            }

            /**
             * One bar code tied to a SKU; the ids below are plain text and no link to the
             * enclosing spec's cmSpecId is enforced.
             */
            public static class CmSkuBarCodeArrayBean implements Serializable {

                private String cmSkuBarCodeId;
                private String cmSpuId;
                private String cmSkuId;
                private String barCode;

                public String getCmSkuBarCodeId() {
                    return cmSkuBarCodeId;
                }

                public void setCmSkuBarCodeId(String cmSkuBarCodeId) {
                    this.cmSkuBarCodeId = cmSkuBarCodeId;
                }

                public String getCmSpuId() {
                    return cmSpuId;
                }

                public void setCmSpuId(String cmSpuId) {
                    this.cmSpuId = cmSpuId;
                }

                public String getCmSkuId() {
                    return cmSkuId;
                }

                public void setCmSkuId(String cmSkuId) {
                    this.cmSkuId = cmSkuId;
                }

                public String getBarCode() {
                    return barCode;
                }

                public void setBarCode(String barCode) {
                    this.barCode = barCode;
                }
            }
        }
    }

    /**
     * Supplier entry carrying its own csCustomerId as text, not checked against any other id in
     * the tree.
     */
    public static class CsSupplierArrayBean implements Serializable {

        private String csSupplierId;
        private String supplierName;
        /**
         * Supplier type is free text with no allowed set enforced.
         */
        private String supplierType;
        private String csCustomerId;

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

        public String getSupplierType() {
            return supplierType;
        }

        public void setSupplierType(String supplierType) {
            this.supplierType = supplierType;
        }

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }
    }
}

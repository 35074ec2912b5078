/*
 * The outer object holds a user id, a datetime string, loadCart and loadSum strings and a single
 * PcCartBean, which in turn lists its images as CmCommImageArrayBean entries. All values, quantity
 * and price included, are kept as Strings, and every method only reads or writes one field, so
 * parsing and range checks fall to the calling code. The three classes nest statically and
 * implement Serializable, so each can be created on its own.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape; adding, removing or
 * retyping a field changes it and makes earlier serialized copies fail to load.
 */
public class SaveCartBean implements Serializable {
    private String sysUserId;
    private String currentDatetime;
    /**
     * loadCart and loadSum are stored exactly as given; nothing in this class interprets them.
     */
    private String loadCart;
    private String loadSum;
    private PcCartBean pcCart;

    public String getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(String sysUserId) {
        this.sysUserId = sysUserId;
    }

    public String getCurrentDatetime() {
        return currentDatetime;
    }

    public void setCurrentDatetime(String currentDatetime) {
        this.currentDatetime = currentDatetime;
    }

    public String getLoadCart() {
        return loadCart;
    }

    public void setLoadCart(String loadCart) {
        this.loadCart = loadCart;
    }

    public String getLoadSum() {
        return loadSum;
    }

    public void setLoadSum(String loadSum) {
        this.loadSum = loadSum;
    }

    public PcCartBean getPcCart() {
        return pcCart;
    }

    public void setPcCart(PcCartBean pcCart) {
        this.pcCart = pcCart;
    }

    /**
     * Ids and their names sit side by side here (brand, commodity, spec), and nothing in this
     * class keeps an id and its name in step, so a caller that changes one must change the other
     * itself.
     */
    public static class PcCartBean implements Serializable {
        private String pcCartId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * cartQty and priceCost are Strings, so "2" and "02" are different values here, and any
         * total, such as 2 times "9.50" giving 19.00, needs parsing by the caller first.
         */
        private String cartQty;
        private String priceCost;
        private String currencyCode;
        private String barCode;
        /**
         * Null until setCmCommImageArray is called; the getter hands back this same list, so edits
         * made through it change this bean.
         */
        private List<CmCommImageArrayBean> cmCommImageArray;

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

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

        public List<CmCommImageArrayBean> getCmCommImageArray() {
            return cmCommImageArray;
        }

        public void setCmCommImageArray(List<CmCommImageArrayBean> cmCommImageArray) {
            this.cmCommImageArray = cmCommImageArray;
        }

        /**
         * Each entry has eleven String fields; it shares its simple name with an image type nested
         * in SaveCommodityBean, so code using both must qualify one of them.
         */
        public static class CmCommImageArrayBean implements Serializable {
            /**
             * isCommImage and coverFlag are free-form Strings; no allowed set of values is
             * enforced here.
             */
            private String isCommImage;
            private String cmCommId;
            private String cmCommImageId;
            private String cmSpecId;
            private String coverFlag;
            private String imageName;
            private String extName;
            private String commName;
            private String specName;
            /**
             * The field is capitalized Path while its accessors are getPath and setPath, so a
             * mapper that reads fields sees the key Path and one that reads bean properties sees
             * path.
             */
            private String Path;
            private String entityStatus;

            public String getIsCommImage() {
                return isCommImage;
            }

            public void setIsCommImage(String isCommImage) {
                this.isCommImage = isCommImage;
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

            public String getPath() {
                return Path;
            }

            /**
             * The parameter is lowercase path, which is why the unqualified assignment reaches the
             * field; naming the parameter Path would shadow it and leave the field unchanged.
             */
            public void setPath(String path) {
                Path = path;
            }

            public String getEntityStatus() {
                return entityStatus;
            }

            public void setEntityStatus(String entityStatus) {
                this.entityStatus = entityStatus;
            }

            public String getCmCommImageId() {
                return cmCommImageId;
            }

            public void setCmCommImageId(String cmCommImageId) {
                this.cmCommImageId = cmCommImageId;
            }

            public String getCmCommId() {
                return cmCommId;
            }

            public void setCmCommId(String cmCommId) {
                this.cmCommId = cmCommId;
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

            public String getCoverFlag() {
                return coverFlag;
            }

            public void setCoverFlag(String coverFlag) {
                this.coverFlag = coverFlag;
            }
        }
    }
}

/*
 * Builds a three-level tree. SavaPcBean holds one PcHeaderBean plus loose string values, the
 * header holds a list of PcCommArrayBean items, and each item holds a list of CmCommImageArrayBean
 * images. Every class is a mutable holder whose setters store the given value or list reference
 * without checks or copies, and whose getters hand it back unchanged. The two innermost types
 * implement Serializable, while SavaPcBean and PcHeaderBean do not. Ids that repeat between
 * levels, such as pcHeaderId and cmCommId, are stored independently at each level.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class SavaPcBean {

    /**
     * Null until setPcHeader is called; reaching the items goes through
     * getPcHeader().getPcCommArray(), and either step can yield null.
     */
    private PcHeaderBean pcHeader;
    /**
     * Stored apart from pcHeader.cdTripId; no code here keeps the two in step, so a caller that
     * needs them equal must set both.
     */
    private String lastCdTripId;
    /**
     * loadHeader and loadSum are plain strings; this class attaches no meaning to their values and
     * accepts null or empty text.
     */
    private String loadHeader;
    private String loadSum;
    /**
     * Text, not a date type, so no format or time zone is applied or checked when it is set.
     */
    private String currentDatetime;
    private String sysUserId;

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

    public String getLastCdTripId() {
        return lastCdTripId;
    }

    public void setLastCdTripId(String lastCdTripId) {
        this.lastCdTripId = lastCdTripId;
    }

    public String getLoadHeader() {
        return loadHeader;
    }

    public void setLoadHeader(String loadHeader) {
        this.loadHeader = loadHeader;
    }

    public String getLoadSum() {
        return loadSum;
    }

    public void setLoadSum(String loadSum) {
        this.loadSum = loadSum;
    }

    /**
     * Returns the stored header object itself, so setters called on the returned header change
     * this bean's data directly.
     */
    public PcHeaderBean getPcHeader() {
        return pcHeader;
    }

    public void setPcHeader(PcHeaderBean pcHeader) {
        this.pcHeader = pcHeader;
    }

    /**
     * Static nested, so it can be created with new SavaPcBean.PcHeaderBean() without an outer
     * instance and then attached through setPcHeader.
     */
    public static class PcHeaderBean {

        private String pcHeaderId;
        private String csSupplierId;
        private String supplierName;
        private String csCustomerId;
        private String pcDate;
        private String cdTripId;
        /**
         * Amount held as text, paired with currencyCodeRp. Parsing it with BigDecimal keeps
         * decimals exact: "0.10" stays 0.10, whereas a double holds only an approximation of 0.1.
         */
        private String amountRp;
        /**
         * Header-level currency, kept separately from each item's currencyCode; nothing here
         * checks that they match.
         */
        private String currencyCodeRp;
        /**
         * Null until setPcCommArray is called, and it may also be set to an empty list, so callers
         * iterating it need to handle both cases.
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

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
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

        /**
         * Returns the stored list itself, so adding or removing entries through the result changes
         * this header's items.
         */
        public List<PcCommArrayBean> getPcCommArray() {
            return pcCommArray;
        }

        /**
         * Keeps the caller's list reference rather than a copy, so later changes the caller makes
         * to that list show up here too.
         */
        public void setPcCommArray(List<PcCommArrayBean> pcCommArray) {
            this.pcCommArray = pcCommArray;
        }

        /**
         * Implements Serializable, so Java object serialization can write an item. Doing so also
         * writes cmCommImageArray: its element type is Serializable, but the list object itself
         * must be serializable too, or writeObject throws NotSerializableException.
         */
        public static class PcCommArrayBean implements Serializable {

            private String pcCommId;
            /**
             * Stored apart from PcHeaderBean.pcHeaderId; a caller relying on the item and its
             * header carrying the same id must set both.
             */
            private String pcHeaderId;
            /**
             * Kept as text, so leading zeros such as "0123" survive, which a numeric type would
             * drop.
             */
            private String barCode;
            private String commName;
            private String cmCommId;
            private String cmSpecId;
            private String specName;
            private String brandName;
            private String cmBrandId;
            /**
             * pcQty and priceCost are text, so any arithmetic on them needs parsing first. For
             * example, "3" and "12.50" become 3 × 12.50 = 37.50 once parsed, while a null or
             * non-numeric value makes Integer.parseInt or new BigDecimal throw.
             */
            private String pcQty;
            private String priceCost;
            /**
             * Per-item currency, separate from the header's currencyCodeRp.
             */
            private String currencyCode;
            /**
             * Null until setCmCommImageArray is called; the getter below returns this same list
             * reference, not a copy.
             */
            private List<CmCommImageArrayBean> cmCommImageArray;

            public String getBarCode() {
                return barCode;
            }

            public void setBarCode(String barCode) {
                this.barCode = barCode;
            }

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

            public List<CmCommImageArrayBean> getCmCommImageArray() {
                return cmCommImageArray;
            }

            public void setCmCommImageArray(List<CmCommImageArrayBean> cmCommImageArray) {
                this.cmCommImageArray = cmCommImageArray;
            }

            /**
             * Shares its simple name and its eleven fields with the image type nested in
             * SaveBkBean, but the two are distinct classes. An entry of one cannot be put in the
             * other's list without copying each field, and both cannot be imported by simple name
             * into one source file.
             */
            public static class CmCommImageArrayBean implements Serializable {

                private String commName;
                private String cmSpecId;
                private String specName;
                /**
                 * Name and extension are stored apart; joining them into a file name is left to
                 * the caller, since no separator is fixed here.
                 */
                private String imageName;
                private String extName;
                /**
                 * Capitalised field. Its accessors getPath and setPath form a JavaBeans property
                 * named path, while code reading fields directly by reflection sees the name Path.
                 */
                private String Path;
                private String entityStatus;
                /**
                 * isCommImage and coverFlag are strings rather than booleans, so an unset flag
                 * reads null, not false, and a reader must compare the text.
                 */
                private String isCommImage;
                private String coverFlag;
                /**
                 * Both ids are stored independently of the enclosing item's cmCommId; nothing here
                 * keeps this cmCommId equal to it.
                 */
                private String cmCommImageId;
                private String cmCommId;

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

                public void setPath(String Path) {
                    this.Path = Path;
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
}

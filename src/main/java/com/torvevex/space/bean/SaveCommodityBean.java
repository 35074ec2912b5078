/*
 * Models a nested record: the outer object carries a user id, a datetime string and one CmBcBean,
 * which holds brand and commodity ids and names plus a list of CmSpecArrayBean specs and a list of
 * CmCommImageArrayBeanX images. Each spec in turn lists its own CmCommImageArrayBean images and
 * CmSkuBarCodeArrayBean bar codes, so image data can sit at two levels. Every method reads or
 * writes a single field, leaf values are Strings, and every nested type is static and
 * Serializable. Lists start null and are shared by reference with whoever set or fetched them.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so any field change in this class or its nested types alters
 * the computed one and older serialized copies no longer load.
 */
public class SaveCommodityBean implements Serializable {
    private String sysUserId;
    private String currentDatetime;
    /**
     * Null until setCmBc is called, so a caller walking the tree must check it before reading
     * brand or spec data.
     */
    private CmBcBean cmBc;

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

    public CmBcBean getCmBc() {
        return cmBc;
    }

    public void setCmBc(CmBcBean cmBc) {
        this.cmBc = cmBc;
    }

    /**
     * cmBrandId and cmCommId here are repeated on each spec; nothing checks that a spec's ids
     * match its parent's, so the two can disagree.
     */
    public static class CmBcBean implements Serializable {
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        /**
         * Either list may be null or empty; these are distinct states that only the calling code
         * can tell apart.
         */
        private List<CmSpecArrayBean> cmSpecArray;
        /**
         * Uses CmCommImageArrayBeanX, not the spec-level CmCommImageArrayBean; both have the same
         * eight fields but are separate types, so moving an image between levels means copying it
         * field by field.
         */
        private List<CmCommImageArrayBeanX> cmCommImageArray;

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

        public List<CmSpecArrayBean> getCmSpecArray() {
            return cmSpecArray;
        }

        public void setCmSpecArray(List<CmSpecArrayBean> cmSpecArray) {
            this.cmSpecArray = cmSpecArray;
        }

        public List<CmCommImageArrayBeanX> getCmCommImageArray() {
            return cmCommImageArray;
        }

        public void setCmCommImageArray(List<CmCommImageArrayBeanX> cmCommImageArray) {
            this.cmCommImageArray = cmCommImageArray;
        }

        /**
         * Because it carries its own cmBrandId and cmCommId, a spec handed on alone still names
         * its brand and commodity, provided those were set.
         */
        public static class CmSpecArrayBean implements Serializable {
            private String cmBrandId;
            private String cmCommId;
            private String entityStatus;
            private String cmSpecId;
            private String specName;
            /**
             * priceSell and currencyCodeSell are separate Strings with no link enforced, so a
             * price such as "12.00" only has meaning once the reader pairs it with its currency.
             */
            private String priceSell;
            private String currencyCodeSell;
            /**
             * These imageName and extName sit on the spec itself, apart from the entries in
             * cmCommImageArray, and nothing keeps the two in step.
             */
            private String imageName;
            private String extName;
            private List<CmCommImageArrayBean> cmCommImageArray;
            /**
             * Each bar code entry carries its own entityStatus, so one spec can hold several codes
             * with differing statuses; a repeated barCode is not rejected.
             */
            private List<CmSkuBarCodeArrayBean> cmSkuBarCodeArray;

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

            public String getEntityStatus() {
                return entityStatus;
            }

            public void setEntityStatus(String entityStatus) {
                this.entityStatus = entityStatus;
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

            public List<CmCommImageArrayBean> getCmCommImageArray() {
                return cmCommImageArray;
            }

            public void setCmCommImageArray(List<CmCommImageArrayBean> cmCommImageArray) {
                this.cmCommImageArray = cmCommImageArray;
            }

            /**
             * Spec-level image entry with eight String fields; its simple name matches
             * SaveCartBean's image type, so importing both needs a qualified name.
             */
            public static class CmCommImageArrayBean implements Serializable {
                private String cmCommImageId;
                private String cmCommId;
                private String cmSpecId;
                private String imageName;
                private String extName;
                private String coverFlag;
                private String entityStatus;
                /**
                 * Capitalized Path field with getPath and setPath accessors: a field-based mapper
                 * uses the key Path and a property-based one uses path.
                 */
                private String Path;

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

                public String getPath() {
                    return Path;
                }

                /**
                 * Works unqualified only because the parameter is lowercase; a parameter named
                 * Path would shadow the field and turn this into a self-assignment.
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

            /**
             * Three String fields and no parent ids, so an entry only has meaning inside the
             * cmSkuBarCodeArray of the spec that holds it.
             */
            public static class CmSkuBarCodeArrayBean implements Serializable {
                private String entityStatus;
                private String cmSkuBarCodeId;
                private String barCode;

                public String getEntityStatus() {
                    return entityStatus;
                }

                public void setEntityStatus(String entityStatus) {
                    this.entityStatus = entityStatus;
                }

                public String getCmSkuBarCodeId() {
                    return cmSkuBarCodeId;
                }

                public void setCmSkuBarCodeId(String cmSkuBarCodeId) {
                    this.cmSkuBarCodeId = cmSkuBarCodeId;
                }

                public String getBarCode() {
                    return barCode;
                }

                public void setBarCode(String barCode) {
                    this.barCode = barCode;
                }
            }
        }

        /**
         * Its fields match CmSpecArrayBean.CmCommImageArrayBean one for one, yet a List of one
         * type cannot be assigned to a List of the other.
         */
        public static class CmCommImageArrayBeanX implements Serializable {
            private String cmCommId;
            private String cmSpecId;
            private String entityStatus;
            private String cmCommImageId;
            private String imageName;
            private String extName;
            /**
             * coverFlag is a free-form String per entry, so several images in one list can carry
             * the same flag value; nothing here picks out a single cover.
             */
            private String coverFlag;
            private String Path;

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

            public String getPath() {
                return Path;
            }

            /**
             * Same lowercase-parameter assignment as in the spec-level type; the parameter name
             * must stay distinct from Path for the field to change.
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

/*
 * Holds the data of one inventory update. The outer object carries a user id and a timestamp text
 * next to a single inventory record, and that record carries a list of image entries. Nothing is
 * computed or checked: each setter stores the given reference and each getter hands the same
 * reference back, so a caller that edits a returned list or nested record changes the state held
 * here. No constructor sets anything, so every field starts as null, and all values, including
 * quantities and flags, are kept as strings.
 */
package com.torvevex.space.bean;

import java.util.List;

public class UpdateInventoryData {

    private String sysUserId;
    /**
     * Kept as free text; no format is parsed or enforced here, so any ordering or comparison of
     * timestamps happens in whoever reads it.
     */
    private String currentDatetime;
    /**
     * Null until setCmInventory is called; a reader chaining getCmInventory().getPcQty() needs
     * that call made first.
     */
    private CmInventoryBean cmInventory;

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

    public CmInventoryBean getCmInventory() {
        return cmInventory;
    }

    public void setCmInventory(CmInventoryBean cmInventory) {
        this.cmInventory = cmInventory;
    }

    /**
     * Static nested type, so instances exist without an UpdateInventoryData and keep no link back
     * to one.
     */
    public static class CmInventoryBean {

        private String barCode;
        private String cmInventoryId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * Quantity stored as text; a caller wanting arithmetic must parse it, for example "12" to
         * 12, and deal with empty or non-numeric text itself.
         */
        private String pcQty;
        /**
         * Stored by reference, not copied, and null until set; this class does not tell an empty
         * list apart from a missing one.
         */
        private List<CmCommImageArrayBean> cmCommImageArray;

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getCmInventoryId() {
            return cmInventoryId;
        }

        public void setCmInventoryId(String cmInventoryId) {
            this.cmInventoryId = cmInventoryId;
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

        public List<CmCommImageArrayBean> getCmCommImageArray() {
            return cmCommImageArray;
        }

        public void setCmCommImageArray(List<CmCommImageArrayBean> cmCommImageArray) {
            this.cmCommImageArray = cmCommImageArray;
        }

        /**
         * Each image entry repeats the commodity and spec ids and names of its parent record in
         * its own fields; nothing keeps them in step with the parent's cmCommId or cmSpecId.
         */
        public static class CmCommImageArrayBean {

            private String cmCommImageId;
            private String cmCommId;
            private String cmSpecId;
            private String commName;
            private String specName;
            private String imageName;
            private String extName;
            private String entityStatus;
            /**
             * Flags such as isCommImage, entityStatus and coverFlag are plain strings; no set of
             * allowed values is checked, so any text a caller sets is kept as is.
             */
            private String isCommImage;
            /**
             * The field is named Path with a capital letter while its accessors are getPath and
             * setPath, so tools that bind by field name and tools that bind by JavaBeans accessor
             * see different property names.
             */
            private String Path;
            private String coverFlag;

            public String getIsCommImage() {
                return isCommImage;
            }

            public void setIsCommImage(String isCommImage) {
                this.isCommImage = isCommImage;
            }

            public String getPath() {
                return Path;
            }

            public void setPath(String Path) {
                this.Path = Path;
            }

            public String getCommName() {
                return commName;
            }

            public void setCommName(String commName) {
                this.commName = commName;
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

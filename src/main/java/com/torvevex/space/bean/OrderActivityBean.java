/*
 * Wraps a single list of line records, each of which may also carry a list of image records. It is
 * a passive holder with no logic, so each value is what the caller set, and unset fields stay null
 * or 0. Nesting runs from OrderActivityBean to BkCommArrayBean to CmCommImageArrayBean, all static
 * classes with the implicit no-arg constructor, so each level can be built on its own.
 */
package com.torvevex.space.bean;

import java.util.List;

//订单详情
public class OrderActivityBean {
    /**
     * Null until set; the setter stores the passed list itself, so later changes to that list show
     * through getBkCommArray.
     */
    private List<BkCommArrayBean> bkCommArray;

    public List<BkCommArrayBean> getBkCommArray() {
        return bkCommArray;
    }

    public void setBkCommArray(List<BkCommArrayBean> bkCommArray) {
        this.bkCommArray = bkCommArray;
    }

    /**
     * Shares many field names with NoticeDetailsBean's line record but differs from it: the ids
     * are bkCommId and bkHeaderId rather than the mp-prefixed ones, and epQty, epStatus and image
     * fields are added, so the two types cannot be swapped or copied field for field.
     */
    public static class BkCommArrayBean {
        private String bkCommId;
        private String bkHeaderId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * bkQty, epQty and priceSell are ints, so an absent value reads 0 and cannot be told apart
         * from an explicit zero; no code relates bkQty to epQty.
         */
        private int bkQty;
        private int epQty;
        private int priceSell;
        private String currencyCode;
        private String epStatus;
        /**
         * imageName and extName sit on the record and again on every entry of cmCommImageArray;
         * nothing here picks one source over the other or keeps them in step.
         */
        private String imageName;
        private String extName;
        private List<CmCommImageArrayBean> cmCommImageArray;

        public String getBkCommId() {
            return bkCommId;
        }

        public void setBkCommId(String bkCommId) {
            this.bkCommId = bkCommId;
        }

        public String getBkHeaderId() {
            return bkHeaderId;
        }

        public void setBkHeaderId(String bkHeaderId) {
            this.bkHeaderId = bkHeaderId;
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

        public int getBkQty() {
            return bkQty;
        }

        public void setBkQty(int bkQty) {
            this.bkQty = bkQty;
        }

        public int getEpQty() {
            return epQty;
        }

        public void setEpQty(int epQty) {
            this.epQty = epQty;
        }

        public int getPriceSell() {
            return priceSell;
        }

        public void setPriceSell(int priceSell) {
            this.priceSell = priceSell;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getEpStatus() {
            return epStatus;
        }

        public void setEpStatus(String epStatus) {
            this.epStatus = epStatus;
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

        public List<CmCommImageArrayBean> getCmCommImageArray() {
            return cmCommImageArray;
        }

        public void setCmCommImageArray(List<CmCommImageArrayBean> cmCommImageArray) {
            this.cmCommImageArray = cmCommImageArray;
        }

        /**
         * One image entry; its cmCommId repeats the parent's cmCommId, and nothing checks that the
         * two match.
         */
        public static class CmCommImageArrayBean {
            private String cmCommImageId;
            private String cmCommId;
            private String imageName;
            private String extName;
            /**
             * Int flag that defaults to 0; the code gives no meaning to its values, so any test on
             * it belongs to callers.
             */
            private int coverFlag;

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

            public int getCoverFlag() {
                return coverFlag;
            }

            public void setCoverFlag(int coverFlag) {
                this.coverFlag = coverFlag;
            }
        }
    }
}

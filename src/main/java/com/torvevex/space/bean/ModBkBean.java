/*
 * Bundles a user id, a current datetime string, a fetch type and a last trip id with one nested
 * booking item, which in turn holds a list of image entries. The classes only store and return
 * what is set. No method fills defaults, parses the datetime or checks the fetch type. The nesting
 * runs from ModBkBean to BkBookingBean to CmCommImageArrayBean. Each is a public static nested
 * class that can be built alone and attached through its parent's setter. Every value is a String,
 * so counts, prices and flags are all held as text.
 */
package com.torvevex.space.bean;

import java.util.List;

public class ModBkBean {

    private String sysUserId;
    /**
     * Held as text exactly as given, with no enforced format. Two strings for the same moment
     * written in different formats are unequal.
     */
    private String currentDatetime;
    /**
     * Any string or null is accepted, because nothing here lists or checks the allowed values.
     */
    private String fetchType;
    /**
     * Null until set. Nothing relates it to the cdTripId inside bkBooking, so the two can hold
     * different values.
     */
    private String lastCdTripId;

    /**
     * A single booking, not a list, and it stays null until setBkBooking is called.
     */
    private BkBookingBean bkBooking;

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

    public String getFetchType() {
        return fetchType;
    }

    public void setFetchType(String fetchType) {
        this.fetchType = fetchType;
    }

    public String getLastCdTripId() {
        return lastCdTripId;
    }

    public void setLastCdTripId(String lastCdTripId) {
        this.lastCdTripId = lastCdTripId;
    }

    public BkBookingBean getBkBooking() {
        return bkBooking;
    }

    public void setBkBooking(BkBookingBean bkBooking) {
        this.bkBooking = bkBooking;
    }

    public static class BkBookingBean {
        private String bkBookingId;
        private String csCustomerId;
        private String cdTripId;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * bkQty, epQty and rrQty are three separate text counts. Nothing here adds, compares or
         * bounds them, so "0", "" and null are all distinct values that can be stored.
         */
        private String bkQty;
        private String priceSell;
        private String currencyCode;
        private String epQty;
        private String rrQty;
        /**
         * barCode is declared apart from the other fields, and its accessors come before theirs,
         * but it is an ordinary string property like them.
         */
        private String barCode;

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        /**
         * As with the other lists here, null and an empty list are different states, and callers
         * must handle both.
         */
        private List<CmCommImageArrayBean> cmCommImageArray;

        public String getBkBookingId() {
            return bkBookingId;
        }

        public void setBkBookingId(String bkBookingId) {
            this.bkBookingId = bkBookingId;
        }

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }

        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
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

        public String getEpQty() {
            return epQty;
        }

        public void setEpQty(String epQty) {
            this.epQty = epQty;
        }

        public String getRrQty() {
            return rrQty;
        }

        public void setRrQty(String rrQty) {
            this.rrQty = rrQty;
        }

        public List<CmCommImageArrayBean> getCmCommImageArray() {
            return cmCommImageArray;
        }

        /**
         * Keeps the given list reference, not a copy, so changes made through the caller's list or
         * through the getter are shared.
         */
        public void setCmCommImageArray(List<CmCommImageArrayBean> cmCommImageArray) {
            this.cmCommImageArray = cmCommImageArray;
        }

        /**
         * Each image entry repeats commName, cmSpecId, specName and cmCommId from the booking.
         * These copies are independent strings, and nothing keeps them equal to the booking's
         * values.
         */
        public static class CmCommImageArrayBean {
            private String cmCommImageId;
            /**
             * The field is named Path with a capital P, while its accessors are getPath and
             * setPath. Bean-style introspection therefore sees a property called path, but code
             * that reads fields by name sees Path. Renaming either side changes which name such
             * code uses.
             */
            private String Path;
            /**
             * isCommImage and coverFlag are string flags, not booleans. Any text is accepted, and
             * the getter is getIsCommImage rather than a boolean is-style getter.
             */
            private String isCommImage;
            private String commName;
            private String cmSpecId;
            private String specName;
            private String cmCommId;
            private String imageName;
            private String extName;
            private String coverFlag;
            /**
             * Free text like the other fields. Nothing in this class filters image entries by this
             * value.
             */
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

            public void setPath(String path) {
                this.Path = path;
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

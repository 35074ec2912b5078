/*
 * Models an invoice-like reply made of a state string and one EpHeaderBean header. The header owns
 * a list of EpCommArrayBean line items. Reading goes through a chain of getters: getEpHeader, then
 * getEpCommArray, then each item's accessors. Any link in that chain may be null if it was never
 * set. All values, dates and quantities included, are Strings, and no method parses, checks or
 * totals them.
 */
package com.torvevex.space.bean;

import java.util.List;

public class InvoiceBean {

    /**
     * state :
     * epHeader : {"epHeaderId":"","csCustomerId":"","customerName":"","epDate":"","cdTripId":"","tripName":"","cnorName":"","cnorMobilePhone":"","cnorCountryName":"","cnorProvinceName":"","cnorCityName":"","cnorCountyName":"","cnorAddress":"","cneeName":"","cneeMobilePhone":"","cneeCountryName":"","cneeProvinceName":"","cneeCityName":"","cneeCountyName":"","cneeAddress":"","epQtyTotal":"","epCommArray":[{"epCommId":"","epHeaderId":"","bkBookingId":"","cmBrandId":"","brandName":"","cmCommId":"","commName":"","cmSpecId":"","specName":"","imageName":"","extName":"","epQty":""}]}
     */

    private String state;
    /**
     * Null until setEpHeader runs, so code reading nested values must test it first.
     */
    private EpHeaderBean epHeader;

    public String getState() {
        return state;
    }

    /**
     * No allowed set of values is defined for state here. Any string is stored as given, including
     * an empty string or null.
     */
    public void setState(String state) {
        this.state = state;
    }

    public EpHeaderBean getEpHeader() {
        return epHeader;
    }

    public void setEpHeader(EpHeaderBean epHeader) {
        this.epHeader = epHeader;
    }

    /**
     * Static nested, so it can be built on its own and attached with setEpHeader. The fields below
     * match the keys in the sample above one for one, epCommArray included.
     */
    public static class EpHeaderBean {
        /**
         * epHeaderId :
         * csCustomerId :
         * customerName :
         * epDate :
         * cdTripId :
         * tripName :
         * cnorName :
         * cnorMobilePhone :
         * cnorCountryName :
         * cnorProvinceName :
         * cnorCityName :
         * cnorCountyName :
         * cnorAddress :
         * cneeName :
         * cneeMobilePhone :
         * cneeCountryName :
         * cneeProvinceName :
         * cneeCityName :
         * cneeCountyName :
         * cneeAddress :
         * epQtyTotal :
         * epCommArray : [{"epCommId":"","epHeaderId":"","bkBookingId":"","cmBrandId":"","brandName":"","cmCommId":"","commName":"","cmSpecId":"","specName":"","imageName":"","extName":"","epQty":""}]
         */

        private String epHeaderId;
        private String csCustomerId;
        private String customerName;
        /**
         * epDate is plain text with no format rule here. Comparing or sorting dates needs parsing
         * elsewhere.
         */
        private String epDate;
        private String cdTripId;
        private String tripName;
        /**
         * The cnor fields and the cnee fields below form two parallel groups of seven: name,
         * mobile phone, country, province, city, county and address. When adding a field, add it
         * to both groups in the same position so they stay aligned.
         */
        private String cnorName;
        private String cnorMobilePhone;
        private String cnorCountryName;
        private String cnorProvinceName;
        private String cnorCityName;
        private String cnorCountyName;
        private String cnorAddress;
        /**
         * Second group, with the same seven parts as the cnor group. Nothing copies one group into
         * the other or checks one against the other.
         */
        private String cneeName;
        private String cneeMobilePhone;
        private String cneeCountryName;
        private String cneeProvinceName;
        private String cneeCityName;
        private String cneeCountyName;
        private String cneeAddress;
        /**
         * epQtyTotal is stored apart from the items' epQty values, and no code here sums them.
         * After the list changes, the total stays stale unless it is set again. For example, items
         * with epQty "2" and "3" give a total of "5" only if a caller computes and stores it.
         */
        private String epQtyTotal;
        /**
         * Holds the list reference passed to setEpCommArray, not a copy, so later changes made
         * through that reference show up here. It is null, not empty, until set.
         */
        private List<EpCommArrayBean> epCommArray;

        public String getEpHeaderId() {
            return epHeaderId;
        }

        public void setEpHeaderId(String epHeaderId) {
            this.epHeaderId = epHeaderId;
        }

        public String getCsCustomerId() {
            return csCustomerId;
        }

        public void setCsCustomerId(String csCustomerId) {
            this.csCustomerId = csCustomerId;
        }

        public String getCustomerName() {
            return customerName;
        }

        public void setCustomerName(String customerName) {
            this.customerName = customerName;
        }

        public String getEpDate() {
            return epDate;
        }

        public void setEpDate(String epDate) {
            this.epDate = epDate;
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

        public String getCnorName() {
            return cnorName;
        }

        public void setCnorName(String cnorName) {
            this.cnorName = cnorName;
        }

        public String getCnorMobilePhone() {
            return cnorMobilePhone;
        }

        public void setCnorMobilePhone(String cnorMobilePhone) {
            this.cnorMobilePhone = cnorMobilePhone;
        }

        public String getCnorCountryName() {
            return cnorCountryName;
        }

        public void setCnorCountryName(String cnorCountryName) {
            this.cnorCountryName = cnorCountryName;
        }

        public String getCnorProvinceName() {
            return cnorProvinceName;
        }

        public void setCnorProvinceName(String cnorProvinceName) {
            this.cnorProvinceName = cnorProvinceName;
        }

        public String getCnorCityName() {
            return cnorCityName;
        }

        public void setCnorCityName(String cnorCityName) {
            this.cnorCityName = cnorCityName;
        }

        public String getCnorCountyName() {
            return cnorCountyName;
        }

        public void setCnorCountyName(String cnorCountyName) {
            this.cnorCountyName = cnorCountyName;
        }

        public String getCnorAddress() {
            return cnorAddress;
        }

        public void setCnorAddress(String cnorAddress) {
            this.cnorAddress = cnorAddress;
        }

        public String getCneeName() {
            return cneeName;
        }

        public void setCneeName(String cneeName) {
            this.cneeName = cneeName;
        }

        public String getCneeMobilePhone() {
            return cneeMobilePhone;
        }

        public void setCneeMobilePhone(String cneeMobilePhone) {
            this.cneeMobilePhone = cneeMobilePhone;
        }

        public String getCneeCountryName() {
            return cneeCountryName;
        }

        public void setCneeCountryName(String cneeCountryName) {
            this.cneeCountryName = cneeCountryName;
        }

        public String getCneeProvinceName() {
            return cneeProvinceName;
        }

        public void setCneeProvinceName(String cneeProvinceName) {
            this.cneeProvinceName = cneeProvinceName;
        }

        public String getCneeCityName() {
            return cneeCityName;
        }

        public void setCneeCityName(String cneeCityName) {
            this.cneeCityName = cneeCityName;
        }

        public String getCneeCountyName() {
            return cneeCountyName;
        }

        public void setCneeCountyName(String cneeCountyName) {
            this.cneeCountyName = cneeCountyName;
        }

        public String getCneeAddress() {
            return cneeAddress;
        }

        public void setCneeAddress(String cneeAddress) {
            this.cneeAddress = cneeAddress;
        }

        public String getEpQtyTotal() {
            return epQtyTotal;
        }

        public void setEpQtyTotal(String epQtyTotal) {
            this.epQtyTotal = epQtyTotal;
        }

        /**
         * Returns the stored list itself, so adding or removing items through the result changes
         * this header.
         */
        public List<EpCommArrayBean> getEpCommArray() {
            return epCommArray;
        }

        public void setEpCommArray(List<EpCommArrayBean> epCommArray) {
            this.epCommArray = epCommArray;
        }

        /**
         * Static nested line-item type. Each item carries its own epHeaderId, and nothing here
         * ties that value to the enclosing header's epHeaderId.
         */
        public static class EpCommArrayBean {
            /**
             * epCommId :
             * epHeaderId :
             * bkBookingId :
             * cmBrandId :
             * brandName :
             * cmCommId :
             * commName :
             * cmSpecId :
             * specName :
             * imageName :
             * extName :
             * epQty :
             */

            private String epCommId;
            private String epHeaderId;
            private String bkBookingId;
            private String cmBrandId;
            private String brandName;
            private String cmCommId;
            private String commName;
            private String cmSpecId;
            private String specName;
            private String imageName;
            private String extName;
            /**
             * epQty is text, like the header total. A caller that needs a number must handle null,
             * empty or non-numeric values.
             */
            private String epQty;

            public String getEpCommId() {
                return epCommId;
            }

            public void setEpCommId(String epCommId) {
                this.epCommId = epCommId;
            }

            public String getEpHeaderId() {
                return epHeaderId;
            }

            public void setEpHeaderId(String epHeaderId) {
                this.epHeaderId = epHeaderId;
            }

            public String getBkBookingId() {
                return bkBookingId;
            }

            public void setBkBookingId(String bkBookingId) {
                this.bkBookingId = bkBookingId;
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

            public String getEpQty() {
                return epQty;
            }

            public void setEpQty(String epQty) {
                this.epQty = epQty;
            }
        }
    }
}

/*
 * Carries a status string and one nested header record of 31 text fields through plain getters and
 * setters, with no logic. The header starts null and is set independently of the status. Every
 * field is stored as given with no parsing, so prices, counts, dates and flags all stay text.
 * Neither class implements Serializable, so Java serialization of either one fails.
 */
package com.torvevex.space.bean;

public class SavaGroupReturnBean {

    /**
     * Raw status text, stored and returned unchanged.
     */
    private String state;
    /**
     * Null until setGroupHeader runs, so callers must check it before reading header fields.
     */
    private GroupHeaderBean groupHeader;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    /**
     * Returns the stored header itself, not a copy, so edits to it change this bean.
     */
    public GroupHeaderBean getGroupHeader() {
        return groupHeader;
    }

    public void setGroupHeader(GroupHeaderBean groupHeader) {
        this.groupHeader = groupHeader;
    }

    /**
     * Static, so a header can be built and filled on its own and then attached with
     * setGroupHeader.
     */
    public static class GroupHeaderBean {

        private String mpGpConfId;
        /**
         * Expiry and start dates are text in whatever format arrived; ordering or comparing them
         * needs parsing by the caller.
         */
        private String expiryDatetime;
        /**
         * isEnable and isValid are separate string flags, and nothing here enforces any relation
         * between them.
         */
        private String isEnable;
        private String isValid;
        /**
         * Image full name and image URL are two independent strings; neither is derived from the
         * other here.
         */
        private String commImgFullName;
        private String commImgUrl;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String bcName;
        /**
         * The sell price appears as a single value plus a min and max, with two flags beside them;
         * the bean does not check that min is at most max or that the flags match the values, so a
         * min of "10" and a max of "5" are both stored as given.
         */
        private String priceSell;
        private String priceSellMin;
        private String priceSellMax;
        private String isMissingPriceSell;
        private String isPriceSellRange;
        /**
         * The group price set repeats the sell price layout field for field, so code handling one
         * set can handle the other by swapping the field names.
         */
        private String priceGp;
        private String priceGpMin;
        private String priceGpMax;
        private String isMissingPriceGp;
        private String isPriceGpRange;
        /**
         * A single currency code follows both price sets and is the only currency field in the
         * header.
         */
        private String currencyCode;
        /**
         * Held as text, so comparing it with cntBk as numbers means parsing both; for "3" and
         * "10", plain string comparison would put "10" before "3".
         */
        private String minNoOfCust;
        private String cdTripId;
        private String tripName;
        private String startDate;
        private String countryCode;
        private String countryName;
        /**
         * Count fields are text and are never incremented or checked against any limit here.
         */
        private String cntBk;
        /**
         * A permission flag that is only stored; nothing in this bean refuses edits based on it.
         */
        private String allowEdit;
        private String cntSpec;

        public String getMpGpConfId() {
            return mpGpConfId;
        }

        public void setMpGpConfId(String mpGpConfId) {
            this.mpGpConfId = mpGpConfId;
        }

        public String getExpiryDatetime() {
            return expiryDatetime;
        }

        public void setExpiryDatetime(String expiryDatetime) {
            this.expiryDatetime = expiryDatetime;
        }

        public String getIsEnable() {
            return isEnable;
        }

        public void setIsEnable(String isEnable) {
            this.isEnable = isEnable;
        }

        public String getIsValid() {
            return isValid;
        }

        public void setIsValid(String isValid) {
            this.isValid = isValid;
        }

        public String getCommImgFullName() {
            return commImgFullName;
        }

        public void setCommImgFullName(String commImgFullName) {
            this.commImgFullName = commImgFullName;
        }

        public String getCommImgUrl() {
            return commImgUrl;
        }

        public void setCommImgUrl(String commImgUrl) {
            this.commImgUrl = commImgUrl;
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

        public String getBcName() {
            return bcName;
        }

        public void setBcName(String bcName) {
            this.bcName = bcName;
        }

        public String getPriceSell() {
            return priceSell;
        }

        public void setPriceSell(String priceSell) {
            this.priceSell = priceSell;
        }

        public String getPriceSellMin() {
            return priceSellMin;
        }

        public void setPriceSellMin(String priceSellMin) {
            this.priceSellMin = priceSellMin;
        }

        public String getPriceSellMax() {
            return priceSellMax;
        }

        public void setPriceSellMax(String priceSellMax) {
            this.priceSellMax = priceSellMax;
        }

        public String getIsMissingPriceSell() {
            return isMissingPriceSell;
        }

        public void setIsMissingPriceSell(String isMissingPriceSell) {
            this.isMissingPriceSell = isMissingPriceSell;
        }

        public String getIsPriceSellRange() {
            return isPriceSellRange;
        }

        public void setIsPriceSellRange(String isPriceSellRange) {
            this.isPriceSellRange = isPriceSellRange;
        }

        public String getPriceGp() {
            return priceGp;
        }

        public void setPriceGp(String priceGp) {
            this.priceGp = priceGp;
        }

        public String getPriceGpMin() {
            return priceGpMin;
        }

        public void setPriceGpMin(String priceGpMin) {
            this.priceGpMin = priceGpMin;
        }

        public String getPriceGpMax() {
            return priceGpMax;
        }

        public void setPriceGpMax(String priceGpMax) {
            this.priceGpMax = priceGpMax;
        }

        public String getIsMissingPriceGp() {
            return isMissingPriceGp;
        }

        public void setIsMissingPriceGp(String isMissingPriceGp) {
            this.isMissingPriceGp = isMissingPriceGp;
        }

        public String getIsPriceGpRange() {
            return isPriceGpRange;
        }

        public void setIsPriceGpRange(String isPriceGpRange) {
            this.isPriceGpRange = isPriceGpRange;
        }

        public String getCurrencyCode() {
            return currencyCode;
        }

        public void setCurrencyCode(String currencyCode) {
            this.currencyCode = currencyCode;
        }

        public String getMinNoOfCust() {
            return minNoOfCust;
        }

        public void setMinNoOfCust(String minNoOfCust) {
            this.minNoOfCust = minNoOfCust;
        }

        /**
         * The accessors from here on are not in field declaration order; this has no effect on
         * behaviour, since each pair reads and writes only its own field.
         */
        public String getCdTripId() {
            return cdTripId;
        }

        public void setCdTripId(String cdTripId) {
            this.cdTripId = cdTripId;
        }

        public String getStartDate() {
            return startDate;
        }

        public void setStartDate(String startDate) {
            this.startDate = startDate;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCountryName() {
            return countryName;
        }

        public void setCountryName(String countryName) {
            this.countryName = countryName;
        }

        public String getTripName() {
            return tripName;
        }

        public void setTripName(String tripName) {
            this.tripName = tripName;
        }

        public String getCntBk() {
            return cntBk;
        }

        public void setCntBk(String cntBk) {
            this.cntBk = cntBk;
        }

        public String getAllowEdit() {
            return allowEdit;
        }

        public void setAllowEdit(String allowEdit) {
            this.allowEdit = allowEdit;
        }

        public String getCntSpec() {
            return cntSpec;
        }

        /**
         * Last setter; like the others it overwrites without checking and accepts null.
         */
        public void setCntSpec(String cntSpec) {
            this.cntSpec = cntSpec;
        }
    }
}

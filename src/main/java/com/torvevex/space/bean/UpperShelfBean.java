/*
 * Holds a status text and a list of commodity entries, each linking a brand and a commodity to a
 * country code and carrying image name and URL text plus selection markers. Setters store
 * references as given and getters return them unchanged, with no validation. The outer state is a
 * String while each entry has its own boolean state; the two are separate values, and neither is
 * derived from the other.
 */
package com.torvevex.space.bean;

import java.util.List;

public class UpperShelfBean {

    private String state;
    private List<TripCommArrayBean> tripCommArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<TripCommArrayBean> getTripCommArray() {
        return tripCommArray;
    }

    public void setTripCommArray(List<TripCommArrayBean> tripCommArray) {
        this.tripCommArray = tripCommArray;
    }

    public static class TripCommArrayBean {

        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        /**
         * isSelected is text, while the per-entry state below is a boolean; both can be set
         * independently and nothing here reconciles them.
         */
        private String isSelected;
        private String defFromBk;
        private String cmCommCtryLinkId;
        private String bcName;
        private String commImgFullName;
        /**
         * commImgFullName and commImgUrl are stored separately; no URL is built from the name
         * here.
         */
        private String commImgUrl;

        private String countryCode;
        /**
         * Primitive boolean, so it reads false until setState is called and cannot be null, unlike
         * the String fields beside it.
         */
        private boolean state;


        public void setState(boolean state) {
            this.state = state;
        }

        /**
         * The accessor is named getState rather than isState, so callers and any binding code must
         * use this name.
         */
        public boolean getState() {
            return state;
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

        public String getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(String isSelected) {
            this.isSelected = isSelected;
        }

        public String getDefFromBk() {
            return defFromBk;
        }

        public void setDefFromBk(String defFromBk) {
            this.defFromBk = defFromBk;
        }

        public String getCountryCode() {
            return countryCode;
        }

        public void setCountryCode(String countryCode) {
            this.countryCode = countryCode;
        }

        public String getCmCommCtryLinkId() {
            return cmCommCtryLinkId;
        }

        public void setCmCommCtryLinkId(String cmCommCtryLinkId) {
            this.cmCommCtryLinkId = cmCommCtryLinkId;
        }

        public String getBcName() {
            return bcName;
        }

        public void setBcName(String bcName) {
            this.bcName = bcName;
        }
    }
}

/*
 * Holds a state string and a list of LiveCommArrayBean rows. Each row describes one item with
 * brand, supplier and selection data as Strings. Each row also has two image fields, commImgUrl
 * and commImgFullName, that do not appear among the sample keys. They stay null unless set through
 * their setters or supplied under those names. None of these types implements Serializable, and no
 * accessor checks or converts values.
 */
package com.torvevex.space.bean;

import java.util.List;

public class LiveUpperShelfBean {

    /**
     * state :
     * liveCommArray : [{"cmCommId":"string","commName":"string","cmBrandId":"string","brandName":"string","bcName":"string","isSelected":"string","defFromPc":"string","csSupplierId":"string","supplierName":"string","cmCommSuppLinkId":"string"}]
     */

    private String state;
    /**
     * The same list reference goes in and comes out, and it is null until set.
     */
    private List<LiveCommArrayBean> liveCommArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<LiveCommArrayBean> getLiveCommArray() {
        return liveCommArray;
    }

    public void setLiveCommArray(List<LiveCommArrayBean> liveCommArray) {
        this.liveCommArray = liveCommArray;
    }

    public static class LiveCommArrayBean {
        /**
         * cmCommId : string
         * commName : string
         * cmBrandId : string
         * brandName : string
         * bcName : string
         * isSelected : string
         * defFromPc : string
         * csSupplierId : string
         * supplierName : string
         * cmCommSuppLinkId : string
         */

        private String cmCommId;
        private String commName;
        private String cmBrandId;
        private String brandName;
        private String bcName;
        /**
         * isSelected is text, not a boolean. Changing a row's selection means storing whatever
         * string the code that reads isSelected compares against.
         */
        private String isSelected;
        private String defFromPc;
        private String csSupplierId;
        private String supplierName;
        /**
         * cmCommSuppLinkId sits alongside cmCommId and csSupplierId. Nothing here derives it from
         * them or checks that they match.
         */
        private String cmCommSuppLinkId;

        /**
         * commImgUrl and commImgFullName are absent from the sample above, so input shaped like
         * that sample leaves them null. Set them through their setters before any reader of the
         * getters relies on them.
         */
        private String commImgUrl;
        private String commImgFullName;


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

        public String getIsSelected() {
            return isSelected;
        }

        public void setIsSelected(String isSelected) {
            this.isSelected = isSelected;
        }

        public String getDefFromPc() {
            return defFromPc;
        }

        public void setDefFromPc(String defFromPc) {
            this.defFromPc = defFromPc;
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

        public String getCmCommSuppLinkId() {
            return cmCommSuppLinkId;
        }

        public void setCmCommSuppLinkId(String cmCommSuppLinkId) {
            this.cmCommSuppLinkId = cmCommSuppLinkId;
        }
    }
}

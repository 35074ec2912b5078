/*
 * Wraps a list of brand and commodity rows whose fields are those of
 * CmBranCommBean.CmPkrBcArrayBean plus bcName. The two nested classes share a simple name but are
 * separate types, so a row of one cannot be put into a list of the other without copying each
 * field.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class CmPkrbcBean {

    private List<CmPkrBcArrayBean> cmPkrBcArray;

    public List<CmPkrBcArrayBean> getCmPkrBcArray() {
        return cmPkrBcArray;
    }

    public void setCmPkrBcArray(List<CmPkrBcArrayBean> cmPkrBcArray) {
        this.cmPkrBcArray = cmPkrBcArray;
    }

    /**
     * Serializable like its counterpart in CmBranCommBean, while the outer CmPkrbcBean is not.
     */
    public static class CmPkrBcArrayBean implements Serializable {

        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        /**
         * bcName is the one field absent from CmBranCommBean's row type, and like every field here
         * it is null until set.
         */
        private String bcName;
        private String commImgUrl;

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

        public String getCommImgUrl() {
            return commImgUrl;
        }

        public void setCommImgUrl(String commImgUrl) {
            this.commImgUrl = commImgUrl;
        }
    }
}

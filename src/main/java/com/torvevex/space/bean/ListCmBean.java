/*
 * Holds a state string and a list of brand-and-item rows. Each row is a CmBcArrayBean with seven
 * String fields and plain accessors. Only the nested row type implements Serializable, so a single
 * row can be serialized on its own but the outer object cannot.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class ListCmBean {

    /**
     * state :
     * cmBcArray : [{"cmBrandId":"","brandName":"","cmCommId":"","commName":"","bcName":"","imageName":"","extName":""}]
     */

    private String state;
    /**
     * Stores the caller's list reference as is. It is null until set, and getCmBcArray returns
     * that same list.
     */
    private List<CmBcArrayBean> cmBcArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<CmBcArrayBean> getCmBcArray() {
        return cmBcArray;
    }

    public void setCmBcArray(List<CmBcArrayBean> cmBcArray) {
        this.cmBcArray = cmBcArray;
    }

    /**
     * Serializable is declared without a serialVersionUID, so the JVM derives one from the class
     * shape. Adding, removing or retyping a field changes that identifier and can make previously
     * serialized rows unreadable.
     */
    public static class CmBcArrayBean implements Serializable{
        /**
         * cmBrandId :
         * brandName :
         * cmCommId :
         * commName :
         * bcName :
         * imageName :
         * extName :
         */

        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        /**
         * bcName is a separate field from brandName and commName, and nothing here builds it from
         * them.
         */
        private String bcName;
        private String imageName;
        private String extName;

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
    }
}

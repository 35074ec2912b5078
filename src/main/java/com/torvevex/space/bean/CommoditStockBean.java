/*
 * Wraps a list of inventory rows, each giving one inventory record's id, its image name and
 * extension, its brand, commodity and spec ids and names, and a quantity, pcQty. The rows are
 * Serializable and the wrapper is not. The brand and commodity id and name fields repeat those in
 * CmBranCommBean's rows, with the spec pair and the quantity added.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class CommoditStockBean {

    /**
     * Null until set; the getter exposes the same list, so a caller that sorts or filters it
     * changes what later readers see.
     */
    private List<CmInventoryArrayBean> cmInventoryArray;

    public List<CmInventoryArrayBean> getCmInventoryArray() {
        return cmInventoryArray;
    }

    public void setCmInventoryArray(List<CmInventoryArrayBean> cmInventoryArray) {
        this.cmInventoryArray = cmInventoryArray;
    }

    public static class CmInventoryArrayBean implements Serializable {

        private String cmInventoryId;
        /**
         * imageName and extName are stored apart, so any code that builds a file name must join
         * them itself.
         */
        private String imageName;
        private String extName;
        private String cmBrandId;
        private String brandName;
        private String cmCommId;
        private String commName;
        private String cmSpecId;
        private String specName;
        /**
         * pcQty is text, so a value such as "12" has to be parsed to an int before it can be
         * summed or compared, and a null or non-numeric value will fail that parse.
         */
        private String pcQty;

        public String getCmInventoryId() {
            return cmInventoryId;
        }

        public void setCmInventoryId(String cmInventoryId) {
            this.cmInventoryId = cmInventoryId;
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
    }
}

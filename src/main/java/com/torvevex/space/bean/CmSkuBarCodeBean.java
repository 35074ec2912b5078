/*
 * Holds a list of bar code rows, each with its own id, the bar code text and an entity status.
 * Unlike the other list wrappers here, the outer class also implements Serializable, so the whole
 * holder, list included, can be serialized when the list's runtime type allows it.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class CmSkuBarCodeBean implements Serializable {

    private List<CmSkuBarCodeArrayBean> cmSkuBarCodeArray;

    public List<CmSkuBarCodeArrayBean> getCmSkuBarCodeArray() {
        return cmSkuBarCodeArray;
    }

    public void setCmSkuBarCodeArray(List<CmSkuBarCodeArrayBean> cmSkuBarCodeArray) {
        this.cmSkuBarCodeArray = cmSkuBarCodeArray;
    }

    public static class CmSkuBarCodeArrayBean implements Serializable {

        private String cmSkuBarCodeId;
        private String barCode;
        /**
         * entityStatus is kept as free text, and no values are checked here.
         */
        private String entityStatus;

        public String getCmSkuBarCodeId() {
            return cmSkuBarCodeId;
        }

        public void setCmSkuBarCodeId(String cmSkuBarCodeId) {
            this.cmSkuBarCodeId = cmSkuBarCodeId;
        }

        public String getBarCode() {
            return barCode;
        }

        public void setBarCode(String barCode) {
            this.barCode = barCode;
        }

        public String getEntityStatus() {
            return entityStatus;
        }

        public void setEntityStatus(String entityStatus) {
            this.entityStatus = entityStatus;
        }
    }
}

/*
 * Wraps a list of brand rows, each a Serializable pair of brand id and brand name; the outer
 * holder is not Serializable itself.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class CmBrandBean {

    /**
     * Null on a new instance, and the getter returns the stored reference rather than a copy.
     */
    private List<CmPkrBrandArrayBean> cmPkrBrandArray;

    public List<CmPkrBrandArrayBean> getCmPkrBrandArray() {
        return cmPkrBrandArray;
    }

    public void setCmPkrBrandArray(List<CmPkrBrandArrayBean> cmPkrBrandArray) {
        this.cmPkrBrandArray = cmPkrBrandArray;
    }

    public static class CmPkrBrandArrayBean implements Serializable {

        private String cmBrandId;
        private String brandName;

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
    }
}

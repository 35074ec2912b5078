/*
 * Holds a state string and a list of reference pairs, each naming a module and an id as Strings.
 * Both the outer and the nested class implement Serializable.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class SrcAllBean implements Serializable {

    private String state;
    /**
     * Declared only as List, so serialization succeeds only when the list instance stored here is
     * itself serializable, as ArrayList is.
     */
    private List<EpSrcRvwArrayBean> epSrcRvwArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<EpSrcRvwArrayBean> getEpSrcRvwArray() {
        return epSrcRvwArray;
    }

    public void setEpSrcRvwArray(List<EpSrcRvwArrayBean> epSrcRvwArray) {
        this.epSrcRvwArray = epSrcRvwArray;
    }

    public static class EpSrcRvwArrayBean implements Serializable{

        private String refModule;
        private String refId;

        public String getRefModule() {
            return refModule;
        }

        public void setRefModule(String refModule) {
            this.refModule = refModule;
        }

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }
    }
}

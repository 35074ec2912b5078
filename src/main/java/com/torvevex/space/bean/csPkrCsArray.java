/*
 * Wraps a list named csPkrCsArray whose rows each carry an id, a refId, a display string and a
 * balance. The rows implement Serializable but the wrapper does not. The balance stays text, and
 * no currency is attached to it in this class.
 */
package com.torvevex.space.bean;

import java.io.Serializable;
import java.util.List;

public class csPkrCsArray {

    private List<CsPkrCsArrayBean> csPkrCsArray;

    public List<CsPkrCsArrayBean> getCsPkrCsArray() {
        return csPkrCsArray;
    }

    public void setCsPkrCsArray(List<CsPkrCsArrayBean> csPkrCsArray) {
        this.csPkrCsArray = csPkrCsArray;
    }

    public static class CsPkrCsArrayBean implements Serializable {

        private String id;
        /**
         * refId is a second identifier stored next to id, and nothing here relates the two.
         */
        private String refId;
        private String display;
        private String balance;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getRefId() {
            return refId;
        }

        public void setRefId(String refId) {
            this.refId = refId;
        }

        public String getDisplay() {
            return display;
        }

        public void setDisplay(String display) {
            this.display = display;
        }

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}

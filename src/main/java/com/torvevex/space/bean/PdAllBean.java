/*
 * Holds a status string and a list of entries that each carry a single epExpressId String, with
 * plain accessors and no logic; the list is stored and returned by reference and is null until
 * set.
 */
package com.torvevex.space.bean;

import java.util.List;

public class PdAllBean {

    private String state;

    private List<EpExpPdRvwArrayBean> epExpPdRvwArray;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public List<EpExpPdRvwArrayBean> getEpExpPdRvwArray() {
        return epExpPdRvwArray;
    }

    public void setEpExpPdRvwArray(List<EpExpPdRvwArrayBean> epExpPdRvwArray) {
        this.epExpPdRvwArray = epExpPdRvwArray;
    }

    public static class EpExpPdRvwArrayBean {
        private String epExpressId;

        public String getEpExpressId() {
            return epExpressId;
        }

        public void setEpExpressId(String epExpressId) {
            this.epExpressId = epExpressId;
        }
    }
}

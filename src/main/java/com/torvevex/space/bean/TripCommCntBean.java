/*
 * Holds four Strings, a state, a count, a maximum count and a defFromBk value, behind plain get
 * and set pairs with no checks.
 */
package com.torvevex.space.bean;

public class TripCommCntBean {

    private String state;
    /**
     * cntComm and cntCommMax are text, so comparing them needs numeric parsing first; as Strings,
     * "9" sorts after "10".
     */
    private String cntComm;
    private String defFromBk;
    private String cntCommMax;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCntComm() {
        return cntComm;
    }

    public void setCntComm(String cntComm) {
        this.cntComm = cntComm;
    }

    public String getDefFromBk() {
        return defFromBk;
    }

    public void setDefFromBk(String defFromBk) {
        this.defFromBk = defFromBk;
    }

    public String getCntCommMax() {
        return cntCommMax;
    }

    public void setCntCommMax(String cntCommMax) {
        this.cntCommMax = cntCommMax;
    }
}

/*
 * Holds a state string and three count-related values, cntComm, cntCommMax and defFromPc, all kept
 * as Strings with plain accessors and no checks.
 */
package com.torvevex.space.bean;

public class LiveCommCntBean {

    /**
     * state :
     * cntComm :
     * cntCommMax :
     * defFromPc :
     */

    private String state;
    /**
     * cntComm and cntCommMax are text, so comparing them needs parsing first. Compared as strings,
     * "9" sorts after "10".
     */
    private String cntComm;
    private String cntCommMax;
    private String defFromPc;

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

    public String getCntCommMax() {
        return cntCommMax;
    }

    public void setCntCommMax(String cntCommMax) {
        this.cntCommMax = cntCommMax;
    }

    public String getDefFromPc() {
        return defFromPc;
    }

    public void setDefFromPc(String defFromPc) {
        this.defFromPc = defFromPc;
    }
}

/*
 * Holds a state value and three counts, cntT, cntL and cntG, each as a String that callers must
 * parse before any arithmetic; nothing is validated or defaulted, so unset fields read as null.
 */
package com.torvevex.space.bean;

public class CntTLG {

    private String state;
    private String cntT;
    private String cntL;
    private String cntG;

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getCntT() {
        return cntT;
    }

    public void setCntT(String cntT) {
        this.cntT = cntT;
    }

    public String getCntL() {
        return cntL;
    }

    public void setCntL(String cntL) {
        this.cntL = cntL;
    }

    public String getCntG() {
        return cntG;
    }

    public void setCntG(String cntG) {
        this.cntG = cntG;
    }
}
